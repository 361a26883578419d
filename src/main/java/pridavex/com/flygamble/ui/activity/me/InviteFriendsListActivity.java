/*
 * Lists the friends the user has invited together with the commission earned, read from
 * ProfileViewModel. initData binds views first, then observes and triggers loadProfile, so the
 * result lands on views that are already bound. showFriendData either switches to the empty layout
 * or fills the RecyclerView and the total amount.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.CommissionInfo;
import app.base.BaseActivity;
import app.exchange.point.view.CommissionAdapter;
import app.ui.user.ProfileViewModel;

import app.ui.adapter.BaseRecyclerAdapter;

import pridavex.com.flygamble.R;

public class InviteFriendsListActivity extends BaseActivity {

    private RecyclerView friendsList;

    private RelativeLayout emptyLayout;
    private Group emptyGroup;
    private TextView totalMoneyText;

    private ProfileViewModel viewModel;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        bindViews();

        viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        viewModel.observe(this, this::showFriendData);

        viewModel.loadProfile();
    }

    /**
     * The layout manager is set here, before any adapter exists, so the list can lay out as soon
     * as showFriendData attaches one.
     */
    private void bindViews() {
        RelativeLayout arrowBack = findViewById(R.id.activity_back);
        TextView title = findViewById(R.id.tv_activity_bar_title);
        friendsList = findViewById(R.id.recycler_view_friends);
        totalMoneyText = findViewById(R.id.total_money_text);

        findViewById(R.id.activity_back).setOnClickListener((v) -> {
            finish();
        });

        title.setText(R.string.activity_invite_review_title);

        emptyGroup = findViewById(R.id.group_content);
        emptyLayout = findViewById(R.id.layout_empty);

        friendsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friends_list;
    }

    /**
     * A null result, a missing list or an empty list hides the content group and shows the empty
     * layout. Otherwise a new CommissionAdapter is created on each call, and the total gets a
     * dollar prefix: "12.5" becomes "$ 12.5" and a blank total becomes "$ 0".
     */
    private void showFriendData(CommissionInfo data) {
        if (data == null || data.getList() == null || data.getList().isEmpty()) {
            emptyGroup.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        BaseRecyclerAdapter<CommissionInfo.CommissionEntry> adapter = new CommissionAdapter();
        adapter.setData(data.getList());
        friendsList.setAdapter(adapter);

        String totalMoney = data.getTotalMoney();
        if (TextUtils.isEmpty(totalMoney)) {
            totalMoney = "0";
        }

        totalMoneyText.setText(String.format("$ %s", totalMoney));
    }
}
