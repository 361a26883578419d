package app.util;

import app.sports.model.AnalystLevelResponse;
import app.sports.model.ApplyNotice;

import pridavex.com.flygamble.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared static picker state. Both directory paths are built when the class loads, so
 * App.getInstance() must already return the application.
 */
public class PickerCache {
    public static List<AnalystLevelResponse.AnalystLevel> selectedImages = new ArrayList<>();
    public static final String selectorImageDir = App.getInstance().getApplicationContext().getExternalCacheDir().getPath()+"/selector_img";
    public static final String cropImageDir = App.getInstance().getApplicationContext().getExternalCacheDir().getPath()+"/crop_img";
    public static boolean selectionEnabled ;
    public static ApplyNotice listener;
    public static int maxSelectCount = 3;
}
