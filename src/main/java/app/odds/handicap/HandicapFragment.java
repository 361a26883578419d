/*
 * Shows the handicap odds list for the competition that CompetitionDetailsActivity reports as
 * current. It uses the same OddsBetViewModel and request as the win/draw tab but reads a different
 * list from the response. onViewCreated finds the views and the competition id. onLazyLoad creates
 * and observes the view model and starts the fetch, and each posted value reaches showData, which
 * shows either the empty state or the list.
 */
package app.odds.handicap;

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
import app.odds.bet.OddsBetViewModel;
import app.sports.model.OddsResponse;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;

public class HandicapFragment extends BaseFragment {

    /**
     * Set in onViewCreated from CompetitionDetailsActivity.getCurrentRaceId() and used by
     * fetchDetails in onLazyLoad.
     */
    public String competitionId = "";



    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public LinearLayout contentLayout;
    public ImageView emptyImage;
    public TextView emptyText;

    /**
     * The same view model class the bet tab uses; each fragment gets its own instance and makes
     * its own request.
     */
    public OddsBetViewModel viewModel;
    public HandicapAdapter adapter;


    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_odds_handicap;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        competitionId = CompetitionDetailsActivity.getCurrentRaceId();
        App.getInstance().getApplicationContext().getResources();

    }

    /**
     * A null response, posted on error or a 403, shows the empty layout with its icon and colors;
     * anything else shows the list.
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
            // A new adapter is built for each non-null response, replacing the earlier list as a
            // whole.
            adapter = new HandicapAdapter();
            // Reads getRf() from the response, where the bet tab reads getBet().
            adapter.setData(oddsResponse.getRf());
            recyclerView.setAdapter(adapter);

        }

    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);



        // Scoped to this fragment through ViewModelProviders.of(this), so it survives
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(OddsBetViewModel.class);
        // Every posted value, including null, is passed straight to showData.
        viewModel.observe(this, (OddsResponse v) -> showData(v));
        viewModel.fetchDetails(competitionId);

    }

    public final void initViews() {
        recyclerView = (RecyclerView) findView(R.id.odds_recycler_view);
        // Vertical list layout, the LinearLayoutManager default.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        emptyLayout = (RelativeLayout) findView(R.id.empty_view);
        contentLayout = (LinearLayout) findView(R.id.content_layout);
        emptyImage = (ImageView) findView(R.id.empty_img);
        emptyText = (TextView) findView(R.id.empty_text);
    }
}
