// Stand-in for the Weibo SDK (not served): tokens are not kept here, so the stored token is always the empty one, written from the app's calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    public static Oauth2AccessToken readAccessToken(Context context) {
        return new Oauth2AccessToken();
    }

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
    }
}
