/*
 * Handles email sign-up. The user fills in email, user name, password, confirmation and a
 * verification code, then register() validates the fields and posts them with device details to
 * /v1/register. Results come back through RegisterViewModel's registerData and registerState,
 * observed by RegisterObserver and RegisterStateObserver. The send-code button calls
 * AnalystApi.sendVerifyCode and starts a two-minute countdown on that button. The agreement line
 * carries two clickable spans that open the terms and privacy URLs in WebActivity, and the agreed
 * flag, toggled by the agreement row, gates registration.
 */
package pridavex.com.flygamble.ui.activity.me.register;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.widget.LoadingDialog;
import app.widget.SendCodeTimer;
import app.ui.activity.me.login.LoginViewModel;
import app.ui.activity.me.register.RegisterObserver;
import app.ui.activity.me.register.RegisterCallback;
import app.ui.activity.me.register.SendCodeCallback;
import app.ui.activity.me.register.RegisterViewModel;
import app.ui.activity.me.register.RegisterStateObserver;
import app.ui.activity.me.register.SmsObserver;
import app.util.Validator;
import app.util.ClickUtils;
import app.analytics.Analytics;
import app.api.AnalystApi;
import app.device.DeviceUtils;
import app.ui.session.UserSession;

import common.text.StringUtils;
import common.app.AppUtils;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.web.WebActivity;

import java.util.HashMap;

import lib.http.HttpRequest;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    public static final int DEFAULT_TYPE = 0;

    public EditText emailInput;
    public EditText userNameInput;
    public EditText passwordInput;
    public EditText confirmInput;
    public EditText smsInput;

    public TextView agreementText;
    public TextView sendCodeButton;
    public ImageView agreeCheckbox;

    /**
     * Set from the inputs by onEditorAction and set again by register() before the request is
     * sent.
     */
    public String userName;
    public String password;
    /**
     * Sent unchanged as the identifier parameter of the register request.
     */
    public String identifier;

    public RegisterViewModel viewModel;
    /**
     * A second ViewModel, from the login module; its loginSmsData is observed by SmsObserver.
     */
    public LoginViewModel smsViewModel;
    public LoadingDialog loadingDialog;
    /**
     * Counts two minutes in one-second ticks on the send-code button; onDestroy cancels and clears
     * it.
     */
    public SendCodeTimer countDownTimer;

    /**
     * Starts true, so registration is allowed until the user taps the agreement row to untick it.
     */
    public boolean agreed = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme
        // colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ClickUtils.getColor(R.color.color_design_title));
        }
        View btnBack = findViewById(R.id.layout_back);
        emailInput = findViewById(R.id.et_email);
        userNameInput = findViewById(R.id.et_user_name);
        passwordInput = findViewById(R.id.et_password);
        confirmInput = findViewById(R.id.et_confirm);
        agreementText = findViewById(R.id.tv_registration);

        TextView btnRegister = findViewById(R.id.btn_register);
        View btnToggle = findViewById(R.id.layout_agreement);

        sendCodeButton = findViewById(R.id.tv_code);
        smsInput = findViewById(R.id.et_verify_code);
        agreeCheckbox = findViewById(R.id.cb_agree);

        //点击事件
        btnBack.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnToggle.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        emailInput.setOnEditorActionListener(this);
        userNameInput.setOnEditorActionListener(this);
        passwordInput.setOnEditorActionListener(this);
        confirmInput.setOnEditorActionListener(this);

        // Scoped to this activity, so the same RegisterViewModel survives configuration changes.
        // The LiveData observers stop when the activity's lifecycle is destroyed.
        viewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        viewModel.registerData.observe(this, new RegisterObserver(this));
        viewModel.registerState.observe(this, new RegisterStateObserver(this));

        String privacy = AppUtils.getConfig("URL_PRIVACY");
        String term = AppUtils.getConfig("URL_TERMS");

        String template = getResources().getString(R.string.registration_template);
        String registrationText = getResources().getString(R.string.menu_userAgreement);
        String policyText = getResources().getString(R.string.policy);

        // The template receives the terms label first and the policy label second. Both labels
        // must appear verbatim in the result: indexOf returns -1 otherwise, and setSpan rejects a
        // negative start.
        String text = String.format(template, registrationText, policyText);

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ClickUtils.getColor(R.color.color_battle_btn));

        int istartRegistration = text.indexOf(registrationText);
        int istartPolicy = text.indexOf(policyText);

        spannable.setSpan(colorSpan, istartRegistration, istartRegistration + registrationText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(colorSpan, istartPolicy, istartPolicy + policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans, so
        // the links would not open.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // The terms label opens the URL_TERMS config value and the policy label opens URL_PRIVACY,
        // each with its own page title.
        spannable.setSpan(new AgreementSpan(getString(R.string.launch_03), term), istartRegistration, istartRegistration + registrationText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AgreementSpan(getString(R.string.launch_09), privacy), istartPolicy, istartPolicy + policyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannable);

        //登录模块ViewModel
        smsViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        smsViewModel.loginSmsData.observe(this, new SmsObserver(this));

        //loading框
        loadingDialog = new LoadingDialog(this);

        //定时器
        countDownTimer = new SendCodeTimer( 1000 * 60 * 2,1000, sendCodeButton, R.string.send_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.layout_agreement:
                // Sets the icon for the state after the toggle, then flips agreed. For example,
                // agreed true shows uncheck_icon and becomes false.
                if (!agreed) {
                    agreeCheckbox.setImageResource(R.drawable.check_icon);
                } else {
                    agreeCheckbox.setImageResource(R.drawable.uncheck_icon);
                }
                agreed = !agreed;
                break;
            case R.id.tv_code:
                // The email gets the same empty and format checks as in register(). The countdown
                // starts as the request is sent, before any response arrives.
                String email = StringUtils.getText(emailInput);
                if (TextUtils.isEmpty(email)) {
                    AppUtils.showToast(R.string.checkMobileOrEmail);
                } else if (!Validator.isEmail(email)) {
                    AppUtils.showToast(R.string.email_format_error);
                } else {
                    countDownTimer.start();
                    AnalystApi.sendVerifyCode(email, 2, new SendCodeCallback(viewModel));
                }
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking against the button of a destroyed
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Next and Done are handled. Returning true consumes the action and keeps focus on a
        // field that failed its check. A break returns false, so the keyboard's default move to
        // the next field happens.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            switch (v.getId()) {
                case R.id.et_email:
                    String email = StringUtils.getText(emailInput);
                    if (TextUtils.isEmpty(email)) {
                        AppUtils.showToast(R.string.checkMobileOrEmail);
                        return true;
                    }
                    if (!Validator.isEmail(email)) {
                        AppUtils.showToast(R.string.email_format_error);
                        return true;
                    }
                    break;
                case R.id.et_user_name:
                    userName = StringUtils.getText(userNameInput);
                    if (TextUtils.isEmpty(userName)) {
                        AppUtils.showToast(R.string.input_user_name);
                        return true;
                    }
                    // The five-character minimum is also checked again in register().
                    if (userName.length() < 5) {
                        AppUtils.showToast(R.string.error1);
                        return true;
                    }
                    break;
                case R.id.et_password:
                    password = StringUtils.getText(passwordInput);
                    if (TextUtils.isEmpty(password)) {
                        AppUtils.showToast(R.string.input_password);
                        return true;
                    }
                    // Six characters is the password minimum here and in register(); for example,
                    // "abc12" (5 characters) is rejected.
                    if (password.length() < 6) {
                        AppUtils.showToast(R.string.password_too_short);
                        return true;
                    }
                    break;
                case R.id.et_confirm:
                    String confirm = StringUtils.getText(confirmInput);
                    if (TextUtils.isEmpty(confirm)) {
                        AppUtils.showToast(R.string.input_password);
                        return true;
                    }
                    if (confirm.length() < 6) {
                        AppUtils.showToast(R.string.password_too_short);
                        return true;
                    }
                    // Done on the confirmation field submits the whole form, and register()
                    // rechecks every field, including ones the user never confirmed with the
                    // keyboard.
                    register();
                    return true;
            }
        }
        return false;
    }

    /**
     * 注册
     */
    public final void register() {
        // Reads every input again, so userName and password stored by onEditorAction are
        // overwritten with the current text.
        String email = StringUtils.getText(emailInput);
        userName = StringUtils.getText(userNameInput);
        password = StringUtils.getText(passwordInput);
        String confirm = StringUtils.getText(confirmInput);

        // Checks run in form order and stop at the first failure, showing one toast. For example,
        // password "secret1" with confirmation "secret2" passes both length checks and stops at
        // password_different.
        if (TextUtils.isEmpty(email)) {
            AppUtils.showToast(R.string.checkMobileOrEmail);
            return;
        }
        if (!Validator.isEmail(email)) {
            AppUtils.showToast(R.string.email_format_error);
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            AppUtils.showToast(R.string.input_user_name);
            return;
        }
        if (userName.length() < 5) {
            AppUtils.showToast(R.string.error1);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(R.string.input_password);
            return;
        }
        if (password.length() < 6) {
            AppUtils.showToast(R.string.password_too_short);
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            AppUtils.showToast(R.string.input_password);
            return;
        }
        if (confirm.length() < 6) {
            AppUtils.showToast(R.string.password_too_short);
            return;
        }

        if (!password.equals(confirm)) {
            AppUtils.showToast(R.string.password_different);
            return;
        }

        if (!agreed) {
            AppUtils.showToast(R.string.readTip);
            return;
        }

        // Showing a dialog for an activity that is already finishing can fail because its window
        // is going away, so the loading dialog is skipped in that case.
        if (!isFinishing()) {
            loadingDialog.show();
        }

        // Device label sent as phone_num: model plus Bluetooth adapter name
        StringBuilder deviceLabel = new StringBuilder().append(Build.MODEL).append("-");
        // getDefaultAdapter returns null on devices without Bluetooth, which leaves the label as
        // the model followed by a bare dash.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        String phoneName = deviceLabel.append(bluetoothAdapter != null ? bluetoothAdapter.getName() : "").toString();
        String deviceId = DeviceUtils.getDeviceId(App.instance);
        String osVersion = Build.VERSION.RELEASE;
        RegisterCallback callback = new RegisterCallback(viewModel);
        String googleToken = UserSession.getString("google_token");
        // Every parameter is added as a string. equ_source and invite_code are always sent empty,
        // and type is fixed at "1".
        HttpRequest request = AnalystApi.newRequest();
        request.path = "/v1/register";
        request.addParam("platform", "sp");
        request.addParam("access", email);
        request.addParam("username", userName);
        request.addParam("identify", password);
        request.addParam("type", "1");
        request.addParam("equ_source", "");
        request.addParam("ali_id", deviceId);
        request.addParam("version", osVersion);
        request.addParam("phone_num", phoneName);
        request.addParam("identifier", identifier);
        request.addParam("code", StringUtils.getText(smsInput));
        request.addParam("invite_code", "");
        request.addParam("google_token", googleToken);
        // The outcome reaches viewModel through RegisterCallback, and the observers set up in
        // initViews react to it.
        request.execute(callback);

        // The sign-up event logs only the email and user name; the password is not included.
        HashMap<String, Object> params = new HashMap<>(16);
        params.put("email", email);
        params.put("userName", userName);
        Analytics.logEvent("SignUpOkButtonClick", params);
    }

    /**
     * Clickable link inside the agreement text; each instance carries the page title and URL
     * handed to WebActivity.
     */
    public class AgreementSpan extends ClickableSpan {

        public final String title;
        public final String url;

        public AgreementSpan(String title, String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            WebActivity.launch(RegisterActivity.this, title, url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // ClickableSpan draws link colour and an underline by default; this override uses
            // color_battle_btn and removes the underline.
            super.updateDrawState(ds);
            ds.setColor(ClickUtils.getColor(R.color.color_battle_btn));
            ds.setUnderlineText(false);
        }
    }
}
