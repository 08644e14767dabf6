/*
 * Launches MainActivity from a deep link, either from the link system property or the default
 * product link, and lets the main looper run for about a second. It then walks the decor view tree
 * and prints every visible, non-empty text with its view id. The assertions run only for the
 * default link, so a custom link only prints its screen.
 */
package com.sydevan.me;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app from a deep link and prints what the screen shows. The README's start command
 * runs this test with -Dlink=...; without it the shipped Family Deal opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void productLinkShowsTheDealTabsAndPrice() throws InterruptedException {
        String link = System.getProperty("link", "pizzahutksa://product?submenuid=10&productid=100");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Runs fifty rounds of main looper idling with a 20 ms real sleep between them, about one
        // second in all, so work done off the main thread can post its results back before the
        // tree is read.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        StringBuilder screen = new StringBuilder();
        describe(activity.getWindow().getDecorView(), screen);
        System.out.println("Screen for " + link + ":\n" + screen);
        if (System.getProperty("link") == null) {
            assertTrue(screen.toString(), screen.toString().contains("Pizzas") && screen.toString().contains("Drinks"));
            assertTrue(screen.toString(), screen.toString().contains("45.00 SAR"));
        }
    }

    // Every shown text, with its view id, in layout order.
    private static void describe(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with all its children, so text inside a GONE
        // container never appears.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "text" : view.getResources().getResourceEntryName(view.getId());
            out.append("  ").append(id).append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
