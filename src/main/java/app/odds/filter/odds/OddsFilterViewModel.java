/*
 * Loads odds options through ApiService.listLiveSpan and tracks which rows the user has checked.
 * parse reads the JSON answer itself and posts either the parsed OddsOptions or null through the
 * view model's own value, which the fragment observes; onError also posts null. Checked rows are
 * kept in selectedList by position, totalNum holds the sum of their counts, and each change is
 * posted as a SelectionState. The select-all flag is posted on request through checkedLiveData,
 * and the fragment answers by calling selectAllItems and setSelectAll.
 */
package app.odds.filter.odds;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.http.HttpResponse;
import app.http.ParseResult;
import app.sports.model.OddsOptions;
import app.sports.model.SelectionState;
import app.ui.ObservableViewModel;
import app.ui2.LogUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赔率/大小页面
 */
public class OddsFilterViewModel extends ObservableViewModel<OddsOptions> {
    /**
     * Set to the total passed into updateSelection, or to the new sum in select-all mode.
     */
    public int checkedCount=0;
    /**
     * Maps each checked row's position to its pan id; getSelectedIds returns this same map.
     */
    public HashMap<Integer,String> selectedList= new HashMap<>();
    /**
     * Running sum of getNum over checked rows, reset to 0 by setSelectAll.
     */
    public int totalNum=0;
    public boolean selectAll = false;
    public MutableLiveData<Boolean> checkedLiveData=new MutableLiveData<>();
    public MutableLiveData<SelectionState> selectionLiveData=new MutableLiveData<>();

    public HashMap<Integer, String> getSelectedIds(){
        return selectedList;
    }


    public void loadOdds(String strType,String strDate,String buTag){
        ApiService.listLiveSpan(strType, strDate,buTag, new HttpCallback<OddsOptions>() {

            @Override
            public ParseResult<OddsOptions> parse(String response)  {
            try {
                JSONObject jasonObject = new JSONObject(response);
                String data="";
                OddsOptions jsOdds=null;
                JSONArray datejson=null;
                int code1=jasonObject.getInt("code");
                // Any code other than 200 posts null, the same as a failed parse.
                if (code1==200) {
                    data = jasonObject.getString("data");
                    if (data.startsWith("[")) {
                        // an empty array means there is nothing to show
                        datejson=jasonObject.getJSONArray("data");
                        if (datejson.length() == 0 || datejson == null){
                            postValue(null);
                        }
                    }else {
                        // A "data" value that is not an array is parsed with Gson as one
                        // OddsOptions object.
                        jsOdds=new Gson().fromJson(data,OddsOptions.class);
                        postValue(jsOdds);
                    }
                }else {
                    postValue(null);
                }
            }catch (Exception e){
                LogUtils.logException(e);
                postValue(null);
            }
                return null;
            }
            @Override
            public void onSuccess(HttpResponse response) {

            }

            @Override
            public void onError(Throwable cause, int httpCode, String errorCode) {
                super.onError(cause, httpCode, errorCode);
                postValue(null);
            }

            @Override
            public boolean isStringBody() {
                return true;
            }
        });
    }

    public void observeSelection(LifecycleOwner owner, Observer<SelectionState> observer){
        selectionLiveData.observe(owner,observer);
    }

    public void observeSelectAll(LifecycleOwner owner,Observer<Boolean> observer){
        checkedLiveData.observe(owner,observer);
    }

    public void setSelectAll(boolean check){
        selectAll=check;
        totalNum=0;
    }

    public void notifySelectAll(){
        // Posts the flag as it is now. The observer does the toggling, by calling setSelectAll
        // with the opposite value.
        dispatchPostValue(checkedLiveData,selectAll);
    }

    public void selectAllItems(List<OddsOptions.DxOption> list,boolean check){
        // Each unchecking pass clears the whole map. With an empty list the loop never runs, so
        // the map is left as it was.
        for (int i=0;i<list.size();i++){
            list.get(i).setCheck(check);
            if (check){
                selectedList.put(i,list.get(i).getPan_id());
            }else {
                selectedList.clear();
            }
        }
    }

    /**
     * Takes the item after its flag has flipped. Outside select-all mode the sum moves by the
     * item's count; in select-all mode it is rebuilt from total, and unchecking ends that mode.
     * For total 30 with everything selected, unchecking an item of 5 posts 25 with selectAll
     * false, and later taps add to or subtract from 25.
     */
    public void updateSelection(int total,OddsOptions.DxOption item,int position){
        checkedCount=total;
        if (!selectAll){
            if (item.isCheck()){
                totalNum=totalNum+item.getNum();
                selectedList.put(position,item.getPan_id());
            }else {
                totalNum=totalNum-item.getNum();
                selectedList.remove(position);
            }
        }else {
            // in select-all mode the count starts from the total of all items
            if (item.isCheck()){
                totalNum=total+item.getNum();
                checkedCount=totalNum;
                selectedList.put(position,item.getPan_id());
            }else {
                totalNum=total-item.getNum();
                checkedCount=totalNum;
                selectedList.remove(position);
                selectAll=!selectAll;
            }
        }
        SelectionState selectionState = new SelectionState();
        selectionState.setNumber(totalNum);
        selectionState.setSelectAll(selectAll);
        dispatchPostValue(selectionLiveData,selectionState);
    }
}
