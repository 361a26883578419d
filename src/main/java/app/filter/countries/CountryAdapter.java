/*
 * Binds country search items to list rows. Each row shows the English name with its bid in
 * parentheses and a selected or normal icon taken from the item's check flag. A tap on a row's
 * root view goes through the holder's child-click hook to the adapter's item action listener, with
 * the item and its position. setAllChecked rewrites every item's flag and then redraws all rows.
 */
package app.filter.countries;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.SearchResult;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class CountryAdapter extends BaseRecyclerAdapter<SearchResult.SearchItem> {
    public Context context;

    public CountryAdapter() {
        this.context = App.getInstance().getApplicationContext();
        context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder(inflateView(parent, R.layout.item_hope_filtrate));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountryHolder countryHolder = (CountryHolder) holder;
        countryHolder.bind(getItem(position));
    }

    /**
     * Changes the flags on the item objects themselves, then notifyDataSetChanged rebinds the rows
     * so each icon follows its item's flag.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < getItemCount(); i++) {
            SearchResult.SearchItem st = getItem(i);
            st.setCheck(checked);
        }
        notifyDataSetChanged();
    }

    public class CountryHolder extends BaseViewHolder {

        public TextView nameView;
        public ImageView iconView;
        public ConstraintLayout rootView;

        public CountryHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_hfl_name);
            iconView = itemView.findViewById(R.id.iv_hfl_icon);
            rootView = itemView.findViewById(R.id.countainer);
            bindClickListener(rootView);
            // Only clicks on the root view are forwarded. Nothing happens until an item action
            // listener is set, and the fragment sets one only once a non-empty result arrives.
            setOnItemChildClickListener((View clickView, CountryHolder holder, int pos) -> {
                if (holder.rootView == clickView) {
                    if (itemActionListener != null)
                        itemActionListener.onItemAction(getItem(pos), pos);
                }
            });

        }

        public void bind(SearchResult.SearchItem data) {
            // For example, an item with en_name "Chile" and bid "14" shows as "Chile(14)".
            String result = String.format("%s(%s)", data.getEn_name(), data.getBid());
            nameView.setText(result);
            iconView.setImageResource(data.isCheck() ? R.mipmap.selected_icon : R.drawable.normal_icon);
        }
    }

}
