package app.lib.core.shared.common.support;

import android.graphics.RectF;

/**
 * A corner size that is the same for any bounds.
 */
public class FixedCornerSize extends CornerSize {

    private final float size;

    public FixedCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getSize(RectF bounds) {
        return size;
    }
}
