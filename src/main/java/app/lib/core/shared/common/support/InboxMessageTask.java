/*
 * Callable that holds the manager's shared lock while it asks the manager to process one message
 * by id. When processing reports true, it requires the manager's callback to be non-null, throwing
 * NullPointerException otherwise. It then returns null.
 */
package app.lib.core.shared.common.support;

import com.clevertap.android.sdk.inbox.CTInboxMessage;

import java.util.Objects;
import java.util.concurrent.Callable;

public class InboxMessageTask implements Callable {
    public final InboxManager manager;
    public final CTInboxMessage message;

    public InboxMessageTask(InboxManager manager, CTInboxMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public Object call() throws Exception {
        synchronized (manager.lockHolder.lock) {
            if (manager.processMessage(message.getMessageId())) {
                Objects.requireNonNull(manager.callback);
            }
            return null;
        }
    }
}
