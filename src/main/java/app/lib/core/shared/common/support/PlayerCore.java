package app.lib.core.shared.common.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Owns the playback thread. Messages sent with what 14 are delivered to their MessageHandler on
 * that thread.
 */
public class PlayerCore implements PlayerMessage.Sender, Handler.Callback {

    private final HandlerThread playbackThread;
    public final Handler handler;
    public boolean released;

    public PlayerCore() {
        playbackThread = new HandlerThread("ExoPlayer:Playback");
        playbackThread.start();
        handler = new Handler(playbackThread.getLooper(), this);
    }

    /**
     * Messages already queued are still delivered; later ones are not.
     */
    public synchronized void release() {
        released = true;
        playbackThread.quitSafely();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 14) {
            return false;
        }
        PlayerMessage message = (PlayerMessage) msg.obj;
        try {
            message.messageHandler.handleMessage(message.type, message.payload);
        } catch (ExoPlaybackException e) {
            Log.e("ExoPlayerImplInternal", "Message delivery failed.", e);
        } finally {
            message.markDelivered(true);
        }
        return true;
    }
}
