package app.ui.home;

import b.q.k_2;
import b.q.p;
import b.q.q;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.BannerList;
import app.sports.model.HomeData;
import app.ui.ObservableViewModel;

/**
 * Banners go to their own bannerLiveData; this class never sets the main HomeData value.
 */
public class HomeViewModel extends ObservableViewModel<HomeData> {
    public p<BannerList> bannerLiveData = new p<>();

    public void observeBanners(k_2 owner, q<BannerList> observer) {
        bannerLiveData.a(owner, observer);
    }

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
