package com.sydevan.me.data.model;

/**
 * A value handed to observers as one event.
 */
public class Event<T> {

    private final T content;

    public Event(T content) {
        this.content = content;
    }

    public T peekContent() {
        return content;
    }
}
