/*
 * Shows the signed-in user's level list. initViews sets the title and back button and lays out a
 * vertical RecyclerView backed by LevelAdapter, with a decoration that adds bottom space under the
 * last row only. It then binds LevelObserver to viewModel.levels and enqueues a request to
 * /v1/user/level, built by AnalystApi.newUserRequest, with a LevelRequest callback that holds the
 * same view model. The static launch method opens this screen only for a logged-in session and
 * otherwise opens LoginActivity.
 */
package pridavex.com.flygamble.ui.activity.me.level;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.api.AnalystApi;
import app.common.core.ui.activity.me.level.LevelAdapter;
import app.common.core.ui.activity.me.level.LevelBackClickListener;
import app.common.core.ui.activity.me.level.LevelObserver;
import app.common.core.ui.activity.me.level.LevelRequest;
import app.common.core.ui.activity.me.level.LevelViewModel;
import app.common.core.ui.user.UserSession;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;

import kit.base.net.RequestBuilder;

/**
 * 我的等级
 *
 */
public class MyLevelActivity extends BaseActivity {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView levelList;
    public RelativeLayout levelContainer;

    public LevelViewModel viewModel;
    public LevelAdapter levelAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_level;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        levelList = (RecyclerView) findViewById(R.id.levelList);
        levelContainer = (RelativeLayout) findViewById(R.id.container);
        TextView titleView = findViewById(R.id.commonTitleTv);
        View backView = findViewById(R.id.commonBackIb);

        titleView.setText(R.string.mall_my_level);
        backView.setOnClickListener(new LevelBackClickListener(this));

        refreshLayout.B = false;
        levelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        levelAdapter = new LevelAdapter();
        levelList.setAdapter(levelAdapter);
        // Adds space only below the last row, so the end of the list is not flush with the bottom
        // edge.
        levelList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // With no adapter or no items, no offsets are changed.
                if (null == levelAdapter || levelAdapter.getItemCount() == 0) {
                    return;
                }
                int position = parent.L(view);
                // Only the last position gets extra space. For example, with 5 items position 4
                // gets dimen_36 at the bottom, and positions 0 to 3 keep their default offsets.
                if (position == levelAdapter.getItemCount() - 1) {
                    // getDimension returns pixels as a float, and the cast drops the fraction.
                    outRect.bottom = (int) getResources().getDimension(R.dimen.dimen_36);
                }
            }
        });

        //ViewModel
        viewModel = new ViewModelProvider(this).get(LevelViewModel.class);
        // The observer is bound before the request is enqueued. The request is sent once, each
        // time initViews runs.
        viewModel.levels.d(this, new LevelObserver(this));
        LevelRequest callback = new LevelRequest(viewModel);
        RequestBuilder request = AnalystApi.newUserRequest();
        request.path = "/v1/user/level";
        request.enqueue(callback);
    }

    /**
     * Login state is read at call time. A logged-out user goes to LoginActivity instead, and
     * nothing reopens this screen after login.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, UserSession.isLoggedIn()
                ? MyLevelActivity.class : LoginActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
