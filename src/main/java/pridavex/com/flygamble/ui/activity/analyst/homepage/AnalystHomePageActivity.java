/*
 * Opens an analyst's home page, and the static start helper sends the user to the login screen
 * instead when nobody is logged in, with the same extras either way. When the columnist flag is
 * known, a detail fragment (flag 1) or a list fragment (other values) is placed in the container.
 * When the flag is -1, the page requests the analyst info and shows a loading dialog, after
 * registering an AnalystObserver on the view model's analystInfo. Each opening logs an analytics
 * event, and destroying the page dismisses the dialog.
 */
package pridavex.com.flygamble.ui.activity.analyst.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.core.common.dialog.LoadingDialog;
import app.core.common.analytics.Analytics;
import app.core.common.api.AnalystApi;
import app.core.common.presenter.AnalystPresenter;
import app.core.common.ui.feature.analyst.homepage.AnalystHomeViewModel;
import app.core.common.ui.feature.analyst.homepage.AnalystInfoCallback;
import app.core.common.ui.feature.analyst.homepage.AnalystObserver;
import app.core.common.ui.feature.analyst.homepage.columnist.AnalystDetailFragment;
import app.core.common.ui.feature.analyst.homepage.normal.AnalystListFragment;
import app.core.common.ui.user.UserSession;

import e.m.a.o_2;
import e.o.q;
import f.j.a.f_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;

import java.util.HashMap;

public class AnalystHomePageActivity extends BaseActivity {

    /**
     * A non-Activity context has no task of its own to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case.
     */
    public static void start(Context context, int userId, int isColumnist) {
        Intent intent = new Intent(context, UserSession.isLoggedIn() ? AnalystHomePageActivity.class : LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("userId", userId);
        intent.putExtra("isColumnist", isColumnist);
        context.startActivity(intent);
    }

    public int userId;
    public AnalystPresenter presenter;
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_analyst_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // -1 is the default when an extra is missing, so an absent isColumnist leads to the same
        // info request as an explicit -1.
        userId = getIntent().getIntExtra("userId", -1);
        int isColumnist = getIntent().getIntExtra("isColumnist", -1);

        AnalystHomeViewModel viewModel = new q(this)
                .a(AnalystHomeViewModel.class);
        AnalystObserver analystObserver = new AnalystObserver(this);
        viewModel.analystInfo.d(this, analystObserver);
        if (isColumnist == -1) {
            // columnist state unknown: load the analyst info first
            AnalystApi.getAnalystInfo(String.valueOf(userId), new AnalystInfoCallback(viewModel));
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        } else {
            f_2 s = f_2.v(this);
            s.t();
            s.l.g = true;
            s.i();
            Fragment fragment;
            // Both fragments get identical arguments, the analyst's userId and a null "data"
            // entry. Only isColumnist == 1 selects AnalystDetailFragment, so 0 or any other known
            // value selects AnalystListFragment.
            if (isColumnist == 1) {
                int id = userId;
                fragment = new AnalystDetailFragment();
                Bundle args = new Bundle();
                args.putInt("userId", id);
                args.putSerializable("data", null);
                fragment.setArguments(args);
            } else {
                int id = userId;
                fragment = new AnalystListFragment();
                Bundle args = new Bundle();
                args.putInt("userId", id);
                args.putSerializable("data", null);
                fragment.setArguments(args);
            }
            switchFragment(fragment);
        }
        // Runs in both branches, so the event is logged on every initViews call; an absent userId
        // is logged as -1.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("analystUserId", userId);
        Analytics.onEvent("AnalystHomePage", map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter = null;
        }
        // When the columnist flag was known, no dialog was created, so null is passed here.
        LoadingDialog.dismissDialog(loadingDialog);
    }

    public final void switchFragment(Fragment fragment) {
        o_2 fragmentTransaction = getSupportFragmentManager().a();
        // Skipping the add for a fragment that is already added means calling switchFragment again
        // with the same instance does not add it to R.id.container twice.
        if (!fragment.isAdded()) {
            fragmentTransaction.b(R.id.container, fragment);
        }
        fragmentTransaction.m(fragment);
        fragmentTransaction.g();
    }
}
