package app.lib.core.shared.common.support;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which inbox messages were already processed. Tasks process messages under lockHolder's
 * lock.
 */
public class InboxManager {

    public final InboxLock lockHolder = new InboxLock();
    public InboxCallback callback;
    private final Set<String> processedIds = new HashSet<>();

    /**
     * Returns true the first time a message id is processed, false for an id seen before.
     */
    public boolean processMessage(String messageId) {
        return processedIds.add(messageId);
    }
}
