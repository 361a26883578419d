/*
 * Shows the form for applying as an expert and submits it. After checkSession, the apply-log
 * observer copies the returned log into the static PickerCache.listener. loadApplyState then picks
 * a state from it: with no log (null or id 0) the empty form is made editable. Status 2 shows the
 * group with the rejected title. A nonzero id with status 0 shows the group, the agreement title
 * and the editable form. The three filled flags, kept current by text watchers, decide whether
 * submit is clickable. submit validates the inputs before calling the view model, and
 * onApplyResult shows the reply and closes the screen on success.
 */
package pridavex.com.flygamble.ui.activity.me.experts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.sports.model.ApplyNotice;
import app.sports.model.ActionResult;
import app.ui.auth.LoginViewModel;
import app.ui.dialog.CenteredImageSpan;
import app.ui2.ToastUtils;
import app.ui2.ViewUtils;
import app.util.AppUtils2;
import app.util.PickerCache;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;

public class ApplyExpertsActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText,submitButton;
    private EditText nameInput,emailInput,contentInput;

    /**
     * Each flag mirrors whether its field is non-empty. Only when all three are true does
     * updateSubmitButton enable submit.
     */
    private boolean nameFilled,emailFilled,contentFilled;
    private ImageView agreeIcon;
    /**
     * Starts checked, and the checkbox click toggles it; submit refuses to send while it is false.
     */
    private boolean agreed = true;
    private Group formGroup;
    private LoginViewModel applyViewModel;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ApplyExpertsActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_experts;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();

        applyViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        applyViewModel.observeApplyLog(this, this::onApplyLogLoaded);
        applyViewModel.observeSession(this, this::onApplyResult);
        applyViewModel.checkSession();

    }

    private void onApplyLogLoaded(ApplyNotice applyLog) {
        if (applyLog == null) {
            return;
        }

        // Copies the id, read flag and status into a new object held in a static field, so the
        // snapshot outlives this activity and is what loadApplyState reads.
        PickerCache.listener = new ApplyNotice();
        PickerCache.listener.setApplyLogId(applyLog.getApplyLogId());
        PickerCache.listener.setIsRead(applyLog.getIsRead());
        PickerCache.listener.setStatus(applyLog.getStatus());
        loadApplyState();
    }

    private void onApplyResult(ActionResult result) {
        if (result == null) {
            return;
        }
        ToastUtils.show(result.getMsg());
        // 100000 is the only code treated as success: it posts a REFRESH_USER_INFO event and
        // closes. Any other code tints the name red, and the name watcher resets the color on the
        // next edit.
        if (result.getCode() == 100000) {
            de.greenrobot.event.EventBus.getDefault().post(BusEvent.of(EventType.REFRESH_USER_INFO));
            finish();
        }else {
            nameInput.setTextColor(AppUtils2.getColor(R.color.red_ff3B30));
        }
    }

    private void initViews() {
        RelativeLayout back = (RelativeLayout) findViewById(R.id.rl_back);
        // This local shadows the titleText field, which is bound on the next line to a different
        // view.
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        this.titleText = (TextView) findViewById(R.id.tv_select_type);
        emailInput = (EditText) findViewById(R.id.et_email);
        contentInput = (EditText) findViewById(R.id.et_content);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        TextView protocolText = findViewById(R.id.tv_protocol);
        agreeIcon = findViewById(R.id.iv_agree);
        nameInput = (EditText) findViewById(R.id.et_name);
        formGroup = (Group) findViewById(R.id.group);

        titleText.setText(R.string.experts_program);

        // Submit starts unclickable; updateSubmitButton is what enables it later.
        submitButton.setClickable(false);

        // Enlarges the tap area of the small checkbox and protocol views by 20 through ViewUtils.
        ViewUtils.expandTouchArea(agreeIcon,20);
        ViewUtils.expandTouchArea(protocolText,20);

        agreeIcon.setOnClickListener(this);

        protocolText.setOnClickListener(this);
        back.setOnClickListener(this);

    }

    private void loadApplyState() {
        // A missing snapshot or an id of 0 means there is no earlier application, so the editable
        // empty form is prepared.
        if (PickerCache.listener == null || PickerCache.listener.getApplyLogId() == 0) {
            if (UserSession.getExtend() != null) {
                String userEmail = UserSession.getExtend().getEmail();
                if (!TextUtils.isEmpty(userEmail)) {
                    // The email is filled in before its watcher is attached, so the watcher never
                    // sees this text and the flag must be set by hand.
                    emailInput.setText(userEmail);
                    emailFilled = true;
                }
            }

            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Clears the red error tint that onApplyResult puts on the name after a failed
                    // submit.
                    nameInput.setTextColor(AppUtils2.getColor(R.color.text_1_100));

                    if (TextUtils.isEmpty(charSequence)) {
                        nameFilled = false;
                    } else {
                        nameFilled = true;
                    }
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            emailInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (TextUtils.isEmpty(charSequence)) {
                        emailFilled = false;
                    } else {
                        emailFilled = true;
                    }
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            contentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (TextUtils.isEmpty(charSequence)) {
                        contentFilled = false;
                    } else {
                        contentFilled = true;
                    }
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            submitButton.setOnClickListener(this);
            // Applies the flags right away, so a prefilled email is counted before the user types
            // anything.
            updateSubmitButton();
            return;
        }
        // Status 2 only shows the rejected title. It attaches no watchers and no submit click
        // listener, so the button stays unclickable. A nonzero id with any status other than 0 or
        // 2 leaves the views as initViews set them.
        if (PickerCache.listener.getStatus() == 2) {
            formGroup.setVisibility(View.VISIBLE);
            titleText.setText(getString(R.string.experts_rejected));
            return;
        }

        // Example: id 7 with status 0 shows the group with the icon-and-protocol title and then
        // prepares the same editable form as the no-log branch.
        if (PickerCache.listener.getApplyLogId() != 0 && PickerCache.listener.getStatus() == 0) {
            formGroup.setVisibility(View.VISIBLE);
            titleText.setText(buildAgreementText());

            if (UserSession.getExtend() != null) {
                String userEmail = UserSession.getExtend().getEmail();
                if (!TextUtils.isEmpty(userEmail)) {
                    emailInput.setText(userEmail);
                    emailFilled = true;
                }
            }

            nameInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    nameInput.setTextColor(AppUtils2.getColor(R.color.text_1_100));

                    if (TextUtils.isEmpty(charSequence)) {
                        nameFilled = false;
                    } else {
                        nameFilled = true;
                    }
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            emailInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (TextUtils.isEmpty(charSequence)) {
                        emailFilled = false;
                    } else {
                        emailFilled = true;
                    }
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            contentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (TextUtils.isEmpty(charSequence)) {
                        contentFilled = false;
                    } else {
                        contentFilled = true;
                    }
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            submitButton.setOnClickListener(this);
            updateSubmitButton();
        }
    }

    /**
     * Example: name "A", prefilled email and empty content give false, so the button gets the
     * stroked background and stays unclickable.
     */
    private void updateSubmitButton() {
        if (nameFilled && emailFilled && contentFilled) {
            submitButton.setBackgroundResource(R.drawable.in_play);
            submitButton.setClickable(true);
        }else {
            submitButton.setBackgroundResource(R.drawable.back_with_stroke_8);
            submitButton.setClickable(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any case runs, which also keeps a double tap from
        // submitting twice.
        if (AppUtils2.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_protocol:
                // Opens the protocol page in WebActivity, titled with the download_protocol
                // string.
                WebActivity.start(getString(R.string.download_protocol),"https://static.sports-app.example/analyst.html#/");
                break;
            case R.id.iv_agree:
                agreed = !agreed;
                if (agreed) {
                    agreeIcon.setImageResource(R.mipmap.ic_checkbox_sel);
                } else {
                    agreeIcon.setImageResource(R.mipmap.ic_checkbox_nor);
                }
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * Trims before checking, so a name of only spaces passes the watcher's non-empty test and
     * enables the button, but is rejected here.
     */
    private void submit() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.input_nick_name_tip);
            return;
        }
        String reason = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(R.string.msg_content_is_null);
            return;
        }
        // The trimmed reason must be 5 to 200 characters inclusive: "good" (4) is rejected and a
        // 5-character reason is accepted.
        if (reason.length() < 5 || reason.length() > 200) {
            ToastUtils.show(R.string.chongzhi);
            return;
        }
        if (!agreed) {
            ToastUtils.show(R.string.agree_apply_experts);
            return;
        }
        // The reason goes first and the name second.
        applyViewModel.login(reason,name);
    }

    /**
     * Builds the title as a placeholder word followed by the protocol text. An image span covers
     * the placeholder so it is drawn as the icon, and the protocol part is colored blue.
     */
    private SpannableString buildAgreementText() {
        String protocol = getString(R.string.apply_experts_protocol);
        String icon = "tupian";
        String text = icon + protocol;
        SpannableString spannableString = new SpannableString(text);

        Drawable d = AppUtils2.getDrawableById(R.mipmap.points_gray);
        // The drawable needs bounds for the span to give it a size; here it is 12 dp square,
        // converted to pixels.
        d.setBounds(0, 0, AppUtils2.dpToPx(this, 12.0F), AppUtils2.dpToPx(this, 12.0F));
        CenteredImageSpan span = new CenteredImageSpan(d,DynamicDrawableSpan.ALIGN_BASELINE);//这里我们使用自定义的ImageSpan
        //开始替换，注意第2和第3个参数表示从哪里开始替换到哪里替换结束（start和end）
        //最后一个参数类似数学中的集合,[5,12)表示从5到12，包括5但不包括12
        int start = text.indexOf(icon);
        spannableString.setSpan(span, start, start + icon.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Because the text starts with the placeholder, this normally finds the protocol right
        // after it. The color span then covers exactly the protocol text, from icon.length() to
        // the end.
        start = text.indexOf(protocol);
        spannableString.setSpan(new ForegroundColorSpan(AppUtils2.getColor(R.color.blue_576B95)), start, start + protocol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
