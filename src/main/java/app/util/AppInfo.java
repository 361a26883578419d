package app.util;

import android.os.Build;

import pridavex.com.flygamble.App;

/**
 * Device and build facts sent with registration requests.
 */
public class AppInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * null when the package info cannot be read.
     */
    public static String getVersionName() {
        return AppUtils.getAppVersionName(App.getInstance());
    }

    /**
     * The store the app is distributed through, the same channel UmengAnalytics reports.
     */
    public static String getChannel() {
        return "Google Play";
    }
}
