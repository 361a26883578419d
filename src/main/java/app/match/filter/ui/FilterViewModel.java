/*
 * Backs the time filter: it loads the start-time options and posts them to observers only when the
 * response code is 200, then tracks which options are checked. Checked options are kept in
 * selectedItems as list index mapped to time id, with a running count of their num values. Two
 * more LiveData carry the select-all flag on reset and a SelectionState after each row tap.
 */
package app.match.filter.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.SelectionState;
import app.sports.model.TimeOption;
import app.ui.ObservableViewModel;

import java.util.HashMap;
import java.util.List;

public class FilterViewModel extends ObservableViewModel<List<TimeOption>> {

    public int lastPosition = 0;
    public HashMap<Integer, String> selectedItems = new HashMap<>();
    public int selectedCount = 0;
    public boolean selectAll = false;
    public MutableLiveData<Boolean> selectAllLiveData = new MutableLiveData<>();
    public MutableLiveData<SelectionState> selectionLiveData = new MutableLiveData<>();

    public void observeSelectAll(LifecycleOwner owner, Observer<Boolean> observer) {
        selectAllLiveData.observe(owner, observer);
    }

    public void observeSelection(LifecycleOwner owner, Observer<SelectionState> observer) {
        selectionLiveData.observe(owner, observer);
    }


    public void loadData() {
        ApiService.listStartTimes(new HttpCallback<List<TimeOption>>() {
            @Override
            public void onResponse(List<TimeOption> o, int code, String msg) {
                super.onResponse(o, code, msg);
                if (code == 200) {
                    FilterViewModel.this.postResult(o);
                }
            }
        });
    }

    public HashMap<Integer, String> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        // Switching mode resets the running count to 0; in select-all mode, onItemChecked rebuilds
        // it from the total the caller passes.
        selectedCount = 0;
    }

    public void publishSelectAll() {
        dispatchPostValue(selectAllLiveData, selectAll);
    }

    /**
     * In normal mode the count moves by the item's num. In select-all mode the first argument is
     * taken as the current total instead. For example, with a total of 10, unchecking an item of
     * num 3 gives 7, and checking an item of num 3 gives 13.
     */
    public void onItemChecked(int position, TimeOption item, int index) {
        lastPosition = position;

        if (!selectAll) {
            if (item.isCheck()) {
                selectedCount += item.getNum();
                selectedItems.put(index, item.getTime_id());
            } else {
                selectedCount -= item.getNum();
                selectedItems.remove(index);
            }
        } else { // select-all mode: the count is derived from the given total
            if (item.isCheck()) {
                selectedCount = position + item.getNum();
                lastPosition = selectedCount;
                selectedItems.put(index, item.getTime_id());
            } else {
                selectedCount = position - item.getNum();
                lastPosition = selectedCount;
                selectedItems.remove(index);
                // Unchecking any item ends select-all mode, so later taps use the normal add and
                // subtract path.
                selectAll = !selectAll;
            }
        }

        SelectionState selectionState = new SelectionState();
        selectionState.setNumber(selectedCount);
        selectionState.setSelectAll(selectAll);
        dispatchPostValue(selectionLiveData, selectionState);
    }

    /**
     * Checking puts every index with its time id. Unchecking clears the whole map, so indices
     * stored by earlier single taps are dropped as well.
     */
    public void setAllItemsChecked(List<TimeOption> items, boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            TimeOption item = items.get(i);
            item.setCheck(checked);
            if (checked) {
                selectedItems.put(i, items.get(i).getTime_id());
            } else {
                selectedItems.clear();
            }
        }
    }

}
