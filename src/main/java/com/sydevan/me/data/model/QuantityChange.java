package com.sydevan.me.data.model;

/**
 * A new quantity, and whether it came from an add tap.
 */
public class QuantityChange {

    private final int quantity;
    public final boolean added;

    public QuantityChange(int quantity, boolean added) {
        this.quantity = quantity;
        this.added = added;
    }

    public int getQuantity() {
        return quantity;
    }
}
