/*
 * Holds two results for the ranking screen: the list of analyst levels in its own rankings
 * LiveData, and the analyst application status in the inherited result. loadRankingLevels feeds
 * the first, and observeRankings reads it. loadRankings fetches the seniority status into the
 * second, which observeApplyStatus reads.
 */
package app.ui.ranking;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.AnalystApplyStatus;
import app.sports.model.AnalystLevelResponse;
import app.ui.ObservableViewModel;

import java.util.List;

public class RankingViewModel extends ObservableViewModel<AnalystApplyStatus> {
    public MutableLiveData<List<AnalystLevelResponse.AnalystLevel>> rankings;

    public RankingViewModel() {
        this.rankings = new MutableLiveData<>();
    }

    
    public void observeRankings(LifecycleOwner owner, Observer<List<AnalystLevelResponse.AnalystLevel>> observer) {
        rankings.observe(owner, observer);
    }

    public void observeApplyStatus(LifecycleOwner owner, Observer<AnalystApplyStatus> observer) {
        observe(owner, observer);
    }

    
    public void loadRankingLevels() {
        ApiService.listAnalystLevels(new HttpCallback<AnalystLevelResponse>() {
            @Override
            public void onResponse(AnalystLevelResponse response, int statusCode, String errorMsg) {
                super.onResponse(response, statusCode, errorMsg);
                // 100000 is the server's success code
                if (statusCode == 100000) {
                    // A success code with no body, a failure code and an error all post null, so
                    // an observer cannot tell them apart and must read null as no list.
                    if (response == null) {
                        postData(rankings, null);
                    } else {
                        // Only the response's list is posted, not the response itself.
                        postData(rankings, response.getList());
                    }
                } else {
                    postData(rankings, null);
                }
            }

            @Override
            public void onError(Throwable e, int statusCode, String errorMsg) {
                super.onError(e, statusCode, errorMsg);
                postData(rankings, null);
            }
        });
    }
    
    
    public void loadRankings() {
        ApiService.getSeniority(new HttpCallback<AnalystApplyStatus>() {
            @Override
            public void onResponse(AnalystApplyStatus apply, int code, String msg) {
                super.onResponse(apply, code, msg);
                // 100000 is the server's success code
                if (code == 100000) {
                    // The status goes to the inherited result, so only observers registered
                    // through observeApplyStatus see it.
                    postResult(apply);
                } else {
                    postResult(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                postResult(null);
            }
        });
    }
    
}
