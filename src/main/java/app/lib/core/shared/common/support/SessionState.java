package app.lib.core.shared.common.support;

/**
 * The state of one session, handed out by SessionProvider.
 */
public class SessionState {
}
