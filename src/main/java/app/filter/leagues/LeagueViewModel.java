/*
 * Loads the league groups for the picker and tracks which leagues are selected. The request's
 * parse callback decodes the JSON body into a ResultSummary and posts it, or null, with postData
 * for the fragment's observer. Selection is kept as a row-position to league-id map, a running bid
 * count and a select-all flag. Select-all taps call setItemsChecked and then setSelectAll, and
 * each row tap calls onItemChecked, which posts a SelectionState.
 */
package app.filter.leagues;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.GridItem;
import app.sports.model.LeagueItem;
import app.sports.model.ResultSummary;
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

public class LeagueViewModel extends ObservableViewModel<ResultSummary> {

    public MutableLiveData<SelectionState> selectionState = new MutableLiveData<>();
    public MutableLiveData<Boolean> selectAllState = new MutableLiveData<>();

    //总个数
    public int total = 0;

    /**
     * Keyed by flat list position, header rows included; the fragment reads it when done is
     * tapped.
     */
    public HashMap<Integer, String> selectedPositions = new HashMap<>();
    /**
     * Running sum of the checked leagues' bids, posted as the count.
     */
    public int selectedNumber = 0;
    public boolean selectAll = false;

    public void loadLeagues(String type, String extraSecond, String extraFirst) {
        ApiService.listLiveCondition(type, extraSecond, extraFirst, new HttpCallback<ResultSummary>() {

            @Override
            public ParseResult<ResultSummary> parse(String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Results arrive only through postData. Code 200 with an empty "data" array
                    // posts null, and a "data" object is parsed into ResultSummary. Other codes
                    // and parse errors post null.
                    if (jsonObject.getInt("code") == 200) {
                        String data = jsonObject.getString("data");
                        if (data.startsWith("[")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            if (jsonArray.length() == 0 || jsonArray == null) {
                                postData(null);
                            }
                        } else {
                            ResultSummary summary = new com.google.gson.Gson().fromJson(data, ResultSummary.class);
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
            public void onSuccess(HttpResponse<ResultSummary> response) {

            }

            @Override
            public boolean isStringBody() {
                return true;
            }

            @Override
            public void onError(Throwable ex, int errorCode, String message) {
                super.onError(ex, errorCode, message);
                // Request errors post null too, so the fragment shows its empty layout.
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
        // Row taps outside select-all mode then count up from zero.
        selectedNumber = 0;
    }

    public void postSelectAll() {
        // Posts the flag as it is now; the fragment's observer flips and stores it.
        postValue(selectAllState, selectAll);
    }


    public void setItemsChecked(List<GridItem> items, boolean checked) {
        for (int i = 0; i < items.size(); i++) {
            // Header rows, which are type 0, are skipped. Unchecking empties the whole map at the
            // first league row rather than removing keys one by one.
            if (items.get(i).getViewType() == 1) {
                LeagueItem it = (LeagueItem) items.get(i);
                it.setCheck(checked);
                if (checked) {
                    selectedPositions.put(i, ((LeagueItem) items.get(i)).getLeague_id());
                } else {
                    selectedPositions.clear();
                }
            }

        }
    }

    public void onItemChecked(String sum, LeagueItem item, int pos) {
        // total is re-read from sum on every tap, so changes made in select-all mode do not carry
        // over between taps.
        total = NumberParser.toIntSafe(sum);
        // Outside select-all mode the count moves by the tapped bid. Checking bids "2" and "6"
        // gives 8, and unchecking "2" then gives 6.
        if (!selectAll) {
            if (item.isCheck()) {
                selectedNumber = selectedNumber + NumberParser.toIntSafe(item.getBid());
                selectedPositions.put(pos, item.getLeague_id());
            } else {
                selectedNumber = selectedNumber - NumberParser.toIntSafe(item.getBid());
                selectedPositions.remove(pos);
            }
        } else {
            // In select-all mode the count is the sum shifted by the tapped bid. With sum "30",
            // unchecking bid "5" gives 25 and ends select-all, so later taps adjust 25 through the
            // first branch.
            if (item.isCheck()) {
                total = total + NumberParser.toIntSafe(item.getBid());
                selectedNumber = total;
                selectedPositions.put(pos, item.getLeague_id());
            } else {
                total = total - NumberParser.toIntSafe(item.getBid());
                selectedNumber = total;
                selectedPositions.remove(pos);
                selectAll = !selectAll;
            }
        }

        SelectionState state = new SelectionState();
        state.setNumber(selectedNumber);
        state.setSelectAll(selectAll);
        postValue(selectionState, state);
    }

    public HashMap<Integer, String> getSelectedPositions() {
        return selectedPositions;
    }
}
