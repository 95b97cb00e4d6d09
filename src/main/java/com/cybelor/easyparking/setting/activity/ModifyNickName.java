/*
 * Edits the user's nickname. The field starts with the session user's customer name. Saving sends
 * the trimmed value through AccountService with SaveNickNameTask, which updates the session and
 * closes this screen on success. SettingActivity picks up the new name in its onResume.
 */
package com.cybelor.easyparking.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.api.AccountService;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.widget.ClearEditText;

/**
 * 
 * 修改昵称界面
 * 
 * 
 */
public class ModifyNickName extends BaseActivity implements View.OnClickListener, CommonTitle.OnTitleClickListener {

    /** 昵称输入框控件 **/
    private ClearEditText nickNameEdit;
    /** 保存按钮控件 **/
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        ((CommonTitle) findViewById(R.id.title)).setOnTitleClickListener(this);
        nickNameEdit = (ClearEditText) findViewById(R.id.nickname_edit);
        saveButton = (Button) findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        // 初始化显示用户昵称
        nickNameEdit.setText(getAppSession().getUser().getCustomerName());
    }

    @Override
    public void onTitleClick(int index) {
        // Only title index 1 closes the screen; other title indexes are ignored.
        if (index == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                String nickName = nickNameEdit.getText().toString().trim();
                // The value is trimmed first, so a name of only spaces is refused with a toast and
                // no request is sent.
                if (TextUtils.isEmpty(nickName)) {
                    Toast.makeText(ModifyNickName.this, R.string.nickname_empty, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The same trimmed value is sent to the server and kept by SaveNickNameTask
                    // for the local update.
                    saveNickName(nickName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 
     * 发送修改昵称请求<br/>
     */
    private void saveNickName(String nickName) {
        // 服务器更改昵称的回调对象
        SaveNickNameTask task = new SaveNickNameTask(this, this, nickName);
        // 更改昵称请求
        AccountService.getInstance().changeNickname(getAppSession(), nickName, task);
    }
}
