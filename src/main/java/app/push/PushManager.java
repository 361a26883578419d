/*
 * Sets up Firebase Cloud Messaging push through a singleton that is created on first use.
 * registerPush checks for Google Play services. If they are available, it enables FCM auto-init
 * and then requests the instance ID token; otherwise it shows a toast. The token and the results
 * of topic subscriptions are only logged and are never returned to callers.
 */
package app.push;

import android.app.Activity;
import android.util.Log;

import app.ui2.ToastUtils;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import pridavex.com.flygamble.R;

public class PushManager
{
    public static  PushManager mInstance = null;

    public static PushManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new PushManager();
        }
        return mInstance;
    }

    public final void getGoogleGcmID()
    {
        // The request is asynchronous, and the listener runs when the Task completes. A successful
        // token is written to the log and not stored.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task ->
        {
            if (task.isSuccessful())
            {
                // Get new Instance ID token
                String token = task.getResult().getToken();
                Log.d("GooglePushServer", "getGoogleGcmID  token : " + token);
            }
            else
            {
                Log.w("GooglePushServer", "getInstanceId failed", task.getException());
            }
        });
    }

    public final void enableAutoInit()
    {
        FirebaseMessaging
                .getInstance()
                .setAutoInitEnabled(true);
    }

    public void subscribeTopic(final String topic)
    {
        FirebaseMessaging
                .getInstance()
                .subscribeToTopic(topic)
                .addOnCompleteListener(new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete(Task<Void> task)
                    {
                        String msg;
                        // Success and failure are only logged, and the caller gets no result.
                        if (task.isSuccessful())
                        {
                            msg = String.format("subscribe topic %s successful", topic);
                            Log.d("GooglePushServer", msg);
                        }
                        else
                        {
                            msg = String.format("subscribe topic %s failed", topic);
                            Log.d("GooglePushServer", msg);
                        }
                    }
                });
    }


    public void registerPush(Activity activity)
    {
        int statusCode = GoogleApiAvailability
                .getInstance()
                .isGooglePlayServicesAvailable(activity);
        // 0 is ConnectionResult.SUCCESS. Any other status means Play services are missing or
        // unusable.
        if (statusCode == 0)
        {
            // Auto-init is enabled before the token is requested.
            enableAutoInit();
            getGoogleGcmID();
        }
        else
        {
            ToastUtils.show(activity.getString(R.string.google_play_services_unavailable));
        }
    }
}
