package app.lib.core.shared.common.support;

import android.os.Handler;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;

/** A message handed to the playback thread and delivered to a {@link MessageHandler}. */
public final class PlayerMessage {

  /** The party that sends the message to the playback thread. */
  public interface Sender {}

  /** A handler for messages. */
  public interface MessageHandler {

    /**
     * @param messageType An integer identifying the type of message.
     * @param payload The custom data for this message.
     * @throws ExoPlaybackException The playback failure reason.
     */
    void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
  }

  public final MessageHandler messageHandler;
  public final Sender target;
  public final PlaybackTimeline timeline;
  public int type;
  public Object payload;
  public int priority;
  public boolean isSent;
  public boolean delivered;
  public boolean isProcessed;
  public Handler playbackHandler;

  public PlayerMessage(
      Sender target,
      MessageHandler messageHandler,
      PlaybackTimeline timeline,
      int type,
      Handler playbackHandler) {
    this.target = target;
    this.messageHandler = messageHandler;
    this.timeline = timeline;
    this.playbackHandler = playbackHandler;
    this.type = type;
  }

  /**
   * Sets the message type. Only allowed before the message is sent.
   *
   * @param type The message type.
   * @return This message.
   */
  public PlayerMessage setType(int type) {
    Checks.checkState(!isSent);
    this.type = type;
    return this;
  }

  /**
   * Sets the message payload. Only allowed before the message is sent.
   *
   * @param payload The message payload.
   * @return This message.
   */
  public PlayerMessage setPayload(Object payload) {
    Checks.checkState(!isSent);
    this.payload = payload;
    return this;
  }

  /**
   * Sends the message. If the sender has already been released, the message is marked as
   * processed without being delivered.
   *
   * @throws IllegalStateException If this method has already been called.
   */
  public PlayerMessage send() {
    // A message can be sent only once, and a second call throws IllegalStateException.
    Checks.checkState(!isSent);
    Checks.checkArgument(true);
    isSent = true;
    // target must be a PlayerCore, and any other Sender throws ClassCastException.
    PlayerCore core = (PlayerCore) target;
    synchronized (core) {
      // A message sent after release is never queued. It is marked processed with delivered false,
      // so awaitDelivery returns false at once.
      if (core.released) {
        Log.w("ExoPlayerImplInternal", "Ignoring messages sent after release.");
        markDelivered(false);
      } else {
        // 14 asks the playback thread to deliver this message
        core.handler.obtainMessage(14, this).sendToTarget();
      }
    }
    return this;
  }

  public synchronized void markDelivered(boolean deliveredToPlayer) {
    // Once delivered is true, later calls cannot clear it. Each call wakes every thread blocked in
    // awaitDelivery.
    delivered |= deliveredToPlayer;
    isProcessed = true;
    notifyAll();
  }

  public synchronized boolean awaitDelivery() throws InterruptedException {
    Checks.checkState(isSent);
    // Waiting on the playback thread would block the very thread that delivers the message, so
    // that call is rejected.
    Checks.checkState(playbackHandler.getLooper().getThread() != Thread.currentThread());
    // The loop ignores spurious wakeups and exits only after markDelivered has run.
    while (!isProcessed) {
      wait();
    }
    return delivered;
  }
}
