/*
 * Turns a list of MatchItem records into RecyclerView rows, using eight row layouts chosen by
 * whether the match has started (isStarted equal to "3") and by the item's own type.
 * getItemViewType gives a code, onCreateViewHolder inflates the layout and holder for that code,
 * and onBindViewHolder works out the same code again and casts to that holder before calling its
 * bindMatch, so the three switches must stay in step. Not-started rows also draw match events as
 * icons placed along a timeline and briefly color the scoring side's name, using one shared
 * Handler to post a reset task. Taps go to per-holder listeners that open the league page, the
 * match details or the login screen, or ask the MatchListLoader to toggle the collect star;
 * refreshRace redraws one row afterwards.
 */
package app.match.list;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.MatchItem;
import app.sports.model.StatusResponse;

import app.config.UserSession;
import app.image.Images;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.ui2.SharedPrefs;
import app.ui2.ViewUtils;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;

import java.util.List;

/**
 * Item storage and getItem come from BaseRecyclerAdapter. This class adds view-type selection,
 * binding and tap routing, and every nested holder, listener and reset task reads the outer fields
 * below rather than keeping its own copies.
 */
public class MatchListAdapter extends BaseRecyclerAdapter<MatchItem> {

    /**
     * Taken from the application instance, not from a screen; it inflates every row, and the login
     * and league launch helpers also receive it.
     */
    public Context context;
    /**
     * Set in the constructor; every collect tap that passes the double-click and login checks ends
     * in this object's toggleCollect with the item and its position.
     */
    public MatchListLoader listener;

    /**
     * One Handler shared by all holders. Its no-argument constructor binds it to the Looper of the
     * thread that builds the adapter, so that thread must own a Looper, and every delayed
     * highlight reset runs there.
     */
    public Handler handler;
    /**
     * Width and height in pixels of each top-row event icon, read once from a dimension resource
     * in the constructor.
     */
    public int topIconSize;
    /**
     * Width and height in pixels of each bottom-row (corner and similar) event icon.
     */
    public int bottomIconSize;
    /**
     * Bottom margin in pixels for bottom-row icons, which lifts them above the container's bottom
     * edge; top-row icons get no margin.
     */
    public int bottomIconMargin;


    public MatchListAdapter(MatchListLoader listener) {
        super(true);
        this.context = App.getInstance().getApplicationContext();
        this.listener = listener;
        // getDimensionPixelSize turns each dimension into a whole number of pixels, so the three
        // sizes can go straight into LayoutParams fields.
        bottomIconMargin = context.getResources().getDimensionPixelSize(R.dimen.corners_divider_margin);
        topIconSize = context.getResources().getDimensionPixelSize(R.dimen.corners_icon_top_size);
        bottomIconSize = context.getResources().getDimensionPixelSize(R.dimen.corners_icon_bottom_size);
        // Created after the sizes and the listener, at the end of construction; see the handler
        // field for the thread rule.
        handler = new Handler();
    }

    /**
     * Redraws the first item whose race id, compared as a string, equals raceId (its star, after
     * a collect change elsewhere).
     */
    public void refreshRace(int raceId) {
        // getItemCount is read once, so the loop bound stays fixed for this scan even if it would
        // differ later.
        for (int i = 0, n = getItemCount(); i < n; i++) {
            MatchItem item = getItem(i);
            // A null item ends the search at once; rows after it are never compared.
            if (item == null) {
                break;
            }

            // The int is turned into its decimal string before comparing, so raceId 123 matches a
            // race id of "123" but not "0123" or " 123". The break means a later row with the same
            // id is not redrawn.
            if (String.valueOf(raceId).equals(item.getRaceid())) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the stored application context, not from parent, for every row
        // type.
        LayoutInflater inflater = LayoutInflater.from(context);
        BaseViewHolder holder = null;
        // Each case pairs one code from getItemViewType with one layout and one holder class. The
        // casts in onBindViewHolder depend on this same pairing, so adding or changing a code
        // needs the matching change in both places.
        switch (viewType) {
            case 5:
                holder = new NotStartedFullHolder(
                        inflater.inflate(R.layout.item_match_list_not_start_full, parent, false));
                break;
            case 8:
                holder = new NotStartedFullLeagueHolder(
                        inflater.inflate(R.layout.item_match_list_not_start_full_l, parent, false));
                break;
            case 6:
                holder = new NotStartedMatchHolder(
                        inflater.inflate(R.layout.item_match_list_not_start, parent, false));
                break;
            case 7:
                holder = new NotStartedCompactHolder(
                        inflater.inflate(R.layout.item_match_list_not_start_st, parent, false));
                break;
            case 1:
                holder = new StartedFullMatchHolder(
                        inflater.inflate(R.layout.item_match_list_started_full, parent, false));
                break;
            case 4:
                holder = new StartedBasicHolder(
                        inflater.inflate(R.layout.item_match_list_started_basic, parent, false));
                break;
            case 2:
                holder = new StartedMatchHolder(
                        inflater.inflate(R.layout.item_match_list_started, parent, false));
                break;
            case 3:
                holder = new StartedCompactHolder(
                        inflater.inflate(R.layout.item_match_list_started_st, parent, false));
                break;
        }

        return holder;
    }

    /**
     * dark_yellow marks a highlighted name and light_grey3 is the normal color. The bind methods
     * pass true to flash the scoring side, and HighlightResetTask and the cancel step pass false
     * to restore it.
     */
    public void applyTextColor(TextView view, boolean highlight) {
        int colorId = highlight
                ? R.color.dark_yellow
                : R.color.light_grey3;
        view.setTextColor(AppUtils2.getColor(colorId));
    }

    /**
     * Appends one icon per non-null event without clearing container first, so each caller clears
     * it before a rebind or icons from the earlier item would stack up. Events whose t is "hc",
     * "gc" or "c" go to the bottom row only when corner is true; with corner false they are
     * skipped, not moved to the top row. Every other t, including null, goes to the top row.
     */
    public final void addEventIcons(ConstraintLayout container, List<StatusResponse> events, boolean corner) {
        // A null container, a null list or an empty list adds nothing and leaves any existing
        // children in place.
        if (container == null || events == null || events.isEmpty()) {
            return;
        }

        for (StatusResponse event : events) {
            if (event == null) {
                continue;
            }

            // The t value both sorts the event into a row here and picks the drawable in the add
            // methods below.
            String text = event.getT();
            // The string is the receiver of equals, so a null t does not throw and simply falls to
            // the top-row branch.
            if ("hc".equals(text) || "gc".equals(text) || "c".equals(text)) {
                if (corner) {
                    addBottomEventIcon(container, text, event.getStatus());
                }
            } else {
                addTopEventIcon(container, text, event.getStatus());
            }
        }
    }

    /**
     * Builds a square ImageView of topIconSize pixels whose drawable comes from
     * AppUtils2.getIconResId for the event text, then places it along the container's width by the
     * event minute in status.
     */
    public final void addTopEventIcon(ConstraintLayout container, String text, String status) {
        int resId = AppUtils2.getIconResId(text);
        ImageView image = new ImageView(container.getContext());
        // CENTER_CROP fills the fixed square, cropping the drawable if its shape differs.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(resId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT values given to the constructor are overwritten here, so the icon is
        // always exactly topIconSize on both sides.
        params.width = params.height = topIconSize;
        // Tying both left and right to the parent is what makes horizontalBias move the icon;
        // tying the bottom sets these icons on the container's bottom edge with no margin.
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        // The event minute (capped at 90) sets the icon's position along the match timeline
        int iconStatus = Math.min(AppUtils.parseLeadingInt(status), 90);
        // Worked numbers: status "45" gives 45 / 90 = 0.5, and 0.5 minus 0.02173913 is 0.47826087.
        // "90" or anything higher is capped to 90 and gives bias 1, then 0.97826087. Minute 0
        // gives a negative result that Math.max clamps to 0, as it would for any negative parse
        // result, so the bias stays between 0 and 1.
        float bias = iconStatus >= 90 ? 1 : ((float) iconStatus / 90);
        params.horizontalBias = Math.max(0, bias - 0.02173913f);
        container.addView(image, params);
    }

    /**
     * Same placement as addTopEventIcon with four differences: the drawable comes from
     * AppUtils2.getCollectIcon, the side is bottomIconSize, the icon sits bottomIconMargin above
     * the container's bottom edge, and 0.02391304 rather than 0.02173913 is taken off the bias.
     */
    public final void addBottomEventIcon(ConstraintLayout container, String text, String status) {
        int resId = AppUtils2.getCollectIcon(text);
        ImageView image = new ImageView(container.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(resId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.height = params.width = bottomIconSize;
        // This margin is the only vertical offset between the two icon rows; both rows are tied to
        // the parent's bottom.
        params.bottomMargin = bottomIconMargin;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        int iconStatus = Math.min(AppUtils.parseLeadingInt(status), 90);
        float bias = iconStatus >= 90 ? 1 : ((float) iconStatus / 90);
        // With status "30": 30 / 90 = 0.33333334, minus 0.02391304 gives about 0.3094203, a little
        // left of where a top-row icon for the same minute would land at about 0.3115942.
        params.horizontalBias = Math.max(0, bias - 0.02391304f);
        container.addView(image, params);
    }

    /**
     * The started flag picks which set of codes is allowed. When isStarted is "3", types 1 to 4
     * map to themselves; otherwise types 5 to 8 do. A type outside the chosen set returns 0. For
     * example, type 6 with isStarted "1" returns 6, but type 6 with isStarted "3" returns 0.
     */
    @Override
    public int getItemViewType(int position) {
        MatchItem item = getItem(position);
        int type = item.getType();

        // The comparison is against the string "3", with the literal as receiver, so a null or any
        // other isStarted value counts as not started.
        boolean started = "3".equals(item.getIsStarted());
        if (started) {
            switch (type) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                default:
                    return 0;
            }
        }

        switch (type) {
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item is skipped before the type is worked out, since getItemViewType reads the
        // item's fields.
        MatchItem item = getItem(position);
        if (item == null) {
            return;
        }

        // The code is computed again from the same item so that the cast below matches the holder
        // that onCreateViewHolder built for it. An item's type and isStarted must not change at a
        // bound position without the adapter being notified, or the holder from the earlier code
        // would meet a cast for a different class.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 5:
                ((NotStartedFullHolder)holder).bindMatch(item, position);
                break;
            case 8:
                ((NotStartedFullLeagueHolder)holder).bindMatch(item, position);
                break;
            case 6:
                ((NotStartedMatchHolder)holder).bindMatch(item, position);
                break;
            case 7:
                ((NotStartedCompactHolder)holder).bindMatch(item, position);
                break;
            case 1:
                ((StartedFullMatchHolder)holder).bindMatch(item, position);
                break;
            case 4:
                ((StartedBasicHolder)holder).bindMatch(item, position);
                break;
            case 2:
                ((StartedMatchHolder)holder).bindMatch(item, position);
                break;
            case 3:
                ((StartedCompactHolder)holder).bindMatch(item, position);
                break;
        }
    }

    /**
     * Row for a not-started match of type 5. Besides names, goals, corners, cards and rankings, it
     * shows the league flag and name, draws event icons along its timeline, and briefly colors the
     * scoring side's name yellow.
     */
    public class NotStartedFullHolder extends BaseViewHolder {

        public TextView indexText;
        public TextView enemiesText;
        public View leagueArea;
        public ImageView leagueFlag;
        public TextView leagueNameText;
        public View detailsArea;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public ImageView collectIcon;
        public View collectArea;
        public TextView hostNameText;
        public ProgressBar progressBar;
        /**
         * Target of addEventIcons; bindMatch empties it before each redraw.
         */
        public ConstraintLayout eventContainer;
        public TextView hostGoalText;
        public TextView guestGoalText;
        public TextView hostCornerText;
        public TextView guestCornerText;
        public TextView guestNameText;
        public TextView hostRankingText;
        public TextView guestRankingText;
        public TextView homeRedCardText;
        public TextView homeYellowCardText;
        public TextView guestRedCardText;
        public TextView guestYellowCardText;
        public View rollerArea;
        public TextView initialText;
        public TextView rollerText;
        public TextView commentCountText;
        /**
         * Null until the first flash, then kept and retargeted. Handler.removeCallbacks matches
         * the exact Runnable instance, so keeping one instance per holder lets each bind cancel a
         * reset queued by an earlier bind.
         */
        public HighlightResetTask highlightTask;

        public NotStartedFullHolder(View view) {
            super(view);
            indexText = view.findViewById(R.id.tv_index);
            enemiesText = view.findViewById(R.id.enemies);

            hostRankingText = view.findViewById(R.id.tv_home_ranking);
            guestRankingText = view.findViewById(R.id.tv_guest_ranking);

            leagueArea = view.findViewById(R.id.league);
            leagueFlag = view.findViewById(R.id.iv_league_flag);
            leagueNameText = view.findViewById(R.id.tv_league);
            detailsArea = view.findViewById(R.id.ll_task_item);
            // The id and field name cross over here and in the lines below: tv_status fills
            // matchTimeText and tv_start_time fills matchStatusText.
            matchTimeText = view.findViewById(R.id.tv_status);
            matchStatusText = view.findViewById(R.id.tv_start_time);
            collectIcon = view.findViewById(R.id.star);
            collectArea = view.findViewById(R.id.score_layout);
            hostNameText = view.findViewById(R.id.tv_goal);
            progressBar = view.findViewById(R.id.pb_match);
            eventContainer = view.findViewById(R.id.hao_match);
            hostGoalText = view.findViewById(R.id.tv_eGoal);
            guestGoalText = view.findViewById(R.id.tv_a_goal);
            hostCornerText = view.findViewById(R.id.tv_corner);
            guestCornerText = view.findViewById(R.id.tv_a_corner);
            guestNameText = view.findViewById(R.id.tv_visit);
            homeRedCardText = view.findViewById(R.id.tv_home_red_card);
            homeYellowCardText = view.findViewById(R.id.tv_home_yellow_card);
            guestRedCardText = view.findViewById(R.id.tv_away_red_card);
            guestYellowCardText = view.findViewById(R.id.tv_away_yellow_card);

            rollerArea = view.findViewById(R.id.radar_container);
            initialText = view.findViewById(R.id.tv_level);
            rollerText = view.findViewById(R.id.tv_radar_num);
            commentCountText = view.findViewById(R.id.tv_comment);

            // These four areas are handed to the base holder's click setup;
            // NotStartedFullClickListener then tells them apart by comparing view identity.
            bindClickListener(leagueArea);
            bindClickListener(detailsArea);
            bindClickListener(rollerArea);
            bindClickListener(collectArea);

            setOnItemChildClickListener(new NotStartedFullClickListener());
        }

        /**
         * Writes every shown field from item on each call, because a recycled holder may last have
         * shown another match. The flash step at the end also changes the item by clearing its
         * highlight flags.
         */
        public void bindMatch(MatchItem item, int position) {

            AppUtils.setTextOrHide(indexText, item.getAnalystPredictionSum());
            Images.load(leagueFlag, item.getUrl(), R.mipmap.football_match_default_icon);
            leagueNameText.setText(item.getLeagueName());
            collectIcon.setImageResource(
                    item.getIsCollectStatus() == 1 ? R.mipmap.star_focus : R.mipmap.star_normal);
            // Called on every bind with the same argument; the collect icon's own image was set
            // just above.
            ViewUtils.expandTouchArea(collectIcon, 50);
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(AppUtils2.formatMinuteText(item.getMatchStatus()));
            hostNameText.setText(item.getHostName());
            guestNameText.setText(item.getGuestName());
            // The enemies view is always hidden in this row, whatever the item holds.
            enemiesText.setVisibility(View.GONE);
            rollerText.setText(item.getRoller());
            rollerText.setVisibility(View.VISIBLE);
            initialText.setText(item.getInitial());
            commentCountText.setText(item.getCommentNumber());
            matchTimeText.setText(item.getMatchTime());
            homeRedCardText.setText(item.getHomeRedCard());
            // A card count hides only when its text is exactly "0": "2" shows, "0" hides, and a
            // null or empty value stays visible because TextUtils.equals("0", null) is false.
            homeRedCardText.setVisibility(TextUtils.equals("0", item.getHomeRedCard()) ? View.GONE : View.VISIBLE);
            homeYellowCardText.setText(item.getHomeYellowCard());
            homeYellowCardText.setVisibility(TextUtils.equals("0", item.getHomeYellowCard()) ? View.GONE : View.VISIBLE);
            guestRedCardText.setText(item.getGuestRedCard());
            guestRedCardText.setVisibility(TextUtils.equals("0", item.getGuestRedCard()) ? View.GONE : View.VISIBLE);
            guestYellowCardText.setText(item.getGuestYellowCard());
            guestYellowCardText.setVisibility(TextUtils.equals("0", item.getGuestYellowCard()) ? View.GONE : View.VISIBLE);
            hostGoalText.setText(item.getHostGoal());
            guestGoalText.setText(item.getGuestGoal());
            hostCornerText.setText(item.getHostCorner());
            guestCornerText.setText(item.getGuestCorner());
            // The bar runs from 0 to 90; ProgressBar clamps values past its maximum, so a progress
            // of 105 shows as a full bar.
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());
            hostRankingText.setText(item.getHostRanking());
            // Rankings hide when null or empty, unlike the card counts, which hide only on "0".
            hostRankingText.setVisibility(TextUtils.isEmpty(item.getHostRanking()) ? View.GONE : View.VISIBLE);
            guestRankingText.setText(item.getGuestRanking());
            guestRankingText.setVisibility(TextUtils.isEmpty(item.getGuestRanking()) ? View.GONE : View.VISIBLE);

            // Needed because addEventIcons only appends; without this, a recycled row would keep
            // icons from its previous match next to the new ones.
            eventContainer.removeAllViews();
            // The preference is read on every bind, so a change shows up as rows are bound again,
            // without rebuilding the adapter.
            boolean corner = SharedPrefs.getDefault().getBoolean("corner");
            addEventIcons(eventContainer, item.getEvents(), corner);

            boolean flash = item.isShowRedName();
            boolean host = item.isHostScore();

            // Cancels a reset still queued from an earlier bind and turns that name grey at once.
            // Without this, a reset queued for the previous match could fire later on a view that
            // now shows another item, and a name left yellow would carry over.
            if (highlightTask != null) {
                handler.removeCallbacks(highlightTask);
                applyTextColor(highlightTask.textView, false);
            }

            if (flash) {
                // isHostScore picks the side: true colors the host name, false the guest name.
                TextView changeTv = host ? hostNameText : guestNameText;
                applyTextColor(changeTv, true);
                // Reset flash status avoid next time
                item.setShowRedName(false);
                // Both flags are cleared on the item, not the view, so rebinding the same item,
                // for example after scrolling back, takes the grey branch instead of flashing
                // again.
                item.setHostScore(false);
                // Post a Runnable after 2000 milliseconds
                if (highlightTask == null) {
                    highlightTask = new HighlightResetTask(host ? hostNameText : guestNameText);
                } else {
                    highlightTask.setTextView(host ? hostNameText : guestNameText);
                }
                // Two seconds after this bind the task runs on the handler's thread and turns the
                // chosen name back to light_grey3, unless a later bind of this holder cancels it
                // first.
                handler.postDelayed(highlightTask, 2000);
            } else {
                // With no flash, both names get light_grey3 directly, the same color
                // applyTextColor gives for false, so neither side stays yellow from earlier.
                hostNameText.setTextColor(AppUtils2.getColor(R.color.light_grey3));
                guestNameText.setTextColor(AppUtils2.getColor(R.color.light_grey3));
            }
        }
    }

    /**
     * Row for a not-started match of type 8. Its fields and binding are the same as the type 5
     * row, but it inflates its own layout and sends taps through
     * NotStartedFullLeagueClickListener.
     */
    public class NotStartedFullLeagueHolder extends BaseViewHolder {

        public TextView indexText;
        public TextView hostRankingText;
        public TextView guestRankingText;
        public View leagueArea;
        public ImageView leagueFlag;
        public TextView leagueNameText;
        public View detailsArea;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public ImageView collectIcon;
        public View collectArea;
        public TextView hostNameText;
        public ProgressBar progressBar;
        public ConstraintLayout eventContainer;
        public TextView hostGoalText;
        public TextView guestGoalText;
        public TextView hostCornerText;
        public TextView guestCornerText;
        public TextView guestNameText;
        public TextView homeRedCardText;
        public TextView homeYellowCardText;
        public TextView guestRedCardText;
        public TextView guestYellowCardText;
        public View rollerArea;
        public TextView initialText;
        public TextView rollerText;
        public TextView commentCountText;
        public TextView enemiesText;
        /**
         * Kept per holder as in the type 5 row, so cancelling one row's reset never touches
         * another row's.
         */
        public HighlightResetTask highlightTask;

        public NotStartedFullLeagueHolder(View view) {
            super(view);
            indexText = view.findViewById(R.id.tv_index);
            enemiesText = view.findViewById(R.id.enemies);
            hostRankingText = view.findViewById(R.id.tv_home_ranking);
            guestRankingText = view.findViewById(R.id.tv_guest_ranking);

            leagueArea = view.findViewById(R.id.league);
            leagueFlag = view.findViewById(R.id.iv_league_flag);
            leagueNameText = view.findViewById(R.id.tv_league);
            detailsArea = view.findViewById(R.id.ll_task_item);
            matchTimeText = view.findViewById(R.id.tv_status);
            matchStatusText = view.findViewById(R.id.tv_start_time);
            collectIcon = view.findViewById(R.id.star);
            collectArea = view.findViewById(R.id.score_layout);
            hostNameText = view.findViewById(R.id.tv_goal);
            progressBar = view.findViewById(R.id.pb_match);
            eventContainer = view.findViewById(R.id.hao_match);
            hostGoalText = view.findViewById(R.id.tv_eGoal);
            guestGoalText = view.findViewById(R.id.tv_a_goal);
            hostCornerText = view.findViewById(R.id.tv_corner);
            guestCornerText = view.findViewById(R.id.tv_a_corner);
            guestNameText = view.findViewById(R.id.tv_visit);
            homeRedCardText = view.findViewById(R.id.tv_home_red_card);
            homeYellowCardText = view.findViewById(R.id.tv_home_yellow_card);
            guestRedCardText = view.findViewById(R.id.tv_away_red_card);
            guestYellowCardText = view.findViewById(R.id.tv_away_yellow_card);
            rollerArea = view.findViewById(R.id.radar_container);
            initialText = view.findViewById(R.id.tv_level);
            rollerText = view.findViewById(R.id.tv_radar_num);
            commentCountText = view.findViewById(R.id.tv_comment);

            // Same four clickable areas as the type 5 row, including the league area.
            bindClickListener(leagueArea);
            bindClickListener(detailsArea);
            bindClickListener(rollerArea);
            bindClickListener(collectArea);

            setOnItemChildClickListener(new NotStartedFullLeagueClickListener());
        }

        /**
         * Fills the row in the same order and with the same hide rules as the type 5 row: cards
         * hide on "0", rankings on null or empty.
         */
        public void bindMatch(MatchItem item, int position) {

            AppUtils.setTextOrHide(indexText, item.getAnalystPredictionSum());
            Images.load(leagueFlag, item.getUrl(), R.mipmap.football_match_default_icon);
            leagueNameText.setText(item.getLeagueName());
            collectIcon.setImageResource(
                    item.getIsCollectStatus() == 1 ? R.mipmap.star_focus : R.mipmap.star_normal);
            ViewUtils.expandTouchArea(collectIcon, 50);
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(AppUtils2.formatMinuteText(item.getMatchStatus()));
            hostNameText.setText(item.getHostName());
            guestNameText.setText(item.getGuestName());
            // Always hidden here too.
            enemiesText.setVisibility(View.GONE);
            initialText.setText(item.getInitial());
            rollerText.setText(item.getRoller());
            rollerText.setVisibility(View.VISIBLE);
            commentCountText.setText(item.getCommentNumber());
            matchTimeText.setText(item.getMatchTime());

            homeRedCardText.setText(item.getHomeRedCard());
            homeRedCardText.setVisibility(TextUtils.equals("0", item.getHomeRedCard()) ? View.GONE : View.VISIBLE);
            homeYellowCardText.setText(item.getHomeYellowCard());
            homeYellowCardText.setVisibility(TextUtils.equals("0", item.getHomeYellowCard()) ? View.GONE : View.VISIBLE);
            guestRedCardText.setText(item.getGuestRedCard());
            guestRedCardText.setVisibility(TextUtils.equals("0", item.getGuestRedCard()) ? View.GONE : View.VISIBLE);
            guestYellowCardText.setText(item.getGuestYellowCard());
            guestYellowCardText.setVisibility(TextUtils.equals("0", item.getGuestYellowCard()) ? View.GONE : View.VISIBLE);
            hostGoalText.setText(item.getHostGoal());
            guestGoalText.setText(item.getGuestGoal());
            hostCornerText.setText(item.getHostCorner());
            guestCornerText.setText(item.getGuestCorner());
            // Same fixed maximum of 90 as the other not-started rows.
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());
            hostRankingText.setText(item.getHostRanking());
            hostRankingText.setVisibility(TextUtils.isEmpty(item.getHostRanking()) ? View.GONE : View.VISIBLE);
            guestRankingText.setText(item.getGuestRanking());
            guestRankingText.setVisibility(TextUtils.isEmpty(item.getGuestRanking()) ? View.GONE : View.VISIBLE);

            // Clear-then-append, as in the type 5 row, so icons never pile up across rebinds.
            eventContainer.removeAllViews();
            boolean corner = SharedPrefs.getDefault().getBoolean("corner");
            addEventIcons(eventContainer, item.getEvents(), corner);

            boolean flash = item.isShowRedName();
            boolean host = item.isHostScore();

            // removeCallbacks here and the single postDelayed below mean at most one reset is
            // queued for this holder at any time.
            if (highlightTask != null) {
                handler.removeCallbacks(highlightTask);
                applyTextColor(highlightTask.textView, false);
            }

            if (flash) {
                TextView changeTv = host ? hostNameText : guestNameText;
                applyTextColor(changeTv, true);
                // Reset flash status avoid next time
                item.setShowRedName(false);
                // Clearing both flags makes the flash happen once for each time the item's flags
                // are set.
                item.setHostScore(false);
                // Post a Runnable after 2000 milliseconds
                if (highlightTask == null) {
                    highlightTask = new HighlightResetTask(host ? hostNameText : guestNameText);
                } else {
                    highlightTask.setTextView(host ? hostNameText : guestNameText);
                }
                // The same task object is posted each time, which is what lets the next bind's
                // removeCallbacks find it.
                handler.postDelayed(highlightTask, 2000);
            } else {
                // Both names go grey when there is no flash, so a recycled row starts from the
                // normal color.
                hostNameText.setTextColor(AppUtils2.getColor(R.color.light_grey3));
                guestNameText.setTextColor(AppUtils2.getColor(R.color.light_grey3));
            }
        }
    }

    /**
     * Row for a not-started match of type 6. It has no league area, flag, league name or enemies
     * view; otherwise it binds like the type 5 row, including event icons and the name flash.
     */
    public class NotStartedMatchHolder extends BaseViewHolder {

        public TextView indexText;
        public TextView hostRankingText;
        public TextView guestRankingText;
        public View detailsArea;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public ImageView collectIcon;
        public View collectArea;
        public TextView hostNameText;
        public ProgressBar progressBar;
        public ConstraintLayout eventContainer;
        public TextView hostGoalText;
        public TextView guestGoalText;
        public TextView hostCornerText;
        public TextView guestCornerText;
        public TextView guestNameText;
        public TextView homeRedCardText;
        public TextView homeYellowCardText;
        public TextView guestRedCardText;
        public TextView guestYellowCardText;
        public View rollerArea;
        public TextView initialText;
        public TextView rollerText;
        public TextView commentCountText;
        public HighlightResetTask highlightTask;

        public NotStartedMatchHolder(View view) {
            super(view);

            indexText = view.findViewById(R.id.tv_index);
            hostRankingText = view.findViewById(R.id.tv_home_ranking);
            guestRankingText = view.findViewById(R.id.tv_guest_ranking);
            detailsArea = view.findViewById(R.id.ll_task_item);
            matchTimeText = view.findViewById(R.id.tv_status);
            matchStatusText = view.findViewById(R.id.tv_start_time);
            collectIcon = view.findViewById(R.id.star);
            collectArea = view.findViewById(R.id.score_layout);
            hostNameText = view.findViewById(R.id.tv_goal);
            progressBar = view.findViewById(R.id.pb_match);
            eventContainer = view.findViewById(R.id.hao_match);
            hostGoalText = view.findViewById(R.id.tv_eGoal);
            guestGoalText = view.findViewById(R.id.tv_a_goal);
            hostCornerText = view.findViewById(R.id.tv_corner);
            guestCornerText = view.findViewById(R.id.tv_a_corner);
            guestNameText = view.findViewById(R.id.tv_visit);
            homeRedCardText = view.findViewById(R.id.tv_home_red_card);
            homeYellowCardText = view.findViewById(R.id.tv_home_yellow_card);
            guestRedCardText = view.findViewById(R.id.tv_away_red_card);
            guestYellowCardText = view.findViewById(R.id.tv_away_yellow_card);
            rollerArea = view.findViewById(R.id.radar_container);
            initialText = view.findViewById(R.id.tv_level);
            rollerText = view.findViewById(R.id.tv_radar_num);
            commentCountText = view.findViewById(R.id.tv_comment);

            // Only three areas are registered, with no league area, so NotStartedClickListener
            // compares just details, roller and collect.
            bindClickListener(detailsArea);
            bindClickListener(rollerArea);
            bindClickListener(collectArea);

            setOnItemChildClickListener(new NotStartedClickListener());
        }

        /**
         * No league flag or name is loaded here, since the layout has no fields for them.
         */
        public void bindMatch(MatchItem item, int position) {

            AppUtils.setTextOrHide(indexText, item.getAnalystPredictionSum());
            collectIcon.setImageResource(
                    item.getIsCollectStatus() == 1 ? R.mipmap.star_focus : R.mipmap.star_normal);
            ViewUtils.expandTouchArea(collectIcon, 50);
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            // formatMinuteText turns the match status into the shown text; the color comes from
            // the item's own color id on the line above.
            matchStatusText.setText(AppUtils2.formatMinuteText(item.getMatchStatus()));
            hostNameText.setText(item.getHostName());
            guestNameText.setText(item.getGuestName());
            rollerText.setText(item.getRoller());
            rollerText.setVisibility(View.VISIBLE);
            initialText.setText(item.getInitial());
            commentCountText.setText(item.getCommentNumber());
            matchTimeText.setText(item.getMatchTime());
            homeRedCardText.setText(item.getHomeRedCard());
            // Hidden only on an exact "0", as in the other not-started rows.
            homeRedCardText.setVisibility(TextUtils.equals("0", item.getHomeRedCard()) ? View.GONE : View.VISIBLE);
            homeYellowCardText.setText(item.getHomeYellowCard());
            homeYellowCardText.setVisibility(TextUtils.equals("0", item.getHomeYellowCard()) ? View.GONE : View.VISIBLE);
            guestRedCardText.setText(item.getGuestRedCard());
            guestRedCardText.setVisibility(TextUtils.equals("0", item.getGuestRedCard()) ? View.GONE : View.VISIBLE);
            guestYellowCardText.setText(item.getGuestYellowCard());
            guestYellowCardText.setVisibility(TextUtils.equals("0", item.getGuestYellowCard()) ? View.GONE : View.VISIBLE);
            hostGoalText.setText(item.getHostGoal());
            guestGoalText.setText(item.getGuestGoal());
            hostCornerText.setText(item.getHostCorner());
            guestCornerText.setText(item.getGuestCorner());
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());
            hostRankingText.setText(item.getHostRanking());
            hostRankingText.setVisibility(TextUtils.isEmpty(item.getHostRanking()) ? View.GONE : View.VISIBLE);
            guestRankingText.setText(item.getGuestRanking());
            guestRankingText.setVisibility(TextUtils.isEmpty(item.getGuestRanking()) ? View.GONE : View.VISIBLE);

            // Emptied before adding, because addEventIcons never removes views itself.
            eventContainer.removeAllViews();
            boolean corner = SharedPrefs.getDefault().getBoolean("corner");
            addEventIcons(eventContainer, item.getEvents(), corner);

            boolean flash = item.isShowRedName();
            boolean host = item.isHostScore();

            // Restores the previous target to grey before anything else, so a cancelled reset
            // leaves no yellow name behind.
            if (highlightTask != null) {
                handler.removeCallbacks(highlightTask);
                applyTextColor(highlightTask.textView, false);
            }

            if (flash) {
                TextView changeTv = host ? hostNameText : guestNameText;
                applyTextColor(changeTv, true);
                // Reset flash status avoid next time
                item.setShowRedName(false);
                item.setHostScore(false);
                // Post a Runnable after 2000 milliseconds
                if (highlightTask == null) {
                    highlightTask = new HighlightResetTask(host ? hostNameText : guestNameText);
                } else {
                    highlightTask.setTextView(host ? hostNameText : guestNameText);
                }
                // One delayed reset per flash; a rebind within the two seconds cancels it and
                // applies grey straight away.
                handler.postDelayed(highlightTask, 2000);
            } else {
                hostNameText.setTextColor(AppUtils2.getColor(R.color.light_grey3));
                guestNameText.setTextColor(AppUtils2.getColor(R.color.light_grey3));
            }
        }
    }

    /**
     * Row for a not-started match of type 7. Fields, binding and clickable areas match the type 6
     * row; only the layout and the listener class differ.
     */
    public class NotStartedCompactHolder extends BaseViewHolder {

        public TextView indexText;
        public TextView hostRankingText;
        public TextView guestRankingText;
        public View detailsArea;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public ImageView collectIcon;
        public View collectArea;
        public TextView hostNameText;
        public ProgressBar progressBar;
        public ConstraintLayout eventContainer;
        public TextView hostGoalText;
        public TextView guestGoalText;
        public TextView hostCornerText;
        public TextView guestCornerText;
        public TextView guestNameText;
        public TextView homeRedCardText;
        public TextView homeYellowCardText;
        public TextView guestRedCardText;
        public TextView guestYellowCardText;
        public View rollerArea;
        public TextView initialText;
        public TextView rollerText;
        public TextView commentCountText;
        public HighlightResetTask highlightTask;

        /**
         * Looks up the same view ids as the type 6 row, so the two layouts must define them all.
         */
        public NotStartedCompactHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
            hostRankingText = itemView.findViewById(R.id.tv_home_ranking);
            guestRankingText = itemView.findViewById(R.id.tv_guest_ranking);
            detailsArea = itemView.findViewById(R.id.ll_task_item);
            matchTimeText = itemView.findViewById(R.id.tv_status);
            matchStatusText = itemView.findViewById(R.id.tv_start_time);
            collectIcon = itemView.findViewById(R.id.star);
            collectArea = itemView.findViewById(R.id.score_layout);
            hostNameText = itemView.findViewById(R.id.tv_goal);
            progressBar = itemView.findViewById(R.id.pb_match);
            eventContainer = itemView.findViewById(R.id.hao_match);
            hostGoalText = itemView.findViewById(R.id.tv_eGoal);
            guestGoalText = itemView.findViewById(R.id.tv_a_goal);
            hostCornerText = itemView.findViewById(R.id.tv_corner);
            guestCornerText = itemView.findViewById(R.id.tv_a_corner);
            guestNameText = itemView.findViewById(R.id.tv_visit);
            homeRedCardText = itemView.findViewById(R.id.tv_home_red_card);
            homeYellowCardText = itemView.findViewById(R.id.tv_home_yellow_card);
            guestRedCardText = itemView.findViewById(R.id.tv_away_red_card);
            guestYellowCardText = itemView.findViewById(R.id.tv_away_yellow_card);
            rollerArea = itemView.findViewById(R.id.radar_container);
            initialText = itemView.findViewById(R.id.tv_level);
            rollerText = itemView.findViewById(R.id.tv_radar_num);
            commentCountText = itemView.findViewById(R.id.tv_comment);
            // Same three areas as the type 6 row; this row has no league area.
            bindClickListener(detailsArea);
            bindClickListener(rollerArea);
            bindClickListener(collectArea);

            setOnItemChildClickListener(new NotStartedCompactClickListener());
        }

        /**
         * Binds exactly as the type 6 row does, including event icons and the highlight flash.
         */
        public void bindMatch(MatchItem item, int position) {

            AppUtils.setTextOrHide(indexText, item.getAnalystPredictionSum());
            collectIcon.setImageResource(
                    item.getIsCollectStatus() == 1 ? R.mipmap.star_focus : R.mipmap.star_normal);
            ViewUtils.expandTouchArea(collectIcon, 50);
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(AppUtils2.formatMinuteText(item.getMatchStatus()));
            hostNameText.setText(item.getHostName());
            guestNameText.setText(item.getGuestName());
            rollerText.setText(item.getRoller());
            rollerText.setVisibility(View.VISIBLE);
            initialText.setText(item.getInitial());
            commentCountText.setText(item.getCommentNumber());
            matchTimeText.setText(item.getMatchTime());
            homeRedCardText.setText(item.getHomeRedCard());
            homeRedCardText.setVisibility(TextUtils.equals("0", item.getHomeRedCard()) ? View.GONE : View.VISIBLE);
            homeYellowCardText.setText(item.getHomeYellowCard());
            homeYellowCardText.setVisibility(TextUtils.equals("0", item.getHomeYellowCard()) ? View.GONE : View.VISIBLE);
            guestRedCardText.setText(item.getGuestRedCard());
            guestRedCardText.setVisibility(TextUtils.equals("0", item.getGuestRedCard()) ? View.GONE : View.VISIBLE);
            guestYellowCardText.setText(item.getGuestYellowCard());
            guestYellowCardText.setVisibility(TextUtils.equals("0", item.getGuestYellowCard()) ? View.GONE : View.VISIBLE);
            hostGoalText.setText(item.getHostGoal());
            guestGoalText.setText(item.getGuestGoal());
            hostCornerText.setText(item.getHostCorner());
            guestCornerText.setText(item.getGuestCorner());
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());
            hostRankingText.setText(item.getHostRanking());
            hostRankingText.setVisibility(TextUtils.isEmpty(item.getHostRanking()) ? View.GONE : View.VISIBLE);
            guestRankingText.setText(item.getGuestRanking());
            guestRankingText.setVisibility(TextUtils.isEmpty(item.getGuestRanking()) ? View.GONE : View.VISIBLE);

            // Clearing first keeps icons from the row's previous match out of the redraw.
            eventContainer.removeAllViews();
            boolean corner = SharedPrefs.getDefault().getBoolean("corner");
            addEventIcons(eventContainer, item.getEvents(), corner);

            boolean flash = item.isShowRedName();
            boolean host = item.isHostScore();
            // Cancel-and-restore comes before the flash check, so it also runs when this bind does
            // not flash.
            if (highlightTask != null) {
                handler.removeCallbacks(highlightTask);
                applyTextColor(highlightTask.textView, false);
            }

            if (flash) {
                TextView changeTv = host ? hostNameText : guestNameText;
                applyTextColor(changeTv, true);
                // Clearing the item's flags limits the flash to one bind; the next bind of the
                // same item goes to the grey branch.
                item.setShowRedName(false);
                item.setHostScore(false);

                // Made on first use and retargeted afterwards rather than replaced, keeping one
                // Runnable instance per holder for removeCallbacks to match.
                if (highlightTask == null) {
                    highlightTask = new HighlightResetTask(host ? hostNameText : guestNameText);
                } else {
                    highlightTask.setTextView(host ? hostNameText : guestNameText);
                }
                // The reset runs two seconds later on the handler's thread and turns the chosen
                // name back to light_grey3.
                handler.postDelayed(highlightTask, 2000);
            } else {
                hostNameText.setTextColor(AppUtils2.getColor(R.color.light_grey3));
                guestNameText.setTextColor(AppUtils2.getColor(R.color.light_grey3));
            }
        }
    }

    /**
     * Row for a started match of type 1. It shows the league flag and name, team names, status and
     * time, the collect star and the comment count, but no goals, cards, progress, event icons or
     * highlight.
     */
    public class StartedFullMatchHolder extends BaseViewHolder {

        public TextView indexText;
        public TextView enemiesText;
        public View leagueArea;
        public ImageView leagueFlag;
        public TextView leagueNameText;
        public View detailsArea;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public ImageView collectIcon;
        public View collectArea;
        public TextView hostNameText;
        public TextView guestNameText;
        public View rollerArea;
        public TextView initialText;
        public TextView commentCountText;

        /**
         * rollerArea is registered for taps even though this row binds no roller text; a tap on it
         * opens the match details.
         */
        public StartedFullMatchHolder(View itemView) {
            super(itemView);

            indexText = itemView.findViewById(R.id.tv_index);
            enemiesText = itemView.findViewById(R.id.enemies);
            leagueArea = itemView.findViewById(R.id.league);
            leagueFlag = itemView.findViewById(R.id.iv_league_flag);
            leagueNameText = itemView.findViewById(R.id.tv_league);
            detailsArea = itemView.findViewById(R.id.ll_task_item);
            matchTimeText = itemView.findViewById(R.id.tv_status);
            matchStatusText = itemView.findViewById(R.id.tv_start_time);
            collectIcon = itemView.findViewById(R.id.star);
            collectArea = itemView.findViewById(R.id.score_layout);
            hostNameText = itemView.findViewById(R.id.tv_goal);
            guestNameText = itemView.findViewById(R.id.tv_visit);
            rollerArea = itemView.findViewById(R.id.radar_container);
            initialText = itemView.findViewById(R.id.tv_level);
            commentCountText = itemView.findViewById(R.id.tv_comment);
            bindClickListener(leagueArea);
            bindClickListener(detailsArea);
            bindClickListener(rollerArea);
            bindClickListener(collectArea);

            setOnItemChildClickListener(new StartedFullClickListener());
        }

        /**
         * There is no flash handling here, so started rows never post to the handler.
         */
        public void bindMatch(MatchItem item, int position) {
            AppUtils.setTextOrHide(indexText, item.getAnalystPredictionSum());
            Images.load(leagueFlag, item.getUrl(), R.mipmap.football_match_default_icon);
            leagueNameText.setText(item.getLeagueName());
            collectIcon.setImageResource(
                    item.getIsCollectStatus() == 1 ? R.mipmap.star_focus : R.mipmap.star_normal);
            ViewUtils.expandTouchArea(collectIcon, 50);
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(AppUtils2.formatMinuteText(item.getMatchStatus()));
            hostNameText.setText(item.getHostName());
            guestNameText.setText(item.getGuestName());
            initialText.setText(item.getInitial());
            // The enemies view is always hidden, as in the not-started type 5 and 8 rows.
            enemiesText.setVisibility(View.GONE);
            commentCountText.setText(item.getCommentNumber());
            matchTimeText.setText(item.getMatchTime());
        }
    }

    /**
     * Row for a started match of type 2: no league area, flag or enemies view, and the same
     * reduced set of fields as the type 1 row.
     */
    public class StartedMatchHolder extends BaseViewHolder {

        public TextView indexText;
        public View detailsArea;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public ImageView collectIcon;
        public View collectArea;
        public TextView hostNameText;
        public TextView guestNameText;
        public View rollerArea;
        public TextView initialText;
        public TextView commentCountText;

        public StartedMatchHolder(View itemView) {
            super(itemView);

            indexText = itemView.findViewById(R.id.tv_index);
            detailsArea = itemView.findViewById(R.id.ll_task_item);
            matchTimeText = itemView.findViewById(R.id.tv_status);
            matchStatusText = itemView.findViewById(R.id.tv_start_time);
            collectIcon = itemView.findViewById(R.id.star);
            collectArea = itemView.findViewById(R.id.score_layout);
            hostNameText = itemView.findViewById(R.id.tv_goal);
            guestNameText = itemView.findViewById(R.id.tv_visit);
            rollerArea = itemView.findViewById(R.id.radar_container);
            initialText = itemView.findViewById(R.id.tv_level);
            commentCountText = itemView.findViewById(R.id.tv_comment);
            // Only details, roller and collect are registered, matching StartedClickListener's
            // checks.
            bindClickListener(detailsArea);
            bindClickListener(rollerArea);
            bindClickListener(collectArea);

            setOnItemChildClickListener(new StartedClickListener());
        }

        /**
         * Sets only the shared header fields; nothing here reads goals, cards or events.
         */
        public void bindMatch(MatchItem item, int position) {
            AppUtils.setTextOrHide(indexText, item.getAnalystPredictionSum());
            collectIcon.setImageResource(
                    item.getIsCollectStatus() == 1 ? R.mipmap.star_focus : R.mipmap.star_normal);
            ViewUtils.expandTouchArea(collectIcon, 50);
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(AppUtils2.formatMinuteText(item.getMatchStatus()));
            hostNameText.setText(item.getHostName());
            guestNameText.setText(item.getGuestName());
            initialText.setText(item.getInitial());
            commentCountText.setText(item.getCommentNumber());
            matchTimeText.setText(item.getMatchTime());
        }
    }

    /**
     * Row for a started match of type 3, with the same fields and binding as the type 2 row under
     * its own layout and listener.
     */
    public class StartedCompactHolder extends BaseViewHolder {

        public TextView indexText;
        public View detailsArea;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public ImageView collectIcon;
        public View collectArea;
        public TextView hostNameText;
        public TextView guestNameText;
        public View rollerArea;
        public TextView initialText;
        public TextView commentCountText;

        public StartedCompactHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
            detailsArea = itemView.findViewById(R.id.ll_task_item);
            matchTimeText = itemView.findViewById(R.id.tv_status);
            matchStatusText = itemView.findViewById(R.id.tv_start_time);
            collectIcon = itemView.findViewById(R.id.star);
            collectArea = itemView.findViewById(R.id.score_layout);
            hostNameText = itemView.findViewById(R.id.tv_goal);
            guestNameText = itemView.findViewById(R.id.tv_visit);
            rollerArea = itemView.findViewById(R.id.radar_container);
            initialText = itemView.findViewById(R.id.tv_level);
            commentCountText = itemView.findViewById(R.id.tv_comment);

            bindClickListener(detailsArea);
            bindClickListener(rollerArea);
            bindClickListener(collectArea);

            setOnItemChildClickListener(new StartedCompactClickListener());
        }

        /**
         * Same binding as the type 2 row; the star image reflects the item's collect status at the
         * moment of binding.
         */
        public void bindMatch(MatchItem item, int position) {
            AppUtils.setTextOrHide(indexText, item.getAnalystPredictionSum());
            collectIcon.setImageResource(
                    item.getIsCollectStatus() == 1 ? R.mipmap.star_focus : R.mipmap.star_normal);
            ViewUtils.expandTouchArea(collectIcon, 50);
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(AppUtils2.formatMinuteText(item.getMatchStatus()));
            hostNameText.setText(item.getHostName());
            guestNameText.setText(item.getGuestName());
            initialText.setText(item.getInitial());
            commentCountText.setText(item.getCommentNumber());
            matchTimeText.setText(item.getMatchTime());
        }
    }

    /**
     * Row for a started match of type 4, with the same fields and binding as the type 1 row,
     * including the league area, under its own layout and listener.
     */
    public class StartedBasicHolder extends BaseViewHolder {
        public TextView indexText;
        public TextView enemiesText;
        public View leagueArea;
        public ImageView leagueFlag;
        public TextView leagueNameText;
        public View detailsArea;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public ImageView collectIcon;
        public View collectArea;
        public TextView hostNameText;
        public TextView guestNameText;
        public View rollerArea;
        public TextView initialText;
        public TextView commentCountText;

        public StartedBasicHolder(View itemView) {
            super(itemView);

            indexText = itemView.findViewById(R.id.tv_index);
            enemiesText = itemView.findViewById(R.id.enemies);
            leagueArea = itemView.findViewById(R.id.league);
            leagueFlag = itemView.findViewById(R.id.iv_league_flag);
            leagueNameText = itemView.findViewById(R.id.tv_league);
            detailsArea = itemView.findViewById(R.id.ll_task_item);
            matchTimeText = itemView.findViewById(R.id.tv_status);
            matchStatusText = itemView.findViewById(R.id.tv_start_time);
            collectIcon = itemView.findViewById(R.id.star);
            collectArea = itemView.findViewById(R.id.score_layout);
            hostNameText = itemView.findViewById(R.id.tv_goal);
            guestNameText = itemView.findViewById(R.id.tv_visit);
            rollerArea = itemView.findViewById(R.id.radar_container);
            initialText = itemView.findViewById(R.id.tv_level);
            commentCountText = itemView.findViewById(R.id.tv_comment);

            // The league area is registered, so StartedBasicClickListener can open the league
            // screen from this row.
            bindClickListener(leagueArea);
            bindClickListener(detailsArea);
            bindClickListener(rollerArea);
            bindClickListener(collectArea);

            setOnItemChildClickListener(new StartedBasicClickListener());
        }

        /**
         * Loads the league flag with the default football icon as fallback, then fills the header
         * fields as the type 1 row does.
         */
        public void bindMatch(MatchItem item, int position) {
            AppUtils.setTextOrHide(indexText, item.getAnalystPredictionSum());
            Images.load(leagueFlag, item.getUrl(), R.mipmap.football_match_default_icon);
            leagueNameText.setText(item.getLeagueName());
            collectIcon.setImageResource(
                    item.getIsCollectStatus() == 1 ? R.mipmap.star_focus : R.mipmap.star_normal);
            ViewUtils.expandTouchArea(collectIcon, 50);
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(AppUtils2.formatMinuteText(item.getMatchStatus()));
            hostNameText.setText(item.getHostName());
            guestNameText.setText(item.getGuestName());
            initialText.setText(item.getInitial());
            enemiesText.setVisibility(View.GONE);
            commentCountText.setText(item.getCommentNumber());
            matchTimeText.setText(item.getMatchTime());
        }
    }

    /**
     * Routes a tap on a type 5 row by comparing the tapped view with the holder's areas in this
     * order: league, then details or roller, then collect. A view that matches none of them does
     * nothing.
     */
    public class NotStartedFullClickListener implements OnItemChildClickListener<NotStartedFullHolder> {
        @Override
        public void onItemChildClick(View view, NotStartedFullHolder holder, int position) {
            // The item is looked up by the position passed in; if no item is there the tap is
            // ignored.
            MatchItem item = getItem(position);
            if (item == null) {
                return;
            }

            // The null check stops a missing league view from matching a null view argument, since
            // null == null is true.
            if (holder.leagueArea != null
                    && holder.leagueArea == view) {

                // Opens the league screen with the league's name and id, using the application
                // context.
                DataEventActivity.launch(context, item.getLeagueName(), item.getLeagueId());

            } else if (holder.detailsArea == view
                    || holder.rollerArea == view) {

                // Details and roller taps both open the match details for the race id; the two
                // null arguments are passed as they stand.
                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);

            } else if (holder.collectArea == view) {

                // A tap that AppUtils.isDoubleClick flags is dropped before the login check, so it
                // neither opens the login screen nor toggles the star a second time.
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                // A logged-out user is sent to the login screen and the toggle is not requested.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                // This listener does not change the star image itself; the row shows the new state
                // only when it is bound again, for example through refreshRace.
                listener.toggleCollect(item, position);
            }
        }
    }

    /**
     * Same routing as the type 5 listener, applied to type 8 rows.
     */
    public class NotStartedFullLeagueClickListener implements OnItemChildClickListener<NotStartedFullLeagueHolder> {
        @Override
        public void onItemChildClick(View view, NotStartedFullLeagueHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) {
                return;
            }

            // Guards against a null league view in the same way as the type 5 listener.
            if (holder.leagueArea != null
                    && holder.leagueArea == view) {

                DataEventActivity.launch(context, item.getLeagueName(), item.getLeagueId());

            } else if (holder.detailsArea == view
                    || holder.rollerArea == view) {

                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);

            } else if (holder.collectArea == view) {

                // Double-click filtering comes first here too, ahead of the login check.
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                listener.toggleCollect(item, position);
            }
        }
    }

    /**
     * Type 6 rows have no league area, so only details, roller and collect are compared, in that
     * order.
     */
    public class NotStartedClickListener implements OnItemChildClickListener<NotStartedMatchHolder> {
        @Override
        public void onItemChildClick(View view, NotStartedMatchHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) {
                return;
            }

            if (holder.detailsArea == view
                    || holder.rollerArea == view) {
                // Both the details area and the roller area lead to the same details screen.
                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);
            } else if (holder.collectArea == view) {
                // A flagged repeat tap ends here, before either the login screen or the loader is
                // reached.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                listener.toggleCollect(item, position);
            }
        }
    }

    /**
     * Routing for type 7 rows, the same as for type 6: no league branch.
     */
    public class NotStartedCompactClickListener implements OnItemChildClickListener<NotStartedCompactHolder> {
        @Override
        public void onItemChildClick(View view, NotStartedCompactHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) {
                return;
            }

            if (holder.detailsArea == view
                    || holder.rollerArea == view) {

                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);

            } else if (holder.collectArea == view) {

                // Repeat taps are dropped before the session is checked.
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                // Only a logged-in user's single tap reaches the loader, with the item and its
                // position.
                listener.toggleCollect(item, position);
            }
        }
    }

    /**
     * Routing for started type 1 rows, which include the league area, so all three branches apply.
     */
    public class StartedFullClickListener implements OnItemChildClickListener<StartedFullMatchHolder> {
        @Override
        public void onItemChildClick(View view, StartedFullMatchHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) {
                return;
            }

            // The league view is checked for null first, as in the other listeners whose rows have
            // a league area.
            if (holder.leagueArea != null
                    && holder.leagueArea == view) {

                DataEventActivity.launch(context, item.getLeagueName(), item.getLeagueId());

            } else if (holder.detailsArea == view
                    || holder.rollerArea == view) {

                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);

            } else if (holder.collectArea == view) {

                // Collect taps on started rows pass the same double-click and login checks as on
                // not-started rows.
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                listener.toggleCollect(item, position);
            }
        }
    }

    /**
     * Routing for started type 2 rows: details or roller, then collect.
     */
    public class StartedClickListener implements OnItemChildClickListener<StartedMatchHolder> {
        @Override
        public void onItemChildClick(View view, StartedMatchHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) {
                return;
            }

            if (holder.detailsArea == view
                    || holder.rollerArea == view) {

                // Opens the match details by race id, as for every other row type.
                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);

            } else if (holder.collectArea == view) {

                if (AppUtils.isDoubleClick()) {
                    return;
                }

                // Without a session the login screen opens and the method returns before the
                // loader is called.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                listener.toggleCollect(item, position);
            }
        }
    }

    /**
     * Routing for started type 3 rows, the same as for type 2.
     */
    public class StartedCompactClickListener implements OnItemChildClickListener<StartedCompactHolder> {
        @Override
        public void onItemChildClick(View view, StartedCompactHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) {
                return;
            }

            if (holder.detailsArea == view
                    || holder.rollerArea == view) {

                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);

            } else if (holder.collectArea == view) {

                // Drops a repeat tap before any other step.
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                // The loader receives the position that came with the tap, the same one used for
                // getItem above.
                listener.toggleCollect(item, position);
            }
        }
    }

    /**
     * Routing for started type 4 rows, which have a league area like type 1.
     */
    public class StartedBasicClickListener implements OnItemChildClickListener<StartedBasicHolder> {
        @Override
        public void onItemChildClick(View view, StartedBasicHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) {
                return;
            }

            if (holder.leagueArea != null
                    && holder.leagueArea == view) {

                // League taps open the league screen with the item's league name and id.
                DataEventActivity.launch(context, item.getLeagueName(), item.getLeagueId());

            } else if (holder.detailsArea == view
                    || holder.rollerArea == view) {

                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);

            } else if (holder.collectArea == view) {

                // Collect taps are filtered for double clicks, then for login, before the loader
                // is called.
                if (AppUtils.isDoubleClick()) {
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                listener.toggleCollect(item, position);
            }
        }
    }

    /**
     * Runnable that turns its current target name back to light_grey3 when the shared handler runs
     * it. It holds one TextView, which setTextView can swap, so each holder reuses a single
     * instance.
     */
    public class HighlightResetTask implements Runnable {

        /**
         * The view last chosen for highlighting; bindMatch reads it to turn that view grey
         * straight away after cancelling the queued run.
         */
        public TextView textView;

        public HighlightResetTask(TextView textView) {
            super();
            // Goes through setTextView so building and retargeting assign the field the same way.
            setTextView(textView);
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void run() {
            // Runs on the thread whose Looper the handler was bound to, and uses the same grey as
            // the no-flash branch in bindMatch.
            applyTextColor(textView, false);
        }
    }

}
