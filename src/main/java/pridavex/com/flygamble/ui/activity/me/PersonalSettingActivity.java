/*
 * Settings screen that opens web pages, the language picker and voice pickers, toggles two match
 * preferences, clears the cache through a confirm popup, and logs the user out. The ball and voice
 * switches are mirrored in the fields ballOn and voiceOn and saved to SharedPrefs at each tap. The
 * cache clear goes out through userViewModel.refreshCache and comes back in onNameUpdated. Voice
 * labels are read from SharedPrefs in initViews and again in onRestart.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import androidx.lifecycle.ViewModelProviders;

import com.facebook.login.LoginManager;

import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.user.CacheInfoViewModel;
import app.ui.dialog.FlexPopup;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.mathches.SoundVoiceActivity;

import app.ui2.SharedPrefs;
import app.ui2.ToastUtils;
import app.ui2.ViewUtils;

import de.greenrobot.event.EventBus;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built on first use in showLogoutDialog and reused afterwards. onNameUpdated dismisses it
     * after a successful result.
     */
    public FlexPopup dialog;
    public boolean voiceOn;
    public boolean ballOn;
    public Group voiceGroup;
    public TextView hostVoiceText;
    public TextView guestVoiceText;
    public ImageView ball_switch;
    public ImageView voice_switch;
    public TextView cacheText;
    public TextView nameText;
    public View logoutRow;
    public CacheInfoViewModel userViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        // The observer is attached before anything can call refreshCache, so results from the
        // popup reach onNameUpdated.
        userViewModel = ViewModelProviders.of(this).get(CacheInfoViewModel.class);
        userViewModel.observe(this, this::onNameUpdated);
        nameText.setText(userViewModel.getCacheSize());
        cacheText.setText(userViewModel.getVersionName(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the request code passed with LanguageActivity below. An OK result closes this
        // screen too, while any other result keeps it open.
        if (requestCode == 103) {
            if (resultCode == Activity.RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_title:
                // Tapping the title toggles the log switch in ViewUtils.
                ViewUtils.toggleLogSwitch();
                break;
            case R.id.rl_terms:{
                Bundle bundle = new Bundle();
                bundle.putString("title", "Terms");
                bundle.putString("url", "https://www.sports.example/terms.html");
                navigateWithExtras(WebViewActivity.class, bundle);
                break;
            }
            case R.id.rl_confidentiality:{
                Bundle bundle = new Bundle();
                bundle.putString("title", "Privacy");
                bundle.putString("url", "https://www.sports.example/privacy.html");
                navigateWithExtras(WebViewActivity.class, bundle);
                break;
            }
            case R.id.rl_language:
                // The result is handled in onActivityResult under the same code, 103.
                navigateForResult(LanguageActivity.class, 103);
                break;
            case R.id.rl_cache:
                showLogoutDialog();
                break;
            case R.id.rl_ball: {
                // The field is flipped first, so the icon and the saved value both show the new
                // state.
                ballOn = !ballOn;
                if (ballOn) {
                    ball_switch.setImageResource(R.drawable.vip_on);
                } else {
                    ball_switch.setImageResource(R.drawable.vip_off);
                }
                SharedPrefs.getDefault().putBoolean("matches_is_ball", ballOn);
                break;
            }
            case R.id.rl_voice: {
                voiceOn = !voiceOn;
                // When voice is on, the host and guest voice rows in voiceGroup are hidden. When
                // it is off, they are shown.
                if (voiceOn) {
                    voice_switch.setImageResource(R.drawable.vip_on);
                    voiceGroup.setVisibility(View.GONE);
                } else {
                    voice_switch.setImageResource(R.drawable.vip_off);
                    voiceGroup.setVisibility(View.VISIBLE);
                }
                SharedPrefs.getDefault().putBoolean("matches_is_voice", voiceOn);

                break;
            }
            case R.id.rl_username:
                // Logs out as the Me tab's log out does; the tabs follow the LOGOUT event.
                UserSession.logout();
                LoginManager.getInstance().logOut();
                EventBus.getDefault().post(BusEvent.of(EventType.LOGOUT));
                break;
            case R.id.rl_voice_host: {
                // Both voice rows open the same activity, and the "type" extra ("host" or "guest")
                // tells it which side to set.
                Intent intent = new Intent(PersonalSettingActivity.this, SoundVoiceActivity.class);
                intent.putExtra("type", "host");
                startActivity(intent);
                break;
            }
            case R.id.rl_voice_guest: {
                Intent intent = new Intent(PersonalSettingActivity.this, SoundVoiceActivity.class);
                intent.putExtra("type", "guest");
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onRestart() {
        // When the activity comes back from being stopped, for example after a SoundVoiceActivity
        // closes, the labels are re-read so they show any newly saved choice.
        super.onRestart();
        updateVoiceText();
    }

    public final void initViews() {
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.rl_back);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        nameText = (TextView) findViewById(R.id.uid_tip);
        View termsRow = findViewById(R.id.rl_terms);
        View cyRow = findViewById(R.id.rl_confidentiality);
        cacheText = (TextView) findViewById(R.id.version_tip);
        View cacheRow = findViewById(R.id.rl_cache);
        View languageRow = findViewById(R.id.rl_language);
        View rl_ball = findViewById(R.id.rl_ball);
        ball_switch = (ImageView) findViewById(R.id.ball_switch);
        View rl_voice = findViewById(R.id.rl_voice);
        voice_switch = (ImageView) findViewById(R.id.voice_switch);
        logoutRow = findViewById(R.id.rl_username);
        ImageView ivDown = (ImageView) findViewById(R.id.iv_down);

        voiceGroup = (Group) findViewById(R.id.group);
        View rl_voice_host = findViewById(R.id.rl_voice_host);
        View rl_voice_guest = findViewById(R.id.rl_voice_guest);
        hostVoiceText = (TextView) findViewById(R.id.tv_host_voice);
        guestVoiceText = (TextView) findViewById(R.id.tv_guest_voice);

        titleText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        termsRow.setOnClickListener(this);
        cyRow.setOnClickListener(this);
        cacheRow.setOnClickListener(this);
        languageRow.setOnClickListener(this);
        rl_ball.setOnClickListener(this);
        rl_voice.setOnClickListener(this);
        logoutRow.setOnClickListener(this);
        rl_voice_host.setOnClickListener(this);
        rl_voice_guest.setOnClickListener(this);
        titleText.setText(R.string.lang_personal_center_text);

        // Both switches start from the values saved by onClick, so the screen matches the stored
        // state each time it opens.
        ballOn = SharedPrefs.getDefault().getBoolean("matches_is_ball");
        if (ballOn)
            ball_switch.setImageResource(R.drawable.vip_on);
        else
            ball_switch.setImageResource(R.drawable.vip_off);

        voiceOn = SharedPrefs.getDefault().getBoolean("matches_is_voice", false);
        if (voiceOn) {
            voice_switch.setImageResource(R.drawable.vip_on);
            voiceGroup.setVisibility(View.GONE);
        } else {
            voice_switch.setImageResource(R.drawable.vip_off);
            voiceGroup.setVisibility(View.VISIBLE);
        }

        updateVoiceText();
    }

    public final void updateVoiceText() {
        int hostIndex = SharedPrefs.getDefault().getInt("host_voice");
        int guestIndex = SharedPrefs.getDefault().getInt("guest_voice");
        // Indexes 0 to 3 map to four language labels. Any other value leaves the label as it is,
        // which is what the layout set.
        if (0 == hostIndex) {
            hostVoiceText.setText(getResources().getString(R.string.voice_china));
        } else if (1 == hostIndex) {
            hostVoiceText.setText(getResources().getString(R.string.voice_english));
        } else if (2 == hostIndex) {
            hostVoiceText.setText(getResources().getString(R.string.voice_spain));
        } else if (3 == hostIndex) {
            hostVoiceText.setText(getResources().getString(R.string.voice_portugal));
        }

        if (0 == guestIndex) {
            guestVoiceText.setText(getResources().getString(R.string.voice_china));
        } else if (1 == guestIndex) {
            guestVoiceText.setText(getResources().getString(R.string.voice_english));
        } else if (2 == guestIndex) {
            guestVoiceText.setText(getResources().getString(R.string.voice_spain));
        } else if (3 == guestIndex) {
            guestVoiceText.setText(getResources().getString(R.string.voice_portugal));
        }
    }

    public final void showLogoutDialog() {
        // The popup and its listeners are built only once. Later calls just show the same instance
        // again.
        if (null == dialog) {
            FlexPopup.Builder builder = new FlexPopup.Builder(this);
            builder.setLayoutRes(R.layout.dialog_logout);
            builder.setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            builder.setAlpha(0.35f);
            builder.setAnimationStyle(R.style.popup_window_anim);
            builder.setListener((c, layoutResId) -> {
                // OK does not dismiss the popup. It stays open until onNameUpdated gets a
                // non-empty result.
                c.findViewById(R.id.dialog_ok).setOnClickListener(v -> {
                    userViewModel.refreshCache();
                });

                c.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());

            });
            // With outside touches off, the popup closes only through its own buttons or a
            // successful result.
            builder.setOutsideTouchable(false);
            dialog = builder.build();
        }

        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public final void onNameUpdated(String str) {
        // An empty or null result counts as failure. It shows the failure toast and leaves the
        // popup open so the user can retry.
        if(!TextUtils.isEmpty(str)) {
            nameText.setText(str);
            if(null != dialog) dialog.dismiss();
            ToastUtils.show(R.string.clean_result_succeed);
        } else {
            ToastUtils.show(R.string.clean_result_failed);
        }
    }
}
