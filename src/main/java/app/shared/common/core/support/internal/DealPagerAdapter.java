package app.shared.common.core.support.internal;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * Shows the given step pages, one per visible bundle option.
 */
public class DealPagerAdapter extends FragmentStateAdapter {

    public final ArrayList<Fragment> pages;

    public DealPagerAdapter(Fragment host, ArrayList<Fragment> pages) {
        super(host);
        this.pages = pages;
    }

    @Override
    public Fragment createFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public Fragment getFragmentAt(int position) {
        return pages.get(position);
    }
}
