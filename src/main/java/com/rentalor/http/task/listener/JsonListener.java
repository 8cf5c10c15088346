/*
 * Handles string responses shaped as a JSON object with status, info and data. parse builds a
 * JsonResult, copying in headers received earlier through onHeaders, so onHeaders must come before
 * parse for them to show. shouldHandle lets subclasses claim a result. onResult then calls
 * onSuccess or onError(status, info), first sending a broadcast for four listed status codes. HTTP
 * errors arrive through onError(int) with an empty info.
 */
package com.rentalor.http.task.listener;

import android.content.Intent;
import android.text.TextUtils;

import com.rentalor.app.AppContext;
import com.rentalor.util.DebugLog;
import com.rentalor.util.JsonUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 返回的结构如 status,info,data<br>
 * 处理json数据对象
 */
public abstract class JsonListener<T> implements StringTaskListener {

    /**
     * Target type for the data field; for array data it is the element class given to parseArray.
     */
    protected Class<?> dataClass;
    /**
     * Shared by every later parse call on this listener until onHeaders replaces it.
     */
    private List<Header> headers;

    @Override
    public Object parse(Object jsonString) throws Exception {
        return parseResponse((String) jsonString);
    }

    public JsonListener(Class<?> clazz) {
        this.dataClass = clazz;
    }

    @Override
    public void onStart() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onHeaders(List headers) {
        this.headers = headers;
    }

    /**
     * 是否自己处理获得的JSON对象数据，如登陆权限等可以在此处理
     *
     * @param data
     * @return 默认返回false
     */
    public boolean shouldHandleResponse(JsonResult<T> data) {
        return false;
    }

    /**
     * 在这里进行json的解析处理，如果想自己处理相关操作，在此重写
     *
     * @param jsonString
     * @return 解析结果
     */
    @SuppressWarnings("unchecked")
    public JsonResult<T> parseResponse(String jsonString) {
        JsonResult<T> result = new JsonResult<T>();
        result.headers = headers;
        // A null or empty body yields status -1, which onResult reports as onError(-9, "").
        if (TextUtils.isEmpty(jsonString)) {
            result.status = -1;
            return result;
        }
        try {
            JSONObject object = new JSONObject(jsonString);
            if (DebugLog.isDebug()) {
                DebugLog.debug(object.toString());
            }
            // A missing status or info key throws JSONException, caught below, so the result ends
            // with status -1.
            result.status = object.getInt("status");
            result.setInfo(object.getString("info"));
            // 解析数据
            if (result.isSuccess()) {
                long start = System.currentTimeMillis();
                // Data is read only when status is 1. An empty string creates a new dataClass
                // instance, which needs an accessible no-argument constructor or it fails to
                // status -1. Text starting with "[" is parsed as a list, and anything else as one
                // object.
                String datastr = object.getString("data").toString();
                if (TextUtils.isEmpty(datastr)) {
                    result.data = (T) dataClass.newInstance();
                } else if (datastr.startsWith("[")) {
                    result.data = (T) JsonUtils.parseArray(datastr, dataClass);
                } else {
                    result.data = (T) JsonUtils.parseObject(datastr, dataClass);
                }
                DebugLog.info("JsonListener json Parse Time :" + (System.currentTimeMillis() - start));
            }
        } catch (Exception ex) {
            // Every failure, including a data parse error, is reported as status -1 rather than
            // thrown to the caller.
            result.status = -1;
            if (DebugLog.isDebug()) {
                DebugLog.error("onTaskResponse :  onTaskResponse:" + ex.getMessage());
                ex.printStackTrace();
            }
        }
        return result;
    }

    public abstract void onSuccess(T data);

    @Override
    public final void onError(int httpStatus) {
        onError(httpStatus, "");
    }

    public abstract void onError(int status, String info);

    @Override
    public void onFinish() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean shouldHandle(Object data) {
        return shouldHandleResponse((JsonResult<T>) data);
    }

    // result Null or Parse error will call onError.
    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object data) {
        JsonResult<T> result = (JsonResult<T>) data;
        // all ok,show success result.
        if (result.isSuccess() && result.data != null) {
            try {
                // A ClassCastException here means the parsed type did not match what the subclass
                // expected, such as a list given to a subclass typed for one object; it becomes
                // onError(-9, "").
                onSuccess(result.data);
            } catch (ClassCastException ex) {
                if (DebugLog.isDebug()) {
                    DebugLog.error("JsonListener : onTaskResult ClassCastException: " + ex.getMessage());
                }
                onError(-9, "");
            }
            return;
        }
        // 本地错误
        if (result.status == -1) {
            onError(-9, "");
            return;
        }
        // 登录相关的失败状态码需要发送广播
        switch (result.status) {
            case 20003:
            case 20004:
            case 20323:
            case 20324:
                Intent intent = new Intent();
                intent.putExtra("failedCode", result.status);
                intent.putExtra("msg", result.info);
                intent.setAction("com.torbelio.android.lib.httptask.loginaction");
                AppContext.getContext().sendBroadcast(intent);
                break;

            default:
                break;
        }
        // error
        onError(result.status, result.info);
    }
}
