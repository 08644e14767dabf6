package app.lib.core.shared.common.support;

import com.sydevan.me.data.model.CountrySpecificValidation;

import rx.functions.Func1;

/**
 * Lets through the validations of the current country (matched against the country slug,
 * ignoring case).
 */
public class ListMapper implements Func1<CountrySpecificValidation, Boolean> {

    private final PreferenceStore store;

    public ListMapper(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public Boolean call(CountrySpecificValidation validation) {
        return validation != null && store.getCountrySlug().equalsIgnoreCase(validation.getCountry());
    }
}
