/*
 * Lists time options as checkable rows, each showing its content followed by its count in
 * parentheses, plus a check or empty-circle icon. A row tap is reported to the item action
 * listener inherited from BaseRecyclerAdapter, with the item and its position; the adapter does
 * not change the check itself. setAllChecked sets the flag on every item and rebinds all rows.
 */
package app.match.filter.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.TimeOption;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import pridavex.com.flygamble.R;

public class FilterAdapter extends BaseRecyclerAdapter<TimeOption> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_filter_fragment2);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TimeOption item = getItem(position);
        FilterViewHolder listHolder = (FilterViewHolder) holder;
        listHolder.bind(item);
    }

    /**
     * Writes the flag onto each TimeOption returned by getItem, then rebinds every row in one
     * pass.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < getItemCount(); i++) {
            TimeOption timeOption = getItem(i);
            timeOption.setCheck(checked);
        }

        notifyDataSetChanged();
    }

    public class FilterViewHolder extends BaseViewHolder {
        public TextView contentText;
        public ImageView checkIcon;
        public ConstraintLayout itemLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.text_content);
            checkIcon = itemView.findViewById(R.id.image_location);
            itemLayout = itemView.findViewById(R.id.item_layout);
            bindClickListener(itemLayout);

            setOnItemChildClickListener((View view, FilterViewHolder holder, int position) -> 
                    {
                // Taps are ignored when no action listener has been set.
                if (holder.itemLayout == view && itemActionListener != null) {
                    itemActionListener.onItemAction(getItem(position), position);
                }
            });
        }

        public void bind(TimeOption item) {
            // For example, content "A" with num 3 shows as "A(3)".
            contentText.setText(String.format("%s(%s)", item.getContent(), item.getNum()));
            checkIcon.setImageResource(item.isCheck() ? R.drawable.ic_check : R.drawable.shape_circle_stoke);
        }
    }
}
