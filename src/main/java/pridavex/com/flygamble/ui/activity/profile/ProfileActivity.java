/*
 * Shows another user's profile: avatar, name, level, followers, intro and analyst tag, plus a
 * follow toggle and tabs with their predictions and gallery. initViews reads the user id from the
 * intent extra written by start. It registers bindProfile and onFollowStatus on a
 * BetDetailPresenter, then requests the profile. Both the profile data and the follow callback end
 * in updateFollowState, which keeps the follow button consistent. Following requires a session
 * token; without one the login screen opens instead of the follow request.
 */
package pridavex.com.flygamble.ui.activity.profile;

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

import app.sports.model.FollowStatus;
import app.sports.model.AnalystProfile2;
import app.base.BaseActivity;
import app.config.UserSession;
import app.bet.detail.BetDetailPresenter;
import app.util.AppUtils;
import app.util.NumberParser;
import app.util.TabPagerAdapter;
import app.util.AppUtils2;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.tabs.TabLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.expert.homepage.ExpertHomePageActivity;
import pridavex.com.flygamble.widget.NoScrollViewPager;

import app.image.Images;

import java.util.Arrays;

/**
 * ProfileActivity
 * <p>
 * Display user profile page
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Replaced in initViews by the "user_id" extra, so it is null if the extra was not supplied.
     * The presenter, the tab pages and the analyst home page all receive this value.
     */
    public String userId = "";
    public ImageView backButton;
    public RelativeLayout followButton;
    public TextView followText;
    public ConstraintLayout analystTagLayout;
    public ImageView avatar;
    public TextView usernameText;
    public View levelBadge;
    public TextView levelText;
    public TextView followersText;
    public TextView rateText;
    public TextView intro;
    public TabLayout tabLayout;
    public NoScrollViewPager viewPager;
    public ImageView vipIcon;
    public TextView analystLevelTag;
    public BetDetailPresenter viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }


    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The key must match the one read in initViews.
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public final void initViews() {
        backButton = findViewById(R.id.back_button);
        followButton = findViewById(R.id.follow_button);
        followText = findViewById(R.id.follow_text);
        avatar = findViewById(R.id.avatar);
        usernameText = findViewById(R.id.username);
        levelBadge = findViewById(R.id.level_badge);
        ImageView levelIcon = findViewById(R.id.level_icon);
        levelText = findViewById(R.id.level_text);
        followersText = findViewById(R.id.followers_text);
        rateText = findViewById(R.id.type);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        vipIcon = findViewById(R.id.avatar_vip);
        analystLevelTag = findViewById(R.id.memberLevelTv);
        analystTagLayout = findViewById(R.id.analyst_tag_layout);

        // Set listeners
        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        analystTagLayout.setOnClickListener(this);
        // Configure ViewModel
        viewModel = ViewModelProviders.of(this).get(BetDetailPresenter.class);
        viewModel.observe(this, data -> bindProfile(data));
        viewModel.observeFollow(this, this::onFollowStatus);

        intro = findViewById(R.id.intro);

        // Get user ID from intent
        userId = this.getIntent().getStringExtra("user_id");

        // Load user profile
        viewModel.loadExpertDetail(userId);

        // Initialize tabs
        String[] viewTitles = {getResources().getString(R.string.predictions), getResources().getString(R.string.gallery)};
        // Each tab page is built with the same user id, so both tabs show this user's content. The
        // offscreen limit of 1 keeps the neighbouring tab alive when switching.
        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), Arrays.asList(viewTitles), userId);
        viewPager.setAdapter(tabAdapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void onFollowStatus(FollowStatus status) {
        updateFollowState(status.getIsFollow());
    }

    /**
     * A value of 0 shows the unfollowed style. Any other value is treated as followed.
     */
    public final void updateFollowState(int followStatus) {
        if (followStatus == 0) {
            followButton.setBackground(AppUtils2.getDrawableById(R.drawable.expert_follow_button));
            followText.setText(getResources().getString(R.string.follow));
            followText.setTextColor(AppUtils2.getColor(R.color.expert_follow_text_color));
        } else {
            followButton.setBackground(AppUtils2.getDrawableById(R.drawable.expert_followed_button));
            followText.setText(R.string.followed);
            followText.setTextColor(AppUtils2.getColor(R.color.expert_followed_text_color));
        }
    }

    public final void followUser() {
        String token = UserSession.getToken();
        // A missing or empty token means no session, so login opens and no follow request is sent.
        if (TextUtils.isEmpty(token)) {
            LoginActivity.launch(this);
            return;
        }
        viewModel.followUser(userId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button) {
            finish();
        } else if (id == R.id.follow_button) {
            followUser();
        } else if (id == R.id.analyst_tag_layout) {
            // The tag's home page takes a numeric id, so the string id is converted through
            // NumberParser.toIntSafe.
            ExpertHomePageActivity.launch(this, NumberParser.toIntSafe(userId));
        }
    }

    /**
     * Update UI with expert profile data
     */
    public void bindProfile(AnalystProfile2 expertProfile) {

        // An empty avatar URL falls back to the bundled default image, loaded in the same circular
        // form.
        if (TextUtils.isEmpty(expertProfile.getAvatar())) {
            Images.loadCircle(avatar, R.drawable.avatar);
        } else {
            Images.loadCircle(avatar, expertProfile.getAvatar());
        }

        if (expertProfile.getIsVip() == 1) {
            vipIcon.setVisibility(View.VISIBLE);
            usernameText.setTextColor(AppUtils2.getColor(R.color.expert_followed_text_color));
        } else {
            vipIcon.setVisibility(View.GONE);
            usernameText.setTextColor(AppUtils2.getColor(R.color.expert_followed_text_color));
        }
        // Set user name
        usernameText.setText(AppUtils.truncate(expertProfile.getUsername(), 13));

        // Set user level text and level badge background
        String level = expertProfile.getLevel();
        // An empty level is shown as "0", and that value is also used to look up the badge
        // background.
        if (TextUtils.isEmpty(level)) {
            level = "0";
        }
        int levelIcon = AppUtils.getLevelIconRes(level);
        levelText.setText(level);
        levelBadge.setBackgroundResource(levelIcon);

        // Set scoring rate
        rateText.setText(expertProfile.getRate());

        // Set followers and following numbers
        int fansNum = expertProfile.getFollowers();
        int noticeNum = expertProfile.getFollowing();
        // Both counts are converted to strings and formatted into the fans_and_notices template as
        // followers first, then following.
        String strNum = String.format(getResources().getString(R.string.fans_and_notices), String.valueOf(fansNum), String.valueOf(noticeNum));
        followersText.setText(strNum);

        // Set profile
        String doc = expertProfile.getIntro();
        // The intro is prefixed with the profile label and limited via AppUtils.truncate to 40.
        // When it is empty, the intro view keeps whatever text it already had.
        if (!TextUtils.isEmpty(doc)) {
            doc = getResources().getString(R.string.profile) + AppUtils.truncate(doc, 40);
            intro.setText(doc);
        }

        // The follow state from the profile is applied with the same rule as the separate follow
        // callback.
        int followStatus = expertProfile.getIsfollow();
        updateFollowState(followStatus);

        String levelTag = expertProfile.getAnalyst_level_tag();
        // The tag row is shown only when the profile has a non-empty analyst level tag; otherwise
        // both the label and its container are hidden.
        if (!TextUtils.isEmpty(levelTag)) {
            analystLevelTag.setText(levelTag);
            analystTagLayout.setVisibility(View.VISIBLE);
        } else {
            analystLevelTag.setVisibility(View.GONE);
            analystTagLayout.setVisibility(View.GONE);
        }
    }
}
