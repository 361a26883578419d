/*
 * Renders filter options as a checkable list: each row shows an option's content with its number
 * in brackets, and an icon driven by the option's check flag. Row taps are not toggled here. They
 * are forwarded with the item and position to itemActionListener, and the owner flips the flag and
 * refreshes the row.
 */
package app.odds.corner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.OddsOptions;

import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class CheckAdapter extends BaseRecyclerAdapter<OddsOptions.CnOption> {

    /**
     * Changes the flag on every item in the adapter's data and then redraws all rows in one pass,
     * so callers need not notify each item.
     */
    public void setAllChecked(boolean isChecked) {
        for (int i = 0; i < getItemCount(); i++) {
            getItem(i).setCheck(isChecked);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(inflateView(parent, R.layout.item_corner_new));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bind(getItem(position));
    }

    /**
     * Inner rather than static, so the click handler can reach the adapter's getItem and
     * itemActionListener.
     */
    public class ItemHolder extends BaseViewHolder {

        public TextView title;
        public ImageView icon;
        public ConstraintLayout contentLayout;

        public ItemHolder(View v) {
            super(v);
            title = v.findViewById(R.id.tv_title);
            icon = v.findViewById(R.id.icon);
            contentLayout = v.findViewById(R.id.layout);
            bindClickListener(contentLayout);
            // Only taps on contentLayout, the view registered just above, are forwarded; with no
            // listener set the tap is ignored.
            setOnItemChildClickListener((View view, ItemHolder holder, int pos) -> {
                if (holder.contentLayout == view) {
                    if (itemActionListener != null) {
                        itemActionListener.onItemAction(getItem(pos), pos);
                    }
                }
            });
        }

        public void bind(OddsOptions.CnOption mode) {
            // An option with content X and num 3 is shown as X(3).
            title.setText(String.format("%s(%s)", mode.getContent(), mode.getNum()));
            icon.setImageResource(mode.isCheck() ? R.mipmap.selected2 : R.drawable.not_selected);
        }
    }
}
