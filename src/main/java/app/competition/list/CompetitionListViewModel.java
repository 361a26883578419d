/*
 * Fetches race list pages and collect toggles through ApiService and turns one page of matches
 * into display rows. loadCompetitions posts the response, or null on any failure, as the inherited
 * value the fragment observes; toggleCollect posts the updated match, or null, into a second
 * LiveData reached through observeCollect. buildItems walks the page in order, opening a header
 * row wherever a run of matches sharing league and day begins and marking each match as either
 * continuing or closing its run.
 */
package app.competition.list;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.GridItem;
import app.sports.model.MatchListResponse;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CompetitionListViewModel extends ObservableViewModel<MatchListResponse> {

    /**
     * Carries only collect-toggle results, kept apart from the list responses posted through the
     * inherited value.
     */
    private MutableLiveData<MatchListResponse.MatchListItem> competitions =  new MutableLiveData<>();

    public void observeCollect(LifecycleOwner owner, Observer<MatchListResponse.MatchListItem> observer) {
        competitions.observe(owner, observer);
    }

    void loadCompetitions(int page, int season) {
        ApiService.listHotRaces(page, season, new HttpCallback<MatchListResponse>() {
            @Override
            public void onResponse(MatchListResponse data, int code, String msg) {
                super.onResponse(data, code, msg);
                // Only result code 100000 counts as success; any other code, like a transport
                // error below, posts null, which the fragment treats as an empty page.
                if (code == 100000) {
                    postValue(data);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable error, int code, String msg) {
                super.onError(error, code, msg);
                postValue(null);
            }
        });
    }

    void toggleCollect(MatchListResponse.MatchListItem item) {
        // The passed match object itself is updated, so the same instance held by the adapter
        // carries the new collect state.
        ApiService.collectRace(String.valueOf(item.getRaceId()), new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus data, int code, String message) {
                super.onResponse(data, code, message);
                // Collect success uses code 200, not the list's 100000; on success with a body,
                // isCollect takes the server's status and the same match is posted, and every
                // other outcome posts null.
                if (code == 200) {
                    if (data != null) {
                        item.setIsCollect(data.getStatus());
                        dispatchPostValue(competitions, item);
                    } else {
                        dispatchPostValue(competitions, null);
                    }
                } else {
                    dispatchPostValue(competitions, null);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                dispatchPostValue(competitions, null);
            }
        });
    }

    /**
     * Returns rows in display order: a type 0 header before the first match of each league-day
     * run, type 1 for a match that the next one continues, type 2 for a run's last match. It sets
     * viewType on the passed matches themselves, and null or empty input gives an empty list.
     */
    List<GridItem> buildItems(List<MatchListResponse.MatchListItem> matches) {
        List<GridItem> items = new ArrayList<>();
        if (matches == null || matches.size() <= 0) {
            return items;
        }

        int size = matches.size();
        MatchListResponse.MatchListItem match;
        // A lone match gets one header and type 2, since no match follows it.
        if (size == 1) {
            match = matches.get(0);
            MatchHeaderItem matchHeader = new MatchHeaderItem();
            matchHeader.setCountryIcon(match.getCountryIcon());
            matchHeader.setLeague(match.getLeague());
            matchHeader.setRaceId(match.getRaceId());
            matchHeader.setRaceTime(match.getRaceTime());
            matchHeader.setViewType(0);
            items.add(matchHeader);

            match = matches.get(0);
            match.setViewType(2);
            items.add(match);

        } else if (size == 2) {
            match = matches.get(0);
            MatchHeaderItem matchHeader = new MatchHeaderItem();
            matchHeader.setCountryIcon(match.getCountryIcon());
            matchHeader.setLeague(match.getLeague());
            matchHeader.setRaceId(match.getRaceId());
            matchHeader.setRaceTime(match.getRaceTime());
            matchHeader.setViewType(0);
            items.add(matchHeader);

            // With two matches, one run gives header, type 1, type 2; two runs give header, type
            // 2, then a second header and type 2.
            if (isSameLeagueDay(matches.get(0), matches.get(1))){
                // matches.get(0)
                match = matches.get(0);
                match.setViewType(1);
                items.add(match);

                // matches.get(1)
                match = matches.get(1);
                match.setViewType(2);
                items.add(match);
            } else {
                // matches.get(0)
                match = matches.get(0);

                match.setViewType(2);
                items.add(match);
                // headerItem for Match->matches.get(1)
                match = matches.get(1);

                matchHeader = new MatchHeaderItem();
                matchHeader.setCountryIcon(match.getCountryIcon());
                matchHeader.setLeague(match.getLeague());
                matchHeader.setRaceId(match.getRaceId());
                matchHeader.setRaceTime(match.getRaceTime());
                matchHeader.setViewType(0);
                // This header's flag is true when both matches fall on the same day.
                matchHeader.setHeader(AppUtils.isSameDay(matches.get(0).getRaceTime(), matches.get(1).getRaceTime()));
                items.add(matchHeader);

                // matches.get(1)
                match.setViewType(2);
                items.add(match);
            }

        } else {
            // Example: A and B in one league on one day, C in another league that same day. i=0
            // gives a header (flag true, A and B share a day) and A as type 1; i=1 matches A but
            // not C, so B is type 2; i=2 differs from B, so C gets its own header (flag true) and
            // type 2. Rows: header, A, B, header, C.
            for (int i = 0; i < size; i++) {
                match = matches.get(i);
                if (i == 0) {
                    MatchHeaderItem matchHeader = new MatchHeaderItem();
                    matchHeader.setCountryIcon(match.getCountryIcon());
                    matchHeader.setLeague(match.getLeague());
                    matchHeader.setRaceId(match.getRaceId());
                    matchHeader.setRaceTime(match.getRaceTime());
                    matchHeader.setViewType(0);
                    // The first header's flag compares the first two matches' days, even when they
                    // belong to different leagues.
                    matchHeader.setHeader(AppUtils.isSameDay(match.getRaceTime(), matches.get(1).getRaceTime()));
                    items.add(matchHeader);
                    // matches.get(0)
                    int viewType = isSameLeagueDay(match, matches.get(1)) ? 1 : 2;
                    match.setViewType(viewType);

                    items.add(match);

                } else if (i == size - 1) {
                    // The last match either closes the previous run as type 2 or opens a one-match
                    // run with its own header.
                    MatchListResponse.MatchListItem prevItem = matches.get(i - 1);
                    if (isSameLeagueDay(match, prevItem)) {
                        match.setViewType(2);
                        items.add(match);
                    } else {
                        MatchHeaderItem matchHeader = new MatchHeaderItem();
                        matchHeader.setCountryIcon(match.getCountryIcon());
                        matchHeader.setLeague(match.getLeague());
                        matchHeader.setRaceId(match.getRaceId());
                        matchHeader.setRaceTime(match.getRaceTime());
                        matchHeader.setViewType(0);
                        matchHeader.setHeader(AppUtils.isSameDay(match.getRaceTime(), prevItem.getRaceTime()));
                        items.add(matchHeader);

                        match.setViewType(2);
                        items.add(match);
                    }
                } else {
                    // 与前一场、后一场是否同联赛同日
                    MatchListResponse.MatchListItem nextItem = matches.get(i - 1);
                    MatchListResponse.MatchListItem next2Item = matches.get(i + 1);
                    boolean isSameLeague = isSameLeagueDay(match, nextItem);
                    boolean isSameLeague2 = isSameLeagueDay(match, next2Item);
                    // Same as the one before but not the one after: this match ends its run.
                    if (isSameLeague && !isSameLeague2) {
                        match.setViewType(2);
                        items.add(match);

                    } else if (!isSameLeague && isSameLeague2) {
                        MatchHeaderItem matchHeader = new MatchHeaderItem();
                        matchHeader.setCountryIcon(match.getCountryIcon());
                        matchHeader.setLeague(match.getLeague());
                        matchHeader.setRaceId(match.getRaceId());
                        matchHeader.setRaceTime(match.getRaceTime());
                        matchHeader.setViewType(0);
                        matchHeader.setHeader(AppUtils.isSameDay(match.getRaceTime(), nextItem.getRaceTime()));
                        items.add(matchHeader);

                        match.setViewType(1);
                        items.add(match);
                    } else if (isSameLeague && isSameLeague2) {
                        match.setViewType(1);
                        items.add(match);
                    } else {
                        MatchHeaderItem matchHeader = new MatchHeaderItem();
                        matchHeader.setCountryIcon(match.getCountryIcon());
                        matchHeader.setLeague(match.getLeague());
                        matchHeader.setRaceId(match.getRaceId());
                        matchHeader.setRaceTime(match.getRaceTime());
                        matchHeader.setViewType(0);
                        matchHeader.setHeader(AppUtils.isSameDay(match.getRaceTime(), nextItem.getRaceTime()));
                        items.add(matchHeader);

                        match.setViewType(2);
                        items.add(match);
                    }
                }
            }
        }

        return items;
    }

    /**
     * Two matches share a run when their league ids are equal and AppUtils.isSameDay holds for
     * their race times.
     */
    boolean isSameLeagueDay(MatchListResponse.MatchListItem m1, MatchListResponse.MatchListItem m2) {
        return m1.getLeagueId() == m2.getLeagueId() && AppUtils.isSameDay(m1.getRaceTime(), m2.getRaceTime());
    }
}
