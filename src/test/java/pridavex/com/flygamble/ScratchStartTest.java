package pridavex.com.flygamble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import pridavex.com.flygamble.ui.activity.splash.SplashActivity;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchStartTest {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(Paths.get("stubs/server/data.json"), 0);
        app.http.Http.init(server.baseUrl());
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity a = c.get();
        for (int i = 0; i < 40; i++) { Thread.sleep(50); ShadowLooper.idleMainLooper(); }
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT: " + next);
        server.stop();
    }
}
