/*
 * Collects a phone number and a country dialing code, then asks PhoneViewModel to bind the
 * combined number to the account. Tapping the country row starts CountryActivity with request code
 * 102, and the "content" extra it returns comes back through onActivityResult, where it is both
 * shown and kept in countryCode. onClick checks the input and calls fetchPhone. The view model's
 * answer arrives in onBindResult, which on code 200 updates the session, broadcasts a user-info
 * refresh and closes the screen.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.BindResult;
import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.user.PhoneViewModel;
import app.ui.dialog.LoadingDialog;

import app.ui2.ToastUtils;

import de.greenrobot.event.EventBus;
import pridavex.com.flygamble.R;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    public EditText phoneEdit;
    public TextView countryText;
    public PhoneViewModel bindViewModel;
    public LoadingDialog loadingDialog;
    public String phone;
    public String countryCode;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        this.loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 102 that come back with RESULT_OK are used, so a cancelled pick
        // leaves the previous country text and code unchanged.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            countryCode = content;
            countryText.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_end:
                finish();
                break;
            case R.id.tv_ok:
                phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(R.string.app_phone_tip);
                    return;
                }
                String selectedCountry = countryText.getText().toString().trim();
                String defaultCountry = getResources().getString(R.string.app_country2);
                // While the country label still shows the app_country2 string, no country has been
                // picked, so the phone field is cleared and a prompt is shown instead of sending.
                if (defaultCountry.equals(selectedCountry)) {
                    phone = "";
                    ToastUtils.show(R.string.app_select_area);
                    return;
                }
                // The country code is split on the literal plus sign, and the part after the first
                // plus becomes the prefix. For example, with countryCode "AB+44" and phone "555",
                // split gives ["AB", "44"] and the number sent is "+44 555". When countryCode is
                // empty, nothing is sent and no dialog appears.
                if (!TextUtils.isEmpty(countryCode)) {
                    String[] split = countryCode.split("\\+");
                    String s = "+" + split[1] + " " + phone;
                    phone = s;
                    // The dialog is dismissed again in onBindResult, whatever code the response
                    // carries.
                    loadingDialog.show();
                    bindViewModel.fetchPhone(s);
                }
                break;
            case R.id.rel_country_code:
                navigateForResult(CountryActivity.class, 102);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_bind_phone_activity;
    }

    public final void initViews() {
        final RelativeLayout relEnd = (RelativeLayout) findViewById(R.id.rel_end);
        TextView txtTitle = (TextView) findViewById(R.id.tv_title);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        TextView txtOk = (TextView) findViewById(R.id.tv_ok);
        final View containerCountryCode = findViewById(R.id.rel_country_code);
        countryText = (TextView) findViewById(R.id.txt_country);
        relEnd.setOnClickListener(this);
        txtOk.setOnClickListener(this);
        containerCountryCode.setOnClickListener(this);
        txtTitle.setText(R.string.app_bind_phone2);

        // The view model comes from the activity's provider, so it outlives configuration changes,
        // and observing with this ties delivery to the activity's lifecycle.
        this.bindViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);

        // 观察 ViewModel 返回的数据
        bindViewModel.observe(this, this::onBindResult);
    }

    public final void onBindResult(BindResult response) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        int code = response.getCode();
        // On success, the cached extended profile takes the number the server returned, if that
        // profile exists. Other screens are then told to reload user info before RESULT_OK is set
        // for the caller.
        if (code == 200) {
            if (UserSession.getExtend() != null) {
                UserSession.getExtend().setPhone(response.getPhone());
            }

            EventBus.getDefault().post(BusEvent.of(EventType.REFRESH_USER_INFO));
            setResult(RESULT_OK);
            finish();
        } else {
            // Any other code shows the server message as a toast and keeps the screen open for
            // another try.
            String msg = response.getMsg();
            ToastUtils.show(msg);
        }
    }
}
