package app.lib.core.shared.common.support;

/**
 * Data an ObserverAdapter observes.
 */
public class ObservedData {
}
