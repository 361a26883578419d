/*
 * Renders a list of MatchItem rows in a RecyclerView with four row layouts, chosen by each item's
 * getType() value of 1 to 4. onCreateViewHolder and onBindViewHolder use the same switch, so each
 * type always pairs with one holder class. On every bind, a holder fills its text and image views
 * from the item, clears its event strip, and calls addEvents to redraw it. addEvents places each
 * event icon along a 0 to 90 scale using ConstraintLayout horizontal bias. Taps on a holder's
 * child views go to that holder's click listener class, which opens the league or match screen.
 * For the follow view, the listener first applies a double-tap guard and a login check, then hands
 * the request to the RaceListViewModel. toggleCollectStatus and toggleCollect flip an item's
 * followed state in place and ask the adapter to redraw, so the follow icon picks up the change on
 * rebind.
 */
package app.match.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.ui2.SharedPrefs;
import app.ui2.ViewUtils;
import app.config.UserSession;
import app.image.Images;
import app.sports.model.MatchItem;
import app.sports.model.StatusResponse;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;

import java.util.List;

public class MatchAdapter extends BaseRecyclerAdapter<MatchItem> {
    /**
     * Used to inflate every row layout and to launch the league and login screens from the click
     * listeners; the constructor also reads dimension resources from it.
     */
    private Context context;
    /**
     * Receives follow requests from all four click listeners through collectRace(item, position);
     * the listeners never flip the followed flag themselves before handing off.
     */
    private RaceListViewModel listener;

    /**
     * These pixel sizes are resolved once in the constructor, so the icons added during every bind
     * reuse them instead of looking up resources each time. marginBottom raises bottom-row icons.
     * iconSize is the side of top-row icons (dp_13). smallIconSize is the side of bottom-row icons
     * (dp_14).
     */
    private int marginBottom;
    private int iconSize;
    private int smallIconSize;

    /**
     * Both arguments are stored as given; the context is dereferenced immediately to read
     * resources, so it must not be null.
     */
    public MatchAdapter(Context context, RaceListViewModel listener) {
        this.context = context;
        this.listener = listener;
        marginBottom = context.getResources().getDimensionPixelSize(R.dimen.dp_3);
        iconSize = this.context.getResources().getDimensionPixelSize(R.dimen.dp_13);
        smallIconSize = this.context.getResources().getDimensionPixelSize(R.dimen.dp_14);
    }

    /**
     * Scans rows in order for the first item whose raceid string equals the decimal text of
     * raceId. For example, 1024 is compared with "1024", so a stored "01024" would not match. On a
     * match it flips both follow fields and redraws only that row. With no match, nothing changes
     * and nothing is redrawn.
     */
    public void toggleCollectStatus(int raceId) {
        for (int i = 0; i < getItemCount(); i++) {
            MatchItem item = getItem(i);
            // A null item ends the whole scan, not just this step, so rows after it are never
            // checked.
            if (item == null) {
                break;
            }
            // The comparison runs from the known string, so an item whose raceid is null just
            // fails to match instead of throwing.
            if (!String.valueOf(raceId).equals(item.getRaceid())) {
                continue;
            }
            // The int flag maps 0 to 1 and any other value to 0, and the boolean is negated
            // separately. If the two disagree before the call, they still disagree afterwards.
            if (item.getIsCollectStatus() == 0) {
                item.setIsCollectStatus(1);
            } else {
                item.setIsCollectStatus(0);
            }
            item.setCollect(!item.isCollect());
            // notifyItemChanged rebinds just row i, which reloads the follow icon from
            // isCollect(). The break then stops after the first match, so later rows sharing the
            // same raceid keep their old state.
            notifyItemChanged(i);
            break;
        }
    }

    /**
     * Flips only the collect boolean, not isCollectStatus, and then calls the base adapter's
     * notifyChanged. The item is dereferenced without a null check, so position must resolve to an
     * item.
     */
    public void toggleCollect(int position) {
        MatchItem item = getItem(position);
        item.setCollect(!item.isCollect());
        notifyChanged();
    }

    /**
     * The item's own type field is the view type, so only values 1 to 4 reach a case in
     * onCreateViewHolder. Any other value matches no case and creates no holder.
     */
    @Override
    public int getItemViewType(int position) {
        MatchItem item = getItem(position);
        return item.getType();
    }

    /**
     * Splits events by type. "hc", "gc" and "c" belong to the bottom row via addBottomEventIcon
     * and are drawn only when corner is true. Every other type, including a null type, goes to the
     * top row. For example, events typed "c" and "y" with corner false add a single top icon for
     * "y".
     */
    private void addEvents(ConstraintLayout layoutEvents, List<StatusResponse> events, boolean corner) {
        // A null layout, a null list or an empty list adds nothing. The callers clear the layout
        // before calling, so the row then shows no icons at all.
        if (layoutEvents == null || events == null || events.isEmpty()) return;
        for (StatusResponse ev : events) {
            // Null entries are skipped individually, so one bad entry does not stop the rest of
            // the list from drawing.
            if (ev == null) continue;
            String type = ev.getT();
            if ("hc".equals(type) || "gc".equals(type) || "c".equals(type)) {
                // With corner false, corner-type events are dropped entirely rather than falling
                // through to the top row, because this continue skips the top-row call below.
                if (!corner) continue;
                addBottomEventIcon(layoutEvents, type, ev.getStatus());
                continue;
            }
            addTopEventIcon(layoutEvents, type, ev.getStatus());
        }
    }

    /**
     * Each case inflates with attachToRoot false so the RecyclerView attaches the row itself. The
     * layout inflated here must contain every id the matching holder constructor looks up.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1: {
                holder = new MatchLeagueHolder(LayoutInflater.from(context)
                        .inflate(R.layout.recycle_item_match_league, parent, false));
                break;
            }
            case 2: {
                holder = new MatchCompactAltHolder(LayoutInflater.from(context)
                        .inflate(R.layout.recycle_item_match_compact_alt, parent, false));
                break;
            }
            case 3: {
                holder = new MatchCompactHolder(LayoutInflater.from(context)
                        .inflate(R.layout.recycle_item_match_compact, parent, false));
                break;
            }
            case 4: {
                holder = new MatchLeagueDetailHolder(LayoutInflater.from(context)
                        .inflate(R.layout.recycle_item_match_league_details, parent, false));
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null item returns before any view is touched, so the holder keeps whatever it showed
        // last.
        MatchItem item = getItem(position);
        if (item == null) return;
        // The view type is recomputed from the same position, so each cast below matches the
        // holder class created for that type in onCreateViewHolder.
        int viewType = getItemViewType(position);
        // The case order here (1, 3, 2, 4) differs from onCreateViewHolder, but each type still
        // pairs with the same holder class as there.
        switch (viewType) {
            case 1: {
                ((MatchLeagueHolder) holder).bind(item, position);
                break;
            }
            case 3: {
                ((MatchCompactHolder) holder).bind(item, position);
                break;
            }
            case 2: {
                ((MatchCompactAltHolder) holder).bind(item, position);
                break;
            }
            case 4: {
                ((MatchLeagueDetailHolder) holder).bind(item, position);
                break;
            }
        }
    }

    /**
     * Adds one new ImageView on every call, so the layout must be cleared before icons for another
     * item are added; each bind does this with removeAllViews. The icon resource comes from
     * AppUtils2.getIconResId(type).
     */
    private void addTopEventIcon(ConstraintLayout layout, String type, String status) {
        int id = AppUtils2.getIconResId(type);
        ImageView imageView = new ImageView(layout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(id);
        ConstraintLayout.LayoutParams params
                = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fixed iconSize replaces the WRAP_CONTENT given to the constructor, so every top icon
        // is the same square size.
        params.width = iconSize;
        params.height = iconSize;
        // Constraining both left and right to the parent lets horizontalBias slide the icon
        // between the left edge (0) and the right edge (1). bottomToBottom keeps it on the strip's
        // lower edge.
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        // The parsed value is capped at 90 so the bias can never pass 1. For example, if
        // AppUtils.parseLeadingInt returns 45, then 45 / 90 = 0.5 and the bias is 0.5 − 0.02173913
        // = 0.47826087. A value of 120 is capped to 90 and gives 0.97826087.
        int newStatus = Math.min(AppUtils.parseLeadingInt(status), 90);
        float total = 90f;
        // Because newStatus is already capped at 90, the first branch only catches exactly 90, and
        // it yields the same 1.0 the division would give.
        float percent = newStatus >= total ? 1f : newStatus / total;
        // Math.max stops the bias from going negative. For example, 1 gives 1/90 − 0.02173913 ≈
        // −0.0106, which clamps to 0. Any negative parse result also ends at 0.
        params.horizontalBias = Math.max(0f, percent - 0.02173913f);
        layout.addView(imageView, params);
    }

    /**
     * Bottom-row counterpart of addTopEventIcon. It takes its icon from
     * AppUtils2.getCollectIcon(type), uses the smallIconSize square, and is lifted off the bottom
     * edge by marginBottom. It shares the same clearing requirement.
     */
    private void addBottomEventIcon(ConstraintLayout layout, String type, String status) {
        int id = AppUtils2.getCollectIcon(type);
        ImageView imageView = new ImageView(layout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setImageResource(id);
        ConstraintLayout.LayoutParams params
                = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = params.width = smallIconSize;
        params.bottomMargin = marginBottom;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        int newStatus = Math.min(AppUtils.parseLeadingInt(status), 90);
        // The total is again 90, matching the top row and the progress bar maximum, so icons in
        // both rows line up on one scale.
        float total = 45f + 45f;
        float percent = newStatus >= total ? 1f : newStatus / total;
        // This offset differs from the top row's. For example, 45 gives 0.5 − 0.02391304 =
        // 0.47608696, and 90 gives 0.97608696. Values of 2 or less fall below zero and clamp to 0,
        // since 2/90 ≈ 0.0222.
        params.horizontalBias = Math.max(0f, percent - 0.02391304f);
        layout.addView(imageView, params);
    }

    /**
     * Resolves the item from the position at tap time, not from bind time, so the tap acts on
     * whatever item occupies that slot now. The branches are if/else-if, so each tap triggers at
     * most one action, and taps on unregistered views fall through doing nothing.
     */
    private class DetailHolderClickListener implements OnItemChildClickListener<MatchLeagueDetailHolder> {
        @Override
        public void onItemChildClick(View v, MatchLeagueDetailHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) return;
            if (null != holder.leagueView && holder.leagueView == v) {
                // Opens the league screen with the item's league name and league id.
                DataEventActivity.launch(context, item.getLeagueName(), item.getLeagueId());
            } else if (holder.matchView == v || holder.detailsView == v) {
                // The match time and details views both open the match detail screen for the
                // item's raceid, with the other two arguments null.
                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);
            } else if (holder.collectView == v) {
                // When AppUtils.isDoubleClick() reports true, the tap is dropped before the login
                // check, so it neither opens login nor sends a follow request.
                if (AppUtils.isDoubleClick()) return;
                // A logged-out user is sent to the login screen and the request is abandoned, so
                // the follow needs another tap after login.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                // The follow state is handed off unchanged; the icon only changes once the item's
                // collect flag is flipped and the row is rebound.
                listener.collectRace(item, position);
            }
        }
    }

    /**
     * Same flow as the detail listener but without a league branch, since this holder registers no
     * league view.
     */
    private class CompactHolderClickListener implements OnItemChildClickListener<MatchCompactHolder> {
        @Override
        public void onItemChildClick(View v, MatchCompactHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) return;
            // matchView is the R.id.match_time container registered as a tap target; the time text
            // itself sits in matchTimeView.
            if (holder.matchView == v || holder.detailsView == v) {
                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);
            } else if (holder.collectView == v) {
                if (AppUtils.isDoubleClick()) return;
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                listener.collectRace(item, position);
            }
        }
    }

    /**
     * Same flow as the compact listener. Here the match tap target is matchHeaderView, which is
     * also bound to R.id.match_time.
     */
    private class CompactAltHolderClickListener implements OnItemChildClickListener<MatchCompactAltHolder> {
        @Override
        public void onItemChildClick(View v, MatchCompactAltHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) return;
            if (holder.matchHeaderView == v || holder.detailsView == v) {
                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);
            } else if (holder.collectView == v) {
                if (AppUtils.isDoubleClick()) return;
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                listener.collectRace(item, position);
            }
        }
    }

    /**
     * Same branches and checks as DetailHolderClickListener, including the league branch, for rows
     * of type 1.
     */
    private class LeagueHolderClickListener implements OnItemChildClickListener<MatchLeagueHolder> {
        @Override
        public void onItemChildClick(View v, MatchLeagueHolder holder, int position) {
            MatchItem item = getItem(position);
            if (item == null) return;
            if (null != holder.leagueView && holder.leagueView == v) {
                DataEventActivity.launch(context, item.getLeagueName(), item.getLeagueId());
            } else if (holder.matchView == v || holder.detailsView == v) {
                CompetitionDetailsActivity.launch(item.getRaceid(), null, null);
            } else if (holder.collectView == v) {
                if (AppUtils.isDoubleClick()) return;
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }
                listener.collectRace(item, position);
            }
        }
    }

    /**
     * Holds child views looked up once in the constructor, so bind does not search the view tree
     * on each rebind. It is used for type 4 rows, which carry a league header with logo and name.
     */
    private class MatchLeagueDetailHolder extends BaseViewHolder {
        TextView analystPredictionView, matchEndTimeView;
        TextView hostRankingView, guestRankingView;
        View leagueView;
        ImageView logoView;
        TextView leagueNameView;
        View matchView;
        TextView matchTimeView, matchStatusView;
        ImageView collectIconView;
        View collectView;
        TextView hostNameView;
        Group eventGroup;
        ProgressBar progressBar;
        ConstraintLayout eventsLayout;
        ImageView minuteImage;
        TextView hostGoalView;
        TextView guestGoalView;
        ImageView yellowCardImage;
        TextView hostCornerView;
        TextView guestCornerView;
        TextView guestNameView;
        TextView homeRedCardView;
        TextView homeYellowCardView;
        TextView guestRedCardView;
        TextView guestYellowCardView;
        View detailsView;
        TextView initialView;
        TextView matchDurationLabView;
        TextView commentNumberView;
        TextView matchDurationView;

        /**
         * Registers four tap targets with the base holder's bindClickListener. It then installs
         * DetailHolderClickListener, which receives the tapped view, this holder and a position.
         */
        MatchLeagueDetailHolder(View v) {
            super(v);
            analystPredictionView = v.findViewById(R.id.analyst_prediction);
            matchEndTimeView = v.findViewById(R.id.match_end_time);
            eventGroup = v.findViewById(R.id.event_group);
            hostRankingView = v.findViewById(R.id.host_ranking);
            guestRankingView = v.findViewById(R.id.guest_ranking);
            // leagueView is the tappable league header, while logoView and leagueNameView inside
            // it show its content.
            leagueView = v.findViewById(R.id.league);
            logoView = v.findViewById(R.id.logo);
            leagueNameView = v.findViewById(R.id.league_name);
            matchView = v.findViewById(R.id.match_time);
            matchTimeView = v.findViewById(R.id.match_time_view);
            matchStatusView = v.findViewById(R.id.match_status);
            collectIconView = v.findViewById(R.id.collect_icon);
            collectView = v.findViewById(R.id.collect);
            v.findViewById(R.id.match_item_view_b);
            v.findViewById(R.id.match_item_view_c);
            hostNameView = v.findViewById(R.id.host_name);
            progressBar = v.findViewById(R.id.progress_bar);
            v.findViewById(R.id.match_item_view_a);
            eventsLayout = v.findViewById(R.id.events_layout);
            minuteImage = v.findViewById(R.id.minute_image);
            hostGoalView = v.findViewById(R.id.host_goal);
            guestGoalView = v.findViewById(R.id.guest_goal);
            yellowCardImage = v.findViewById(R.id.yellow_card_image);
            hostCornerView = v.findViewById(R.id.host_corner);
            guestCornerView = v.findViewById(R.id.guest_corner);
            guestNameView = v.findViewById(R.id.guest_name);
            homeRedCardView = v.findViewById(R.id.home_red_card);
            homeYellowCardView = v.findViewById(R.id.home_yellow_card);
            guestRedCardView = v.findViewById(R.id.guest_red_card);
            guestYellowCardView = v.findViewById(R.id.guest_yellow_card);
            detailsView = v.findViewById(R.id.details);
            v.findViewById(R.id.favorite_icon);
            initialView = v.findViewById(R.id.initial_view);
            matchDurationLabView = v.findViewById(R.id.match_duration_label);
            commentNumberView = v.findViewById(R.id.comment_number_view);
            matchDurationView = v.findViewById(R.id.match_duration);
            v.findViewById(R.id.rich_media_icon);

            bindClickListener(leagueView);
            bindClickListener(matchView);
            bindClickListener(detailsView);
            bindClickListener(collectView);

            setOnItemChildClickListener(new DetailHolderClickListener());
        }

        /**
         * Every field is rewritten on each call, because the holder may previously have shown
         * another item.
         */
        void bind(MatchItem item, int position) {
            if (item == null) return;
            int sum = item.getAnalystPredictionSum();
            // AppUtils.setTextOrHide receives the prediction count as an int.
            AppUtils.setTextOrHide(analystPredictionView, sum);
            // Loads the league logo into logoView, with match_bs_nav1 as the fallback drawable.
            Images.load(logoView, item.getUrl(), R.drawable.match_bs_nav1);
            leagueNameView.setText(item.getLeagueName());
            // The follow icon reflects isCollect(), the boolean that toggleCollectStatus and
            // toggleCollect flip before requesting a redraw.
            collectIconView.setImageResource(item.isCollect() ? R.drawable.my_follow_tj_yixuan : R.drawable.my_follow_tj_default);
            ViewUtils.expandTouchArea(collectIconView, 50);
            matchStatusView.setTextColor(item.getMatchStatusColorId());
            matchStatusView.setText(item.getMatchStatus());
            hostNameView.setText(item.getHostName());
            guestNameView.setText(item.getGuestName());
            matchEndTimeView.setText(item.getMatchEndTime());
            // The end time is shown only on the row bound at adapter position 0 and hidden on
            // every other row. A row that moves away from position 0 keeps showing it until it is
            // rebound.
            matchEndTimeView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            initialView.setText(item.getInitial());
            commentNumberView.setText(item.getCommentNumber());
            matchTimeView.setText(item.getMatchTime());
            homeRedCardView.setText(item.getHomeRedCard());
            // Each card count is hidden only when its text is exactly "0". Null, empty or "00"
            // stay visible.
            homeRedCardView.setVisibility(TextUtils.equals("0", item.getHomeRedCard())
                    ? View.GONE : View.VISIBLE);
            homeYellowCardView.setText(item.getHomeYellowCard());
            homeYellowCardView.setVisibility(TextUtils.equals("0", item.getHomeYellowCard())
                    ? View.GONE : View.VISIBLE);
            guestRedCardView.setText(item.getGuestRedCard());
            guestRedCardView.setVisibility(TextUtils.equals("0", item.getGuestRedCard())
                    ? View.GONE : View.VISIBLE);
            guestYellowCardView.setText(item.getGuestYellowCard());
            guestYellowCardView.setVisibility(TextUtils.equals("0", item.getGuestYellowCard())
                    ? View.GONE : View.VISIBLE);
            hostGoalView.setText(item.getHostGoal());
            guestGoalView.setText(item.getGuestGoal());
            hostCornerView.setText(item.getHostCorner());
            guestCornerView.setText(item.getGuestCorner());
            // The maximum of 90 matches the cap used when placing event icons, so the bar and the
            // icons share one scale.
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());
            hostRankingView.setText(item.getHostRanking());
            // TextUtils.isEmpty treats null and "" alike, so a missing ranking hides the view
            // instead of showing blank space.
            hostRankingView.setVisibility(TextUtils.isEmpty(item.getHostRanking())
                    ? View.GONE : View.VISIBLE);
            guestRankingView.setText(item.getGuestRanking());
            guestRankingView.setVisibility(TextUtils.isEmpty(item.getGuestRanking())
                    ? View.GONE : View.VISIBLE);
            // addEvents only adds views, and this holder is reused for other items, so clearing
            // first keeps icons from earlier items from piling up.
            eventsLayout.removeAllViews();
            // The corner setting is read on every bind, so a change takes effect on the next
            // rebind without recreating the adapter.
            boolean cornerStatus = SharedPrefs.getDefault().getBoolean("corner");
            addEvents(eventsLayout, item.getEvents(), cornerStatus);
        }
    }

    /**
     * Type 3 row without a league header or logo. Its matchEndTimeView points at
     * R.id.match_duration_label rather than R.id.match_end_time.
     */
    private class MatchCompactHolder extends BaseViewHolder {
        TextView analystPredictionView, matchEndTimeView;
        TextView hostRankingView, guestRankingView;
        View matchView;
        TextView matchTimeView, matchStatusView;
        ImageView collectIconView;
        View collectView;
        TextView hostNameView;
        ProgressBar progressBar;
        ConstraintLayout eventsLayout;
        ImageView minuteImage;
        TextView hostGoalView;
        TextView guestGoalView;
        ImageView yellowCardImage;
        TextView hostCornerView;
        TextView guestCornerView;
        TextView guestNameView;
        TextView homeRedCardView;
        TextView homeYellowCardView;
        TextView guestRedCardView;
        TextView guestYellowCardView;
        View detailsView;
        TextView initialView;
        TextView commentNumberView;
        TextView matchDurationView;

        /**
         * Registers the match, details and follow views as tap targets, which are handled by
         * CompactHolderClickListener.
         */
        MatchCompactHolder(View v) {
            super(v);
            analystPredictionView = v.findViewById(R.id.analyst_prediction);
            hostRankingView = v.findViewById(R.id.host_ranking);
            guestRankingView = v.findViewById(R.id.guest_ranking);
            matchView = v.findViewById(R.id.match_time);
            matchTimeView = v.findViewById(R.id.match_time_view);
            matchStatusView = v.findViewById(R.id.match_status);
            collectIconView = v.findViewById(R.id.collect_icon);
            collectView = v.findViewById(R.id.collect);
            v.findViewById(R.id.match_item_view_b);
            v.findViewById(R.id.match_item_view_c);
            hostNameView = v.findViewById(R.id.host_name);
            progressBar = v.findViewById(R.id.progress_bar);
            v.findViewById(R.id.match_item_view_a);
            eventsLayout = v.findViewById(R.id.events_layout);
            minuteImage = v.findViewById(R.id.minute_image);
            hostGoalView = v.findViewById(R.id.host_goal);
            guestGoalView = v.findViewById(R.id.guest_goal);
            yellowCardImage = v.findViewById(R.id.yellow_card_image);
            hostCornerView = v.findViewById(R.id.host_corner);
            guestCornerView = v.findViewById(R.id.guest_corner);
            guestNameView = v.findViewById(R.id.guest_name);
            homeRedCardView = v.findViewById(R.id.home_red_card);
            homeYellowCardView = v.findViewById(R.id.home_yellow_card);
            guestRedCardView = v.findViewById(R.id.guest_red_card);
            guestYellowCardView = v.findViewById(R.id.guest_yellow_card);
            detailsView = v.findViewById(R.id.details);
            v.findViewById(R.id.favorite_icon);
            initialView = v.findViewById(R.id.initial_view);
            // The end-time text goes into the duration label view in this layout.
            matchEndTimeView = v.findViewById(R.id.match_duration_label);
            commentNumberView = v.findViewById(R.id.comment_number_view);
            matchDurationView = v.findViewById(R.id.match_duration);

            bindClickListener(matchView);
            bindClickListener(detailsView);
            bindClickListener(collectView);

            setOnItemChildClickListener(new CompactHolderClickListener());
        }

        /**
         * There is no null check here; it relies on onBindViewHolder returning early for a null
         * item.
         */
        void bind(MatchItem item, int position) {
            int sum = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(analystPredictionView, sum);
            collectIconView.setImageResource(item.isCollect() ? R.drawable.my_follow_tj_yixuan : R.drawable.my_follow_tj_default);
            ViewUtils.expandTouchArea(collectIconView, 50);
            matchStatusView.setTextColor(item.getMatchStatusColorId());
            matchStatusView.setText(item.getMatchStatus());
            hostNameView.setText(item.getHostName());
            guestNameView.setText(item.getGuestName());
            // Unlike the league holders, the end time is written on every row, and its visibility
            // is never changed by position.
            matchEndTimeView.setText(item.getMatchEndTime());
            initialView.setText(item.getInitial());
            commentNumberView.setText(item.getCommentNumber());
            matchTimeView.setText(item.getMatchTime());
            homeRedCardView.setText(item.getHomeRedCard());
            homeRedCardView.setVisibility(TextUtils.equals("0", item.getHomeRedCard())
                    ? View.GONE : View.VISIBLE);
            homeYellowCardView.setText(item.getHomeYellowCard());
            homeYellowCardView.setVisibility(TextUtils.equals("0", item.getHomeYellowCard())
                    ? View.GONE : View.VISIBLE);
            guestRedCardView.setText(item.getGuestRedCard());
            guestRedCardView.setVisibility(TextUtils.equals("0", item.getGuestRedCard())
                    ? View.GONE : View.VISIBLE);
            guestYellowCardView.setText(item.getGuestYellowCard());
            guestYellowCardView.setVisibility(TextUtils.equals("0", item.getGuestYellowCard())
                    ? View.GONE : View.VISIBLE);
            hostGoalView.setText(item.getHostGoal());
            guestGoalView.setText(item.getGuestGoal());
            hostCornerView.setText(item.getHostCorner());
            guestCornerView.setText(item.getGuestCorner());
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());
            hostRankingView.setText(item.getHostRanking());
            hostRankingView.setVisibility(TextUtils.isEmpty(item.getHostRanking())
                    ? View.GONE : View.VISIBLE);
            guestRankingView.setText(item.getGuestRanking());
            guestRankingView.setVisibility(TextUtils.isEmpty(item.getGuestRanking())
                    ? View.GONE : View.VISIBLE);
            // Clearing is needed for the same recycling reason as in the other holders before
            // icons are re-added.
            eventsLayout.removeAllViews();
            boolean cornerStatus = SharedPrefs.getDefault().getBoolean("corner");
            addEvents(eventsLayout, item.getEvents(), cornerStatus);
        }
    }

    /**
     * 这里不需要决定布局，外部已经决定是什么布局
     */
    private class MatchCompactAltHolder extends BaseViewHolder {
        /**
         * Same set of fields as MatchCompactHolder, used for type 2 rows. The match tap target is
         * named matchHeaderView but is found by the same R.id.match_time.
         */
        TextView analystPredictionView, matchEndTimeView;
        TextView hostRankingView, guestRankingView;
        View matchHeaderView;
        TextView matchTimeView, matchStatusView;
        ImageView collectIconView;
        View collectView;
        TextView hostNameView;
        ProgressBar progressBar;
        ConstraintLayout eventsLayout;
        ImageView minuteImage;
        TextView hostGoalView;
        TextView guestGoalView;
        ImageView yellowCardImage;
        TextView hostCornerView;
        TextView guestCornerView;
        TextView guestNameView;
        TextView homeRedCardView;
        TextView homeYellowCardView;
        TextView guestRedCardView;
        TextView guestYellowCardView;
        View detailsView;
        TextView initialView;
        TextView commentNumberView;
        TextView matchDurationView;

        /**
         * Registers the header, details and follow views as tap targets, which are handled by
         * CompactAltHolderClickListener.
         */
        MatchCompactAltHolder(View v) {
            super(v);
            analystPredictionView = v.findViewById(R.id.analyst_prediction);
            hostRankingView = v.findViewById(R.id.host_ranking);
            guestRankingView = v.findViewById(R.id.guest_ranking);
            matchHeaderView = v.findViewById(R.id.match_time);
            matchTimeView = v.findViewById(R.id.match_time_view);
            matchStatusView = v.findViewById(R.id.match_status);
            collectIconView = v.findViewById(R.id.collect_icon);
            collectView = v.findViewById(R.id.collect);
            v.findViewById(R.id.match_item_view_b);
            v.findViewById(R.id.match_item_view_c);
            hostNameView = v.findViewById(R.id.host_name);
            progressBar = v.findViewById(R.id.progress_bar);
            v.findViewById(R.id.match_item_view_a);
            eventsLayout = v.findViewById(R.id.events_layout);
            minuteImage = v.findViewById(R.id.minute_image);
            hostGoalView = v.findViewById(R.id.host_goal);
            guestGoalView = v.findViewById(R.id.guest_goal);
            yellowCardImage = v.findViewById(R.id.yellow_card_image);
            hostCornerView = v.findViewById(R.id.host_corner);
            guestCornerView = v.findViewById(R.id.guest_corner);
            guestNameView = v.findViewById(R.id.guest_name);
            homeRedCardView = v.findViewById(R.id.home_red_card);
            homeYellowCardView = v.findViewById(R.id.home_yellow_card);
            guestRedCardView = v.findViewById(R.id.guest_red_card);
            guestYellowCardView = v.findViewById(R.id.guest_yellow_card);
            detailsView = v.findViewById(R.id.details);
            v.findViewById(R.id.favorite_icon);
            initialView = v.findViewById(R.id.initial_view);
            // As in the compact holder, the end-time text field is bound to
            // R.id.match_duration_label.
            matchEndTimeView = v.findViewById(R.id.match_duration_label);
            commentNumberView = v.findViewById(R.id.comment_number_view);
            matchDurationView = v.findViewById(R.id.match_duration);
            v.findViewById(R.id.rich_media_icon);

            bindClickListener(matchHeaderView);
            bindClickListener(detailsView);
            bindClickListener(collectView);

            setOnItemChildClickListener(new CompactAltHolderClickListener());
        }

        /**
         * Fills the row the same way as MatchCompactHolder.bind, with no league header and no
         * position-dependent end time.
         */
        void bind(MatchItem item, int position) {
            int sum = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(analystPredictionView, sum);
            collectIconView.setImageResource(item.isCollect() ? R.drawable.my_follow_tj_yixuan : R.drawable.my_follow_tj_default);
            ViewUtils.expandTouchArea(collectIconView, 50);
            matchStatusView.setTextColor(item.getMatchStatusColorId());
            matchStatusView.setText(item.getMatchStatus());
            hostNameView.setText(item.getHostName());
            guestNameView.setText(item.getGuestName());
            matchEndTimeView.setText(item.getMatchEndTime());
            initialView.setText(item.getInitial());
            commentNumberView.setText(item.getCommentNumber());
            matchTimeView.setText(item.getMatchTime());
            homeRedCardView.setText(item.getHomeRedCard());
            homeRedCardView.setVisibility(TextUtils.equals("0", item.getHomeRedCard())
                    ? View.GONE : View.VISIBLE);
            homeYellowCardView.setText(item.getHomeYellowCard());
            homeYellowCardView.setVisibility(TextUtils.equals("0", item.getHomeYellowCard())
                    ? View.GONE : View.VISIBLE);
            guestRedCardView.setText(item.getGuestRedCard());
            guestRedCardView.setVisibility(TextUtils.equals("0", item.getGuestRedCard())
                    ? View.GONE : View.VISIBLE);
            guestYellowCardView.setText(item.getGuestYellowCard());
            guestYellowCardView.setVisibility(TextUtils.equals("0", item.getGuestYellowCard())
                    ? View.GONE : View.VISIBLE);
            hostGoalView.setText(item.getHostGoal());
            guestGoalView.setText(item.getGuestGoal());
            hostCornerView.setText(item.getHostCorner());
            guestCornerView.setText(item.getGuestCorner());
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());
            hostRankingView.setText(item.getHostRanking());
            hostRankingView.setVisibility(TextUtils.isEmpty(item.getHostRanking())
                    ? View.GONE : View.VISIBLE);
            guestRankingView.setText(item.getGuestRanking());
            guestRankingView.setVisibility(TextUtils.isEmpty(item.getGuestRanking())
                    ? View.GONE : View.VISIBLE);
            // Cleared before re-adding so that recycled rows show only this item's events.
            eventsLayout.removeAllViews();
            boolean cornerStatus = SharedPrefs.getDefault().getBoolean("corner");
            addEvents(eventsLayout, item.getEvents(), cornerStatus);
        }
    }

    /**
     * Type 1 row with a league header, logo and name; its fields match MatchLeagueDetailHolder
     * apart from the event group lookup.
     */
    private class MatchLeagueHolder extends BaseViewHolder {
        TextView analystPredictionView, matchEndTimeView;
        TextView hostRankingView, guestRankingView;
        View leagueView;
        ImageView logoView;
        TextView leagueNameView;
        View matchView;
        TextView matchTimeView, matchStatusView;
        ImageView collectIconView;
        View collectView;
        TextView hostNameView;
        ProgressBar progressBar;
        ConstraintLayout eventsLayout;
        ImageView minuteImage;
        TextView hostGoalView;
        TextView guestGoalView;
        ImageView yellowCardImage;
        TextView hostCornerView;
        TextView guestCornerView;
        TextView guestNameView;
        TextView homeRedCardView;
        TextView homeYellowCardView;
        TextView guestRedCardView;
        TextView guestYellowCardView;
        View detailsView;
        TextView initialView;
        TextView matchDurationLabView;
        TextView commentNumberView;
        TextView matchDurationView;

        /**
         * Registers the league, match, details and follow views as tap targets, which are handled
         * by LeagueHolderClickListener.
         */
        MatchLeagueHolder(View v) {
            super(v);
            analystPredictionView = v.findViewById(R.id.analyst_prediction);
            matchEndTimeView = v.findViewById(R.id.match_end_time);
            hostRankingView = v.findViewById(R.id.host_ranking);
            guestRankingView = v.findViewById(R.id.guest_ranking);
            leagueView = v.findViewById(R.id.league);
            logoView = v.findViewById(R.id.logo);
            leagueNameView = v.findViewById(R.id.league_name);
            matchView = v.findViewById(R.id.match_time);
            matchTimeView = v.findViewById(R.id.match_time_view);
            matchStatusView = v.findViewById(R.id.match_status);
            collectIconView = v.findViewById(R.id.collect_icon);
            collectView = v.findViewById(R.id.collect);
            v.findViewById(R.id.match_item_view_b);
            v.findViewById(R.id.match_item_view_c);
            hostNameView = v.findViewById(R.id.host_name);
            progressBar = v.findViewById(R.id.progress_bar);
            v.findViewById(R.id.match_item_view_a);
            eventsLayout = v.findViewById(R.id.events_layout);
            minuteImage = v.findViewById(R.id.minute_image);
            hostGoalView = v.findViewById(R.id.host_goal);
            guestGoalView = v.findViewById(R.id.guest_goal);
            yellowCardImage = v.findViewById(R.id.yellow_card_image);
            hostCornerView = v.findViewById(R.id.host_corner);
            guestCornerView = v.findViewById(R.id.guest_corner);
            guestNameView = v.findViewById(R.id.guest_name);
            homeRedCardView = v.findViewById(R.id.home_red_card);
            homeYellowCardView = v.findViewById(R.id.home_yellow_card);
            guestRedCardView = v.findViewById(R.id.guest_red_card);
            guestYellowCardView = v.findViewById(R.id.guest_yellow_card);
            detailsView = v.findViewById(R.id.details);
            v.findViewById(R.id.favorite_icon);
            initialView = v.findViewById(R.id.initial_view);
            matchDurationLabView = v.findViewById(R.id.match_duration_label);
            commentNumberView = v.findViewById(R.id.comment_number_view);
            matchDurationView = v.findViewById(R.id.match_duration);

            bindClickListener(leagueView);
            bindClickListener(matchView);
            bindClickListener(detailsView);
            bindClickListener(collectView);

            setOnItemChildClickListener(new LeagueHolderClickListener());
        }

        /**
         * Binds the same way as the detail holder but without its own null check, relying on
         * onBindViewHolder's guard instead.
         */
        void bind(MatchItem item, int position) {
            int sum = item.getAnalystPredictionSum();
            AppUtils.setTextOrHide(analystPredictionView, sum);
            Images.load(logoView, item.getUrl(), R.drawable.match_bs_nav1);
            leagueNameView.setText(item.getLeagueName());
            collectIconView.setImageResource(item.isCollect() ? R.drawable.my_follow_tj_yixuan : R.drawable.my_follow_tj_default);
            ViewUtils.expandTouchArea(collectIconView, 50);
            matchStatusView.setTextColor(item.getMatchStatusColorId());
            matchStatusView.setText(item.getMatchStatus());
            hostNameView.setText(item.getHostName());
            guestNameView.setText(item.getGuestName());
            matchEndTimeView.setText(item.getMatchEndTime());
            // As in the detail holder, only the row at position 0 shows the end time.
            matchEndTimeView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            initialView.setText(item.getInitial());
            commentNumberView.setText(item.getCommentNumber());
            matchTimeView.setText(item.getMatchTime());
            homeRedCardView.setText(item.getHomeRedCard());
            homeRedCardView.setVisibility(TextUtils.equals("0", item.getHomeRedCard())
                    ? View.GONE : View.VISIBLE);
            homeYellowCardView.setText(item.getHomeYellowCard());
            homeYellowCardView.setVisibility(TextUtils.equals("0", item.getHomeYellowCard())
                    ? View.GONE : View.VISIBLE);
            guestRedCardView.setText(item.getGuestRedCard());
            guestRedCardView.setVisibility(TextUtils.equals("0", item.getGuestRedCard())
                    ? View.GONE : View.VISIBLE);
            guestYellowCardView.setText(item.getGuestYellowCard());
            guestYellowCardView.setVisibility(TextUtils.equals("0", item.getGuestYellowCard())
                    ? View.GONE : View.VISIBLE);
            hostGoalView.setText(item.getHostGoal());
            guestGoalView.setText(item.getGuestGoal());
            hostCornerView.setText(item.getHostCorner());
            guestCornerView.setText(item.getGuestCorner());
            progressBar.setMax(90);
            progressBar.setProgress(item.getProgress());
            hostRankingView.setText(item.getHostRanking());
            hostRankingView.setVisibility(TextUtils.isEmpty(item.getHostRanking())
                    ? View.GONE : View.VISIBLE);
            guestRankingView.setText(item.getGuestRanking());
            guestRankingView.setVisibility(TextUtils.isEmpty(item.getGuestRanking())
                    ? View.GONE : View.VISIBLE);
            // Clears the strip first, then redraws this item's events with the current corner
            // setting.
            eventsLayout.removeAllViews();
            boolean cornerStatus = SharedPrefs.getDefault().getBoolean("corner");
            addEvents(eventsLayout, item.getEvents(), cornerStatus);
        }
    }
}
