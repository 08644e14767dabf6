/*
 * Checks the day-slot helpers of AppUtils and DateUtils in the time zone stored by startApp,
 * building slot times relative to now. findNextAvailableSlot takes a map from day number to slot
 * list (mapDaySlots builds one from DaySlots). It reports whether a slot runs now or, if none
 * does, which later day has one, named in English or Arabic. The tests also cover day-code
 * numbering and its fallbacks, date formatting and parsing, and age and cutoff checks on
 * timestamps.
 */
package app.lib.core.shared.common.support;

import static app.lib.core.shared.common.support.PreferenceStoreTest.json;
import static org.junit.Assert.*;

import com.sydevan.me.data.model.promotions.Day;
import com.sydevan.me.data.model.promotions.DaySlots;
import com.sydevan.me.data.model.promotions.PromotionDaySlotModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DaySlotTest {

    private String zone;

    @Before
    public void setUp() {
        // Every slot time and formatted date below is read in this stored zone.
        zone = PreferenceStoreTest.startApp().getTimeZone();
    }

    /** "HH:mm" of now plus the given minutes in the stored zone. */
    private String inMinutes(int minutes) {
        // Locale.ROOT keeps the digits ASCII. For example, at 10:30 in the zone inMinutes(-60)
        // gives "09:30" and inMinutes(60) gives "11:30".
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone(zone));
        now.add(Calendar.MINUTE, minutes);
        return String.format(Locale.ROOT, "%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
    }

    @Test
    public void findsTheSlotRunningNowInTheStoredZone() {
        String code = DateUtils.getDayCode(zone);
        // The slot runs from an hour ago to an hour ahead under today's lowercased day code, so it
        // is available now and on the same day.
        DaySlots slots = json("{'" + code.toLowerCase(Locale.ROOT) + "':[{'from':'" + inMinutes(-60) + "','to':'" + inMinutes(60) + "'}]}", DaySlots.class);
        PromotionDaySlotModel model = AppUtils.findNextAvailableSlot(AppUtils.mapDaySlots(slots), true);
        assertTrue(model.isAvailable);
        assertFalse(model.isOtherDay);
        assertEquals(1, AppUtils.getDaySlotsForCode(code, slots).size());
    }

    @Test
    public void nextSlotWalksForwardAndWrapsToMonday() {
        HashMap<Integer, List<Day>> map = new HashMap<>();
        // Monday holds no running slot; whatever today is, the walk reaches it only after Sunday.
        map.put(1, new ArrayList<>());
        PromotionDaySlotModel model = AppUtils.findNextAvailableSlot(map, true);
        assertEquals("MONDAY", model.dayOrTime);
        assertTrue(model.isOtherDay);
        assertFalse(model.isAvailable);
        // The boolean selects the English day name when true and the Arabic one when false.
        assertEquals("الاثنين", AppUtils.findNextAvailableSlot(map, false).dayOrTime);
        // An empty map gives null, and so does a null day list passed to findAvailableDay.
        assertNull(AppUtils.findNextAvailableSlot(new HashMap<>(), true));
        assertNull(AppUtils.findAvailableDay(null, false));
        // Here "from" is an hour ahead and "to" an hour behind, so the window does not contain now
        // and no available day is found.
        List<Day> later = json("{'mon':[{'from':'" + inMinutes(60) + "','to':'" + inMinutes(-60) + "'}]}", DaySlots.class).getMon();
        assertNull(AppUtils.findAvailableDay(later, false));
    }

    @Test
    public void unknownDayCodesFallBack() {
        // Uppercase "SUN" maps to 7, while lowercase "sun" and unknown codes fall back to 1. A
        // null code throws NullPointerException.
        assertEquals(7, AppUtils.getDayNumber("SUN"));
        assertEquals(1, AppUtils.getDayNumber("sun"));
        assertEquals(1, AppUtils.getDayNumber("XYZ"));
        DaySlots slots = json("{'mon':[],'sun':[{}]}", DaySlots.class);
        // A day whose only slot is an empty object gives null from getDaySlotsForCode, yet
        // mapDaySlots still makes an entry for each of the two days.
        assertNull(AppUtils.getDaySlotsForCode("sun", slots));
        assertEquals(2, AppUtils.mapDaySlots(slots).size());
        try {
            AppUtils.getDayNumber(null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void datesFollowTheirZonesAndBounds() throws Exception {
        // Epoch 0 formats as 03:00 on 1 Jan 1970, which shows the stored zone is three hours ahead
        // of UTC.
        assertEquals("01 Jan 1970 03:00", AppUtils.formatDate(0L, "dd MMM yyyy HH:mm", zone));
        assertNotNull(DateUtils.parseDate(DateUtils.getCurrentDate(zone) + " 12:00", "dd-MMM-yyyy HH:mm"));
        // Unparsable times count as out of range, and a bad ISO string formats to an empty string.
        assertFalse(DateUtils.isCurrentTimeInRange("x", "y", zone));
        assertEquals("", AppUtils.formatTimeFromIso("bad"));
        // A timestamp 7,200,000 ms (two hours) old counts as older than 2 hours, while the current
        // time does not.
        assertTrue(AppUtils.isOlderThanHours(System.currentTimeMillis() - 7_200_000L, 2));
        assertFalse(AppUtils.isOlderThanHours(System.currentTimeMillis(), 2));
        // A slot one hour ahead is not within a zero cutoff.
        assertFalse(AppUtils.isSlotWithinCutoff(System.currentTimeMillis() + 3_600_000L, 0, 0));
        // a slot late on the last day of the previous month is an earlier day
        Calendar lastMonth = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.DAY_OF_MONTH, -1);
        lastMonth.set(Calendar.HOUR_OF_DAY, 23);
        assertTrue(AppUtils.isSlotWithinCutoff(lastMonth.getTimeInMillis(), 0, 0));
        assertEquals("000", AppUtils.zeroPadding(3));
        assertEquals("00", AppUtils.zeroPadding(9));
    }
}
