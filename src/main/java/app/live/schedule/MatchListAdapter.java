/*
 * Feeds a RecyclerView of match rows in four layouts, chosen per row by MatchItem.getType(): 1
 * image, 2 basic, 3 compact, 4 full. onCreateViewHolder inflates the holder for a type, and
 * onBindViewHolder casts back to that same holder and calls its bind, which copies the match's
 * names, times, status and star state into the views. Each holder registers its tappable child
 * views and hands taps to a matching listener class. That listener reads the match from the shared
 * matches list and opens DataEventActivity, CompetitionDetailsActivity or LoginActivity, or asks
 * the LiveViewModel to collect the match. toggleCollect flips a match's collect flags by race id
 * and redraws just that row.
 */
package app.live.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.config.UserSession;
import app.image.Images;
import app.sports.model.MatchItem;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchListAdapter extends RecyclerView.Adapter {

    /**
     * Rows backing the adapter. The list object is created once and only its contents are
     * replaced, so the listener classes below, which read it by position, see the rows currently
     * shown.
     */
    public List<MatchItem> matches;

    /**
     * Used both to inflate the row layouts and to launch DataEventActivity and LoginActivity from
     * taps.
     */
    public Context context;

    /**
     * Receives collectMatch(match, position) when a logged-in user taps a row's collect button;
     * the adapter itself does not change the star on that tap.
     */
    public LiveViewModel actionListener;

    public MatchListAdapter(Context context, LiveViewModel actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        matches = new ArrayList<>();
    }

    /**
     * Copies the given rows into the adapter's own list rather than keeping the caller's list,
     * then rebinds every row; an empty list clears the display.
     */
    public void setMatches(List<MatchItem> matches) {
        this.matches.clear();
        this.matches.addAll(matches);
        notifyDataSetChanged();
    }

    /**
     * The view type is whatever MatchItem.getType() returns; only 1 to 4 have a layout in
     * onCreateViewHolder, so the model must produce one of those.
     */
    @Override
    public int getItemViewType(int position) {
        MatchItem match = matches.get(position);
        return match.getType();
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    /**
     * Maps each view type to its layout and holder class. The numbers here must stay in step with
     * the casts in onBindViewHolder, because a holder built for one type is cast back by the same
     * number. A type outside 1 to 4 yields no holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder baseHolder = null;
        switch (viewType) {
            case 1:
                baseHolder = new ImageMatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_image, parent, false));
                break;
            case 2:
                baseHolder = new BasicMatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_basic, parent, false));
                break;
            case 3:
                baseHolder = new CompactMatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_compact, parent, false));
                break;
            case 4:
                baseHolder = new FullMatchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_match_full, parent, false));
                break;
            default:
                break;
        }
        return baseHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A null entry returns without binding, so the recycled holder keeps whatever it showed
        // before.
        MatchItem match = matches.get(position);
        if (match == null) {
            return;
        }

        // The type is re-read from the item, not from the holder, so each cast below assumes the
        // holder was created for this same type number.
        switch (getItemViewType(position)) {
            case 1:
                ((ImageMatchViewHolder) holder).bind(match, position);
                break;
            case 2:
                ((BasicMatchViewHolder) holder).bind(match, position);
                break;
            case 3:
                ((CompactMatchViewHolder) holder).bind(match, position);
                break;
            case 4:
                ((FullMatchViewHolder) holder).bind(match, position);
                break;
            default:
                break;
        }
    }

    /**
     * Finds the first row whose race id equals raceId and flips both of its collect
     * representations. The int status goes from 0 to 1 and from anything else to 0 (for example, 1
     * or 2 both become 0), and the boolean isCollect is negated. If no row matches, nothing
     * changes.
     */
    public void toggleCollect(int raceId) {
        //找到 position
        int i;
        for (i = 0; i < getItemCount(); i++) {
            MatchItem item = matches.get(i);
            // Race ids are held as strings on MatchItem, so the int is converted for the
            // comparison; for example, 1024 is compared as "1024".
            if (String.valueOf(raceId).equals(item.getRaceid())) {
                if (item.getIsCollectStatus() == 0) {
                    item.setIsCollectStatus(1);
                } else {
                    item.setIsCollectStatus(0);
                }
                item.setCollect(!item.isCollect());
                // Only this position is rebound, which lets the holder's bind pick the yellow or
                // plain star from the new isCollect value.
                notifyItemChanged(i);
                // Stops at the first match, so a later row with the same race id keeps its old
                // state.
                break;
            }
        }
    }


    /**
     * Holder for view type 1, with league logo and name, match time, status, team names,
     * prediction count, expert comment count and an end-time label.
     */
    public class ImageMatchViewHolder extends BaseViewHolder {

        public TextView predictionText;
        public View leagueView;
        public ImageView logoImage;
        public TextView leagueNameText;
        public View detailsView;
        public TextView timeText;
        public TextView statusText;
        public ImageView collectIcon;
        public View collectButton;
        public TextView hostText;
        public TextView guestText;
        public View statsView;
        public TextView initialText;
        public TextView commentCountText;
        public TextView endTimeText;

        /**
         * Looks up the row's views once. Only leagueView, detailsView, statsView and collectButton
         * are registered for taps, and those taps go to ImageMatchClickListener along with this
         * holder and the tapped position.
         */
        public ImageMatchViewHolder(View itemView) {
            super(itemView);
            predictionText = itemView.findViewById(R.id.text_predictionCount_matchList);
            endTimeText = itemView.findViewById(R.id.text_endTime_matchList);
            Group matchEndGroup = itemView.findViewById(R.id.group_matchEnd_matchList);
            leagueView = itemView.findViewById(R.id.layout_leagueInfo_matchList);
            logoImage = itemView.findViewById(R.id.image_logo_matchList);
            leagueNameText = itemView.findViewById(R.id.text_name_matchList);
            detailsView = itemView.findViewById(R.id.layout_match_matchList);
            timeText = itemView.findViewById(R.id.text_time_matchList);
            statusText = itemView.findViewById(R.id.text_status_matchList);
            collectIcon = itemView.findViewById(R.id.icon_collect_matchList);
            collectButton = itemView.findViewById(R.id.layout_collect_matchList);
            View videoIcon = itemView.findViewById(R.id.imageBtn_video_matchList);
            View analysisLL = itemView.findViewById(R.id.iv_analysis);
            hostText = itemView.findViewById(R.id.text_hostTeam_matchList);
            guestText = itemView.findViewById(R.id.text_awayTeam_matchList);
            statsView = itemView.findViewById(R.id.imageBtn_stats_matchList);
            View guestFlagIcon = itemView.findViewById(R.id.image_awayFlag_matchList);
            initialText = itemView.findViewById(R.id.text_initial_matchList);
            TextView guestScoreText = itemView.findViewById(R.id.text_awayTeamGoals_matchList);
            commentCountText = itemView.findViewById(R.id.text_expertCommentCount_matchList);
            TextView hostScoreText = itemView.findViewById(R.id.text_hostTeamGoals_matchList);

            bindClickListener(leagueView);
            bindClickListener(detailsView);
            bindClickListener(statsView);
            bindClickListener(collectButton);

            // The listener compares the tapped view by reference against these same fields, so the
            // fields must hold the exact views registered above.
            setOnItemChildClickListener(new ImageMatchClickListener());

        }

        /**
         * Every displayed field is written on each bind, because holders are recycled between
         * matches. The prediction count goes through AppUtils.setTextOrHide instead of a plain
         * setText.
         */
        public void bind(MatchItem match, int position) {
            int prediction = match.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, prediction);
            Images.load(logoImage, match.getUrl(), R.drawable.bg_default_flame);
            leagueNameText.setText(match.getLeagueName());
            // Yellow star when the match is collected, plain star otherwise. This is the only
            // place the star follows isCollect, so a change appears on the next bind.
            collectIcon.setImageResource(match.isCollect() ? R.drawable.ic_star_yellow : R.drawable.ic_star);
            statusText.setTextColor(match.getMatchStatusColorId());
            statusText.setText(match.getMatchStatus());
            hostText.setText(match.getHostName());
            guestText.setText(match.getGuestName());
            initialText.setText(match.getInitial());
            endTimeText.setText(match.getMatchEndTime());
            // The end-time label shows only on the row bound at adapter position 0. It is hidden
            // on every other row, including recycled holders that showed it before.
            endTimeText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            commentCountText.setText(match.getCommentNumber());
            timeText.setText(match.getMatchTime());
        }
    }

    /**
     * Holder for view type 4. It reads the same view ids and binds the same fields as
     * ImageMatchViewHolder, and also looks up the host flag view.
     */
    public class FullMatchViewHolder extends BaseViewHolder {

        public TextView predictionText;
        public View leagueView;
        public ImageView logoImage;
        public TextView leagueNameText;
        public View detailsView;
        public TextView timeText;
        public TextView statusText;
        public ImageView collectIcon;
        public View collectButton;
        public TextView hostText;
        public TextView guestText;
        public View statsView;
        public TextView initialText;
        public TextView commentCountText;
        public TextView endTimeText;

        /**
         * Registers leagueView, detailsView, statsView and collectButton for taps and routes them
         * to FullMatchClickListener.
         */
        public FullMatchViewHolder(View itemView) {
            super(itemView);
            predictionText = itemView.findViewById(R.id.text_predictionCount_matchList);
            endTimeText = itemView.findViewById(R.id.text_endTime_matchList);
            Group matchEndGroup = itemView.findViewById(R.id.group_matchEnd_matchList);
            leagueView = itemView.findViewById(R.id.layout_leagueInfo_matchList);
            logoImage = itemView.findViewById(R.id.image_logo_matchList);
            leagueNameText = itemView.findViewById(R.id.text_name_matchList);
            detailsView = itemView.findViewById(R.id.layout_match_matchList);
            timeText = itemView.findViewById(R.id.text_time_matchList);
            statusText = itemView.findViewById(R.id.text_status_matchList);
            collectIcon = itemView.findViewById(R.id.icon_collect_matchList);
            collectButton = itemView.findViewById(R.id.layout_collect_matchList);
            View videoIcon = itemView.findViewById(R.id.imageBtn_video_matchList);
            View analysisLL = itemView.findViewById(R.id.iv_analysis);
            hostText = itemView.findViewById(R.id.text_hostTeam_matchList);
            guestText = itemView.findViewById(R.id.text_awayTeam_matchList);
            statsView = itemView.findViewById(R.id.imageBtn_stats_matchList);
            View guestFlagIcon = itemView.findViewById(R.id.image_awayFlag_matchList);
            initialText = itemView.findViewById(R.id.text_initial_matchList);
            TextView guestScoreText = itemView.findViewById(R.id.text_awayTeamGoals_matchList);
            commentCountText = itemView.findViewById(R.id.text_expertCommentCount_matchList);
            TextView hostScoreText = itemView.findViewById(R.id.text_hostTeamGoals_matchList);
            View homeFlagIcon = itemView.findViewById(R.id.image_hostFlag_matchList);

            bindClickListener(leagueView);
            bindClickListener(detailsView);
            bindClickListener(statsView);
            bindClickListener(collectButton);

            setOnItemChildClickListener(new FullMatchClickListener());
        }

        /**
         * Same binding as ImageMatchViewHolder.bind, field for field, including the end time shown
         * only at position 0; keeping the two in step keeps types 1 and 4 showing the same data.
         */
        public void bind(MatchItem match, int position) {

            int prediction = match.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, prediction);
            Images.load(logoImage, match.getUrl(), R.drawable.bg_default_flame);
            leagueNameText.setText(match.getLeagueName());
            collectIcon.setImageResource(match.isCollect() ? R.drawable.ic_star_yellow : R.drawable.ic_star);
            statusText.setTextColor(match.getMatchStatusColorId());
            statusText.setText(match.getMatchStatus());
            hostText.setText(match.getHostName());
            guestText.setText(match.getGuestName());
            initialText.setText(match.getInitial());
            endTimeText.setText(match.getMatchEndTime());
            endTimeText.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            commentCountText.setText(match.getCommentNumber());
            timeText.setText(match.getMatchTime());
        }
    }

    /**
     * Holder for view type 2, with no league logo, league name or end time. Here leagueView holds
     * the match layout and detailsView holds the stats button, unlike in the image and full
     * holders.
     */
    public class BasicMatchViewHolder extends BaseViewHolder {

        public TextView predictionText;
        public View leagueView;
        public TextView timeText;
        public TextView statusText;
        public ImageView collectIcon;
        public View collectButton;
        public TextView hostText;
        public TextView guestText;
        public View detailsView;
        public TextView initialText;
        public TextView commentCountText;

        /**
         * Three views are registered for taps (match layout, stats button and collect button), and
         * those taps go to BasicMatchClickListener.
         */
        public BasicMatchViewHolder(View itemView) {
            super(itemView);
            predictionText = itemView.findViewById(R.id.text_predictionCount_matchList);
            leagueView = itemView.findViewById(R.id.layout_match_matchList);
            timeText = itemView.findViewById(R.id.text_time_matchList);
            statusText = itemView.findViewById(R.id.text_status_matchList);
            collectIcon = itemView.findViewById(R.id.icon_collect_matchList);
            collectButton = itemView.findViewById(R.id.layout_collect_matchList);
            View videoIcon = itemView.findViewById(R.id.imageBtn_video_matchList);
            View analysisLL = itemView.findViewById(R.id.iv_analysis);
            hostText = itemView.findViewById(R.id.text_hostTeam_matchList);
            guestText = itemView.findViewById(R.id.text_awayTeam_matchList);
            detailsView = itemView.findViewById(R.id.imageBtn_stats_matchList);
            View guestFlagIcon = itemView.findViewById(R.id.image_awayFlag_matchList);
            initialText = itemView.findViewById(R.id.text_initial_matchList);
            TextView guestScoreText = itemView.findViewById(R.id.text_awayTeamGoals_matchList);
            commentCountText = itemView.findViewById(R.id.text_expertCommentCount_matchList);
            TextView hostScoreText = itemView.findViewById(R.id.text_hostTeamGoals_matchList);
            View homeFlagIcon = itemView.findViewById(R.id.image_hostFlag_matchList);

            bindClickListener(leagueView);
            bindClickListener(detailsView);
            bindClickListener(collectButton);

            setOnItemChildClickListener(new BasicMatchClickListener());
        }

        /**
         * Binds only the prediction count, star, status, team names, initial, comment count and
         * time; this layout has no league fields to fill.
         */
        public void bind(MatchItem match, int position) {
            int prediction = match.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, prediction);
            collectIcon.setImageResource(match.isCollect() ? R.drawable.ic_star_yellow : R.drawable.ic_star);
            statusText.setTextColor(match.getMatchStatusColorId());
            statusText.setText(match.getMatchStatus());
            hostText.setText(match.getHostName());
            guestText.setText(match.getGuestName());
            initialText.setText(match.getInitial());
            commentCountText.setText(match.getCommentNumber());
            timeText.setText(match.getMatchTime());
        }
    }

    /**
     * Holder for view type 3. It looks up the same ids as BasicMatchViewHolder except the host
     * flag, and maps leagueView and detailsView the same way.
     */
    public class CompactMatchViewHolder extends BaseViewHolder {

        public TextView predictionText;
        public View leagueView;
        public TextView timeText;
        public TextView statusText;
        public ImageView collectIcon;
        public View collectButton;
        public TextView hostText;
        public TextView guestText;
        public View detailsView;
        public TextView initialText;
        public TextView commentCountText;

        /**
         * Routes taps on the match layout, stats button and collect button to
         * CompactMatchClickListener.
         */
        public CompactMatchViewHolder(View itemView) {
            super(itemView);
            predictionText = itemView.findViewById(R.id.text_predictionCount_matchList);
            leagueView = itemView.findViewById(R.id.layout_match_matchList);
            timeText = itemView.findViewById(R.id.text_time_matchList);
            statusText = itemView.findViewById(R.id.text_status_matchList);
            collectIcon = itemView.findViewById(R.id.icon_collect_matchList);
            collectButton = itemView.findViewById(R.id.layout_collect_matchList);
            View videoIcon = itemView.findViewById(R.id.imageBtn_video_matchList);
            View analysisLL = itemView.findViewById(R.id.iv_analysis);
            hostText = itemView.findViewById(R.id.text_hostTeam_matchList);
            guestText = itemView.findViewById(R.id.text_awayTeam_matchList);
            detailsView = itemView.findViewById(R.id.imageBtn_stats_matchList);
            View guestFlagIcon = itemView.findViewById(R.id.image_awayFlag_matchList);
            initialText = itemView.findViewById(R.id.text_initial_matchList);
            TextView guestScoreText = itemView.findViewById(R.id.text_awayTeamGoals_matchList);
            commentCountText = itemView.findViewById(R.id.text_expertCommentCount_matchList);
            TextView hostScoreText = itemView.findViewById(R.id.text_hostTeamGoals_matchList);

            bindClickListener(leagueView);
            bindClickListener(detailsView);
            bindClickListener(collectButton);

            setOnItemChildClickListener(new CompactMatchClickListener());
        }

        /**
         * Binding is field for field the same as BasicMatchViewHolder.bind.
         */
        public void bind(MatchItem match, int position) {

            int prediction = match.getAnalystPredictionSum();
            AppUtils.setTextOrHide(predictionText, prediction);
            collectIcon.setImageResource(match.isCollect() ? R.drawable.ic_star_yellow : R.drawable.ic_star);
            statusText.setTextColor(match.getMatchStatusColorId());
            statusText.setText(match.getMatchStatus());
            hostText.setText(match.getHostName());
            guestText.setText(match.getGuestName());
            initialText.setText(match.getInitial());
            commentCountText.setText(match.getCommentNumber());
            timeText.setText(match.getMatchTime());
        }
    }

    /**
     * Handles taps for type-1 rows. The match is read from the adapter's list at the tapped
     * position, then the tapped view is compared by reference to choose the action.
     */
    public class ImageMatchClickListener implements OnItemChildClickListener<ImageMatchViewHolder> {

        @Override
        public void onItemChildClick(View view, ImageMatchViewHolder holder, int position) {
            MatchItem match = matches.get(position);
            if (match == null) {
                return;
            }

            // The league area opens DataEventActivity with the league name and id, and the null
            // check covers a layout without that view. The details or stats area opens
            // CompetitionDetailsActivity with the race id and null for the other two arguments.
            if (holder.leagueView != null && holder.leagueView == view) {
                DataEventActivity.launch(context, match.getLeagueName(), match.getLeagueId());
            } else if (holder.detailsView == view || holder.statsView == view) {
                CompetitionDetailsActivity.launch(match.getRaceid(), null, null);
            } else if (holder.collectButton == view) {
                // The double-tap guard runs before the login check, so a quick second tap returns
                // before it can start a second login screen or a second collectMatch.
                if (AppUtils.isDoubleClick())
                    return;

                // A logged-out user is sent to LoginActivity and the tap ends there; nothing here
                // resumes the collect afterwards.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                // Hands the match and its position to the LiveViewModel. The star is not changed
                // here; toggleCollect is the method in this adapter that flips it.
                actionListener.collectMatch(match, position);
            }
        }
    }

    /**
     * Handles taps for type-4 rows with the same routing as ImageMatchClickListener: the league
     * area goes to DataEventActivity, details or stats to CompetitionDetailsActivity, and collect
     * through the double-tap and login checks to collectMatch.
     */
    public class FullMatchClickListener implements OnItemChildClickListener<FullMatchViewHolder> {

        @Override
        public void onItemChildClick(View view, FullMatchViewHolder holder, int position) {
            MatchItem match = matches.get(position);
            if (match == null) {
                return;
            }

            if (holder.leagueView != null && holder.leagueView == view) {
                DataEventActivity.launch(context, match.getLeagueName(), match.getLeagueId());
            } else if (holder.detailsView == view || holder.statsView == view) {
                CompetitionDetailsActivity.launch(match.getRaceid(), null, null);
            } else if (holder.collectButton == view) {
                if (AppUtils.isDoubleClick())
                    return;

                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                actionListener.collectMatch(match, position);
            }

        }
    }

    /**
     * Handles taps for type-2 rows. Both the match layout and the stats button open
     * CompetitionDetailsActivity, and these rows have no league-data action.
     */
    public class BasicMatchClickListener implements OnItemChildClickListener<BasicMatchViewHolder> {

        @Override
        public void onItemChildClick(View view, BasicMatchViewHolder holder, int position) {

            MatchItem match = matches.get(position);
            if (match == null) {
                return;
            }

            if (holder.leagueView == view || holder.detailsView == view) {
                CompetitionDetailsActivity.launch(match.getRaceid(), null, null);
            } else if (holder.collectButton == view) {
                // Same collect path as the image rows: double-tap guard, then login check, then
                // collectMatch on the LiveViewModel.
                if (AppUtils.isDoubleClick())
                    return;

                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                actionListener.collectMatch(match, position);
            }

        }
    }

    /**
     * Handles taps for type-3 rows with the same routing as BasicMatchClickListener.
     */
    public class CompactMatchClickListener implements OnItemChildClickListener<CompactMatchViewHolder> {

        @Override
        public void onItemChildClick(View view, CompactMatchViewHolder holder, int position) {

            MatchItem match = matches.get(position);
            if (match == null) {
                return;
            }

            // Either the match layout or the stats button opens the competition details for this
            // race id, passing null for the other two arguments.
            if (holder.leagueView == view || holder.detailsView == view) {
                CompetitionDetailsActivity.launch(match.getRaceid(), null, null);
            } else if (holder.collectButton == view) {
                if (AppUtils.isDoubleClick())
                    return;

                // A tap while logged out opens LoginActivity instead of collecting.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(context);
                    return;
                }

                actionListener.collectMatch(match, position);
            }

        }
    }
}
