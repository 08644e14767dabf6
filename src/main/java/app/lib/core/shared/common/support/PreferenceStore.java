/*
 * Stores app settings, session details and cached JSON models in one SharedPreferences instance.
 * It prefers an encrypted file and falls back to the plain private file when the encrypted one
 * cannot be opened. getInstance creates a single shared store on first use. Its constructor copies
 * old plain values into the encrypted file and hands the same preferences to
 * CountryConfig.instance, which the language and country-time methods then read and write. Simple
 * getters return stored values with fixed defaults, model getters decode Gson JSON, and setters
 * write through PrefsWriter or a direct edit().apply(). Country details come from
 * CountryConfig.instance, which every method that uses it creates on demand, and several of them
 * return fixed defaults when the config value is empty.
 */
package app.lib.core.shared.common.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.sydevan.me.App;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.Constants;
import com.sydevan.me.data.model.CountryAlert;
import com.sydevan.me.data.model.CountrySpecificValidation;
import com.sydevan.me.data.model.CouponReasons;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.pizza.PizzaBundle;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.search.TagAssetModel;
import com.sydevan.me.data.preference.KeptPreferenceKeys;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pizzahut.ksa.R;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.internal.operators.OnSubscribeFromIterable;

/**
 * Obtain it through getInstance so that callers share one preferences object and one registered
 * listener; each direct construction opens the file, migrates and registers the listener again.
 */
public class PreferenceStore {

    /**
     * Holds the encrypted preferences when setup succeeds, otherwise the plain private file;
     * methods that go through CountryConfig.instance use that config's preferences instead.
     */
    public SharedPreferences preferences;
    /**
     * Holds the shared listener instance registered in the constructor on whichever preferences
     * were opened.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    /**
     * Assigned lazily by getInstance; volatile so a written reference is visible to other threads.
     */
    public static volatile PreferenceStore instance;

    public EventSink<String> stringObservable;

    public PreferenceStore() {
        try {
            // Builds the master key under the default alias with the AES-256-GCM scheme, reusing a
            // key already stored under that alias.
            MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(App.context, MasterKey.DEFAULT_MASTER_KEY_ALIAS);
            masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKey = masterKeyBuilder.build();
            // Key names are encrypted deterministically with AES-256-SIV, so a given name always
            // maps to the same stored entry, while values use AES-256-GCM.
            preferences = EncryptedSharedPreferences.create(App.context,
                    App.context.getString(R.string.secured_preference_file_key),
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            // Migration runs only on this success path, after preferences is assigned, because it
            // writes into the encrypted file; the fallback path below opens the plain file itself,
            // so there is nothing to copy.
            migratePreferences(App.context);
            // Creates the country config on demand; a config that already has preferences keeps
            // them.
            if (CountryConfig.instance == null) {
                CountryConfig.instance = new CountryConfig(null);
            }
            CountryConfig countryConfig = CountryConfig.instance;
            // The country settings share the encrypted preferences once they are available
            if (countryConfig.preferences == null) {
                countryConfig.preferences = preferences;
            }
        } catch (GeneralSecurityException | IOException e) {
            // On a key or file error the plain private file is used, and CountryConfig.instance is
            // not touched on this path.
            preferences = App.context.getSharedPreferences(App.context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            e.printStackTrace();
        }
        // The same listener is registered whichever file was opened.
        preferenceListener = PrefChangeListener.INSTANCE;
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Synchronized so that concurrent first calls build only one store; later calls return the
     * same instance.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Falls back to 2 digits when the key was never stored.
     */
    public int getDecimalDigits() {
        return preferences.getInt("DECIMAL_DIGITS", 2);
    }

    public void setCouponCode(String couponCode) {
        PrefsWriter.putString(preferences, "couponCode", couponCode);
    }

    public String getGooglePlaceApiKey() {
        return preferences.getString("GOOGLE_PLACE_API_KEY", "");
    }

    public void setCurrency(String currency) {
        PrefsWriter.putString(preferences, "Currency", currency);
    }

    /**
     * Builds a model only when the stored guest flag is non-zero, which saveUserModel sets for
     * guests; with the default 0 it returns null.
     */
    public UserModel getUserModel() {
        if (getGuestFlag() == 0) {
            return null;
        }
        UserModel userModel = new UserModel();
        userModel.setPhnNo(getPhone());
        userModel.setEmail(getEmail());
        userModel.setName(getName());
        userModel.setcCode(getCountryCode());
        return userModel;
    }

    public void setCurrentMode(String mode) {
        // Reads the current mode before overwriting it. With CURRENT_MODE "STORE",
        // setCurrentMode("DELIVERY") stores PREVIOUS_MODE "STORE" and then CURRENT_MODE
        // "DELIVERY"; swapping the two writes would record the new mode as the previous one.
        preferences.edit().putString("PREVIOUS_MODE", getCurrentMode()).apply();
        PrefsWriter.putString(preferences, "CURRENT_MODE", mode);
    }

    public String getHomeImageUrl() {
        return preferences.getString("home_image_url", "");
    }

    public void setDeal(Deal deal) {
        // A null deal is handed to storeString as null rather than serialized, and getDeal treats
        // a null or empty value as no deal.
        if (deal != null) {
            storeString(new Gson().toJson(deal), "deal");
        } else {
            storeString(null, "deal");
        }
    }

    public String getImageBaseUrl() {
        // Joins the stored base, the lower-cased region slug and a slash; with no base stored and
        // the default slug this gives "ksa/".
        return preferences.getString("imageBaseUrl", "") + getRegionSlug().toLowerCase() + "/";
    }

    public void setDontAskSelectedLightning(boolean dontAsk) {
        PrefsWriter.putBoolean(preferences, "DONT_ASK_SELECTED_LIGHTNING", dontAsk);
    }

    public void setDeepLinkExtraDetails(String extraDetails) {
        PrefsWriter.putString(preferences, "DEEP_LINK_EXTRA_DETAILS", extraDetails);
    }

    public String getMenuCacheKey() {
        // Joins language, menu id, temp menu id and the upper-cased region slug with # separators;
        // with nothing stored the key is "En#1#52#KSA", and changing any part selects a different
        // cache entry.
        return getAppLanguage() + "#" + getMenuId() + "#" + getMenuTempId() + "#" + getRegionSlug().toUpperCase();
    }

    /**
     * Updates or inserts one option by type, ignoring case: a match only has its enable flag
     * copied over, otherwise the option is appended; the whole list is then rewritten as JSON.
     */
    public void saveGoGreenOption(GoGreenOptions goGreenOption) {
        boolean found;
        List<GoGreenOptions> savedOptions = getGoGreenOptions();
        // A missing or empty stored list starts a new list holding just this option.
        if (savedOptions != null && savedOptions.size() > 0) {
            Iterator<GoGreenOptions> it = savedOptions.iterator();
            // Stops at the first match, so later entries with the same type are left unchanged.
            while (true) {
                if (!it.hasNext()) {
                    found = false;
                    break;
                }
                GoGreenOptions savedOption = it.next();
                // Each stored option needs a non-null type for this comparison.
                if (savedOption.getType().equalsIgnoreCase(goGreenOption.getType())) {
                    found = true;
                    savedOption.setENABLE(goGreenOption.isENABLE());
                    break;
                }
            }
            if (!found) {
                savedOptions.add(goGreenOption);
            }
        } else {
            savedOptions = new ArrayList<>();
            savedOptions.add(goGreenOption);
        }
        preferences.edit().putString("OPTIONAL_GO_GREEN_LIST", new Gson().toJson(savedOptions)).apply();
    }

    /**
     * Reads from CountryConfig.instance.preferences, not from this store's field, and defaults to
     * "En"; the constructor is what normally assigns those preferences.
     */
    public String getAppLanguage() {
        if (LanguageConfig.instance == null) {
            LanguageConfig.instance = new LanguageConfig();
        }
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        SharedPreferences sharedPreferences = CountryConfig.instance.preferences;
        if (sharedPreferences != null) {
            String language = sharedPreferences.getString("appLanguage", "En");
            NullChecks.checkNotNull(language);
            return language;
        }
        // Without country preferences the missing field is reported, and throw null makes sure the
        // method never returns normally.
        NullChecks.throwUninitialized("preferences");
        throw null;
    }

    public void setGuest(int guestFlag) {
        PrefsWriter.putInt(preferences, "isGuest", guestFlag);
    }

    public String getLightningPayTerms() {
        // Chooses the Arabic or English terms key through isArabic; both keys default to an empty
        // string.
        if (!isArabic()) {
            return preferences.getString("LIGHTNING_PAY_TERMS_EN", "");
        }
        return preferences.getString("LIGHTNING_PAY_TERMS_AR", "");
    }

    public void setHomeMenuId(int homeMenuId) {
        PrefsWriter.putInt(preferences, "HOME_MENU_ID", homeMenuId);
    }

    public String getLoginMode() {
        return preferences.getString("LOGIN_MODE", "Otp");
    }

    public void setFirstLaunch(boolean firstLaunch) {
        PrefsWriter.putBoolean(preferences, "IS_FIRST_LUNCH", firstLaunch);
    }

    public String getLottieFileName() {
        return preferences.getString("LOTTIE_FILE_NAME", "");
    }

    /**
     * Writes through CountryConfig.instance.preferences so that getAppLanguage reads the same
     * value; lang goes through the parameter check before any write.
     */
    public void setAppLanguage(String lang) {
        if (LanguageConfig.instance == null) {
            LanguageConfig.instance = new LanguageConfig();
        }
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        NullChecks.checkNotNullParameter(lang, "lang");
        SharedPreferences sharedPreferences = CountryConfig.instance.preferences;
        if (sharedPreferences != null) {
            PrefsWriter.putString(sharedPreferences, "appLanguage", lang);
        } else {
            NullChecks.throwUninitialized("preferences");
            throw null;
        }
    }

    public String getMenuKey() {
        // With nothing stored this gives "1_52".
        return getMenuId() + "_" + getMenuTempId();
    }

    public void setLoginMode(String authMode) {
        PrefsWriter.putString(preferences, "LOGIN_MODE", authMode);
    }

    public int getMenuId() {
        return preferences.getInt("menu_id", 1);
    }

    public void setMenuId(int id) {
        // Saves the current id under old_menu_id before replacing it, so setMenuId(7) on a fresh
        // store records 1 as the old id.
        PrefsWriter.putInt(preferences, "old_menu_id", getMenuId());
        PrefsWriter.putInt(preferences, "menu_id", id);
    }

    public List<MultiProfileData> getMultiProfileData() {
        // With nothing stored the empty string is parsed, and Gson turns that into null rather
        // than an empty list.
        String json = preferences.getString("MULTI_PROFILE_DATA", "");
        Type type = new TypeToken<List<MultiProfileData>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public void setMenuTempId(int menuTempId) {
        PrefsWriter.putInt(preferences, "MENU_TEMP_ID", menuTempId);
    }

    public List<GoGreenOptions> getGoGreenOptions() {
        // Returns null both when the key is absent and when the stored text is empty.
        String json = preferences.getString("OPTIONAL_GO_GREEN_LIST", null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<List<GoGreenOptions>>() {
            }.getType());
        }
        return null;
    }

    /**
     * Keeps only profiles with a non-empty number, copying code, country, number and verification
     * state; the stored list is replaced, not merged.
     */
    public final void setMultiProfileData(List<UserModel> profiles) {
        ArrayList profileData = new ArrayList();
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).getNumber() != null && profiles.get(i).getNumber().length() > 0) {
                profileData.add(new MultiProfileData(profiles.get(i).getcCode(), profiles.get(i).getCountry(), profiles.get(i).getNumber(), profiles.get(i).getPhnVerified()));
            }
        }
        Type type = new TypeToken<List<MultiProfileData>>() {
        }.getType();
        String json = new Gson().toJson(profileData, type);
        PrefsWriter.putString(preferences, "MULTI_PROFILE_DATA", json);
    }

    public String getPhoneRegex() {
        String regexKey = "phnRegex";
        // Uses phnRegexAr when the language is Arabic. The default pattern accepts nine digits
        // with a non-zero first digit, so "512345678" matches and "012345678" does not.
        if (isArabic()) {
            regexKey = "phnRegexAr";
        }
        return preferences.getString(regexKey, "^[1-9]\\d{8}$|^[1-9]\\d{8}$");
    }

    public void setProfileStatus(String profileStatus) {
        PrefsWriter.putString(preferences, "PROFILE_STATUS", profileStatus);
    }

    public int getPhoneLength() {
        return preferences.getInt("phnLength", 9);
    }

    public void setSavedAddress(SavedAddress savedAddress) {
        preferences.edit().putString("saved_address", new Gson().toJson(savedAddress)).apply();
    }

    public String getPhoneNumberEmptyMessage() {
        // The fallback message is resolved from resources on every call, even when a stored value
        // exists, because Java evaluates the default argument before getString runs.
        return preferences.getString("PHONE_NUMBER_EMPTY", StringResolver.getInstance().getString(R.string.empty_phone_no));
    }

    public void setSignUpInProgress(boolean inProgress) {
        PrefsWriter.putBoolean(preferences, "IS_SIGN_UP_IN_PROGRESS", inProgress);
    }

    public String getPhoneNumberInvalidMessage() {
        return preferences.getString("PHONE_NUMBER_INVALID", StringResolver.getInstance().getString(R.string.empty_phone_invalid));
    }

    public void setSinglePayOrder(boolean singlePayOrder) {
        PrefsWriter.putBoolean(preferences, "SINGLE_PAY_ORDER", singlePayOrder);
    }

    /**
     * Returns the stored bundle, or decodes the built-in JSON constant when the key is absent or
     * reading the stored value fails.
     */
    public PizzaBundle getPizzaBundle() {
        Gson gson = new Gson();
        String constPizzaBundle = "{\"orientation\":\"horizontal\",\"key_en\":\"Size\",\"key_ar\":\"\u0627\u062e\u062a\u0631 \u0627\u0644\u062d\u062c\u0645\",\"variations\":[{\"key_en\":\"Small\",\"key_ar\":\"\u0635\u063a\u064a\u0631\",\"subtitle_en\":\"Serves for 1\",\"subtitle_ar\":\"\u064a\u062e\u062f\u0645 \u0644 1\",\"image\":\"size_small.png\",\"alternate_key_en\":\"Small, Regular\",\"alternate_key_ar\":\"\u0635\u063a\u064a\u0631,\u0639\u0627\u062f\u064a\"},{\"key_en\":\"Medium\",\"key_ar\":\"\u0648\u0633\u0637\",\"subtitle_en\":\"Serves for 2\",\"subtitle_ar\":\"\u064a\u062e\u062f\u0645 \u0644 2\",\"image\":\"size_medium.png\",\"alternate_key_en\":\"Medium\",\"alternate_key_ar\":\"\u0648\u0633\u0637\"},{\"key_en\":\"Large\",\"key_ar\":\"\u0643\u0628\u064a\u0631\",\"subtitle_en\":\"Serves for 3\",\"subtitle_ar\":\"\u064a\u062e\u062f\u0645 \u0644 3\",\"image\":\"size_large.png\",\"alternate_key_en\":\"Large\",\"alternate_key_ar\":\"\u0643\u0628\u064a,\u0643\u0628\u064a\u0631\"}]}";
        PizzaBundle pizzaBundle;
        try {
            String json = preferences.getString("PIZZA_BUNDLE", constPizzaBundle);
            if (json == null) {
                pizzaBundle = null;
            } else {
                pizzaBundle = gson.fromJson(json, PizzaBundle.class);
            }
        } catch (Exception e) {
            // Any exception from reading or parsing falls back to the built-in constant, so a
            // corrupt value never reaches the caller.
            pizzaBundle = gson.fromJson(constPizzaBundle, PizzaBundle.class);
        }
        return pizzaBundle;
    }

    /**
     * Takes the value first and the key second, the reverse of the SharedPreferences editor order.
     */
    public final void storeString(String value, String key) {
        PrefsWriter.putString(preferences, key, value);
    }

    public List<Instructions> getPreFetchedInstructions() {
        // A missing key parses as "[]", giving an empty list rather than null.
        return new Gson().fromJson(preferences.getString("PRE_FETCHED_INSTRUCTION", "[]"), new TypeToken<List<Instructions>>() {
        }.getType());
    }

    public String getProfileStatus() {
        return preferences.getString("PROFILE_STATUS", "failure");
    }

    public SavedAddress getReorderAddress() {
        // An absent key gives null from Gson; malformed JSON is logged and also yields null.
        String json = preferences.getString("reorder_address", null);
        try {
            return new Gson().fromJson(json, SavedAddress.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Instructions> getSavedInstructions() {
        return new Gson().fromJson(preferences.getString("SAVED_INSTRUCTIONS", "[]"), new TypeToken<List<Instructions>>() {
        }.getType());
    }

    public String getCountryShortCode() {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        CountryConfig countryConfig = CountryConfig.instance;
        // Falls back to "SA" when the config's short code is null or empty.
        return !TextUtils.isEmpty(countryConfig.getShortCode()) ? countryConfig.getShortCode() : "SA";
    }

    public SavedAddress getSavedAddress() {
        String json = preferences.getString("saved_address", null);
        try {
            return new Gson().fromJson(json, SavedAddress.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes every stored preference except the retained keys and the country settings.
     */
    public void clearStalePreferences() {
        // Starts from the kept keys that KeptPreferenceKeys provides for this store and extends
        // them with the country keys below; a key survives only if contains reports it.
        KeptPreferenceKeys keptKeys = new KeptPreferenceKeys(this);
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        HashSet<String> countryKeys = new HashSet<>();
        countryKeys.add("COUNTRY_NAME");
        countryKeys.add("COUNTRY_FULL_NAME");
        countryKeys.add("defaultCCode");
        countryKeys.add("country");
        countryKeys.add("TICKMARK_LOTTIE_NAME");
        countryKeys.add("SHOET_COUNTRY_NAME");
        countryKeys.add("CHANGE_COUNTRY_TIME");
        countryKeys.add("countrySwitchInterval");
        countryKeys.add("COUNTRY_NAME_AR");
        countryKeys.add("appLanguage");
        keptKeys.addAll(countryKeys);
        // Works on this store's preferences and applies each removal with its own edit.
        Map<String, ?> all = preferences.getAll();
        if (all != null) {
            Iterator it = all.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                // Null entries are skipped.
                if (entry != null && !keptKeys.contains(entry.getKey())) {
                    preferences.edit().remove((String) entry.getKey()).apply();
                }
            }
        }
    }

    public CountryAlert getSingleChangeCountryAlert() {
        Gson gson = new Gson();
        // Picks the Arabic or default alert key by language; an absent key returns null, otherwise
        // Gson decodes the stored JSON.
        String key = isArabic() ? "SINGLE_CHANGE_COUNTRY_ALERT_AR" : "SINGLE_CHANGE_COUNTRY_ALERT";
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, CountryAlert.class);
    }

    public void clearSavedAddress() {
        // Clears the deep-link extra details to an empty string together with removing the saved
        // address.
        setDeepLinkExtraDetails("");
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("saved_address");
        editor.apply();
    }

    public String getSupportEmail() {
        return preferences.getString("supportEmail", "support@company.example");
    }

    public void moveCurrentInstructionsToSaved() {
        // When INSTRUCTION_FOR_FUTURE is true, the current instructions JSON (or "[]") is copied
        // to SAVED_INSTRUCTIONS and the current entry is kept; otherwise the saved list is reset
        // to "[]" and the current entry is removed.
        if (preferences.getBoolean("INSTRUCTION_FOR_FUTURE", false)) {
            preferences.edit().putString("SAVED_INSTRUCTIONS", preferences.getString("CURRENT_USER_INSTRUCTION", "[]")).apply();
        } else {
            PrefsWriter.putString(preferences, "SAVED_INSTRUCTIONS", "[]");
            PrefsWriter.remove(preferences, "CURRENT_USER_INSTRUCTION");
        }
    }

    public List<TagAssetModel> getTagAssets() {
        // Returns null when the key is absent or when reading or parsing throws.
        try {
            String json = preferences.getString("TAG_ASSET", null);
            if (json == null) {
                return null;
            }
            return new Gson().fromJson(json, new TypeToken<List<TagAssetModel>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public List<AddressTypeConfig> getAddressTypeConfigs() {
        String json = preferences.getString("COUNTRY_SPECIFIC_DATA", null);
        // With no usable data, including the literal text "null", returns two enabled defaults:
        // DELIVERY with one DELIVERY subtype, and PICKUP with CARHOP and STORE subtypes. A fresh
        // list is built on each call.
        if (json == null || json.isEmpty() || json.equalsIgnoreCase("null")) {
            ArrayList defaultConfigs = new ArrayList();
            AddressTypeConfig deliveryConfig = new AddressTypeConfig();
            deliveryConfig.setEnable(true);
            deliveryConfig.setType("DELIVERY");
            ArrayList deliverySubTypes = new ArrayList();
            deliverySubTypes.add(new AddressSubType("DELIVERY", true));
            deliveryConfig.setSubType(deliverySubTypes);
            AddressTypeConfig pickupConfig = new AddressTypeConfig();
            pickupConfig.setEnable(true);
            pickupConfig.setType("PICKUP");
            ArrayList pickupSubTypes = new ArrayList();
            pickupSubTypes.add(new AddressSubType("CARHOP", true));
            pickupSubTypes.add(new AddressSubType("STORE", true));
            pickupConfig.setSubType(pickupSubTypes);
            defaultConfigs.add(deliveryConfig);
            defaultConfigs.add(pickupConfig);
            return defaultConfigs;
        }
        List<CountrySpecificValidation> validations = new Gson().fromJson(json, new TypeToken<List<CountrySpecificValidation>>() {
        }.getType());
        // Returns the configs of the first non-null entry whose country equals the country slug
        // ignoring case (slug "ksa" matches "KSA"), or null when none matches.
        for (CountrySpecificValidation countrySpecificValidation : validations) {
            if (countrySpecificValidation != null && countrySpecificValidation.getCountry().equalsIgnoreCase(getCountrySlug())) {
                return countrySpecificValidation.getAddressTypeConfigs();
            }
        }
        return null;
    }

    public String getCountryIdentifier() {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        return CountryConfig.instance.getCountryIdentifier();
    }

    public String getBlobSasToken() {
        return preferences.getString("blob_sas_token", "");
    }

    public String getEmail() {
        return preferences.getString("email", null);
    }

    public String getBlobStorageApi() {
        return preferences.getString("blob_storage_api", "https://blobstorage.example/assets/production/");
    }

    public String getUserId() {
        return preferences.getString("user_id", "");
    }

    public String getCartId() {
        return preferences.getString("cart_id", "");
    }

    public String getName() {
        return preferences.getString("name", null);
    }

    public String getCouponCode() {
        return preferences.getString("couponCode", "");
    }

    public String getPhone() {
        return preferences.getString("phone", null);
    }

    public int getCardPaymentId() {
        return preferences.getInt("cardpaymentId", 0);
    }

    public UserModel getLoggedInUser() {
        // Requires the userInfo flag, which only the non-guest branch of saveUserModel sets;
        // unlike getUserModel it also fills verification state and medium.
        if (!hasUserInfo()) {
            return null;
        }
        UserModel userModel = new UserModel();
        userModel.setPhnNo(getPhone());
        userModel.setEmail(getEmail());
        userModel.setName(getName());
        userModel.setcCode(getCountryCode());
        userModel.setPhnVerified(preferences.getInt("phnVerified", 0));
        userModel.setMedium(preferences.getString("medium", ""));
        return userModel;
    }

    public long getCartUpdatedAt() {
        return preferences.getLong("cart_updated_at", 0L);
    }

    public int getMenuTempId() {
        return preferences.getInt("MENU_TEMP_ID", 52);
    }

    public int getCashOnDelivery() {
        return preferences.getInt("cashondelivery", 0);
    }

    public boolean hasUserInfo() {
        return preferences.getBoolean("userInfo", false);
    }

    public long getCountryChangeTime() {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        return CountryConfig.instance.getChangeCountryTime();
    }

    public boolean isArabic() {
        String appLanguage = getAppLanguage();
        if (LanguageConfig.instance == null) {
            LanguageConfig.instance = new LanguageConfig();
        }
        // Compares the language to "Ar" ignoring case, so "AR" and "ar" count too; the default
        // "En" gives false.
        return appLanguage.equalsIgnoreCase("Ar");
    }

    public Constants getConstants() {
        try {
            // Only JSON syntax errors are caught; an absent key gives null from Gson.
            return new Gson().fromJson(preferences.getString("CONSTENT", null), Constants.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Boolean isCountryPolygonEnabled() {
        return preferences.getBoolean("ENABLE_COUNTRY_POLYGON", false);
    }

    public String getCountryCode() {
        return preferences.getString("countryCode", "+966");
    }

    public int getGuestFlag() {
        return preferences.getInt("isGuest", 0);
    }

    public String getCountryName() {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        CountryConfig countryConfig = CountryConfig.instance;
        return !TextUtils.isEmpty(countryConfig.getCountryName()) ? countryConfig.getCountryName() : "Saudi Arabia";
    }

    public boolean hasLightningPayAdditionalInfo() {
        return preferences.getBoolean("LIGHTNING_PAY_ADDITIONAL_INFO", false);
    }

    public String getCountrySlug() {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        CountryConfig countryConfig = CountryConfig.instance;
        return !TextUtils.isEmpty(countryConfig.getCountrySlug()) ? countryConfig.getCountrySlug() : "ksa";
    }

    public int getEnableReorder() {
        return preferences.getInt("ENABLE_REORDER", 0);
    }

    public int getDefaultMenuId() {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        return CountryConfig.instance.getDefaultMenuId();
    }

    /**
     * Moves all values from the plain preference file into the current preferences.
     */
    public void migratePreferences(Context context) {
        SharedPreferences plainPreferences = context.getSharedPreferences(App.context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // Does nothing when the plain file is empty. Values of unsupported types stay behind, so
        // the loop runs on each construction but skips them.
        if (plainPreferences != null && !plainPreferences.getAll().isEmpty()) {
            Map<String, ?> all = plainPreferences.getAll();
            SharedPreferences.Editor editor = preferences.edit();
            for (Map.Entry entry : all.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Each value is committed to the current preferences before its plain copy is
                // removed. The single editor keeps earlier puts, so each commit writes them again.
                // Types other than int, boolean, long, float and String, such as string sets, are
                // left in the plain file.
                if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value).commit();
                    plainPreferences.edit().remove(key).apply();
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value).commit();
                    plainPreferences.edit().remove(key).apply();
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value).commit();
                    plainPreferences.edit().remove(key).apply();
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value).commit();
                    plainPreferences.edit().remove(key).apply();
                } else if (value instanceof String) {
                    editor.putString(key, (String) value).commit();
                    plainPreferences.edit().remove(key).apply();
                }
            }
        }
    }

    public CouponReasons getCouponReasons() {
        Gson gson = new Gson();
        // Chooses the Arabic or default reasons key by language; an absent key returns null.
        String key = isArabic() ? "COUPON_REASONS_AR" : "COUPON_REASONS";
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, CouponReasons.class);
    }

    public void setAccessToken(String accessToken) {
        // Null or empty tokens are ignored, so the previously stored token is kept.
        if (!TextUtils.isEmpty(accessToken)) {
            PrefsWriter.putString(preferences, "access_token", accessToken);
        }
    }

    public String getRegionSlug() {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        CountryConfig countryConfig = CountryConfig.instance;
        // Uses the same lookup and "ksa" default as getCountrySlug.
        return !TextUtils.isEmpty(countryConfig.getCountrySlug()) ? countryConfig.getCountrySlug() : "ksa";
    }

    public void setRefreshToken(String refreshToken) {
        if (!TextUtils.isEmpty(refreshToken)) {
            // Same rule as the access token: a null or empty refresh token leaves the stored one
            // in place.
            PrefsWriter.putString(preferences, "refresh_token", refreshToken);
        }
    }

    public String getCurrency() {
        return preferences.getString("Currency", "SAR");
    }

    /**
     * Both branches store cart id, phone, country code and verification, and they write name and
     * email only when non-empty, so blank values never overwrite stored ones. A model with isGuest
     * 1 sets the guest flag to 1. Any other value also stores medium, user id and the
     * lightning-pay block flag, sets the guest flag to 0 and sets userInfo to true, which
     * getLoggedInUser checks.
     */
    public void saveUserModel(UserModel userModel) {
        if (userModel.getIsGuest() == 1) {
            storeString(userModel.getCartId(), "cart_id");
            if (userModel.getName() != null && userModel.getName().length() > 0) {
                storeString(userModel.getName(), "name");
            }
            if (userModel.getEmail() != null && userModel.getEmail().length() > 0) {
                storeString(userModel.getEmail(), "email");
            }
            storeString(userModel.getPhnNo(), "phone");
            storeString(userModel.getCountryCode(), "countryCode");
            preferences.edit().putInt("phnVerified", userModel.getPhnVerified()).apply();
            setGuest(1);
        } else {
            storeString(userModel.getCartId(), "cart_id");
            if (userModel.getName() != null && userModel.getName().length() > 0) {
                storeString(userModel.getName(), "name");
            }
            if (userModel.getEmail() != null && userModel.getEmail().length() > 0) {
                storeString(userModel.getEmail(), "email");
            }
            storeString(userModel.getPhnNo(), "phone");
            storeString(userModel.getCountryCode(), "countryCode");
            preferences.edit().putInt("phnVerified", userModel.getPhnVerified()).apply();
            storeString(userModel.getMedium(), "medium");
            setGuest(0);
            storeBoolean(true, "userInfo");
            PrefsWriter.putString(preferences, "user_id", userModel.get_id());
            preferences.edit().putBoolean("LIGHTNING_PAY_BLOCKED_BY_CMS", userModel.isBlockedLightningCms()).apply();
        }
    }

    public String getCurrentMode() {
        return preferences.getString("CURRENT_MODE", "STORE");
    }

    public void setAddressApipStatus(Result.Status status) {
        // FAILURE stores 0; any other status, null included, stores 1.
        int storedStatus = 0;
        if (status != Result.Status.FAILURE) {
            storedStatus = 1;
        }
        preferences.edit().putInt("address_apip_status", storedStatus).apply();
    }

    public List<Instructions> getCurrentUserInstructions() {
        return new Gson().fromJson(preferences.getString("CURRENT_USER_INSTRUCTION", "[]"), new TypeToken<List<Instructions>>() {
        }.getType());
    }

    public final void storeBoolean(boolean value, String key) {
        PrefsWriter.putBoolean(preferences, key, value);
    }

    public String getTimeZone() {
        return preferences.getString("TIME_ZONE", "Asia/Riyadh");
    }

    public void setCartUpdatedAt(long updatedAt) {
        PrefsWriter.putLong(preferences, "cart_updated_at", updatedAt);
    }

    public String getCustomerCareNumber() {
        return preferences.getString("customerCare", "987654321");
    }

    public void setCountryChangeTime(long changeTime) {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        // Writes to the country preferences, and CHANGE_COUNTRY_TIME is one of the keys
        // clearStalePreferences keeps.
        SharedPreferences sharedPreferences = CountryConfig.instance.preferences;
        if (sharedPreferences != null) {
            PrefsWriter.putLong(sharedPreferences, "CHANGE_COUNTRY_TIME", changeTime);
        } else {
            NullChecks.throwUninitialized("preferences");
            throw null;
        }
    }

    public String getCountryDialCode() {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        CountryConfig countryConfig = CountryConfig.instance;
        return !TextUtils.isEmpty(countryConfig.getDialCode()) ? countryConfig.getDialCode() : "+966";
    }

    public void setCountryName(String countryName) {
        if (CountryConfig.instance == null) {
            CountryConfig.instance = new CountryConfig(null);
        }
        // Stored under "country", another key that clearStalePreferences keeps.
        CountryConfig.instance.putString("country", countryName);
    }

    public Deal getDeal() {
        String json = preferences.getString("deal", null);
        // Null or empty stored text returns null without parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, Deal.class);
    }

    /**
     * Emits each validation in list order and keeps those accepted by the ListMapper filter. Each
     * survivor is then mapped to its position with indexOf, which finds the first equal element,
     * so duplicates all map to the earliest index. The indices go to ValidationIndexAction, and
     * errors only print their stack trace.
     */
    public void processCountryValidations(final List<CountrySpecificValidation> validations) {
        OnSubscribeFromIterable iterable = new OnSubscribeFromIterable<>(validations);
        // Throws NullPointerException before anything subscribes if ObservableChain.hook is null.
        Objects.requireNonNull(ObservableChain.hook);
        ObservableChain chain = new ObservableChain<>(iterable).filter(new ListMapper(this)).map(item -> validations.indexOf(item));
        ValidationIndexAction indexAction = new ValidationIndexAction(this, validations);
        ErrorAction<Throwable> errorAction = Throwable::printStackTrace;
        chain.subscribe(new SafeSubscriber(chain, errorAction, indexAction));
    }
}
