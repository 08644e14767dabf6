package com.sydevan.me.data.model;

/**
 * The outcome of a network call: the response data, or none when the call failed.
 */
public class Result<T> {

    public enum Status {
        SUCCESS,
        FAILURE
    }

    private final T data;

    public Result(T data) {
        this.data = data;
    }

    public boolean isSuccessful() {
        return data != null;
    }

    public T getData() {
        return data;
    }
}
