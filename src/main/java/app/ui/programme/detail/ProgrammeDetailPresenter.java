/*
 * Loads an analyst's homepage profile and a follow-status result through ApiService, publishing
 * each on its own observable stream. Profiles go to the base class's value, which gets the data on
 * code 100000 and null on any other code or on error. Follow status goes to a separate LiveData
 * that observers join through observe10.
 */
package app.ui.programme.detail;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AnalystProfile;
import app.sports.model.FollowStatus;
import app.ui.ObservableViewModel;

public class ProgrammeDetailPresenter extends ObservableViewModel<AnalystProfile> {

    /**
     * Follow-status stream; only loadPrediction writes to it.
     */
    private MutableLiveData<FollowStatus> liveData3 = new MutableLiveData<>();

    /**
     * Observers attached here get follow-status results from loadPrediction, including null after
     * a failed request.
     */
    public void observe10(LifecycleOwner lifecycleOwner, Observer<FollowStatus> observer) {
        liveData3.observe(lifecycleOwner, observer);
    }

    /**
     * 主页显示
     */
    public void loadDetail(String id) {
       ApiService.getHomepageDetail(id, new HttpCallback<AnalystProfile>() {
           @Override
           public void onResponse(AnalystProfile data, int code, String message) {
               super.onResponse(data, code, message);
               if (code == 100000) {
                   // 将AnalystProfile数据传递给观察者
                   postValue(data);
               } else {
                   postValue(null);
               }
           }
           @Override
           public void onError(Throwable throwable, int code, String msg) {
               super.onError(throwable, code, msg);
               // 出错时传递空值
               postValue(null);
           }
       });
    }

    public void loadPrediction(int id) {
        // 调用API服务
        ApiService.collectUser(id, new HttpCallback<FollowStatus>(){
            @Override
            public void onResponse(FollowStatus data, int code, String message) {
                super.onResponse(data, code, message);
                // Only code 200 counts as success here, unlike the 100000 used for the profile.
                // Other codes post nothing, so observers keep the previous status.
                if(code == 200){
                    setValueSafely(liveData3, data);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                // A request error publishes null, so observers see a null follow status.
                setValueSafely(liveData3, null);
            }
        });
    }
}
