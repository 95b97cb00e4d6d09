/*
 * Launch screen: it takes a login flag from the is_logined extra, falling back to the session's
 * own state, and logs it. It then opens the home activity with CLEAR_TOP and finishes itself.
 */
package com.cybelor.easyparking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cybelor.easyparking.base.BaseActivity;

/**
 * 启动页：读取登录状态后进入首页（地图与个人中心）。
 * 注销、改密或注册返回时以 is_logined=false 启动，首页此时以未登录状态打开。
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean logined = getIntent().getBooleanExtra("is_logined",
                getAppSession().isLoggedIn());
        Log.i("MainActivity", "is_logined = " + logined);
        Intent intent = new Intent(this, HorzScrollWithImageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
