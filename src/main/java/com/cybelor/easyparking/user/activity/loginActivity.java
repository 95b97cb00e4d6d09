/*
 * Login screen. onCreate sets up the storage helpers and fills in the last saved account. A login
 * click checks that both fields have text and calls UserService.login with a LoginTask. Register
 * and forgot-password open other screens. Any RESULT_OK from request code 1 closes this screen,
 * and openHomeAfterLogin opens HorzScrollWithImageActivity and then finishes.
 */
package com.cybelor.easyparking.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.UserService;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.storage.UsernamePrefs;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.CacheUserLoginInfo;
import com.cybelor.easyparking.setting.activity.RetrievePasswordActivity;
import com.cybelor.easyparking.util.CommonUtil;

import java.util.List;

/**
 * 登录
 * 
 */
public class loginActivity extends BaseActivity implements View.OnClickListener,
        CommonTitle.OnTitleClickListener {

    /**
     * The account text is trimmed before use, but the password is sent exactly as typed.
     */
    EditText accountEdit;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // LoginTask保存用户信息前需要初始化
        UserInfoPrefs.init(this);
        UsernamePrefs.init(this);

        ((CommonTitle) findViewById(R.id.common_title)).setOnTitleClickListener(this);
        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget_pwd).setOnClickListener(this);

        // 显示上次登录的账号
        List<CacheUserLoginInfo> users = UsernamePrefs.getSavedUsers();
        // The last entry of the saved list is shown; for users [a, b] the field shows b. A null or
        // empty list leaves the field blank.
        if (users != null && !users.isEmpty()) {
            accountEdit.setText(users.get(users.size() - 1).getmUserName());
        }
    }

    @Override
    public void onTitleClick(int which) {
        // Any title click, whatever which is, closes the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed once here because the login and forgot-password branches both use
        // it; register ignores it.
        String account = accountEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.login_btn:
                // Only the account is trimmed before the empty check, so a password of spaces
                // passes while an account of spaces is rejected.
                if (TextUtils.isEmpty(account)
                        || TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    Toast.makeText(this, R.string.input_text_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // LoginTask gets this activity and handles the login result.
                    UserService.getInstance().login(getAppSession(), account,
                            passwordEdit.getText().toString(), new LoginTask(this, this));
                }
                break;
            // 注册成功后RegisterActivity返回RESULT_OK
            case R.id.login_register:
                // Request code 1 links this launch to the check in onActivityResult.
                startActivityForResult(new Intent(this, RegisterActivity.class), 1);
                break;
            // 找回密码需要账号对应的手机号
            case R.id.login_forget_pwd:
                // Only an account that CommonUtil accepts as a mobile number goes on to
                // RetrievePasswordActivity as phone_number.
                if (!CommonUtil.isMobileNumber(account)) {
                    Toast.makeText(this, R.string.wrong_mobile_num_notice, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Intent retrieve = new Intent(this, RetrievePasswordActivity.class);
                    retrieve.putExtra("phone_number", account);
                    startActivity(retrieve);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK closes the login screen; a cancel or any other code keeps
        // it open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * 登录成功，回到首页
     */
    void openHomeAfterLogin() {
        Intent intent = new Intent(this, HorzScrollWithImageActivity.class);
        startActivity(intent);
        // finish removes the login screen from the back stack, so Back from the home screen does
        // not return to it.
        finish();
    }
}
