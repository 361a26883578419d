/*
 * Loads a page of the hot ranking as an AnalystList through postResult and toggles an analyst's
 * follow state, publishing the updated AnalystInfo on userInfo. Errors publish null on the
 * matching channel.
 */
package app.follow.ui;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AnalystList;
import app.sports.model.FollowStatus;
import app.ui.ObservableViewModel;

public class FollowViewModel extends ObservableViewModel<AnalystList> {

    public MutableLiveData<AnalystList.AnalystInfo> userInfo = new MutableLiveData<>();


    public void observeUserInfo(LifecycleOwner owner, Observer<AnalystList.AnalystInfo> observer ){
        userInfo.observe(owner , observer);
    }

    public void loadUserInfo( int page ){
        ApiService.listHotRanking(page, new HttpCallback<AnalystList>() {
            @Override
            public void onResponse(AnalystList userInfo, int code, String msg) {
                super.onResponse(userInfo, code, msg);
                // Only code 100000 counts as success; any other code or an error posts null, so
                // observers must handle a null list.
                if (code == 100000) {
                    postResult(userInfo);
                }else{
                    postResult(null );
                }
            }

            @Override
            public void onError(Throwable ex, int code, String msg) {
                super.onError(ex, code, msg);
                postResult(null );
            }
        });
    }


    /**
     * On code 200 the passed info is changed in place with the returned follow flag and then
     * posted, so any list holding that object sees the change too. A 200 with no body, or an
     * error, posts null; other codes post nothing.
     */
    public void toggleFollow(final AnalystList.AnalystInfo info){
        ApiService.collectUser(info.getUserId(), new HttpCallback<FollowStatus>() {
            @Override
            public void onResponse(FollowStatus data, int code, String msg) {
                super.onResponse(data, code, msg);
                if ( code == 200 ){
                    if ( data !=null){
                        info.setIsFollow( data.getIsFollow() );
                        postValue(userInfo , info );
                    } else{
                        postValue(userInfo  , null );
                    }
                 }
            }

            @Override
            public void onError(Throwable ex, int code, String msg) {
                super.onError(ex, code, msg);
                postValue(userInfo , null );
            }
        }) ;
    }





    }
