package app.lib.core.shared.common.support;

/**
 * Observer of data of type T.
 */
public interface DataObserver<T> {
}
