package com.torbelio.android.plan.sso.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.net.e;

/**
 * 对微博SDK的抽象
 */
public abstract class WeiboApiRequest {
    /**
     * Log tag text only; it need not match this class name.
     */
    private static final String logTag = "com.torbelio.android.plan.sso.weibo.a";
    
    protected String appKey;
    protected Context context;
    protected com.sina.weibo.sdk.auth.b accessToken;

    /**
     * The token may be null; executeRequest then logs and sends nothing.
     */
    public WeiboApiRequest(Context context, String appKey, com.sina.weibo.sdk.auth.b accessToken) {
    	this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    /** 发起请求接口的基本方法 */
    protected final void executeRequest(String url, e params, String httpMethod, com.sina.weibo.sdk.net.d listener) {
        // check request arguments
        if (accessToken == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(httpMethod) || listener == null) {
            // Bad arguments are only logged, so the listener is never called back.
            com.sina.weibo.sdk.a.d.c(logTag, "Argument error!");
            return;
        }
        
        // set access token
        params.a("access_token", accessToken.b);
        
        // execute the request
        com.sina.weibo.sdk.net.a_2 networkRequest = new com.sina.weibo.sdk.net.a_2(context);
        networkRequest.a(url, params, httpMethod, listener);
    }
}
