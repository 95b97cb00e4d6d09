/*
 * First step of changing the bound phone: the screen shows the current number masked, asks the
 * server to send an SMS code to it, and submits the code the user types. A send-code click starts
 * a request through SendCodeTask and a 90-second button countdown through SendCodeCountdown. That
 * countdown reads and writes this activity's package-visible countdown, handler and sendCodeButton
 * fields. A successful verification reaches ToInputNewPhoneTask, which opens the screen for
 * entering the new number.
 */
package com.cybelor.easyparking.setting.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.AccountService;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.util.CommonUtil;

/**
 * 
 * 修改绑定手机号的页面
 * 
 *
 */
public class ChangeBoundPhoneActivity extends BaseActivity implements View.OnClickListener,
        CommonTitle.OnTitleClickListener {

    /** 标题栏控件 **/
    private CommonTitle titleBar;
    // 提交验证码控件
    private Button bindButton;
    // 获取验证码控件
    Button sendCodeButton;
    // 当前绑定的手机号控件
    private TextView phoneText;
    // 验证码输入框控件
    private EditText codeEdit;
    // 当前绑定的电话号码
    private String phoneNumber = "";
    // 记录验证码重新获取剩余时间变量
    int countdown = 90;
    // 倒计时使用的Handler
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bound_phone);
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);
        bindButton = (Button) findViewById(R.id.change_bound_btn);
        bindButton.setOnClickListener(this);
        sendCodeButton = (Button) findViewById(R.id.send_sms_code);
        sendCodeButton.setOnClickListener(this);
        phoneText = (TextView) findViewById(R.id.bind_phone_num);
        // The number comes from the application state's user. It is used unmasked for both the
        // code request and the verification; only the label shows it masked.
        phoneNumber = ((EasyParkApplication) getApplication()).getAppState().getUser().getPhone();
        phoneText.setText(CommonUtil.maskPhoneNumber(phoneNumber));
        codeEdit = (EditText) findViewById(R.id.sms_code_edit);
    }

    @Override
    public void onTitleClick(int index) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 发送检验码请求
            case R.id.send_sms_code:
                // 设置发送验证码按钮不可用
                sendCodeButton.setEnabled(false);
                // countdown is 90 only while no countdown is running, so at most one code is
                // requested per 90-second window. Example: the first click sends the request and
                // shows 89. Each second lowers the count until the tick that reaches 0 re-enables
                // the button and restores 90.
                if (countdown >= 90) {
                    sendSmsCode();
                    // run is called directly, so the first tick happens at once on the click and
                    // the later ones are posted on handler.
                    new SendCodeCountdown(this).run();
                }
                break;
            case R.id.change_bound_btn:
                // The check uses the trimmed text, so a code of only spaces counts as empty and no
                // request is sent.
                if (!TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    bindNewPhone();
                } else {
                    Toast.makeText(ChangeBoundPhoneActivity.this, R.string.input_text_empty,
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 
     * 向服务器发送获取验证码请求
     * 
     *
     */
    private void sendSmsCode() {
        // 获取验证码的回调对象
        SendCodeTask task = new SendCodeTask(this, this);
        // 发送验证码请求，获取验证码
        AccountService.getInstance().sendSmsCode(getAppSession(), phoneNumber, 2, task);
    }

    /**
     * 
     * 提交验证码，通过后进入绑定新手机的页面
     *
     */
    private void bindNewPhone() {
        // On success ToInputNewPhoneTask opens the new-number screen on top of this one, which is
        // not finished.
        ToInputNewPhoneTask task = new ToInputNewPhoneTask(this, this);
        // 提交验证码，可以进入下一绑定新手机的页面
        AccountService.getInstance().verifySmsCode(getAppSession(), phoneNumber,
                codeEdit.getText().toString(), task);
    }
}
