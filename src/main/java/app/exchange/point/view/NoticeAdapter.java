/*
 * Lists NoticeItem entries and offers an optional selection mode. onBindViewHolder fills in the
 * title, the content and a formatted time, shows a checked or unchecked icon from each item's
 * selected flag, and attaches a row click that reports the item to the item action listener.
 * setSelectable switches whether rows are clickable and whether check icons show.
 * setOnItemClickListener installs the listener that the click handler reads.
 */
package app.exchange.point.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.NoticeItem;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.OnItemActionListener;
import app.ui2.LogUtils;
import app.util.AppUtils2;
import app.util.NumberParser;

import pridavex.com.flygamble.R;

public class NoticeAdapter extends BaseRecyclerAdapter<NoticeItem> {
  /**
   * Only read while binding; changed through setSelectable.
   */
  boolean selectable;

  @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return NoticeViewHolder.newHolder(parent);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
    NoticeItem notice = getItem(position);
    // The first row hides its top divider so the list does not start with a line.
    if (position == 0) {
      viewHolder.topDivider.setVisibility(View.GONE);
    } else {
      viewHolder.topDivider.setVisibility(View.VISIBLE);
    }
    if (notice.isSelected()) {
      viewHolder.checkIcon.setImageResource(R.drawable.icon_check);
    } else {
      viewHolder.checkIcon.setImageResource(R.drawable.icon_check_off);
    }
    viewHolder.titleText.setText(notice.getTitle());
    viewHolder.contentText.setText(notice.getContent());
    try {
      // The time is formatted like "MMM,d HH:mm". If a NumberFormatException escapes, it is logged
      // and the time text stays as it was.
      long addTime = NumberParser.toLongSafe(notice.getAdd_time());
      viewHolder.timeText.setText(AppUtils2.formatTimestamp(addTime, "MMM,d HH:mm"));
    } catch (NumberFormatException e) {
      LogUtils.logException(e);
    }

    // The lambda captures this bind's notice and position, but it reads itemActionListener at
    // click time, so a listener set after binding is still used.
    viewHolder.itemLayout.setOnClickListener(view -> {
      if (itemActionListener != null) {
        itemActionListener.onItemAction(notice, position);
      }
    });

    // setClickable runs after setOnClickListener, which makes a view clickable by itself. Because
    // of this order, non-selectable mode ends with the row not clickable.
    if (selectable) {
      viewHolder.itemLayout.setClickable(true);
      viewHolder.checkIcon.setVisibility(View.VISIBLE);
    } else {
      viewHolder.itemLayout.setClickable(false);
      viewHolder.checkIcon.setVisibility(View.GONE);
    }
  }

  /**
   * The flag takes effect only when rows are bound, so notifyChanged is called right after storing
   * it.
   */
  public void setSelectable(boolean editable) {
    this.selectable = editable;
    notifyChanged();
  }

  public void setOnItemClickListener(OnItemActionListener<NoticeItem> listener) {
    setItemActionListener(listener);
  }

  static class NoticeViewHolder extends RecyclerView.ViewHolder {

    View topDivider;
    TextView timeText;
    TextView titleText;
    TextView contentText;
    ImageView checkIcon;
    ConstraintLayout itemLayout;

    NoticeViewHolder(View itemView) {
      super(itemView);
    }

    static RecyclerView.ViewHolder newHolder(ViewGroup parent) {
      View view = inflateView(parent, R.layout.item_notice);
      NoticeViewHolder viewHolder = new NoticeViewHolder(view);
      viewHolder.topDivider = view.findViewById(R.id.view_top_divider);
      viewHolder.timeText = view.findViewById(R.id.text_view_time);
      viewHolder.titleText = view.findViewById(R.id.text_view_name);
      viewHolder.contentText = view.findViewById(R.id.text_view_description);
      viewHolder.checkIcon = view.findViewById(R.id.image_view_check);
      viewHolder.itemLayout = view.findViewById(R.id.layout_item);
      return viewHolder;
    }
  }

}
