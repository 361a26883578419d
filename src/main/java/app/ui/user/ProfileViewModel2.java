/*
 * Loads the user's level ranking and posts it on code 200, and posts null for any other code or a
 * transport error. Code 3010 also writes an empty "token" preference through putString2 before
 * posting null.
 */
package app.ui.user;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.LevelRanking;
import app.ui.ObservableViewModel;
import app.ui2.SharedPrefs;

public class ProfileViewModel2 extends ObservableViewModel<LevelRanking> {
    public void loadProfile() {
        ApiService.getUserLevel(new HttpCallback<LevelRanking>() {
            @Override
            public void onResponse(LevelRanking list, int code, String msg) {
                if (code == 200) {
                    postValue(list);
                } else if (code == 3010) {
                    SharedPrefs.getDefault().putString2("token", "");
                    postValue(null);
                } else {
                    postValue(null);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                postValue(null);
            }
        });
    }
}
