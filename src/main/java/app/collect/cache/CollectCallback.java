package app.collect.cache;

import app.api.HttpCallback;
import app.sports.model.RaceStatus;
import app.ui2.LogUtils;

/**
 * 收藏/取消收藏
 *
 */
public class CollectCallback extends HttpCallback<RaceStatus> {

    private HttpCallback<RaceStatus> delegate;
    private CollectCache collectCache;

    public CollectCallback(HttpCallback delegate) {
        this.delegate = delegate;
        collectCache = CollectCache.getInstance();
    }

    @Override
    public void onResponse(RaceStatus response, int code, String msg) {
        // The delegate is notified before the cache changes, and the response is read without a
        // null check.
        delegate.onResponse(response, code, msg);
        String raceId = response.getRace_id();
        LogUtils.logDebug("mCollectUtils %s", collectCache.size() + "");
        // Each response toggles membership: a cached race id is removed, and an uncached one is
        // added.
        if (collectCache.contains(raceId)) {
            collectCache.remove(raceId);
        } else {
            collectCache.add(raceId);
        }
    }
}
