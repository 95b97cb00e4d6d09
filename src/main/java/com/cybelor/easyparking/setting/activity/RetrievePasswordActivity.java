/*
 * Resets a forgotten password for the number passed in the phone_number extra. The user first
 * enters and confirms a new password; only then does the get-code button call checkUserName
 * through RetrievePasswordCheckTask. That click also starts a 90-second countdown in
 * CountdownTask, which shares the countdown, handler and getCodeButton fields. The confirm button
 * rechecks both passwords and the code, then resetPassword sends the number, new password and
 * trimmed code with RetrievePasswordSuccessTask.
 */
package com.cybelor.easyparking.setting.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.AccountService;
import com.cybelor.easyparking.base.widget.CommonTitle;

/**
 * 
 * 忘记密码页面
 *
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener,
        CommonTitle.OnTitleClickListener {
    // 标题栏控件
    private CommonTitle titleBar;
    // 获取验证码按钮控件
    Button getCodeButton;
    // 确认修改密码按钮控件
    private Button securityButton;
    // 新密码输入框控件
    private EditText newPwdEdit;
    // 确认密码输入框控件
    private EditText confirmPwdEdit;
    // 电话号码
    private String phoneNumber = "";
    // 验证码输入框控件
    private EditText securityCodeEdit;

    // 记录验证码重新获取剩余时间变量
    int countdown = 90;

    /**
     * Runs the countdown ticks; onDestroy removes everything still pending on it.
     */
    Handler handler = new Handler();
    // 上下文
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        context = this;
        // 获取上一个界面传递过来的电话号码
        phoneNumber = getIntent().getStringExtra("phone_number");
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);
        getCodeButton = (Button) findViewById(R.id.get_security_code);
        getCodeButton.setOnClickListener(this);
        securityButton = (Button) findViewById(R.id.security);
        securityButton.setOnClickListener(this);
        newPwdEdit = (EditText) findViewById(R.id.new_pwd_edit);
        confirmPwdEdit = (EditText) findViewById(R.id.new_pwd_confirm_edit);
        securityCodeEdit = (EditText) findViewById(R.id.security_code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_security_code:
                // Passwords are read untrimmed here and in validateAndSubmit, so spaces are part
                // of the password.
                String newPwd = newPwdEdit.getText().toString();
                String confirmPwd = confirmPwdEdit.getText().toString();
                if ((!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd))) {
                    if (!newPwd.equals(confirmPwd)) {
                        Toast.makeText(RetrievePasswordActivity.this, R.string.new_pwd_same,
                                Toast.LENGTH_SHORT).show();
                        // Only the confirmation field is cleared on a mismatch; the first entry
                        // stays for a retry.
                        confirmPwdEdit.setText("");
                        return;
                    }
                    // 设置获取验证码按钮点击不可用
                    getCodeButton.setEnabled(false);
                    // countdown stays 90 only while no countdown runs, so at most one code is
                    // requested per 90-second window. Example: the first click shows 89, and the
                    // tick that reaches 0 restores 90 and re-enables the button.
                    if (countdown >= 90) {
                        requestSecurityCode();
                        // 重新获取验证码倒计时
                        new CountdownTask(this).run();
                    }
                } else {
                    // Shown when either password field is empty, so a code is only requested once
                    // a new password is entered.
                    Toast.makeText(RetrievePasswordActivity.this, R.string.input_new_pwd,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.security:
                validateAndSubmit();
                break;

            default:
                break;
        }
    }

    @Override
    public void onTitleClick(int index) {
        // Only title index 1 closes the screen.
        if (index == 1) {
            finish();
        }
    }

    /**
     * 
     * 验证用户输入合法性如果通过，忘记密码 <br/>
     */
    private void validateAndSubmit() {
        String newPwd = newPwdEdit.getText().toString();
        String confirmPwd = confirmPwdEdit.getText().toString();
        String securityCode = securityCodeEdit.getText().toString().trim();
        // All three fields must be non-empty, but only the code is trimmed.
        if ((!(TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd) || TextUtils
                .isEmpty(securityCode)))) {
            if (!newPwd.equals(confirmPwd)) {
                Toast.makeText(RetrievePasswordActivity.this, R.string.new_pwd_same,
                        Toast.LENGTH_SHORT).show();
                // As in onClick, a mismatch clears only the confirmation and sends nothing.
                confirmPwdEdit.setText("");
                return;
            }
            // 重置密码
            resetPassword();
        } else {
            Toast.makeText(RetrievePasswordActivity.this, R.string.input_text_empty,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 
     * 重置密码<br/>
     */
    private void resetPassword() {
        // 重置密码的回调对象
        RetrievePasswordSuccessTask task = new RetrievePasswordSuccessTask(this, this);
        // phoneNumber is the intent extra read in onCreate; this screen has no field for editing
        // it.
        AccountService.getInstance().resetPassword(getAppSession(), phoneNumber,
                newPwdEdit.getText().toString(), securityCodeEdit.getText().toString().trim(), task);
    }

    /**
     * 
     * 请求获取验证码<br/>
     */
    private void requestSecurityCode() {
        RetrievePasswordCheckTask task = new RetrievePasswordCheckTask(this, this);
        // The code request goes through checkUserName with the phone number and the value 3;
        // RetrievePasswordCheckTask receives the result.
        AccountService.getInstance().checkUserName(getAppSession(), phoneNumber, 3, task);
    }

    @Override
    protected void onDestroy() {
        // 停止验证码倒计时
        handler.removeCallbacksAndMessages(null);
        // Pending CountdownTask ticks are removed first, so none runs against this screen's views
        // after it is destroyed.
        super.onDestroy();
    }
}
