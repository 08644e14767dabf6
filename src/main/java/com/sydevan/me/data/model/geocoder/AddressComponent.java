package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of a geocoder result (street, route, locality...), as the geocoder JSON names it.
 */
public class AddressComponent {

    @SerializedName("long_name")
    private String longName;
    private List<String> types;

    public String getLongName() {
        return longName;
    }

    public List<String> getTypes() {
        return types;
    }
}
