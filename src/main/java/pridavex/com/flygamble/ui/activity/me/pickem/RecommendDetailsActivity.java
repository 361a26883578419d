/*
 * Shows one bet recommendation in detail, with the recommender's follow button, a link to the race
 * and a countdown to the race time. initViews binds the views and ties observers to the view
 * model's detailData and followStatus. When the intent carries extras, it also reads userId,
 * betId, betType and raceId and sends one detail request, whose callback is given the view model.
 * countdownTask works out the days, hours, minutes and seconds left before betDetail's race time
 * and reposts itself on countdownHandler every second. When none is left, it hides the countdown
 * views and calls updateReason. The follow button needs a logged-in user and a loaded betDetail;
 * it shows the loading dialog and calls AnalystApi.followUser with this page's userId.
 */
package pridavex.com.flygamble.ui.activity.me.pickem;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import e.o.q;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.api.AnalystApi;
import pridavex.com.flygamble.dialog.LoadingDialog;
import pridavex.com.flygamble.model.BetDetail;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.matches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.session.UserSession;
import pridavex.com.flygamble.util.ClickUtils;
import pridavex.com.flygamble.widget.UserAvatarView;
import pridavex.com.flygamble.widget.UserLevelView;

import java.util.IllegalFormatException;

import kit.core.http.Request;
import kit.core.log.Logger;

/**
 * 推荐详情页
 * 使用后台API展示用户推荐与下注信息
 */
public class RecommendDetailsActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    public UserAvatarView avatarView;
    public TextView followButton;
    public TextView nicknameView;
    public UserLevelView levelView;
    public TextView matchView;
    public TextView titleView;
    public TextView tipView;
    public TextView amountView;
    public TextView oddsView;
    public TextView resultView;
    public TextView timeView;
    public TextView statsView;
    public TextView betView;
    public LinearLayout reasonContainer;
    public TextView reasonView;
    public LinearLayout countdownLayout;
    public TextView dateView;
    public TextView periodView;
    public TextView sideView;
    public TextView extraView;
    public ImageView logoView;
    public RelativeLayout countdownBar;
    public TextView daysView;
    public TextView hoursView;
    public TextView minutesView;
    public TextView secondsView;
    public TextView statusView;
    public RecommendViewModel detailViewModel;
    public BetDetail betDetail;
    /**
     * Taken from the extras; when it is missing or empty, taps on matchView do nothing.
     */
    public String raceId;
    /**
     * Set from the "userId" extra through e; it keeps the int default of 0 when the intent has no
     * extras.
     */
    public int userId;
    /**
     * Created in initViews only when the intent carries extras.
     */
    public LoadingDialog loadingDialog;
    public Handler countdownHandler;
    /**
     * Treats betDetail.getRaceAt as seconds since the epoch and compares it with the current time
     * in seconds.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            int days = 0;
            int hours = 0;
            int minutes = 0;
            int seconds = 0;

            try {
                long now = System.currentTimeMillis();
                long targetSeconds = betDetail.getRaceAt();
                // Worked example: 97445 seconds left gives 1 day, 3 hours, 4 minutes and 5
                // seconds, shown as 01, 03, 04 and 05.
                long remaining = targetSeconds - (now / 1000);
                seconds = (int) (remaining % 60);
                // Seconds are taken from the long value, while minutes, hours and days come from
                // an int copy of it.
                int totalSeconds = (int) remaining;
                minutes = totalSeconds / 60 % 60;
                hours = totalSeconds / 60 / 60 % 24;
                days = totalSeconds / 60 / 60 / 24;
            } catch (NumberFormatException e) {
                Logger.error(e);
            }

            // Any positive part keeps the countdown on screen. Once all four parts are zero or
            // below, the race time has passed, so the countdown bar and box are hidden and the
            // reason area is shown.
            if (days > 0 || hours > 0 || minutes > 0 || seconds > 0) {
                daysView.setText(formatTwoDigits(days));
                hoursView.setText(formatTwoDigits(hours));
                minutesView.setText(formatTwoDigits(minutes));
                secondsView.setText(formatTwoDigits(seconds));
            } else {
                countdownBar.setVisibility(View.GONE);
                countdownLayout.setVisibility(View.GONE);
                updateReason();
                countdownHandler.removeCallbacks(countdownTask);
            }

            // Removing this task before posting it again leaves at most one pending copy on the
            // handler, so the ticks do not pile up when run is entered again.
            countdownHandler.removeCallbacks(this);
            countdownHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 获取布局 ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_details;
    }

    /**
     * 初始化界面并加载详情
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView backButton = findViewById(R.id.img_public_toolbar_back);
        TextView titleView = findViewById(R.id.tv_public_toolbar_main_title);
        avatarView = findViewById(R.id.ranking_head_image);
        followButton = findViewById(R.id.btn_pickem_status);
        nicknameView = findViewById(R.id.tv_picks_user_name);
        levelView = findViewById(R.id.ranking_team_grade);
        matchView = findViewById(R.id.tv_picks_date);
        this.titleView = findViewById(R.id.tv_picks_title_name);
        tipView = findViewById(R.id.details_team_tips_text);
        amountView = findViewById(R.id.tv_picks_coin_amount);
        oddsView = findViewById(R.id.tv_picks_odds_num);
        resultView = findViewById(R.id.tv_picks_result_s);
        timeView = findViewById(R.id.tv_picks_return_coin_time);
        statsView = findViewById(R.id.tv_picks_result_details);
        betView = findViewById(R.id.tv_picks_battle_situation);
        reasonContainer = findViewById(R.id.ll_picks_bottom_info_single_box);
        reasonView = findViewById(R.id.tv_picks_reason_text);
        countdownLayout = findViewById(R.id.ll_picks_countdown_box);
        dateView = findViewById(R.id.ranking_pickem_auction_date);
        periodView = findViewById(R.id.ranking_pickem_auction_period);
        sideView = findViewById(R.id.ranking_pickem_auction_region);
        extraView = findViewById(R.id.ranking_pickem_auction_secondary_distance);
        logoView = findViewById(R.id.ranking_pickem_auction_team_img);
        countdownBar = findViewById(R.id.rl_pickem_betting_cutoff);
        daysView = findViewById(R.id.tv_pickem_countdown_day);
        hoursView = findViewById(R.id.tv_pickem_countdown_hour);
        minutesView = findViewById(R.id.tv_pickem_countdown_minute);
        secondsView = findViewById(R.id.tv_pickem_countdown_second);
        statusView = findViewById(R.id.tv_pickem_betting_is_over);

        backButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        matchView.setOnClickListener(this);
        avatarView.setOnClickListener(this);

        titleView.setText(R.string.recommend_details);

        // The observers are registered before the detail request below is sent.
        detailViewModel = new q(this).a(RecommendViewModel.class);
        DetailObserver detailObserver = new DetailObserver(this);
        detailViewModel.detailData.d(this, detailObserver);

        StatusObserver statusObserver = new StatusObserver(this);
        detailViewModel.followStatus.d(this, statusObserver);

        // Without extras no detail request is sent.
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            userId = f.i.a.e.g.b.a_2.e(arguments.getString("userId"));
            String betId = arguments.getString("betId");
            String betType = arguments.getString("betType");
            raceId = arguments.getString("raceId");
            DetailCallback detailCallback = new DetailCallback(detailViewModel);
            Request detailRequest = AnalystApi.newRequest();
            detailRequest.url = "/v1/business/user/bet/detail";
            detailRequest.addParam("betId", betId);
            detailRequest.addParam("betType", betType);
            detailRequest.enqueue(detailCallback);
            loadingDialog = new LoadingDialog(this);
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_public_toolbar_back:
                finish();
                break;
            case R.id.ranking_head_image: {
                Bundle bundle = new Bundle();
                bundle.putInt("user_id", userId);
                break;
            }
            case R.id.btn_pickem_status:
                // A signed-out user is sent to login. A signed-in user also needs betDetail to be
                // loaded, so taps before the detail arrives do nothing.
                if (UserSession.isLoggedIn()) {
                    if (betDetail == null) {
                        return;
                    }
                    // The dialog is shown only while the activity is not finishing, since a dialog
                    // shown on a finishing activity's window can throw.
                    if (!isFinishing()) {
                        loadingDialog.show();
                    }
                    RecommendViewModel viewModel = detailViewModel;
                    int followedUserId = userId;
                    // FollowCallback is given the view model and the same user id that is sent to
                    // followUser.
                    AnalystApi.followUser(followedUserId, new FollowCallback(viewModel, followedUserId));
                } else {
                    LoginActivity.startLoginActivity(this);
                }
                break;
            case R.id.tv_picks_date:
                if (TextUtils.isEmpty(raceId)) {
                    return;
                }
                // matchView stops taking taps before the race screen opens, so repeated taps
                // cannot open it twice; onResume makes it clickable again on return.
                matchView.setClickable(false);
                CompetitionDetailsActivity.launch(this, raceId, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * 销毁界面
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so the task does not keep running against this
        // activity's views after it is destroyed; the null check covers a handler that was never
        // set.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownTask);
        }
    }

    /**
     * 返回后恢复点击状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Guarded for an onResume that comes before matchView is bound.
        if (matchView != null) {
            matchView.setClickable(true);
        }
    }

    /**
     * 处理空文本
     * 空或null时返回空字符串
     */
    public final String orEmpty(String value) {
        // Null and empty input both give an empty string; any other value comes back as it was
        // passed in.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 格式化两位数字
     */
    public final String formatTwoDigits(int value) {
        // Values below ten get a leading zero, so 7 becomes "07" while 12 stays "12"; the result
        // is null only if String.format throws.
        String result = null;
        if (value < 10) {
            try {
                result = String.format("0%d", value);
            } catch (IllegalFormatException e) {
                Logger.error(e);
            }
        } else {
            result = String.valueOf(value);
        }
        return result;
    }

    /**
     * 更新关注按钮样式
     * 根据关注状态调整按钮外观
     */
    public final void updateFollowButton(int status) {
        // Status 1 shows the followed background, text and gold-toned colour; any other value,
        // including 0, shows the follow background with white text.
        if (status == 1) {
            followButton.setBackgroundResource(R.drawable.shape_recommend_details_already_follow);
            followButton.setText(getResources().getString(R.string.followed_text));
            followButton.setTextColor(ClickUtils.getColor(R.color.secondary_text_gray_D5BA97));
        } else {
            followButton.setBackgroundResource(R.drawable.shape_recommend_details_no_follow);
            followButton.setText(getResources().getString(R.string.string_my_follow));
            followButton.setTextColor(ClickUtils.getColor(R.color.color_white));
        }
    }

    /**
     * 更新下注理由
     * 无理由时隐藏区域
     */
    public final void updateReason() {
        // Reads betDetail, so it must only run once betDetail is set; countdownTask calls it when
        // the race time has passed.
        String reason = betDetail.getReason();
        if (!TextUtils.isEmpty(reason)) {
            reasonView.setText(reason);
            reasonContainer.setVisibility(View.VISIBLE);
        } else {
            reasonContainer.setVisibility(View.GONE);
        }
    }
}
