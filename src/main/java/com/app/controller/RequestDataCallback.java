/*
 * Receives one request's parsed reply, or null on failure.
 */
package com.app.controller;

public interface RequestDataCallback<T> {

    void dataCallback(T obj);
}
