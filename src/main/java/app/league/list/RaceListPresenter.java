/*
 * Loads today's league list for a given id and publishes it through the inherited postResult. Here
 * success is signalled by code 100000, unlike the 200 checked elsewhere. Any other code and any
 * error post null, so observers can treat null as a failed load.
 */
package app.league.list;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LeagueList;
import app.ui.ObservableViewModel;

/**
 * 今日赛事、地区列表
 *
 */
public class RaceListPresenter extends ObservableViewModel<LeagueList> {

    public void loadLeagues(int lbId) {
        ApiService.listTodayLeagues(lbId, new HttpCallback<LeagueList>() {
            @Override
            public void onResponse(LeagueList response, int code, String msg) {
                // The base callback handles the response before the code is checked.
                super.onResponse(response, code, msg);
                if (100000 == code) {
                    RaceListPresenter.this.postResult(response);
                } else {
                    RaceListPresenter.this.postResult(null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                RaceListPresenter.this.postResult(null);
            }
        });
    }
}
