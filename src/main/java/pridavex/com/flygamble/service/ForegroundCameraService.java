/*
 * Runs as a foreground service with a minimal notification, marked as camera work on API 30 and
 * later; it ignores start commands and cannot be bound. onCreate runs before any start command is
 * delivered. It makes sure the notification channel exists on API 26 and later, builds the
 * notification and calls startForeground. The service therefore enters the foreground as soon as
 * it is created.
 */
package pridavex.com.flygamble.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import pridavex.com.flygamble.R;

import androidx.core.app.NotificationCompat;

public class ForegroundCameraService extends Service {

    /**
     * The channel id and name are both the class's simple name, so every instance shares one
     * channel.
     */
    public static final String CHANNEL_ID = ForegroundCameraService.class.getSimpleName();
    public static final String CHANNEL_NAME = ForegroundCameraService.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it. All
        // work is done in onCreate.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final int SDK_INT = Build.VERSION.SDK_INT;
        if (SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
            // The channel is created only when it is missing, so later creations reuse the
            // existing channel unchanged.
            if (channel == null) {
                final int importance = NotificationManager.IMPORTANCE_HIGH;
                final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        importance);
                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // The cast keeps the low 32 bits of the clock, so the id differs between creations. It is
        // used only below API 30.
        final int notifyId = (int) System.currentTimeMillis();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);

        builder.setSmallIcon(R.mipmap.logo);

        // The title is set only below API 24 (N). From N on, the notification header already shows
        // the app name.
        if (SDK_INT < Build.VERSION_CODES.N) {
            builder.setContentTitle(getResources().getString(R.string.app_name));
        }

        // On API 30 and later, the fixed id 1 is used and the foreground work is declared as
        // camera use.
        if (SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(1, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
        } else {
            startForeground(notifyId, builder.build());
        }
    }
}
