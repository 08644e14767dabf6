/*
 * Checks that InboxMessageTask, run twice for the same inbox message, returns null each time. A
 * later processMessage call for that message id then returns false. The callback is an empty
 * InboxCallback, so only the manager's handling of the id is observed.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.clevertap.android.sdk.inbox.CTInboxMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InboxMessageTaskTest {

    @Test
    public void taskProcessesTheMessageIdOnce() throws Exception {
        InboxManager manager = new InboxManager();
        manager.callback = new InboxCallback() {
        };
        CTInboxMessage message = new CTInboxMessage(new JSONObject("{\"id\":\"msg-7\",\"msg\":{}}"));

        assertNull(new InboxMessageTask(manager, message).call());
        assertNull(new InboxMessageTask(manager, message).call());
        assertFalse(manager.processMessage("msg-7"));
    }
}
