/*
 * Settings screen that loads four stored preferences (list mode, half-time mode, corner flag,
 * dark-mode flag) into fields, paints their icons in refreshUi, and then toggles them on row
 * clicks. Each toggle repaints its icon, writes to SharedPrefs and, for match-list settings, posts
 * a MatchUpdate on EventBus so listeners can reload. The notification, rate and share rows hand
 * off to system settings, a store page or a share chooser. Dark mode goes through a write-settings
 * check before brightness changes. A MatchNoticeLoader view model is observed, and an empty value
 * from it triggers a user-info refresh event.
 */
package pridavex.com.flygamble.ui.activity.mathches;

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

import app.base.BaseActivity;
import app.event.BusEvent;
import app.event.EventType;
import app.event.MatchUpdate;
import app.match.detail.MatchNoticeLoader;
import app.util.AppUtils;
import app.util.BrightnessHelper;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;
import app.ui2.LogUtils;
import app.ui2.SharedPrefs;
import app.ui2.ToastUtils;
import de.greenrobot.event.EventBus;
import pridavex.com.flygamble.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * listMode "league" selects the league list and any other value selects the time list;
     * halfTimeMode "1" means on and any other value means off.
     */
    public String listMode = "";
    public String halfTimeMode = "";
    /**
     * These flags mirror stored preferences and are flipped on each click, so they must stay in
     * step with what was last written.
     */
    public boolean cornerEnabled;
    public boolean darkModeEnabled;
    public MatchNoticeLoader viewModel;
    public ImageView backButton;
    public RelativeLayout listLeagueRow;
    public RelativeLayout listTimeRow;
    public RelativeLayout cornerRow;
    public RelativeLayout halfTimeRow;
    public RelativeLayout notifyRow;
    public RelativeLayout shareRow;
    public RelativeLayout rateRow;
    public RelativeLayout darkModeRow;
    public ImageView listLeagueIcon;
    public ImageView listTimeIcon;
    public ImageView cornerIcon;
    public ImageView halfTimeIcon;
    public ImageView notifyIcon;
    public ImageView darkModeIcon;

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);

        initViews();

        // The preferences must be read before refreshUi, which paints every icon from these
        // fields.
        listMode = SharedPrefs.getDefault().getString("matches_list");
        halfTimeMode = SharedPrefs.getDefault().getString("matches_half");
        cornerEnabled = SharedPrefs.getDefault().getBoolean("corner");
        darkModeEnabled = SharedPrefs.getDefault().getBoolean("dark_mode");

        refreshUi();

        // ViewModelProviders scopes the loader to this activity; values it delivers reach
        // onUserInfoChanged through the method reference.
        viewModel = ViewModelProviders.of(this).get(MatchNoticeLoader.class);
        viewModel.observe(this, this::onUserInfoChanged);
    }

    /**
     * On API 23 and later, changing system brightness needs the write-settings grant. Without it,
     * this opens the system grant screen for this package with request code 1 and changes nothing.
     * With the grant, or on older APIs, it passes the flag to BrightnessHelper. The parameter
     * shadows the field of the same name.
     */
    public final void applyWriteSettingsToggle(boolean darkModeEnabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // >=M (API-23)
            if (!Settings.System.canWrite(getApplicationContext())) {
                Intent settingintent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                settingintent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(settingintent, 1);
            } else {
                BrightnessHelper.getInstance().setBrightness(this, darkModeEnabled);
            }
        } else {
            BrightnessHelper.getInstance().setBrightness(this, darkModeEnabled);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 shows the toast, so returning from the write-settings screen (code
        // 1) shows nothing.
        if (requestCode == 10) {
            ToastUtils.show(R.string.notification_settings_changed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_container:
                finish();
                break;
            case R.id.list_league_container:
                // The list-mode rows only repaint the icons, store the mode string and post
                // UPDATE_FRESH with 0; the listMode field is left as loaded.
                listLeagueIcon.setImageResource(R.drawable.ls_icon_settings_selected);
                listTimeIcon.setImageResource(R.drawable.ls_icon_settings_deselected);
                SharedPrefs.getDefault().putString("matches_list", "league");
                EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_FRESH, 0));
                break;
            case R.id.list_time_container:
                listLeagueIcon.setImageResource(R.drawable.ls_icon_settings_deselected);
                listTimeIcon.setImageResource(R.drawable.ls_icon_settings_selected);
                SharedPrefs.getDefault().putString("matches_list", "time");
                EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_FRESH, 0));
                break;
            case R.id.fen_container:
                // The icon is picked from the value before the flip. For example, false paints
                // "on", becomes true, and true is stored and announced with UPDATE_CORNER.
                if (!cornerEnabled) {
                    cornerIcon.setImageResource(R.drawable.ls_icon_settings_on);
                } else {
                    cornerIcon.setImageResource(R.drawable.ls_icon_settings_off);
                }
                cornerEnabled = !cornerEnabled;
                SharedPrefs.getDefault().putBoolean("corner", cornerEnabled);
                EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_CORNER, 0));
                break;
            case R.id.half_container:
                // "1" switches to "0"; any other value, including null or empty, switches to "1",
                // then a refresh event is posted either way.
                if ("1".equals(halfTimeMode)) {
                    halfTimeIcon.setImageResource(R.drawable.ls_icon_settings_off);
                    halfTimeMode = "0";
                    SharedPrefs.getDefault().putString("matches_half", "0");
                } else {
                    halfTimeMode = "1";
                    halfTimeIcon.setImageResource(R.drawable.ls_icon_settings_on);
                    SharedPrefs.getDefault().putString("matches_half", "1");
                }
                EventBus.getDefault().post(new MatchUpdate(MatchUpdate.MatchAction.UPDATE_FRESH, 0));
                break;
            case R.id.notify_container:
                // When notifications are already enabled the click does nothing; the icon is
                // brought up to date in onRestart after the user comes back from system settings.
                if (!AppUtils.areNotificationsEnabled(this)) {
                    openNotificationSettings();
                }
                break;
            case R.id.rate_container:
                openMarket();
                break;
            case R.id.shaere_container:
                int permissionCode = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Without the storage grant this click only requests three permissions with code
                // 10 and shares nothing, so the user must tap again after granting. With the
                // grant, a plain-text send intent goes through a chooser titled with the app name,
                // but only if some activity can handle it.
                if (permissionCode != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
                                    , Manifest.permission.READ_EXTERNAL_STORAGE
                            }
                            , 10);
                } else {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.app-share.example");
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final PackageManager packageManager = getPackageManager();
                    if (shareIntent.resolveActivity(packageManager) != null) {
                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                    }
                    // loadNotice runs after the share attempt whether or not a chooser was shown.
                    viewModel.loadNotice();
                }
                break;
            case R.id.dark_mode_container:
                // applyWriteSettingsToggle may only open the grant screen, so the grant is checked
                // again. If it is still missing, the click stops before the icon or the stored
                // flag changes. For example, with the grant and the flag false: brightness is set
                // with false, the "off" icon is painted, and the flag becomes true and is stored.
                applyWriteSettingsToggle(darkModeEnabled);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
                    break;
                }
                if (darkModeEnabled) {
                    darkModeIcon.setImageResource(R.drawable.ls_icon_settings_on);
                } else {
                    darkModeIcon.setImageResource(R.drawable.ls_icon_settings_off);
                }
                darkModeEnabled = !darkModeEnabled;
                SharedPrefs.getDefault().putBoolean("dark_mode", darkModeEnabled);
                break;
        }
    }

    @Override
    public void onRestart() {
        // Notification permission can change in system settings while this screen is in the
        // background, so the icon is re-read from live state on return.
        super.onRestart();
        refreshNotifyIcon();
    }

    /**
     * On API 26 and later this opens the app's notification settings with the package extra;
     * earlier versions open the app details screen in a new task. Any exception, such as no
     * activity to handle the intent, is logged instead of crashing.
     */
    public final void openNotificationSettings() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                startActivity(intent);
            } else {
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Tries a market: URI restricted to one fixed store package. If nothing resolves it, it falls
     * back to an https store page, and if that does not resolve either, nothing happens. An empty
     * package name returns early, and exceptions are logged.
     */
    public final void openMarket() {
        String pkg = getPackageName();
        try {
            if (TextUtils.isEmpty(pkg)) return;
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Wires every row to this activity and paints each icon from the loaded fields. It must run
     * after initViews, because every view field is null before then.
     */
    public final void refreshUi() {
        backButton.setOnClickListener(this);
        listLeagueRow.setOnClickListener(this);
        listTimeRow.setOnClickListener(this);
        cornerRow.setOnClickListener(this);
        halfTimeRow.setOnClickListener(this);
        notifyRow.setOnClickListener(this);
        shareRow.setOnClickListener(this);
        rateRow.setOnClickListener(this);
        notifyRow.setOnClickListener(this);
        darkModeRow.setOnClickListener(this);

        // Any value other than "league", including null or empty, shows the time list as selected.
        if ("league".equals(listMode)) {
            listLeagueIcon.setImageResource(R.drawable.ls_icon_settings_selected);
            listTimeIcon.setImageResource(R.drawable.ls_icon_settings_deselected);
        } else {
            listLeagueIcon.setImageResource(R.drawable.ls_icon_settings_deselected);
            listTimeIcon.setImageResource(R.drawable.ls_icon_settings_selected);
        }

        if ("1".equals(halfTimeMode)) {
            halfTimeIcon.setImageResource(R.drawable.ls_icon_settings_on);
        } else {
            halfTimeIcon.setImageResource(R.drawable.ls_icon_settings_off);
        }

        if (!cornerEnabled) {
            cornerIcon.setImageResource(R.drawable.ls_icon_settings_off);
        } else {
            cornerIcon.setImageResource(R.drawable.ls_icon_settings_on);
        }

        refreshNotifyIcon();

        if (darkModeEnabled) {
            darkModeIcon.setImageResource(R.drawable.ls_icon_settings_off);
        } else {
            darkModeIcon.setImageResource(R.drawable.ls_icon_settings_on);
        }
    }

    /**
     * The generic findViewById infers each view type from its field, so a layout view of another
     * type throws ClassCastException on assignment.
     */
    public final void initViews() {
        backButton = findViewById(R.id.back_container);
        listLeagueRow = findViewById(R.id.list_league_container);
        listTimeRow = findViewById(R.id.list_time_container);
        cornerRow = findViewById(R.id.fen_container);
        halfTimeRow = findViewById(R.id.half_container);
        notifyRow = findViewById(R.id.notify_container);
        rateRow = findViewById(R.id.rate_container);
        listLeagueIcon = findViewById(R.id.iv_list_league);
        listTimeIcon = findViewById(R.id.iv_list_time);
        cornerIcon = findViewById(R.id.iv_fen);
        halfTimeIcon = findViewById(R.id.iv_half);
        notifyIcon = findViewById(R.id.iv_notify);
        shareRow = findViewById(R.id.shaere_container);
        darkModeRow = findViewById(R.id.dark_mode_container);
        darkModeIcon = findViewById(R.id.iv_dark_mode);
    }

    public final void refreshNotifyIcon() {
        // Reads the live system notification state each time instead of a stored preference.
        if (AppUtils.areNotificationsEnabled(this)) {
            notifyIcon.setImageResource(R.drawable.ls_icon_settings_on);
        } else {
            notifyIcon.setImageResource(R.drawable.ls_icon_settings_off);
        }
    }

    public final void onUserInfoChanged(String userInfo) {
        // Only a null or empty value makes this hand a REFRESH_USER_INFO event to EventBus.b().
        if (TextUtils.isEmpty(userInfo)) {
            EventBus.getDefault().post(BusEvent.of(EventType.REFRESH_USER_INFO));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ls_activity_setting;
    }
}
