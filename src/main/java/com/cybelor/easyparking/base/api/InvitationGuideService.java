/*
 * Singleton entry point for the invitation code and app guide requests. Each method first binds
 * the request handler to its endpoint URL with createExecutor, then builds the matching task,
 * starts it and returns the running task without waiting. The executor must be created before
 * execute, since the task reads it from the handler.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.AppGuideInfo;
import com.cybelor.easyparking.bean.InvitationCodeInfo;

public class InvitationGuideService {
    /**
     * Created eagerly when the class loads; getInstance's null check rebuilds it only if the field
     * is null.
     */
    private static InvitationGuideService instance = new InvitationGuideService();

    public static InvitationGuideService getInstance() {
        if (instance == null) {
            instance = new InvitationGuideService();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private InvitationGuideService() {
    }

    /**
     * 获取邀请码
     */
    public AsyncRequestTask<Void, Void, InvitationCodeInfo> getInvitationCode(
            Session session, RequestHandler<Void, Void, InvitationCodeInfo> requestHandler) {
        requestHandler.createExecutor(ApiUrls.getInvitationCodeDesUrl);
        AsyncRequestTask<Void, Void, InvitationCodeInfo> requestTask = new InvitationCodeTask(
                this, requestHandler, session);
        requestTask.execute();
        return requestTask;
    }

    /**
     * 获取APP引导页
     */
    public AsyncRequestTask<Void, Void, AppGuideInfo> getAppGuide(
            Session session, RequestHandler<Void, Void, AppGuideInfo> requestHandler) {
        requestHandler.createExecutor(ApiUrls.getAppGuideUrl);
        AsyncRequestTask<Void, Void, AppGuideInfo> requestTask = new AppGuideTask(
                this, requestHandler, session);
        requestTask.execute();
        return requestTask;
    }
}
