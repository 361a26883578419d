/*
 * Shows the win/draw odds list for the competition that CompetitionDetailsActivity reports as
 * current. onViewCreated finds the views and reads the competition id. onLazyLoad then gets an
 * OddsBetViewModel, observes it and starts the fetch. Every value it posts goes to showData, which
 * shows the empty state for null or a list built from the response's bet entries.
 */
package app.odds.bet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseFragment;
import app.sports.model.OddsResponse;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

public class OddsBetFragment extends BaseFragment {

    /**
     * Read in onViewCreated from CompetitionDetailsActivity.getCurrentRaceId() and passed to
     * fetchDetails in onLazyLoad.
     */
    public String competitionId = "";



    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public LinearLayout contentLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    public OddsBetViewModel viewModel;
    public OddsBetAdapter adapter;


    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_odds_bet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        competitionId = CompetitionDetailsActivity.getCurrentRaceId();
        App.getInstance().getApplicationContext().getResources();

    }

    /**
     * The view model posts null after an error or a 403 reply. In that case only the empty layout
     * is shown, with its icon, background and text color set here.
     */
    public final void showData(OddsResponse oddsResponse) {

        if (oddsResponse == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyImage.setImageResource(R.drawable.ic_mail_reading);
            emptyLayout.setBackgroundColor(AppUtils2.getColor(R.color.background_color_2));
            emptyText.setTextColor(AppUtils2.getColor(R.color.text_grey));
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // A new adapter is built for each non-null response, so the list is replaced as a
            // whole rather than merged with earlier data.
            adapter = new OddsBetAdapter();
            adapter.setData(oddsResponse.getBet());
            recyclerView.setAdapter(adapter);

        }

    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);



        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(OddsBetViewModel.class);
        // Each posted value, null included, goes straight to showData.
        viewModel.observe(this, (OddsResponse v) -> showData(v));
        viewModel.fetchDetails(competitionId);

    }

    public final void initViews() {
        recyclerView = (RecyclerView) findView(R.id.odds_recycler_view);
        // Vertical list, the LinearLayoutManager default.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyLayout = (RelativeLayout) findView(R.id.empty_view);
        contentLayout = (LinearLayout) findView(R.id.content_layout);
        emptyImage = (ImageView) findView(R.id.empty_img);
        emptyText = (TextView) findView(R.id.empty_text);
    }
}
