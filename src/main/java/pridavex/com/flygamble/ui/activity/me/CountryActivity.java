/*
 * Lets the user pick a country dialing code from a grouped list and returns it to the caller.
 * initViews binds the views, subscribes onCountriesLoaded to ArticleFeedViewModel and starts
 * loadFeed. When a list arrives, the groups are shown fully expanded beside an index of group
 * titles. Choosing a country finishes with RESULT_OK and a "content" extra built from the
 * app_phone_code format, and tapping a title scrolls the list to that group.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.ContactResponse;
import app.base.BaseActivity;
import app.exchange.point.view.ContactExpandableAdapter;
import app.exchange.point.view.TextItemAdapter;
import app.ui.user.ArticleFeedViewModel;

import pridavex.com.flygamble.R;

import java.util.ArrayList;
import java.util.List;

public class CountryActivity extends BaseActivity {
    public ExpandableListView mExpandableListView;
    public RecyclerView mRecycler;
    public RelativeLayout emptyLayout;
    public Group dataGroup;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        this.initViews();
    }

    public final void onCountriesLoaded(List<ContactResponse> list) {

        List<ContactResponse> items = list;

        // Only null counts as empty here; an empty list still shows the data group, with no groups
        // and an empty index.
        if (items != null) {
            this.dataGroup.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            ContactExpandableAdapter mAdapter = new ContactExpandableAdapter(this, items);

            mExpandableListView.setAdapter(mAdapter);

            // Every group is expanded after the adapter is set, since expandGroup needs the
            // adapter's groups to exist.
            for (int i = 0; i < items.size(); i++) {
                mExpandableListView.expandGroup(i);
            }

            // Consuming group clicks stops groups from collapsing, so every country stays visible.
            mExpandableListView.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
            mExpandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                // The child is looked up in the same items list the adapter was built from, so
                // groupPosition and childPosition index it directly.
                ContactResponse.Contact countryData = (ContactResponse.Contact) items.get(groupPosition).getContent().get(childPosition);
                String countryContent = String.format(getResources().getString(R.string.app_phone_code), countryData.getShortX(), countryData.getTel());
                setResult(RESULT_OK, new Intent().putExtra("content", countryContent));
                finish();
                return true;
            });

            List<String> list2 = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                list2.add(items.get(i).getTitle());
            }

            TextItemAdapter rvAdapter = new TextItemAdapter();
            rvAdapter.setData(list2);
            mRecycler.setAdapter(rvAdapter);
            rvAdapter.setItemActionListener((item, position) -> {
                // The index position is the group number. Packing it and converting to a flat
                // position counts the expanded children above it. For example, with groups of 5
                // and 3 children before it, group 2 lands at flat position 10.
                long groupPosition = ExpandableListView.getPackedPositionForGroup(position);
                int flatPosition = this.mExpandableListView.getFlatListPosition(groupPosition);
                // The top offset of the first visible row is reused, so the chosen group takes the
                // place where the current first row sits rather than sitting flush with the top.
                int y = this.mExpandableListView.getChildAt(0).getTop();
                this.mExpandableListView.setSelectionFromTop(flatPosition, y);
            });
        } else {
            this.dataGroup.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_country;
    }

    public final void initViews() {
        final RelativeLayout relEnd = (RelativeLayout) findViewById(R.id.rel_end);
        TextView txtTitle = (TextView) findViewById(R.id.tv_title);
        this.mExpandableListView = (ExpandableListView) findViewById(R.id.expandlist);
        this.mRecycler = (RecyclerView) findViewById(R.id.recycler_index);
        txtTitle.setText(R.string.app_country2);
        relEnd.setOnClickListener(v -> finish());


        // 初始化 RecyclerView
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        ArticleFeedViewModel feedViewModel = ViewModelProviders.of(this).get(ArticleFeedViewModel.class);
        feedViewModel.observe(this, this::onCountriesLoaded);
        feedViewModel.loadFeed();
        // onCountriesLoaded uses these two views, so they must be bound before it first runs.
        this.emptyLayout = (RelativeLayout) findViewById(R.id.rel_empty);
        this.dataGroup = (Group) findViewById(R.id.group_data);
    }
}
