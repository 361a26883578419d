/*
 * Covers three login paths against a fresh stub server with the session logged out first. The
 * first logs in by phone number from the Me tab, then hands the OK result back so the tab shows
 * the user. The second steps through the client-side checks and a server error. The third gets
 * past the Facebook SDK screen by pulling LoginActivity's registered callback out through
 * reflection and calling it with a built token. After that, the e-mail entry completes the
 * binding.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.tap;
import static pridavex.com.flygamble.ui.activity.me.Me.toast;
import static pridavex.com.flygamble.ui.activity.me.Me.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginResult;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.UserSession;
import app.matches.MeFragment;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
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
    public void logsInFromTheMeTabAndTheMeTabShowsTheUser() throws Exception {
        MainActivity main = Host.open(MainActivity.class);
        tap(main, "tab_bar_me");
        // The request intent is kept so the login's OK result can be delivered back to the main
        // screen.
        Intent toLogin = Me.requested(main);
        LoginActivity login = (LoginActivity) Host.follow(main);
        Host.user(server, "alice").addProperty("phone", "+44 7700 900123");   // as binding stores it
        // The typed account matches the stored phone string exactly, country code and space
        // included.
        type(login, "edit_login_account", "+44 7700 900123");
        type(login, "edit_login_password", "alice123");
        tap(login, "btn_login");

        assertTrue(UserSession.isLoggedIn());
        // The stub gives alice user id 1.
        assertEquals(1, UserSession.getUserId());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result is delivered by hand; tapping the tab again makes the fragment show the
        // logged-in user.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        tap(main, "tab_bar_me");
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("main_me");
        assertEquals("alice", ((TextView) Host.find(me.getView(), "nickname")).getText().toString());
        assertEquals("1200", ((TextView) Host.find(me.getView(), "pointsText")).getText().toString());
    }

    @Test
    public void loginNamesTheEmptyFieldAndShowsTheServersWrongPasswordMessage() throws Exception {
        LoginActivity login = Host.open(LoginActivity.class);
        tap(login, "btn_login");
        // Each tap stops at the first failing check: empty account, then empty password, then
        // length.
        assertEquals(Host.string(R.string.notice_mobile_or_email), toast());
        type(login, "edit_login_account", "alice");
        tap(login, "btn_login");
        assertEquals(Host.string(R.string.notice_password_empty), toast());
        type(login, "edit_login_password", " abc12 ");
        tap(login, "btn_login");
        // " abc12 " is seven characters with its spaces but five without, so the too-short toast
        // shows the password is trimmed before the length check.
        assertEquals(Host.string(R.string.notice_password_less_than_6), toast());
        type(login, "edit_login_password", "alice124");
        tap(login, "btn_login");
        // The message is the server's own text, shown as given.
        assertEquals("Wrong password", toast());
        assertFalse(UserSession.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookRunsToTheSdkAndItsTokenLogsInThroughTheEmailFallback() throws Exception {
        LoginActivity login = Host.open(LoginActivity.class);
        tap(login, "btn_facebook_login");
        // The button starts an SDK activity whose class is under com.facebook.; nothing logs in
        // until its result arrives.
        Intent toFacebook = shadowOf(login).getNextStartedActivity();
        assertNotNull(toFacebook);
        assertTrue(toFacebook.toString(), toFacebook.getComponent().getClassName().startsWith("com.facebook."));
        assertFalse(UserSession.isLoggedIn());

        // The sign-in service is out of reach: hand the registered callback the token it would give.
        facebookCallback(login).onSuccess(new LoginResult(new AccessToken("fb-token-7", "0", "fb-user-7",
                null, null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null),
                Collections.singleton("public_profile"), Collections.emptySet()));
        // Host.idle lets the third-party login request finish before the screen is checked.
        Host.idle();
        // loginThirdParty: the token is not bound yet (4035), so the e-mail entry replaces the Facebook one.
        assertEquals(View.VISIBLE, Host.find(login, "reset_password_text").getVisibility());
        type(login, "edit_login_account", "alice@example.com");
        // Tapping the now-visible entry submits the address, which logs in and binds the token.
        tap(login, "reset_password_text");

        assertTrue(UserSession.isLoggedIn());
        assertEquals(1, UserSession.getUserId());
        assertTrue(login.isFinishing());
        // The first stored user's thirdParty array must record the binding as "fb:" plus the
        // token.
        assertTrue(server.state().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("thirdParty").toString().contains("fb:fb-token-7"));
    }

    /**
     * Reads LoginActivity's private callbackManager and the SDK's callbacks map keyed by request
     * code, then takes the entry for the Login request code. From that registered wrapper it reads
     * val$callback, the field javac gives a captured local variable, so renamed SDK internals make
     * this throw NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private static FacebookCallback<LoginResult> facebookCallback(LoginActivity login) throws Exception {
        Field manager = LoginActivity.class.getDeclaredField("callbackManager");
        manager.setAccessible(true);
        Field callbacks = CallbackManagerImpl.class.getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        Object registered = ((Map<Integer, Object>) callbacks.get(manager.get(login)))
                .get(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
        Field callback = registered.getClass().getDeclaredField("val$callback");
        callback.setAccessible(true);
        return (FacebookCallback<LoginResult>) callback.get(registered);
    }
}
