package app.lib.core.shared.common.support;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Formats use root-locale symbols, so dates written by getCurrentDate parse back
 * with parseDate whatever the device locale.
 */
public final class DateUtils {

    /**
     * Today's three-letter upper-case day code in the given zone: "MON" to "SUN".
     */
    public static String getDayCode(String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date()).toUpperCase(Locale.ENGLISH);
    }

    /**
     * Today's date in the given zone as "dd-MMM-yyyy".
     */
    public static String getCurrentDate(String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy", DateFormatSymbols.getInstance(Locale.ROOT));
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date());
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, DateFormatSymbols.getInstance(Locale.ROOT)).parse(text);
    }

    /**
     * True when the current time of day in the zone lies from "HH:mm" to "HH:mm", both included.
     * A range whose end is before its start runs past midnight. Unreadable times give false.
     */
    public static boolean isCurrentTimeInRange(String from, String to, String timeZone) {
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int start;
        int end;
        try {
            start = minuteOfDay(from);
            end = minuteOfDay(to);
        } catch (ParseException e) {
            return false;
        }
        if (start <= end) {
            return current >= start && current <= end;
        }
        return current >= start || current <= end;
    }

    private static int minuteOfDay(String time) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(time, "HH:mm"));
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }
}
