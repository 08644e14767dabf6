/*
 * Covers several small classes with a focused check each. An animation end listener clears the
 * host's running animation, and the onboarding success listener logs an error. A session supplier
 * returns a new SessionState on each call, and a Gson type token reads a list of countries. A
 * layout listener places a tab's badge only while its indicator is visible.
 */
package app.lib.core.shared.common.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.plateform.countrymanager.model.CountriesData;
import com.sydevan.me.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    @Test
    public void smallPartsDoTheirOneJob() {
        AnimationHost host = new AnimationHost();
        Animation fade = new AlphaAnimation(1f, 0f);
        host.setRunningAnimation(fade);
        // Ending the animation through the controller clears runningAnimation on the host.
        new AnimationEndListener(new AnimationHost.Controller(host)).onAnimationEnd(fade);
        assertNull(host.runningAnimation);

        // Even with a null result, the listener logs at error level under the OnBoardingActivity
        // tag.
        OnBoardingSuccessListener.INSTANCE.onSuccess(null);
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("OnBoardingActivity").get(0).type);

        Supplier sessions = SessionProvider.Holder.INSTANCE;
        assertTrue(sessions.get() instanceof SessionState);
        // Each get builds a new state rather than returning a shared one.
        assertNotSame(sessions.get(), sessions.get());

        // The token gives Gson the generic list type, so the elements come back as CountriesData.
        List<CountriesData> countries = new Gson().fromJson(
                "[{\"countryCode\":\"SA\",\"coordinates\":[[24.7,46.6]]}]", new CountryListTypeToken().getType());
        assertEquals("SA", countries.get(0).countryCode);
    }

    @Test
    public void visibleIndicatorPlacesTheTabBadge() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = new TabLayout(activity);
        TabLayout.Tab tab = tabs.newTab();
        tabs.addTab(tab);
        BadgeDrawable badge = tab.getOrCreateBadge();
        View indicator = new View(activity);
        tab.setCustomView(indicator);
        // Lays the indicator out at 40 by 20 so there are bounds to place the badge from.
        indicator.layout(0, 0, 40, 20);
        TabIndicatorLayoutListener listener = new TabIndicatorLayoutListener(tab.view, indicator);

        indicator.setVisibility(View.INVISIBLE);
        // While the indicator is invisible, the badge keeps empty bounds.
        listener.onLayoutChange(indicator, 0, 0, 40, 20, 0, 0, 0, 0);
        assertTrue(badge.getBounds().isEmpty());

        indicator.setVisibility(View.VISIBLE);
        // Once the indicator is visible, the same layout change gives the badge bounds.
        listener.onLayoutChange(indicator, 0, 0, 40, 20, 0, 0, 0, 0);
        assertFalse(badge.getBounds().isEmpty());
    }
}
