/*
 * Creates the Fragments for tabbed pagers, choosing the class by tab position and passing the
 * title, ids and names through an argument Bundle. TabPagerAdapter calls createUserPageFragment
 * for each of its pages.
 */
package app.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ui.expert.list.RecommendFragment;
import app.inplay.list.HistoryFragment;
import app.inplay.list.MatchListFragment;
import app.ui.league.ranking.LeagueRankFragment;
import app.match.adapter.LeagueTableFragment;

public class FragmentFactory {


    /**
     * Positions 0 to 2 all get a LeagueRankFragment whose position argument is one-based, so tab 0
     * receives 1.
     */
    public static Fragment createPhotoPage(String title, String gameName, int position) {

        Bundle args = new Bundle();
        args.putInt("position", position + 1);
        Fragment fragment = null;
        if (position == 0) fragment = new LeagueRankFragment();
        else if (position == 1) fragment = new LeagueRankFragment();
        else if (position == 2) fragment = new LeagueRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every position yields a RecommendFragment: position 0 sets type 1, position 1 sets type 0,
     * and other positions add no type argument.
     */
    public static Fragment createUserPageFragment(String title, String userId, int position) {
        Fragment fragment;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("user_id", userId);
        if (position == 0) args.putInt("type", 1);
        else if (position == 1) args.putInt("type", 0);

        fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Position 0 gives a MatchListFragment, 1 gives a HistoryFragment and any other position gives
     * null; no arguments are attached.
     */
    public static Fragment createTabFragment(String title, String gameName, int position) {
        Fragment fragment = null;
        if (position == 0) fragment = new MatchListFragment();
        else if (position == 1) fragment = new HistoryFragment();
        return fragment;
    }

    public static Fragment createLeagueFragment(String title, String leagueId, String gameName, int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("league_id", leagueId);
        args.putString("name", gameName);
        if (position == 0) {
            // This is the MatchListFragment from app.match.adapter, not the imported one;
            // positions other than 0 and 1 return null.
            fragment = new app.match.adapter.MatchListFragment();
            fragment.setArguments(args);
        } else if (position == 1) {
            fragment = new LeagueTableFragment();
            fragment.setArguments(args);
        }
        return fragment;
    }

}
