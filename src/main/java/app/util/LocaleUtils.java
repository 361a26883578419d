/*
 * Maps two-letter language codes to the app's nine supported Locales and applies the chosen one to
 * Resources or to a new Context. getLocale maps a supported code directly. For other codes it
 * keeps the device default Locale when that Locale's language is supported, and falls back to
 * English otherwise. setLocale updates the given Resources in place, while wrapContext returns a
 * localized Context on API 24 and above and the original Context below that.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;

public class LocaleUtils {
    public static final Locale english = Locale.ENGLISH;

    public static final Locale german = Locale.GERMAN;
    public static final Locale french = Locale.FRENCH;
    public static final Locale indonesian = new Locale("in");
    public static final Locale italian = Locale.ITALIAN;
    public static final Locale portuguese = new Locale("pt");
    public static final Locale spanish = new Locale("es");
    public static final Locale japanese = Locale.JAPANESE;

    public static final Locale russian = new Locale("ru");



    /**
     * The map is filled in an anonymous subclass's initializer; 7 is only the initial capacity,
     * and the map grows to hold all nine entries.
     */
    public static HashMap<String, Locale> localeMap = new HashMap<String, Locale>(7) {{
        put("en", english);
        put("de", german);
        put("fr", french);
        put("in", indonesian);
        put("it", italian);
        put("pt", portuguese);
        put("es", spanish);
        put("ja", japanese);
        put("ru", russian);
    }};

    public static Locale getLocale(String locale) {
        if (isSupportedLanguage(locale)) {
            return localeMap.get(locale);
        } else {
            Locale l = Locale.getDefault();
            for (String key : localeMap.keySet()){
                Locale locale1 = localeMap.get(key);
                // Only the language is compared, so a default such as pt with a region is returned
                // with its region kept.
                if (TextUtils.equals(locale1.getLanguage(), l.getLanguage())) {
                    return  l;
                }
            }
            l = Locale.ENGLISH;
            return l;
        }

    }

    /**
     * updateConfiguration changes the given Resources object itself, so strings loaded through it
     * afterwards use the new locale.
     */
    public static void setLocale(Context c, String locale) {
        Resources res = c.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        Locale loale =  getLocale(locale);
        conf.setLocale(loale);
        res.updateConfiguration(conf, dm);
    }

    public static boolean isSupportedLanguage(String langCode) {
        return localeMap.containsKey(langCode);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Context createLocalizedContext(Context context, String locale) {
        final Resources resources = context.getResources();
        Locale inLoc = getLocale(locale);
        // The configuration is copied so the original Resources configuration is left unchanged.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(inLoc);
        // The list holds the chosen locale as its only entry.
        configuration.setLocales(new LocaleList(inLoc));
        return context.createConfigurationContext(configuration);
    }

    public static Context wrapContext(Context context, String locale) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N? createLocalizedContext(context, locale) : context;
    }

    /**
     * Unsupported codes, including null, become en.
     */
    public static String normalizeLanguage(String localeValue) {
        if (isSupportedLanguage(localeValue)) {
            return localeValue;
        } else
            return "en";
    }

}
