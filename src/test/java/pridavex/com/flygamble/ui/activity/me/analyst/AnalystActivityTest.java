/*
 * Tests the analyst centre and the application form against the stub server. A qualified user sees
 * the levels, opens the form from the centre, submits it and finds it stored on the server, and
 * reopening the form shows the pending state. An unqualified user can open and send the form, but
 * the server refuses it and the form stays open. The apply helper fills the two fields and
 * submits.
 */
package pridavex.com.flygamble.ui.activity.me.analyst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.me.experts.ApplyExpertsActivity;
import server.StubServer;

/** Job 9: the analyst centre (levels, seniority) and the application with its status. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AnalystActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Fills the contact and the description, waits, then taps submit. Both tests submit the same
     * values.
     */
    private void apply(Activity form) throws InterruptedException {
        ((EditText) Host.find(form, "et_name")).setText("+44 7000 000000");
        ((EditText) Host.find(form, "et_content")).setText("Two years of winning picks");
        Thread.sleep(510); // past the double-click guard
        Host.tap(form, "tv_submit");
    }

    @Test
    public void qualifiedUserAppliesAndSeesTheStatus() throws Exception {
        Host.login("alice", "alice123");
        AnalystActivity centre = Host.open(AnalystActivity.class);
        String texts = Host.texts(centre.getWindow().getDecorView());
        // alice won 1 of 2 settled bets: 50%, enough to apply; the levels are listed
        assertTrue(texts, texts.contains("50%") && texts.contains("Bronze") && texts.contains("Gold"));
        Host.find(centre, "tv_apply").performClick();
        // the centre closes as the form opens; being the task's root it brings back the main screen first
        assertEquals(MainActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        Activity form = Host.follow(centre);
        assertEquals(ApplyExpertsActivity.class, form.getClass());
        // The email field is filled from the logged-in user's profile.
        assertEquals("alice@example.com", ((EditText) Host.find(form, "et_email")).getText().toString());

        apply(form);
        JsonArray applications = server.state().getAsJsonArray("applications");
        assertEquals(1, applications.size());
        // The contact typed in et_name is stored under the application's whatsApp key.
        assertEquals("+44 7000 000000", applications.get(0).getAsJsonObject().get("whatsApp").getAsString());
        assertTrue(form.isFinishing());

        // opened again, the form shows the pending application
        ApplyExpertsActivity again = Host.open(ApplyExpertsActivity.class);
        // The group view is visible only when an application is pending.
        assertEquals(View.VISIBLE, Host.find(again, "group").getVisibility());
    }

    @Test
    public void unqualifiedUserCannotApply() throws Exception {
        Host.login("bobby", "bob12345");
        AnalystActivity centre = Host.open(AnalystActivity.class);
        assertEquals(View.VISIBLE, Host.find(centre, "tv_apply").getVisibility());   // no analyst: the form is offered

        ApplyExpertsActivity form = Host.open(ApplyExpertsActivity.class);
        apply(form);
        // The refusal leaves nothing stored, and the form stays open so the user can read why.
        assertEquals("You do not meet the requirements yet", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state().getAsJsonArray("applications").size());
        assertFalse(form.isFinishing());
    }
}
