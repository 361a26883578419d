/*
 * Application-wide lifecycle listener that tracks activities and whether the app is in the
 * foreground. init stores the AppStateListener and registers the lazily created singleton with the
 * Application. From then on, a resume moves an activity to the top of activityStack and a stop
 * removes it. startedCount counts starts minus stops to detect moves to the foreground and
 * background. Each lifecycle event is also forwarded to the callbacks list when it holds entries.
 */
package app.ui2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.Stack;

/**
 * 功能作用：Activity管理类
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Activity 栈
     */
    private final Stack<Activity> activityStack;

    private List<Application.ActivityLifecycleCallbacks> callbacks;
    private int startedCount = 0;
    private static AppStateListener foregroundListener;

    public ActivityStackManager() {
        activityStack = new Stack<>();
    }

    public static void init(Application application, AppStateListener l) {
        foregroundListener = l;
        application.registerActivityLifecycleCallbacks(getInstance());
    }

    /**
     * volatile, together with the second null check inside the lock, makes the double-checked
     * creation in getInstance publish a fully built object.
     */
    private volatile static ActivityStackManager instance;

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Finishes each tracked activity (only those resumed and not yet stopped), then ends the
     * process with System.exit(0).
     */
    public void exitApp() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        System.exit(0);
    }

    private boolean hasCallbacks() {
        return callbacks != null && !callbacks.isEmpty();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (hasCallbacks()) {
            for (Application.ActivityLifecycleCallbacks il : callbacks) {
                il.onActivityCreated(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (hasCallbacks()) {
            for (Application.ActivityLifecycleCallbacks il : callbacks) {
                il.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (hasCallbacks()) {
            for (Application.ActivityLifecycleCallbacks il : callbacks) {
                il.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Removing before pushing keeps each activity in the stack at most once and puts the most
        // recently resumed one on top.
        activityStack.remove(activity);
        activityStack.push(activity);
        if (hasCallbacks()) {
            for (Application.ActivityLifecycleCallbacks il : callbacks) {
                il.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (hasCallbacks()) {
            for (Application.ActivityLifecycleCallbacks il : callbacks) {
                il.onActivitySaveInstanceState(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (hasCallbacks()) {
            for (Application.ActivityLifecycleCallbacks il : callbacks) {
                il.onActivityStarted(activity);
            }
        }
        // The count reaches 1 only on the first start after all started activities have stopped,
        // which marks the move to the foreground.
        if (startedCount == 1) {
            //from background to foreground
            LogUtils.logMessage("app onFront");
            if (foregroundListener != null) {
                foregroundListener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        activityStack.remove(activity);
        if (hasCallbacks()) {
            for (Application.ActivityLifecycleCallbacks il : callbacks) {
                il.onActivityStopped(activity);
            }
        }
        // The next activity starts before the previous one stops, so moving between screens never
        // hits 0. Example: A starts (1, foreground), B starts (2), A stops (1), then B stops (0,
        // background).
        if (startedCount == 0) {
            //from foreground to background
            LogUtils.logMessage("app onBack");
            if (foregroundListener != null) {
                foregroundListener.onAppBackground();
            }
        }
    }

    public Activity getTopActivity() {
        // Returns the most recently resumed activity that has not stopped, or null when none is
        // tracked.
        return activityStack.size() > 0 ? activityStack.lastElement() : null;
    }
}
