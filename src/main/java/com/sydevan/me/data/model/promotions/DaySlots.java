/*
 * Holds slot lists for each of the seven weekdays, with one getter per day and no setters.
 */
package com.sydevan.me.data.model.promotions;

import java.util.List;

/**
 * The time slots of each weekday; a day without a list has no slots.
 */
public class DaySlots {

    /**
     * Any of these lists may be null, so callers must check before iterating, because a missing
     * day's getter returns null.
     */
    private List<Day> mon;
    private List<Day> tue;
    private List<Day> wed;
    private List<Day> thu;
    private List<Day> fri;
    private List<Day> sat;
    private List<Day> sun;

    public List<Day> getMon() {
        return mon;
    }

    public List<Day> getTue() {
        return tue;
    }

    public List<Day> getWed() {
        return wed;
    }

    public List<Day> getThu() {
        return thu;
    }

    public List<Day> getFri() {
        return fri;
    }

    public List<Day> getSat() {
        return sat;
    }

    public List<Day> getSun() {
        return sun;
    }
}
