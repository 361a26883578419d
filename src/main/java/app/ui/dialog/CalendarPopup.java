/*
 * Shows a month calendar in a lazily built singleton PopupWindow dropped below an anchor view.
 * show builds the window, the seven-column grid and the month arrows on first use, and only
 * re-shows it afterwards; the arrows move year and month and call updateMonth to rebuild the grid.
 * Picking a day hands the date string to the callback, stores it in one of two static holders,
 * posts an event, then dismisses and resets so the next show builds from scratch.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.BusEvent;
import app.event.EventType;
import app.listener.StringCallback;
import app.live.schedule.SettingsHolder;
import app.match.list.adapter.LiveFragment;
import app.sports.model.CalendarDay;
import app.ui.calendar.adapter.CalendarAdapter;
import app.util.AppUtils2;
import app.util.DateUtils;
import de.greenrobot.event.EventBus;
import pridavex.com.flygamble.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日历
 * PopupWindow
 */

public class CalendarPopup {

    /**
     * Created on the first getInstance call and never cleared here, so its fields carry state from
     * one show to the next.
     */
    public static CalendarPopup instance;
    public PopupWindow popup;//单例弹出窗
    public CalendarAdapter adapter;//日历适配器
    public TextView monthText;//月份文本view
    /**
     * Cells backing the adapter; the day-click handler reads this field, so it sees the month last
     * built by updateMonth.
     */
    public List<CalendarDay> dates;//日期
    /**
     * Kept in the range 1 to 12 by the wrap rules of the arrow buttons.
     */
    public int month;//份
    public int year;//份
    public CalendarPopup() {
    }

    public static CalendarPopup getInstance() {
        if (instance == null) {
            instance = new CalendarPopup();
        }
        return instance;
    }

    /**
     * Clearing popup makes the next show rebuild everything; monthText is left as it is.
     */
    public void reset() {
        popup = null;
        adapter = null;
        month = 0;
        year = 0;
        dates = null;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * year and month are stored on every call, but when a popup already exists the new fixed flag,
     * callback and context are ignored and the old window is shown again.
     */
    public void show(Context context, View anchor, int year, int month, boolean fixed, final StringCallback callback) {
        this.year = year;
        this.month = month;
        if (popup == null) {
            List<String> datas = new ArrayList<>();
            View view = LayoutInflater.from(context).inflate(R.layout.popup_calendar, null);
            popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(0));//设置背景色
            popup.setOutsideTouchable(true);//外部可以点击
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);

            //月份标题
            monthText = (TextView) view.findViewById(R.id.txt_title);
            // The first title comes from the current clock time, not from the year and month
            // arguments; updateMonth later sets it from the stored fields.
            String title = AppUtils2.formatTimestamp(AppUtils2.currentTimeSeconds(), "MMM,yyyy");
            monthText.setText(title);
            //下一月
            view.findViewById(R.id.ib_next_month).setOnClickListener(v -> {
                // December wraps forward: month 12 of 2023 becomes month 1 of 2024.
                if (this.month > 11) {
                    this.year++;
                    this.month = 1;
                } else {
                    this.month++;
                }
                updateMonth(this.year, this.month);
            });
            //上一月
            view.findViewById(R.id.ib_last_month).setOnClickListener(v -> {
                // January wraps back: month 1 of 2024 becomes month 12 of 2023.
                if (this.month < 2) {
                    this.year--;
                    this.month = 12;
                } else {
                    this.month--;
                }
                updateMonth(this.year, this.month);
            });
            //日历
            dates = DateUtils.buildCalendarMonth(year, month);
            //构建adapter
            adapter = new CalendarAdapter(context, dates, fixed);
            recycler.setLayoutManager(new GridLayoutManager(context, 7));//设置为grid布局,一个星期有7天
            recycler.setAdapter(adapter);
            //日期点击
            adapter.setItemClickListener((view1, holder, position, selected) -> {
                // Reads the field, not a captured list, so after navigation the position indexes
                // the month now on screen.
                String value = dates.get(position).getDate();
                callback.onValue(value);
                // fixed chooses which static holder receives the picked date.
                if (fixed) {
                    SettingsHolder.selectedDate = value;
                } else {
                    LiveFragment.todayDate = value;
                }
                //传递日期给赛程刷新
                EventBus.getDefault().post(BusEvent.of(EventType.UPDATE_DATE_SHOW));
                popup.dismiss();
                // reset drops the popup so a later show rebuilds with its fresh arguments.
                reset();
            });
            //选择这天
            adapter.selectDay(year, month, DateUtils.getLeadingBlankDays(year, month));
            //默认放到下面
            popup.showAsDropDown(anchor, 0, 0);
        } else {
            //默认放到下面
            popup.showAsDropDown(anchor, 0, 0);
        }
    }

    /**
     * Does nothing when no popup exists; otherwise also resets so the next show rebuilds.
     */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            reset();
        }
    }

    //刷新月曲历
    public final void updateMonth(int year, int month) {
        // Needs show to have built adapter and monthText first; before that both fields are null.
        dates = DateUtils.buildCalendarMonth(year, month);
        adapter.updateDays(dates);//月数据
        adapter.selectDay(year, month, DateUtils.getLeadingBlankDays(year, month));
        // Builds a year-month string such as "2024-3" and parses it back into a Date only to
        // format the title.
        Date date = DateUtils.parseDate(year + "-" + month, "yyyy-MM");
        String title = AppUtils2.formatDate(date, "MMM,yyyy");
        monthText.setText(title);
    }

}
