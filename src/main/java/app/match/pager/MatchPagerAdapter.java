/*
 * Pager adapter with one page per title, each built by FragmentFactory.createPhotoPage from the
 * title, league id and position. titles is read without a null check, so it must be set before the
 * pager asks for its count.
 */
package app.match.pager;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.FragmentFactory;

import java.util.List;

public class MatchPagerAdapter extends FragmentPagerAdapter {

    public List<String> titles;

    public final String leagueId;

    public MatchPagerAdapter(FragmentManager fm, List<String> titles, String leagueId) {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page is resumed.
        super(fm, 1);
        this.titles = titles;
        this.leagueId = leagueId;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.createPhotoPage(titles.get(position), leagueId, position);
    }

}
