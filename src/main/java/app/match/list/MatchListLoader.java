/*
 * A view model that publishes the filtered match list kept in the shared MatchCache. Data comes in
 * three ways: refreshMatches reloads everything from REST using the current filter fields,
 * addMatch inserts one match after an ADD_MATCHES event, and MatchUpdate events from EventBus
 * re-filter or delete entries. Every path writes the cache first and then posts
 * getFilteredMatches, usually after assignListTypes has tagged each item from its neighbours.
 * startSocket opens a web socket whose ScoreSocketListener shares this class's Handler, and
 * pollTask reconnects whenever that listener sets needReconnect. The constructor registers on
 * EventBus, and onCleared unregisters, closes the socket and drops pending handler tasks.
 */
package app.match.list;

import android.os.Handler;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.api.ApiService;
import app.api.HttpCallback;
import app.event.MatchUpdate;
import app.sports.model.MatchInfo;
import app.sports.model.MatchItem;
import app.sports.model.RaceStatus;
import app.ui.ObservableViewModel;
import app.ui2.LogUtils;
import app.ui2.NetworkUtils;
import app.ui2.SharedPrefs;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.websocket.WebSocketConnection;
import app.websocket.WebSocketUtils;

import pridavex.com.flygamble.App;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchListLoader extends ObservableViewModel<List<MatchItem>> {
    private WebSocketConnection socket;
    /**
     * The same singleton is updated by ScoreSocketListener from socket messages, so both classes
     * see one cache.
     */
    private MatchCache matchCache = MatchCache.getInstance();
    /**
     * Created lazily in startSocket on the calling thread's Looper. It runs pollTask and is handed
     * to the listener for pings and message parsing.
     */
    private Handler handler;
    /**
     * These filter strings are sent unchanged as request parameters. An empty league or country
     * value also makes addMatch skip that check.
     */
    private String leagueId = "";
    private String countryId = "";
    private String panId = "";
    private String timeId = "";
    private String isHalf = "";
    private String isHot = "";
    /**
     * A null filter lets every cached match through.
     */
    private MatchPredicate filter;

    public MatchListLoader() {
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. UPDATE_DATA and UPDATE_CORNER only re-filter the cache.
     * UPDATE_FRESH re-reads the half setting before refetching, so the request carries the current
     * preference.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void MatchesMessage(MatchUpdate matchUpdate) {
        switch (matchUpdate.getAction()) {
            case UPDATE_DATA:
                postValue(assignListTypes(getFilteredMatches()));
                break;
            case UPDATE_FRESH:
                isHalf = SharedPrefs.getDefault().getString("matches_half");
                refreshMatches();
                break;
            case ADD_MATCHES:
                // Single inserts are accepted only when no pan or time filter is set and the half
                // setting is not "1".
                if (TextUtils.isEmpty(panId) && TextUtils.isEmpty(timeId) && !TextUtils.equals("1", isHalf)) {
                    addMatch(String.valueOf(matchUpdate.getCount()));
                }
                break;
            case UPDATE_CORNER:
                postValue(assignListTypes(getFilteredMatches()));
                break;
            case DELETE_MATCHES:
                // The event's count field carries the race id of the match to remove.
                matchCache.removeById(String.valueOf(matchUpdate.getCount()));
                // When the cache reports zero through size2, a full reload runs instead of posting
                // an empty list.
                if (matchCache.size2() == 0) {
                    refreshMatches();
                } else {
                    postValue(assignListTypes(getFilteredMatches()));
                }
                break;
        }
    }

    public void startSocket() {
        if (handler == null) {
            handler = new Handler();
        }
        // A connection opens only while the field is null, so repeated calls reuse the open
        // socket.
        if (socket == null) {
            socket = WebSocketUtils.connect(System.getProperty("flygamble.websocket.url", "wss://ws.example/ws/report"), new ScoreSocketListener(handler));
        }
        // Each call queues pollTask again. Extra queued copies collapse when pollTask removes its
        // own callbacks before reposting.
        handler.postDelayed(pollTask, 20 * 1000);
    }

    // Reconnects the socket every 20 seconds while it is marked broken and the network is up
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (ScoreSocketListener.needReconnect) {
                if (NetworkUtils.isNetworkAvailable(App.getInstance().getApplicationContext())) {
                    // Clearing the field is what lets startSocket open a new connection.
                    socket = null;
                    startSocket();
                }
            }
            if (handler != null) {
                // Dropping pending copies first leaves exactly one run queued 20 seconds ahead.
                handler.removeCallbacks(pollTask);
                handler.postDelayed(pollTask, 20 * 1000);
            }
        }
    };

    /**
     * 赛分组
     */
    public List<MatchItem> assignListTypes(List<MatchItem> list) {

        // Tags each item in place and returns the same list; an empty list is returned untouched.
        // Items whose started value is "3" get their type from AppUtils2 league helpers. Other
        // items follow local rules: a lone item gets 8; the first gets 5 or 8; the last gets 6 or
        // 8; a middle item gets 7, 6, 5 or 8 from its neighbours. For example, leagues A, A, B
        // give 5, 6, 8.
        int size = list.size();

        int type;

        for (int i = 0; i < size; ++i) {
            MatchItem currItem = list.get(i);
            if (TextUtils.equals("3", currItem.getIsStarted())) {
                if (size == 1) {
                    type = 4;
                } else if (size == 2) {
                    if (i == 0) {
                        type = AppUtils2.compareByLeagueName(currItem, list.get(i + 1));
                    } else {
                        type = AppUtils2.matchScoreByLeague(list.get(i - 1), currItem);
                    }
                } else {
                    if (i == 0) { // 第一个
                        type = AppUtils2.compareByLeagueName(currItem, list.get(i + 1));
                    } else if (i == list.size() - 1){ // 最后一个
                        type = AppUtils2.matchScoreByLeague(list.get(i - 1), currItem);
                    } else { // 中间的
                        type = AppUtils2.matchScoreByLeague3(list.get(i - 1), currItem, list.get(i + 1));
                    }
                }
            } else {
                if (size == 1) {
                    type = 8;
                } else if (size == 2) {
                    if (i == 0) {
                        type = leaguePairStartType(currItem, list.get(i + 1));
                    } else {
                        type = leaguePairType(list.get(i - 1), currItem);
                    }
                } else {
                    if (i == 0) { // 第一个
                        type = leaguePairStartType(currItem, list.get(i + 1));
                    } else if (i == list.size() - 1) { // 最后一个
                        type = leaguePairType(list.get(i - 1), currItem);
                    } else { // 中间的
                        type = triTypeByLeague(list.get(i - 1), currItem, list.get(i + 1));
                    }
                }
            }
            currItem.setType(type);
        }
        return list;
    }

    /**
     * Compares trimmed league names, so both names must be non-null. It gives 5 when the first
     * item shares the next item's league, else 8.
     */
    public static int leaguePairStartType(MatchItem source, MatchItem target) {
        int type;
        if (TextUtils.equals(source.getLeagueName().trim(), target.getLeagueName().trim())) {
            type = 5;
        } else {
            type = 8;
        }
        return type;
    }

    /**
     * Gives 6 when the item shares the previous item's league, else 8.
     */
    public static int leaguePairType(MatchItem source, MatchItem target) {
        int type;
        if (TextUtils.equals(source.getLeagueName().trim(), target.getLeagueName().trim())) {
            type = 6;
        } else {
            type = 8;
        }
        return type;
    }

    /**
     * Gives 7 when the league matches both neighbours, 6 when it matches only the previous one, 5
     * when it matches only the next one, and 8 when it matches neither.
     */
    public static int triTypeByLeague(MatchItem source, MatchItem currItem, MatchItem target) {
        String leagueStr = source.getLeagueName().trim();
        String leagueStr2 = target.getLeagueName().trim();
        String currLeagueStr = currItem.getLeagueName().trim();

        boolean connectTop = TextUtils.equals(currLeagueStr, leagueStr);
        boolean connectLow = TextUtils.equals(currLeagueStr, leagueStr2);

        int type;

        if (connectTop && connectLow) {
            type = 7;
        } else if (connectTop && !connectLow) {
            type = 6;
        } else if (!connectTop && connectLow) {
            type = 5;
        } else {
            type = 8;
        }
        return type;
    }

    public void setFilter(MatchPredicate predicate) {
        // The comparison is by reference, so passing the same MatchPredicate constant again skips
        // the repost.
        if (filter == predicate) {
            return;
        }
        filter = predicate;
        postValue(assignListTypes(getFilteredMatches()));
    }

    private List<MatchItem> getFilteredMatches() {
        // Returns null while the cache has no list. Otherwise it always builds a new list, so
        // callers can change the result without touching the cache's own list.
        List<MatchItem> list = matchCache.getMatches();
        if (list == null) return null;
        List<MatchItem> result = new ArrayList<>();
        if (filter == null) {
            result.addAll(list);
            return result;
        }
        for (MatchItem item : list) {
            if (filter.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Nothing changes locally until the server answers 200. The int status flips between 1 and 0,
     * other values are left as they are, and the boolean collect flag is inverted on its own.
     */
    public void toggleCollect(final MatchItem item, final int pos) {
        if (item == null) return;
        ApiService.collectRace(item.getRaceid(), new HttpCallback<RaceStatus>() {
            @Override
            public void onResponse(RaceStatus statusResp, int status, String message) {
                if (status == 200) {
                    int state = item.getIsCollectStatus();
                    if (state == 1) {
                        item.setIsCollectStatus(0);
                    } else if (state == 0) {
                        item.setIsCollectStatus(1);
                    }
                    if (item.isCollect()) {
                        item.setCollect(false);
                    } else {
                        item.setCollect(true);
                    }
                    // Posted without assignListTypes, so items keep the types they already had.
                    postValue(getFilteredMatches());
                    // Carries 0 as its count.
                    EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_COLLECT_LIST, 0));
                    // The other lists (Fixtures, Results) redraw this match's star.
                    EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_COLLECT, NumberParser.toIntSafe(item.getRaceid())));
                }
            }
        });
    }

    /**
     * Asks for page 1 with a limit of 1000, so a single request covers up to 1000 matches. On 200
     * the cache is replaced by the typed result. Any other status or an error posts null.
     */
    public void refreshMatches() {

        Map<String, Object> params = new HashMap<>();
        params.put("st", "1");
        params.put("limit", "1000");
        params.put("page", "1");
        params.put("country_id", countryId);
        params.put("league_id", leagueId);
        params.put("pan_id", panId);
        params.put("is_hot", isHot);
        params.put("is_half", isHalf);
        params.put("time_id", timeId);

        ApiService.listAllMatch(params, new HttpCallback<List<MatchInfo>>() {
            @Override
            public void onResponse(List<MatchInfo> data, int status, String message) {
                if (status == 200) {
                    LogUtils.logDebug("data: %s", data.size());
                    matchCache.clear();
                    matchCache.addAll(assignMatchTypes(data));
                    postResult(getFilteredMatches());
                } else {
                    postResult(null);
                }
            }

            @Override
            public void onError(Throwable ex, int responseCode, String errorMessage) {
                super.onError(ex, responseCode, errorMessage);
                postResult(null);
            }
        });
    }

    public void addMatch(String matchId) {

        // Each check below returns silently. The match enters the cache only if it is new, has a
        // started value other than "3" or "2", and passes the league and country filters.
        ApiService.listLiveEventAd(matchId, new HttpCallback<List<MatchInfo>>() {
            @Override
            public void onResponse(List<MatchInfo> data, int status, String message) {
                if (status == 200) {
                    if (null == data || data.size() == 0) {
                        return;
                    }

                    // Types are assigned to the response first, and only its first entry is used.
                    MatchItem matchItem = (MatchItem) assignMatchTypes(data).get(0);
                    if (null == matchItem) {
                        return;
                    }

                    // 在已有赛事里面查询重复 过滤重复赛事
                    if (matchCache.hasMatch(matchItem.getRaceid())) {
                        return;
                    }

                    // 添加数据有限制
                    if (matchItem.getIsStarted().equals("3")) {
                        return;
                    }

                    if (matchItem.getIsStarted().equals("2")) {
                        return;
                    }

                    // 联赛过滤
                    if (!TextUtils.isEmpty(leagueId)) {
                        // A comma-separated filter needs an exact match with one of its parts.
                        // "12,34" accepts league "34" but not "3", and a single value must equal
                        // the id exactly.
                        if (leagueId.contains(",")) {
                            String[] temps = leagueId.split(",");
                            if (matchItem.getLeagueId() == null || !containsAny(matchItem.getLeagueId(), temps)) {
                                return;
                            }
                        } else if (!leagueId.equals(matchItem.getLeagueId())) {
                            return;
                        }
                    }

                    // 国家过滤
                    if (!TextUtils.isEmpty(countryId)) {
                        // The country filter follows the same single-or-list rule as the league
                        // filter.
                        if (countryId.contains(",")) {
                            String[] temps = countryId.split(",");
                            if (matchItem.getCountry_id() == null || !containsAny(matchItem.getCountry_id(), temps)) {
                                return;
                            }
                        } else if (!countryId.equals(matchItem.getCountry_id())) {
                            return;
                        }
                    }

                    matchCache.addMatch(matchItem);
                    // Posted without assignListTypes, so the new item keeps the type set by
                    // assignMatchTypes.
                    postValue(getFilteredMatches());
                }
            }

            @Override
            public void onError(Throwable ex, int responseCode, String errorMessage) {
                super.onError(ex, responseCode, errorMessage);
                LogUtils.logDebug("新增比赛失败 %s", "请求失败");
            }
        });
    }

    /**
     * 数组中是否有与给定字符串相等的元素
     */
    public boolean containsAny(String divideBy, String[] divisor) {
        // Uses exact equals with no trimming, so the part " 34" from "12, 34" does not match "34".
        for (int i = 0; i < divisor.length; ++i) {
            if (divideBy.equals(divisor[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only clears the fields. Nothing is refetched until refreshMatches runs, and isHalf is
     * re-read from preferences rather than cleared.
     */
    public void resetFilters() {
        leagueId = "";
        countryId = "";
        panId = "";
        timeId = "";
        isHot = "";
        isHalf = SharedPrefs.getDefault().getString("matches_half");
    }

    public void applyFilters(String leaId, String couId, String pan, String tim) {
        // A league value of "11" is stored as an empty league filter. The other arguments are
        // stored as given, and the list is then refetched.
        if ("11".equals(leaId)) {
            this.leagueId = "";
        } else {
            this.leagueId = leaId;
        }
        this.countryId = couId;
        LogUtils.logDebug("mCountryId %s", countryId + "");
        this.panId = pan;
        this.timeId = tim;
        refreshMatches();
    }


    /**
     * 赛事设置分组
     */
    public List<MatchItem> assignMatchTypes(List<MatchInfo> list) {

        // Uses the same positional rules as assignListTypes, but on MatchInfo items compared by
        // trimmed English name, with started-"3" items handled by the AppUtils2 EnName helpers.
        // Types are set before AppUtils2.toMatchList converts the list.
        int size = list.size();

        int type;

        for (int i = 0; i < size; ++i) {

            MatchInfo currItem = list.get(i);
            if (TextUtils.equals("3", currItem.getIs_started())) {
                if (size == 1) {
                    type = 4;
                } else if (size == 2) {
                    if (i == 0) {
                        type = AppUtils2.compareByEnName(currItem, list.get(i + 1));
                    } else {
                        type = AppUtils2.matchScoreByEnName(list.get(i - 1), currItem);
                    }
                } else {
                    if (i == 0) { // 第一个
                        type = AppUtils2.compareByEnName(currItem, list.get(i + 1));
                    } else if (i == list.size() - 1){ // 最后一个
                        type = AppUtils2.matchScoreByEnName(list.get(i - 1), currItem);
                    } else { // 中间的
                        type = AppUtils2.matchScoreByEnName3(list.get(i - 1), currItem, list.get(i + 1));
                    }
                }
            } else {
                if (size == 1) {
                    type = 8;
                } else if (size == 2) {
                    if (i == 0) {
                        type = pairStartType(currItem, list.get(i + 1));
                    } else {
                        type = pairType(list.get(i - 1), currItem);
                    }
                } else {
                    if (i == 0) { // 第一个
                        type = pairStartType(currItem, list.get(i + 1));
                    } else if (i == list.size() - 1) { // 最后一个
                        type = pairType(list.get(i - 1), currItem);
                    } else { // 中间的
                        type = triTypeByEnName(list.get(i - 1), currItem, list.get(i + 1));
                    }
                }
            }
            currItem.setType(type);
        }
        return AppUtils2.toMatchList(list);
    }

    /**
     * Gives 5 when the next item has the same trimmed English name, else 8.
     */
    public static int pairStartType(MatchInfo source, MatchInfo target) {
        int type;
        if (TextUtils.equals(source.getEn_name().trim(), target.getEn_name().trim())) {
            type = 5;
        } else {
            type = 8;
        }
        return type;
    }

    /**
     * Gives 6 when the previous item has the same trimmed English name, else 8.
     */
    public static int pairType(MatchInfo source, MatchInfo target) {
        int type;
        if (TextUtils.equals(source.getEn_name().trim(), target.getEn_name().trim())) {
            type = 6;
        } else {
            type = 8;
        }
        return type;
    }

    /**
     * Follows the same 7/6/5/8 neighbour rule as triTypeByLeague, keyed on English names.
     */
    public static int triTypeByEnName(MatchInfo source, MatchInfo currItem, MatchInfo target) {
        String enName = source.getEn_name().trim();
        String enName2 = target.getEn_name().trim();
        String currEnName = currItem.getEn_name().trim();

        boolean connectTop = TextUtils.equals(currEnName, enName);
        boolean connectLow = TextUtils.equals(currEnName, enName2);

        int type;

        if (connectTop && connectLow) {
            type = 7;
        } else if (connectTop && !connectLow) {
            type = 6;
        } else if (!connectTop && connectLow) {
            type = 5;
        } else {
            type = 8;
        }
        return type;
    }

    @Override
    public void onCleared() {
        // Closing and clearing the socket, then removing every handler task, stops both the
        // reconnect poll and any ping that uses this handler.
        if (socket != null) {
            WebSocketUtils.closeNormally(socket, "");
            socket = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    public interface MatchPredicate {
        /**
         * setFilter compares predicates by reference, so these shared constants let repeated
         * selections be ignored.
         */
        MatchPredicate ALL = MatchFilter::acceptAll;
        MatchPredicate STAR = MatchFilter::isStar;
        MatchPredicate HOT = MatchFilter::isHot;
        MatchPredicate HANDICAP = MatchFilter::isHandicapHit;
        MatchPredicate CORNER = MatchFilter::isCornerHit;
        MatchPredicate COLLECTED = MatchFilter::isCollected;

        boolean test(MatchItem item);
    }
}
