/*
 * Shows an analyst's home page: a profile header, the last results as coloured tags, a four-point
 * rate line chart and two tabs of programme lists. launch() checks login before opening the page,
 * and initData() binds the views, builds the tabs and chart and subscribes to a
 * ProgrammeDetailPresenter, then asks it for the profile. Each profile that arrives is drawn by
 * bindExpertInfo(). A follow status that arrives updates the button and loads the profile again.
 * Tab selection creates its list fragment on first use and swaps fragments by tag, and the
 * selected tab and tag survive recreation through the saved state.
 */
package pridavex.com.flygamble.ui.fragment.expert.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.sports.model.AnalystProfile;
import app.sports.model.FollowStatus;
import app.base.BaseActivity;
import app.ui.programme.detail.PercentMarkerView;
import app.ui.programme.detail.ProgrammeDetailPresenter;
import app.ui.programme.list.ProgrammeListFragment;
import app.config.UserSession;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.ui.dialog.AppBarStateListener;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.gyf.immersionbar.ImmersionBar;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;
import pridavex.com.flygamble.widget.UserInfoHeader;

import app.image.Images;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Handles the back, follow and profile clicks and the tab changes itself. Views and the presenter
 * are null until initData runs, so no method that touches them can be called earlier.
 */
public class ExpertHomePageActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
  public TextView introView;
  public TextView usernameView;
  public TextView shortNameView;
  public TextView levelView;
  public TextView fansView;
  public TextView analystLevelView;
  public LineChart lineChart;
  public UserInfoHeader userInfoHeader;
  public LinearLayout tagLayout;
  public AppBarLayout appBarLayout;
  public ProgrammeDetailPresenter viewModel;
  /**
   * Read from the "userId" extra, or -1 when the extra is missing.
   */
  public int expertId;
  public TextView followButton;
  public TabLayout tabLayout;
  public TextView profileView;
  public ProgrammeListFragment notStartedFragment;
  public ProgrammeListFragment finishedFragment;
  /**
   * Must match the tag passed to switchFragment, because switchFragment uses it to find the
   * fragment to hide. It starts as the tag of tab 0.
   */
  public String currentFragmentTag = "not_started";
  public int currentTabIndex = 0;
  public int currentUserId;

  public static void launch(Context context, int userId) {
    // The intent is only built and started from the callback that launchIfLoggedIn is given.
    LoginActivity.launchIfLoggedIn(context, () -> {
      Intent intent = new Intent(context, ExpertHomePageActivity.class);
      if (context instanceof Activity) {
        // started from an Activity: stays in its task
      } else {
        // started outside an Activity: needs a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      // initData reads this key back into expertId.
      intent.putExtra("userId", userId);
      context.startActivity(intent);
    });
  }

  /**
   * Static bridge called from the app bar listener in initData, with the activity passed in
   * explicitly.
   */
  public static void setExpanded(ExpertHomePageActivity expertHomePageActivity, boolean b) {
    expertHomePageActivity.setFragmentsExpanded(b);
  }

  public final void showTags(String lastTenResult) {
    // Null or empty input returns before removeAllViews, so tags from an earlier profile stay on
    // screen.
    if (TextUtils.isEmpty(lastTenResult)) {
      return;
    }
    tagLayout.removeAllViews();
    // The text is split on commas, so "W,D,L" gives three tags in that order.
    if (lastTenResult.contains(",")) {
      for (String result : lastTenResult.split(",")) {
        tagLayout.addView(createTagView(result));
      }
    }
  }

  public final void updateFollowButton(int isFollow) {
    // Only the value 1 counts as followed, and any other value shows the unfollowed style.
    if (isFollow == 1) {
      followButton.setText(R.string.followed);
      followButton.setBackgroundResource(R.drawable.followed_bg);
      followButton.setTextColor(AppUtils.getAppColor(R.color.white));
    } else {
      followButton.setText(R.string.un_follow);
      followButton.setBackgroundResource(R.drawable.un_follow_bg);
      followButton.setTextColor(AppUtils.getAppColor(R.color.colorPrimary));
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.follow_tv:
        // Following needs a logged-in user, so the call is passed through the login check.
        LoginActivity.launchIfLoggedIn(this, this::follow);
        break;
      case R.id.bar_back_iv:
        finish();
        break;
      case R.id.profile_tv:
        // Opens the profile of the analyst shown here, not the current user.
        ProfileActivity.start(this, String.valueOf(expertId));
        break;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // initData restores both values before it builds the tabs, so the same tab is selected after
    // recreation.
    outState.putInt("currentTabPosition", currentTabIndex);
    outState.putString("currentFragmentTag", currentFragmentTag);
  }

  public final void follow() {
    // Repeated taps within the double-click window are dropped.
    if (AppUtils2.isFastDoubleClick()) {
      return;
    }
    // viewModel is assigned at the end of initData, and the check covers a click that arrives
    // before then.
    if (viewModel != null) {
      viewModel.loadPrediction(expertId);
    }
  }

  public final View createTagView(String result) {
    View tagView = View.inflate(this, R.layout.item_tag, null);
    TextView tagTextView = tagView.findViewById(R.id.text);
    tagTextView.setText(result);
    // W and WH share the win background and L and LH share the loss background. D has its own
    // background, and any other code, including one with spaces left by the split, gets the
    // default.
    switch (result) {
      case "W":
      case "WH":
        tagTextView.setBackgroundResource(R.drawable.tag_win_image);
        break;
      case "D":
        tagTextView.setBackgroundResource(R.drawable.tag_diu_image);
        break;
      case "L":
      case "LH":
        tagTextView.setBackgroundResource(R.drawable.tag_loss_image);
        break;
      default:
        tagTextView.setBackgroundResource(R.drawable.tag_face_image);
        break;
    }
    return tagView;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_expert_home_page;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Tab 0 loads list type 1 with tag "not_started", and any other position loads type 2 with tag
    // "finished".
    currentTabIndex = tab.getPosition();
    if (currentTabIndex == 0) {
      // Each fragment is created once and then reused, so switching back keeps its state.
      if (notStartedFragment == null) {
        notStartedFragment = ProgrammeListFragment.newInstance(expertId, 1);
      }
      switchFragment(notStartedFragment, "not_started");
    } else {
      if (finishedFragment == null) {
        finishedFragment = ProgrammeListFragment.newInstance(expertId, 2);
      }
      switchFragment(finishedFragment, "finished");
    }
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    ImmersionBar
            .with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init();

    usernameView = findViewById(R.id.username_view);
    userInfoHeader = findViewById(R.id.user_info_header);
    followButton = findViewById(R.id.follow_tv);
    shortNameView = findViewById(R.id.title);

    levelView = findViewById(R.id.level_view);
    analystLevelView = findViewById(R.id.analyst_level_view);
    fansView = findViewById(R.id.fans_view);
    introView = findViewById(R.id.intro_view);

    tabLayout = findViewById(R.id.tabs);
    ImageView backIv = findViewById(R.id.bar_back_iv);
    appBarLayout = findViewById(R.id.appbar);
    Toolbar toolbar = findViewById(R.id.toolbar);

    usernameView = findViewById(R.id.username_view);
    tagLayout = findViewById(R.id.tag_layout);
    lineChart = findViewById(R.id.line_chart);

    profileView = findViewById(R.id.profile_tv);
    backIv.setOnClickListener(this);
    followButton.setOnClickListener(this);
    profileView.setOnClickListener(this);
    // Restored before the tabs are added, so the restored index decides which tab starts selected.
    if (savedInstanceState != null) {
      currentTabIndex = savedInstanceState.getInt("currentTabPosition", currentTabIndex);
      currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
    }
    // currentUserId is compared with this id in bindExpertInfo to hide the follow button on the
    // user's own page.
    expertId = getIntent().getIntExtra("userId", -1);
    currentUserId = UserSession.getUserId();
    String[] tabTitles = new String[]{getString(R.string.not_started), getString(R.string.finished)};
    tabLayout.removeAllTabs();
    // The listener is registered before the tabs are added, so adding the tab whose index equals
    // currentTabIndex as selected runs onTabSelected and shows its fragment.
    tabLayout.addOnTabSelectedListener(this);
    for (int i = 0; i < tabTitles.length; i++) {
      tabLayout.addTab(createTab(tabTitles[i]), currentTabIndex == i);
    }

    // In the expanded state the toolbar name is hidden and the fragments get true. In the
    // collapsed state the name is shown and they get false.
    appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
      @Override
      public void onStateChanged(AppBarLayout appBarLayout, State state) {
        if (state == State.EXPANDED) {//展开状态
          if (usernameView != null) {
            usernameView.setVisibility(View.GONE);
          }
          setExpanded(ExpertHomePageActivity.this, true);
        } else {//折叠状态
          if (usernameView != null) {
            usernameView.setVisibility(View.VISIBLE);
          }
          setExpanded(ExpertHomePageActivity.this, false);
        }
      }
    });

    lineChart.setDrawGridBackground(false);
    lineChart.getDescription().setEnabled(false);
    lineChart.setTouchEnabled(true);
    lineChart.setDragEnabled(false);
    lineChart.setScaleEnabled(false);
    lineChart.setPinchZoom(false);
    com.github.mikephil.charting.components.XAxis xAxis = lineChart.getXAxis();
    xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
    xAxis.setAvoidFirstLastClipping(true);
    // The minimum of 3 matches the first chart point, so the line starts at the left edge.
    xAxis.setAxisMinimum(3f);
    // Forcing 4 labels between 3 and the largest point, 10, places them at 3, 5.33, 7.67 and 10.
    // The int cast below turns these into 3, 5, 7 and 10, matching the four points.
    xAxis.setLabelCount(4, true);
    xAxis.setDrawAxisLine(true);
    xAxis.setAxisLineWidth(0.5f);
    xAxis.setAxisLineColor(androidx.core.content.ContextCompat.getColor(this, R.color.line_chart_label));
    xAxis.setDrawGridLines(true);
    xAxis.setGridLineWidth(0.5f);
    xAxis.setGridColor(androidx.core.content.ContextCompat.getColor(this, R.color.line_chart_label));
    xAxis.setEnabled(true);
    xAxis.setDrawLabels(true);
    xAxis.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_text_sub));
    xAxis.setTextSize(10f);

    xAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        // Only the integer part of the position is passed to the format resource.
        return String.format(getString(R.string.format_number_with_unit), (int) value);
      }
    });


    YAxis axisLeft = lineChart.getAxisLeft();//初始化左侧Y轴
    axisLeft.setInverted(false);
    // The rates start at 0 percent. Labels are cut to an integer, so 66.7 shows as "66%".
    axisLeft.setAxisMinimum(0f);
    axisLeft.setDrawAxisLine(true);
    axisLeft.setAxisLineWidth(0.5f);
    axisLeft.setAxisLineColor(androidx.core.content.ContextCompat.getColor(this, R.color.line_chart_label));
    axisLeft.setDrawGridLines(true);
    axisLeft.setGridLineWidth(0.5f);
    axisLeft.setGridColor(androidx.core.content.ContextCompat.getColor(this, R.color.line_chart_label));
    axisLeft.setEnabled(true);
    axisLeft.setDrawLabels(true);
    axisLeft.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_text_sub));
    axisLeft.setTextSize(10f);
    axisLeft.setDrawZeroLine(false);
    axisLeft.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        return (int) value + "%";
      }
    });

    YAxis axisRight = lineChart.getAxisRight();//初始化右侧Y轴
    axisRight.setGridColor(androidx.core.content.ContextCompat.getColor(this, R.color.line_chart_label));
    axisRight.setDrawZeroLine(true);
    // Only the left axis is drawn. Turning the right one off leaves its grid settings with no
    // effect.
    axisRight.setEnabled(false);


    com.github.mikephil.charting.components.MarkerView mv = new PercentMarkerView(this, R.layout.custom_marker_view);
    mv.setChartView(lineChart);
    lineChart.setMarker(mv);
    // The animation and invalidate run before any data is set. The chart is filled later, when
    // bindExpertInfo calls setData.
    lineChart.animateX(1500);
    lineChart.getLegend().setEnabled(false);
    lineChart.invalidate();
    // The presenter is scoped to this activity, so it outlives configuration changes along with
    // its observers.
    viewModel = ViewModelProviders.of(this).get(ProgrammeDetailPresenter.class);

    // Profile results go to bindExpertInfo and follow results go to onFollowChanged. The first
    // profile load is started only after both observers are attached.
    viewModel.observe(this, this::bindExpertInfo);
    viewModel.observe10(this, this::onFollowChanged);
    viewModel.loadDetail(String.valueOf(expertId));
  }

  public final void setFragmentsExpanded(boolean b) {
    // The fragments are created lazily, so either one can still be null when the app bar state
    // changes.
    if (notStartedFragment != null) {
      notStartedFragment.setRefreshEnabled(b);
    }

    if (finishedFragment != null) {
      finishedFragment.setRefreshEnabled(b);
    }
  }


  public final void bindExpertInfo(AnalystProfile analystProfile) {
    if (analystProfile == null) {
      return;
    }
    usernameView.setText(analystProfile.getUsername());
    Images.loadCircle(userInfoHeader, analystProfile.getAvatar(), R.drawable.user_photo);
    shortNameView.setText(AppUtils2.truncateTo(analystProfile.getUsername(), 30));
    levelView.setText(String.valueOf(analystProfile.getLevel()));
    analystLevelView.setText(analystProfile.getAnalystLevelTag());
    // Users cannot follow themselves, so the button is hidden when the shown analyst is the
    // logged-in user.
    followButton.setVisibility(expertId == currentUserId ? View.GONE : View.VISIBLE);
    fansView.setText(getString(R.string.accumulated_followers, analystProfile.getFans()));
    // An empty or null intro is replaced by a fixed string.
    introView.setText(TextUtils.isEmpty(analystProfile.getIntro()) ? getString(R.string.analyst_did_not_write) : analystProfile.getIntro());
    //follow的数据
    updateFollowButton(analystProfile.getIsFollow());
    showTags(analystProfile.getLastTenResult());
    AnalystProfile.RateList rateList = analystProfile.getRateList();
    ArrayList<com.github.mikephil.charting.data.Entry> values = new ArrayList<>();
    // The x values 3, 5, 7 and 10 are the match counts the rates belong to. The x axis above is
    // set up for exactly these four positions.
    values.add(new com.github.mikephil.charting.data.Entry(3, rateList.getMatch_3()));
    values.add(new com.github.mikephil.charting.data.Entry(5, rateList.getMatch_5()));
    values.add(new com.github.mikephil.charting.data.Entry(7, rateList.getMatch_7()));
    values.add(new com.github.mikephil.charting.data.Entry(10, rateList.getMatch_10()));
    // The chart needs its entries ordered by x. They are added in order already, so this sort
    // leaves them unchanged.
    Collections.sort(values, new com.github.mikephil.charting.utils.EntryXComparator());
    // The data set label cannot be null, so a missing username becomes an empty label.
    LineDataSet set1 = new LineDataSet(values, analystProfile.getUsername() != null ? analystProfile.getUsername() : "");//创建一个数据集,并给它一个类型
    set1.setLineWidth(1f);
    set1.setCircleRadius(4f);
    set1.setColor(androidx.core.content.ContextCompat.getColor(this, R.color.chart_line));
    set1.setDrawCircles(true);
    set1.setCircleColor(androidx.core.content.ContextCompat.getColor(this, R.color.chart_line));
    set1.setValueTextSize(7f);

    set1.setValueTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
    set1.setDrawFilled(true);
    set1.setDrawValues(true);
    set1.setFillDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.fade_red));
    set1.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        // Point labels drop the fraction the same way as the axis, so 80.5 shows as "80%".
        return (int) value + "%";
      }
    });
    LineData data = new LineData(set1);

    // Replacing the data on each profile load redraws the whole line.
    lineChart.setData(data);
  }

  public final void onFollowChanged(FollowStatus followStatus) {
    // The button changes at once. The reload then runs bindExpertInfo again, which sets the button
    // from the profile's own follow flag and updates the follower count.
    updateFollowButton(followStatus.getIsFollow());
    //refresh
    viewModel.loadDetail(String.valueOf(expertId));
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  public final TabLayout.Tab createTab(String name) {
    // The tab label is a custom inflated view, so its text is set on name_tv and not through the
    // tab title.
    View view = View.inflate(tabLayout.getContext(), R.layout.item_home_page_tab, null);
    TextView textView = view.findViewById(R.id.name_tv);
    textView.setText(name);
    TabLayout.Tab tab = tabLayout.newTab();
    tab.setCustomView(view);
    return tab;
  }

  public final void switchFragment(final Fragment to, String toTag) {
    // A null fragment returns before currentFragmentTag changes, so the stored tag keeps pointing
    // at the visible fragment.
    if (to == null) {
      return;
    }
    final androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
    // The outgoing fragment is looked up before the tag is overwritten. Reversing these two lines
    // would hide the incoming fragment instead.
    Fragment from = fragmentManager.findFragmentByTag(currentFragmentTag);
    currentFragmentTag = toTag;
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (from != null) {
      transaction.hide(from);
    }
    // Adding only once keeps the fragment manager from holding duplicates. Later switches just
    // hide and show.
    if (!to.isAdded()) {
      transaction.add(R.id.fragment_container, to, toTag);
    }
    // commit() runs asynchronously, so the fragment changes are not visible as soon as this method
    // returns.
    transaction.show(to).commit();
  }
}
