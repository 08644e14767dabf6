package com.sydevan.me.data.model;

/**
 * One stored profile of a multi-profile login: country code, country, number and whether the
 * number is verified.
 */
public class MultiProfileData {

    private final String cCode;
    private final String country;
    private final String number;
    private final int phnVerified;

    public MultiProfileData(String cCode, String country, String number, int phnVerified) {
        this.cCode = cCode;
        this.country = country;
        this.number = number;
        this.phnVerified = phnVerified;
    }
}
