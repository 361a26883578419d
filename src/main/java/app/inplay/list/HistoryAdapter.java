/*
 * Shows one row per PredictionSummary in a history list: date, match total, prediction count, win
 * count and win ratio. onCreateViewHolder hands off to HistoryViewHolder.inflateHolder, which
 * inflates the row, caches its child views and routes taps on the click area to the adapter's
 * itemActionListener. onBindViewHolder then fills those cached views from the item at the bound
 * position.
 */
package app.inplay.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.sports.model.PredictionSummary;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class HistoryAdapter extends BaseRecyclerAdapter<PredictionSummary> {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder built around parent is used only to reach inflateHolder; the holder actually
        // returned wraps the newly inflated row view.
        return new HistoryViewHolder(parent).inflateHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder h = (HistoryViewHolder) holder;

        PredictionSummary info = getItem(position);
        // addTime is a string, so toLongSafe turns it into a number first; the pattern MMM,d,yyyy
        // renders a month abbreviation, day and year joined by commas.
        h.dateView.setText(AppUtils2.formatTimestamp(NumberParser.toLongSafe(info.getAddTime()), "MMM,d,yyyy"));
        // The match total is a format argument for the text_match_total string resource, which is
        // read through the application context rather than the row view.
        h.totalView.setText(String.format(App.getInstance().getApplicationContext().getResources().getString(R.string.text_match_total), info.getRaceTotal()));
        h.predictionView.setText(info.getPredictionsTotal());
        h.winTotalView.setText(info.getWinTotal());
        h.winRatioView.setText(info.getWinRatio());

    }

    public class HistoryViewHolder extends BaseViewHolder {
        private View clickArea;
        private TextView dateView;
        private TextView totalView;
        private TextView predictionView;
        private TextView winTotalView;
        private TextView winRatioView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public RecyclerView.ViewHolder inflateHolder(ViewGroup parent) {
            View view = inflateView(parent,R.layout.item_list_history_layout);
            HistoryViewHolder holder = new HistoryViewHolder(view);

            holder.clickArea = view.findViewById(R.id.click_view);
            holder.dateView = view.findViewById(R.id.date_view);
            holder.totalView = view.findViewById(R.id.total_view);
            holder.predictionView = view.findViewById(R.id.prediction_view);
            holder.winTotalView = view.findViewById(R.id.win_total_view);
            holder.winRatioView = view.findViewById(R.id.win_ratio_view);

            // Only the click area is registered, so the child-click listener below sees taps on
            // that view alone.
            holder.bindClickListener(holder.clickArea);
            holder.setOnItemChildClickListener((View view1, HistoryViewHolder holder1, int position) -> {
                if (holder1.clickArea == view1) {
                    // The listener is optional; when none is set, taps on the row do nothing.
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });

            return holder;
        }
    }
}
