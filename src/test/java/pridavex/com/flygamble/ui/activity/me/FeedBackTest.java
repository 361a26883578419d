/*
 * Fills in the feedback form, attaches a cropped photo and submits, then reads the created entry
 * from the stub server's state. Each submit attempt stops at the first missing piece and toasts
 * it: first the title, then the country code. The country is picked in a nested screen whose
 * result is delivered by hand. The photo goes through pick, crop and upload, and Host.idle must
 * run before submitting so imageUrl holds the uploaded address.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.tap;
import static pridavex.com.flygamble.ui.activity.me.Me.toast;
import static pridavex.com.flygamble.ui.activity.me.Me.type;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.UserSession;
import app.ui.dialog.BottomMenuPopup;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        UserSession.logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void feedbackWithAPhotoIsUploadedThenCreated() throws Exception {
        Host.login("alice", "alice123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        FeedBackActivity feedback = Host.open(FeedBackActivity.class);
        tap(feedback, "submit_button");
        // With nothing filled in, the title hint is reported first.
        assertEquals(Host.string(R.string.title_hint), toast());
        type(feedback, "title_input", "Scores come late");
        type(feedback, "email_input", "alice@example.com");
        type(feedback, "phone_input", "7700 900123");
        tap(feedback, "submit_button");
        // With title, e-mail and phone filled, the missing country code is what blocks the submit.
        assertEquals(Host.string(R.string.country_code_hint), toast());

        tap(feedback, "phone_country_layout");
        Intent toCountry = Me.requested(feedback);
        Activity country = Host.follow(feedback);
        ExpandableListView list = Host.find(country, "expandlist");
        // The row at position 4 is picked; the expected "+55 7700 900123" shows the code this row
        // gives.
        list.performItemClick(list.getChildAt(4), 4, 0);
        shadowOf(feedback).receiveResult(toCountry, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());

        tap(feedback, "iv_photo");
        tap(Host.find(BottomMenuPopup.popup.getContentView(), "btn_center"));
        Intent pick = Me.requested(feedback);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(AccountTest.picture("shot.jpg"))));
        Intent crop = Me.requested(feedback);
        // The crop screen never runs, so a picture is written at the activity's cropUri before the
        // OK result.
        AccountTest.writePicture(new File(feedback.cropUri.getPath()));
        shadowOf(feedback).receiveResult(crop, Activity.RESULT_OK, null);
        Host.idle();
        assertTrue(feedback.imageUrl, feedback.imageUrl.startsWith(server.baseUrl() + "stub/files/"));

        // layout_two chooses the category; the submitted "app" field must equal the advice_reject
        // string.
        tap(feedback, "layout_two");
        type(feedback, "remark_input", "About a minute behind");
        tap(feedback, "submit_button");
        // The first element of the server's "feedback" array is the entry this submit created.
        JsonObject sent = server.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("Scores come late", sent.get("content").getAsString());
        assertEquals("+55 7700 900123", sent.get("phone").getAsString());
        assertEquals(Host.string(R.string.advice_reject), sent.get("app").getAsString());
        assertEquals(feedback.imageUrl, sent.get("photo").getAsString());
        // The remark text is sent as the userinfo field.
        assertEquals("About a minute behind", sent.get("userinfo").getAsString());
        assertTrue(feedback.isFinishing());
    }
}
