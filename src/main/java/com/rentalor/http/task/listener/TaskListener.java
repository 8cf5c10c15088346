/*
 * Callbacks for one task: start, parsing of the remote data, the result or an HTTP error status,
 * then finish.
 */
package com.rentalor.http.task.listener;

public interface TaskListener<RemoteData, Result> {

    void onStart();

    Result parse(RemoteData data) throws Exception;

    void onResult(Result result);

    void onError(int httpStatus);

    void onFinish();

}
