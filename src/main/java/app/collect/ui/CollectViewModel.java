/*
 * Fetches the collected races, runs the remove and clear-all requests, and prepares rows for the
 * list adapter. Load results go through postResult for the observer inherited from
 * ObservableViewModel. Single removals and clear-all results go through their own LiveData fields.
 * assignTypes gives each race a display type. The type depends on whether its league English name
 * matches the names of its neighbours, and it must run on the flat list in server order.
 */
package app.collect.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LeagueInfo2;
import app.sports.model.MatchInfo5;
import app.sports.model.MatchItem;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;
import app.util.AppUtils2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class CollectViewModel extends ObservableViewModel<List<MatchInfo5>> {

    /**
     * Carries a race whose removal the server accepted, with code 200.
     */
    private MutableLiveData<MatchItem> collectLiveData = new MutableLiveData<>();
    /**
     * Carries the clear-all outcome: the response data on code 200, and null otherwise or on
     * error.
     */
    private MutableLiveData<Object> deleteLiveData = new MutableLiveData<>();

    public void loadRaces(int page) {
        // The server groups races by league. The loop flattens them into one list and copies each
        // league's English name, flag and id onto every race, because assignTypes groups by that
        // name.
        ApiService.listLivePage(page, new HttpCallback<List<LeagueInfo2>>() {
            @Override
            public void onResponse(List<LeagueInfo2> data, int code, String msg) {
                if (200 == code) {
                    List<MatchInfo5> racesList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < data.get(i).getRace().size(); j++) {
                            MatchInfo5 item = data.get(i).getRace().get(j);
                            item.setEn_name(data.get(i).getEn_name());
                            item.setNational_flag(data.get(i).getNational_flag());
                            item.setLeague_id(data.get(i).getLeague_id());
                            racesList.add(item);
                        }
                    }
                    CollectViewModel.this.postResult(racesList);
                } else {
                    // A non-200 code posts null, which the fragment treats as a network failure.
                    CollectViewModel.this.postResult(null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                CollectViewModel.this.postResult(null);
            }
        });

    }

    public void observeCollect(@NonNull LifecycleOwner owner, Observer<MatchItem> observer) {
        collectLiveData.observe(owner, observer);
    }
    // 删除收藏


    public void observeDelete(@NonNull LifecycleOwner owner, Observer<Object> observer) {
        deleteLiveData.observe(owner, observer);
    }

    /**
     * Only a code of 200 notifies observers. Other codes and errors post nothing, so the row
     * stays.
     */
    public void deleteRace(final MatchItem race, int position) {
        ApiService.collectRace(race.getRaceid(), new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus response, int code, String msg) {
                if (code == 200) {
                    ObservableViewModel.postValue(collectLiveData, race);
                }
            }
        });
    }

    public void deleteAll() {
        ApiService.clearCollectedRaces(new HttpCallback<Object>() {
            @Override
            public void onResponse(Object data, int code, String msg) {
                if (code == 200) {
                    ObservableViewModel.postValue(deleteLiveData, data);
                } else {
                    ObservableViewModel.postValue(deleteLiveData, null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                ObservableViewModel.postValue(deleteLiveData, null);
            }
        });
    }


    /**
     * Started races, with is_started equal to "3", get type 4 when they are alone; otherwise
     * AppUtils2 helpers set their type. Other races get 5 when they start a same-league run, 7
     * inside one, 6 when they end one, and 8 when they stand alone. For example, names A, A, B
     * give 5, 6, 8: i=0 matches its next item, i=1 matches its previous item but not its next, and
     * i=2 matches neither. Names are compared after trimming.
     */
    public List<MatchItem> assignTypes(List<MatchInfo5> data) {
        int size = data.size();
        MatchInfo5 item;
        for (int i = 0; i < size; i++) {
            item = data.get(i);


            if (TextUtils.equals("3", item.getIs_started())) {
                if (size == 1) {
                    item.setType(4);
                } else if (size == 2) {
                    if (i == 0) {
                        item.setType(AppUtils2.compareDetailByEnName(item, data.get(i + 1)));
                    } else {
                        item.setType(AppUtils2.matchDetailScoreByEnName(data.get(i - 1), item));
                    }
                } else {
                    if (i == 0) {
                        item.setType(AppUtils2.compareDetailByEnName(item, data.get(i + 1)));
                    } else if (i == data.size() - 1) {
                        item.setType(AppUtils2.matchDetailScoreByEnName(data.get(i - 1), item));
                    } else {
                        item.setType(AppUtils2.matchDetailScoreByEnName3(data.get(i - 1), item, data.get(i + 1)));
                    }
                }
            } else {
                // 未开赛普通类型
                if (size == 1) {
                    item.setType(8);
                } else if (size == 2) {
                    if (i == 0) {
                        item.setType(nextPairType(item, data.get(i + 1)));
                    } else {
                        item.setType(prevPairType(data.get(i - 1), item));
                    }
                } else {
                    if (i == 0) {
                        item.setType(nextPairType(item, data.get(i + 1)));
                    } else if (i == data.size() - 1) {
                        item.setType(prevPairType(data.get(i - 1), item));
                    } else {
                        item.setType(middlePairType(data.get(i - 1), item, data.get(i + 1)));
                    }
                }
            }

        }
        // The typed details are then converted to the MatchItem rows that the adapter shows.
        return AppUtils2.convertDetailsToMatches(data);
    }

    /**
     * Used for the last item: 6 if it continues the previous item's league, else 8.
     */
    private static int prevPairType(MatchInfo5 prevItem, MatchInfo5 currentItem) {
        if (TextUtils.equals(prevItem.getEn_name().trim(), currentItem.getEn_name().trim())) {
            return 6;
        } else {
            return 8;
        }

    }

    private static int middlePairType(MatchInfo5 prevItem, MatchInfo5 currentItem, MatchInfo5 nextItem) {
        String prev = prevItem.getEn_name().trim();
        String next = nextItem.getEn_name().trim();
        String current = currentItem.getEn_name().trim();

        boolean isPrevSame = TextUtils.equals(current, prev);
        boolean isNextSame = TextUtils.equals(current, next);

        if (isPrevSame && isNextSame) {
            return 7;
        } else if (isPrevSame && !isNextSame) {
            return 6;
        } else if (!isPrevSame && isNextSame) {
            return 5;
        } else {
            return 8;
        }
    }

    /**
     * Used for the first item: 5 if the next item has the same league, else 8.
     */
    private static int nextPairType(MatchInfo5 current, MatchInfo5 next) {
        if (TextUtils.equals(current.getEn_name().trim(), next.getEn_name().trim())) {
            return 5;
        } else {
            return 8;
        }
    }



}
