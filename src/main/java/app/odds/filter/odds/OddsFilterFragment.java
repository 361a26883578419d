/*
 * Lets the user tick options from a loaded odds list and returns the ticked ids to the host
 * activity. onLazyLoad reads filter values from the host FiltrateActivity and starts the load in
 * OddsFilterViewModel. The result arrives in onOddsLoaded, which fills the adapter and sums the
 * counts into totalCount. A row tap flips the item's flag and reports it to the view model, whose
 * SelectionState updates the total text. The select-all button round-trips the view model's flag
 * into onSelectAllChanged, and OK joins the selected ids and finishes the activity.
 */
package app.odds.filter.odds;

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

import app.base.BaseFragment;
import app.sports.model.OddsOptions;
import app.sports.model.SelectionState;
import app.util.AppUtils2;

import androidx.lifecycle.ViewModelProviders;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.FiltrateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OddsFilterFragment extends BaseFragment implements View.OnClickListener {

    public RecyclerView oddsList;
    public TextView totalText;
    public OddsFilterAdapter adapter;
    public ImageView selectAllIcon;
    public OddsFilterViewModel viewModel;
    public Group contentGroup;
    public RelativeLayout emptyLayout;
    /**
     * Sum of getNum over the loaded items. Each load adds to it, and it is the count shown when
     * everything is selected.
     */
    public int totalCount = 0;
    public String oddsId = "";
    public String twoFilter = "";
    public String otherFilter = "";
    public String firstFilter = "";
    public List<OddsOptions.DxOption> mList = new ArrayList<>();


    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        oddsList = (RecyclerView) findView(R.id.rv);
        oddsList.setLayoutManager(new LinearLayoutManager(context));
        totalText = (TextView) findView(R.id.text_total);
        selectAllIcon = (ImageView) findView(R.id.icon_select_all);
        findView(R.id.btn_ok).setOnClickListener(this);
        View selectAllLayout = findView(R.id.layout_select_all);
        contentGroup = (Group) findView(R.id.Group_content);
        emptyLayout = (RelativeLayout) findView(R.id.layout_empty);
        selectAllLayout.setOnClickListener(this);
        adapter = new OddsFilterAdapter();
        oddsList.setAdapter(adapter);
        // The flag is flipped before updateSelection, so the view model sees the new state.
        // viewModel is only assigned in onLazyLoad, but rows exist only after data arrives through
        // it.
        adapter.setItemActionListener((item, position) -> {
            item.setCheck(!item.isCheck());
            adapter.notifyItemChanged(position);
            viewModel.updateSelection(totalCount, item, position);
        });
    }

    @Override
    public void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(OddsFilterViewModel.class);
        viewModel.observe(this, this::onOddsLoaded);
        viewModel.observeSelectAll(this,this::onSelectAllChanged);
        viewModel.observeSelection(this,this::onSelectionChanged);
        // The cast requires the host activity to be a FiltrateActivity; any other host throws
        // ClassCastException.
        firstFilter = ((FiltrateActivity) getActivity()).getFragmentIndex();
        twoFilter = ((FiltrateActivity) getActivity()).getLastDate();
        otherFilter = ((FiltrateActivity) getActivity()).getBeginTime();
        // The begin time goes in as the second argument and the last date as the third.
        viewModel.loadOdds(firstFilter, otherFilter, twoFilter);
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.layout_select_all){
            // Posts the view model's current select-all flag, which onSelectAllChanged then
            // inverts.
            viewModel.notifySelectAll();
        }
        if (v.getId() == R.id.btn_ok) {
            // join the selected ids into a comma separated list
            HashMap<Integer,String> idList=viewModel.getSelectedIds();
            // Ids come out in the HashMap's iteration order, not the tap order. For example, ids
            // "11" and "12" build "11,12,", and the trim below leaves "11,12".
            Iterator<Integer> iterator=idList.keySet().iterator();
            while (iterator.hasNext()){
                Integer index = iterator.next();
                String id=idList.get(index);
                oddsId+=id+",";
            }
            if (oddsId.endsWith(",")) {
                oddsId = oddsId.substring(0, oddsId.length() - 1);
            }
            Intent data = new Intent();
            data.putExtra("oddsId", oddsId);
            if (getActivity() != null) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    public  void onOddsLoaded(OddsOptions oddsOptions) {
        // A null result comes from a network error, an error answer or an empty "data" array, and
        // shows the empty layout.
        if (oddsOptions==null){
            emptyLayout.setVisibility(View.VISIBLE);
            oddsList.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            return;
        }
        List<OddsOptions.DxOption> dxList = oddsOptions.getDx();
        mList=dxList;
        for (OddsOptions.DxOption o:dxList){
            totalCount=totalCount+o.getNum();
        }
        if (dxList.size()!=0){
            oddsList.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.setData(mList);
            // Nothing is checked right after a load, so the total starts at "0".
            totalText.setText(AppUtils2.formatWithResource("0"));
        }else {
            oddsList.setVisibility(View.GONE);
            contentGroup.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * selected is the flag before this tap. With totalCount 30, a false flag checks every row,
     * shows 30 and stores true; the next tap posts true, which unchecks all, shows 0 and stores
     * false.
     */
    public  void onSelectAllChanged(Boolean selected) {
        if (!selected) {
            adapter.selectAll(true);
            selectAllIcon.setImageResource(R.drawable.ic_charger_select);
            totalText.setText(AppUtils2.formatWithResource(String.valueOf(totalCount)));
            oddsId = "";
        }else {
            adapter.selectAll(false);
            selectAllIcon.setImageResource(R.drawable.ic_charger_unselect);
            totalText.setText(AppUtils2.formatWithResource(String.valueOf("0")));
        }
        // Brings the view model's id map and flag in line with the rows; setSelectAll also zeroes
        // its running sum.
        viewModel.selectAllItems(mList, !selected);
        viewModel.setSelectAll(!selected);
    }

    public  void onSelectionChanged(SelectionState selectionState) {
        // Only clears the select-all icon; the checked icon is set just by onSelectAllChanged.
        if (!selectionState.isSelectAll()){
            selectAllIcon.setImageResource(R.drawable.ic_charger_unselect);
        }
        totalText.setText(AppUtils2.formatWithResource(String.valueOf(selectionState.getNumber())));
    }

    @Override
    public int getRootLayoutId2() {
        return R.layout.activity_oddsselect;
    }
}
