/*
 * Receives a broadcast and passes its "scheme" string extra, which may be null, to
 * SchemeRouter.route along with the context.
 */
package pridavex.com.flygamble.googlepush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.common.router.SchemeRouter;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String url = intent.getStringExtra("scheme");
        SchemeRouter.route(context, url);
    }
}
