/*
 * Fetches the league groups of one country and publishes them through the inherited observable
 * value. loadGroups starts an asynchronous request. A 200 code posts the received list, and any
 * other code or an error posts null, so observers must read null as a failed load.
 */
package app.league.groups;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.TopicInfo;
import app.ui.ObservableViewModel;

import java.util.List;

public class GroupsModel extends ObservableViewModel<List<TopicInfo>> {

    public void loadGroups(String countryId) {
        ApiService.listLeaguesByCountry(countryId, new HttpCallback<List<TopicInfo>>() {
            @Override
            public void onResponse(List<TopicInfo> groups, int code, String msg) {
                super.onResponse(groups, code, msg);
                if (code == 200) {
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
