package com.sydevan.me.data.model.promotions;

/**
 * When a promotion can be used: now, later today (with the start time) or on a later day (with
 * the day's name).
 */
public class PromotionDaySlotModel {

    public boolean isAvailable;
    public boolean isOtherDay;
    public String dayOrTime;

    public PromotionDaySlotModel(boolean isAvailable, boolean isOtherDay, String dayOrTime) {
        this.isAvailable = isAvailable;
        this.isOtherDay = isOtherDay;
        this.dayOrTime = dayOrTime;
    }
}
