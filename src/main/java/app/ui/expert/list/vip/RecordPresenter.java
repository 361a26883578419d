/*
 * Loads the VIP purchase log and publishes each outcome to observers as a PageResult. loadRecords
 * either advances pageIndex or resets it to 1, stores that page number in the result's status, and
 * publishes the result when the request answers. items is filled only on a 200 code.
 */
package app.ui.expert.list.vip;

import app.api.ApiService;
import app.api.HttpCallback;
import app.sports.model.VipPackage;
import app.ui.ObservableViewModel;

import pridavex.com.flygamble.ui.fragment.me.vip.RecoredActivity;

import java.util.List;

public class RecordPresenter extends ObservableViewModel<RecoredActivity.PageResult> {

    public int pageIndex = 1;


    /**
     * The success path and both failure paths all publish. Only a 200 code sets items, and the
     * request itself takes no page argument.
     */
    public void loadRecords(boolean nextPage) {
        if (nextPage) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        final RecoredActivity.PageResult pageResult = new RecoredActivity.PageResult();
        // the result carries the page number it was requested for
        pageResult.status = pageIndex;

        ApiService.listVipLogs(new HttpCallback<List<VipPackage>>() {
            @Override
            public void onResponse(List<VipPackage> vipPackageList, int code, String msg) {
                super.onResponse(vipPackageList, code, msg);
                if (200 == code) {
                    pageResult.items = vipPackageList;
                    publish(pageResult);
                } else {
                    publish(pageResult);
                }
            }

            @Override
            public void onError(Throwable throwable, int code, String msg) {
                super.onError(throwable, code, msg);
                publish(pageResult);
            }
        });
    }
}
