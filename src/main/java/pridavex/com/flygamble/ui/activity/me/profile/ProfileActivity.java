/*
 * Opens the profile page of the user whose id it is started with: header views, a follow button,
 * an entry to that user's analyst home page, and two tabs of content. initViews reads the id from
 * the user_id extra and queues a homepage request whose result goes into ProfileViewModel through
 * ProfileRequest. The view model's profile and follow LiveData are watched by ProfileObserver and
 * FollowStateObserver, built around this activity. Follow taps go through AnalystApi.followUser.
 * follow_status_changed events on EventBus update the button when they concern the same user.
 */
package pridavex.com.flygamble.ui.activity.me.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import common.app.core.api.AnalystApi;
import common.app.core.model.UserFollowInfo;
import common.app.core.ui.page.me.profile.FollowRequest;
import common.app.core.ui.page.me.profile.FollowStateObserver;
import common.app.core.ui.page.me.profile.ProfileObserver;
import common.app.core.ui.page.me.profile.ProfileRequest;
import common.app.core.ui.page.me.profile.ProfileViewModel;
import common.app.core.ui.event.EventMessage;
import common.app.core.ui.account.UserSession;
import common.app.core.util.ClickUtils;
import common.app.core.util.ProfileTabsAdapter;

import com.google.android.material.tabs.TabLayout;

import support.analytics.tracker.event.StringUtils;
import support.util.app.base.common.helper.AppUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.analyst.homepage.AnalystHomePageActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.widget.AnalystTagView;
import pridavex.com.flygamble.widget.NoScrollViewPager;
import pridavex.com.flygamble.widget.UserAvatarView;
import pridavex.com.flygamble.widget.UserLevelView;

import java.util.Arrays;
import java.util.List;

import framework.base.net.ApiCall;
import framework.base.net.ApiRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    public TextView                                    titleText;
    public ImageView                                   backButton;
    public RelativeLayout                              followButton;
    public TextView                                    followText;
    public UserAvatarView                              avatarView;
    public TextView                                    nicknameView;
    public UserLevelView                               levelView;
    public TextView                                    followerCountView;
    public TextView                                    followingCountView;
    public TabLayout                                   tabLayout;
    public NoScrollViewPager                           viewPager;
    public ProfileViewModel                            viewModel;
    public AnalystTagView                              tagView;
    public ConstraintLayout analystEntry;
    /**
     * Starts empty and is replaced in initViews by the user_id extra, which is null if the extra
     * is absent.
     */
    public String                                      userId = "";

    /**
     * Stores the target id under user_id, the key initViews reads back. FLAG_ACTIVITY_NEW_TASK is
     * added for contexts that are not an Activity, and a tracking event with the id is sent after
     * the start.
     */
    public static void start(Context context, String targetUserId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", targetUserId);
        context.startActivity(intent);
        StringUtils.track(16, "userId", targetUserId, "UserProfilePage");
    }

    @Override public int getLayoutId() {
        return R.layout.view_activity_profile;
    }

    @Override public void initViews(Bundle bundle) {
        // Registered first so onEventMessage can receive follow updates; onDestroy undoes it.
        EventBus.getDefault().register(this);

        backButton = (ImageView) findViewById(R.id.iv_action_bar_back);
        followButton = (RelativeLayout) findViewById(R.id.rl_follow_btn_area);
        followText = (TextView) findViewById(R.id.tv_follow_btn_title);
        avatarView = (UserAvatarView) findViewById(R.id.iv_user_avatar);
        nicknameView = (TextView) findViewById(R.id.tv_user_nickname);
        levelView = (UserLevelView) findViewById(R.id.tv_user_level);
        followerCountView = (TextView) findViewById(R.id.tv_follower_title);
        followingCountView = (TextView) findViewById(R.id.tv_following_title);
        tabLayout = (TabLayout) findViewById(R.id.tab_profile);
        viewPager = (NoScrollViewPager) findViewById(R.id.vp_profile);
        tagView = (AnalystTagView) findViewById(R.id.atv_tag);
        analystEntry = (ConstraintLayout) findViewById(R.id.cl_analyst_entry_area);

        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        analystEntry.setOnClickListener(this);

        // Observers are attached before the profile request below is queued.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        viewModel.profile.observe(this, new ProfileObserver(this));
        viewModel.follow.observe(this, new FollowStateObserver(this));

        // titleText is taken from the user-name view in the page, not from the action-bar title.
        titleText = (TextView) findViewById(R.id.tv_user_name);
        userId = getIntent().getStringExtra("user_id");
        ProfileRequest profileRequest = new ProfileRequest(viewModel);
        ApiRequest request = AnalystApi.newRequest();
        request.path = "/v1/business/user/homepage";
        request.addParam("userId", userId);
        // Queued through ApiCall; the response goes to ProfileRequest, which is built around the
        // view model.
        new ApiCall(request).enqueue(profileRequest);
        String[] tabsArray = {
            getResources().getString(R.string.user_homepage_latest),
            getResources().getString(R.string.user_homepage_recommended)
        };
        // Two tabs in this order: latest, then recommended. The adapter receives the same userId
        // for both.
        List<String> tabsList = Arrays.asList(tabsArray);
        ProfileTabsAdapter adapter = new ProfileTabsAdapter(getSupportFragmentManager(),
            tabsList, userId, true);
        viewPager.setAdapter(adapter);
        // A limit of 1 keeps one page on each side of the current one, so with two tabs both stay
        // alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action_bar_back:
                finish();
                break;
            case R.id.rl_follow_btn_area:
                // Following needs a token, so signed-out users go to login and no request is sent.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    LoginActivity.startLoginActivity(this);
                    return;
                }
                // The API takes the id as an int from AppUtils.toInt, while FollowRequest keeps
                // the string form.
                AnalystApi.followUser(AppUtils.toInt(userId), new FollowRequest(viewModel, userId));
                break;
            case R.id.cl_analyst_entry_area:
                // Opens the analyst home page for the same user, with the id converted to an int.
                AnalystHomePageActivity.start(this, AppUtils.toInt(userId), -1);
                break;
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each EventMessage on the default bus and drops messages without
     * a type. For follow_status_changed, data is cast to UserFollowInfo. The button updates only
     * when that user id, turned into a string, equals this page's userId; for example, an event
     * for user 42 updates the page opened with "42".
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMessage(EventMessage message) {
        if (message == null || TextUtils.isEmpty(message.type)) {
            return;
        }

        String messageType = message.type;
        switch (messageType) {
            case "follow_status_changed":
                UserFollowInfo dto = (UserFollowInfo) message.data;
                if (dto != null) {
                    String userId = String.valueOf(dto.getUserId());
                    // The local userId shadows the field, so this.userId is needed to reach the
                    // page's own id.
                    if (TextUtils.equals(this.userId, userId)) {
                        updateFollowState(dto.getIsFollow());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Status 0 shows the follow label, background and color. Any other value, not just 1, shows
     * the followed style.
     */
    public final void updateFollowState(int followStatus) {
        if (followStatus == 0) {
            followButton.setBackground(ClickUtils.getDrawable(R.drawable.bg_user_homepage_btn_2));
            followText.setText(getResources().getString(R.string.follow_text));
            followText.setTextColor(ClickUtils.getColor(R.color.color_tag_follow_btn));
        } else {
            followButton.setBackground(ClickUtils.getDrawable(R.drawable.bg_user_homepage_btn_1));
            followText.setText(R.string.followed_text);
            followText.setTextColor(ClickUtils.getColor(R.color.color_4C86FF));
        }
    }

}
