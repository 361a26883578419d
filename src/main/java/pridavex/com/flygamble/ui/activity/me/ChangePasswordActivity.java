/*
 * Lets the user change their password. submitPassword checks the three input fields locally and,
 * when every check passes, sends the old and new values to PasswordViewModel.changePassword.
 * onChangeResult observes the view model's reply: on the exact string "Success" it opens the login
 * screen and closes this one, and otherwise it shows the reply as a toast. initViews must run
 * before the title is set, because it is what binds titleText.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.base.BaseActivity;
import app.ui.user.PasswordViewModel;

import app.ui2.ToastUtils;

import pridavex.com.flygamble.R;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    public TextView titleText;
    public EditText oldPasswordEdit;
    public EditText newPasswordEdit;
    public EditText confirmPasswordEdit;
    public PasswordViewModel viewModel;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
        titleText.setText(R.string.app_change_pwd);

        PasswordViewModel passwordViewModel = ViewModelProviders.of(this).get(PasswordViewModel.class);
        this.viewModel = passwordViewModel;
        // 观察 ViewModel 返回的数据
        passwordViewModel.observe(this, this::onChangeResult);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_end:                 //返回
                finish();
                break;
            case R.id.tv_ok:                    //提交修改密码
                submitPassword();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_activity_password_change;
    }

    //提交修改密码
    public final void submitPassword() {

        // All three inputs are trimmed, so leading and trailing spaces neither count toward the
        // length nor reach the view model.
        String oldString = oldPasswordEdit.getText().toString().trim();
        String newString = newPasswordEdit.getText().toString().trim();
        String confirmString = confirmPasswordEdit.getText().toString().trim();

        // Checks run in field order and stop at the first failure. Each field must be non-empty
        // and at least six characters long, so "12345" gets the length message while "123456"
        // passes.
        if (TextUtils.isEmpty(oldString)){
            ToastUtils.show(R.string.input_pwd_empty);
            return;
        }
        if (oldString.length() < 6){
            ToastUtils.show(R.string.input_pwd_length);
            return;
        }
        if (TextUtils.isEmpty(newString)){
            ToastUtils.show(R.string.input_pwd_empty);
            return;
        }
        if (newString.length() < 6){
            ToastUtils.show(R.string.input_pwd_length);
            return;
        }
        if (TextUtils.isEmpty(confirmString)){
            ToastUtils.show(R.string.input_pwd_empty);
            return;
        }
        if (confirmString.length() < 6){
            ToastUtils.show(R.string.input_pwd_length);
            return;
        }
        // The comparison runs on the trimmed values, so "abcdef " and "abcdef" count as matching.
        if (!newString.equals(confirmString)) {
            ToastUtils.show(R.string.app_pwd_inconsistent);
            return;
        }
        // The outcome arrives later, through the observer registered in initData.
        this.viewModel.changePassword(oldString,newString);
    }

    //初始化控件
    public final void initViews() {
        RelativeLayout relEnd = findViewById(R.id.rel_end);                             //返回
        titleText = findViewById(R.id.tv_title);                                        //标题
        oldPasswordEdit = findViewById(R.id.edt_oldpwd);                                //输入原始密码
        newPasswordEdit = findViewById(R.id.edt_newpwd);                               //输入新密码
        confirmPasswordEdit = findViewById(R.id.edt_checkpwd);                                //输入确认密码
        TextView tvOk = findViewById(R.id.tv_ok);                                       //确认提交密码

        relEnd.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    public final void onChangeResult(String result) {
        // An empty or null reply is ignored silently. Only the exact, case-sensitive "Success"
        // counts as a change, after which the user is sent to log in again.
        if (!TextUtils.isEmpty(result)){
            if ("Success".equals(result)) {
                LoginActivity.launch(this);
                finish();
            } else {
                ToastUtils.show(result);
            }
        }
    }


}
