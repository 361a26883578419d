/*
 * Binds a list of OddsSummary rows, each wrapping a MatchInfo2, into match cards grouped under
 * section titles. Only the first row of each run of equal titles shows the section header and odds
 * strip. The section title also decides which externally set counter, result badge or
 * collect/comment widgets the row fills. Clicks go to an item callback, open the league screen, or
 * fetch a race status through the view model and then toggle the collect star. A toggle is written
 * back into the model and MatchCache and broadcast on the EventBus.
 */
package app.league.matches.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import app.sports.model.MatchInfo2;
import app.sports.model.OddsSummary;
import app.sports.model.RaceStatus;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.match.list.MatchCache;
import app.event.MatchUpdate;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;
import app.ui2.ViewUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;

import java.util.List;

public class MatchListAdapter extends BaseRecyclerAdapter<OddsSummary> {
    /**
     * Per-section totals shown in the history_count view of rows whose title matches their
     * section. They are plain fields read on every bind, so after changing one the caller must
     * refresh the list before it shows.
     */
    public int leagueCount;
    public int h2hCount;
    public int homeCount;
    public int awayCount;
    /**
     * Supplies loadDetail, whose callback delivers the RaceStatus that toggleCollect applies.
     */
    public final MatchStatsViewModel listener;

    public MatchListAdapter(MatchStatsViewModel listener) {
        this.listener = listener;
    }

    public void setH2hCount(int count) {
        this.h2hCount = count;
    }
    public void setHomeCount(int count) {
        this.homeCount = count;
    }
    public void setAwayCount(int count) {
        this.awayCount = count;
    }
    public void setLeagueCount(int count) {
        this.leagueCount = count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder built on the parent only serves as a factory: createHolder inflates the real
        // row layout and returns a second holder wrapping it.
        return new MatchViewHolder(parent).createHolder(parent);
    }

    public class MatchViewHolder extends BaseViewHolder {

         public ConstraintLayout itemLayout;
         public LinearLayout headerLayout;
         public ImageView headerIcon;
         public TextView titleText, leagueName;
         public RelativeLayout oddsLayout;
         public TextView winGameText, daxiaoText, winPanText;
         public TextView statusText, homeTeamName, awayTeamName;
         public TextView homeScore, awayScore;
         public TextView homeCorner, guestCorner;
         public TextView homeRedCard, homeYellowCard, guestRedCard, guestYellowCard, cornerLabel, extraLabel;
         public ProgressBar matchProgress;
         public ConstraintLayout eventsLayout;
         public ImageView collectButton, predictionIcon;
         public TextView commentCount, raceTime, handicapText, historyCount;
         public Group matchGroup;

        public MatchViewHolder(View itemView) {
            super(itemView);
        }


        /**
         * Looks up every child view once per inflated row, so that binding never has to search the
         * view tree. It also registers one click handler that tells the three clickable views
         * apart by identity.
         */
        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            View itemView = inflateView(parent, R.layout.match_item_layout);
            MatchViewHolder holder = new MatchViewHolder(itemView);

            holder.leagueName = itemView.findViewById(R.id.league_name_text);
            holder.headerLayout = itemView.findViewById(R.id.league_header_layout);
            holder.headerIcon = itemView.findViewById(R.id.league_icon);
            holder.titleText = itemView.findViewById(R.id.title_text);
            holder.oddsLayout = itemView.findViewById(R.id.odds_layout);
            holder.historyCount = itemView.findViewById(R.id.history_count);
            holder.winGameText = itemView.findViewById(R.id.win_game_text2);
            holder.daxiaoText = itemView.findViewById(R.id.daxiao_text2);
            holder.winPanText = itemView.findViewById(R.id.win_pan_text2);

            holder.itemLayout = itemView.findViewById(R.id.match_item_layout);
            holder.matchGroup = itemView.findViewById(R.id.match_views);
            holder.statusText = itemView.findViewById(R.id.status_text);
            holder.predictionIcon = itemView.findViewById(R.id.prediction_image);
            holder.homeScore = itemView.findViewById(R.id.home_score_text);
            holder.awayScore = itemView.findViewById(R.id.away_score_text);
            holder.homeCorner = itemView.findViewById(R.id.home_corner_text);
            holder.guestCorner = itemView.findViewById(R.id.away_corner_text);
            holder.homeTeamName = itemView.findViewById(R.id.home_team_text);
            holder.cornerLabel = itemView.findViewById(R.id.corner_label);
            holder.homeRedCard = itemView.findViewById(R.id.home_redcard_text);
            holder.homeYellowCard = itemView.findViewById(R.id.home_yellowcard_text);
            holder.raceTime = itemView.findViewById(R.id.match_time_text);
            holder.awayTeamName = itemView.findViewById(R.id.guest_team_text);
            holder.extraLabel = itemView.findViewById(R.id.extra_label);
            holder.guestRedCard = itemView.findViewById(R.id.guest_redcard_text);
            holder.guestYellowCard = itemView.findViewById(R.id.guest_yellowcard_text);
            holder.handicapText = itemView.findViewById(R.id.handicap_text);
            holder.matchProgress = itemView.findViewById(R.id.match_progress);
            holder.eventsLayout = itemView.findViewById(R.id.events_layout);
            holder.collectButton = itemView.findViewById(R.id.collect_button);
            holder.commentCount = itemView.findViewById(R.id.comment_count_text);


            // Only these three views report clicks; taps on other children reach the handler only
            // through itemLayout.
            holder.bindClickListener(holder.headerLayout);
            holder.bindClickListener(holder.itemLayout);
            holder.bindClickListener(holder.collectButton);

            holder.setOnItemChildClickListener((View v, MatchViewHolder holder1, int position) -> {
                if (v == holder1.itemLayout) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(getItem(position), position);
                    }
                } else if (v == holder1.headerLayout) {
                    // Opens the league screen using the clicked row's league name and the league
                    // id taken from its MatchInfo2.
                    DataEventActivity.launch(context,
                            getItem(position).getLeagueName(),
                            getItem(position).getListBean().getLeague_id());
                } else if (v == holder1.collectButton) {
                    MatchInfo2 matchBean = getItem(position).getListBean();
                    // The star is not toggled locally. The status comes back from loadDetail, and
                    // only then does toggleCollect update the icon of the holder that was clicked.
                    listener.loadDetail(matchBean.getRace_id(), raceStatus -> {
                        toggleCollect(raceStatus, matchBean, holder1.collectButton);
                    });
                }
            });


            return holder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OddsSummary odds = getItem(position);
        MatchViewHolder holder = (MatchViewHolder) viewHolder;

        String title = odds.getTitle();
        holder.titleText.setText(title);
        holder.headerIcon.setVisibility(GONE);
        MatchInfo2 matchBean = odds.getListBean();

        // Rows are assumed to be sorted by title. A header shows only when this row's title
        // differs from the previous row's, so "Home","Home","Away" shows headers on positions 0
        // and 2. Position 0 always shows one.
        if (position != 0) {
            OddsSummary otherItem = getItem(position - 1);
            if (odds.getTitle().equals(otherItem.getTitle())) {
                holder.headerLayout.setVisibility(GONE);
                holder.oddsLayout.setVisibility(GONE);
            } else {
                holder.headerLayout.setVisibility(VISIBLE);
                holder.oddsLayout.setVisibility(VISIBLE);
            }
        } else {
            holder.headerLayout.setVisibility(VISIBLE);
            holder.oddsLayout.setVisibility(VISIBLE);
        }

        // This overrides the grouping rule above: when all three odds are empty or "0", the strip
        // is hidden even on the first row of a section. Otherwise its texts are filled, but its
        // visibility stays as the grouping rule set it.
        if (hasValidOdds(odds)) {
            holder.oddsLayout.setVisibility(GONE);
        } else {
            holder.winGameText.setText(odds.getWinGame());
            holder.daxiaoText.setText(odds.getDaxiao());
            holder.winPanText.setText(odds.getWinPan());
        }

        // Titles are matched as exact strings. A row whose title matches none of the four leaves
        // these views with whatever a recycled holder last showed.
        if ("Head to head (History)".equals(title)) {
            holder.historyCount.setText(String.valueOf(h2hCount));
            bindCollectIcon(matchBean.getIsCollect(), holder.collectButton);
            holder.commentCount.setText(String.valueOf(matchBean.getComments()));
            holder.commentCount.setBackgroundResource(R.drawable.ic_turism_icon);
        } else if ("Home".equals(title)) {
            holder.historyCount.setText(String.valueOf(homeCount));
            bindResult(odds.getListBean().getResult(), holder.leagueName);
        } else if ("Away".equals(title)) {
            bindResult(odds.getListBean().getResult(), holder.leagueName);
            holder.historyCount.setText(String.valueOf(awayCount));
        } else if ("League match".equals(title)) {
            holder.historyCount.setText(String.valueOf(leagueCount));
            bindCollectIcon(matchBean.getIsCollect(), holder.collectButton);
            holder.commentCount.setText(String.valueOf(matchBean.getComments()));
            holder.commentCount.setBackgroundResource(R.drawable.ic_turism_icon);
        }

        // Always made visible because a recycled holder may have had this group hidden.
        holder.matchGroup.setVisibility(VISIBLE);

        // Needs at least two team entries: index 0 is home and index 1 is away. With fewer, the
        // names and corner counts are not updated.
        List<MatchInfo2.TeamInfo> teams = matchBean.getTeam();
        if (teams != null && teams.size() > 1) {
            MatchInfo2.TeamInfo home = teams.get(0);
            MatchInfo2.TeamInfo away = teams.get(1);

            holder.homeCorner.setText(matchBean.getHome_corner());
            holder.guestCorner.setText(matchBean.getGuest_corner());
            holder.homeTeamName.setText(AppUtils.truncateShort(home.getEn_name()));
            holder.awayTeamName.setText(AppUtils.truncateShort(away.getEn_name()));
        }

        // race_time is parsed as a number and formatted like "Mar,5,2024 19:30". If parsing throws
        // NumberFormatException, the exception is logged and the time text is left unchanged.
        try {
            holder.raceTime.setText(
                    AppUtils2.formatTimestamp(NumberParser.toLongSafe(matchBean.getRace_time()), "MMM,d,yyyy HH:mm")
            );
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }

        // Fills the three placeholders of the handicap format resource, in order, with the
        // rangfen, daxiao and corner handicaps, each passed through formatRatio.
        String formatted = String.format(
                context.getResources().getString(R.string.handicap_format_string),
                AppUtils.formatRatio(matchBean.getRangfen_handicap()),
                AppUtils.formatRatio(matchBean.getDaxiao_handicap()),
                AppUtils.formatRatio(matchBean.getCorner_handicap())
        );
        holder.handicapText.setText(formatted);

        // A card count is hidden only when it is exactly the string "0"; any other value is shown
        // as it is.
        if ("0".equals(matchBean.getHome_redcard())) {
            holder.homeRedCard.setVisibility(GONE);
        } else {
            holder.homeRedCard.setVisibility(VISIBLE);
            holder.homeRedCard.setText(matchBean.getHome_redcard());
        }

        if ("0".equals(matchBean.getHome_yellowcard())) {
            holder.homeYellowCard.setVisibility(GONE);
        } else {
            holder.homeYellowCard.setVisibility(VISIBLE);
            holder.homeYellowCard.setText(matchBean.getHome_yellowcard());
        }

        if ("0".equals(matchBean.getGuest_redcard())) {
            holder.guestRedCard.setVisibility(GONE);
        } else {
            holder.guestRedCard.setVisibility(VISIBLE);
            holder.guestRedCard.setText(matchBean.getGuest_redcard());
        }


        // NS, HT and FT are shown verbatim in the status colour. Any other status is treated as a
        // match minute: for example "67" is shown in the primary colour with the minute suffix
        // resource appended.
        if ("NS".equals(matchBean.getEn_status())) {
            holder.statusText.setTextColor(AppUtils2.getColor(R.color.statusText));
            holder.statusText.setText(matchBean.getEn_status());
        } else if ("HT".equals(matchBean.getEn_status())) {
            holder.statusText.setTextColor(AppUtils2.getColor(R.color.statusText));
            holder.statusText.setText(matchBean.getEn_status());
        } else if ("FT".equals(matchBean.getEn_status())) {
            holder.statusText.setTextColor(AppUtils2.getColor(R.color.statusText));
            holder.statusText.setText(matchBean.getEn_status());
        } else {
            holder.statusText.setTextColor(AppUtils2.getColor(R.color.colorPrimary));
            String str = matchBean.getEn_status() + context.getResources().getString(R.string.min);
            holder.statusText.setText(str);

        }

        // The progress bar uses a 90-minute scale: NS maps to 0, HT to 45 and FT to the full 90.
        // Any other status uses its leading integer, so "67" fills 67 of 90.
        holder.matchProgress.setMax(90);
        if ("NS".equals(matchBean.getEn_status())) {
            holder.matchProgress.setProgress(0);
        } else if ("HT".equals(matchBean.getEn_status())) {
            holder.matchProgress.setProgress(45);
        } else if ("FT".equals(matchBean.getEn_status())) {
            holder.matchProgress.setProgress(90);
        } else {
            holder.matchProgress.setProgress(AppUtils.parseLeadingInt(matchBean.getEn_status()));
        }

        // These two labels are hidden on every bind.
        holder.cornerLabel.setVisibility(GONE);
        holder.extraLabel.setVisibility(GONE);

        if ("0".equals(matchBean.getGuest_yellowcard())) {
            holder.guestYellowCard.setVisibility(GONE);
        } else {
            holder.guestYellowCard.setVisibility(VISIBLE);
            holder.guestYellowCard.setText(matchBean.getGuest_yellowcard());
        }

        // Scores are expected as "home-away", so "2-1" shows 2 and 1. A null or empty value clears
        // both score views.
        String scores = matchBean.getScores();
        if (!TextUtils.isEmpty(scores)) {
            String[] parts = scores.split("-");
            holder.homeScore.setText(parts[0]);
            holder.awayScore.setText(parts[1]);
        } else {
            holder.homeScore.setText("");
            holder.awayScore.setText("");
        }

        // Clearing here matters for recycled rows with no events, because addEventIcons returns
        // before clearing when the event list is null or empty.
        if (holder.eventsLayout.getChildCount() > 0) {
            holder.eventsLayout.removeAllViews();
        }

        // The "corner" preference decides whether corner events get their own bottom row of icons
        // or are dropped.
        final SharedPrefs instance = SharedPrefs.getDefault();
        boolean showCorner = instance.getBoolean("corner");
        addEventIcons(holder.eventsLayout,
                matchBean.getEvents(),
                showCorner);

        // Only the exact string "1" shows the prediction icon.
        if ("1".equals(matchBean.getIsPrediction())) {
            holder.predictionIcon.setVisibility(VISIBLE);
        } else {
            holder.predictionIcon.setVisibility(GONE);
        }
    }

    // True when none of the three odds values is set (empty or "0").
    public final boolean hasValidOdds(OddsSummary odds) {
        String win1 = odds.getDaxiao();
        String win2 = odds.getWinGame();
        String win3 = odds.getWinPan();

        boolean empty1 = TextUtils.isEmpty(win1) || "0".equals(win1);
        boolean empty2 = TextUtils.isEmpty(win2) || "0".equals(win2);
        boolean empty3 = TextUtils.isEmpty(win3) || "0".equals(win3);

        return empty1 && empty2 && empty3;
    }

    /**
     * The result string is rendered into the given TextView by AppUtils.setResultBadge; here it is
     * the league name view of Home and Away rows.
     */
    public final void bindResult(String result, TextView badge) {
        AppUtils.setResultBadge(badge, result);
    }

    /**
     * The value 1 means collected and shows a filled star; any other value shows the outline star.
     * The touch area is enlarged by 20 on every bind.
     */
    public final void bindCollectIcon(int isCollect, ImageView collectIcon) {
        if (isCollect == 1) {
            collectIcon.setImageResource(R.drawable.ic_star_filled);
        } else {
            collectIcon.setImageResource(R.drawable.ic_star);
        }
        ViewUtils.expandTouchArea(collectIcon, 20);
    }

    /**
     * Rebuilds the event strip from scratch, one icon per non-null event. Corner types "hc", "gc"
     * and "c" go to the bottom-row helper only when hasCorner is true. Every other type goes to
     * the main row.
     */
    public final void addEventIcons(ConstraintLayout layout, List<MatchInfo2.MatchEvent> events, boolean hasCorner) {
        if (layout == null || events == null || events.isEmpty()) return;
        layout.removeAllViews();
        for (MatchInfo2.MatchEvent event : events) {
            if (event == null) continue;
            String type = event.getT();
            if ("hc".equals(type) || "gc".equals(type) || "c".equals(type)) {
                if (!hasCorner) continue;
                addBottomEventIcon(layout, type, event.getStatus());
            } else {
                addEventIcon(layout, type, event.getStatus());
            }
        }
    }

    /**
     * Places an icon of iconSize along the bottom edge, centred horizontally between the parent's
     * sides. The horizontal bias then slides it along the strip according to the event minute.
     */
    public final void addEventIcon(ConstraintLayout layout, String type, String statusStr) {
        int iconRes = AppUtils2.getIconResId(type);
        ImageView icon = new ImageView(layout.getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageResource(iconRes);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        params.width = iconSize;
        params.height = iconSize;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        // The icon's horizontal position follows the event minute on a 90-minute scale.
        int status = AppUtils.parseLeadingInt(statusStr);
        // The minute is capped at 90 and scaled to 0..1, then a small fixed offset is subtracted
        // and the result is clamped at 0. For example, minute 45 gives 0.5 − 0.0217 ≈ 0.478,
        // minute 95 gives ≈ 0.978, and minute 0 clamps to 0.
        float max = status >= 90 ? 1f : status / 90f;
        float bias = max - 0.02173913f;
        params.horizontalBias = Math.max(0f, bias);

        layout.addView(icon, params);
    }

    /**
     * Same placement as addEventIcon, but it uses the collect-style icon for the type, the smaller
     * size and a bottom margin, so corner events sit above the main row.
     */
    public final void addBottomEventIcon(ConstraintLayout layout, String type, String statusStr) {
        int iconRes = AppUtils2.getCollectIcon(type);
        ImageView icon = new ImageView(layout.getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageResource(iconRes);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        params.width = smallIconSize;
        params.height = smallIconSize;
        params.bottomMargin = bottomMargin;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        int status = AppUtils.parseLeadingInt(statusStr);
        float max = status >= 90 ? 1f : status / 90f;
        // This offset is slightly larger than the main row's. For example, minute 45 gives 0.5 −
        // 0.0239 ≈ 0.476.
        float bias = max - 0.02391304f;
        params.horizontalBias = Math.max(0f, bias);

        layout.addView(icon, params);
    }

    /**
     * Pixel sizes read once per adapter from dimension resources; they are used by the two
     * icon-placing methods.
     */
    public int bottomMargin, iconSize, smallIconSize;
    public Context context;

    {
        // The instance initializer runs before the constructor body. Context and sizes therefore
        // come from the application instance, which must already exist when the adapter is
        // created.
        context = App.getInstance().getApplicationContext();
        bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.collect_size);
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.dimen_14dp);
        smallIconSize = context.getResources().getDimensionPixelSize(R.dimen.topleague_icon_size);
    }

    /**
     * Applies a status returned by loadDetail: 1 means collected, and any other value means not
     * collected. A null status changes nothing.
     */
    public final void toggleCollect(RaceStatus raceStatus, MatchInfo2 matchInfo, ImageView collectIcon) {
        if (raceStatus == null) return;
        String raceId = matchInfo.getRace_id();
        int checkStatus = raceStatus.getStatus();

        if (checkStatus == 1) {
            collectIcon.setImageResource(R.drawable.ic_star_filled);
        } else {
            collectIcon.setImageResource(R.drawable.ic_star);
        }
        // Writing the status into the bound model keeps the star correct when the row is rebound.
        // The cache entry stores the same status as a string, keyed by race id.
        matchInfo.setIsCollect(checkStatus);
        MatchCache.getInstance().setCollectStatus(raceId, String.valueOf(checkStatus));
        MatchUpdate update = new MatchUpdate(
                MatchUpdate.MatchAction.UPDATE_COLLECT,
                NumberParser.toIntSafe(raceId)
        );
        // Broadcasts an UPDATE_COLLECT event carrying the race id converted by toIntSafe, so other
        // screens listening on the default bus can refresh their collect state.
        EventBus.getDefault().post(update);
    }
}
