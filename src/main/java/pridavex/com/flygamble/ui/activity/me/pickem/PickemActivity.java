package pridavex.com.flygamble.ui.activity.me.pickem;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;

import e.o.q;

import f.b.b.e.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.api.AnalystApi;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.matches.recommendbet.RulesActivity;
import pridavex.com.flygamble.ui.session.UserSession;
import pridavex.com.flygamble.util.ProfileTabsAdapter;
import pridavex.com.flygamble.util.TextFormat;
import pridavex.com.flygamble.widget.NoScrollViewPager;
import pridavex.com.flygamble.widget.UnderLineEditText;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import kit.core.http.Request;

/**
 * Pickem统计页面
 * 展示输赢统计数据与日期筛选
 */
public class PickemActivity extends BaseActivity implements View.OnClickListener, TabLayout.d_2 {
    /**
     * Starting tab position; 0 goes with the starting startFlag of "1", the same pairing k
     * produces for tab 0.
     */
    public static final int DEFAULT_MODE = 0;
    public TextView winCountView;
    public TextView pickCountView;
    public ConstraintLayout pickerContainer;
    public FrameLayout pickerHost;
    public View overlayView;
    public f_2 picker;
    /**
     * Every use below checks these inputs for null, so colour and date updates do nothing while
     * they are unset.
     */
    public UnderLineEditText startDateInput;
    public UnderLineEditText endDateInput;
    public StatisticsViewModel statisticsViewModel;
    public String userId;
    public int tabPosition = DEFAULT_MODE;
    /**
     * Sent as isStart: "1" while tab 0 is current and "0" for any other tab.
     */
    public String startFlag = "1";
    /**
     * An empty value means no bound here; loadStatistics formats both dates and leaves out startAt
     * or endAt whenever the formatted result is empty.
     */
    public String startDate = "";
    public String endDate = "";
    /**
     * Which date input is being edited: 0 is the start input, 1 is the end input, and any other
     * value, including the starting -1, is neither.
     */
    public int editingField = -1;

    /**
     * 获取布局 ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_pickem;
    }

    /**
     * 初始化界面并加载统计
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView backButton = findViewById(R.id.img_public_toolbar_back);
        TextView titleView = findViewById(R.id.tv_public_toolbar_main_title);
        TabLayout tabLayout = findViewById(R.id.tabl_pickem);
        NoScrollViewPager viewPager = findViewById(R.id.vp_pickem);
        ImageView ruleButton = findViewById(R.id.img_public_toolbar_rules);
        ImageView calendarButton = findViewById(R.id.img_public_toolbar_data);
        winCountView = findViewById(R.id.tv_pickem_win_count);
        pickCountView = findViewById(R.id.tv_pickem_pick_count);
        pickerContainer = findViewById(R.id.ll_pickem_date_picker_container);
        pickerHost = findViewById(R.id.fl_pickem_date_picker_host);
        overlayView = findViewById(R.id.v_peakem_grey);

        backButton.setOnClickListener(this);
        // The shared toolbar's rules and calendar icons are hidden by default in the layout's use
        // here unless made visible; they get their images, and every clickable view routes to
        // onClick.
        ruleButton.setVisibility(View.VISIBLE);
        ruleButton.setImageResource(R.drawable.ic_prediction_rules);
        ruleButton.setOnClickListener(this);
        calendarButton.setVisibility(View.VISIBLE);
        calendarButton.setImageResource(R.drawable.ic_pickem_date);
        calendarButton.setOnClickListener(this);
        overlayView.setOnClickListener(this);

        titleView.setText(R.string.string_new_pickem);

        String[] tabTitles = new String[]{
                getResources().getString(R.string.followed_title_text),
                getResources().getString(R.string.recommended_title_text)
        };
        viewPager.setAdapter(new ProfileTabsAdapter(
                getSupportFragmentManager(),
                Arrays.asList(tabTitles),
                String.valueOf(UserSession.getUserId()),
                false
        ));
        // Keeps one page on each side of the current page alive instead of recreating it on every
        // tab switch.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // The activity is added only if it is not already in I, so it appears there at most once
        // even if initViews runs again.
        if (!tabLayout.I.contains(this)) {
            tabLayout.I.add(this);
        }

        // The view model and its observer must exist before loadStatistics, which returns early
        // while statisticsViewModel is null.
        statisticsViewModel = new q(this).a(StatisticsViewModel.class);
        StatisticsObserver observer = new StatisticsObserver(this);
        statisticsViewModel.statisticsData.d(this, observer);

        // Read once here; later requests keep this id even if the session changes while the screen
        // is open.
        userId = String.valueOf(UserSession.getUserId());
        loadStatistics();
    }

    /**
     * Tab切换回调
     * 调整标记并刷新统计
     */
    @Override
    public void k(TabLayout.g_2 tab) {
        // The tab's d is stored as tabPosition; 0 makes startFlag "1" and any other value makes it
        // "0", and the counts are requested again with the current dates.
        tabPosition = tab.d;
        startFlag = tabPosition == 0 ? "1" : "0";
        loadStatistics();
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_peakem_grey:
                // Before the first calendar tap picker is null, so a tap on the overlay does
                // nothing then.
                if (picker != null && picker.f()) {
                    picker.a();
                }
                break;
            case R.id.img_public_toolbar_back:
                finish();
                break;
            case R.id.img_public_toolbar_rules:
                RulesActivity.launch(this);
                break;
            case R.id.img_public_toolbar_data:
                // The picker is built on the first calendar tap and reused afterwards, so the
                // options set here last for the life of the activity.
                if (picker == null) {
                    Calendar now = Calendar.getInstance();
                    Calendar start = Calendar.getInstance();
                    // Calendar months are zero-based, so month 0 here is January and month 11
                    // below is December; these two calendars are passed on as h and i.
                    start.set(2010, 0, 1);
                    Calendar end = Calendar.getInstance();
                    end.set(2100, 11, 31);
                    DateSelectListener listener = new DateSelectListener(this);
                    f.b.b.b.a_2 options = new f.b.b.b.a_2(2);
                    options.s = this;
                    options.b = listener;
                    DateLayoutListener layoutListener = new DateLayoutListener(this);
                    options.q = R.layout.layout_date_picker;
                    options.d = layoutListener;
                    options.f = new boolean[]{true, true, true, false, false, false};
                    options.k = "";
                    options.l = "";
                    options.m = "";
                    options.n = "";
                    options.o = "";
                    options.p = "";
                    options.w = TextFormat.getString(R.color.destroy_50_grey_2c2c2c);
                    options.t = 16;
                    options.g = now;
                    options.h = start;
                    options.i = end;
                    options.r = pickerHost;
                    options.x = TextFormat.getString(R.color.color_picker_text);
                    options.A = false;
                    options.D = 3;
                    options.y = 4f;
                    options.j = true;
                    options.c = new CancelListener(this);
                    // g(true) is called and the dismiss listener is attached only on this first
                    // build, never on later taps.
                    picker = new f_2(options);
                    picker.g(true);
                    picker.f_4 = new DismissListener(this);
                }

                // Colours are refreshed on every calendar tap, before the picker is toggled, so
                // the inputs show the current editingField.
                refreshUnderlineColors();

                // When f reports true the picker gets a; otherwise the container is made visible
                // and the tapped view is stored before i is called.
                if (picker.f()) {
                    picker.a();
                } else {
                    pickerContainer.setVisibility(View.VISIBLE);
                    picker.l = view;
                    picker.m = false;
                    picker.i();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tab回调，无操作
     */
    @Override
    public void d(TabLayout.g_2 tab) {
    }

    /**
     * Tab回调，无操作
     */
    @Override
    public void h(TabLayout.g_2 tab) {
    }

    /**
     * 销毁界面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 拉取统计数据
     */
    public final void loadStatistics() {
        // Guards against a call before initViews has created the view model.
        if (statisticsViewModel == null) {
            return;
        }
        String startAt = TextFormat.format(startDate);
        String endAt = TextFormat.format(endDate);
        StatisticsCallback callback = new StatisticsCallback(statisticsViewModel);
        // isStart and userId are always sent, the dates only when present; for example, on tab 1
        // with only a start date chosen, the request carries isStart "0", userId and startAt.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("isStart", startFlag);
        params.put("userId", userId);
        if (!TextUtils.isEmpty(startAt)) {
            params.put("startAt", startAt);
        }
        if (!TextUtils.isEmpty(endAt)) {
            params.put("endAt", endAt);
        }
        Request request = AnalystApi.newRequest();
        request.url = "/v1/business/user/bet/statistics";
        request.addParams(params);
        request.enqueue(callback);
    }

    /**
     * 刷新下划线颜色
     * 根据当前编辑的日期输入框刷新颜色状态
     */
    public final void refreshUnderlineColors() {
        // editingField 0 puts the start input in the main red and the end input in grey, 1 does
        // the reverse, and any other value, including the starting -1, puts both in grey.
        switch (editingField) {
            case 0:
                if (startDateInput != null) {
                    startDateInput.setColor(R.color.app_main_base_red);
                }
                if (endDateInput != null) {
                    endDateInput.setColor(R.color.destroy_50_grey_2c2c2c);
                }
                break;
            case 1:
                if (startDateInput != null) {
                    startDateInput.setColor(R.color.destroy_50_grey_2c2c2c);
                }
                if (endDateInput != null) {
                    endDateInput.setColor(R.color.app_main_base_red);
                }
                break;
            default:
                if (startDateInput != null) {
                    startDateInput.setColor(R.color.destroy_50_grey_2c2c2c);
                }
                if (endDateInput != null) {
                    endDateInput.setColor(R.color.destroy_50_grey_2c2c2c);
                }
                break;
        }
    }

    /**
     * 写入日期文本
     * 根据编辑字段写入对应日期
     */
    public final void setDateText(Date date) {
        // Writes the picked date as a zero-padded year-month-day text into the input that
        // editingField names; for any other value, including -1, the date is dropped.
        switch (editingField) {
            case 0:
                if (startDateInput != null) {
                    // A new SimpleDateFormat is made on each call, using the default locale and
                    // time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    startDateInput.setText(format.format(date));
                }
                break;
            case 1:
                if (endDateInput != null) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    endDateInput.setText(format.format(date));
                }
                break;
            default:
                break;
        }
    }
}
