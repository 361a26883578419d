/*
 * Loads the country list for the picker and tracks which countries are selected. The request's
 * parse callback turns the JSON body into a SearchResult and posts it, or null, through postData
 * for the fragment's observer. Selection lives in three pieces of state: a position-to-country-id
 * map, a running bid total and a select-all flag. Select-all taps call setItemsChecked and then
 * setSelectAll, and each row tap calls onItemChecked, which posts a SelectionState.
 */
package app.filter.countries;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.SearchResult;
import app.sports.model.SelectionState;
import app.util.NumberParser;
import app.ui.ObservableViewModel;
import app.http.HttpResponse;
import app.http.ParseResult;
import app.ui2.LogUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryViewModel extends ObservableViewModel<SearchResult> {

    /**
     * Holds the parsed sum on each row tap, shifted by the tapped bid while in select-all mode.
     */
    public int selectedPositions = 0;

    /**
     * Maps adapter position to country id for each checked item; the fragment reads it when done
     * is tapped.
     */
    public HashMap<Integer, String> selectedNumber = new HashMap<>();
    /**
     * Running sum of the bids of checked items, posted as the selected count.
     */
    public int number = 0;
    public boolean selectAll = false;

    public MutableLiveData<Boolean> selectAllState = new MutableLiveData<>();
    public MutableLiveData<SelectionState> selectionState = new MutableLiveData<>();

    public void loadCountries(String type,String extraSecond,String extraFirst) {
        ApiService.listCountries(type,extraSecond,extraFirst, new HttpCallback<SearchResult>() {

            @Override
            public ParseResult<SearchResult> parse(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Results reach the fragment only through postData, since parse always returns
                    // null and onSuccess does nothing. A code other than 200, or an exception
                    // while parsing, posts null.
                    if (jsonObject.getInt("code") == 200) {
                        String data = jsonObject.getString("data");
                        if (data.startsWith("[")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() == 0 || jsonArray == null) {
                                postData(null);
                            }
                        } else {
                            SearchResult summary = new com.google.gson.Gson().fromJson(data, SearchResult.class);
                            postData(summary);
                            return null;
                        }
                    } else {
                        postData(null);
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                    postData(null);
                }
                return null;
            }

            @Override
            public void onSuccess(HttpResponse<SearchResult> response) {

            }

            @Override
            public boolean isStringBody() {
                return true;
            }

            @Override
            public void onError(Throwable ex, int errorCode, String message) {
                super.onError(ex, errorCode, message);
                // Request errors also post null, so the fragment shows its empty layout.
                postData(null);
            }
        });
    }

    public void observeSelectAll(LifecycleOwner owner, Observer<Boolean> observer) {
        selectAllState.observe(owner, observer);
    }

    public void observeSelection(LifecycleOwner owner, Observer<SelectionState> observer) {
        selectionState.observe(owner, observer);
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        // Zeroing number here means later row taps outside select-all mode count up from zero.
        number = 0;
    }

    public void postSelectAll() {
        // Posts the current flag, not a new one; the fragment's observer flips it.
        postValue(selectAllState, selectAll);
    }

    public void setItemsChecked(List<SearchResult.SearchItem> items, boolean checked) {
        // Keys are indices in items, which match the adapter positions that onItemChecked uses.
        // Unchecking empties the whole map instead of removing keys one by one.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCheck(checked);
            if (checked) {
                selectedNumber.put(i, items.get(i).getCountry_id());
            } else {
                selectedNumber.clear();
            }
        }
    }

    public void onItemChecked(String total, SearchResult.SearchItem item, int pos) {
        int sum = NumberParser.toIntSafe(total);
        selectedPositions = sum;
        // Outside select-all mode, number grows or shrinks by the tapped bid. Checking bids "3"
        // then "5" gives 8, and unchecking "3" then leaves 5.
        if (!selectAll) {
            if (item.isCheck()) {
                number += NumberParser.toIntSafe(item.getBid());
                selectedNumber.put(pos, item.getCountry_id());
            } else {
                number -= NumberParser.toIntSafe(item.getBid());
                selectedNumber.remove(pos);
            }
        } else {
            // In select-all mode the count restarts from the parsed sum. With sum "20", unchecking
            // bid "4" sets number to 16 and ends select-all, so later taps adjust 16 through the
            // first branch.
            if (item.isCheck()) {
                selectedPositions = sum + NumberParser.toIntSafe(item.getBid());
                number = selectedPositions;
                selectedNumber.put(pos, item.getCountry_id());
            } else {
                selectedPositions = sum - NumberParser.toIntSafe(item.getBid());
                number = selectedPositions;
                selectedNumber.remove(pos);
                selectAll = !selectAll;
            }
        }


        SelectionState state = new SelectionState();
        state.setNumber(number);
        state.setSelectAll(selectAll);
        postValue(selectionState, state);
    }

    public HashMap<Integer, String> getSelectedPositions() {
        return selectedNumber;
    }
}
