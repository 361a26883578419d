/*
 * Caches one SharedPrefs wrapper per preferences file name and writes through applyEditor, which
 * commits synchronously or applies asynchronously depending on commitNow. init must store the
 * Application before the first instance is built, since the constructor opens the file through it.
 * The name frame selects the app's default preferences file, and getDefault uses that name.
 */
package app.ui2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Set;

/**
 * SharedPreferences的存储工具类，按文件名缓存实例。
 * {@link #commitNow}标识使用{@link SharedPreferences.Editor#apply()}异步存储还是
 * {@link SharedPreferences.Editor#commit()}同步存储。
 */
public class SharedPrefs {

    private SharedPreferences preferences;

    /**
     * 标识使用{@link SharedPreferences.Editor#apply()}异步存储还是
     * {@link SharedPreferences.Editor#commit()}同步存储
     */
    private boolean commitNow = false;
    private static Application application;
    private static final HashMap<String, SharedPrefs> instances = new HashMap<>();

    public static void init(Application application) {
        SharedPrefs.application = application;
    }

    public SharedPrefs(String name) {
        if ("frame".equals(name)) {
            preferences = PreferenceManager.getDefaultSharedPreferences(application);
        } else {
            preferences = application.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    public static SharedPrefs getDefault(boolean... commitNow) {
        return getInstance("frame", commitNow);
    }

    public static SharedPrefs getInstance(String name, boolean... commitNow) {
        SharedPrefs instance;
        // The lock makes lookup and creation a single step, so two threads asking for the same
        // name get the same object.
        synchronized (instances) {
            instance = instances.get(name);
            if (instance == null) {
                instance = new SharedPrefs(name);
                instances.put(name, instance);
            }
        }
        // commitNow is rewritten on every call for the shared instance, so the latest caller
        // decides for all holders. Example: getInstance("x", true) followed by getInstance("x")
        // leaves both holders applying asynchronously. With no flag passed, it is false.
        instance.commitNow = commitNow != null && commitNow.length > 0 && commitNow[0];
        return instance;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public void putBoolean2(String key, boolean value) {
        applyEditor(edit().putBoolean(key, value));
    }

    public boolean getBoolean(String key, boolean... defValue) {
        // With no default passed, this falls back to false; getInt falls back to 0, and getString
        // and getStringSet to null.
        return preferences.getBoolean(key, defValue != null && defValue.length > 0 && defValue[0]);
    }

    public void putLong2(String key, long value) {
        applyEditor(edit().putLong(key, value));
    }

    public void putInt2(String key, int value) {
        applyEditor(edit().putInt(key, value));
    }

    public int getInt(String key, int... defValue) {
        return preferences.getInt(key, defValue != null && defValue.length > 0 ? defValue[0] : 0);
    }

    public void putString2(String key, String value) {
        applyEditor(edit().putString(key, value));
    }

    public String getString(String key, String... defValue) {
        return preferences.getString(key, defValue != null && defValue.length > 0 ? defValue[0] : null);
    }

    public void putStringSet2(String key, Set<String> value) {
        applyEditor(edit().putStringSet(key, value));
    }

    public Set<String> getStringSet(String key, Set<String>... defValue) {
        return preferences.getStringSet(key, defValue != null && defValue.length > 0 ? defValue[0] : null);
    }

    /**
     * This and the put methods below are aliases that route to putBoolean2, putInt2, putString2 or
     * putStringSet2, and so through applyEditor.
     */
    public void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public void putInt(String key, int value) {
        putInt2(key, value);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

    public void putStringSet(String key, Set<String> value) {
        putStringSet2(key, value);
    }

    public void put(String key, boolean value) {
        putBoolean2(key, value);
    }

    public void put(String key, int value) {
        putInt2(key, value);
    }

    public void put(String key, String value) {
        putString2(key, value);
    }

    public final void applyEditor(SharedPreferences.Editor editor) {
        if (commitNow) {
            // commit writes before returning and yields a success flag, which is ignored here;
            // apply returns at once and writes in the background.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
