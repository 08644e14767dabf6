package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.gson.Gson;
import com.pizzahut.ksa.R;
import com.sydevan.me.MainActivity;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.util.CustomTypefaceSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.common.support.shared.util.ResourceProvider;

@RunWith(RobolectricTestRunner.class)
public class PriceTextTest {

    private static final int GREEN = 0xFF2E7D32; // cart_dotted_green
    private AppCompatTextView view;

    @Before
    public void setUp() {
        view = new AppCompatTextView(Robolectric.buildActivity(MainActivity.class).setup().get());
        PreferenceStore.getInstance().preferences.edit().clear().commit();
    }

    /** The text a span of this type covers, or null without one. */
    private static String covered(CharSequence text, Class<?> type) {
        Object[] spans = ((Spanned) text).getSpans(0, text.length(), type);
        if (spans.length == 0) return null;
        return text.subSequence(((Spanned) text).getSpanStart(spans[0]), ((Spanned) text).getSpanEnd(spans[0])).toString();
    }

    private static int color(CharSequence text) {
        return ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    private static Typeface font(CharSequence text, int index) {
        TextPaint paint = new TextPaint();
        ((Spanned) text).getSpans(0, text.length(), CustomTypefaceSpan.class)[index].updateDrawState(paint);
        return paint.getTypeface();
    }

    @Test
    public void pricesAndMinimumCartMessage() {
        assertEquals("12.50", AppUtils2.formatPrice(12.5f));
        PreferenceStore.getInstance().preferences.edit().putInt("DECIMAL_DIGITS", 3).commit();
        assertEquals("1234.568", AppUtils2.formatPrice(1234.5678f));
        PreferenceStore.getInstance().preferences.edit().putInt("DECIMAL_DIGITS", 1).commit();

        // not a redelivery: 50 + 7.5 + 10, coloured where the template held the placeholder
        CharSequence message = AppUtils2.buildMinCartMessage(false, 5f, 10f, 50f, 7.5f, R.color.cart_dotted_green);
        assertEquals("Add items worth 67.5 SAR to place your order", message.toString());
        assertEquals("67.5 SAR", covered(message, ForegroundColorSpan.class));
        assertEquals(GREEN, color(message));

        PreferenceStore.getInstance().setCurrency("AED");
        message = AppUtils2.buildMinCartMessage(true, 5f, 10f, 50f, 7.5f, R.color.cart_dotted_green);
        assertEquals("Your order must be at least 45.0 AED", message.toString());

        PreferenceStore.getInstance().preferences.edit().putString("MIN_CART_MSG_C_NOT_APPLIED", "Too small").commit();
        message = AppUtils2.buildMinCartMessage(true, 5f, 10f, 50f, 7.5f, R.color.cart_dotted_green);
        assertEquals("Too small", message.toString());
        assertEquals(null, covered(message, ForegroundColorSpan.class));
    }

    @Test
    public void orderAndServiceTypeLabels() {
        SavedAddress carhop = new Gson().fromJson("{\"store\":{\"addressSubType\":\"carHop\"}}", SavedAddress.class);
        assertEquals("Order Carhop", AppUtils2.buildOrderTypeLabel("Order", 1, carhop));
        assertEquals("Order Self pickup", AppUtils2.buildOrderTypeLabel("Order", 1, null));
        assertEquals("Order Delivery", AppUtils2.buildOrderTypeLabel("Order", 2, null));
        assertEquals("Order Dine in", AppUtils2.buildOrderTypeLabel("Order", 4, null));
        assertEquals("Order Drive through", AppUtils2.buildOrderTypeLabel("Order", 5, null));
        assertEquals("", AppUtils2.buildOrderTypeLabel("Order", 3, null));

        assertEquals("Dine in", AppUtils.getOrderTypeLabel("dineIn"));
        assertEquals("Drive through", AppUtils.getOrderTypeLabel("DRIVETHRU"));
        assertEquals("Self pickup", AppUtils.getOrderTypeLabel("store"));
        assertEquals("Carhop", AppUtils.getOrderTypeLabel("CARHOP"));
        assertEquals("Delivery", AppUtils.getOrderTypeLabel("anything"));

        assertEquals("Carhop is not available", AppUtils2.buildServiceTypeTitle("Carhop"));
        PreferenceStore.getInstance().preferences.edit().putString("SERVICE_TYPE_DESCRIPTION", "No {service_type} today").commit();
        assertEquals("No Dine in today", AppUtils2.buildServiceTypeDescription("Dine in"));
    }

    @Test
    public void typefaceSpans() {
        ResourceProvider resources = ResourceProvider.getInstance();
        Typeface bold = resources.getFont(R.font.nunito_extra_bold);
        Typeface regular = resources.getFont(R.font.nunito_regular);

        AppUtils2.setTypefaceText(view, "Hello", R.font.nunito_extra_bold);
        assertEquals("Hello", covered(view.getText(), CustomTypefaceSpan.class));
        assertSame(bold, font(view.getText(), 0));

        AppUtils2.setTwoPartTypefaceSpans(view, "Deal", "Deal of the day", R.font.nunito_extra_bold, R.font.nunito_regular);
        assertSame(bold, font(view.getText(), 0));
        assertSame(regular, font(view.getText(), 1));

        AppUtils2.setTwoPartTypeface(view, "Title\nbody", R.font.nunito_extra_bold, R.font.nunito_regular);
        assertEquals("Title", covered(view.getText(), CustomTypefaceSpan.class));
        // without a newline the view keeps its text
        AppUtils2.setTwoPartTypeface(view, "no newline", R.font.nunito_extra_bold, R.font.nunito_regular);
        assertEquals("Title\nbody", view.getText().toString());

        CharSequence bolded = AppUtils.boldSubstring("Save 10 SAR now", "10 SAR");
        assertEquals("10 SAR", covered(bolded, CustomTypefaceSpan.class));
        assertSame(bold, font(bolded, 0));
        assertEquals(null, covered(AppUtils.boldSubstring("Save now", "10 SAR"), CustomTypefaceSpan.class));

        AppUtils.highlightText(view, "Get 2 free", "2 free", GREEN, R.font.nunito_regular);
        assertEquals("2 free", covered(view.getText(), ForegroundColorSpan.class));
        assertSame(regular, font(view.getText(), 0));
    }

    @Test
    public void colourAndSizeSpans() {
        AppUtils2.setPrefixedText(view, "13.0 SAR", "+", GREEN);
        assertEquals("+13.0 SAR", view.getText().toString());
        assertEquals("+", covered(view.getText(), ForegroundColorSpan.class));
        assertEquals(GREEN, color(view.getText()));

        AppUtils2.setDottedPriceColor(false, view, true);
        assertEquals("+", covered(view.getText(), ForegroundColorSpan.class));
        view.setText("10 -");
        AppUtils2.setDottedPriceColor(true, view, false);
        assertEquals("-", covered(view.getText(), ForegroundColorSpan.class));
        assertEquals(0xFFC62828, color(view.getText())); // minus_price

        AppUtils2.setThreePartColors(view, "a", "b", "c", 1, 2);
        assertEquals("b c", ((Spanned) view.getText()).subSequence(
                ((Spanned) view.getText()).getSpanStart(((Spanned) view.getText()).getSpans(0, 5, ForegroundColorSpan.class)[1]), 5).toString());
        AppUtils2.setFormattedColors(view, "Total", "10", 1, 2);
        assertEquals("Total 10", view.getText().toString());
        AppUtils2.setHighlightColor(view, "Pay 10 SAR", "SAR", GREEN);
        assertEquals("SAR", covered(view.getText(), ForegroundColorSpan.class));
        AppUtils.highlightTextColor(view, "Pay 10 SAR", "10", GREEN);
        assertEquals("10", covered(view.getText(), ForegroundColorSpan.class));
        AppUtils.highlightTextColor(view, "Pay", "10", GREEN);
        assertEquals(null, covered(view.getText(), ForegroundColorSpan.class));

        AppUtils2.setRelativeSize(view, "13.0 SAR", "SAR", 20);
        assertEquals("SAR", covered(view.getText(), AbsoluteSizeSpan.class));
        AppUtils2.setRelativeSize(view, "13.0", "SAR", 20);
        assertEquals("13.0 SAR", view.getText().toString());
    }

    @Test
    public void truncateAndLimits() {
        assertEquals("", AppUtils2.truncate(null));
        assertEquals(99, AppUtils2.truncate("x".repeat(150)).length());
        assertEquals(99, AppUtils2.truncate("x".repeat(99)).length());
        assertTrue(AppUtils2.isWithinLimits(512, 384));
        assertFalse(AppUtils2.isWithinLimits(513, 10));
        assertFalse(AppUtils2.isWithinLimits(10, Integer.MIN_VALUE));
    }
}
