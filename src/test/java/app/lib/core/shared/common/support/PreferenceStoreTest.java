/*
 * Exercises PreferenceStore under Robolectric against the app's real startup. Before each test,
 * startApp clears the PreferenceStore and CountryConfig singletons and reruns the application's
 * onCreate, so the store under test is the one the app itself wires up. Each test calls the
 * store's setters and reads values back, either through its getters or straight from its
 * preferences field. Together they pin the defaults, the per-key write rules, the JSON-backed
 * lists, the guest and signed-in user slots, and the migration from one SharedPreferences file to
 * another. The q and json helpers let test JSON be written with single quotes.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pizzahut.ksa.R;
import com.sydevan.me.App;
import com.sydevan.me.data.model.CountrySpecificValidation;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.promotions.Deal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import app.shared.common.core.support.internal.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    /**
     * Assigned afresh in setUp from startApp, so no test sees another's instance.
     */
    private PreferenceStore store;

    /** Starts the app afresh (statics outlive a test); the store is then taken as the app gets it. */
    static PreferenceStore startApp() {
        // Both singletons must be null before onCreate so getInstance builds new ones.
        // CountryConfig is reset too because the language is kept in its preferences, as
        // languageLivesInTheCountrySettings shows.
        PreferenceStore.instance = null;
        CountryConfig.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        return PreferenceStore.getInstance();
    }

    static String q(String text) {
        // Swaps every single quote for a double quote, so {'a':'b'} becomes {"a":"b"}. An
        // apostrophe inside a value is swapped too.
        return text.replace('\'', '"');
    }

    static <T> T json(String json, Class<T> type) {
        // Parses with a new Gson each call; only the fields the JSON names are set on the result.
        return new Gson().fromJson(q(json), type);
    }

    @Before
    public void setUp() {
        store = startApp();
    }

    @Test
    public void savesUserCountryAndCurrencyThroughTheStartedApp() {
        // The record has an _id and no isGuest flag, so it goes to the signed-in slot read by
        // getLoggedInUser and getUserId.
        store.saveUserModel(json("{'_id':'u1','name':'Sara','phnNo':'512345678','cCode':'+973'}", UserModel.class));
        UserModel user = store.getLoggedInUser();
        assertEquals("512345678", user.getPhnNo());
        assertEquals("+973", user.getCountryCode());
        assertEquals("u1", store.getUserId());
        store.setCountryName("Bahrain");
        assertEquals("Bahrain", store.getCountryName());
        store.setCurrency("BHD");
        // Read back through ConfigManager's appConfig, showing that setCurrency reaches the shared
        // config and not only the preference file.
        assertEquals("BHD", ConfigManager.getInstance().appConfig.getCurrency());
    }

    @Test
    public void fallsBackToThePlainFileWithDefaults() {
        // With no other file set up, the store falls back to the plain file named by
        // preference_file_key; assertSame checks it holds the very object the context returns for
        // that name.
        assertSame(App.context.getSharedPreferences(App.context.getString(R.string.preference_file_key), 0), store.preferences);
        // With nothing stored, each of these getters returns its built-in default.
        assertEquals("SAR", store.getCurrency());
        assertEquals("Saudi Arabia", store.getCountryName());
        assertEquals("+966", store.getCountryDialCode());
        assertEquals("SA", store.getCountryShortCode());
        assertEquals("En#1#52#KSA", store.getMenuCacheKey());
        assertEquals("Please enter your phone number", store.getPhoneNumberEmptyMessage());
        assertNull(store.getUserModel());
        assertNull(store.getMultiProfileData());
        assertNull(store.getGoGreenOptions());
        // The default pizza bundle has three variations.
        assertEquals(3, store.getPizzaBundle().getVariations().size());
        // An int under PIZZA_BUNDLE can't be read as the stored bundle, yet the getter still
        // returns the three-variation default instead of failing.
        store.preferences.edit().putInt("PIZZA_BUNDLE", 1).apply();
        assertEquals(3, store.getPizzaBundle().getVariations().size());
    }

    @Test
    public void languageLivesInTheCountrySettings() {
        // The language is written through CountryConfig, which is why clearing its preferences
        // below breaks reads.
        store.setAppLanguage("ar");
        assertTrue(store.isArabic());
        try {
            // A null language is rejected with a NullPointerException rather than stored.
            store.setAppLanguage(null);
            fail();
        } catch (NullPointerException expected) {
        }
        // With CountryConfig's preferences gone, getAppLanguage throws IllegalStateException, so
        // the language is not read from the store's own file.
        CountryConfig.instance.preferences = null;
        try {
            store.getAppLanguage();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void guestAndSignedInSavesDiffer() {
        // isGuest 1 sends the record to the guest slot: getUserModel returns it, hasUserInfo stays
        // false and there is no signed-in user.
        store.saveUserModel(json("{'isGuest':1,'name':'Ali','phnNo':'5','cCode':'+965','cartId':'c1'}", UserModel.class));
        assertEquals("Ali", store.getUserModel().getName());
        assertFalse(store.hasUserInfo());
        assertNull(store.getLoggedInUser());
        // A blank name keeps the earlier one; phone and code are overwritten even with null.
        store.saveUserModel(json("{'name':'','_id':'u2','blockedLightningCms':true}", UserModel.class));
        // Saving a signed-in record also empties the guest slot.
        assertNull(store.getUserModel());
        UserModel user = store.getLoggedInUser();
        assertEquals("Ali", user.getName());
        assertNull(user.getPhnNo());
        // cCode is absent from this JSON, so the saved code is null and reads back as the default
        // +966.
        assertEquals("+966", user.getCountryCode());
        // blockedLightningCms is written under its own boolean key as part of the same save.
        assertTrue(store.preferences.getBoolean("LIGHTNING_PAY_BLOCKED_BY_CMS", false));
    }

    @Test
    public void modesMenuIdsTokensAndDealKeepTheirRules() {
        // Each mode change moves the current mode to PREVIOUS_MODE, so after DELIVERY and then
        // CARHOP the previous mode is DELIVERY.
        store.setCurrentMode("DELIVERY");
        store.setCurrentMode("CARHOP");
        assertEquals("DELIVERY", store.preferences.getString("PREVIOUS_MODE", null));
        // setMenuId keeps the id it replaces under old_menu_id, and that id is 1 in a freshly
        // started app.
        store.setMenuId(7);
        assertEquals(1, store.preferences.getInt("old_menu_id", 0));
        store.setAccessToken("t1");
        // An empty token is ignored, so t1 stays stored.
        store.setAccessToken("");
        assertEquals("t1", store.preferences.getString("access_token", null));
        // FAILURE is stored as 0 and null as 1; the -1 default in these reads only tells a missing
        // key apart.
        store.setAddressApipStatus(Result.Status.FAILURE);
        assertEquals(0, store.preferences.getInt("address_apip_status", -1));
        store.setAddressApipStatus(null);
        assertEquals(1, store.preferences.getInt("address_apip_status", -1));
        store.setCountryChangeTime(5L);
        assertEquals(5L, store.getCountryChangeTime());
        store.setDeal(json("{'couponCode':'SAVE10'}", Deal.class));
        assertEquals("SAVE10", store.getDeal().getCouponCode());
        // Setting null clears the deal, so getDeal returns null.
        store.setDeal(null);
        assertNull(store.getDeal());
    }

    @Test
    public void listsAreFilteredMergedAndMoved() {
        UserModel withNumber = json("{'phnNo':'5','cCode':'+966','country':'ksa'}", UserModel.class);
        // The empty UserModel is dropped before saving, so only one of the two profiles is kept.
        store.setMultiProfileData(Arrays.asList(withNumber, new UserModel()));
        assertEquals(1, store.getMultiProfileData().size());
        store.saveGoGreenOption(json("{'type':'CUTLERY','ENABLE':true}", GoGreenOptions.class));
        // Types match regardless of case, so this save updates the existing entry in place: it
        // keeps the CUTLERY spelling and position and takes ENABLE false. BAG is added as the
        // second entry.
        store.saveGoGreenOption(json("{'type':'cutlery','ENABLE':false}", GoGreenOptions.class));
        store.saveGoGreenOption(json("{'type':'BAG'}", GoGreenOptions.class));
        List<GoGreenOptions> options = store.getGoGreenOptions();
        assertEquals(2, options.size());
        assertEquals("CUTLERY", options.get(0).getType());
        assertFalse(options.get(0).isENABLE());
        // Two empty instruction objects are seeded straight into the file, along with the
        // keep-for-future flag.
        store.preferences.edit().putString("CURRENT_USER_INSTRUCTION", "[{},{}]").putBoolean("INSTRUCTION_FOR_FUTURE", true).apply();
        // With INSTRUCTION_FOR_FUTURE true, the current list is copied to the saved list and also
        // stays current.
        store.moveCurrentInstructionsToSaved();
        assertEquals(2, store.getSavedInstructions().size());
        assertEquals(2, store.getCurrentUserInstructions().size());
        store.preferences.edit().putBoolean("INSTRUCTION_FOR_FUTURE", false).apply();
        // With the flag false, the move leaves both lists empty.
        store.moveCurrentInstructionsToSaved();
        assertEquals(0, store.getSavedInstructions().size());
        assertEquals(0, store.getCurrentUserInstructions().size());
    }

    @Test
    public void addressTypeConfigsFallBackToDefaults() {
        String key = "COUNTRY_SPECIFIC_DATA";
        // With no stored data the default configs apply; the second of them has two subtypes.
        assertEquals(2, store.getAddressTypeConfigs().get(1).getSubType().size());
        // The literal string null parses to no list, which also falls back to the two defaults.
        store.storeString("null", key);
        assertEquals(2, store.getAddressTypeConfigs().size());
        store.storeString(q("[{'country':'kwt','addressTypeConfigs':[]}]"), key);
        // A list holding only another country's entry yields null, not the defaults.
        assertNull(store.getAddressTypeConfigs());
        store.storeString(q("[{'country':'KSA','addressTypeConfigs':[{'type':'DELIVERY'}]}]"), key);
        // The entry for KSA matches the current country, so its single config is returned.
        assertEquals(1, store.getAddressTypeConfigs().size());
        store.storeString(q("[{'addressTypeConfigs':[]}]"), key);
        // An entry with no country makes the lookup throw NullPointerException.
        try {
            store.getAddressTypeConfigs();
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void clearingStaleKeysKeepsTheListedOnes() {
        store.setFirstLaunch(false);
        store.setCurrency("KWD");
        store.setAccessToken("t");
        store.setCouponCode("X");
        store.preferences.edit().putString("appLanguage", "Ar").putString("country", "Kuwait").apply();
        // Only the first-launch flag, the currency, the language and the country survive; the
        // token and the coupon code are removed.
        store.clearStalePreferences();
        assertEquals(new HashSet<>(Arrays.asList("IS_FIRST_LUNCH", "Currency", "appLanguage", "country")),
                store.preferences.getAll().keySet());
    }

    @Test
    public void migrationMovesEveryTypeOutOfThePlainFile() {
        SharedPreferences plain = store.preferences;
        // Stores one value of each SharedPreferences type: int, boolean, long, float and string.
        plain.edit().putInt("i", 1).putBoolean("b", true).putLong("l", 2L).putFloat("f", 1.5f).putString("s", "v").apply();
        // Pointing the store at a second file makes that file the migration target, while plain
        // still holds the values.
        store.preferences = App.context.getSharedPreferences("encrypted", 0);
        // All five entries are copied into the target file and the plain file is emptied.
        store.migratePreferences(App.context);
        assertTrue(plain.getAll().isEmpty());
        assertEquals(5, store.preferences.getAll().size());
    }

    @Test
    public void countryValidationsReachTheActionOnlyForTheCurrentCountry() {
        // The validations come from the current country data that ConfigManager loaded at startup.
        List<CountrySpecificValidation> list = ConfigManager.getInstance().countries.getCurrent().data.getCountrySpecificValidation();
        // Only entries matching the stored COUNTRY_NAME KWT are applied. They change the short
        // code and dial code and disable the second address type config.
        CountryConfig.instance.putString("COUNTRY_NAME", "KWT");
        store.processCountryValidations(list);
        assertEquals("KW", store.getCountryShortCode());
        assertEquals("+965", store.getCountryDialCode());
        assertFalse(store.getAddressTypeConfigs().get(1).isEnable());
        // An error inside the chain is printed, not rethrown.
        CountryConfig.instance.preferences = null;
        store.processCountryValidations(list);
    }
}
