// Stand-in for com.lzf.easyfloat.permission.PermissionUtils (EasyFloat): whether the app may draw floating windows
// over other apps (Settings.canDrawOverlays; always granted before Android 6).
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean checkPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
