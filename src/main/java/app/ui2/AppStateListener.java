/*
 * Callbacks for the whole app moving to foreground or background.
 */
package app.ui2;

public interface AppStateListener {

    void onAppForeground();

    void onAppBackground();
}
