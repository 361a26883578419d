/*
 * Static wrapper over the Umeng analytics SDK. init configures the SDK once per Application, and
 * the lifecycle, page and event methods then forward to MobclickAgent. Each SDK call sits inside a
 * catch of Throwable that logs the failure, so analytics errors never reach the caller. Events are
 * sent with the Application stored by init, so init must run before trackEvent or trackEventMap.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.ui2.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class UmengAnalytics {

  /**
   * Set by init and passed as the context for every event; it is null until init runs.
   */
  public static Application application;

  public static void init(Application application, boolean enableLog) {
    // A repeat call with the same Application returns early. The field is assigned before the SDK
    // calls, so a failed init is not retried for that Application.
    if (UmengAnalytics.application == application) {
      return;
    }

    UmengAnalytics.application = application;
    try {
      UMConfigure.setLogEnabled(enableLog);
      UMConfigure.init(application, "YOUR_UMENG_APPKEY", "Google Play", 1, null);
      if (enableLog) {
        // 调试时不捕获未处理的异常
        MobclickAgent.setCatchUncaughtExceptions(false);
      } else {
        // 正常情况下捕获未处理的异常
        MobclickAgent.setCatchUncaughtExceptions(true);
      }
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    } catch (Throwable e) {
      LogUtils.logException(e);
    }
  }

  public static void onResume(Context context) {
    try {
      MobclickAgent.onResume(context);
    } catch (Throwable e) {
      LogUtils.logException(e);
    }
  }

  public static void onPageStart(String pageName) {
    try {
      MobclickAgent.onPageStart(pageName);
    } catch (Throwable e) {
      LogUtils.logException(e);
    }
  }

  public static void onPause(Context context) {
    try {
      MobclickAgent.onPause(context);
    } catch (Throwable e) {
      LogUtils.logException(e);
    }
  }

  public static void onPageEnd(String pageName) {
    try {
      MobclickAgent.onPageEnd(pageName);
    } catch (Throwable e) {
      LogUtils.logException(e);
    }
  }

  public static void trackEvent(String projectId, String key, Object value) {
    Map<String, Object> map = new HashMap<>();
    map.put(key, value);
    trackEventMap(projectId, map);
  }

  public static void trackEventMap(String projectId, Map<String, Object> map) {
    try {
      MobclickAgent.onEventObject(application, projectId, map);
    } catch (Throwable e) {
      LogUtils.logException(e);
    }
  }

}
