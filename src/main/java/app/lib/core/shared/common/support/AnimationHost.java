package app.lib.core.shared.common.support;

import android.view.animation.Animation;

/**
 * Keeps the animation currently running on the host, or null when none runs.
 */
public class AnimationHost {

    public Animation runningAnimation;

    public void setRunningAnimation(Animation animation) {
        this.runningAnimation = animation;
    }

    /**
     * Hands the host to the listeners of its animations.
     */
    public static class Controller {

        public final AnimationHost outer;

        public Controller(AnimationHost outer) {
            this.outer = outer;
        }
    }
}
