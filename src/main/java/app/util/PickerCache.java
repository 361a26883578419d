/*
 * Static state shared by image picking: the selected items, the selection flag, a listener, the
 * maximum count, and the directories where picked and cropped images go. Both directory paths are
 * fixed when the class first loads.
 */
package app.util;

import app.sports.model.AnalystLevelResponse;
import app.sports.model.ApplyNotice;

import pridavex.com.flygamble.App;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PickerCache {
    public static List<AnalystLevelResponse.AnalystLevel> selectedImages = new ArrayList<>();
    public static final String selectorImageDir = cacheDir()+"/selector_img";
    /**
     * ImageFileHelper writes recompressed photos under this directory.
     */
    public static final String cropImageDir = cacheDir()+"/crop_img";
    public static boolean selectionEnabled ;
    public static ApplyNotice listener;
    public static int maxSelectCount = 3;

    // Without shared storage getExternalCacheDir() is null; the internal cache dir is used then.
    private static String cacheDir() {
        File dir = App.getInstance().getApplicationContext().getExternalCacheDir();
        return (dir != null ? dir : App.getInstance().getApplicationContext().getCacheDir()).getPath();
    }
}
