/*
 * Shows a list of VIP purchase records in a RecyclerView, one row per VipPackage.
 * onCreateViewHolder inflates the row layout and wraps it in a RecordViewHolder, which looks up
 * its four views once. onBindViewHolder then fills those views from the item at the position: the
 * title comes from the expiry time, the date from the creation time, and a count line gets a unit
 * word chosen by the package type.
 */
package app.ui.expert.list.vip;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.VipPackage;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class RecordAdapter extends BaseRecyclerAdapter<VipPackage> {

    /**
     * Both fields are set from the App singleton in the constructor, so the adapter needs no
     * Context argument; resources is fetched once and reused on every bind.
     */
    public Context appContext;
    public Resources resources;

    public RecordAdapter() {
        appContext = App.getInstance().getApplicationContext();
        resources = appContext.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, R.layout.item_vip_record_layout);
        return new RecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VipPackage vipRecord = getItem(position);
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        StringBuilder titleBuilder = new StringBuilder();
        // The title uses the expiry time, while dateText below uses the creation time; both are
        // formatted with the same MMM,d,yyyy pattern.
        String title = titleBuilder.append(resources.getString(R.string.vip_subscribe_str))
                .append(" ")
                .append(AppUtils2.formatTimestamp(vipRecord.getExpireAt(), "MMM,d,yyyy"))
                .toString();
        viewHolder.titleText.setText(title);
        String createTime = AppUtils2.formatTimestamp(vipRecord.getCreateAt(), "MMM,d,yyyy");
        viewHolder.dateText.setText(createTime);
        String count = "";
        String temp = "";
        int number = vipRecord.getTotal();
        StringBuilder stringBuilder = new StringBuilder();
        // The unit word depends on type, and for types 2 to 4 also on whether total is above 1.
        // For example, type 3 with total 4 gives "4 " plus cups_str, while a total of 1, 0 or
        // below takes the singular cup_str.
        switch (vipRecord.getType()) {
            case 1:
                if (number > 1) {
                    count = stringBuilder.append(number).append(" ").append(resources.getString(R.string.game_str)).toString();
                } else {
                    count = stringBuilder.append(number).append(" ").append(resources.getString(R.string.game_str)).toString();
                }
                break;
            case 2:
                if (number > 1) {
                    count = stringBuilder.append(number).append(" ").append(resources.getString(R.string.vip_hours_str)).toString();
                } else {
                    count = stringBuilder.append(number).append(" ").append(resources.getString(R.string.vip_hour_str)).toString();
                }
                break;
            case 3:
                if (number > 1) {
                    count = stringBuilder.append(number).append(" ").append(resources.getString(R.string.cups_str)).toString();
                } else {
                    count = stringBuilder.append(number).append(" ").append(resources.getString(R.string.cup_str)).toString();
                }
                break;
            case 4:
                if (number > 1) {
                    count = stringBuilder.append(number).append(" ").append(resources.getString(R.string.subscribe_twist_game_str)).toString();
                } else {
                    count = stringBuilder.append(number).append(" ").append(resources.getString(R.string.subscribe_game_str)).toString();
                }
                break;
            // Any other type gives an empty string, so a reused row does not keep the count text
            // of the item it showed before.
            default:
                count = temp;
                break;
        }
        viewHolder.countText.setText(count);
        // Both branches are needed because holders are reused: only the row at the last position
        // hides its divider, and a holder moved back to an earlier row must show it again.
        if (position == getItemCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's views, found once per inflated layout so that binding does not search the
     * view tree each time.
     */
    public class RecordViewHolder extends BaseViewHolder {

        public TextView titleText;
        public TextView countText;
        public View divider;
        public TextView dateText;

        public RecordViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.sub_plan_type_text);
            countText = itemView.findViewById(R.id.sub_plan_count_text);
            divider = itemView.findViewById(R.id.view_divider);
            dateText = itemView.findViewById(R.id.sub_plan_end_time_text);
        }
    }
}
