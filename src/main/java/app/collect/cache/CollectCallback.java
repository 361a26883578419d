/*
 * Wraps another race-status callback and keeps CollectCache in step with a server-side collect
 * toggle. Each response goes to the delegate first. After that, a code of 200 flips the returned
 * race id in the cache: a cached id is removed, and an absent one is added. Errors are only
 * forwarded.
 */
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

    /**
     * The raw delegate type is accepted and stored as a RaceStatus callback.
     */
    public CollectCallback(HttpCallback delegate) {
        this.delegate = delegate;
        collectCache = CollectCache.getInstance();
    }

    @Override
    public void onResponse(RaceStatus response, int code, String msg) {
        // The delegate is notified before the cache changes. Only a collect that the server made
        // (code 200) changes the cache.
        delegate.onResponse(response, code, msg);
        if (code != 200) {
            return;
        }
        String raceId = response.getRace_id();
        LogUtils.logDebug("mCollectUtils %s", collectCache.size() + "");
        // The toggle assumes the server answered a change of state. An id that is already cached
        // is treated as uncollected.
        if (collectCache.contains(raceId)) {
            collectCache.remove(raceId);
        } else {
            collectCache.add(raceId);
        }
    }

    @Override
    public void onError(Throwable throwable, int code, String msg) {
        delegate.onError(throwable, code, msg);
    }
}
