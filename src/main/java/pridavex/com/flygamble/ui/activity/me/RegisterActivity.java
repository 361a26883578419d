/*
 * Registers an account by email and then signs the new user in. The send-code button checks the
 * email, starts a 120-second CountdownTextTimer on the button and asks RegisterViewModel for a
 * code; the identifier that comes back is kept and sent with the registration. submitRegister
 * validates the form before registering. A 200 result makes LoginViewModel log in with the stored
 * username and password, and a "Success" reply closes the screen with RESULT_OK. The terms line
 * carries two clickable spans that open WebViewActivity.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.analytics.UmengAnalytics;

import app.sports.model.ApiResult;

import app.base.BaseActivity;

import app.ui.user.LoginViewModel;
import app.ui.user.RegisterViewModel;

import app.util.AppUtils2;
import app.util.ValidatorUtils;

import app.ui.dialog.CountdownTextTimer;
import app.ui.dialog.LoadingDialog;

import pridavex.com.flygamble.R;

import app.ui2.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    

    public EditText emailInput;

    public EditText userNameInput;

    public EditText passwordInput;

    public EditText confirmInput;
    public TextView termsText;

    public ImageView passwordToggle;

    public TextView sendCodeButton;

    public EditText scanView;

    /**
     * Tracks whether the password is shown as plain text; each tap on the toggle flips it.
     */
    public boolean passwordVisible = false;

    public LoginViewModel verifyModel;
    public RegisterViewModel registerModel;
    public LoadingDialog loadingDialog;
    public CountdownTextTimer countDownTimer;
    /**
     * Stored by submitRegister so onRegisterResult can log in with the same credentials.
     */
    public String userName;
    public String password;

    /**
     * Null until onIdentifierReceived gets a 200 reply. register sends whatever is stored at
     * submit time, so a registration before that reply carries null.
     */
    public String identifier;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backImage:
                finish();
                return;


            case R.id.registerTextBtn:
                // Only the code is checked here; submitRegister checks the other fields.
                if (TextUtils.isEmpty(scanView.getText().toString().trim())){
                    ToastUtils.show(R.string.verification_code_not_null);
                }else {
                    submitRegister();
                }
                return;
            case R.id.sendCodeBtn:
                sendVerificationCode();
                return;
            case R.id.visibilityImg:
                // Switching the transformation method shows or hides the typed characters.
                if (!passwordVisible){
                    passwordToggle.setImageResource(R.drawable.password_open);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    passwordToggle.setImageResource(R.drawable.password_close);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the transformation change.
                passwordInput.setSelection(passwordInput.getText().length());

                passwordVisible = !passwordVisible;
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating the button after the activity is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    public final void sendVerificationCode() {
        String email = this.emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(R.string.check_email_not_null);
            return;
        }

        if (!ValidatorUtils.isValidEmail(email)) {
            ToastUtils.show(R.string.check_email_format);
            return;
        }
        // The timer starts as soon as the request is made, before any reply.
        countDownTimer.start();
        registerModel.verifyCode(email, 2);
    }
    public final void bindViews() {
        View titleBack = findViewById(R.id.backImage);

        emailInput = (EditText) findViewById(R.id.email);
        userNameInput = (EditText) findViewById(R.id.user_name);
        passwordInput = (EditText) findViewById(R.id.password);
        confirmInput = (EditText) findViewById(R.id.confirm_password);
        termsText = (TextView) findViewById(R.id.userCondText);
        TextView failureText = (TextView) findViewById(R.id.registerTextBtn);
        View passwordView = findViewById(R.id.visibilityImg);
        sendCodeButton = (TextView) findViewById(R.id.sendCodeBtn);
        scanView = (EditText) findViewById(R.id.etScan);


        titleBack.setOnClickListener(this);
        failureText.setOnClickListener(this);
        passwordView.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        passwordToggle =(ImageView)findViewById(R.id.password_eye);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setStatusBarColor(AppUtils2.getColor(R.color.color_f7ead4));
        }
        // Views must be bound first, because setupTermsText and the timer use termsText and
        // sendCodeButton.
        bindViews();
        this.registerModel = ViewModelProviders.of(this).get(RegisterViewModel.class);
        this.registerModel.observe(this, this::onRegisterResult);
        this.registerModel.observeIdentifier(this, this::onIdentifierReceived);
        setupTermsText();
        this.verifyModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        this.verifyModel.observe(this, this::onResult);
        this.loadingDialog = new LoadingDialog(this);
        // 120000 ms with 1000 ms ticks gives a 120-second wait shown on the send-code button, one
        // step per second.
        this.countDownTimer = new CountdownTextTimer(120000L, 1000L, this.sendCodeButton, R.string.sendcode_again_text);
    }

    public void setupTermsText() {
        String termsText1 = this.getResources().getString(R.string.terms_text);
        String condition = this.getResources().getString(R.string.link1);
        String privacy = this.getResources().getString(R.string.link2);
        // The terms string takes the two link texts as its format arguments; their positions in
        // the result are found below.
        String fullText = String.format(termsText1, condition, privacy);
        SpannableStringBuilder styledText = new SpannableStringBuilder(fullText);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(AppUtils2.getColor(R.color.blue_2f3f54));
        // indexOf returns the first match, so if a link text also appears earlier in the template,
        // the span lands there.
        int conditionStart = fullText.indexOf(condition);
        int privacyStart = fullText.indexOf(privacy);
        styledText.setSpan(blueSpan, conditionStart, condition.length() + conditionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(blueSpan, privacyStart, privacy.length() + privacyStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        styledText.setSpan(new LinkSpan("Terms", "https://www.sportsapp.example/terms.html"), conditionStart, condition.length() + conditionStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new LinkSpan("Privacy", "https://www.sportsapp.example/privacy.html"), privacyStart, privacy.length() + privacyStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(styledText);
    }

    public final void submitRegister() {

        String email = this.emailInput.getText().toString().trim();
        this.userName = this.userNameInput.getText().toString().trim();
        this.password = this.passwordInput.getText().toString().trim();
        String confirmPassword = this.confirmInput.getText().toString().trim();
        // Checks run in order and stop at the first failure with one toast. The email must be
        // present and valid, the username at least 5 characters, and the password and confirmation
        // at least 6 characters each and equal.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(R.string.check_email_not_null);
            return;
        }
        if (!ValidatorUtils.isValidEmail(email)) {
            ToastUtils.show(R.string.check_email_format);
            return;
        }

        if (TextUtils.isEmpty(this.userName)) {
            ToastUtils.show(R.string.user_name_txt);
            return;
        }
        if (this.userName.length()<5){
            ToastUtils.show(R.string.user_name_length);
            return;
        }
        if (TextUtils.isEmpty(this.password)) {
            ToastUtils.show(R.string.password_confirm_text);
            return;
        }
        if (this.password.length()<6){
            ToastUtils.show(R.string.password_length_6);
            return;
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(R.string.password_confirm_text);
            return;
        }

        if (confirmPassword.length()<6){
            ToastUtils.show(R.string.password_length_6);
            return;
        }
        if (!password.equals(confirmPassword)){
            ToastUtils.show(R.string.is_password_consisted);
            return;
        }

        // The dialog is dismissed in onRegisterResult.
        this.loadingDialog.show();
        registerModel.register(email,this.userName,this.password,scanView.getText().toString().trim(),this.identifier);
        // The analytics event is sent as soon as the request is issued, before its result is
        // known.
        Map<String, Object> map = new HashMap<>();
        map.put("email",email);
        map.put("userName",this.userName);
        UmengAnalytics.trackEventMap("SignUpOkButtonClick",map);


    }

    /**
     * Dismisses the dialog first so it closes even for a null result.
     */
    public final void onRegisterResult(ApiResult imageBack) {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }

        if (imageBack == null) {
            return;
        }

        if (imageBack.getCode() == 200) {
            if (TextUtils.isEmpty(this.userName) || TextUtils.isEmpty(this.password)) {
                return;
            }

            // The automatic login uses the credentials stored by submitRegister; its reply is
            // delivered to onResult through the observer set up in initData.
            this.verifyModel.loginByPhone(userName,this.password);

        } else {
            ToastUtils.show(imageBack.getMsg());
        }

    }

    public final void onIdentifierReceived(ApiResult imageBack) {
        if (imageBack == null) {
            return;
        }

        if (imageBack.getCode() == 200) {
            this.identifier = imageBack.getIdentifier();
        } else {
            ToastUtils.show(imageBack.getMsg());
        }

    }
    public final void onResult(String imageBack){
        if (!TextUtils.isEmpty(imageBack)){
            // Only the exact string "Success" counts. Any other non-empty text is shown as an
            // error, and empty text is ignored.
            if ("Success".equals(imageBack)){
                setResult(RESULT_OK);
                finish();
            }else {
                ToastUtils.show(imageBack);
            }
        }
    }

    /**
     * Opens its URL in WebViewActivity under its title; "title" and "url" are the extra keys that
     * activity reads.
     */
    public class LinkSpan extends ClickableSpan {
        public final String title;
        public final String url;

        public LinkSpan(String title, String url) {
            this.title = title;
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            Bundle bundle = new Bundle();
            bundle.putString("title", this.title);
            bundle.putString("url", this.url);
            navigateWithExtras(WebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(AppUtils2.getColor(R.color.blue_2f3f54));
            // Draws the link in the same blue as the colour span, without an underline.
            ds.setUnderlineText(false);
        }
    }
}
