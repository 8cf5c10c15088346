/*
 * Parses the whole string body straight into dataClass, as a list when it starts with "[". It
 * calls onSuccess with the result or onEmpty when there is none. An empty body, a parse failure
 * and an HTTP error all end in onEmpty. Headers are ignored and results are never claimed through
 * shouldHandle.
 */
package com.rentalor.http.task.listener;

import android.text.TextUtils;

import com.rentalor.util.JsonUtils;

import java.util.List;

public abstract class ParsedListener<T> implements StringTaskListener {

    protected Class<?> dataClass;

    @Override
    public final Object parse(Object data) throws Exception {
        return parseData((String) data);
    }

    public ParsedListener(Class<?> clazz) {
        this.dataClass = clazz;
    }

    @SuppressWarnings("unchecked")
    private T parseData(String data) {
        T obj = null;
        try {
            // An empty body returns null without parsing, which onResult turns into onEmpty.
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            if (data.startsWith("[")) {
                obj = (T) JsonUtils.parseArray(data, dataClass);
            } else {
                obj = JsonUtils.parseObject(data, dataClass);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            obj = null;
        }

        return obj;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onHeaders(List headers) {
    }

    @Override
    public final boolean shouldHandle(Object data) {
        return false;
    }


    public abstract void onSuccess(T data);

    public abstract void onEmpty();

    @Override
    public void onFinish() {
    }

    // result Null or Parse error will call onEmpty.
    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(Object data) {
        // Null covers an empty body and a parse failure, because parse returns null for both.
        if (data != null) {
            onSuccess((T) data);
        } else {
            onEmpty();
        }
    }

    @Override
    public final void onError(int httpStatus) {
        onEmpty();
    }


}
