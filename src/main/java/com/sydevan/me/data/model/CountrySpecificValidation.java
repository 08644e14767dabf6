package com.sydevan.me.data.model;

import java.util.List;

/**
 * The settings of one country: its slug, short name, dialling code, geofence polygon
 * ([latitude, longitude] pairs) and address types.
 */
public class CountrySpecificValidation {

    private String country;
    private String shortCountryName;
    private String defaultCCode;
    private List<List<Double>> countryGeoFenceCoords;
    private List<AddressTypeConfig> addressTypeConfigs;

    public String getCountry() {
        return country;
    }

    public String getShortCountryName() {
        return shortCountryName;
    }

    public String getDefaultCCode() {
        return defaultCCode;
    }

    public List<List<Double>> getCountryGeoFenceCoords() {
        return countryGeoFenceCoords;
    }

    public List<AddressTypeConfig> getAddressTypeConfigs() {
        return addressTypeConfigs;
    }
}
