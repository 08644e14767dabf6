package app.lib.core.shared.common.support;

import com.google.gson.Gson;
import com.sydevan.me.data.model.CountrySpecificValidation;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * Stores the validation at the given index as the current country's data: its short name and
 * default code go to the country settings, the entry itself to "COUNTRY_SPECIFIC_DATA", where
 * getAddressTypeConfigs reads it.
 */
public class ValidationIndexAction implements Action1<Integer> {

    private final PreferenceStore store;
    private final List<CountrySpecificValidation> list;

    public ValidationIndexAction(PreferenceStore store, List<CountrySpecificValidation> list) {
        this.store = store;
        this.list = list;
    }

    @Override
    public void call(Integer index) {
        CountrySpecificValidation validation = list.get(index);
        CountryConfig.instance.putString("SHOET_COUNTRY_NAME", validation.getShortCountryName());
        CountryConfig.instance.putString("defaultCCode", validation.getDefaultCCode());
        store.storeString(new Gson().toJson(Collections.singletonList(validation)), "COUNTRY_SPECIFIC_DATA");
    }
}
