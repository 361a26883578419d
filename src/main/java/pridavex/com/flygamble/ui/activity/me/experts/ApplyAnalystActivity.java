/*
 * Runs the apply-to-become-analyst form. start opens it only for a logged-in user and otherwise
 * opens the login screen. initViews wires the views and observers and requests the latest
 * application; setupInputs prefills the email, adds text watchers and hooks up the submit button.
 * Each watcher records whether its field has text and calls updateSubmitState, which makes the
 * button clickable only when all three fields are filled. onClick runs the actions for the back
 * icon, the visibility icon, the guide text and submit, and submit checks the inputs again before
 * posting them.
 */
package pridavex.com.flygamble.ui.activity.me.experts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import base.app.core.api.AnalystApi;
import base.app.core.model.UserProfile;
import base.app.core.ui.account.UserSession;
import base.app.core.ui.activity.me.experts.ApplyAnalystViewModel;
import base.app.core.ui.activity.me.experts.ApplyEmailObserver;
import base.app.core.ui.activity.me.experts.ApplyStatusObserver;
import base.app.core.ui.activity.me.experts.ApplySubmitCallback;
import base.app.core.ui.activity.me.experts.LatestApplyCallback;
import base.app.core.util.ClickUtils;

import e.o.q;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.login.LoginActivity;
import pridavex.com.flygamble.ui.activity.web.WebActivity;

import lib.kit.net.RequestBuilder;
import lib.kit.view.ViewUtils;

import shared.common.android.util.app.helper.AppUtils;

/**
 * 申请成为分析师 Activity
 */
public class ApplyAnalystActivity extends BaseActivity implements View.OnClickListener {

    public static final int PAGE_START = 0;

    /**
     * Looked up in initViews; nothing in this class writes to it.
     */
    public TextView infoText;

    public EditText whatsAppInput;

    public EditText emailInput;

    public EditText remarkInput;

    public ImageView visibilityIcon;

    /**
     * Looked up from the group_submitted view; this class only assigns it.
     */
    public Group group;

    public TextView submitButton;

    public ApplyAnalystViewModel viewModel;

    //是否填写了 Email
    public boolean emailFilled;

    //是否填写了 WhatsApp
    public boolean whatsAppFilled;

    //是否填写了 备注信息
    public boolean remarkFilled;

    /**
     * 为 false 时不允许提交
     */
    public boolean isVisible = true;

    /**
     * 启动申请成为分析师页面，未登录时打开登录页
     *
     * @param context Context
     */
    public static void start(Context context) {
        // The login state is read once, at launch; the target class is picked then.
        Intent starter = new Intent(context, UserSession.isLoggedIn() ? ApplyAnalystActivity.class : LoginActivity.class);
        // A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_analyst;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImageView backIcon = findViewById(R.id.back_icon);
        TextView titleText = findViewById(R.id.title_text);
        infoText = findViewById(R.id.info_text);
        emailInput = findViewById(R.id.input_email);
        remarkInput = findViewById(R.id.input_remark);
        submitButton = findViewById(R.id.btn_submit);
        TextView guideText = findViewById(R.id.guide_text);
        visibilityIcon = findViewById(R.id.visibility_icon);
        whatsAppInput = findViewById(R.id.input_whatsapp);
        group = findViewById(R.id.group_submitted);

        titleText.setText(R.string.txt_apply_as_analyst_title);
        //初始状态为不可提交
        submitButton.setClickable(false);
        // Grows the touch area of these small views so they are easier to tap.
        ViewUtils.expandTouchArea(visibilityIcon, 20);
        ViewUtils.expandTouchArea(guideText, 20);
        visibilityIcon.setOnClickListener(this);
        guideText.setOnClickListener(this);

        backIcon.setOnClickListener(this);

        viewModel = new q(this).a(ApplyAnalystViewModel.class);
        viewModel.statusLiveData.d(this, new ApplyStatusObserver(this));
        viewModel.emailLiveData.d(this, new ApplyEmailObserver(this));
        LatestApplyCallback latestCallback = new LatestApplyCallback(viewModel);
        RequestBuilder latestRequest = AnalystApi.newGetRequest();
        latestRequest.url = "v1/business/analyst/apply/latest";
        // The reply goes to the view model, and the two observers above turn it into changes on
        // this screen.
        latestRequest.execute(latestCallback);
    }

    @Override
    public void onClick(View view) {
        // A tap too soon after the last one is dropped for every view here, back icon included.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.visibility_icon:
                // The icon shows the new state; while it is false, submit is refused below.
                isVisible = !isVisible;
                if (isVisible) {
                    visibilityIcon.setImageResource(R.mipmap.visibility_true);
                } else {
                    visibilityIcon.setImageResource(R.mipmap.visibility_false);
                }
                break;
            case R.id.btn_submit:
                // Values are trimmed here, while the watchers test the raw text: a WhatsApp field
                // of only spaces enables the button but fails this check.
                String whatsApp = whatsAppInput.getText().toString().trim();
                if (TextUtils.isEmpty(whatsApp)) {
                    AppUtils.showToast(R.string.txt_whatsapp_required);
                    return;
                }

                String remark = remarkInput.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    AppUtils.showToast(R.string.txt_remark_required);
                    return;
                }
                // Length is measured after trimming: a 4-character remark is refused, while 5 to
                // 200 characters pass.
                if (remark.length() < 5 || remark.length() > 200) {
                    AppUtils.showToast(R.string.txt_remark_hint);
                    return;
                }
                // Checked last, so missing or bad input is reported before the visibility state.
                if (!isVisible) {
                    AppUtils.showToast(R.string.txt_only_pay_attention);
                    return;
                }
                ApplySubmitCallback submitCallback = new ApplySubmitCallback(viewModel);
                RequestBuilder submitRequest = AnalystApi.newPostRequest();
                submitRequest.url = "v1/business/analyst/apply";
                // Only remark and whatsApp are sent; the email field is required for the button to
                // be enabled but is not posted.
                submitRequest.addParam("remark", remark);
                submitRequest.addParam("whatsApp", whatsApp);
                submitRequest.execute(submitCallback);
                break;
            case R.id.guide_text:
                String analystURL = AppUtils.getConfigValue("URL_ANALYST");
                // With no configured URL the tap does nothing.
                if (TextUtils.isEmpty(analystURL)) {
                    return;
                }
                WebActivity.launch(this, getString(R.string.txt_how_to_become_analyst), analystURL);
                break;
            default:
                break;
        }
    }

    public final void setupInputs() {
        // Prefill runs before the watchers are added, so setText fires no watcher and emailFilled
        // has to be set by hand.
        UserProfile.AnalystProfile userInfo = UserSession.currentUser;
        if (userInfo != null) {
            String email = userInfo.getEmail();
            if (!TextUtils.isEmpty(email)) {
                emailInput.setText(email);
                emailFilled = true;
            }
        }
        whatsAppInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit resets the WhatsApp text color; only this watcher does that.
                whatsAppInput.setTextColor(ClickUtils.getColor(R.color.color_quick_detail));
                // Any character counts, spaces included, because TextUtils.isEmpty tests only for
                // null or zero length.
                whatsAppFilled = !TextUtils.isEmpty(s);

                updateSubmitState(ApplyAnalystActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                emailFilled = !TextUtils.isEmpty(s);

                updateSubmitState(ApplyAnalystActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarkFilled = !TextUtils.isEmpty(s);

                updateSubmitState(ApplyAnalystActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 设置按钮提交
        submitButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so this call must follow it to turn the
        // button back off until all three fields are filled.
        updateSubmitState(this);
    }

    /**
     * All three flags must be true: an empty email, WhatsApp or remark gives the grey background
     * and a button that cannot be clicked. It is static and takes the activity so the anonymous
     * watchers can pass ApplyAnalystActivity.this.
     */
    public static void updateSubmitState(ApplyAnalystActivity activity) {
        if (activity.whatsAppFilled && activity.emailFilled && activity.remarkFilled) {
            activity.submitButton.setBackgroundResource(R.drawable.bg_corner_23px_primary);
            activity.submitButton.setClickable(true);
        } else {
            activity.submitButton.setBackgroundResource(R.drawable.bg_corner_23px_bdbdbd);
            activity.submitButton.setClickable(false);
        }
    }
}
