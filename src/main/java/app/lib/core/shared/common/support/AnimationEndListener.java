/*
 * Animation listener that acts only when an animation ends, calling setRunningAnimation(null) on
 * the controller's outer object; the start and repeat callbacks do nothing.
 */
package app.lib.core.shared.common.support;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {
    public final AnimationHost.Controller host;

    public AnimationEndListener(AnimationHost.Controller host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.outer.setRunningAnimation(null);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
