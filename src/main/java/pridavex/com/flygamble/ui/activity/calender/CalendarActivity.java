/*
 * A month-calendar picker screen that returns the chosen date to its caller. Month views from
 * CalendarFactory are paged in a ViewPager, and the prev/next arrows and their larger surrounding
 * layouts step the pager by one page. Selecting a day after setupViewPager has run sets the result
 * to that day's local midnight in seconds and finishes the activity. The calendar callbacks
 * onMonthChanged and onPageChanged supply the row count and the item width separately, and the
 * pager height is set to width × rows once both are known.
 */
package pridavex.com.flygamble.ui.activity.calender;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.calendar.CalendarBaseView;
import app.calendar.CalendarDay;
import app.calendar.CalendarFactory;
import app.calendar.CalendarListener;
import app.calendar.CalendarPagerAdapter;
import app.calendar.DirectionPageListener;
import app.calendar.SignState;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;

import app.ui2.LogUtils;
import app.ui2.StatusBarUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日历页面
 *
 */
public class CalendarActivity extends AppCompatActivity implements CalendarListener, View.OnClickListener{
    /** item宽度*/
    public int itemWidth;

    /** item高度*/
    public int itemHeight;


    /**
     * Holds the last day passed to onDayDeselected; it is used to skip repeated calls for the same
     * date.
     */
    public CalendarDay selectedDay;


    /** ViewPager容器*/
    public ViewPager viewPager;

    /** 显示当前的年月*/
    public TextView monthTitle;

    /** 日历视图集*/
    public CalendarBaseView[] monthViews;

    /** 消息处理器*/
    public Handler handler = new Handler();

    /** 显示上一个月*/
    public ImageView prevButton;

    /** 显示下一个月*/
    public ImageView nextButton;


    /**
     * Clicking the close area finishes without setting a result, so the caller receives
     * RESULT_CANCELED.
     */
    public RelativeLayout backLayout;

    /** 初始化完成着设为真*/
    public boolean initialized = false;

    /**
     * The outer layouts forward clicks to the arrow images, so both routes run the same page-step
     * code. ViewPager clamps setCurrentItem, so stepping past either end stays on the first or
     * last page.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.prev_layout:
                prevButton.performClick();
                break;
            case R.id.next_layout:
                nextButton.performClick();
                break;
            case R.id.btn_next_month:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.btn_last_month:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_picker_layout);
        StatusBarUtils.setTransparentStatusBar(this);

        viewPager = findViewById(R.id.viewpager);

        monthTitle = findViewById(R.id.txt_current_month);

        // This activity is passed as the CalendarListener, so the created views call back into
        // onDaySelected, onDayDeselected, onMonthChanged, onPageChanged and getDayStatus.
        monthViews = CalendarFactory.createViews(this, 5, false, this);

        prevButton = findViewById(R.id.btn_last_month);
        nextButton = findViewById(R.id.btn_next_month);
        backLayout = findViewById(R.id.back_layout);
        RelativeLayout prev_layout = findViewById(R.id.prev_layout);
        RelativeLayout next_layout = findViewById(R.id.next_layout);

        // The title starts as the current month, formatted from the current time in seconds;
        // onDayDeselected later overwrites it in year-month form.
        monthTitle.setText(AppUtils2.formatTimestamp(AppUtils2.currentTimeSeconds(), "MMM,yyyy"));


        setupViewPager();

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        prev_layout.setOnClickListener(this);
        next_layout.setOnClickListener(this);
    }


    /**
     * 设置ViewPager
     */
    public final void setupViewPager() {
        CalendarPagerAdapter adapter = new CalendarPagerAdapter<>(monthViews);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(498);
        DirectionPageListener pageListener = new DirectionPageListener(viewPager, adapter);
        viewPager.addOnPageChangeListener(pageListener);
        // 稍后重新布局
        handler.postDelayed(() -> viewPager.requestLayout(), 150);
        // Set last, so a day selection fired while the adapter is being attached is ignored by
        // onDaySelected.
        initialized = true;
    }

    @Override
    public void onDaySelected(CalendarDay day) {
        // The millisecond value from parseTimestamp is divided by 1000 and returned as the string
        // extra "timeStamp". If day.toString() does not match yyyy-MM-dd, the current time is used
        // instead.
        long s =  parseTimestamp(day.toString(), "yyyy-MM-dd") / 1000;
        if (initialized) {
            Intent intent = new Intent();
            intent.putExtra("timeStamp",s+"");
            Log.e("times1",s+"");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDayDeselected(CalendarDay day) {
        if (selectedDay != null && day.isSameDate(selectedDay)) {
            return;
        }
        selectedDay = day;
        // Months below 10 get a leading zero added by hand, so month 3 shows as year-03, while
        // month 12 goes through the first branch as is.
        if(day.month>=10) {
            monthTitle.setText(String.format("%d-%d", day.year, day.month));
        }else {
            monthTitle.setText(String.format("%d-0%d", day.year, day.month));
        }
    }

    @Override
    public void onMonthChanged(int row) {
        // The row count is stored as itemHeight and multiplied by itemWidth, so 6 rows at an item
        // width of 120 px give a pager height of 720 px. Nothing is resized until onPageChanged
        // has supplied a non-zero width.
        itemHeight = row;
        if (itemWidth != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager
                    .getLayoutParams();
            params.height = itemWidth * itemHeight;
            viewPager.setLayoutParams(params);
        }
    }

    @Override
    public void onPageChanged(int itemWid) {
        // Mirrors onMonthChanged: it resizes only once a non-zero row count has arrived.
        itemWidth = itemWid;
        if (itemHeight != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager
                    .getLayoutParams();
            params.height = itemWidth * itemHeight;
            viewPager.setLayoutParams(params);
        }
    }

    @Override
    public SignState getDayStatus(CalendarDay date) {
        // Returns a state only for the year and months hard-coded here, chosen by the last digit
        // of the day: 0–3 gives Sign, 4–6 gives Buckle, and 7–9 gives UnSign. For example, day 14
        // gives Buckle and day 20 gives Sign. Every other date returns null.
        if (date.getYear() == 2017 && date.getMonth() <= 4) {
            if (date.getDay() % 10 <= 3) {
                return SignState.Sign;
            } else if (date.getDay() % 10 <= 6) {
                return SignState.Buckle;
            } else {
                return SignState.UnSign;
            }
        } else {
            return null;
        }
    }

    /**
     * Uses the default locale and time zone. On a ParseException it logs the error and returns the
     * current time, because d starts as new Date().
     */
    public static long parseTimestamp(String timestamp, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        Date d = new Date();
        try {
            d = dateFormat.parse(timestamp);
        } catch (ParseException e) {
            LogUtils.logException(e);
        }
        return d.getTime();
    }

}
