/*
 * Shows leagues in one list that mixes header rows and league rows, chosen by each item's view
 * type: 0 makes a header, and any other value makes a league row. League rows show name and bid
 * with a selected or normal icon, and forward root-view taps to the item action listener. Header
 * rows show a hot or all-leagues title. setAllChecked flips only league rows and then redraws the
 * list.
 */
package app.filter.leagues;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.GridItem;
import app.sports.model.HeaderItem;
import app.sports.model.LeagueItem;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class LeagueAdapter extends BaseRecyclerAdapter<GridItem> {
    public Context context;
    /**
     * Resources from the application context, which header rows use to look up their titles.
     */
    public Resources resources;

    public LeagueAdapter() {
        this.context = App.getInstance().getApplicationContext();
        this.resources = context.getResources();
    }

    @Override
    public int getItemViewType(int position) {
        GridItem item = getItem(position);
        // When there is no item at a position, the base adapter's type is used instead.
        if (item == null) {
            return super.getItemViewType(position);
        }
        return item.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderHolder(inflateView(parent, R.layout.item_hope_filtrate_header));
        }
        return new LeagueHolder(inflateView(parent, R.layout.item_hope_filtrate));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.bind((HeaderItem) getItem(position));
        } else {
            LeagueHolder leagueHolder = (LeagueHolder) holder;
            leagueHolder.bind((LeagueItem) getItem(position));
        }
    }

    public void setAllChecked(boolean checked) {
        for (int i = 0; i < getItemCount(); i++) {
            // Header rows are skipped because they are not LeagueItem objects and the cast would
            // fail.
            if (getItemViewType(i) == 1) {
                LeagueItem st = (LeagueItem) getItem(i);
                st.setCheck(checked);
            }
        }
        notifyDataSetChanged();
    }

    public class LeagueHolder extends BaseViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public ConstraintLayout rootView;

        public LeagueHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_hfl_name);
            iconView = itemView.findViewById(R.id.iv_hfl_icon);
            rootView = itemView.findViewById(R.id.countainer);
            bindClickListener(rootView);
            // Only root-view clicks are forwarded, and only once the fragment has set an item
            // action listener.
            setOnItemChildClickListener((View clickView, LeagueHolder holder, int pos) -> {
                if (holder.rootView == clickView) {
                    if (itemActionListener != null)
                        itemActionListener.onItemAction(getItem(pos), pos);
                }
            });

        }

        public void bind(LeagueItem data) {
            // For example, en_name "North Cup" with bid "7" shows as "North Cup(7)".
            String format = String.format("%s(%s)", data.getEn_name(), data.getBid());
            nameView.setText(format);
            int resId = data.isCheck() ? R.mipmap.selected_icon : R.drawable.normal_icon;
            iconView.setImageResource(resId);
        }
    }

    public class HeaderHolder extends BaseViewHolder {
        public TextView titleText;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
        }

        public void bind(HeaderItem item) {
            // The title holds the hot flag. "y" shows the hot heading, and "n" shows the
            // all-leagues heading and clears the text view's compound drawables. Any other value
            // leaves the view's text as it was.
            String hot = item.getTitle();
            if ("y".equals(hot)) {
                titleText.setText(resources.getString(R.string.league_hot));
            } else if ("n".equals(hot)) {
                titleText.setText(resources.getString(R.string.league_hot_all));
                titleText.setCompoundDrawables(null, null, null, null);
            }
        }
    }
}
