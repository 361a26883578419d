/*
 * Shows continents as rows with their English name and icon, and passes a tap on a row to the
 * adapter's onItemActionListener along with the item and its position. Rows are built the same way
 * as in the country adapter: a short-lived holder calls createViewHolder, which inflates the
 * continent layout and wires the click. The difference is that the whole itemView is the click
 * target here, not an inner layout.
 */
package app.ui.league.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.LeagueOverview;
import app.image.Images;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

import pridavex.com.flygamble.R;

public class IconItemAdapter extends BaseRecyclerAdapter<LeagueOverview.Continent> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder built around the parent is used only to call createViewHolder; the holder
        // returned by that call is the one kept.
        return new IconViewHolder(parent).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IconViewHolder holder = (IconViewHolder) viewHolder;
        LeagueOverview.Continent continent = getItem(position);

        holder.name.setText(continent.getEnName());

        String item = continent.getIcon();
        // An empty or null icon clears the image, so a recycled row does not keep another
        // continent's icon.
        if (TextUtils.isEmpty(item)) {
            Images.clear(holder.icon);
        } else {
            Images.builder(holder.icon, item).load();
        }
    }

    private class IconViewHolder extends BaseViewHolder {
        private ImageView icon;
        private TextView name;

        public IconViewHolder(View itemView) {
            super(itemView);
        }

        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View v = inflateView(parent, R.layout.layout_item_continent);
            IconViewHolder holder = new IconViewHolder(v);
            holder.icon = v.findViewById(R.id.explore_item_league_icon);
            holder.name = v.findViewById(R.id.explore_item_league_name);

            // The whole row view is registered, so a tap anywhere on the row reaches
            // ItemClickListener.
            holder.bindClickListener(holder.itemView);
            holder.setOnItemChildClickListener(new ItemClickListener());
            return holder;
        }
    }

    private class ItemClickListener implements OnItemChildClickListener<IconViewHolder> {
        @Override
        public void onItemChildClick(View clickView, IconViewHolder viewHolder, int position) {
            // Only clicks whose source is the row view itself are forwarded; a null
            // onItemActionListener means taps are ignored.
            if (viewHolder.itemView == clickView) {
                if (onItemActionListener != null) {
                    onItemActionListener.onItemAction(getItem(position), position);
                }
            }
        }
    }
}
