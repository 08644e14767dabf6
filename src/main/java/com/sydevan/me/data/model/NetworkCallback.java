package com.sydevan.me.data.model;

/**
 * Receives the result of a network call.
 */
public abstract class NetworkCallback<T> {

    public abstract void onResponse(Result<T> response);
}
