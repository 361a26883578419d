/*
 * Shows the user's coin balance and links to the recharge, income, expense and recharge-record
 * screens. initViews binds the views, routes their clicks to onClick, builds a tip whose link
 * copies itself to the clipboard when tapped, and renders an HTML disclaimer. The balance comes
 * from UserSession and is written again in onResume, so coins bought elsewhere show when the user
 * returns.
 */
package pridavex.com.flygamble.ui.activity.me.wallet;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.config.UserSession;
import app.util.AppUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.fragment.pick.plan.expense.ExpenseDetailsActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.fragment.pick.plan.income.IncomeDetailActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.fragment.pick.plan.recharge.RechargeRecordActivity;
import pridavex.com.flygamble.ui.activity.me.recharge.RechargeActivity;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout backButton;
    public TextView titleView;
    /**
     * Bound to the view with id pay_duration_tip; tapping it opens the recharge record list.
     */
    public RelativeLayout rechargeRecordRow;
    public RelativeLayout incomeRow;//Income
    public RelativeLayout expenseRow;//Spending
    public TextView analystLinkView;
    public TextView balanceView;
    public TextView disclaimerView;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.wallet_activity;
    }

    public final void initViews() {
        backButton = findViewById(R.id.wallet_back);
        titleView = findViewById(R.id.title);
        rechargeRecordRow = findViewById(R.id.pay_duration_tip);
        incomeRow = findViewById(R.id.wallet_income);
        expenseRow = findViewById(R.id.wallet_expense);
        analystLinkView = findViewById(R.id.link_text);
        balanceView = findViewById(R.id.wallet_balance);
        disclaimerView = findViewById(R.id.tip);

        findViewById(R.id.wallet_recharge).setOnClickListener(this);
        backButton.setOnClickListener(this);
        rechargeRecordRow.setOnClickListener(this);
        incomeRow.setOnClickListener(this);
        expenseRow.setOnClickListener(this);

        titleView.setText(getResources().getString(R.string.wallet_title));

        String analystLink = "https://portal.example/";
        // wallet_balance_tip must contain a format placeholder for the link; without it indexOf
        // returns -1 and the span range passed to setSpan is invalid.
        String analystTip = String.format(getString(R.string.wallet_balance_tip), analystLink);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(analystTip);
        // Tapping the link copies it to the clipboard instead of opening it.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                AppUtils2.copyToClipboard(WalletActivity.this, analystLink);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        };
        int urlStart = analystTip.indexOf(analystLink);
        int urlEnd = urlStart + analystLink.length();
        builder.setSpan(clickableSpan, urlStart, urlEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        analystLinkView.setText(builder);
        // The green colour is added after the first setText, so the text is set again below with
        // the builder now carrying both spans.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppUtils.getAppColor(R.color.main_lightgreen_txt_color));
        builder.setSpan(colorSpan, urlStart, urlEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the link is
        // inert.
        analystLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        analystLinkView.setText(builder);

        String disclaimer = getString(R.string.details_risk_disclaimer);
        // The disclaimer resource holds HTML markup, which fromHtml turns into styled text.
        disclaimerView.setText(Html.fromHtml(disclaimer));

        updateBalance();
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        switch (vid) {
            case R.id.wallet_recharge:
                navigateTo(RechargeActivity.class);
                break;
            case R.id.wallet_expense:
                navigateTo(ExpenseDetailsActivity.class);
                break;
            case R.id.wallet_income:
                navigateTo(IncomeDetailActivity.class);
                break;
            case R.id.pay_duration_tip:
                navigateTo(RechargeRecordActivity.class);
                break;
            case R.id.wallet_back:
                finish();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        updateBalance();
    }

    /**
     * Reads the cached coin count from UserSession; the null check covers calls made before
     * initViews has bound the view.
     */
    public final void updateBalance(){
        int coins = UserSession.getCoins();
        if(balanceView != null){
            balanceView.setText(String.valueOf(coins));
        }
    }
}
