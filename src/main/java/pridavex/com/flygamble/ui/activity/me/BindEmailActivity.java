/*
 * Binds or changes the user's email through a verification code. sendCode validates the typed
 * address, shows the loading dialog and asks CodeViewModel2 for a code. onSendCodeResult dismisses
 * the dialog and, on code 200, keeps the returned identifier and starts a two-minute countdown
 * that locks the send button. verifyAndSubmit validates again and sends the address, code and
 * identifier, and onVerifyResult treats an empty message as success, updates UserSession, posts a
 * BIND_EMAIL event and finishes. The countdown survives onStop and onStart through a deadline
 * measured on elapsedRealtime.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import androidx.lifecycle.ViewModelProviders;

import de.greenrobot.event.EventBus;
import app.sports.model.ApiResponse;
import app.ui.user.CodeViewModel2;
import app.ui.dialog.LoadingDialog;
import app.util.AppUtils2;
import app.util.ValidatorUtils;

import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.ui2.ToastUtils;

import pridavex.com.flygamble.R;

public class BindEmailActivity extends BaseActivity implements View.OnClickListener {

    public TextView titleText;
    public EditText emailEdit;
    public TextView sendCodeButton;
    public EditText codeEdit;
    public TextView confirmButton;
    public TextView bindHintText;
    public TextView boundHintText;
    public Group bindGroup;
    public Group boundGroup;
    public Group inputGroup;
    public LoadingDialog loadingDialog;
    public CodeViewModel2 codeViewModel;
    /**
     * Set from the last successful send-code reply and passed to verifyCode; if no code was sent
     * in this activity it is still null when verifyAndSubmit runs.
     */
    public String identifier;
    /**
     * Holds the address as it was when verifyAndSubmit ran; onVerifyResult writes this value to
     * the session, not the field's current text.
     */
    public String email;
    public CountDownTimer countDownTimer;
    /**
     * Deadline on the elapsedRealtime clock, which keeps counting during sleep and ignores
     * wall-clock changes, so the remaining time can be recomputed when the screen returns.
     */
    private long countdownEndTime;
    /**
     * 120000 ms, shown on the button as whole seconds counting down from about 120.
     */
    public static long COUNTDOWN_MILLIS = 2 * 60 * 1000;  // 两分钟

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_email;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();

        codeViewModel = ViewModelProviders.of(this).get(CodeViewModel2.class);
        codeViewModel.observe(this, result -> onSendCodeResult(result));
        codeViewModel.observeBindResult(this, message -> onVerifyResult(message));

        // A bound email shows only the bound group and hint, and the input fields stay hidden
        // until tv_modify is tapped. Otherwise the bind group shows and the confirm button starts
        // with the btn_dealing background, which the code watcher replaces once a code is typed.
        if(UserSession.isEmailBound()) {
            boundHintText.setVisibility(View.VISIBLE);
            bindHintText.setVisibility(View.GONE);
            bindGroup.setVisibility(View.GONE);
            inputGroup.setVisibility(View.GONE);
            boundGroup.setVisibility(View.VISIBLE);
        } else {
            boundHintText.setVisibility(View.GONE);
            bindHintText.setVisibility(View.VISIBLE);
            bindGroup.setVisibility(View.VISIBLE);
            boundGroup.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.drawable.btn_dealing);
        }

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View view) {
        // The double-click guard covers every control here, including back, so a second tap in
        // quick succession is dropped.
        if(AppUtils2.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;

            case R.id.tv_send_code_button:
                sendCode();
                break;

            case R.id.btn_confirm:
                verifyAndSubmit();
                break;

            case R.id.tv_modify:
                bindGroup.setVisibility(View.VISIBLE);
                inputGroup.setVisibility(View.VISIBLE);
                boundGroup.setVisibility(View.GONE);
                titleText.setText(R.string.bind_email_title);
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(countDownTimer != null) {
            // Cancelling stops ticks while the screen is hidden; the field is not cleared, and
            // onStart relies on it being non-null to resume.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(countDownTimer != null) {
            // Resumes with the time left, e.g. stopped with 50 s left and back 20 s later gives
            // 30000 ms. Once a countdown has started the field stays non-null, so a start after
            // the deadline passes 0, and a zero-length CountDownTimer goes straight to onFinish,
            // re-enabling the button.
            startCountdown(Math.max(0, countdownEndTime - SystemClock.elapsedRealtime()));
        }
    }

    public void startCountdown() {
        startCountdown(COUNTDOWN_MILLIS);
    }

    private void startCountdown(long millis) {
        // The deadline uses the same millis the timer runs for, so the next onStart can derive the
        // remainder.
        countdownEndTime = SystemClock.elapsedRealtime() + millis;
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setClickable(false);
                sendCodeButton.setEnabled(false);
                // Integer division truncates, e.g. 59500 ms shows (59s).
                sendCodeButton.setText(String.format("(%ss)", millisUntilFinished/1000));
                sendCodeButton.setBackgroundResource(R.drawable.tv_code_clickable);
            }

            @Override
            public void onFinish() {
                sendCodeButton.setClickable(true);
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getResources().getString(R.string.get_code));
                sendCodeButton.setBackgroundResource(R.drawable.btn_normal);
            }
        }.start();
    }

    /**
     * Builds the hint with a placeholder prefix that an ImageSpan draws as the copy icon, followed
     * by the localized hint coloured white.
     */
    public final SpannableString buildHintText() {
        String text = getString(R.string.email_code_hint);
        String extraHint = "tupian";
        String string = extraHint + text;
        SpannableString styledString = new SpannableString(string);

        // 添加图片
        Drawable drawable = AppUtils2.getDrawableById(R.mipmap.copy);
        // The icon is drawn 12 dp wide and from 4 px down to 12 dp, so its top sits 4 px lower
        // than a full square would.
        drawable.setBounds(0, 4, AppUtils2.dpToPx(this, 12), AppUtils2.dpToPx(this, 12)); // 设置图片大小
        // The prefix starts the string, so its span covers index 0 up to its length, and the
        // hint's span starts right after it.
        int startIndex = string.indexOf(extraHint);
        int endIndex = startIndex + extraHint.length();
        styledString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 插入图片

        // 设置文字颜色
        startIndex = string.indexOf(text);
        endIndex = startIndex + text.length();
        styledString.setSpan(new ForegroundColorSpan(Color.WHITE), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return styledString;
    }

    public final void sendCode() {
        String email = emailEdit.getText().toString().trim();

        if(TextUtils.isEmpty(email)) {
            ToastUtils.show(R.string.email_required);
            return;
        }

        if(!ValidatorUtils.isValidEmail(email)) {
            ToastUtils.show(R.string.failed_email);
            return;
        }

        // The dialog is dismissed in onSendCodeResult for every reply, including a null one.
        loadingDialog.show();
        codeViewModel.sendCode(email);
    }

    public final void verifyAndSubmit() {
        email = emailEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();

        if(TextUtils.isEmpty(email)) {
            ToastUtils.show(R.string.email_required);
            return;
        }

        if(!ValidatorUtils.isValidEmail(email)) {
            ToastUtils.show(R.string.failed_email);
            return;
        }

        if(TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.input_code);
            return;
        }

        // The reply comes back through observeBindResult to onVerifyResult; no loading dialog is
        // shown for this request.
        codeViewModel.verifyCode(email, code, identifier);
    }

    public final void initViews() {
        View back = findViewById(R.id.rl_back);
        back.setOnClickListener(this);
        titleText = findViewById(R.id.tv_bind_title);
        emailEdit = findViewById(R.id.edt_email);
        sendCodeButton = findViewById(R.id.tv_send_code_button);
        codeEdit = findViewById(R.id.edit_code);
        confirmButton = findViewById(R.id.btn_confirm);
        bindHintText = findViewById(R.id.tv_bind_email_hint);
        boundHintText = findViewById(R.id.tv_bound_hint);
        inputGroup = findViewById(R.id.group_email_input);
        bindGroup = findViewById(R.id.group_bind);
        boundGroup = findViewById(R.id.group_bound);
        View modify = findViewById(R.id.tv_modify);

        modify.setOnClickListener(this);
        titleText.setText(UserSession.isEmailBound() ? R.string.email_changing_title : R.string.bind_email);
        bindHintText.setText(buildHintText());
        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // setOnClickListener above makes a view clickable, so disabling must come after it; the
        // code watcher turns it back on once a code is typed.
        confirmButton.setClickable(false);

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the code field is watched: typing one character switches to btn_normal and
                // makes the button clickable, and clearing it reverts both. The email field is
                // checked only on submit.
                confirmButton.setBackgroundResource(TextUtils.isEmpty(charSequence) ? R.drawable.btn_dealing : R.drawable.btn_normal);
                confirmButton.setClickable(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

        // The watcher is on the code field, so pre-filling the email leaves the confirm button as
        // it is.
        if(UserSession.getExtend() != null) {
            emailEdit.setText(UserSession.getExtend().getEmail());
        }
    }

    public final void onSendCodeResult(ApiResponse response) {
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if(response != null) {
            // Only code 200 counts as sent; any other code shows the server's message, and a null
            // reply shows the network-check message.
            if(response.getCode() == 200) {
                identifier = response.getIdentifier();
                startCountdown();
            } else {
                ToastUtils.show(response.getMsg());
            }
        } else {
            ToastUtils.show(R.string.net_check);
        }
    }

    public final void onVerifyResult(String message) {
        // The session is updated before posting because AccountActivity's BIND_EMAIL handler reads
        // the email from UserSession. If extend is null the event is still posted and the screen
        // still closes.
        if(TextUtils.isEmpty(message)) {   // success
            if(UserSession.getExtend() != null) {
                UserSession.getExtend().setEmail(email);
                UserSession.getExtend().setIsBindEmail(1);
            }
            EventBus.getDefault().post(BusEvent.of(EventType.BIND_EMAIL));
            finish();
        } else {
            ToastUtils.show(message);
        }
    }
}
