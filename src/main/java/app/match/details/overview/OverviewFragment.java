/*
 * Shows a match overview as one scrolling list of up to four sections, or an empty view when there
 * is nothing to show. Views and the adapter are set up as soon as the view is created, while
 * loading waits for the lazy-load callback. That callback reads the current id from the
 * competition details screen, subscribes showResult to the view model and then asks it to load.
 * showResult flattens the returned details into section headers followed by their detail rows and
 * hands that list to the adapter.
 */
package app.match.details.overview;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import app.sports.model.GridItem;
import app.sports.model.MatchDetail3;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class OverviewFragment extends BaseFragment {
    public OverviewViewModel viewModel;
    public String competitionId;

    public RecyclerView recyclerView;
    public OverviewAdapter adapter;
    public RelativeLayout emptyView;

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_overview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);

        // The id comes from a static getter on the details activity at load time, not from this
        // fragment's arguments.
        competitionId = CompetitionDetailsActivity.getCurrentRaceId();

        viewModel = ViewModelProviders.of(this).get(OverviewViewModel.class);
        // Subscribing before loadDetails lets the posted value, including the null posted on
        // failure, reach showResult.
        viewModel.observe(this, this::showResult);

        viewModel.loadDetails(competitionId);
    }

    /**
     * Must run before showResult, which uses recyclerView, emptyView and adapter without null
     * checks.
     */
    public final void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_content);
        emptyView = (RelativeLayout) findView(R.id.empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OverviewAdapter();
        recyclerView.setAdapter(adapter);
    }

    public final void showResult(MatchDetail3 details) {
        // The view model posts null both for a failed request and for a non-success response code,
        // so this branch covers errors as well as a missing body.
        if (details == null) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        final List<MatchDetail3.DetailItem> playerInjuredItems = details.getPlayerInjured();
        final List<MatchDetail3.DetailItem> factItems = details.getFact();
        final List<MatchDetail3.DetailItem> newsItems = details.getNews();
        final List<MatchDetail3.DetailItem> predictionItems = details.getPrediction();

        // True only when all four lists are null or empty, so details with no content show the
        // empty view exactly as a null result does.
        boolean noItems = (playerInjuredItems == null || playerInjuredItems.size() == 0) &&
                (factItems == null || factItems.size() == 0) &&
                (newsItems == null || newsItems.size() == 0) &&
                (predictionItems == null || predictionItems.size() == 0);
        if (noItems) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        // Both visibilities are set on every result because an earlier result may have left the
        // empty view showing.
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Each non-empty section gets a header row (type 0) followed by its content rows (type 2)
        List<GridItem> items = new ArrayList<>();
        // Sections are appended in a fixed order: injured players, facts, news, predictions. For
        // example, 2 injured entries, an empty fact list, 1 news entry and a null prediction list
        // give 5 rows: header, 2 details, header, 1 detail.
        if (playerInjuredItems != null && playerInjuredItems.size() > 0) {
            final TitleItem titleItem = new TitleItem();
            titleItem.setTitle(getString(R.string.tab_list_title0));
            titleItem.setViewType(0);
            items.add(titleItem);
            for (MatchDetail3.DetailItem item : playerInjuredItems) {
                // The type is written onto the model objects themselves, which is what makes the
                // adapter bind them as content rows.
                item.setViewType(2);
            }
            items.addAll(playerInjuredItems);
        }

        if (factItems != null && factItems.size() > 0) {
            final TitleItem titleItem = new TitleItem();
            titleItem.setTitle(getString(R.string.tab_list_title1));
            titleItem.setViewType(0);
            items.add(titleItem);
            for (MatchDetail3.DetailItem item : factItems) {
                item.setViewType(2);
            }
            items.addAll(factItems);
        }

        if (newsItems != null && newsItems.size() > 0) {
            final TitleItem titleItem = new TitleItem();
            titleItem.setTitle(getString(R.string.tab_list_title2));
            titleItem.setViewType(0);
            items.add(titleItem);
            for (MatchDetail3.DetailItem item : newsItems) {
                item.setViewType(2);
            }
            items.addAll(newsItems);
        }

        if (predictionItems != null && predictionItems.size() > 0) {
            final TitleItem titleItem = new TitleItem();
            titleItem.setTitle(getString(R.string.tab_list_title3));
            titleItem.setViewType(0);
            items.add(titleItem);
            for (MatchDetail3.DetailItem item : predictionItems) {
                item.setViewType(2);
            }
            items.addAll(predictionItems);
        }

        // The whole list is replaced and redrawn on each result rather than updated row by row.
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }
}
