/*
 * Keeps an in-memory, process-wide list of race ids that are marked as collected. One shared
 * instance is handed out by getInstance, but the id list itself is static, so every instance reads
 * and changes the same data. Empty or null ids are ignored by add and remove.
 */
package app.collect.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事收藏缓存
 *
 */
public class CollectCache {

    private static final List<String> raceIds = new ArrayList<>();
    private static CollectCache instance = null;

    /**
     * Double-checked creation: only the first caller, under the class lock, builds the instance.
     */
    public static CollectCache getInstance() {
        if (instance == null) {
            synchronized (CollectCache.class) {
                if (instance == null) {
                    instance = new CollectCache();
                }
            }
        }
        return instance;
    }

    public void add(String raceId) {
        if (TextUtils.isEmpty(raceId)) return;
        // No duplicate check, so adding an id twice stores it twice.
        raceIds.add(raceId);
    }

    public void remove(String raceId) {
        if (TextUtils.isEmpty(raceId)) return;
        // Removes only the first matching occurrence.
        raceIds.remove(raceId);
    }

    public boolean contains(String raceId) {
        boolean isContains = false;
        if (raceIds.size() != 0 && raceIds != null) {
            // Scans the whole list even after a match; the result is true if any entry equals
            // raceId.
            for (String s : raceIds) {
                if (raceId.equals(s)) {
                    isContains = true;
                }
            }
        }
        return isContains;

    }

    public int size() {
        return raceIds.size();
    }

}
