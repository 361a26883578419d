/*
 * Pager adapter with one page per title, each built by FragmentFactory.createUserPageFragment from
 * the title, the stored id and the page index.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public List<String> titles;
    public final String userId;

    public TabPagerAdapter(FragmentManager fm, List<String> titles, String gameName) {

        super(fm, 1);
        this.titles = titles;
        // The constructor's gameName argument is kept as userId and passed as user_id to every
        // page.
        this.userId = gameName;

    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int i) {
        return FragmentFactory.createUserPageFragment(titles.get(i), this.userId, i);
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return titles.get(i);
    }


}
