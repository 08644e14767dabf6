/*
 * Keeps the text of this view equal to the quantity in the latest event of quantitySubject and
 * hands taps to AddToCartClickListener, which is given the view itself.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;

import app.lib.core.shared.common.support.AddToCartClickListener;
import rx.subjects.BehaviorSubject;

/**
 * The cart quantity button: shows the current quantity, which starts at 0, and adds one on a tap.
 */
public class AddToCartView extends AppCompatTextView {

    public long lastClickTime;
    public final BehaviorSubject<Event<QuantityChange>> quantitySubject =
            BehaviorSubject.create(new Event<>(new QuantityChange(0, false)));

    public AddToCartView(Context context) {
        this(context, null);
    }

    public AddToCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A BehaviorSubject replays its current value on subscribe, so the text reads 0 as soon as
        // the view is built.
        quantitySubject.subscribe(event -> setText(String.valueOf(event.peekContent().getQuantity())));
        setOnClickListener(new AddToCartClickListener(this));
    }
}
