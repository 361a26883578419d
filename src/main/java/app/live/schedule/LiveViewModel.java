/*
 * Loads the live match list from ApiService, flattens each league's races into one list of
 * MatchInfo5 and hands it to observers through postValue, with null standing for a failed request.
 * The arguments of the last loadMatches call (begin time, recently, isHot) and the league, country
 * and odds filters are kept in fields, so filterMatches can repeat the same query with new
 * filters. collectMatch sends a collect request and, on HTTP 200, posts the row position to
 * collectStatus and broadcasts a MatchUpdate. toMatchItems gives each match a type by comparing it
 * with its neighbours, then converts the list to MatchItem.
 */
package app.live.schedule;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import de.greenrobot.event.EventBus;

import app.api.ApiService;
import app.api.HttpCallback;
import app.event.MatchUpdate;
import app.sports.model.LeagueEntry;
import app.sports.model.MatchInfo5;
import app.sports.model.MatchItem;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;
import app.util.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveViewModel extends ObservableViewModel<List<MatchInfo5>> {


    /**
     * These are sent as league_id, country_id and pan_id on every loadMatches call. They start
     * empty, and resetFilters later sets league and country to "0".
     */
    public String leagueId = "";
    public String countryId = "";
    public String oddsId = "";

    /**
     * These hold the arguments of the last loadMatches call, and filterMatches reuses them. The
     * defaults only apply before the first load.
     */
    public int isHot = 2;
    public String beginTime = "";
    public int recently = 0;

    /**
     * Holds the adapter position of the last match whose collect request returned 200.
     */
    public MutableLiveData<Integer> collectStatus = new MutableLiveData<>();

    /**
     * Odds goes back to empty while league and country go to "0". This method does not reload
     * anything.
     */
    public void resetFilters() {
        leagueId = "0";
        countryId = "0";
        oddsId = "";
    }

    public int getRecently() {
        return recently;
    }

    /**
     * Only an HTTP 200 response does anything here. Any other code leaves collectStatus untouched,
     * so the row keeps its state.
     */
    public void collectMatch(MatchItem match, int position) {
        ApiService.collectRace(match.getRaceid(), new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus data, int httpCode, String message) {
                if (httpCode == 200) {
                    LiveViewModel.postValue(collectStatus, Integer.valueOf(position));
                    // Other subscribers are told to refresh their collect list. The count is fixed
                    // at 0.
                    EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_COLLECT_LIST, 0));
                }
            }
        });
    }

    /**
     * Always asks for page 1, using the begin time, recently and isHot stored by the previous
     * load.
     */
    public void filterMatches(String leagueId, String countryId, String oddsId) {
        this.leagueId = leagueId;
        this.countryId = countryId;
        this.oddsId = oddsId;
        loadMatches(beginTime, 1, recently, isHot);
    }

    /**
     * 根据相邻的比赛为每个item设置type属性
     */
    public List<MatchItem> toMatchItems(List<MatchInfo5> matchDetails) {
        // Sets types in place on the given details. One item gets type 4. Otherwise the first item
        // is compared with the next, the last with the previous, and a middle one with both. For 3
        // items: 0 uses compareDetailByEnName(0,1), 1 uses matchDetailScoreByEnName3(0,1,2), and 2
        // uses matchDetailScoreByEnName(1,2). An empty list skips the loop.
        int length = matchDetails.size();
        for (int i = 0; i < length; i++) {
            MatchInfo5 detail = matchDetails.get(i);
            if (length == 1) {
                detail.setType(4);
            } else if (length == 2) {
                if (i == 0) {
                    detail.setType(AppUtils2.compareDetailByEnName(detail, matchDetails.get(i + 1)));
                } else {
                    detail.setType(AppUtils2.matchDetailScoreByEnName(matchDetails.get(i - 1), detail));
                }
            } else {
                if (i == 0) {
                    detail.setType(AppUtils2.compareDetailByEnName(detail, matchDetails.get(i + 1)));
                } else if (i == matchDetails.size() - 1) {
                    detail.setType(AppUtils2.matchDetailScoreByEnName(matchDetails.get(i - 1), detail));
                } else {
                    detail.setType(AppUtils2.matchDetailScoreByEnName3(matchDetails.get(i - 1), detail, matchDetails.get(i + 1)));
                }

            }

        }
        return AppUtils2.convertDetailsToMatches(matchDetails);
    }

    public void observeCollectStatus(LifecycleOwner lifecycleOwner, Observer<Integer> observer) {
        collectStatus.observe(lifecycleOwner, observer);
    }

    /**
     * st and limit are fixed strings, while page, recently and is_hot are sent as integers.
     */
    public void loadMatches(String timeStamp, int page, int recently, int isHot) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("st", "3");
        hashMap.put("limit", "20");
        hashMap.put("begintime", timeStamp);
        hashMap.put("page", page);
        hashMap.put("country_id", countryId);
        hashMap.put("league_id", leagueId);
        hashMap.put("pan_id", oddsId);
        hashMap.put("recently", recently);
        hashMap.put("is_hot", isHot);
        // These are stored before the request is sent, so they change even when the request fails.
        this.isHot = isHot;
        this.beginTime = timeStamp;
        this.recently = recently;

        ApiService.listLive(hashMap, new HttpCallback<List<LeagueEntry>>() {
            @Override
            public void onResponse(List<LeagueEntry> leagueEntries, int httpCode, String message) {
                // A non-200 response posts null, and onError does the same. Observers read null as
                // a failed load.
                if (httpCode == 200) {
                    List<MatchInfo5> matchInfos = new ArrayList<>();
                    for (int i = 0; i < leagueEntries.size(); i++) {
                        for (int j = 0; j < leagueEntries.get(i).getRace().size(); j++) {
                            // Each race is cast to MatchInfo5 and given its league's name, flag
                            // and id, so the flat list keeps league data. The order is league
                            // order, then race order within each league.
                            MatchInfo5 matchInfo = (MatchInfo5) leagueEntries.get(i).getRace().get(j);
                            matchInfo.setEn_name(leagueEntries.get(i).getEn_name());
                            matchInfo.setNational_flag(leagueEntries.get(i).getNational_flag());
                            matchInfo.setLeague_id(leagueEntries.get(i).getLeague_id());
                            matchInfos.add(matchInfo);
                        }
                    }
                    LiveViewModel.this.postValue(matchInfos);
                } else {
                    LiveViewModel.this.postValue(null);
                }
            }

            @Override
            public void onError(Throwable error, int httpCode, String message) {
                super.onError(error, httpCode, message);
                LiveViewModel.this.postValue(null);
            }
        });
    }

    public String getBeginTime() {
        return beginTime;
    }
}
