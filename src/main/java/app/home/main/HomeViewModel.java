/*
 * Holds the home screen's data: the inherited observable carries the HomeResponse, and three
 * MutableLiveData fields carry the user profile, the latest apply notice and the unread count
 * string. Each of the four load methods calls one ApiService endpoint and publishes the body on
 * its success code, or null on any other code or an error, so observers registered through the
 * observe methods get a value for every finished request.
 */
package app.home.main;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.sports.model.ApplyNotice;
import app.sports.model.AuthToken;
import app.sports.model.HomeResponse;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

public class HomeViewModel extends ObservableViewModel<HomeResponse> {

    public MutableLiveData<AuthToken> userLiveData = new MutableLiveData<>();
    public MutableLiveData<ApplyNotice> applyLiveData = new MutableLiveData<>();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /**
     * Each observe method binds the observer to the owner's lifecycle; HomeFragment passes itself
     * as owner.
     */
    public void observeUser(LifecycleOwner owner, Observer<AuthToken> observer) {
        userLiveData.observe(owner, observer);
    }

    public void observeApply(LifecycleOwner owner, Observer<ApplyNotice> observer) {
        applyLiveData.observe(owner, observer);
    }

    public void observeMessage(LifecycleOwner owner, Observer<String> observer) {
        messageLiveData.observe(owner, observer);
    }

    public void loadHome() {
        ApiService.getHomeHead(new HttpCallback<HomeResponse>() {
            @Override
            public void onResponse(HomeResponse response, int code, String msg) {
                super.onResponse(response, code, msg);
                // Success is code 200; any other code or an error posts null, which
                // HomeFragment.showHomeData uses to end the refresh.
                if (code == 200) {
                    postValue(response);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                postValue(null);
            }
        });
    }

    public void loadUser() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken data, int code, String msg) {
                // On 200 the profile is saved to the session before observers see it; on 3010 the
                // stored token preference is set to an empty string before null is posted; other
                // codes post null.
                if (code == 200) {
                    UserSession.saveUserInfo(data);
                    setValue(userLiveData, data);
                } else if (code == 3010) {
                    SharedPrefs.getDefault().putString2("token", "");
                    postValue(userLiveData, null);
                } else {
                    postValue(userLiveData, null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                postValue(userLiveData, null);
            }
        });
    }

    public void applyItem(int applyLogId) {
        ApiService.getApplyLatestById(applyLogId, new HttpCallback<ApplyNotice>() {

        });
    }

    /**
     * Loads the latest apply notice into applyLiveData.
     */
    public void loadApply() {
        ApiService.getLatestAnalystApply(new HttpCallback<ApplyNotice>() {
            @Override
            public void onResponse(ApplyNotice data, int code, String msg) {
                super.onResponse(data, code, msg);
                // Unlike the other loads, success here is code 100000; any other code or an error
                // posts null, which hides the apply notice.
                if (code == 100000) {
                    postValue(applyLiveData, data);
                } else {
                    postValue(applyLiveData, null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                postValue(applyLiveData, null);
            }
        });
    }

    public void loadMessage() {
        ApiService.getNoticeCount(new HttpCallback<String>() {
            @Override
            public void onResponse(String data, int code, String msg) {
                // The count arrives as a string; code 200 posts it unchanged, any other code posts
                // null.
                if (code == 200) {
                    postValue(messageLiveData, data);
                } else {
                    postValue(messageLiveData, null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                postValue(messageLiveData, null);
            }
        });
    }

}
