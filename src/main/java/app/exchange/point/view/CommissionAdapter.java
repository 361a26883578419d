/*
 * Shows commission records as list rows. onCreateViewHolder inflates each row through
 * CommissionViewHolder.createHolder, and onBindViewHolder fills in the user name, a valid or
 * invalid status label, a dollar amount and a formatted date. It also hides the divider on the
 * final row.
 */
package app.exchange.point.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.CommissionInfo;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.R;

public class CommissionAdapter extends BaseRecyclerAdapter<CommissionInfo.CommissionEntry> {

  @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    CommissionViewHolder viewHolder = new CommissionViewHolder(parent);
    return viewHolder.createHolder(parent);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    CommissionViewHolder viewHolder = (CommissionViewHolder) holder;
    CommissionInfo.CommissionEntry awardInfo = getItem(position);
    viewHolder.userNameText.setText(awardInfo.getUserName());
    String status = awardInfo.getStatus();
    // Only the exact string "1" marks a record valid; null, empty or any other value, such as "0"
    // or "2", shows "invalid".
    String finalStatus = "invalid";
    if (!TextUtils.isEmpty(status) && "1".equals(status)) {
      finalStatus = "valid";
    }
    viewHolder.statusText.setText(finalStatus);

    String comissionMoney = awardInfo.getComissionMoney();
    // A missing amount is shown as zero, so the row reads "$ 0", while an amount of "12.5" reads
    // "$ 12.5".
    if (TextUtils.isEmpty(comissionMoney)) {
      comissionMoney = "0";
    }
    viewHolder.commissionText.setText(String.format("$ %s", comissionMoney));
    viewHolder.commissionText.setTextColor(AppUtils2.getColor(R.color.pound_earning));
    String addtime = awardInfo.getAddTime();
    // The date text is cleared on purpose: holders are reused, and without this a row would keep
    // the date of an earlier record.
    if (TextUtils.isEmpty(addtime)) {
      viewHolder.addTimeText.setText("");
    } else {
      String date = AppUtils2.formatTimestamp(NumberParser.toLongSafe(addtime), "MMM,d,yyyy");
      viewHolder.addTimeText.setText(date);
    }

    // With five items only position 4 hides its divider, so no line is drawn under the end of the
    // list.
    if (position == getItemCount() - 1) {
      viewHolder.dividerView.setVisibility(View.GONE);
    } else {
      viewHolder.dividerView.setVisibility(View.VISIBLE);
    }
  }

  class CommissionViewHolder extends BaseViewHolder {
    TextView userNameText;
    TextView statusText;
    TextView commissionText;
    TextView addTimeText;
    View dividerView;
    public CommissionViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * Inflates the row layout and returns a new holder with every view reference already looked
     * up. The instance this is called on only serves as the entry point and is not the holder that
     * is returned.
     */
    RecyclerView.ViewHolder createHolder(ViewGroup parent) {
      View view = inflateView(parent, R.layout.item_commission_history);
      CommissionViewHolder viewHolder = new CommissionViewHolder(view);
      viewHolder.userNameText = view.findViewById(R.id.text_view_user);
      viewHolder.statusText = view.findViewById(R.id.text_view_status);
      viewHolder.commissionText = view.findViewById(R.id.text_view_commission);
      viewHolder.addTimeText = view.findViewById(R.id.text_view_date);
      viewHolder.dividerView = view.findViewById(R.id.view_divider);
      return viewHolder;
    }
  }
}
