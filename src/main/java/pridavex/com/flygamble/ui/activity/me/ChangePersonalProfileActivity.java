/*
 * Edits the user's intro text, shown with a live counter against a limit of 100 characters. On
 * open, the saved intro is read from UserSession preferences. Both the save button and the
 * keyboard's Done action lead to submitIntro, which hands non-empty text to the PointRateLoader
 * view model. When the view model reports a non-null result, onIntroSaved stores the returned
 * intro under the same "intro" key and closes the screen.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.AvatarResult2;
import app.base.BaseActivity;
import app.config.UserSession;
import app.exchange.point.PointRateLoader;

import app.ui2.ToastUtils;

import pridavex.com.flygamble.R;

public class ChangePersonalProfileActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    public EditText contentEdit;
    public TextView countText;
    public PointRateLoader viewModel;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        TextView titleText = this.findViewById(R.id.tv_title);
        ImageView return_btn = findViewById(R.id.iv_back);
        this.contentEdit = this.findViewById(R.id.et_content);
        this.countText = this.findViewById(R.id.txt_count);
        TextView okButton = this.findViewById(R.id.tv_save);
        this.contentEdit.addTextChangedListener(this);
        return_btn.setOnClickListener(this);
        okButton.setOnClickListener(this);
        titleText.setText(R.string.appl_user_intro);
        // The counter starts at 0/100 and is corrected by afterTextChanged when the stored intro
        // is put into the field below. This works because the watcher is already registered at
        // that point.
        this.countText.setText("0/100");
        String intro = UserSession.getPreferenceString("intro");
        if (!TextUtils.isEmpty(intro)) {
            // Stored text longer than 100 characters is cut to its first 100, so a 130-character
            // intro opens as 100 characters with the counter at 100/100.
            if (intro.length() > 100) {
                intro = intro.substring(0, 100);
            }

            this.contentEdit.setText(intro);
            // Places the cursor after the last character, so typing continues the existing text.
            this.contentEdit.setSelection(intro.length());
        }

        this.contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; returning false for any other action lets the
                // editor handle it normally.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitFromEditor(ChangePersonalProfileActivity.this);
                    return true;
                } else {
                    return false;
                }
            }
        });
        PointRateLoader viewModel = ViewModelProviders.of(this).get(PointRateLoader.class);
        this.viewModel = viewModel;
        viewModel.observe(this, this::onIntroSaved);


    }
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePersonalProfileActivity.class);
        // A context that is not an activity has no task to join, so NEW_TASK is required for
        // startActivity to work from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_activity_change_person_proifle;
    }

    public final void onIntroSaved(AvatarResult2 response) {

        // A null response is ignored and leaves the screen open. The preference is updated from
        // what the view model returned, not from the typed text.
        if (response == null) {
        } else {
            UserSession.putPreferenceString("intro", response.getIntro());
            this.finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the full editable length, spaces included.
        this.countText.setText(s.length() + "/100");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_save:
                this.submitIntro();
                break;
            default:
                break;
        }

    }



    /**
     * Static bridge that lets the anonymous editor listener reach submitIntro on the given
     * instance.
     */
    public static void submitFromEditor(ChangePersonalProfileActivity self) {


        self.submitIntro();
    }

    public final void submitIntro() {
        // The text is not trimmed, so an intro made only of spaces passes the empty check and is
        // sent.
        String txt = this.contentEdit.getText().toString();
        if (TextUtils.isEmpty(txt)) {
            ToastUtils.show(R.string.app_intro_tip);
        } else if (this.viewModel != null) {
            this.viewModel.requestRate(txt);

        }
    }
}
