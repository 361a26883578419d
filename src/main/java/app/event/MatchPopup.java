/*
 * Shows a short in-app score notice for a match update. show() reads the user's preferences, may
 * pop a bottom popup with both teams' names and scores, may play a clip chosen by which side the
 * update is for, and schedules a DismissTask. After 3 seconds that task messages the handler,
 * which closes the popup, and it also stops the clip if one could have been played. One lazily
 * created instance holds the current popup, player and pending task, so each new call replaces
 * what the previous call left behind.
 */
package app.event;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.collect.cache.CollectCache;
import app.match.list.MatchCache;
import app.sports.model.RecordResponse;
import app.config.UserSession;
import app.ui.dialog.FlexPopup;
import app.ui2.ActivityStackManager;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;
import app.ui2.ViewUtils;
import app.util.AppUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;

import java.util.List;

/**
 * 类说明：声音、弹窗
 */

public class MatchPopup {
    private static MatchPopup instance;
    private FlexPopup dialog;
    /**
     * This is the single pending dismiss callback. show() removes it before posting a new one, so
     * updates arriving within 3 seconds of each other keep the notice up until 3 seconds after the
     * latest.
     */
    private DismissTask dismissTask;
    /**
     * Holds the player for the current clip. It is stopped and released before a new one is
     * created, and it is null when the last update's side or setting selected no clip.
     */
    private MediaPlayer player;
    private CollectCache prefs;

    private class DismissTask implements Runnable {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            // This is the same condition show() uses to decide whether to play, so the clip is
            // stopped only when one may be playing, which cuts it off at 3 seconds.
            boolean isVoice = SharedPrefs.getDefault().getBoolean("matches_is_voice");
            if (!isVoice && null != player) {
                player.stop();
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (null != dialog && dialog.isShowing()) {
                        // A dismiss that fails with IllegalArgumentException is only logged, so
                        // the delayed callback can't crash the app.
                        try {
                            dialog.dismiss();
                        } catch (IllegalArgumentException iae) {
                            LogUtils.logDebug(iae.getMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private MatchPopup() {
        prefs = CollectCache.getInstance();
    }

    public static MatchPopup getInstance() {
        if (instance == null) {
            synchronized (MatchCache.class) {
                if (instance == null) {
                    instance = new MatchPopup();
                }
            }
        }
        return instance;
    }

    public void show(RecordResponse response) {

        boolean isBall = SharedPrefs.getDefault().getBoolean("matches_is_ball");
        boolean isVoice = SharedPrefs.getDefault().getBoolean("matches_is_voice");
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        // No popup or sound appears while the login or register screen is in front. Returning here
        // also leaves any earlier dismiss task scheduled.
        if (AppUtils.isTopActivity(LoginActivity.class, App.getInstance().getApplicationContext()))
            return;
        if (AppUtils.isTopActivity(RegisterActivity.class, App.getInstance().getApplicationContext()))
            return;

        // The popup path runs only when the matches_is_ball preference is false. Any previous
        // popup is closed first, so at most one is on screen.
        if (!isBall) {
            if (null != dialog) {
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException iae) {
                    LogUtils.logDebug(iae.getMessage());
                }
            }

            // With a token, only matches whose rid is in the collect cache get a popup; for any
            // other match the whole call returns, so no sound plays either. Without a token every
            // match qualifies. The response must hold at least one dt entry.
            if (!TextUtils.isEmpty(UserSession.getToken())) {
                if (!prefs.contains(response.getDt().get(0).getB().getRid()))
                    return;
            }
            showPopup(activity, response);
        }

        if (null != dismissTask) {
            handler.removeCallbacks(dismissTask);
        }
        dismissTask = new DismissTask();
        Context context = App.getInstance().getApplicationContext();
        int hostVoice = SharedPrefs.getDefault().getInt("host_voice");
        int guestVoice = SharedPrefs.getDefault().getInt("guest_voice");

        // Sound plays only when matches_is_voice is false. The typ string picks host_voice for
        // "hg" and guest_voice for "gg"; values 0, 2 and 3 each map to a clip, while any other
        // value or type leaves player null and nothing plays. Example: typ "gg" with guest_voice 2
        // plays appear.
        if (!isVoice) {
            // The previous clip is stopped and released first, so two clips never overlap and the
            // old player's resources are freed.
            if (null != player) {
                player.stop();
                player.release();
                player = null;
            }
            String id = response.getDt().get(0).getB().getTyp();
            if ("hg".equals(id)) {
                switch (hostVoice) {
                    case 0:
                        player = MediaPlayer.create(context, R.raw.cypressgroove);
                        break;
                    case 2:
                        player = MediaPlayer.create(context, R.raw.boat9phones);
                        break;
                    case 3:
                        player = MediaPlayer.create(context, R.raw.calmmellowsfx);
                        break;
                    default:
                        break;
                }

            } else if ("gg".equals(id)) {
                switch (guestVoice) {
                    case 0:
                        player = MediaPlayer.create(context, R.raw.cypressgroove);
                        break;
                    case 2:
                        player = MediaPlayer.create(context, R.raw.appear);
                        break;
                    case 3:
                        player = MediaPlayer.create(context, R.raw.attackfinalsketch);
                        break;
                    default:
                        break;
                }
            }

            if (null != player) {
                player.start();
            }
        }

        if (null != handler && null != dismissTask) {
            // Posted even when neither popup nor sound was started; an earlier pending task is
            // removed first, so only the latest fires 3000 ms after its call.
            handler.postDelayed(dismissTask, 3000);
        }
    }

    /**
     * Builds a fresh 320x60 dp popup on each call and anchors it to the bottom of the top
     * activity's decor view, lifted 80 dp. The new popup replaces the dialog field that the
     * handler later dismisses.
     */
    private void showPopup(Activity activity, RecordResponse response) {

        FlexPopup.Builder builder = new FlexPopup.Builder(activity);
        builder.setLayoutRes(R.layout.item_record);
        builder.setSize(ViewUtils.dpToPx(activity, 320), ViewUtils.dpToPx(activity, 60));
        builder.setAlpha(1.0f);
        builder.setAnimationStyle(R.style.PopWindowAnimStyle);
        // The listener runs against the inflated item_record view. Each entry of t is read as
        // [name, score]: entry 0 fills the left side and entry 1 the right, so t needs at least
        // two entries of two strings each.
        builder.setListener((view, layoutId) -> {
            ImageView ivShow = view.findViewById(R.id.iv_show);

            TextView tvRun = view.findViewById(R.id.tv_run);
            TextView tvLname = view.findViewById(R.id.tv_lname);
            TextView tvRname = view.findViewById(R.id.tv_rname);
            TextView tvLscore = view.findViewById(R.id.tv_lscore);
            TextView tvRscore = view.findViewById(R.id.tv_rscore);

            tvRun.setText(response.getDt().get(0).getB().getGt()
                    + App.getInstance().getApplicationContext().getResources().getString(R.string.show_score_tip));
            List<List<String>> teams = response.getDt().get(0).getB().getT();
            tvLscore.setText(teams.get(0).get(1));
            tvRscore.setText(teams.get(1).get(1));
            tvLname.setText(AppUtils.truncateShort(teams.get(0).get(0)));
            tvRname.setText(AppUtils.truncateShort(teams.get(1).get(0)));

            startRotation(ivShow);
        });
        builder.setOutsideTouchable(true);
        dialog = builder.build();
        dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, ViewUtils.dpToPx(activity, 80));
    }

    /**
     * Spins the view around its centre once every 800 ms, linearly and without end. With an
     * infinite repeat count, the end callback that clears the animation is reached only if the
     * animation is cancelled.
     */
    private void startRotation(ImageView imageView) {
        Animation anim = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        anim.setDuration(800);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setFillAfter(true);
        imageView.setAnimation(anim);
        imageView.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
