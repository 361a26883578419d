/*
 * Reads and writes the system screen brightness and its automatic mode through Settings.System,
 * using a lazily created shared instance. setBrightness first switches the mode to manual when
 * automatic is on, so the written level is not overridden. It then writes the value and notifies
 * observers of the brightness URI. Reads fall back to fixed defaults and log when a setting can't
 * be found.
 */
package app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.ui2.LogUtils;
import app.ui2.SharedPrefs;

public class BrightnessHelper {
    public static BrightnessHelper instance;
    public static String screenModeKey = "screenMode";
    /**
     * Key under which SharedPrefs holds the stored brightness that setBrightness reads when delta
     * is false.
     */
    public static String screenBrightnessKey = "screenBrightness";

    public static BrightnessHelper getInstance() {
        if (instance == null) {
            instance = new BrightnessHelper();
        }
        return instance;
    }

    public int getBrightnessMode(Activity c) {
        // Manual is the result when the mode setting can't be read.
        int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
        try {
            mode = Settings.System.getInt(c.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return mode;
    }

    public final void disableAutoBrightness(Activity c) {
        Settings.System.putInt(c.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * With delta true the level written is 20. With delta false the stored value is used as is,
     * except that a stored 20 becomes 40, because 20 is not above 235 and so the nested condition
     * adds 20.
     */
    public void setBrightness(Activity c, boolean delta) {
        if (isAutoBrightnessEnabled(c.getContentResolver()))
            getInstance().disableAutoBrightness(c);
        int brightness = 20;
        if (!delta) {
            brightness = SharedPrefs.getDefault().getInt(BrightnessHelper.screenBrightnessKey);
            brightness = 20 == brightness ? brightness > 255 - 20 ? brightness - 20 : brightness + 20 : brightness;
        }
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(c.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        // notifyChange tells content observers registered on the brightness URI that the value
        // changed.
        c.getContentResolver().notifyChange(uri, null);
    }

    public int getBrightness(Activity c) {
        // 255, the top of the 0 to 255 brightness range, is returned when the setting can't be
        // read.
        int brightness = 255;
        try {
            brightness = Settings.System.getInt(c.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception ex) {
            LogUtils.logException(ex);
        }
        return brightness;
    }

    public boolean isAutoBrightnessEnabled(ContentResolver cr) {
        // A missing mode setting counts as not automatic.
        boolean retVal = false;
        try {
            retVal = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.logException(e);
        }
        return retVal;
    }

    public int getScreenWidth(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
