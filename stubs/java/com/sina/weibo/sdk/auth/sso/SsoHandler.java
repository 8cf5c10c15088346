// Stand-in for the Weibo SDK (not served): no Weibo app or sign-in page is here, so the sign-in asks the
// sign-in service (api.weibo.com, pointed at the stand-in server by the planner.api setting through ApiHost)
// for a token of the Weibo account signed in on this machine, off the main thread, and hands it to the
// listener on the main thread; a failed request ends at onFailure. Written from the app's calls.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.torbelio.android.plan.httptask.ApiHost;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SsoHandler {
    static final String ACCESS_TOKEN_URL = "https://api.weibo.com/oauth2/access_token";

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String answer = post(ApiHost.rewrite(ACCESS_TOKEN_URL),
                            "client_id=" + Uri.encode(WbSdk.getAuthInfo() == null ? "" : WbSdk.getAuthInfo().getAppKey()));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(Oauth2AccessToken.parseAccessToken(answer));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(new WbConnectErrorMessage("", String.valueOf(e.getMessage())));
                        }
                    });
                }
            }
        }).start();
    }

    /** No sign-in screen was started, so no result is waiting. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
