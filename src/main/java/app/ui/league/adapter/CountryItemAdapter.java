/*
 * Shows hot leagues as rows with their English name and country icon, and passes taps on a row's
 * root layout to the adapter's onItemActionListener along with the item and its position.
 * onCreateViewHolder makes a short-lived CountryViewHolder only so it can call createViewHolder.
 * That call inflates the real row, finds its views and attaches the click listener.
 * onBindViewHolder then fills those views for each position.
 */
package app.ui.league.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.LeagueOverview;
import app.image.Images;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

import pridavex.com.flygamble.R;

public class CountryItemAdapter extends BaseRecyclerAdapter<LeagueOverview.HotLeague> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first holder wraps the parent ViewGroup itself and is thrown away; only the holder
        // returned by createViewHolder reaches RecyclerView.
        return new CountryViewHolder(parent).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LeagueOverview.HotLeague hot = getItem(position);
        CountryViewHolder holder = (CountryViewHolder) viewHolder;

        String name = hot.getEnName();
        holder.name.setText(name);

        String item = hot.getCountryIcon();
        // Rows are recycled, so an empty icon must clear the image; otherwise a reused row would
        // keep the previous item's icon.
        if (TextUtils.isEmpty(item)) {
            Images.clear(holder.icon);
        } else {
            Images.builder(holder.icon, item).load();
        }
    }

    private class CountryViewHolder extends BaseViewHolder {
        private ImageView icon;
        private TextView name;
        private ConstraintLayout rootLayout;
        public CountryViewHolder(View itemView) {
            super(itemView);
        }

        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View v = inflateView(parent, R.layout.layout_item_country);
            CountryViewHolder holder = new CountryViewHolder(v);
            holder.icon = v.findViewById(R.id.explore_item_country_icon);
            holder.name = v.findViewById(R.id.explore_item_league_name);
            holder.rootLayout = v.findViewById(R.id.explore_item_layout);

            // Only rootLayout is registered for clicks, and CountryClickListener accepts clicks
            // from that view alone.
            holder.bindClickListener(holder.rootLayout);
            holder.setOnItemChildClickListener(new CountryClickListener());
            return holder;
        }
    }

    private class CountryClickListener implements OnItemChildClickListener<CountryViewHolder> {
        @Override
        public void onItemChildClick(View clickView, CountryViewHolder viewHolder, int position) {
            // The identity check drops clicks from any other registered child, so only a tap on
            // the row's root layout is reported.
            if (viewHolder.rootLayout == clickView) {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemAction(getItem(position), position);
                }
            }
        }
    }
}
