/*
 * Checks PlayerMessage, which carries a type and payload to a handler on the PlayerCore's playback
 * thread. A message is built, configured with setType and setPayload, then sent once, after which
 * it can no longer be changed or resent. awaitDelivery blocks until the message is handled and
 * returns false if the core was released first. It is rejected before send and when called on the
 * playback thread itself.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerMessageTest {

    private final List<String> received = new ArrayList<>();
    /**
     * Recording the thread name lets the expected strings prove both the content and that delivery
     * ran on the playback thread.
     */
    private final PlayerMessage.MessageHandler handler = (type, payload) ->
            received.add(type + ":" + payload + "@" + Thread.currentThread().getName());

    @Test
    public void sentMessageIsDeliveredOnPlaybackThread() throws Exception {
        PlayerCore core = new PlayerCore();
        // The type 0 given to the constructor is replaced by setType(3).
        PlayerMessage message = new PlayerMessage(core, handler, null, 0, core.handler)
                .setType(3).setPayload("volume").send();
        assertTrue(message.awaitDelivery());
        // a type given to the constructor reaches the handler without setType
        PlayerMessage seek = new PlayerMessage(core, handler, null, 5, core.handler).setPayload("seek").send();
        assertTrue(seek.awaitDelivery());
        // Both messages arrive in the order they were sent, each on the ExoPlayer:Playback thread.
        assertEquals("[3:volume@ExoPlayer:Playback, 5:seek@ExoPlayer:Playback]", received.toString());
        core.release();
    }

    @Test
    public void messageIsSentOnceAndFixedAfterSending() throws Exception {
        PlayerCore core = new PlayerCore();
        PlayerMessage message = new PlayerMessage(core, handler, null, 0, core.handler);
        // Awaiting before send is rejected. After send, both a second send and a late setPayload
        // are rejected.
        expectIllegalState(message::awaitDelivery);
        message.send();
        expectIllegalState(message::send);
        expectIllegalState(() -> message.setPayload("late"));
        assertTrue(message.awaitDelivery());
        // Only one delivery happens despite the rejected calls.
        assertEquals(1, received.size());
        core.release();
    }

    @Test
    public void sendAfterReleaseIsNotDelivered() throws Exception {
        PlayerCore core = new PlayerCore();
        core.release();
        PlayerMessage message = new PlayerMessage(core, handler, null, 0, core.handler).send();
        // After release the message is dropped, and awaitDelivery returns false instead of
        // blocking.
        assertFalse(message.awaitDelivery());
        assertTrue(received.isEmpty());
    }

    @Test
    public void awaitOnPlaybackThreadIsRejected() throws Exception {
        PlayerCore core = new PlayerCore();
        PlayerMessage message = new PlayerMessage(core, handler, null, 0, core.handler).send();
        LinkedBlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
        // Calls awaitDelivery on the playback thread, the thread that would have to deliver the
        // message. The queue carries the result or the exception back, and the poll gives up after
        // 5 seconds.
        core.handler.post(() -> {
            Object result;
            try {
                result = message.awaitDelivery();
            } catch (Exception e) {
                result = e;
            }
            outcome.offer(result);
        });
        assertTrue(outcome.poll(5, TimeUnit.SECONDS) instanceof IllegalStateException);
        core.release();
    }

    /**
     * Unlike Runnable, Call lets the lambdas and method references passed to expectIllegalState
     * throw checked exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    private static void expectIllegalState(Call call) throws Exception {
        try {
            call.run();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
