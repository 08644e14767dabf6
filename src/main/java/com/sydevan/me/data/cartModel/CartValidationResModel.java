package com.sydevan.me.data.cartModel;

import com.google.gson.JsonObject;
import com.sydevan.me.data.model.Amount;

import java.util.List;

/**
 * The cart validation answer: whether the coupon was applied (1) or not, the order amounts, and
 * the cart items as sent back.
 */
public class CartValidationResModel {

    private int couponApplied;
    private List<Amount> amounts;
    private List<JsonObject> items;

    public int getCouponApplied() {
        return couponApplied;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public List<JsonObject> getItems() {
        return items;
    }
}
