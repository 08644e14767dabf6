package com.sydevan.me.data.model;

/**
 * The product sold for a chosen option, with its final price.
 */
public class Item {

    private int id;
    private float finalSpecialPrice;

    public int getId() {
        return id;
    }

    public float getFinalSpecialPrice() {
        return finalSpecialPrice;
    }
}
