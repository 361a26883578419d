/*
 * Shows one match's odds and lets the user place a points bet on it. The picks are win/draw/loss,
 * handicap, goals over/under and corners over/under, each for full time or half time. The
 * PointsPresenter view model loads the match detail, formats it and computes the payout. Its
 * observers feed onRaceLoaded, onPointsResponse and finishWithResult. A Handler timer re-requests
 * the detail a fixed number of times and then locks the option tabs. Each load re-binds every odds
 * label and rebuilds which of the four option tabs are clickable. It then selects the first
 * clickable tab, which clears any pick. The pick state is held in the fields indexPos, bet_item,
 * betType, selectedOdds and mTime; selectPick, the tab handlers and clearSelection write it, and
 * updatePayout and submitBet read it.
 */
package pridavex.com.flygamble.ui.activity.mathches.rcommendbet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.analytics.UmengAnalytics;
import app.sports.model.MatchDetail5;
import app.sports.model.OddsInfo;
import app.sports.model.PointsResult;
import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.pay.ConfirmDialog;
import app.ui.pay.ConfirmListener;
import app.match.points.PointsPresenter;
import app.util.AppUtils2;
import app.util.NumberParser;
import app.ui.dialog.ConfirmDialogManager;
import app.ui.dialog.CenteredImageSpan;

import androidx.lifecycle.ViewModelProviders;

import com.gyf.immersionbar.ImmersionBar;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.BindEmailActivity;
import pridavex.com.flygamble.ui.activity.me.IntergalActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;

import app.ui2.LogUtils;
import app.ui2.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Every clickable view, including the dialog's btn_yes and btn_no ids, is routed through the
 * single onClick below by comparing view ids.
 */
public class RecommendedBetActivity extends BaseActivity implements View.OnClickListener {

    // region 成员变量

    private RelativeLayout rlBack;
    private TextView tvHomeTeam, tvGuestTeam;
    private TextView tvMatchStatus, tvScore, tvCorner, tvMatchTime;

    private TextView btnHalf, btnFull;

    private TextView btnTab1, btnTab2, btnTab3, btnTab4;
    private ImageView imgTab1, imgTab2, imgTab3, imgTab4;

    private TextView btnTeam1Win, btnTeam2Win, btnDraw;
    private ImageView imgTeam1Win, imgTeam2Win, imgDraw;

    private TextView btnTeam1Handicap, btnTeam2Handicap;
    private ImageView imgTeam1Handicap, imgTeam2Handicap;

    private TextView btnTeam1Goals, btnTeam2Goals;
    private ImageView imgTeam1Goals, imgTeam2Goals;

    private TextView btnTeam1Corner, btnTeam2Corner;
    private ImageView imgTeam1Corner, imgTeam2Corner;

    private TextView btn25, btn33, btn50, btn100;
    private EditText etAmount, etRemark;
    private TextView tvUserPoints, btnSubmit;
    private TextView tvPayout;
    private TextView tvRuleLink;
    private TextView tvInputCount;

    private View layoutBottom;
    private Group cl_1, cl_2, cl_3, cl_4, cl_5;

    /**
     * Time scope of the odds, "F" for full time or "H" for half time. It stays null until the
     * first detail arrives, so before that both time buttons do nothing in onClick.
     */
    private String mTime;

    /**
     * Match id read from the "race_id" intent extra. It is sent with every detail request and with
     * the bet submission.
     */
    private String gid;

    private PointsPresenter viewModel;
    /**
     * Odds mode derived by the view model from the match's started flag in bindRaceDetails. It is
     * sent with the bet and labelled in the analytics event.
     */
    private int odds_mode;

    /**
     * User's current points balance. Quick-amount buttons split it, submitBet checks bets against
     * it, and a successful bet response overwrites it.
     */
    private long pointCount = 0;

    /**
     * Position 0–8 of the chosen pick inside selectPick's button array, used to read oddsList. The
     * start value 9 lies past every pick position. clearSelection does not reset it, so after a
     * clear it still holds the last pick's position while bet_item is null.
     */
    private int indexPos = 9;
    /**
     * Pick code: "H", "G", "D", "U" or "L". Null means nothing is picked, and submitBet refuses to
     * submit in that state.
     */
    private String bet_item = null;
    private String betType; // 玩法类型：b/r/d/c
    private MatchDetail5 data;
    /**
     * Number of timer runs so far. The runnable stops rescheduling once this reaches 4.
     */
    private int count5 = 0;
    private final Handler mHandler = new Handler();
    /**
     * Set once the refresh timer ends. After that, half/full switches only restyle the two buttons
     * and no longer re-bind odds or clear the pick.
     */
    private boolean isStop = false;

    /**
     * 定时刷新比赛详情：立即执行一次，之后每 30 秒执行一次；
     * 第 4 次执行时停止刷新，并将玩法选择恢复为默认状态。
     */
    private final Runnable mRunnable = new Runnable() {
        public void run() {
            // Tracing the runs: posted at start, run 1 (count 1) requests at 0 s, run 2 at 30 s,
            // run 3 at 60 s, and run 4 at 90 s stops. That makes three detail requests in total.
            // Removing pending callbacks first keeps at most one copy of this runnable queued.
            count5++;
            mHandler.removeCallbacks(this);
            if (count5 >= 4) {
                isStop = true;

                // 停止刷新后恢复默认状态
                resetSelection();
            } else {
                viewModel.requestDetail(gid);
                mHandler.postDelayed(this, 30000L);
            }
        }
    };

    // endregion

    // region 生命周期

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bet_match;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // bindViews must run before the status-bar setup, because adjustBottomMargin reads
        // layoutBottom.
        super.initData(savedInstanceState);
        bindViews();

        ImmersionBar barConfig = ImmersionBar.with(this);
        barConfig.transparentStatusBar();
        barConfig.statusBarDarkFont(true);
        barConfig.init();

        // 有导航栏时按导航栏高度调整底部间距
        if (ImmersionBar.hasNavigationBar(this)) {
            // Only a navigation bar at the bottom needs the extra margin. Later show/hide changes
            // are handled by the listener registered below.
            if (ImmersionBar.isNavigationAtBottom(this)) {
                adjustBottomMargin(true);
            }
            ImmersionBar navBarConfig = ImmersionBar.with(this);
            navBarConfig.navigationBarEnable(true);
            navBarConfig.navigationBarAlpha(0f);
            navBarConfig.fullScreen(true);
            navBarConfig.navigationBarWithKitkatEnable(true);
            navBarConfig.keyboardEnable(true);
            navBarConfig.navigationBarColor(R.color.c_000B33);
            navBarConfig.navigationBarColorTransform(R.color.c_000B33);
            navBarConfig.setOnNavigationBarListener((show, type) -> adjustBottomMargin(show));
            navBarConfig.init();
        }

        // The three observers are the only path by which results reach this screen. Detail goes to
        // onRaceLoaded, bet responses to onPointsResponse, and the follow-up message request to
        // finishWithResult.
        viewModel = ViewModelProviders.of(this).get(PointsPresenter.class);
        viewModel.observe(this, this::onRaceLoaded);
        viewModel.observePoints(this, this::onPointsResponse);
        viewModel.observeMessage(this, this::finishWithResult);


        // gid must be set before the timer is posted, since the first run requests the detail with
        // it.
        gid = getIntent().getStringExtra("race_id");
        getIntent().getStringExtra("type");


        // Starts the refresh cycle at once rather than after 30 seconds, so the first detail
        // request goes out right away.
        mHandler.post(mRunnable);

    }

    @Override
    public void onResume() {
        // Recomputes the margin every time the screen returns. Without a navigation bar it goes to
        // 0; with a bar not at the bottom it is left unchanged.
        super.onResume();
        // 有导航栏时按导航栏高度调整底部间距

        if (ImmersionBar.hasNavigationBar(this)) {
            if (ImmersionBar.isNavigationAtBottom(this)) {
                adjustBottomMargin(true);
            }
        } else {
            adjustBottomMargin(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing the queued runnable stops later runs from calling the view model or
            // touching views after the activity is destroyed.
            mHandler.removeCallbacks(mRunnable);
        }
    }

    // endregion

    // region 绑定

    private void bindViews() {
        rlBack = findViewById(R.id.rlBack);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.string_25);
        tvHomeTeam = findViewById(R.id.tvHomeTeam);
        tvGuestTeam = findViewById(R.id.tvGuestTeam);
        tvMatchTime = findViewById(R.id.tvMatchTime);
        tvMatchStatus = findViewById(R.id.tvMatchStatus);
        tvScore = findViewById(R.id.tvScore);
        tvCorner = findViewById(R.id.tvCorner);

        btnHalf = findViewById(R.id.btnHalf);
        btnFull = findViewById(R.id.btnFull);


        btnTab1 = findViewById(R.id.btnTabSerch1);
        imgTab1 = findViewById(R.id.imgSerch1);
        btnTab2 = findViewById(R.id.btnTabSerch2);
        imgTab2 = findViewById(R.id.imgSerch2);
        btnTab3 = findViewById(R.id.btnTabSerch3);
        imgTab3 = findViewById(R.id.imgSerch3);
        btnTab4 = findViewById(R.id.btnTabSerch4);
        imgTab4 = findViewById(R.id.imgSerch4);

        cl_1 = findViewById(R.id.cl_1);
        // 第一区块：1x2
        btnTeam1Win = findViewById(R.id.btnTeam1Win);
        imgTeam1Win = findViewById(R.id.imgTeam1Win);
        btnDraw = findViewById(R.id.btnDraw);
        imgDraw = findViewById(R.id.imgDraw);
        btnTeam2Win = findViewById(R.id.btnTeam2Win);
        imgTeam2Win = findViewById(R.id.imgTeam2Win);

        cl_2 = findViewById(R.id.cl_2);
        // 第二区块：让球
        btnTeam1Handicap = findViewById(R.id.btnTeam1Handicap);
        imgTeam1Handicap = findViewById(R.id.imgTeam1Handicap);
        btnTeam2Handicap = findViewById(R.id.btnTeam2Handicap);
        imgTeam2Handicap = findViewById(R.id.imgTeam2Handicap);

        cl_3 = findViewById(R.id.cl_3);
        // 第三区块：大小分
        btnTeam1Goals = findViewById(R.id.btnTeam1Goals);
        imgTeam1Goals = findViewById(R.id.imgTeam1Goals);
        btnTeam2Goals = findViewById(R.id.btnTeam2Goals);
        imgTeam2Goals = findViewById(R.id.imgTeam2Goals);
        // 第四区块：角球
        cl_4 = findViewById(R.id.cl_4);
        btnTeam1Corner = findViewById(R.id.btnTeam1Corner);
        imgTeam1Corner = findViewById(R.id.imgTeam1Corner);
        btnTeam2Corner = findViewById(R.id.btnTeam2Corner);
        imgTeam2Corner = findViewById(R.id.imgTeam2Corner);
        // 第五区块
        cl_5 = findViewById(R.id.cl_5);
        btn25 = findViewById(R.id.btn25);
        btn33 = findViewById(R.id.btn33);
        btn50 = findViewById(R.id.btn50);
        btn100 = findViewById(R.id.btn100);
        etAmount = findViewById(R.id.et_amount);
        tvUserPoints = findViewById(R.id.tv_user_points);
        tvPayout = findViewById(R.id.tvPayout);
        etRemark = findViewById(R.id.et_remark);
        btnSubmit = findViewById(R.id.btnSubmit);
        layoutBottom = findViewById(R.id.layout_bottom);

        View tvDescription = findViewById(R.id.tvDescription);
        tvInputCount = findViewById(R.id.tvInputCount);
        tvRuleLink = findViewById(R.id.tvRuleLink);

        // Every edit of the amount, including setText calls made by this class, recomputes the
        // payout shown.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updatePayout();// 每次输入变化刷新
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /* no-op */
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Displays the current remark length against 800, for example "12/800". It only
                // counts characters and does not limit the length.
                tvInputCount.setText(String.format("%d/800", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The rule-link text starts with an icon in place of a placeholder prefix; see
        // createIconSpan.
        tvRuleLink.setText(createIconSpan());

        // The four quick-amount buttons, nine pick buttons, two time buttons and four option tabs
        // all share this one listener.
        rlBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnHalf.setOnClickListener(this);
        btnFull.setOnClickListener(this);
        btnTab1.setOnClickListener(this);
        btnTab2.setOnClickListener(this);
        btnTab3.setOnClickListener(this);
        btnTab4.setOnClickListener(this);
        btnTeam1Win.setOnClickListener(this);
        btnDraw.setOnClickListener(this);
        btnTeam2Win.setOnClickListener(this);
        btnTeam1Handicap.setOnClickListener(this);
        btnTeam2Handicap.setOnClickListener(this);
        btnTeam1Goals.setOnClickListener(this);
        btnTeam2Goals.setOnClickListener(this);
        btnTeam1Corner.setOnClickListener(this);
        btnTeam2Corner.setOnClickListener(this);
        btn25.setOnClickListener(this);
        btn33.setOnClickListener(this);
        btn50.setOnClickListener(this);
        btn100.setOnClickListener(this);

        tvDescription.setOnClickListener(this);
    }

    // endregion

    // region 点击事件

    @Override
    public void onClick(View v) {
        // The dialog's btn_yes and btn_no ids are also handled here, next to the page's own button
        // ids.
        int id = v.getId();
        if (id == R.id.rlBack) {
            finish();
        } else if (id == R.id.btnTabSerch1) {
            selectTabState(0, R.id.btnTabSerch1, R.id.imgSerch1);
        } else if (id == R.id.btnTabSerch2) {
            selectTabState(1, R.id.btnTabSerch2, R.id.imgSerch2);
        } else if (id == R.id.btnTabSerch3) {
            selectTabState(2, R.id.btnTabSerch3, R.id.imgSerch3);
        } else if (id == R.id.btnTabSerch4) {
            selectTabState(3, R.id.btnTabSerch4, R.id.imgSerch4);
        } else if (id == R.id.btn25) {
            applyQuickAmount(0);
        } else if (id == R.id.btn33) {
            applyQuickAmount(1);
        } else if (id == R.id.btn50) {
            applyQuickAmount(2);
        } else if (id == R.id.btn100) {
            applyQuickAmount(3);
        } else if (id == R.id.btnTeam1Win
                || id == R.id.btnTeam2Win
                || id == R.id.btnDraw
                || id == R.id.btnTeam1Handicap
                || id == R.id.btnTeam2Handicap
                || id == R.id.btnTeam1Goals
                || id == R.id.btnTeam2Goals
                || id == R.id.btnTeam1Corner
                || id == R.id.btnTeam2Corner) {

            selectPick(id);
        } else if (id == R.id.btnHalf) {
            // The switch only acts when it changes the scope: tapping the button that is already
            // active does nothing. When it acts, the odds labels are re-bound for the new scope
            // and the old pick is dropped, because its odds belonged to the other scope.
            if ("F".equals(mTime)) {
                mTime = "H";
                updateTimeTabs();
                if (!isStop) { // 仅在允许刷新状态下处理
                    bindRaceDetails(data, mTime);
                    clearSelection();
                    updatePayout(); //切换全场/半场时也刷新可到账
                }
            }
        } else if (id == R.id.btnFull) {
            if ("H".equals(mTime)) {
                mTime = "F";
                updateTimeTabs();
                if (!isStop) { // 仅在允许刷新状态下处理
                    bindRaceDetails(data, mTime);
                    clearSelection();
                    updatePayout(); //切换全场/半场时也刷新可到账
                }
            }
        } else if (id == R.id.btnSubmit) {
            // 已绑定邮箱则提交，否则弹出绑定邮箱提示
            if (UserSession.isEmailBound()) {
                // submitBet still runs its own login and input checks, so an email being bound is
                // not enough on its own to submit.
                submitBet();
            } else {
                // The dialog is shown with this activity passed as both arguments; its yes and no
                // buttons are handled in the btn_yes and btn_no branches below.
                ConfirmDialogManager.getInstance().show(this, this);
            }
        } else if (id == R.id.btn_yes) {
            // Yes closes the dialog before opening the email-binding screen; no only closes it.
            ConfirmDialogManager.dismiss();
            BindEmailActivity.start(this);
        } else if (id == R.id.btn_no) {
            ConfirmDialogManager.dismiss();
        } else if (id == R.id.tvDescription) {
            // Opens the rules screen through navigateTo from the base class.
            navigateTo(RulesActivity.class);
        }
    }

    // endregion

    // region 盘口区块

    /**
     * 点击九个赔率选项之一后
     * <p>
     * - 将该选项设为选中（显示图标与高亮背景），其它选项取消选中
     * - 记录 indexPos 与 bet_item
     * - 按 indexPos 取赔率，更新可到账
     */
    private void selectPick(int selectedId) {
        // 视图索引：0=主胜, 1=客胜, 2=平, 3/4=让球主/客, 5/6=大/小球, 7/8=角球大/小
        // bet_item 取值：H / G / D / U / L
        TextView[] btns = new TextView[]{
                btnTeam1Win, btnTeam2Win, btnDraw,
                btnTeam1Handicap, btnTeam2Handicap,
                btnTeam1Goals, btnTeam2Goals,
                btnTeam1Corner, btnTeam2Corner
        };
        ImageView[] imgs = new ImageView[]{
                imgTeam1Win, imgTeam2Win, imgDraw,
                imgTeam1Handicap, imgTeam2Handicap,
                imgTeam1Goals, imgTeam2Goals,
                imgTeam1Corner, imgTeam2Corner
        };

        // The nine buttons from all four option groups sit in one array, so choosing any pick
        // clears a pick in another group. Only one bet item can be active at a time.
        for (int i = 0; i < btns.length; i++) {
            boolean sel = (selectedId == btns[i].getId());

            if (sel) {
                // indexPos is the array position, not the pick code. For example, tapping
                // btnTeam2Handicap gives indexPos 4 and bet_item "G", and the payout then reads
                // oddsList[4].
                indexPos = i;

                switch (i) {
                    case 0: // H=主胜，G=客胜，D=平
                        bet_item = "H";
                        break;
                    case 1:
                        bet_item = "G";
                        break;
                    case 2:
                        bet_item = "D";
                        break;

                    case 3: // 主队让球
                        bet_item = "H";

                        break;
                    case 4: // 客队让球

                        bet_item = "G";

                        break;

                    case 5: // 大球
                    case 7: // 角球大
                        bet_item = "U";

                        break;

                    case 6: // 小球
                    case 8: // 角球小
                        bet_item = "L";

                        break;
                    default:
                        break;
                }

                // 高亮选中控件（圆角背景 + 白字）
                imgs[i].setVisibility(View.VISIBLE);
                // Background and text colour are swapped together so the selected button reads as
                // filled, and every other button is reset to the outlined style in the else
                // branch.
                btns[i].setBackgroundResource(R.drawable.bg_rcommendbet_tow);
                btns[i].setTextColor(AppUtils2.getColor(R.color.white));
            } else {
                // 其它恢复未选中状态（描边 + 主色字）
                imgs[i].setVisibility(View.GONE);
                btns[i].setBackgroundResource(R.drawable.bg_rcommendbet_one);
                btns[i].setTextColor(AppUtils2.getColor(R.color.c_2298F1));
            }
        }

        // 根据 indexPos 获取赔率并刷新“可到账”
        updatePayout();
    }

    /**
     * 高亮 id 对应的可点击玩法标签，其余恢复默认样式
     */
    private void updateOddsButtons(int selectedId) {
        // Only clickable tabs are restyled here. Disabled tabs keep the grey style that
        // disableOption gave them.
        if (clickableOptions == null || clickableOptions.isEmpty()) return;
        for (int i = 0; i < clickableOptions.size(); i++) {
            TextView b = clickableOptions.get(i);
            if (selectedId == b.getId()) {
                b.setBackgroundResource(R.drawable.bg_rcommendbet_tow);
                b.setTextColor(AppUtils2.getColor(R.color.white));
            } else {
                b.setBackgroundResource(R.drawable.bg_rcommendbet_one);
                b.setTextColor(AppUtils2.getColor(R.color.c_2298F1));
            }
        }
    }

    /**
     * 将四个玩法标签全部置为不可选，显示第五区块，并隐藏所有选中图标
     */
    private void resetSelection() {
        // Each tab is disabled and loses clickability, so after the timer ends or when no tab is
        // clickable no option group can be reopened.
        disableOption(btnTab1);
        disableOption(btnTab2);
        disableOption(btnTab3);
        disableOption(btnTab4);

        // Index 4 makes cl_5 the only visible group and hides the four pick groups.
        showGroup(4);
        // -1 is View.NO_ID, which none of the tab icons found by id carry, so this hides all four
        // tab icons.
        highlightIcon(-1);
        hideAllIcons();
    }


    /**
     * 消息为空时通知刷新用户信息，然后带结果关闭页面
     */
    private void finishWithResult(String msg) {
        // An empty message is the only case that broadcasts a user-info refresh. Either way the
        // screen then closes.
        if (TextUtils.isEmpty(msg)) {
            de.greenrobot.event.EventBus.getDefault().post(BusEvent.of(EventType.REFRESH_USER_INFO));
        }
        // -1 is Activity.RESULT_OK.
        setResult(-1);
        finish();
    }

    private String formatPoints(long value) {
        // A long has no fraction, so this yields its plain digits (1500 gives "1500"), which are
        // inserted into the payout format string.
        String pointsString = String.valueOf(new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP));
        return String.format(getResources().getString(R.string.string_324), pointsString);
    }

    private ConfirmDialog mInsufficientPointsDialog; // 积分不足提示框

    private void showInsufficientPointsDialog() {
        // One dialog instance is reused. If it is already showing it is dismissed first, so it can
        // be shown again with fresh content and listener.
        if (mInsufficientPointsDialog == null) mInsufficientPointsDialog = new ConfirmDialog();
        if (mInsufficientPointsDialog != null && mInsufficientPointsDialog.isVisible()) {
            mInsufficientPointsDialog.dismiss();
        }
        mInsufficientPointsDialog.setContent(getString(R.string.string_365));
        mInsufficientPointsDialog.setCancelText(getString(R.string.string_32));
        // Confirming opens the points screen; cancelling only closes the dialog.
        mInsufficientPointsDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                IntergalActivity.start(RecommendedBetActivity.this);
            }

            @Override
            public void cancel() {
            }
        });
        mInsufficientPointsDialog.show(getSupportFragmentManager(), "points_insufficient_dialog");
    }

    private void updatePayout() {
        String input = etAmount.getText().toString().trim();

        // Odds are looked up by indexPos. A missing list or an out-of-range position gives odds 0,
        // which submitBet later rejects.
        int index = indexPos;

        // 通过索引确定赔率
        java.util.List<Double> odds = oddsList;
        if (odds == null || index >= odds.size()) {
            selectedOdds = 0d;
        } else {
            selectedOdds = odds.get(index);
        }

        // The payout is computed by the view model from position, pick code, raw amount text and
        // odds. An empty or non-numeric amount is passed through unchanged.
        long points = viewModel.calculatePoints(index, bet_item, input, selectedOdds);

        tvPayout.setText(formatPoints(points));
    }

    private void disableOption(TextView target) {
        TextView[] buttons = new TextView[]{
                btnTab1,
                btnTab2,
                btnTab3,
                btnTab4
        };


        // Only a target that is one of the four tabs is changed. Other views are left untouched.
        for (TextView btn : buttons) {
            if (btn == target) {
                btn.setBackgroundResource(R.drawable.rcommendbet_button_bg_dark); // 圆角灰背景
                btn.setTextColor(AppUtils2.getColor(R.color.color_9A9A9A));            // 灰色文字
                btn.setClickable(false);
                break;
            }
        }
    }

    private void showGroup(int index) {
        Group[] groups = {
                cl_1, cl_2, cl_3, cl_4, cl_5
        };

        // Exactly one of the five groups is visible afterwards. An index outside 0–4 hides all
        // five.
        for (int i = 0; i < groups.length; i++) {
            if (index == i) {
                groups[i].setVisibility(View.VISIBLE);
            } else {
                groups[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Checks run in a fixed order, and each failure shows its own message and returns. The order
     * is: login, a pick made, non-zero odds, non-empty amount, numeric amount, at least 100, and
     * no more than the balance. For example, with a balance of 250, entering 300 passes the first
     * six checks and opens the insufficient-points dialog.
     */
    private void submitBet() {
        // 未登录：跳转登录页
        if (!UserSession.isLoggedIn()) {
            LoginActivity.launch(this);
            return;
        }

        // 未选中任何玩法
        if (TextUtils.isEmpty(bet_item)) {
            ToastUtils.show(R.string.string_712);
            return;
        }

        // 赔率为0
        if (selectedOdds == 0d) {
            ToastUtils.show(R.string.string_697);
            return;
        }

        // 输入为空
        String amount = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show(R.string.string_621);
            return;
        }

        // 输入不合法（非纯数字）
        if (!AppUtils2.isNumeric(amount)) {
            ToastUtils.show(R.string.string_622);
            return;
        }

        // 校验金额范围与用户余额
        try {
            // The minimum and balance checks are inside this try block; an exception caught here
            // is only logged, and the submission below still goes ahead.
            long amt = NumberParser.toLongSafe(amount);
            // 积分小于100
            if (amt < 100) {
                ToastUtils.show(R.string.string_545);
                return;
            }
            // 积分大于用户当前积分：弹出积分不足提示
            if (amt > pointCount) {
                // An amount above the balance opens the top-up dialog instead of showing a toast.
                showInsufficientPointsDialog();
                return;
            }
        } catch (NumberFormatException e) {
            LogUtils.logException(e);
        }

        // 校验通过后：读取备注并提交投注
        String remark = etRemark.getText().toString().trim();
        // The bet travels with betType (from the selected tab) and bet_item (from the chosen pick)
        // as separate values. The result returns through the observePoints observer to
        // onPointsResponse.
        viewModel.requestPoints(betType, odds_mode, gid, mTime, bet_item, amount, remark);
        trackPickemClick(betType, amount);
    }

    /**
     * Only the four known bet types produce an analytics event. A null or unknown type returns
     * without tracking.
     */
    private void trackPickemClick(String mType, String amount) {
        if (mType == null) return;
        String pickemType;
        switch (mType) {
            case "b":
                pickemType = "胜平负";
                break;
            case "r":
                pickemType = "让球";
                break;
            case "d":
                pickemType = "大小球";
                break;
            case "c":
                pickemType = "角球";
                break;
            default:
                return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("pickemType", pickemType);
        // Mode 0 gets one odds-type label and any other mode gets the other.
        param.put("oddsType", odds_mode == 0 ? "初盘" : "滚盘");
        param.put("points", amount);
        UmengAnalytics.trackEventMap("PickemPostButtonClick", param);
    }


    private void updateTimeTabs() {
        // Any value other than "F" or "H", such as null, leaves both buttons unstyled.
        if ("F".equals(mTime)) { // 当前为全场
            btnFull.setBackgroundResource(R.drawable.bg_bet_box);
            btnFull.setTextColor(AppUtils2.getColor(R.color.white));
            btnHalf.setBackgroundResource(R.drawable.bg_bet_stroqe);
            btnHalf.setTextColor(AppUtils2.getColor(R.color.c_000B33));
        } else if ("H".equals(mTime)) { // 当前为半场
            btnFull.setBackgroundResource(R.drawable.bg_bet_uncheck);
            btnFull.setTextColor(AppUtils2.getColor(R.color.c_000B33));
            btnHalf.setBackgroundResource(R.drawable.bg_bet_check);
            btnHalf.setTextColor(AppUtils2.getColor(R.color.white));
        }
    }

    private SpannableString createIconSpan() {
        // The text starts with a six-character placeholder that the span below replaces with the
        // rule icon.
        String hintText = "tupian" + getString(R.string.string_640);

        SpannableString span = new SpannableString(hintText);

        Drawable drawable = AppUtils2.getDrawableById(R.mipmap.ic_rule);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // The placeholder is at the very start, so index is 0 and the span covers characters 0 to
        // 6, exactly the placeholder.
        int index = hintText.indexOf("tupian");

        CenteredImageSpan iconSpan = new CenteredImageSpan(drawable, 1);

        // The drawable bounds were set to the icon's intrinsic size above so the span draws it at
        // that size.
        span.setSpan(iconSpan, index, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;

    }

    /**
     * 选中第一个可点击的玩法标签；没有可点击标签时恢复默认状态。
     */
    private void selectDefaultOption() {
        // Both lists are filled together by registerOption, so their first entries are a matching
        // tab and its icon. If every tab is disabled, the screen falls back to resetSelection.
        if (clickableOptions == null || clickableOptions.isEmpty()
                || selectableIndicators == null || selectableIndicators.isEmpty()) {
            resetSelection();
            return;
        }
        selectOption(clickableOptions.get(0), selectableIndicators.get(0));
    }

    /**
     * 将所有选中状态清除并重置按钮样式。
     */
    private void clearSelection() {
        TextView[] btns = new TextView[]{
                btnTeam1Win, btnTeam2Win, btnDraw,
                btnTeam1Handicap, btnTeam2Handicap,
                btnTeam1Goals, btnTeam2Goals,
                btnTeam1Corner, btnTeam2Corner
        };
        ImageView[] imgs = new ImageView[]{
                imgTeam1Win, imgTeam2Win, imgDraw,
                imgTeam1Handicap, imgTeam2Handicap,
                imgTeam1Goals, imgTeam2Goals,
                imgTeam1Corner, imgTeam2Corner
        };
        // Only styling and the pick fields are cleared here. The visible group and the tab
        // highlight are left as they are.
        for (TextView btn : btns) {
            btn.setBackgroundResource(R.drawable.bg_rcommendbet_one);
            btn.setTextColor(AppUtils2.getColor(R.color.c_2298F1));
        }
        for (ImageView img : imgs) {
            img.setVisibility(View.GONE);
        }
        // 清除当前投注标识符和赔率
        bet_item = null;
        // Zero odds make submitBet refuse the bet until a new pick is made.
        selectedOdds = 0d;
    }

    private void selectFullTime() {
        // Each loaded detail sets the scope back to full time, so a timed refresh also undoes a
        // half-time choice.
        mTime = "F";
        updateTimeTabs();
    }

    private void onPointsResponse(PointsResult respondPoint) {
        // A null response is ignored with no toast.
        if (respondPoint == null) return;
        // code 为 200 时更新积分
        if (respondPoint.getCode() == 200) {
            // Only code 200 updates the balance and triggers the message request. Its result
            // reaches finishWithResult, which closes the screen.
            pointCount = respondPoint.getPoints();
            if (UserSession.getExtend() != null) {
                // The session stores points as an int, so the long balance is narrowed here.
                int newPoints = (int) pointCount;
                UserSession.getExtend().setPoints(newPoints);
            }
            tvUserPoints.setText(formatPointsLabel(pointCount));
            viewModel.requestMessage();
        }

        // The server message is shown for every non-null response, success or not.
        ToastUtils.show(respondPoint.getMsg());
    }

    private String formatPointsLabel(long value) {
        // Same whole-number formatting as formatPoints, but using the balance label string.
        String pointsString = String.valueOf(new BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_UP));
        return String.format(getResources().getString(R.string.string_321), pointsString);
    }

    /**
     * Runs on the first load and on every timed refresh. Each run resets scope, amount, balance
     * and pick state.
     */
    private void onRaceLoaded(MatchDetail5 race) {
        if (race == null) return;
        data = race;
        selectFullTime();
        // Setting "100" fires the amount watcher, which recomputes the payout. The cursor is then
        // placed after the three characters.
        etAmount.setText("100");
        etAmount.setSelection(3);
        // The balance comes from the detail's user point field, so each refresh updates it from
        // the server.
        pointCount = NumberParser.toLongSafe(data.getUser_point());
        tvUserPoints.setText(formatPointsLabel(pointCount));
        updatePayout();

        // Binding comes after the scope is forced to "F", so the labels show full-time odds.
        bindRaceDetails(data, mTime);
    }

    private void bindRaceDetails(MatchDetail5 detail, String half) {
        if (detail == null) return;
        tvHomeTeam.setText(detail.getHome());
        tvGuestTeam.setText(detail.getGuest());
        tvMatchTime.setText(viewModel.formatTime((detail.getRace_time())));
        tvMatchStatus.setText(viewModel.formatMatchTime(detail.getStatus()));
        tvMatchStatus.setTextColor(AppUtils2.getColor(viewModel.getStatusColorRes(detail.getStatus())));
        // The score must be split by setSides before getFirstSide and getSecondSide are read for
        // the score text.
        viewModel.setSides(detail.getScores());

        tvScore.setText(getString(R.string.string_325, viewModel.trimDecimal(viewModel.getFirstSide()), viewModel.trimDecimal(viewModel.getSecondSide())));
        tvCorner.setText(getString(R.string.string_325, viewModel.trimDecimal(detail.getHome_corner()), viewModel.trimDecimal(detail.getGuest_corner())));

        // The odds model depends on the scope, so switching half/full re-runs this method to
        // rebuild it.
        OddsInfo odds = viewModel.buildOddsModel(half, detail);

        btnTeam1Win.setText(getString(R.string.string_46, odds.getHomeWinOdds()));
        btnTeam2Win.setText(getString(R.string.string_29, odds.getGuestWinOdds()));
        btnDraw.setText(getString(R.string.string_37, odds.getDrawOdds()));

        viewModel.parseHandicap(odds.getHandicapValue());
        btnTeam1Handicap.setText(getString(R.string.string_48, viewModel.getUpperValue(), odds.getHomeHandicapOdds()));
        btnTeam2Handicap.setText(getString(R.string.string_45, viewModel.getLowerValue(), odds.getGuestHandicapOdds()));

        btnTeam1Goals.setText(getString(R.string.string_47, odds.getGoalsValue(), odds.getHomeGoalsOdds()));
        btnTeam2Goals.setText(getString(R.string.string_501, odds.getGoalsValue(), odds.getGuestGoalsOdds()));

        btnTeam1Corner.setText(getString(R.string.string_47, odds.getCornersValue(), odds.getHomeCornersOdds()));
        btnTeam2Corner.setText(getString(R.string.string_501, odds.getCornersValue(), odds.getGuestCornersOdds()));

        // The odds mode is re-derived on every bind, so a match that has started between refreshes
        // changes the mode sent with the bet.
        odds_mode = viewModel.statusType(detail.getIs_started());

        // Tab registration must come before selectDefaultOption, because that picks from the
        // clickable list filled here.
        bindTrendOptions(odds.getTrend1To2(), odds.getTrendGoals(), odds.getTrendHandicap(), odds.getTrendCorners());
        applyOddsModel(odds);
        // Selecting the default tab ends in clearSelection, so every bind drops any pick the user
        // had made.
        selectDefaultOption();
    }

    /**
     * A zero balance writes "0". Otherwise integer division splits the balance: with 1000 points,
     * the four buttons give 250, 333, 500 and 1000. An index outside 0–3 gives 100.
     */
    private void applyQuickAmount(int index) {
        if (pointCount == 0) {
            etAmount.setText(String.valueOf(pointCount));
        } else {
            long amt = pointCount;
            if (index == 0) amt /= 4;
            else if (index == 1) amt /= 3;
            else if (index == 2) amt /= 2;
            else if (index != 3) amt = 100L;

            etAmount.setText(String.valueOf(amt));
        }
        updatePayout();
        updateTabColors(index);
    }

    /**
     * The four lists are emptied through the view model before registration, so tabs from an
     * earlier bind do not pile up.
     */
    private void bindTrendOptions(String trend1To2, String trendGoals, String trendHandicap, String trendCorners) {
        // 确保所有缓存列表被初始化
        fixedOptions = viewModel.resetList(fixedOptions);
        fixedIndicators = viewModel.resetList(fixedIndicators);
        clickableOptions = viewModel.resetList(clickableOptions);
        selectableIndicators = viewModel.resetList(selectableIndicators);

        // 绑定四个选项并根据可选性填充列表
        registerOption(trend1To2, btnTab1, imgTab1);
        // Tab order is 1x2, handicap, goals, corners. This matches groups cl_1 to cl_4 and the bet
        // type codes set by setBetCode.
        registerOption(trendHandicap, btnTab2, imgTab2);
        registerOption(trendGoals, btnTab3, imgTab3);
        registerOption(trendCorners, btnTab4, imgTab4);
    }

    private java.util.List<Double> oddsList;
    /**
     * oddsList is replaced with the list collected from the current odds model. updatePayout reads
     * it by selectPick's 0–8 position.
     */
    private void applyOddsModel(OddsInfo odds) {
        oddsList = viewModel.resetList(oddsList);
        oddsList = viewModel.collectOdds(odds, 0d);
    }

    // 记录固定选项和可点击选项及其箭头指示器，便于切换
    private java.util.List<TextView> fixedOptions;
    /**
     * Fixed lists collect the disabled tabs and their icons; clickable lists collect the enabled
     * ones in tab order.
     */
    private java.util.List<ImageView> fixedIndicators;
    private java.util.List<TextView> clickableOptions;
    private java.util.List<ImageView> selectableIndicators;
    /**
     * Odds of the current pick, written by updatePayout and set to 0 by clearSelection. Zero
     * blocks submission.
     */
    private double selectedOdds;

    /**
     * 根据赔率是否为 "100" 决定选项是否可点击，并将按钮和箭头加入到相应列表。
     */
    private void registerOption(String odds, TextView option, ImageView indicator) {
        // A trend value of exactly "100" disables the tab. Any other value, including null, makes
        // it clickable again. A re-enabled tab gets its styling back only when updateOddsButtons
        // runs.
        if ("100".equals(odds)) {
            disableOption(option);
            fixedOptions.add(option);
            fixedIndicators.add(indicator);
        } else {
            option.setClickable(true);
            clickableOptions.add(option);
            selectableIndicators.add(indicator);
        }
    }


    /**
     * 选中指定的玩法标签及其指示图标。
     */
    private void selectOption(TextView targetOption, ImageView targetIndicator) {
        if (targetOption == null || targetIndicator == null) return;
        TextView[] options = new TextView[]{
                btnTab1, btnTab2, btnTab3, btnTab4
        };
        // 找到标签所在的位置
        for (int i = 0; i < options.length; i++) {
            // The tab's position 0–3 is recovered by identity, so it selects both the matching
            // group and the bet type. A view that is not one of the four tabs is ignored.
            if (targetOption == options[i]) {
                int id = targetOption.getId();
                int imgId = targetIndicator.getId();
                restoreTab(i, id, imgId);
                return;
            }
        }
    }

    /**
     * Hides the nine pick icons, grouped the same way as cl_1 to cl_4.
     */
    private void hideAllIcons() {
        ImageView[][] allIcons = {
                {imgTeam1Win, imgDraw, imgTeam2Win},
                {imgTeam1Handicap, imgTeam2Handicap},
                {imgTeam1Goals, imgTeam2Goals},
                {imgTeam1Corner, imgTeam2Corner}
        };

        for (ImageView[] iconGroup : allIcons) {
            hideIcons(iconGroup);
        }
    }


    /**
     * 隐藏一组图标
     */
    private void hideIcons(ImageView[] icons) {
        // Null or empty groups are skipped.
        if (icons == null || icons.length == 0) return;
        for (ImageView iv : icons) {
            iv.setVisibility(View.GONE);
        }
    }

    /**
     * The pressed quick-amount button is filled and the other three are outlined. An index outside
     * 0–3 outlines all four.
     */
    private void updateTabColors(int index) {
        TextView[] btns = {btn25, btn33, btn50, btn100};

        for (int i = 0; i < btns.length; i++) {
            if (index == i) {
                btns[i].setTextColor(AppUtils2.getColor(R.color.white));
                btns[i].setBackgroundResource(R.drawable.bg_rcommendbet_tow);
            } else {
                btns[i].setTextColor(AppUtils2.getColor(R.color.c_2298F1));
                btns[i].setBackgroundResource(R.drawable.bg_rcommendbet_one);
            }
        }
    }

    private void highlightIcon(int selectedIconId) {
        ImageView[] icons = {
                imgTab1,
                imgTab2,
                imgTab3,
                imgTab4
        };

        // Icons are matched by view id, so an id no tab icon has hides all of them.
        for (ImageView icon : icons) {
            if (selectedIconId == icon.getId()) {
                icon.setVisibility(View.VISIBLE);   // 显示当前选中图标
            } else {
                icon.setVisibility(View.GONE);      // 隐藏其他图标
            }
        }
    }

    /**
     * Like selectTabState, this also clears the current pick (bet_item and selectedOdds) along with
     * changing the tab, arrow and group.
     */
    private void restoreTab(int i, int id, int imgId) {
        // Restyles the clickable tabs first and then shows the tab's group. setBetCode must run
        // before clearSelection so the new type is in place before the pick is cleared.
        updateOddsButtons(id);
        highlightIcon(imgId);
        showGroup(i);
        hideAllIcons();

        setBetCode(i);
        clearSelection();
    }

    /**
     * Handles a direct tab tap. It produces the same state as restoreTab but skips hiding the pick
     * icons, which clearSelection hides anyway.
     */
    private void selectTabState(int i, int id1, int imgId) {
        showGroup(i);
        updateOddsButtons(id1);
        highlightIcon(imgId);
        setBetCode(i);
        clearSelection();
    }

    /**
     * Positions 0–3 give "b", "r", "d" and "c". Any other value leaves betType unchanged.
     */
    private void setBetCode(int i) {
        // 记录玩法类型（提交与统计用），与选中项 bet_item 分开
        switch (i) {
            case 0:
                betType = "b";

                break;
            case 1:
                betType = "r";

                break;
            case 2:
                betType = "d";

                break;
            case 3:
                betType = "c";
                break;

        }
    }

    private void adjustBottomMargin(boolean hasNavBar) {
        // 动态调整底部间距
        int bottomMargin = hasNavBar ? ImmersionBar.getNavigationBarHeight(this) : 0;
        // The cast requires layoutBottom to be laid out inside a ConstraintLayout; with any other
        // parent it throws ClassCastException.
        ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) layoutBottom.getLayoutParams();
        params.bottomMargin = bottomMargin;
        layoutBottom.setLayoutParams(params);
    }

    // endregion
}
