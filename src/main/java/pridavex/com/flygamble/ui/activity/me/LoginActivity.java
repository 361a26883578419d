/*
 * Runs the login screen with two routes: account and password through LoginViewModel, and Facebook
 * login through the Facebook SDK. Password login validates input, shows a loading dialog and calls
 * loginByPhone; its reply reaches onLoginResponse. A Facebook success passes the token to
 * registerAccount, and replies on the message channel reach onLoginResult. A non-success reply
 * that arrives while the view model still reports loading swaps in a reset-password entry, which
 * sends the typed email with the saved Facebook token to loginByFacebook. A "Success" reply on
 * either channel sets RESULT_OK and closes the screen.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import de.greenrobot.event.EventBus;
import app.analytics.UmengAnalytics;
import app.ui.dialog.LoadingDialog;
import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.user.LoginViewModel;
import app.util.AppUtils2;
import app.util.ValidatorUtils;

import app.ui2.ToastUtils;

import pridavex.com.flygamble.R;

import org.json.JSONObject;

import java.util.Arrays;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of the "from" extra set by launchWithSource; when it is present, Back also posts
     * FIRST_LOGIN_EXIT.
     */
    private String fromSource;

    private LoginButton facebookLoginButton;
    private TextView resetPasswordText;
    private CallbackManager callbackManager;
    /**
     * Set on Facebook login success and reused by resetPassword, which does nothing while it is
     * null.
     */
    private AccessToken accessToken;
    private String userName;
    private String pictureUrl;

    private Group facebookGroup;

    private EditText accountInput;
    private EditText passwordInput;

    private LoginViewModel loginViewModel;

    private LoadingDialog loadingDialog;

    /**
     * Used by launchIfLoggedIn to run an action right away for a user who is already logged in.
     */
    public interface LoginCallback {
        void onLoggedIn();
    }

    // Message 0 swaps the Facebook entry for the reset-password entry
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                facebookGroup.setVisibility(View.GONE);
                resetPasswordText.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * The literal "Success" is the only value that counts as a completed login.
     */
    private void onLoginResult(String msg) {
        String flag = "Success";
        if (flag.equals(msg)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // A failure reported while the view model still reports loading goes to the reset-password
        // entry instead of a toast; any other message is shown as it is.
        if (loginViewModel.isLoading()) {
            uiHandler.sendEmptyMessage(0);
        } else {
            ToastUtils.show(msg);
        }
    }

    /**
     * Every result is first forwarded to the Facebook callback manager, which needs it to complete
     * the SDK login. Code 101 with RESULT_OK comes back from RegisterActivity, and this screen
     * then closes too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * When opened with a source, the screen finishes and posts FIRST_LOGIN_EXIT, and the normal
     * back handling still runs after that; without a source only the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(fromSource)) {
            finish();
            EventBus.getDefault().post(BusEvent.of(EventType.FIRST_LOGIN_EXIT));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastDoubleClick flags are dropped for every button handled here.
        if (AppUtils2.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.login_back:
                finish();
                break;
            case R.id.layout_facebook_foreground:
                // performClick re-enters this method with the btn_facebook_login id, subject to
                // the same double-click guard.
                facebookLoginButton.performClick();
                break;
            case R.id.btn_facebook_login:
                LoginManager.getInstance().logIn(this, Arrays.asList("publish_actions", "user_friends", "user_status", "public_profile"));
                break;
            case R.id.btn_login:
                loginWithPassword();
                break;
            case R.id.tv_forget_password:
                navigateTo(ForgetPasswordActivity.class);
                break;
            case R.id.tv_register:
                // Request code 101 is matched in onActivityResult.
                navigateForResult(RegisterActivity.class, 101);
                break;
            case R.id.reset_password_text:
                resetPassword();
                break;
        }
    }

    /**
     * Besides returning the layout, this creates the callback manager and registers the Facebook
     * callback, which onActivityResult relies on.
     */
    @Override
    public int getLayoutId() {

        initFacebookLogin();

        return R.layout.activity_login;
    }

    /**
     * On success the token goes to registerAccount at once. A Graph "me" request for id, name,
     * link and picture then runs asynchronously and fills userName and pictureUrl; the URL read
     * from picture.data replaces the one read from the top-level "url" field. Cancel only logs,
     * and an error is logged and shown as a toast.
     */
    private void initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create();
        FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (loginResult == null) {
                    return;
                }
                accessToken = loginResult.getAccessToken();
                Log.e("facebook", accessToken + "");
                String token = accessToken.getToken();
                dispatchFacebookToken(LoginActivity.this, token);

                GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
                    if (object == null) {
                        return;
                    }
                    userName = object.optString("name");
                    String gender = object.optString("gender");
                    String email = object.optString("email");
                    pictureUrl = object.optString("url");
                    JSONObject data = object.optJSONObject("picture").optJSONObject("data");
                    pictureUrl = data.optString("url");
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,link,picture");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.e("facebook", "failure");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e("facebook", "errno" + exception.toString());
                ToastUtils.show(exception.toString());
            }
        };

        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Setting the status bar colour needs Lollipop or later, so older versions keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(AppUtils2.getColor(R.color.text_type_1));
        }

        bindViews();

        loginViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);
        loginViewModel.observe(this, this::onLoginResponse);
        loginViewModel.observeMessage(this, this::onLoginResult);


        // Shown by loginWithPassword and dismissed in onLoginResponse.
        loadingDialog = new LoadingDialog(this);

        // Null unless the screen was launched through launchWithSource.
        fromSource = getIntent().getStringExtra("from");
    }

    private void bindViews() {
        View back = findViewById(R.id.login_back);
        accountInput = findViewById(R.id.edit_login_account);
        passwordInput = findViewById(R.id.edit_login_password);
        TextView login = findViewById(R.id.btn_login);
        TextView register = findViewById(R.id.tv_register);
        TextView forgetPassword = findViewById(R.id.tv_forget_password);

        View facebookEntrance = findViewById(R.id.layout_facebook_foreground);
        facebookEntrance.setOnClickListener(this);

        facebookLoginButton = findViewById(R.id.btn_facebook_login);

        facebookGroup = findViewById(R.id.facebook_group);
        resetPasswordText = findViewById(R.id.reset_password_text);
        resetPasswordText.setOnClickListener(this);

        facebookLoginButton.setOnClickListener(this);

        back.setOnClickListener(this);
        login.setOnClickListener(this);

        forgetPassword.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    /**
     * Both fields are trimmed before the checks, and a password shorter than 6 characters is
     * rejected: "abc12" has 5 and shows the length notice. Only input that passes all three checks
     * shows the loading dialog, starts loginByPhone and logs the analytics event with the account.
     */
    private void loginWithPassword() {
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(R.string.notice_mobile_or_email);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.notice_password_empty);
            return;
        }
        if (password.length() < 6) {
            ToastUtils.show(R.string.notice_password_less_than_6);
            return;
        }

        loadingDialog.show();

        loginViewModel.loginByPhone(account, password);

        UmengAnalytics.trackEvent("SignInOkButtonClick", "userName", account);
    }

    /**
     * Needs a non-empty account that ValidatorUtils accepts and a Facebook token saved by an
     * earlier Facebook login; without the token it stops with no message.
     */
    private void resetPassword() {
        String account = accountInput.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(R.string.input_account_please);
            return;
        }

        if (!ValidatorUtils.isValid(account)) {
            ToastUtils.show(R.string.input_correct_email_format);
            return;
        }

        if (accessToken == null) {
            return;
        }

        loginViewModel.loginByFacebook(account, accessToken.getToken());
    }

    /**
     * The dialog is dismissed first in every case. An empty reply counts as a network error,
     * "Success" sets RESULT_OK and finishes, and any other text is shown as a toast.
     */
    private void onLoginResponse(String message) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (TextUtils.isEmpty(message)) {
            ToastUtils.show(R.string.network_error);
            return;
        }

        if ("Success".equals(message)) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * Static entry point that the Facebook callback uses to reach this instance's private login
     * method.
     */
    public static void dispatchFacebookToken(LoginActivity loginActivity, String accessToken) {
        loginActivity.loginWithFacebook(accessToken);
    }

    /**
     * Empty tokens are ignored; otherwise the token is sent to registerAccount under the "fb"
     * type.
     */
    private void loginWithFacebook(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }

        loginViewModel.registerAccount("fb", accessToken);
    }

    /**
     * Runs the callback synchronously for a logged-in user; otherwise it opens the login screen
     * and the callback is not called.
     */
    public static void launchIfLoggedIn(Context context, LoginCallback callback) {
        if (UserSession.isLoggedIn()) {
            callback.onLoggedIn();
        } else {
            launch(context);
        }
    }

    /**
     * Same as launch.
     */
    public static void start(Context context) {
        launch(context);
    }

    /**
     * A non-Activity context has no task to start the screen into, so FLAG_ACTIVITY_NEW_TASK is
     * added in that case.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Like launch, plus the "from" extra that onBackPressed checks.
     */
    public static void launchWithSource(Context context, String source) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

}
