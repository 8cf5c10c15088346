/*
 * Holds one parsed response: status code, trimmed info text, typed data and response headers. Only
 * status 1 counts as success.
 */
package com.rentalor.http.task.listener;

import java.util.List;

import org.apache.http.Header;

/**
 * 解析Json返回结果集<br>
 * status info data
 */
public final class JsonResult<T> {
    public int status;
    String info = "";
    public T data;
    public List<Header> headers;
    private int costTime;


    public final void setInfo(String info) {
        // Null becomes "" and other text is trimmed, so " ok " is stored as "ok".
        this.info = (null == info) ? "" : info.trim();
    }

    public final boolean isSuccess() {
        // Any other status, including the -1 set on local failures, counts as failure.
        return status == 1;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        if (headers != null) {
            buffer.append("heads-Info: " + headers.toString());
            buffer.append("\\n-----------------------heads-----------------------\\n");
        }
        buffer.append("status=" + status + " ;info=" + info + " ;times=" + costTime);

        if (data != null) {
            buffer.append("\\n-----------------------data-----------------------\\n");
            buffer.append(data.toString() + "");
        }
        return buffer.toString();
    }

}
