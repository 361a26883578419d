/*
 * Screen for claiming a free VIP reward. launch sends signed-out users to LoginActivity instead.
 * initViews sets up a three-column grid with VipAdapter and requests the VIP info right away, and
 * the claim button posts to /v1/business/activity/free/vip. Replies go to LoadVipInfoRequest and
 * ClaimVipRequest, which are both given the same VipViewModel. VipAmountObserver and
 * VipClaimObserver, each given this activity, are attached to that view model.
 */
package pridavex.com.flygamble.ui.fragment.me.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.common.api.AnalystApi;
import base.app.common.ui.fragment.me.vip.ClaimVipRequest;
import base.app.common.ui.fragment.me.vip.LoadVipInfoRequest;
import base.app.common.ui.fragment.me.vip.VipAdapter;
import base.app.common.ui.fragment.me.vip.VipAmountObserver;
import base.app.common.ui.fragment.me.vip.VipClaimObserver;
import base.app.common.ui.fragment.me.vip.VipState;
import base.app.common.ui.fragment.me.vip.VipViewModel;
import base.app.common.ui.user.UserSession;

import e.o.q;

import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;

import kit.android.net.HttpRequest;
import kit.android.util.StatusBarHelper;

import tools.internal.app.extra.general.base.AppUtils;

public class ReceiveVipActivity extends BaseActivity implements View.OnClickListener {
    public static final int NONE = 0;
    public TextView claimView;
    public RecyclerView recyclerView;
    public VipAdapter adapter;
    /**
     * Read from the "amount" extra, or 3 when the extra is absent.
     */
    public int amount;
    public VipState pendingData;
    public VipViewModel viewModel;

    public static void launch(Context activity, int amount) {
        // 未登录时跳转到登录页
        Intent intent = new Intent(activity, UserSession.isLogin() ? ReceiveVipActivity.class : LoginActivity.class);
        // Starting from a context that is not an Activity, such as the application context, needs
        // a new task.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("amount", amount);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 2131492933;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarHelper.apply(this);
        recyclerView = findViewById(2131297103);
        claimView = findViewById(2131297814);
        findViewById(2131296706).setOnClickListener(this);
        findViewById(2131297838).setOnClickListener(this);
        claimView.setOnClickListener(this);
        amount = getIntent().getIntExtra("amount", 3);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new VipAdapter();
        recyclerView.setAdapter(adapter);
        viewModel = new q(this).a(VipViewModel.class);
        viewModel.amount.d(this, new VipAmountObserver(this));
        viewModel.claimResult.d(this, new VipClaimObserver(this));
        // The VIP info is requested every time the screen is created, before any tap.
        AnalystApi.loadVipInfo(new LoadVipInfoRequest(viewModel));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 2131296706:
                finish();
                break;
            case 2131297814:
                // A claim tap is ignored while AppUtils.isLoading() reports true, and also while
                // viewModel is still null.
                if (AppUtils.isLoading()) {
                    return;
                }
                if (viewModel != null) {
                    ClaimVipRequest claimVipRequest = new ClaimVipRequest(viewModel);
                    HttpRequest request = AnalystApi.post();
                    request.path = "/v1/business/activity/free/vip";
                    // The POST carries deviceType 2; the reply goes to ClaimVipRequest, which
                    // holds the view model.
                    request.addParam("deviceType", 2);
                    request.execute(claimVipRequest);
                    return;
                }
                return;
            case 2131297838:
                // Opens ExclusiveRightActivity without extras.
                startActivity(new Intent(this, ExclusiveRightActivity.class));
                return;
            default:
        }
    }
}
