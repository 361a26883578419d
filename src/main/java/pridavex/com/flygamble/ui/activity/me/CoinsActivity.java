/*
 * Shows the user's coin balance and a paged history of point records. initData binds the views,
 * subscribes onDataLoaded to ArticleListViewModel and fills the animated balance through
 * AppUtils2. It then registers this activity for both pull-to-refresh and load-more and starts an
 * automatic refresh. onRefresh requests page 1 and onLoadMore requests the next page, and
 * currentPage tells onDataLoaded whether to rebuild the adapter or append to it.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.sports.model.PointsHistory;
import app.base.BaseActivity;
import app.exchange.point.view.PointsRecordAdapter;
import app.ui.user.ArticleListViewModel;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.DcTextViewRunNumber;

import java.util.List;

public class CoinsActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public ArticleListViewModel coinsViewModel;
    public SmartRefreshLayout refreshLayout;
    public TextView titleText;
    /**
     * currentPage is 1-based. a(RefreshLayout) resets it to 1 and b(RefreshLayout) advances it by one.
     */
    public int currentPage;
    public DcTextViewRunNumber coinsText;
    public TextView exchangeText;
    public TextView recordText;
    public RecyclerView recyclerView;
    public PointsRecordAdapter adapter;
    public RelativeLayout backButton;
    public RelativeLayout emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coins;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        ArticleListViewModel articleListViewModel = ViewModelProviders.of(this).get(ArticleListViewModel.class);
        this.coinsViewModel = articleListViewModel;
        articleListViewModel.observe(this, this::onDataLoaded);
        // The balance is set once here; pulling the list to refresh does not call this again.
        AppUtils2.getInstance().setRunNumberText(this.coinsText, false);
        // A classic footer is installed so the load-more state started by onLoadMore has something
        // to display.
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this));
        // The casts are needed because this class implements both OnRefreshListener and b_2, so a plain call
        // with this would be ambiguous between the two overloads.
        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);
        refreshLayout.autoRefresh();
    }

    public final void onDataLoaded(List<PointsHistory> items) {

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // An empty or null result hides the whole list, even on later pages. For example, if page
        // 3 returns nothing, the rows from pages 1 and 2 go behind the empty view.
        if (items == null || items.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Page 1 gets a fresh adapter, so a pull-to-refresh discards the old rows. Later pages
            // append to the existing adapter, which means a page-1 load must have created it
            // first.
            if (currentPage == 1) {
                adapter = new PointsRecordAdapter();
                this.adapter.setData(items);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addAll(items);
                // A full notify after the append makes the list redraw with the new rows.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; clicks on the record and exchange texts reach this
        // method but have no branch.
        int vId = v.getId();
        if (vId == R.id.rel_end) {
            finish();
        }
    }

    public final void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.rel_end);
        titleText = (TextView) findViewById(R.id.tv_title);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        coinsText = (DcTextViewRunNumber) findViewById(R.id.txt_record);
        exchangeText = (TextView) findViewById(R.id.txt_recharge);
        recordText = (TextView) findViewById(R.id.txt_exchange);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (RelativeLayout) findViewById(R.id.rel_empty);
        titleText.setText(R.string.title_coins_txt);
        backButton.setOnClickListener(this);
        recordText.setOnClickListener(this);
        exchangeText.setOnClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        currentPage = 1;
        // The page is reset before the request, so onDataLoaded replaces the adapter when the
        // reply arrives.
        this.coinsViewModel.loadArticles(1);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // The page advances before the request, so after a refresh (page 1) the first load-more
        // asks for page 2, then page 3.
        currentPage = currentPage + 1;
        this.coinsViewModel.loadArticles(currentPage);
    }
}
