/*
 * Tests login through ApiService against a StubServer loaded from stubs/server/data.json on a free
 * port (0), with Http pointed at its base URL before each test. The login helper records what the
 * callback receives, pumps the main looper until a callback arrives, and asserts it ran on the
 * main thread. The tests then check a success, a refusal code and a connection failure.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.http.Http;
import app.sports.model.AuthToken;
import server.StubServer;

/** ApiService calls go through Http, HttpRequestBuilder and RetrofitExecutor to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(Paths.get("stubs/server/data.json"), 0);
        Http.init(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What reached the callback, and on which thread. */
    static class Result {
        AuthToken data;
        /**
         * -1 marks that no callback has set a code yet; both onResponse and onError overwrite it.
         */
        int code = -1;
        String msg;
        Throwable error;
        Thread thread;
    }

    private Result login(String user, String password) throws InterruptedException {
        // Set only when a callback finishes, so the wait loop can tell completion from a Result
        // still holding its defaults.
        AtomicReference<Result> done = new AtomicReference<>();
        Result result = new Result();
        ApiService.loginSp(user, password, new HttpCallback<AuthToken>() {
            @Override
            public void onResponse(AuthToken data, int code, String msg) {
                super.onResponse(data, code, msg);
                result.data = data;
                result.code = code;
                result.msg = msg;
                result.thread = Thread.currentThread();
                done.set(result);
            }

            @Override
            public void onError(Throwable e, int code, String msg) {
                result.error = e;
                result.code = code;
                result.thread = Thread.currentThread();
                done.set(result);
            }
        });
        // Waits up to 200 × 25 ms = 5 s, idling the main looper each turn. The callback runs on
        // that looper, which Robolectric only advances when idled.
        for (int i = 0; i < 200 && done.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the callback was not reached", done.get());
        assertSame(Looper.getMainLooper().getThread(), result.thread);
        return result;
    }

    @Test
    public void loginParsesTheEnvelopeIntoTheModel() throws Exception {
        Result result = login("alice", "alice123");
        assertEquals(200, result.code);
        assertNotNull(result.data.getToken());
        assertTrue(result.data.getToken().length() > 0);
        assertEquals("alice", result.data.getExtend().getUsername());
    }

    @Test
    public void aRefusalCodeReachesTheCallbackWithoutData() throws Exception {
        Result result = login("alice", "wrong-password");
        // 4001 and the message are what the server's data answers for a bad password; data stays
        // null.
        assertEquals(4001, result.code);
        assertNull(result.data);
        assertEquals("Wrong password", result.msg);
    }

    @Test
    public void anUnreachableServerReachesTheFailurePath() throws Exception {
        // With the server stopped the connection fails, and that must reach onError with code 0
        // rather than onResponse.
        server.stop();
        Result result = login("alice", "alice123");
        assertNotNull(result.error);
        assertEquals(0, result.code);
    }
}
