package com.sydevan.me.data.model.checkoutApi;

/**
 * One typed amount of the checkout response, e.g. "TOTAL" 67.5.
 */
public class Amount {

    private String type;
    private float amount;

    public String getType() {
        return type;
    }

    public float getAmount() {
        return amount;
    }
}
