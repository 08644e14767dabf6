/*
 * Handles a tap on an add-to-cart view. The view's lastClickTime field is the shared state that
 * the debounce reads and writes. After the debounce, it reads the current quantity from the view's
 * quantity subject and pushes a new QuantityChange event carrying that quantity plus one.
 */
package app.lib.core.shared.common.support;

import android.view.View;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;

public final class AddToCartClickListener implements View.OnClickListener {
    public final AddToCartView addToCartView;

    public AddToCartClickListener(AddToCartView addToCartView) {
        this.addToCartView = addToCartView;
    }

    @Override
    public final void onClick(View v) {
        // Ignore taps that come within a second of the previous one
        if (System.currentTimeMillis() - addToCartView.lastClickTime > 1000L) {
            addToCartView.lastClickTime = System.currentTimeMillis();
            PreferenceStore.getInstance().preferences.getBoolean("DO_NOT_ASK", false);
            int quantity = addToCartView.quantitySubject.getValue().peekContent().getQuantity();
            addToCartView.quantitySubject.onNext(new Event<>(new QuantityChange(quantity + 1, true)));
        }
    }
}
