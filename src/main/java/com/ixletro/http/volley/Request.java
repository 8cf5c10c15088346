package com.ixletro.http.volley;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torbelio.android.plan.httptask.ApiHost;

import java.util.Map;

/**
 * A Volley request whose result goes to the listeners the launcher sets; its POST params are
 * set after construction.
 */
public abstract class Request<T> extends com.android.volley.Request<T> {

    private Map<String, String> mParams;
    private Response.Listener<T> mListener;
    private Response.ErrorListener mErrorListener;

    public Request(int method, String url) {
        // The passport's host, like the app's other API hosts, follows the planner.api setting.
        super(method, ApiHost.rewrite(url), null);
        setShouldCache(false);
    }

    public void setParams(Map<String, String> params) {
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    public void setListeners(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        mListener = listener;
        mErrorListener = errorListener;
    }

    /**
     * Reads a response, from the network or the cache, into the result.
     */
    public abstract T parseResponse(NetworkResponse response) throws Exception;

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cached as expired, so Volley still asks the network; the launcher reads it itself.
            Cache.Entry entry = new Cache.Entry();
            entry.data = response.data;
            entry.responseHeaders = response.headers;
            return Response.success(parseResponse(response), entry);
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
