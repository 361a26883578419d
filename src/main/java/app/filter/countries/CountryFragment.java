/*
 * Hosts the country picker: after a lazy load it fetches countries through CountryViewModel, then
 * shows them in a list or shows an empty layout. A bottom bar holds a select-all toggle, a running
 * count and a done button. Row taps flip the item's check flag and pass the item to the view
 * model, which posts back a SelectionState for the count. The select-all button asks the view
 * model to echo its current flag, and onSelectAllChanged flips it. Done joins the selected country
 * ids and returns them to the host activity as the "countryId" extra before finishing it.
 */
package app.filter.countries;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.SearchResult;
import app.sports.model.SelectionState;
import app.base.BaseFragment;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.FiltrateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CountryFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    public CountryAdapter adapter;
    public CountryViewModel viewModel;
    public TextView countText;
    public ImageView selectAllIcon;
    public List<SearchResult.SearchItem> items = new ArrayList<>();
    /**
     * Sum string from the last result, sent with every row tap and shown as the count when
     * everything is selected.
     */
    public String total = "";
    public String selectedIds = "";
    public RelativeLayout emptyLayout;
    public Group contentGroup;
    public String extraFirst = "";
    public String extraSecond = "";

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_position;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        recyclerView = (RecyclerView) findView(R.id.rv_hi_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        countText = (TextView) findView(R.id.tv_hi_bottom_select_count);
        selectAllIcon = (ImageView) findView(R.id.iv_hi_bottom_select);
        View findView = findView(R.id.ll_hi_bottom_select);
        findView.setOnClickListener(this);

        contentGroup = (Group) findView(R.id.group_hi_content);
        emptyLayout = (RelativeLayout) findView(R.id.rl_hi_default);
        findView(R.id.tv_hi_bottom_done).setOnClickListener(this);

        adapter = new CountryAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(CountryViewModel.class);
        viewModel.observe(this, this::showCountries);
        viewModel.observeSelectAll(this, this::onSelectAllChanged);
        viewModel.observeSelection(this, this::onSelectionChanged);
        // The host must be a FiltrateActivity. Its fragment index is sent as the type, and for any
        // index other than "1" its last date and begin time are sent too; for "1" both extras stay
        // empty.
        String type = ((FiltrateActivity) getActivity()).getFragmentIndex();
        if (!"1".equals(type)) {
            extraFirst = ((FiltrateActivity) getActivity()).getLastDate();
            extraSecond = ((FiltrateActivity) getActivity()).getBeginTime();
        }
        viewModel.loadCountries(type,extraSecond,extraFirst);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_hi_bottom_select) {
            viewModel.postSelectAll();
        }
        if (v.getId() == R.id.tv_hi_bottom_done) {
            HashMap<Integer, String> map = viewModel.getSelectedPositions();

            // Ids are joined in HashMap iteration order, not list order. For example, {3:"12",
            // 7:"40"} gives "12,40,", and the trailing comma is then cut to give "12,40".
            // selectedIds is rebuilt from "" on each tap.
            selectedIds = "";
            Iterator<Integer> keys = map.keySet().iterator();
            while (keys.hasNext()) {
                String value = map.get(keys.next());
                selectedIds = selectedIds + value + ",";
            }
            if (selectedIds.endsWith(",")) {
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }
            String finalSelectedIds = selectedIds;
            Intent intent = new Intent();
            intent.putExtra("countryId", finalSelectedIds);
            if (getActivity() != null) {
                // -1 is Activity.RESULT_OK. With nothing selected the extra is an empty string.
                getActivity().setResult(-1, intent);
                getActivity().finish();
            }
        }
    }

    public void showCountries(SearchResult result) {
        // The view model posts null for request errors, non-200 codes and parse failures. That
        // case and an empty item list both show only the empty layout.
        if (result == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            return;
        }
        List<SearchResult.SearchItem> data = result.getRes();
        if (result.getRes().size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // items is the list the view model marks during select-all, so its indices line up
            // with the adapter positions reported on row taps.
            items = data;
            adapter.setData(data);
            total = result.getSum();
            // Each new result resets the shown count to zero and replaces the tap listener, which
            // reads the total field at tap time.
            countText.setText(AppUtils2.formatWithResource("0"));
            adapter.setItemActionListener((data1, pos) -> {
                // The flag is flipped here before onItemChecked runs, so the view model reads the
                // new state from item.isCheck().
                SearchResult.SearchItem item = adapter.getItem(pos);
                item.setCheck(!item.isCheck());
                adapter.notifyItemChanged(pos);
                viewModel.onItemChecked(total, data1, pos);
            });
        } else {
            recyclerView.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onSelectAllChanged(Boolean selectAll) {
        // The value is the view model's flag before this tap. False means not all are selected, so
        // every row is checked and the count shows the full total; true clears every row and shows
        // zero. Both branches then store the flipped flag, and setSelectAll also resets the
        // running number to zero.
        if (!selectAll) {
            adapter.setAllChecked(true);
            selectAllIcon.setImageResource(R.drawable.all_selected_icon);
            countText.setText(AppUtils2.formatWithResource(total));
            selectedIds = "";
        } else {
            adapter.setAllChecked(false);
            selectAllIcon.setImageResource(R.drawable.normal_icon);
            countText.setText(AppUtils2.formatWithResource("0"));
        }
        viewModel.setItemsChecked(items, !selectAll);
        viewModel.setSelectAll(!selectAll);
    }

    public void onSelectionChanged(SelectionState selectionState) {
        // Unchecking a row in select-all mode ends that mode, so the select-all icon goes back to
        // normal. The count always shows the posted number.
        if (!selectionState.isSelectAll()) {
            selectAllIcon.setImageResource(R.drawable.normal_icon);
        }

        countText.setText(AppUtils2.formatWithResource(String.valueOf(selectionState.getNumber())));

    }

}
