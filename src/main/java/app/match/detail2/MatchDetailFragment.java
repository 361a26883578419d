/*
 * Shows match analysis rows to logged-in users, and a login prompt or an empty-state view
 * otherwise. The view model fetches a list from the API and delivers it to showRaces, which
 * chooses which of the three views is visible and rebuilds the adapter. Match ids come from the
 * fragment arguments and are reused when a login event on the event bus triggers a reload. The
 * views must be looked up in initViews before onLazyLoad runs, because both the login check and
 * showRaces touch them.
 */
package app.match.detail2;

import pridavex.com.flygamble.R;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.event.BusEvent;
import app.event.EventType;
import app.config.UserSession;
import app.sports.model.MatchInfo4;
import app.ui.adapter.BaseRecyclerAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;

import java.util.List;

public class MatchDetailFragment extends BaseFragment implements View.OnClickListener {
    public RaceViewModel viewModel;
    public RecyclerView recyclerView;
    public RelativeLayout loginView, emptyView;
    public String raceId, leagueId, homeId, guestId;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onLazyLoad so the bus stops delivering login events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        // Without arguments the four ids stay null and are still passed to loadRaces.
        if (getArguments() != null) {
            raceId = getArguments().getString("race_id");
            leagueId = getArguments().getString("league_id");
            homeId = getArguments().getString("home_id");
            guestId = getArguments().getString("guest_id");
        }

        viewModel = ViewModelProviders.of(this).get(RaceViewModel.class);
        viewModel.observe(this, this::showRaces);

        // Registered only after viewModel is assigned, so userLogin can call it without a null
        // check.
        EventBus.getDefault().register(this);
        // Logged-out users get the login prompt, and no request is made until a LOGIN event
        // arrives.
        if (!UserSession.isLoggedIn()) {
            recyclerView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        } else {
            viewModel.loadRaces(raceId, leagueId, homeId, guestId);
        }
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.refresh_list_f;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_button:
                navigateTo(LoginActivity.class);
                break;
            case R.id.tv_registration_button:
                navigateTo(RegisterActivity.class);
                break;
        }
    }

    public final void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        emptyView = (RelativeLayout) findView(R.id.no_data_view);
        loginView = (RelativeLayout) findView(R.id.need_login_view);

        findView(R.id.tv_login_button).setOnClickListener(this);
        findView(R.id.tv_registration_button).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        if (event.getType() == EventType.LOGIN) {
            viewModel.loadRaces(raceId, leagueId, homeId, guestId);
        }
    }

    public final void showRaces(List<MatchInfo4> list) {
        // Null arrives when the request failed or returned a non-200 status, so failures and empty
        // results both show the empty view.
        if (list == null || list.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            loginView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        loginView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // A new adapter is built on every delivery and replaces the old one rather than updating
        // it.
        BaseRecyclerAdapter<MatchInfo4> adapter = new MatchStatsAdapter(getActivity().getWindowManager());
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }
}
