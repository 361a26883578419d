/*
 * Loads league data for the league screens and turns raw records into grouped and flat lists. The
 * country, league and team searches all publish to the one leaguesLiveData. Observers added
 * through observeLeagues therefore see whichever response arrived last, and they get null on a
 * failure. fetchAllLeagues instead publishes a LeagueOverview, or null, through the base class's
 * postData. parseLeagueGroups, filterByName and toLeagueInfos are plain transforms: records become
 * one titled TopicInfo group, the group is narrowed by a name prefix, and groups are flattened
 * into TeamInfo items.
 */
package app.ui.league.adapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LeagueOverview;
import app.sports.model.RecordPage;
import app.sports.model.TeamInfo;
import app.sports.model.TopicInfo;
import app.ui.ObservableViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LeaguesViewModel extends ObservableViewModel<LeagueOverview> {
    /**
     * This is shared by fetchLeaguesByName, fetchTeamLeagues and fetchLeagueGroups, so running
     * them in overlap lets a later response replace an earlier one.
     */
    private MutableLiveData<List<TopicInfo>> leaguesLiveData = new MutableLiveData<>();

    public void observeLeagues(LifecycleOwner owner, Observer<List<TopicInfo>> observer) {
        leaguesLiveData.observe(owner, observer);
    }

    public void fetchLeaguesByName(String countryName) {
        ApiService.searchCountries(countryName, new HttpCallback<List<TopicInfo>>() {
            @Override
            public void onResponse(List<TopicInfo> data, int code, String errorDesc) {
                super.onResponse(data, code, errorDesc);
                // The search endpoints count only code 200 as success; any other code, like a
                // thrown error, posts null.
                if (code == 200) {
                    postValue(leaguesLiveData, data);
                } else {
                    postValue(leaguesLiveData, null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String errorDesc) {
                super.onError(e, code, errorDesc);
                postValue(leaguesLiveData, null);
            }
        });
    }

    public void fetchTeamLeagues(String teamName) {
        ApiService.searchLeagues(teamName, new HttpCallback<List<TopicInfo>>() {
            @Override
            public void onResponse(List<TopicInfo> data, int code, String errorDesc) {
                super.onResponse(data, code, errorDesc);
                if (code == 200) {
                    postValue(leaguesLiveData, data);
                } else {
                    postValue(leaguesLiveData, null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String errorDesc) {
                super.onError(e, code, errorDesc);
                postValue(leaguesLiveData, null);
            }
        });
    }

    public void fetchAllLeagues() {
        ApiService.getLeagueHome(new HttpCallback<LeagueOverview>() {
            @Override
            public void onResponse(LeagueOverview data, int code, String errorDesc) {
                super.onResponse(data, code, errorDesc);
                // This endpoint's success code is 100000 rather than 200; any other code publishes
                // null to the overview observers.
                if (code == 100000) {
                    LeaguesViewModel.this.postData(data);
                } else {
                    LeaguesViewModel.this.postData(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String errorDesc) {
                super.onError(e, code, errorDesc);
                LeaguesViewModel.this.postData(null);
            }
        });
    }

    // Parses the JSON records into a single group titled with the key, then keeps matching names.
    public List<TopicInfo> parseLeagueGroups(String key, String json) {
        // If Gson yields null, the method returns null without building a group.
        RecordPage result = new Gson().fromJson(json, RecordPage.class);

        if (result != null) {
            List<RecordPage.TeamRecord> names = result.getRECORDS();

            List<TopicInfo> infos = new ArrayList<>();
            List<TopicInfo.TeamInfo> temp = new ArrayList<>();

            TopicInfo topicInfo = new TopicInfo();
            topicInfo.setTitle(key);
            // Each record becomes a TeamInfo holding only the country, league and team ids and the
            // English name.
            for (RecordPage.TeamRecord t : names) {
                TopicInfo.TeamInfo i = new TopicInfo.TeamInfo();
                i.setCountry_id(t.getCountry_id());
                i.setLeague_id(t.getLeague_id());
                i.setTeam_id(t.getTeam_id());
                i.setEn_name(t.getEn_name());

                temp.add(i);
            }
            topicInfo.setContent(temp);
            infos.add(topicInfo);
            // Example: key "ar" with records "Arsenal" and "Chelsea" gives one group titled "ar"
            // that holds only Arsenal; with no match the result is null.
            return filterByName(key, infos);
        }
        return null;
    }

    public void fetchLeagueGroups(String country) {
        ApiService.searchTeams(country, new HttpCallback<List<TopicInfo>>() {
            @Override
            public void onResponse(final List<TopicInfo> data, int code, String errorDesc) {
                super.onResponse(data, code, errorDesc);
                if (code == 200) {
                    postValue(leaguesLiveData, data);
                } else {
                    postValue(leaguesLiveData, null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String errorDesc) {
                super.onError(e, code, errorDesc);
                postValue(leaguesLiveData, null);
            }
        });
    }

    // Keeps only entries of the first group whose English name starts with the given name, ignoring case.
    public final List<TopicInfo> filterByName(String name, List<TopicInfo> groups) {
        // The method returns null, not an empty list, when there is nothing to filter or nothing
        // matches, so callers must check for null.
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        // Only the first group is filtered; any later groups are returned unchanged.
        List<TopicInfo.TeamInfo> contents = groups.get(0).getContent();

        if (contents == null || contents.isEmpty()) {
            return null;
        }

        // Entries are removed in place from the caller's list; Iterator.remove avoids the
        // ConcurrentModificationException that removing inside a for-each loop would throw.
        Iterator<TopicInfo.TeamInfo> iterator = contents.iterator();
        while (iterator.hasNext()) {
            TopicInfo.TeamInfo team = iterator.next();

            // Both sides are upper-cased, so "man" keeps "Manchester United" but drops "Old Man
            // FC", because the match must be at the start.
            String current = team.getEn_name().toUpperCase();
            if (!current.startsWith(name.toUpperCase())) {
                iterator.remove();
            }
        }

        if (contents.isEmpty()) {
            return null;
        }
        return groups;
    }

    public List<TeamInfo> toLeagueInfos(List<TopicInfo> groups) {
        // Always returns a non-null list, which is empty for null or empty input; entries keep
        // group order, then content order.
        List<TeamInfo> infos = new ArrayList<>();
        if (groups == null || groups.isEmpty()) {
            return infos;
        }

        for (TopicInfo info : groups) {
            List<TopicInfo.TeamInfo> c = info.getContent();
            for (TopicInfo.TeamInfo i : c) {
                TeamInfo temp = new TeamInfo();
                temp.setCountryId(i.getCountry_id());
                temp.setEnInitial(i.getEn_initial());
                temp.setEnName(i.getEn_name());
                temp.setLeagueId(i.getLeague_id());
                temp.setTeamId(i.getTeam_id());
                infos.add(temp);
            }
        }
        return infos;
    }
}
