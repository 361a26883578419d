/*
 * Lets the user pick one of four alert sounds for the home or away side; the "type" extra chooses
 * the side, with "host" meaning home and any other value, including null, meaning away. initViews
 * reads the stored index for that side and checks the matching radio button before the change
 * listener is attached. Each later selection stops and releases any playing preview, stores the
 * new index under the side's key, and plays a preview from raw resources when one exists. The last
 * player is released in onDestroy.
 */
package pridavex.com.flygamble.ui.activity.mathches;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.BaseActivity;
import app.util.AppUtils2;
import app.ui2.SharedPrefs;
import app.ui2.ViewUtils;
import pridavex.com.flygamble.R;

/**
 * 声音设置
 */
public class SoundVoiceActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Index 0 is the default button, and 1 to 3 are buttons one to three. The same values are
     * stored in preferences.
     */
    public int selectedVoice = 0;
    public String type = "";
    /**
     * Holds at most one preview player at a time; the old one is released before it is replaced.
     */
    public MediaPlayer player;

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        initViews();
    }

    public final void initViews() {
        ImageView back = (ImageView) findViewById(R.id.back_container);
        TextView title = (TextView) findViewById(R.id.text_title);
        RadioButton radioHostDefault = (RadioButton) findViewById(R.id.radio_host_default_voice);
        RadioButton radioHostOne = (RadioButton) findViewById(R.id.radio_host_one_voice);
        RadioButton radioHostTwo = (RadioButton) findViewById(R.id.radio_host_two_voice);
        RadioButton radioHostThree = (RadioButton) findViewById(R.id.radio_host_there_voice);
        RadioGroup voicesGroup = (RadioGroup) findViewById(R.id.radio_group_voice);

        // setCompoundDrawables draws nothing without bounds, which getCheckIcon sets to a 15dp
        // square.
        radioHostDefault.setCompoundDrawables(null, null, getCheckIcon(), null);
        radioHostOne.setCompoundDrawables(null, null, getCheckIcon(), null);
        radioHostTwo.setCompoundDrawables(null, null, getCheckIcon(), null);
        radioHostThree.setCompoundDrawables(null, null, getCheckIcon(), null);

        type = getIntent().getStringExtra("type");
        if ("host".equals(type)) {
            title.setText(getResources().getString(R.string.ls_home_sound_list));
            selectedVoice = SharedPrefs.getDefault().getInt("host_voice");
            // A stored 0 checks the default button, 2 and 3 check their own buttons, and any other
            // value (for example 1 or 7) checks button one.
            if (selectedVoice == 0) {
                radioHostDefault.setChecked(true);
            } else if (2 == selectedVoice) {
                radioHostTwo.setChecked(true);
            } else if (3 == selectedVoice) {
                radioHostThree.setChecked(true);
            } else {
                radioHostOne.setChecked(true);
            }
        } else {
            title.setText(getResources().getString(R.string.ls_guest_sound_list));
            selectedVoice = SharedPrefs.getDefault().getInt("guest_voice");
            if (selectedVoice == 0) {
                radioHostDefault.setChecked(true);
            } else if (2 == selectedVoice) {
                radioHostTwo.setChecked(true);
            } else if (3 == selectedVoice) {
                radioHostThree.setChecked(true);
            } else {
                radioHostOne.setChecked(true);
            }
        }

        back.setOnClickListener(this);
        // The listener is attached after setChecked, so restoring the saved choice neither plays a
        // preview nor rewrites the preference.
        voicesGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Releasing the previous player first keeps previews from overlapping and frees its native
        // resources before a new one is created.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        switch (checkedId) {
            // Option one stores index 1 but creates no player, so the null check at the end skips
            // playback.
            case R.id.radio_host_one_voice:
                if ("host".equals(type)) {
                    selectedVoice = 1;
                } else {
                    selectedVoice = 1;
                }
                break;
            case R.id.radio_host_two_voice:
                if ("host".equals(type)) {
                    selectedVoice = 2;
                    player = MediaPlayer.create(this, R.raw.boat9phones);
                } else {
                    selectedVoice = 2;
                    player = MediaPlayer.create(this, R.raw.appear);
                }
                break;
            case R.id.radio_host_there_voice:
                if ("host".equals(type)) {
                    selectedVoice = 3;
                    player = MediaPlayer.create(this, R.raw.calmmellowsfx);
                } else {
                    selectedVoice = 3;
                    player = MediaPlayer.create(this, R.raw.attackfinalsketch);
                }
                break;
            case R.id.radio_host_default_voice:
                if ("host".equals(type)) {
                    selectedVoice = 0;
                    player = MediaPlayer.create(this, R.raw.comon);
                } else {
                    selectedVoice = 0;
                    player = MediaPlayer.create(this, R.raw.comon);
                }
                break;
        }
        // The index is stored under "host_voice" or "guest_voice" to match the side that opened
        // this screen.
        if ("host".equals(type)) {
            SharedPrefs.getDefault().putInt("host_voice", selectedVoice);
        } else {
            SharedPrefs.getDefault().putInt("guest_voice", selectedVoice);
        }
        // MediaPlayer.create returns null when it cannot prepare the sound, so this check covers
        // both that case and option one.
        if (player == null) return;
        player.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_container:
                finish();
                break;
        }
    }


    /**
     * The 15dp size is converted to pixels for this context before the bounds are set.
     */
    public Drawable getCheckIcon() {
        Drawable drawable = AppUtils2.getDrawableById(R.drawable.ls_icon_check);
        drawable.setBounds(0, 0, ViewUtils.dpToPx(this, 15), ViewUtils.dpToPx(this, 15));
        return drawable;
    }

    @Override
    public void onDestroy() {
        // Any remaining preview player is released before the activity is torn down.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ls_activity_voice;
    }
}
