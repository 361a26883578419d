/*
 * Loads race pages and toggles a race's collect flag, each result going through its own
 * observable. loadRaces flattens each response's nested races with buildRaces into the inherited
 * list value, posting null on failure. toggleCollect flips the flag on the given race object
 * itself and posts it to racesLiveData, which observe2 exposes.
 */
package app.match.adapter;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.RaceResponse;
import app.sports.model.RaceResponse.RaceMatch;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class MatchViewModel extends ObservableViewModel<List<RaceMatch>> {

    /**
     * page is final so the callback filters with the page of this request, not a later one.
     */
    public void loadRaces(final int page, String leagueId) {
        ApiService.listRaces(page, leagueId, new HttpCallback<List<RaceResponse>>() {
            @Override
            public void onResponse(List<RaceResponse> races, int code, String msg) {
                super.onResponse(races, code, msg);
                if (code == 200) {
                    postValue(buildRaces(page, races));
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                postValue(null);
            }
        });
    }

    /**
     * Copies each group's st value onto its races as en_name and flattens them in order. For
     * example, a later page with statuses FT, NS and HT yields two races. Null or empty input
     * returns null, which callers read as failure. A later page whose races are all NS returns an
     * empty list instead.
     */
    public final List<RaceMatch> buildRaces(int page, List<RaceResponse> races) {
        if (races != null && !races.isEmpty()) {
            final List<RaceMatch> content = new ArrayList<>();

            for (RaceResponse race : races) {
                // Expects every response to carry a non-null race list.
                for (RaceMatch item : race.getRace()) {
                    // 第一页保留全部比赛，之后的页跳过未开始（NS）的比赛
                    if (page == 1) {
                        // 设置赛事名称
                        item.setEn_name(race.getSt());
                        content.add(item);
                    } else {
                        if (!"NS".equals(item.getEn_status())) {
                            item.setEn_name(race.getSt());
                            content.add(item);
                        }
                    }
                }
            }
            return content;
        }
        return null;
    }

    public void toggleCollect(final RaceMatch races) {

        ApiService.collectRace(races.getRace_id(), new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus raceStatus, int code, String msg) {
                if (code == 200) {
                    int collect = races.getIsCollect();
                    // Only 0 and 1 are flipped. Any other value is left unchanged but is still
                    // posted as a success.
                    if (1 == collect) {
                        races.setIsCollect(0);

                    } else if (collect == 0) {
                        races.setIsCollect(1);
                    }

                    dispatchPostValue(racesLiveData, races);
                } else {
                    dispatchPostValue(racesLiveData, null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                dispatchPostValue(racesLiveData, null);
            }
        });
    }

    /**
     * Kept apart from the inherited list value, so single-race updates never replace the race
     * list.
     */
    public MutableLiveData<RaceMatch> racesLiveData = new MutableLiveData<>();

    public void observe2(LifecycleOwner owner, Observer<RaceMatch> observer) {
        racesLiveData.observe(owner, observer);
    }

}
