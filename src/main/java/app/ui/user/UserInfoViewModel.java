/*
 * Republishes the cached session user as the ViewModel's value, and skips the post when there is
 * no user or its extend is null.
 */
package app.ui.user;

import app.config.UserSession;
import app.sports.model.AuthToken;
import app.ui.ObservableViewModel;

public class UserInfoViewModel extends ObservableViewModel<AuthToken> {
    public void refreshUser() {
        AuthToken user = UserSession.currentUser;
        if (user == null || user.getExtend() == null) {
            return;
        }
        postValue(UserSession.currentUser);
    }

}
