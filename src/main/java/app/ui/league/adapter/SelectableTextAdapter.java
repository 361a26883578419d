/*
 * Shows a list of strings and colors the selected position with color_main and every other row
 * with color_333. A tap on a row's text view is reported to onItemActionListener with the string
 * and its position. A tap does not move the selection; only setSelectedPosition does. Rows are
 * created through a short-lived holder's createViewHolder, the same way as in the other adapters.
 */
package app.ui.league.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import pridavex.com.flygamble.R;

public class SelectableTextAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Index 2 is selected at first, so with fewer than three items no row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TextViewHolder(parent).createViewHolder(parent);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is needed because both the old and the new selected rows must be
        // recolored.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextViewHolder holder = (TextViewHolder) viewHolder;
        String text = getItem(position);
        holder.textView.setText(text);
        // The color is set on every bind in both branches, so a recycled row never keeps the
        // highlight from an earlier position.
        holder.textView.setTextColor(AppUtils.getAppColor(
                position == selectedPosition ? R.color.color_main : R.color.color_333
        ));
    }

    private class TextViewHolder extends BaseViewHolder {
        private TextView textView;
        public TextViewHolder(View itemView) {
            super(itemView);
        }

        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View v = inflateView(parent, R.layout.layout_item_selectable_text);
            TextViewHolder holder = new TextViewHolder(v);
            holder.textView = v.findViewById(R.id.tv_item_selectable_text);

            holder.bindClickListener(holder.textView);
            holder.setOnItemChildClickListener((clickView, viewHolder, position) -> {
                // The check uses the holder captured when the row was created, which is the holder
                // this listener was attached to.
                if (holder.textView == clickView) {
                    if (onItemActionListener != null) {
                        onItemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
            return holder;
        }
    }
}
