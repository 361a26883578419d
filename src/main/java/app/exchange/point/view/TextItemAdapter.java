/*
 * Shows each string in a single-text row and reports a tap on that text, with the string and its
 * position, to the adapter's itemActionListener.
 */
package app.exchange.point.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.OnItemActionListener;

public class TextItemAdapter extends BaseRecyclerAdapter<String> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TextItemViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextItemViewHolder viewHolder = (TextItemViewHolder)holder;
        final String item = getItem(position);
        viewHolder.textView.setText(item);
        // A new listener is set on every bind, replacing the one from the row's previous item. It
        // captures the item and position as they were at bind time, but reads itemActionListener
        // at tap time, so a listener set later still gets taps.
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnItemActionListener listener = itemActionListener;
                if (listener != null) {
                    listener.onItemAction(item, position);
                }
            }
        });
    }

    public static class TextItemViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public TextItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Builds the holder from view_item_contact_item and caches its content_text view.
         */
        public static RecyclerView.ViewHolder create(ViewGroup parent) {
            View v = inflateView(parent, R.layout.view_item_contact_item);
            TextItemViewHolder holder = new TextItemViewHolder(v);
            holder.textView = v.findViewById(R.id.content_text);
            return holder;
        }
    }
}
