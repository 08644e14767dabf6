package app.lib.core.shared.common.support;

/**
 * The owner an ObserverAdapter belongs to.
 */
public interface ObserverOwner {
}
