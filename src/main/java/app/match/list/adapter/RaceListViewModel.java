/*
 * Loads match lists from ApiService.listLive, flattens the league groups into one list of races
 * and publishes it, or publishes null on a non-200 code or an error. The filter fields, set by
 * applyFilter and cleared by resetFilters, go into every request. loadRaces stores its begintime,
 * recently and isHot so that applyFilter can repeat the last query from page 1. collectRace
 * reports success both through collectState and through an EventBus MatchUpdate, and toRaceItems
 * types each race by its neighbours before converting the list.
 */
package app.match.list.adapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LeagueEntry;
import app.sports.model.MatchItem;
import app.sports.model.MatchInfo5;
import app.sports.model.RaceStatus;
import app.event.MatchUpdate;
import app.util.AppUtils2;

import de.greenrobot.event.EventBus;

import app.ui.ObservableViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaceListViewModel extends ObservableViewModel<List<MatchInfo5>> {
    public int recently = 0;
    public String beginTime = "";
    public String countryId = "";
    public String leagueId = "";
    public String panId = "";
    /**
     * Last isHot passed to loadRaces, which applyFilter reuses.
     */
    public int isHot = 2;
    /**
     * Carries the adapter position of a race whose collect request succeeded.
     */
    public MutableLiveData<Integer> collectState = new MutableLiveData<>();

    public int getRecently() {
        return recently;
    }

    public void resetFilters() {
        // League goes back to "0", while country and pan become empty strings.
        leagueId = "0";
        countryId = "";
        panId = "";
    }

    public void loadRaces(String begintime, int page, int recently, int isHot) {
        Map<String, Object> params = new HashMap<>();
        // st is fixed, and limit caps each page at 20 rows.
        params.put("st", "2");
        params.put("limit", "20");
        params.put("begintime", begintime);
        params.put("page", page);

        params.put("country_id", countryId);
        params.put("league_id", leagueId);
        params.put("pan_id", panId);

        params.put("recently", recently);
        params.put("is_hot", isHot);

        // Stored before the request so applyFilter and the fragment's filter screen can reuse the
        // last query.
        this.isHot = isHot;
        this.beginTime = begintime;
        this.recently = recently;

        ApiService.listLive(params, new HttpCallback<List<LeagueEntry>>() {
            @Override
            public void onResponse(List<LeagueEntry> games, int code, String message) {
                if (code == 200) {
                    List<MatchInfo5> races = new ArrayList<>();
                    // Flattens in league order, then race order: leagues with 3 and 2 races give 5
                    // entries, and each entry takes its league's en_name, national_flag and
                    // league_id.
                    for (int i = 0; i < games.size(); i++) {
                        for (int j = 0; j < games.get(i).getRace().size(); j++) {
                            MatchInfo5 racesBean = games.get(i).getRace().get(j);
                            racesBean.setEn_name(games.get(i).getEn_name());
                            racesBean.setNational_flag(games.get(i).getNational_flag());
                            racesBean.setLeague_id(games.get(i).getLeague_id());
                            races.add(racesBean);
                        }
                    }
                    publish(races);
                } else {
                    // Any non-200 code publishes null, which the fragment treats as a failed load.
                    publish(null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String errMessage) {
                super.onError(t, code, errMessage);
                publish(null);
            }
        });
    }

    public void observeCollectState(LifecycleOwner owner, Observer<Integer> observer) {
        collectState.observe(owner, observer);
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void collectRace(MatchItem item, int position) {
        ApiService.collectRace(item.getRaceid(), new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus response, int code, String message) {
                if (code == 200) {
                    // Only a 200 response notifies; other codes leave collectState and the bus
                    // untouched.
                    dispatchPostValue(collectState, position);
                    EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_COLLECT_LIST, 0));
                }
            }
        });
    }


    public void applyFilter(String leaugeId, String countryId, String panId) {
        this.leagueId = leaugeId;
        this.countryId = countryId;
        this.panId = panId;
        // A filter always restarts at page 1.
        loadRaces(beginTime, 1, recently, isHot);
    }

    /**
     * Sets each race's type in place and then converts the list. A lone race gets type 4, the
     * first race is compared with the next, the last with the previous, and each middle race with
     * both neighbours. An empty list skips the loop.
     */
    public List<MatchItem> toRaceItems(List<MatchInfo5> raceList) {
        int listSize = raceList.size();
        for (int i = 0; i < listSize; i++) {
            MatchInfo5 racesBean = raceList.get(i);
            if (listSize == 1) {
                racesBean.setType(4);
            } else if (listSize == 2) {
                if (i == 0) {
                    int type = AppUtils2.compareDetailByEnName(racesBean, raceList.get(i + 1));
                    racesBean.setType(type);
                } else {
                    int type = AppUtils2.matchDetailScoreByEnName(raceList.get(i - 1), racesBean);
                    racesBean.setType(type);
                }
            } else {
                if (i == 0) {
                    int type = AppUtils2.compareDetailByEnName(racesBean, raceList.get(i + 1));
                    racesBean.setType(type);
                } else if (i == raceList.size() - 1) {
                    int type = AppUtils2.matchDetailScoreByEnName(raceList.get(i - 1), racesBean);
                    racesBean.setType(type);
                } else {
                    int type = AppUtils2.matchDetailScoreByEnName3(raceList.get(i - 1), racesBean, raceList.get(i + 1));
                    racesBean.setType(type);
                }
            }
        }
        return AppUtils2.convertDetailsToMatches(raceList);
    }

}
