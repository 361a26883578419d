/*
 * Fragment for picking start-time options: FilterViewModel loads them, FilterAdapter shows them,
 * and the confirm button returns the chosen time ids to the hosting activity. onViewCreated wires
 * the views and adapter, and onLazyLoad creates the view model, registers three observers and
 * starts loading, so item taps rely on onLazyLoad having run. A row tap flips the item and reports
 * it to the view model, which posts a SelectionState back to update the count. Reset posts the
 * select-all flag, whose observer checks or unchecks every row and writes the new mode back.
 */
package app.match.filter.ui;

import android.app.Activity;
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

import app.base.BaseFragment;
import app.sports.model.SelectionState;
import app.sports.model.TimeOption;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.FiltrateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public ImageView selectAllIcon;
    public TextView countText;
    public TextView selectedCountText;

    public Group contentGroup;
    public FilterAdapter adapter;

    public FilterViewModel viewModel;

    /**
     * Options last delivered by the view model; they are also passed to setAllItemsChecked when
     * select-all changes.
     */
    public List<TimeOption> items = new ArrayList<>();
    /**
     * Sum of num over the loaded options. It is shown as the total and passed to onItemChecked,
     * which uses it as the base count in select-all mode.
     */
    public int selectedCount = 0;

    /**
     * Comma-joined time ids built on confirm and sent back as the "timeId" extra.
     */
    public String selectedIds = "";

    @Override
    public int getRootLayoutId2() {
        return R.layout.fragment_filter2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        countText = findView(R.id.text_count);
        selectedCountText = findView(R.id.text_selectedCount);
        selectAllIcon = findView(R.id.imageBtn_all);

        findView(R.id.btn_reset).setOnClickListener(this);
        findView(R.id.btn_convert).setOnClickListener(this);

        contentGroup = findView(R.id.group_content_filterFragment);
        emptyLayout = findView(R.id.layout_empty_filterFragment);


        adapter = new FilterAdapter();
        recyclerView.setAdapter(adapter);
        // The tap flips the item's check flag and rebinds that row first, so onItemChecked sees
        // the new state when deciding whether to add or remove the item.
        adapter.setItemActionListener((item, position) -> 
            {
            item.setCheck(!item.isCheck());
            adapter.notifyItemChanged(position);
            viewModel.onItemChecked(selectedCount, item, position);
        });
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(FilterViewModel.class);
        viewModel.observe(this, this::onItemsLoaded);
        viewModel.observeSelectAll(this, this::onSelectAllChanged);
        viewModel.observeSelection(this, this::onSelectionChanged);

        ((FiltrateActivity) getActivity()).getFragmentIndex();
        // Loading starts after the observers are registered, so a successful result reaches
        // onItemsLoaded.
        viewModel.loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset) {
            // Reset changes nothing itself: it republishes the view model's current select-all
            // flag, and onSelectAllChanged acts on its inverse.
            viewModel.publishSelectAll();
        }

        if (v.getId() == R.id.btn_convert) {
            //选中的时间集合
            HashMap<Integer, String> selected = viewModel.getSelectedItems();
            // For example, selected {0: "a", 2: "c"} builds "a,c," and the trailing comma is cut,
            // giving "a,c". With nothing selected, the extra is an empty string. HashMap order,
            // not list order, decides the order of the ids.
            selectedIds = "";
            for (Integer index : selected.keySet()) {
                String id = selected.get(index);
                selectedIds += id + ",";
            }

            //如果是以","结尾多出去掉
            if (selectedIds.endsWith(",")) {
                selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
            }

            String fragmentIndex = selectedIds;

            Intent intent = new Intent();
            intent.putExtra("timeId", fragmentIndex);
            // The result is only set, and the activity finished, while the fragment is still
            // attached to an activity.
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    }

    public void onItemsLoaded(List<TimeOption> data) {
        //更新数据
        //更新界面

        items = data;

        // The total starts from the field's current value (0 on first load) and adds every
        // option's num; for example, nums 3, 5 and 2 give 10.
        for (TimeOption timeOption : items) {
            selectedCount += timeOption.getNum();
        }

        // A non-empty list shows the rows with the selected count at 0 and the total beside it. An
        // empty list hides the list and content group and shows the empty layout.
        if (data.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setData(items);
            countText.setText(AppUtils2.formatWithResource("0"));
            selectedCountText.setText(String.valueOf(selectedCount));
        } else {
            recyclerView.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onSelectAllChanged(Boolean selectAll) {
        // The argument is the mode before the tap. False switches to all selected, so every row is
        // checked and the count shows the full total. True clears, so every row is unchecked and
        // the count shows 0.
        if (!selectAll) {
            adapter.setAllChecked(true);
            selectAllIcon.setImageResource(R.drawable.ic_all_check);
            countText.setText(AppUtils2.formatWithResource(String.valueOf(selectedCount)));
            selectedIds = "";
        } else {
            adapter.setAllChecked(false);
            selectAllIcon.setImageResource(R.drawable.shape_circle_stoke);
            countText.setText(AppUtils2.formatWithResource("0"));
        }
        // The view model then gets the item flags and the new mode; setSelectAll resets its
        // running count to 0.
        viewModel.setAllItemsChecked(items, !selectAll);
        viewModel.setSelectAll(!selectAll);
    }

    public void onSelectionChanged(SelectionState state) {
        // Leaving select-all mode resets the select-all icon to the empty circle; the icon is
        // never set to checked here.
        if (!state.isSelectAll()) {
            selectAllIcon.setImageResource(R.drawable.shape_circle_stoke);
        }

        countText.setText(AppUtils2.formatWithResource(String.valueOf(state.getNumber())));

    }
}
