/*
 * Reports the app version and the image-cache size, and clears that cache. refreshCache clears the
 * cache, rereads the size and posts that size or null through the inherited postValue.
 * getCacheSize reads the size directly and falls back to the cacheSize field when the read throws.
 */
package app.ui.user;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ui.ObservableViewModel;
import app.ui2.LogUtils;
import app.util.AppUtils2;
import app.util.ImageFileHelper;

import pridavex.com.flygamble.App;

public class CacheInfoViewModel extends ObservableViewModel<String> {

    /**
     * Holds the size text that getCacheSize returns on failure, and the prefix that refreshCache
     * checks the new size against.
     */
    public String cacheSize = "0KB";

    public String getVersionName(Context context) {
        // Stays null when the package lookup throws, because the exception is only logged.
        String versionName = null;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            int versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (Exception err) {
            LogUtils.logException(err);
        }
        return versionName;
    }

    public void refreshCache() {
        try {
            AppUtils2.getInstance().clearCache(App.getInstance());
            String size = ImageFileHelper.getInstance().getCacheSize(App.getInstance());
            // The size is posted only when cacheSize begins with it: with "0KB", a read of "0KB"
            // or "0" posts the size, and any other read posts null.
            if (cacheSize.startsWith(size)) {
                postValue(size);
            } else {
                postValue(null);
            }
        } catch (Exception err) {
            postValue(null);
            LogUtils.logException(err);
        }
    }

    public String getCacheSize() {
        try {
            return ImageFileHelper.getInstance().getCacheSize(App.getInstance());
        } catch (Exception err) {
            return cacheSize;
        }
    }

}
