/*
 * Drives a screen where a logged-in user publishes a paid or free prediction for one match. The
 * match id comes from the launching intent, and refreshTask asks for handicap data every 30
 * seconds until its sixtieth run closes every market. When match data arrives, bindMatch fills the
 * header and the nine odds buttons for the full-time ("F") or half-time ("H") plate. It also opens
 * or closes the four category tabs and restores or picks a tab selection. onClick records the
 * chosen option and its odds, then checks each rule of the submit form in turn before handing the
 * prediction to ExpertPublishViewModel.submit.
 */
package pridavex.com.flygamble.ui.activity.matches.expertpublish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.core.base.dialog.PromptDialog;
import app.core.base.model.MatchDetail;
import app.core.base.model.PlateOdds;
import app.core.base.model.UserInfo;
import app.core.base.net.ApiClient;
import app.core.base.ui.account.UserManager;
import app.core.base.ui.activity.matches.expertpublish.ExpertPublishViewModel;
import app.core.base.ui.activity.matches.expertpublish.HandicapCallback;
import app.core.base.ui.activity.matches.expertpublish.MatchObserver;
import app.core.base.ui.activity.matches.expertpublish.NavBarListener;
import app.core.base.ui.activity.matches.expertpublish.PriceTextWatcher;
import app.core.base.ui.activity.matches.expertpublish.ReasonTextWatcher;
import app.core.base.ui.activity.matches.expertpublish.SubmitObserver;
import app.core.base.ui.activity.matches.expertpublish.TipCloseListener;
import app.core.base.util.AppConfig;
import app.core.base.util.CommonUtils;
import app.core.base.util.TextFormat;

import e.o.q;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.activity.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import k.a.c.d_2;
import k.a.e.c;
import k.a.e.k_2;

public class ExpertPublishActivity extends BaseActivity implements View.OnClickListener {
    public static final int INITIAL_STATE;

    public TextView matchTimeText;
    public TextView homeNameText;
    public TextView guestNameText; // 客队名
    public TextView statusText;
    public TextView scoreText;
    public TextView cornerText;
    public TextView halfTab; // 半场
    public TextView fullTab; // 全场
    public TextView winTab;
    public ImageView winTabLine;
    public TextView handicapTab;
    public ImageView handicapTabLine;
    public TextView goalsTab;
    public ImageView goalsTabLine;
    public TextView cornersTab;
    public ImageView cornersTabLine;
    public Group winGroup;
    public TextView homeWinText;
    public ImageView homeWinMark;
    public TextView drawText;
    public ImageView drawMark;
    public TextView guestWinText;
    public ImageView guestWinMark;
    public Group handicapGroup;
    public TextView homeHandicapText;
    public ImageView homeHandicapMark;
    public TextView guestHandicapText;
    public ImageView guestHandicapMark;
    public Group goalsGroup;
    public TextView overGoalsText;
    public ImageView overGoalsMark;
    public TextView underGoalsText;
    public ImageView underGoalsMark;
    public Group cornersGroup;
    public TextView overCornersText;
    public ImageView overCornersMark;
    public TextView underCornersText;
    public ImageView underCornersMark;
    public Group closedGroup;
    public EditText reasonEdit;
    public TextView submitText; // 确定按钮
    public View bottomSpace;
    public TextView summaryText;
    public EditText priceEdit;
    public ImageView freeCheckBox;
    public ImageView noCoinCheckBox;
    public Group coinsGroup;

    /**
     * Minimum odds a chosen option must reach before submit is allowed; initView replaces this 1.6
     * default when the "prediction_odds_min" config value is non-empty.
     */
    public double bettingOdds = 1.6; // 最低赔率
    public String plateType = "F"; // F 全场, H 半场
    public String betType; // bet独赢, rf让球, dx大小, co角球
    /**
     * Created in initView; bindMatch writes its score and handicap fields, and its matchData and
     * submitData are observed from there.
     */
    public ExpertPublishViewModel viewModel;
    /**
     * Odds of the option the user last tapped, read from plateTypesOdds at plateIndex;
     * resetOddsSelection sets it back to 0.0, which fails the minimum-odds check on submit.
     */
    public double indexOdds;
    /**
     * Nine odds in the same order as the option buttons in onClick: home win, guest win, draw,
     * home handicap, guest handicap, over goals, under goals, over corners, under corners.
     */
    public List<Double> plateTypesOdds;
    public String optionResult; // 预测选择的结果
    /**
     * Index into the nine option buttons and plateTypesOdds; onClick sets it before any read, and
     * onClick checks it against the list size because addOdds may not add every entry.
     */
    public int plateIndex = 9; // 当前选择的盘的下标
    /**
     * Set by bindMatch to 1 when the match's isStarted value reads "3" and to 0 otherwise.
     */
    public int raceState;
    /**
     * Filled by setStatus on every bindMatch: closed tabs and their lines go in the closed lists,
     * and the rest go in the open lists that highlightTab and the selection restore rely on.
     */
    public List<TextView> closedTabs;
    public List<ImageView> closedTabLines;
    public List<TextView> openTabs;
    public List<ImageView> openTabLines;
    public String raceId; // 赛事的ID
    public boolean isNetFetchHasMaxed = false; // 是否已超过网络请求次数
    public MatchDetail match;
    /**
     * Counts refreshTask runs; at 60 the task stops fetching and closes all markets.
     */
    public int mTime;
    public boolean selectCoincheck; // 免费 选择按钮
    public boolean checked; // 免余额选择按钮
    public PopupWindow popupWindow;
    /**
     * Cached by pauseInt from the user's analyst level; 0 means no upper limit is checked on
     * submit.
     */
    public int maxBettingCoins; // 最高投注金额
    /**
     * Set just before submit so that repeat taps do nothing while it stays set.
     */
    public boolean isClick; // 是否已经发起提交
    /**
     * Last tab and line chosen by highlightTab and showTabLine, and the last option mark tapped;
     * bindMatch uses the first two to keep the same tab across refreshes, and refreshMarks uses
     * the mark.
     */
    public TextView selectedTab;
    public ImageView selectedTabLine;
    public ImageView selectedMark;

    /**
     * Posts refreshTask on the main thread; onDestroy removes the task so that no callbacks run
     * after the screen is gone.
     */
    public Handler mHandler = new BaseActivity.WeakActivityHandler(this);
    // 每30秒从网络获取一次盘口，60次后关闭所有盘口
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Each run first removes any pending copy of itself, so only one refresh is ever
            // scheduled. The first run happens right away from initView, so requests go out at 0,
            // 30, 60 ... seconds. The sixtieth run, about 1770 seconds in, sets isNetFetchHasMaxed
            // instead, so 59 requests are made in total.
            ExpertPublishActivity activity = ExpertPublishActivity.this;
            activity.mTime++;
            activity.mHandler.removeCallbacks(this);
            if (activity.mTime >= 60) {
                activity.isNetFetchHasMaxed = true;
                activity.closeAllphaseOdds();
            } else {
                // The response goes to a HandicapCallback bound to the view model, and the request
                // is keyed by the raceId read in initView.
                HandicapCallback callback = new HandicapCallback(activity.viewModel);
                d_2 request = ApiClient.newRequest();
                request.a = "/v1/business/race/handicap";
                request.a("raceId", activity.raceId);
                request.c(callback);
                activity.mHandler.postDelayed(this, 30000L);
            }
        }
    };

    static {
        INITIAL_STATE = 0;
    }

    /**
     * Sends a user who is not logged in to LoginActivity instead, still carrying the raceId extra.
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, String raceId) {
        Intent intent = new Intent(context, UserManager.isLoggedIn() ? ExpertPublishActivity.class : LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("raceId", raceId);
        context.startActivity(intent);
    }

    /**
     * Returns all nine option buttons to the unselected background and colour and hides their
     * marks. It also clears optionResult and indexOdds, so a new option must be tapped before
     * submit passes. plateIndex and selectedMark are left as they were.
     */
    public final void resetOddsSelection() {
        TextView[] oddsTexts = {homeWinText, guestWinText, drawText, homeHandicapText, guestHandicapText,
                overGoalsText, underGoalsText, overCornersText, underCornersText};
        ImageView[] oddsMarks = {homeWinMark, guestWinMark, drawMark, homeHandicapMark, guestHandicapMark,
                overGoalsMark, underGoalsMark, overCornersMark, underCornersMark};
        for (int i = 0; i < 9; i++) {
            TextView oddsText = oddsTexts[i];
            oddsText.setBackgroundResource(2131231476);
            oddsText.setTextColor(CommonUtils.getColor(2131099717));
        }
        for (int i = 0; i < 9; i++) {
            oddsMarks[i].setVisibility(View.GONE);
        }
        optionResult = null;
        indexOdds = 0.0;
    }

    /**
     * Used when no category is open or the refresh limit is reached. It disables all four tabs,
     * shows the closed group (index 4 in showGroup), hides every tab line because -1 matches none
     * of the ids found in initView, and hides all option marks.
     */
    public final void closeAllphaseOdds() {
        disableTab(winTab);
        disableTab(handicapTab);
        disableTab(goalsTab);
        disableTab(cornersTab);
        showGroup(4);
        showTabLine(-1);
        refreshMarks(true);
    }

    /**
     * index 0 to 3 picks the win, handicap, goals or corners group and sets betType to match; the
     * current option choice is then cleared, because it belonged to the previous category.
     */
    public final void selectCategory(int index, int tabId, int lineId) {
        showGroup(index);
        highlightTab(tabId);
        showTabLine(lineId);
        updateBetType(index);
        resetOddsSelection();
    }

    /**
     * Sets the bottom margin of bottomSpace, using a value from the f.j.a.a_2 helper when the flag
     * is true and 0 otherwise. The cast requires bottomSpace to sit in a ConstraintLayout, or a
     * ClassCastException is thrown.
     */
    public final void vitualBarAtBottom(boolean atBottom) {
        int margin = atBottom ? new f.j.a.a_2(this).d : 0;
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomSpace.getLayoutParams();
        layoutParams.bottomMargin = margin;
        bottomSpace.setLayoutParams(layoutParams);
    }

    /**
     * Shows only the group at index, in the order win, handicap, goals, corners, closed; any index
     * outside 0 to 4 hides all five.
     */
    public final void showGroup(int index) {
        Group[] groups = {winGroup, handicapGroup, goalsGroup, cornersGroup, closedGroup};
        for (int i = 0; i < 5; i++) {
            if (index == i) {
                groups[i].setVisibility(View.VISIBLE);
            } else {
                groups[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns at once for a null match. This covers the half/full switch in onClick before any
     * match data has arrived.
     */
    public final void bindMatch(MatchDetail match, String plateType) {
        if (match == null) {
            return;
        }
        String enStatus = match.getEnStatus();
        List<String> corner = match.getCorner();
        homeNameText.setText(match.getHomeName());
        guestNameText.setText(match.getGuestName());
        long raceTime = match.getRaceTime();
        String raceTimeText;
        try {
            // On a NumberFormatException from formatting, the time text falls back to "0".
            raceTimeText = CommonUtils.formatTime(raceTime, "MMM,d,yyyy HH:mm:ss");
        } catch (NumberFormatException e) {
            c.d(e);
            raceTimeText = "0";
        }
        matchTimeText.setText(raceTimeText);
        // An empty status shows "0". "NS", "FT" and "HT" are shown as-is, and any other value is
        // treated as a running minute, so "67" is shown as "67'". The text colour follows the same
        // three cases.
        statusText.setText(TextUtils.isEmpty(enStatus) ? "0"
                : !"NS".equals(enStatus) && !"FT".equals(enStatus) && !"HT".equals(enStatus)
                ? String.format("%s'", enStatus) : enStatus);
        statusText.setTextColor(CommonUtils.getColor(TextUtils.isEmpty(enStatus) ? 0
                : !"NS".equals(enStatus) && !"FT".equals(enStatus) && !"HT".equals(enStatus) ? 2131100127 : 2131100163));
        List<String> scores = match.getScores();
        // Only a list of exactly two scores is used; anything else, including null, shows 0 for
        // both sides.
        if (scores != null && scores.size() == 2) {
            viewModel.homeScore = scores.get(0);
            viewModel.guestScore = scores.get(1);
        } else {
            viewModel.homeScore = "0";
            viewModel.guestScore = "0";
        }
        scoreText.setText(getString(2131821583, viewModel.formatNumber(viewModel.homeScore),
                viewModel.formatNumber(viewModel.guestScore)));
        boolean hasCorners = corner != null && corner.size() == 2;
        cornerText.setText(getString(2131821583, viewModel.formatNumber(hasCorners ? corner.get(0) : ""),
                viewModel.formatNumber(hasCorners ? corner.get(1) : "")));
        // Starts empty. If the chosen plate or its handicap block is missing, every getter below
        // reads whatever PlateOdds holds by default. The full and half branches copy the same four
        // markets from different handicap blocks.
        PlateOdds plateData = new PlateOdds();
        if ("F".equals(plateType)) {
            if (match.getHandicap() != null) {
                MatchDetail.Handicap handicap = match.getHandicap();
                MatchDetail.Bet bet = handicap.getBet();
                MatchDetail.Spread rf = handicap.getRf();
                MatchDetail.Goals dx = handicap.getDx();
                MatchDetail.Corners co = handicap.getCo();
                if (bet != null) {
                    plateData.setHomeWinOdds(viewModel.formatValue(bet.getHostSp()));
                    plateData.setGuestWinOdds(viewModel.formatValue(bet.getGuestSp()));
                    plateData.setDrawOdds(viewModel.formatValue(bet.getTieSp()));
                    plateData.setTrend1To2(viewModel.formatValue(bet.getTrend()));
                }
                if (rf != null) {
                    plateData.setHomeHandicapOdds(viewModel.formatValue(rf.getHostSp()));
                    plateData.setGuestHandicapOdds(viewModel.formatValue(rf.getGuestSp()));
                    plateData.setHandicapValue(viewModel.formatValue(rf.getHandicap()));
                    plateData.setTrendHandicap(viewModel.formatValue(rf.getTrend()));
                }
                if (dx != null) {
                    // For goals and corners the "home" fields hold the over odds (upSp) and the
                    // "guest" fields the under odds (lowSp), matching the over/under buttons
                    // filled below.
                    plateData.setGuestGoalsOdds(viewModel.formatValue(dx.getLowSp()));
                    plateData.setHomeGoalsOdds(viewModel.formatValue(dx.getUpSp()));
                    plateData.setGoalsValue(viewModel.formatValue(dx.getHandicap()));
                    plateData.setTrendGoals(viewModel.formatValue(dx.getTrend()));
                }
                if (co != null) {
                    plateData.setGuestCornersOdds(viewModel.formatValue(co.getLowSp()));
                    plateData.setHomeCornersOdds(viewModel.formatValue(co.getUpSp()));
                    plateData.setCornersValue(viewModel.formatValue(co.getHandicap()));
                    plateData.setTrendCorners(viewModel.formatValue(co.getTrend()));
                }
            }
        } else if ("H".equals(plateType) && match.getHalfHandicap() != null) {
            MatchDetail.Handicap halfHandicap = match.getHalfHandicap();
            MatchDetail.Bet bet = halfHandicap.getBet();
            MatchDetail.Corners co = halfHandicap.getCo();
            MatchDetail.Goals dx = halfHandicap.getDx();
            MatchDetail.Spread rf = halfHandicap.getRf();
            if (bet != null) {
                plateData.setHomeWinOdds(viewModel.formatValue(bet.getHostSp()));
                plateData.setGuestWinOdds(viewModel.formatValue(bet.getGuestSp()));
                plateData.setDrawOdds(viewModel.formatValue(bet.getTieSp()));
                plateData.setTrend1To2(viewModel.formatValue(bet.getTrend()));
            }
            if (rf != null) {
                plateData.setHomeHandicapOdds(viewModel.formatValue(rf.getHostSp()));
                plateData.setGuestHandicapOdds(viewModel.formatValue(rf.getGuestSp()));
                plateData.setHandicapValue(viewModel.formatValue(rf.getHandicap()));
                plateData.setTrendHandicap(viewModel.formatValue(rf.getTrend()));
            }
            if (dx != null) {
                plateData.setGuestGoalsOdds(viewModel.formatValue(dx.getLowSp()));
                plateData.setHomeGoalsOdds(viewModel.formatValue(dx.getUpSp()));
                plateData.setGoalsValue(viewModel.formatValue(dx.getHandicap()));
                plateData.setTrendGoals(viewModel.formatValue(dx.getTrend()));
            }
            if (co != null) {
                plateData.setGuestCornersOdds(viewModel.formatValue(co.getLowSp()));
                plateData.setHomeCornersOdds(viewModel.formatValue(co.getUpSp()));
                plateData.setCornersValue(viewModel.formatValue(co.getHandicap()));
                plateData.setTrendCorners(viewModel.formatValue(co.getTrend()));
            }
        }
        homeWinText.setText(getString(2131821571, plateData.getHomeWinOdds()));
        guestWinText.setText(getString(2131821555, plateData.getGuestWinOdds()));
        drawText.setText(getString(2131821563, plateData.getDrawOdds()));
        // 让球值：主队取反号，客队取正号；"a,b" 形式取平均值
        String handicapValue = plateData.getHandicapValue();
        if (TextUtils.isEmpty(handicapValue)) {
            viewModel.homeHandicap = "0";
            viewModel.guestHandicap = "0";
        } else {
            try {
                // A split line such as "-0.5,-1" is averaged: the two converted parts give -0.75,
                // so home shows "-0.75" and guest "0.75". A positive average puts the plus side on
                // home and the minus side on guest, and an average of 0 gives "0.0" to both.
                if (handicapValue.contains(",")) {
                    String[] parts = handicapValue.split(",");
                    double average = (f.i.a.e.g.b.a_2.c(parts[0]) + f.i.a.e.g.b.a_2.c(parts[1])) / 2.0;
                    if (average > 0.0) {
                        viewModel.homeHandicap = String.valueOf(Math.abs(average));
                        viewModel.guestHandicap = "-" + Math.abs(average);
                    } else if (average < 0.0) {
                        viewModel.homeHandicap = "-" + Math.abs(average);
                        viewModel.guestHandicap = String.valueOf(Math.abs(average));
                    } else {
                        viewModel.homeHandicap = String.valueOf(average);
                        viewModel.guestHandicap = String.valueOf(average);
                    }
                } else {
                    // For a single value, "0.5" gives home "0.5" and guest "-0.5", and "-0.5"
                    // gives home "-0.5" and guest "0.5". A value of zero keeps the original string
                    // on both sides.
                    double value = f.i.a.e.g.b.a_2.c(handicapValue);
                    if (value > 0.0) {
                        viewModel.homeHandicap = String.valueOf(Math.abs(value));
                        viewModel.guestHandicap = "-" + Math.abs(value);
                    } else if (value < 0.0) {
                        viewModel.homeHandicap = handicapValue;
                        viewModel.guestHandicap = String.valueOf(Math.abs(value));
                    } else {
                        viewModel.homeHandicap = handicapValue;
                        viewModel.guestHandicap = handicapValue;
                    }
                }
            } catch (NumberFormatException e) {
                // A value that fails to convert leaves homeHandicap and guestHandicap as the view
                // model last held them.
                c.d(e);
            }
        }
        homeHandicapText.setText(getString(2131821573, TextFormat.formatHandicap(viewModel.homeHandicap), plateData.getHomeHandicapOdds()));
        guestHandicapText.setText(getString(2131821570, TextFormat.formatHandicap(viewModel.guestHandicap), plateData.getGuestHandicapOdds()));
        overGoalsText.setText(getString(2131821568, TextFormat.formatHandicap(plateData.getGoalsValue()), plateData.getHomeGoalsOdds()));
        underGoalsText.setText(getString(2131821569, TextFormat.formatHandicap(plateData.getGoalsValue()), plateData.getGuestGoalsOdds()));
        // Corner lines are shown as they are, while goal lines go through
        // TextFormat.formatHandicap.
        overCornersText.setText(getString(2131821568, plateData.getCornersValue(), plateData.getHomeCornersOdds()));
        underCornersText.setText(getString(2131821569, plateData.getCornersValue(), plateData.getGuestCornersOdds()));
        String isStarted = String.valueOf(match.getIsStarted());
        raceState = "3".equals(isStarted) ? 1 : 0;
        String trend1To2 = plateData.getTrend1To2();
        String trendGoals = plateData.getTrendGoals();
        String trendHandicap = plateData.getTrendHandicap();
        String trendCorners = plateData.getTrendCorners();
        // The four tab and line lists pass through the view model's resetList before setStatus
        // appends to them. Each tab therefore lands in the open or closed list according to this
        // plate's trend values.
        closedTabs = viewModel.resetList(closedTabs);
        closedTabLines = viewModel.resetList(closedTabLines);
        openTabs = viewModel.resetList(openTabs);
        openTabLines = viewModel.resetList(openTabLines);
        setStatus(trend1To2, winTab, winTabLine);
        setStatus(trendHandicap, handicapTab, handicapTabLine);
        setStatus(trendGoals, goalsTab, goalsTabLine);
        setStatus(trendCorners, cornersTab, cornersTabLine);
        // The nine odds are collected in the fixed order used by onClick's button arrays, with 0.0
        // passed as the fallback, so a tap at position i reads the odds of the button it shows.
        plateTypesOdds = viewModel.resetList(plateTypesOdds);
        ArrayList<Double> oddsList = new ArrayList<>();
        viewModel.addOdds(oddsList, plateData.getHomeWinOdds(), 0.0);
        viewModel.addOdds(oddsList, plateData.getGuestWinOdds(), 0.0);
        viewModel.addOdds(oddsList, plateData.getDrawOdds(), 0.0);
        viewModel.addOdds(oddsList, plateData.getHomeHandicapOdds(), 0.0);
        viewModel.addOdds(oddsList, plateData.getGuestHandicapOdds(), 0.0);
        viewModel.addOdds(oddsList, plateData.getHomeGoalsOdds(), 0.0);
        viewModel.addOdds(oddsList, plateData.getGuestGoalsOdds(), 0.0);
        viewModel.addOdds(oddsList, plateData.getHomeCornersOdds(), 0.0);
        viewModel.addOdds(oddsList, plateData.getGuestCornersOdds(), 0.0);
        plateTypesOdds = oddsList;
        // 保持之前选中的盘口，否则默认选中第一个可用盘口
        if (openTabs != null && !openTabs.isEmpty()) {
            if (openTabLines != null && !openTabLines.isEmpty()) {
                if (selectedTab != null && openTabs.contains(selectedTab)) {
                    if (selectedTabLine != null && openTabLines.contains(selectedTabLine)) {
                        selectTab(selectedTab, selectedTabLine, false);
                        return;
                    }
                }
                selectTab(openTabs.get(0), openTabLines.get(0), true);
                return;
            }
        }
        closeAllphaseOdds();
    }

    /**
     * Maps the category index to the API bet type; any index other than 0 to 3 leaves betType
     * unchanged.
     */
    public final void updateBetType(int index) {
        if (index == 0) {
            betType = "bet";
        } else if (index == 1) {
            betType = "rf";
        } else if (index == 2) {
            betType = "dx";
        } else if (index == 3) {
            betType = "co";
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views are looked up by id; the click handler later tells them apart by the same ids.
        RelativeLayout backLayout = (RelativeLayout) findViewById(2131297126);
        TextView titleView = (TextView) findViewById(2131297921);
        matchTimeText = (TextView) findViewById(2131297929);
        homeNameText = (TextView) findViewById(2131297563);
        guestNameText = (TextView) findViewById(2131297520);
        statusText = (TextView) findViewById(2131297908);
        scoreText = (TextView) findViewById(2131297316);
        cornerText = (TextView) findViewById(2131297410);
        halfTab = (TextView) findViewById(2131297539);
        fullTab = (TextView) findViewById(2131297492);
        winTab = (TextView) findViewById(2131297314);
        winTabLine = (ImageView) findViewById(2131296855);
        handicapTab = (TextView) findViewById(2131297540);
        handicapTabLine = (ImageView) findViewById(2131296858);
        goalsTab = (TextView) findViewById(R.id.live_title);
        goalsTabLine = (ImageView) findViewById(2131296857);
        cornersTab = (TextView) findViewById(2131297412);
        cornersTabLine = (ImageView) findViewById(2131296856);
        winGroup = (Group) findViewById(2131296611);
        homeWinText = (TextView) findViewById(2131297537);
        homeWinMark = (ImageView) findViewById(2131296764);
        drawText = (TextView) findViewById(2131297444);
        drawMark = (ImageView) findViewById(R.id.iv_tips_80);
        guestWinText = (TextView) findViewById(2131297324);
        guestWinMark = (ImageView) findViewById(2131296695);
        handicapGroup = (Group) findViewById(2131296625);
        homeHandicapText = (TextView) findViewById(2131297548);
        homeHandicapMark = (ImageView) findViewById(2131296768);
        guestHandicapText = (TextView) findViewById(2131297347);
        guestHandicapMark = (ImageView) findViewById(2131296705);
        goalsGroup = (Group) findViewById(R.id.live_layout);
        overGoalsText = (TextView) findViewById(2131297510);
        overGoalsMark = (ImageView) findViewById(2131296756);
        underGoalsText = (TextView) findViewById(2131297511);
        underGoalsMark = (ImageView) findViewById(2131296759);
        cornersGroup = (Group) findViewById(2131296614);
        overCornersText = (TextView) findViewById(R.id.away_team);
        overCornersMark = (ImageView) findViewById(2131296725);
        underCornersText = (TextView) findViewById(2131297414);
        underCornersMark = (ImageView) findViewById(2131296726);
        closedGroup = (Group) findViewById(2131296637);
        reasonEdit = (EditText) findViewById(R.id.pb_run_away_balls_20);
        submitText = (TextView) findViewById(R.id.match_live_match_important_score_line1); // 确定
        bottomSpace = findViewById(2131298067);
        View descriptionView = findViewById(2131298246);
        summaryText = (TextView) findViewById(2131297813);
        ImageView helpIcon = (ImageView) findViewById(2131296823);
        freeCheckBox = (ImageView) findViewById(2131296831);
        noCoinCheckBox = (ImageView) findViewById(2131296749);
        priceEdit = (EditText) findViewById(2131296559);
        coinsGroup = (Group) findViewById(2131296613);

        // Both plate tabs start unclickable with the full-time tab styled as chosen, matching the
        // "F" default of plateType.
        halfTab.setClickable(false);
        halfTab.setBackgroundResource(2131231474);
        halfTab.setTextColor(CommonUtils.getColor(2131100176));
        fullTab.setBackgroundResource(2131231472);
        fullTab.setTextColor(CommonUtils.getColor(2131100252));
        fullTab.setClickable(false);

        // pauseInt also stores maxBettingCoins, which the submit check reads later, so this call
        // sets up the stake limit even when the hint is not shown.
        if (pauseInt() != 0) {
            priceEdit.setHint(String.format(getString(2131820902), Integer.valueOf(pauseInt())));
        }
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        k_2.b(helpIcon, 50);
        k_2.b(freeCheckBox, 50);

        reasonEdit.addTextChangedListener(new ReasonTextWatcher(this));
        titleView.setText(2131821055);

        freeCheckBox.setOnClickListener(this); // 免费选择按钮
        noCoinCheckBox.setOnClickListener(this); // 免余额选择按钮
        helpIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        submitText.setOnClickListener(this);
        halfTab.setOnClickListener(this); // 半场
        fullTab.setOnClickListener(this); // 全场
        winTab.setOnClickListener(this); // 独赢
        handicapTab.setOnClickListener(this); // 让球
        goalsTab.setOnClickListener(this); // 大小
        cornersTab.setOnClickListener(this); // 角球大小
        homeWinText.setOnClickListener(this); // 主胜
        drawText.setOnClickListener(this); // 平
        guestWinText.setOnClickListener(this); // 客胜
        homeHandicapText.setOnClickListener(this); // 主队
        guestHandicapText.setOnClickListener(this); // 客队
        overGoalsText.setOnClickListener(this); // 大
        underGoalsText.setOnClickListener(this); // 小
        overCornersText.setOnClickListener(this); // 角球大
        underCornersText.setOnClickListener(this); // 角球小
        descriptionView.setOnClickListener(this);

        // 设置最低赔率
        String oddsResult = f.i.a.e.g.b.a_2.i("prediction_odds_min");
        // An empty config value keeps the 1.6 default.
        if (!TextUtils.isEmpty(oddsResult)) {
            bettingOdds = f.i.a.e.g.b.a_2.c(oddsResult);
        }

        // 设置状态栏
        f.j.a.f_2 mStatusBar = f.j.a.f_2.v(this);
        mStatusBar.t();
        mStatusBar.l.g = true;
        mStatusBar.i();
        // 设置布局与虚拟键之间的距离
        if (new f.j.a.a_2(this).c) {
            if (new f.j.a.a_2(this).c()) {
                vitualBarAtBottom(true);
            }
            f.j.a.f_2 mKeyBar = f.j.a.f_2.v(this);
            mKeyBar.l.o = true;
            mKeyBar.k(0.0F);
            mKeyBar.l.p = true;
            mKeyBar.o(true);
            // 设置虚拟键颜色
            mKeyBar.n(true, 0.2F);
            mKeyBar.l(2131100252);
            mKeyBar.m(2131100252);
            mKeyBar.r(new NavBarListener(this));
            mKeyBar.i();
        }

        // The view model has to exist before the observers are attached and before refreshTask
        // runs, since the task's callback is built from it.
        viewModel = new q(this).a(ExpertPublishViewModel.class);
        // 设置赛事信息
        viewModel.matchData.d(this, new MatchObserver(this));
        // 提交结果
        viewModel.submitData.d(this, new SubmitObserver(this));

        // raceId is read before the first post of refreshTask, because the first run sends it in
        // its request.
        raceId = getIntent().getStringExtra("raceId");

        mHandler.post(refreshTask);
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive too quickly in a row are dropped before any state changes.
        if (CommonUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case 2131296749: // 免余额选择按钮
                // The no-balance and free options exclude each other. Turning no-balance on clears
                // free and hides the coin input group. Turning free on clears no-balance and shows
                // the coin group again.
                checked = !checked;
                noCoinCheckBox.setImageResource(checked ? 2131623998 : 2131624043);
                if (checked) {
                    selectCoincheck = false;
                    freeCheckBox.setImageResource(2131624043);
                }
                coinsGroup.setVisibility(checked ? View.GONE : View.VISIBLE);
                break;

            case 2131296823:
                // The help popup is inflated once and reused; onDestroy dismisses it and drops the
                // reference.
                if (popupWindow == null) {
                    View popView = LayoutInflater.from(this).inflate(2131493341, null);
                    popupWindow = new PopupWindow(popView, -1, -2);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setOutsideTouchable(true);
                    popView.findViewById(2131297173).setOnClickListener(new TipCloseListener(this));
                }
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;

            case 2131296831: // 免费选择按钮
                selectCoincheck = !selectCoincheck;
                freeCheckBox.setImageResource(selectCoincheck ? 2131623998 : 2131624043);
                if (selectCoincheck) {
                    checked = false;
                    noCoinCheckBox.setImageResource(2131624043);
                    coinsGroup.setVisibility(checked ? View.GONE : View.VISIBLE);
                }
                break;

            case 2131297126:
                finish();
                break;

            case 2131297314: // 独赢
                selectCategory(0, 2131297314, 2131296855);
                break;

            case 2131297324:
            case 2131297347:
            case R.id.away_team:
            case 2131297414:
            case 2131297444:
            case 2131297510:
            case 2131297511:
            case 2131297537:
            case 2131297548: {
                // Finds which of the nine buttons was tapped. It highlights that button and its
                // mark, resets the other eight, and records plateIndex and the result code: "H"
                // for home win or home handicap, "G" for guest win or guest handicap, "D" for
                // draw, "U" for over, "L" for under.
                int clickedId = view.getId();
                TextView[] oddsTexts = {homeWinText, guestWinText, drawText, homeHandicapText, guestHandicapText,
                        overGoalsText, underGoalsText, overCornersText, underCornersText};
                ImageView[] oddsMarks = {homeWinMark, guestWinMark, drawMark, homeHandicapMark, guestHandicapMark,
                        overGoalsMark, underGoalsMark, overCornersMark, underCornersMark};
                for (int i = 0; i < 9; i++) {
                    if (clickedId == oddsTexts[i].getId()) {
                        plateIndex = i;
                        switch (i) {
                            case 0:
                                optionResult = "H";
                                break;
                            case 1:
                                optionResult = "G";
                                break;
                            case 2:
                                optionResult = "D";
                                break;
                            case 3:
                                optionResult = "H";
                                break;
                            case 4:
                                optionResult = "G";
                                break;
                            case 5:
                            case 7:
                                optionResult = "U";
                                break;
                            case 6:
                            case 8:
                                optionResult = "L";
                                break;
                            default:
                                break;
                        }
                        selectedMark = oddsMarks[i];
                        oddsMarks[i].setVisibility(View.VISIBLE);
                        oddsTexts[i].setBackgroundResource(2131231475);
                        oddsTexts[i].setTextColor(CommonUtils.getColor(2131099686));
                    } else {
                        oddsMarks[i].setVisibility(View.GONE);
                        oddsTexts[i].setBackgroundResource(2131231476);
                        oddsTexts[i].setTextColor(CommonUtils.getColor(2131099717));
                    }
                }
                // If no odds exist at that position, for example because addOdds left one out,
                // indexOdds becomes 0.0 and the minimum-odds rule will reject the submit.
                if (plateTypesOdds != null && plateIndex < plateTypesOdds.size()) {
                    indexOdds = plateTypesOdds.get(plateIndex).doubleValue();
                    break;
                }
                indexOdds = 0.0;
                break;
            }

            case R.id.match_live_match_important_score_line1: // 提交预测
                // Checks run in a fixed order and stop at the first failure with its own message.
                // The order is: publish permission (else a PromptDialog), login, a chosen option,
                // odds at least bettingOdds, the stake (only without no-balance), the reason text,
                // and finally the duplicate-tap guard.
                if (UserManager.canPublish()) {
                    if (!UserManager.isLoggedIn()) {
                        LoginActivity.startLoginActivity(this);
                        break;
                    }

                    if (TextUtils.isEmpty(optionResult)) { // 请选择预测的结果
                        f.i.a.e.g.b.a_2.n(2131821585);
                        break;
                    }

                    // With the default 1.6, an option at 1.55 is rejected and one at 1.60 is
                    // accepted.
                    if (indexOdds < bettingOdds) { // 小于最低赔率
                        f.i.a.e.g.b.a_2.o(String.format(getString(2131821507), String.valueOf(bettingOdds)));
                        break;
                    }

                    String balance = f.a.c.a.a_2.O(priceEdit);
                    // Without no-balance, the stake must be non-empty, at least 1, and no more
                    // than maxBettingCoins when a limit is set; with a limit of 500, a stake of
                    // 600 is rejected.
                    if (!checked) { // 未选中免余额
                        if (TextUtils.isEmpty(balance)) {
                            f.i.a.e.g.b.a_2.n(2131821155);
                            break;
                        }
                        if (f.i.a.e.g.b.a_2.e(balance) < 1) { // 最小1游戏币
                            f.i.a.e.g.b.a_2.n(2131820903);
                            break;
                        }
                        int coins = f.i.a.e.g.b.a_2.e(balance);
                        if (maxBettingCoins != 0 && coins > maxBettingCoins) {
                            f.i.a.e.g.b.a_2.n(2131820904);
                            break;
                        }
                    }

                    String classicContent = f.a.c.a.a_2.O(reasonEdit); // 预测的经典理由
                    if (TextUtils.isEmpty(classicContent)) {
                        f.i.a.e.g.b.a_2.n(2131821154);
                        break;
                    }
                    // The reason must be at least 200 characters; 199 is rejected.
                    if (classicContent.length() < 200) { // 小于两百字
                        f.i.a.e.g.b.a_2.n(2131821536);
                        break;
                    }

                    if (isClick) {
                        break;
                    }
                    isClick = true;
                    // The free flag is sent as "1" or "0". With no-balance on, the stake is sent
                    // as "0" and the last argument is 1; otherwise the typed stake is sent with 0.
                    viewModel.submit(betType, raceId, plateType, optionResult, selectCoincheck ? "1" : "0",
                            classicContent, checked ? "0" : balance, checked ? 1 : 0);
                    break;
                }
                PromptDialog.getInstance().show(this, this);
                break;

            case 2131297412: // 角球大小
                selectCategory(3, 2131297412, 2131296856);
                break;

            case 2131297492: // 全场
                // Switches only when the other plate is active. The tab styling is updated and,
                // while refreshes are still allowed, the stored match is rebound for the new plate
                // and the option choice is cleared. Once the refresh limit is reached only the
                // styling changes, so the markets stay closed.
                if ("H".equals(plateType)) {
                    plateType = "F";
                    updatePlateTabs();
                    if (!isNetFetchHasMaxed) {
                        bindMatch(match, plateType);
                        resetOddsSelection();
                    }
                }
                break;

            // These two cases close the PromptDialog shown on the submit path.
            case R.id.live_home_position:
                PromptDialog.dismissDialog();
                e.s.a_2.a_3.d(this);
                break;

            case R.id.live_title: // 大小
                selectCategory(2, R.id.live_title, 2131296857);
                break;

            case 2131297539: // 半场
                if ("F".equals(plateType)) {
                    plateType = "H";
                    updatePlateTabs();
                    if (!isNetFetchHasMaxed) {
                        bindMatch(match, plateType);
                        resetOddsSelection();
                    }
                }
                break;

            case 2131297540: // 让球
                selectCategory(1, 2131297540, 2131296858);
                break;

            case 2131297747:
                PromptDialog.dismissDialog();
                break;

            case 2131298246: {
                // An empty description URL makes the tap do nothing.
                String url = f.i.a.e.g.b.a_2.i("URL_FORECAST_DESCRIPTION");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                WebActivity.launch(this, getString(2131820905), url);
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing refreshTask stops the 30-second polling, which would otherwise keep
        // rescheduling itself after the screen is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(refreshTask);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press while the help popup is showing only closes the popup; it does not reach
        // super, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bottom margin is recalculated on each resume, since the navigation bar state may
        // differ when the user returns.
        if (new f.j.a.a_2(this).c) {
            if (new f.j.a.a_2(this).c()) {
                vitualBarAtBottom(true);
            }
        } else {
            vitualBarAtBottom(false);
        }
    }

    /**
     * Disables the given tab only if it is one of the four category tabs: it gets the disabled
     * style and stops taking clicks. Any other view is ignored.
     */
    public final void disableTab(TextView tab) {
        TextView[] tabs = {winTab, handicapTab, goalsTab, cornersTab};
        for (int i = 0; i < 4; i++) {
            TextView current = tabs[i];
            if (current == tab) {
                current.setBackgroundResource(2131231468);
                current.setTextColor(CommonUtils.getColor(2131100176));
                current.setClickable(false);
                break;
            }
        }
    }

    /**
     * With hide true, all nine option marks are hidden. With false, only selectedMark is shown,
     * which keeps the last tapped option visible after a refresh.
     */
    public final void refreshMarks(boolean hide) {
        ImageView[] winMarks = {homeWinMark, drawMark, guestWinMark};
        ImageView[] handicapMarks = {homeHandicapMark, guestHandicapMark};
        ImageView[] goalsMarks = {overGoalsMark, underGoalsMark};
        ImageView[] cornersMarks = {overCornersMark, underCornersMark};
        updateMarkVisibility(winMarks, hide);
        updateMarkVisibility(handicapMarks, hide);
        updateMarkVisibility(goalsMarks, hide);
        updateMarkVisibility(cornersMarks, hide);
    }

    /**
     * Shows the line whose id matches, stores it as selectedTabLine, and hides the other three.
     */
    public final void showTabLine(int lineId) {
        ImageView[] lines = {winTabLine, handicapTabLine, goalsTabLine, cornersTabLine};
        for (int i = 0; i < 4; i++) {
            ImageView line = lines[i];
            if (lineId == line.getId()) {
                selectedTabLine = line;
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing unless tab is one of the four category tabs. Its position sets the group and
     * betType, as selectCategory does, but the option choice is not cleared, so a refresh can keep
     * it.
     */
    public final void selectTab(TextView tab, ImageView line, boolean hideMarks) {
        if (tab != null && line != null) {
            TextView[] tabs = {winTab, handicapTab, goalsTab, cornersTab};
            for (int i = 0; i < 4; i++) {
                if (tab == tabs[i]) {
                    int tabId = tab.getId();
                    int lineId = line.getId();
                    highlightTab(tabId);
                    showTabLine(lineId);
                    showGroup(i);
                    refreshMarks(hideMarks);
                    updateBetType(i);
                    return;
                }
            }
        }
    }

    /**
     * Only open tabs are restyled, so closed tabs keep their disabled look. The matching tab is
     * stored as selectedTab.
     */
    public final void highlightTab(int tabId) {
        if (openTabs != null && !openTabs.isEmpty()) {
            for (int i = 0; i < openTabs.size(); i++) {
                TextView tab = openTabs.get(i);
                if (tabId == tab.getId()) {
                    selectedTab = tab;
                    tab.setBackgroundResource(2131231475);
                    tab.setTextColor(CommonUtils.getColor(2131099686));
                } else {
                    tab.setBackgroundResource(2131231476);
                    tab.setTextColor(CommonUtils.getColor(2131099717));
                }
            }
        }
    }

    /**
     * Applies the selected style to the plate tab named by plateType and the unselected style to
     * the other; any other plateType changes nothing.
     */
    public final void updatePlateTabs() {
        if ("F".equals(plateType)) {
            fullTab.setBackgroundResource(2131231472);
            fullTab.setTextColor(CommonUtils.getColor(2131100252));
            halfTab.setBackgroundResource(2131231471);
            halfTab.setTextColor(CommonUtils.getColor(2131099686));
        } else if ("H".equals(plateType)) {
            fullTab.setBackgroundResource(2131231473);
            fullTab.setTextColor(CommonUtils.getColor(2131099686));
            halfTab.setBackgroundResource(2131231470);
            halfTab.setTextColor(CommonUtils.getColor(2131100252));
        }
    }

    // 趋势为 "100" 的盘口不可选
    public final void setStatus(String trend, TextView tab, ImageView line) {
        // A trend of "100" closes that category. Every other value, including null, reopens the
        // tab and adds it to the open lists used to pick a selection.
        if ("100".equals(trend)) {
            disableTab(tab);
            closedTabs.add(tab);
            closedTabLines.add(line);
        } else {
            tab.setClickable(true);
            openTabs.add(tab);
            openTabLines.add(line);
        }
    }

    // 根据专家等级取最高投注金额
    public final int pauseInt() {
        // Scans every configured analyst level and keeps the max coins of the last level whose id
        // equals the user's; with no user data the id compared is 0. If nothing matches,
        // maxBettingCoins keeps its earlier value, which starts at 0 and means no limit.
        for (int i = 0; i < AppConfig.analystLevels.size(); i++) {
            UserInfo.Data user = UserManager.userData;
            if ((user == null ? 0 : user.getAnalystLevelId()) == AppConfig.analystLevels.get(i).getAnalystLevelId()) {
                maxBettingCoins = AppConfig.analystLevels.get(i).getMaxCoins();
            }
        }
        return maxBettingCoins;
    }

    /**
     * Applies the refreshMarks rule to one group of marks; an empty array changes nothing.
     */
    public final void updateMarkVisibility(ImageView[] marks, boolean hide) {
        if (marks.length != 0) {
            for (ImageView mark : marks) {
                if (mark == selectedMark && !hide) {
                    mark.setVisibility(View.VISIBLE);
                } else {
                    mark.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int initLayoutId() {
        return 2131492902;
    }
}
