/*
 * Shows analyst levels with their tag, their prediction statistics and their coin figure. Like the
 * level list, it inflates one row layout and lets the holder bind each level.
 */
package app.ui.ranking;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.AnalystLevelResponse;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class RankingStatAdapter extends BaseRecyclerAdapter<AnalystLevelResponse.AnalystLevel> {
    public Context context = App.getInstance();

    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.ranking_stat_item);
        return new RankingStatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankingStatViewHolder rankingHolder = (RankingStatViewHolder) holder;
        AnalystLevelResponse.AnalystLevel level = getItem(position);
        rankingHolder.bind(level);
    }

    public class RankingStatViewHolder extends BaseViewHolder {
        public TextView levelTagText;
        public TextView predictionText;
        public TextView maxCoinsText;

        /**
         * Views are found once per holder so that each bind only updates text.
         */
        public RankingStatViewHolder(@NonNull View itemView) {
            super(itemView);
            levelTagText = itemView.findViewById(R.id.level_tag);
            predictionText = itemView.findViewById(R.id.prediction);
            maxCoinsText = itemView.findViewById(R.id.max_coins);
        }

        public void bind(AnalystLevelResponse.AnalystLevel level) {
            // A null level returns early and keeps the previous row's text.
            if (level == null) return;
            levelTagText.setText(level.getLevelTag() != null ? level.getLevelTag() : "");
            // Count and rate are passed in that order, so the first placeholder in
            // rank_last_predictions must take the count and the second the rate, each matching its
            // getter's type.
            predictionText.setText(String.format(context.getString(R.string.rank_last_predictions), 
                level.getPredictionCount(), level.getPredictionRate()));
            // Uses the same rank_coins format as the level list.
            maxCoinsText.setText(String.format(context.getString(R.string.rank_coins), level.getMaxCoins()));
        }
    }
}
