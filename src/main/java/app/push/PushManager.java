package app.push;

import android.app.Activity;
import android.util.Log;

import app.ui2.ToastUtils;

import c.e.a.b.d.e_2;
import c.e.a.b.k.c_2;
import c.e.a.b.k.h_2;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Lazily created singleton. The first getInstance() call builds it and every later call returns
 * that same object.
 */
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

    /**
     * Only logs the result: the token on success, the exception otherwise. The token is neither
     * stored nor returned.
     */
    public final void getGoogleGcmID()
    {
        FirebaseInstanceId.l().b().a(task ->
        {
            if (task.e())
            {
                // Get new Instance ID token
                String token = task.b().a();
                Log.d("GooglePushServer", "getGoogleGcmID  token : " + token);
            }
            else
            {
                Log.w("GooglePushServer", "getInstanceId failed", task.a());
            }
        });
    }

    public final void enableAutoInit()
    {
        FirebaseMessaging
                .a()
                .a(true);
    }

    /**
     * The outcome is only logged, with the topic named in both messages. Callers get no result
     * back.
     */
    public void subscribeTopic(final String topic)
    {
        FirebaseMessaging
                .a()
                .a(topic)
                .a(new c_2<Void>()
                {
                    @Override
                    public void a(h_2<Void> task)
                    {
                        String msg;
                        if (task.e())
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
        // Push setup runs only when this returns 0. Any other value shows a string resource as a
        // toast instead.
        int statusCode = e_2
                .a()
                .b(activity);
        if (statusCode == 0)
        {
            // Auto-init is enabled before the token request is made.
            enableAutoInit();
            getGoogleGcmID();
        }
        else
        {
            ToastUtils.show(activity.getString(2131755259));
        }
    }
}
