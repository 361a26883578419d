package app.util;

public class Validator {

    public static boolean isEmail(String text) {
        return ValidatorUtils.isEmail(text);
    }
}
