/*
 * Task listener whose raw remote data arrives as a byte array.
 */
package com.rentalor.http.task.listener;

public interface ByteArrayListener<T> extends TaskListener<byte[], T> {
}
