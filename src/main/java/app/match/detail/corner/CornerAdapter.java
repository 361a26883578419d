/*
 * Shows a match's corner odds as a list: every row comes from a CornerLineOdds item set through
 * the inherited setData, and onBindViewHolder writes its strings into a CornerViewHolder. Each
 * text cell falls back to a dash when its field is empty. Two background passes run in a fixed
 * order: alternating row colors first, then trend colors that override them. Rows are only
 * formatted here; the data is loaded by CornerFragment.
 */
package app.match.detail.corner;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.CornerLineOdds;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

/**
 * There is one view type, so onCreateViewHolder ignores viewType, and getItem(position) supplies
 * the item each bind renders.
 */
public class CornerAdapter extends BaseRecyclerAdapter<CornerLineOdds> {
    public CornerAdapter() {
        App.getInstance().getApplicationContext();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates list_item_corner, and CornerViewHolder looks up its cells by the ids
        // that layout has to provide.
        View view = inflateView(parent, R.layout.list_item_corner);
        return new CornerViewHolder(view);    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CornerLineOdds item = getItem(position);
        CornerViewHolder h = (CornerViewHolder) holder;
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
        // The score shows "-" when both sides are empty, or when either side equals "-99".
        // Otherwise it shows host:guest, so "4" and "2" give 4:2.
        if ((TextUtils.isEmpty(item.getGuest_corner()) && TextUtils.isEmpty(item.getHost_corner())) ||
                TextUtils.equals(item.getHost_corner(),"-99")||TextUtils.equals(item.getGuest_corner(),"-99")
        )
        {
            h.scoreText.setText("-");
        }else {
            String scoreText = item.getHost_corner() + ":" + item.getGuest_corner();
            h.scoreText.setText(scoreText);
        }
        // Up odds, handicap and low odds each show "-" when empty. The trend step below may
        // overwrite the up odds text again.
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
            // add_time is a numeric string, parsed to a long and shown only as hour and minute in
            // the HH:mm pattern.
            long ts = NumberParser.toLongSafe(item.getAdd_time());
            String timeStr = AppUtils.formatTimestamp(ts,"HH:mm");
            h.timeText.setText(timeStr);
        }
        // Parity colors go on the two trend-colored cells before the trend step. This way a
        // recycled holder never keeps the trend color of a row it showed earlier. Position 0 gets
        // list_row_1_color and position 1 gets list_row_2_color.
        if (position%2 == 0)
        {
            h. handicapText.setBackgroundResource(R.color.list_row_1_color);
            h.upOddsText.setBackgroundResource(R.color.list_row_1_color);
        }else{
            h. handicapText.setBackgroundResource(R.color.list_row_2_color);
            h.upOddsText.setBackgroundResource(R.color.list_row_2_color);
        }
        // A trend of "1" appends an up arrow to the up odds and colors that cell bg_early_more. A
        // trend of "-1" appends a down arrow and uses bg_early_less. A trend of "0" colors only
        // the handicap cell, with bg_early_equal. A null or any other value keeps the parity
        // colors.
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
        // The whole row alternates the same two colors by position, independent of the trend.
        if (position%2==0)
        {
            h.rowView.setBackgroundResource(R.color.list_row_1_color);
        }else {
            h.rowView.setBackgroundResource(R.color.list_row_2_color);

        }
    }
    /**
     * Holds the row view and the six text cells, looked up once per inflated view so that binding
     * does no lookups.
     */
    public class CornerViewHolder extends BaseViewHolder {
        private View rowView;
        private TextView passedSecText;
        private TextView scoreText;
        private TextView upOddsText; // 上盘赔率
        private TextView handicapText; // 角球盘口
        private TextView lowOddsText; // 下盘赔率
        private TextView timeText;


        public CornerViewHolder(View itemView) {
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
