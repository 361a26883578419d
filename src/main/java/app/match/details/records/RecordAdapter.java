/*
 * Binds coin ledger entries to rows of one transaction layout, each showing amount, title,
 * creation time and the other user's name. The application context is taken from the App
 * singleton, so the adapter needs no context passed in to read strings.
 */
package app.match.details.records;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.CoinLedger;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class RecordAdapter extends BaseRecyclerAdapter<CoinLedger.CoinLogEntry> {
    public Context context;

    public RecordAdapter() {
        context = App.getInstance().getApplicationContext();
        context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView = inflateView(viewGroup, R.layout.item_transaction);
        return new RecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        CoinLedger.CoinLogEntry entry = getItem(position);
        // A null entry returns before any view is written, leaving the row as it was.
        if (entry == null) {
            return;
        }

        String coins = entry.getCoins();
        // The resource text becomes part of the format string itself, so any % in it is read as a
        // format specifier.
        String amountFormat = "%s" + context.getString(R.string.drawable_pattern1);
        // Null or empty coins show as "0"; coins "25" become "25" followed by the resource text.
        viewHolder.amountView.setText(String.format(amountFormat, TextUtils.isEmpty(coins) ? "0" : coins));

        viewHolder.titleView.setText(entry.getTitle());
        // The creation time goes through AppUtils2.formatTimestamp with a pattern of abbreviated
        // month, day, year and 24-hour time.
        viewHolder.dateView.setText(AppUtils2.formatTimestamp(entry.getCreatedAt(), "MMM,d,yyyy HH:mm"));

        final String otherUserName = entry.getOtherUserName();
        // The user label is always written; a null or empty other-user name leaves only the label.
        viewHolder.userView.setText(String.format("%s%s", context.getString(R.string.user), TextUtils.isEmpty(otherUserName) ? "" : otherUserName));
    }

    public class RecordViewHolder extends BaseViewHolder {
        public TextView dateView;
        public TextView titleView;
        public TextView amountView;
        public TextView userView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            titleView = itemView.findViewById(R.id.tv_title);
            amountView = itemView.findViewById(R.id.tv_amount);
            // The unit view is looked up but not kept
            itemView.findViewById(R.id.tv_unit);
            userView = itemView.findViewById(R.id.tv_user);
        }
    }
}
