/*
 * Requests the banner list with loadBanners and publishes the answer on bannerLiveData, which
 * screens watch through observeBanners. observeToken only attaches an observer to the inherited
 * main value.
 */
package app.ui.home;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.BannerList;
import app.sports.model.HomeData;
import app.ui.ObservableViewModel;

/**
 * Banners go to their own bannerLiveData; this class never sets the main HomeData value.
 */
public class HomeViewModel extends ObservableViewModel<HomeData> {
    /**
     * Public, so callers can also observe or post to it directly, bypassing observeBanners.
     */
    public MutableLiveData<BannerList> bannerLiveData = new MutableLiveData<>();

    public void observeBanners(LifecycleOwner owner, Observer<BannerList> observer) {
        bannerLiveData.observe(owner, observer);
    }

    public void observeToken(LifecycleOwner owner, Observer<HomeData> observer) {
        observe(owner, observer);
    }

    /**
     * Each call sends a new request; nothing here cancels or merges earlier ones, so overlapping
     * calls post in whatever order their answers arrive.
     */
    public void loadBanners() {
        ApiService.getWindowsConfig(new HttpCallback<BannerList>() {
            @Override
            public void onResponse(BannerList result, int code, String message) {
                super.onResponse(result, code, message);
                // Success here is 200, not 100000; other codes and transport errors post null
                // banners.
                if (code == 200) {
                    postValue(bannerLiveData, result);
                } else {
                    postValue(bannerLiveData, null);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                postValue(bannerLiveData, null);
            }
        });
    }

}
