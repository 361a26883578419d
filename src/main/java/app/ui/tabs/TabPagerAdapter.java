/*
 * Supplies a ViewPager with one fragment page per title, building each page through
 * FragmentFactory from its title, the shared type string and the page index.
 */
package app.ui.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.FragmentFactory;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<String> titles;
    public final String type;

    public TabPagerAdapter(FragmentManager fm,
                           List<String> titles, String type) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state, while the other pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.type = type;
    }

    @Override
    public int getCount() {
        // The page count reads the titles list directly, so titles must be non-null.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        String title = titles.get(position);
        Fragment fragment = FragmentFactory.createTabFragment(title, type, position);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
