/*
 * Manages a notice list. loadList fetches notices of one type into the inherited value, posting
 * null on failure. reportItem marks a notice read and ignores the outcome. submitNids sends the
 * nids of a list in one request and reports on messageLiveData, where null means success and a
 * string carries the server message.
 */
package app.ui.user;

import android.text.TextUtils;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.NoticeItem;
import app.ui.ObservableViewModel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

public class NidListViewModel extends ObservableViewModel<List<NoticeItem>> {

    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    public void observeDeleteResult(LifecycleOwner owner, Observer<String> observer) {
        messageLiveData.observe(owner, observer);
    }

    public void loadList(int type) {
        ApiService.listNotices(type, new HttpCallback<List<NoticeItem>>() {
            @Override
            public void onResponse(List<NoticeItem> list, int code, String msg) {
                if (code == 200) {
                    postValue(list);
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

    public void reportItem(int id, String nid) {
        // The response is discarded in both callbacks, so the list is not refreshed and no
        // observer learns whether marking the notice read worked.
        ApiService.markNoticeRead(id, nid, new HttpCallback<List<NoticeItem>>() {
            @Override
            public void onResponse(List<NoticeItem> list, int code, String msg) {

            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
            }
        });
    }

    public void submitNids(List<NoticeItem> list) {
        // Null or empty input sends no request and posts nothing, so observers of messageLiveData
        // get no callback at all.
        if (list == null || list.isEmpty()) {
            return;
        }
        StringBuilder nids = new StringBuilder();
        for (NoticeItem item : list) {
            // The builder is empty only before the first appended nid, so commas fall between
            // items: nids 5, 8 and 9 give "5,8,9". A first nid that appends nothing keeps the
            // builder empty, so the next nid gets no leading comma.
            if (TextUtils.isEmpty(nids)) {
                nids.append(item.getNid());
            } else {
                nids.append(",");
                nids.append(item.getNid());
            }
        }
        ApiService.getNoticeData(nids.toString(), new HttpCallback<Object>() {
            @Override
            public void onResponse(Object json, int code, String msg) {
                if (code == 200) {
                    dispatchPostValue(messageLiveData, null);
                } else {
                    dispatchPostValue(messageLiveData, msg);
                }
            }

            @Override
            public void onError(Throwable err, int code, String msg) {
                super.onError(err, code, msg);
                dispatchPostValue(messageLiveData, msg);
            }
        });
    }
}
