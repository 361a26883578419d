/*
 * Binds ExchangeOrder items into rows showing the order's title, total points and creation time, a
 * three-step status track styled by the order status, and a detail group that can be expanded.
 * onCreateViewHolder builds each row through the holder's create method. That method registers the
 * card as clickable and wires a listener that toggles the detail group in the view. The initial
 * expanded state comes from the item's isShow flag on each bind, and a footer text appears only on
 * the last row.
 */
package app.exchange.point.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.ExchangeOrder;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;

public class ExchangeRecordAdapter extends BaseRecyclerAdapter<ExchangeOrder> {

    public ExchangeRecordAdapter() {
        App.getInstance().getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder wrapping the parent only serves to build the real one
        return new ExchageRecordViewHolder(parent).create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExchageRecordViewHolder viewHolder = (ExchageRecordViewHolder) holder;
        ExchangeOrder item = getItem(position);
        // amountText gets the order title and pointsText gets the total goods points as a decimal
        // string.
        viewHolder.amountText.setText(item.getTitle());
        viewHolder.pointsText.setText(String.valueOf(item.getTotalGoodsPoint()));
        viewHolder.createdText.setText(AppUtils2.formatTimestamp(item.getCreateAt(), "MMM,d,yyyy"));

        // Each status styles a different subset of views. The views that only some cases style go
        // back to the layout's look first, so a recycled holder shows nothing of its last order.
        // Statuses other than 0–3 change none of the others.
        viewHolder.subtitleText.setTextColor(AppUtils2.getColor(R.color.layout_text));
        viewHolder.timeText.setText(null);
        viewHolder.timeText.setTextColor(AppUtils2.getColor(R.color.layout_text));
        viewHolder.status2.setBackground(null);
        viewHolder.status2.setText(null);
        viewHolder.status3.setBackground(null);
        viewHolder.status3.setText(null);
        viewHolder.dividerRow.setBackgroundColor(AppUtils2.getColor(R.color.layout_row));
        // Status 0 fills the first two steps with a check on the second, puts a cross on the third
        // with the alternate background, writes not_receive into the time text, and colors the
        // divider with text_bet_color.
        switch (item.getStatus()) {
            case 0:
                viewHolder.titleText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.subtitleText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.timeText.setText(R.string.not_receive);
                viewHolder.timeText.setTextColor(AppUtils2.getColor(R.color.text_bet_color));
                viewHolder.status1.setBackgroundResource(R.drawable.exchange_record_item_bg);
                viewHolder.status2.setBackgroundResource(R.drawable.exchange_record_item_bg);
                viewHolder.status2.setText("√");
                viewHolder.status3.setBackgroundResource(R.drawable.exchange_record_item_bg3);
                viewHolder.status3.setText("×");
                viewHolder.contentRow.setBackgroundColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.dividerRow.setBackgroundColor(AppUtils2.getColor(R.color.text_bet_color));
                break;
            // Status 1 fills all three steps with checks and turns every text and the divider to
            // the normal color.
            case 1:
                viewHolder.titleText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.subtitleText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.timeText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.status1.setBackgroundResource(R.drawable.exchange_record_item_bg);
                viewHolder.status2.setText("√");
                viewHolder.status2.setBackgroundResource(R.drawable.exchange_record_item_bg);
                viewHolder.status3.setText("√");
                viewHolder.status3.setBackgroundResource(R.drawable.exchange_record_item_bg);
                viewHolder.contentRow.setBackgroundColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.dividerRow.setBackgroundColor(AppUtils2.getColor(R.color.text_normal_color));

                break;
            // Status 2 styles only the title, the first step and the content row; the subtitle,
            // time, later steps and divider keep the reset look set above.
            case 2:
                viewHolder.titleText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.status1.setBackgroundResource(R.drawable.exchange_record_item_bg);
                viewHolder.contentRow.setBackgroundColor(AppUtils2.getColor(R.color.text_normal_color));
                break;
            // Status 3 fills the first two steps and colors the title and subtitle, while the
            // third step, the time text and the divider keep the reset look.
            case 3:
                viewHolder.titleText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.subtitleText.setTextColor(AppUtils2.getColor(R.color.text_normal_color));
                viewHolder.status1.setBackgroundResource(R.drawable.exchange_record_item_bg);
                viewHolder.status2.setBackgroundResource(R.drawable.exchange_record_item_bg);
                viewHolder.status2.setText("√");
                viewHolder.contentRow.setBackgroundColor(AppUtils2.getColor(R.color.text_normal_color));
                break;
            default:

                break;


        }

        // The expanded state is read from the item on every bind. The click toggle changes only
        // the views, so a toggled row returns to the item's state once it is rebound.
        if (item.isShow()) {
            viewHolder.groupView.setVisibility(View.VISIBLE);
            viewHolder.imageArrow.setRotation(180);
        } else {
            viewHolder.groupView.setVisibility(View.GONE);
            viewHolder.imageArrow.setRotation(0);
        }
        // Only the last position shows expandText; every other row hides it, which also clears it
        // from a recycled holder that was once last.
        if (position == (getItemCount() - 1)) {
            viewHolder.expandText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.expandText.setVisibility(View.GONE);
        }

    }


    /**
     * Its view fields are filled by create, not by the constructor, so only holders returned from
     * create can be bound.
     */
    public class ExchageRecordViewHolder extends BaseViewHolder {
        public TextView amountText, pointsText;
        public ImageView imageArrow;
        public Group groupView;
        public TextView status1, status2, status3;
        public View contentRow;
        public View dividerRow;
        public TextView titleText, subtitleText, timeText;
        public TextView createdText;
        public ConstraintLayout cardLayout;
        public TextView expandText;

        public ExchageRecordViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up into the new holder every view that the bind step writes to; a missing id would
         * leave that field null when it is bound.
         */
        public RecyclerView.ViewHolder create(ViewGroup parent) {
            View v = inflateView(parent, R.layout.view_item_exchange_record);
            ExchageRecordViewHolder holder = new ExchageRecordViewHolder(v);
            holder.imageArrow = v.findViewById(R.id.img_arrow);
            holder.groupView = v.findViewById(R.id.group_des);
            holder.status1 = v.findViewById(R.id.status_1);
            holder.status2 = v.findViewById(R.id.status_2);
            holder.status3 = v.findViewById(R.id.status_3);
            holder.contentRow = v.findViewById(R.id.contentRow);
            holder.dividerRow = v.findViewById(R.id.dividerRow);
            holder.titleText = v.findViewById(R.id.title_text);
            holder.subtitleText = v.findViewById(R.id.tv_subtitle);
            holder.timeText = v.findViewById(R.id.time_text);
            holder.amountText = v.findViewById(R.id.content_text);
            holder.createdText = v.findViewById(R.id.created_text);
            holder.pointsText = v.findViewById(R.id.points_text);
            holder.cardLayout = v.findViewById(R.id.card_layout);
            Group extraGroup = v.findViewById(R.id.group_extra);
            holder.expandText = v.findViewById(R.id.expand_text);
            // Registers the card so that its clicks reach the child-click listener set next.
            holder.bindClickListener((View) holder.cardLayout);
            holder.setOnItemChildClickListener(new OnItemChildClickListener<ExchageRecordViewHolder>() {
                @Override
                public void onItemChildClick(View view, ExchageRecordViewHolder clickedHolder, int position) {
                    // Only clicks on this holder's card toggle. The listener is created per
                    // holder, so it works on the views of the row it was built for.
                    if (holder.cardLayout == view) {
                        // Expanding shows the detail group and turns the arrow to 180 degrees.
                        // Collapsing rotates it to 360, which looks the same as the 0 used in
                        // onBindViewHolder.
                        if (holder.groupView.getVisibility() == View.GONE) {
                            holder.groupView.setVisibility(View.VISIBLE);
                            holder.imageArrow.setRotation(180);
                        } else {
                            holder.groupView.setVisibility(View.GONE);
                            holder.imageArrow.setRotation(360);
                        }
                    }
                }
            });

            return holder;
        }
    }
}
