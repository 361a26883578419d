/*
 * Binds country entries of a league list to rows that show a flag, an English name and a formatted
 * race count. Clicks on a row reach the inherited itemActionListener through ItemClickListener. A
 * divider shows or hides on every row according to the flag passed to the constructor.
 */
package app.league.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Images;
import app.sports.model.LeagueList;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

/**
 * 国家列表
 *
 */
public class CountryAdapter extends BaseRecyclerAdapter<LeagueList.LeagueItem> {

    /**
     * Uses the application context to resolve the count format string while binding.
     */
    private Context context = App.getInstance();
    private boolean showDivider = true;

    public CountryAdapter(boolean showDivider) {
        this.showDivider = showDivider;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_fg_country_list);
        final CountryViewHolder holder = new CountryViewHolder(view);
        // Registers the whole row as a clickable child, so row taps go to ItemClickListener.
        holder.bindClickListener(holder.itemView);
        holder.setOnItemChildClickListener(new ItemClickListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CountryViewHolder) holder).bind(getItem(position), showDivider);
    }

    /**
     * Forwards only taps on the row itself, and only when a listener is set, passing the item at
     * that adapter position.
     */
    private class ItemClickListener implements OnItemChildClickListener<CountryViewHolder> {

        @Override
        public void onItemChildClick(View view, CountryViewHolder holder, int position) {
            if (view == holder.itemView && itemActionListener != null) {
                itemActionListener.onItemAction(getItem(position), position);
            }
        }
    }

    private class CountryViewHolder extends BaseViewHolder {

        ImageView flagView;
        TextView nameView, countView;
        View dividerView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.iv);
            nameView = itemView.findViewById(R.id.tv_country);
            countView = itemView.findViewById(R.id.tv_count);
            dividerView = itemView.findViewById(R.id.divider);
        }

        public void bind(LeagueList.LeagueItem entity, boolean showDivider) {
            // A null item leaves the row's views unchanged, so a recycled row keeps its previous
            // content.
            if (entity == null) return;
            Images.load(flagView, entity.getCountryIcon());
            nameView.setText(entity.getEnName());
            // The race count is put into the lbl_countries string through String.format.
            countView.setText(String.format(context.getString(R.string.lbl_countries), entity.getRaceCount()));
            dividerView.setVisibility(showDivider?View.VISIBLE:View.GONE);
        }

    }

}
