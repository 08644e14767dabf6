package com.sydevan.me.data.model;

/**
 * One typed amount of an order, e.g. "DISCOUNT" 10.5.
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
