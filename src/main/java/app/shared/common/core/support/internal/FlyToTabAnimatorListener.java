package app.shared.common.core.support.internal;

import android.animation.Animator;

import androidx.appcompat.widget.AppCompatImageView;

import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.ui.productdetail.deal.DealProductDetailFragment;

/**
 * Removes the flying image once it reached the tab, then moves on to the next tab if the step is
 * done.
 */
public class FlyToTabAnimatorListener implements Animator.AnimatorListener {

    public final DealProductDetailFragment fragment;
    public final AppCompatImageView flyingImage;
    public final ProductLinks item;

    public FlyToTabAnimatorListener(DealProductDetailFragment fragment, AppCompatImageView flyingImage, ProductLinks item) {
        this.fragment = fragment;
        this.flyingImage = flyingImage;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.container.removeView(flyingImage);
        fragment.scrollToNextTab(item);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
