package app.lib.core.shared.common.support;

import com.google.gson.reflect.TypeToken;
import com.plateform.countrymanager.model.CountriesData;

import java.util.List;

/**
 * Type token for the countries list.
 */
public final class CountryListTypeToken extends TypeToken<List<? extends CountriesData>> {
}
