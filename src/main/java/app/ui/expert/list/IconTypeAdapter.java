/*
 * Shows a list of grid entries, each as an icon with a title picked from a fixed table keyed by
 * the entry's view type code. onCreateViewHolder inflates one row layout and wires a click
 * listener. onBindViewHolder hands the item at the position to the holder's bind, which chooses
 * the drawable and string. Clicks on a row's root view reach the adapter's itemActionListener
 * together with the item and its position. getItemViewType reports each item's own code, but every
 * code gets the same layout.
 */
package app.ui.expert.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.GridItem;

import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

public class IconTypeAdapter extends BaseRecyclerAdapter<GridItem> {

    /**
     * Holds the row's icon and title views, looked up once when the holder is built so that bind
     * never searches the view tree.
     */
    public class IconViewHolder extends BaseViewHolder {

        public ImageView iconView;
        public TextView titleText;

        public IconViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.image_icon);
            titleText = itemView.findViewById(R.id.text_title);
        }

        /**
         * Sets both views from the item's view type code, where 0 through 7 each select one
         * drawable and one string. A null item returns early and leaves the row showing whatever
         * it showed before.
         */
        public void bind(GridItem data) {
            if (data == null) {
                return;
            }
            switch (data.getViewType()) {
                // The default label comes first, but a switch does not depend on label order. Any
                // code outside 0 to 7 changes neither view.
                default:
                    break;

                case 0:
                    iconView.setImageResource(R.drawable.icon_lock_up);
                    titleText.setText(R.string.txt_locked);
                    break;

                case 1:
                    iconView.setImageResource(R.drawable.icon_hot2);
                    titleText.setText(R.string.txt_hot_last);
                    break;

                case 2:
                    iconView.setImageResource(R.drawable.icon_lock_continue);
                    titleText.setText(R.string.txt_locked_continuous);
                    break;

                case 3:
                    iconView.setImageResource(R.drawable.icon_purple_ball);
                    titleText.setText(R.string.txt_handicap_lock);
                    break;

                case 4:
                    iconView.setImageResource(R.drawable.icon_orange_ball);
                    titleText.setText(R.string.txt_cap_lock);
                    break;

                case 5:
                    iconView.setImageResource(R.drawable.icon_green_ball);
                    titleText.setText(R.string.txt_restriction_lock);
                    break;

                case 6:
                    iconView.setImageResource(R.drawable.icon_blue_ball);
                    titleText.setText(R.string.txt_refund_case);
                    break;

                case 7:
                    iconView.setImageResource(R.drawable.icon_lock_red);
                    titleText.setText(R.string.txt_single_handed_lock);
                    break;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so every code returned by getItemViewType shares the
        // same layout and holder class.
        View v = inflateView(parent, R.layout.item_recommend_lock_red);
        IconViewHolder vh = new IconViewHolder(v);
        // Registering the root view is what lets ItemClickListener receive whole-row clicks
        // through the holder's child-click callback.
        vh.bindClickListener(vh.itemView);
        vh.setOnItemChildClickListener(new ItemClickListener());
        return vh;
    }

    public class ItemClickListener implements OnItemChildClickListener<IconViewHolder> {

        @Override
        public void onItemChildClick(View view, IconViewHolder holder, int position) {
            // Only a click on the row's root view is forwarded. With no action listener set, the
            // click does nothing.
            if (view == holder.itemView && itemActionListener != null) {
                itemActionListener.onItemAction(getItem(position), position);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder h = (IconViewHolder) holder;
        GridItem data = getItem(position);
        h.bind(data);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's own code so that RecyclerView keeps holders for different codes
        // apart. A null item falls back to the base adapter's view type.
        GridItem item = getItem(position);
        if (item != null) {
            return item.getViewType();
        }
        return super.getItemViewType(position);
    }

}
