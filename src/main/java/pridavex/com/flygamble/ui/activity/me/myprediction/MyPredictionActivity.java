/*
 * Shows the signed-in user's own predictions under a header of summary counts, and loads the list
 * page by page from the analyst API. initViews binds the views and sets up the list with a
 * vertical layout manager, an adapter whose item clicks come back to onItemClick, and a scroll
 * listener. It then ties observers, owned by this activity, to the view model's predictionData and
 * countData. Only after that does it send a ranking request and the first list request, and each
 * of their callbacks is built with the view model. The paginator is shared by the scroll listener
 * and loadPredictions, whose loading flag stops a new list request while it is set.
 */
package pridavex.com.flygamble.ui.activity.me.myprediction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import e.o.q;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.api.AnalystApi;
import pridavex.com.flygamble.model.PredictionItem;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.programme.ProgrammeDetailActivity;
import pridavex.com.flygamble.ui.session.UserSession;
import pridavex.com.flygamble.util.ClickUtils;

import kit.core.adapter.listener.OnItemClickListener;
import kit.core.http.Paginator;
import kit.core.http.Request;

/**
 * 我的预测列表页面
 * 展示本人的预测列表，使用分析师api接口获取数据
 */
public class MyPredictionActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {
    /**
     * Header statistic views, bound in initViews; they stay null until it has run.
     */
    public TextView totalView;
    public TextView winRateView;
    public TextView profitView;
    public TextView rankView;
    public TextView countView;
    public TextView streakView;
    public TextView hitRateView;
    public RecyclerView predictionList;
    public RelativeLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public PredictionAdapter predictionAdapter;
    public PredictionViewModel viewModel;
    public PredictionScrollListener scrollListener;
    /**
     * Shared paging state: loadPredictions reads its page and sets its loading flag, and a set
     * flag makes later calls return at once.
     */
    public Paginator paginator = new Paginator();

    /**
     * 启动页面，未登录时跳转登录页
     */
    public static void start(Context context) {
        // The target is chosen from the login state at the moment of the call, so a signed-out
        // caller lands on LoginActivity instead of this screen.
        Intent intent = new Intent(context, UserSession.isLoggedIn()
                ? MyPredictionActivity.class : LoginActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 获取布局 ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_prediction;
    }

    /**
     * 初始化界面并拉取数据
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.tv_public_toolbar_main_title);
        ImageView backButton = findViewById(R.id.img_public_toolbar_back);
        totalView = findViewById(R.id.tv_prediction_total_number);
        countView = findViewById(R.id.tv_prediction_win_count);
        winRateView = findViewById(R.id.tv_prediction_win_rate);
        profitView = findViewById(R.id.tv_prediction_return_rate);
        rankView = findViewById(R.id.tv_prediction_ranking);
        streakView = findViewById(R.id.tv_prediction_recent_raids);
        hitRateView = findViewById(R.id.tv_prediction_hit_rate);
        predictionList = findViewById(R.id.rcy_prediction_prediction_list);
        emptyLayout = findViewById(R.id.rl_prediction_no_prediction_bg);
        refreshLayout = findViewById(R.id.srl_prediction_prediction_refresh);
        titleView.setText(R.string.my_prediction);
        backButton.setOnClickListener(this);

        // Vertical and not reversed; the scroll listener casts the layout manager back to
        // LinearLayoutManager, so a different manager type here would make that cast fail.
        predictionList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        predictionList.g(new PredictionDecoration(this));
        predictionAdapter = new PredictionAdapter();
        predictionList.setAdapter(predictionAdapter);
        // Item clicks come back to onItemClick, which casts each data object to PredictionItem.
        predictionAdapter.onItemClickListener = this;
        // The null check keeps one listener instance even if initViews runs again, and that same
        // instance is the one handed to h0 in onDestroy.
        if (scrollListener == null) {
            scrollListener = new PredictionScrollListener();
        }
        predictionList.h(scrollListener);

        // The view model must exist before the first load, because loadPredictions returns early
        // while viewModel is null.
        viewModel = new q(this).a(PredictionViewModel.class);
        ListObserver listObserver = new ListObserver(this);
        viewModel.predictionData.d(this, listObserver);

        CountObserver countObserver = new CountObserver(this);
        viewModel.countData.d(this, countObserver);

        // The ranking request is sent once, with no parameters, and RankingCallback is given the
        // view model to deliver its result.
        RankingCallback rankingCallback = new RankingCallback(viewModel);
        Request rankingRequest = AnalystApi.newRequest();
        rankingRequest.url = "/v1/business/analyst/ranking/data";
        rankingRequest.enqueue(rankingCallback);
        // First page request; any later request comes from the scroll listener.
        loadPredictions();
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_public_toolbar_back) {
            finish();
        }
    }

    /**
     * 销毁界面清理资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks cover an onDestroy that comes before initViews finished; the listener passed
        // to h in initViews is the one passed to h0 here.
        if (scrollListener != null && predictionList != null) {
            predictionList.h0(scrollListener);
        }
    }

    /**
     * 拉取预测列表
     */
    public final void loadPredictions() {
        // While loading is set, any further call is dropped, so a burst of scroll events near the
        // bottom cannot queue duplicate page requests.
        if (paginator.loading) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        // The flag is set before the request is enqueued, so calls that arrive while this request
        // is pending are ignored.
        paginator.loading = true;
        // The page is read from the paginator as it stands; this method does not change it.
        int page = paginator.page;
        PredictionListCallback listCallback = new PredictionListCallback(viewModel);
        Request listRequest = AnalystApi.newRequest();
        listRequest.url = "v1/business/analyst/prediction/list/self";
        listRequest.addParam("page", page);
        listRequest.enqueue(listCallback);
    }

    /**
     * 打开预测详情
     */
    @Override
    public void onItemClick(Object data, int position) {
        openDetail((PredictionItem) data);
    }

    /**
     * 打开详情页面
     */
    public void openDetail(PredictionItem item) {
        // A null item, or a tap that ClickUtils.isFastClick reports as too fast, is ignored, so a
        // double tap does not open the detail screen twice.
        if (item == null || ClickUtils.isFastClick()) {
            return;
        }
        ProgrammeDetailActivity.launch(this, item.getAnalystPredictionId());
    }

    /**
     * 列表滚动监听器
     * 向下滚动接近底部时加载更多
     */
    public class PredictionScrollListener extends RecyclerView.r {
        @Override
        public void b(RecyclerView recyclerView, int dx, int dy) {
            // Relies on the LinearLayoutManager set in initViews.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null || predictionAdapter == null) {
                return;
            }
            // Only a positive dy can trigger loading; scrolling up, or moving only sideways, never
            // does.
            if (dy > 0) {
                int lastVisibleItem = layoutManager.n1();
                int totalItemCount = predictionAdapter.getItemCount();
                // Ten-item threshold: with 30 items in the adapter, a value of 20 or more from n1
                // calls loadPredictions, which still drops the call if a load is already marked as
                // running.
                if (lastVisibleItem >= totalItemCount - 10) {
                    loadPredictions();
                }
            }
        }
    }
}
