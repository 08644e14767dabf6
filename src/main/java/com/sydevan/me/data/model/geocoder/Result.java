package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One geocoder result: its address components and the full formatted address.
 */
public class Result {

    @SerializedName("address_components")
    private List<AddressComponent> addressComponents;
    @SerializedName("formatted_address")
    private String formattedAddress;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
