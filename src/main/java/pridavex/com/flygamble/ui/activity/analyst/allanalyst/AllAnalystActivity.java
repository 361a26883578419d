/*
 * Shows a paged, pull-to-refresh list of hot-ranked analysts and lets the user follow one or open
 * their home page. initViews wires the views, the adapter and observers on the view model's
 * analystListData and followResultData. loadData requests paging.page from the ranking endpoint,
 * with an AnalystPageCallback bound to the view model and that page. Method e resets the page to 1
 * before loading; method a and the scroll listener load without changing it. Follow taps go
 * through AnalystApi.changeFollowStatus, and follow-status events patch the matching row in place.
 */
package pridavex.com.flygamble.ui.activity.analyst.allanalyst;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.common.api.AnalystApi;
import app.core.common.model.AnalystList;
import app.core.common.model.UserFollowInfo;
import app.core.common.ui.account.UserSession;
import app.core.common.ui.analyst.ranking.all.AllAnalystAdapter;
import app.core.common.ui.analyst.ranking.all.AllAnalystViewModel;
import app.core.common.ui.analyst.ranking.all.AnalystListObserver;
import app.core.common.ui.analyst.ranking.all.AnalystPageCallback;
import app.core.common.ui.analyst.ranking.all.BackClickListener;
import app.core.common.ui.analyst.ranking.all.FollowCallback;
import app.core.common.ui.analyst.ranking.all.FollowResultObserver;
import app.core.common.ui.analyst.ranking.all.RightIconClickListener;
import app.core.common.ui.event.EventMessage;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.umzid.R;

import e.o.q;

import f.n.a.b.b.c.e_2;
import f.n.a.b.b.c.f_2;

import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.analyst.homepage.AnalystHomePageActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;

import java.util.List;
import java.util.Objects;

import lib.toolkit.net.ApiRequest;
import lib.toolkit.net.PageState;
import lib.toolkit.widget.adapter.BaseViewHolder;
import lib.toolkit.widget.adapter.OnItemClickListener;

import n.a.a.c;

import org.greenrobot.eventbus.ThreadMode;

public class AllAnalystActivity extends BaseActivity implements f_2, e_2, OnItemClickListener {

    public static final int INITIAL_PAGE = 0;
    public RecyclerView recyclerView;
    public RelativeLayout rootLayout;
    public SmartRefreshLayout refreshLayout;
    /**
     * paging.page is the page loadData sends. paging.loading blocks overlapping loads.
     */
    public final PageState paging = new PageState();
    public AllAnalystViewModel viewModel;
    public AllAnalystAdapter adapter;
    public EndlessScrollListener scrollListener;

    /**
     * Users who are not logged in are sent to LoginActivity instead. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context) {
        boolean isLogin = UserSession.isLoggedIn();
        Intent intent = new Intent(context, isLogin ? AllAnalystActivity.class : LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analyst_all;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        c.b().j(this);

        final TextView titleView = findViewById(R.id.titleTextView);
        final ImageView backView = findViewById(R.id.backImageView);
        final ImageView rightImageView = findViewById(R.id.rightImageView);

        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        rootLayout = findViewById(R.id.rootLayout);

        refreshLayout.J(new ClassicsFooter(this), 0, 0);
        refreshLayout.f0 = this;
        refreshLayout.G(this);

        titleView.setText(R.string.title_all_analyst);
        backView.setOnClickListener(new BackClickListener(this));
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.drawable.ic_guige_annaunce);
        rightImageView.setOnClickListener(new RightIconClickListener(this));

        final LinearLayoutManager layoutmanager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutmanager);
        // The listener is created once and reused, so the same instance can be passed to
        // recyclerView.h0 in onDestroy.
        if (scrollListener == null) {
            scrollListener = new EndlessScrollListener();
        }
        recyclerView.h(scrollListener);

        adapter = new AllAnalystAdapter();
        recyclerView.setAdapter(adapter);
        adapter.onItemClickListener = this;

        // Both the local variable and the field hold the same view model, which the observers and
        // loadData use.
        AllAnalystViewModel viewModel = new q(this).a(AllAnalystViewModel.class);
        this.viewModel = viewModel;
        viewModel.analystListData.d(this, new AnalystListObserver(this));
        this.viewModel.followResultData.d(this, new FollowResultObserver(this));

        refreshLayout.l();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        c.b().l(this);
        if (scrollListener != null && recyclerView != null) {
            recyclerView.h0(scrollListener);
        }
    }

    @n.a.a.m_2(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.type)) {
            return;
        }
        // Only "follow_status_changed" is handled; every other type is ignored.
        switch (event.type) {
            case "follow_status_changed":
                // event.data is cast to UserFollowInfo, which throws if it holds another type.
                UserFollowInfo followInfo = (UserFollowInfo) event.data;
                if (followInfo == null) {
                    return;
                }
                AllAnalystViewModel viewModel = this.viewModel;
                if (viewModel == null) {
                    return;
                }
                List<AnalystList.Analyst> datas = viewModel.analysts;
                AnalystList.Analyst data = null;
                if (datas != null) {
                    for (AnalystList.Analyst item : datas) {
                        if (item == null) {
                            continue;
                        }
                        // Only the first analyst with the same user id is changed; later
                        // duplicates keep their old state.
                        if (item.getUserId() == followInfo.getUserId()) {
                            // The flag is changed on the view model's own item, so the list data
                            // and the row stay in agreement.
                            item.setIsFollow(followInfo.getIsFollow());
                            data = item;
                            break;
                        }
                    }
                }
                if (data == null) {
                    return;
                }
                if (adapter != null) {
                    adapter.updateItem(data);
                }
                break;
        }

    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // While paging.loading is true, every call returns at once, so at most one request from
        // here is in flight. With a null viewModel nothing is sent and the flag stays unset.
        if (paging.loading) {
            return;
        }
        if (viewModel != null) {
            paging.loading = true;
            int page = paging.page;
            // The callback receives the page number as it was when the request started.
            AnalystPageCallback callback = new AnalystPageCallback(viewModel, page);
            ApiRequest request = AnalystApi.newRequest();
            request.path = "/v1/business/analyst/ranking/hot/list";
            request.addParam("page", page);
            request.enqueue(callback);
        }
    }

    @Override
    public void a(f.n.a.b.b.a.f_2 refreshLayout) {
        loadData();
    }

    @Override
    public void e(f.n.a.b.b.a.f_2 refreshLayout) {
        // Resets paging to page 1 and then loads.
        paging.page = 1;
        loadData();
    }

    @Override
    public void onItemClick(View view, RecyclerView.a0 holder, int position) {
        // The holder is cast to BaseViewHolder, which throws if it is another kind.
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        handleItemClick(view, position);
    }

    /**
     * 处理item的点击事件
     *
     * @param view     view
     * @param position position
     */
    public void handleItemClick(View view, int position) {
        // A null item at that position, or a click on any other view id, does nothing.
        AnalystList.Analyst item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        final int id = view.getId();
        switch (id) {
            case R.id.followTextView:
                if (UserSession.isLoggedIn()) {
                    AllAnalystViewModel viewModel = this.viewModel;
                    // Throws NullPointerException if the view model was never created.
                    Objects.requireNonNull(viewModel);
                    // FollowCallback receives the view model and the tapped item.
                    AnalystApi.changeFollowStatus(item.getUserId(), new FollowCallback(viewModel, item));
                } else {
                    LoginActivity.startLoginActivity(this);
                }
                break;
            case R.id.headImageView:
                AnalystHomePageActivity.start(this, item.getUserId(), item.getIsColumnist());
                break;
        }
    }

    /**
     * 加载更多监听
     */
    public class EndlessScrollListener extends RecyclerView.r {

        @Override
        public void b(RecyclerView view, int dx, int dy) {
            final LinearLayoutManager llm = (LinearLayoutManager) view
                    .getLayoutManager();
            if (llm == null) {
                return;
            }
            if (adapter == null) {
                return;
            }
            // Only downward scrolls (positive dy) can trigger a load.
            if (dy > 0) { // checks for scroll down
                final int childCount = llm.n1();
                final int total = adapter.getItemCount();
                // This loads once llm.n1() comes within 10 of the item count. For example, with 30
                // items, a value of 20 or more triggers loadData. With fewer than 10 items, the
                // threshold is negative, so any downward scroll triggers it. Repeat triggers are
                // absorbed by paging.loading.
                if (childCount >= total - 10) {
                    loadData();
                }
            }
        }
    }
}
