/*
 * Shows the details of one recommendation. initData reads the user id, record id, type and race id
 * from the launch extras and asks StatusViewModel for the record, and onDetailLoaded fills the
 * header, match, bet, score and result rows from it. The loaded MatchRecord is kept in
 * recommendInfo, and the follow toggle, the bet text, the reason row and the countdown all read it
 * from there. The is_started value decides whether the score row, the countdown row or neither is
 * shown; for "3" a Handler reruns countdownTask every second until the start time passes, and
 * onDestroy removes it. Tapping follow sends a logged-out user to login; otherwise the status
 * result flips the stored follow flag and restyles the button.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.AvatarResult;
import app.sports.model.MatchRecord;

import app.base.BaseActivity;

import app.ui.user.StatusViewModel;

import app.config.UserSession;

import app.util.AppUtils2;
import app.util.NumberParser;

import app.ui.dialog.LoadingDialog;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import app.image.Images;

import app.ui2.LogUtils;
import app.ui2.ToastUtils;

import java.util.IllegalFormatException;

public class RecommendDetailsActivity extends BaseActivity implements View.OnClickListener {


    public TextView followButton;
    public ImageView avatarView;
    public TextView usernameView;
    public LinearLayout levelLayout;
    public TextView levelText;
    public TextView raceButton;


    public TextView homeTeam;
    public TextView guestTeam;
    public TextView league;
    public TextView timeText;
    public TextView betInfo;
    public TextView oddsText;
    public TextView numberText;

    public TextView createTime;
    public LinearLayout reasonLayout;
    public TextView reasonText;
    public LinearLayout scoreLayout;

    public TextView halfCornersText;
    public TextView halfScoresText;
    public TextView cornersText;
    public TextView scoresText;
    public ImageView resultIcon;

    public RelativeLayout countdownLayout;
    public TextView dayText;
    public TextView hourText;
    public TextView minuteText;
    public TextView secondText;
    public ImageView vipIcon;
    /**
     * Created only when applyStartedState sees status "3" and null otherwise, which is why
     * onDestroy checks it before use.
     */
    public Handler handler;
    /**
     * Each run first drops any pending copy of itself and then reposts for one second later, so
     * only one tick is queued at a time. The repost comes before updateCountdown so that, once the
     * start time has passed, the removeCallbacks there cancels the tick just queued and ends the
     * loop.
     */
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
            updateCountdown();
        }


    }
            ;
    /**
     * Parsed from the "userId" string extra. It is both part of the record query and the user
     * whose follow status is toggled.
     */
    public int userId;
    public StatusViewModel viewModel;
    public LoadingDialog loadingDialog;
    /**
     * Null until the first non-null record arrives. toggleFollow returns early while it is null,
     * but the bet, reason and countdown code read it without a check, so they must only run after
     * onDetailLoaded has stored it.
     */
    public MatchRecord recommendInfo;
    /**
     * Comes from the "raceId" extra; when it is empty, the race button does nothing.
     */
    public String raceId;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                return;
            case R.id.user_icon1:
                new Bundle().putInt("user_id", this.userId);
                return;
            case R.id.followTextBtn:
                // A logged-out user is sent to login instead of toggling the follow state.
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.launch(this);
                    return;
                } else {
                    toggleFollow();
                    return;
                }
            case R.id.raceTextBtn:
                if (TextUtils.isEmpty(this.raceId)){
                    return;
                }
                // Disabled before launching so a second quick tap cannot open the competition
                // screen twice; onResume turns it back on when the user returns.
                this.raceButton.setClickable(false);
                CompetitionDetailsActivity.launch(raceId,null,null);
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // Stops the countdown from ticking against the views of a destroyed activity.
            handler2.removeCallbacks(this.countdownTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the race button that onClick disabled before leaving for the competition
        // screen.
        if (this.raceButton != null) {
            raceButton.setClickable(true);
        }
    }

    public final void toggleFollow() {
        // Until the record is loaded there is no follow state to flip, so the tap is ignored.
        if (this.recommendInfo == null) {
            return;
        }
        // The dialog is dismissed again in onFollowResult.
        this.loadingDialog.show();
        this.viewModel.loadStatus(this.userId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_info;
    }

    public final void bindViews() {

        RelativeLayout titleBack = (RelativeLayout) findViewById(R.id.imageBack);
        TextView titleView = (TextView) findViewById(R.id.titleText);

        avatarView = (ImageView) findViewById(R.id.user_icon1);
        followButton = (TextView) findViewById(R.id.followTextBtn);
        usernameView = (TextView) findViewById(R.id.user_name_text);
        levelLayout = (LinearLayout) findViewById(R.id.level_back);
        levelText = (TextView) findViewById(R.id.levelText);
        raceButton = (TextView) findViewById(R.id.raceTextBtn);

        homeTeam = (TextView) findViewById(R.id.homeName);
        guestTeam = (TextView) findViewById(R.id.guestName);
        league = (TextView) findViewById(R.id.leagueName);
        timeText = (TextView) findViewById(R.id.timeText);
        betInfo = (TextView) findViewById(R.id.betInfo);
        oddsText = (TextView) findViewById(R.id.oddsText);
        numberText = (TextView) findViewById(R.id.numberText);

        createTime = (TextView) findViewById(R.id.createTimeText);
        reasonLayout = (LinearLayout) findViewById(R.id.repasonLayout);
        reasonText = (TextView) findViewById(R.id.reasonText);
        scoreLayout = (LinearLayout) findViewById(R.id.repasonLayout2);
        halfCornersText = (TextView) findViewById(R.id.cornerHS);
        halfScoresText = (TextView) findViewById(R.id.scoreHS);
        cornersText = (TextView) findViewById(R.id.cornerFS);
        scoresText = (TextView) findViewById(R.id.scoreFS);
        resultIcon = (ImageView) findViewById(R.id.result);
        countdownLayout = (RelativeLayout) findViewById(R.id.countTimeLayout);
        dayText = (TextView) findViewById(R.id.dayTextView);
        hourText = (TextView) findViewById(R.id.hourTextView);
        minuteText = (TextView) findViewById(R.id.minuteTextView);
        secondText = (TextView) findViewById(R.id.secondTextView);


        titleBack.setOnClickListener(this);
        followButton.setOnClickListener(this);
        raceButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        titleView.setText(R.string.mine_recommendation);
        vipIcon =  findViewById(R.id.v_not_vip);




    }

    /**
     * Shows the time left until the match start time (getRtime, in epoch seconds) as days, hours,
     * minutes and seconds. For example, 90061 seconds left gives 1 day, 1 hour, 1 minute and 1
     * second. When no part is above zero, the task stops, the countdown and score rows are hidden,
     * and the reason row is updated.
     */
    public final void updateCountdown() {

        // These stay 0 if the catch runs. That makes the countdown count as finished and hides its
        // row.
        int seconds = 0;
        int tim = 0;
        int tur = 0;
        int day = 0;


        try {
            long now = System.currentTimeMillis() / 1000;
            long dif = NumberParser.toLongSafe(recommendInfo.getRtime()) - now;
            // Once the start time has passed, dif is zero or negative, and Java's remainder keeps
            // the sign of dif, so every part is zero or negative. Example: dif = -5 gives seconds
            // = -5 and the other parts 0, so isFinished becomes true.
            seconds = (int) (dif % 60);
            int total = (int) dif;
            tim = total / 60 % 60;
            tur = total / 60 / 60 % 24;
            day = (total / 60 / 60 / 24);

        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }

        // All four parts must be non-positive. With any positive dif at least one part is above
        // zero; for example, dif = 30 gives seconds = 30, so counting goes on.
        boolean isFinished = day <= 0 && tur <= 0 && tim <= 0 && seconds <= 0;

        if (isFinished) {
            countdownLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
            updateReason();
            // Removes the tick that countdownTask queued just before calling this method, which
            // ends the loop.
            handler.removeCallbacks(countdownTask);
        }else {
            dayText.setText(formatCountdownPart(day));
            hourText.setText(formatCountdownPart(tur));
            minuteText.setText(formatCountdownPart(tim));
            secondText.setText(formatCountdownPart(seconds));
        }


    }

    public final void updateReason() {

        // The reason row appears only when the record has non-empty reason text and is hidden
        // otherwise.
        String reason = recommendInfo.getReason();
        if (!TextUtils.isEmpty(reason)) {
            reasonText.setText(reason);
            reasonLayout.setVisibility(View.VISIBLE);
        }else {
            reasonLayout.setVisibility(View.GONE);
        }




    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        bindViews();
        // The three observers route the loaded record to onDetailLoaded, the follow-toggle outcome
        // to onFollowResult and messages to onMessage.
        this.viewModel = ViewModelProviders.of(this).get(StatusViewModel.class);
        this.viewModel.observe(this, this::onDetailLoaded);
        this.viewModel.observeStatus(this, this::onFollowResult);
        viewModel.observeMessage(this,this::onMessage);
        // Without extras nothing is requested and loadingDialog stays null, so no record loads and
        // the follow toggle stays inert.
        Bundle bundle2 = getIntent().getExtras();
        if (bundle2 != null) {
            // The user id arrives as a string extra and is converted to an int here.
            this.userId = NumberParser.toIntSafe(bundle2.getString("userId"));
            String matchId = bundle2.getString("id");
            String matchType = bundle2.getString("type");
            this.raceId = bundle2.getString("raceId");
            this.viewModel.submitForm(this.userId, matchId, matchType);
            this.loadingDialog = new LoadingDialog(this);
        }
    }

    /**
     * Text fallbacks used when filling views: nullToEmpty gives "", defaultZero gives "0" for
     * counts, level and creation time, and defaultScore gives "0-0" for missing scores.
     */
    public final String nullToEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public final String defaultZero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    public final String defaultScore(String value) {
        return TextUtils.isEmpty(value) ? "0-0" : value;
    }

    /**
     * Maps the distance code to a label. "H" gives the list_single_first_half string, "F" gives
     * list_single_all, and anything else, including null or empty, gives "".
     */
    public final String getDistanceText(String value) {
        String str;
        if (TextUtils.isEmpty(value)) {
            str = "";
        } else if ("H".equals(value)) {
            str = this.getResources().getString(R.string.list_single_first_half);
        } else if ("F".equals(value)) {
            str = this.getResources().getString(R.string.list_single_all);
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Pads single digits to two characters for the countdown: 7 becomes "07", while 12 stays "12".
     */
    public final String formatCountdownPart(int time) {
        return time < 10 ? this.padTwoDigits(time) : String.valueOf(time);
    }

    @SuppressLint("DefaultLocale")
    public final String padTwoDigits(int time) {
        try {
            // A literal "0" is prefixed instead of using a field width, so only values 0 to 9 come
            // out as two digits. formatCountdownPart only sends values below 10.
            return String.format("0%d", time);
        } catch (IllegalFormatException e) {
            LogUtils.logException(e);
            return null;
        }
    }

    /**
     * Turns a result code into its drawable. The hash-code switch picks a case and equals confirms
     * it, so another string with the same hash falls through to -1. W maps to win, L to lose, D to
     * flat, WH and LH to the half variants and C to cancel; anything else gives 0. The value must
     * be non-null, which onDetailLoaded ensures by checking it first.
     */
    public final int getResultIcon(String value) {
        int result = 0;
        String str;
        // hash codes of the result codes "C", "D", "L", "W", "LH" and "WH"
        switch (value.hashCode()) {
            case 67:
                str = "C";
                if (value.equals(str)) {
                    result = 5;
                    // A cancelled result also hides the race button, as a side effect of this
                    // lookup.
                    this.raceButton.setVisibility(View.GONE);
                } else {
                    result = -1;
                }
                break;
            case 68:
                str = "D";
                if (value.equals(str)) {
                    result = 2;
                } else {
                    result = -1;
                }
                break;
            case 76:
                str = "L";
                if (value.equals(str)) {
                    result = 1;
                } else {
                    result = -1;
                }
                break;
            case 87:
                str = "W";
                if (value.equals(str)) {
                    result = 0;
                } else {
                    result = -1;
                }
                break;
            case 2428:
                str = "LH";
                if (value.equals(str)) {
                    result = 4;
                } else {
                    result = -1;
                }
                break;
            case 2769:
                str = "WH";
                if (value.equals(str)) {
                    result = 3;
                } else {
                    result = -1;
                }
                break;
            default:
                result = -1;
        }

        // The intermediate number only selects the drawable; -1 falls to the default branch and
        // returns 0.
        switch (result) {
            case 0:
                return R.drawable.win_n;
            case 1:
                return R.drawable.lose_n;
            case 2:
                return R.drawable.flat_n;
            case 3:
                return R.drawable.win_half_n;
            case 4:
                return R.drawable.lose_half_n;
            case 5:
                return R.drawable.cancel_n;
            default:
                return 0;

        }
    }

    /**
     * The level text falls back to "0". The background uses the rank drawable from AppUtils2 for a
     * non-empty level and level_bg1 otherwise.
     */
    public final void setLevel(String levelValue) {
        levelText.setText(this.defaultZero(levelValue));
        if (!TextUtils.isEmpty(levelValue)) {
            levelLayout.setBackgroundResource(AppUtils2.getInstance().getRankLevelRes(levelValue));
        } else {
            levelLayout.setBackgroundResource(R.drawable.level_bg1);
        }

    }

    /**
     * A status of 1 shows the followed style with the other_recommended text; any other value,
     * including 0, shows the follow style. onFollowResult repeats this styling inline, so both
     * places must change together.
     */
    public final void updateFollowButton(int status) {
        if (status == 1) {
            followButton.setBackgroundResource(R.drawable.cure_btn);
            followButton.setText(getResources().getString(R.string.other_recommended));
            followButton.setTextColor(AppUtils2.getColor(R.color.color_f7ead4));
        } else {
            followButton.setBackgroundResource(R.drawable.follow_color_btn);
            followButton.setText(this.getResources().getString(R.string.home_follow));
            followButton.setTextColor(AppUtils2.getColor(R.color.color_EDA716));
        }
    }

    /**
     * A null record is ignored, and the previous content stays in place.
     */
    public final void onDetailLoaded(MatchRecord imageBack) {
        if (imageBack == null) {
            return;
        }
        // Stored before any helper runs, because updateBetInfo, updateReason and the countdown
        // read recommendInfo rather than the parameter.
        this.recommendInfo = imageBack;

        if (this.recommendInfo.getIsVip() == 1) {
            this.usernameView.setTextColor(AppUtils2.getColor(R.color.color_EDA716));
            this.vipIcon.setVisibility(View.VISIBLE);
        } else {
            this.usernameView.setTextColor(AppUtils2.getColor(R.color.color_EDA716));
            this.vipIcon.setVisibility(View.GONE);
        }
        this.setUsername(this.recommendInfo.getUsername());

        // Without an avatar URL, the image view keeps whatever the layout gives it.
        String iconUrl = recommendInfo.getAvatar();
        if (!TextUtils.isEmpty(iconUrl)) {
            Images.loadCircle(this.avatarView, iconUrl, R.drawable.user_default);
        }
        // A parse or format failure here is logged and skips the rest of this block. The rows set
        // after the block are still filled.
        try {
            homeTeam.setText(recommendInfo.getHome());
            guestTeam.setText(recommendInfo.getGuest());
            league.setText(recommendInfo.getLeague());

            // A missing rtime becomes "0" before parsing. This is the same value the countdown
            // compares against the current time in seconds.
            long rTime = NumberParser.toLongSafe(defaultZero(recommendInfo.getRtime()));
            String matchTime = AppUtils2.formatTimestamp(rTime, "MMM,d,yyyy HH:mm");
            timeText.setText(String.format(getResources().getString(R.string.time_text_start_time), matchTime));
            // Corner counts show as "home-guest", with each missing side as 0; for example, a
            // half-time home count of 2 and a missing guest count give "2-0".
            halfCornersText.setText(String.format("%s-%s", defaultZero(recommendInfo.getHalf_home_corner()), defaultZero(recommendInfo.getHalf_guest_corner())));
            cornersText.setText(String.format("%s-%s", defaultZero(recommendInfo.getHome_corner()), defaultZero(recommendInfo.getGuest_corner())));
            numberText.setText(String.format("%s%s", defaultZero(recommendInfo.getNumber()), getResources().getString(R.string.number_text)));
        } catch (NumberFormatException | IllegalFormatException e) {
            LogUtils.logException(e);
        }

        halfScoresText.setText(defaultScore(recommendInfo.getHalf_scores()));
        scoresText.setText(defaultScore(recommendInfo.getScores()));
        createTime.setText(defaultZero(recommendInfo.getCtime()));
        setLevel(recommendInfo.getLevel());
        updateFollowButton(recommendInfo.getIsfollow());
        // The distance label is resolved first and passed in as the template argument.
        updateBetInfo(recommendInfo.getType(), getDistanceText(recommendInfo.getDistance()));
        // Runs after the record is stored, since it may show the reason row and start the
        // countdown, and both read recommendInfo.
        applyStartedState(recommendInfo.getIs_started());

        // The result icon appears only for a non-empty result code. An unknown code still shows
        // the view, set with resource 0 from getResultIcon.
        String result = recommendInfo.getResult();
        if (!TextUtils.isEmpty(result)) {
            resultIcon.setVisibility(View.VISIBLE);
            resultIcon.setImageResource(getResultIcon(result));
        } else {
            resultIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the bet description: the type picks a string template that the distance label fills,
     * and the vote picks a side label. oddsText then reads as label, space, ext, and the odds in
     * brackets. Example: type "rf" with vote "H", ext "-0.5" and odds "1.9" gives the
     * list_bet_home2 text followed by " -0.5(1.9)".
     */
    public final void updateBetInfo(String type, String distance) {
        if (!TextUtils.isEmpty(type)) {
            String matchType = type;
            String ioType = recommendInfo.getVote();
            String returnType = "";
            String value = null;

            // Stays -1 for an unknown type. Then value stays null and returnType stays "", so
            // betInfo is cleared and oddsText starts with a space.
            byte typeIndex = -1;
            // hash codes of "bet", "co", "dx" and "rf"
            switch (matchType.hashCode()) {
                case 97425:
                    if (matchType.equals("bet")) {
                        typeIndex = 0;
                    }
                    break;
                case 3180:
                    if (matchType.equals("co")) {
                        typeIndex = 1;
                    }
                    break;
                case 3220:
                    if (matchType.equals("dx")) {
                        typeIndex = 2;
                    }
                    break;
                case 3636:
                    if (matchType.equals("rf")) {
                        typeIndex = 3;
                    }
            }


            switch (typeIndex) {
                case 0:
                    try {
                        value = String.format(this.getResources().getString(R.string.recommendation_body_success), distance);
                    } catch (IllegalFormatException e) {
                        LogUtils.logException(e);
                    }

                    TextUtils.isEmpty(ioType);
                    // For "bet", the votes H, G and D pick the home, guest and flat labels; any
                    // other vote leaves the label empty.
                    if ("H".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_home);
                    } else if ("G".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_guest);
                    } else if ("D".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_flat);
                    }
                    break;
                case 1:
                    value = String.format(this.getResources().getString(R.string.recommendation_body_co), distance);
                    TextUtils.isEmpty(ioType);
                    // The "co" and "dx" types share the U and L labels; other votes give no label.
                    if ("U".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_over);
                    } else if ("L".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_under);
                    }
                    break;
                case 2:
                    value = String.format(this.getResources().getString(R.string.recommendation_body_dx), distance);
                    TextUtils.isEmpty(ioType);
                    if ("U".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_over);
                    } else if ("L".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_under);
                    }
                    break;
                case 3:
                    value = String.format(this.getResources().getString(R.string.recommendation_body_rf), distance);
                    TextUtils.isEmpty(ioType);
                    // The "rf" type only labels H and G votes, using its own home2 and guest2
                    // strings.
                    if ("H".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_home2);
                    } else if ("G".equals(ioType)) {
                        returnType = this.getResources().getString(R.string.list_bet_guest2);
                    }
            }

            this.betInfo.setText(value);
            // Ext and odds are shown as "ext(odds)", each missing part left empty, so a missing
            // ext with odds 1.9 gives "(1.9)".
            String dailyKey = nullToEmpty(recommendInfo.getExt());
            dailyKey = dailyKey + "(" + nullToEmpty(recommendInfo.getOdds()) + ")";
            this.oddsText.setText(String.format("%s %s", returnType, dailyKey));
        } else {
            // Without a type there is no side label, and betInfo keeps its previous text.
            oddsText.setText(String.format("%s(%s)", nullToEmpty(recommendInfo.getExt()), nullToEmpty(recommendInfo.getOdds())));


        }

    }

    /**
     * An empty status hides the score, countdown and reason rows. "1" shows only the reason, "2"
     * adds the score row, and "3" shows the countdown and starts ticking. Any other value leaves
     * visibility as it was.
     */
    public final void applyStartedState(String value) {
        if (TextUtils.isEmpty(value)) {
            this.scoreLayout.setVisibility(View.GONE);
            this.countdownLayout.setVisibility(View.GONE);
            reasonLayout.setVisibility(View.GONE);
        } else {
            String matchStatus = value;

            byte statusIndex = -1;
            // hash codes of "1", "2" and "3"
            switch (matchStatus.hashCode()) {
                case 49:
                    if (matchStatus.equals("1")) {
                        statusIndex = 0;
                    }
                    break;
                case 50:
                    if (matchStatus.equals("2")) {
                        statusIndex = 1;
                    }
                    break;
                case 51:
                    if (matchStatus.equals("3")) {
                        statusIndex = 2;
                    }
            }

            switch (statusIndex) {
                case 0:
                    this.scoreLayout.setVisibility(View.GONE);
                    this.countdownLayout.setVisibility(View.GONE);
                    updateReason();
                    break;
                case 1:
                    this.countdownLayout.setVisibility(View.GONE);
                    this.scoreLayout.setVisibility(View.VISIBLE);
                    updateReason();
                    break;
                case 2:
                    this.scoreLayout.setVisibility(View.GONE);
                    this.countdownLayout.setVisibility(View.VISIBLE);
                    updateReason();
                    // The no-argument Handler binds to the calling thread's looper, and
                    // countdownTask updates views, so this must be called on the UI thread. post
                    // runs the first tick at once instead of after a second.
                    this.handler = new Handler();
                    this.handler.post(this.countdownTask);
            }
        }

    }

    /**
     * Names over 18 characters are cut to their first 16 plus "...", so a 20-character name
     * becomes 19 characters. An empty name leaves the view untouched.
     */
    public final void setUsername(String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.length() > 18) {
                value = String.format("%s...", value.substring(0, 16));
                this.usernameView.setText(value);
            } else {
                this.usernameView.setText(value);
            }

        }
    }

    /**
     * Closes the dialog opened by toggleFollow. On success it flips the stored follow flag and
     * restyles the button to match the new state, then asks for messages.
     */
    public final void onFollowResult(AvatarResult imageBack) {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        if (imageBack.isSuccess()) {
            if (this.recommendInfo.getIsfollow() == 1) {
                this.recommendInfo.setIsfollow(0);
                this.followButton.setBackgroundResource(R.drawable.follow_color_btn);
                this.followButton.setText(this.getResources().getString(R.string.home_follow));
                this.followButton.setTextColor(AppUtils2.getColor(R.color.color_EDA716));
            } else {
                this.recommendInfo.setIsfollow(1);
                this.followButton.setBackgroundResource(R.drawable.cure_btn);
                this.followButton.setText(this.getResources().getString(R.string.other_recommended));
                this.followButton.setTextColor(AppUtils2.getColor(R.color.color_f7ead4));
            }

            viewModel.loadMessage();

        }

        // The server message is shown whether or not the request succeeded.
        ToastUtils.show(imageBack.getErrMsg());
    }

    public final void onMessage(String s){

    }

}
