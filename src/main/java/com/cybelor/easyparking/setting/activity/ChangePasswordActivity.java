/*
 * Lets a logged-in user change the password. onClick checks that all three fields are filled and
 * that the new entries match, then submitChangePassword sends the old and new values with
 * ChangePasswordTask as callback. On success that task calls logoutAndRestart. It sends a logout
 * request, swaps the session user for an empty one and clears stored user info. It then returns to
 * MainActivity, finishing this screen and any open HorzScrollWithImageActivity.
 */
package com.cybelor.easyparking.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.AccountService;
import com.cybelor.easyparking.base.api.UserService;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.UserInfo;

/**
 * 
 * 修改密码界面
 *
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener,
        CommonTitle.OnTitleClickListener {
    // 旧密码输入框控件
    private EditText oldPwdEdit;
    // 新密码输入框控件
    private EditText newPwdEdit;
    // 确认密码输入框控件
    private EditText confirmPwdEdit;
    // 确认修改按钮控件
    private Button confirmButton;
    // 上下文
    Context context;
    // 标题栏控件
    private CommonTitle titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Set before any request can be sent; ChangePasswordTask reads it to show its success
        // toast.
        context = this;
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);
        oldPwdEdit = (EditText) findViewById(R.id.old_pwd_edit);
        newPwdEdit = (EditText) findViewById(R.id.new_pwd_edit);
        confirmPwdEdit = (EditText) findViewById(R.id.new_pwd_confirm_edit);
        confirmButton = (Button) findViewById(R.id.confirm_change_pwd);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onTitleClick(int index) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_change_pwd:
                // Passwords are read untrimmed, so leading or trailing spaces are part of what is
                // compared and sent.
                String oldPwd = oldPwdEdit.getText().toString();
                String newPwd = newPwdEdit.getText().toString();
                String confirmPwd = confirmPwdEdit.getText().toString();
                // 判断密码各项内容是否为空
                if (!(TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils
                        .isEmpty(confirmPwd))) {
                    // 判断输入两次新密码是否一致
                    if (!newPwd.equals(confirmPwd)) {
                        // A mismatch stops here with a toast; no request is sent and no field is
                        // cleared.
                        Toast.makeText(ChangePasswordActivity.this, R.string.new_pwd_same,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submitChangePassword();
                } else {
                    // Reached when any of the three fields is empty.
                    Toast.makeText(ChangePasswordActivity.this, R.string.input_text_empty,
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }

    }

    /**
     * 
     * 提交修改密码请求 <br/>
     */
    private void submitChangePassword() {
        // 修改密码的回调对象
        ChangePasswordTask task = new ChangePasswordTask(this, this);
        // 向服务器发送修改密码请求
        AccountService.getInstance().changePassword(getAppSession(),
                oldPwdEdit.getText().toString(), newPwdEdit.getText().toString(), task);
    }

    /**
     * 
     * 将用户信息置空， 清除缓存。 重新启动程序<br/>
     */
    final void logoutAndRestart() {
        // 登出的回调对象
        LogoutTask task = new LogoutTask(this, this);
        // 修改密码后，重新登录
        UserService.getInstance().logout(getAppSession(), task);
        ((EasyParkApplication) getApplication()).getAppState().setUser(new UserInfo());
        // Local state is cleared right after the logout request is sent, without waiting.
        // LogoutTask ignores both result and error, so the user is signed out locally whatever the
        // server answers. UserInfoPrefs is initialised with this context before clear, the same
        // order SettingActivity.logout uses.
        UserInfoPrefs.init(context);
        UserInfoPrefs.clear();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP closes activities above an existing MainActivity in the task, so the user
        // lands on a fresh main screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Finishing the static HorzScrollWithImageActivity instance, when one is set, keeps it
        // from remaining behind the restarted main screen.
        if (HorzScrollWithImageActivity.instance != null) {
            HorzScrollWithImageActivity.instance.finish();
        }
        startActivity(intent);
        // This screen finishes itself after starting MainActivity.
        finish();
    }
}
