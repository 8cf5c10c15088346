/*
 * Task listener for string bodies that also receives response headers and may claim the parsed
 * result.
 */
package com.rentalor.http.task.listener;

import java.util.List;

import org.apache.http.Header;

public interface StringTaskListener<T> extends TaskListener<String, T> {

    void onHeaders(List<Header> headers);

    boolean shouldHandle(T data);
}
