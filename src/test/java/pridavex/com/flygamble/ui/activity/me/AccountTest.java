/*
 * Drives the account screens end to end under Robolectric, against a StubServer started before
 * each test and stopped after it. The first test starts on the account screen and binds a phone
 * after picking a country. It then changes the e-mail with a sent code and edits the intro,
 * checking both the stub's stored user and what the screens show. The second test changes the
 * avatar from the Me tab by feeding the pick and crop results back by hand. picture and
 * writePicture make the JPEG files that these flows and FeedBackTest hand in.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.tap;
import static pridavex.com.flygamble.Host.text;
import static pridavex.com.flygamble.ui.activity.me.Me.toast;
import static pridavex.com.flygamble.ui.activity.me.Me.type;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.UserSession;
import app.matches.MeFragment;
import app.ui.dialog.BottomMenuPopup;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        // Logging out after the server starts makes each test begin with no session, so it must
        // log in itself.
        UserSession.logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void bindsAPhoneWithItsCountryCodeChangesTheEmailWithACodeAndEditsTheIntro() throws Exception {
        Host.login("bobby", "bob12345");
        AccountActivity account = Host.open(AccountActivity.class);
        assertEquals("bobby", text(account, "tv_username"));
        assertEquals("bob@example.com", text(account, "tv_email"));

        tap(account, "rl_phone_number");
        // requested only peeks, so Host.follow can still take the intent; it is kept to deliver
        // the phone screen's result to the account screen later.
        Intent toBind = Me.requested(account);
        BindPhoneActivity phone = (BindPhoneActivity) Host.follow(account);
        type(phone, "et_phone", "7700 900123");
        tap(phone, "tv_ok");
        // Confirming before a country code is chosen must stop with the select-area toast and bind
        // nothing.
        assertEquals(Host.string(R.string.app_select_area), toast());
        tap(phone, "rel_country_code");
        Intent toCountry = Me.requested(phone);
        CountryActivity country = (CountryActivity) Host.follow(phone);
        ExpandableListView list = Host.find(country, "expandlist");
        // Clicking the row at position 1 picks a country; the stored "+44 7700 900123" shows this
        // row's code is joined to the typed number with a space.
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertTrue(country.isFinishing());
        // Results are not passed between activities here on their own, so the country screen's
        // result code and intent are handed back to the phone screen, matched by the original
        // request intent.
        shadowOf(phone).receiveResult(toCountry, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        tap(phone, "tv_ok");
        assertEquals("+44 7700 900123", Host.user(server, "bobby").get("phone").getAsString());
        assertTrue(phone.isFinishing());
        // Only the result code is forwarded with null data, so the number shown next must come
        // from the account screen's own handling of the result.
        shadowOf(account).receiveResult(toBind, shadowOf(phone).getResultCode(), null);
        assertEquals("+44 7700 900123", text(account, "tv_phone_number"));

        tap(account, "rl_email");
        BindEmailActivity email = (BindEmailActivity) Host.follow(account);
        assertEquals(View.VISIBLE, Host.find(email, "group_bound").getVisibility());
        tap(email, "tv_modify");
        type(email, "edt_email", "bobby@example.org");
        tap(email, "tv_send_code_button");
        // Read right after sending, the countdown label must be "(110s)" through "(129s)", as the
        // regex allows.
        assertTrue(text(email, "tv_send_code_button").matches("\\(1[12][0-9]s\\)"));
        assertFalse(Host.find(email, "tv_send_code_button").isEnabled());
        String code = server.codes("bobby@example.org").get(0);
        // Appending "1" to the issued code gives a wrong code, which must produce the server's
        // error toast.
        type(email, "edit_code", code + "1");
        tap(email, "btn_confirm");
        assertEquals("Wrong verification code", toast());
        type(email, "edit_code", code);
        tap(email, "btn_confirm");
        assertEquals("bobby@example.org", Host.user(server, "bobby").get("email").getAsString());
        assertTrue(email.isFinishing());
        // No result is delivered here, yet the account screen already shows the new address.
        assertEquals("bobby@example.org", text(account, "tv_email"));

        tap(account, "tv_personal_profile");
        ChangePersonalProfileActivity intro = (ChangePersonalProfileActivity) Host.follow(account);
        tap(intro, "tv_save");
        assertEquals(Host.string(R.string.app_intro_tip), toast());
        type(intro, "et_content", "Arsenal and stats");
        // The counter is typed length over a limit of 100: the text is 17 characters, giving
        // "17/100".
        assertEquals("17/100", text(intro, "txt_count"));
        tap(intro, "tv_save");
        assertEquals("Arsenal and stats", Host.user(server, "bobby").get("intro").getAsString());
        // The intro must also be kept in the local preferences, not only on the server.
        assertEquals("Arsenal and stats", UserSession.getPreferenceString("intro"));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void changesTheAvatarFromTheMeTab() throws Exception {
        Host.login("alice", "alice123");
        // Camera and storage permissions are granted up front so no permission request stands in
        // the way of the photo flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Host.open(MainActivity.class);
        tap(main, "tab_bar_me");
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("main_me");
        tap(Host.find(me.getView(), "avatarHeader"));
        // BottomMenuPopup.popup is read statically; its btn_center entry starts the gallery pick,
        // asserted next as ACTION_PICK.
        assertTrue(BottomMenuPopup.popup.isShowing());
        tap(Host.find(BottomMenuPopup.popup.getContentView(), "btn_center"));
        Intent pick = Me.requested(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("gallery.jpg"))));
        Intent crop = Me.requested(main);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop screen never runs, so a picture is written to the fragment's cropOutputUri
        // before the OK result is delivered.
        writePicture(new File(me.cropOutputUri.getPath()));
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, null);
        // Host.idle runs the pending work so the upload has reached the server before its state is
        // read.
        Host.idle();

        String avatar = Host.user(server, "alice").get("avatar").getAsString();
        // The message argument prints the actual avatar value if it is not under the stub's files
        // path.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "stub/files/"));
        assertEquals(avatar, UserSession.getExtend().getAvatar());
    }

    /**
     * Writes a JPEG with the given name into the app's files directory and returns the file for
     * use as a picked image.
     */
    static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        writePicture(file);
        return file;
    }

    static void writePicture(File file) throws Exception {
        // A 40x40 bitmap filled with one colour, compressed as JPEG at quality 90;
        // try-with-resources closes the stream even if compress throws.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
