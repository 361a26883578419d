/*
 * Displays a list of strings, one text row each, and reports taps on a row's label to the
 * adapter's item action listener with the item and its position.
 */
package app.match.detail2;

import pridavex.com.flygamble.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class RaceListAdapter extends BaseRecyclerAdapter<String> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder built around parent only acts as a factory; createViewHolder inflates the row
        // layout and returns a separate holder wrapping that row.
        return new TextViewHolder(parent).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String entity = getItem(position);
        TextViewHolder vh = (TextViewHolder) holder;
        vh.label.setText(entity);
    }

    /**
     * Declared as an inner class so its click handler can reach the adapter's getItem and
     * itemActionListener.
     */
    public class TextViewHolder extends BaseViewHolder {

        public TextView label;

        public TextViewHolder(View view) {
            super(view);
        }

        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = inflateView(parent, R.layout.list_item_1);
            TextViewHolder viewHolder = new TextViewHolder(view);
            viewHolder.label = view.findViewById(R.id.tv_name);
            viewHolder.bindClickListener(viewHolder.label);
            viewHolder.setOnItemChildClickListener((View view1, TextViewHolder holder, int position) -> {
                // Only clicks on the label are forwarded, and nothing happens if no listener has
                // been set.
                if (holder.label == view1 && itemActionListener != null) {
                    itemActionListener.onItemAction(getItem(position),position);
                }
            });
            return viewHolder;
        }
    }
}
