package app.lib.core.shared.common.support;

/**
 * Receives the error that ends a chain.
 */
public interface ErrorAction<T> {

    void call(T error);
}
