/*
 * Pager adapter with one page per title, each built by FragmentFactory.createLeagueFragment from
 * the title, league id, season id and position. A null title list gives zero pages.
 */
package app.match.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.util.FragmentFactory;

import java.util.List;

public class ScheduleTabAdapter extends FragmentPagerAdapter {

    public final List<String> titles;

    public final String leagueId;

    public final String seasonId;

    public ScheduleTabAdapter(FragmentManager fm, List<String> titles, String leagueId, String seasonId) {
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only the
        // visible page is resumed.
        super(fm, 1);
        this.titles = titles;
        this.leagueId = leagueId;
        this.seasonId = seasonId;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.createLeagueFragment(titles == null ? null : titles.get(position), leagueId, seasonId, position);
    }

}
