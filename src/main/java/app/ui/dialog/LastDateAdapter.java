/*
 * Shows a horizontal row of date cells in a RecyclerView, each with a date and a weekday. The
 * selected date gets white text on a highlight image, and the last cell gets its own background
 * with red text unless it is selected. Clicks on a whole cell go to the base adapter's
 * itemActionListener with the item and its position.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.DateItem;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

import app.util.AppUtils2;

public class LastDateAdapter extends BaseRecyclerAdapter<DateItem> {
    /**
     * Uses the application instance for color lookups, so binding does not depend on the hosting
     * Activity.
     */
    public Context context = App.getInstance();


    public class DateViewHolder extends BaseViewHolder {
        public TextView dateView;
        public TextView weekView;
        public View line;
        public View highlight;
        public View dayBackground;


        public DateViewHolder(View view) {
            super(view);
            this.dateView = view.findViewById(R.id.date);
            this.weekView = view.findViewById(R.id.week);
            this.line = view.findViewById(R.id.date_line);
            ConstraintLayout dateRoot = view.findViewById(R.id.header_date_root);
            this.highlight = view.findViewById(R.id.date_highligh);
            this.dayBackground = view.findViewById(R.id.day_background);
        }


        /**
         * A null item leaves the views as they were, so a recycled cell keeps its previous text
         * and colors.
         */
        public void bind(DateItem dateItem) {
            if (dateItem == null) return;
            dateView.setText(dateItem.getDate().toUpperCase());
            weekView.setText(dateItem.getWeek().toUpperCase());
            // Selected cells use white text so it stays readable on the selected highlight; all
            // other cells use the primary text color.
            dateView.setTextColor(ContextCompat.getColor(context, dateItem.isSelected() ? R.color.white : R.color.primaryText));
            weekView.setTextColor(ContextCompat.getColor(context, !dateItem.isSelected() ? R.color.primaryText : R.color.white));
            // Resource 0 clears the background, removing the highlight from recycled cells that
            // were selected before.
            highlight.setBackgroundResource(dateItem.isSelected() ? R.mipmap.bg_date_selected : 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.item_header_day_layout);
        DateViewHolder viewHolder = new DateViewHolder(view);
        // The click is registered on the root view, so ItemClickListener receives the root as
        // sourceView.
        viewHolder.bindClickListener(viewHolder.itemView);
        viewHolder.setOnItemChildClickListener(new ItemClickListener());
        return viewHolder;
    }

    public class ItemClickListener implements OnItemChildClickListener<DateViewHolder> {
        @Override
        public void onItemChildClick(View sourceView, DateViewHolder holder, int pos) {
            // Only clicks on the root are forwarded, and nothing happens while no
            // itemActionListener is set.
            if (sourceView == holder.itemView && itemActionListener != null) {
                itemActionListener.onItemAction(getItem(pos), pos);
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateItem dateItem = getItem(position);
        DateViewHolder viewHolder = (DateViewHolder) holder;
        viewHolder.bind(dateItem);
        // The divider line is hidden for every cell.
        viewHolder.line.setVisibility(View.GONE);
        // The last item gets the red rounded background
        if (position == getItemCount() - 1) {
            // Example: with 7 items only position 6 matches, since 6 == 7 - 1.
            viewHolder.dayBackground.setBackgroundResource(R.mipmap.bg_date_last);
            // The red text replaces the colors bind() just set, but only when the item is not
            // selected, so a selected last date keeps its white text.
            if (!dateItem.isSelected()) {
                viewHolder.dateView.setTextColor(AppUtils2.getColor(R.color.colorRed));
                viewHolder.weekView.setTextColor(AppUtils2.getColor(R.color.colorRed));
            }
        } else {
            // Clears the background on the other cells so a recycled view that was last before
            // does not keep it; the next bind() resets the text colors.
            viewHolder.dayBackground.setBackgroundResource(0);
        }
    }

}
