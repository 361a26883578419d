/*
 * Shows the signed-in user's account details and routes each row to its edit screen. initData
 * binds the views, registers with EventBus and asks UserInfoViewModel to refresh the user, whose
 * reply fills the fields in showUserInfo. Later changes come back two ways: a phone binding
 * returns through onActivityResult with request code 102, while an email binding arrives as a
 * BIND_EMAIL event handled in userLogout, which also closes the screen on LOGOUT. Both paths read
 * the new value from UserSession.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import app.sports.model.AuthToken;

import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.user.UserInfoViewModel;

import pridavex.com.flygamble.R;

/**
 * 账户信息界面
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    public TextView usernameText;
    public TextView phoneText;
    public ImageView phoneArrow;
    public TextView emailText;
    public TextView bindEmailText;
    public TextView changeEmailText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_account;
    }

    /**
     * A context that is not an Activity has no task to start the screen in, so the new-task flag
     * is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AccountActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy; keep both so the calls stay balanced
        // over the activity's lifetime.
        EventBus.getDefault().register(this);
        UserInfoViewModel viewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        // Observing before refreshUser ensures the refreshed user is delivered to showUserInfo.
        viewModel.observe(this, this::showUserInfo);
        viewModel.refreshUser();
    }

    public final void showUserInfo(AuthToken authToken) {
        // A null token or missing extend skips the whole update, leaving whatever the fields
        // showed before.
        if(authToken != null && authToken.getExtend() != null) {
            String username = authToken.getExtend().getUsername();
            String phoneNumber = authToken.getExtend().getPhone();
            String email = authToken.getExtend().getEmail();

            usernameText.setText(TextUtils.isEmpty(username)? "" : username);

            // The arrow and the number are shown alternately: a null or empty phone shows the
            // arrow and hides the number, while a phone hides the arrow and shows the number.
            phoneArrow.setVisibility(TextUtils.isEmpty(phoneNumber)? View.VISIBLE : View.GONE);
            phoneText.setText(TextUtils.isEmpty(phoneNumber)? "" : phoneNumber);
            phoneText.setVisibility(TextUtils.isEmpty(phoneNumber)? View.GONE : View.VISIBLE);

            emailText.setText(TextUtils.isEmpty(email) ? "" : email);
            // The bind and change labels are chosen from UserSession.isEmailBound rather than from
            // the email just read, and exactly one of them is visible.
            bindEmailText.setVisibility(UserSession.isEmailBound() ? View.GONE : View.VISIBLE);
            changeEmailText.setVisibility(UserSession.isEmailBound() ? View.VISIBLE : View.GONE);
        }
    }

    public final void initViews() {
        RelativeLayout rlBack = findViewById(R.id.rl_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        usernameText = findViewById(R.id.tv_username);
        View rlPhoneNumber = findViewById(R.id.rl_phone_number);
        View rlEmail = findViewById(R.id.rl_email);
        View rlPassword = findViewById(R.id.rl_password);
        phoneText = findViewById(R.id.tv_phone_number);
        phoneArrow = findViewById(R.id.iv_phone_arrow);
        emailText = findViewById(R.id.tv_email);
        bindEmailText = findViewById(R.id.tv_bind_email);
        changeEmailText = findViewById(R.id.tv_change_email);
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        TextView tvPersonalProfile = findViewById(R.id.tv_personal_profile);

        rlBack.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        rlPhoneNumber.setOnClickListener(this);
        rlEmail.setOnClickListener(this);
        tvPersonalProfile.setOnClickListener(this);

        tvTitle.setText(R.string.account_information);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.rl_password:
                navigateTo(ChangePasswordActivity.class);
                break;

            case R.id.rl_phone_number:
                // The row opens phone binding only when there is no logged-in session, no extend
                // data or no phone; with a phone bound the click does nothing. Request code 102
                // must match the check in onActivityResult.
                if(!UserSession.isLoggedIn() || UserSession.getExtend() == null || TextUtils.isEmpty(UserSession.getExtend().getPhone())){
                    navigateForResult(BindPhoneActivity.class, 102);
                }
                break;

            case R.id.rl_email:
                // The email screen reports back through a BIND_EMAIL event on EventBus, not
                // through an activity result.
                BindEmailActivity.start(this);
                break;

            case R.id.tv_personal_profile:
                ChangePersonalProfileActivity.start(this);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new number is read from UserSession, not from the result Intent, and an empty value
        // leaves the row unchanged.
        if(requestCode == 102 && resultCode == RESULT_OK && UserSession.getExtend() != null) {
            String phone = UserSession.getExtend().getPhone();
            if(!TextUtils.isEmpty(phone)) {
                phoneText.setText(phone);
                phoneText.setVisibility(View.VISIBLE);
                phoneArrow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivery on the main thread is needed because the handler changes views. The two type checks
     * are independent, and any other event type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogout(BusEvent event) {
        if(event.getType() == EventType.LOGOUT) {
            finish();
        }

        if(event.getType() == EventType.BIND_EMAIL) {
            bindEmailText.setVisibility(View.GONE);
            changeEmailText.setVisibility(View.VISIBLE);
            // The labels switch even when extend is null; only the email text then keeps its old
            // value.
            if(UserSession.getExtend() != null) {
                emailText.setText(UserSession.getExtend().getEmail());
            }
        }
    }
}
