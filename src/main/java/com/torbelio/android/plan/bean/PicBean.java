/*
 * Holds a picture with its id, uploader name, avatar and a path field, and builds Uri values for
 * display.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;

import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.io.Serializable;

public class PicBean implements Serializable {
	public String	id;
	/*** 图片地址 **/
	public String	pic;
	public String	username;
	public String	avatar;

	public String	path;

	public Uri getPicUri() {
		// A pic containing "http" is parsed as given; anything else is treated as a local path and
		// prefixed with "file:/".
		if (pic.contains("http")) {
			return Uri.parse(pic);
		}
		return Uri.parse("file:/" + pic);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUsername() {
		return username;
	}

	public String getUsernameStr() {
		// Puts the author label resource and a colon in front of the username.
		return ResourceUtil.getString(R.string.txt_author) + ":" + username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Uri getAvatarURi() {
		return Uri.parse(avatar);
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
