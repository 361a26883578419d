/*
 * Drives the home screen: a pull-to-refresh header with banner carousel, scrolling notices, user
 * avatar, VIP badge, unread badge and an apply notice, above a container that switches between
 * three child list fragments by tab. A refresh asks HomeViewModel to load home, message, user and
 * apply data, and each LiveData result is drawn by a matching show or update method. Login, logout
 * and header events from the event bus redraw the user area. The selected tab id and child
 * fragment tag are saved with the instance state and used on restore to find the existing child
 * fragments instead of creating new ones.
 */
package app.home.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import app.analytics.UmengAnalytics;
import app.base.BaseFragment;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.image.Images;
import app.sports.model.AuthToken;
import app.sports.model.ApplyNotice;
import app.sports.model.HomeResponse;
import app.ui.dialog.DotIndicatorDrawable;
import app.ui2.NetworkUtils;
import app.ui2.ToastUtils;
import app.util.AppUtils;
import app.util.AppUtils2;
import app.util.PickerCache;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.home.inplay.InplayActivity;
import pridavex.com.flygamble.ui.activity.home.news.NewsInforActivity;
import pridavex.com.flygamble.ui.activity.home.report.ReportActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.InviteFriendActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.NoticeActivity;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;
import pridavex.com.flygamble.ui.fragment.home.bouqitue.BoutiqueActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import pridavex.com.flygamble.widget.AutoVerticalScrollTextView;
import pridavex.com.flygamble.widget.UserInfoHeader;
import pridavex.com.flygamble.widget.ZoomTextViewTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import androidx.fragment.app.FragmentTransaction;

public class HomeFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Type of the selected tab: 1 = 1X2, 2 = Goals, 3 = Corners
     */
    public static int currentTabType = 1;

    /**
     * Tag of the child fragment now shown and the id of its tab; switchFragment updates both,
     * onSaveInstanceState stores them and onActivityCreated reads them back, defaulting to the 1X2
     * tab.
     */
    public String currentFragmentTag = "1X2";
    public int checkedRadioButtonId = R.id.tab_1_x2;
    /**
     * Each is created by selectTab on first use, or found by tag after a restore, so each tab
     * keeps one fragment instance that is hidden and shown rather than replaced.
     */
    public Fragment fragment1X2, fragmentGoals, fragmentCorners;

    public SmartRefreshLayout refreshLayout;
    public TextView badgeText;
    public RollPagerView bannerPager;
    public AutoVerticalScrollTextView noticeView;
    public ZoomTextViewTwo tab1X2, tabGoals, tabCorners;
    public TextView tab1X2Indicator, tabGoalsIndicator, tabCornersIndicator;

    public UserInfoHeader userHeader;
    public ImageView vipBadge;

    public TextView messageText;

    /**
     * Id from the latest apply notice, sent by the message text click; stays 0 until
     * showApplyStatus receives a notice.
     */
    public int applyLogId;

    public Group applyGroup;

    /**
     * Stays null when onActivityCreated finds no network, which is why the lifecycle and event
     * handlers check it before use.
     */
    public HomeViewModel viewModel;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so updateUi runs only while the views it
        // changes exist.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the scrolling started in showNotices; the null check covers a fragment whose views
        // were never bound.
        if (noticeView != null) {
            noticeView.stopScrolling();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        EventBus.getDefault().register(this);
    }

    public final void bindViews() {
        findView(R.id.system_message).setOnClickListener(this);

        refreshLayout = (SmartRefreshLayout) findView(R.id.refresh_home_layout);
        View vip_btn = findView(R.id.vip_btn);
        View message_btn = findView(R.id.message_btn);
        badgeText = (TextView) findView(R.id.badge_text);
        bannerPager = (RollPagerView) findView(R.id.banner_pager);
        noticeView = (AutoVerticalScrollTextView) findView(R.id.notice_view);
        ImageView mIvInplay = (ImageView) findView(R.id.btn_inplay);
        ImageView mReport = (ImageView) findView(R.id.btn_report);
        ImageView mNewsRecommended = (ImageView) findView(R.id.btn_news_recommended);
        ImageView mIvInvite = (ImageView) findView(R.id.btn_invite);

        tab1X2 = (ZoomTextViewTwo) findView(R.id.tab_1_x2);
        tabGoals = (ZoomTextViewTwo) findView(R.id.tab_goals);
        tabCorners = (ZoomTextViewTwo) findView(R.id.tab_corners);

        tab1X2Indicator = (TextView) findView(R.id.tab_1_x2_indicator);
        tabGoalsIndicator = (TextView) findView(R.id.tab_goals_indicator);
        tabCornersIndicator = (TextView) findView(R.id.tab_corners_indicator);

        userHeader = (UserInfoHeader) findView(R.id.user_avatar);
        vipBadge = (ImageView) findView(R.id.vip_badge);

        messageText = (TextView) findView(R.id.message_text);
        applyGroup = (Group) findView(R.id.apply_group);

        messageText.setOnClickListener(this);
        mIvInplay.setOnClickListener(this);
        mReport.setOnClickListener(this);
        mNewsRecommended.setOnClickListener(this);
        mIvInvite.setOnClickListener(this);

        tab1X2.setOnClickListener(this);
        tabGoals.setOnClickListener(this);
        tabCorners.setOnClickListener(this);

        vip_btn.setOnClickListener(this);
        message_btn.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On recreation, restores the tab state and looks up the child fragments the manager
        // re-added under their tags; without this, selectTab would create and add a new fragment
        // alongside the restored one.
        if (savedInstanceState != null) {
            currentFragmentTag = savedInstanceState.getString("currentFragmentTag", currentFragmentTag);
            checkedRadioButtonId = savedInstanceState.getInt("checkedRadioButtonId", checkedRadioButtonId);
            FragmentManager fm = getChildFragmentManager();
            fragment1X2 = fm.findFragmentByTag("1X2");
            fragmentGoals = fm.findFragmentByTag("Goals");
            fragmentCorners = fm.findFragmentByTag("Corners");
        }
        // Without a network the method returns before the view model, observers, refresh listener
        // and tab selection are set up, so nothing loads and viewModel stays null.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.show(R.string.no_network);
            return;
        }
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        viewModel.observe(this, this::showHomeData);
        viewModel.observeMessage(this, this::updateBadgeVisibility);
        viewModel.observeUser(this, this::showUserInfo);
        viewModel.observeApply(this, this::showApplyStatus);
        // autoRefresh starts the refresh animation and triggers onRefresh, which issues the first
        // loads; the listener is set first so that call reaches this fragment.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.autoRefresh();
        (checkedRadioButtonId == R.id.tab_goals ? tabGoals
                : checkedRadioButtonId == R.id.tab_corners ? tabCorners : tab1X2).zoomIn();
        // With the zoom just above, colors the saved tab and shows its child fragment; the zoom
        // picks tabGoals or tabCorners by id and tab1X2 for any other id.
        updateTabColors(checkedRadioButtonId);
        selectTab(checkedRadioButtonId);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Reloads only the apply notice on resume, and only for a logged-in user once the view
        // model exists.
        if (null != viewModel && UserSession.isLoggedIn()) {
            viewModel.loadApply();
        }
    }

    @Override
    public void onClick(View view) {
        // VIP, message and recommended-news entries need a logged-in user and otherwise open the
        // login screen; report, in-play and invite open without that check.
        switch (view.getId()) {
            case R.id.vip_btn:
                if (UserSession.isLoggedIn()) {
                    VipRightActivity.launchWithSource(context, "HomeNew");
                } else {
                    LoginActivity.launch(context);
                }
                break;
            case R.id.message_btn:
                if (UserSession.isLoggedIn()) {
                    navigateTo(NoticeActivity.class);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            case R.id.system_message:
                openDrawer();
                break;
            case R.id.message_text:
                // Hides the apply notice at once and sends the applyLogId kept from the last
                // showApplyStatus call.
                applyGroup.setVisibility(View.GONE);
                viewModel.applyItem(applyLogId);
                break;
            case R.id.tab_1_x2:
                // Each tab case zooms its own tab in and the other two out, then recolors the tabs
                // and switches the child fragment to match.
                tab1X2.zoomIn();
                tabGoals.zoomOut();
                tabCorners.zoomOut();
                updateTabColors(view.getId());
                selectTab(view.getId());
                break;
            case R.id.tab_goals:
                tab1X2.zoomOut();
                tabGoals.zoomIn();
                tabCorners.zoomOut();
                updateTabColors(view.getId());
                selectTab(view.getId());
                break;
            case R.id.tab_corners:
                tab1X2.zoomOut();
                tabGoals.zoomOut();
                tabCorners.zoomIn();
                updateTabColors(view.getId());
                selectTab(view.getId());
                break;

            case R.id.btn_news_recommended:
                if (UserSession.isLoggedIn()) {
                    navigateTo(BoutiqueActivity.class);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            case R.id.btn_report:
                navigateTo(ReportActivity.class);
                break;
            case R.id.btn_inplay:
                navigateTo(InplayActivity.class);
                break;
            case R.id.btn_invite:
                navigateTo(InviteFriendActivity.class);
                break;
            default:
                break;
        }

    }

    public final void openDrawer() {
    }

    /**
     * update user header view if user has already logged in
     */
    public final void refreshUserHeader() {
        // Shows the avatar from the session profile when one exists; the VIP badge is only made
        // visible here, and hiding it is left to the logout branch of updateUi.
        if (UserSession.isLoggedIn()) {
            if (UserSession.getExtend() != null) {
                Images.load(userHeader, UserSession.getExtend().getAvatar(), R.mipmap.ic_launcher);
            }
            if (UserSession.isVip()) {
                vipBadge.setVisibility(View.VISIBLE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateUi(BusEvent busEvent) {
        // Logout resets the avatar to the launcher icon and hides the badge and apply notice;
        // login and header updates redraw from the session; a notice status change reloads only
        // the unread count.
        if (busEvent.getType() == EventType.LOGOUT) {
            userHeader.setImageResource(R.mipmap.ic_launcher);
            vipBadge.setVisibility(View.GONE);
            applyGroup.setVisibility(View.GONE);
        } else if (busEvent.getType() == EventType.LOGIN) {
            refreshUserHeader();
        } else if (busEvent.getType() == EventType.UPDATE_HEADER) {
            refreshUserHeader();
        } else if (busEvent.getType() == EventType.UPDATE_HOME_NOTICE_MESSAGE_STATUS) {
            if (null != viewModel) {
                viewModel.loadMessage();
            }
        }
    }

    public final void showApplyStatus(ApplyNotice applyNotice) {
        // Besides setting the visibility, stores a copy of the id, read flag and status in
        // PickerCache.listener; a null notice just hides the apply group.
        if (null != applyNotice) {
            applyLogId = applyNotice.getApplyLogId();
            ApplyNotice applyData = new ApplyNotice();
            applyData.setApplyLogId(applyNotice.getApplyLogId());
            applyData.setIsRead(applyNotice.getIsRead());
            applyData.setStatus(applyNotice.getStatus());
            PickerCache.listener = applyData;
            if (null != applyGroup) {
                // only shown while the status is 1 and the notice is unread
                applyGroup.setVisibility((applyNotice.getStatus() != 1 || applyNotice.getIsRead() != 0) ? View.GONE : View.VISIBLE);
            }
        } else {
            if (null != applyGroup) {
                applyGroup.setVisibility(View.GONE);
            }
        }
    }

    public final void showNotices(List<HomeResponse.NoticeItem> list) {
        // Expects a non-empty list, which showHomeData checks, since the first title becomes the
        // initial text. Titles and items share indexes, so a clicked position picks the matching
        // item's id for the news screen.
        List<String> tips = new ArrayList<>();
        for (HomeResponse.NoticeItem item : list) {
            tips.add(item.getTitle());
        }
        noticeView.setText(tips.get(0));
        noticeView.setList(tips);
        noticeView.startScrolling();
        noticeView.setClickLisener(position -> {
            Intent intent = new Intent(context, NewsInforActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("news_id", list.get(position).getId());
            context.startActivity(intent);
        });
    }

    /**
     * Stores the token as the session's current user, then shows the avatar and, when isVip is 1,
     * the VIP badge; a null token, as posted on a failed load, changes nothing.
     */
    public final void showUserInfo(AuthToken token) {
        if (null != token) {
            UserSession.currentUser = token;
            AuthToken.UserProfile extend = token.getExtend();
            if (null != extend) {
                Images.load(userHeader, extend.getAvatar(), R.mipmap.ic_launcher);
                if (extend.getIsVip() == 1) {
                    vipBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void updateBadgeVisibility(String msgs) {
        // Only the exact string "0" hides the badge; any other count, and the null posted on a
        // failed load, shows it.
        if ("0".equals(msgs)) {
            badgeText.setVisibility(View.GONE);
        } else {
            badgeText.setVisibility(View.VISIBLE);
        }
    }

    public final void showHomeData(HomeResponse response) {
        // The refresh indicator is finished before the null check, so a failed load, which posts
        // null, still ends the pull-to-refresh animation.
        refreshLayout.finishRefresh();
        if (null == response) {
            return;
        }
        List<HomeResponse.BannerItem> list = response.getBanner();
        // A missing banner list becomes empty so showBanners still rebuilds the pager, while
        // notices are shown only when there is at least one.
        if (list == null) {
            list = new ArrayList<>();
        }
        List<HomeResponse.NoticeItem> notice = response.getNotice();
        showBanners(list);
        if (notice != null && !notice.isEmpty()) {
            showNotices(notice);
        }
    }

    public final void showBanners(List<HomeResponse.BannerItem> list) {
        // Builds a new adapter on every load, with URLs in the same order as the items so a
        // clicked page index maps back to its item; pages are 20 pixels apart.
        List<String> bannerList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            bannerList.add(list.get(i).getBanner());
        }
        BannerAdapter adapter = new BannerAdapter(bannerPager, context);
        bannerPager.setAdapter(adapter);
        bannerPager.getViewPager().setPageMargin(20);
        bannerPager.setHintView(new DotIndicatorDrawable(context, AppUtils2.getColor(R.color.home_bg), AppUtils2.getColor(R.color.SkyBlue)));

        String[] urls = bannerList.toArray(new String[bannerList.size()]);
        adapter.setUrls(urls);
        adapter.setOnBannerClickListener(position -> {
            // Rapid repeat taps and items missing a type or link are dropped before any navigation
            // or tracking.
            if (AppUtils2.isFastDoubleClick()) {
                return;
            }
            String type = list.get(position).getType();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            String link = list.get(position).getLink();
            if (TextUtils.isEmpty(link)) {
                return;
            }
            // N opens the news screen with the link as news id, R opens competition details with
            // the link after a second double-click check, and H opens a web page; other types
            // navigate nowhere and are then dropped by trackBannerClick.
            if ("N".equals(type)) {
                Intent intent = new Intent(context, NewsInforActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("news_id", link);
                context.startActivity(intent);
            } else if ("R".equals(type)) {
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                if (AppUtils.isDoubleClick()) {
                    return;
                }
                CompetitionDetailsActivity.launch(link, null, null);
            } else if ("H".equals(type)) {
                int userId = 0;
                if (UserSession.getUserId() == 0) {
                    userId = 0;
                } else {
                    userId = UserSession.getUserId();
                }
                // Appends the user id as a query parameter, joined with & when the link already
                // has a query: with user id 42, a link ending in /promo becomes /promo?user=42 and
                // /promo?a=1 becomes /promo?a=1&user=42. This changed link is also what gets
                // tracked.
                link = link + (link.contains("?") ? "&" : "?") + "user=" + userId;
                WebActivity.start(list.get(position).getTitle(), link);
            }

            trackBannerClick(type, link);
        });
    }

    public final void trackBannerClick(String type, String link) {
        // Only the three banner types handled by the click listener are recorded; any other type
        // returns without an event. The event map carries the type's display name and the link as
        // clicked.
        String bannerTypeName = "";
        switch (type) {
            case "N":
                bannerTypeName = "\u65b0\u95fb";
                break;
            case "R":
                bannerTypeName = "\u6bd4\u8d5b";
                break;
            case "H":
                bannerTypeName = "\u6d3b\u52a8";
                break;
            default:
                return;
        }
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("bannerType", bannerTypeName);
        eventValue.put("link", link);
        UmengAnalytics.trackEventMap("HomeBannerClick",eventValue);
    }

    public final void switchFragment(Fragment target, String type, String tag, int tabId) {
        // A null target leaves the shown child fragment and the saved tab state untouched.
        if (null == target) {
            return;
        }

        // Every switch resets the arguments, passing the per-tab type string under the key type.
        Bundle data = new Bundle();
        data.putString("type", type);
        target.setArguments(data);

        checkedRadioButtonId = tabId;

        FragmentManager fm = getChildFragmentManager();
        // The previous fragment is looked up with the old tag before currentFragmentTag changes;
        // in the other order the lookup would find the target and leave the previous fragment
        // visible. Hide and show keep every added child in the container, so going back to a tab
        // reuses its fragment.
        Fragment from = fm.findFragmentByTag(currentFragmentTag);
        currentFragmentTag = tag;
        FragmentTransaction transaction = fm.beginTransaction();
        if (null != from) {
            transaction.hide(from);
        }
        // target is added under tag only when isAdded() is false. That tag is what o() looks up after a
        // restore.
        if (!target.isAdded()) {
            transaction.add(R.id.fragment_container, target, tag);
        }
        transaction.show(target);
        transaction.commit();
    }

    /**
     * switch fragment in the fragment container by the given check id
     *
     * @param checkId current radio button checked id
     */
    public final void selectTab(int checkId) {
        // Maps each tab id to currentTabType 1, 2 or 3, creates that tab's list fragment on first
        // use and switches to it with its own type string and tag; an unknown id changes nothing.
        switch (checkId) {
            case R.id.tab_1_x2:
                currentTabType = 1;
                if (null == fragment1X2) {
                    fragment1X2 = new NewsListFragment();
                }
                switchFragment(fragment1X2, "wld", "1X2", checkId);
                break;
            case R.id.tab_goals:
                currentTabType = 2;
                if (null == fragmentGoals) {
                    fragmentGoals = new NewsListFragment();
                }
                switchFragment(fragmentGoals, "dx", "Goals", checkId);
                break;
            case R.id.tab_corners:
                currentTabType = 3;
                if (null == fragmentCorners) {
                    fragmentCorners = new NewsListFragment();
                }
                switchFragment(fragmentCorners, "c", "Corners", checkId);
                break;
        }
    }

    public final void updateTabColors(int checkedId) {
        // tabs and indicators are parallel arrays, so index i pairs a tab with its underline: the
        // checked tab gets red text and a red indicator, each other tab black text and a gray
        // indicator.
        ZoomTextViewTwo[] tabs = {tab1X2, tabGoals, tabCorners};
        TextView[] indicators = {tab1X2Indicator, tabGoalsIndicator, tabCornersIndicator};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].getId() == checkedId) {
                tabs[i].setTextColor(AppUtils2.getColor(R.color.red_primary));
                indicators[i].setBackgroundColor(AppUtils2.getColor(R.color.red_primary));
            } else {
                tabs[i].setTextColor(AppUtils2.getColor(R.color.text_black));
                indicators[i].setBackgroundColor(AppUtils2.getColor(R.color.gray_text));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentFragmentTag", currentFragmentTag);
        outState.putInt("checkedRadioButtonId", checkedRadioButtonId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, the apply notice reloads under the same conditions as
        // on resume.
        if (!hidden && null != viewModel && UserSession.isLoggedIn()) {
            viewModel.loadApply();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Home data and the unread count load for everyone, the profile and apply notice only for
        // a logged-in user; each result arrives through the observers set in onActivityCreated.
        viewModel.loadHome();
        viewModel.loadMessage();
        if (UserSession.isLoggedIn()) {
            viewModel.loadUser();
            viewModel.loadApply();
        }
        // let the child fragments refresh too
        EventBus.getDefault().post(BusEvent.of(EventType.UPDATE_HOME_CHILD));
    }

}
