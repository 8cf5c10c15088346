package com.ixletro.http.qyer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixletro.http.JoyError;
import com.ixletro.http.volley.ObjectRequest;

/**
 * Reads the server's {status, info, data} answer: status 1 gives data as the result, any other
 * status fails with that status and info.
 */
public class QyerRequest<T> extends ObjectRequest<T> {

    public QyerRequest(int method, String url, Class<T> clazz) {
        super(method, url, clazz);
    }

    @Override
    protected T parseBody(String body) throws Exception {
        JSONObject json = JSON.parseObject(body);
        int status = json.getIntValue("status");
        if (status != 1) {
            throw new JoyError(status, json.getString("info"));
        }
        Object data = json.get("data");
        // Read from text: fastjson makes an inner class (the auth User's UserToken) only while parsing text.
        return data instanceof JSONObject ? JSON.parseObject(((JSONObject) data).toJSONString(), getResultClass())
                : json.getObject("data", getResultClass());
    }
}
