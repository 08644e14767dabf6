package com.sydevan.me.data.model.promotions;

/**
 * One time slot of a day, from and to as "HH:mm".
 */
public class Day {

    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
