/*
 * Lists the ways to earn points. On creation it asks ItemListViewModel2 for items and draws the
 * BannerItem results through a TaskListAdapter, or shows the empty view when there are none.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.BannerItem;
import app.base.BaseActivity;
import app.exchange.point.view.TaskListAdapter;
import app.ui.user.ItemListViewModel2;

import pridavex.com.flygamble.R;

import app.ui.adapter.BaseRecyclerAdapter;

import java.util.List;

public class PointsListActivity extends BaseActivity {
    public RelativeLayout backButton;
    public TextView titleText;
    public RelativeLayout emptyLayout;
    public RecyclerView pointsList;
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        titleText.setText(R.string.lang_get_points_title);
        backButton.setOnClickListener(v -> finish());
        ItemListViewModel2 vm = ViewModelProviders.of(this).get(ItemListViewModel2.class);
        // The observer is registered before loadItems, so the first result has a receiver.
        vm.observe(this, this::showPoints);
        vm.loadItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_points_list;
    }

    public final void showPoints(List<BannerItem> banners) {
        if(null != banners && !banners.isEmpty()) {
            // A new adapter is created for each delivered list, not refilled, so each call
            // replaces what is shown.
            BaseRecyclerAdapter<BannerItem> adapter = new TaskListAdapter(this);
            adapter.setData(banners);
            pointsList.setAdapter(adapter);
        } else {
            // The empty branch hides the list only. A later non-empty result sets an adapter but
            // does not make the list visible again.
            pointsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }


    public final void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.rl_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        pointsList = (RecyclerView) findViewById(R.id.rv_list);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);

        pointsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

}
