/*
 * Loads five separate pieces of data through ApiService and publishes each to its own LiveData.
 * The profile token becomes this view model's own value; the version index, collected races,
 * analyst levels and analyst config go to four public MutableLiveData fields. The load methods are
 * independent of each other. Each posts its result on success and null on any failure or other
 * code. Success means code 200 for three endpoints and 100000 for the two analyst ones, so
 * observers of every channel must handle null.
 */
package app.ui.detail;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.config.UserSession;
import app.sports.model.AnalystConfig;
import app.sports.model.AnalystLevelResponse;
import app.sports.model.AppUpdate;
import app.sports.model.AuthToken;
import app.sports.model.DetailInfo;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;

import java.util.List;

public class DetailViewModel extends ObservableViewModel<AuthToken> {
    /**
     * matchLive carries the AppUpdate from loadMatches, detailLive the collected races, rankLive
     * the analyst levels, and summaryLive the AnalystConfig from loadSummaryInfo.
     */
    public MutableLiveData<AppUpdate> matchLive = new MutableLiveData<>();
    public MutableLiveData<DetailInfo> detailLive = new MutableLiveData<>();
    public MutableLiveData<List<AnalystLevelResponse.AnalystLevel>> rankLive = new MutableLiveData<>();
    public MutableLiveData<AnalystConfig> summaryLive = new MutableLiveData<>();

    /**
     * The raw-typed accessors and post helpers drop generic checks, so a caller must pass the
     * value type the target LiveData declares. A mismatch fails only when an observer uses the
     * value.
     */
    public static MutableLiveData getDetailLive(DetailViewModel p) {
        return p.detailLive;
    }

    public static MutableLiveData getMatchLive(DetailViewModel p) {
        return p.matchLive;
    }

    public static MutableLiveData getRankLive(DetailViewModel p) {
        return p.rankLive;
    }

    public static MutableLiveData getSummaryLive(DetailViewModel p) {
        return p.summaryLive;
    }

    /**
     * Every helper here forwards to dispatchPostValue unchanged; the names only label which branch
     * posts.
     */
    public static void postMatchEmpty(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postMatchFailure(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postMatchInfo(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postRankEmpty(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postRankError(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postRankFailure(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postRankList(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postScheduleEmpty(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postScheduleInfo(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postTeamEmpty(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postTeamFailure(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void postTeamInfo(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    public static void setLiveValue(MutableLiveData live, Object object) {
        ObservableViewModel.dispatchPostValue(live, object);
    }

    /**
     * Observer registrations are lifecycle-bound through LiveData.observe, so callbacks stop once
     * the owner is destroyed.
     */
    public void observeMatches(LifecycleOwner lifecycleOwner, Observer<AppUpdate> observer) {
        this.matchLive.observe(lifecycleOwner, observer);
    }

    /**
     * Profile results are the only ones posted through this view model's own value rather than
     * through a field.
     */
    public void loadSummary() {
        ApiService.getProfile(new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken response, int code, String msg) {
                if (code == 200) {
                    // On 200 the token is posted first and then stored with
                    // UserSession.saveUserInfo; any other code posts null and stores nothing.
                    DetailViewModel.postSummary(DetailViewModel.this, response);
                    UserSession.saveUserInfo(response);
                    return;
                }
                DetailViewModel.postSummaryEmpty(DetailViewModel.this, null);
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                DetailViewModel.postSummaryFailure(DetailViewModel.this, null);
            }
        });
    }

    /**
     * These three post through this view model's own value, the one typed for AuthToken; a
     * non-AuthToken argument throws ClassCastException.
     */
    public static void postSummary(DetailViewModel p, Object o) {
        p.postValue((AuthToken) o);
    }

    public static void postSummaryEmpty(DetailViewModel p, Object o) {
        p.postValue((AuthToken) o);
    }

    public static void postSummaryFailure(DetailViewModel p, Object o) {
        p.postValue((AuthToken) o);
    }

    /**
     * Calls the version index endpoint; the reply goes to matchLive, not to this view model's own
     * value.
     */
    public void loadMatches() {
        ApiService.getVersionIndex(new HttpCallback<AppUpdate>() {
            @Override
            public void onResponse(AppUpdate response, int code, String msg) {
                super.onResponse(response, code, msg);
                if (code == 200) {
                    DetailViewModel.postScheduleInfo(DetailViewModel.getMatchLive(DetailViewModel.this), response);
                } else {
                    DetailViewModel.postScheduleEmpty(DetailViewModel.getMatchLive(DetailViewModel.this), null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                // An error posts null to matchLive, just as a non-200 reply does.
                DetailViewModel.setLiveValue(DetailViewModel.getMatchLive(DetailViewModel.this), null);
            }
        });
    }

    public boolean isBeginnerGuideLoaded() {
        // Returns false until the flag has been stored as true.
        return SharedPrefs.getDefault().getBoolean("is_load_beginner_guide", false);
    }

    public void observeSummaryInfo(LifecycleOwner lifecycleOwner, Observer<AnalystConfig> observer) {
        this.summaryLive.observe(lifecycleOwner, observer);
    }

    public void observeDetail(LifecycleOwner lifecycleOwner, Observer<DetailInfo> observer) {
        this.detailLive.observe(lifecycleOwner, observer);
    }

    /**
     * Requests the collected races and publishes the DetailInfo on detailLive for observeDetail.
     */
    public void loadDetail() {
        ApiService.listCollectedRaces(new HttpCallback<DetailInfo>() {
            @Override
            public void onResponse(DetailInfo response, int code, String msg) {
                super.onResponse(response, code, msg);
                if (code == 200) {
                    DetailViewModel.postTeamInfo(DetailViewModel.getDetailLive(DetailViewModel.this), response);
                } else {
                    DetailViewModel.postTeamEmpty(DetailViewModel.getDetailLive(DetailViewModel.this), null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                DetailViewModel.postTeamFailure(DetailViewModel.getDetailLive(DetailViewModel.this), null);
            }
        });
    }

    public void observeRank(LifecycleOwner lifecycleOwner, Observer<List<AnalystLevelResponse.AnalystLevel>> observer) {
        this.rankLive.observe(lifecycleOwner, observer);
    }

    public void loadRank() {
        ApiService.listAnalystLevels(new HttpCallback<AnalystLevelResponse>() {
            @Override
            public void onResponse(AnalystLevelResponse response, int code, String msg) {
                super.onResponse(response, code, msg);
                // The analyst endpoints report success as 100000 rather than 200; any other code
                // posts null.
                if (code == 100000) {
                    // A success with no body still posts null, so observers cannot tell it apart
                    // from an error.
                    if (response == null) {
                        DetailViewModel.postRankEmpty(DetailViewModel.getRankLive(DetailViewModel.this), null);
                    } else {
                        // Only the inner list is posted, not the wrapping response.
                        DetailViewModel.postRankList(DetailViewModel.getRankLive(DetailViewModel.this), response.getList());
                    }
                } else {
                    DetailViewModel.postRankError(DetailViewModel.getRankLive(DetailViewModel.this), null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                DetailViewModel.postRankFailure(DetailViewModel.getRankLive(DetailViewModel.this), null);
            }
        });
    }

    /**
     * Requests the analyst config; its result goes to summaryLive, which is read through
     * observeSummaryInfo.
     */
    public void loadSummaryInfo() {
        ApiService.getAnalystConfig(new HttpCallback<AnalystConfig>() {
            @Override
            public void onResponse(AnalystConfig response, int code, String message) {
                super.onResponse(response, code, message);
                if (code == 100000) {
                    // The AnalystConfig goes to summaryLive even though the helper is named for
                    // matches.
                    DetailViewModel.postMatchInfo(DetailViewModel.getSummaryLive(DetailViewModel.this), response);
                } else {
                    DetailViewModel.postMatchEmpty(DetailViewModel.getSummaryLive(DetailViewModel.this), null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                DetailViewModel.postMatchFailure(DetailViewModel.getSummaryLive(DetailViewModel.this), null);
            }
        });
    }
}
