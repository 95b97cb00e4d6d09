/*
 * Settings hub showing the masked phone, nickname, cache size and app version. Its items open the
 * nickname, bound-phone, password and about screens, clear the cache, check for updates or log
 * out. refreshInfo fills phone, cache size and version once in onCreate. onResume refills the
 * nickname each time the screen returns, so a name saved by ModifyNickName appears without
 * recreating the activity. Logout sends a request with SettingNoopTask and clears local user state
 * without waiting for an answer.
 */
package com.cybelor.easyparking.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.AboutActivity;
import com.cybelor.easyparking.b.UpdateDialogHelper;
import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.BaseActivity;
import com.cybelor.easyparking.base.DialogHelper;
import com.cybelor.easyparking.base.api.UserService;
import com.cybelor.easyparking.base.api.VersionManager;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.widget.CommonTitle;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.util.CommonUtil;
import com.cybelor.easyparking.util.FileUtil;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CommonTitle.OnTitleClickListener {

    private View nicknameItem;

    private View boundPhoneItem;
    private View changePwdItem;
    private View clearCacheItem;
    private View checkVersionItem;
    private View aboutItem;

    private CommonTitle titleBar;
    private Button logoutButton;

    private TextView nicknameText;
    private TextView phoneText;
    TextView cacheSizeText;
    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        nicknameItem = findViewById(R.id.setting_change_nickname);
        boundPhoneItem = findViewById(R.id.setting_change_bound_phone);
        changePwdItem = findViewById(R.id.setting_change_pwd);
        clearCacheItem = findViewById(R.id.setting_clear_cache);
        checkVersionItem = findViewById(R.id.setting_check_version_item);
        aboutItem = findViewById(R.id.setting_about_item);
        nicknameItem.setOnClickListener(this);
        changePwdItem.setOnClickListener(this);
        boundPhoneItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        checkVersionItem.setOnClickListener(this);
        titleBar = (CommonTitle) findViewById(R.id.common_title);
        titleBar.setOnTitleClickListener(this);
        logoutButton = (Button) findViewById(R.id.setting_out_btn);
        logoutButton.setOnClickListener(this);
        nicknameText = (TextView) findViewById(R.id.setting_modify_nickname);
        phoneText = (TextView) findViewById(R.id.setting_modify_phone);
        cacheSizeText = (TextView) findViewById(R.id.cache_size);
        versionText = (TextView) findViewById(R.id.setting_app_version);

        // refreshInfo runs only here, so phone, cache size and version are read once each time
        // this screen is created.
        refreshInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String nickName = getAppSession().getUser().getCustomerName();
        // An empty name leaves the current label text in place instead of blanking it.
        if (!TextUtils.isEmpty(nickName)) {
            nicknameText.setText(nickName);
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click; only the branches that open a screen use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.setting_change_nickname:
                intent.setClass(SettingActivity.this, ModifyNickName.class);
                startActivity(intent);
                break;
            case R.id.setting_change_bound_phone:
                intent.setClass(SettingActivity.this, ChangeBoundPhoneActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_change_pwd:
                intent.setClass(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_clear_cache:
                clearCache();
                break;
            case R.id.setting_check_version_item:
                checkVersion();
                break;
            case R.id.setting_about_item:
                intent.setClass(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_out_btn:
                logout();
                break;

            default:
                break;
        }
    }

    @Override
    public void onTitleClick(int index) {
        // Every title index closes the screen.
        finish();
    }

    /**
     * 
     * 刷新手机号、缓存大小和App版本信息<br/>
     */
    private void refreshInfo() {
        String phone = getAppSession().getUser().getPhone();
        // Without a phone number the label keeps its layout text.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(CommonUtil.maskPhoneNumber(phone));
        }
        // 0KB stays on screen if measuring either folder throws.
        String strCache = "0KB";
        File file = new File(AppStorage.APP_DIR);
        // The total is the app's storage folder plus its shared preferences folder under the fixed
        // /data/data path. The byte sizes of both are added before a single
        // FileUtil.formatFileSize call.
        File settingFile = new File("/data/data/" + getPackageName() + "/shared_prefs");
        try {
            long appSize = FileUtil.getFolderSize(file);
            appSize = appSize + FileUtil.getFolderSize(settingFile);
            strCache = FileUtil.formatFileSize(appSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        cacheSizeText.setText(strCache);
        String versionName = "";
        try {
            String pkName = this.getPackageName();
            // A failed lookup is ignored, leaving versionName empty so the label reads just v.
            versionName = "" + this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        versionText.setText("v" + versionName);
    }

    /**
     * 
     * 清除缓存提示框<br/>
     */
    private void clearCache() {
        // Nothing is deleted here; ClearCacheListener receives this activity and handles the
        // user's answer to the dialog.
        DialogHelper.showDialog(SettingActivity.this, 2, "",
                getResources().getString(R.string.profile_tips_clean_cache),
                new ClearCacheListener(this));

    }

    /**
     * 
     * 登出并回到登录界面<br/>
     */
    private void logout() {
        // 连接服务器登出回调对象
        SettingNoopTask task = new SettingNoopTask(this, this);
        // 向服务器发送请求登出
        UserService.getInstance().logout(getAppSession(), task);
        ((EasyParkApplication) getApplication()).getAppState().setUser(new UserInfo());
        // 重新初始化缓存，清除用户信息缓存
        UserInfoPrefs.init(this);
        // The session user is replaced and stored info cleared right after the logout request is
        // sent, without waiting for its callback.
        UserInfoPrefs.clear();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Unlike the restart after a password change, this path puts is_logined set to false on
        // the MainActivity intent.
        intent.putExtra("is_logined", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Finishing the static HorzScrollWithImageActivity instance, when set, keeps it from
        // remaining behind the new main screen.
        if (HorzScrollWithImageActivity.instance != null) {
            HorzScrollWithImageActivity.instance.finish();
        }
        startActivity(intent);
        finish();
    }

    /**
     * 
     * 检查版本更新<br/>
     */
    private void checkVersion() {
        // 回调对象
        CheckUpdateTask task = new CheckUpdateTask(this, this);
        // 获取版本信息
        VersionManager.getInstance().fetchVersionInfo(getAppSession(), 1,
                UpdateDialogHelper.getVersionCode(this), task);
    }
}
