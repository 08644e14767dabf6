package app.lib.core.shared.common.support;

import android.view.animation.Interpolator;

/**
 * Eases in and out along half a cosine wave: slow at both ends, fastest in the middle, with 0
 * mapped to 0, 0.5 to 0.5 and 1 to 1.
 */
public class SmoothInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.cos(input * Math.PI)) / 2f;
    }
}
