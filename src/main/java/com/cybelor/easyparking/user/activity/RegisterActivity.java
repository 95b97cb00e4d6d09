/*
 * Registration screen taking a phone number, SMS code, password and optional invite code. onCreate
 * starts two background requests: one fills the invite field's hint and one fetches the agreement
 * URL. The send-code button requests an SMS and starts CountdownTask, which shares countdown and
 * handler with this class and keeps the button disabled until the count runs out. The title's
 * second button validates the input and submits through RegisterTask, which saves the new user and
 * closes this screen with RESULT_OK.
 */
package com.cybelor.easyparking.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.WebViewActivity;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.AccountService;
import com.cybelor.easyparking.base.api.InvitationGuideService;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.storage.UsernamePrefs;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.util.CommonUtil;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        CommonTitle.OnTitleClickListener {

    private CommonTitle titleBar;
    /**
     * Package-visible fields are read and written by the helper tasks and listeners in this
     * package.
     */
    EditText phoneEdit;
    Button sendCodeButton;
    EditText passwordEdit;
    EditText inviteCodeEdit;
    private EditText smsCodeEdit;
    private ImageView clearButton;
    private TextView protocolView;

    /**
     * Runs CountdownTask on the main thread; onDestroy clears its queue.
     */
    Handler handler = new Handler();
    // 发送下次发送短信时间倒计时
    int countdown = 90;

    // 注册协议网址
    String protocolUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Both preference stores are set up here because RegisterTask saves to them on success.
        UserInfoPrefs.init(RegisterActivity.this);
        UsernamePrefs.init(RegisterActivity.this);

        // 注册页面titlebar
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);

        // 发送验证码
        sendCodeButton = (Button) findViewById(R.id.register_btn_verification_code);
        sendCodeButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.username);
        smsCodeEdit = (EditText) findViewById(R.id.sms_check_code);
        passwordEdit = (EditText) findViewById(R.id.passward);
        inviteCodeEdit = (EditText) findViewById(R.id.invitation_code_text);
        loadInviteHint();

        passwordEdit.addTextChangedListener(this);
        clearButton = (ImageView) findViewById(R.id.deletel_img);
        clearButton.setOnClickListener(new ClearInputListener(this));

        // 注册协议
        loadProtocolUrl();
        protocolView = (TextView) findViewById(R.id.protocol);
        protocolView.setOnClickListener(this);
        // 设置协议颜色
        String protocolText = getResources().getString(R.string.register_protocol_text);
        // 单独设置文字颜色
        SpannableStringBuilder stylesStringSpan = new SpannableStringBuilder(protocolText);
        // Characters from index 8 to the end get the register_protocol_text_orange_color color;
        // the string must be at least 8 characters long, or setSpan throws.
        stylesStringSpan.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.register_protocol_text_orange_color)), 8, protocolText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolView.setText(stylesStringSpan);
    }

    private void loadInviteHint() {
        InviteHintTask task = new InviteHintTask(this, this);
        AccountService.getInstance().fetchDescription(getAppSession(), 0,
                task);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is opened with is_logined false, the same
        // as the title's back button.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("is_logined", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void onTitleClick(int which) {
        switch (which) {
        // 返回
            case 1:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("is_logined", false);
                startActivity(intent);
                finish();
                break;

            // 完成注册
            case 2:
                // Checks run in order and stop at the first failure: emulator, then an empty
                // phone, password or SMS code, then phone format. The invite code is optional and
                // not checked.
                if (CommonUtil.isEmulator(this)) {
                    Toast.makeText(this, "请使用真机注册！", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(phoneEdit.getText().toString())
                        || TextUtils.isEmpty(passwordEdit.getText().toString())
                        || TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
                    Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT).show();
                } else if (!CommonUtil.isMobileNumber(phoneEdit.getText().toString())) {
                    Toast.makeText(this, R.string.wrong_mobile_num_notice, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    submitRegister();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 发送验证码
            case R.id.register_btn_verification_code:
                // The number is checked before any request; an invalid one leaves the button
                // enabled.
                if (!CommonUtil.isMobileNumber(phoneEdit.getText().toString())) {
                    Toast.makeText(this, R.string.wrong_mobile_num_notice, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // countdown is 90 only when no countdown is running, since CountdownTask
                    // resets it to 90 at zero; a second tap during a countdown therefore sends
                    // nothing.
                    sendCodeButton.setEnabled(false);
                    if (countdown >= 90) {
                        sendVerifyCode();
                        // Called directly for the first tick: countdown drops to 89 at once, and
                        // later ticks come from the handler every second.
                        new CountdownTask(this).run();
                    }
                }
                break;
            // 注册协议
            case R.id.protocol:
                // protocolUrl is null until ProtocolUrlTask succeeds; a null or empty value leaves
                // the tap with no effect.
                if (protocolUrl != null && !protocolUrl.equals("")) {
                    Intent intent = new Intent();
                    intent.setClass(this, WebViewActivity.class);
                    intent.putExtra("web_title", getString(R.string.register_protocol_title));
                    intent.putExtra("web_url", protocolUrl);
                    startActivity(intent);
                }
                break;
            
            default:
                break;
        }
    }

    private void sendVerifyCode() {
        SendCodeTask task = new SendCodeTask(this, this);
        AccountService.getInstance().sendSmsCode(getAppSession(), phoneEdit.getText().toString(),
                0, task);
    }

    private void submitRegister() {
        RegisterTask task = new RegisterTask(this, this);
        // The fields are sent as typed; an empty invite code is sent as an empty string.
        AccountService.getInstance().register(getAppSession(), phoneEdit.getText().toString(),
                passwordEdit.getText().toString(), smsCodeEdit.getText().toString(),
                inviteCodeEdit.getText().toString(), task);
    }

    /**
     * Called by RegisterTask after a successful registration so the caller receives RESULT_OK.
     */
    public void finishWithResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is trimmed, so a password of only spaces also hides the clear button; otherwise
        // the button shows whenever there is text.
        if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void loadProtocolUrl() {
        ProtocolUrlTask task = new ProtocolUrlTask(this, this);
        InvitationGuideService.getInstance().getAppGuide(getAppSession(), task);
    }

    @Override
    protected void onDestroy() {
        // 停止验证码倒计时
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
