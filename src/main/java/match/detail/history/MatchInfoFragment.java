/*
 * Shows a match's list of odds snapshots and keeps it refreshed. onViewCreated wires the views and
 * reads the match id and a polling flag from CompetitionDetailsActivity. onLazyLoad then creates
 * MatchRecordViewModel, observes it and makes the first request with type "0". Every result
 * reaches showMatchRecords, which picks the login, empty or list state. When the flag is "1", each
 * shown list schedules runnable to request again after 30 seconds, so polling continues until a
 * null result or a missing session token stops the rescheduling. favoriteState, "0" or "1", is the
 * type for every later request, and onClick toggles it.
 */
package match.detail.history;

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

import app.sports.model.OddsSnapshot;
import app.config.UserSession;
import app.util.AppUtils2;
import app.base.BaseFragment;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import java.util.List;

public class MatchInfoFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public MatchRecordAdapter adapter;
    /**
     * Empty until onViewCreated reads it; syncFavorite sends no request while it stays empty.
     */
    public String matchId = "";
    public ImageView favoriteIcon;
    /**
     * Holds "0" or "1" and is passed as the type argument of every follow-up request; onClick
     * flips it and swaps the icon with it.
     */
    public String favoriteState = "";
    public RelativeLayout emptyView;
    public RelativeLayout vipEntry;
    public RelativeLayout loginPrompt;
    public Group contentGroup;
    public RelativeLayout loginEntry;
    public RelativeLayout registerEntry;
    public MatchRecordViewModel viewModel;
    /**
     * Carries the delayed 30-second re-request of runnable.
     */
    public Handler handler = new Handler();
    /**
     * Only "1" turns on the 30-second re-request in showMatchRecords; any other value shows the
     * list once per request.
     */
    public String pollingFlag = "";

    /**
     * Re-requests with the current favoriteState; the result returns through the observer into
     * showMatchRecords, which may post this runnable again, forming the polling loop.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if ("0".equals(favoriteState)) {
                viewModel.requestRecords(matchId, "0");
            } else {
                viewModel.requestRecords(matchId, "1");
            }
        }
    };

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_match_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        matchId = CompetitionDetailsActivity.getCurrentRaceId();
        pollingFlag = CompetitionDetailsActivity.getStartStatus();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        // viewModel is assigned only here, so syncFavorite, onClick and runnable rely on lazy load
        // having already run.
        viewModel = ViewModelProviders.of(this).get(MatchRecordViewModel.class);
        viewModel.observe(this, list -> showMatchRecords(list));
        viewModel.requestRecords(matchId, "0");
        // Set after the first request so later refreshes and the first toggle start from type "0".
        favoriteState = "0";
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        favoriteIcon = (ImageView) findView(R.id.favoriteIcon);
        favoriteIcon.setOnClickListener(this);
        emptyView = (RelativeLayout) findView(R.id.dataEmptyView);

        LinearLayout tipsView = (LinearLayout) findView(R.id.four1TipsView);
        vipEntry = (RelativeLayout) findView(R.id.vipEntryView);
        vipEntry.setOnClickListener(this);
        loginPrompt = (RelativeLayout) findView(R.id.loginPrompt);
        contentGroup = (Group) findView(R.id.content_group);
        loginEntry = (RelativeLayout) findView(R.id.loginEntryView);
        registerEntry = (RelativeLayout) findView(R.id.registerEntryView);
        loginEntry.setOnClickListener(this);
        registerEntry.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops any pending refresh so runnable does not fire against destroyed views after the
        // view is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Each resume re-requests with the current type, so the list reflects the state the user
        // left.
        syncFavorite();
    }

    /**
     * Re-requests records for the current favoriteState and does nothing while matchId is empty;
     * called on resume and when the fragment is shown again.
     */
    public void syncFavorite() {
        if (!TextUtils.isEmpty(matchId)) {
            if ("0".equals(favoriteState))
                viewModel.requestRecords(matchId, "0");
            else
                viewModel.requestRecords(matchId, "1");
        }
    }

    public final void showMatchRecords(List<OddsSnapshot> list) {
        // The token check comes first: with no session token the login prompt wins whatever the
        // list holds, and the early return also skips rescheduling, so polling stops here.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            recyclerView.setVisibility(View.GONE);
            loginPrompt.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.GONE);
            favoriteIcon.setVisibility(View.GONE);
            return;
        }
        // Null stands for an empty list, a non-200 code or a failed request; no refresh is
        // scheduled on this branch, so polling stops on such a result.
        if (list == null) {
            loginPrompt.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBackgroundColor(AppUtils2.getColor(R.color.C_646060));
        } else {
            favoriteIcon.setVisibility(View.VISIBLE);
            loginPrompt.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter is built for each result, so the rows are replaced rather than
            // appended to earlier ones.
            adapter = new MatchRecordAdapter();
            adapter.addAll(list);
            recyclerView.setAdapter(adapter);
            /** 30秒后再次请求数据 **/
            if ("1".equals(pollingFlag)) {
                // Removing first keeps at most one pending refresh, e.g. when a result from
                // syncFavorite arrives while a timed one is still queued.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 30000);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Only the transition to visible refreshes; hiding sends no request.
            syncFavorite();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.favoriteIcon:
                // Toggle example: from "0" the request goes out with "1", the state becomes "1"
                // and collect_big is shown; the next tap reverses all three.
                if ("0".equals(favoriteState)) {
                    viewModel.requestRecords(matchId, "1");
                    favoriteState = "1";
                    favoriteIcon.setImageResource(R.mipmap.collect_big);
                } else {
                    viewModel.requestRecords(matchId, "0");
                    favoriteState = "0";
                    favoriteIcon.setImageResource(R.mipmap.collect_disable_big);
                }
                break;
            case R.id.vipEntryView:
                // Without a token this opens login instead of the VIP page.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    navigateTo(LoginActivity.class);
                } else {
                    VipRightActivity.launchWithSource(context, "matchDetail4in1");
                }
                break;
            case R.id.loginEntryView:
                // The login and register entries act only when no token is held; with a session,
                // tapping them does nothing.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    navigateTo(LoginActivity.class);
                }
                break;
            case R.id.registerEntryView:
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    navigateTo(RegisterActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
