/*
 * Fills each row of a coin history list with one ledger entry: the coin amount with a trailing
 * "$", the entry title, and its creation time formatted with a month, day, year and time pattern.
 * Row views are looked up once, when a holder is created, and reused on every bind.
 */
package app.coin.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.CoinLedger;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;

public class CoinRecordAdapter extends BaseRecyclerAdapter<CoinLedger.CoinLogEntry> {

    public Context context;

    /**
     * Takes its context from the application singleton rather than from a caller.
     */
    public CoinRecordAdapter() {
        context = App.getInstance().getApplicationContext();
        context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = BaseRecyclerAdapter.inflateView(viewGroup, R.layout.item_coin_record_db);
        return new CoinRecordHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CoinRecordHolder recordHolder = (CoinRecordHolder) holder;
        CoinLedger.CoinLogEntry logEntry = getItem(position);
        // A null item returns early, so a recycled row keeps the text it showed for its previous
        // position.
        if (logEntry == null) {
            return;
        }
        String coins = logEntry.getCoins();
        // Null or empty coins display as "0$", and a value of "15" displays as "15$".
        recordHolder.coinsText.setText(String.format("%s$", TextUtils.isEmpty(coins) ? "0" : coins));
        recordHolder.titleText.setText(logEntry.getTitle());
        recordHolder.dateText.setText(AppUtils2.formatTimestamp(logEntry.getCreatedAt(), "MMM,d,yyyy HH:mm"));
    }

    public class CoinRecordHolder extends BaseViewHolder {

        public TextView dateText;
        public TextView titleText;
        public TextView coinsText;

        /**
         * Looks up the three text views by id once, so binding only has to set text.
         */
        public CoinRecordHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date_text);
            titleText = (TextView) itemView.findViewById(R.id.item_title);
            coinsText = (TextView) itemView.findViewById(R.id.coins_text);
            itemView.findViewById(R.id.container);
        }
    }
}
