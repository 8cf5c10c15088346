package com.ixletro.http.qyer;

import android.net.Uri;

import com.ixletro.http.JoyHttp;
import com.ixletro.http.volley.Request;

import java.util.Map;

public class QyerReqFactory {

    /**
     * A new copy of the params given to JoyHttp.initialize, for one request to fill.
     */
    public static Map<String, String> getDefaultParams() {
        return JoyHttp.getDefaultParams();
    }

    public static <T> QyerRequest<T> newGet(String url, Class<T> clazz) {
        return new QyerRequest<>(Request.Method.GET, url, clazz);
    }

    /**
     * The params go in the query string.
     */
    public static <T> QyerRequest<T> newGet(String url, Class<T> clazz, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return newGet(builder.build().toString(), clazz);
    }

    /**
     * The default params go too, under the given ones (UserManager.migrateRoute gives only its token).
     */
    public static <T> QyerRequest<T> newPost(String url, Class<T> clazz, Map<String, String> params) {
        QyerRequest<T> request = new QyerRequest<>(Request.Method.POST, url, clazz);
        Map<String, String> all = getDefaultParams();
        all.putAll(params);
        request.setParams(all);
        return request;
    }
}
