/*
 * Lets a host or guest pick a dubbing voice from four radio buttons, plays a sample clip for the
 * choice and saves the choice to preferences. initViews reads the "type" intent extra to decide
 * the role, shows the matching title and checks the button for the saved index. onCheckedChanged
 * then maps each new selection to voiceIndex, writes it under the role's own key and plays the
 * clip. The single mediaPlayer field is shared across selections and lifecycle: each selection
 * releases the previous player first, and onDestroy releases whatever is left.
 */
package pridavex.com.flygamble.ui.activity.matches;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.app.common.util.ClickUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

import kit.app.util.DensityUtils;
import kit.app.util.SpUtils;

/**
 * 说明:主播/嘉宾配音选择
 */
public class SoundVoiceActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Holds the "type" extra; only the exact string "host" selects host behaviour, and any other
     * value, including a missing extra (null), is treated as guest.
     */
    public String roleType = "";
    public MediaPlayer mediaPlayer;
    public int voiceIndex = 0;//嘉宾0,男1,女 2，卡通 3

    @Override
    public int getLayoutId() {
        return R.layout.activity_sound_voice;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView ivClose = findViewById(R.id.iv_close);
        TextView tvTitle = findViewById(R.id.tv_title);
        RadioButton rbGuest = findViewById(R.id.rg_guest);
        RadioButton rbMale = findViewById(R.id.rg_male);
        RadioButton rbFeMale = findViewById(R.id.rg_female);
        RadioButton rbCartoon = findViewById(R.id.rg_cartoon);
        RadioGroup radioGroup = findViewById(R.id.rg_div);

        // Every option gets its own 15dp check icon on the right side via createCheckIcon.
        rbGuest.setCompoundDrawables(null, null, createCheckIcon(), null);
        rbMale.setCompoundDrawables(null, null, createCheckIcon(), null);
        rbFeMale.setCompoundDrawables(null, null, createCheckIcon(), null);
        rbCartoon.setCompoundDrawables(null, null, createCheckIcon(), null);

        // The role decides both the title text and which preference key ("host_voice" or
        // "guest_voice") is read here and written later.
        roleType = getIntent().getStringExtra("type");
        if ("host".equals(roleType)) {//说明身份是 主播
            //主播标题提示
            tvTitle.setText(getResources().getString(R.string.sound_tip_host));

            //获取主播缓存的配音
            voiceIndex = SpUtils.getInstance().getInt("host_voice");
            // A saved 0 checks guest, 2 checks female and 3 checks cartoon; any other stored
            // value, such as 1 or 7, falls through to male.
            if (voiceIndex == 0) rbGuest.setChecked(true);
            else if (2 == voiceIndex) rbFeMale.setChecked(true);
            else if (3 == voiceIndex) rbCartoon.setChecked(true);
            else rbMale.setChecked(true);
        } else {//说明身份是 嘉宾
            //嘉宾标题提示
            tvTitle.setText(getResources().getString(R.string.sound_tip_guest));

            //获取嘉宾缓存的配音
            voiceIndex = SpUtils.getInstance().getInt("guest_voice");
            if (voiceIndex == 0) rbGuest.setChecked(true);
            else if (2 == voiceIndex) rbFeMale.setChecked(true);
            else if (3 == voiceIndex) rbCartoon.setChecked(true);
            else rbMale.setChecked(true);
        }

        ivClose.setOnClickListener(this);
        // The listener is registered only after the saved button has been checked, so restoring
        // state on open neither plays a sample nor rewrites the preference.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stopping and releasing the previous player first keeps one sample playing at a time and
        // frees its native resources before a new player may replace it.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        switch (checkedId) {
            case R.id.rg_guest:
                //点击嘉宾
                if ("host".equals(roleType))
                    voiceIndex = 0;
                else
                    voiceIndex = 0;
                // Guest mode uses the same sample for both roles, while female and cartoon use
                // different files per role.
                mediaPlayer = MediaPlayer.create(this, R.raw.sound_guest);
                break;
            case R.id.rg_male:
                //点击男声
                if ("host".equals(roleType))
                    voiceIndex = 1;
                else
                    voiceIndex = 1;
                // Male creates no player, so after the earlier release nothing plays for this
                // choice.
                break;
            case R.id.rg_female:
                //点击女声
                if ("host".equals(roleType)) {
                    voiceIndex = 2;
                    mediaPlayer = MediaPlayer.create(this, R.raw.sound_female);
                } else {
                    voiceIndex = 2;
                    mediaPlayer = MediaPlayer.create(this, R.raw.sound_female1);
                }
                break;
            case R.id.rg_cartoon:
                //点击卡通
                if ("host".equals(roleType)) {
                    voiceIndex = 3;
                    mediaPlayer = MediaPlayer.create(this, R.raw.sound_cute);
                } else {
                    voiceIndex = 3;
                    mediaPlayer = MediaPlayer.create(this, R.raw.sound_cute1);
                }
                break;
        }
        // Saved on every change with apply, so the last choice is what initViews restores next
        // time.
        if ("host".equals(roleType)) {
            SpUtils spUtils = SpUtils.getInstance();
            spUtils.apply(spUtils.edit().putInt("host_voice", voiceIndex));
        } else {
            SpUtils spUtils = SpUtils.getInstance();
            spUtils.apply(spUtils.edit().putInt("guest_voice", voiceIndex));
        }

        // MediaPlayer.create returns null when it cannot prepare the resource, and male leaves the
        // field null, so playback starts only when a player exists.
        if (null != mediaPlayer) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases any player still held, for example when the screen closes during playback.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so they are set here to a 15dp
     * square converted to pixels for this screen's density.
     */
    public Drawable createCheckIcon() {
        Drawable drawable = ClickUtils.getDrawable(R.mipmap.icon_select_answer);
        drawable.setBounds(0, 0, DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15));
        return drawable;
    }
}
