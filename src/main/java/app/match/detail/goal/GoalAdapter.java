/*
 * Shows a match's goal odds as a list: every row comes from a HandicapOdds item set through the
 * inherited setData, and onBindViewHolder writes it into a GoalViewHolder. It reuses the
 * list_item_corner row layout and its ids. Empty fields show dashes. Rows alternate two colors,
 * and then trend colors override the up odds or handicap cell. Data loading happens in
 * GoalFragment.
 */
package app.match.detail.goal;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.HandicapOdds;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

/**
 * There is one view type, so viewType is ignored, and getItem(position) supplies the item each
 * bind renders.
 */
public class GoalAdapter extends BaseRecyclerAdapter<HandicapOdds> {
    public GoalAdapter() {
        App.getInstance().getApplicationContext();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Goal rows share the corner row layout, so GoalViewHolder looks up the same view ids.
        View view = inflateView(parent, R.layout.list_item_corner);
        return new GoalViewHolder(view);    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HandicapOdds item = getItem(position);
        GoalViewHolder h = (GoalViewHolder) holder;
        // 时间
        if (TextUtils.isEmpty(item.getPassed_sec()))
        {
            // Elapsed time gets a trailing minute mark, so "35" shows as 35'. A null or empty
            // value shows -'.
            h.passedSecText.setText("-'");
        }else {
            String secText =  item.getPassed_sec()+ "'";
            h.passedSecText.setText(secText);
        }
        // The score is "-" only when both goal counts are empty, so host "2" and guest "1" show
        // 2:1. No sentinel value is checked here.
        if ((TextUtils.isEmpty(item.getGuest_goal()) && TextUtils.isEmpty(item.getHost_goal())))
        {
            h.scoreText.setText("-");
        }else {
            String scoreText = item.getHost_goal() + ":" + item.getGuest_goal();
            h.scoreText.setText(scoreText);
        }
        // Up odds, handicap and low odds each fall back to "-". The up odds text may be
        // overwritten again by the trend step below.
        if (TextUtils.isEmpty(item.getUp_sp()))
        {
            h.upOddsText.setText("-");
        }else {
            h.upOddsText.setText(item.getUp_sp());
        }
        if (TextUtils.isEmpty(item.getHandicap()))
        {
            h.handicapText.setText("-");
        }else {
            h.handicapText.setText(item.getHandicap());
        }
        if (TextUtils.isEmpty(item.getLow_sp()))
        {
            h.lowOddsText.setText("-");
        }else {
            h.lowOddsText. setText(item.getLow_sp());
        }
        if (TextUtils.isEmpty(item.getAdd_time()))
        {
            h.timeText.setText("-");
        }else {
            // add_time is parsed from a numeric string to a long and shown in the HH:mm pattern.
            long ts = NumberParser.toLongSafe(item.getAdd_time());
            String timeStr = AppUtils.formatTimestamp(ts,"HH:mm");
            h.timeText.setText(timeStr);
        }
        // Parity colors are reset before the trend step, so a recycled holder drops an earlier
        // row's trend color. Even positions use list_row_1_color and odd positions use
        // list_row_2_color.
        if (position%2 == 0)
        {
            h. handicapText.setBackgroundResource(R.color.list_row_1_color);
            h.upOddsText.setBackgroundResource(R.color.list_row_1_color);
        }else{
            h. handicapText.setBackgroundResource(R.color.list_row_2_color);
            h.upOddsText.setBackgroundResource(R.color.list_row_2_color);
        }
        // A trend of "1" adds ↑ to the up odds and colors it bg_early_more. A trend of "-1" adds ↓
        // with bg_early_less. A trend of "0" colors the handicap cell bg_early_equal. Any other
        // value, or null, leaves the parity colors in place.
        if (null!=item.getTrend())
        {
            if ("1".equals(item.getTrend())) { // 上涨
                h.upOddsText.setBackgroundColor(AppUtils2.getColor(R.color.bg_early_more));
                String upText = item.getUp_sp() + "↑";
                h.upOddsText.setText(upText);

            }  else if ("-1".equals(item.getTrend())) { // 下跌
                String upText = item.getUp_sp() + "↓";
                h.upOddsText.setText(upText);
                h.upOddsText.setBackgroundColor(AppUtils2.getColor(R.color.bg_early_less));

            } else  if ("0".equals(item.getTrend())) // 不变
            {
                h.handicapText.setBackgroundColor(AppUtils2.getColor(R.color.bg_early_equal));

            }
        }
        // The full row alternates by position, independent of the trend.
        if (position%2==0)
        {
            h.rowView.setBackgroundResource(R.color.list_row_1_color);
        }else {
            h.rowView.setBackgroundResource(R.color.list_row_2_color);

        }
    }
    /**
     * Holds the row view and the six text cells, looked up once per inflated view and reused on
     * every bind.
     */
    public class GoalViewHolder extends BaseViewHolder {
        private View rowView;
        private TextView passedSecText;
        private TextView scoreText;
        private TextView upOddsText; // 上盘赔率
        private TextView handicapText;
        private TextView lowOddsText; // 下盘赔率
        private TextView timeText;


        public GoalViewHolder(View itemView) {
            super(itemView);
            rowView = itemView.findViewById(R.id.row_view);
            passedSecText = (TextView) itemView.findViewById(R.id.passed_sec_text);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            upOddsText = (TextView) itemView.findViewById(R.id.up_odds_text);
            handicapText = (TextView) itemView.findViewById(R.id.handicap_text);
            lowOddsText = (TextView) itemView.findViewById(R.id.low_odds_text);
            timeText = (TextView) itemView.findViewById(R.id.time_text);


        }
    }
}
