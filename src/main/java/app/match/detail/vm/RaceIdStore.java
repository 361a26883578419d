/*
 * Keeps a set of race ids in shared preferences under "five_race_id" through a lazily created
 * singleton.
 */
package app.match.detail.vm;

import app.ui2.SharedPrefs;

import java.util.HashSet;
import java.util.Set;

/**
 * 缓存raceId
 */
public class RaceIdStore {

    public static volatile RaceIdStore instance;

    /**
     * This is double-checked locking: the volatile field lets the first unlocked check see a fully
     * built instance, and the second check under the lock stops two threads from both creating
     * one.
     */
    public static RaceIdStore getInstance() {

        if (instance == null) {
            synchronized (RaceIdStore.class) {
                if (instance == null) {
                    instance = new RaceIdStore();
                }
            }
        }
        return instance;
    }

    /**
     * Copies the stored set before adding instead of changing the set read back, then writes the
     * whole set; an id already present changes nothing.
     */
    public void addRaceId(String raceId) {
        Set<String> raceIds = getRaceIds();
        HashSet<String> raceIds2;

        if (raceIds != null) {
            raceIds2 = new HashSet<>(raceIds);
        } else {
            raceIds2 = new HashSet<>();
        }

        raceIds2.add(raceId);

        SharedPrefs.getDefault().putStringSet("five_race_id", raceIds2);
    }

    public Set<String> getRaceIds() {
        return SharedPrefs.getDefault().getStringSet("five_race_id");
    }

}
