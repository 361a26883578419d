/*
 * Holds the user-profile requests for one screen, each with its own observable channel. fetchUser
 * publishes the profile as the inherited value and saves it to UserSession. fetchUserInfo feeds
 * userLiveData, updatePoints feeds actionLiveData and also adds points to the cached user,
 * uploadAvatar feeds avatarLiveData, and fetchAvatar compresses an image, uploads it and feeds
 * pointsLiveData. The observe methods bind a lifecycle owner to the matching channel. On the
 * request paths that check for code 3010, that code also blanks the stored "token" preference.
 */
package app.ui.expert.list;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ActionResult;
import app.sports.model.AuthToken;
import app.sports.model.AvatarResult2;
import app.sports.model.AvatarResult;
import app.sports.model.RankInfo;
import app.config.UserSession;
import app.util.ImageFileHelper;
import app.util.NumberParser;

import app.ui.ObservableViewModel;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;

import java.io.File;

public class UserInfoViewModel extends ObservableViewModel<AuthToken> {

    /**
     * Set by fetchUserInfo, to the RankInfo on code 200 and to null otherwise. Observed through
     * observeSignIn.
     */
    public MutableLiveData<RankInfo> userLiveData = new MutableLiveData<>();
    /**
     * Set by updatePoints with the success flag and the server message. Observed through
     * observeAction.
     */
    public MutableLiveData<ActionResult> actionLiveData = new MutableLiveData<>();
    /**
     * Receives fetchAvatar's upload result and is observed through observeAvatarResult, not
     * observeAvatar.
     */
    public MutableLiveData<AvatarResult> pointsLiveData = new MutableLiveData<>();
    /**
     * Receives uploadAvatar's result and is observed through observeAvatar.
     */
    public MutableLiveData<AvatarResult> avatarLiveData = new MutableLiveData<>();

    static void setResult(UserInfoViewModel vm, AuthToken data) {
        vm.setValue(data);
    }

    /**
     * Unlike the other helpers, this uses postValue, which delivers later on the main thread and
     * can be overtaken by a newer value. It is used only by fetchUser's 3010 branch.
     */
    static void postResult(UserInfoViewModel vm, AuthToken data) {
        vm.postValue(data);
    }

    static void setFailure(UserInfoViewModel vm, AuthToken data) {
        vm.setValue(data);
    }

    static void setError(UserInfoViewModel vm, AuthToken data) {
        vm.setValue(data);
    }

    static void postAvatar(MutableLiveData<AvatarResult> p, AvatarResult res) {
        ObservableViewModel.dispatchValue(p, res);
    }

    static void postAvatarError(MutableLiveData<AvatarResult> p, AvatarResult res) {
        ObservableViewModel.dispatchValue(p, res);
    }

    static void postPoints(MutableLiveData<AvatarResult> p, AvatarResult res) {
        ObservableViewModel.dispatchValue(p, res);
    }

    static void postPointsError(MutableLiveData<AvatarResult> p, AvatarResult res) {
        ObservableViewModel.dispatchValue(p, res);
    }

    /**
     * MutableLiveData.setValue must be called on the main thread, so this relies on HttpCallback
     * invoking its methods there.
     */
    static <T> void setLiveValue(MutableLiveData<T> p, T data) {
        p.setValue(data);
    }

    static MutableLiveData<RankInfo> userLiveOf(UserInfoViewModel vm) {
        return vm.userLiveData;
    }

    static MutableLiveData<ActionResult> actionLiveOf(UserInfoViewModel vm) {
        return vm.actionLiveData;
    }

    static MutableLiveData<AvatarResult> pointsLiveOf(UserInfoViewModel vm) {
        return vm.pointsLiveData;
    }

    static MutableLiveData<AvatarResult> avatarLiveOf(UserInfoViewModel vm) {
        return vm.avatarLiveData;
    }

    public void observeAvatarResult(LifecycleOwner owner, Observer<AvatarResult> q) {
        pointsLiveData.observe(owner, q);
    }

    /**
     * Sends the given string straight to ApiService.updateAvatar without compressing it first.
     * fetchAvatar compresses a file before uploading.
     */
    public void uploadAvatar(String file) {
        ApiService.updateAvatar(file, new HttpCallback<AvatarResult2>() {
            @Override
            public void onResponse(AvatarResult2 data, int code, String msg) {
                super.onResponse(data, code, msg);
                AvatarResult result = new AvatarResult();
                // A null response body leaves the URL null. A 200 response then reports success
                // with no URL.
                String url = data != null ? data.getAvatar() : null;
                if (code == 200) {
                    result.setSuccess(true);
                    result.setUrl(url);
                } else if (code == 3010) {
                    result.setSuccess(false);
                    result.setErrMsg(msg);
                    SharedPrefs.getDefault().putString("token", "");
                } else {
                    result.setSuccess(false);
                    result.setErrMsg(msg);
                }
                postAvatar(avatarLiveOf(UserInfoViewModel.this), result);
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                AvatarResult result = new AvatarResult();
                result.setSuccess(false);
                result.setErrMsg(msg);
                postAvatarError(avatarLiveOf(UserInfoViewModel.this), result);
            }
        });
    }

    public void observeSignIn(LifecycleOwner owner, Observer<RankInfo> q) {
        userLiveData.observe(owner, q);
    }

    /**
     * Compresses the image at path through ImageFileHelper, uploads the resulting file, and
     * publishes success with the returned URL, or failure with the message, to pointsLiveData.
     */
    public void fetchAvatar(String path) {
        File file = ImageFileHelper.getInstance().getCompressedImageFile(path);
        ApiService.uploadAvatar(file, new HttpCallback<AvatarResult>() {
            @Override
            public void onResponse(AvatarResult data, int code, String msg) {
                super.onResponse(data, code, msg);
                AvatarResult result = new AvatarResult();
                if (code == 200) {
                    result.setSuccess(true);
                    result.setUrl(data.getUrl());
                } else if (code == 3010) {
                    result.setSuccess(false);
                    result.setErrMsg(msg);
                    SharedPrefs.getDefault().putString("token", "");
                } else {
                    result.setSuccess(false);
                    result.setErrMsg(msg);
                }
                postPoints(pointsLiveOf(UserInfoViewModel.this), result);
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                AvatarResult result = new AvatarResult();
                result.setSuccess(false);
                result.setErrMsg(msg);
                postPointsError(pointsLiveOf(UserInfoViewModel.this), result);
            }
        });
    }

    public void observeAction(LifecycleOwner owner, Observer<ActionResult> q) {
        actionLiveData.observe(owner, q);
    }

    public void observeAvatar(LifecycleOwner owner, Observer<AvatarResult> q) {
        avatarLiveData.observe(owner, q);
    }

    public void fetchUserInfo() {
        ApiService.getTaskStatus(new HttpCallback<RankInfo>() {
            @Override
            public void onResponse(RankInfo data, int code, String msg) {
                if (code == 200) {
                    setLiveValue(userLiveOf(UserInfoViewModel.this), data);
                } else {
                    setLiveValue(userLiveOf(UserInfoViewModel.this), null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                setLiveValue(userLiveOf(UserInfoViewModel.this), null);
            }
        });
    }

    public void fetchUser() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken data, int code, String msg) {
                // Only code 200 saves the profile to UserSession. The failure branches publish
                // null and leave the saved profile untouched.
                if (code == 200) {
                    setResult(UserInfoViewModel.this, data);
                    UserSession.saveUserInfo(data);
                } else if (code == 3010) {
                    SharedPrefs.getDefault().putString("token", "");
                    // On this branch the token is cleared first, then null is posted
                    // asynchronously. On the other branches the value is set at once.
                    postResult(UserInfoViewModel.this, null);
                } else {
                    setFailure(UserInfoViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                setError(UserInfoViewModel.this, null);
            }
        });
    }

    public void updatePoints() {
        ApiService.doTask(1, new HttpCallback<String>() {
            @Override
            public void onResponse(String data, int code, String msg) {
                ActionResult result = new ActionResult();
                if (code == 200) {
                    // Add the received points to the cached user
                    try {
                        // Adds the response's numeric value to the cached user's points. For
                        // example, 120 points and a response of "5.7" give (int) 125.7, which is
                        // 125.
                        double addPoints = NumberParser.toDoubleSafe(data);
                        if (UserSession.currentUser != null &&
                                UserSession.currentUser.getExtend() != null) {
                            int points = UserSession.currentUser.getExtend().getPoints();
                            // The cast truncates toward zero, so fractional points are dropped
                            // instead of rounded.
                            int total = (int) (points + addPoints);
                            UserSession.currentUser.getExtend().setPoints(total);
                        }
                    } catch (NumberFormatException ex) {
                        LogUtils.logException(ex);
                    }
                    // A 200 response counts as success even when the value could not be parsed or
                    // no user is cached, in which case the points stay unchanged.
                    result.setSuccess(true);
                } else {
                    result.setSuccess(false);
                }
                result.setMsg(msg);
                setLiveValue(actionLiveOf(UserInfoViewModel.this), result);
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                ActionResult result = new ActionResult();
                result.setSuccess(false);
                result.setMsg(msg);
                setLiveValue(actionLiveOf(UserInfoViewModel.this), result);
            }
        });
    }

}
