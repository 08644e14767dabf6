package app.lib.core.shared.common.support;

/**
 * The transport stream payload reader a StreamReader's tracks are created for.
 */
public interface TransportStreamReader {
}
