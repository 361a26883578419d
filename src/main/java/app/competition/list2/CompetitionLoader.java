/*
 * Fetches the MatchDetail4 list for a match id and competition id through
 * ApiService.listVipRecommend and publishes it with postData. A response code other than 200, or
 * any error, posts null, so observers must treat null as failure.
 */
package app.competition.list2;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.MatchDetail4;
import app.ui.ObservableViewModel;

import java.util.List;

public class CompetitionLoader extends ObservableViewModel<List<MatchDetail4>> {

    public void loadCompetitions(long matchId, String competitionId) {
        ApiService.listVipRecommend(matchId, competitionId, new HttpCallback<List<MatchDetail4>>() {
            @Override
            public void onResponse(List<MatchDetail4> data, int code, String msg) {
                super.onResponse(data, code, msg);
                if (code == 200) {
                    CompetitionLoader.this.postData(data);
                } else {
                    CompetitionLoader.this.postData(null);
                }
            }

            @Override
            public void onError(Throwable error, int code, String msg) {
                super.onError(error, code, msg);
                CompetitionLoader.this.postData(null);
            }
        });

    }
}
