/*
 * Shows a horizontal, single-selection strip of DateItem entries, using the same layout_date_week
 * layout but a LastDateAdapter. The constructor inflates the layout into this view. Each setData
 * call builds a fresh CenterLayoutManager and adapter, and registers this view as the adapter's
 * item listener. The adapter then calls onItemAction, which clears every selected flag, marks the
 * tapped item, refreshes the strip and forwards the item to the listener.
 */
package pridavex.com.flygamble.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.DateItem;
import app.ui.dialog.LastDateAdapter;

import app.ui.adapter.OnItemActionListener;

import java.util.List;
import pridavex.com.flygamble.R;

public class DateWeekViewTwo extends ConstraintLayout implements OnItemActionListener<DateItem> {
    public OnDateWeekClickListener clickListener;
    public Context context;
    public RecyclerView recyclerView;
    public LastDateAdapter adapter;
    public List<DateItem> dates;
    public void setOnDateWeekClickListener(OnDateWeekClickListener clickListener) {
        this.clickListener = clickListener;
    }
    public DateWeekViewTwo(Context context) {
        this(context, null);
    }

    public DateWeekViewTwo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateWeekViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_date_week, this);
        recyclerView = itemView.findViewById(R.id.recycler_list);
    }

    /**
     * This must run before any tap, since onItemAction uses adapter without a null check. curPos
     * only scrolls the strip; it does not change which item is selected.
     */
    public void setData(List<DateItem> dates, int curPos) {
        this.dates = dates;
        LinearLayoutManager layoutManager = new CenterLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LastDateAdapter();
        adapter.setItemActionListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(dates);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(curPos);
    }

    @Override
    public void onItemAction(DateItem dateItem, int actionId) {
        if (dates != null) {
            for (DateItem date : dates) {
                date.setSelected(false);
            }
        }

        if (dateItem != null) {
            dateItem.setSelected(true);
        }
        adapter.notifyDataSetChanged();
        if (clickListener != null) {
            clickListener.onDateClick(dateItem);
        }
    }

    /**
     * Receives the tapped item, possibly null, after the selection flags have been updated and the
     * adapter refreshed.
     */
    public interface OnDateWeekClickListener {
        void onDateClick(DateItem dateItem);
    }
}
