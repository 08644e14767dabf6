/*
 * Layout-change listener tied to one tab view and one indicator view. It ignores the coordinates
 * passed in and, only while the indicator is visible, has BadgeUtils recompute the tab's badge
 * bounds against the indicator.
 */
package app.lib.core.shared.common.support;

import android.view.View;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * On each layout change, fits the tab's badge to the indicator.
 */
public class TabIndicatorLayoutListener implements View.OnLayoutChangeListener {
    public final TabLayout.TabView tabView;
    public final View indicatorView;

    public TabIndicatorLayoutListener(TabLayout.TabView tabView, View indicatorView) {
        this.tabView = tabView;
        this.indicatorView = indicatorView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (indicatorView.getVisibility() == View.VISIBLE) {
            TabLayout.Tab tab = tabView.getTab();
            // A tab view with no tab, or a tab with no badge, is skipped; the null third argument
            // passes no custom badge parent.
            BadgeDrawable badge = tab != null ? tab.getBadge() : null;
            if (badge != null) BadgeUtils.setBadgeDrawableBounds(badge, indicatorView, null);
        }
    }
}
