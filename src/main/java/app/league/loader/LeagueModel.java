/*
 * Fetches the country list of one continent as TopicInfo items and publishes it through the
 * inherited observable value. loadLeague starts an asynchronous request. A 200 code posts the
 * list, and any other code or an error posts null, which observers must treat as a failed load.
 */
package app.league.loader;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.TopicInfo;
import app.ui.ObservableViewModel;

import java.util.List;

public class LeagueModel extends ObservableViewModel<List<TopicInfo>> {

    public void loadLeague(String continentId) {
        ApiService.listCountriesByContinent(continentId, new HttpCallback<List<TopicInfo>>() {
            @Override
            public void onResponse(List<TopicInfo> groups, int code, String msg) {
                super.onResponse(groups, code, msg);
                if(code == 200) {
                    postValue(groups);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                super.onError(e, code, msg);
                postValue(null);
            }
        });
    }
}
