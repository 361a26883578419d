/*
 * Feeds a RecyclerView of match-detail sections. Each item's tab value ("a" to "d") picks one of
 * four holders: goal minutes, a head-to-head win/draw/lose bar, a three-column stats table, or
 * lists of each team's past matches. onCreateViewHolder asks a holder built on the parent to
 * inflate its layout and return the real holder, and onBindViewHolder dispatches on the holder's
 * class. The stats section is driven by adapter-wide fields. selectedTab and selectedData come
 * from the first bind or the tab popup, and statType and checkedId come from the three radio
 * buttons. Each change calls notifyItemChanged so the next bind reads the new values, and every
 * stats row shares this one selection.
 */
package app.match.detail2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.MatchInfo4;
import app.sports.model.MatchInfo4.TeamGoals;
import app.sports.model.MatchInfo4.TeamGroup;
import app.sports.model.MatchInfo4.TeamGroup.TeamMatch;
import app.sports.model.MatchInfo4.TypeStats;
import app.sports.model.MatchInfo4.TypeStats.TypeSummary;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils2;
import app.util.BrightnessHelper;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Match statistics adapter class.
 * Handles data binding for 4 types of item views in the RecyclerView.
 */
public class MatchStatsAdapter extends BaseRecyclerAdapter<MatchInfo4> {

    // Application context used for resources and inflation.
    public final Context context;
    // Titles of the tabs in the stats popup.
    public List<String> tabTitles;
    // Selected tab index.
    public int selectedTab = 0;
    // Popup window for the tab selection dropdown.
    public PopupWindow popupWindow;
    // Used to read the screen width for the history bar layout.
    public WindowManager windowManager;
    // Selected stats data.
    public TypeStats selectedData;
    // Adapter position of the stats item.
    public int rowIndex;
    // Stats type: 1 = all, 2 = same, 3 = this.
    public int statType;
    // Id of the checked stats type radio button.
    public int checkedId;
    // Whether the stats item has not been bound yet.
    public boolean firstBind;

    /**
     * Sets the stats state to its starting point. firstBind lets the first stats bind choose its
     * own entry, and statType 1 pairs with the match_stats_all radio id. The four tab titles fill
     * the popup list in the order whose index is later used to pick from the stats list. The
     * WindowManager is used only to measure screen width in layoutHistoryBar.
     */
    public MatchStatsAdapter(WindowManager windowManager) {
        this.firstBind = true;
        this.statType = 1; // Defaults to "All".
        this.checkedId = R.id.match_stats_all;
        // Strings, formatted labels and the team-match rows are all resolved or inflated from this
        // application context rather than from the RecyclerView's own context.
        this.context = App.getInstance().getApplicationContext();
        this.windowManager = windowManager;
        this.tabTitles = new ArrayList<>();
        this.tabTitles.add(context.getString(R.string.matches_stats_tab_last_5_matches));
        this.tabTitles.add(context.getString(R.string.matches_stats_tab_last_10_matches));
        this.tabTitles.add(context.getString(R.string.matches_stats_tab_last_20_matches));
        this.tabTitles.add(context.getString(R.string.matches_stats_tab_all_matches));
    }

    /**
     * Returns the view type for the item at the specified position.
     * The view type corresponds to the item's tab.
     *
     * @param position The position in the data set.
     * @return The view type ID.
     */
    @Override
    public int getItemViewType(int position) {
        // Maps the item's tab string to a holder type: "a" to goals, "b" to head-to-head history,
        // "c" to stats and "d" to the team match lists. These four numbers must match the branches
        // in onCreateViewHolder.
        MatchInfo4 item = getItem(position);
        String tab = item.getTab();
        if ("a".equals(tab)) {
            return 0;
        } else if ("b".equals(tab)) {
            return 1;
        } else if ("c".equals(tab)) {
            return 2;
        } else if ("d".equals(tab)) {
            return 3;
        } else {
            // Any other tab value returns the position number as the type, while
            // onCreateViewHolder only builds holders for types 0 to 3.
            return position;
        }
    }

    /**
     * Creates a ViewHolder for the item view.
     * Creates a different ViewHolder based on the view type.
     *
     * @param parent   The parent ViewGroup.
     * @param viewType The view type.
     * @return A newly created ViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch builds a holder on parent only to reach createHolder. createHolder inflates
        // the section layout, looks up its views and returns a new holder wrapping that layout,
        // and that returned holder is the one RecyclerView keeps.
        if (viewType == 0) {
            return new GoalsHolder(parent).createHolder(parent);
        } else if (viewType == 1) {
            return new HistoryHolder(parent).createHolder(parent);
        } else if (viewType == 2) {
            return new StatsHolder(parent).createHolder(parent);
        } else if (viewType == 3) {
            return new TeamListHolder(parent).createHolder(parent);
        }
        return null;
    }

    /**
     * Binds by holder class rather than by view type, so the list read from item must belong to
     * the tab that chose the holder. Each branch reads one list from MatchInfo4 and writes to the
     * views only when that list is present and non-empty. Otherwise the views keep what they
     * already show.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MatchInfo4 item = getItem(position); // The item to bind.
        // If the item is GoalsHolder.
        if (holder instanceof GoalsHolder) {
            GoalsHolder goalsHolder = (GoalsHolder) holder;
            List<MatchInfo4.TeamGoals> arrayGos = item.getArrayGos();
            // Index 0 of arrayGos is the host side and index 1 the guest side. A list with a
            // single entry fills only the host half of the section.
            if (arrayGos != null && !arrayGos.isEmpty()) {
                // Team 1
                TeamGoals teamGoals1 = arrayGos.get(0);
                String teamName1 = teamGoals1.getName();
                int teamRecent1 = teamGoals1.getRecent();
                // Title & name of team 1
                goalsHolder.goalsHostTitle.setText(R.string.matches_goals_title_host_recent5);
                // The team name is cut by ellipsize before it is placed into the host format
                // string. For example, a 30-character name shows as its first 24 characters
                // followed by "...".
                goalsHolder.goalsHostName.setText(context.getString(R.string.matches_goals_text_host_recent, ellipsize(teamName1)));
                goalsHolder.goalsHostRecent.setText(context.getString(R.string.matches_goals_text_recent, teamRecent1));
                List<Integer> goal1 = teamGoals1.getGoal();
                // Goal times of team 1
                if (goal1 != null && !goal1.isEmpty()) {
                    // Host minutes are written right to left: the first value goes to minute 6 and
                    // the sixth to minute 1, while the guest side below fills minute 1 first.
                    // Values past the sixth are ignored, and slots beyond the list size are not
                    // written.
                    goalsHolder.goalsHostMinute6.setText(String.valueOf(goal1.get(0)));
                    if (goal1.size() > 1) {
                        goalsHolder.goalsHostMinute5.setText(String.valueOf(goal1.get(1)));
                    }
                    if (goal1.size() > 2) {
                        goalsHolder.goalsHostMinute4.setText(String.valueOf(goal1.get(2)));
                    }
                    if (goal1.size() > 3) {
                        goalsHolder.goalsHostMinute3.setText(String.valueOf(goal1.get(3)));
                    }
                    if (goal1.size() > 4) {
                        goalsHolder.goalsHostMinute2.setText(String.valueOf(goal1.get(4)));
                    }
                    if (goal1.size() > 5) {
                        goalsHolder.goalsHostMinute1.setText(String.valueOf(goal1.get(5)));
                    }
                }

                // Team 2
                if (arrayGos.size() > 1) {
                    TeamGoals teamGoals2 = arrayGos.get(1);
                    String teamName2 = teamGoals2.getName();
                    int teamRecent2 = teamGoals2.getRecent();
                    // Title & name of team 2
                    goalsHolder.goalsGuestTitle.setText(R.string.matches_goals_title_guest_recent5);
                    // The guest name goes through the same ellipsize cut as the host name, into
                    // its own guest format string.
                    goalsHolder.goalsGuestName.setText(context.getString(R.string.matches_goals_text_guest_recent, ellipsize(teamName2)));
                    goalsHolder.goalsGuestRecent.setText(context.getString(R.string.matches_goals_text_recent, teamRecent2));
                    List<Integer> goal2 = teamGoals2.getGoal();
                    // Goal times of team 2
                    if (goal2 != null && !goal2.isEmpty()) {
                        // Guest minutes fill left to right, so the first value lands in minute 1,
                        // mirroring the reversed host order above.
                        goalsHolder.goalsGuestMinute1.setText(String.valueOf(goal2.get(0)));
                        if (goal2.size() > 1) {
                            goalsHolder.goalsGuestMinute2.setText(String.valueOf(goal2.get(1)));
                        }
                        if (goal2.size() > 2) {
                            goalsHolder.goalsGuestMinute3.setText(String.valueOf(goal2.get(2)));
                        }
                        if (goal2.size() > 3) {
                            goalsHolder.goalsGuestMinute4.setText(String.valueOf(goal2.get(3)));
                        }
                        if (goal2.size() > 4) {
                            goalsHolder.goalsGuestMinute5.setText(String.valueOf(goal2.get(4)));
                        }
                        if (goal2.size() > 5) {
                            goalsHolder.goalsGuestMinute6.setText(String.valueOf(goal2.get(5)));
                        }
                    }
                }
            }
        } else if (holder instanceof HistoryHolder) { // If the item is HistoryHolder.

            // Head to Head History
            HistoryHolder headToHeadHolder = (HistoryHolder) holder;
            // Only the first head-to-head entry is shown. Its win, draw and lose counts feed both
            // the text on each bar and the bar widths computed by layoutHistoryBar.
            headToHeadHolder.historyTitle.setText(item.getTitle());
            List<MatchInfo4.HeadToHead> arrayHis = item.getArrayHis();
            if (arrayHis != null && !arrayHis.isEmpty()) {
                MatchInfo4.HeadToHead headToHead = arrayHis.get(0);
                int draw = headToHead.getDraw();
                int lose = headToHead.getLose();
                int win  = headToHead.getWin();
                // Win lose draw
                headToHeadHolder.historyHost.setText(headToHead.getHostName());
                headToHeadHolder.historyGuest.setText(headToHead.getGuestName());
                // Each bar carries its own count as text and is then resized in proportion to that
                // count. The three bars therefore act as a labelled stacked graph across the row.
                headToHeadHolder.historyWinBar.setText(context.getString(R.string.matches_history_text_history_win_count, String.valueOf(win)));
                headToHeadHolder.historyDrawBar.setText(context.getString(R.string.matches_history_text_history_draw_count, String.valueOf(draw)));
                headToHeadHolder.historyLoseBar.setText(context.getString(R.string.matches_history_text_history_lose_count, String.valueOf(lose)));
                // Layout win-draw-lose graph
                layoutHistoryBar(headToHeadHolder, win, draw, lose);

            }
        } else if (holder instanceof StatsHolder) { // If the item is StatsHolder.

            // Bind stats data.
            StatsHolder statsHolder = (StatsHolder) holder;
            List<MatchInfo4.TypeStats> arrayData = item.getArrayData();
            // The label is read from selectedTab on every bind, so a title chosen in the popup
            // survives later rebinds of this row.
            statsHolder.statsTabLabel.setText(tabTitles.get(selectedTab));

            // On the first bind, select the entry whose recent value is 4.
            if (firstBind) {
                // Runs once per adapter. The first stats bind picks the entry whose getRecent() is
                // 4 and then clears firstBind, so later binds keep whatever the popup chose. If no
                // entry matches, selectedData stays null and the empty records below are bound. A
                // null arrayData would throw at this loop.
                for (MatchInfo4.TypeStats typeStats : arrayData) {
                    if (typeStats.getRecent() == 4) {
                        selectedData = typeStats;
                        break;
                    }
                }
                firstBind = false;
            }

            // The middle column holds the fixed row captions. Rows 1 to 14 are written in the same
            // order that bindHostStats and bindGuestStats use for the left and right columns, so a
            // caption and its values share a row number.
            statsHolder.statsRow1Second.setText(R.string.matches_stats_row_total_goals);
            statsHolder.statsRow2Second.setText(R.string.matches_stats_row_avg_goals_per_match);
            statsHolder.statsRow3Second.setText(R.string.matches_stats_row_goals_conceded);
            statsHolder.statsRow4Second.setText(R.string.matches_stats_row_avg_conceded_per_match);
            statsHolder.statsRow5Second.setText(R.string.matches_stats_row_total_corners);
            statsHolder.statsRow6Second.setText(R.string.matches_stats_row_avg_corners_per_match);
            statsHolder.statsRow7Second.setText(R.string.matches_stats_row_win_rate);
            statsHolder.statsRow8Second.setText(R.string.matches_stats_row_draw_rate);
            statsHolder.statsRow9Second.setText(R.string.matches_stats_row_lose_rate);
            statsHolder.statsRow10Second.setText(R.string.matches_stats_row_yellow_cards);
            statsHolder.statsRow11Second.setText(R.string.matches_stats_row_shots_on_goal);
            statsHolder.statsRow12Second.setText(R.string.matches_stats_row_ball_possession);
            statsHolder.statsRow13Second.setText(R.string.matches_stats_row_goal_difference);
            statsHolder.statsRow14Second.setText(R.string.matches_stats_row_winning_corners_difference);

            // Bind host and guest columns.
            if (selectedData != null) {
                // Both recent-count labels use the same selectedData, so host and guest always
                // show the same number here.
                statsHolder.statsRecentHost.setText(context.getString(R.string.matches_stats_text_recent, selectedData.getRecent()));
                statsHolder.statsRecentGuest.setText(context.getString(R.string.matches_stats_text_recent, selectedData.getRecent()));
                TypeStats.TypeSummary typeSummary = null;
                // statType picks which summary of the selected entry to show: 1 for getTypeAll, 2
                // for getTypeSame and 3 for getTypeThis. Any other value leaves typeSummary null
                // and falls through to the empty records.
                if (statType == 1) {
                    typeSummary = selectedData.getTypeAll();
                } else if (statType == 2) {
                    typeSummary = selectedData.getTypeSame();
                } else if (statType == 3) {
                    typeSummary = selectedData.getTypeThis();
                }
                if (typeSummary != null) {
                    TypeSummary.HostRecord hostList = typeSummary.getHostList();
                    TypeSummary.GuestRecord guestList = typeSummary.getGuestList();

                    // Left column data: bind host data.
                    if (hostList != null) {
                        bindHostStats(statsHolder, hostList);
                    } else {
                        // A missing host record is replaced by a new empty one, so every left cell
                        // is still rewritten. This matters when a recycled holder still shows
                        // values from another bind.
                        bindHostStats(statsHolder, new TypeSummary.HostRecord());
                    }
                    // Right column data: bind guest data.
                    if (guestList != null) {
                        bindGuestStats(statsHolder, guestList);
                    } else {
                        // The guest side gets the same treatment: a new empty record rewrites
                        // every right cell when no guest record is present.
                        bindGuestStats(statsHolder, new TypeSummary.GuestRecord());
                    }
                    // rowIndex is recorded only on this path. The radio-button handlers refresh
                    // the row it names, so it must point at the stats item before any radio click
                    // has an effect.
                    rowIndex = position;
                    // Re-checking the saved radio id keeps the radio group in line with statType
                    // after the row is rebound or recycled.
                    statsHolder.statsTypeRadioGroup.check(checkedId);
                } else {
                    bindHostStats(statsHolder, new TypeSummary.HostRecord());
                    bindGuestStats(statsHolder, new TypeSummary.GuestRecord());
                }
            } else {
                // With no selection yet, both columns are bound from empty records so no stale
                // figures remain.
                bindHostStats(statsHolder, new TypeSummary.HostRecord());
                bindGuestStats(statsHolder, new TypeSummary.GuestRecord());
            }

        } else if (holder instanceof TeamListHolder) { // If the item is TeamListHolder.
            TeamListHolder teamHolder = (TeamListHolder) holder;
            teamHolder.teamTitle.setText(item.getTitle());
            // Both containers are cleared first because bindTeamMatches appends one new row per
            // match. Without this, a recycled holder would stack rows from earlier binds under the
            // new ones.
            teamHolder.teamHostList.removeAllViews();
            teamHolder.teamGuestList.removeAllViews();
            List<MatchInfo4.TeamGroup> arrayMatch = item.getArrayMatch();

            // arrayMatch index 0 fills the host column and index 1 the guest column. Each team's
            // name is passed on so that rows naming that team are highlighted in its own column.
            if (arrayMatch != null && !arrayMatch.isEmpty()) {
                // Team 1
                TeamGroup teamGroup1 = arrayMatch.get(0);
                String teamName1 = teamGroup1.getTeamName();
                teamHolder.teamHostName.setText(teamName1);
                List<TeamMatch> matchList1 = teamGroup1.getList();
                bindTeamMatches(matchList1, teamHolder.teamHostList, teamName1);

                // Team 2
                if (arrayMatch.size() > 1) {
                    TeamGroup teamGroup2 = arrayMatch.get(1);
                    String teamName2 = teamGroup2.getTeamName();
                    teamHolder.teamGuestName.setText(teamName2);
                    List<TeamMatch> matchList2 = teamGroup2.getList();
                    bindTeamMatches(matchList2, teamHolder.teamGuestList, teamName2);
                }
            }
        }
    }

    /**
     * Ellipsizes text exceeding a specified length.
     *
     * @param text The original text.
     * @return The text with ellipsis applied if too long.
     */
    public final String ellipsize(String text) {
        // Null or empty input gives an empty string. Text over 25 characters keeps its first 24
        // characters and gains "...". A 26-character name becomes 27 characters, while one of
        // exactly 25 is returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() > 25) {
            text = text.substring(0, 24) + "...";
        }
        return text;
    }

    /**
     * Binds "Home" team data to the UI.
     *
     * @param statsHolder  The StatsHolder holding the views.
     * @param hostList     The host team record.
     */
    public final void bindHostStats(StatsHolder statsHolder, TypeSummary.HostRecord hostList) {
        // Fills the left cell of rows 1 to 14 in caption order, and each value passes through
        // AppUtils2.dashIfEmpty before display. Callers pass a new empty HostRecord when data is
        // missing, so this method always receives a record to read.
        statsHolder.statsRow1First.setText(AppUtils2.dashIfEmpty(hostList.getTotal_goal()));
        statsHolder.statsRow2First.setText(AppUtils2.dashIfEmpty(hostList.getAvg_goal()));
        statsHolder.statsRow3First.setText(AppUtils2.dashIfEmpty(hostList.getTotal_lose()));
        statsHolder.statsRow4First.setText(AppUtils2.dashIfEmpty(hostList.getAvg_lose()));
        statsHolder.statsRow5First.setText(AppUtils2.dashIfEmpty(hostList.getTotal_corner()));
        statsHolder.statsRow6First.setText(AppUtils2.dashIfEmpty(hostList.getAvg_corner()));
        statsHolder.statsRow7First.setText(AppUtils2.dashIfEmpty(hostList.getWin_rate()));
        statsHolder.statsRow8First.setText(AppUtils2.dashIfEmpty(hostList.getDraw_rate()));
        statsHolder.statsRow9First.setText(AppUtils2.dashIfEmpty(hostList.getLose_rate()));
        statsHolder.statsRow10First.setText(AppUtils2.dashIfEmpty(hostList.getYellow_card()));
        statsHolder.statsRow11First.setText(AppUtils2.dashIfEmpty(hostList.getBe_shot()));
        statsHolder.statsRow12First.setText(AppUtils2.dashIfEmpty(hostList.getBall_control_rate()));
        statsHolder.statsRow13First.setText(AppUtils2.dashIfEmpty(hostList.getGoal_difference()));
        statsHolder.statsRow14First.setText(AppUtils2.dashIfEmpty(hostList.getCorner_difference()));
    }

    /**
     * Binds "Guest" team data to the UI.
     *
     * @param statsHolder The StatsHolder holding the views.
     * @param guestList   The guest team record.
     */
    public final void bindGuestStats(StatsHolder statsHolder, TypeSummary.GuestRecord guestList) {
        // Uses the same row order as bindHostStats but writes into the right cells. GuestRecord is
        // a separate type from HostRecord, so the body mirrors the host version row for row.
        statsHolder.statsRow1Third.setText(AppUtils2.dashIfEmpty(guestList.getTotal_goal()));
        statsHolder.statsRow2Third.setText(AppUtils2.dashIfEmpty(guestList.getAvg_goal()));
        statsHolder.statsRow3Third.setText(AppUtils2.dashIfEmpty(guestList.getTotal_lose()));
        statsHolder.statsRow4Third.setText(AppUtils2.dashIfEmpty(guestList.getAvg_lose()));
        statsHolder.statsRow5Third.setText(AppUtils2.dashIfEmpty(guestList.getTotal_corner()));
        statsHolder.statsRow6Third.setText(AppUtils2.dashIfEmpty(guestList.getAvg_corner()));
        statsHolder.statsRow7Third.setText(AppUtils2.dashIfEmpty(guestList.getWin_rate()));
        statsHolder.statsRow8Third.setText(AppUtils2.dashIfEmpty(guestList.getDraw_rate()));
        statsHolder.statsRow9Third.setText(AppUtils2.dashIfEmpty(guestList.getLose_rate()));
        statsHolder.statsRow10Third.setText(AppUtils2.dashIfEmpty(guestList.getYellow_card()));
        statsHolder.statsRow11Third.setText(AppUtils2.dashIfEmpty(guestList.getBe_shot()));
        statsHolder.statsRow12Third.setText(AppUtils2.dashIfEmpty(guestList.getBall_control_rate()));
        statsHolder.statsRow13Third.setText(AppUtils2.dashIfEmpty(guestList.getGoal_difference()));
        statsHolder.statsRow14Third.setText(AppUtils2.dashIfEmpty(guestList.getCorner_difference()));
    }

    /**
     * Binds recent matches for a specific team.
     * Dynamically adds a view to the list container.
     *
     * @param typeList     List of matches.
     * @param container    Target LinearLayout container.
     * @param targetName   Name of the target team (to highlight).
     */
    public final void bindTeamMatches(List<TeamGroup.TeamMatch> typeList, LinearLayout container, String targetName) {
        // A null or empty list adds nothing, leaving the container as the caller cleared it.
        if (typeList == null || typeList.isEmpty()) {
            return;
        }
        for (TeamGroup.TeamMatch teamMatch : typeList) {
            // Dynamically inflate and add view.
            View view = LayoutInflater.from(context).inflate(R.layout.view_item_team_history, null);
            // Inflating with a null root drops the layout's own root parameters. The row is
            // therefore given MATCH_PARENT width and WRAP_CONTENT height by hand before it is
            // added to the container.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView historyDate = view.findViewById(R.id.view_item_history_date);
            TextView historyType = view.findViewById(R.id.view_item_history_type);
            TextView historyHost = view.findViewById(R.id.view_item_host_name);
            TextView historyGuest = view.findViewById(R.id.view_item_guest_name);
            TextView historyScore = view.findViewById(R.id.view_item_score);
            // Bind history item content.
            String raceTime = teamMatch.getRace_time();
            // race_time is parsed as a number by NumberParser.toLongSafe and then formatted with
            // the pattern "MMM,d,yyyy" by AppUtils2.formatTimestamp.
            historyDate.setText(AppUtils2.formatTimestamp(NumberParser.toLongSafe(raceTime), "MMM,d,yyyy"));
            historyType.setText(teamMatch.getLeague_name());
            List<TeamMatch.TeamMember> teams = teamMatch.getTeam();
            // The first team entry is shown as home with an "H:" prefix, and the second as away
            // with an "A:" prefix.
            if (teams != null && !teams.isEmpty()) {
                String hostName = teams.get(0).getEn_name();
                String guestName = teams.get(1).getEn_name();
                historyHost.setText(String.format("H: %s", hostName));
                historyGuest.setText(String.format("A: %s", guestName));
                // Highlight target team.
                if (!TextUtils.isEmpty(targetName)) {
                    if (TextUtils.equals(targetName, hostName)) {
                        historyHost.setTextColor(AppUtils2.getColor(R.color.sports_y));
                    }
                    if (TextUtils.equals(targetName, guestName)) {
                        historyGuest.setTextColor(AppUtils2.getColor(R.color.sports_y));
                    }
                }
            }
            // Show the span only for the "NS" status.
            String enStatus = teamMatch.getEn_status();
            // The score cell shows getSpan() only when the status is "NS" and the span is
            // non-zero. Every other case writes an empty string.
            if ("NS".equals(enStatus)) {
                int span = teamMatch.getSpan();
                if (span != 0) {
                    historyScore.setText(String.valueOf(span));
                } else {
                    historyScore.setText("");
                }
            } else {
                historyScore.setText("");
            }
            container.addView(view);
        }
    }

    /**
     * Layouts the embedded win-lose-draw graph view.
     *
     * @param historyHolder The HistoryHolder containing graph views.
     * @param win         Number of wins.
     * @param draw        Number of draws.
     * @param lose        Number of losses.
     */
    public final void layoutHistoryBar(HistoryHolder historyHolder, int win, int draw, int lose) {
        // Screen width minus 70 is shared among the three bars.
        int screenWidth = BrightnessHelper.getInstance().getScreenWidth(windowManager) - 70;
        // The three counts go through AppUtils2.atLeastOne and share the available width by
        // integer division. The lose bar takes whatever remains, so the three widths add up
        // exactly. For example, with 1000 pixels and values 1, 1, 1, win and draw get 333 each and
        // lose gets 334.
        int winValue = AppUtils2.atLeastOne(win);
        int drawValue = AppUtils2.atLeastOne(draw);
        int loseValue = AppUtils2.atLeastOne(lose);
        int totalValue = winValue + drawValue + loseValue;
        // Multiplying before dividing keeps precision in integer arithmetic. With values 2, 1, 1
        // and 1000 pixels the total is 4, so the win bar gets 2000 / 4 = 500, draw gets 250 and
        // lose gets the remaining 250.
        int winViewWidth = winValue * screenWidth / totalValue;
        int drawViewWidth = drawValue * screenWidth / totalValue;
        int loseViewWidth = screenWidth - winViewWidth - drawViewWidth;

        // Each bar's existing layout params are changed in place and set back, which makes the
        // view lay itself out again at the new width.
        ViewGroup.LayoutParams winLayoutParams = historyHolder.historyWinBar.getLayoutParams();
        winLayoutParams.width = winViewWidth;
        historyHolder.historyWinBar.setLayoutParams(winLayoutParams);

        ViewGroup.LayoutParams drawLayoutParams = historyHolder.historyDrawBar.getLayoutParams();
        drawLayoutParams.width = drawViewWidth;
        historyHolder.historyDrawBar.setLayoutParams(drawLayoutParams);

        ViewGroup.LayoutParams loseLayoutParams = historyHolder.historyLoseBar.getLayoutParams();
        loseLayoutParams.width = loseViewWidth;
        historyHolder.historyLoseBar.setLayoutParams(loseLayoutParams);
    }

    /**
     * Displays the tab selection popup menu.
     *
     * @param anchor      The View to anchor the popup to.
     * @param statsTabTitle The TextView to update title.
     * @param typeList    The data list to select from.
     * @param position    The adapter position to refresh after selection.
     */
    public final void showTabPopup(View anchor, TextView statsTabTitle, List<MatchInfo4.TypeStats> typeList, int position) {
        // The popup and its list are built on the first call only. The item listener captures
        // statsTabTitle, typeList and position from that first call, so later calls reuse those
        // captured values even when they pass others.
        if (popupWindow == null) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            RaceListAdapter raceListAdapter = new RaceListAdapter();
            raceListAdapter.setData(tabTitles);
            recyclerView.setAdapter(raceListAdapter);
            // Bind and interact.
            raceListAdapter.setItemActionListener(((item, pos) -> {
                // A pick stores the tab index, updates the label, and takes the stats entry at
                // that same index from typeList. The four tab titles must therefore line up with
                // the stats list by position. The row is then refreshed so onBindViewHolder reads
                // the new selectedData.
                selectedTab = pos;
                statsTabTitle.setText(item);
                selectedData = typeList.get(pos);
                notifyItemChanged(position);
                popupWindow.dismiss();
            }));
            // The popup's width follows the anchor's width at creation time. Passing focusable
            // true, together with a transparent background and outside-touch, lets a tap elsewhere
            // close it.
            popupWindow = new PopupWindow(recyclerView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
        }
        // Dismissing first closes any showing instance, so each call reopens the popup directly
        // below the anchor.
        popupWindow.dismiss();
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

    /**
     * Internal ViewHolder for displaying match goal details.
     */
    public class GoalsHolder extends BaseViewHolder {
        public TextView goalsGuestMinute6; // Team 2 minute
        public TextView goalsGuestMinute5; // Team 2 minute
        public TextView goalsGuestMinute4; // Team 2 minute
        public TextView goalsGuestMinute3; // Team 2 minute
        public TextView goalsGuestMinute2; // Team 2 minute
        public TextView goalsGuestMinute1; // Team 2 minute
        public TextView goalsHostMinute6; // Team 1 minute
        public TextView goalsHostMinute5; // Team 1 minute
        public TextView goalsHostMinute4; // Team 1 minute
        public TextView goalsHostMinute3; // Team 1 minute
        public TextView goalsHostMinute2; // Team 1 minute
        public TextView goalsHostMinute1; // Team 1 minute

        public TextView goalsHostTitle;
        public TextView goalsGuestTitle;
        public TextView goalsHostName; // Team 1 name
        public TextView goalsGuestName; // Team 2 name
        public TextView goalsHostRecent;
        public TextView goalsGuestRecent;

        public GoalsHolder(View itemView) {
            super(itemView);
        }

        /**
         * Inflates view_item_goal into parent and builds a second GoalsHolder on it, while the
         * holder this is called on keeps no views. The guest name uses the id guest_name, the same
         * id TeamListHolder looks up. This works because each lookup stays within its own inflated
         * layout.
         */
        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            View view = BaseRecyclerAdapter.inflateView(parent, R.layout.view_item_goal);
            GoalsHolder holder = new GoalsHolder(view);
            holder.goalsHostMinute1 = view.findViewById(R.id.match_goal_host_minute_1);
            holder.goalsHostMinute2 = view.findViewById(R.id.match_goal_host_minute_2);
            holder.goalsHostMinute3 = view.findViewById(R.id.match_goal_host_minute_3);
            holder.goalsHostMinute4 = view.findViewById(R.id.match_goal_host_minute_4);
            holder.goalsHostMinute5 = view.findViewById(R.id.match_goal_host_minute_5);
            holder.goalsHostMinute6 = view.findViewById(R.id.match_goal_host_minute_6);
            holder.goalsHostTitle = view.findViewById(R.id.match_goal_host_title);
            holder.goalsHostName = view.findViewById(R.id.match_goal_host_name);
            holder.goalsGuestMinute6 = view.findViewById(R.id.match_goal_guest_minute_6);
            holder.goalsGuestMinute5 = view.findViewById(R.id.match_goal_guest_minute_5);
            holder.goalsGuestMinute4 = view.findViewById(R.id.match_goal_guest_minute_4);
            holder.goalsGuestMinute3 = view.findViewById(R.id.match_goal_guest_minute_3);
            holder.goalsGuestMinute2 = view.findViewById(R.id.match_goal_guest_minute_2);
            holder.goalsGuestMinute1 = view.findViewById(R.id.match_goal_guest_minute_1);
            holder.goalsGuestTitle = view.findViewById(R.id.match_goal_guest_title);
            holder.goalsGuestName = view.findViewById(R.id.guest_name);
            holder.goalsHostRecent = view.findViewById(R.id.match_goal_host_recent);
            holder.goalsGuestRecent = view.findViewById(R.id.match_goal_guest_recent);
            return holder;
        }
    }

    /**
     * Internal ViewHolder for historical matches.
     */
    public class HistoryHolder extends BaseViewHolder {
        public TextView historyTitle;
        public TextView historyHost;
        public TextView historyGuest;
        public TextView historyWinBar;
        public TextView historyDrawBar;
        public TextView historyLoseBar;

        public HistoryHolder(View itemView) {
            super(itemView);
        }

        /**
         * Inflates view_item_history. The three bars are TextViews, so they can show their counts
         * while layoutHistoryBar sets their widths.
         */
        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            View view = BaseRecyclerAdapter.inflateView(parent, R.layout.view_item_history);
            HistoryHolder holder = new HistoryHolder(view);
            holder.historyTitle = view.findViewById(R.id.match_history_title);
            holder.historyHost = view.findViewById(R.id.match_history_host);
            holder.historyGuest = view.findViewById(R.id.match_history_guest);
            holder.historyWinBar = view.findViewById(R.id.match_history_win_bar);
            holder.historyDrawBar = view.findViewById(R.id.match_history_draw_bar);
            holder.historyLoseBar = view.findViewById(R.id.match_history_lose_bar);

            return holder;
        }
    }

    /**
     * Internal ViewHolder for stats comparisons.
     */
    public class StatsHolder extends BaseViewHolder {
        // Title of the selected tab.
        public TextView statsTabLabel;
        // Opens the tab selection popup.
        public View statsTypeGroupView;
        /**
         * Checked from the adapter's checkedId on every bind and again directly on every radio
         * click.
         */
        public RadioGroup statsTypeRadioGroup;
        // "All" stats.
        public RadioButton statsRadioAll;
        // "Same" stats.
        public RadioButton statsRadioSame;
        // "This" stats.
        public RadioButton statsRadioThis;
        // Recent count labels.
        public TextView statsRecentHost;
        public TextView statsRecentGuest;
        // Left column of data.
        public TextView statsRow1First;
        public TextView statsRow2First;
        public TextView statsRow3First;
        public TextView statsRow4First;
        public TextView statsRow5First;
        public TextView statsRow6First;
        public TextView statsRow7First;
        public TextView statsRow8First;
        public TextView statsRow9First;
        public TextView statsRow10First;
        public TextView statsRow11First;
        public TextView statsRow12First;
        public TextView statsRow13First;
        public TextView statsRow14First;
        // Middle column of data.
        public TextView statsRow1Second;
        public TextView statsRow2Second;
        public TextView statsRow3Second;
        public TextView statsRow4Second;
        public TextView statsRow5Second;
        public TextView statsRow6Second;
        public TextView statsRow7Second;
        public TextView statsRow8Second;
        public TextView statsRow9Second;
        public TextView statsRow10Second;
        public TextView statsRow11Second;
        public TextView statsRow12Second;
        public TextView statsRow13Second;
        public TextView statsRow14Second;
        // Right column of data.
        public TextView statsRow1Third;
        public TextView statsRow2Third;
        public TextView statsRow3Third;
        public TextView statsRow4Third;
        public TextView statsRow5Third;
        public TextView statsRow6Third;
        public TextView statsRow7Third;
        public TextView statsRow8Third;
        public TextView statsRow9Third;
        public TextView statsRow10Third;
        public TextView statsRow11Third;
        public TextView statsRow12Third;
        public TextView statsRow13Third;
        public TextView statsRow14Third;
        public StatsHolder(View itemView) {
            super(itemView);
        }

        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            // Each of the 14 row views holds the same three label ids. The left, middle and right
            // labels are therefore looked up inside each row view rather than in the whole item,
            // since a lookup on the item would return only the first row's labels.
            View view = BaseRecyclerAdapter.inflateView(parent, R.layout.view_item_recent);
            StatsHolder holder = new StatsHolder(view);
            holder.statsTabLabel = view.findViewById(R.id.match_stats_name);
            holder.statsTypeGroupView = view.findViewById(R.id.match_stats_group);
            holder.statsTypeRadioGroup = view.findViewById(R.id.match_stats_group_type);
            holder.statsRadioAll = view.findViewById(R.id.match_stats_all);
            holder.statsRadioSame = view.findViewById(R.id.match_stats_same);
            holder.statsRadioThis = view.findViewById(R.id.match_stats_this);
            holder.statsRecentHost = view.findViewById(R.id.match_stats_label);
            holder.statsRecentGuest = view.findViewById(R.id.match_stats_recent);
            View statsRow1View = view.findViewById(R.id.match_stats_row_1);
            View statsRow2View = view.findViewById(R.id.match_stats_row_2);
            View statsRow3View = view.findViewById(R.id.match_stats_row_3);
            View statsRow4View = view.findViewById(R.id.match_stats_row_4);
            View statsRow5View = view.findViewById(R.id.match_stats_row_5);
            View statsRow6View = view.findViewById(R.id.match_stats_row_6);
            View statsRow7View = view.findViewById(R.id.match_stats_row_7);
            View statsRow8View = view.findViewById(R.id.match_stats_row_8);
            View statsRow9View = view.findViewById(R.id.match_stats_row_9);
            View statsRow10View = view.findViewById(R.id.match_stats_row_10);
            View statsRow11View = view.findViewById(R.id.match_stats_row_11);
            View statsRow12View = view.findViewById(R.id.match_stats_row_12);
            View statsRow13View = view.findViewById(R.id.match_stats_row_13);
            View statsRow14View = view.findViewById(R.id.match_stats_row_14);
            holder.statsRow1First = statsRow1View.findViewById(R.id.recent_left_label);
            holder.statsRow1Second = statsRow1View.findViewById(R.id.recent_middle_label);
            holder.statsRow1Third = statsRow1View.findViewById(R.id.recent_right_label);
            holder.statsRow2First = statsRow2View.findViewById(R.id.recent_left_label);
            holder.statsRow2Second = statsRow2View.findViewById(R.id.recent_middle_label);
            holder.statsRow2Third = statsRow2View.findViewById(R.id.recent_right_label);
            holder.statsRow3First = statsRow3View.findViewById(R.id.recent_left_label);
            holder.statsRow3Second = statsRow3View.findViewById(R.id.recent_middle_label);
            holder.statsRow3Third = statsRow3View.findViewById(R.id.recent_right_label);
            holder.statsRow4First = statsRow4View.findViewById(R.id.recent_left_label);
            holder.statsRow4Second = statsRow4View.findViewById(R.id.recent_middle_label);
            holder.statsRow4Third = statsRow4View.findViewById(R.id.recent_right_label);
            holder.statsRow5First = statsRow5View.findViewById(R.id.recent_left_label);
            holder.statsRow5Second = statsRow5View.findViewById(R.id.recent_middle_label);
            holder.statsRow5Third = statsRow5View.findViewById(R.id.recent_right_label);
            holder.statsRow6First = statsRow6View.findViewById(R.id.recent_left_label);
            holder.statsRow6Second = statsRow6View.findViewById(R.id.recent_middle_label);
            holder.statsRow6Third = statsRow6View.findViewById(R.id.recent_right_label);
            holder.statsRow7First = statsRow7View.findViewById(R.id.recent_left_label);
            holder.statsRow7Second = statsRow7View.findViewById(R.id.recent_middle_label);
            holder.statsRow7Third = statsRow7View.findViewById(R.id.recent_right_label);
            holder.statsRow8First = statsRow8View.findViewById(R.id.recent_left_label);
            holder.statsRow8Second = statsRow8View.findViewById(R.id.recent_middle_label);
            holder.statsRow8Third = statsRow8View.findViewById(R.id.recent_right_label);
            holder.statsRow9First = statsRow9View.findViewById(R.id.recent_left_label);
            holder.statsRow9Second = statsRow9View.findViewById(R.id.recent_middle_label);
            holder.statsRow9Third = statsRow9View.findViewById(R.id.recent_right_label);
            holder.statsRow10First = statsRow10View.findViewById(R.id.recent_left_label);
            holder.statsRow10Second = statsRow10View.findViewById(R.id.recent_middle_label);
            holder.statsRow10Third = statsRow10View.findViewById(R.id.recent_right_label);
            holder.statsRow11First = statsRow11View.findViewById(R.id.recent_left_label);
            holder.statsRow11Second = statsRow11View.findViewById(R.id.recent_middle_label);
            holder.statsRow11Third = statsRow11View.findViewById(R.id.recent_right_label);
            holder.statsRow12First = statsRow12View.findViewById(R.id.recent_left_label);
            holder.statsRow12Second = statsRow12View.findViewById(R.id.recent_middle_label);
            holder.statsRow12Third = statsRow12View.findViewById(R.id.recent_right_label);
            holder.statsRow13First = statsRow13View.findViewById(R.id.recent_left_label);
            holder.statsRow13Second = statsRow13View.findViewById(R.id.recent_middle_label);
            holder.statsRow13Third = statsRow13View.findViewById(R.id.recent_right_label);
            holder.statsRow14First = statsRow14View.findViewById(R.id.recent_left_label);
            holder.statsRow14Second = statsRow14View.findViewById(R.id.recent_middle_label);
            holder.statsRow14Third = statsRow14View.findViewById(R.id.recent_right_label);


            // The three radio buttons and the tab area are registered with BaseViewHolder's click
            // handling. The callback below tells them apart by comparing the clicked view with
            // holder1's fields.
            holder.bindClickListener(holder.statsRadioAll);
            holder.bindClickListener(holder.statsRadioSame);
            holder.bindClickListener(holder.statsRadioThis);
            holder.bindClickListener(holder.statsTypeGroupView);
            holder.setOnItemChildClickListener(((View childView, StatsHolder holder1, int position) -> {
                // The tab area opens the popup using this row's stats list and the position the
                // callback supplies, anchored under the tab area itself.
                if (holder1.statsTypeGroupView == childView) {
                    // Recent data type.
                    showTabPopup(holder.statsTypeGroupView, holder.statsTabLabel, getItem(position).getArrayData(), position);
                } else if (holder1.statsRadioAll == childView) {
                    // Each radio button sets statType and the matching radio id, checks that radio
                    // at once, and refreshes the row saved in rowIndex. The rebind then picks the
                    // summary for the new type.
                    statType = 1;
                    checkedId = R.id.match_stats_all;
                    holder.statsTypeRadioGroup.check(checkedId);
                    MatchStatsAdapter.this.notifyItemChanged(rowIndex);
                } else if (holder1.statsRadioSame == childView) {
                    statType = 2;
                    checkedId = R.id.match_stats_same;
                    holder.statsTypeRadioGroup.check(checkedId);
                    MatchStatsAdapter.this.notifyItemChanged(rowIndex);
                } else if (holder1.statsRadioThis == childView) {
                    statType = 3;
                    checkedId = R.id.match_stats_this;
                    holder.statsTypeRadioGroup.check(checkedId);
                    MatchStatsAdapter.this.notifyItemChanged(rowIndex);
                }
            }));
            return holder;
        }
    }

    /**
     * Internal ViewHolder for the list of team matches.
     */
    public class TeamListHolder extends BaseViewHolder {
        public TextView teamTitle;
        public TextView teamHostName;
        public LinearLayout teamHostList;
        public TextView teamGuestName;
        public LinearLayout teamGuestList;
        public TeamListHolder(View itemView) {
            super(itemView);
        }

        /**
         * Inflates view_team_history. The two LinearLayouts receive the rows added by
         * bindTeamMatches and are emptied at the start of each bind.
         */
        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            View view = BaseRecyclerAdapter.inflateView(parent, R.layout.view_team_history);
            TeamListHolder holder = new TeamListHolder(view);
            holder.teamTitle = view.findViewById(R.id.team_history_title);
            holder.teamHostName = view.findViewById(R.id.team_history_host);
            holder.teamHostList = view.findViewById(R.id.team_host_list);
            holder.teamGuestName = view.findViewById(R.id.guest_name);
            holder.teamGuestList = view.findViewById(R.id.team_guest_list);
            return holder;
        }
    }

}
