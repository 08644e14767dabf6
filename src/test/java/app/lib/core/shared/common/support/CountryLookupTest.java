/*
 * Checks the country helpers of AppUtils, CountryParser and GeoUtils against the country settings
 * loaded by PreferenceStoreTest.startApp, read back through ConfigManager's current countries
 * data. The tests cover point-in-polygon lookup, short-name and dial-prefix matching, flag URLs,
 * geofence points, payment-name translation, address sub types with the default pickup type, and
 * building an address line from a geocoder result. Several steps change shared state
 * (CountryConfig's COUNTRY_NAME, the app language, a stored COUNTRY_CONSTENT string, the saved
 * address) and expect the calls after them to reflect it, so the order of steps inside each test
 * matters.
 */
package app.lib.core.shared.common.support;

import static app.lib.core.shared.common.support.PreferenceStoreTest.json;
import static app.lib.core.shared.common.support.PreferenceStoreTest.q;
import static org.junit.Assert.*;

import com.google.android.gms.maps.model.LatLng;
import com.plateform.countrymanager.model.CountriesData;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.CountrySpecificValidation;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.geocoder.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.shared.common.core.support.internal.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class CountryLookupTest {

    private PreferenceStore store;

    @Before
    public void setUp() {
        // startApp runs before every test and returns the store that later steps write settings
        // into.
        store = PreferenceStoreTest.startApp();
    }

    /**
     * Reads the current country validations from ConfigManager on every call rather than keeping a
     * copy in the test.
     */
    private static List<CountrySpecificValidation> countries() {
        return ConfigManager.getInstance().countries.getCurrent().data.getCountrySpecificValidation();
    }

    @Test
    public void findsCountriesOfTheShippedSettings() {
        // Points inside the ksa, kwt and bhr polygons resolve to those entries, while the fourth
        // point lies outside every shipped polygon and gives null.
        assertEquals("ksa", AppUtils.findCountryForLocation(new LatLng(24.71, 46.68)).getCountry());
        assertEquals("kwt", AppUtils.findCountryForLocation(new LatLng(29.37, 47.98)).getCountry());
        assertEquals("bhr", AppUtils.findCountryForLocation(new LatLng(26.22, 50.58)).getCountry());
        assertNull(AppUtils.findCountryForLocation(new LatLng(25.2, 55.27)));
        // "KWT" is accepted although the entries are lowercase, so the support check ignores case,
        // while "uae" is not among the settings at all.
        assertTrue(AppUtils.isCountrySupported("KWT"));
        assertFalse(AppUtils.isCountrySupported("uae"));
        // The two-letter "bh" maps to the bhr entry, while an empty country name finds no
        // validation.
        assertEquals("bhr", AppUtils.findValidationByShortName("bh").getCountry());
        assertNull(AppUtils.findCountryValidation(""));
        // The lowercase "kw" matches countryCode "KW", and toLatLngList keeps only the two-value
        // pair [29.3,47.9], dropping the one-element entry [1.0].
        CountriesData kuwait = CountryParser.findCountry("kw", q("[{'country':'kwt','countryCode':'KW','coordinates':[[29.3,47.9],[1.0]]}]"));
        assertEquals(Collections.singletonList(new LatLng(29.3, 47.9)), CountryParser.toLatLngList(kuwait));
        assertEquals("kwt", AppUtils.findValidationForCountry(countries(), kuwait).getCountry());
        // A null code returns null instead of matching any entry.
        assertNull(CountryParser.findCountry(null, q("[{'countryCode':'KW'}]")));
    }

    @Test
    public void polygonTestSeparatesInsideFromOutside() {
        List<LatLng> square = Arrays.asList(new LatLng(10, 10), new LatLng(10, 20), new LatLng(20, 20), new LatLng(20, 10));
        // Both edge modes agree on points well inside or well outside the square.
        for (boolean geodesic : new boolean[]{true, false}) {
            assertTrue(GeoUtils.containsLocation(15, 15, square, geodesic));
            assertFalse(GeoUtils.containsLocation(25, 15, square, geodesic));
        }
        // This square crosses the antimeridian: longitude 180 lies between 170 and -170, and the
        // geodesic test counts the point as inside.
        List<LatLng> pacific = Arrays.asList(new LatLng(-10, 170), new LatLng(-10, -170), new LatLng(10, -170), new LatLng(10, 170));
        assertTrue(GeoUtils.containsLocation(0, 180, pacific, true));
        // A great-circle edge bulges towards the pole; a rhumb line keeps to the parallel.
        List<LatLng> north = Arrays.asList(new LatLng(0, 0), new LatLng(60, 0), new LatLng(60, 90), new LatLng(0, 90));
        assertTrue(GeoUtils.containsLocation(62, 45, north, true));
        assertFalse(GeoUtils.containsLocation(62, 45, north, false));
    }

    @Test
    public void codesFlagsGeofencesAndPaymentNames() {
        // A full phone number starting with +965 resolves to kwt, and prefix matching accepts +973
        // but rejects +971.
        assertEquals("kwt", AppUtils.findValidationByCode(countries(), "+96550000000").getCountry());
        assertTrue(AppUtils.matchesCountryCode(countries(), "+973"));
        assertFalse(AppUtils.matchesCountryCode(countries(), "+971"));
        // The flag URL is the base, then "/icon_countryflag_", then the lowercased code and
        // ".png". lastPathSegment keeps the text after the final slash.
        assertEquals("base/icon_countryflag_sa.png", AppUtils.buildFlagUrl("base", "SA"));
        assertEquals("sa.png", AppUtils.lastPathSegment("img/flags/sa.png"));
        assertEquals(4, AppUtils.getGeoFenceLatLngs(AppUtils.findCountryValidation("BHR")).size());
        // Until a payment-method map is stored under COUNTRY_CONSTENT, a method name comes back
        // unchanged. Afterwards mapped names are translated, and unmapped ones such as CARD still
        // pass through.
        assertEquals("CASH", AppUtils.translatePaymentMethod("CASH"));
        store.storeString(q("{'paymentMethodHashmap':{'CASH':'Cash on delivery'}}"), "COUNTRY_CONSTENT");
        assertEquals("Cash on delivery", AppUtils.translatePaymentMethod("CASH"));
        assertEquals("CARD", AppUtils.translatePaymentMethod("CARD"));
    }

    @Test
    public void addressSubTypesAndPickupType() {
        // With no country chosen there are three default sub types. Lookup ignores case ("store"
        // finds STORE), and DINEIN is not among them.
        ArrayList<AddressSubType> defaults = AppUtils.getAddressSubTypes();
        assertEquals(3, defaults.size());
        assertEquals("STORE", AppUtils.findAddressSubType("store", defaults).getType());
        assertNull(AppUtils.findAddressSubType("DINEIN", defaults));
        assertEquals("STORE", AppUtils.getDefaultPickupType());
        // Setting the country to kwt and reprocessing the validations leaves Delivery and Pickup
        // as the sub types, joined with " | ".
        CountryConfig.instance.putString("COUNTRY_NAME", "kwt");
        store.processCountryValidations(countries());
        // Kuwait's pickup type is disabled, so its delivery default decides.
        assertEquals("DELIVERY", AppUtils.getDefaultPickupType());
        assertEquals("Delivery | Pickup", AppUtils.joinSubTypeNames(AppUtils.getAddressSubTypes()));
        // Each row pairs a saved address with its expected pickup type. deliveryType 1 takes the
        // store's addressSubType uppercased, or STORE when there is none. Type 4 gives DINEIN and
        // type 3 gives an empty string.
        String[][] saved = {{"{'deliveryType':1,'store':{'addressSubType':'carhop'}}", "CARHOP"},
                {"{'deliveryType':1}", "STORE"}, {"{'deliveryType':4}", "DINEIN"}, {"{'deliveryType':3}", ""}};
        for (String[] c : saved) {
            store.setSavedAddress(json(c[0], SavedAddress.class));
            assertEquals(c[1], AppUtils.getDefaultPickupType());
        }
    }

    @Test
    public void addressStringSkipsUnnamedRoadsAndForeignScript() {
        // The components include an "Unnamed Road" route, which is skipped, and an Arabic
        // locality, which is used only once the language is Arabic.
        Result result = json("{'formatted_address':'Full','address_components':[{'long_name':'Unnamed Road','types':['route']},"
                + "{'long_name':'King Fahd Rd','types':['route']},{'long_name':'الرياض','types':['locality']},"
                + "{'long_name':'Olaya','types':['sublocality']},{'long_name':'Riyadh','types':['administrative_area_level_1']}]}", Result.class);
        // In English the line joins the named route and the sublocality, leaving out the Arabic
        // locality and the administrative area. With no components the formatted address is used,
        // and a null result gives an empty string.
        assertEquals("King Fahd Rd, Olaya", AppUtils.buildAddressString(result).toString());
        assertEquals("Full", AppUtils.buildAddressString(json("{'formatted_address':'Full','address_components':[]}", Result.class)).toString());
        assertEquals("", AppUtils.buildAddressString(null));
        store.setAppLanguage("Ar");
        // Under "Ar" the Arabic locality alone is returned.
        assertEquals("الرياض", AppUtils.buildAddressString(result).toString());
        store.setAppLanguage("En");
        List<String> neighborhood = Collections.singletonList("neighborhood");
        // A neighborhood counts as a street type only when the country is KWT, and then the
        // neighborhood is placed before the route in the built line.
        assertFalse(AppUtils.containsStreetType(neighborhood));
        CountryConfig.instance.putString("COUNTRY_NAME", "KWT");
        assertTrue(AppUtils.containsStreetType(neighborhood));
        assertEquals("Salmiya, Gulf Rd", AppUtils.buildAddressString(json("{'address_components':[{'long_name':'Gulf Rd','types':['route']},"
                + "{'long_name':'Salmiya','types':['neighborhood']}]}", Result.class)).toString());
    }
}
