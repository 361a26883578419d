package pridavex.com.flygamble.ui.activity.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.user.LoginViewModel;
import pridavex.com.flygamble.Host;

/** What the account tests do as the user: type, tap, read the toast; and log in as LoginViewModel does. */
final class Me {
    private Me() {
    }

    static void logIn(String user, String password) throws InterruptedException {
        new LoginViewModel().loginByPhone(user, password);
        Host.idle();
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) Host.find(activity, id)).setText(text);
    }

    /** Taps a view and lets the screen and the server answer (the app ignores taps within 500 ms). */
    static void tap(View view) throws InterruptedException {
        view.performClick();
        Host.idle();
    }

    static void tap(Activity activity, String id) throws InterruptedException {
        tap(Host.find(activity, id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The class names of the activities the given one started, oldest first (consumed). */
    static java.util.List<String> started(Activity from) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            names.add(0, i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    /** The intent of the last activity started for a result, left in place for Host.follow. */
    static Intent requested(Activity from) {
        return shadowOf(from).peekNextStartedActivityForResult().intent;
    }
}
