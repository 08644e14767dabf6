/*
 * Checks the text-building helpers in AppUtils and AppUtils2 against a real activity under
 * Robolectric. It covers price rounding set by the DECIMAL_DIGITS preference, the minimum-cart
 * message and its coloured amount, order-type and service-type labels, and helpers that put colour
 * or font spans on a TextView. The span helper reduces a styled text to the substring a span
 * covers plus either its colour in hex or a font marker, so a single string assertion checks both
 * where a span sits and what it applies. The store's file is cleared at the start and the end
 * because these helpers read the currency, digits and templates from it.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.pizzahut.ksa.R;
import com.sydevan.me.MainActivity;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.util.CustomTypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.common.support.shared.util.ResourceProvider;

@RunWith(RobolectricTestRunner.class)
public class PriceTextTest {

    /**
     * The same colour as the cart_dotted_green resource, passed directly where a helper takes a
     * colour int rather than a resource id.
     */
    private static final int GREEN = 0xFF2E7D32; // cart_dotted_green

    /** "text|colour" or "text|font" for the first span of that type, or null. */
    private static String span(CharSequence text, Class<?> type) {
        Spanned spanned = (Spanned) text;
        // Only the first span of the requested type is examined; any later ones are ignored.
        Object[] spans = spanned.getSpans(0, text.length(), type);
        if (spans.length == 0) return null;
        String covered = text.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString();
        if (spans[0] instanceof ForegroundColorSpan) {
            return covered + "|" + Integer.toHexString(((ForegroundColorSpan) spans[0]).getForegroundColor());
        }
        // Applying the span to a fresh paint shows which typeface it sets. The assertSame means
        // any font span found here must be the extra-bold font.
        TextPaint paint = new TextPaint();
        ((CustomTypefaceSpan) spans[0]).updateDrawState(paint);
        assertSame(ResourceProvider.getInstance().getFont(R.font.nunito_extra_bold), paint.getTypeface());
        return covered + "|font";
    }

    @Test
    public void pricesLabelsAndSpans() {
        AppCompatTextView view = new AppCompatTextView(Robolectric.buildActivity(MainActivity.class).setup().get());
        PreferenceStore store = PreferenceStore.getInstance();
        // commit writes synchronously, so the value is in place before the helper reads it; clear
        // removes anything left by earlier tests.
        store.preferences.edit().clear().putInt("DECIMAL_DIGITS", 3).commit();
        // With three digits, 1234.5678 rounds to 1234.568.
        assertEquals("1234.568", AppUtils2.formatPrice(1234.5678f));
        store.preferences.edit().putInt("DECIMAL_DIGITS", 1).commit();

        // not a redelivery: 50 + 7.5 + 10
        CharSequence message = AppUtils2.buildMinCartMessage(false, 5f, 10f, 50f, 7.5f, R.color.cart_dotted_green);
        // The amount uses one decimal digit and the default currency, SAR.
        assertEquals("Add items worth 67.5 SAR to place your order", message.toString());
        // Only the amount and its currency carry the colour span.
        assertEquals("67.5 SAR|ff2e7d32", span(message, ForegroundColorSpan.class));
        store.setCurrency("AED");
        // The redelivery case gives 45.0 from the same inputs, now in the new currency AED.
        message = AppUtils2.buildMinCartMessage(true, 5f, 10f, 50f, 7.5f, R.color.cart_dotted_green);
        assertEquals("Your order must be at least 45.0 AED", message.toString());
        // a stored template without the placeholder: no colour
        store.preferences.edit().putString("MIN_CART_MSG_C_NOT_APPLIED", "Too small").commit();
        assertNull(span(AppUtils2.buildMinCartMessage(true, 5f, 10f, 50f, 7.5f, R.color.cart_dotted_green), ForegroundColorSpan.class));

        // A saved address whose store subtype is carHop.
        SavedAddress carhop = new Gson().fromJson("{\"store\":{\"addressSubType\":\"carHop\"}}", SavedAddress.class);
        // Type 1 reads Carhop for a carHop address and Self pickup without one; type 3 gives an
        // empty string.
        assertEquals("Order Carhop", AppUtils2.buildOrderTypeLabel("Order", 1, carhop));
        assertEquals("Order Self pickup", AppUtils2.buildOrderTypeLabel("Order", 1, null));
        assertEquals("", AppUtils2.buildOrderTypeLabel("Order", 3, null));
        assertEquals("Dine in", AppUtils.getOrderTypeLabel("dineIn"));
        assertEquals("Carhop is not available", AppUtils2.buildServiceTypeTitle("Carhop"));
        // {service_type} in the stored template is replaced by the argument.
        store.preferences.edit().putString("SERVICE_TYPE_DESCRIPTION", "No {service_type} today").commit();
        assertEquals("No Dine in today", AppUtils2.buildServiceTypeDescription("Dine in"));

        // Only the prefix is coloured; the price after it stays plain.
        AppUtils2.setPrefixedText(view, "13.0 SAR", "+", GREEN);
        assertEquals("+13.0 SAR", view.getText().toString());
        assertEquals("+|ff2e7d32", span(view.getText(), ForegroundColorSpan.class));
        view.setText("10 -");
        // Only the minus sign gets a colour, not the number before it.
        AppUtils2.setDottedPriceColor(true, view, false);
        assertEquals("-|ffc62828", span(view.getText(), ForegroundColorSpan.class)); // minus_price
        AppUtils.highlightTextColor(view, "Pay", "10", GREEN);
        // After this call no colour span is left in the view's text.
        assertNull(span(view.getText(), ForegroundColorSpan.class));

        AppUtils2.setTypefaceText(view, "Hello", R.font.nunito_extra_bold);
        assertEquals("Hello|font", span(view.getText(), CustomTypefaceSpan.class));
        // Only the text before the newline gets the first font.
        AppUtils2.setTwoPartTypeface(view, "Title\nbody", R.font.nunito_extra_bold, R.font.nunito_regular);
        assertEquals("Title|font", span(view.getText(), CustomTypefaceSpan.class));
        // without the newline the view keeps its text
        AppUtils2.setTwoPartTypeface(view, "no newline", R.font.nunito_extra_bold, R.font.nunito_regular);
        assertEquals("Title\nbody", view.getText().toString());
        // Only the matched substring is bolded; when it is absent there is no span.
        assertEquals("10 SAR|font", span(AppUtils.boldSubstring("Save 10 SAR now", "10 SAR"), CustomTypefaceSpan.class));
        assertNull(span(AppUtils.boldSubstring("Save now", "10 SAR"), CustomTypefaceSpan.class));
        AppUtils.highlightText(view, "Get 2 free", "2 free", GREEN, R.font.nunito_extra_bold);
        assertEquals("2 free|font", span(view.getText(), CustomTypefaceSpan.class));

        // 150 characters are cut down to 99.
        assertEquals(99, AppUtils2.truncate("x".repeat(150)).length());
        // 513 and Integer.MIN_VALUE are each rejected by isWithinLimits.
        assertFalse(AppUtils2.isWithinLimits(513, 10) || AppUtils2.isWithinLimits(10, Integer.MIN_VALUE));
        // Clears the file so later tests start from defaults.
        store.preferences.edit().clear().commit();
    }
}
