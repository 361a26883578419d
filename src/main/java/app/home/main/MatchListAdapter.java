/*
 * Shows a home-screen list of football matches plus a few special rows, picking one of four row
 * layouts from each HomeItem's type. onCreateViewHolder builds a holder for the view type and
 * wires its click listeners. onBindViewHolder then fills match rows according to marketType, which
 * routes to either the three-button updateTabStyle or the two-button updateTabSelection. Tapping
 * the collect icon sends a request through the presenter. On reply, the callback flips the item's
 * collect flag, writes MatchCache and posts a MatchUpdate event on EventBus. The static accessors
 * only read holder fields and hold no state of their own.
 */
package app.home.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.HomeItem;
import app.match.list.MatchCache;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.image.Images;
import app.util.AppUtils2;
import app.ui2.ViewUtils;
import app.event.MatchUpdate;
import de.greenrobot.event.EventBus;
import androidx.core.content.ContextCompat;

/**
 * Match list adapter
 * <p>ClassName:MatchListAdapter
 */
public class MatchListAdapter extends BaseRecyclerAdapter<HomeItem> {
    /**
     * Used for ContextCompat colour lookups and as the launcher for the login, register and VIP
     * activities, so it must be able to start activities.
     */
    public final Context mContext;
    /**
     * Market key read on every match-row bind: "wld", "dx" and "c" each fill the buttons
     * differently, and any other value leaves the button section untouched.
     */
    public final String marketType;
    /**
     * Supplies loadNewsDetail, whose reply drives the collect toggle in MatchHolder's click
     * listener.
     */
    public final NewsListViewModel presenter;
    /**
     * Cached once from the context so each bind can fetch the handicap format strings without
     * another getResources call.
     */
    public final Resources resources;


    public MatchListAdapter(Context context, String marketType, NewsListViewModel presenter) {
        this.mContext = context;
        this.resources = context.getResources();
        this.marketType = marketType;
        this.presenter = presenter;
    }

    // Row layout inflation for each holder type
    public static View inflateMatchItem(ViewGroup parent, int layoutId) {
        // All four inflate helpers delegate to the same BaseRecyclerAdapter.inflate; only the
        // layout id passed by each holder differs.
        return BaseRecyclerAdapter.inflate(parent, layoutId);
    }

    public static View inflateEmptyItem(ViewGroup parent, int layoutId) {
        return BaseRecyclerAdapter.inflate(parent, layoutId);
    }

    public static View inflateVipItem(ViewGroup parent, int layoutId) {
        return BaseRecyclerAdapter.inflate(parent, layoutId);
    }

    public static View inflateLoginItem(ViewGroup parent, int layoutId) {
        return BaseRecyclerAdapter.inflate(parent, layoutId);
    }

    // Holder view accessors
    public static View getDivider(MatchHolder holder) {
        return holder.divider;
    }

    public static ImageView getNationalFlag(MatchHolder holder) {
        return holder.nationalFlag;
    }

    public static TextView getGuestTeam(MatchHolder holder) {
        return holder.guestTeam;
    }

    public static TextView getButtonOne(MatchHolder holder) {
        return holder.buttonOne;
    }

    public static TextView getButtonTwo(MatchHolder holder) {
        return holder.buttonTwo;
    }

    public static TextView getButtonThree(MatchHolder holder) {
        return holder.buttonThree;
    }

    public static ImageView getPanelOne(MatchHolder holder) {
        return holder.panelOne;
    }

    public static TextView getLeagueText(MatchHolder holder) {
        return holder.leagueText;
    }

    public static ImageView getPanelThree(MatchHolder holder) {
        return holder.panelThree;
    }

    public static ImageView getPanelTwo(MatchHolder holder) {
        return holder.panelTwo;
    }

    public static TextView getStatusText(MatchHolder holder) {
        return holder.statusText;
    }

    public static ImageView getCollectIcon(MatchHolder holder) {
        return holder.collectIcon;
    }

    public static TextView getScoreHome(MatchHolder holder) {
        return holder.scoreHome;
    }

    public static TextView getScoreAway(MatchHolder holder) {
        return holder.scoreAway;
    }

    public static TextView getLiveTimeText(MatchHolder holder) {
        return holder.liveTimeText;
    }

    public static View getLiveIndicator(MatchHolder holder) {
        return holder.liveIndicator;
    }

    public static TextView getHostTeam(MatchHolder holder) {
        return holder.hostTeam;
    }

    public static ImageView getIcon(EmptyStateHolder holder) {
        return holder.icon;
    }

    public static TextView getLabel(EmptyStateHolder holder) {
        return holder.label;
    }

    public static RelativeLayout getContainer(EmptyStateHolder holder) {
        return holder.container;
    }

    public static ConstraintLayout getVipContainer(VipHolder holder) {
        return holder.vipContainer;
    }

    public static RelativeLayout getRowContainer(LoginRegisterHolder holder) {
        return holder.rowContainer;
    }

    /**
     * Resets the collect flag of every loaded item to 0 in memory only. MatchCache is not touched,
     * and a single notifyChanged after the loop redraws all icons.
     */
    public void clearAllCollects() {
        for (int i = 0; i < getItemCount(); i++) {
            HomeItem item = getItem(i);
            item.setIsCollect(0);
        }

        notifyChanged();
    }

    /**
     * Two-button styling for the goals and corners markets; buttonTwo and panelTwo are never
     * touched here. currentTab (the result) picks which button gets white text and a left-shaped
     * background. That background is the _y drawable only when selectedTab (the prediction) equals
     * currentTab. selectedTab alone picks the visible panel. Example: prediction 2, result 1 gives
     * buttonOne white on left_bg_n, buttonThree title-coloured on right_bg_n, panelOne gone and
     * panelThree visible.
     */
    public final void updateTabSelection(int selectedTab, int currentTab, MatchHolder holder) {
        if (currentTab == 1) {
            if (currentTab == selectedTab) {

                getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_y);
            } else {
                getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_n);
            }
            getButtonOne(holder).setTextColor(AppUtils2.getColor(R.color.white_100));
            getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonThree(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
        } else if (currentTab == 2) {
            getButtonThree(holder).setTextColor(AppUtils2.getColor(R.color.white_100));
            getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonOne(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
            if (currentTab == selectedTab) {

                getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_y);
            } else {
                getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_n);
            }

        } else {
            getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonOne(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
            getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonThree(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
        }
        // Panel visibility is set on every call, so a recycled row never keeps a panel shown for
        // its previous item.
        if (selectedTab == 1) {
            getPanelOne(holder).setVisibility(View.VISIBLE);
            getPanelThree(holder).setVisibility(View.GONE);
        } else if (selectedTab == 2) {
            getPanelOne(holder).setVisibility(View.GONE);
            getPanelThree(holder).setVisibility(View.VISIBLE);
        } else {
            getPanelOne(holder).setVisibility(View.GONE);
            getPanelThree(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Passes item types 1 to 4 through as the view type and maps every other type to 0, for which
     * onCreateViewHolder creates no holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (getItem(position).getType() == 1) {
            return 1;
        } else if (getItem(position).getType() == 2) {
            return 2;
        } else if (getItem(position).getType() == 3) {
            return 3;
        } else if (getItem(position).getType() == 4) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Removes the first row whose race id matches. Both ids are compared as decimal strings, so 42
     * matches an item whose getRaceId gives 42.
     */
    public void refreshRace(int raceId) {
        for (int i = 0; i < getItemCount(); i++) {
            final HomeItem item = getItem(i);
            String raceIdText = String.valueOf(raceId);
            if (raceIdText.equals(String.valueOf(item.getRaceId()))) {
                removeItemImmediately(item);
                // Stopping after the first removal means a second row with the same id stays in
                // the list, and the loop never continues over indices shifted by the removal.
                break;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch builds a throwaway holder around parent only to call createHolder, which
        // inflates the real row and returns a new holder built on it.
        if (viewType == 1) {
            return new MatchHolder(parent).createHolder(parent);
        } else if (viewType == 2) {
            return new EmptyStateHolder(parent).createHolder(parent);
        } else if (viewType == 3) {
            return new VipHolder(parent).createHolder(parent);
        } else if (viewType == 4) {
            return new LoginRegisterHolder(parent).createHolder(parent);
        } else {
            return null;
        }
    }

    /**
     * Binding dispatches on the holder's class rather than on the view type. The item at position
     * is fetched up front, even for the special rows that never read it.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final HomeItem item = getItem(position);
        if (holder instanceof MatchHolder) {
            final MatchHolder matchHolder = (MatchHolder) holder;

            // The first row hides its divider so the list does not open with a separator line.
            if (position == 0) {
                getDivider(matchHolder).setVisibility(View.GONE);
            } else {
                getDivider(matchHolder).setVisibility(View.VISIBLE);
            }
            Images.load(getNationalFlag(matchHolder), item.getNationalFlag(), R.drawable.icon_default_football);

            // The league label is the league name, four spaces, then the kick-off time as HH:mm,
            // for example "Serie A    20:45".
            String formattedTime = AppUtils2.formatTimestampDefault(item.getRaceTime(), "HH:mm");
            getLeagueText(matchHolder).setText(String.format("%s    %s", item.getLeagueName(), formattedTime));
            getStatusText(matchHolder).setText(item.getEnStatus());
            if (item.getIsCollect() == 0) {
                getCollectIcon(matchHolder).setImageResource(R.mipmap.shape_select_match_n);
            } else {
                getCollectIcon(matchHolder).setImageResource(R.mipmap.shape_select_match_y);
            }
            // Widens the tappable area around the small collect icon by 30 so taps near it still
            // reach the click listener.
            ViewUtils.expandTouchArea(getCollectIcon(matchHolder), 30);
            // These four visibility defaults are reapplied on every bind, because status 3 below
            // hides the scores and indicator; without the reset, a recycled holder would carry
            // that state into other rows.
            getScoreHome(matchHolder).setVisibility(View.VISIBLE);
            getScoreAway(matchHolder).setVisibility(View.VISIBLE);
            getLiveTimeText(matchHolder).setVisibility(View.GONE);
            getLiveIndicator(matchHolder).setVisibility(View.VISIBLE);
            // Status 2 and the fallback keep the scores visible and only change colours. Status 3
            // replaces the scores with the live-time text and makes the indicator invisible while
            // keeping its space.
            int raceStatus = item.getIsStarted();
            if (raceStatus == 2) {
                getStatusText(matchHolder).setTextColor(ContextCompat.getColor(mContext, R.color.color_matchList_score));
                getScoreHome(matchHolder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
                getScoreAway(matchHolder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
            } else if (raceStatus == 3) {
                getStatusText(matchHolder).setTextColor(AppUtils2.getColor(R.color.red_match));
                getLiveTimeText(matchHolder).setVisibility(View.VISIBLE);
                getLiveIndicator(matchHolder).setVisibility(View.INVISIBLE);
                getScoreHome(matchHolder).setVisibility(View.INVISIBLE);
                getScoreAway(matchHolder).setVisibility(View.INVISIBLE);
            } else {
                getStatusText(matchHolder).setTextColor(AppUtils2.getColor(R.color.red_match));
                getScoreHome(matchHolder).setTextColor(AppUtils2.getColor(R.color.color_style_match_bet_n));
                getScoreAway(matchHolder).setTextColor(AppUtils2.getColor(R.color.color_style_match_bet_n));
            }

            getHostTeam(matchHolder).setText(item.getHostTeam());
            getGuestTeam(matchHolder).setText(item.getGuestTeam());
            // The score string is split on "-": "2-1" shows 2 for the host and 1 for the guest. An
            // empty string, null, or a value without a dash shows 0 and 0.
            String liveScore = item.getScores();
            if (!TextUtils.isEmpty(liveScore)) {
                if (liveScore.contains("-")) {
                    String[] split = liveScore.split("-");
                    getScoreHome(matchHolder).setText(split[0]);
                    getScoreAway(matchHolder).setText(split[1]);
                } else {
                    getScoreHome(matchHolder).setText("0");
                    getScoreAway(matchHolder).setText("0");
                }
            } else {
                getScoreHome(matchHolder).setText("0");
                getScoreAway(matchHolder).setText("0");
            }
            // The three-way market keeps all three buttons and uses updateTabStyle, with the sfp
            // prediction as the selected tab and the sfp result as the current tab. Each button
            // text comes from a format resource filled with the matching odds value.
            if ("wld".equals(marketType)) {

                updateTabStyle(item.getSfpPredictResult(), item.getSfpResult(), matchHolder);
                getButtonOne(matchHolder).setText(String.format(resources.getString(R.string.main_handicap), String.valueOf(item.getSfpHWin())));
                getButtonTwo(matchHolder).setText(String.format(resources.getString(R.string.main_handicap_draw), String.valueOf(item.getSfpDraw())));
                getButtonThree(matchHolder).setText(String.format(resources.getString(R.string.main_handicap_away), String.valueOf(item.getSfpAWin())));


            } else if ("dx".equals(marketType)) {
                // Over/under goals hides the middle button and fills the outer two with the goals
                // handicap line plus the over or under value. Styling is then done by the
                // two-button updateTabSelection.
                getButtonTwo(matchHolder).setVisibility(View.GONE);
                getButtonOne(matchHolder).setText(String.format(resources.getString(R.string.main_handicap_dx_more), item.getGoalsHandicap(), String.valueOf(item.getGoalsGt())));
                getButtonThree(matchHolder).setText(String.format(resources.getString(R.string.main_handicap_dx_less), item.getGoalsHandicap(), String.valueOf(item.getGoalsLt())));
                updateTabSelection(item.getGoalsPredictResult(), item.getGoalsResult(), matchHolder);

            } else if ("c".equals(marketType)) {
                // Corners reuse the over/under format strings and the two-button styling, but take
                // the corner handicap and corner values.
                getButtonTwo(matchHolder).setVisibility(View.GONE);
                getButtonOne(matchHolder).setText(String.format(resources.getString(R.string.main_handicap_dx_more), item.getCornerHandicap(), String.valueOf(item.getCornersGt())));
                getButtonThree(matchHolder).setText(String.format(resources.getString(R.string.main_handicap_dx_less), item.getCornerHandicap(), String.valueOf(item.getCornersLt())));
                updateTabSelection(item.getCornersPredictResult(), item.getCornersResult(), matchHolder);

            }

        } else if (holder instanceof EmptyStateHolder) {
            // The empty-state row always shows the same icon and the collect tip text, and makes
            // its container visible.
            EmptyStateHolder emptyStateHolder = (EmptyStateHolder) holder;
            getIcon(emptyStateHolder).setImageResource(R.mipmap.home_ic_hint_match);
            getLabel(emptyStateHolder).setText(R.string.main_collect_tip);
            getContainer(emptyStateHolder).setVisibility(View.VISIBLE);
        } else if (holder instanceof VipHolder) {
            VipHolder vipHolder = (VipHolder) holder;
            getVipContainer(vipHolder).setVisibility(View.VISIBLE);
        } else if (holder instanceof LoginRegisterHolder) {
            // The login/register row only needs its container made visible; its buttons were wired
            // when the holder was created.
            LoginRegisterHolder vipHolder = (LoginRegisterHolder) holder;
            getRowContainer(vipHolder).setVisibility(View.VISIBLE);
        }

    }


    /**
     * Three-button counterpart of updateTabSelection. currentTab 1, 2 or 3 gives that button white
     * text and a left-shaped background, using _y only when selectedTab matches. The other two
     * buttons get right_bg_n and the title colour. Example: prediction 3, result 2 gives buttonTwo
     * white on left_bg_n and makes only panelThree visible.
     */
    public final void updateTabStyle(int selectedTab, int currentTab, MatchHolder holder) {
        if (currentTab == 1) {
            getButtonOne(holder).setTextColor(AppUtils2.getColor(R.color.white_100));
            if (selectedTab == currentTab) {

                getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_y);
            } else {
                getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_n);
            }
            getButtonTwo(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonTwo(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
            getButtonThree(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));

        } else if (currentTab == 2) {
            getButtonTwo(holder).setTextColor(AppUtils2.getColor(R.color.white_100));
            if (selectedTab == currentTab) {

                getButtonTwo(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_y);
            } else {
                getButtonTwo(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_n);
            }
            getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonOne(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
            getButtonThree(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
        } else if (currentTab == 3) {
            getButtonThree(holder).setTextColor(AppUtils2.getColor(R.color.white_100));
            if (selectedTab == currentTab) {

                getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_y);
            } else {
                getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_left_bg_n);
            }
            getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonTwo(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
            getButtonOne(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
            getButtonTwo(holder).setTextColor(AppUtils2.getColor(R.color.color_matchList_title));
        } else {
            // With no result in 1 to 3, all three buttons fall back to color_match_text_n on
            // right_bg_n, read through ContextCompat with mContext rather than AppUtils2.
            getButtonOne(holder).setTextColor(ContextCompat.getColor(mContext, R.color.color_match_text_n));
            getButtonOne(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);

            getButtonTwo(holder).setTextColor(ContextCompat.getColor(mContext, R.color.color_match_text_n));
            getButtonTwo(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);

            getButtonThree(holder).setTextColor(ContextCompat.getColor(mContext, R.color.color_match_text_n));
            getButtonThree(holder).setBackgroundResource(R.drawable.shape_match_info_score_right_bg_n);
        }

        // Exactly one panel is shown for a selectedTab of 1 to 3, and none otherwise, which clears
        // any panel left over from a recycled row.
        if (selectedTab == 1) {
            getPanelOne(holder).setVisibility(View.VISIBLE);
            getPanelTwo(holder).setVisibility(View.GONE);
            getPanelThree(holder).setVisibility(View.GONE);
        } else if (selectedTab == 2) {
            getPanelOne(holder).setVisibility(View.GONE);
            getPanelTwo(holder).setVisibility(View.VISIBLE);
            getPanelThree(holder).setVisibility(View.GONE);
        } else if (selectedTab == 3) {
            getPanelOne(holder).setVisibility(View.GONE);
            getPanelTwo(holder).setVisibility(View.GONE);
            getPanelThree(holder).setVisibility(View.VISIBLE);
        } else {
            getPanelOne(holder).setVisibility(View.GONE);
            getPanelTwo(holder).setVisibility(View.GONE);
            getPanelThree(holder).setVisibility(View.GONE);
        }
    }

    /**
     * View cache for one match row. Fields start null on the holder passed to onCreateViewHolder
     * and are filled only on the holder returned by createHolder.
     */
    public class MatchHolder extends BaseViewHolder {

        public ConstraintLayout rowContainer;
        public ImageView nationalFlag;
        public TextView leagueText;
        public ImageView collectIcon;
        public ImageView panelTwo;
        public ImageView panelOne;
        public ImageView panelThree;
        public TextView scoreHome;
        public TextView scoreAway;
        public TextView hostTeam;
        public TextView guestTeam;
        public TextView statusText;
        public TextView buttonOne;
        public TextView buttonTwo;
        public TextView buttonThree;
        public View divider;
        public TextView liveTimeText;
        public View liveIndicator;

        public MatchHolder(View itemView) {
            super(itemView);
        }

        /**
         * Inflates row_match_list_v2 and looks up every child view once, so binding never calls
         * findViewById. It then registers the clickable children and a listener that reacts only
         * to the collect icon and the row container.
         */
        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            final View itemView = inflateMatchItem(parent, R.layout.row_match_list_v2);
            MatchHolder holder = new MatchHolder(itemView);
            holder.divider = itemView.findViewById(R.id.view_divider);
            holder.rowContainer = itemView.findViewById(R.id.cl_container);
            holder.nationalFlag = itemView.findViewById(R.id.iv_nation_flag);
            holder.leagueText = itemView.findViewById(R.id.tv_match_item_league);
            holder.collectIcon = itemView.findViewById(R.id.iv_collect);
            holder.statusText = itemView.findViewById(R.id.tv_not_start);
            holder.scoreHome = itemView.findViewById(R.id.tv_host_score);
            holder.scoreAway = itemView.findViewById(R.id.tv_guest_score);
            holder.hostTeam = itemView.findViewById(R.id.tv_host_team);
            holder.guestTeam = itemView.findViewById(R.id.tv_guest_team);
            holder.buttonTwo = itemView.findViewById(R.id.bt_handicap_draw);
            holder.buttonOne = itemView.findViewById(R.id.btn_handicap_home);
            holder.buttonThree = itemView.findViewById(R.id.bt_handicap_away);
            holder.panelTwo = itemView.findViewById(R.id.panel_count_draw);
            holder.panelOne = itemView.findViewById(R.id.panel_count_host);
            holder.panelThree = itemView.findViewById(R.id.panel_count_away);
            holder.liveTimeText = itemView.findViewById(R.id.tv_live_time);
            holder.liveIndicator = itemView.findViewById(R.id.view_live_indicator);
            // The three market buttons are registered for clicks, but the listener below ignores
            // them, so tapping a button has no effect here.
            holder.bindClickListener(holder.buttonOne);
            holder.bindClickListener(holder.buttonTwo);
            holder.bindClickListener(holder.buttonThree);
            holder.bindClickListener(holder.collectIcon);
            holder.bindClickListener(holder.rowContainer);
            // position is the adapter position supplied by BaseViewHolder at click time;
            // getItem(position) reads the item currently shown in that slot.
            holder.setOnItemChildClickListener((View v, MatchHolder holder1, int position) -> {
                    if (holder1.collectIcon == v) {
                        // Toggle the collect state once the request has replied
                        final HomeItem homeItem = getItem(position);
                        // The request is keyed by race id, and the callback runs later. By then
                        // the holder may have been recycled, which is why the item is captured now
                        // rather than re-read by position.
                        presenter.loadNewsDetail(homeItem.getRaceId(), statusReply -> {
                            // A null reply leaves the icon, the flag, the cache and subscribers
                            // all unchanged.
                            if (statusReply == null)
                                return;

                            // Uses the item captured at click time. A flag of 0 becomes 1, and
                            // any other value becomes 0.
                            int collectState = homeItem.getIsCollect();
                            // The holder counts as still bound only when it has a valid adapter
                            // position inside the list and that slot holds the very same object
                            // (identity compare). Otherwise the icon belongs to another row and is
                            // left alone, while the captured item's flag is still updated.
                            int boundPosition = holder1.getAdapterPosition();
                            boolean stillBound = boundPosition != RecyclerView.NO_POSITION
                                    && boundPosition < getItemCount() && getItem(boundPosition) == homeItem;
                            if (collectState == 0) {
                                if (stillBound)
                                    holder1.collectIcon.setImageResource(R.mipmap.shape_select_match_y);
                                homeItem.setIsCollect(1);
                            } else {
                                if (stillBound)
                                    holder1.collectIcon.setImageResource(R.mipmap.shape_select_match_n);
                                homeItem.setIsCollect(0);
                            }
                            int raceId = homeItem.getRaceId();

                            // The cache is written only for old flags 0 and 1. An item whose flag
                            // was, say, 2 is set to 0 in memory, but MatchCache keeps its previous
                            // value.
                            if (collectState == 1) {
                                MatchCache.getInstance().setCollectStatus(String.valueOf(raceId), "0");
                            } else if (collectState == 0) {
                                MatchCache.getInstance().setCollectStatus(String.valueOf(raceId), "1");
                            }
                            // Posted after every non-null reply, including the case above where
                            // the cache was not written, so subscribers receive the race id of
                            // each toggle.
                            EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_COLLECT, raceId));
                        });

                    } else if (holder1.rowContainer == v) {
                        // Opens the match detail screen keyed by the race id as a string; the two
                        // extra arguments are passed as null.
                        CompetitionDetailsActivity.launch(String.valueOf(getItem(position).getRaceId()), null, null);
                    }
            });
            return holder;
        }
    }

    /**
     * Holder for the placeholder row built from row_find_state. Its views are set once in
     * createHolder and restyled identically on every bind.
     */
    public class EmptyStateHolder extends BaseViewHolder {

        public RelativeLayout container;
        public ImageView icon;
        public TextView label;

        public EmptyStateHolder(View itemView) {
            super(itemView);
        }

        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            final View itemView = inflateEmptyItem(parent, R.layout.row_find_state);
            EmptyStateHolder holder = new EmptyStateHolder(itemView);
            holder.container = itemView.findViewById(R.id.rl_container);
            holder.icon = itemView.findViewById(R.id.iv_find_state_icon);
            holder.label = itemView.findViewById(R.id.tv_find_state_text);
            return holder;
        }
    }

    /**
     * Holder for the VIP promotion row. Only vipText is clickable; vipContainer is just made
     * visible on bind.
     */
    public class VipHolder extends BaseViewHolder {

        public ConstraintLayout vipContainer;
        public TextView vipText;

        public VipHolder(View itemView) {
            super(itemView);
        }

        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            final View itemView = inflateVipItem(parent, R.layout.row_vip_5update);
            VipHolder holder = new VipHolder(itemView);
            holder.vipContainer = itemView.findViewById(R.id.vip_container);
            holder.vipText = itemView.findViewById(R.id.register_text);
            holder.bindClickListener(holder.vipText);
            holder.setOnItemChildClickListener((View v, VipHolder holder1, int position) -> {
                if (holder1.vipText == v) {
                    // The "Home" string passed along identifies this list as the source of the VIP
                    // screen launch.
                    VipRightActivity.launchWithSource(mContext, "Home");
                }
            });
            return holder;
        }
    }

    /**
     * Holder for the login/register prompt row. Each of its two buttons opens its own activity.
     */
    public class LoginRegisterHolder extends BaseViewHolder {

        public RelativeLayout rowContainer;
        public RelativeLayout loginButton;
        public RelativeLayout registerButton;

        public LoginRegisterHolder(View itemView) {
            super(itemView);
        }

        public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
            final View itemView = inflateLoginItem(parent, R.layout.row_icon_text_imag);
            LoginRegisterHolder holder = new LoginRegisterHolder(itemView);
            holder.rowContainer = itemView.findViewById(R.id.ll_container);
            holder.loginButton = itemView.findViewById(R.id.ll_login);
            holder.registerButton = itemView.findViewById(R.id.ll_register);
            // The row container is not registered, so only taps on the two buttons reach the
            // listener below.
            holder.bindClickListener(holder.loginButton);
            holder.bindClickListener(holder.registerButton);
            holder.setOnItemChildClickListener((View v, LoginRegisterHolder holder1, int position) -> {
                if (holder1.loginButton == v) {
                    // Starts the activity directly from mContext with no extra intent flags. This
                    // relies on mContext being an Activity context, since Android requires
                    // FLAG_ACTIVITY_NEW_TASK when starting from any other context.
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else if (holder1.registerButton == v) {
                    mContext.startActivity(new Intent(mContext, RegisterActivity.class));
                }
            });

            return holder;
        }


    }
}
