/*
 * Opens a screen for choosing an area code. initViews looks up an expandable country list and a
 * list for search results, gives the back icon its own listener object, and sends a GET request
 * for the area-code data straight away. The reply goes to a callback holding the view model, whose
 * live data is observed with an observer built with this activity, so results reach the screen
 * through that observer rather than through a method here.
 */
package pridavex.com.flygamble.ui.activity.me.country;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.app.core.api.AnalystApi;
import base.app.core.ui.activity.me.country.AreaCodeCallback;
import base.app.core.ui.activity.me.country.CountryBackClickListener;
import base.app.core.ui.activity.me.country.CountryObserver;
import base.app.core.ui.activity.me.country.CountryViewModel;

import e.o.q;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

import lib.kit.net.RequestBuilder;

public class CountryActivity extends BaseActivity {
    public static final int PAGE_START = 0;

    public ExpandableListView countryList;

    public Group group;
    public RelativeLayout emptyLayout;

    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_country;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView backIcon = findViewById(R.id.back_icon);
        TextView titleText = findViewById(R.id.title_text);
        countryList = findViewById(R.id.list_country);
        recyclerView = findViewById(R.id.list_searched);
        titleText.setText(R.string.txt_select_area_code);
        backIcon.setOnClickListener(new CountryBackClickListener(this));

        // Only the search-result RecyclerView needs a layout manager; the country list is an
        // ExpandableListView, which takes none.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        CountryViewModel viewModel = new q(this).a(CountryViewModel.class);
        viewModel.areaCodeLiveData.d(this, new CountryObserver(this));
        // The callback gets the view model, not the activity, so the reply is delivered through
        // the view model's live data.
        AreaCodeCallback callback = new AreaCodeCallback(viewModel);
        RequestBuilder request = AnalystApi.newGetRequest();
        request.url = "/v1/business/country/area/code";
        request.execute(callback);
        emptyLayout = findViewById(R.id.empty_layout);
        group = findViewById(R.id.group);
    }
}
