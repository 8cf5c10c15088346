/*
 * Stores the signed-in user's profile fields in the same "qyer_plan_android" preference file that
 * PlanPreferences uses, under keys prefixed with "sp_key_qyer_". It is not a singleton, so each
 * instance creates its own helper over that file.
 */
package com.torbelio.android.plan.cache;

import android.content.Context;

import com.rentalor.preference.SharedPrefsHelper;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.bean.User;

import java.util.HashMap;
import java.util.Map;

public final class UserPreferences implements Consts {

	private final String	uid			= "sp_key_qyer_uid";
	private final String	name		= "sp_key_qyer_name";
	private final String	email		= "sp_key_qyer_email";
	private final String	gender		= "sp_key_qyer_gender";
	private final String	avatar		= "sp_key_qyer_avatar";
	private final String	cover		= "sp_key_qyer_cover";
	private final String	token		= "sp_key_qyer_token";
	private final String	imId		= "sp_key_qyer_imid";
	private final String	title		= "sp_key_qyer_title";
	private final String	expiresIn	= "sp_key_qyer_expires_in";

	public SharedPrefsHelper	store;

	public UserPreferences(Context context) {
		store = new SharedPrefsHelper(context, "qyer_plan_android");
	}

	public final void setAvatar(String avatarUrl) {
		// A null URL is stored as an empty string so the key always holds a string.
		if (avatarUrl == null) {
			avatarUrl = "";
		}
		store.putString(avatar, avatarUrl);
	}

	/** 保存用户信息 */
	public final void saveUser(User user) {
		// All ten fields are collected into one map and written with a single putAll; the values
		// are whatever the getters return, including nulls, and user must not be null.
		Map<String, Object> keysAndValues = new HashMap<String, Object>();
		keysAndValues.put(uid, user.getUid());
		keysAndValues.put(name, user.getUserName());
		keysAndValues.put(email, user.getEmail());
		keysAndValues.put(gender, user.getGender());
		keysAndValues.put(avatar, user.getAvatar());
		keysAndValues.put(cover, user.getCover());
		keysAndValues.put(imId, user.getImUserId());
		keysAndValues.put(token, user.getAccessToken());
		keysAndValues.put(title, user.getTitle());
		keysAndValues.put(expiresIn, user.getExpiresIn());
		store.putAll(keysAndValues);
	}
}
