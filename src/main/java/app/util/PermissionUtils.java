/*
 * Checks runtime permissions for camera and storage features on API 23 and above, and requests the
 * missing group through the Activity. A check returns true when everything is granted or the
 * device is below API 23. Otherwise it starts a request and returns false. The outcome then
 * arrives in the Activity's onRequestPermissionsResult with the given requestCode.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class PermissionUtils {
    /**
     * This whole group is requested when storage access is missing, although only the two storage
     * permissions are checked.
     */
    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.GET_TASKS
    };
    /**
     * Requested together whenever any one of these three is not granted.
     */
    public static String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public static boolean checkCameraPermissions(Activity context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int camrea = context.checkSelfPermission(Manifest.permission.CAMERA);
            int write = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (camrea != PackageManager.PERMISSION_GRANTED
                    || write != PackageManager.PERMISSION_GRANTED
                    || read != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(cameraPermissions, requestCode);
                return false;
            }
        }
        return true;

    }

    /**
     * Delegates to the camera check, so it also requires CAMERA.
     */
    public static boolean checkPermission(Activity context, int requestCode) {
        return checkCameraPermissions(context, requestCode);
    }

    public static boolean checkStoragePermissions(Activity context, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int write = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (write != PackageManager.PERMISSION_GRANTED
                    || read != PackageManager.PERMISSION_GRANTED) {
                context.requestPermissions(storagePermissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
