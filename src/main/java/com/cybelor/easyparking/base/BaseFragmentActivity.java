/*
 * FragmentActivity version of BaseActivity with the same behaviour: it reports resume and pause to
 * Baidu's statistics service and creates loading dialogs. On error code 11001 (expired login) it
 * resets the session user, clears the stored prefs, and offers a one-button dialog whose OK goes
 * to login through BaseFragmentLoginRedirect. All other errors are shown by ErrorDialogUtil.
 */
package com.cybelor.easyparking.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.bean.UserInfo;

public class BaseFragmentActivity extends FragmentActivity {

    /**
     * 加载中对话框。
     **/
    private LoadingDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        StatService.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        StatService.onPause(this);
        super.onPause();
    }

    /**
     * 创建加载中对话框。
     * 
     * @return 加载中对话框。
     */
    public LoadingDialog createProgressDialog() {
        // Replaces any earlier stored dialog; the null message hides the text line.
        progressDialog = new LoadingDialog(this, null);
        return progressDialog;
    }

    /**
     * 处理业务层异常。
     * 
     * @param ex
     *            业务层异常。
     * @return 总是true。
     */
    public boolean handleError(ApiException ex) {
        // 11001: 登录令牌过期
        if (ex.getErrorCode() == 11001) {
            Log.w("BaseActivity", "token time out, need re-login.");
            ((EasyParkApplication) this.getApplication()).getAppState()
                    .setUser(new UserInfo());
            UserInfoPrefs.init(this);
            UserInfoPrefs.clear();
            // Mode 3 wires only OK, which reports BUTTON_POSITIVE; back and dismissal report 0 and
            // lead nowhere.
            DialogHelper.showDialog(this, 3, "",
                    this.getString(R.string.err_msg_user_exp),
                    new BaseFragmentLoginRedirect(this));
        } else {
            ErrorDialogUtil.showError(this, ex);
        }
        // Returns true for every error code.
        return true;
    }

    /**
     * 获取App全局信息。
     * 
     * @return app全局信息。
     */
    public Session getAppSession() {
        return ((EasyParkApplication) this.getApplication()).getAppState();
    }

}
