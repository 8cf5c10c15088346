// Stand-in for the Weibo SDK (not served): a Weibo sign-in token, as the sign-in (SsoHandler) reads it from the
// sign-in service's answer; empty, it is invalid. Written from the app's calls.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {
    private String uid;
    private String token;

    /** The token of a sign-in service's JSON answer (uid, access_token); an empty one for any other text. */
    public static Oauth2AccessToken parseAccessToken(String responseJsonText) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        try {
            JSONObject json = new JSONObject(responseJsonText);
            accessToken.uid = json.optString("uid", null);
            accessToken.token = json.optString("access_token", null);
        } catch (JSONException e) {
            // not a token: it stays empty
        }
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token);
    }
}
