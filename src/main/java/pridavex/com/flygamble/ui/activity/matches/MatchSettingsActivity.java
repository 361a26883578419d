/*
 * Runs the match settings screen, where local display options and server-side push options are
 * toggled. initViews binds the rows and reads stored preferences into radio and switch icons. It
 * then attaches three observers to MatchSettingsViewModel and fetches the push configuration from
 * /v1/user/push/config. onClick handles each row by id. Local options update their icon and
 * preference, and some also post an EventBus message or an analytics event. The five push flags
 * flip as strings and are posted back to the same path by uploadPushConfig. onResume refreshes the
 * notification state and the sound labels.
 */
package pridavex.com.flygamble.ui.activity.matches;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.umeng.umzid.R;

import main.app.core.api.ApiClient;
import main.app.core.ui.activity.matches.ItemObserver;
import main.app.core.ui.activity.matches.ListObserver;
import main.app.core.ui.activity.matches.MatchSettingsViewModel;
import main.app.core.ui.activity.matches.PushConfigLoader;
import main.app.core.ui.activity.matches.PushConfigSaver;
import main.app.core.ui.activity.matches.ShareRequest;
import main.app.core.ui.activity.matches.StatusObserver;
import main.app.core.ui.event.EventMessage;
import main.app.core.util.DeviceSettings;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.ui.BaseActivity;

import framework.common.http.RequestBuilder;
import framework.common.util.LogUtils;
import framework.common.util.PrefsManager;

import org.greenrobot.eventbus.EventBus;

import support.app.base.ui.view.tools.AppUtils;
import support.shared.common.tools.CommonActions;

/**
 * 赛事设置
 *
 */
public class MatchSettingsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Payload carried by every EventBus message posted from onClick.
     */
    public final static int ZERO = 0;
    /**
     * Holds the stored matches_list value. Only "league" shows the league sort as checked; any
     * other value, including empty, shows the time sort as checked.
     */
    public String matchesList = "";
    /**
     * String flag for the four-in-one option, where only "1" counts as on.
     */
    public String matchesHalf = "";
    public ImageView backButton;
    public RelativeLayout leaguesRow;
    public RelativeLayout timeRow;
    public ImageView leaguesIcon;
    public ImageView timeIcon;

    public RelativeLayout cornerRow;
    public ImageView cornerIcon;
    /**
     * Mirrors the corner preference; onClick flips it and writes it back.
     */
    public boolean cornerEnabled;

    public RelativeLayout halfRow;
    public ImageView systemPushIcon;
    public ImageView halfIcon;
    /**
     * Mirrors the dark_mode preference. The brightness row reads its value before flipping it, to
     * choose the target brightness.
     */
    public boolean darkMode;
    public RelativeLayout brightnessRow;
    public ImageView darkIcon;
    public RelativeLayout ballRow;
    public RelativeLayout voiceRow;
    public RelativeLayout hostVoiceRow;
    public RelativeLayout guestVoiceRow;
    /**
     * These two mirror matches_is_ball and matches_is_voice. voiceEnabled also decides whether the
     * host and guest sound rows are visible.
     */
    public boolean ballEnabled;
    public boolean voiceEnabled;
    public ImageView ballIcon;
    public ImageView voiceIcon;

    public RelativeLayout shareRow;

    public RelativeLayout rateRow;
    public RelativeLayout notificationRow;
    public ImageView homeSoundIcon;
    public TextView homeSoundText;
    public ImageView awaySoundIcon;
    public TextView awaySoundText;
    public ImageView brightnessIcon;
    public ImageView shareIcon;
    public ImageView rateIcon;


    //	推送相关设置项
    public String beFollowed;
    /**
     * These push flags are kept as "1" or "0" strings. onClick treats anything but "1", including
     * null, as off, so the first toggle of a null flag yields "1". uploadPushConfig always sends
     * all five together.
     */
    public String raceGoal;
    public String raceStart;
    public String betWin;
    public String racePredict;
    /**
     * Created in initViews. The push config loader and saver and the share report each receive it.
     */
    public MatchSettingsViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.settingsBack);
        leaguesRow = findViewById(R.id.leaguesRow);
        timeRow = findViewById(R.id.timeRow);
        cornerRow = findViewById(R.id.cornerRow);
        halfRow = findViewById(R.id.halfRow);
        notificationRow = findViewById(R.id.notificationRow);
        rateRow = findViewById(R.id.rateRow);
        leaguesIcon = findViewById(R.id.leaguesIcon);
        timeIcon = findViewById(R.id.timeIcon);
        cornerIcon = findViewById(R.id.cornerIcon);
        halfIcon = findViewById(R.id.halfIcon);
        systemPushIcon = findViewById(R.id.systemPushIcon);
        shareRow = findViewById(R.id.shareRow);
        brightnessRow = findViewById(R.id.brightnessRow);
        darkIcon = findViewById(R.id.darkIcon);
        ballRow = findViewById(R.id.ballRow);
        voiceRow = findViewById(R.id.voiceRow);
        hostVoiceRow = findViewById(R.id.hostVoiceRow);
        guestVoiceRow = findViewById(R.id.guestVoiceRow);
        ballIcon = findViewById(R.id.ballIcon);
        voiceIcon = findViewById(R.id.voiceIcon);
        homeSoundText = findViewById(R.id.homeSoundText);
        awaySoundText = findViewById(R.id.awaySoundText);
        homeSoundIcon = findViewById(R.id.homeSoundIcon);
        awaySoundIcon = findViewById(R.id.awaySoundIcon);
        brightnessIcon = findViewById(R.id.brightnessIcon);
        shareIcon = findViewById(R.id.shareIcon);
        rateIcon = findViewById(R.id.rateIcon);

        // The preferences are read here so the icons below can be set from them.
        matchesList = PrefsManager.getInstance().getString("matches_list");
        matchesHalf = PrefsManager.getInstance().getString("matches_half");
        cornerEnabled = PrefsManager.getInstance().getBoolean("corner");
        darkMode = PrefsManager.getInstance().getBoolean("dark_mode");

        // Add click listeners
        backButton.setOnClickListener(this);
        leaguesRow.setOnClickListener(this);
        timeRow.setOnClickListener(this);
        cornerRow.setOnClickListener(this);
        halfRow.setOnClickListener(this);
        notificationRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        rateRow.setOnClickListener(this);
        notificationRow.setOnClickListener(this);
        brightnessRow.setOnClickListener(this);
        ballRow.setOnClickListener(this);
        voiceRow.setOnClickListener(this);
        hostVoiceRow.setOnClickListener(this);
        guestVoiceRow.setOnClickListener(this);
        // These five push rows keep no view fields and are handled only by their id in onClick.
        findViewById(R.id.winRow).setOnClickListener(this);
        findViewById(R.id.betRow).setOnClickListener(this);
        findViewById(R.id.followRow).setOnClickListener(this);
        findViewById(R.id.startRow).setOnClickListener(this);
        findViewById(R.id.predictRow).setOnClickListener(this);

        if ("league".equals(matchesList)) { // 联赛
            leaguesIcon.setImageResource(R.mipmap.icon_radio_checked);
            timeIcon.setImageResource(R.mipmap.icon_radio_unchecked);
        } else { // 按时间
            leaguesIcon.setImageResource(R.mipmap.icon_radio_unchecked);
            timeIcon.setImageResource(R.mipmap.icon_radio_checked);
        }

        if ("1".equals(matchesHalf)) { // 四合一盘口
            halfIcon.setImageResource(R.mipmap.icon_selected);
        } else {
            halfIcon.setImageResource(R.mipmap.icon_select);
        }

        if (!cornerEnabled) {
            cornerIcon.setImageResource(R.mipmap.icon_select);
        } else {
            cornerIcon.setImageResource(R.mipmap.icon_selected);
        }

        // Shows whether system notifications are allowed for the app; each call also sends an
        // analytics event.
        updateSystemPushState();

        // Shows icon_select while darkMode is true and icon_selected while it is false. The
        // brightness handler keeps this mapping after each flip.
        darkIcon.setImageResource(darkMode ? R.mipmap.icon_select : R.mipmap.icon_selected);

        ballEnabled = PrefsManager.getInstance().getBoolean("matches_is_ball");
        if (ballEnabled) {
            ballIcon.setImageResource(R.mipmap.icon_selected);
        } else {
            ballIcon.setImageResource(R.mipmap.icon_select);
        }
        // The voice reminder defaults to false when it was never stored, which also hides the host
        // and guest sound rows.
        voiceEnabled = PrefsManager.getInstance().getBoolean("matches_is_voice", false);
        updateVoiceSettings(voiceEnabled);

        updateSoundLabels();

        // The observers are attached before the GET is executed, and the loader is given the same
        // view model.
        viewModel = new ViewModelProvider(this).get(MatchSettingsViewModel.class);
        viewModel.matchesData.d(this, new ItemObserver(this));
        viewModel.pushConfigData.d(this, new ListObserver(this));
        viewModel.statusData.d(this, new StatusObserver(this));
        PushConfigLoader loader = new PushConfigLoader(viewModel);
        RequestBuilder request = ApiClient.newGetRequest();
        request.path = "/v1/user/push/config";
        request.execute(loader);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one used to launch the share chooser, so the share task tip
        // appears when the user returns from it.
        if (requestCode == 10) {
            AppUtils.showToast(R.string.app_share_task_tip);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leaguesRow: // 按联赛
                trackClick("sortType", "Leagues");
                leaguesIcon.setImageResource(R.mipmap.icon_radio_checked);
                timeIcon.setImageResource(R.mipmap.icon_radio_unchecked);
                PrefsManager.getInstance().apply(PrefsManager.getInstance().edit().putString("matches_list", "league"));
                // Subscribers receive update_fresh only after the new sort has been saved.
                EventBus.getDefault().post(new EventMessage<>("update_fresh", ZERO));
                break;
            case R.id.timeRow: // 按时间
                trackClick("sortType", "Time");
                leaguesIcon.setImageResource(R.mipmap.icon_radio_unchecked);
                timeIcon.setImageResource(R.mipmap.icon_radio_checked);
                PrefsManager.getInstance().apply(PrefsManager.getInstance().edit().putString("matches_list", "time"));
                EventBus.getDefault().post(new EventMessage<>("update_fresh", ZERO));
                break;
            case R.id.cornerRow: // 角球
                // The icon is chosen from the old value before the field is flipped and saved. For
                // example, false shows icon_selected and stores true.
                if (!cornerEnabled) {
                    cornerIcon.setImageResource(R.mipmap.icon_selected);
                } else {
                    cornerIcon.setImageResource(R.mipmap.icon_select);
                }
                cornerEnabled = !cornerEnabled;
                PrefsManager.getInstance().apply(PrefsManager.getInstance().edit().putBoolean("corner", cornerEnabled));
                EventBus.getDefault().post(new EventMessage<>("update_corner", ZERO));
                trackClick("cornerSwitch", String.valueOf(cornerEnabled));
                break;
            case R.id.halfRow: // 四合一盘口
                // Only "1" counts as on, so an empty stored value switches to "1" on the first
                // click.
                if ("1".equals(matchesHalf)) {
                    halfIcon.setImageResource(R.mipmap.icon_select);
                    matchesHalf = "0";
                    CommonActions.putPrefString(PrefsManager.getInstance(), "matches_half", "0");
                    trackClick("4in1Switch", "false");
                } else {
                    matchesHalf = "1";
                    halfIcon.setImageResource(R.mipmap.icon_selected);
                    CommonActions.putPrefString(PrefsManager.getInstance(), "matches_half", "1");
                    trackClick("4in1Switch", "true");
                }
                EventBus.getDefault().post(new EventMessage<>("update_fresh", ZERO));
                break;
            case R.id.settingsBack: // 返回
                finish();
                break;
            case R.id.winRow: // 进球推送
                // With isFastClick true, a rapid repeat returns without flipping the flag or
                // sending a request.
                if (AppUtils.isFastClick()) return;
                // Null or "0" becomes "1", and "1" becomes "0"; the full set of five flags is then
                // posted.
                raceGoal = TextUtils.equals("1", raceGoal) ? "0" : "1";
                uploadPushConfig();
                break;
            case R.id.betRow: // 开赛推送
                if (AppUtils.isFastClick()) return;
                raceStart = TextUtils.equals("1", raceStart) ? "0" : "1";
                uploadPushConfig();
                break;
            case R.id.followRow: // 赢盘推送
                if (AppUtils.isFastClick()) return;
                betWin = TextUtils.equals("1", betWin) ? "0" : "1";
                uploadPushConfig();
                break;
            case R.id.startRow: // 被关注推送
                if (AppUtils.isFastClick()) return;
                beFollowed = TextUtils.equals("1", beFollowed) ? "0" : "1";
                uploadPushConfig();
                break;
            case R.id.predictRow: // 预测推送
                if (AppUtils.isFastClick()) return;
                racePredict = TextUtils.equals("1", racePredict) ? "0" : "1";
                uploadPushConfig();
                break;
            case R.id.ballRow: // 进球推送开关
                // The assignment flips ballEnabled first, and the branch then tests the new value.
                if (ballEnabled = !ballEnabled) {
                    ballIcon.setImageResource(R.mipmap.icon_selected);
                } else {
                    ballIcon.setImageResource(R.mipmap.icon_select);
                }

                PrefsManager.getInstance().apply(PrefsManager.getInstance().edit().putBoolean("matches_is_ball", ballEnabled));
                trackClick("goalsPushSwitch", String.valueOf(ballEnabled));
                break;
            case R.id.voiceRow: // 进球提醒声
                // Flips the flag, updates the icon and the visibility of the two sound rows, then
                // saves the preference.
                voiceEnabled = !voiceEnabled;
                updateVoiceSettings(voiceEnabled);
                PrefsManager.getInstance().apply(PrefsManager.getInstance().edit().putBoolean("matches_is_voice", voiceEnabled));
                trackClick("goalsAlertToneSwitch", String.valueOf(voiceEnabled));
                break;
            case R.id.guestVoiceRow: // 客队声音
                // Opens SoundVoiceActivity with type "guest"; the host row below passes "host".
                Intent intent = new Intent(this, SoundVoiceActivity.class);
                intent.putExtra("type", "guest");
                startActivity(intent);
                break;
            case R.id.hostVoiceRow: // 主队声音
                intent = new Intent(this, SoundVoiceActivity.class);
                intent.putExtra("type", "host");
                startActivity(intent);
                break;
            case R.id.brightnessRow: // 屏幕亮度
                // Writing system brightness needs the WRITE_SETTINGS grant on API 23 and later.
                // Without it, the click only opens this app's manage-write-settings page and
                // changes nothing else.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(App.instance)) {
                    try {
                        Intent settingsIntent = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            settingsIntent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        }
                        if (settingsIntent != null) {
                            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(settingsIntent, 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Stays 0 when the mode setting cannot be read, and any reading other than 1
                    // is folded to 0.
                    int oldScreenMode = 0;
                    DeviceSettings deviceSettings = DeviceSettings.getInstance();
                    try {
                        oldScreenMode = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
                        oldScreenMode = oldScreenMode == 1 ? 1 : 0;
                    } catch (Settings.SettingNotFoundException e) {
                        LogUtils.logError(e);
                    }

                    // Mode 1 is automatic brightness. It is switched to manual first, because a
                    // written SCREEN_BRIGHTNESS value takes effect only in manual mode.
                    if (oldScreenMode != 0) {
                        oldScreenMode = 0;
                        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, oldScreenMode);
                    }

                    //目标屏幕亮度 0-255
                    int sysScreenBrightness = 20;
                    if (!darkMode) {
                        sysScreenBrightness = PrefsManager.getInstance().getInt("screenBrightness");
                        if (20 == sysScreenBrightness) {
                            if (sysScreenBrightness <= 255 - 20) {
                                sysScreenBrightness += 20;
                            } else {
                                sysScreenBrightness -= 20;
                            }
                        }
                    }

                    Uri screenSetting = android.provider.Settings.System.getUriFor(android.provider.Settings.System.SCREEN_BRIGHTNESS);
                    android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, sysScreenBrightness);
                    // notifyChange tells observers of the brightness setting's URI that the value
                    // was rewritten.
                    getContentResolver().notifyChange(screenSetting, null);

                    // The icon and the flag change only after the brightness is written, and the
                    // icon is chosen from the old darkMode value.
                    if (darkMode) {
                        darkIcon.setImageResource(R.mipmap.icon_selected);
                    } else {
                        darkIcon.setImageResource(R.mipmap.icon_select);
                    }
                    darkMode = !darkMode;
                    PrefsManager.getInstance().apply(PrefsManager.getInstance().edit().putBoolean("dark_mode", darkMode));
                    trackClick("darkSwitch", String.valueOf(darkMode));
                }
                break;
            case R.id.shareRow: // 分享给好友
                // Without storage permission, the click only requests three permissions with code
                // 10 and tracks the click. The share runs on a later click, once permission is
                // granted.
                if (ContextCompat.checkSelfPermission(MatchSettingsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 请求媒体存储权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.READ_EXTERNAL_STORAGE}, 10);
                    trackClick("otherItem", "ShareToFriends");
                } else {
                    String google = AppUtils.getConfig("URL_WIN_GOAL");
                    // An empty URL_WIN_GOAL config stops the share before any intent is built or
                    // any report is sent.
                    if (TextUtils.isEmpty(google)) return;
                    Intent textIntent = new Intent();
                    textIntent.setAction(Intent.ACTION_SEND);
                    textIntent.setType("text/plain");
                    textIntent.putExtra(Intent.EXTRA_TEXT, google);
                    textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The chooser starts only if some app can handle plain-text ACTION_SEND; the
                    // share report below is sent either way.
                    if (textIntent.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(Intent.createChooser(textIntent, getResources().getString(R.string.app_name)), 10);
                    }
                    ApiClient.reportShare(new ShareRequest(viewModel));
                }
                break;
            case R.id.notificationRow: // 打开系统通知管理
                try {
                    // API 26 and later open the app's notification settings page, and older
                    // versions fall back to the app details page. Any failure to start is logged
                    // and ignored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent intent1 = new Intent();
                        intent1.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent1.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent1.putExtra(android.provider.Settings.EXTRA_CHANNEL_ID, this.getApplicationInfo().uid);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.setData(uri);
                        startActivity(intent1);
                    }
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
                break;
            case R.id.rateRow: // 赞一下我们
                e.s.a_2.a_3.v(this, getPackageName());
                trackClick("otherItem", "RateUs");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both are re-read each time the screen returns to the foreground, so changes made in the
        // notification settings or sound screens opened from here are shown.
        updateSystemPushState();
        updateSoundLabels();
    }

    /**
     * When enabled, shows the on icon and both sound rows. Otherwise shows the off icon and
     * removes the rows from layout with GONE.
     */
    public final void updateVoiceSettings(boolean enabled) {
        if (enabled) {
            voiceIcon.setImageResource(R.mipmap.icon_selected);
            hostVoiceRow.setVisibility(View.VISIBLE);
            guestVoiceRow.setVisibility(View.VISIBLE);
        } else {
            voiceIcon.setImageResource(R.mipmap.icon_select);
            hostVoiceRow.setVisibility(View.GONE);
            guestVoiceRow.setVisibility(View.GONE);
        }
    }

    /**
     * If the check throws, isNotify stays false and the switch shows off. The event is tracked on
     * every call, including each onResume.
     */
    public final void updateSystemPushState() {
        boolean isNotify = false;
        try {
            NotificationManagerCompat checker = NotificationManagerCompat.from(this);
            isNotify = checker.areNotificationsEnabled();
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        if (isNotify) {
            systemPushIcon.setImageResource(R.mipmap.icon_selected);
        } else {
            systemPushIcon.setImageResource(R.mipmap.icon_select);
        }

        trackClick("systemPushSwitch", String.valueOf(isNotify));
    }

    /**
     * A null view is ignored, and only the value "1" shows icon_selected.
     */
    public final void setSwitchImage(ImageView ivPush, String value) {
        if (ivPush != null)
            ivPush.setImageResource(TextUtils.equals(value, "1") ? R.mipmap.icon_selected : R.mipmap.icon_select);
    }

    /**
     * Stored values 0 to 3 map to default, mute, sound 1 and sound 2. Any other value leaves that
     * label unchanged and tracks nothing. Each call also tracks the current choice for both sides.
     */
    public final void updateSoundLabels() {
        int hostProgress = PrefsManager.getInstance().getInt("host_voice");
        int guestProgress = PrefsManager.getInstance().getInt("guest_voice");
        if (hostProgress == 0) {
            homeSoundText.setText(getResources().getString(R.string.app_defaults));
            trackClick("homeGoalsSound", "Default");
        } else if (1 == hostProgress) {
            homeSoundText.setText(getResources().getString(R.string.app_mute));
            trackClick("homeGoalsSound", "Mute");
        } else if (2 == hostProgress) {
            homeSoundText.setText(getResources().getString(R.string.app_sound1));
            trackClick("homeGoalsSound", "Sound1");
        } else if (3 == hostProgress) {
            homeSoundText.setText(getResources().getString(R.string.app_sound2));
            trackClick("homeGoalsSound", "Sound2");
        }
        if (guestProgress == 0) {
            awaySoundText.setText(getResources().getString(R.string.app_defaults));
            trackClick("awayGoalsSound", "Default");
        } else if (1 == guestProgress) {
            awaySoundText.setText(getResources().getString(R.string.app_mute));
            trackClick("awayGoalsSound", "Mute");
        } else if (2 == guestProgress) {
            awaySoundText.setText(getResources().getString(R.string.app_sound1));
            trackClick("awayGoalsSound", "Sound1");
        } else if (3 == guestProgress) {
            awaySoundText.setText(getResources().getString(R.string.app_sound2));
            trackClick("awayGoalsSound", "Sound2");
        }
    }

    /**
     * Posts all five flags in one request to the path used for loading, so each toggle uploads the
     * whole current set. Nothing is sent while viewModel is null.
     */
    public final void uploadPushConfig() {
        if (viewModel != null) {
            PushConfigSaver saver = new PushConfigSaver(viewModel);
            RequestBuilder request = ApiClient.newPostRequest();
            request.path = "/v1/user/push/config";
            request.addParam("raceGoal", raceGoal);
            request.addParam("raceStart", raceStart);
            request.addParam("betWin", betWin);
            request.addParam("beFollowed", beFollowed);
            request.addParam("racePredict", racePredict);
            request.execute(saver);
        }
    }

    /**
     * Events with an empty action or an empty value are dropped.
     */
    public final void trackClick(String action, String value) {
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(value)) {
            CommonActions.trackEvent(16, action, value, "MatchSettingsItemClick");
        }
    }
}
