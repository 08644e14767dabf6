package app.lib.core.shared.common.support;

/**
 * The monitor inbox tasks take turns on.
 */
public class InboxLock {

    public final Object lock = new Object();
}
