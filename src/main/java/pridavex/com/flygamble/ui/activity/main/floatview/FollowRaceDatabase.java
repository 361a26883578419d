/*
 * Abstract database exposing FollowRaceDao, with one shared instance per process backed by the
 * file "race.db". getInstance uses double-checked locking on the volatile field, so the builder
 * runs at most once even under concurrent first calls.
 */
package pridavex.com.flygamble.ui.activity.main.floatview;

import android.content.Context;

import e.u.f_2;

/**
 * 关注赛事数据库
 */
public abstract class FollowRaceDatabase extends f_2 {

    public abstract FollowRaceDao getRaceDao();

    public static volatile FollowRaceDatabase instance;

    public static FollowRaceDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FollowRaceDatabase.class) {
                if (instance == null) {
                    // The application context is used so the static instance does not keep the
                    // caller's Activity alive.
                    f_2.a_2 builder = new f_2.a_2<>(context.getApplicationContext(), FollowRaceDatabase.class,
                            "race.db");
                    builder.g = true;
                    instance = (FollowRaceDatabase) builder.a();
                }
            }
        }
        return instance;
    }


}
