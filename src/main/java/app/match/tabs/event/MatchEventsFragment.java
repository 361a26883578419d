/*
 * Shows the odds record list for the current match and, for a live match, reloads it every 30
 * seconds. onViewCreated binds the views and reads the match id and live flag from
 * CompetitionDetailsActivity. onActivityCreated runs after it: it creates EventsViewModel,
 * subscribes showEvents and makes the first load. Later loads come from resume, from becoming
 * visible again, from the favorite star and from the timer, and each sends "0" or "1" according to
 * followState. showEvents switches between a login prompt, a loading panel and the list, and arms
 * handler with refreshRunnable, which onDestroy removes.
 */
package app.match.tabs.event;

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

import app.base.BaseFragment;
import app.sports.model.LiveMatchData;
import app.config.UserSession;
import app.util.AppUtils2;

import androidx.lifecycle.ViewModelProviders;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import java.util.List;

public class MatchEventsFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView eventList;
    public RelativeLayout loginHintLayout, registerHintLayout;

    public Handler handler = new Handler();
    public EventListAdapter adapter;
    public ImageView favoriteIcon;
    public EventsViewModel viewModel;
    /**
     * followState starts empty and holds "0" or "1" once onActivityCreated has run. A liveFlag of
     * "1" marks a live match and turns on polling.
     */
    public String matchId = "", followState = "", liveFlag = "";
    public RelativeLayout loadingLayout, vipLayout, loginLayout;
    public Group contentGroup;
    /**
     * Any followState other than "0" sends "1", the same mapping that refreshData uses.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if ("0".equals(followState)) {
                viewModel.loadEvents(matchId, "0");
            } else {
                viewModel.loadEvents(matchId, "1");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending reload so that refreshRunnable does not call loadEvents after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(EventsViewModel.class);
        viewModel.observe(this, this::showEvents);
        // matchId is already set here because onViewCreated runs first. The first load always
        // sends "0", matching the state set on the next line.
        viewModel.loadEvents(matchId, "0");
        followState = "0";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Flips the flag and reloads at once with the new value. For example, state "0" loads
            // with "1", stores "1" and shows the filled star. The break then leads to the token
            // check below.
            case R.id.collect_icon:
                if ("0".equals(followState)) {
                    viewModel.loadEvents(matchId, "1");
                    followState = "1";
                    favoriteIcon.setImageResource(R.drawable.star_full);
                } else {
                    viewModel.loadEvents(matchId, "0");
                    followState = "0";
                    favoriteIcon.setImageResource(R.drawable.star);
                }
                break;
            case R.id.login_hint_layout:
                break;
            case R.id.register_hint_layout:
                // Opens registration only when no token is stored, so a tap by a logged-in user
                // does nothing.
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    navigateTo(RegisterActivity.class);
                }
                return;
            case R.id.login_button:
                // With no token this button opens login. A logged-in user gets VipRightActivity
                // with the source tag "matchDetail4in1".
                if (TextUtils.isEmpty(UserSession.getToken())) {
                    navigateTo(LoginActivity.class);
                } else {
                    VipRightActivity.launchWithSource(context, "matchDetail4in1");
                }
                return;
            default:
                return;
        }
        // Reached only from the favorite icon and the login hint
        if (TextUtils.isEmpty(UserSession.getToken())) {
            navigateTo(LoginActivity.class);
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        refreshData();
    }

    /**
     * Must run before any showEvents call, since that method touches every view found here. The
     * view with id login_button is kept as vipLayout.
     */
    public final void initViews() {
        eventList = findView(R.id.event_list);
        eventList.setLayoutManager(new LinearLayoutManager(context));
        favoriteIcon = findView(R.id.collect_icon);
        favoriteIcon.setOnClickListener(this);
        loadingLayout = findView(R.id.loading_layout);
        LinearLayout buttonsLayout = findView(R.id.buttons_layout);
        vipLayout = findView(R.id.login_button);
        vipLayout.setOnClickListener(this);
        loginLayout = findView(R.id.login_hint_ll);
        contentGroup = findView(R.id.world_cup_content);
        loginHintLayout = findView(R.id.login_hint_layout);
        registerHintLayout = findView(R.id.register_hint_layout);
        loginHintLayout.setOnClickListener(this);
        registerHintLayout.setOnClickListener(this);
    }

    public void refreshData() {
        // Skips loading until a non-empty match id has been read, for example when
        // CompetitionDetailsActivity gives an empty id.
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        if ("0".equals(followState)) {
            viewModel.loadEvents(matchId, "0");
        } else {
            viewModel.loadEvents(matchId, "1");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        matchId = CompetitionDetailsActivity.getCurrentRaceId();
        liveFlag = CompetitionDetailsActivity.getStartStatus();
    }

    public final void showEvents(List<LiveMatchData> records) {
        // Without a token the list and the star are hidden and the method returns before any
        // scheduling, so no timed reload starts from this branch.
        if (TextUtils.isEmpty(UserSession.getToken())) {
            contentGroup.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
            eventList.setVisibility(View.GONE);
            favoriteIcon.setVisibility(View.GONE);
            return;
        }
        // null means an empty list, a non-200 code or an error. Live matches still schedule the
        // next reload then, so polling carries on.
        if (records == null) {
            contentGroup.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setBackgroundColor(AppUtils2.getColor(R.color.common_item_gray_bg));
            if ("1".equals(liveFlag)) {
                // Removing before posting keeps at most one reload pending, even when resume,
                // unhide and the timer each deliver a result.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 30000L);
            }
        } else {
            favoriteIcon.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            contentGroup.setVisibility(View.VISIBLE);
            eventList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            // Each result builds a new adapter holding the whole list instead of updating the old
            // one.
            adapter = new EventListAdapter();
            adapter.addAll(records);
            eventList.setAdapter(adapter);
            // Live matches reload every 30 seconds
            if ("1".equals(liveFlag)) {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 30000L);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible again, not when it is hidden.
        if (!hidden) {
            refreshData();
        }
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_match_event_layout;
    }
}
