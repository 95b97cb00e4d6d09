/*
 * Second step of changing the bound phone: the user enters a new number, requests an SMS code for
 * it and submits the number with the code. The send-code click checks the number with
 * CommonUtil.isMobileNumber and sends the request through SendNewPhoneCodeTask. It then starts
 * NewPhoneCountdown, which shares the countdown, handler and sendCodeButton fields with this
 * activity. Binding goes through BindNewPhoneTask, which saves the number and returns to
 * SettingActivity; onDestroy drops any pending countdown tick.
 */
package com.cybelor.easyparking.setting.activity;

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
import com.cybelor.easyparking.util.CommonUtil;

/**
 * 
 * 绑定新手机页面<br/>
 * 
 * 
 */
public class InputNewPhoneActivity extends BaseActivity implements View.OnClickListener,
        CommonTitle.OnTitleClickListener {

    /** 新手机号输入框控件 **/
    private EditText phoneEdit;
    /** 记录验证码重新获取剩余时间变量 **/
    int countdown = 90;
    /** 获取验证码控件 **/
    Button sendCodeButton;
    /** 验证码输入框 **/
    private EditText codeEdit;
    /** 标题栏控件 **/
    private CommonTitle titleBar;
    /** 提交验证码控件 **/
    private Button bindButton;
    /** 倒计时使用的Handler **/
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_new_phone_number);
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.new_phone_edit);
        codeEdit = (EditText) findViewById(R.id.sms_code_edit);
        sendCodeButton = (Button) findViewById(R.id.send_sms_code_btn);
        bindButton = (Button) findViewById(R.id.bind_new_phone_btn);
        sendCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onTitleClick(int index) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 发送验证码请求
            case R.id.send_sms_code_btn:
                // An invalid number only shows a toast and leaves the button enabled; the button
                // is disabled only after the number passes.
                if (CommonUtil.isMobileNumber(phoneEdit.getText().toString().trim())) {
                    // 设置发送验证码按钮不可用
                    sendCodeButton.setEnabled(false);
                    // A value below 90 means a countdown is already running, so nothing is sent.
                    // The tick that reaches 0 restores 90 and re-enables the button.
                    if (countdown >= 90) {
                        sendSmsCode();
                        // The first tick runs at once, turning 90 into 89 on the button; the
                        // handler then repeats it every 1000 ms.
                        new NewPhoneCountdown(this).run();
                    }
                } else {
                    Toast.makeText(InputNewPhoneActivity.this, R.string.wrong_mobile_num_notice,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bind_new_phone_btn:
                // No check is done here; bindNewPhone validates both fields itself.
                bindNewPhone();
                break;

            default:
                break;
        }

    }

    /**
     * 
     * 向服务器发送获取验证码请求<br/>
     */
    private void sendSmsCode() {
        // 获取验证码的回调对象
        SendNewPhoneCodeTask task = new SendNewPhoneCodeTask(this, this);
        // 发送验证码请求，获取验证码
        AccountService.getInstance().sendSmsCode(getAppSession(),
                phoneEdit.getText().toString().trim(), 1, task);

    }

    /**
     * 
     * 绑定新手机号码<br/>
     */
    private void bindNewPhone() {
        // Both values are trimmed. The number must be non-empty and pass isMobileNumber, and the
        // code must be non-empty, before changePhone is called.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)
                && CommonUtil.isMobileNumber(phone)) {
            // 进入绑定手机结果回调对象
            BindNewPhoneTask task = new BindNewPhoneTask(this, this, phone);
            // 绑定当前手机请求
            AccountService.getInstance().changePhone(getAppSession(), phone, code, task);
        } else {
            // The same empty-input message is shown for an invalid number as for empty fields.
            Toast.makeText(InputNewPhoneActivity.this, R.string.input_text_empty,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // 停止验证码倒计时
        handler.removeCallbacksAndMessages(null);
        // Callbacks are removed before the activity is torn down, so no NewPhoneCountdown tick
        // touches this screen's button afterwards.
        super.onDestroy();
    }
}
