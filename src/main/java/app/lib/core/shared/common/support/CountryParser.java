/*
 * Parses a JSON array of country records with Gson and works on the result. findCountry parses the
 * whole list on every call, with nothing cached, and returns the first entry whose code
 * TextCompare.equals accepts against the given code. toLatLngList turns one record's coordinate
 * pairs into map points.
 */
package app.lib.core.shared.common.support;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.plateform.countrymanager.model.CountriesData;

import java.util.ArrayList;
import java.util.List;

public final class CountryParser {
    public static final List<CountriesData> parseCountries(final String countrySpecificListJson) {
        Gson gson = new Gson();
        return gson.fromJson(countrySpecificListJson, new CountryListTypeToken().getType());
    }

    public static final List<LatLng> toLatLngList(CountriesData countriesData) {
        final List<LatLng> latLngList = new ArrayList<>();
        if (countriesData != null) {
            if (countriesData.coordinates != null && countriesData.coordinates.size() > 0) {
                int size = countriesData.coordinates.size();
                int i = 0;
                while (i < size) {
                    int index = i++;
                    // Pairs with fewer than two numbers are skipped. Element 0 becomes the
                    // latitude and element 1 the longitude, and extra elements are ignored, so
                    // [24.7, 46.7, 0] gives LatLng(24.7, 46.7).
                    if (countriesData.coordinates.get(index).size() > 1) {
                        latLngList.add(new LatLng(countriesData.coordinates.get(index).get(0).doubleValue(), countriesData.coordinates.get(index).get(1).doubleValue()));
                    }
                }
            }
        }
        return latLngList;
    }

    public static final CountriesData findCountry(final String countryCode, final String countryListJson) {
        List<CountriesData> countriesDataList = parseCountries(countryListJson);

        if (countriesDataList != null && countriesDataList.size() > 0) {
            int size = countriesDataList.size();
            int i = 0;
            while (i < size) {
                int index = i;
                i++;

                // A null countryCode never matches, so the method falls through to null, as it
                // also does when parsing yields null or an empty list.
                if (countryCode != null && TextCompare.equals(countriesDataList.get(index).countryCode, countryCode, true)) {

                    return countriesDataList.get(index);
                }
            }
        }
        return null;
    }
}
