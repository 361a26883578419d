/*
 * Backs a user status screen with three independent requests, each with its own output. submitForm
 * posts the MatchRecord from getExpertDetail to the inherited value. loadStatus posts an
 * AvatarResult with a success flag and message to statusLiveData. loadMessage reports the outcome
 * of doTask(7) on messageLiveData, where null means success. In the first two, code 3010 also
 * writes an empty "token" preference.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AvatarResult;
import app.sports.model.FollowStatus2;
import app.sports.model.MatchRecord;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class StatusViewModel extends ObservableViewModel<MatchRecord> {

    /**
     * Carries only the success flag and message from loadStatus, because the FollowStatus2 payload
     * is never forwarded.
     */
    public MutableLiveData<AvatarResult> statusLiveData = new MutableLiveData<>();
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    public void observeMessage(LifecycleOwner owner, Observer<String> observer) {
        messageLiveData.observe(owner, observer);
    }

    public void observeStatus(LifecycleOwner owner, Observer<AvatarResult> observer) {
        statusLiveData.observe(owner, observer);
    }

    public void submitForm(int uid, String sport, String name) {
        ApiService.getExpertDetail(uid, sport, name, new HttpCallback<MatchRecord>() {
            @Override
            public void onResponse(MatchRecord list, int code, String msg) {
                super.onResponse(list, code, msg);
                if (code == 200) {
                    postValue(list);
                } else if (code == 3010) {
                    SharedPrefs.getDefault().putString2("token", "");
                    postValue(null);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                postValue(null);
            }
        });
    }

    public void loadStatus(int uid) {
        ApiService.collectUserResult(uid, new HttpCallback<FollowStatus2>() {
            @Override
            public void onResponse(FollowStatus2 status, int code, String msg) {
                super.onResponse(status, code, msg);
                // The message is copied in every branch, so on code 200 errMsg holds the server's
                // success message rather than an error.
                AvatarResult result = new AvatarResult();
                if (code == 200) {
                    result.setSuccess(true);
                    result.setErrMsg(msg);
                } else if (code == 3010) {
                    result.setSuccess(false);
                    result.setErrMsg(msg);
                    SharedPrefs.getDefault().putString2("token", "");
                } else {
                    result.setSuccess(false);
                    result.setErrMsg(msg);
                }
                dispatchPostValue(statusLiveData, result);
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                AvatarResult result = new AvatarResult();
                result.setSuccess(false);
                result.setErrMsg(msg);
                dispatchPostValue(statusLiveData, result);
            }
        });
    }

    public void loadMessage() {
        // The fixed argument 7 is passed to doTask as is. The returned url string is ignored, and
        // only the code decides what is reported.
        ApiService.doTask(7, new HttpCallback<String>() {
            @Override
            public void onResponse(String url, int code, String msg) {
                super.onResponse(url, code, msg);
                if (code == 200) {
                    // Null on messageLiveData signals success, so any failure must carry a
                    // non-null message to be told apart.
                    dispatchPostValue(messageLiveData, null);
                } else {
                    dispatchPostValue(messageLiveData, msg);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                dispatchPostValue(messageLiveData, msg);
            }
        });
    }
}
