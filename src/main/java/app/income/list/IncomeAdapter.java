/*
 * Binds IncomeItem records to RecyclerView rows inflated from item_income. onCreateViewHolder
 * inflates a row and wraps it in an IncomeViewHolder. onBindViewHolder takes the item at the
 * position from the base adapter and passes it to bind, which fills the time, source, amount and
 * sender text views.
 */
package app.income.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.IncomeItem;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;

public class IncomeAdapter extends BaseRecyclerAdapter<IncomeItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflateView(parent, R.layout.item_income);
        return new IncomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only IncomeViewHolder, whatever the
        // view type.
        final IncomeViewHolder viewHolder = (IncomeViewHolder) holder;
        viewHolder.bind(getItem(position));
    }

    public class IncomeViewHolder extends BaseViewHolder {

        public TextView timeView;
        public TextView sourceView;
        public TextView amountView;
        public TextView userView;

        public IncomeViewHolder(View itemView) {
            super(itemView);

            timeView = itemView.findViewById(R.id.tv_income_time);
            sourceView = itemView.findViewById(R.id.tv_income_source);
            amountView = itemView.findViewById(R.id.tv_income_amount);
            userView = itemView.findViewById(R.id.tv_from_user_name);
        }

        public void bind(IncomeItem item) {
            // A null item returns early, so a recycled row keeps the text of whatever it showed
            // before.
            if (null == item) return;

            // The pattern gives the abbreviated month, day, four-digit year and 24-hour time, with
            // commas between the date parts.
            timeView.setText(AppUtils2.formatTimestamp(item.getStartAt(), "MMM,d,yyyy HH:mm"));
            sourceView.setText(item.getIncomeSource());
            amountView.setText(item.getIncomeAmount());
            userView.setText(item.getFromUserName());
        }
    }
}
