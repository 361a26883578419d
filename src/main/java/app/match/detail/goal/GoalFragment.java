/*
 * Shows a match's goal odds in a tab of the match detail screen and polls for new rows while the
 * match is live. onViewCreated binds the views and reads the match id and start status from
 * CompetitionDetailsActivity. onLazyLoad creates GoalViewModel, routes its results to showData and
 * sends the first request. showData picks the login hint, the no-data panel or the list. For start
 * status "1", it posts refreshRunnable 30 seconds later, and its response reaches showData again.
 * The toggle button's autoRefresh flag is the second argument of every request.
 */
package app.match.detail.goal;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;
import app.config.UserSession;
import app.sports.model.HandicapOdds;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import java.util.List;

public class GoalFragment extends BaseFragment implements View.OnClickListener {
    private GoalViewModel viewModel;
    private Group dataGroup;
    private RecyclerView recyclerView;
    private GoalAdapter adapter;
    private ImageView toggleImage;        // 刷新开关
    private RelativeLayout loginHintLayout; // 显示未登录状态
    private RelativeLayout loginButtonLayout; // 登入
    private RelativeLayout registerButtonLayout; // 注册
    private RelativeLayout noDataLayout; // 暂无数据
    private RelativeLayout vipLayout; // vip 显示状态

    /**
     * matchId and liveStatus are read once in onViewCreated. With an empty matchId, refreshData
     * sends nothing.
     */
    private String matchId = "";
    /**
     * Becomes "0" in onLazyLoad and then alternates with "1" on each toggle tap. Requests send "0"
     * when it is "0" and "1" otherwise.
     */
    private String autoRefresh = "";
    /**
     * Polling in showData runs only when this equals "1".
     */
    private String liveStatus = "";
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        matchId = CompetitionDetailsActivity.getCurrentRaceId();
        // Read a single time here, so later changes in the activity are not seen by this fragment.
        liveStatus = CompetitionDetailsActivity.getStartStatus();
    }

    @Override
    public int getLayoutId() { return R.layout.fragment_goal; }


    /**
     * 刷新
     */
    public void refreshData() {
        // Repeats the request with the current autoRefresh flag. viewModel is assigned only in
        // onLazyLoad, which must already have run.
        if (!TextUtils.isEmpty(matchId)){
            if ("0".equals(autoRefresh)) {
                viewModel.requestGoals(matchId, "0");
            }else {
                viewModel.requestGoals(matchId, "1");
            }
        }
    }

    private void initViews() {
        recyclerView = findView(R.id.recycler_view);
        // A vertical linear list. An adapter is attached only once a non-null result arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        toggleImage = findView(R.id.toggle_button);
        toggleImage.setOnClickListener(this);
        noDataLayout = findView(R.id.layout_no_data);
        LinearLayout loginContainer = findView(R.id.login_container);
        vipLayout = findView(R.id.open_vip_layout);  // 开通VIP
        vipLayout.setOnClickListener(this);
        this.loginHintLayout = findView(R.id.login_hint_layout);
        this.dataGroup = findView(R.id.list_group);
        loginButtonLayout = findView(R.id.btn_login);
        registerButtonLayout = findView(R.id.btn_register);
        loginButtonLayout.setOnClickListener(this);
        registerButtonLayout.setOnClickListener(this);
    }


    /**
     * 显示数据
     */
    private void showData(List<HandicapOdds> data) {
        // Without a session token, only the login hint is shown, whatever the result holds, and no
        // poll is scheduled.
        if (TextUtils.isEmpty(UserSession.getToken()))
        {
            recyclerView.setVisibility(View.GONE);
            loginHintLayout.setVisibility(View.VISIBLE);
            dataGroup.setVisibility(View.GONE);
            toggleImage.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

        }else {
            // Null covers an empty list, a non-200 code and a network error alike. All three show
            // the no-data panel, and a live match still schedules the next request.
            if (data==null)
            {
                loginHintLayout.setVisibility(View.GONE);
                dataGroup.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataLayout.setBackgroundColor(AppUtils2.getColor(R.color.list_row_1_color));
                if ("1".equals(liveStatus)) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable,30000);
                }
            }
            else {
                toggleImage.setVisibility(View.VISIBLE);
                loginHintLayout.setVisibility(View.GONE);
                dataGroup.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Each result builds a new adapter and swaps it in, redrawing every row.
                adapter = new GoalAdapter();
                adapter.setData(data);
                recyclerView.setAdapter(adapter);
                // For a live match, each result schedules one more request 30 s later, so polling
                // continues whether or not responses carry rows.
                if ("1".equals(liveStatus)) {
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable,30000);
                }
            }

        }
    }
    /**
     * The no-argument constructor ties it to the looper of the thread that builds the fragment.
     * Removing refreshRunnable before each post keeps at most one poll pending.
     */
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // autoRefresh is read when the poll fires, so a toggle made in the meantime applies to
            // it.
            if ("0".equals(autoRefresh)) {
                viewModel.requestGoals(matchId, "0");
            }else {
                viewModel.requestGoals(matchId, "1");
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending poll ends the chain, because only showData posts the next one.
        if (handler!=null)
            handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        // Scoped to this fragment. Every posted result, null included, is passed to showData.
        viewModel = ViewModelProviders.of(this).get(GoalViewModel.class);
        viewModel.observe(this, handicapOdds -> {
            showData(handicapOdds);
        });
        viewModel.requestGoals(matchId,"0");
        // The first request always sends "0", and the flag is set to match so later requests
        // repeat it.
        this.autoRefresh = "0";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toggle_button:
                // Each tap flips autoRefresh, requests immediately with the new value and shows
                // the open icon for "1" or the close icon for "0".
                if ("0".equals(autoRefresh)) {
                    viewModel.requestGoals(matchId,"1");
                    autoRefresh = "1";
                    toggleImage.setImageResource(R.drawable.ic_activity_open);
                }else {
                    viewModel.requestGoals(matchId,"0");
                    autoRefresh = "0";
                    toggleImage.setImageResource(R.drawable.ic_activity_close);
                }
                break;

            case R.id.btn_login:
                // Login and register screens open only when no token is stored. Otherwise the tap
                // is ignored.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    navigateTo(LoginActivity.class);
                }
                break;  // 登入

            case R.id.btn_register:
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    navigateTo(RegisterActivity.class);
                }
                break; // 注册
            case R.id.open_vip_layout:
                // A signed-out user goes to LoginActivity through navigateTo, and the method
                // returns. A signed-in user opens VipRightActivity with the source tag
                // matchDetail4in1.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    navigateTo(LoginActivity.class);
                    return;
                }
                VipRightActivity.launchWithSource(context, "matchDetail4in1");
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Resuming, and being shown again after hiding, each send an immediate request on top of
        // any pending poll.
        refreshData();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            refreshData();
    }


}
