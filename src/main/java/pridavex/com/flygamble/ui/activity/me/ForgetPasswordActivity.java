/*
 * Resets a password in two steps. The send-code button checks the email and asks CodeViewModel to
 * send a code. The submit button checks the code and passwords, then calls verifyCode with the
 * identifier from the send response. A 60-second countdown on the send button starts with each
 * request and is cancelled in onDestroy. A loading dialog covers the reset request and is
 * dismissed when its result arrives, where an empty message closes the screen.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.ApiResult;
import app.base.BaseActivity;
import app.ui.user.CodeViewModel;
import app.util.AppUtils2;
import app.util.ValidatorUtils;
import app.ui.dialog.CountdownTextTimer;
import app.ui.dialog.LoadingDialog;

import pridavex.com.flygamble.R;

import app.ui2.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound to email_input and validated as an email address.
     */
    public EditText phoneInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView sendCodeButton;

    /**
     * Identifier from a successful send-code response; stays null until one arrives and is passed
     * to verifyCode as it is.
     */
    public String identifier;

    public LoadingDialog loadingDialog;
    public CodeViewModel viewModel;
    public CountdownTextTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(AppUtils2.getColor(R.color.line));
        }
        initViews();

        viewModel = ViewModelProviders.of(this).get(CodeViewModel.class);
        viewModel.observe(this, this::onSendCodeResult);
        viewModel.observeCode(this, this::showResetResult);

        loadingDialog = new LoadingDialog(this);
        // Counts down 60 seconds in one-second ticks on the send button, using the reget_code
        // text.
        countDownTimer = new CountdownTextTimer(60 * 1000, 1000, sendCodeButton, R.string.reget_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_forget:
                finish();
                break;
            case R.id.get_code_text:
                String phone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(R.string.email_hint);
                    return;
                }

                if (!ValidatorUtils.isEmail(phone)) {
                    ToastUtils.show(R.string.email_format);
                    return;
                }
                // The countdown starts before the request, so the button is timed even when
                // sending fails.
                countDownTimer.start();
                viewModel.sendCode(phone, 1);
                break;
            case R.id.reset_submit:
                submit();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void initViews() {
        View close = findViewById(R.id.close_forget);
        phoneInput = findViewById(R.id.email_input);
        sendCodeButton = findViewById(R.id.get_code_text);
        codeInput = findViewById(R.id.code_input);
        passwordInput = findViewById(R.id.password_input);
        confirmPasswordInput = findViewById(R.id.re_password_input);
        TextView submit = findViewById(R.id.reset_submit);

        close.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    public final void submit() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.email_hint);
            return;
        }

        if (!ValidatorUtils.isEmail(phone)) {
            ToastUtils.show(R.string.email_format);
            return;
        }

        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.hint_code);
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.password_must);
            return;
        }

        // Lengths are checked after trimming, so surrounding spaces do not count toward the six
        // characters.
        if (password.length() < 6) {
            ToastUtils.show(R.string.password_length);
            return;
        }

        String rePassword = confirmPasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(rePassword)) {
            ToastUtils.show(R.string.password_must);
            return;
        }

        if (rePassword.length() < 6) {
            ToastUtils.show(R.string.password_length);
            return;
        }

        // Both entries must match exactly after trimming.
        if (!password.equals(rePassword)) {
            ToastUtils.show(R.string.password_tip);
            return;
        }

        // The dialog stays up until showResetResult dismisses it.
        loadingDialog.show();
        viewModel.verifyCode(phone, code, password, identifier);
    }

    public final void showResetResult(String errorMsg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (TextUtils.isEmpty(errorMsg)) {
            finish();
        } else {
            ToastUtils.show(errorMsg);
        }
    }

    public final void onSendCodeResult(ApiResult apiResult) {
        if (apiResult == null) {
            return;
        }

        // Only code 200 stores the identifier; any other code shows the server message and keeps
        // the previous identifier.
        if (apiResult.getCode() == 200) {
            identifier = apiResult.getIdentifier();
        } else {
            ToastUtils.show(apiResult.getMsg());
        }
    }
}
