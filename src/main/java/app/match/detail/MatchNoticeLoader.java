/*
 * Runs ApiService task 5 and reports the result through this loader's own String value. A 200
 * response sets null. A non-200 response or a transport error sets the server message, so
 * observers see null only on success.
 */
package app.match.detail;

import app.api.ApiService;
import app.api.HttpCallback;
import app.ui.ObservableViewModel;

public class MatchNoticeLoader extends ObservableViewModel<String> {

    /**
     * The three post helpers all call setValue in the same way. Their names only mark which
     * outcome the calling branch handles.
     */
    public static void postLoaded(MatchNoticeLoader loader, String any) {
        loader.setValue(any);
    }

    public static void postFailed(MatchNoticeLoader loader, String any) {
        loader.setValue(any);
    }

    public static void postError(MatchNoticeLoader loader, String any) {
        loader.setValue(any);
    }

    public void loadNotice() {
        ApiService.doTask(5, new HttpCallback<String>() {

            @Override
            public void onResponse(String data, int code, String msg) {
                super.onResponse(data, code, msg);
                if (code == 200) {
                    postLoaded(MatchNoticeLoader.this, null);
                } else {
                    postFailed(MatchNoticeLoader.this, msg);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                postError(MatchNoticeLoader.this, msg);
            }
        });
    }
}
