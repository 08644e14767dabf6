package app.lib.core.shared.common.support;

import android.graphics.RectF;

/**
 * A corner size that is a fraction of the shorter side of the bounds.
 */
public class FractionalCornerSize extends CornerSize {

    private final float fraction;

    public FractionalCornerSize(float fraction) {
        this.fraction = fraction;
    }

    @Override
    public float getSize(RectF bounds) {
        return fraction * Math.min(bounds.width(), bounds.height());
    }
}
