/*
 * Fills each row of a live match list from one LiveMatchData record: the elapsed minute, the
 * score, the home, tie and guest odds, and the time the entry was added. Missing values show a
 * dash. The home odds cell gets an arrow and a red or green colour for a trend, and the score cell
 * turns yellow for one status value. Rows alternate between two background colours by position.
 * Every bind sets again each colour it may have changed, because holders are recycled and would
 * otherwise keep a colour from an earlier row.
 */
package app.match.tabs.event;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.LiveMatchData;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class EventListAdapter extends BaseRecyclerAdapter<LiveMatchData> {

    public EventListAdapter() {
        App.getInstance().getApplicationContext();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, whatever viewType is passed.
        View view = inflateView(parent, R.layout.live_record_item_layout);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveMatchData data = getItem(position);
        EventViewHolder viewHolder = (EventViewHolder) holder;
        // A value such as "45" shows as "45'", and an empty or null value shows "-'".
        if (TextUtils.isEmpty(data.getPassed_sec())) {
            viewHolder.minuteText.setText("-'");
        } else {
            String minute = data.getPassed_sec() + "'";
            viewHolder.minuteText.setText(minute);
        }
        // The dash appears only when both goals are empty. Otherwise the two values are joined, so
        // host "2" and guest "1" give "2:1".
        if (TextUtils.isEmpty(data.getGuest_goal())
                && TextUtils.isEmpty(data.getHost_goal())) {
            viewHolder.scoreText.setText("-");
        } else {
            String score = data.getHost_goal() + ":" + data.getGuest_goal();
            viewHolder.scoreText.setText(score);
        }
        if (TextUtils.isEmpty(data.getHost_sp())) {
            viewHolder.hostOddsText.setText("-");
        } else {
            viewHolder.hostOddsText.setText(data.getHost_sp());
        }
        if (TextUtils.isEmpty(data.getTie_sp())) {
            viewHolder.tieOddsText.setText("-");
        } else {
            viewHolder.tieOddsText.setText(data.getTie_sp());
        }
        if (TextUtils.isEmpty(data.getGuest_sp())) {
            viewHolder.guestOddsText.setText("-");
        } else {
            viewHolder.guestOddsText.setText(data.getGuest_sp());
        }
        if (TextUtils.isEmpty(data.getAdd_time())) {
            viewHolder.addTimeText.setText("-");
        } else {
            // The add time string is parsed to a long and shown as hours and minutes.
            viewHolder.addTimeText.setText(AppUtils.formatTimestamp(NumberParser.toLongSafe(data.getAdd_time()), "HH:mm"));
        }
        // Even positions are gray and odd ones use the normal background, so rows 0, 2 and 4 are
        // gray. The home and tie cells are striped here, before the trend check, so a trend colour
        // set below overrides the stripe.
        if (position % 2 == 0) {
            viewHolder.tieOddsText.setBackgroundResource(R.color.common_item_gray_bg);
            viewHolder.hostOddsText.setBackgroundResource(R.color.common_item_gray_bg);
        } else {
            viewHolder.tieOddsText.setBackgroundResource(R.color.common_item_bg);
            viewHolder.hostOddsText.setBackgroundResource(R.color.common_item_bg);
        }
        // A trend of "1" adds an up arrow on red and "-1" adds a down arrow on green. Any other
        // value keeps the striped background and the plain odds set above. setBackgroundColor runs
        // after the stripe, so it wins.
        if (data.getTrend() != null) {
            if ("1".equals(data.getTrend())) {
                viewHolder.hostOddsText.setBackgroundColor(AppUtils2.getColor(R.color.app_red));
                String trend = data.getHost_sp() + "\u2191";
                viewHolder.hostOddsText.setText(trend);
            } else if ("-1".equals(data.getTrend())) {
                String trend = data.getHost_sp() + "\u2193";
                viewHolder.hostOddsText.setText(trend);
                viewHolder.hostOddsText.setBackgroundColor(AppUtils2.getColor(R.color.app_green));
            }
        }
        if (position % 2 == 0) {
            viewHolder.rootView.setBackgroundResource(R.color.common_item_gray_bg);
        } else {
            viewHolder.rootView.setBackgroundResource(R.color.common_item_bg);
        }
        // A c_status of "1" makes the score yellow. Otherwise the score cell is reset to the
        // stripe colour, so a recycled cell that was highlighted does not carry the yellow over.
        if ("1".equals(data.getC_status())) {
            viewHolder.scoreText.setBackgroundColor(AppUtils2.getColor(R.color.app_text_yellow));
        } else {
            if (position % 2 == 0) {
                viewHolder.scoreText.setBackgroundResource(R.color.common_item_gray_bg);
            } else {
                viewHolder.scoreText.setBackgroundResource(R.color.common_item_bg);
            }
        }
    }

    /**
     * Looks up the row's views once for each inflated row, so binds do not search the view tree.
     * hostOddsText is the view with id home_odds_txt.
     */
    public class EventViewHolder extends BaseViewHolder {
        public TextView minuteText;
        public TextView scoreText;
        public TextView hostOddsText;
        public TextView tieOddsText;
        public TextView guestOddsText;
        public View rootView;
        public TextView addTimeText;

        public EventViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            minuteText = itemView.findViewById(R.id.minute_txt);
            scoreText = itemView.findViewById(R.id.score_txt);
            hostOddsText = itemView.findViewById(R.id.home_odds_txt);
            tieOddsText = itemView.findViewById(R.id.tie_odds_txt);
            guestOddsText = itemView.findViewById(R.id.guest_odds_txt);
            addTimeText = itemView.findViewById(R.id.add_time_txt);
        }
    }
}
