package app.lib.core.shared.common.support;

import androidx.lifecycle.MutableLiveData;

/**
 * Live data that any thread can post to; observers receive each value on the main thread.
 */
public class EventSink<T> extends MutableLiveData<T> {

    public void post(T value) {
        postValue(value);
    }
}
