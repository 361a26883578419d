/*
 * getInstance returns the public static instance field as stored, with no lazy creation.
 */
package app.ui.dialog;

public class AppHolder {

    public static AppHolder instance;

    public static AppHolder getInstance() {
        return instance;
    }
}
