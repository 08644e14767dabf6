/*
 * Static helpers for an Android ordering app. They map three-letter weekday codes to numbers 1
 * (Monday) to 7 (Sunday) and pick promotion slots. They look up per-country validation data from
 * ConfigManager's current countries entry, pick amounts out of typed lists, and format dates and
 * geocoder addresses. They also handle small view tasks such as images, spans, keyboards,
 * snackbars and input filters. No state is kept in the class: each call reads PreferenceStore
 * (time zone, language, region slug, saved address, address type configs, stored JSON) or
 * ConfigManager afresh. The day helpers share one numbering: mapDaySlots keys a DaySlots by the
 * numbers getDayNumber returns, and findNextAvailableSlot looks today up in that map, asks
 * findAvailableDay, then walks forward through the week.
 */
package app.lib.core.shared.common.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.db.pizzahut.CustomizationDetailData;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.CountryConstants;
import com.sydevan.me.data.model.CountrySpecificValidation;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.geocoder.AddressComponent;
import com.sydevan.me.data.model.geocoder.Result;
import com.sydevan.me.data.model.promotions.Day;
import com.sydevan.me.data.model.promotions.DaySlots;
import com.sydevan.me.data.model.promotions.PromotionDaySlotModel;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pizzahut.ksa.R;
import com.plateform.countrymanager.model.CountriesData;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Pattern;

import app.core.common.support.shared.util.ResourceProvider;
import app.shared.common.core.support.internal.AnalyticsTracker;
import app.shared.common.core.support.internal.ConfigManager;

/**
 * Only static methods. Results follow whatever PreferenceStore and ConfigManager hold at the
 * moment of each call.
 */
public class AppUtils {

    /**
     * Maps an uppercase three-letter day code to 1..7, with Monday as 1 and Sunday as 7, matching
     * the keys mapDaySlots writes. Any code not listed, including "MON" and any lowercase code,
     * falls through to the starting value 1, so an unknown code counts as Monday.
     */
    public static int getDayNumber(String str) {
        int dayNumber = 1;
        switch (str) {
            case "SAT":
                dayNumber = 6;
                break;
            case "SUN":
                dayNumber = 7;
                break;
            case "FRI":
                dayNumber = 5;
                break;
            case "THU":
                dayNumber = 4;
                break;
            case "WED":
                dayNumber = 3;
                break;
            case "TUE":
                dayNumber = 2;
                break;
        }
        return dayNumber;
    }

    /**
     * Keys each day's slot list by the same numbers getDayNumber returns, so a day number computed
     * from a code can be looked up directly. A day whose getter returns null gets no key at all,
     * and containsKey then treats it as a day without slots; an empty list still gets a key.
     */
    public static HashMap<Integer, List<Day>> mapDaySlots(DaySlots daySlots) {
        HashMap<Integer, List<Day>> i = new HashMap<>();
        if (daySlots.getMon() != null) {
            i.put(1, daySlots.getMon());
        }
        if (daySlots.getTue() != null) {
            i.put(2, daySlots.getTue());
        }
        if (daySlots.getWed() != null) {
            i.put(3, daySlots.getWed());
        }
        if (daySlots.getThu() != null) {
            i.put(4, daySlots.getThu());
        }
        if (daySlots.getFri() != null) {
            i.put(5, daySlots.getFri());
        }
        if (daySlots.getSat() != null) {
            i.put(6, daySlots.getSat());
        }
        if (daySlots.getSun() != null) {
            i.put(7, daySlots.getSun());
        }
        return i;
    }

    /**
     * Joins localized names with " | " between them and nothing after the last, e.g. names A, B, C
     * give "A | B | C". The single-item branch yields the same text the loop would, and an empty
     * list yields "".
     */
    public static String joinSubTypeNames(List<AddressSubType> list) {
        StringBuilder builder = new StringBuilder();
        if (list.size() == 1) {
            builder.append(list.get(0).getLocalizedName());
        } else {
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i).getLocalizedName());
                if (list.size() - 1 != i) {
                    builder.append(" | ");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns the text after the last slash, e.g. "a/b/c.png" gives "c.png" and "a/b/" gives "".
     * Without a slash the whole string comes back, and a string AppUtils2.isEmpty rejects is
     * returned unchanged.
     */
    public static String lastPathSegment(String str) {
        if (!AppUtils2.isEmpty(str)) {
            int i = 0;
            if (str.contains("/")) {
                // The +1 starts the substring just past the slash, so the slash itself is dropped.
                i = str.lastIndexOf("/") + 1;
            }
            return str.substring(i);
        }
        return str;
    }

    /**
     * Looks the code up in the payment-method map of the stored country constants. The input comes
     * back unchanged when there are no constants, no map, or no entry for it.
     */
    public static String translatePaymentMethod(String str) {
        // getCountryConstants parses the stored JSON on every call, so this line can parse it
        // twice.
        HashMap<String, String> hashMap = getCountryConstants() != null ? getCountryConstants().getPaymentMethodHashmap() : null;
        if (hashMap != null) {
            String translated = hashMap.get(str);
            if (translated != null) {
                str = translated;
            }
        }
        return str;
    }

    /**
     * Picks a localized label by case-insensitive match on the order type. DELIVERY and any
     * unmatched value both resolve to the delivery string, e.g. "dinein" gives the dine-in label
     * and "PICKUP" gives the delivery label.
     */
    public static String getOrderTypeLabel(String str) {
        return str.equalsIgnoreCase("DINEIN") ? ResourceProvider.getInstance().getString(R.string.dine_in) : str.equalsIgnoreCase("DRIVETHRU") ? ResourceProvider.getInstance().getString(R.string.drive_through_home) : str.equalsIgnoreCase("STORE") ? ResourceProvider.getInstance().getString(R.string.self_pickup) : str.equalsIgnoreCase("CARHOP") ? ResourceProvider.getInstance().getString(R.string.carhop) : str.equalsIgnoreCase("DELIVERY") ? ResourceProvider.getInstance().getString(R.string.delivery) : ResourceProvider.getInstance().getString(R.string.delivery);
    }

    /**
     * Builds a new map on each call. It holds fixed strings, a boolean flag and resource ids
     * (drawables, colours, styles) for a QR scanner and its permission screen. Only
     * CURRENT_COUNTRY varies, taking str as passed.
     */
    public static HashMap<String, Object> buildAppConfig(String str) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ADJUST_ASSOCIATE_DOMAIN", "your-app-token.adj.st");
        map.put("DEEPLINK_SCHEME", "examplebrandksa");
        map.put("CURRENT_COUNTRY", str);
        map.put("BRAND", "examplebrand");
        map.put("MOB_URLS", new String[]{"mobile-api.example"});
        map.put("IS_PIZZAHUT", true);
        map.put("QR_LOTTIE_NAME", "LOADER_PIZZA_HUT.json");
        map.put("PERMISSION_IMAGE", R.drawable.ic_qr_camera_permission);
        map.put("QR_BACKGROUND_COLOR", R.color.black_overlay);
        map.put("QR_SQUARE_IMAGE", R.drawable.ic_scan_border);
        map.put("QR_SQUARE_BAR_DRAWABLE", R.drawable.d_rectangle_qr_scanner);
        map.put("QR_TORCH_IMAGE", R.drawable.ic_qr_torch);
        map.put("QR_TORCH_ON", R.drawable.ic_qr_torch_on);
        map.put("QR_GALLERY_IMAGE", R.drawable.ic_qr_gallery);
        map.put("QR_SQUARE_ERROR_DRAWABLE", R.drawable.d_rectangle_qr_error);
        map.put("PERMISSION_TITLE", R.style.QrPermissionTitle);
        map.put("PERMISSION_DESCRIPTION", R.style.QrPermissionDescStyle);
        map.put("PERMISSION_NEU_BUTTON_TEXT", R.style.QrNeuPermissionButtonText);
        map.put("PERMISSION_BUTTON_TEXT", R.style.QrPermissionButtonText);
        map.put("PERMISSION_BUTTON_BG", R.color.c_got_it_red);
        map.put("PERMISSION_BUTTON_DARK_COLOR", R.color.c_red_shadow);
        map.put("PERMISSION_ROOT_CONTAINER", R.color.c_location_bg);
        return map;
    }

    /**
     * Reads display metrics from the system resources, so the value is not tied to any Context or
     * window.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Linear search for the first entry whose country equals countriesData.country, ignoring case.
     * Returns null when the list is null or nothing matches.
     */
    public static CountrySpecificValidation findValidationForCountry(List<CountrySpecificValidation> list, CountriesData countriesData) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCountry().equalsIgnoreCase(countriesData.country)) {
                    return list.get(i);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the first amount whose type matches str, ignoring case, turned into text by
     * appending it to the builder PrefsWriter.newStringBuilder returns. Returns "0.0" when the
     * list is null or holds no such type.
     */
    public static String getCheckoutAmountByType(List<Amount> list, String str) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equalsIgnoreCase(str)) {
                    return PrefsWriter.newStringBuilder("").append(list.get(i).getAmount()).toString();
                }
            }
        }
        return "0.0";
    }

    /**
     * Same search and result as getCheckoutAmountByType; only the list's element type differs.
     */
    public static String getAmountByType(List<com.sydevan.me.data.model.Amount> list, String str) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equalsIgnoreCase(str)) {
                    return PrefsWriter.newStringBuilder("").append(list.get(i).getAmount()).toString();
                }
            }
        }
        return "0.0";
    }

    /**
     * Parses text shaped like yyyy-MM-dd'T'HH:mm:ss'Z' and renders it as 12-hour time, e.g. a
     * value ending in T14:30:00Z becomes 02:30 PM. The Z is a quoted literal, so parsing and
     * formatting both use the device's default zone and no UTC shift happens. The AM/PM marker
     * follows the default locale.
     */
    public static String formatTimeFromIso(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm a");
        try {
            return simpleDateFormat2.format(simpleDateFormat.parse(str));
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure gives an empty string rather than an exception.
            return "";
        }
    }

    /**
     * Returns the amount of the first entry typed TOTAL, case ignored, as a float. Returns 0 when
     * the list is null or has no such entry.
     */
    public static float getTotalAmount(List<com.sydevan.me.data.model.Amount> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getType().equalsIgnoreCase("TOTAL")) {
                    return list.get(i).getAmount();
                }
            }
            return 0.0f;
        }
        return 0.0f;
    }

    /**
     * Hides the soft keyboard for the window that holds the focused view. A null activity is
     * skipped.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            try {
                // When nothing has focus, requireNonNull on the next line throws, and the catch
                // below swallows it, so the call then does nothing.
                InputMethodManager _inputMethodManager = Objects.requireNonNull((InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen,
                // such as one toggled open by toggleKeyboard.
                _inputMethodManager.hideSoftInputFromWindow(Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Setting the zone after the millis keeps the same instant and recomputes the fields in UTC.
     * The result can be true only when now is after the slot and the current UTC hour is at least
     * cutoffHour. It is then true when the slot falls on an earlier day than today, or when the
     * slot is today at hour 0.
     */
    public static boolean isSlotWithinCutoff(long slotTimeMillis, int cutoffHour, int offsetHours) {
        Calendar slotCalendar = Calendar.getInstance();
        slotCalendar.setTimeInMillis(slotTimeMillis);
        // Calling setTimeZone after setTimeInMillis keeps the instant, so both calendars below are
        // read as UTC fields of their true instants.
        slotCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        // compareTo compares instants, so the zone has no effect on it; only the hour test reads a
        // UTC field.
        if (nowCalendar.compareTo(slotCalendar) > 0 && nowCalendar.get(Calendar.HOUR_OF_DAY) >= cutoffHour) {
            // Since now is already after the slot, either test passing means the slot's UTC day is
            // before today's, whether in an earlier year or earlier in the same year.
            if (nowCalendar.get(Calendar.YEAR) > slotCalendar.get(Calendar.YEAR) || nowCalendar.get(Calendar.DAY_OF_YEAR) > slotCalendar.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
            // Reaching here means same UTC year and same day of year, so this day-of-month test
            // always holds.
            if (nowCalendar.get(Calendar.DAY_OF_MONTH) == slotCalendar.get(Calendar.DAY_OF_MONTH)) {
                // For a slot hour from 1 to cutoffHour - 1 the difference is negative. For
                // example, slot hour 3, cutoff 10 and offset -8 give -7 > -8, which is true, while
                // offset 0 gives false. Slot hours at or past cutoffHour fall through to false.
                if (slotCalendar.get(Calendar.HOUR_OF_DAY) > 0 && slotCalendar.get(Calendar.HOUR_OF_DAY) < cutoffHour) {
                    return slotCalendar.get(Calendar.HOUR_OF_DAY) - cutoffHour > offsetHours;
                } else if (slotCalendar.get(Calendar.HOUR_OF_DAY) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True once at least `hours` have passed since timestamp j, e.g. hours = 2 needs a gap of
     * 7,200,000 ms. A j in the future gives a negative gap and so false. Because hours is a long,
     * the product is computed in long arithmetic.
     */
    public static boolean isOlderThanHours(long j, long hours) {
        return System.currentTimeMillis() - j >= hours * 60 * 60 * 1000;
    }

    /**
     * Loads the URL through GlideWrapper with the same URL set as fallbackUrl and cross-fade on,
     * and sets no placeholder drawables.
     */
    public static void loadImage(AppCompatImageView appCompatImageView, String str) {
        GlideWrapper.Builder builder = new GlideWrapper.Builder();
        builder.url = str;
        builder.fallbackUrl = str;
        builder.crossFade = true;
        builder.load(appCompatImageView);
    }

    /**
     * Like loadImage, but placeholder_bg is shown while loading and again on error.
     */
    public static void loadImageWithPlaceholder(AppCompatImageView appCompatImageView, String str) {
        GlideWrapper.Builder builder = new GlideWrapper.Builder();
        builder.url = str;
        builder.fallbackUrl = str;
        builder.errorPlaceholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
        builder.placeholder = ResourceProvider.getInstance().getDrawable(R.drawable.placeholder_bg);
        builder.crossFade = true;
        builder.load(appCompatImageView);
    }

    /**
     * Like loadImageWithPlaceholder, but both placeholders use a drawable given by its raw
     * resource id.
     */
    public static void loadImageWithDefaultPlaceholder(AppCompatImageView appCompatImageView, String str) {
        GlideWrapper.Builder builder = new GlideWrapper.Builder();
        builder.url = str;
        builder.fallbackUrl = str;
        builder.errorPlaceholder = ResourceProvider.getInstance().getDrawable(2131231319);
        builder.placeholder = ResourceProvider.getInstance().getDrawable(2131231319);
        builder.crossFade = true;
        builder.load(appCompatImageView);
    }

    /**
     * Sends an ACTION_VIEW intent for a market details URI. When no app handles it, the
     * ActivityNotFoundException is printed and nothing else happens; a null context is skipped.
     */
    public static void openPlayStoreListing(Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.example.app"));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports today's promotion availability, or else names the next day that has slots. The
     * returned model's flags tell the cases apart: matches for today come from findAvailableDay as
     * (true, false, time), and next-day results are (false, true, day name).
     */
    public static PromotionDaySlotModel findNextAvailableSlot(HashMap<Integer, List<Day>> hashMap, boolean isEnglish) {
        PromotionDaySlotModel _model;
        // getDayCode gives today's code in the stored zone, and getDayNumber turns it into a key.
        // An unrecognised code lands on 1, Monday.
        String date = DateUtils.getDayCode(PreferenceStore.getInstance().getTimeZone());
        if (hashMap.containsKey(getDayNumber(date))) {
            List<Day> daysList = hashMap.get(getDayNumber(date));
            // The first pass (false) looks for a slot whose from-to window holds the current time.
            // Only when that fails does the second pass (true) look for a slot by its start time.
            _model = findAvailableDay(daysList, false);
            if (_model == null)
                _model = findAvailableDay(daysList, true);

        } else {
            _model = null;
        }

        // The walk starts at tomorrow and wraps from 7 back to 1. Seven steps reach today again
        // last, so today's key is picked only when no other day has one; e.g. today 6 visits 7, 1,
        // 2, 3, 4, 5, 6.
        if (_model == null) {
            int tempDay = getDayNumber(date);
            for (int i = 0; i < 7; i++) {
                if (tempDay == 7) {
                    tempDay = 1;
                } else {
                    tempDay += 1;
                }
                // Only the presence of a key matters here. The day's slots are not examined, so a
                // day mapped to an empty list still counts.
                if (!hashMap.containsKey(tempDay))
                    continue;

                String day;
                // The Arabic day names are used whenever isEnglish is false.
                switch (tempDay) {
                    case 1:
                        day = isEnglish ? "MONDAY" : "الاثنين";
                        break;
                    case 2:
                        day = isEnglish ? "TUESDAY" : "الثلاثاء";
                        break;
                    case 3:
                        day = isEnglish ? "WEDNESDAY" : "الأربعاء";
                        break;
                    case 4:
                        day = isEnglish ? "THURSDAY" : "الخميس";
                        break;
                    case 5:
                        day = isEnglish ? "FRIDAY" : "الجمعة";
                        break;
                    case 6:
                        day = isEnglish ? "SATURDAY" : "السبت";
                        break;
                    case 7:
                        day = isEnglish ? "SUNDAY" : "الأحد";
                        break;
                    default:
                        day = "";
                }

                _model = new PromotionDaySlotModel(false, true, day);
                break;
            }
        }

        // With keys from mapDaySlots, this is null only when the map is empty, because the walk
        // otherwise finds some key.
        return _model;
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale. For example, 30 px at
     * density 3 and font scale 1 gives 10.
     */
    public static float pixelsToSp(int px, Context context) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Scales the view to 1.5x on both axes over 200 ms, then back to 1x over another 200 ms. Each
     * animator has a single target value, so it starts from the view's current scale.
     */
    public static void pulseAnimateView(final View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.5f);
        final ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.5f);
        final ObjectAnimator objectAnimatorXBack = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
        final ObjectAnimator objectAnimatorYBack = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorXBack, objectAnimatorYBack);
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new SmoothInterpolator());
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(objectAnimator, objectAnimatorY);
        animatorSet2.setDuration(200L);
        animatorSet2.setInterpolator(new SmoothInterpolator());
        animatorSet2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Starting the return set here keeps the two steps in order. onAnimationEnd also
                // fires after a cancel, so the view still goes back to normal size.
                animatorSet.start();
            }
            @Override
            public void onAnimationCancel(Animator animator) {

            }
            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet2.start();
    }

    /**
     * Only the first occurrence is bolded. If boldPart is missing, indexOf returns -1 and setSpan
     * throws. The catch then returns the text without a span.
     */
    public static SpannableString boldSubstring(String str, String boldPart) {
        // With str "Total 50" and boldPart "50", indexOf gives 6 and the span covers 6 to 8. A
        // failed font load is swallowed by the same catch, and SPAN_INCLUSIVE_INCLUSIVE lets the
        // span grow with text typed at either edge.
        SpannableString spannableString = new SpannableString(str);
        try {
            Typeface _typeface = FontLoader.load(App.context, R.font.nunito_extra_bold);
            spannableString.setSpan(new CustomTypefaceSpan("", _typeface), str.indexOf(boldPart), str.indexOf(boldPart) + boldPart.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Exception unused) {
        }
        return spannableString;
    }

    /**
     * Sets the text as spannable, then colours the first occurrence of highlight and sets its font
     * to fontRes. When highlight is absent the text stays plain. Any exception, such as a failed
     * font load, falls back to setting the plain text.
     */
    public static void highlightText(AppCompatTextView appCompatTextView, String str, String highlight, int color, int fontRes) {
        try {
            appCompatTextView.setText(str, TextView.BufferType.SPANNABLE);
            // The cast holds because BufferType.SPANNABLE makes getText return a Spannable.
            Spannable spannable = (Spannable) appCompatTextView.getText();
            int indexOf = str.indexOf(highlight);
            if (indexOf >= 0) {
                // Only the first occurrence is coloured.
                spannable.setSpan(new ForegroundColorSpan(color), indexOf, highlight.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                Typeface _typeface = FontLoader.load(App.context, fontRes);
                // The font span is INCLUSIVE_INCLUSIVE while the colour span is
                // EXCLUSIVE_EXCLUSIVE, so text inserted at the edges takes the font but not the
                // colour.
                spannable.setSpan(new CustomTypefaceSpan("", _typeface), indexOf, highlight.length() + indexOf, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception unused) {
            appCompatTextView.setText(str);
        }
    }

    /**
     * Opens the dialer with the number filled in but does not place the call; ACTION_DIAL needs no
     * call permission. Failures, including no dialer app, are printed and ignored.
     */
    public static void dialPhone(String str, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel: " + str));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colour-only form of highlightText: the first occurrence of highlight gets the colour and the
     * font is left as is.
     */
    public static void highlightTextColor(AppCompatTextView appCompatTextView, String str, String highlight, int color) {
        try {
            appCompatTextView.setText(str, TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) appCompatTextView.getText();
            int indexOf = str.indexOf(highlight);
            if (indexOf >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), indexOf, highlight.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception unused) {
            appCompatTextView.setText(str);
        }
    }

    /**
     * True when the current countries config lists an entry whose country equals str, ignoring
     * case. Null entries are skipped, and any exception while reaching the list, such as no
     * current country, yields false.
     */
    public static boolean isCountrySupported(String str) {
        try {
            List<CountrySpecificValidation> countrySpecificValidation = ConfigManager.getInstance().countries.getCurrent().data.getCountrySpecificValidation();
            for (int i = 0; i < countrySpecificValidation.size(); i++) {
                CountrySpecificValidation countrySpecificValidation2 = countrySpecificValidation.get(i);
                if (countrySpecificValidation2 != null && countrySpecificValidation2.getCountry().equalsIgnoreCase(str)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Requests the keyboard for the focused view with SHOW_IMPLICIT. Exceptions, including one
     * from a null activity, are printed and ignored.
     */
    public static void showKeyboard(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any non-empty type is street_address or route, or is neighborhood while the region
     * slug is KWT or BHR. All comparisons ignore case, and an empty list gives false.
     */
    public static boolean containsStreetType(List<String> list) {
        for (String str : list) {
            if (!AppUtils2.isEmpty(str)) {
                if (str.equalsIgnoreCase("street_address"))
                    return true;
                // The region slug is read from PreferenceStore again for every type checked.
                if (("KWT".equals(PreferenceStore.getInstance().getRegionSlug()) ||
                        "BHR".equals(PreferenceStore.getInstance().getRegionSlug())) &&
                        str.equalsIgnoreCase("neighborhood"))
                    return true;
                if (str.equalsIgnoreCase("route"))
                    return true;
            }
        }
        return false;
    }

    /**
     * Toggles the keyboard for the view's window with SHOW_FORCED, so it stays up until it is
     * hidden explicitly or toggled again. hideKeyboard's HIDE_NOT_ALWAYS does not remove it.
     */
    public static void toggleKeyboard(Context context, View view) {
        try {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first configured country whose geofence polygon contains the point, or null.
     * Each listed entry is looked up again by country through findCountryValidation, its polygon
     * is built by getGeoFenceLatLngs, and the point is tested with GeoUtils.containsLocation.
     */
    public static CountrySpecificValidation findCountryForLocation(LatLng latLng) {
        if (ConfigManager.getInstance().countries.getCurrent() != null) {
            List<CountrySpecificValidation> countrySpecificValidation = ConfigManager.getInstance().countries.getCurrent().data.getCountrySpecificValidation();
            if (countrySpecificValidation != null) {
                for (int i = 0; i < countrySpecificValidation.size(); i++) {
                    CountrySpecificValidation countryValidation = findCountryValidation(countrySpecificValidation.get(i).getCountry());
                    List<LatLng> geoFenceLatLngs = getGeoFenceLatLngs(countryValidation);
                    // The size check comes first, so an entry with no usable coordinates never
                    // reaches containsLocation; getGeoFenceLatLngs returns an empty list for a
                    // null entry.
                    if (geoFenceLatLngs.size() > 0 && countryValidation != null &&
                            GeoUtils.containsLocation(latLng.latitude, latLng.longitude, geoFenceLatLngs, true)) {
                        return countryValidation;
                    }
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Logs the error to analytics, then shows a snackbar whose stock text is hidden and replaced
     * by an inflated layout holding the message and a retry button. Returns null without logging
     * when context or layout is null. Otherwise it returns the shown snackbar, which callers need
     * in order to dismiss it.
     */
    public static Snackbar showErrorSnackbar(Context context, ConstraintLayout constraintLayout, String str, String screenName, SnackbarRetryListener snackbarRetryListener) {
        if (context == null || constraintLayout == null)
            return null;
        AnalyticsTracker.logSnackbarError(screenName, str, PreferenceStore.getInstance().getAppLanguage());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, here through the click
        // listeners.
        final Snackbar _snackbar = Snackbar.make(constraintLayout, str, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) _snackbar.getView();
        // Zero padding lets the custom view reach the snackbar's edges.
        snackbarLayout.setPadding(0, 0, 0, 0);
        TextView textView = snackbarLayout.findViewById(R.id.snackbar_text);
        // INVISIBLE hides the stock text but still takes layout space, unlike GONE.
        textView.setVisibility(View.INVISIBLE);
        // The layout is inflated with no parent, so layoutParams supplies its size when it is
        // added below.
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_customize_snackbar, null);
        TextView retryTextView = inflate.findViewById(R.id.tv_retry);
        TextView cancelTextView = inflate.findViewById(R.id.tv_cancel);
        // The cancel button is hidden, though it still gets a listener below.
        cancelTextView.setVisibility(View.GONE);
        ((AppCompatTextView) inflate.findViewById(R.id.tv_snackbar_msg)).setText(str);
        cancelTextView.setOnClickListener(new CancelClickListener(_snackbar));
        retryTextView.setOnClickListener(new RetryClickListener(_snackbar, snackbarRetryListener));
        snackbarLayout.addView(inflate, layoutParams);
        _snackbar.show();
        return _snackbar;
    }

    /**
     * Returns the first entry whose short country name equals str, ignoring case. Returns null
     * when there is no current country, no list, or no match.
     */
    public static CountrySpecificValidation findValidationByShortName(String str) {
        if (ConfigManager.getInstance().countries.getCurrent() != null) {
            List<CountrySpecificValidation> countrySpecificValidation = ConfigManager.getInstance().countries.getCurrent().data.getCountrySpecificValidation();
            if (countrySpecificValidation != null) {
                for (int i = 0; i < countrySpecificValidation.size(); i++) {
                    if (countrySpecificValidation.get(i).getShortCountryName().equalsIgnoreCase(str))
                        return countrySpecificValidation.get(i);
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * Scans slots in order and returns a model for the first one that qualifies, or null when the
     * list is null or none do. With z false, a slot qualifies when DateUtils.isCurrentTimeInRange
     * puts the current time in its from-to range for the stored zone. The model carries the slot's
     * from value only when z is true.
     */
    public static PromotionDaySlotModel findAvailableDay(List<Day> list, boolean z) {
        boolean isAvailable;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String from = list.get(i).getFrom();
                if (z) {
                    String timeZone = PreferenceStore.getInstance().getTimeZone();
                    try {
                        Date time = Calendar.getInstance().getTime();
                        // Locale.ROOT symbols keep the MMM month text the same on every device
                        // locale.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm", DateFormatSymbols.getInstance(Locale.ROOT));
                        // Asia/Dubai is used when no zone is stored.
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(!AppUtils2.isEmpty(timeZone) ? timeZone : "Asia/Dubai"));
                        String format = simpleDateFormat.format(time);
                        String _today = DateUtils.getCurrentDate(timeZone);
                        Calendar _slotTime = Calendar.getInstance();
                        // format already ends with the current hour and minute, and from is
                        // appended after it; the next calendar parses DateUtils.getCurrentDate's
                        // text with from appended. The slot counts when the first instant is
                        // earlier than the second.
                        _slotTime.setTime(DateUtils.parseDate(format + " " + from, "dd-MMM-yyyy HH:mm"));
                        Calendar _resolvedTime = Calendar.getInstance();
                        _resolvedTime.setTime(DateUtils.parseDate(_today + " " + from, "dd-MMM-yyyy HH:mm"));
                        isAvailable = _slotTime.getTimeInMillis() < _resolvedTime.getTimeInMillis();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure marks only this slot unavailable, and the scan moves on
                        // to the next.
                        isAvailable = false;
                    }
                } else {
                    isAvailable = DateUtils.isCurrentTimeInRange(from, list.get(i).getTo(), PreferenceStore.getInstance().getTimeZone());
                }
                if (isAvailable) {
                    return new PromotionDaySlotModel(isAvailable, false, z ? list.get(i).getFrom() : "");
                }
            }
            return null;
        }
        return null;
    }

    /**
     * True when str starts with any entry's default country code, e.g. "9665..." matches a code
     * "966".
     */
    public static boolean matchesCountryCode(List<CountrySpecificValidation> list, String str) {
        for (int i = 0; i < list.size(); i++) {
            if (str.startsWith(list.get(i).getDefaultCCode()))
                return true;
        }
        return false;
    }

    /**
     * Deserialises with a new Gson. Malformed JSON returns null, and Gson also returns null for
     * null input.
     */
    public static CustomizationDetailData parseCustomizationDetail(String str) {
        try {
            return new Gson().fromJson(str, CustomizationDetailData.class);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Copies text under label as the primary clip through the app context and shows a confirmation
     * toast. When the clipboard service is missing, nothing is copied and no toast appears.
     */
    public static void copyToClipboard(String label, String text) {
        ClipboardManager _clipboard = (ClipboardManager) App.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData _clip = ClipData.newPlainText(label, text);
        if (_clipboard != null) {
            _clipboard.setPrimaryClip(_clip);
            Toast.makeText(App.context, ResourceProvider.getInstance().getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the JSON stored under COUNTRY_CONSTENT on every call. Returns null when the key is
     * absent, since Gson gives null for null input, or when the JSON is malformed.
     */
    public static CountryConstants getCountryConstants() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        CountryConstants countryConstants = null;
        try {
            countryConstants = new Gson().fromJson(preferenceStore.preferences.getString("COUNTRY_CONSTENT", null), CountryConstants.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return countryConstants;
    }

    /**
     * Installs NameInputFilter plus a length cap read from an integer resource: int_40 for
     * English, int_20 otherwise. setFilters replaces any filters already on the field.
     */
    public static void applyNameInputFilter(AppCompatEditText appCompatEditText) {
        String appLanguage = PreferenceStore.getInstance().getAppLanguage();
        // The LanguageConfig instance is created if missing, but the length choice below reads
        // only the stored language.
        if (LanguageConfig.instance == null) {
            LanguageConfig.instance = new LanguageConfig();
        }
        int i = appLanguage.equalsIgnoreCase("En") ? appCompatEditText.getContext().getResources().getInteger(R.integer.int_40) :
                appCompatEditText.getContext().getResources().getInteger(R.integer.int_20);
        appCompatEditText.setFilters(new InputFilter[]{NameInputFilter.INSTANCE, new InputFilter.LengthFilter(i)});
    }

    /**
     * Replaces the field's filters with ValueInputFilter and a cap of i characters.
     */
    public static void applyLengthFilter(AppCompatEditText appCompatEditText, int i) {
        appCompatEditText.setFilters(new InputFilter[]{ValueInputFilter.INSTANCE, new InputFilter.LengthFilter(i)});
    }

    /**
     * Returning false from onCreateActionMode cancels both the insertion and the selection action
     * modes, so no cut, copy or paste toolbar appears.
     */
    public static void disableTextSelection(AppCompatEditText appCompatEditText) {
        appCompatEditText.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                menu.clear();
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        appCompatEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                menu.clear();
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {

            }
        });
        // Turning off long-click and selectability removes the long-press route into selection,
        // leaving the field open to typing only.
        appCompatEditText.setLongClickable(false);
        appCompatEditText.setTextIsSelectable(false);
    }

    /**
     * Scales by physical horizontal dpi over DENSITY_DEFAULT (160) and rounds, e.g. xdpi 480 and
     * dp 10 give 30. The result therefore follows the screen's measured dpi rather than its
     * density bucket.
     */
    public static int dpToPx(int dp) {
        return Math.round((App.context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT) * dp);
    }

    /**
     * Appends /icon_countryflag_<code>.png with the code lowercased in the default locale, e.g.
     * base "x" and "SA" give "x/icon_countryflag_sa.png".
     */
    public static String buildFlagUrl(String str, String countryCode) {
        return str + "/icon_countryflag_" + countryCode.toLowerCase() + ".png";
    }

    /**
     * Flattens the sub types of every stored address type config into one new list, in config
     * order, skipping configs with null or empty sub types. Enabled flags are not checked here,
     * unlike findAddressSubType.
     */
    public static ArrayList<AddressSubType> getAddressSubTypes() {
        List<AddressTypeConfig> addressTypeConfigs = PreferenceStore.getInstance().getAddressTypeConfigs();
        ArrayList<AddressSubType> _addressSubTypeArrayList = new ArrayList<>();
        if (addressTypeConfigs != null && addressTypeConfigs.size() > 0) {
            for (int i = 0; i < addressTypeConfigs.size(); i++) {
                if (addressTypeConfigs.get(i).getSubType() != null && addressTypeConfigs.get(i).getSubType().size() > 0) {
                    _addressSubTypeArrayList.addAll(addressTypeConfigs.get(i).getSubType());
                }
            }
        }
        return _addressSubTypeArrayList;
    }

    /**
     * Builds a short address line from a geocoder result, filtering components by type and by
     * script for the current language, and falls back to the formatted address. A null result
     * gives an empty string.
     */
    public static CharSequence buildAddressString(Result result) {
        if (result == null)
            return "";

        StringBuilder _addressFormatter = new StringBuilder();
        boolean isConditionMet;
        for (AddressComponent _component : result.getAddressComponents()) {
            isConditionMet = false;
            for (String type : _component.getTypes()) {
                if (!AppUtils2.isEmpty(type)) {
                    if (type.equalsIgnoreCase("street_address") ||
                            (("KWT".equals(PreferenceStore.getInstance().getRegionSlug()) ||
                                    "BHR".equals(PreferenceStore.getInstance().getRegionSlug())) &&
                                    type.equalsIgnoreCase("neighborhood")) ||
                            type.equalsIgnoreCase("sublocality") || type.equalsIgnoreCase("locality") ||
                            type.equalsIgnoreCase("route")) {
                        isConditionMet = true;
                        break;
                    }
                }
            }
            // A component is used only when one of its types matched above and its trimmed long
            // name is not "Unnamed Road", case ignored.
            if (isConditionMet && !_component.getLongName().trim().equalsIgnoreCase("Unnamed Road")) {
                String longName = _component.getLongName().trim();
                String appLang = PreferenceStore.getInstance().getAppLanguage();
                if (LanguageConfig.instance == null) {
                    LanguageConfig.instance = new LanguageConfig();
                }
                isConditionMet = true;
                if (appLang.equalsIgnoreCase("En")) {
                    // English UI skips names written in Arabic script
                    for (char c : longName.toCharArray()) {
                        if (Character.UnicodeBlock.of(c) == Character.UnicodeBlock.ARABIC) {
                            isConditionMet = false;
                            break;
                        }
                    }
                }
                if (isConditionMet) {
                    if (LanguageConfig.instance == null) {
                        LanguageConfig.instance = new LanguageConfig();
                    }
                }
                // In Arabic, a name containing any Latin letter is dropped; other languages keep
                // every name that passed the checks above.
                if (isConditionMet && (!PreferenceStore.getInstance().getAppLanguage().equalsIgnoreCase("Ar")
                        || !longName.matches(".*[a-zA-Z].*"))) {
                    boolean isNeighborhood = false;
                    for (String type : _component.getTypes()) {
                        if (!AppUtils2.isEmpty(type)
                                && ("KWT".equals(PreferenceStore.getInstance().getRegionSlug()) ||
                                "BHR".equals(PreferenceStore.getInstance().getRegionSlug())) &&
                                type.equalsIgnoreCase("neighborhood")) {
                            isNeighborhood = true;
                            break;
                        }
                    }
                    // Neighborhood names go to the front and all others to the end, each followed
                    // by ", ". For example, route A then neighborhood B builds "B, A, ".
                    if (isNeighborhood)
                        _addressFormatter.insert(0, _component.getLongName().concat(", "));
                    else
                        _addressFormatter.append(_component.getLongName()).append(", ");

                }
            }
        }

        // With nothing kept, the formatted address is used as it is. Otherwise the two
        // single-character deletions remove the trailing ", ".
        if (AppUtils2.isEmpty(_addressFormatter))
            _addressFormatter.append(result.getFormattedAddress());
        else {
            _addressFormatter.replace(_addressFormatter.length() - 1, _addressFormatter.length(), "");
            _addressFormatter.replace(_addressFormatter.length() - 1, _addressFormatter.length(), "");
        }
        // 13 is the length of "Unnamed Road,", so everything through its first occurrence is cut.
        // For example, "Unnamed Road, X" becomes " X", keeping the leading space.
        if (!AppUtils2.isEmpty(_addressFormatter) && _addressFormatter.indexOf("Unnamed Road,") >= 0)
            _addressFormatter.replace(0, _addressFormatter.indexOf("Unnamed Road,") + 13, "");

        // The final pass filters characters: English drops every Arabic-block character, other
        // languages drop ASCII letters, and digits, spaces and punctuation are kept in both.
        StringBuilder finalAddressFormatter = new StringBuilder();
        if (!AppUtils2.isEmpty(_addressFormatter)) {
            for (char c : _addressFormatter.toString().toCharArray()) {
                String appLanguage = PreferenceStore.getInstance().getAppLanguage();
                if (LanguageConfig.instance == null) {
                    LanguageConfig.instance = new LanguageConfig();
                }
                if (appLanguage.equalsIgnoreCase("En")) {
                    if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.ARABIC)
                        finalAddressFormatter.append(c);
                } else if (!Pattern.matches("[a-zA-Z]+", String.valueOf(c))) {
                    finalAddressFormatter.append(c);
                }
            }
        }
        return finalAddressFormatter;
    }

    /**
     * Formats epoch millis with pattern str in the named zone using English symbols.
     * TimeZone.getTimeZone falls back to GMT for an id it does not know.
     */
    public static String formatDate(long timeIn, String str, String timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str, Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return simpleDateFormat.format(new Date(timeIn));
    }

    /**
     * Returns the first entry whose default code is a prefix of str, so list order decides when
     * codes overlap. For example, with codes "9" then "96", the string "966..." matches both and
     * the "9" entry wins.
     */
    public static CountrySpecificValidation findValidationByCode(List<CountrySpecificValidation> list, String str) {
        for (int i = 0; i < list.size(); i++) {
            if (str.startsWith(list.get(i).getDefaultCCode()))
                return list.get(i);
        }
        return null;
    }

    /**
     * Turns each coordinate pair into a LatLng, reading index 0 as latitude and index 1 as
     * longitude. Pairs with fewer than two values are skipped and extra values are ignored. A null
     * entry or missing coordinates gives an empty list.
     */
    public static List<LatLng> getGeoFenceLatLngs(CountrySpecificValidation countrySpecificValidation) {
        ArrayList<LatLng> _latLngArrayList = new ArrayList<>();

        if (countrySpecificValidation != null &&
                countrySpecificValidation.getCountryGeoFenceCoords() != null &&
                countrySpecificValidation.getCountryGeoFenceCoords().size() > 0) {
            for (int i = 0; i < countrySpecificValidation.getCountryGeoFenceCoords().size(); i++) {
                if (countrySpecificValidation.getCountryGeoFenceCoords().get(i).size() > 1) {
                    _latLngArrayList.add(new LatLng(countrySpecificValidation.getCountryGeoFenceCoords().get(i).get(0),
                            countrySpecificValidation.getCountryGeoFenceCoords().get(i).get(1)));
                }
            }
        }
        return _latLngArrayList;
    }

    /**
     * Null-guarded lookup of the current countries list by country, case ignored. A str that
     * AppUtils2.isEmpty rejects never matches, so the loop runs through and returns null.
     */
    public static CountrySpecificValidation findCountryValidation(String str) {
        if (ConfigManager.getInstance().countries != null &&
                ConfigManager.getInstance().countries.getCurrent() != null &&
                ConfigManager.getInstance().countries.getCurrent().data != null) {
            List<CountrySpecificValidation> countrySpecificValidation = ConfigManager.getInstance().countries.getCurrent().data.getCountrySpecificValidation();
            if (countrySpecificValidation != null && countrySpecificValidation.size() > 0) {
                for (int i = 0; i < countrySpecificValidation.size(); i++) {
                    if (!AppUtils2.isEmpty(str)) {
                        if (countrySpecificValidation.get(i).getCountry().equalsIgnoreCase(str))
                            return countrySpecificValidation.get(i);
                    }
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /**
     * With a saved address, its delivery type code decides: 1 gives STORE unless the store's sub
     * type is CARHOP, 2 gives DELIVERY, 4 DINEIN, 6 CARHOP, and any other code an empty string.
     * Without a saved address, the result starts from the stored DEFAULT_PICKUP_SCREEN value
     * (STORE when unset) and is overridden by default sub types from the configs.
     */
    public static String getDefaultPickupType() {
        SavedAddress savedAddress = PreferenceStore.getInstance().getSavedAddress();
        if (savedAddress != null) {
            switch (savedAddress.getDeliveryType()) {
                case 1:
                    if (savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP"))
                        return "CARHOP";
                    return "STORE";
                case 2:
                    return "DELIVERY";

                case 4:
                    return "DINEIN";

                case 6:
                    return "CARHOP";

                default:
                    return "";
            }
        }
        List<AddressTypeConfig> addressTypeConfigs = PreferenceStore.getInstance().getAddressTypeConfigs();
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        String pickupType = preferenceStore.preferences.getString("DEFAULT_PICKUP_SCREEN", "STORE");
        // The outer loop never breaks, so a later enabled config's default sub type replaces an
        // earlier one's, and the last one found is returned.
        if (addressTypeConfigs != null && addressTypeConfigs.size() > 0) {
            for (int i = 0; i < addressTypeConfigs.size(); i++) {
                if (addressTypeConfigs.get(i).isEnable() && addressTypeConfigs.get(i).getSubType() != null && addressTypeConfigs.get(i).getSubType().size() > 0) {
                    // first enabled default sub type of each config wins
                    for (AddressSubType _addressSubType : addressTypeConfigs.get(i).getSubType()) {
                        if (_addressSubType != null && _addressSubType.isEnable() && _addressSubType.isDefault()) {
                            pickupType = _addressSubType.getType();
                            break;
                        }
                    }
                }
            }
        }
        return pickupType;
    }

    /**
     * Returns the first enabled sub type whose type matches str, ignoring case; a matching but
     * disabled entry is passed over. Returns null for an empty list or no match.
     */
    public static AddressSubType findAddressSubType(String str, ArrayList<AddressSubType> arrayList) {
        if (arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).isEnable() && arrayList.get(i).getType().equalsIgnoreCase(str)) {
                    return arrayList.get(i);
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Formats in the device's default zone with US symbols as day, short month, comma, then year,
     * with no space after the comma.
     */
    public static String formatDateWithComma(Long l) {
        return new SimpleDateFormat("dd MMM,yyyy", Locale.US).format(new Date(l));
    }

    /**
     * Same as formatDateWithComma, but with a space in place of the comma.
     */
    public static String formatDayMonthYear(Long l) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(l));
    }

    /**
     * Returns the slot list for an uppercase three-letter code, or null for any other code. Unlike
     * getDayNumber, there is no fallback to Monday.
     */
    public static List<Day> getDaySlotsForCode(String str, DaySlots daySlots) {
        switch (str) {
            case "MON":
                return daySlots.getMon();
            case "TUE":
                return daySlots.getTue();
            case "WED":
                return daySlots.getWed();
            case "THU":
                return daySlots.getThu();
            case "FRI":
                return daySlots.getFri();
            case "SAT":
                return daySlots.getSat();
            case "SUN":
                return daySlots.getSun();
            default:
                return null;
        }
    }

    /**
     * Returns `length` zeros for lengths 1 to 5. Any other length, including 0 and negatives,
     * gives "00".
     */
    public static String zeroPadding(int length) {
        String zeros = "00";
        switch (length) {
            case 1:
                zeros = "0";
                break;
            case 2:
                zeros = "00";
                break;
            case 3:
                zeros = "000";
                break;
            case 4:
                zeros = "0000";
                break;
            case 5:
                zeros = "00000";
                break;
        }
        return zeros;
    }

}
