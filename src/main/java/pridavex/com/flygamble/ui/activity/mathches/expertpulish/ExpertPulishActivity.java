/*
 * Drives a screen where a user publishes a paid or free prediction for one match. The race id
 * arrives in the launch intent, and a repeating task asks the OddsPresenter for match details
 * every 30 s. Each loaded detail fills the team, score and odds views, and marks market tabs as
 * locked or available. It then auto-selects the first available tab. Tab and option clicks set
 * betType and selectedCategory, and the publish button checks the inputs before passing them to
 * the presenter. A success code triggers a message request, whose result closes the screen with
 * RESULT_OK.
 */
package pridavex.com.flygamble.ui.activity.mathches.expertpulish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import app.sports.model.MatchDetail5;
import app.sports.model.OddsInfo;
import app.sports.model.OddsResult;
import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.match.odds.OddsPresenter;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.util.PickerCache;
import app.ui.dialog.ConfirmDialogManager;

import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import de.greenrobot.event.EventBus;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.BindEmailActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;

import app.ui2.LogUtils;
import app.ui2.ToastUtils;
import app.ui2.ViewUtils;

import java.util.List;

public class ExpertPulishActivity extends BaseActivity implements View.OnClickListener {

    public TextView scheduleTv;
    public TextView homeTv;
    public TextView awayTv;
    public TextView stateTv;
    public TextView fullTimeTv;
    public TextView rightCornorTv;
    public TextView homePTv;
    public TextView awayPTv;
    public TextView oddsTab;
    public ImageView oddsTabIcon;
    public TextView handicapTab;
    public ImageView handicapTabIcon;
    public TextView bigSmallTab;
    public ImageView bigSmallTabIcon;
    public TextView cornerTab;
    public ImageView cornerTabIcon;
    public Group oddsGroup;
    public TextView oddsHomeWinTv;
    public ImageView oddsHomeWinIv;
    public TextView oddsDrawTv;
    public ImageView oddsDrawIv;
    public TextView oddsAwayWinTv;
    public ImageView oddsAwayWinIv;
    public Group handicapGroup;
    public TextView handicapHomeWinTv;
    public ImageView handicapHomeWinIv;
    public TextView handicapAwayWinTv;
    public ImageView handicapAwayWinIv;
    public Group bigSmallGroup;
    public TextView goalsOverTv;
    public ImageView goalsOverIv;
    public TextView goalsUnderTv;
    public ImageView goalsUnderIv;
    public Group cornerGroup;
    public TextView cornerOverTv;
    public ImageView cornerOverIv;
    public TextView cornerUnderTv;
    public ImageView cornerUnderIv;
    public Group emptyGroup;
    public EditText contentEt;
    public TextView publicationTv;
    public View bottomMarginView;
    public TextView countTv;
    public EditText expenseEt;
    public ImageView anonymousCheckIv;
    public ImageView scoreHiddenCheckIv;
    public Group expenseGroup;
    public PopupWindow popupWindow;
    /**
     * Rebuilt by bindTrends on every load, in the order odds, handicap, goals, corners. Locked
     * tabs go to the first pair of lists and clickable ones to the second, and restoreSelection
     * and updateSelectedTab read only the available lists.
     */
    public List<TextView> lockedTabs;
    public List<ImageView> lockedTabIcons;
    public List<TextView> availableTabs;
    public List<ImageView> availableTabIcons;

    /**
     * Market code sent on submit, set only by setBetType: "bet", "rf", "dx" or "co" for tab index
     * 0 to 3.
     */
    public String betType;
    /**
     * Side mode, "F" or "H". It is null until the first match load, and it selects which odds
     * buildOddsModel returns.
     */
    public String venueMode;
    /**
     * Code of the tapped option ("H", "G", "D", "U" or "L"). resetTabs nulls it, and
     * submitPrediction refuses to send while it is empty.
     */
    public String selectedCategory;
    /**
     * Kept mutually exclusive with scoreHidden by the two checkbox cases in onClick.
     */
    public boolean anonymousChecked;
    public boolean scoreHidden;
    /**
     * Coin cap for the expense field, filled as a side effect of loadMaxCoins. Zero means no cap,
     * so no hint is set and no clamping is done.
     */
    public int maxCoins;
    /**
     * Started status converted by the presenter in bindMatch and passed unchanged to
     * submitRecommend.
     */
    public int isStarted;
    public OddsPresenter predictionViewModel;
    public List<Double> probabilityList;
    /**
     * Set just before submitRecommend and cleared when onPublishResponse runs, so repeated taps
     * while a request is pending are ignored.
     */
    public boolean submitting;
    /**
     * Counts refresh runs rather than seconds; each run is 30 s apart.
     */
    public int countdownSeconds;
    public String raceId;
    public Handler handler = new Handler();
    /**
     * Once true, side toggles only restyle the buttons and no longer rebind the odds.
     */
    public boolean timerExpired = false;
    /**
     * Last loaded detail, reused when the user switches side without waiting for a refresh.
     */
    public MatchDetail5 matchData;
    // Reloads the match every 30 s; after 60 reloads the odds are no longer refreshed.
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The counter is bumped first, so the first run reaches 1 and requests. Run 60 hits
            // the limit, giving 59 requests spread over about 29.5 minutes.
            ++countdownSeconds;
            // Drops any other pending copy of this task, so one chain of 30 s posts exists even if
            // the task was posted twice.
            handler.removeCallbacks(this);
            if (countdownSeconds >= 60) {
                timerExpired = true;
                // All four tabs are disabled and the empty group is shown, so no market can be
                // picked after the window closes.
                resetSelection();
            } else {
                predictionViewModel.requestDetail(raceId);
                handler.postDelayed(this, 30000L);
            }
        }
    };

    /**
     * Disables every market tab through selectTab and shows group 4, the empty state. It hides all
     * tab icons, because -1 matches no bound view id, and hides every option check icon.
     */
    public final void resetSelection() {
        this.selectTab(oddsTab);
        this.selectTab(handicapTab);
        this.selectTab(bigSmallTab);
        this.selectTab(cornerTab);
        this.showGroup(4);
        this.updateIconVisibility(-1);
        this.hideOptionIcons();
    }

    /**
     * Index matches the tab order odds, handicap, goals, corners. Any other value leaves the
     * previous betType in place.
     */
    public final void setBetType(int i) {
        switch(i) {
            case 0:
                this.betType = "bet";
                break;
            case 1:
                this.betType = "rf";
                break;
            case 2:
                this.betType = "dx";
                break;
            case 3:
                this.betType = "co";
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dport_pulish;
    }

    /**
     * Entry point. The race id is passed under "race_id" and read back in initData.
     */
    public static void start(Context context, String str) {
        Intent intent = new Intent(context, ExpertPulishActivity.class);
        if (!(context instanceof Activity)) {
            // This is the new-task flag, which Android requires when an activity is started from a
            // context that is not an Activity.
            intent.addFlags(268435456);
        }
        intent.putExtra("race_id", str);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // Must run before updateBottomMargin below, which reads bottomMarginView.
        this.bindViews();
        ImmersionBar statusBarUtils = ImmersionBar.with(this);
        statusBarUtils.transparentStatusBar();
        statusBarUtils.statusBarDarkFont(true);
        statusBarUtils.init();
        // The margin is set only when a navigation bar exists. The listener keeps it in step when
        // the bar is shown or hidden later.
        if (ImmersionBar.hasNavigationBar(this)) {
            if (ImmersionBar.isNavigationAtBottom(this)) {
                this.updateBottomMargin(true);
            }
            ImmersionBar statusBar2 = ImmersionBar.with(this);
            statusBar2.navigationBarEnable(true);
            statusBar2.navigationBarAlpha(0.0F);
            statusBar2.fullScreen(true);
            statusBar2.navigationBarWithKitkatEnable(true);
            statusBar2.keyboardEnable(true);
            statusBar2.navigationBarColor(R.color.colorOrder);
            statusBar2.navigationBarColorTransform(R.color.colorOrder);
            statusBar2.setOnNavigationBarListener((show, type) -> updateBottomMargin(show));
            statusBar2.init();
        }

        // Observers are registered before the refresh task is posted, so the first detail response
        // is not missed.
        this.predictionViewModel = ViewModelProviders.of(this).get(OddsPresenter.class);
        this.predictionViewModel.observe(this, this::onMatchLoaded);
        this.predictionViewModel.observeOdds(this, this::onPublishResponse);
        this.predictionViewModel.observeMessage(this, this::onPublishResult);
        this.raceId = this.getIntent().getStringExtra("race_id");
        // Posting rather than calling runs the first request on the next loop pass. Later runs
        // reschedule themselves every 30 s.
        this.handler.post(this.refreshTask);
    }

    /**
     * Reached after a successful publish, once the presenter's message request completes. An empty
     * message asks listeners to refresh user info, and either way the screen closes with
     * RESULT_OK.
     */
    public final void onPublishResult(String msg) {
        if(TextUtils.isEmpty(msg)){
            EventBus.getDefault().post(BusEvent.of(EventType.REFRESH_USER_INFO));
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Applies a tab choice made by restoreSelection. It highlights the tab and its icon, shows the
     * matching option group, and hides option check icons before setting betType.
     */
    public final void applySelectedOption(int groupIndex, int tabId, int iconId) {
        this.updateSelectedTab(tabId);
        this.updateIconVisibility(iconId);
        this.showGroup(groupIndex);
        this.hideOptionIcons();
        this.setBetType(groupIndex);
    }

    /**
     * Receives each detail from the refresh task. Null responses are ignored, so the previous data
     * and views stay.
     */
    public final void onMatchLoaded(MatchDetail5 data) {
        if (data == null) return;
        this.matchData = data;
        // The side falls back to "F" only on the first load, so a 30 s refresh keeps the user's
        // pick.
        if (venueMode == null) {
            this.selectDefaultSide();
        }
        if(UserSession.getExtend() != null){
            UserSession.getExtend().getPoints();
        }
        bindMatch(matchData, venueMode);
    }

    /**
     * Rejects amounts above maxCoins only when a cap is set. With a cap of 500, "501" is over and
     * "500" is not.
     */
    public final boolean isOverBudget(String input) {
        int score = NumberParser.toIntSafe(input);
        return maxCoins != 0 && score > maxCoins;
    }

    /**
     * Looks up every view and sets the initial side-button colors and the expense hint. It wires
     * the two text watchers and routes all clicks to onClick.
     */
    public final void bindViews() {
        RelativeLayout mLlBack = this.findViewById(R.id.rl_back);
        TextView titleTv = this.findViewById(R.id.tv_title);
        this.scheduleTv = this.findViewById(R.id.tv_schedule);
        this.homeTv = this.findViewById(R.id.tv_home);
        this.awayTv = this.findViewById(R.id.tv_away);
        this.stateTv = this.findViewById(R.id.tv_state);
        this.fullTimeTv = this.findViewById(R.id.tv_full_time);
        this.rightCornorTv = this.findViewById(R.id.tv_right_cornor);
        this.homePTv = this.findViewById(R.id.tv_home_p);
        this.awayPTv = this.findViewById(R.id.tv_away_p);
        this.oddsTab = this.findViewById(R.id.tv_handicap_1);
        this.oddsTabIcon = this.findViewById(R.id.iv_handicap_1);
        this.handicapTab = this.findViewById(R.id.tv_buy_short);
        this.handicapTabIcon = this.findViewById(R.id.iv_buy_short);
        this.bigSmallTab = this.findViewById(R.id.tv_ou);
        this.bigSmallTabIcon = this.findViewById(R.id.iv_ou);
        this.cornerTab = this.findViewById(R.id.tv_right_cornor_2);
        this.cornerTabIcon = this.findViewById(R.id.iv_right_cornor_2);
        this.oddsGroup = this.findViewById(R.id.gp_cover_1);
        this.oddsHomeWinTv = this.findViewById(R.id.tv_odds_home_win);
        this.oddsHomeWinIv = this.findViewById(R.id.iv_odds_home_win);
        this.oddsDrawTv = this.findViewById(R.id.tv_odds_draw);
        this.oddsDrawIv = this.findViewById(R.id.iv_odds_draw);
        this.oddsAwayWinTv = this.findViewById(R.id.tv_odds_away_win);
        this.oddsAwayWinIv = this.findViewById(R.id.iv_odds_away_win);
        this.handicapGroup = this.findViewById(R.id.gp_handicap_g1);
        this.handicapHomeWinTv = this.findViewById(R.id.tv_handicap_home_win);
        this.handicapHomeWinIv = this.findViewById(R.id.iv_handicap_home_win);
        this.handicapAwayWinTv = this.findViewById(R.id.tv_handicap_away_win);
        this.handicapAwayWinIv = this.findViewById(R.id.iv_handicap_away_win);
        this.bigSmallGroup = this.findViewById(R.id.gp_bigsmall_g1);
        this.goalsOverTv = this.findViewById(R.id.tv_withrf_home_win);
        this.goalsOverIv = this.findViewById(R.id.iv_withrf_home_win);
        this.goalsUnderTv = this.findViewById(R.id.tv_withrf_away_win);
        this.goalsUnderIv = this.findViewById(R.id.iv_withrf_away_win);
        this.cornerGroup = this.findViewById(R.id.gp_corner_g1);
        this.cornerOverTv = this.findViewById(R.id.tv_corner_home_win);
        this.cornerOverIv = this.findViewById(R.id.iv_corner_home_win);
        this.cornerUnderTv = this.findViewById(R.id.tv_corner_away_win);
        this.cornerUnderIv = this.findViewById(R.id.iv_corner_away_win);
        this.emptyGroup = this.findViewById(R.id.gp_empty);
        this.contentEt = this.findViewById(R.id.et_content);
        this.publicationTv = this.findViewById(R.id.tv_publication);
        this.bottomMarginView = this.findViewById(R.id.v_bottom_margin);
        View helpView = this.findViewById(R.id.tv_help);
        this.countTv = this.findViewById(R.id.tv_count);
        ImageView ivQuestionPop = this.findViewById(R.id.iv_question_pop);
        this.anonymousCheckIv = this.findViewById(R.id.iv_score_checked);
        this.scoreHiddenCheckIv = this.findViewById(R.id.iv_fixed_checked);
        this.expenseEt = this.findViewById(R.id.et_expense);
        this.expenseGroup = this.findViewById(R.id.gp_expense);
        this.homePTv.setClickable(false);
        this.homePTv.setBackgroundResource(R.drawable.lib_kv_away_bg_disabled);
        this.homePTv.setTextColor(AppUtils2.getColor(R.color.font1));
        this.awayPTv.setBackgroundResource(R.drawable.lib_kv_home_bg);
        this.awayPTv.setTextColor(AppUtils2.getColor(R.color.colorOrder));
        this.awayPTv.setClickable(false);
        // loadMaxCoins also stores maxCoins here, and the watcher and isOverBudget depend on that
        // field.
        if (loadMaxCoins() != 0) {
            this.expenseEt.setHint(String.format(this.getString(R.string.lib_max_card_values), loadMaxCoins()));
        }
        expenseEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    int value = NumberParser.toIntSafe(s.toString());
                    // With a cap of 500, typing 5000 replaces the text with "500" and shows a
                    // toast. The setText call re-enters this method with 500, which is not over
                    // the cap, so it stops there.
                    if (maxCoins != 0 && value > maxCoins) {
                        expenseEt.setText(String.valueOf(maxCoins));
                        ToastUtils.show(R.string.lib_warn_more_than_max_card_values);
                    }
                } catch (NumberFormatException e) {
                    LogUtils.logException(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Enlarges the tap area of the two small icons.
        ViewUtils.expandTouchArea(ivQuestionPop, 50);
        ViewUtils.expandTouchArea(anonymousCheckIv, 50);
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int textLength = s.length();
                // Shows the current length against 2000. The only length rule enforced on submit
                // is the 200-character minimum.
                countTv.setText(String.format("%d/2000", textLength));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        titleTv.setText(R.string.lib_pulish_title);
        anonymousCheckIv.setOnClickListener(this);
        scoreHiddenCheckIv.setOnClickListener(this);
        ivQuestionPop.setOnClickListener(this);
        mLlBack.setOnClickListener(this);
        publicationTv.setOnClickListener(this);
        homePTv.setOnClickListener(this);
        awayPTv.setOnClickListener(this);
        oddsTab.setOnClickListener(this);
        handicapTab.setOnClickListener(this);
        bigSmallTab.setOnClickListener(this);
        cornerTab.setOnClickListener(this);
        oddsHomeWinTv.setOnClickListener(this);
        oddsDrawTv.setOnClickListener(this);
        oddsAwayWinTv.setOnClickListener(this);
        handicapHomeWinTv.setOnClickListener(this);
        handicapAwayWinTv.setOnClickListener(this);
        goalsOverTv.setOnClickListener(this);
        goalsUnderTv.setOnClickListener(this);
        cornerOverTv.setOnClickListener(this);
        cornerUnderTv.setOnClickListener(this);
        helpView.setOnClickListener(this);
    }

    /**
     * Called only while venueMode is null, on the first match load.
     */
    public final void selectDefaultSide() {
        venueMode = "F";
        updateSideToggle();
    }

    /**
     * Swaps drawables and text colors of the two side buttons for "F" or "H". Any other value
     * leaves them unchanged.
     */
    public final void updateSideToggle() {
        if ("F".equals(venueMode)) {
            awayPTv.setBackgroundResource(R.drawable.lib_kv_home_bg);
            awayPTv.setTextColor(AppUtils2.getColor(R.color.colorOrder));
            homePTv.setBackgroundResource(R.drawable.mz_kv_away_bg);
            homePTv.setTextColor(AppUtils2.getColor(R.color.white));
        } else if ("H".equals(venueMode)) {
            awayPTv.setBackgroundResource(R.drawable.lib_kv_home_bg_selected);
            awayPTv.setTextColor(AppUtils2.getColor(R.color.white));
            homePTv.setBackgroundResource(R.drawable.lib_kv_away_bg_selected);
            homePTv.setTextColor(AppUtils2.getColor(R.color.colorOrder));
        }
    }

    /**
     * Scans the cached level list for the user's analyst level id, and the last matching entry
     * wins. When nothing matches, maxCoins keeps its previous value, which starts at 0.
     */
    public final int loadMaxCoins() {
        for (int i = 0; i < PickerCache.selectedImages.size(); i++) {
            if (UserSession.getAnalystLevelId() == PickerCache.selectedImages.get(i).getAnalystLevelId()) {
                maxCoins = PickerCache.selectedImages.get(i).getMaxCoins();
            }
        }
        return maxCoins;
    }

    /**
     * Handles the submit response. Only code 100000 counts as success; any other code shows the
     * server message and leaves the screen open for another try.
     */
    public final void onPublishResponse(OddsResult data) {
        // Cleared before the null check, so even an empty response allows the user to submit
        // again.
        submitting = false;
        if(data == null) return;
        // On success an event is posted for other screens, and a message request follows; its
        // result reaches onPublishResult, which finishes.
        if (data.getCode() == 100000) {
            EventBus.getDefault().post(BusEvent.of(EventType.PUBLISH_PREDICTION_SUCCESS));
            predictionViewModel.requestMessage();
        } else {
            ToastUtils.show(data.getMsg());
        }
    }

    /**
     * Fills all match views for the given side, then rebuilds tab state and restores a selection.
     * Called on each load and on each side switch while the timer is running.
     */
    public final void bindMatch(MatchDetail5 data, String mode) {
        if (data == null) return;

        homeTv.setText(data.getHome());
        awayTv.setText(data.getGuest());
        scheduleTv.setText(predictionViewModel.formatTime(data.getRace_time()));
        stateTv.setText(predictionViewModel.formatMatchTime(data.getStatus()));
        stateTv.setTextColor(AppUtils2.getColor(predictionViewModel.getStatusColorRes(data.getStatus())));
        // The presenter keeps the parsed scores, so setSides has to come before getFirstSide and
        // getSecondSide.
        predictionViewModel.setSides(data.getScores());
        fullTimeTv.setText(getString(
                R.string.lib_full_score,
                predictionViewModel.trimDecimal(predictionViewModel.getFirstSide()),
                predictionViewModel.trimDecimal(predictionViewModel.getSecondSide())));
        rightCornorTv.setText(getString(
                R.string.lib_full_score,
                predictionViewModel.trimDecimal(data.getHome_corner()),
                predictionViewModel.trimDecimal(data.getGuest_corner())));

        // Odds differ by side mode, so switching between "F" and "H" changes every option label
        // below.
        OddsInfo oddResult =  predictionViewModel.buildOddsModel(mode, data);

        oddsHomeWinTv.setText(getString(R.string.lib_odd_home_win_format,oddResult.getHomeWinOdds()));
        oddsAwayWinTv.setText(getString(R.string.lib_odd_away_win_format,oddResult.getGuestWinOdds()));
        oddsDrawTv.setText(getString(R.string.lib_odd_draw_format,oddResult.getDrawOdds()));

        // Same pattern: parseHandicap fills the upper and lower values read on the next two lines.
        predictionViewModel.parseHandicap(oddResult.getHandicapValue());

        handicapHomeWinTv.setText(getString(R.string.lib_handicap_home_odd_format,predictionViewModel.getUpperValue(),oddResult.getHomeHandicapOdds()));
        handicapAwayWinTv.setText(getString(R.string.lib_handicap_away_odd_format,predictionViewModel.getLowerValue(),oddResult.getGuestHandicapOdds()));

        goalsOverTv.setText(getString(R.string.lib_goals_over_odd_format,oddResult.getGoalsValue(),oddResult.getHomeGoalsOdds()));
        goalsUnderTv.setText(getString(R.string.lib_goals_under_odd_format,oddResult.getGoalsValue(),oddResult.getGuestGoalsOdds()));

        cornerOverTv.setText(getString(R.string.lib_goals_over_odd_format,oddResult.getCornersValue(),oddResult.getHomeCornersOdds()));
        cornerUnderTv.setText(getString(R.string.lib_goals_under_odd_format,oddResult.getCornersValue(),oddResult.getGuestCornersOdds()));

        isStarted = predictionViewModel.statusType(data.getIs_started());
        // Must run before restoreSelection, which picks from the availableTabs list built here.
        bindTrends(oddResult.getTrend1To2(),oddResult.getTrendGoals(),oddResult.getTrendHandicap(),oddResult.getTrendCorners());
        bindOdds(oddResult);
        // If the auto-selected tab keeps the same bet type, the user's option choice survives a
        // refresh. If the type changes, for example a tab became locked, the options are cleared.
        String previousBetType = betType;
        restoreSelection();
        if (!TextUtils.equals(previousBetType, betType)) {
            resetTabs();
        }
    }

    /**
     * Rebuilds the odds list from the current OddsInfo on each bind.
     */
    public final void bindOdds(OddsInfo oddsInfo) {
        probabilityList = predictionViewModel.resetList(probabilityList);
        probabilityList = predictionViewModel.collectOdds(oddsInfo,0.0);
    }

    /**
     * Classifies each of the four market tabs from its trend value. The odds tab, for instance,
     * uses trend12.
     */
    public final void bindTrends(String trend12, String trendGoals, String trendHandicap, String trendCorners) {
        // Reset first so a refresh does not add the same tabs a second time.
        lockedTabs = predictionViewModel.resetList(lockedTabs);
        lockedTabIcons = predictionViewModel.resetList(lockedTabIcons);
        availableTabs = predictionViewModel.resetList(availableTabs);
        availableTabIcons = predictionViewModel.resetList(availableTabIcons);
        bindTrendOption(trend12, oddsTab, oddsTabIcon);
        bindTrendOption(trendHandicap, handicapTab, handicapTabIcon);
        bindTrendOption(trendGoals, bigSmallTab, bigSmallTabIcon);
        bindTrendOption(trendCorners, cornerTab, cornerTabIcon);
    }

    /**
     * A locked tab goes into the locked lists. Otherwise the tab becomes clickable again and is
     * added to the available lists.
     */
    public final void bindTrendOption(String trend, TextView textView, ImageView imageView) {
        // A trend of "100" disables the market tab
        if ("100".equals(trend)) {
            selectTab(textView);
            lockedTabs.add(textView);
            lockedTabIcons.add(imageView);
        } else {
            // Undoes a disable from an earlier load. The tab's colors are set later by
            // updateSelectedTab, which styles every available tab.
            textView.setClickable(true);
            availableTabs.add(textView);
            availableTabIcons.add(imageView);
        }
    }

    /**
     * Gives one of the four market tabs the disabled look and makes it unclickable. Views outside
     * the four are ignored, and the match is by reference.
     */
    public final void selectTab(TextView tab) {
        TextView[] tabs = new TextView[]{oddsTab, handicapTab, bigSmallTab, cornerTab};
        for (int i = 0; i < tabs.length; i++) {
            if (tab == tabs[i]) {
                tab.setBackgroundResource(R.drawable.lib_bg_odds_option_disabled);
                tab.setTextColor(AppUtils2.getColor(R.color.font1));
                tab.setClickable(false);
                break;
            }
        }
    }

    /**
     * Maps a tab to its index (0 odds, 1 handicap, 2 goals, 3 corners), which is used as both the
     * group index and the bet type. For example, handicapTab gives group 1 and betType "rf".
     */
    public final void selectTabOption(TextView tab, ImageView icon) {
        if (tab == null || icon == null) {
            return;
        }
        TextView[] tabs = new TextView[]{oddsTab, handicapTab, bigSmallTab, cornerTab};
        for (int i = 0; i < tabs.length; i++) {
            if (tab == tabs[i]) {
                applySelectedOption(i, tab.getId(), icon.getId());
                return;
            }
        }
    }

    /**
     * With no available tabs every market is locked, so the empty group is shown instead.
     * Otherwise the first available tab in bindTrends order is selected.
     */
    public final void restoreSelection() {
        if (availableTabs == null || availableTabs.isEmpty() || availableTabIcons == null || availableTabIcons.isEmpty()) {
            resetSelection();
            return;
        }
        selectTabOption(availableTabs.get(0), availableTabIcons.get(0));
    }

    /**
     * Null or empty arrays are skipped.
     */
    public final void hideIcons(ImageView[] iconSet) {
        if (iconSet == null || iconSet.length == 0) return;
        for (ImageView icon : iconSet) {
            icon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are dropped before any case runs.
        if (AppUtils2.isFastDoubleClick()) return;

        switch (view.getId()) {
            case R.id.tv_help:
                WebActivity.start(getString(R.string.bmsm_expert_park_regulations), "https://cs-static.publisher.example/release.html");
                break;
            case R.id.iv_question_pop:
                ExpertPulishActivity.this.showPopup(ExpertPulishActivity.this);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_fixed_checked:
                // Hiding the score clears the anonymous choice and hides the expense input. Submit
                // then sends "0" with a flag of 1.
                scoreHidden = !scoreHidden;
                scoreHiddenCheckIv.setImageResource(scoreHidden ? R.mipmap.broad_xuan_checked : R.mipmap.mz_anonymous);
                if (scoreHidden) {
                    anonymousChecked = false;
                    anonymousCheckIv.setImageResource(R.mipmap.mz_anonymous);
                }
                expenseGroup.setVisibility(scoreHidden ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_score_checked:
                // Turning anonymous on clears scoreHidden, which makes the expense group visible
                // again. Turning it off changes nothing else.
                anonymousChecked = !anonymousChecked;
                anonymousCheckIv.setImageResource(anonymousChecked ? R.mipmap.broad_xuan_checked : R.mipmap.mz_anonymous);
                if (anonymousChecked) {
                    scoreHidden = false;
                    scoreHiddenCheckIv.setImageResource(R.mipmap.mz_anonymous);
                    expenseGroup.setVisibility(scoreHidden ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.tv_publication:
                // Publishing requires a bound email. Otherwise a confirm dialog opens; the btn_no
                // case below closes it, and btn_yes also opens email binding.
                if (UserSession.isEmailBound()) {
                    submitPrediction();
                } else {
                    ConfirmDialogManager.getInstance().show(this, this);
                }
                break;
            case R.id.btn_no:
                ConfirmDialogManager.dismiss();
                break;
            case R.id.btn_yes:
                ConfirmDialogManager.dismiss();
                BindEmailActivity.start(ExpertPulishActivity.this);
                break;
            case R.id.tv_away_p:
                // Only a real change of side acts, so tapping the active side does nothing. After
                // a switch the odds are rebound and the option selection is cleared.
                if ("H".equals(venueMode)) {
                    venueMode = "F";
                    updateSideToggle();
                    if (!timerExpired) {
                        bindMatch(matchData, venueMode);
                        resetTabs();
                    }
                }
                break;
            case R.id.tv_home_p:
                if ("F".equals(venueMode)) {
                    venueMode = "H";
                    updateSideToggle();
                    if (!timerExpired) {
                        bindMatch(matchData, venueMode);
                        resetTabs();
                    }
                }
                break;
            // Every option view, across all four groups, is handled by one routine that highlights
            // it and sets selectedCategory.
            case R.id.tv_odds_away_win:
            case R.id.tv_handicap_away_win:
            case R.id.tv_corner_home_win:
            case R.id.tv_corner_away_win:
            case R.id.tv_odds_draw:
            case R.id.tv_withrf_home_win:
            case R.id.tv_withrf_away_win:
            case R.id.tv_odds_home_win:
            case R.id.tv_handicap_home_win:
                updateSubTabs(view.getId());
                break;
            // The index passed matches setBetType and showGroup: 0 odds, 1 handicap, 2 goals, 3
            // corners.
            case R.id.tv_handicap_1:
                selectCategory(0, R.id.tv_handicap_1, R.id.iv_handicap_1);
                break;
            case R.id.tv_buy_short:
                selectCategory(1, R.id.tv_buy_short, R.id.iv_buy_short);
                break;
            case R.id.tv_ou:
                selectCategory(2, R.id.tv_ou, R.id.iv_ou);
                break;
            case R.id.tv_right_cornor_2:
                selectCategory(3, R.id.tv_right_cornor_2, R.id.iv_right_cornor_2);
                break;
            default:
                break;
        }
    }

    /**
     * Handles a manual tab click. It shows the group, highlights the tab and icon, and sets
     * betType, then clears the option choice so an option from the old market is not sent.
     */
    public final void selectCategory(int group, int tabId, int iconId) {
        showGroup(group);
        updateSelectedTab(tabId);
        updateIconVisibility(iconId);
        setBetType(group);
        resetTabs();
    }

    /**
     * Checks run in order: login, option chosen, score amount unless hidden, then content. The
     * first failure shows a toast and returns without setting submitting.
     */
    public final void submitPrediction() {
        if(!UserSession.isLoggedIn()) {
            LoginActivity.launch(this);
            return;
        }

        if (TextUtils.isEmpty(selectedCategory)) {
            ToastUtils.show(R.string.lib_select_guess_result);
            return;
        }

        String scoreInput = expenseEt.getText().toString().trim();
        // With the score hidden the expense input is not checked at all.
        if(!scoreHidden) {
            if(TextUtils.isEmpty(scoreInput)){
                ToastUtils.show(R.string.text_enter_value);
                return;
            }
            int score = NumberParser.toIntSafe(scoreInput);
            // Anything that parses below 1 is rejected, including "0".
            if (score < 1) {
                ToastUtils.show(R.string.lib_warn_more_than_min_card_values);
                return;
            }
            if (isOverBudget(scoreInput)) {
                ToastUtils.show(R.string.lib_warn_more_than_max_card_values);
                return;
            }
        }

        String content = contentEt.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            ToastUtils.show(R.string.expert_publish_input_tip);
            return;
        }
        // Length is measured after trimming, so padding with spaces does not reach 200.
        if(content.length()<200){
            ToastUtils.show(R.string.warn_insufficient_input_values);
            return;
        }
        // Placed after validation, so a rejected attempt never blocks the next one.
        if (submitting) return;
        submitting = true;
        // Flags go as strings and an int: "1" or "0" for anonymous, the typed amount or "0", and 1
        // when the score is hidden.
        predictionViewModel.submitRecommend(betType,
                isStarted,
                raceId,
                venueMode,
                selectedCategory,
                anonymousChecked ? "1" : "0",
                content,
                scoreHidden ? "0" : scoreInput,
                scoreHidden ? 1 : 0);
    }

    /**
     * Restyles only available tabs: the matching id gets the selected look, and the rest get the
     * focused look. Locked tabs keep their disabled look.
     */
    public final void updateSelectedTab(int tabId) {
        if (availableTabs == null || availableTabs.isEmpty()) return;
        for (int i = 0; i < availableTabs.size(); i++) {
            TextView tab = availableTabs.get(i);
            if (tabId == tab.getId()) {
                tab.setBackgroundResource(R.drawable.lib_bg_odds_option_selected);
                tab.setTextColor(AppUtils2.getColor(R.color.white));
            } else {
                tab.setBackgroundResource(R.drawable.lib_bg_odds_option_focused);
                tab.setTextColor(AppUtils2.getColor(R.color.letters_a_333333));
            }
        }
    }

    /**
     * Shows just the tab icon whose id matches. Passing -1 hides all four.
     */
    public final void updateIconVisibility(int targetIconId) {
        ImageView[] groupIcons = new ImageView[]{oddsTabIcon, handicapTabIcon, bigSmallTabIcon, cornerTabIcon};
        for (int i = 0; i < groupIcons.length; i++) {
            ImageView icon = groupIcons[i];
            if (targetIconId == icon.getId()) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows exactly one of five groups: 0 to 3 for the markets and 4 for the empty state. An index
     * outside 0 to 4 hides them all.
     */
    public final void showGroup(int index) {
        Group[] groups = new Group[]{oddsGroup, handicapGroup, bigSmallGroup, cornerGroup, emptyGroup};
        for (int i = 0; i < groups.length; i++) {
            if (index == i) {
                groups[i].setVisibility(View.VISIBLE);
            } else {
                groups[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Highlights the tapped option and resets the other eight. It also sets selectedCategory from
     * the option's place in the array.
     */
    public final void updateSubTabs(int selectedId) {
        TextView[] subTabs = new TextView[]{oddsHomeWinTv, oddsAwayWinTv, oddsDrawTv, handicapHomeWinTv, handicapAwayWinTv, goalsOverTv, goalsUnderTv, cornerOverTv, cornerUnderTv};
        ImageView[] subIcons = new ImageView[]{oddsHomeWinIv, oddsAwayWinIv, oddsDrawIv, handicapHomeWinIv, handicapAwayWinIv, goalsOverIv, goalsUnderIv, cornerOverIv, cornerUnderIv};
        for (int i = 0; i < subTabs.length; i++) {
            if (selectedId == subTabs[i].getId()) {
                // Home-side options map to "H", away-side to "G", draw to "D", over to "U" and
                // under to "L". For example, goalsUnderTv sits at index 6 and gives "L".
                switch (i) {
                    case 0:
                        selectedCategory = "H";
                        break;
                    case 1:
                        selectedCategory = "G";
                        break;
                    case 2:
                        selectedCategory = "D";
                        break;
                    case 3:
                        selectedCategory = "H";
                        break;
                    case 4:
                        selectedCategory = "G";
                        break;
                    case 5:
                    case 7:
                        selectedCategory = "U";
                        break;
                    case 6:
                    case 8:
                        selectedCategory = "L";
                        break;
                }
                subIcons[i].setVisibility(View.VISIBLE);
                subTabs[i].setBackgroundResource(R.drawable.lib_bg_odds_option_selected);
                subTabs[i].setTextColor(AppUtils2.getColor(R.color.white));
            } else {
                subIcons[i].setVisibility(View.GONE);
                subTabs[i].setBackgroundResource(R.drawable.lib_bg_odds_option_focused);
                subTabs[i].setTextColor(AppUtils2.getColor(R.color.letters_a_333333));
            }
        }
    }

    /**
     * Unhighlights all nine options, hides their check icons and nulls selectedCategory. Submit
     * then asks for a new choice.
     */
    public final void resetTabs() {
        TextView[] subTabs = new TextView[]{oddsHomeWinTv, oddsAwayWinTv, oddsDrawTv, handicapHomeWinTv, handicapAwayWinTv, goalsOverTv, goalsUnderTv, cornerOverTv, cornerUnderTv};
        ImageView[] subIcons = new ImageView[]{oddsHomeWinIv, oddsAwayWinIv, oddsDrawIv, handicapHomeWinIv, handicapAwayWinIv, goalsOverIv, goalsUnderIv, cornerOverIv, cornerUnderIv};
        for (TextView tv : subTabs) {
            tv.setBackgroundResource(R.drawable.lib_bg_odds_option_focused);
            tv.setTextColor(AppUtils2.getColor(R.color.letters_a_333333));
        }
        for (ImageView icon : subIcons) {
            icon.setVisibility(View.GONE);
        }
        selectedCategory = null;
    }

    /**
     * Hides only the option check icons; option backgrounds and selectedCategory are left as they
     * are.
     */
    public final void hideOptionIcons() {
        ImageView[] set = new ImageView[]{oddsHomeWinIv, oddsDrawIv, oddsAwayWinIv};
        ImageView[] setHandicap = new ImageView[]{handicapHomeWinIv, handicapAwayWinIv};
        ImageView[] setBigSmall = new ImageView[]{goalsOverIv, goalsUnderIv};
        ImageView[] setCorner = new ImageView[]{cornerOverIv, cornerUnderIv};
        hideIcons(set);
        hideIcons(setHandicap);
        hideIcons(setBigSmall);
        hideIcons(setCorner);
    }

    /**
     * Builds the help popup on first use and reuses it afterwards. Either way it is shown at the
     * bottom of the window, 80 dp up.
     */
    public void showPopup(final ExpertPulishActivity activity) {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.view_scanbg, null);
            popupWindow = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            View cancelView = popupView.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(view -> popupWindow.dismiss());
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, ViewUtils.dpToPx(activity, 80));
        } else {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, ViewUtils.dpToPx(activity, 80));
        }
    }

    /**
     * Removing the pending refresh stops the 30 s task from requesting data for a destroyed
     * screen. Dismissing the popup releases its window.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is showing, back closes only the popup. super is not called, so the
        // activity stays open.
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
        if (ImmersionBar.hasNavigationBar(ExpertPulishActivity.this)) {
            if (ImmersionBar.isNavigationAtBottom(ExpertPulishActivity.this)) {
                updateBottomMargin(true);
            }
        } else {
            updateBottomMargin(false);
        }
    }

    public final void updateBottomMargin(boolean hasNavigationBar) {
        // The margin is 0 when hasNavigationBar is false. Otherwise the height comes from ImmersionBar.a.
        int margin = hasNavigationBar ? ImmersionBar.getNavigationBarHeight(ExpertPulishActivity.this) : 0;
        // The cast needs bottomMarginView to sit inside a ConstraintLayout. The params are set
        // back so the new margin takes effect.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomMarginView.getLayoutParams();
        layoutParams.bottomMargin = margin;
        bottomMarginView.setLayoutParams(layoutParams);
    }
}
