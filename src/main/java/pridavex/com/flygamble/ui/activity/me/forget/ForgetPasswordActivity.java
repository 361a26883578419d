/*
 * Lets a user reset a password by email. The send-code button checks the email, starts a 60-second
 * countdown on that button and calls AnalystApi.sendEmailCode with a SendCodeCallback built on the
 * view model. The confirm button runs submitForgetPassword, which checks every field in a fixed
 * order and posts email, password, identifier and code to /v1/forget with a
 * ForgetPasswordCallback. Both callbacks share the one ForgetPasswordViewModel, whose codeSent and
 * forgetResult values initViews pairs with observers that receive this activity. initViews must
 * run before any click, because the timer, loading dialog and view model it creates are all used
 * by the click handlers.
 */
package pridavex.com.flygamble.ui.activity.me.forget;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.common.core.api.AnalystApi;
import app.common.core.ui.activity.me.forget.CodeEditorActionListener;
import app.common.core.ui.activity.me.forget.CodeSentObserver;
import app.common.core.ui.activity.me.forget.ConfirmPasswordEditorActionListener;
import app.common.core.ui.activity.me.forget.EmailEditorActionListener;
import app.common.core.ui.activity.me.forget.ForgetPasswordCallback;
import app.common.core.ui.activity.me.forget.ForgetPasswordViewModel;
import app.common.core.ui.activity.me.forget.ForgetResultObserver;
import app.common.core.ui.activity.me.forget.PasswordEditorActionListener;
import app.common.core.ui.activity.me.forget.SendCodeCallback;
import app.common.core.util.ClickUtils;
import app.common.core.util.Validator;
import app.common.core.widget.LoadingDialog;
import app.common.core.widget.SendCodeTimer;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;

import kit.base.net.RequestBuilder;

/**
 * 忘记密码
 *
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public EditText emailInput;
    public EditText codeInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView sendCodeButton;
    /**
     * Created in initViews and bound to sendCodeButton; onDestroy cancels it and sets it to null.
     */
    public SendCodeTimer countDownTimer;

    /**
     * Sent as the "identifier" parameter of /v1/forget. It is public, and this class only reads it
     * and never assigns it.
     */
    public String identifier;
    public ForgetPasswordViewModel viewModel;
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ClickUtils.getColor(R.color.mall_color_eo3f9));
        }
        View backButton = findViewById(R.id.ivBack);
        emailInput = (EditText) findViewById(R.id.etEmail);
        sendCodeButton = (TextView) findViewById(R.id.tvSendCode);
        codeInput = (EditText) findViewById(R.id.etCode);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        confirmPasswordInput = (EditText) findViewById(R.id.etConfirmPassword);
        TextView submitButton = (TextView) findViewById(R.id.tvConfirm);

        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        //Set editor action listener
        emailInput.setOnEditorActionListener(new EmailEditorActionListener(this));
        codeInput.setOnEditorActionListener(new CodeEditorActionListener(this));
        passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));
        confirmPasswordInput.setOnEditorActionListener(new ConfirmPasswordEditorActionListener(this));
        //ViewModel
        viewModel = new ViewModelProvider(this).get(ForgetPasswordViewModel.class);
        // These are the two view-model values that the send-code and reset callbacks feed. Each
        // one is paired with an observer that holds this activity, and the activity is passed as
        // the lifecycle owner.
        viewModel.codeSent.d(this, new CodeSentObserver(this));
        viewModel.forgetResult.d(this, new ForgetResultObserver(this));

        loadingDialog = new LoadingDialog(this);
        // 60 * 1000 = 60 000 ms in total, with a tick every 1000 ms, which gives 60 steps on
        // sendCodeButton.
        countDownTimer = new SendCodeTimer(60 * 1000, 1000, sendCodeButton, 2131821165);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivBack) {
            finish();
        } else if (viewId == R.id.tvSendCode) {
            // The same empty-then-format email checks as submitForgetPassword. Each failure
            // reports a string resource and returns before the timer starts or any request is
            // made.
            String email = f.a.c.a.a_2.O(emailInput);
            if (TextUtils.isEmpty(email)) {
                f.i.a.e.g.b.a_2.n(R.string.mall_login_email_null);
                return;
            }
            if (!Validator.isEmail(email)) {
                f.i.a.e.g.b.a_2.n(R.string.mall_not_email);
                return;
            }
            // The countdown starts before the request is enqueued, whatever the request's outcome
            // turns out to be.
            countDownTimer.start();
            AnalystApi.sendEmailCode(email, 1, new SendCodeCallback(viewModel));
        } else if (viewId == R.id.tvConfirm) {
            submitForgetPassword();
        }
    }

    /**
     * Stops at the first failed check, in this order: email empty, email format, code empty,
     * password empty, password shorter than 6, confirm empty, confirm shorter than 6, then
     * mismatch. For example, password "abc12" has length 5 and stops with the short-password
     * message before the confirm field is read.
     */
    public final void submitForgetPassword() {
        String email = f.a.c.a.a_2.O(emailInput);
        if (TextUtils.isEmpty(email)) {
            f.i.a.e.g.b.a_2.n(R.string.mall_login_email_null);
            return;
        }
        if (!Validator.isEmail(email)) {
            f.i.a.e.g.b.a_2.n(R.string.mall_not_email);
            return;
        }
        String code = f.a.c.a.a_2.O(codeInput);
        if (TextUtils.isEmpty(code)) {
            f.i.a.e.g.b.a_2.n(R.string.mall_register_verification);
            return;
        }
        String password = f.a.c.a.a_2.O(passwordInput);
        if (TextUtils.isEmpty(password)) {
            f.i.a.e.g.b.a_2.n(R.string.mall_register_empty_password);
            return;
        }
        if (password.length() < 6) {
            f.i.a.e.g.b.a_2.n(R.string.mall_register_password_short);
            return;
        }
        String confirmPassword = f.a.c.a.a_2.O(confirmPasswordInput);
        if (TextUtils.isEmpty(confirmPassword)) {
            f.i.a.e.g.b.a_2.n(R.string.mall_register_empty_password);
            return;
        }
        if (confirmPassword.length() < 6) {
            f.i.a.e.g.b.a_2.n(R.string.mall_register_password_short);
            return;
        }

        // Exact, case-sensitive comparison. It runs only after both values have passed the length
        // check, so a short confirm value gets the short-password message rather than the mismatch
        // message.
        if (!password.equals(confirmPassword)) {
            f.i.a.e.g.b.a_2.n(R.string.mall_register_different_password);
            return;
        }

        // Skips showing the dialog on an activity that is already closing. The request is still
        // sent either way.
        if (!isFinishing()) {
            loadingDialog.show();
        }
        ForgetPasswordCallback callback = new ForgetPasswordCallback(viewModel);
        RequestBuilder request = AnalystApi.newRequest();
        request.path = "/v1/forget";
        request.addParam("email", email);
        request.addParam("password", password);
        request.addParam("identifier", identifier);
        request.addParam("code", code);
        request.enqueue(callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check makes a repeated destroy harmless. After this, the click handler has no
        // timer to start.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
