/*
 * Holds a type's enabled flag and subtype list, with setters so code can build or change a config
 * after creating it empty.
 */
package com.sydevan.me.data.model;

import java.util.List;

/**
 * An address type of a country (DELIVERY, PICKUP) with its subtypes.
 */
public class AddressTypeConfig {

    private boolean enable;
    private String type;
    /**
     * Each subtype carries its own enabled flag beside the type's flag.
     */
    private List<AddressSubType> subType;

    public AddressTypeConfig() {
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AddressSubType> getSubType() {
        return subType;
    }

    public void setSubType(List<AddressSubType> subType) {
        this.subType = subType;
    }
}
