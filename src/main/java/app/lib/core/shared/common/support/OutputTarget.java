package app.lib.core.shared.common.support;

/**
 * Receives the tracks a StreamReader creates.
 */
public interface OutputTarget {
}
