/*
 * Handles two uploads. uploadImage passes six strings to createFeedback and posts to the
 * ViewModel's value: null on code 200, or the message text otherwise. fetchUrl compresses the
 * image at the given path with ImageFileHelper, sends it through uploadAvatar, and posts an
 * AvatarResult into urlData. That result carries a success flag and either the returned URL or an
 * error message, and on code 3010 fetchUrl also blanks the stored token.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AvatarResult;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;
import app.util.ImageFileHelper;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class UploadViewModel extends ObservableViewModel<String> {
    /**
     * Always receives an AvatarResult, never null: either success with a URL, or failure with an
     * error message.
     */
    public MutableLiveData<AvatarResult> urlData = new MutableLiveData<>();

    public void uploadImage(String data0, String data1, String data2, String data3, String data4, String data5) {
        ApiService.createFeedback(data0, data1, data2, data3, data4, data5, new HttpCallback<String>() {
            @Override
            public void onResponse(String data, int code, String msg) {
                super.onResponse(data, code, msg);
                if (code == 200) {
					// Success is signalled by null and failure by the message, so observers must
					// read a null value as success rather than as missing data.
					onUploaded(UploadViewModel.this, null);
                } else {
					onUploadError(UploadViewModel.this, msg);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				onUploadFailure(UploadViewModel.this, msg);
            }
        });
    }

    public void observeUrl(LifecycleOwner owner, Observer<AvatarResult> observer) {
        this.urlData.observe(owner, observer);
    }

    public void fetchUrl(String path) {
        // The image is compressed on the calling thread, before the request is started.
        ApiService.uploadAvatar(ImageFileHelper.getInstance().getCompressedImageFile(path), new HttpCallback<AvatarResult>() {
            @Override
            public void onResponse(AvatarResult response, int code, String msg) {
                super.onResponse(response, code, msg);
                AvatarResult result = new AvatarResult();
                if (code == 200) {
                    result.setSuccess(true);
                    result.setUrl(response.getUrl());
                } else if (code == 3010) {
                    result.setSuccess(false);
                    result.setErrMsg(msg);
					SharedPrefs.getDefault(new boolean[0]).putString2("token", "");
                } else {
                    result.setSuccess(false);
                    result.setErrMsg(msg);
                }
				postUrlResult(UploadViewModel.getUrlData(UploadViewModel.this), result);
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
                AvatarResult result = new AvatarResult();
                result.setSuccess(false);
                result.setErrMsg(msg);
				// Transport errors report through postUrl and replies through postUrlResult; both
				// go through dispatchPostValue, so observers get the same kind of result either
				// way.
				postUrl(UploadViewModel.getUrlData(UploadViewModel.this), result);
            }
        });
    }

	public static void onUploaded(UploadViewModel vm, String value) {
		vm.postValue(value);
	}

	public static void onUploadError(UploadViewModel vm, String value) {
		vm.postValue(value);
	}

	public static void onUploadFailure(UploadViewModel vm, String value) {
		vm.postValue(value);
	}

	public static void postUrl(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static MutableLiveData getUrlData(UploadViewModel vm) {
		return vm.urlData;
	}

	public static void postUrlResult(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
