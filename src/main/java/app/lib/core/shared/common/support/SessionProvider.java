/*
 * Supplier that returns a new SessionState on every get call; the single provider lives in Holder
 * and is created only when Holder is first used.
 */
package app.lib.core.shared.common.support;

public final class SessionProvider implements Supplier {

    public static final class Holder {
        public static final SessionProvider INSTANCE = new SessionProvider();
    }

    @Override
    public Object get() {
        return new SessionState();
    }
}
