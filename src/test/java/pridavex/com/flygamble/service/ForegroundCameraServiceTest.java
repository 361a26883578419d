package pridavex.com.flygamble.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the app starts the service: the manifest joins it to the host, which starts it. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundCameraServiceTest {

    @Test
    public void theHostRunsItInTheForegroundAsACameraService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundCameraService service = Robolectric.buildService(ForegroundCameraService.class).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(ForegroundCameraService.CHANNEL_ID, shown.getChannelId());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        // Android 14 refuses a camera foreground service to an app that does not ask for this permission.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains("android.permission.FOREGROUND_SERVICE_CAMERA"));
    }
}
