package app.lib.core.shared.common.support;

import android.graphics.RectF;

/**
 * The size of a corner, resolved against the bounds of the shape it belongs to.
 */
public abstract class CornerSize {

    public abstract float getSize(RectF bounds);
}
