package app.lib.core.shared.common.support;

/**
 * Callback with nothing to implement.
 */
public interface Callback {
}
