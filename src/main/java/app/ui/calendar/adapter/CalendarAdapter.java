/*
 * Shows calendar days as single-text cells, coloured by three cases: the day sits at the selected
 * position, the day lies outside the shown month, or the day matches a highlighted date. Tapping a
 * cell flips the day's flag, repaints that cell at once, and reports the tap together with whether
 * the day counts as current.
 */
package app.ui.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import app.sports.model.CalendarDay;
import app.match.list.adapter.LiveFragment;
import app.live.schedule.SettingsHolder;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;

import java.util.List;

public class CalendarAdapter extends AdapterBase<CalendarDay> {


    public Integer selectedPosition;
    /**
     * Picks the highlight source in bindItem: true reads SettingsHolder.selectedDate, false reads
     * LiveFragment.todayDate.
     */
    public boolean useToday;


    public CalendarAdapter(Context context, List<CalendarDay> days, boolean useToday) {
        super(context, R.layout.item_day, days);
        this.useToday = useToday;
    }


    public void updateDays(List<CalendarDay> mOpponents) {
        super.updateItems(mOpponents);
    }


    /**
     * click dayCell
     */
    public void selectDay(int year, int month, int day) {
        // Only the day number is stored, and bindItem matches it against the adapter position;
        // year and month are not read. Every cell is then rebound.
        selectedPosition = day;
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(BaseViewHolder holder, final CalendarDay day,
                         final int position) {
        final boolean current;
        final TextView textView = holder.getView(R.id.textView);
        textView.setText(String.valueOf(day.getWeek()));
        // The selected position takes priority over the other rules; this branch sets only the
        // text colour and reports the day as not current.
        if (position == selectedPosition) {
            textView.setTextColor(day.isToday() ? Color.RED : AppUtils2.getColor(R.color.text));
            current = false;
        } else if (day.getMonth() == 0 || day.getMonth() == 2) {
            // months 0 and 2 mark days outside the current month
            current = false;
            if (useToday) {
                textView.setBackgroundResource(TextUtils.equals(SettingsHolder.selectedDate, day.getDate()) ? R.drawable.day_backgrou : 0);
                textView.setTextColor(TextUtils.equals(SettingsHolder.selectedDate, day.getDate()) ? AppUtils2.getColor(R.color.white) : AppUtils2.getColor(R.color.textHint));
            } else {
                textView.setBackgroundResource(TextUtils.equals(LiveFragment.todayDate, day.getDate()) ? R.drawable.day_backgrou : 0);
                textView.setTextColor(TextUtils.equals(LiveFragment.todayDate, day.getDate()) ? AppUtils2.getColor(R.color.white) : AppUtils2.getColor(R.color.textHint));

            }
        } else {
            current = true;

            // Example: with useToday true, a month value of neither 0 nor 2, and a date equal to
            // SettingsHolder.selectedDate, the cell gets day_backgrou and white text and taps
            // report current as true. Any other date here gets no background and the normal text
            // colour.
            if (useToday) {
                textView.setBackgroundResource(!TextUtils.equals(SettingsHolder.selectedDate, day.getDate()) ? 0 : R.drawable.day_backgrou);
                textView.setTextColor(TextUtils.equals(SettingsHolder.selectedDate, day.getDate()) ? AppUtils2.getColor(R.color.white) : AppUtils2.getColor(R.color.text));

            } else {
                textView.setBackgroundResource(!TextUtils.equals(LiveFragment.todayDate, day.getDate()) ? 0 : R.drawable.day_backgrou);
                textView.setTextColor(TextUtils.equals(LiveFragment.todayDate, day.getDate()) ? AppUtils2.getColor(R.color.white) : AppUtils2.getColor(R.color.text));

            }
        }


        // This listener sits on the text view and passes the computed current value, whereas the
        // base row listener always passes true; it uses the position from binding time.
        textView.setOnClickListener(v -> {
            toggleFlag(day, textView);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(recyclerView, v, position, current);
            }
        });

    }

    /**
     * Changes the day object held in the list and repaints only this cell; bindItem never reads
     * the flag, so a later rebind paints the cell again from the date rules.
     */
    public final void toggleFlag(CalendarDay day, TextView textView) {
        if (day.isFlag()) {
            day.setFlag(false);
            textView.setBackgroundResource(0);
            textView.setTextColor(day.isToday() ? Color.RED : AppUtils2.getColor(R.color.text));
        } else {
            day.setFlag(true);
            textView.setBackgroundResource(R.drawable.day_backgrou);
            textView.setTextColor(Color.WHITE);
        }
    }


}
