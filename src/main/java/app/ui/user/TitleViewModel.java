/*
 * Runs three independent requests. loadTitleList posts the SubNotice list from listSubNotices as
 * the ViewModel's value. loadTitle posts the link string from getShareUrl into titleData.
 * preloadTitle calls doTask and publishes nothing. The two loaders count only code 200 as success
 * and post null for any other code or a transport error.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.SubNotice;
import app.ui.ObservableViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.List;

public class TitleViewModel extends ObservableViewModel<List<SubNotice>> {
    /**
     * Written only by loadTitle: the link on 200, and null otherwise; observers registered through
     * observeTitle receive it.
     */
    public MutableLiveData<String> titleData = new MutableLiveData<>();

    public void loadTitleList() {
        ApiService.listSubNotices(new HttpCallback<List<SubNotice>>() {
            @Override
            public void onResponse(List<SubNotice> team, int code, String msg) {
                super.onResponse(team, code, msg);
                if (code == 200) {
					deliverTitles(TitleViewModel.this, team);
                } else {
					deliverTitlesEmpty(TitleViewModel.this, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				deliverTitlesError(TitleViewModel.this, null);
            }
        });
    }

    /**
     * Subscribes to titleData, not to the list held as the ViewModel's value.
     */
    public void observeTitle(LifecycleOwner owner, Observer<String> observer) {
        this.titleData.observe(owner, observer);
    }

    public void loadTitle() {
        ApiService.getShareUrl(new HttpCallback<String>() {
            @Override
            public void onResponse(String link, int code, String msg) {
                super.onResponse(link, code, msg);
                if (code == 200) {
					// The link is posted as received, so a 200 reply with no body gives observers
					// null, the same value as a failure.
					postTitle(TitleViewModel.this.titleData, link);
                } else {
					postTitleList(TitleViewModel.this.titleData, null);
                }
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
				postTitleError(TitleViewModel.this.titleData, null);
            }
        });
    }

    public void preloadTitle() {
        // Both callbacks only run the base handling, so neither the reply nor a failure reaches
        // any observer, and callers get no signal when it finishes.
        ApiService.doTask(5, new HttpCallback<String>() {
            @Override
            public void onResponse(String s, int code, String msg) {
                super.onResponse(s, code, msg);
            }

            @Override
            public void onError(Throwable cause, int errorCode, String msg) {
                super.onError(cause, errorCode, msg);
            }
        });
    }

	public static void deliverTitles(TitleViewModel vm, List<SubNotice> value) {
		vm.postValue(value);
	}

	public static void deliverTitlesEmpty(TitleViewModel vm, List<SubNotice> value) {
		vm.postValue(value);
	}

	public static void deliverTitlesError(TitleViewModel vm, List<SubNotice> value) {
		vm.postValue(value);
	}

	public static void postTitleList(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postTitleError(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}

	public static void postTitle(MutableLiveData target, Object value) {
		ObservableViewModel.dispatchPostValue(target, value);
	}
}
