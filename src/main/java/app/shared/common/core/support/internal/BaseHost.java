package app.shared.common.core.support.internal;

/**
 * The activity that shows a detail screen and closes it again.
 */
public interface BaseHost {

    void closeDetail();
}
