/*
 * Chains a second animator set after the first; only the end event acts, while the start, cancel
 * and repeat callbacks do nothing.
 */
package app.shared.common.core.support.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

/**
 * Starts the move to the tab when the scale-down ends, while the screen still shows.
 */
public class ScaleDownAnimatorListener implements Animator.AnimatorListener {

    public final DealProductDetailFragment fragment;
    public final AnimatorSet moveSet;

    public ScaleDownAnimatorListener(DealProductDetailFragment fragment, AnimatorSet moveSet) {
        this.fragment = fragment;
        this.moveSet = moveSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no fragment view, as after the view is destroyed, the move set is not started.
        if (fragment.getView() != null) {
            moveSet.start();
        }
    }

    /**
     * Android still calls onAnimationEnd after a cancel, so a cancelled scale-down also starts the
     * move.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
