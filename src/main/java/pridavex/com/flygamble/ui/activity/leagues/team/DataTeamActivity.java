/*
 * Lists a team's matches in pages with pull-to-refresh and load-more. The team id comes from the
 * intent, and the date passed to every request comes from today's date string, read once at start.
 * Each refresh or load-more sets page and asks FavoriteRepository for that page. Results come back
 * to showMatches, which replaces the list on page 1 and appends on later pages. A favorites change
 * only redraws the existing rows.
 */
package pridavex.com.flygamble.ui.activity.leagues.team;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sports.model.MatchInfo5;
import app.base.BaseActivity;
import app.leagues.match.adapter.FavoriteRepository;
import app.leagues.match.adapter.LeagueMatchAdapter;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import java.util.List;

public class DataTeamActivity extends BaseActivity implements OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    public LeagueMatchAdapter adapter;

    public String teamId;
    public String date;
    /**
     * Starts at 0. autoRefresh triggers onRefresh, which sets it to 1 before the first load, and
     * each load-more then raises it by one.
     */
    public int page;

    public FavoriteRepository viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_team;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();

        teamId = getIntent().getStringExtra("team_id");
        // Formats the current time as "yyyy-MM-dd" and parses that string back, so date depends
        // only on today's calendar date and not the time of day.
        String currentDate = AppUtils2.formatTimestampDefault(AppUtils2.currentTimeSeconds(), "yyyy-MM-dd");
        date = AppUtils2.parseDateToSeconds(currentDate);

        viewModel = ViewModelProviders.of(this).get(FavoriteRepository.class);
        viewModel.observe(this, this::showMatches);
        viewModel.observeFavorites(this, this::refreshList);

        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this));
        // Both casts are to interfaces this class implements, so the same instance serves both
        // callbacks.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        // Starts a refresh as if the user had pulled, which runs onRefresh and loads page 1.
        refreshLayout.autoRefresh();
    }

    public final void showMatches(List<MatchInfo5> familiar) {
        // Both indicators are stopped on every delivery, because the same observer answers both
        // refresh and load-more requests.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (familiar == null || familiar.isEmpty()) {
            // An empty page 1 means the team has no matches, so the empty view shows. An empty
            // later page keeps the rows already shown.
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            return;
        }

        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The first non-empty delivery creates the adapter and its click handler. Later deliveries
        // reuse it: page 1 replaces the data and higher pages append to it.
        if (adapter == null) {
            adapter = new LeagueMatchAdapter(viewModel);
            adapter.setData(familiar);
            recyclerView.setAdapter(adapter);

            adapter.setItemActionListener((MatchInfo5 item, int position) -> {
                // Opens match details by race id only; the other two arguments are passed as null.
                CompetitionDetailsActivity.launch(item.getRace_id(), null, null);
            });
        } else {
            if (page == 1) {
                adapter.setData(familiar);
            } else {
                adapter.addAll(familiar);
            }
            adapter.notifyChanged();
        }
    }

    public final void initViews() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.emptyView);
        RelativeLayout backButton = findViewById(R.id.backButton);

        TextView title = findViewById(R.id.title);
        String team_name = getIntent().getStringExtra("en_name");
        title.setText(team_name);

        backButton.setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Called on a favorites change and redraws the existing rows without reloading. It does
     * nothing when the delivered item is null.
     */
    public final void refreshList(MatchInfo5 data) {
        if (data != null) {
            adapter.notifyChanged();
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        page = 1;
        viewModel.loadLeagues(1, teamId, date);
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // The page is raised before the request. For example, after page 1 a load-more asks for
        // page 2, and its results are appended.
        page++;
        viewModel.loadLeagues(page, teamId, date);
    }
}
