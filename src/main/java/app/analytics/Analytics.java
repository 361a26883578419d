package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Short names for the event calls of UmengAnalytics.
 */
public class Analytics {

    public static void track(String event) {
        UmengAnalytics.trackEventMap(event, new HashMap<>());
    }

    public static void trackEvent(String event, String key, Object value) {
        UmengAnalytics.trackEvent(event, key, value);
    }

    public static void logEvent(String event, Map<String, Object> params) {
        UmengAnalytics.trackEventMap(event, params);
    }

    public static void onEvent(String event, Map<String, Object> params) {
        UmengAnalytics.trackEventMap(event, params);
    }
}
