/*
 * Shows a list of MatchItem rows in a RecyclerView, using one of eight row layouts per item.
 * getItemViewType picks the layout from the item's getIsStarted() and getType() values.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder calls that
 * holder's bind. Score-style holders place event icons along a 90-minute timeline through
 * addEventIcons, which calls addStatusIcon or addBottomStatusIcon for each event. Every holder
 * installs its own click handler: depending on the child tapped, it opens match details or a
 * league page, or, once past a double-tap check and a login check, passes the item to the
 * CollectViewModel. All inner classes share the adapter's context, listener, getItem and the pixel
 * sizes read once in the constructor.
 */
package app.collect.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.config.UserSession;
import app.image.Images;
import app.sports.model.MatchItem;
import app.sports.model.StatusResponse;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.ui2.SharedPrefs;
import app.ui2.ViewUtils;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;

import java.util.List;

/**
 * Extends BaseRecyclerAdapter<MatchItem>, whose getItem(position) supplies the row data to every
 * bind and click handler here. The holders and handlers are inner (non-static) classes, so each
 * instance is tied to this adapter and reads its context, listener and icon helpers directly.
 */
public class MatchListAdapter extends BaseRecyclerAdapter<MatchItem> {

    /**
     * Side length in pixels for the larger timeline icons made by addStatusIcon, read from
     * R.dimen.dp_16 in the constructor and reused on every bind.
     */
    public int iconSize;
    /**
     * Bottom margin in pixels given only to the smaller corner icons from addBottomStatusIcon. It
     * lifts them off the parent bottom that both icon kinds are constrained to.
     */
    public int bottomMargin;
    /**
     * Side length in pixels for the corner icons made by addBottomStatusIcon, read from
     * R.dimen.dp_12.
     */
    public int smallIconSize;
    /**
     * Used to inflate every row layout in onCreateViewHolder and to start LoginActivity and
     * DataEventActivity from the click handlers. The constructor also reads dimension resources
     * through it, so it must be non-null when the adapter is built.
     */
    public Context context;
    /**
     * Receives deleteRace(item, position) when a logged-in user taps a row's favorite view. No
     * other member calls it.
     */
    public CollectViewModel listener;

    /**
     * The result is the item's getType() value, but only inside the band allowed by
     * getIsStarted(). When getIsStarted() equals "3", only types 1 to 4 pass through; otherwise
     * only 5 to 8 do, and any other combination yields 0. Example: type 6 with getIsStarted() "3"
     * gives 0, while type 6 with getIsStarted() "1" gives 6. A null getIsStarted() goes to the
     * second band, because "3".equals(null) is false.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = 0;
        // Called again from onBindViewHolder with the same position, so the computed type must
        // depend only on the item at that position.
        MatchItem listItem = getItem(position);
        int type = listItem.getType();
        if ("3".equals(listItem.getIsStarted())){
            if (type == 1){
                itemType = 1;
            }else if (type == 2){
                itemType = 2;
            }else if (type == 3){
                itemType = 3;
            }else if (type == 4){
                itemType = 4;
            }
        }else {
            if (type == 5){
                itemType = 5;
            }else if (type == 6){
                itemType = 6;
            }else if (type == 7){
                itemType = 7;
            }else if (type == 8){
                itemType = 8;
            }
        }

        return itemType;
    }

    /**
     * Reads all three pixel sizes up front, so addStatusIcon and addBottomStatusIcon can reuse
     * them for every icon they create during binding.
     */
    public MatchListAdapter(Context context ,CollectViewModel listener) {
        this.context = context;
        this.listener = listener;
        this.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.dp_4);
        this.iconSize = this.context.getResources().getDimensionPixelSize(R.dimen.dp_16);
        this.smallIconSize = this.context.getResources().getDimensionPixelSize(R.dimen.dp_12);
    }

    /**
     * Appends one new ImageView to the layout, drawn from AppUtils2.getIconResId(iconType) and
     * placed horizontally by the event's minute. It never removes earlier children, so repeated
     * calls on the same layout stack icons; addEventIcons clears the layout before its loop for
     * that reason.
     */
    public final void addStatusIcon(ConstraintLayout layout ,String iconType , String availableExposureTime) {
        int iconResId = AppUtils2.getIconResId(iconType);

        ImageView iconView = new ImageView(layout.getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageResource(iconResId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        // Overrides the WRAP_CONTENT passed to the constructor, so every timeline icon is an
        // iconSize square no matter what the drawable's size is.
        params.height = params.width = iconSize;
        // 0 is ConstraintLayout.LayoutParams.PARENT_ID. The icon is pinned to the parent's bottom
        // and to both its left and right edges, and because both horizontal sides are constrained,
        // horizontalBias decides where between them it sits.
        params.bottomToBottom = 0;
        params.leftToLeft = 0;
        params.rightToRight = 0;

        // The status string is turned into a whole number by AppUtils.parseLeadingInt. That number
        // is treated as the minute on a 0 to 90 scale.
        int parse = AppUtils.parseLeadingInt(availableExposureTime);

        // Position the icon along the 90-minute match timeline
        final int totalDuration = 90;
        // Minutes above 90 are capped, so extra time stacks at the right end. Example: 105 becomes
        // 90. Negative values pass through here and are floored at zero two lines below.
        int clampedTime = Math.min(parse, totalDuration);
        // Minute over 90 gives the bias. Example: 45 gives 0.5 and 30 gives about 0.3333. The
        // ternary gives exactly 1.0 once the capped minute reaches 90.
        float fraction = clampedTime < totalDuration ? clampedTime / (float) totalDuration : 1.0f;

        // Shifts every icon left by the same fixed fraction and floors the result at 0, so the
        // bias never goes negative. Example: minute 45 gives 0.5 − 0.02173913 = 0.47826087, minute
        // 90 gives 0.97826087, and minute 0 or a negative parse gives 0.
        fraction = Math.max(0f, fraction - 0.02173913f);
        params.horizontalBias = fraction;

        layout.addView(iconView, params);
    }

    /**
     * Each of view types 1 to 8 maps to one layout and one holder class. The holder constructor
     * looks up its child views and installs its click handler, so no per-bind listener setup is
     * needed. A view type outside 1 to 8 leaves viewHolder null, and that null is what gets
     * returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType){
            case 1:
                viewHolder = new FullMatchHolder(LayoutInflater.from(context).inflate(R.layout.item_full_match, parent, false));
                break;
            case 2:
                viewHolder = new CompactMatchHolder(LayoutInflater.from(context).inflate(R.layout.item_compact_match, parent, false));
                break;
            case 3:
                viewHolder = new MatchHolderWithoutLogo(LayoutInflater.from(context).inflate(R.layout.item_match_no_logo, parent, false));
                break;
            case 4:
                viewHolder = new LeagueHeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_league_header, parent, false));
                break;
            case 5:
                viewHolder = new LeagueMatchHolder(LayoutInflater.from(context).inflate(R.layout.item_league_matchl, parent, false));
                break;
            case 6:
                viewHolder = new LiveMatchHolder(LayoutInflater.from(context).inflate(R.layout.item_live_match, parent, false));
                break;
            case 7:
                viewHolder = new ScheduledMatchHolder(LayoutInflater.from(context).inflate(R.layout.item_scheduled_match, parent, false));
                break;
            case 8:
                viewHolder = new DetailedMatchHolder(LayoutInflater.from(context).inflate(R.layout.item_detailed_match, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Recomputes the view type for the position and casts the holder to the class
     * onCreateViewHolder built for that type. RecyclerView hands back a holder created for the
     * same type, so the cast only holds while both switches map each number to the same holder
     * class; changing one switch means changing the other.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each bind receives the position as well as the item, because FullMatchHolder,
        // LeagueHeaderHolder, LeagueMatchHolder and DetailedMatchHolder show their end-time text
        // only on row 0.
        MatchItem item = getItem(position);
        switch (getItemViewType(position)) {
            case 1:
                ((FullMatchHolder) holder).bind(item, position);
                break;
            case 2:
                ((CompactMatchHolder) holder).bind(item, position);
                break;
            case 3:
                ((MatchHolderWithoutLogo) holder).bind(item, position);
                break;
            case 4:
                ((LeagueHeaderHolder) holder).bind(item, position);
                break;
            case 5:
                ((LeagueMatchHolder) holder).bind(item, position);
                break;
            case 6:
                ((LiveMatchHolder) holder).bind(item, position);
                break;
            case 7:
                ((ScheduledMatchHolder) holder).bind(item, position);
                break;
            case 8:
                ((DetailedMatchHolder) holder).bind(item, position);
                break;
        }
    }

    /**
     * Draws one icon per non-null event: getT() picks the icon type and getStatus() gives the
     * minute string. Corner types "hc", "gc" and "c" go to addBottomStatusIcon and are dropped
     * entirely when cornerBool is false; every other type goes to addStatusIcon. Example: a "c"
     * event at "40" and another type at "23", with cornerBool false, yield a single large icon at
     * bias 23/90 − 0.02173913 ≈ 0.2338.
     */
    public final void addEventIcons(ConstraintLayout layout, List<StatusResponse> events, boolean cornerBool) {
        // Returns before removeAllViews, so a null or empty list leaves the layout's current icons
        // in place. Each holder's bind clears eventLayout itself before calling here, so a
        // recycled row with no events still ends up empty.
        if (layout == null || events == null || events.isEmpty()) {
            return;
        }

        // Clearing first keeps repeated binds of a recycled row from piling new icons on top of
        // the previous row's icons.
        layout.removeAllViews();

        for (StatusResponse event : events) {
            // Null list entries are skipped rather than stopping the loop, so the remaining events
            // still get icons.
            if (event == null) {
                continue;
            }

            // A null type falls to the else branch below, because each string literal's equals
            // returns false for null. It is then handed to AppUtils2.getIconResId.
            String iconType = event.getT();

            // Corner events are only shown when the "corner" preference is enabled
            if ("hc".equals(iconType) || "gc".equals(iconType) || "c".equals(iconType)) {
                if (!cornerBool) {
                    continue;
                }
                // Corner events use the smaller icon, the other drawable lookup and the bottom
                // margin, so they sit on a separate visual row from the other timeline icons.
                addBottomStatusIcon(layout, iconType, event.getStatus());
            } else {
                addStatusIcon(layout, iconType, event.getStatus());
            }
        }
    }
    /**
     * Places an icon the same way addStatusIcon does, but uses AppUtils2.getCollectIcon for the
     * drawable, smallIconSize for its size, bottomMargin to raise it, and a slightly larger left
     * shift. Like addStatusIcon, it only appends and never clears.
     */
    public final void addBottomStatusIcon(ConstraintLayout layout , String iconType , String availableExposureTime) {
        int iconResId = AppUtils2.getCollectIcon(iconType);

        ImageView iconView = new ImageView(layout.getContext());
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setImageResource(iconResId);

        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        // Forced to a smallIconSize square, overriding WRAP_CONTENT.
        params.height = params.width = smallIconSize;
        // ConstraintLayout applies a margin only on a constrained side, so this margin takes
        // effect because bottomToBottom is set on the next line.
        params.bottomMargin = bottomMargin;
        params.bottomToBottom = 0;
        params.leftToLeft = 0;
        params.rightToRight = 0;

        // Same minute parsing as addStatusIcon. The two icon kinds share one time scale and differ
        // only in offset and size.
        int parse = AppUtils.parseLeadingInt(availableExposureTime);

        final int totalDuration = 90;
        int clampedTime = Math.min(parse, totalDuration);
        // Example: minute 60 gives 0.6667, and any minute of 90 or more gives exactly 1.0.
        float fraction = clampedTime < totalDuration ? clampedTime / (float) totalDuration : 1.0f;

        // Uses a slightly larger offset than addStatusIcon. Example: minute 45 gives 0.5 −
        // 0.02391304 = 0.47608696, and minute 90 gives 0.97608696. The floor at 0 again keeps
        // minute 0 or a negative parse at the left edge.
        fraction = Math.max(0f, fraction - 0.02391304f);
        params.horizontalBias = fraction;

        layout.addView(iconView, params);
    }

    /**
     * Row holder for view type 2 (item_compact_match). Shows team names, status, match time,
     * prediction count, comment count and the collect icon, with no league header and no score
     * section. Taps go to CompactMatchClickHandler.
     */
    public class CompactMatchHolder extends BaseViewHolder {

        public TextView predictionText;
        /**
         * Looked up from R.id.analystPredictionImg. A tap on it, like a tap on secondExtraView,
         * opens CompetitionDetailsActivity for the row's race id.
         */
        public View firstExtraView;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public TextView hostNameText;
        public TextView guestNameText;
        public TextView initialText;
        public View secondExtraView;
        public TextView commentCountText;
        /**
         * The tappable view that leads to listener.deleteRace once the double-tap and login checks
         * pass.
         */
        public View favoriteView;
        /**
         * Shows ic_collect_fill or ic_collect_empty depending on item.isCollect(). It is not
         * registered for clicks in this constructor.
         */
        public ImageView collectIcon;

        /**
         * Resolves the child views once per holder; the lookups whose results are not kept have no
         * effect on binding. The click handler identifies the tapped child by comparing it by
         * reference with firstExtraView, secondExtraView and favoriteView, so these fields must
         * keep pointing at the same views that are registered here.
         */
        public CompactMatchHolder(@NonNull View itemView) {
            super(itemView);

            predictionText = itemView.findViewById(R.id.analystPredictionTxt);
            firstExtraView = itemView.findViewById(R.id.analystPredictionImg);

            matchTimeText = itemView.findViewById(R.id.matchTime);
            matchStatusText = itemView.findViewById(R.id.matchStatus);
            collectIcon = itemView.findViewById(R.id.collectIcon);
            favoriteView = itemView.findViewById(R.id.favoriteView);

            itemView.findViewById(R.id.hostIcon);

            itemView.findViewById(R.id.guestIcon);

            hostNameText = itemView.findViewById(R.id.hostName);

            guestNameText = itemView.findViewById(R.id.guestName);

            initialText = itemView.findViewById(R.id.initial);

            secondExtraView = itemView.findViewById(R.id.initialImg);

            itemView.findViewById(R.id.statistics);

            TextView endTimeText = itemView.findViewById(R.id.endTime);

            commentCountText = itemView.findViewById(R.id.commentNumber);

            TextView commentText = itemView.findViewById(R.id.comment);

            itemView.findViewById(R.id.divider);

            // Registers the three tappable children; the handler set below receives the view, this
            // holder and the position.
            bindClickListener(this.firstExtraView);
            bindClickListener(this.secondExtraView);
            bindClickListener(this.favoriteView);

            setOnItemChildClickListener(new CompactMatchClickHandler());
        }

        /**
         * Reads the field from the holder passed in, not from this instance, so calling it on one
         * holder with another returns the other holder's view.
         */
        public View getFirstExtraView(CompactMatchHolder holder) {
            return holder.firstExtraView;
        }

        public View getSecondExtraView(CompactMatchHolder holder) {
            return holder.secondExtraView;
        }

        public View getFavoriteView(CompactMatchHolder holder) {
            return holder.favoriteView;
        }

        /**
         * With a null item it returns without touching any view, so a recycled row keeps showing
         * whatever it was last bound to.
         */
        public void bind(MatchItem item, int position) {
            if (item == null) {
                return;
            }
            int predictionCount = item.getAnalystPredictionSum();
            // The prediction count goes through AppUtils.setTextOrHide rather than setText, so
            // that helper decides the view's text and visibility from the int.
            AppUtils.setTextOrHide(predictionText, predictionCount);

            // Both drawables are set on every bind so that a recycled holder never keeps the
            // previous row's collect state.
            collectIcon.setImageResource(item.isCollect() ? R.drawable.ic_collect_fill : R.drawable.ic_collect_empty);
            ViewUtils.expandTouchArea(collectIcon, 50);

            // TextView.setTextColor(int) applies the int directly as a color value, so
            // getMatchStatusColorId() has to supply a resolved color rather than a resource
            // reference.
            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(item.getMatchStatus());

            hostNameText.setText(item.getHostName());

            guestNameText.setText(item.getGuestName());

            initialText.setText(item.getInitial());

            commentCountText.setText(item.getCommentNumber());

            matchTimeText.setText(item.getMatchTime());
        }
    }

    /**
     * Row holder for view type 1 (item_full_match). Adds a header with league logo and name, plus
     * an end-time text shown only on the first row, on top of the compact row's fields. Taps go to
     * FullMatchClickHandler, which also reacts to the header.
     */
    public class FullMatchHolder extends BaseViewHolder {

        public TextView leagueNameText;
        public TextView predictionText;
        /**
         * Registered for clicks. Tapping it opens DataEventActivity with the item's league name
         * and league id.
         */
        public View headerView;
        public View secondExtraView;
        public View favoriteView;

        public ImageView leagueLogo;
        public ImageView collectIcon;

        public TextView matchStatusText;
        public TextView matchEndTimeText;
        public TextView hostNameText;
        public TextView guestNameText;
        public TextView commentCountText;

        public TextView matchTimeText;
        public TextView initialText;
        public View firstExtraView;

        /**
         * Same lookup pattern as CompactMatchHolder, plus the header, league logo, league name and
         * R.id.matchEndTime. headerView is registered for clicks alongside the three shared
         * tappable views.
         */
        public FullMatchHolder(@NonNull View itemView) {
            super(itemView);
            predictionText = itemView.findViewById(R.id.analystPredictionTxt);

            matchEndTimeText = itemView.findViewById(R.id.matchEndTime);

            Group matchGroupView = itemView.findViewById(R.id.matchGroup);

            headerView = itemView.findViewById(R.id.headerView);

            leagueLogo = itemView.findViewById(R.id.leagueIcon);

            leagueNameText = itemView.findViewById(R.id.leagueName);

            firstExtraView = itemView.findViewById(R.id.analystPredictionImg);

            matchTimeText = itemView.findViewById(R.id.matchTime);
            matchStatusText = itemView.findViewById(R.id.matchStatus);

            collectIcon = itemView.findViewById(R.id.collectIcon);

            favoriteView = itemView.findViewById(R.id.favoriteView);

            itemView.findViewById(R.id.hostIcon);

            itemView.findViewById(R.id.guestIcon);

            hostNameText = itemView.findViewById(R.id.hostName);

            guestNameText = itemView.findViewById(R.id.guestName);
            initialText = itemView.findViewById(R.id.initial);

            secondExtraView = itemView.findViewById(R.id.initialImg);

            itemView.findViewById(R.id.statistics);

            TextView endTimeText = itemView.findViewById(R.id.endTime);

            commentCountText = itemView.findViewById(R.id.commentNumber);

            TextView commentText = itemView.findViewById(R.id.comment);

            bindClickListener(this.headerView);
            bindClickListener(this.firstExtraView);
            bindClickListener(this.secondExtraView);
            bindClickListener(this.favoriteView);

            setOnItemChildClickListener(new FullMatchClickHandler());
        }

        /**
         * Like the other getters, returns the field of the holder argument rather than this
         * holder's own field.
         */
        public View getHeaderView(FullMatchHolder holder) {
            return holder.headerView;
        }

        public View getFirstExtraView(FullMatchHolder holder) {
            return holder.firstExtraView;
        }

        public View getSecondExtraView(FullMatchHolder holder) {
            return holder.secondExtraView;
        }

        public View getFavoriteView(FullMatchHolder holder) {
            return holder.favoriteView;
        }

        /**
         * Returns early on a null item, leaving the previous content in place, as
         * CompactMatchHolder does.
         */
        public void bind(MatchItem item, int position) {
            if (item == null) {
                return;
            }
            int predictionCount = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, predictionCount);

            // Images.load receives the item's URL and ic_league_placeholder as the fallback
            // drawable for the league logo.
            Images.load(leagueLogo, item.getUrl(), R.drawable.ic_league_placeholder);

            leagueNameText.setText(item.getLeagueName());

            collectIcon.setImageResource(item.isCollect() ? R.drawable.ic_collect_fill : R.drawable.ic_collect_empty);
            ViewUtils.expandTouchArea(collectIcon, 50);

            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(item.getMatchStatus());

            hostNameText.setText(item.getHostName());

            guestNameText.setText(item.getGuestName());

            initialText.setText(item.getInitial());

            matchEndTimeText.setText(item.getMatchEndTime());
            // Only row 0 shows the end time. Both branches set visibility explicitly, so a holder
            // that was shown at row 0 and is later recycled to row 3 gets GONE again.
            matchEndTimeText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            commentCountText.setText(item.getCommentNumber());

            matchTimeText.setText(item.getMatchTime());
        }
    }

    /**
     * Row holder for view type 4 (item_league_header). It has the same fields, lookups and binding
     * as FullMatchHolder, plus an extra R.id.divider lookup. Taps go to LeagueHeaderClickHandler,
     * which handles the header and the shared tappable views.
     */
    public class LeagueHeaderHolder extends BaseViewHolder {

        public TextView leagueNameText;
        public TextView predictionText;
        public View headerView;
        public View secondExtraView;
        public View favoriteView;

        public ImageView leagueLogo;
        public ImageView collectIcon;

        public TextView matchStatusText;
        public TextView matchEndTimeText;
        public TextView hostNameText;
        public TextView guestNameText;
        public TextView commentCountText;

        public TextView matchTimeText;
        public TextView initialText;
        public View firstExtraView;

        /**
         * Same lookups as FullMatchHolder, with the header view registered first so header taps
         * reach the handler.
         */
        public LeagueHeaderHolder(@NonNull View itemView) {
            super(itemView);
            predictionText = itemView.findViewById(R.id.analystPredictionTxt);

            matchEndTimeText = itemView.findViewById(R.id.matchEndTime);

            Group matchGroupView = itemView.findViewById(R.id.matchGroup);

            headerView = itemView.findViewById(R.id.headerView);

            leagueLogo = itemView.findViewById(R.id.leagueIcon);

            leagueNameText = itemView.findViewById(R.id.leagueName);

            firstExtraView = itemView.findViewById(R.id.analystPredictionImg);

            matchTimeText = itemView.findViewById(R.id.matchTime);
            matchStatusText = itemView.findViewById(R.id.matchStatus);

            collectIcon = itemView.findViewById(R.id.collectIcon);

            favoriteView = itemView.findViewById(R.id.favoriteView);

            itemView.findViewById(R.id.hostIcon);

            itemView.findViewById(R.id.guestIcon);

            hostNameText = itemView.findViewById(R.id.hostName);

            guestNameText = itemView.findViewById(R.id.guestName);
            initialText = itemView.findViewById(R.id.initial);

            secondExtraView = itemView.findViewById(R.id.initialImg);

            itemView.findViewById(R.id.statistics);

            TextView endTimeText = itemView.findViewById(R.id.endTime);

            commentCountText = itemView.findViewById(R.id.commentNumber);

            TextView commentText = itemView.findViewById(R.id.comment);

            itemView.findViewById(R.id.divider);

            bindClickListener(this.headerView);
            bindClickListener(this.firstExtraView);
            bindClickListener(this.secondExtraView);
            bindClickListener(this.favoriteView);

            setOnItemChildClickListener(new LeagueHeaderClickHandler());
        }

        /**
         * Returns the header of the holder argument.
         */
        public View getHeaderView(LeagueHeaderHolder holder) {
            return holder.headerView;
        }

        public View getFirstExtraView(LeagueHeaderHolder holder) {
            return holder.firstExtraView;
        }

        public View getSecondExtraView(LeagueHeaderHolder holder) {
            return holder.secondExtraView;
        }

        public View getFavoriteView(LeagueHeaderHolder holder) {
            return holder.favoriteView;
        }

        /**
         * Dereferences item with no null check first; otherwise it binds field for field as
         * FullMatchHolder.bind does.
         */
        public void bind(MatchItem item, int position) {
            int predictionCount = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, predictionCount);

            // League logo loaded from getUrl(), with ic_league_placeholder as the fallback image.
            Images.load(leagueLogo, item.getUrl(), R.drawable.ic_league_placeholder);

            leagueNameText.setText(item.getLeagueName());

            collectIcon.setImageResource(item.isCollect() ? R.drawable.ic_collect_fill : R.drawable.ic_collect_empty);
            ViewUtils.expandTouchArea(collectIcon, 50);

            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(item.getMatchStatus());

            hostNameText.setText(item.getHostName());

            guestNameText.setText(item.getGuestName());

            initialText.setText(item.getInitial());

            matchEndTimeText.setText(item.getMatchEndTime());
            // End time is visible at position 0 and GONE elsewhere, set in both cases for
            // recycling.
            matchEndTimeText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            commentCountText.setText(item.getCommentNumber());

            matchTimeText.setText(item.getMatchTime());
        }
    }

    /**
     * Row holder for view type 3 (item_match_no_logo). It binds the same fields as
     * CompactMatchHolder, with no league header and no score section, and its taps go to
     * MatchHolderClickHandler.
     */
    public class MatchHolderWithoutLogo extends BaseViewHolder {

        public TextView predictionText;
        public View firstExtraView;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public TextView hostNameText;
        public TextView guestNameText;
        public TextView initialText;
        public View secondExtraView;
        public TextView commentCountText;
        public View favoriteView;
        public ImageView collectIcon;

        /**
         * Same lookups as CompactMatchHolder. The R.id.comment view is held only in a local and
         * never bound.
         */
        public MatchHolderWithoutLogo(@NonNull View itemView) {
            super(itemView);

            predictionText = itemView.findViewById(R.id.analystPredictionTxt);
            firstExtraView = itemView.findViewById(R.id.analystPredictionImg);

            matchTimeText = itemView.findViewById(R.id.matchTime);
            matchStatusText = itemView.findViewById(R.id.matchStatus);
            collectIcon = itemView.findViewById(R.id.collectIcon);
            favoriteView = itemView.findViewById(R.id.favoriteView);

            itemView.findViewById(R.id.hostIcon);

            itemView.findViewById(R.id.guestIcon);

            hostNameText = itemView.findViewById(R.id.hostName);
            guestNameText = itemView.findViewById(R.id.guestName);
            initialText = itemView.findViewById(R.id.initial);

            secondExtraView = itemView.findViewById(R.id.initialImg);

            itemView.findViewById(R.id.statistics);

            TextView endTimeText = itemView.findViewById(R.id.endTime);

            commentCountText = itemView.findViewById(R.id.commentNumber);

            TextView commentLabel = itemView.findViewById(R.id.comment);

            bindClickListener(this.firstExtraView);
            bindClickListener(this.secondExtraView);
            bindClickListener(this.favoriteView);

            setOnItemChildClickListener(new MatchHolderClickHandler());
        }

        /**
         * Getters read from the holder argument; the click handler itself reads the fields
         * directly instead.
         */
        public View getFirstExtraView(MatchHolderWithoutLogo holder) {
            return holder.firstExtraView;
        }

        public View getSecondExtraView(MatchHolderWithoutLogo holder) {
            return holder.secondExtraView;
        }

        public View getFavoriteView(MatchHolderWithoutLogo holder) {
            return holder.favoriteView;
        }

        /**
         * Dereferences item with no null check first; otherwise it matches
         * CompactMatchHolder.bind.
         */
        public void bind(MatchItem item, int position) {
            int predictionCount = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, predictionCount);

            // Collect drawable reset on every bind so recycled rows show the current item's state.
            collectIcon.setImageResource(item.isCollect() ? R.drawable.ic_collect_fill : R.drawable.ic_collect_empty);
            ViewUtils.expandTouchArea(collectIcon, 50);

            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(item.getMatchStatus());

            hostNameText.setText(item.getHostName());

            guestNameText.setText(item.getGuestName());

            initialText.setText(item.getInitial());

            commentCountText.setText(item.getCommentNumber());

            matchTimeText.setText(item.getMatchTime());

        }
    }

    /**
     * Row holder for view type 7 (item_scheduled_match). Adds score, card counts, corner counts,
     * team rankings, a 0 to 90 progress bar and the event-icon timeline to the compact fields. Its
     * end-time text comes from R.id.endTime and is never hidden by position. Taps go to
     * ScheduledMatchClickHandler.
     */
    public class ScheduledMatchHolder extends BaseViewHolder {

        public TextView predictionText;
        public View firstExtraView;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public TextView hostNameText;
        public TextView guestNameText;
        public TextView initialText;
        public View secondExtraView;
        public TextView commentCountText;
        public View favoriteView;
        public ImageView collectIcon;

        /**
         * Card-count views. bind hides each one whose text is exactly "0".
         */
        public TextView homeRedCardText;
        public TextView homeYellowCardText;
        public TextView guestRedCardText;
        public TextView guestYellowCardText;

        public TextView hostGoalText;
        public TextView guestGoalText;

        public TextView hostCornerText;
        public TextView guestCornerText;
        /**
         * Container that addEventIcons fills with timeline icons. Its children are rebuilt on
         * every bind.
         */
        public ConstraintLayout eventLayout;
        /**
         * Match-progress bar whose maximum bind sets to 90 each time.
         */
        public ProgressBar progressBar;

        /**
         * Ranking views, hidden when the item's ranking string is null or empty.
         */
        public TextView hostRankingText;
        public TextView guestRankingText;
        public TextView matchEndTimeText;

        /**
         * The click handler is installed before the last few lookups run. Those fields are still
         * assigned before any bind or click can happen, because both need a constructed holder.
         */
        public ScheduledMatchHolder(@NonNull View itemView) {
            super(itemView);

            predictionText = itemView.findViewById(R.id.analystPredictionTxt);
            hostRankingText = itemView.findViewById(R.id.hostRanking);
            guestRankingText = itemView.findViewById(R.id.guestRanking);
            firstExtraView = itemView.findViewById(R.id.analystPredictionImg);

            matchTimeText = itemView.findViewById(R.id.matchTime);
            matchStatusText = itemView.findViewById(R.id.matchStatus);
            collectIcon = itemView.findViewById(R.id.collectIcon);
            favoriteView = itemView.findViewById(R.id.favoriteView);

            itemView.findViewById(R.id.hostIcon);

            itemView.findViewById(R.id.guestIcon);

            hostNameText = itemView.findViewById(R.id.hostName);

            progressBar = itemView.findViewById(R.id.progressBar);


            itemView.findViewById(R.id.liveGroup);

            eventLayout = itemView.findViewById(R.id.eventLayout);

            ImageView reportIcon = itemView.findViewById(R.id.matchReportIcon);

            hostGoalText = itemView.findViewById(R.id.hostGoal);

            guestGoalText = itemView.findViewById(R.id.guestGoal);

            ImageView shiellIcon = itemView.findViewById(R.id.shiellIcon);

            hostCornerText = itemView.findViewById(R.id.hostCorner);

            guestCornerText = itemView.findViewById(R.id.guestCorner);

            guestNameText = itemView.findViewById(R.id.guestName);

            homeRedCardText = itemView.findViewById(R.id.homeRedCard);

            homeYellowCardText = itemView.findViewById(R.id.homeYellowCard);
            guestRedCardText = itemView.findViewById(R.id.guestRedCard);
            guestYellowCardText = itemView.findViewById(R.id.guestYellowCard);

            secondExtraView = itemView.findViewById(R.id.initialImg);

            itemView.findViewById(R.id.statistics);

            bindClickListener(this.firstExtraView);
            bindClickListener(this.secondExtraView);
            bindClickListener(this.favoriteView);

            setOnItemChildClickListener(new ScheduledMatchClickHandler());
            initialText = itemView.findViewById(R.id.initial);

            // Unlike the header holders, which read R.id.matchEndTime, this holder binds
            // R.id.endTime as its end-time view and never sets its visibility.
            matchEndTimeText = itemView.findViewById(R.id.endTime);

            commentCountText = itemView.findViewById(R.id.commentNumber);

            TextView commentText = itemView.findViewById(R.id.comment);
        }

        public View getFirstExtraView(ScheduledMatchHolder holder) {
            return holder.firstExtraView;
        }

        public View getSecondExtraView(ScheduledMatchHolder holder) {
            return holder.secondExtraView;
        }

        public View getFavoriteView(ScheduledMatchHolder holder) {
            return holder.favoriteView;
        }

        /**
         * Dereferences item with no null check first. It binds the shared row fields, then the
         * score section and timeline.
         */
        public void bind(MatchItem item, int position) {
            int predictionCount = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, predictionCount);

            collectIcon.setImageResource(item.isCollect() ? R.drawable.ic_collect_fill : R.drawable.ic_collect_empty);
            ViewUtils.expandTouchArea(collectIcon, 50);

            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(item.getMatchStatus());

            hostNameText.setText(item.getHostName());

            guestNameText.setText(item.getGuestName());

            matchEndTimeText.setText(item.getMatchEndTime());
            initialText.setText(item.getInitial());

            commentCountText.setText(item.getCommentNumber());

            matchTimeText.setText(item.getMatchTime());

            homeRedCardText.setText(item.getHomeRedCard());
            // Hidden only when the text equals "0" exactly; null, "" or "00" leave it visible.
            // Visibility is set both ways so recycled rows don't keep a hidden card from a
            // previous match.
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

            // ProgressBar clamps progress to its range, so with max 90 a getProgress() of 120
            // draws a full bar and a negative value draws an empty one.
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());

            hostRankingText.setText(item.getHostRanking());
            // TextUtils.isEmpty treats null and "" the same, so either hides the ranking; any
            // other text, including "0", stays visible.
            hostRankingText.setVisibility(TextUtils.isEmpty(item.getHostRanking()) ? View.GONE : View.VISIBLE);

            guestRankingText.setText(item.getGuestRanking());
            guestRankingText.setVisibility(TextUtils.isEmpty(item.getGuestRanking()) ? View.GONE : View.VISIBLE);

            // Needed even though addEventIcons clears as well, because that method returns early
            // on a null or empty event list without clearing.
            eventLayout.removeAllViews();

            // The "corner" preference is read on every bind, so changing it affects each row the
            // next time it is bound, not rows already on screen.
            boolean cornerBool = SharedPrefs.getDefault().getBoolean("corner");

            addEventIcons(eventLayout, item.getEvents(), cornerBool);
        }
    }

    /**
     * Row holder for view type 6 (item_live_match). Its fields, lookups and binding match
     * ScheduledMatchHolder, plus an extra R.id.divider lookup. Taps go to LiveMatchClickHandler.
     */
    public class LiveMatchHolder extends BaseViewHolder {

        public TextView predictionText;
        public View firstExtraView;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public TextView hostNameText;
        public TextView guestNameText;
        public TextView initialText;
        public View secondExtraView;
        public TextView commentCountText;
        public View favoriteView;
        public ImageView collectIcon;

        public TextView homeRedCardText;
        public TextView homeYellowCardText;
        public TextView guestRedCardText;
        public TextView guestYellowCardText;

        public TextView hostGoalText;
        public TextView guestGoalText;

        public TextView hostCornerText;
        public TextView guestCornerText;
        public ConstraintLayout eventLayout;
        public ProgressBar progressBar;

        public TextView hostRankingText;
        public TextView guestRankingText;
        public TextView matchEndTimeText;

        /**
         * Same lookup order as ScheduledMatchHolder: the handler is installed before the initial,
         * end-time and comment views are looked up.
         */
        public LiveMatchHolder(@NonNull View itemView) {
            super(itemView);

            predictionText = itemView.findViewById(R.id.analystPredictionTxt);
            hostRankingText = itemView.findViewById(R.id.hostRanking);
            guestRankingText = itemView.findViewById(R.id.guestRanking);
            firstExtraView = itemView.findViewById(R.id.analystPredictionImg);

            matchTimeText = itemView.findViewById(R.id.matchTime);
            matchStatusText = itemView.findViewById(R.id.matchStatus);
            collectIcon = itemView.findViewById(R.id.collectIcon);
            favoriteView = itemView.findViewById(R.id.favoriteView);

            itemView.findViewById(R.id.hostIcon);
            itemView.findViewById(R.id.guestIcon);

            hostNameText = itemView.findViewById(R.id.hostName);

            progressBar = itemView.findViewById(R.id.progressBar);


            itemView.findViewById(R.id.liveGroup);

            eventLayout = itemView.findViewById(R.id.eventLayout);

            ImageView reportIcon = itemView.findViewById(R.id.matchReportIcon);

            hostGoalText = itemView.findViewById(R.id.hostGoal);

            guestGoalText = itemView.findViewById(R.id.guestGoal);

            ImageView shiellIcon = itemView.findViewById(R.id.shiellIcon);

            hostCornerText = itemView.findViewById(R.id.hostCorner);

            guestCornerText = itemView.findViewById(R.id.guestCorner);

            guestNameText = itemView.findViewById(R.id.guestName);

            homeRedCardText = itemView.findViewById(R.id.homeRedCard);

            homeYellowCardText = itemView.findViewById(R.id.homeYellowCard);
            guestRedCardText = itemView.findViewById(R.id.guestRedCard);
            guestYellowCardText = itemView.findViewById(R.id.guestYellowCard);

            secondExtraView = itemView.findViewById(R.id.initialImg);

            itemView.findViewById(R.id.statistics);

            bindClickListener(this.firstExtraView);
            bindClickListener(this.secondExtraView);
            bindClickListener(this.favoriteView);

            setOnItemChildClickListener(new LiveMatchClickHandler());
            initialText = itemView.findViewById(R.id.initial);

            matchEndTimeText = itemView.findViewById(R.id.endTime);

            commentCountText = itemView.findViewById(R.id.commentNumber);

            TextView commentText = itemView.findViewById(R.id.comment);

            itemView.findViewById(R.id.divider);
        }

        /**
         * Returns firstExtraView of the holder argument.
         */
        public View getFirstExtraView(LiveMatchHolder holder) {
            return holder.firstExtraView;
        }

        public View getSecondExtraView(LiveMatchHolder holder) {
            return holder.secondExtraView;
        }

        public View getFavoriteView(LiveMatchHolder holder) {
            return holder.favoriteView;
        }

        /**
         * Dereferences item with no null check first, then binds the shared fields, score section
         * and timeline exactly as ScheduledMatchHolder does.
         */
        public void bind(MatchItem item, int position) {
            int predictionCount = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, predictionCount);

            collectIcon.setImageResource(item.isCollect() ? R.drawable.ic_collect_fill : R.drawable.ic_collect_empty);
            ViewUtils.expandTouchArea(collectIcon, 50);

            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(item.getMatchStatus());

            hostNameText.setText(item.getHostName());

            guestNameText.setText(item.getGuestName());

            matchEndTimeText.setText(item.getMatchEndTime());
            initialText.setText(item.getInitial());

            commentCountText.setText(item.getCommentNumber());

            matchTimeText.setText(item.getMatchTime());

            homeRedCardText.setText(item.getHomeRedCard());
            // The card text is always set, and the view is hidden only when that text is exactly
            // "0".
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

            // Maximum reset to 90 on every bind, matching the 90-minute scale the timeline icons
            // use.
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());

            hostRankingText.setText(item.getHostRanking());
            hostRankingText.setVisibility(TextUtils.isEmpty(item.getHostRanking()) ? View.GONE : View.VISIBLE);

            guestRankingText.setText(item.getGuestRanking());
            guestRankingText.setVisibility(TextUtils.isEmpty(item.getGuestRanking()) ? View.GONE : View.VISIBLE);

            // Clears old timeline icons itself, because addEventIcons skips its own clearing when
            // the event list is null or empty.
            eventLayout.removeAllViews();

            // Corner icons follow the current "corner" preference, read at bind time.
            boolean cornerBool = SharedPrefs.getDefault().getBoolean("corner");

            addEventIcons(eventLayout, item.getEvents(), cornerBool);
        }
    }

    /**
     * Row holder for view type 5 (item_league_matchl). Combines the league header (logo, name,
     * tappable header) with the full score section and timeline. Its end time comes from
     * R.id.matchEndTime and shows only on row 0. Taps go to LeagueMatchClickHandler.
     */
    public class LeagueMatchHolder extends BaseViewHolder {
        public TextView leagueNameText;
        public View headerView;
        public ImageView leagueLogo;

        public TextView predictionText;
        public View firstExtraView;
        public TextView matchTimeText;
        public TextView matchStatusText;
        public TextView hostNameText;
        public TextView guestNameText;
        public TextView initialText;
        public View secondExtraView;
        public TextView commentCountText;
        public View favoriteView;
        public ImageView collectIcon;

        public TextView homeRedCardText;
        public TextView homeYellowCardText;
        public TextView guestRedCardText;
        public TextView guestYellowCardText;

        public TextView hostGoalText;
        public TextView guestGoalText;

        public TextView hostCornerText;
        public TextView guestCornerText;
        public ConstraintLayout eventLayout;
        public ProgressBar progressBar;

        public TextView hostRankingText;
        public TextView guestRankingText;
        public TextView matchEndTimeText;

        /**
         * Looks up the header and score views. headerView is registered with bindClickListener
         * together with the three shared tappable views, before the initial and comment views are
         * resolved.
         */
        public LeagueMatchHolder(@NonNull View itemView) {
            super(itemView);

            predictionText = itemView.findViewById(R.id.analystPredictionTxt);
            matchEndTimeText = itemView.findViewById(R.id.matchEndTime);
            hostRankingText = itemView.findViewById(R.id.hostRanking);
            guestRankingText = itemView.findViewById(R.id.guestRanking);
            headerView = itemView.findViewById(R.id.headerView);
            leagueLogo = itemView.findViewById(R.id.leagueIcon);
            leagueNameText = itemView.findViewById(R.id.leagueName);
            firstExtraView = itemView.findViewById(R.id.analystPredictionImg);

            matchTimeText = itemView.findViewById(R.id.matchTime);
            matchStatusText = itemView.findViewById(R.id.matchStatus);
            collectIcon = itemView.findViewById(R.id.collectIcon);
            favoriteView = itemView.findViewById(R.id.favoriteView);

            itemView.findViewById(R.id.hostIcon);
            itemView.findViewById(R.id.guestIcon);

            hostNameText = itemView.findViewById(R.id.hostName);

            progressBar = itemView.findViewById(R.id.progressBar);


            itemView.findViewById(R.id.liveGroup);

            eventLayout = itemView.findViewById(R.id.eventLayout);

            ImageView reportIcon = itemView.findViewById(R.id.matchReportIcon);

            hostGoalText = itemView.findViewById(R.id.hostGoal);

            guestGoalText = itemView.findViewById(R.id.guestGoal);

            ImageView shiellIcon = itemView.findViewById(R.id.shiellIcon);

            hostCornerText = itemView.findViewById(R.id.hostCorner);

            guestCornerText = itemView.findViewById(R.id.guestCorner);

            guestNameText = itemView.findViewById(R.id.guestName);

            homeRedCardText = itemView.findViewById(R.id.homeRedCard);

            homeYellowCardText = itemView.findViewById(R.id.homeYellowCard);
            guestRedCardText = itemView.findViewById(R.id.guestRedCard);
            guestYellowCardText = itemView.findViewById(R.id.guestYellowCard);

            secondExtraView = itemView.findViewById(R.id.initialImg);

            itemView.findViewById(R.id.statistics);

            bindClickListener(this.headerView);
            bindClickListener(this.firstExtraView);
            bindClickListener(this.secondExtraView);
            bindClickListener(this.favoriteView);

            setOnItemChildClickListener(new LeagueMatchClickHandler());
            initialText = itemView.findViewById(R.id.initial);

            TextView endTimeText = itemView.findViewById(R.id.endTime);

            commentCountText = itemView.findViewById(R.id.commentNumber);

            TextView commentText = itemView.findViewById(R.id.comment);

        }

        /**
         * Getter reading the holder argument's header.
         */
        public View getHeaderView(LeagueMatchHolder holder) {
            return holder.headerView;
        }

        public View getFirstExtraView(LeagueMatchHolder holder) {
            return holder.firstExtraView;
        }

        public View getSecondExtraView(LeagueMatchHolder holder) {
            return holder.secondExtraView;
        }

        public View getFavoriteView(LeagueMatchHolder holder) {
            return holder.favoriteView;
        }

        /**
         * Dereferences item with no null check first. It binds the header, the shared fields, the
         * position-dependent end time, and the score section with its timeline.
         */
        public void bind(MatchItem item, int position) {
            int predictionCount = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, predictionCount);

            // League logo from getUrl(), with ic_league_placeholder as the fallback.
            Images.load(leagueLogo, item.getUrl(), R.drawable.ic_league_placeholder);

            leagueNameText.setText(item.getLeagueName());

            collectIcon.setImageResource(item.isCollect() ? R.drawable.ic_collect_fill : R.drawable.ic_collect_empty);
            ViewUtils.expandTouchArea(collectIcon, 50);

            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(item.getMatchStatus());

            hostNameText.setText(item.getHostName());

            guestNameText.setText(item.getGuestName());

            matchEndTimeText.setText(item.getMatchEndTime());
            // Example: a holder bound at position 0 shows the end time; the same holder rebound at
            // position 2 hides it again.
            matchEndTimeText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            initialText.setText(item.getInitial());

            commentCountText.setText(item.getCommentNumber());

            matchTimeText.setText(item.getMatchTime());

            homeRedCardText.setText(item.getHomeRedCard());
            // Same "0"-only hiding rule as the other score holders.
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

            // Progress capped visually at 90 by the ProgressBar's own clamping.
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());

            hostRankingText.setText(item.getHostRanking());
            hostRankingText.setVisibility(TextUtils.isEmpty(item.getHostRanking()) ? View.GONE : View.VISIBLE);

            guestRankingText.setText(item.getGuestRanking());
            guestRankingText.setVisibility(TextUtils.isEmpty(item.getGuestRanking()) ? View.GONE : View.VISIBLE);

            // Clearing first means an item with no events shows an empty timeline instead of the
            // previous row's icons.
            eventLayout.removeAllViews();

            // Corner visibility is decided per bind from the stored "corner" preference.
            boolean cornerBool = SharedPrefs.getDefault().getBoolean("corner");
            addEventIcons(eventLayout, item.getEvents(), cornerBool);
        }
    }

    /**
     * Row holder for view type 8 (item_detailed_match). It has the same data and bind logic as
     * LeagueMatchHolder but a different layout, and looks up R.id.divider and R.id.matchGroup as
     * well. Taps go to DetailedMatchClickHandler.
     */
    public class DetailedMatchHolder extends BaseViewHolder {

        public TextView leagueNameText;
        public TextView predictionText;
        public View headerView;
        public View favoriteView;
        public View firstExtraView;
        public ImageView leagueLogo;

        public TextView matchStatusText;
        public TextView matchEndTimeText;
        public TextView matchTimeText;
        public TextView commentCountText;
        public TextView hostNameText;
        public TextView guestNameText;
        public TextView initialText;
        public View secondExtraView;
        public ImageView collectIcon;


        public TextView homeRedCardText;
        public TextView homeYellowCardText;
        public TextView guestRedCardText;
        public TextView guestYellowCardText;

        public TextView hostGoalText;
        public TextView guestGoalText;

        public TextView hostCornerText;
        public TextView guestCornerText;
        public ConstraintLayout eventLayout;
        public ProgressBar progressBar;

        public TextView hostRankingText;
        public TextView guestRankingText;


        /**
         * All views are resolved first, and click registration and the handler come last. Every
         * field the handler compares by reference is already assigned at that point.
         */
        public DetailedMatchHolder(@NonNull View itemView) {
            super(itemView);
            predictionText = itemView.findViewById(R.id.analystPredictionTxt);
            matchEndTimeText = itemView.findViewById(R.id.matchEndTime);

            Group matchGroupView = itemView.findViewById(R.id.matchGroup);
            hostRankingText = itemView.findViewById(R.id.hostRanking);
            guestRankingText = itemView.findViewById(R.id.guestRanking);
            headerView = itemView.findViewById(R.id.headerView);

            leagueLogo = itemView.findViewById(R.id.leagueIcon);

            leagueNameText = itemView.findViewById(R.id.leagueName);

            firstExtraView = itemView.findViewById(R.id.analystPredictionImg);

            matchTimeText = itemView.findViewById(R.id.matchTime);
            matchStatusText = itemView.findViewById(R.id.matchStatus);

            collectIcon = itemView.findViewById(R.id.collectIcon);

            favoriteView = itemView.findViewById(R.id.favoriteView);

            itemView.findViewById(R.id.hostIcon);

            itemView.findViewById(R.id.guestIcon);

            hostNameText = itemView.findViewById(R.id.hostName);

            progressBar = itemView.findViewById(R.id.progressBar);


            itemView.findViewById(R.id.liveGroup);

            eventLayout = itemView.findViewById(R.id.eventLayout);

            ImageView reportIcon = itemView.findViewById(R.id.matchReportIcon);

            hostGoalText = itemView.findViewById(R.id.hostGoal);

            guestGoalText = itemView.findViewById(R.id.guestGoal);

            ImageView shiellIcon = itemView.findViewById(R.id.shiellIcon);

            hostCornerText = itemView.findViewById(R.id.hostCorner);

            guestCornerText = itemView.findViewById(R.id.guestCorner);

            guestNameText = itemView.findViewById(R.id.guestName);

            homeRedCardText = itemView.findViewById(R.id.homeRedCard);

            homeYellowCardText = itemView.findViewById(R.id.homeYellowCard);
            guestRedCardText = itemView.findViewById(R.id.guestRedCard);
            guestYellowCardText = itemView.findViewById(R.id.guestYellowCard);

            secondExtraView = itemView.findViewById(R.id.initialImg);

            itemView.findViewById(R.id.statistics);
            initialText = itemView.findViewById(R.id.initial);

            TextView endTimeText = itemView.findViewById(R.id.endTime);

            commentCountText = itemView.findViewById(R.id.commentNumber);

            TextView commentText = itemView.findViewById(R.id.comment);

            itemView.findViewById(R.id.divider);

            bindClickListener(this.headerView);
            bindClickListener(this.firstExtraView);
            bindClickListener(this.secondExtraView);
            bindClickListener(this.favoriteView);

            setOnItemChildClickListener(new DetailedMatchClickHandler());
        }

        /**
         * Returns the header of the holder argument, not of this holder.
         */
        public View getHeaderView(DetailedMatchHolder holder) {
            return holder.headerView;
        }

        public View getFirstExtraView(DetailedMatchHolder holder) {
            return holder.firstExtraView;
        }

        public View getSecondExtraView(DetailedMatchHolder holder) {
            return holder.secondExtraView;
        }

        public View getFavoriteView(DetailedMatchHolder holder) {
            return holder.favoriteView;
        }

        /**
         * Dereferences item with no null check first; otherwise it matches LeagueMatchHolder.bind.
         */
        public void bind(MatchItem item, int position) {
            int predictionCount = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, predictionCount);

            Images.load(leagueLogo, item.getUrl(), R.drawable.ic_league_placeholder);

            leagueNameText.setText(item.getLeagueName());

            collectIcon.setImageResource(item.isCollect() ? R.drawable.ic_collect_fill : R.drawable.ic_collect_empty);
            ViewUtils.expandTouchArea(collectIcon, 50);

            matchStatusText.setTextColor(item.getMatchStatusColorId());
            matchStatusText.setText(item.getMatchStatus());

            hostNameText.setText(item.getHostName());

            guestNameText.setText(item.getGuestName());

            matchEndTimeText.setText(item.getMatchEndTime());
            // End time visible only on row 0, and explicitly hidden on all other rows.
            matchEndTimeText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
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

            // Maximum fixed at 90 each bind. A progress value above it shows as full.
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());

            hostRankingText.setText(item.getHostRanking());
            hostRankingText.setVisibility(TextUtils.isEmpty(item.getHostRanking()) ? View.GONE : View.VISIBLE);

            guestRankingText.setText(item.getGuestRanking());
            guestRankingText.setVisibility(TextUtils.isEmpty(item.getGuestRanking()) ? View.GONE : View.VISIBLE);

            // Clears the timeline before addEventIcons, which leaves the layout untouched on an
            // empty list.
            eventLayout.removeAllViews();

            // Preference lookup on each bind decides whether corner events become icons.
            boolean cornerBool = SharedPrefs.getDefault().getBoolean("corner");

            addEventIcons(eventLayout, item.getEvents(), cornerBool);
        }
    }

    /**
     * Handles taps on a MatchHolderWithoutLogo row. Either extra view opens match details; the
     * favorite view passes through a double-tap check and a login check before reaching
     * listener.deleteRace. Taps on any other registered view do nothing.
     */
    public class MatchHolderClickHandler implements OnItemChildClickListener<MatchHolderWithoutLogo> {

        @Override
        public void onItemChildClick(View view, MatchHolderWithoutLogo holder, int position) {

            // The item is looked up again by position at tap time rather than captured at bind
            // time, so the click acts on whatever item the adapter now holds at that position. A
            // null result ends the handling.
            MatchItem mItem = getItem(position);
            if (mItem == null) {
                return;
            }

            // Children are told apart by reference equality against the holder's fields, so a tap
            // only counts if the view passed in is that exact object.
            if (holder.firstExtraView == view || holder.secondExtraView == view) {
                CompetitionDetailsActivity.launch(mItem.getRaceid(), null, null);
            } else if (holder.favoriteView == view) {
                // The double-tap check comes first, so a fast second tap is dropped before the
                // login check can start LoginActivity a second time.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // A logged-out user is sent to LoginActivity and nothing is deleted. The user has
                // to tap again after logging in.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                // The adapter does not remove the row itself; the CollectViewModel gets the item
                // and its position and decides what to do.
                listener.deleteRace(mItem, position);
            }
        }
    }

    /**
     * Click handler for ScheduledMatchHolder rows, with the same three outcomes as
     * MatchHolderClickHandler: details for either extra view, deletion through the listener for
     * the favorite view, nothing for any other view.
     */
    public class ScheduledMatchClickHandler implements OnItemChildClickListener<ScheduledMatchHolder> {

        @Override
        public void onItemChildClick(View view, ScheduledMatchHolder holder, int position) {

            // A null item at the tapped position ends the handling before any view comparison.
            MatchItem mItem = getItem(position);
            if (mItem == null) {
                return;
            }

            // CompetitionDetailsActivity.launch receives the race id plus two null arguments, and
            // needs no context from this adapter.
            if (holder.firstExtraView == view || holder.secondExtraView == view) {
                CompetitionDetailsActivity.launch(mItem.getRaceid(), null, null);
            } else if (holder.favoriteView == view) {
                // Repeated taps detected by AppUtils.isDoubleClick() return before any login or
                // delete work.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                // Reached only for a logged-in user on a single tap of the favorite view.
                listener.deleteRace(mItem, position);
            }
        }
    }

    /**
     * Click handler for LiveMatchHolder rows, with the same branching as
     * ScheduledMatchClickHandler. The holder's score and timeline views are not registered for
     * clicks, so they never reach this method.
     */
    public class LiveMatchClickHandler implements OnItemChildClickListener<LiveMatchHolder> {

        @Override
        public void onItemChildClick(View view, LiveMatchHolder holder, int position) {

            // The item comes from the adapter's current data at the tapped position; a null item
            // ends the handling.
            MatchItem mItem = getItem(position);
            if (mItem == null) {
                return;
            }

            // Both the prediction image and the initial image open the same details screen for
            // getRaceid().
            if (holder.firstExtraView == view || holder.secondExtraView == view) {
                CompetitionDetailsActivity.launch(mItem.getRaceid(), null, null);
            } else if (holder.favoriteView == view) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // Not being logged in redirects to LoginActivity and skips the delete.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                listener.deleteRace(mItem, position);
            }
        }
    }

    /**
     * Click handler for LeagueMatchHolder rows. A header tap opens the league page, either extra
     * view opens match details, and the favorite view requests deletion after the double-tap and
     * login checks.
     */
    public class LeagueMatchClickHandler implements OnItemChildClickListener<LeagueMatchHolder> {

        @Override
        public void onItemChildClick(View view, LeagueMatchHolder holder, int position) {

            // Looks up the item at tap time; a null result ends the handling.
            MatchItem mItem = getItem(position);
            if (mItem == null) {
                return;
            }

            // Header is checked first and only when it was found in the layout. The null check
            // keeps a missing header from matching anything, and DataEventActivity receives the
            // league name and league id.
            if (holder.headerView != null && holder.headerView == view) {
                DataEventActivity.launch(context, mItem.getLeagueName(), mItem.getLeagueId());
            } else if (holder.firstExtraView == view || holder.secondExtraView == view) {
                // Match details open for the race id whenever the prediction image or initial
                // image is tapped.
                CompetitionDetailsActivity.launch(mItem.getRaceid(), null, null);
            } else if (holder.favoriteView == view) {
                // Double-tap guard, checked before the login redirect.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                // Deletion is left to listener.deleteRace with the current item and position.
                listener.deleteRace(mItem, position);
            }
        }
    }

    /**
     * Click handler for DetailedMatchHolder rows, with the same header, details and favorite
     * branching as LeagueMatchClickHandler.
     */
    public class DetailedMatchClickHandler implements OnItemChildClickListener<DetailedMatchHolder> {

        @Override
        public void onItemChildClick(View view, DetailedMatchHolder holder, int position) {

            // A null item at the tapped position ends the handling.
            MatchItem mItem = getItem(position);
            if (mItem == null) {
                return;
            }

            // A non-null header tapped opens DataEventActivity for the item's league.
            if (holder.headerView != null && holder.headerView == view) {
                DataEventActivity.launch(context, mItem.getLeagueName(), mItem.getLeagueId());
            } else if (holder.firstExtraView == view || holder.secondExtraView == view) {
                CompetitionDetailsActivity.launch(mItem.getRaceid(), null, null);
            } else if (holder.favoriteView == view) {
                // A repeated tap is ignored before any login or delete.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                // Hands the item and position to the listener once both checks pass.
                listener.deleteRace(mItem, position);
            }
        }
    }

    /**
     * Click handler for LeagueHeaderHolder rows. It branches on the header, the two extra views
     * and the favorite view the same way the other header-row handlers do.
     */
    public class LeagueHeaderClickHandler implements OnItemChildClickListener<LeagueHeaderHolder> {

        @Override
        public void onItemChildClick(View view, LeagueHeaderHolder holder, int position) {

            // Item fetched from current adapter data; a null result ends the handling.
            MatchItem mItem = getItem(position);
            if (mItem == null) {
                return;
            }

            // Header taps lead to the league page using getLeagueName() and getLeagueId().
            if (holder.headerView != null && holder.headerView == view) {
                DataEventActivity.launch(context, mItem.getLeagueName(), mItem.getLeagueId());
            } else if (holder.firstExtraView == view || holder.secondExtraView == view) {
                CompetitionDetailsActivity.launch(mItem.getRaceid(), null, null);
            } else if (holder.favoriteView == view) {
                // A tap that AppUtils.isDoubleClick() flags as repeated exits here.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                // The listener receives the deletion request only for a logged-in user.
                listener.deleteRace(mItem, position);
            }
        }
    }

    /**
     * Click handler for FullMatchHolder rows. The header opens the league page, either extra view
     * opens match details, and the favorite view leads to deleteRace after the guards.
     */
    public class FullMatchClickHandler implements OnItemChildClickListener<FullMatchHolder> {

        @Override
        public void onItemChildClick(View view, FullMatchHolder holder, int position) {

            // Looks up the item at tap time; a null result ends the handling.
            MatchItem mItem = getItem(position);
            if (mItem == null) {
                return;
            }

            // Header comparison runs before the other branches and is skipped when the layout has
            // no header view.
            if (holder.headerView != null && holder.headerView == view) {
                DataEventActivity.launch(context, mItem.getLeagueName(), mItem.getLeagueId());
            } else if (holder.firstExtraView == view || holder.secondExtraView == view) {
                CompetitionDetailsActivity.launch(mItem.getRaceid(), null, null);
            } else if (holder.favoriteView == view) {
                // Double-tap check precedes the login check.
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                // The request goes to listener.deleteRace with the current item and position.
                listener.deleteRace(mItem, position);
            }
        }
    }

    /**
     * Click handler for CompactMatchHolder rows. That layout has no registered header, so only the
     * two extra views and the favorite view lead anywhere.
     */
    public class CompactMatchClickHandler implements OnItemChildClickListener<CompactMatchHolder> {

        @Override
        public void onItemChildClick(View view, CompactMatchHolder holder, int position) {

            // A null item at the tapped position ends the handling before any comparison.
            MatchItem mItem = getItem(position);
            if (mItem == null) {
                return;
            }

            // Either extra view opens CompetitionDetailsActivity for the item's race id.
            if (holder.firstExtraView == view || holder.secondExtraView == view) {
                CompetitionDetailsActivity.launch(mItem.getRaceid(), null, null);
            } else if (holder.favoriteView == view) {
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                // Logged-out users are sent to LoginActivity with context and nothing is deleted.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                // Only a logged-in single tap on the favorite view reaches the listener.
                listener.deleteRace(mItem, position);
            }
        }
    }

}
