/*
 * Shows the over/under odds trend for the race open in CompetitionDetailsActivity. onViewCreated
 * binds the views and reads the race id. onActivityCreated then gets OddsBetViewModel, observes
 * showData and fetches odds for that id, so the id must be read first. showData shows the empty
 * state for a null result; otherwise it shows a list of the response's dx entries.
 */
package app.match.trend;

import app.util.AppUtils2;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.odds.bet.OddsBetViewModel;
import app.sports.model.OddsResponse;
import app.util.AppUtils;

import androidx.lifecycle.ViewModelProviders;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

public class TrendFragment extends BaseFragment {

    public RecyclerView recyclerView;

    public RelativeLayout emptyLayout;
    public LinearLayout contentLayout;
    public ImageView emptyIcon;
    public TextView emptyText;

    public OddsBetViewModel viewModel;

    public TrendAdapter adapter;

    /**
     * Empty until onViewCreated reads the current race id.
     */
    public String raceId = "";

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_trend;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();

        // onViewCreated runs before onActivityCreated, so the fetch there uses this id.
        raceId = CompetitionDetailsActivity.getCurrentRaceId();
        App.getInstance().getApplicationContext().getResources();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(OddsBetViewModel.class);
        viewModel.observe(this, this::showData);
        viewModel.fetchDetails(raceId);
    }

    public final void showData(OddsResponse itemBeanList) {
        // A null response shows the empty layout with the ticket icon and set colors, and hides
        // the content and list.
        if (itemBeanList == null){
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

            emptyIcon.setImageResource(R.drawable.icon_ticket_data_empty);
            emptyLayout.setBackgroundColor(AppUtils2.getColor(R.color.color_b9f8f9fa));
            emptyText.setTextColor(AppUtils2.getColor(R.color.color_646e79));
        }else{
            contentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            // Each result builds a new adapter, so a later response replaces the earlier rows
            // rather than adding to them.
            adapter = new TrendAdapter();
            adapter.setData(itemBeanList.getDx());
            recyclerView.setAdapter(adapter);
        }
    }

    public final void initViews() {
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        emptyLayout = findView(R.id.common_empty_layout);
        contentLayout = findView(R.id.content_layout);
        emptyIcon = findView(R.id.iv_empty_icon);
        emptyText = findView(R.id.tv_empty_text);
    }

}
