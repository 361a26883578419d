/*
 * Corner-odds filter page: loads options through FiltrateViewModel using three values read from
 * the hosting FiltrateActivity, lists them with CheckAdapter, and returns the chosen ids to the
 * activity. An item tap flips the option's flag here and reports it to the view model, which posts
 * back a SelectionState that updates the counter and the select-all icon. Select-all round-trips
 * through the view model: it posts its current flag, and onSelectAllChanged checks or unchecks
 * every item before inverting that flag. Confirm joins the view model's id map into a
 * comma-separated string.
 */
package app.odds.corner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.OddsOptions;
import app.sports.model.SelectionState;
import app.base.BaseFragment;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.FiltrateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CornerFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    public TextView totalText;
    public ImageView selectAllIcon;
    public FiltrateViewModel viewModel;
    public CheckAdapter adapter;
    /**
     * Sum of getNum over the loaded options, added up in onFiltrateLoaded; it is passed to the
     * view model as the total when items are toggled during select-all.
     */
    public int selectedCount = 0;
    public String selectedIds = "";
    public String dateRange = "";
    public String league = "";
    public String matchId = "";
    public Group contentGroup;
    public RelativeLayout emptyLayout;
    public List<OddsOptions.CnOption> selectedItems = new ArrayList<>();

    @Override
    public int getRootLayoutId2() {
        return R.layout.activity_filter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = findView(R.id.list2);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        totalText = findView(R.id.count_number);
        selectAllIcon = findView(R.id.select_all_icon);
        View selectAllLayout = findView(R.id.select_all);
        View confirmButton = findView(R.id.btn_confirm);
        contentGroup = findView(R.id.group);
        emptyLayout = findView(R.id.empty_layout);
        confirmButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        adapter = new CheckAdapter();
        recyclerView.setAdapter(adapter);
        // viewModel is assigned only in onLazyLoad, so this listener depends on that having run
        // before a row is tapped.
        adapter.setItemActionListener((mode, position) -> {
            mode.setCheck(!mode.isCheck());
            adapter.notifyItemChanged(position);
            viewModel.onItemChecked(selectedCount, mode, position);
        });
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(FiltrateViewModel.class);
        viewModel.observe(this, this::onFiltrateLoaded);
        viewModel.observeSelectAll(this, this::onSelectAllChanged);
        viewModel.observeCount(this, this::onSelectionChanged);
        // The host is cast to FiltrateActivity, so this fragment needs that activity; the three
        // values go to loadOdds in the order matchId, league, dateRange.
        matchId = ((FiltrateActivity) getActivity()).getFragmentIndex();
        dateRange = ((FiltrateActivity) getActivity()).getLastDate();
        league = ((FiltrateActivity) getActivity()).getBeginTime();
        viewModel.loadOdds(matchId, league, dateRange);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_all) {
            viewModel.postSelectAll();
        }

        if (v.getId() == R.id.btn_confirm) {
            HashMap<Integer, String> idsMap = viewModel.getSelectedIds();
            selectedIds = "";
            // Values are joined in the HashMap's iteration order, each followed by a comma; ids 11
            // and 13 build "11,13," and the trim below gives "11,13". An empty map yields an empty
            // string.
            for (int key : idsMap.keySet()) {
                selectedIds += idsMap.get(key) + ",";
            }
            if (selectedIds.endsWith(",")) {
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }

            String result = selectedIds;
            Intent intent = new Intent();
            // The joined ids go back as the "oddsId" extra of a RESULT_OK result, and the activity
            // then closes.
            intent.putExtra("oddsId", result);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    public void onFiltrateLoaded(OddsOptions mode) {
        // Null arrives for a failed request, a non-200 code, a parse error or an empty data array,
        // and shows the empty layout instead of the list.
        if (mode == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            return;
        }

        List<OddsOptions.CnOption> items = mode.getCn();
        selectedItems = items;
        // Options with nums 2 and 5 add 7 to selectedCount, which is the total the counter shows
        // after select-all.
        for (OddsOptions.CnOption item : items) {
            selectedCount += item.getNum();
        }
        if (items.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setData(selectedItems);
            totalText.setText(AppUtils2.formatWithResource("0"));
        } else {
            recyclerView.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onSelectAllChanged(Boolean isSelectAll) {
        // The value is the view model's flag before this toggle. False means not everything is
        // selected yet, so all rows are checked and the counter shows the full total. True
        // unchecks all rows and resets the counter to 0.
        if (!isSelectAll) {
            adapter.setAllChecked(true);
            selectAllIcon.setImageResource(R.drawable.select_all);
            totalText.setText(AppUtils2.formatWithResource(String.valueOf(selectedCount)));
            selectedIds = "";
        } else {
            adapter.setAllChecked(false);
            selectAllIcon.setImageResource(R.drawable.not_selected);
            totalText.setText(AppUtils2.formatWithResource("0"));
        }
        // Marks the same option objects and fills or clears the id map, then stores the inverted
        // flag so the next postSelectAll toggles the other way.
        viewModel.setItemsChecked(selectedItems, !isSelectAll);
        viewModel.setSelectAll(!isSelectAll);
    }

    public void onSelectionChanged(SelectionState mode) {
        // Only the reset is handled here; the icon switches to the selected image in
        // onSelectAllChanged.
        if (!mode.isSelectAll()) {
            selectAllIcon.setImageResource(R.drawable.not_selected);
        }
        totalText.setText(AppUtils2.formatWithResource(String.valueOf(mode.getNumber())));
    }
}
