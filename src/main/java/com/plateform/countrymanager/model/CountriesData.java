package com.plateform.countrymanager.model;

import java.util.List;

/**
 * A country of the country list: its slug, code and border polygon ([latitude, longitude] pairs).
 */
public class CountriesData {

    public String country;
    public String countryCode;
    public List<List<Double>> coordinates;
}
