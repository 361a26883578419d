/*
 * Binds each weekly league stats entry to a ranking row. The first three positions show a medal
 * icon instead of a number, and later rows show their 1-based rank. Each row also shows the league
 * name, the ratio and a valid/total count. Taps on the league name travel from the view holder to
 * the adapter's item action listener, carrying the row's item and position.
 */
package app.ui.league.ranking;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.LeagueWeekStats;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class LeagueAdapter extends BaseRecyclerAdapter<LeagueWeekStats> {
    /**
     * 用图标显示名次
     *
     * @param holder holder
     * @param resId  图标id
     */
    public final void bindRank(LeagueViewHolder holder, @DrawableRes int resId) {
        // Clears the rank text so that a recycled row which last showed a number does not show it
        // beside the icon.
        holder.rankView.setText("");
        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setImageResource(resId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new LeagueViewHolder(inflateView(viewGroup, R.layout.item_league_ranking));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every branch below sets both the rank text and the icon visibility, because rows are
        // recycled; position 3 shows "4" with the icon hidden.
        LeagueViewHolder vh = (LeagueViewHolder) holder;

        //绑定名次
        if (position == 0) {
            bindRank(vh, R.mipmap.icon_first);
        } else if (position == 1) {
            bindRank(vh, R.mipmap.icon_second);
        } else if (position == 2) {
            bindRank(vh, R.mipmap.icon_third);
        } else {
            vh.rankView.setText(String.format("%d", position + 1));
            vh.iconView.setVisibility(View.GONE);
        }

        LeagueWeekStats item = getItem(position);

        //绑定数据
        vh.nameView.setText(item.getLeagueName());
        vh.ratioView.setText(item.getWeekValidRatio());
        Context context = App.getInstance().getApplicationContext();
        String text = context.getResources().getString(R.string.rm);
        // A resource string longer than five characters loses its first four characters and its
        // last one, so a seven-character string keeps only characters 5 and 6; shorter strings are
        // used whole.
        if (text.length() > 5) {
            text = text.substring(4, text.length() - 1);
        }
        // With 3 valid out of 5 total, this yields "3", then the trimmed text, then "/5".
        vh.countView.setText(String.format("%d" + text + "/%d", item.getWeekValidTotal(), item.getWeekTotal()));
    }

    public class LeagueViewHolder extends BaseViewHolder {
        public TextView rankView; //名次
        public TextView nameView; //联赛
        public TextView ratioView;  //回报率
        public TextView countView;  //总共推荐
        public ImageView iconView; //图标

        public LeagueViewHolder(@NonNull View view) {
            super(view);

            rankView = view.findViewById(R.id.item_league_ranking_rank);
            nameView = view.findViewById(R.id.item_league_ranking_name);
            ratioView = view.findViewById(R.id.item_league_ranking_ratio);
            countView = view.findViewById(R.id.item_league_ranking_count);
            iconView = view.findViewById(R.id.item_league_ranking_icon);

            // Only the name view is registered for clicks, so the listener below fires for it
            // alone.
            bindClickListener(nameView);

            this.setOnItemChildClickListener((View v, LeagueViewHolder vh, int pos) -> {
                // pos is supplied by the base holder; when no listener has been set, the tap is
                // ignored.
                if (vh.nameView == v && itemActionListener != null) {
                    itemActionListener.onItemAction(getItem(pos), pos);
                }
            });
        }
    }
}
