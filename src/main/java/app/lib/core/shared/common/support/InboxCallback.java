package app.lib.core.shared.common.support;

/**
 * Listener an InboxManager is given for its inbox.
 */
public interface InboxCallback {
}
