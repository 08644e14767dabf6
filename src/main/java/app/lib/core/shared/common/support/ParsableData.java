package app.lib.core.shared.common.support;

/**
 * Stream data a StreamReader consumes.
 */
public interface ParsableData {
}
