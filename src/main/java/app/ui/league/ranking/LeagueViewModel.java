/*
 * Fetches the league ranking for one tab position and publishes it to observers such as
 * LeagueRankFragment.
 */
package app.ui.league.ranking;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LeagueWeekStats;
import app.ui.ObservableViewModel;

import java.util.List;

public class LeagueViewModel extends ObservableViewModel<List<LeagueWeekStats>> {

    /**
     * 拉取联赛排行
     *
     * @param position 位置
     */
    public void loadRanking(int position) {
        ApiService.listHomeReports(position, new HttpCallback<List<LeagueWeekStats>>() {
            @Override
            public void onResponse(List<LeagueWeekStats> items, int code, String message) {
                super.onResponse(items, code, message);
                // Only code 200 publishes the list. Any other code, and any error below, publish
                // null, which observers treat as no data.
                if (code == 200) {
                    postValue(items);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable error, int code, String message) {
                super.onError(error, code, message);
                postValue(null);
            }
        });
    }
}
