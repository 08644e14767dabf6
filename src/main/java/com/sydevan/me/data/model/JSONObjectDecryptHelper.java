package com.sydevan.me.data.model;

import com.google.gson.JsonObject;

/**
 * Reads values from the cart items of a validation answer.
 */
public class JSONObjectDecryptHelper {

    public static final JSONObjectDecryptHelper INSTANCE = new JSONObjectDecryptHelper();

    public static JSONObjectDecryptHelper getInstance() {
        return INSTANCE;
    }

    public int getCouponApplied(JsonObject item) {
        return item.get("couponApplied").getAsInt();
    }
}
