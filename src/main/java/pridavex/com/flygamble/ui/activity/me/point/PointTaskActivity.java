/*
 * Lists point-earning tasks and opens a task's scheme when it is tapped. Each refresh sends a
 * request to the task status endpoint; its result reaches TaskViewModel through TaskStatusRequest,
 * and TaskStatusObserver, built around this activity, receives the taskStatus updates. initViews
 * finishes with refreshLayout.l(), after the adapter, listener and view model are in place.
 */
package pridavex.com.flygamble.ui.activity.me.point;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.app.core.api.AnalystApi;
import common.app.core.model.TaskModel;
import common.app.core.router.SchemeRouter;
import common.app.core.ui.page.me.point.BackClickListener;
import common.app.core.ui.page.me.point.TaskAdapter;
import common.app.core.ui.page.me.point.TaskStatusObserver;
import common.app.core.ui.page.me.point.TaskStatusRequest;
import common.app.core.ui.page.me.point.TaskViewModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

import framework.base.net.ApiRequest;
import framework.base.widget.listener.OnItemClickListener;

public class PointTaskActivity extends BaseActivity implements OnRefreshListener,
    OnItemClickListener {

    public static final int INITIAL_VALUE = 0;
    public ImageView backButton;
    public TextView titleView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView               taskList;
    public RelativeLayout emptyView;
    public TaskAdapter        adapter;
    public TaskViewModel      viewModel;

    @Override public int getLayoutId() {
        return R.layout.view_activity_point_task;
    }

    /**
     * Sends no request while viewModel is still null, so a refresh before initViews assigns it
     * fetches nothing.
     */
    @Override public void onRefresh(RefreshLayout refreshLayout) {
        if (viewModel != null) {
            TaskStatusRequest statusRequest = new TaskStatusRequest(viewModel);
            ApiRequest request = AnalystApi.newRequest();
            request.path = "/v1/user/task/point/status";
            request.execute(statusRequest);
        }
    }

    /**
     * data is cast to TaskModel.TaskItem, so a value of another type throws ClassCastException
     * here. A null passes the cast and is then ignored by jumpToScheme.
     */
    @Override public void onItemClick(Object data, int position) {
        jumpToScheme((TaskModel.TaskItem) data);
    }

    @Override public void initViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_action_bar_back);
        titleView = (TextView) findViewById(R.id.tv_action_bar_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        taskList = (RecyclerView) findViewById(R.id.rv_task_list);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty_view);

        taskList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new TaskAdapter(this);
        taskList.setAdapter(adapter);
        // Item taps reach onItemClick through this field.
        adapter.itemClickListener = this;

        // Refresh listener of the layout
        refreshLayout.f0 = this;

        titleView.setText(R.string.points_tasks_title);
        backButton.setOnClickListener(new BackClickListener(this));

        // Must be assigned before any refresh runs, because onRefresh skips the request while
        // viewModel is null.
        viewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        viewModel.taskStatus.observe(this, new TaskStatusObserver(this));

        refreshLayout.l();
    }

    /**
     * Skips items that are null or have an empty scheme; any other scheme is passed unchanged to
     * SchemeRouter.
     */
    public void jumpToScheme(TaskModel.TaskItem item) {
        if (item != null && !TextUtils.isEmpty(item.getScheme())) {
            SchemeRouter.open(this, item.getScheme());
        }
    }

}
