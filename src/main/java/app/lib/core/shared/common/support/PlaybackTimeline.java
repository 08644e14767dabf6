package app.lib.core.shared.common.support;

/**
 * The timeline a PlayerMessage belongs to.
 */
public interface PlaybackTimeline {
}
