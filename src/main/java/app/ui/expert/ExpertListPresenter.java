/*
 * Loads one page of collected predictions from the server and publishes it through the inherited
 * result, which observers registered via observePredictions receive.
 */
package app.ui.expert;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.ItemList2;
import app.ui.ObservableViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public class ExpertListPresenter extends ObservableViewModel<ItemList2> {

    public void observePredictions(LifecycleOwner owner, Observer<ItemList2> observer) {
        observe(owner, observer);
    }

    
    public void loadPredictions(int page) {
        ApiService.listCollectedPredictions(page, new HttpCallback<ItemList2>() {
            @Override
            public void onResponse(ItemList2 data, int code, String msg) {
                super.onResponse(data, code, msg);
                // 100000 is the server's success code
                if (code == 100000) {
                    postResult(data);
                } else {
                    // A failure code and a transport error below both publish null, so observers
                    // must treat null as a failed load rather than as an empty page.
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
