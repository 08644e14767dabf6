package com.sydevan.me.data.model;

/**
 * The reasons offered when a coupon is removed.
 */
public class CouponReasons {
}
