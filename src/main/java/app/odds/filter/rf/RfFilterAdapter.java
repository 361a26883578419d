/*
 * Shows each OddsOptions.RfOption as a row of the item_odds_filter layout, with its text and count
 * and an icon for its checked state. A tap on a row's layout is handed, with the item and its
 * position, to the adapter's itemActionListener, which decides how the flag changes. selectAll
 * writes one flag to every item and redraws the whole list, so the icons match the new flags.
 */
package app.odds.filter.rf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.OddsOptions;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import pridavex.com.flygamble.R;

public class RfFilterAdapter extends BaseRecyclerAdapter<OddsOptions.RfOption> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RfViewHolder(inflateView(parent, R.layout.item_odds_filter));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RfViewHolder rfViewHolder = (RfViewHolder) holder;
        final OddsOptions.RfOption item = getItem(position);
        rfViewHolder.bind(item);
    }


    public class RfViewHolder extends BaseViewHolder {
        public TextView title;
        public ImageView icon;
        public ConstraintLayout itemLayout;

        public RfViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text_title);
            icon = (ImageView) itemView.findViewById(R.id.icon_check);
            itemLayout = (ConstraintLayout) itemView.findViewById(R.id.layout_item);
            // Registers the row layout for clicks. The handler below reacts only when the clicked
            // view is that layout, and it does nothing while no itemActionListener is set.
            bindClickListener(itemLayout);
            setOnItemChildClickListener((View view, RfViewHolder holder, int position) -> {
                if (holder.itemLayout == view) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
        }

        public void bind(OddsOptions.RfOption item) {
            // Content "A" with num 3 reads "A(3)". The icon depends only on isCheck, so each
            // rebind shows the flag the item holds at that moment.
            title.setText(String.format("%s(%s)", item.getContent(), item.getNum()));
            icon.setImageResource(item.isCheck() ? R.mipmap.ic_item_selected : R.drawable.ic_charger_unselect);
        }

    }

    public void selectAll(boolean check) {
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).setCheck(check);
        }
        notifyDataSetChanged();
    }
}
