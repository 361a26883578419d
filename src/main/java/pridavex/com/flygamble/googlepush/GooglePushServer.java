/*
 * Receives Firebase Cloud Messaging pushes and turns those that carry a notification payload into
 * a system notification. onMessageReceived logs the message, then passes the notification body and
 * an Intent built from the data map to showNotification. buildIntent maps the data keys type, url,
 * page and id to a target activity and its extras, falling back to MainActivity, and always adds
 * FLAG_ACTIVITY_NEW_TASK. showNotification drops empty bodies, wraps the intent in a one-shot
 * PendingIntent and posts it on the "Google push" channel, creating that channel on Android 8.0
 * and later. New tokens are only logged.
 */
package pridavex.com.flygamble.googlepush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import pridavex.com.flygamble.R;

import pridavex.com.flygamble.ui.activity.home.news.NewsInforActivity;
import pridavex.com.flygamble.ui.activity.leagues.dataevent.DataEventActivity;
import pridavex.com.flygamble.ui.activity.main.MainActivity;
import pridavex.com.flygamble.ui.activity.mathches.competitiondetails.CompetitionDetailsActivity;
import pridavex.com.flygamble.ui.activity.me.CardExchangeActivity;
import pridavex.com.flygamble.ui.activity.me.FollowActivity;
import pridavex.com.flygamble.ui.activity.me.PointsMallActivity;
import pridavex.com.flygamble.ui.activity.me.experts.ApplyExpertsActivity;
import pridavex.com.flygamble.ui.activity.profile.ProfileActivity;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.RecoredActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

import app.ui2.LogUtils;

import java.util.Map;

public class GooglePushServer extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A null message is ignored.
        if (remoteMessage == null) {
            return;
        }

        LogUtils.logMessage(GooglePushServer.class.getSimpleName(), "onMessageReceived remoteMessage : "
                + "\nfrom : " + remoteMessage.getFrom()
                + "\nCollapseKey : " + remoteMessage.getCollapseKey()
                + "\nMessageId : " + remoteMessage.getMessageId()
                + "\nNotification : " + remoteMessage.getNotification());

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null)
            LogUtils.logMessage(GooglePushServer.class.getSimpleName(), "onMessageReceived remoteMessage : "
                    + "\nBody : " + notification.getBody()
                    + "\nChannelId : " + notification.getChannelId()
                    + "\nTitle : " + notification.getTitle());


        // Check if message contains a data payload.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            LogUtils.logMessage(GooglePushServer.class.getSimpleName(), "onMessageReceived " + "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtils.logMessage(GooglePushServer.class.getSimpleName(), "onMessageReceived " + "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Messages with only a data payload are logged but never reach this call. Only the
            // notification body is shown; the title comes from the app name in showNotification,
            // and the target screen comes from the data map.
            showNotification(remoteMessage.getNotification().getBody(), buildIntent(remoteMessage.getData()));
        }
    }

    /**
     * Called when the messaging token is issued or replaced; the token is handed to
     * sendRegistrationToServer.
     */
    @Override public void onNewToken(String token) {
        LogUtils.logMessage(GooglePushServer.class.getSimpleName(), "onNewToken token: " + token);
        sendRegistrationToServer(token);
    }

    /**
     * Only logs the token; no network call is made here.
     */
    public final void sendRegistrationToServer(String token) {
        LogUtils.logMessage(GooglePushServer.class.getSimpleName(), "sendRegistrationToServer token: " + token);
    }

    /**
     * A null map opens MainActivity. Type "web" opens WebActivity with the url. Type "app" is
     * routed by "page". Any other type, including a missing one, opens MainActivity, as do type "app"
     * with an empty page and AnalystApply with an id other than "0".
     */
    public final Intent buildIntent(Map<String, String> remoteMessageBody) {
        Intent intent = null;

        if (remoteMessageBody == null) {
            intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        // A missing type key gives null, which matches neither "web" nor "app" in
        // TextUtils.equals, so it falls through to the MainActivity branch.
        String type = remoteMessageBody.get("type");

        if (TextUtils.equals(type, "web")) { // web消息
            String url = remoteMessageBody.get("url");
            intent = new Intent(this, WebActivity.class);
            // The title extra is always the empty string for a push. A missing url key passes null
            // as the url extra.
            intent.putExtra("title", "");
            intent.putExtra("url", url);
        } else if (TextUtils.equals(type, "app")) { // app消息
            String page = remoteMessageBody.get("page");
            // id may be null; each case below passes it through unchanged as its extra.
            String id = remoteMessageBody.get("id");

            // An empty or missing page skips the switch and leaves intent null for the fallback
            // below.
            if (!TextUtils.isEmpty(page)) {
                // A String switch compares with equals, so page names are case-sensitive. For
                // example, "matchdetail" reaches default and opens MainActivity.
                switch (page) {
                    case "MatchDetail": // 赛事详情
                        intent = new Intent(this, CompetitionDetailsActivity.class);
                        intent.putExtra("race_id", id);
                        break;
                    case "LeagueDetail": // 联赛详情
                        intent = new Intent(this, DataEventActivity.class);
                        // The league screen gets a fixed en_name of "League" along with the id.
                        intent.putExtra("en_name", "League");
                        intent.putExtra("league_id", id);
                        break;
                    case "NewsDetail": // 新闻详情
                        intent = new Intent(this, NewsInforActivity.class);
                        intent.putExtra("news_id", id);
                        break;
                    case "PersonalPage": // 个人主页
                        intent = new Intent(this, ProfileActivity.class);
                        intent.putExtra("user_id", id);
                        break;
                    case "FollowersList": // 关注列表
                        // The followers screen takes no id; only a localized title is passed,
                        // inside a Bundle.
                        intent = new Intent(this, FollowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getResources().getString(pridavex.com.flygamble.R.string.message_list_10));
                        intent.putExtras(bundle);
                        break;
                    case "AnalystApply": // 分析师申请
                        // Only an id of exactly "0" opens the apply screen. An id of "1" or null
                        // leaves intent null, which becomes MainActivity below.
                        if (TextUtils.equals(id, "0")) {
                            intent = new Intent(this, ApplyExpertsActivity.class);
                        }
                        break;
                    case "VipPage":
                        intent = new Intent(this, VipRightActivity.class);
                        intent.putExtra("position", "Push");
                        break;
                    case "VipRecord": // vip开通记录
                        intent = new Intent(this, RecoredActivity.class);
                        break;
                    case "PointsMall": // 积分商城首页
                        intent = new Intent(this, PointsMallActivity.class);
                        break;
                    case "ExchangeRecord": // 兑换记录
                        intent = new Intent(this, CardExchangeActivity.class);
                        break;
                    default:
                        intent = new Intent(this, MainActivity.class);
                }
            }
        } else { // main消息
            intent = new Intent(this, MainActivity.class);
        }

        // No screen named (an empty page, AnalystApply with another id): Main, as PendingIntent needs an intent.
        if (intent == null)
            intent = new Intent(this, MainActivity.class);
        // NEW_TASK is needed because the intent is launched from a notification, outside any
        // existing activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public final void showNotification(String messageBody, Intent intent) {
        // A null or empty body posts nothing, and the built intent is dropped.
        if (TextUtils.isEmpty(messageBody))
            return;

        // Every push uses request code 0. With FLAG_UPDATE_CURRENT, a newer push's extras replace
        // those of a still-pending earlier PendingIntent. FLAG_ONE_SHOT lets it fire once, and a
        // mutability flag is required when targeting Android 12.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id "Google push" must match the channel created below for the notification
        // to appear on Android 8.0 and later.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "Google push")
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second one; the
            // system keeps one channel per id, so calling this for each message is harmless.
            NotificationChannel channel = new NotificationChannel("Google push", "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(channel);
        }

        // Notification id 0 is used for every push, so each new one replaces the previous
        // notification instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
