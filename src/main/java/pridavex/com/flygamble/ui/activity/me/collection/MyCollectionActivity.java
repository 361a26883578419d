/*
 * Shows the user's collected expert predictions as a paged list with pull-to-refresh and
 * load-more. The page field is the next page to request. onRefresh resets it to 1 and onLoadMore
 * reuses it. showCollections either replaces the list (page 1) or appends to it, then advances
 * page. Tapping a row opens the programme detail; tapping its footer opens the competition details
 * for that race. autoRefresh at startup drives the first page load through onRefresh.
 */
package pridavex.com.flygamble.ui.activity.me.collection;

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

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.BaseActivity;
import app.sports.model.ExpertPrediction;
import app.sports.model.ItemList2;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemActionListener;
import app.ui.adapter.OnItemChildClickListener;
import app.ui.expert.ExpertAdapter;
import app.ui.expert.ExpertListPresenter;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.programme.ProgrammeDetailActivity;

public class MyCollectionActivity extends BaseActivity implements OnRefreshLoadMoreListener, OnItemActionListener<ExpertPrediction>, OnItemChildClickListener<BaseViewHolder> {
    private RecyclerView collectionList;
    private SmartRefreshLayout refreshLayout;
    private ExpertAdapter collectionAdapter;
    private ExpertListPresenter collectionViewModel;
    private RelativeLayout emptyLayout;
    /**
     * Next page number to request: starts at 1 and is advanced only after a non-empty page has
     * been shown.
     */
    private int page = 1;

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refresh) {
        // page already points past the last shown page, so load-more asks for the next one without
        // changing it here.
        collectionViewModel.loadPredictions(page);
    }

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, MyCollectionActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        collectionList = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);

        titleText.setText(R.string.my_collect);
        backButton.setOnClickListener(view -> finish());

        refreshLayout.setOnRefreshLoadMoreListener(this);

        collectionList.setLayoutManager(new LinearLayoutManager(this));
        collectionAdapter = new ExpertAdapter();
        collectionAdapter.setItemActionListener(this);
        collectionAdapter.setOnItemChildClickListener(this);
        collectionList.setAdapter(collectionAdapter);

        collectionViewModel = ViewModelProviders.of(this).get(ExpertListPresenter.class);
        collectionViewModel.observePredictions(this, this::showCollections);
        // autoRefresh starts the refresh animation and invokes onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    private void showCollections(ItemList2 list) {
        // Both indicators are stopped on every result, because the same callback serves refresh
        // and load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (list == null || list.getList() == null || list.getList().size() == 0) {
            // An empty load-more result changes nothing and leaves page as it was. Example: after
            // page 1 showed 10 rows, page is 2; an empty page 2 keeps page at 2, so the next
            // pull-up asks for page 2 again. An empty first page shows the empty view instead of
            // the list.
            if (page != 1) {
                return;
            }
            collectionList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else {
            collectionList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Example: a refresh shows page 1 with setData and page becomes 2; a load-more then
            // appends page 2 and page becomes 3.
            if (page == 1) {
                collectionAdapter.setData(list.getList());
            } else {
                collectionAdapter.addAll(list.getList());
            }
            collectionAdapter.notifyChanged();
            page++;
        }

    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refresh) {
        page = 1;
        collectionViewModel.loadPredictions(page);
    }

    @Override
    public void onItemAction(ExpertPrediction item, int position) {
        if (item == null) {
            return;
        }
        ProgrammeDetailActivity.start(this,item.getAnalystPredictionId());
    }

    @Override
    public void onItemChildClick(View view, BaseViewHolder holder, int position) {
        // Child clicks look the row up by adapter position, and a null item is ignored.
        ExpertPrediction item = collectionAdapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.footer:
                // The race id is passed as a string; the other two launch arguments are null.
                CompetitionDetailsActivity.launch(String.valueOf(item.getRaceId()),null,null);
        }
    }
}
