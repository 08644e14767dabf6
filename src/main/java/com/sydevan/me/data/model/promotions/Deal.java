package com.sydevan.me.data.model.promotions;

/**
 * An offer of the offers list, as the offers data and the stored applied deal describe it. A deal
 * of view type 1 stands for the page loader row.
 */
public class Deal {

    private int viewType;
    private boolean disable;
    private String shortDesc;
    private String ruleName;
    private String couponCode;
    private String couponId;

    public int getViewType() {
        return viewType;
    }

    public boolean isDisable() {
        return disable;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponId() {
        return couponId;
    }
}
