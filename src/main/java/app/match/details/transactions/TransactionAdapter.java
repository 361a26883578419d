/*
 * Binds coin ledger entries to rows of one transaction layout, showing an orange amount, the
 * title, the creation time and the other user's name. Strings come from the application context
 * taken from the App singleton, and the resources are kept so the amount color can be read on each
 * bind.
 */
package app.match.details.transactions;

import android.content.Context;
import android.content.res.Resources;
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

public class TransactionAdapter extends BaseRecyclerAdapter<CoinLedger.CoinLogEntry> {
    public Context context;
    public Resources resources;

    public TransactionAdapter() {
        context = App.getInstance().getApplicationContext();
        resources = context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View itemView = inflateView(viewGroup, R.layout.item_transaction);
        return new TransactionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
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
        // The color is set on every bind, so each row's amount is orange whatever view it reuses.
        viewHolder.amountView.setTextColor(resources.getColor(R.color.colorOrange));

        viewHolder.titleView.setText(entry.getTitle());
        viewHolder.dateView.setText(AppUtils2.formatTimestamp(entry.getCreatedAt(), "MMM,d,yyyy HH:mm"));

        final String otherUserName = entry.getOtherUserName();
        // The transaction user label is always written; a null or empty other-user name leaves
        // only the label.
        viewHolder.userView.setText(String.format("%s%s", context.getString(R.string.label_trans_user), TextUtils.isEmpty(otherUserName) ? "" : otherUserName));
    }

    public class TransactionViewHolder extends BaseViewHolder {
        public TextView dateView;
        public TextView titleView;
        public TextView amountView;
        public TextView userView;

        public TransactionViewHolder(View itemView) {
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
