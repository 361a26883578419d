/*
 * Fetches the ranking for a category and sets the league standings as this view model's value. It
 * sets the response on code 200, and null on any other code or on error, so observers read null as
 * no data.
 */
package app.match.adapter;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LeagueInfo;
import app.ui.ObservableViewModel;

public class StandingsPresenter extends ObservableViewModel<LeagueInfo> {
    public void loadStandings(String category) {
        ApiService.getRanking(category, new HttpCallback<LeagueInfo>() {
            @Override
            public void onResponse(LeagueInfo response, int code, String msg) {
                super.onResponse(response, code, msg);
                if (code == 200) {
                    notifySuccess(StandingsPresenter.this, response);
                } else {
                    notifyEmpty(StandingsPresenter.this, null);
                }
            }

            @Override
            public void onError(Throwable t, int code, String msg) {
                super.onError(t, code, msg);
                notifyError(StandingsPresenter.this, null);
            }
        });
    }

    /**
     * All three helpers cast and call setValue identically; only the caller's branch tells them
     * apart.
     */
    public static void notifyEmpty(StandingsPresenter p, Object o) {
        p.setValue((LeagueInfo) o);
    }

    public static void notifyError(StandingsPresenter p, Object o) {
        p.setValue((LeagueInfo) o);
    }

    public static void notifySuccess(StandingsPresenter p, Object o) {
        p.setValue((LeagueInfo) o);
    }
}
