/*
 * Holds the three coupon-check outcomes as one enum.
 */
package com.sydevan.me.ui.home.menu.cart;

public final class CartConstants {

    public enum CouponValidationEnum {
        VALID_COUPON,
        INVALID_COUPON,
        NO_COUPON
    }
}
