/*
 * Fetches races grouped by league for an id and a from/to range, and toggles a race's collected
 * flag, both through ApiService. loadLeagues flattens every league's races into one list and posts
 * it as this view model's own value. toggleFavorite posts the updated race to the separate
 * favorites channel. Every non-success path of either call posts null to the list value, so list
 * observers must treat null as no data.
 */
package app.leagues.match.adapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LeagueInfo2;
import app.sports.model.MatchInfo5;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRepository extends ObservableViewModel<List<MatchInfo5>> {

    /**
     * Successful toggles land here rather than in the list value.
     */
    public MutableLiveData<MatchInfo5> favorites = new MutableLiveData<>();

    public static MutableLiveData<MatchInfo5> getFavorites(FavoriteRepository p) {
        return p.favorites;
    }

    /**
     * These post helpers differ only in name. Each casts to List and posts, so null passes but a
     * non-List argument throws ClassCastException.
     */
    public static void postListEmpty(FavoriteRepository p, Object o) {
        p.postValue((List) o);
    }

    public static void postListError(FavoriteRepository p, Object o) {
        p.postValue((List) o);
    }

    public static void postListSuccess(FavoriteRepository p, Object o) {
        p.postValue((List) o);
    }

    public static void postToggleEmpty(FavoriteRepository p, Object o) {
        p.postValue((List) o);
    }

    public static void postToggleError(FavoriteRepository p, Object o) {
        p.postValue((List) o);
    }

    public static void postListFailure(FavoriteRepository p, Object o) {
        p.postValue((List) o);
    }

    public void observeFavorites(LifecycleOwner lifecycleOwner, Observer<MatchInfo5> observer) {
        this.favorites.observe(lifecycleOwner, observer);
    }

    public void loadLeagues(int id, String from, String to) {
        ApiService.listTeamRaces(id, from, to, new HttpCallback<List<LeagueInfo2>>() {
            @Override
            public void onResponse(List<LeagueInfo2> response, int code, String msg) {
                super.onResponse(response, code, msg);
                if (code == 200) {
                    // Each race gets its league's English name, flag and id before it is added,
                    // which mutates the response objects. For example, two leagues holding 3 and 2
                    // races yield one list of 5.
                    List<MatchInfo5> raceList = new ArrayList<>();
                    for (LeagueInfo2 info : response) {
                        for (MatchInfo5 raceItem : info.getRace()) {
                            raceItem.setEn_name(info.getEn_name());
                            raceItem.setNational_flag(info.getNational_flag());
                            raceItem.setLeague_id(info.getLeague_id());
                            raceList.add(raceItem);
                        }
                    }
                    FavoriteRepository.postListSuccess(FavoriteRepository.this, raceList);
                } else if (code == 3010) {
                    // For code 3010, the stored token is overwritten with an empty string before
                    // null is posted.
                    SharedPrefs.getDefault().putString2("token", "");
                    FavoriteRepository.postListEmpty(FavoriteRepository.this, null);
                } else {
                    FavoriteRepository.postListError(FavoriteRepository.this, null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                FavoriteRepository.postListFailure(FavoriteRepository.this, null);
            }
        });
    }

    public static void setLiveValue(MutableLiveData<MatchInfo5> live, MatchInfo5 object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public void toggleFavorite(MatchInfo5 race) {
        ApiService.collectRace(race.getRace_id(), new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus response, int code, String msg) {
                // A non-200 reply reports through the list value, not the favorites channel, and
                // leaves isCollect unchanged.
                if (code != 200) {
                    FavoriteRepository.postToggleEmpty(FavoriteRepository.this, null);
                    return;
                }
                // Only the values 1 and 0 are flipped. Any other state is left as is, but the race
                // is still posted.
                int state = race.getIsCollect();
                if (1 == state) {
                    race.setIsCollect(0);
                } else if (state == 0) {
                    race.setIsCollect(1);
                }
                // The same race instance, now mutated, goes to the favorites channel, so anything
                // holding that object already sees the new flag.
                MutableLiveData<MatchInfo5> live = FavoriteRepository.getFavorites(FavoriteRepository.this);
                FavoriteRepository.setLiveValue(live, race);
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                FavoriteRepository.postToggleError(FavoriteRepository.this, null);
            }
        });
    }
}
