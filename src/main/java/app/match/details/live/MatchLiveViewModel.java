/*
 * Holds the live-tab data for one match. The match detail goes through the base
 * ObservableViewModel's own postValue and observe pair, while predictions and win/draw/loss odds
 * each have a separate LiveData. Each load method sends one ApiService request and posts the body
 * on code 200, or null for any other code or an error. The fragment's binders treat null as "hide"
 * for predictions and odds, and as "leave unchanged" for the match detail.
 */
package app.match.details.live;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.GoalProbs;
import app.sports.model.MatchDetail2;
import app.sports.model.SfpOdds;
import app.ui.ObservableViewModel;
import app.ui2.LogUtils;
import app.util.NumberParser;

import java.util.List;

public class MatchLiveViewModel extends ObservableViewModel<MatchDetail2> {

    private MutableLiveData<GoalProbs> predictionLiveData = new MutableLiveData<>();
    private MutableLiveData<SfpOdds> sfpLiveData = new MutableLiveData<>();

    /**
     * 处理进度条：返回 100 减去服务端给出的百分比
     */
    public int parseProgress(String pro) {
        // Empty text or "Computing" returns 0. "35%" is split at the "%", its first part is parsed
        // and the result is 100−35=65. Plain "35" gives the same result. Any exception is logged
        // and the value reached so far is returned.
        int p = 0;
        try {
            if (TextUtils.isEmpty(pro)) {
                return p;
            }
            if (TextUtils.equals("Computing", pro)) {
                return p;
            }
            if (pro.contains("%")) {
                String[] temp = pro.split("%");
                p = 100 - NumberParser.toIntSafe(temp[0]);
            } else {
                p = 100 - NumberParser.toIntSafe(pro);
            }
        }catch (Exception e){
            LogUtils.logException(e);
        }
        return p;
    }

    public List<MatchDetail2.EventItem> addWeatherEvent(MatchDetail2 data) {
        // A weather row is built only when the site has a weather, a ground condition or a
        // formation. The parts are joined by spaces, and a missing part prints as "null". The row
        // goes in at index 0 of the list returned by getEvents(), and that same list is returned.
        final String weatherEn;
        List<MatchDetail2.EventItem> events = data.getEvents();
        MatchDetail2.SiteInfo2 site = data.getSite();
        if (site != null && ((!TextUtils.isEmpty(site.getWeatherEn())
                || !TextUtils.isEmpty(site.getSiteConditionEn())
                || !TextUtils.isEmpty(site.getFormation())))) {
            weatherEn = String.format("%s %s %s",
                    site.getWeatherEn(), site.getSiteConditionEn(), site.getFormation());
        } else {
            weatherEn = null;
        }
        if (!TextUtils.isEmpty(weatherEn)) {
            MatchDetail2.EventItem weatherEvent = new MatchDetail2.EventItem();
            weatherEvent.setT("weather");
            weatherEvent.setContentEn(weatherEn);
            events.add(0, weatherEvent);
        }
        return events;
    }

    public void observeSfp(LifecycleOwner lifecycleOwner, Observer<SfpOdds> observer) {
        sfpLiveData.observe(lifecycleOwner, observer);
    }

    public void observePrediction(LifecycleOwner lifecycleOwner, Observer<GoalProbs> observer) {
        predictionLiveData.observe(lifecycleOwner, observer);
    }

    public void loadMatchInfo(String raceId) {
        HttpCallback cb = new HttpCallback<MatchDetail2>() {
            @Override
            public void onResponse(MatchDetail2 data, int requestCode, String message) {
                super.onResponse(data, requestCode, message);
                // Codes other than 200 and errors both post null, which bindMatchEvents ignores.
                if (requestCode == 200) {
                    postValue(data);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable error, int requestCode, String message) {
                super.onError(error, requestCode, message);
                postValue(null);
            }
        };
        ApiService.fetchNewLiveEvents(raceId, cb);
    }

    public void loadPrediction(String raceId) {
        ApiService.getGoalProbTop(raceId, new HttpCallback<GoalProbs>() {
            @Override
            public void onResponse(GoalProbs data, int requestCode, String message) {
                super.onResponse(data, requestCode, message);
                // For VIP users, a null here hides every section in bindGoalPrediction.
                if (requestCode == 200) {
                    postValue(predictionLiveData, data);
                } else {
                    postValue(predictionLiveData, null);
                }
            }

            @Override
            public void onError(Throwable error, int requestCode, String message) {
                super.onError(error, requestCode, message);
                postValue(predictionLiveData, null);
            }
        });
    }

    public void loadSfp(String raceId) {
        ApiService.getSfp(raceId, new HttpCallback<SfpOdds>() {
            @Override
            public void onResponse(SfpOdds data, int requestCode, String message) {
                super.onResponse(data, requestCode, message);
                // A null here hides both odds sections in bindSfpData.
                if (requestCode == 200) {
                    postValue(sfpLiveData, data);
                } else {
                    postValue(sfpLiveData, null);
                }
            }

            @Override
            public void onError(Throwable error, int requestCode, String message) {
                super.onError(error, requestCode, message);
                postValue(sfpLiveData, null);
            }
        });
    }
}
