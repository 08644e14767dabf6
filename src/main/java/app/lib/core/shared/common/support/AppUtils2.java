/*
 * Static helpers that turn app data into text, intents and cache metadata. Prices are formatted
 * with a stored decimal count. Deep-link URIs are mapped to an Intent whose extras carry a numeric
 * linkType plus ids. Message templates are read from shared preferences, falling back to string
 * resources, and get values substituted and coloured. A group of setters build spanned text with
 * typeface, colour or size spans and push it into an AppCompatTextView, most of them printing any
 * exception instead of throwing. Other helpers probe image headers by running each parser against
 * one marked and reset stream, and derive cache expiry times from HTTP response headers through
 * parseHttpDate.
 */
package app.lib.core.shared.common.support;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.util.CustomTypefaceSpan;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.pizzahut.ksa.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.core.common.support.shared.util.ResourceProvider;
import app.shared.common.core.support.internal.ConfigManager;

public class AppUtils2 {

    public static AppComponent appComponent;

    /**
     * Throws IllegalArgumentException carrying errorMessage when expression is false, and returns
     * normally otherwise.
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static String formatPrice(float price) {
        // The pattern is "0." followed by whatever AppUtils.zeroPadding returns for the stored
        // decimal count. If that padding were "00", 3.456f would format as "3.46".
        String pattern = StringHelper.concat("0.", AppUtils.zeroPadding(PreferenceStore.getInstance().getDecimalDigits()));

        // English symbols keep the decimal separator a period and the digits ASCII whatever the
        // device locale is.
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat decimalFormat = new DecimalFormat(pattern, decimalFormatSymbols);
        // The DecimalFormat output is itself used as the format string; since it holds only
        // digits, a sign and a period, String.format returns it unchanged.
        return String.format(Locale.ENGLISH, decimalFormat.format(price));
    }

    /**
     * The whole link is lower-cased before parsing, so scheme, host and query keys match without
     * regard to case, but every extracted value also comes out lower-cased; a null deepLink throws
     * NullPointerException here.
     */
    public static Intent parseDeepLinkIntent(String deepLink) {
        Uri uri = Uri.parse(deepLink.toLowerCase());
        Intent intent = new Intent();
        // Query keys must be written in lower case because they are looked up on the lower-cased
        // URI.
        String type = uri.getQueryParameter("type");
        String storeId = uri.getQueryParameter("storeid");
        String applyCouponCode = uri.getQueryParameter("autoapplycoupon");
        String extraDetails = uri.getQueryParameter("extradetails");
        String deliveryStoreId = uri.getQueryParameter("sdmstoreno");
        String sdmStoreNo = uri.getQueryParameter("sdmstoreno");
        String subMenuId = uri.getQueryParameter("submenuid");
        String productId = uri.getQueryParameter("productid");
        String countryId = uri.getQueryParameter("countryid");

        // submenuid is only added when present, while the remaining extras are always put,
        // possibly with null values.
        if (!isEmpty(subMenuId))
            intent.putExtra("submenuid", subMenuId);
        intent.putExtra("countryid", countryId);
        intent.putExtra("type", type);
        intent.putExtra("storeid", storeId);
        intent.putExtra("autoapplycoupon", applyCouponCode);
        intent.putExtra("extradetails", extraDetails);
        intent.putExtra("sdmstoreno", deliveryStoreId);
        intent.putExtra("sdmstoreno", sdmStoreNo);


        // The branches test substrings of the lower-cased URI in this order and the first match
        // wins; a link matching none of them gets linkType 14. Because contains() is used, a match
        // anywhere in the string counts.
        if (uri.toString().contains("pizzahutksa://cart")) {
            intent.putExtra("linkType", 4);
        } else if (uri.toString().contains("pizzahutksa://home")) {
            // The home link picks linkType 9 when an autoapplycoupon value is present and 1
            // otherwise.
            if (!isEmpty(applyCouponCode)) {
                intent.putExtra("linkType", 9);
            } else {
                intent.putExtra("linkType", 1);
            }
        } else if (uri.toString().contains("pizzahutksa://orderhistory")) {
            intent.putExtra("linkType", 6);
        } else if (uri.toString().contains("pizzahutksa://trackorder")) {
            intent.putExtra("linkType", 7);
        } else if (uri.toString().contains("pizzahutksa://offers")) {
            intent.putExtra("linkType", 8);
        } else if (uri.toString().contains("pizzahutksa://checkout")) {
            intent.putExtra("linkType", 10);
        } else if (uri.toString().contains("pizzahutksa://addtocart")) {
            String productIdString = productId;
            if (isEmpty(productIdString)) {
                // Re-reads productid from the link in its original case when the lower-cased
                // lookup found nothing.
                productIdString = Uri.parse(deepLink).getQueryParameter("productid");
            }
            int productIdQueryParameter = 0, categoryIdQueryParameter = 0;

            if (!isEmpty(productIdString)) {
                // Integer.parseInt throws NumberFormatException for a non-numeric id; nothing here
                // catches it, so the exception reaches the caller.
                productIdQueryParameter = Integer.parseInt(productIdString);
            }
            intent.putExtra("category_id", categoryIdQueryParameter);
            intent.putExtra("product_id", productIdQueryParameter);
            intent.putExtra("linkType", 11);
        } else if (uri.toString().contains("pizzahutksa://submenu?submenuid")) {
            int ProductId = 1;
            int catId = 0;
            if (!isEmpty(subMenuId)) {
                catId = Integer.parseInt(subMenuId);
            }
            intent.putExtra("category_id", catId);
            intent.putExtra("product_id", ProductId);
            intent.putExtra("linkType", 2);
        } else if (uri.toString().contains("pizzahutksa://product?submenuid")) {
            String productIdString = productId, categoryIdString = subMenuId;
            if (isEmpty(productIdString)) {
                productIdString = Uri.parse(deepLink).getQueryParameter("productid");
            }
            int productIdQueryParameter = 0, categoryIdQueryParameter = 0;
            if (!isEmpty(categoryIdString)) {
                categoryIdQueryParameter = Integer.parseInt(categoryIdString);
            }
            if (!isEmpty(productIdString)) {
                productIdQueryParameter = Integer.parseInt(productIdString);
            }
            intent.putExtra("category_id", categoryIdQueryParameter);
            intent.putExtra("product_id", productIdQueryParameter);
            intent.putExtra("linkType", 3);
        } else if (uri.toString().contains("pizzahutksa://customize")) {
            String productIdString = productId, categoryIdString = subMenuId;
            if (isEmpty(productIdString)) {
                productIdString = Uri.parse(deepLink).getQueryParameter("productid");
            }
            int productIdQueryParameter = 0, categoryIdQueryParameter = 0;
            if (!isEmpty(categoryIdString)) {
                categoryIdQueryParameter = Integer.parseInt(categoryIdString);
            }
            if (!isEmpty(productIdString)) {
                productIdQueryParameter = Integer.parseInt(productIdString);
            }
            intent.putExtra("category_id", categoryIdQueryParameter);
            intent.putExtra("product_id", productIdQueryParameter);
            intent.putExtra("linkType", 5);
        } else if (uri.toString().contains("pizzahutksa://highlight")) {
            String productIdString = productId, categoryIdString = subMenuId;
            if (isEmpty(productIdString)) {
                productIdString = Uri.parse(deepLink).getQueryParameter("productid");
            }
            int productIdQueryParameter = 0, categoryIdQueryParameter = 0;
            if (!isEmpty(categoryIdString)) {
                categoryIdQueryParameter = Integer.parseInt(categoryIdString);
            }
            if (!isEmpty(productIdString)) {
                productIdQueryParameter = Integer.parseInt(productIdString);
            }
            intent.putExtra("category_id", categoryIdQueryParameter);
            intent.putExtra("product_id", productIdQueryParameter);
            intent.putExtra("linkType", 12);
        } else {
            intent.putExtra("linkType", 14);
        }
        return intent;
    }

    /**
     * colorRes is a color resource id. When not a redelivery the value is grosssTotal + tax +
     * amount, e.g. 50 + 7.5 + 10 = 67.5; otherwise grosssTotal - deduction.
     */
    public static SpannableString buildMinCartMessage(boolean isRedelivery, float deduction, float amount, float grosssTotal, float tax, int colorRes) {
        // The redelivery template comes from the preference key MIN_CART_MSG_C_NOT_APPLIED,
        // falling back to a string resource when the key is unset.
        String minCartMessage = PreferenceStore.getInstance().preferences.getString("MIN_CART_MSG_C_NOT_APPLIED", ResourceProvider.getInstance().getString(R.string.min_cart_c_not_applied));
        float minCartValue = grosssTotal - deduction;
        // Outside redelivery, both the value and the template are replaced by the C_APPLIED pair.
        if (!isRedelivery) {
            minCartValue = grosssTotal + tax + amount;
            minCartMessage = PreferenceStore.getInstance().preferences.getString("MIN_CART_MSG_C_APPLIED", ResourceProvider.getInstance().getString(R.string.min_cart_c_applied));
        }
        // Every ${minCartValue} placeholder is replaced by the formatted amount, a space and the
        // configured currency; with two decimals, 67.5 becomes "67.50" followed by the currency.
        String text = minCartMessage.replace("${minCartValue}", String.format("%s %s", AppUtils2.formatPrice(minCartValue), ConfigManager.getInstance().appConfig.getCurrency()));
        String CartValue = String.format("%s %s", AppUtils2.formatPrice(minCartValue), ConfigManager.getInstance().appConfig.getCurrency());
        SpannableString spannableString = new SpannableString(text);

        // The amount is coloured only when it appears in the final text, so a template without the
        // placeholder yields uncoloured text. indexOf finds the first occurrence, so an identical
        // amount earlier in the template would be the one coloured.
        if (!isEmpty(CartValue) && text.contains(CartValue)) {
            int color = ResourceCompat.ColorLoader.getColor(App.context, colorRes);
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(color);
            int spanStart = text.indexOf(CartValue);
            int spanEnd = text.indexOf(CartValue) + CartValue.length();
            spannableString.setSpan(foregroundSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Returns the first orientation any parser reports other than -1, or -1 when the stream is
     * null or no parser recognises it.
     */
    public static int getImageOrientation(List<ImageHeaderParser> parsers, InputStream is, BufferPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }
        // Streams without mark support are wrapped in a buffered stream backed by the pool so that
        // reset can rewind them.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Every parser starts reading at the same marked position.
        is.mark(5242880);
        int result = -1;
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Reset sits in finally, so the next parser starts from the mark even when one
                // throws; the IOException itself still propagates to the caller.
                is.reset();
            }
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Appends a localized order-type word to header with one space between them: 1 gives
     * self_pickup, or carhop when the store's address subtype equals CARHOP ignoring case; 2 gives
     * delivery, 4 dine_in and 5 drive_through. Any other value, 3 included, returns an empty
     * string rather than the bare header.
     */
    public static String buildOrderTypeLabel(String header, int orderType, SavedAddress savedAddress) {
        String subHeader;
        switch (orderType) {
            case 1:
                // The null checks short-circuit, so a missing address, store or subtype falls back
                // to the self_pickup text.
                if (savedAddress != null && savedAddress.getStore() != null && !isEmpty(savedAddress.getStore().getAddressSubType()) && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                    subHeader = String.format("%s %s", header, ResourceProvider.getInstance().getString(R.string.carhop));
                } else {
                    subHeader = String.format("%s %s", header, ResourceProvider.getInstance().getString(R.string.self_pickup));
                }
                break;
            case 2:
                subHeader = String.format("%s %s", header, ResourceProvider.getInstance().getString(R.string.delivery));
                break;
            case 4:
                subHeader = String.format("%s %s", header, ResourceProvider.getInstance().getString(R.string.dine_in));
                break;
            case 5:
                subHeader = String.format("%s %s", header, ResourceProvider.getInstance().getString(R.string.drive_through));
                break;

            default:
                subHeader = "";
        }
        return subHeader;
    }

    /**
     * Reads the SERVICE_TYPE_TITLE template from preferences, defaulting to a string resource, and
     * replaces every {service_type} occurrence with serviceType.
     */
    public static String buildServiceTypeTitle(String serviceType) {
        String serviceTypeTitle = PreferenceStore.getInstance().preferences.getString("SERVICE_TYPE_TITLE", ResourceProvider.getInstance().getString(R.string.service_type_not_avaible));
        return serviceTypeTitle.replace("{service_type}", serviceType);
    }

    /**
     * Same as the title, using the SERVICE_TYPE_DESCRIPTION key and its own default resource.
     */
    public static String buildServiceTypeDescription(String serviceType) {
        String serviceTypeDescription = PreferenceStore.getInstance().preferences.getString("SERVICE_TYPE_DESCRIPTION", ResourceProvider.getInstance().getString(R.string.service_type_description));
        return serviceTypeDescription.replace("{service_type}", serviceType);
    }

    /**
     * Uses the same mark-and-reset probing as getImageOrientation, but stops at the first parser
     * whose type is not UNKNOWN.
     */
    public static ImageHeaderParser.ImageType getImageType(
            List<ImageHeaderParser> parsers, InputStream is, BufferPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Every parser starts reading at the same marked position.
        is.mark(5242880);

        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }


    /**
     * True for null or zero length; text made only of spaces counts as non-empty.
     */
    public static boolean isEmpty(CharSequence text) {
        if (text == null || text.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * True only for content URIs whose authority is MediaStore's; a null uri gives false.
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Logs only when the tag is loggable at VERBOSE; Android's default level for a tag is INFO, so
     * nothing is written unless that level has been lowered.
     */
    public static void logVerbose(String tag, String msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    public static void logWarning(String tag, String msg) {
        if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, msg);
        }
    }

    /**
     * Returns null when Cache-Control contains no-cache or no-store; otherwise builds an entry
     * whose expiry times are absolute milliseconds measured from the local clock.
     */
    public static ResponseCache.CachedEntry parseCacheHeaders(final NetworkResult networkResponse) {
        final long now = System.currentTimeMillis();

        final Map<String, String> headers = networkResponse.headers;

        // Each time starts at 0, which stands for a header that was absent or could not be parsed.
        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long maxAge = 0;
        final boolean hasCacheControl;
        boolean mustRevalidate = false;
        String serverEtag;
        String headerValue;
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = parseHttpDate(headerValue);
        }
        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            // Tokens are trimmed and unknown directives are ignored; a malformed number is
            // swallowed and leaves its value at 0.
            final String[] tokens = headerValue.split(",", 0);
            for (String token : tokens) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        // substring(8) skips the "max-age=" prefix, leaving a count in seconds.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception ignored) {
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // substring(23) skips the 23-character "stale-while-revalidate=" prefix,
                        // leaving a count in seconds.
                        softExpire = Long.parseLong(token.substring(23));
                    } catch (Exception ignored) {
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        } else {
            hasCacheControl = false;
        }
        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = parseHttpDate(headerValue);
        }
        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = parseHttpDate(headerValue);
        }
        serverEtag = headers.get("ETag");

        final long hardExpire;
        final long ttl;
        final long softTtl;
        // Cache-Control takes precedence over Expires. For example, max-age=60 with
        // stale-while-revalidate=30 gives softTtl now+60000 and ttl now+90000, while
        // must-revalidate makes ttl equal softTtl.
        if (hasCacheControl) {
            softTtl = now + maxAge * 1000;
            hardExpire = mustRevalidate ? softTtl : softTtl + softExpire * 1000;
            ttl = hardExpire;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softTtl = now + (serverExpires - serverDate);
            hardExpire = softTtl;
            ttl = hardExpire;
        } else {
            ttl = 0;
            softTtl = 0;
            hardExpire = 0;
        }

        final ResponseCache.CachedEntry entry = new ResponseCache.CachedEntry();
        entry.data = networkResponse.data;
        entry.etag = serverEtag;
        entry.softTtl = softTtl;
        entry.ttl = ttl;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = networkResponse.allHeaders;
        return entry;
    }

    /**
     * Returns the charset named in the Content-Type header, or {@code defaultCharset} if there is none.
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        // Skips the media type at index 0 and checks each semicolon-separated parameter. For
        // example, "text/html; charset=UTF-8" returns "UTF-8". The name match is case-sensitive,
        // and a parameter holding more than one '=' is skipped.
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return defaultCharset;
    }

    /**
     * Parses the US-locale "EEE, dd MMM yyyy HH:mm:ss zzz" form, read in GMT, into epoch
     * milliseconds. A new formatter per call keeps SimpleDateFormat from being shared between
     * threads. Unparseable input is logged and returns 0, which parseCacheHeaders treats as no
     * date.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            SimpleDateFormat formatter =
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            return formatter.parse(dateStr).getTime();
        } catch (ParseException e) {
            Log.e("Volley", LogMessages.build("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            return 0;
        }
    }

    /**
     * Wraps the whole message in one typeface span built from the font resource; any exception,
     * such as one raised by a null msg, is printed and leaves the view unchanged.
     */
    public static void setTypefaceText(AppCompatTextView view, String msg, int fontId) {
        try {
            final SpannableStringBuilder sb = new SpannableStringBuilder(msg);
            final Typeface font = ResourceProvider.getInstance().getFont(fontId);
            final CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan("", font);
            sb.setSpan(typefaceSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            view.setText(sb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits header at its first newline: the text before it gets the bold font, and the newline
     * plus everything after it gets the normal font. A header without a newline makes indexOf
     * return -1, setSpan throws, and the view keeps its old text.
     */
    public static void setTwoPartTypeface(AppCompatTextView view, String header, int boldId, int normalId) {
        try {
            final SpannableStringBuilder ssb = new SpannableStringBuilder(header);
            int newlineIndex = header.indexOf("\n");
            final Typeface boldFont = ResourceProvider.getInstance().getFont(boldId);
            final CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("", boldFont);
            final Typeface normalFont = ResourceProvider.getInstance().getFont(normalId);
            final CustomTypefaceSpan normalSpan = new CustomTypefaceSpan("", normalFont);
            ssb.setSpan(boldSpan, 0, newlineIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(normalSpan, newlineIndex, header.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            view.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * boldText is treated as a prefix of allText by length alone and its characters are never
     * compared; for example, "Total" with "Total 20" bolds the first five characters.
     */
    public static void setTwoPartTypefaceSpans(AppCompatTextView view, String boldText, String allText, int boldId, int normalId) {
        try {
            final SpannableStringBuilder ssb = new SpannableStringBuilder(allText);
            final Typeface boldFont = ResourceProvider.getInstance().getFont(boldId);
            final CustomTypefaceSpan boldSpan = new CustomTypefaceSpan("", boldFont);
            final Typeface normalFont = ResourceProvider.getInstance().getFont(normalId);
            final CustomTypefaceSpan normalSpan = new CustomTypefaceSpan("", normalFont);
            ssb.setSpan(boldSpan, 0, boldText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(normalSpan, boldText.length(), allText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            view.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the three parts with single spaces. firstColor covers firstHeader, and secondColor
     * runs from the first occurrence of secondHeader to the end, so thirdHeader shares the second
     * colour; if secondHeader also occurs inside firstHeader, indexOf lands on that earlier spot.
     */
    public static void setThreePartColors(AppCompatTextView view, String firstHeader, String secondHeader, String thirdHeader, int firstColor, int secondColor) {
        try {
            String tText = firstHeader + " " + secondHeader + " " + thirdHeader;
            final SpannableStringBuilder ssb = new SpannableStringBuilder(tText);
            final ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(firstColor);
            final ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(secondColor);
            ssb.setSpan(firstColorSpan, 0, firstHeader.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(secondColorSpan, tText.indexOf(secondHeader), tText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours a single character, the first by default or the last when isReplacement is true,
     * using cart_dotted_green or minus_price. A null or empty view is left alone, and any spans
     * already on the text are lost because it is rebuilt from a plain string.
     */
    public static void setDottedPriceColor(boolean isReplacement, AppCompatTextView view, boolean isGreenColor) {
        if (view != null && view.getText().toString().length() > 0) {
            String tText = view.getText().toString();
            int endIndex = 1, startIndex = 0;

            if (isReplacement) {
                startIndex = tText.length() - 1;
                endIndex = tText.length();
            }
            SpannableString coloredSpannable = new SpannableString(tText);
            if (isGreenColor) {
                int color = ResourceCompat.ColorLoader.getColor(view.getContext(), R.color.cart_dotted_green);
                coloredSpannable.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                int color = ResourceCompat.ColorLoader.getColor(view.getContext(), R.color.minus_price);
                coloredSpannable.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(coloredSpannable);
        }
    }

    /**
     * The size applies from the first occurrence of sizedPart through the end of mainText, not to
     * sizedPart alone.
     */
    public static void setRelativeSize(AppCompatTextView view, String mainText, String sizedPart, int textSize) {
        try {
            final SpannableStringBuilder ssb = new SpannableStringBuilder(mainText);
            final AbsoluteSizeSpan headingSpan = new AbsoluteSizeSpan(textSize);
            // AbsoluteSizeSpan(int) is in pixels. If sizedPart is not in mainText the start is -1,
            // the exception is swallowed and no text is set.
            ssb.setSpan(headingSpan, mainText.indexOf(sizedPart), mainText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two-part version of setThreePartColors: "Hello" and "World" give "Hello World", with
     * characters 0 to 5 in firstColor and 6 to 11 in secondColor.
     */
    public static void setFormattedColors(AppCompatTextView view, String firstHeader, String secondHeader, int firstColor, int secondColor) {
        try {
            String tText = String.format("%1$s %2$s", firstHeader, secondHeader);
            final SpannableStringBuilder ssb = new SpannableStringBuilder(tText);
            final ForegroundColorSpan firstColorSpan = new ForegroundColorSpan(firstColor);
            final ForegroundColorSpan secondColorSpan = new ForegroundColorSpan(secondColor);
            ssb.setSpan(firstColorSpan, 0, firstHeader.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ssb.setSpan(secondColorSpan, tText.indexOf(secondHeader), tText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the first occurrence of secondHeader inside firstHeader; if it is absent, the start
     * is -1, setSpan throws, and the view keeps its old text.
     */
    public static void setHighlightColor(AppCompatTextView view, String firstHeader, String secondHeader, int color) {
        try {
            final SpannableStringBuilder ssb = new SpannableStringBuilder(firstHeader);
            final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(color);
            ssb.setSpan(highlightSpan, firstHeader.indexOf(secondHeader), firstHeader.indexOf(secondHeader) + secondHeader.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows prefix followed by text, e.g. "+" and "13.0 SAR" give "+13.0 SAR", with only the
     * prefix in the given colour.
     */
    public static void setPrefixedText(AppCompatTextView view, String text, String prefix, int color) {
        SpannableString spannable = new SpannableString(prefix + text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }

    /**
     * Null or empty input gives an empty string. A value of 100 or more characters is cut to its
     * first 99, so a 150-character value returns 99 characters, while a 99-character value is
     * returned as is.
     */
    public static String truncate(String value) {
        if (isEmpty(value)) {
            return "";
        }
        if (value.length() >= 100) {
            value = value.substring(0, 99);
        }
        return value;
    }

    /**
     * True only when neither dimension equals Integer.MIN_VALUE and both are at most 512 and 384
     * respectively; any other negative value passes.
     */
    public static boolean isWithinLimits(int maxWidth, int maxHeight) {
        return maxWidth != Integer.MIN_VALUE && maxHeight != Integer.MIN_VALUE && maxWidth <= 512 && maxHeight <= 384;
    }
}
