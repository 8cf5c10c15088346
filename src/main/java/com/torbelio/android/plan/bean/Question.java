/*
 * Holds one question entry as public fields with plain getters, plus two helpers that build an
 * avatar Uri and a summary line.
 */
package com.torbelio.android.plan.bean;

import android.net.Uri;

import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

public class Question {
	public int		id;
	public int		uid;
	public String	title;
	public String	content;
	public int		addtime;
	public String	time_format;
	public int		renum;
	public String	username;
	public String	avatar;
	public String	addtime_format;
	public String	url;

	public int getId() {
		return id;
	}

	public int getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getAddtime() {
		return addtime;
	}

	public int getRenum() {
		return renum;
	}

	public String getUsername() {
		return username;
	}

	public String getAddtime_format() {
		return addtime_format;
	}

	public Uri getAvatarUri() {
		// Parses avatar as stored; no check for empty input is done here.
		return Uri.parse(avatar);
	}

	public String getTime_format() {
		return time_format;
	}

	public String getUrl() {
		return url;
	}

	public String getQuestionInfo() {
		// Starts with a separator so it can follow other text; renum 3 gives "  |  ", time_format,
		// "  |  3" and the txt_suffix_answer string.
		return "  |  " + getTime_format() + "  |  " + getRenum() + ResourceUtil.getString(R.string.txt_suffix_answer);
	}
}
