/*
 * Login screen offering email and password, Facebook and Google sign-in. Every call to getLayoutId
 * replaces the Facebook callback manager and registers FacebookLoginCallback on it. initViews
 * wires the buttons and editor listeners, binds LoginResultObserver and LoginErrorObserver to
 * LoginViewModel, and builds the Google sign-in client. onActivityResult checks three things
 * independently: Facebook callbacks registered for the request code, code 101 from
 * RegisterActivity, which closes this screen on RESULT_OK, and code 102, which carries the Google
 * result whose account feeds viewModel.loginWithThirdParty("google", ...). Email login goes
 * through login(), which checks the fields and then calls viewModel.login.
 */
package pridavex.com.flygamble.ui.activity.me.login;

import android.accounts.Account;
import android.annotation.SuppressLint;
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
import androidx.lifecycle.ViewModelProvider;

import app.common.core.analytics.Analytics;
import app.common.core.ui.activity.me.login.FacebookLoginCallback;
import app.common.core.ui.activity.me.login.LoginEmailEditorActionListener;
import app.common.core.ui.activity.me.login.LoginErrorObserver;
import app.common.core.ui.activity.me.login.LoginPasswordEditorActionListener;
import app.common.core.ui.activity.me.login.LoginResultObserver;
import app.common.core.ui.activity.me.login.LoginViewModel;
import app.common.core.ui.event.EventMessage;
import app.common.core.ui.user.UserSession;
import app.common.core.util.ClickUtils;
import app.common.core.util.TextFormat;
import app.common.core.widget.LoadingDialog;

import com.facebook.AccessToken;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import e.y.t;

import f.g.f_2;
import f.g.i0.d_2;
import f.g.j0.n_2;
import f.g.j0.p_2;
import f.g.k_2;
import f.i.a.e.k.h_2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.forget.ForgetPasswordActivity;
import pridavex.com.flygamble.ui.activity.me.register.RegisterActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 登录
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the log tag when Google sign-in fails.
     */
    public static final String TAG = LoginActivity.class.getSimpleName();
    public EditText emailInput;
    public EditText passwordInput;
    public Group loginGroup;
    public LoadingDialog loadingDialog;

    /**
     * Taken from the "from" intent extra in initViews. When it is non-empty, pressing back also
     * posts the "first_login_exit" event.
     */
    public String fromPage;
    public LoginViewModel viewModel;

    @SuppressLint("HandlerLeak")
    public Handler handler = new WeakActivityHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the reference is missing or its target has been cleared, the message is dropped
            // and loginGroup is not touched.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    loginGroup.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Check user login.
     *
     * @param context  context
     * @param callback login callback
     */
    public static void requireLogin(Context context, LoginCallback callback) {
        // When already logged in, the callback runs at once on the calling thread. Otherwise only
        // the login screen opens, and this callback is never stored or called later.
        if (UserSession.isLoggedIn()) {
            callback.onLoggedIn();
        } else {
            startLoginActivity(context);
        }
    }

    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Facebook callback manager
    public f_2 callbackManager;
    public LoginButton facebookLoginButton;
    public AccessToken accessToken;
    //google login
    public SignInButton googleSignInButton;
    public GoogleSignInOptions googleSignInOptions;
    /**
     * Null until initGoogleSignIn succeeds. The Google button tries initGoogleSignIn again while
     * it is still null.
     */
    public f.i.a.e.b.a.h.a_2 googleSignInClient;

    @Override
    public int getLayoutId() {
        //FB
        callbackManager = new d_2();
        p_2 loginManager = p_2.b();
        f_2 manager = callbackManager;
        FacebookLoginCallback loginCallback = new FacebookLoginCallback(this);
        // callbackManager was assigned a new d_2 two lines earlier, so this check passes here and
        // the exception is not thrown.
        if (!(manager instanceof d_2)) {
            throw new k_2("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((d_2) manager).a(d_2.b_2.Login.a(), new n_2(loginManager, loginCallback));
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Status bar colouring needs API 21 (Lollipop) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ClickUtils.getColor(R.color.mall_color_eo3f9));
        }
        View close = findViewById(R.id.ivBack);
        emailInput = (EditText) findViewById(R.id.pb_run_away_balls_80);
        passwordInput = (EditText) findViewById(2131296575);
        // The view names and IDs are crossed. tvNoAccount is held as loginButton and runs login()
        // in onClick, and tvConfirm is held as registerButton and opens RegisterActivity.
        TextView loginButton = (TextView) findViewById(R.id.tvNoAccount);
        TextView registerButton = (TextView) findViewById(R.id.tvConfirm);
        TextView forgetButton = (TextView) findViewById(R.id.tvForget);
        facebookLoginButton = (LoginButton) findViewById(R.id.login_button);
        loginGroup = (Group) findViewById(R.id.login_button_group);
        googleSignInButton = (SignInButton) findViewById(R.id.sign_in_button);

        facebookLoginButton.setOnClickListener(this);
        googleSignInButton.setOnClickListener(this);
        close.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // Set editor action listener
        emailInput.setOnEditorActionListener(new LoginEmailEditorActionListener(this));
        passwordInput.setOnEditorActionListener(new LoginPasswordEditorActionListener(this));
        // View model
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        viewModel.loginResult.d(this, new LoginResultObserver(this));
        viewModel.loginError.d(this, new LoginErrorObserver(this));
        loadingDialog = new LoadingDialog(this);
        // Null when the launching intent has no "from" extra.
        fromPage = getIntent().getStringExtra("from");

        // google login
        initGoogleSignIn();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Facebook callback registered on this manager for requestCode is tried first. If there
        // is none, a callback from the class-wide table is read while holding the d_2 class lock.
        // If neither exists, Facebook does nothing for this result.
        if (null != callbackManager) {
            d_2.a_2 callback = ((d_2) callbackManager).a.get(requestCode);
            if (callback != null) {
                callback.a(resultCode, data);
            } else {
                Integer key = requestCode;
                d_2.a_2 staticCallback;
                synchronized (d_2.class) {
                    staticCallback = d_2.b.get(key);
                }
                if (staticCallback != null) {
                    staticCallback.a(resultCode, data);
                }
            }
        }
        // Register page callback
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
        // 102 is the code used for the Google sign-in intent. With no data the result carries
        // Status.g. With data but no account, it carries the returned status, or Status.g if none
        // was returned. With an account, it carries Status.e_4.
        if (requestCode == 102) {
            f.i.a.e.d.m.a_2 logger = f.i.a.e.b.a.h.c.g_2.a;
            f.i.a.e.b.a.h.b_2 result;
            if (data == null) {
                result = new f.i.a.e.b.a.h.b_2(null, Status.g);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount returnedAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (returnedAccount == null) {
                    result = new f.i.a.e.b.a.h.b_2(null, status == null ? Status.g : status);
                } else {
                    result = new f.i.a.e.b.a.h.b_2(returnedAccount, Status.e_4);
                }
            }
            GoogleSignInAccount signInAccount = result.b;
            h_2 task;
            // The task is built from the account only when result.a.V() holds and an account
            // exists. Otherwise it is built from result.a.
            if (result.a.V() && signInAccount != null) {
                task = f.i.a.e.d.l.s.b_2.r(signInAccount);
            } else {
                task = f.i.a.e.d.l.s.b_2.q(t.U(result.a));
            }
            try {
                // A null account makes no login call. If the task throws, only the failure code is
                // logged and the user stays on this screen.
                GoogleSignInAccount account = (GoogleSignInAccount) task.j(f.i.a.e.d.i.b_2.class);
                if (account != null) {
                    viewModel.loginWithThirdParty("google", account.g);
                }
            } catch (f.i.a.e.d.i.b_2 e) {
                Log.w(TAG, f.a.c.a.a_2.t(
                        "signInResult:failed code=").append(e.a.b).toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A non-empty fromPage also finishes the screen and posts "first_login_exit".
        // super.onBackPressed runs in both cases.
        if (!TextUtils.isEmpty(fromPage)) {
            finish();
            n.a.a.c.b().f(EventMessage.create("first_login_exit"));
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Every button on this screen is gated by ClickUtils.isFastClick, so taps it flags are
        // dropped before the ID switch.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvForget:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.tvConfirm:
                Intent intent = new Intent(this, RegisterActivity.class);
                // 101 lets onActivityResult close this screen after a successful registration.
                startActivityForResult(intent, 101);
                break;
            case R.id.tvNoAccount:
                login();
                break;
            case R.id.sign_in_button:
                // Google sign-in proceeds only when TextFormat.isAppInstalled reports
                // com.android.vending. Otherwise the mall_google_account_error string is reported.
                if (TextFormat.isAppInstalled(this, "com.android.vending")) {
                    // Tries again here in case the build in initViews threw and left the client
                    // null.
                    if (googleSignInClient == null) {
                        initGoogleSignIn();
                    }
                    // If the client is still null after the retry, the tap does nothing.
                    f.i.a.e.b.a.h.a_2 client = googleSignInClient;
                    if (client != null) {
                        Context clientContext = client.a;
                        Intent signInIntent;
                        // The variant is picked by indexing h_2.a with client.b() - 1. Case 1 and
                        // the default build the same intent but give it different actions, and
                        // case 2 keeps the intent as built.
                        switch (f.i.a.e.b.a.h.h_2.a[client.b() - 1]) {
                            case 1: {
                                GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                                f.i.a.e.b.a.h.c.g_2.a.a("getFallbackSignInIntent()");
                                signInIntent = f.i.a.e.b.a.h.c.g_2.a(clientContext, options);
                                signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                                break;
                            }
                            case 2:
                                signInIntent = f.i.a.e.b.a.h.c.g_2.a(clientContext, (GoogleSignInOptions) client.c);
                                break;
                            default: {
                                GoogleSignInOptions options = (GoogleSignInOptions) client.c;
                                f.i.a.e.b.a.h.c.g_2.a.a("getNoImplementationSignInIntent()");
                                signInIntent = f.i.a.e.b.a.h.c.g_2.a(clientContext, options);
                                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                                break;
                            }
                        }
                        // 102 routes the result to the Google branch of onActivityResult.
                        startActivityForResult(signInIntent, 102);
                    }
                } else {
                    f.i.a.e.g.b.a_2.n(R.string.mall_google_account_error);
                }
                break;
            case R.id.login_button:
                try {
                    //FB
                    List<String> mPermissions = Arrays.asList("publish_actions", "user_friends", "user_status", "public_profile");
                    p_2.b().e(this, mPermissions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds the Google options from the defaults in GoogleSignInOptions.p. It copies their
     * scopes, adds scope l, checks the server client id, adjusts scopes n and m, and builds new
     * options with flags true, true, false and the same account, extensions and text fields. Any
     * exception is printed, and googleSignInClient keeps its previous value, which is null on the
     * first run.
     */
    public final void initGoogleSignIn() {
        try {
            // Builds the sign-in options from the defaults with the server client id
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.p;
            new HashSet<>();
            new HashMap<>();
            Objects.requireNonNull(defaultOptions, "null reference");
            ArrayList defaultScopes = defaultOptions.b;
            Set scopes = new HashSet<>(defaultScopes);
            boolean copiedFirstFlag = defaultOptions.e;
            boolean copiedSecondFlag = defaultOptions.f_4;
            boolean copiedThirdFlag = defaultOptions.d;
            String serverClientId = defaultOptions.g;
            Account account = defaultOptions.c;
            String copiedText = defaultOptions.h;
            Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.Z(defaultOptions.i);
            String copiedLastText = defaultOptions.j;
            scopes.add(GoogleSignInOptions.l);
            t.m("YOUR_SERVER_CLIENT_ID");
            // The condition holds when the defaults carry no server client id or exactly the same
            // one, so a different id stops the build here.
            t.i(serverClientId == null || serverClientId.equals("YOUR_SERVER_CLIENT_ID"),
                    "two different server client ids provided");
            t.m("YOUR_SERVER_CLIENT_ID");
            t.i(true, "two different server client ids provided");
            // Scope n is dropped only when scope o is also present.
            if (scopes.contains(GoogleSignInOptions.o)) {
                Scope scopeToDrop = GoogleSignInOptions.n;
                if (scopes.contains(scopeToDrop)) {
                    scopes.remove(scopeToDrop);
                }
            }
            // Scope m is added when the defaults have no account, or when the scope set is not
            // empty.
            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.m);
            }
            ArrayList scopeList = new ArrayList<>(scopes);
            GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, account, true, true, false,
                    "YOUR_SERVER_CLIENT_ID", copiedText, extensions, copiedLastText);
            googleSignInOptions = options;
            Objects.requireNonNull(options, "null reference");
            // The client is built only after the options have been built, so googleSignInOptions
            // and googleSignInClient are assigned together unless the client constructor throws.
            googleSignInClient = new f.i.a.e.b.a.h.a_2(this, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks, in order, that the email is not empty, that the password is not empty, and that the
     * password has at least 6 characters. For example, "12345" fails with the short-password
     * message. Unlike submitForgetPassword, it does not check the email format. On success it
     * shows the dialog unless the activity is closing, calls viewModel.login, and tracks
     * "SignInOkButtonClick" with the email as userName, right after the call and before any
     * result.
     */
    public final void login() {
        String email = f.a.c.a.a_2.O(emailInput);
        String password = f.a.c.a.a_2.O(passwordInput);
        if (TextUtils.isEmpty(email)) {
            f.i.a.e.g.b.a_2.n(R.string.mall_login_empty_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            f.i.a.e.g.b.a_2.n(R.string.mall_register_empty_password);
            return;
        }
        if (password.length() < 6) {
            f.i.a.e.g.b.a_2.n(R.string.mall_register_password_short);
            return;
        }
        if (!isFinishing()) {
            loadingDialog.show();
        }
        viewModel.login(email, password);
        Analytics.trackEvent("SignInOkButtonClick", "userName", email);
    }

    /**
     * Called by requireLogin only when a session already exists. It is not called after a login
     * made on this screen.
     */
    public interface LoginCallback {
        void onLoggedIn();
    }

}
