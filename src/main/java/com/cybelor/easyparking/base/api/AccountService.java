/*
 * Entry point for account operations. Each public method does three things in order: it binds the
 * handler to one endpoint URL from ApiUrls, wraps its arguments and the session in a dedicated
 * task, then starts that task and returns it. The tasks later read the executor back from the same
 * handler and send a JSON body under the session's package head. That is why createExecutor must
 * run before execute.
 */
package com.cybelor.easyparking.base.api;

import com.cybelor.easyparking.base.http.AsyncRequestTask;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.bean.UserInfo;

public class AccountService {

	/**
	 * Created eagerly when the class loads, so getInstance normally just hands back this object.
	 */
	private static AccountService instance = new AccountService();

	private AccountService() {

	}

	/**
	 * Returns the shared service, creating a new one only if the field is null.
	 */
	public static AccountService getInstance() {
		if (instance == null) {
			instance = new AccountService();
		}
		return instance;
	}

	/**
	 * Requests an SMS code for phone and sends type unchanged as the Type field. The returned task
	 * has already been started, so the caller must not execute it again.
	 */
	public AsyncRequestTask<Void, Void, Void> sendSmsCode(Session session,
			String phone, int type, RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.getSmsCodeUrl);
		AsyncRequestTask<Void, Void, Void> task = new SmsCodeTask(this, handler,
				phone, type, session);
		task.execute();
		return task;
	}

	/**
	 * Uses the SMS-code-by-user-name endpoint and sends UserName and Type. The task yields no
	 * value.
	 */
	public AsyncRequestTask<Void, Void, Void> checkUserName(Session session,
			String userName, int type, RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.getSmsCodeByUserNameUrl);
		AsyncRequestTask<Void, Void, Void> task = new UserNameCheckTask(this,
				handler, userName, type, session);
		task.execute();
		return task;
	}

	/**
	 * The only method here with a UserInfo result. A null invitationCode is left out of the body,
	 * because org.json's put removes the key when the value is null.
	 */
	public AsyncRequestTask<Void, Void, UserInfo> register(Session session,
			String userName, String password, String code, String invitationCode,
			RequestHandler<Void, Void, UserInfo> handler) {
		handler.createExecutor(ApiUrls.registerUrl);
		AsyncRequestTask<Void, Void, UserInfo> task = new RegisterTask(this,
				handler, userName, password, code, invitationCode, session);
		task.execute();
		return task;
	}

	/**
	 * Sends UserName, Password and SMSCode. Unlike changePassword, it takes no old password.
	 */
	public AsyncRequestTask<Void, Void, Void> resetPassword(Session session,
			String userName, String password, String code,
			RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.resetPasswordUrl);
		AsyncRequestTask<Void, Void, Void> task = new ResetPasswordTask(this,
				handler, userName, password, code, session);
		task.execute();
		return task;
	}

	/**
	 * Posts Phone and SMSCode to the binding-phone verification URL.
	 */
	public AsyncRequestTask<Void, Void, Void> verifySmsCode(Session session,
			String phone, String code, RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.verifyBindingPhoneUrl);
		AsyncRequestTask<Void, Void, Void> task = new VerifySmsCodeTask(this,
				handler, phone, code, session);
		task.execute();
		return task;
	}

	/**
	 * Posts NewPhone and SMSCode to the binding-phone modification URL.
	 */
	public AsyncRequestTask<Void, Void, Void> changePhone(Session session,
			String phone, String code, RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.modifyBindingPhoneUrl);
		AsyncRequestTask<Void, Void, Void> task = new ChangePhoneTask(this,
				handler, phone, code, session);
		task.execute();
		return task;
	}

	/**
	 * Sends OldPassword and Password, with the new value under the Password key.
	 */
	public AsyncRequestTask<Void, Void, Void> changePassword(Session session,
			String oldPassword, String newPassword,
			RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.modifyPasswordUrl);
		AsyncRequestTask<Void, Void, Void> task = new ChangePasswordTask(this,
				handler, oldPassword, newPassword, session);
		task.execute();
		return task;
	}

	/**
	 * The task's result is the string read from the Description field of the reply.
	 */
	public AsyncRequestTask<Void, Void, String> fetchDescription(
			Session session, int type, RequestHandler<Void, Void, String> handler) {
		handler.createExecutor(ApiUrls.getTextDescriptionUrl);
		AsyncRequestTask<Void, Void, String> task = new FetchDescriptionTask(
				this, handler, type, session);
		task.execute();
		return task;
	}

	/**
	 * Sends only the Nickname field alongside the session head.
	 */
	public AsyncRequestTask<Void, Void, Void> changeNickname(Session session,
			String nickname, RequestHandler<Void, Void, Void> handler) {
		handler.createExecutor(ApiUrls.modifyNickNameUrl);
		AsyncRequestTask<Void, Void, Void> task = new ChangeNicknameTask(this,
				handler, nickname, session);
		task.execute();
		return task;
	}

}
