/*
 * Holds a process-wide cache of MatchItem objects in a static list and keeps it current from two
 * kinds of server frames. applyOdds rewrites handicap values and the live line, and
 * updateFromResponse applies live events such as goals, corners and cards. Both look races up
 * through findById and post MatchUpdate events on the default EventBus for what they cannot apply
 * (ADD_MATCHES, UPDATE_FRESH, DELETE_MATCHES), then post UPDATE_DATA so listeners redraw. Readers
 * get a copy from getMatches, which is regrouped by league when the saved list mode is "league".
 */
package app.match.list;

import android.text.TextUtils;

import app.event.MatchUpdate;
import app.sports.model.HistoryResponse;
import app.sports.model.MatchItem;
import app.sports.model.StatusResponse;
import app.sports.model.TrendResponse;
import app.ui2.SharedPrefs;
import app.util.AppUtils;
import app.util.NumberParser;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchCache {

    /**
     * Static, so the instance and the static helpers all share this one list; addMatch and addAll
     * do not check for an existing race id, so duplicates can be stored and lookups then see only
     * the first.
     */
    public static final List<MatchItem> matches = new ArrayList<>();
    public static MatchCache instance = null;

    /**
     * Regroups the given list in place only when the stored "matches_list" preference equals
     * "league"; any other value leaves the order as it is.
     */
    public static void sortIfLeagueView(List<MatchItem> matches) {
        String viewMode = SharedPrefs.getDefault().getString("matches_list");
        if ("league".equals(viewMode)) {
            groupByLeague(matches);
        }
    }

    // Keeps matches of the same league next to each other, leagues in first-seen order.
    public static void groupByLeague(List<MatchItem> list) {
        // Null, empty or one-element lists are already grouped, so nothing is done.
        if (list == null || list.size() < 2) {
            return;
        }
        // Each match is compared with the head of every existing group and keeps its input order
        // within its league; for example leagues A, B, A, C become A, A, B, C.
        List<List<MatchItem>> groupList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MatchItem match = list.get(i);
            boolean added = false;
            for (List<MatchItem> group : groupList) {
                // TextUtils.equals treats two null league ids as equal, so matches without a
                // league id end up in one group.
                if (TextUtils.equals(match.getLeagueId(), group.get(0).getLeagueId())) {
                    group.add(match);
                    added = true;
                    break;
                }
            }
            if (!added) {
                List<MatchItem> newGroup = new ArrayList<>();
                newGroup.add(match);
                groupList.add(newGroup);
            }
        }
        // The list is rebuilt in place so the caller's own reference sees the new order;
        // getMatches relies on this with its copy.
        list.clear();
        for (List<MatchItem> group : groupList) {
            list.addAll(group);
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class object; the
     * cached data lives in the static list, not in the instance.
     */
    public static MatchCache getInstance() {
        if (instance == null) {
            synchronized (MatchCache.class) {
                if (instance == null) {
                    instance = new MatchCache();
                }
            }
        }
        return instance;
    }

    public void addMatch(MatchItem match) {
        // A null item is dropped here, but addAll can still insert null elements from its list,
        // which is why findById and removeById skip nulls.
        if (match == null) return;
        matches.add(match);
    }

    public void addAll(List<MatchItem> matchItems) {
        if (matchItems == null) return;
        matches.addAll(matchItems);
    }

    /**
     * The findById call is only an early exit for an absent id; the loop then removes the first
     * element with that race id and leaves any later duplicates.
     */
    public void removeById(String raceId) {
        MatchItem match = findById(raceId);
        if (match == null) return;
        Iterator<MatchItem> iterator = matches.iterator();
        while (iterator.hasNext()) {
            MatchItem next = iterator.next();
            if (next != null && TextUtils.equals(next.getRaceid(), raceId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Counts every stored element, including nulls and duplicate ids.
     */
    public int size2() {
        int size = matches.size();
        return size;
    }

    public boolean hasMatch(String raceId) {
        return findById(raceId) != null;
    }

    /**
     * An unknown race id changes nothing; otherwise result is parsed with NumberParser.toIntSafe
     * before it is stored.
     */
    public void setCollectStatus(String raceId, String result) {
        MatchItem match = findById(raceId);
        if (match != null) {
            match.setIsCollectStatus(NumberParser.toIntSafe(result));
        }
    }

    /**
     * Applies handicap values per race. A race id not in the cache posts ADD_MATCHES for it and
     * is skipped; the live lines ("L: ...") of the others are redrawn from the new values.
     */
    public void applyOdds(TrendResponse oddsResponse) {
        // Each TrendItem carries the race id in gt and three handicap strings in t, c and d.
        List<TrendResponse.TrendGroup> data = oddsResponse.getDt();
        for (int i = 0; i < data.size(); i++) {
            List<TrendResponse.TrendGroup.TrendItem> data2 = data.get(i).getB();
            for (int i1 = 0; i1 < data2.size(); i1++) {
                TrendResponse.TrendGroup.TrendItem trendItem = data2.get(i1);
                String raceId = trendItem.getGt();
                MatchItem matchItem = findById(raceId);
                if (matchItem == null) {
                    EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.ADD_MATCHES, NumberParser.toIntSafe(raceId)));
                    continue;
                }
                String fenhandicap = trendItem.getT();
                String cornerHandicap = trendItem.getC();
                String daxiaoHandicap = trendItem.getD();
                // Raw values go through AppUtils.formatRatio before being stored, and the live
                // line below is built from the stored, formatted values.
                matchItem.setJpRangfenHandicap(AppUtils.formatRatio(fenhandicap));
                matchItem.setJpCornerHandicap(AppUtils.formatRatio(cornerHandicap));
                matchItem.setJpDaxiaoHandicap(AppUtils.formatRatio(daxiaoHandicap));
                // Order in the line is rangfen, daxiao, then corner: if the stored values are 0.5,
                // 2.5 and 9 the line reads "L: 0.5/2.5/9".
                matchItem.setRoller("L: " + String.format("%s/%s/%s", matchItem.getJpRangfenHandicap(), matchItem.getJpDaxiaoHandicap(), matchItem.getJpCornerHandicap()));
            }
            // Posted once per outer group, not once per response.
            EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_DATA, 0));
        }
    }

    public List<MatchItem> getMatches() {
        // A copy is returned so regrouping and caller edits do not reorder the shared static list;
        // the MatchItem objects themselves are not copied.
        List<MatchItem> list = new ArrayList<>(matches);
        sortIfLeagueView(list);
        return list;
    }

    /**
     * Linear scan returning the first non-null item whose race id equals raceId; a null raceId
     * matches an item whose race id is also null.
     */
    public MatchItem findById(String raceId) {
        for (MatchItem next : matches) {
            if (next != null && (TextUtils.equals(raceId, next.getRaceid()))) {
                return next;
            }
        }
        return null;
    }

    /**
     * Applies live events to cached matches. An unknown race, a match with isStarted "3" or a
     * finished one is handed on by event and skipped; the other races of the frame still apply.
     */
    public void updateFromResponse(HistoryResponse historyResponse) {
        List<HistoryResponse.HistoryItem> data = historyResponse.getData();
        // The races label lets the gt case leave the inner switch and loop and go straight to the
        // next race.
        races:
        for (int i = 0; i < data.size(); i++) {

            HistoryResponse.HistoryItem.HistoryDetail detail = data.get(i).getB();
            int raceId = detail.getRid();
            MatchItem match = findById(String.valueOf(raceId));
            if (match == null) {
                // For an unknown race only its first event is read, so the event list must hold at
                // least one entry here; if that event's type or status is "FT" the race is not
                // added.
                HistoryResponse.HistoryItem.HistoryDetail.HistoryEvent event =
                        (HistoryResponse.HistoryItem.HistoryDetail.HistoryEvent) detail.getM().get(0);
                if ("FT".equals(event.getT())) {
                    continue;
                }

                if ("FT".equals(event.getGt())) {
                    continue;
                }
                // The race id is posted so a listener can add the race; none of this frame's
                // events are applied to it.
                EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.ADD_MATCHES, raceId));
                continue;
            }
            String isStarted = match.getIsStarted();
            // Asks for a full refresh rather than applying events to this race.
            if ("3".equals(isStarted)) {
                EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_FRESH, 0));
                continue;
            }

            // Each event becomes one StatusResponse that is appended to the match's event list
            // after the switch, in frame order.
            for (int j = 0; j < detail.getM().size(); j++) {
                StatusResponse statusReponse = new StatusResponse();
                String type = ((HistoryResponse.HistoryItem.HistoryDetail.HistoryEvent) detail.getM().get(j)).getT();
                String matchstautus = ((HistoryResponse.HistoryItem.HistoryDetail.HistoryEvent) detail.getM().get(j)).getGt();
                // An empty status carries the match's current status forward; a non-empty one is
                // stored on both the event and the match, so later events in the same frame
                // inherit it.
                if (TextUtils.isEmpty(matchstautus)) {
                    statusReponse.setStatus(match.getMatchStatus());
                } else {
                    statusReponse.setStatus(matchstautus);
                    match.setMatchStatus(matchstautus);
                }

                statusReponse.setT(type);
                // Goal counts are re-read for each event, so two hg events in one frame each add
                // one: a host goal of 1 becomes 2, then 3.
                int hostgoal = NumberParser.toIntSafe(match.getHostGoal());
                int guestgoal = NumberParser.toIntSafe(match.getGuestGoal());
                String score = ((HistoryResponse.HistoryItem.HistoryDetail.HistoryEvent) detail.getM().get(j)).getC();
                // The event type decides which counter or score field is updated
                switch (type) {
                    // hg and gg add one goal to a side and record through setHostScore which side
                    // scored last.
                    case "hg": {
                        match.setHostGoal(String.valueOf(hostgoal + 1));
                        match.setShowRedName(true);
                        match.setHostScore(true);
                    }
                    break;
                    case "gg": {
                        match.setGuestGoal(String.valueOf(guestgoal + 1));
                        match.setShowRedName(true);
                        match.setHostScore(false);
                    }
                    break;

                    case "c":
                    case "g":
                    case "gcgc": {
                        // Score strings are "host-guest", so "2-1" sets host 2 and guest 1; these
                        // cases overwrite both counts rather than add to them, and a value without
                        // a dash is ignored.
                        if (!TextUtils.isEmpty(score) && score.contains("-")) {
                            String[] split = score.split("-");
                            match.setHostGoal(split[0]);
                            match.setGuestGoal(split[1]);
                        }
                    }
                    break;

                    case "hp":
                    case "gp": {
                        if (!TextUtils.isEmpty(score) && score.contains("-")) {
                            String[] split = score.split("-");
                            match.setHostGoal(split[0]);
                            match.setGuestGoal(split[1]);
                        }
                    }
                    break;
                    // An empty corner count is taken as zero, so the first hc event stores "1"; gc
                    // does the same for the guest side.
                    case "hc": {
                        String hostcornergoal = match.getHostCorner();
                        int hostCornerint;
                        if (TextUtils.isEmpty(hostcornergoal)) {
                            hostCornerint = 0;
                        } else {
                            hostCornerint = NumberParser.toIntSafe(hostcornergoal);
                        }
                        match.setHostCorner(String.valueOf(hostCornerint + 1));
                    }
                    break;
                    case "gc": {
                        String guestconnergoal = match.getGuestCorner();
                        int guestCornerInt;
                        if (TextUtils.isEmpty(guestconnergoal)) {
                            guestCornerInt = 0;
                        } else {
                            guestCornerInt = NumberParser.toIntSafe(guestconnergoal);
                        }
                        match.setGuestCorner(String.valueOf(guestCornerInt + 1));
                    }
                    break;
                    // fff stores the raw c value in the star field only when it is non-empty.
                    case "fff": {
                        if (!TextUtils.isEmpty(score)) {
                            match.setIsStar(score);
                        }
                    }
                    break;
                    case "gt": {
                        // A finished match posts DELETE_MATCHES; this event is not appended and
                        // its remaining items are skipped.
                        if ("FT".equals(matchstautus)) {
                            EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.DELETE_MATCHES, raceId));
                            continue races;
                        }
                    }
                    break;

                    // rc and yc carry full host-guest card totals like the score cases, while hrc,
                    // grc, hyc and gyc add one card to a single side.
                    case "rc": {
                        if (!TextUtils.isEmpty(score) && score.contains("-")) {
                            String[] split = score.split("-");
                            match.setHomeRedCard(split[0]);
                            match.setGuestRedCard(split[1]);
                        }
                    }
                    break;
                    case "hrc": {
                        String hostRedCard = match.getHomeRedCard();
                        int hostRedInt;
                        if (TextUtils.isEmpty(hostRedCard)) {
                            hostRedInt = 0;
                        } else {
                            hostRedInt = NumberParser.toIntSafe(hostRedCard);
                        }
                        match.setHomeRedCard(String.valueOf(hostRedInt + 1));
                    }
                    break;
                    case "grc": {
                        String guestRedCard = match.getGuestRedCard();
                        int guestRedInt;
                        if (TextUtils.isEmpty(guestRedCard)) {
                            guestRedInt = 0;
                        } else {
                            guestRedInt = NumberParser.toIntSafe(guestRedCard);
                        }
                        match.setGuestRedCard(String.valueOf(guestRedInt + 1));
                    }
                    break;
                    case "yc": {
                        if (!TextUtils.isEmpty(score) && score.contains("-")) {
                            String[] split = score.split("-");
                            match.setHomeYellowCard(split[0]);
                            match.setGuestYellowCard(split[1]);
                        }
                    }
                    break;
                    case "hyc": {
                        String hostYellowCard = match.getHomeYellowCard();
                        int hostYellowInt;
                        if (TextUtils.isEmpty(hostYellowCard)) {
                            hostYellowInt = 0;
                        } else {
                            hostYellowInt = NumberParser.toIntSafe(hostYellowCard);
                        }
                        match.setHomeYellowCard(String.valueOf(hostYellowInt + 1));
                    }
                    break;
                    case "gyc": {
                        String guestYellowCard = match.getGuestYellowCard();
                        int guestYellowInt;
                        if (TextUtils.isEmpty(guestYellowCard)) {
                            guestYellowInt = 0;
                        } else {
                            guestYellowInt = NumberParser.toIntSafe(guestYellowCard);
                        }
                        match.setGuestYellowCard(String.valueOf(guestYellowInt + 1));
                    }
                    break;
                }
                // A type not listed in the switch changes no field but is still appended as an
                // event.
                match.getEvents().add(statusReponse);
            }
        }
        // Posted once after the whole frame, even when every race in it was skipped.
        EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_DATA, 0));
    }


    /**
     * Empties the shared static list, so every holder of the instance sees an empty cache; lists
     * already returned by getMatches keep their items.
     */
    public void clear() {
        if (matches.size() == 0) {
            return;
        }
        matches.clear();
    }


}
