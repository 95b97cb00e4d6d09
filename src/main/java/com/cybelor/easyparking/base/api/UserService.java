/*
 * Singleton entry point for the user calls: password login, user info lookup by pid, profile photo
 * upload and logout. Each public method binds the request handler to its endpoint URL with
 * createExecutor, builds the task that owns the request body and parsing, starts it and returns it
 * right away. Login is the only call whose body is built here, through buildLoginParams, which
 * LoginTask calls when it runs.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口
 */
public class UserService {
    /**
     * Made at class load; getInstance recreates it only if the field is null.
     */
    private static UserService instance = new UserService();

    public static UserService getInstance() {
        if (instance == null) {
            instance = new UserService();
        }
        return instance;
    }

    private UserService() {
    }

    /**
     * 构建登陆参数
     */
    JSONObject buildLoginParams(String username, String password) {
        // UserName and Password carry the values unchanged; a null value leaves its key out, since
        // org.json's put removes the key on null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", username);
            jsonObject.put("Password", password);
        } catch (JSONException e) {
            // The exception is printed, and the object is returned as far as it was filled.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public AsyncRequestTask<Void, Void, UserInfo> login(Session session, String username,
            String password, RequestHandler<Void, Void, UserInfo> requestHandler) {
        // The executor must exist before execute, since LoginTask reads it from the handler.
        requestHandler.createExecutor(ApiUrls.loginUrl);
        AsyncRequestTask<Void, Void, UserInfo> requestTask = new LoginTask(this, requestHandler,
                username, password, session);
        requestTask.execute();
        return requestTask;
    }

    /**
     * 三方用户登陆获取用户信息
     */
    public AsyncRequestTask<Void, Void, UserInfo> getUserInfo(Session session, String market11userPid,
            RequestHandler<Void, Void, UserInfo> requestHandler) {
        requestHandler.createExecutor(ApiUrls.loginByMarket11AccountUrl);
        AsyncRequestTask<Void, Void, UserInfo> requestTask = new UserInfoTask(this, requestHandler,
                market11userPid, session);
        requestTask.execute();
        return requestTask;
    }

    /**
     * 上传头像
     * 
     * @param photoData
     *            图片数据
     */
    public AsyncRequestTask<Void, Void, String> uploadPhoto(Session session, String photoData,
            RequestHandler<Void, Void, String> requestHandler) {
        requestHandler.createExecutor(ApiUrls.modifyPhotoUrl);
        AsyncRequestTask<Void, Void, String> requestTask = new PhotoUploadTask(this, requestHandler,
                photoData, session);
        requestTask.execute();
        return requestTask;
    }

    /**
     * 注销登陆
     */
    public AsyncRequestTask<Void, Void, Void> logout(Session session,
            RequestHandler<Void, Void, Void> requestHandler) {
        // LogoutTask takes the package head in its constructor, so the session can be cleared once
        // this returns.
        requestHandler.createExecutor(ApiUrls.logOutUrl);
        AsyncRequestTask<Void, Void, Void> requestTask = new LogoutTask(this, requestHandler,
                session);
        requestTask.execute();
        return requestTask;
    }
}
