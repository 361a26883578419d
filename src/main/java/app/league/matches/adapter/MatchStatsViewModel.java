/*
 * Holds the data behind the match analysis screen. loadMatches fetches the history analysis and
 * posts the list when the code is 200, or null on any other code or on error. applyTabHeaders
 * splits a section's head groups into four lists plus two visibility flags, which the screen reads
 * right after calling it. buildMatchList turns raw matches into list rows tagged with a section
 * title, and the count methods size adapter groups by matching those titles. loadDetail runs the
 * collect-race request and hands its status, or null, to a callback.
 */
package app.league.matches.adapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.listener.DataCallback;
import app.sports.model.MatchInfo2;
import app.sports.model.MatchResponse;
import app.sports.model.OddsSummary;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;

import java.util.ArrayList;
import java.util.List;

public class MatchStatsViewModel extends ObservableViewModel<List<MatchResponse>> {

    /**
     * Set by applyTabHeaders: homeHeader and awayHeader come from a section titled with the home
     * label, awayList and homeList from any other section. Each is overwritten only when the
     * response has that group, so a section with a single group keeps the previous second list.
     */
    public List<String> homeList;
    public List<String> awayList;
    public List<String> awayHeader;
    public List<String> homeHeader;

    /**
     * Recomputed by applyTabHeaders from their list pair. Each is true when either list of its
     * pair is non-empty.
     */
    public boolean homeHeaderVisible = false;
    public boolean awayHeaderVisible = false;

    /**
     * A separate stream for single-match odds summaries, observed through observeMatches. The
     * analysis list goes through postValue instead.
     */
    public MutableLiveData<OddsSummary> matches = new MutableLiveData<>();


    public void loadMatches(String raceId, String leagueId, String homeId, String guestId) {
        ApiService.getHistoryAnalysis(raceId,leagueId,homeId, guestId, new HttpCallback<List<MatchResponse>>() {
            @Override
            public void onResponse(List<MatchResponse> matchResponses, int httpCode, String message) {
                super.onResponse(matchResponses, httpCode, message);
                // Only HTTP 200 counts as success, and the list is posted as received. Any other
                // code posts null, so the observer shows its empty state.
                if(httpCode == 200 ){
                    postValue(matchResponses);
                }else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable throwable, int msgCode, String msgStr) {
                super.onError(throwable, msgCode, msgStr);
                // Failures also post null, so the observer hears back after the request fails as
                // well as when it succeeds.
                postValue(null);
            }
        });
    }

    public List<String> getHomeList() {
        return homeList;
    }

    public void setHomeList(List<String> homeList) {
        this.homeList = homeList;
    }

    public List<String> getAwayList() {
        return awayList;
    }

    public void setAwayList(List<String> awayList) {
        this.awayList = awayList;
    }

    public List<String> getAwayHeader() {
        return awayHeader;
    }

    public void setAwayHeader(List<String> awayHeader) {
        this.awayHeader = awayHeader;
    }

    public List<String> getHomeHeader() {
        return homeHeader;
    }

    public void setHomeHeader(List<String> homeHeader) {
        this.homeHeader = homeHeader;
    }

    public boolean isHomeHeaderVisible() {
        return homeHeaderVisible;
    }

    public void setHomeHeaderVisible(boolean homeHeaderVisible) {
        this.homeHeaderVisible = homeHeaderVisible;
    }

    public boolean isAwayHeaderVisible() {
        return awayHeaderVisible;
    }

    public void setAwayHeaderVisible(boolean awayHeaderVisible) {
        this.awayHeaderVisible = awayHeaderVisible;
    }

    /**
     * Delivery follows the owner's lifecycle: values arrive only while it is active, and the
     * observer is removed when the owner is destroyed.
     */
    public void observeMatches(LifecycleOwner lifecycleOwner, Observer<OddsSummary> observer) {
        matches.observe(lifecycleOwner, observer);
    }

    /**
     * Runs collectRace for raceId and reports the RaceStatus on code 200, otherwise null. Errors
     * also give null, so callers must null-check the result.
     */
    public void loadDetail(String raceId, final DataCallback callback) {
        ApiService.collectRace(raceId, new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus status, int msgCode, String msgStr) {
                if (msgCode == 200) {
                    callback.onResult(status);
                } else {
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(Throwable throwable, int msgCode, String msgStr) {
                super.onError(throwable, msgCode, msgStr);
                callback.onResult(null);
            }
        });
    }

    /**
     * Example: with a title equal to homeLabel and heads [[a,b,c],[d]], homeHeader gets the first
     * group, awayHeader the second, and homeHeaderVisible becomes true. Any other title sends the
     * groups to awayList and then homeList, and sets awayHeaderVisible. Null or empty heads return
     * early, so the caller reads the previous flags.
     */
    public void applyTabHeaders(MatchResponse matchResponse, String homeLabel) {
        String tabName = matchResponse.getTitle();
        List<List<String>> heads = matchResponse.getArrayHead();

        if (heads == null || heads.isEmpty()) {
            return;
        }
        // 判断第一组历史是属于Home还是Away
        if(homeLabel.equals(tabName)){
            setHomeHeader(heads.get(0));
            //判断第二组历史
            if(heads.size() >1){
                setAwayHeader(heads.get(1));
            }
        }else{
            setAwayList(heads.get(0));
            if(heads.size() >1){
                setHomeList(heads.get(1));
            }
        }
        //设置值
        if(homeLabel.equals(tabName)){
            // Visibility is computed from the current field values, including a second list kept
            // from an earlier call.
            boolean hasHome = homeHeader != null && !homeHeader.isEmpty();
            boolean hasAway = awayHeader != null && !awayHeader.isEmpty();
            if (!hasHome && !hasAway) {
                setHomeHeaderVisible(false);
            } else {
                setHomeHeaderVisible(true);
            }
        }else{
            boolean hasHome = homeList != null && !homeList.isEmpty();
            boolean hasAway = awayList != null && !awayList.isEmpty();
            if (!hasHome && !hasAway) {
                setAwayHeaderVisible(false);
            } else {
                setAwayHeaderVisible(true);
            }
        }
    }

    /**
     * Counts rows whose title is exactly this literal. Titles come from buildMatchList's tabTitle,
     * so a different section title in the response changes the count.
     */
    public int countHeadToHead(List<OddsSummary> items) {
        // @Description:交手
        int count = 0;
        for (OddsSummary item : items) {
            if (("Head to head (History)").equals(item.getTitle())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts rows titled League match; the screen passes this as the adapter's league count.
     */
    public int countHomeHeaderMatches(List<OddsSummary> items) {
        int count = 0;
        for (OddsSummary item : items) {
            if ("League match".equals(item.getTitle())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts rows titled Home, used as the adapter's home group size.
     */
    public int countHomeMatches(List<OddsSummary> items) {
        int count = 0;
        for (OddsSummary item : items) {
            if ("Home".equals(item.getTitle())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts rows titled Away, used as the adapter's away group size.
     */
    public int countAwayMatches(List<OddsSummary> items) {
        int count = 0;
        for (OddsSummary item : items) {
            if ("Away".equals(item.getTitle())) {
                count++;
            }
        }
        return count;
    }

    /**
     * 构建赛事摘要列表
     *
     * @param matches   赛事列表
     * @param standings 统计数据
     * @param tabTitle  标签页标题
     * @return 赛事摘要列表
     */
    public List<OddsSummary> buildMatchList(List<MatchResponse.MatchInfo> matches,
                                            List<MatchResponse.TipStats> standings,
                                            String tabTitle) {
        List<OddsSummary> resultList = new ArrayList<>();
        // Null or empty input yields an empty, non-null list, which the screen's addAll accepts.
        if (matches == null || matches.isEmpty()) {
            return resultList;
        }

        for (MatchResponse.MatchInfo rawMatch : matches) {
            // Each raw match becomes one row holding a new MatchInfo2 filled field by field. Later
            // edits such as updateCollectState's isCollect change go to this object rather than to
            // the raw response entry.
            OddsSummary item = new OddsSummary();
            MatchInfo2 matchInfo = new MatchInfo2();
            matchInfo.setHome_id(rawMatch.getHome_id());
            matchInfo.setGuest_id(rawMatch.getGuest_id());
            matchInfo.setLeague_id(rawMatch.getLeague_id());
            matchInfo.setRace_time(rawMatch.getRace_time());
            matchInfo.setRace_id(rawMatch.getRace_id());
            matchInfo.setStatus(rawMatch.getStatus());
            matchInfo.setEn_status(rawMatch.getEn_status());
            matchInfo.setScores(rawMatch.getScores());
            matchInfo.setIs_started(rawMatch.getIs_started());
            matchInfo.setHome_corner(rawMatch.getHome_corner());
            matchInfo.setGuest_corner(rawMatch.getGuest_corner());
            matchInfo.setHome_yellowcard(rawMatch.getHome_yellowcard());
            matchInfo.setGuest_yellowcard(rawMatch.getGuest_yellowcard());
            matchInfo.setHome_redcard(rawMatch.getHome_redcard());
            matchInfo.setGuest_redcard(rawMatch.getGuest_redcard());
            matchInfo.setHome_penalty(rawMatch.getHome_penalty());
            matchInfo.setGuest_penalty(rawMatch.getGuest_penalty());
            matchInfo.setDaxiao_handicap(rawMatch.getDaxiao_handicap());
            matchInfo.setCorner_handicap(rawMatch.getCorner_handicap());
            matchInfo.setRangfen_handicap(rawMatch.getRangfen_handicap());
            matchInfo.setCountry_id(rawMatch.getCountry_id());
            matchInfo.setResult(rawMatch.getResult());
            matchInfo.setIsPrediction(rawMatch.getIsPrediction());

            List<MatchInfo2.TeamInfo> teamInfos = new ArrayList<>();
            // Teams and events are copied one by one into MatchInfo2's own nested types, keeping
            // their order.
            for (MatchResponse.MatchInfo.MatchTeam rawTeam : rawMatch.getTeam()) {
                MatchInfo2.TeamInfo teamInfo = new MatchInfo2.TeamInfo();
                teamInfo.setEn_name(rawTeam.getEn_name());
                teamInfo.setName(rawTeam.getName());
                teamInfos.add(teamInfo);
            }
            matchInfo.setTeam(teamInfos);

            List<MatchInfo2.MatchEvent> eventInfos = new ArrayList<>();
            for (MatchResponse.MatchInfo.MatchEvent rawEvent : rawMatch.getEvents()) {
                MatchInfo2.MatchEvent eventInfo = new MatchInfo2.MatchEvent();
                eventInfo.setContent(rawEvent.getContent());
                eventInfo.setEn_content(rawEvent.getEn_content());
                eventInfo.setStatus(rawEvent.getStatus());
                eventInfo.setT(rawEvent.getT());
                eventInfos.add(eventInfo);
            }
            matchInfo.setEvents(eventInfos);

            matchInfo.setComments(rawMatch.getComments());
            matchInfo.setLeague_name(rawMatch.getLeague_name());
            matchInfo.setIsCollect(rawMatch.getIsCollect());

            item.setListBean(matchInfo);
            item.setLeagueName(rawMatch.getLeague_name());
            // This title is what the count methods match on to size adapter groups.
            item.setTitle(tabTitle);

            // Only the first TipStats entry is read, and its values go on every row of this
            // section. Without stats, those three fields stay unset.
            if (standings != null && !standings.isEmpty()) {
                MatchResponse.TipStats standing = standings.get(0);
                item.setDaxiao(standing.getDaxiao());
                item.setWinGame(standing.getWinGame());
                item.setWinPan(standing.getWinPan());
            }
            resultList.add(item);
        }
        return resultList;
    }


}
