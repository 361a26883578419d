/*
 * Shows the user's coin balance, a withdrawal hint whose embedded URL carries a LinkSpan, and an
 * app name and version hint. It routes taps on its rows to the record, income, expense, total and
 * recharge screens. initViews builds the views and text, while onResume reads the balance from
 * UserSession again each time the screen returns to the front. Most row taps are logged through
 * trackClick before their screen opens; the total row skips logging and sends users who are not
 * logged in to LoginActivity.
 */
package pridavex.com.flygamble.ui.activity.me.coins;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.core.ui.screen.me.coins.LinkSpan;

import app.main.core.ui.account.UserSession;

import app.main.core.util.SiteInfo;
import app.main.core.util.TextFormat;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.coins.expense.ExpenseDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.coins.income.IncomeDetailActivity;
import pridavex.com.flygamble.ui.activity.me.coins.recharge.RechargeRecordActivity;
import pridavex.com.flygamble.ui.activity.me.coins.total.TotalDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.recharge.RechargeActivity;

/**
 * ClassName: CoinsActivity<br>
 * Description: 金币余额与明细入口<br>
 */
public class CoinsActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout rechargeRecordLayout;
    public RelativeLayout incomeLayout;
    public RelativeLayout expenseLayout;
    public RelativeLayout totalLayout;
    public TextView balanceText;
    public TextView withdrawalText;
    public TextView hintText;

    public static final int INITIAL_VALUE = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coins;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView backBtn = findViewById(R.id.main_back);
        TextView titleText = findViewById(R.id.main_title);
        rechargeRecordLayout = findViewById(R.id.coins_recharge_record);
        incomeLayout = findViewById(R.id.coins_income);
        expenseLayout = findViewById(R.id.coins_expense);
        totalLayout = findViewById(R.id.coins_total);
        withdrawalText = findViewById(R.id.coins_withdrawal_txt);
        balanceText = findViewById(R.id.coins_balance_txt);
        hintText = findViewById(R.id.coins_hint_txt);

        findViewById(R.id.tv_rechage).setOnClickListener(this);
        backBtn.setOnClickListener(this);
        rechargeRecordLayout.setOnClickListener(this);
        incomeLayout.setOnClickListener(this);
        expenseLayout.setOnClickListener(this);
        totalLayout.setOnClickListener(this);

        titleText.setText(getResources().getString(R.string.coins_recharge));

        // The URL looked up by key is both inserted into the hint and used to find itself: indexOf
        // locates where formatting put it, and start..end covers exactly its characters, e.g. a
        // 20-character URL found at index 15 gives the range 15..35.
        String url = f.i.a.e.g.b.a_2.i("URL_WITHDRAWAL");
        String hint = String.format(getString(R.string.coins_withdrawal_hint),
                url);
        SpannableStringBuilder spanHint = new SpannableStringBuilder();
        spanHint.append(hint);
        LinkSpan myLinkSpan = new LinkSpan(this, url);
        int start = hint.indexOf(url);
        int end = start + url.length();
        spanHint.setSpan(myLinkSpan, start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        withdrawalText.setText(spanHint);
        // The colour span covers the same range as the link span; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // both from growing when text is later inserted at either edge.
        spanHint.setSpan(new ForegroundColorSpan(TextFormat.getColor(R.color.colorAccent)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the TextView pass taps on to clickable spans; the text is set
        // again afterwards so the view shows the builder with both spans applied.
        withdrawalText.setMovementMethod(LinkMovementMethod.getInstance());
        withdrawalText.setText(spanHint);

        TextFormat.setHtmlText(String.format(getString(R.string.coins_hint),
                SiteInfo.appName, SiteInfo.appVersion), hintText);
        // String.valueOf on a null balance yields the text null rather than throwing.
        String balance = UserSession.getBalance();
        if(balanceText!=null) {
            balanceText.setText(String.valueOf(balance));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.main_back:
                this.finish();
                break;
            case R.id.coins_recharge_record:
                trackClick("RechargeRecord");
                openActivity(RechargeRecordActivity.class);
                break;
            case R.id.coins_income:
                trackClick("IncomeDetails");
                openActivity(IncomeDetailActivity.class);
                break;
            case R.id.coins_expense:
                trackClick("ExpenseDetails");
                openActivity(ExpenseDetailsActivity.class);
                break;
            case R.id.coins_total:
                // Only the total row checks login: a logged-out user goes to LoginActivity
                // instead, and this branch calls startActivity directly with no trackClick call.
                if (UserSession.isLoggedIn()) {
                    intent = new Intent(this,
                            TotalDetailsActivity.class);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.tv_rechage:
                trackClick("GetCoins");
                openActivity(RechargeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        String balance = UserSession.getBalance();
        if (balanceText != null) {
            balanceText.setText(String.valueOf(balance));
        }
    }

    /**
     * Each caller passes its own label (RechargeRecord, IncomeDetails, ExpenseDetails or
     * GetCoins), which is sent alongside the fixed arguments 4, btnType and CoinsPageButtonClick.
     */
    public final void trackClick(String content) {
        f.a.c.a.a_2.z(4, "btnType", content, "CoinsPageButtonClick");
    }

}
