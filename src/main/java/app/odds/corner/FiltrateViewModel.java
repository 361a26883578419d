/*
 * Holds the corner filter's selection state and loads its options: loadOdds fetches the raw body,
 * parses it in parse and posts an OddsOptions or null to the observed value. Selection is tracked
 * in selectedIds, a map from list position to each option's pan_id, together with a running
 * selectedCount and the isSelectAll flag. postSelectAll, setItemsChecked and setSelectAll form the
 * select-all toggle driven by the fragment. onItemChecked updates the count and ids for a single
 * tap and posts a SelectionState.
 */
package app.odds.corner;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.OddsOptions;
import app.sports.model.SelectionState;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import app.http.HttpResponse;
import app.http.ParseResult;
import app.ui2.LogUtils;
import app.ui.ObservableViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class FiltrateViewModel extends ObservableViewModel<OddsOptions> {

    /**
     * Working total for taps made while isSelectAll is set; every onItemChecked call resets it
     * from the caller's total.
     */
    public int checkedIndex = 0;
    public HashMap<Integer,String> selectedIds = new HashMap<>();
    public int selectedCount = 0;
    public boolean isSelectAll = false;
    public MutableLiveData<Boolean> selectAllState = new MutableLiveData<>();
    public MutableLiveData<SelectionState> countState = new MutableLiveData<>();

    public HashMap<Integer,String> getSelectedIds(){
        return selectedIds;
    }

    /**
     * Arguments are handed to ApiService.listLiveSpan in the same order. The result reaches
     * observers through postValue in parse, not through onSuccess, which is empty.
     */
    public void loadOdds(String path, String gameType, String playId){
        ApiService.listLiveSpan(path, gameType, playId, new HttpCallback<OddsOptions>() {

            @Override
            public ParseResult<OddsOptions> parse(String raw) {
                try {
                    JSONObject root = new JSONObject(raw);
                    // The body is handled here and the result posted directly, so parse always
                    // returns null. An exception or a code other than 200 posts null.
                    if (root.getInt("code") == 200) {
                        String dataString = root.getString("data");
                        if (dataString.startsWith("[")) {
                            // An empty "data" array means there is nothing to show
                            JSONArray arr = root.getJSONArray("data");
                            if (arr.length() == 0 || arr == null) {
                                FiltrateViewModel.this.postValue(null);
                            }
                        } else {
                            OddsOptions bean = new Gson().fromJson(dataString, OddsOptions.class);
                            FiltrateViewModel.this.postValue(bean);
                        }
                    } else {
                        FiltrateViewModel.this.postValue(null);
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                    FiltrateViewModel.this.postValue(null);
                }
                return null;
            }

            @Override
            public boolean isStringBody() {
                return true;
            }

            @Override
            public void onSuccess(HttpResponse response) {

            }

            @Override
            public void onError(Throwable e, int code, String message) {
                super.onError(e, code, message);
                // Posting null on a network error sends the fragment to its empty layout.
                FiltrateViewModel.this.postValue(null);
            }
        });
    }

    public void observeCount(LifecycleOwner owner, Observer<SelectionState> observer) {
        countState.observe(owner, observer);
    }

    public void observeSelectAll(LifecycleOwner owner, Observer<Boolean> observer) {
        selectAllState.observe(owner, observer);
    }

    /**
     * Checking maps each index to its option's pan_id, replacing earlier entries at those
     * positions; unchecking clears the whole map.
     */
    public void setItemsChecked(List<OddsOptions.CnOption> modes, boolean isChecked) {
        for (int i = 0; i < modes.size(); i++) {
            modes.get(i).setCheck(isChecked);
            if (isChecked){
                selectedIds.put(i,modes.get(i).getPan_id());
            }else{
                selectedIds.clear();
            }
        }
    }

    public void postSelectAll() {
        // Posts the current flag unchanged; the observer inverts it afterwards through
        // setSelectAll.
        dispatchPostValue(selectAllState, isSelectAll);
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
        // Resetting the count means taps after a deselect-all accumulate from 0.
        selectedCount = 0;
    }

    public void onItemChecked(int currentCount, OddsOptions.CnOption mode, int position) {
        checkedIndex = currentCount;
        // Outside select-all the count is a running sum: starting from 0, checking options with
        // num 2 and 5 gives 7, and unchecking the 2 then gives 5.
        if (!isSelectAll) {
            if (mode.isCheck()) {
                selectedCount += mode.getNum();
                selectedIds.put(position,mode.getPan_id());
            } else {
                selectedCount -= mode.getNum();
                selectedIds.remove(position);
            }
        } else {
            // While everything is selected the count is derived from the given total
            if (mode.isCheck()) {
                checkedIndex += mode.getNum();
                selectedCount = checkedIndex;
                selectedIds.put(position,mode.getPan_id());
            } else {
                checkedIndex -= mode.getNum();
                selectedCount = checkedIndex;
                selectedIds.remove(position);
                isSelectAll = false;
            }
        }

        // Carries the new count and flag to the fragment's counter and select-all icon.
        SelectionState countMode = new SelectionState();
        countMode.setNumber(selectedCount);
        countMode.setSelectAll(isSelectAll);
        dispatchPostValue(countState, countMode);
    }
}
