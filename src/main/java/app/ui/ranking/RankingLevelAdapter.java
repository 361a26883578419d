/*
 * Shows analyst levels, one row per level with its tag and its max-coins figure, by inflating
 * ranking_level_item and letting the holder bind each level.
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

public class RankingLevelAdapter extends BaseRecyclerAdapter<AnalystLevelResponse.AnalystLevel> {
    /**
     * The App instance is used only to read the rank_coins format string.
     */
    public Context context = App.getInstance();

    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.ranking_level_item);
        return new RankingLevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankingLevelViewHolder rankingHolder = (RankingLevelViewHolder) holder;
        AnalystLevelResponse.AnalystLevel level = getItem(position);
        rankingHolder.bind(level);
    }

    public class RankingLevelViewHolder extends BaseViewHolder {
        public TextView levelTagText;
        public TextView maxCoinsText;

        public RankingLevelViewHolder(@NonNull View itemView) {
            super(itemView);
            levelTagText = itemView.findViewById(R.id.level_tag);
            maxCoinsText = itemView.findViewById(R.id.max_coins);
        }

        public void bind(AnalystLevelResponse.AnalystLevel level) {
            // A null level leaves the row's previous text in place.
            if (level == null) return;
            // A missing tag shows as empty text.
            levelTagText.setText(level.getLevelTag() != null ? level.getLevelTag() : "");
            // The max coins value fills the placeholder of rank_coins, which must match the type
            // the getter returns.
            maxCoinsText.setText(String.format(context.getString(R.string.rank_coins), level.getMaxCoins()));
        }
    }
}
