/*
 * Tests resetting a forgotten password with an e-mail code and changing the password from the
 * account screen. Each starts on a fresh stub server, logged out, and reads the stored password
 * back through password(). The wrong-input test is ordered so that each submit is stopped by a
 * different check. These are the missing code, then mismatched passwords, then the server
 * rejecting the code. A successful change must log out, close both screens and start the login
 * screen.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pridavex.com.flygamble.Host.tap;
import static pridavex.com.flygamble.ui.activity.me.Me.toast;
import static pridavex.com.flygamble.ui.activity.me.Me.type;

import android.widget.TextView;

import java.util.concurrent.TimeUnit;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.config.UserSession;
import pridavex.com.flygamble.Host;
import pridavex.com.flygamble.R;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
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

    /**
     * Reads the password the stub stores for a user, so a test can tell whether a change took
     * effect.
     */
    private String password(String user) {
        return Host.user(server, user).get("password").getAsString();
    }

    @Test
    public void resetsThePasswordWithAnEmailCode() throws Exception {
        LoginActivity login = Host.open(LoginActivity.class);
        tap(login, "tv_forget_password");
        ForgetPasswordActivity forget = (ForgetPasswordActivity) Host.follow(login);
        type(forget, "email_input", "bob@example.com");
        tap(forget, "get_code_text");
        List<String> codes = server.codes("bob@example.com");
        // One send issues exactly one code and the button turns into a countdown starting at
        // "60s".
        assertEquals(1, codes.size());
        assertEquals("60s", ((TextView) Host.find(forget, "get_code_text")).getText().toString());
        type(forget, "code_input", codes.get(0));
        type(forget, "password_input", "bobby999");
        type(forget, "re_password_input", "bobby999");
        tap(forget, "reset_submit");

        assertEquals("bobby999", password("bobby"));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void resetRefusesAWrongCodeAndAnUnknownEmail() throws Exception {
        ForgetPasswordActivity forget = Host.open(ForgetPasswordActivity.class);
        type(forget, "email_input", "nobody@example.com");
        tap(forget, "get_code_text");
        // An unknown address is refused at the send step with the server's message.
        assertEquals("This e-mail is not registered", toast());
        type(forget, "email_input", "bob@example.com");
        tap(forget, "reset_submit");
        // Submitting without a code toasts hint_code before anything else is checked.
        assertEquals(Host.string(R.string.hint_code), toast());
        // Advancing the main looper 60 seconds lets any countdown from the earlier send run out so
        // the send button works again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        tap(forget, "get_code_text");
        // The "x" prefix makes the code wrong; the mismatched confirmation is reported first, so
        // that check runs before the server is asked.
        type(forget, "code_input", "x" + server.codes("bob@example.com").get(0));
        type(forget, "password_input", "bobby999");
        type(forget, "re_password_input", "bobby998");
        tap(forget, "reset_submit");
        assertEquals(Host.string(R.string.password_tip), toast());
        type(forget, "re_password_input", "bobby999");
        tap(forget, "reset_submit");
        assertEquals("Wrong verification code", toast());
        // Every refused attempt leaves the stored password as it was.
        assertEquals("bob12345", password("bobby"));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void changingThePasswordLogsOutAndOpensLogin() throws Exception {
        Host.login("alice", "alice123");
        AccountActivity account = Host.open(AccountActivity.class);
        tap(account, "rl_password");
        ChangePasswordActivity change = (ChangePasswordActivity) Host.follow(account);
        type(change, "edt_oldpwd", "alice999");
        type(change, "edt_newpwd", "alice456");
        type(change, "edt_checkpwd", "alice465");
        tap(change, "tv_ok");
        // The mismatch between new and confirmed passwords is caught locally before the old
        // password reaches the server.
        assertEquals(Host.string(R.string.app_pwd_inconsistent), toast());
        type(change, "edt_checkpwd", "alice456");
        tap(change, "tv_ok");
        assertEquals("The old password is wrong", toast());
        // A wrong old password keeps the session logged in.
        assertTrue(UserSession.isLoggedIn());

        type(change, "edt_oldpwd", "alice123");
        tap(change, "tv_ok");
        assertEquals("alice456", password("alice"));
        assertFalse(UserSession.isLoggedIn());
        assertTrue(account.isFinishing());
        assertTrue(change.isFinishing());
        // Me.started drains every intent the change screen started, so the login screen is found
        // whatever else was started.
        assertTrue(Me.started(change).contains(LoginActivity.class.getName()));
    }
}
