/*
 * Shows points history rows. onBindViewHolder writes a formatted creation time, a signed points
 * value, the title, and a description that is read as a date string and reformatted. newHolder
 * inflates item_points_history and looks up the four text views.
 */
package app.exchange.point.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.PointsHistory;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui2.LogUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.R;

public class PointsRecordAdapter extends BaseRecyclerAdapter<PointsHistory> {

  @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return PointsViewHolder.newHolder(parent);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    PointsViewHolder viewHolder = (PointsViewHolder) holder;
    PointsHistory pointsHistory = getItem(position);
    // A NumberFormatException from the timestamp is logged and leaves the date view unchanged for
    // this bind.
    try {
      String dateText = AppUtils2.formatTimestamp(NumberParser.toLongSafe(pointsHistory.getCreate_at()),
          "MMM,d,yyyy HH:mm");
      viewHolder.dateText.setText(dateText);
    } catch (NumberFormatException e) {
      LogUtils.logException(e);
    }

    String pointsText = pointsHistory.getPoints();
    String titleText = pointsHistory.getTitle();
    String descText = pointsHistory.getDesc();

    if (!TextUtils.isEmpty(pointsText)) {
      // Positive values gain a plus sign: "15" becomes "+15", while "0" and "-3" are shown as they
      // are. A null or empty value shows "0".
      if (!"0".equals(pointsText) && !pointsText.contains("-")) {
        pointsText = "+" + pointsText;
      }
      viewHolder.pointsText.setText(pointsText);
    } else {
      viewHolder.pointsText.setText("0");
    }
    if (!TextUtils.isEmpty(titleText)) {
      viewHolder.titleText.setText(titleText);
    } else {
      viewHolder.titleText.setText("");
    }

    // The description is treated as a date: parseDateToSeconds turns it into seconds, which are
    // formatted like the creation time. An empty description clears the view.
    if (!TextUtils.isEmpty(descText)) {
      try {
        String descDate = AppUtils2.formatTimestamp(NumberParser.toLongSafe(AppUtils2.parseDateToSeconds(descText)),
            "MMM,d,yyyy HH:mm");
        viewHolder.descText.setText(descDate);
      } catch (NumberFormatException e) {
        LogUtils.logException(e);
      }
    } else {
      viewHolder.descText.setText("");
    }
  }

  static class PointsViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;
    TextView dateText;
    TextView pointsText;
    TextView descText;

    PointsViewHolder(View itemView) {
      super(itemView);
    }

    static RecyclerView.ViewHolder newHolder(ViewGroup parent) {
      View view = inflateView(parent, R.layout.item_points_history);
      PointsViewHolder viewHolder = new PointsViewHolder(view);
      // The title is shown in the view that has the username id in the row layout.
      viewHolder.titleText = view.findViewById(R.id.text_view_username);
      viewHolder.dateText = view.findViewById(R.id.text_view_date);
      viewHolder.pointsText = view.findViewById(R.id.text_view_points);
      viewHolder.descText = view.findViewById(R.id.text_view_description);
      return viewHolder;
    }
  }

}
