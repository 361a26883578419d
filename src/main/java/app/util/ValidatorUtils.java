package app.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks for the account fields of the login, register and e-mail screens.
 */
public class ValidatorUtils {

    /**
     * true for a non-empty e-mail address.
     */
    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    public static boolean isValid(String text) {
        return isEmail(text);
    }
}
