/*
 * A single-method callback that delivers a RaceStatus.
 */
package app.listener;

import app.sports.model.RaceStatus;

public interface DataCallback {
    void onResult(RaceStatus status);
}
