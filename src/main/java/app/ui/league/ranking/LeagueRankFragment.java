/*
 * Shows one tab of the league ranking. On view creation it reads its tab position from the
 * arguments, subscribes to LeagueViewModel and starts a load. Each result the view model posts
 * arrives in showLeagues, which picks the list, empty or network-error view. A refresh button
 * repeats the load with a loading dialog shown, and tapping a league name opens that league's data
 * event screen.
 */
package app.ui.league.ranking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.LoadingDialog;
import app.base.BaseFragment;
import app.sports.model.LeagueWeekStats;
import app.ui2.NetworkUtils;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;

import java.util.List;

public class LeagueRankFragment extends BaseFragment {

    public ConstraintLayout contentLayout; //内容视图

    /**
     * Tab index taken from the "position" argument, 0 when none is given; it is passed unchanged
     * to loadRanking.
     */
    public int position;

    public RecyclerView recyclerView;
    public LeagueViewModel viewModel;

    public RelativeLayout emptyLayout; //空白视图
    public ConstraintLayout errorLayout; //网络出错视图

    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_league_rank;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog and drops the reference. showLeagues checks for null before dismissing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before the observer is attached, because showLeagues touches them on
        // every result.
        initViews();
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
        viewModel = ViewModelProviders.of(this).get(LeagueViewModel.class);
        // The observer is registered before loadRanking below, so the first result reaches
        // showLeagues.
        viewModel.observe(this, this::showLeagues);

        // Created after the refresh listener is set but before any click can run it; the first
        // load runs without showing the dialog.
        loadingDialog = new LoadingDialog(context);

        //拉取联赛排行
        viewModel.loadRanking(position);
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        recyclerView = findView(R.id.fragment_coupon_team_rv);
        contentLayout = findView(R.id.fragment_coupon_team_content);
        emptyLayout = findView(R.id.fragment_coupon_team_empty);
        errorLayout = findView(R.id.fragment_coupon_team_error);

        ImageView emptyImage = findView(R.id.fragment_coupon_team_empty_image);
        View refreshView = findView(R.id.fragment_coupon_team_refresh);

        // Shows the dialog and reloads the same tab; showLeagues dismisses the dialog when the
        // result comes back.
        refreshView.setOnClickListener(v -> {
            loadingDialog.show();
            viewModel.loadRanking(position);
        });

        emptyImage.setImageResource(R.mipmap.ic_league_rank_empty);
        contentLayout.setBackgroundColor(AppUtils2.getColor(R.color.app_bg_color));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 显示联赛排行数据
     *
     * @param items 联赛列表
     */
    public final void showLeagues(List<LeagueWeekStats> items) {
        // The dialog is dismissed before anything else, so it closes whatever the outcome.
        if (loadingDialog != null) loadingDialog.dismiss();
        // Network state is checked before the data, so with no connection the error view wins even
        // if items were delivered.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Null means a failed request (LeagueViewModel posts null then) and is shown the same way
        // as an empty list.
        if (items == null || items.isEmpty()) {
            //显示空视图
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            //绑定数据
            contentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            // A new adapter replaces the previous one on every result, including refreshes.
            LeagueAdapter adapter = new LeagueAdapter();
            adapter.setData(items);
            recyclerView.setAdapter(adapter);
            adapter.setItemActionListener((item, position) -> {
                // The league ID is passed on as a string.
                DataEventActivity.launch(context, item.getLeagueName(), String.valueOf(item.getLeagueId()));
            });
        }
    }
}
