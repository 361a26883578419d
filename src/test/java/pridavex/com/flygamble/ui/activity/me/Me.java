package pridavex.com.flygamble.ui.activity.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;

import pridavex.com.flygamble.Host;

/** What the account tests do as the user: type, read the toast, see the screens started. */
final class Me {
    private Me() {
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) Host.find(activity, id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
