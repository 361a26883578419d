/*
 * Tests registration with the session logged out before each test. The first test requests an
 * email code, follows the send button's 120-second countdown, is refused with a wrong code and
 * then succeeds with the code the server recorded. Registering logs the user in and closes the
 * registration screen, and the login screen closes once it receives the result. The second test
 * walks the form's checks in the order the screen applies them, reading each refusal from the
 * latest toast, and then follows the terms link.
 */
package pridavex.com.flygamble.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pridavex.com.flygamble.Host.tap;
import static pridavex.com.flygamble.ui.activity.me.Me.toast;
import static pridavex.com.flygamble.ui.activity.me.Me.type;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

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
public class RegisterTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = Host.startServer();
        // Logging out first makes the later isLoggedIn checks depend only on what these tests do.
        UserSession.logout();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void registersWithAnEmailCodeLogsInAndClosesLogin() throws Exception {
        LoginActivity login = Host.open(LoginActivity.class);
        tap(login, "tv_register");
        // The intent that login started is kept so that its result can be fed back to login at the
        // end.
        Intent toRegister = Me.requested(login);
        RegisterActivity register = (RegisterActivity) Host.follow(login);
        type(register, "email", "carol@example.com");
        tap(register, "sendCodeBtn");
        // server.codes holds each code sent to an address. Exactly one means a single tap sent a
        // single mail.
        assertEquals(1, server.codes("carol@example.com").size());
        TextView send = Host.find(register, "sendCodeBtn");
        assertEquals("120s", send.getText().toString());
        assertFalse(send.isClickable());
        // The countdown starts at 120 s, so after 50 s it shows 70 s. Another 71 s (121 in all)
        // takes it past zero: the button text resets and the button is clickable again.
        ShadowLooper.idleMainLooper(50, TimeUnit.SECONDS);
        assertEquals("70s", send.getText().toString());
        ShadowLooper.idleMainLooper(71, TimeUnit.SECONDS);
        assertEquals(Host.string(R.string.sendcode_again_text), send.getText().toString());
        assertTrue(send.isClickable());

        type(register, "user_name", "carol");
        type(register, "password", "carol123");
        type(register, "confirm_password", "carol123");
        type(register, "etScan", "abcdef");
        tap(register, "registerTextBtn");
        // A wrong code is refused, and the same form is then sent again with the code the server
        // actually sent.
        assertEquals("Wrong verification code", toast());
        type(register, "etScan", server.codes("carol@example.com").get(0));
        tap(register, "registerTextBtn");

        assertTrue(server.state().toString().contains("\"username\":\"carol\""));
        assertTrue(UserSession.isLoggedIn());
        assertTrue(register.isFinishing());
        // Robolectric does not pass results between activities by itself. receiveResult hands
        // RESULT_OK to login, which must then finish.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksTheFormTheCodeAndTheTermsLink() throws Exception {
        RegisterActivity register = Host.open(RegisterActivity.class);
        // With no email typed, sending a code is refused before anything reaches the server.
        tap(register, "sendCodeBtn");
        assertEquals(Host.string(R.string.check_email_not_null), toast());
        type(register, "email", "bob@example.com");
        tap(register, "sendCodeBtn");
        // The server already holds this address for an existing user, so no code is sent.
        assertEquals("This e-mail is already in use", toast());
        type(register, "email", "dave@example.com");
        type(register, "user_name", "dave");
        // The missing code is reported before the name, so the code is checked first.
        tap(register, "registerTextBtn");
        assertEquals(Host.string(R.string.verification_code_not_null), toast());
        type(register, "etScan", "123456");
        tap(register, "registerTextBtn");
        // The four-letter name fails the length rule, and the five-letter name typed next passes
        // it.
        assertEquals(Host.string(R.string.user_name_length), toast());
        type(register, "user_name", "dave9");
        type(register, "password", "dave1234");
        type(register, "confirm_password", "dave4321");
        tap(register, "registerTextBtn");
        assertEquals(Host.string(R.string.is_password_consisted), toast());
        type(register, "confirm_password", "dave1234");
        tap(register, "registerTextBtn");
        // A code has been typed, but none was ever requested for this address, so registration is
        // still refused and no session exists.
        assertEquals("Please get a verification code first", toast());
        assertFalse(UserSession.isLoggedIn());

        TextView terms = Host.find(register, "userCondText");
        // The terms link is a ClickableSpan inside the text. Calling onClick on the first span
        // does what a tap on that word would do.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[0].onClick(terms);
        Activity page = Host.follow(register);
        assertEquals("Terms", ((TextView) Host.find(page, "titleText")).getText().toString());
    }
}
