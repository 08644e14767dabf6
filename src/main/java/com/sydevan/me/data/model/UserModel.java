/*
 * Holds the user's id, contact details, cart id and flags. Only some fields have setters here: id,
 * country, cart id and the guest and blocked flags have getters only.
 */
package com.sydevan.me.data.model;

/**
 * The signed-in user or guest. The country code and the phone number are each one field, read
 * under both names the code uses.
 */
public class UserModel {

    private String _id;
    private String name;
    private String email;
    private String phnNo;
    private String cCode;
    private String country;
    private String cartId;
    private String medium;
    private int phnVerified;
    private int isGuest;
    private boolean blockedLightningCms;

    /**
     * The no-argument constructor leaves every field null, 0 or false until it is set.
     */
    public UserModel() {
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhnNo() {
        return phnNo;
    }

    /**
     * getNumber returns phnNo, so setPhnNo changes what both getters return.
     */
    public String getNumber() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public String getcCode() {
        return cCode;
    }

    /**
     * Reads the same field as getcCode, so setcCode changes both results.
     */
    public String getCountryCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public String getCountry() {
        return country;
    }

    public String getCartId() {
        return cartId;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public int getPhnVerified() {
        return phnVerified;
    }

    public void setPhnVerified(int phnVerified) {
        this.phnVerified = phnVerified;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public boolean isBlockedLightningCms() {
        return blockedLightningCms;
    }
}
