/*
 * Holds every backend endpoint as a mutable static string made by joining baseUrl with a fixed
 * path. The push host and port sit alongside them. The joins run once when the class loads, so
 * setBaseUrl must rebuild each derived field whenever the base changes.
 */
package com.cybelor.easyparking.base.api;

import android.net.Uri;

public class ApiUrls {
	// 基础地址
	public static String baseUrl = "http://backend.example:9001/";
	/**
	 * Not derived from baseUrl, and setBaseUrl leaves it unchanged.
	 */
	public static String appUrl = "http://portal.example";
	// 推送
	public static String host = "notify.example";
	/**
	 * Kept as a string, and setBaseUrl never changes it, so the port stays the same when the base
	 * URL changes.
	 */
	public static String pushPort = "5333";
	// 登录
	public static String loginUrl = baseUrl + "api/Customer/Login";
	/**
	 * Login through another account type; rebuilt in setBaseUrl like the other endpoints.
	 */
	public static String loginByMarket11AccountUrl = baseUrl + "api/Customer/LoginByMarket11Account";
	// 注销
	public static String logOutUrl = baseUrl + "api/Customer/LogOut";
	// 头像接口
	public static String modifyPhotoUrl = baseUrl + "api/Customer/ModifyPhoto";
	// 验证码接口
	public static String getSmsCodeUrl = baseUrl + "api/Customer/GetSMSCode";
	/**
	 * Sends the SMS code by user name rather than by phone number, going by the path.
	 */
	public static String getSmsCodeByUserNameUrl = baseUrl
			+ "api/Customer/GetSMSCodeByUserName";
	// 注册接口
	public static String registerUrl = baseUrl + "api/Customer/Register_V2";
	// 重置密码
	public static String resetPasswordUrl = baseUrl
			+ "api/Customer/ResetPassword";
	// 修改密码接口
	public static String modifyPasswordUrl = baseUrl
			+ "api/Customer/ModifyPassword";
	// 获取验证信息接口
	public static String getVerifyInfoUrl = baseUrl + "User/GetVerifyInfo";
	// 校验手机号接口
	public static String verifyBindingPhoneUrl = baseUrl
			+ "api/Customer/VerifyBindingPhone";
	// 修改绑定手机号接口
	public static String modifyBindingPhoneUrl = baseUrl
			+ "api/Customer/ModifyBindingPhone";
	// 修改昵称接口
	public static String modifyNickNameUrl = baseUrl
			+ "api/Customer/ModifyNickName";
	// 车辆列表接口
	public static String getCarListUrl = baseUrl + "api/Customer/GetCarList_V2";
	// 添加车辆信息
	public static String addCarInfoUrl = baseUrl + "api/Customer/AddCarInfo";
	// 删除汽车信息
	public static String deleteCarUrl = baseUrl + "api/Customer/DeleteCar";
	/**
	 * Has no Chinese label, unlike its neighbours; the path shows it serves the parking-history
	 * list.
	 */
	public static String getParkingHistoryUrl = baseUrl
			+ "api/Parking/GetParkingHistory";
	// 停车
	public static String doParkingUrl = baseUrl + "api/Parking/DoParking";
	// 获取历史违章信息
	public static String getTrafficViolationInfoHistoryUrl = baseUrl
			+ "api/Parking/GetTrafficViolationInfoHistory";
	// 上传违章单号接口
	public static String uploadTrafficViolationUrl = baseUrl
			+ "api/Parking/UploadTrafficViolation";
	// 上传违章单号接口
	public static String uploadTrafficViolationV2Url = baseUrl
			+ "api/Parking/UploadTrafficViolationV2";
	// 根据违章单号获取违章信息
	public static String getTrafficViolationInfoByPpidUrl = baseUrl
			+ "api/Parking/GetTrafficViolationInfoByPPID";
	/**
	 * The path is the one DescUrlTask's handler is expected to hit, though the executor URL is set
	 * by its caller.
	 */
	public static String getDescStrUrl = baseUrl + "api/Customer/GetDescStr";
	// 银行列表接口
	public static String getBankListUrl = baseUrl + "api/Customer/GetBankList";
	// 绑定银行接口
	public static String modifyBankAccountInfoUrl = baseUrl
			+ "api/Customer/ModifyBankAccountInfo";
	/**
	 * Points at the "_V2" form of the path; a change here must be mirrored in setBaseUrl.
	 */
	public static String getBindBankInfoUrl = baseUrl
			+ "api/Customer/GetBindBankInfo_V2";
	// 解绑银行卡接口
	public static String deleteBindBankCardUrl = baseUrl
			+ "api/Customer/DeleteBindBankCard";
	// 停车助手账户信息接口
	public static String getParkingAccountInfoUrl = baseUrl
			+ "api/Customer/GetParkingAccountInfo";
	// 获取停车助手账户交易信息
	public static String getParkingDealListUrl = baseUrl
			+ "api/Customer/GetParkingDealList";
	// 分享成功接口
	public static String shareSuccessUrl = baseUrl + "api/Parking/ShareSuccess";
	// 版本更新接口
	public static String checkVersionUrl = baseUrl + "api/Customer/CheckVersion";
	/**
	 * PushManager.registerPushToken reads this field each time it runs, so a new base applies to
	 * later registrations.
	 */
	public static String pushConnectionUrl = baseUrl
			+ "api/Customer/PushConnection";
	// 获取邀请码描述信息
	public static String getInvitationCodeDesUrl = baseUrl
			+ "api/Customer/GetInvitationCodeDes";
	// 获取摇一摇活动信息
	public static String getShakeActiveInfoUrl = baseUrl
			+ "api/Customer/GetShakeActiveInfo";
	// 摇一摇接口
	public static String shakeOnceUrl = baseUrl + "api/Customer/ShakeOnce";
	// 获取停车助手摇一摇信息
	public static String getShakeActiveDealListUrl = baseUrl
			+ "api/Customer/GetShakeActiveDealList";
	/**
	 * Under "api/Parking" like the other parking endpoints, not "api/Customer".
	 */
	public static String getParkingRuleDescUrl = baseUrl
			+ "api/Parking/GetParkingRuleDesc";
	/**
	 * App guide content endpoint.
	 */
	public static String getAppGuideUrl = baseUrl + "api/Customer/GetAppGuide";
	// 获取广告栏
	public static String getAdvsUrl = baseUrl + "api/Customer/GetAdvs";
	/**
	 * Each message endpoint below is rebuilt in setBaseUrl in the same order.
	 */
	public static String getTextDescriptionUrl = baseUrl + "api/Customer/GetTextDescription";
	/**
	 * Unread message count.
	 */
	public static String getUnreadCountUrl = baseUrl + "api/Customer/GetUnreadCount";
	/**
	 * Message categories.
	 */
	public static String getMessageCategoryListUrl = baseUrl + "api/Customer/GetMessageCategoryList";
	/**
	 * Messages inside a category, going by the path.
	 */
	public static String getMessageListUrl = baseUrl + "api/Customer/GetMessageList";
	/**
	 * Marks a message as read, going by the path.
	 */
	public static String readMessageUrl = baseUrl + "api/Customer/ReadMessage";
	/**
	 * The path is spelled "Fnctionatch_V2", unlike the field name; the request uses the path
	 * string.
	 */
	public static String functionatchUrl = baseUrl + "api/Customer/Fnctionatch_V2";
	
	/**
	 * Rebuilds every derived URL from the new base. Strings a caller has already read, such as a
	 * URL passed to createExecutor, keep the old value. appUrl and pushPort are left untouched.
	 */
	public static void setBaseUrl(String baseUrl) {
		// The parameter shadows the field, so the class name is needed to assign the static field;
		// the lines below use the parameter, which now holds the same value.
		ApiUrls.baseUrl = baseUrl;
		// Uri.parse pulls the host alone from the base, dropping the scheme, port and path.
		host = Uri.parse(ApiUrls.baseUrl).getHost();
		// 登录
		loginUrl = baseUrl + "api/Customer/Login";
		// Any endpoint added to the field list must also be added in this method, or it will keep
		// the base from class load.
		loginByMarket11AccountUrl = baseUrl + "api/Customer/LoginByMarket11Account";
		// 注销
		logOutUrl = baseUrl + "api/Customer/LogOut";
		// 头像接口
		modifyPhotoUrl = baseUrl + "api/Customer/ModifyPhoto";
		// 验证码接口
		getSmsCodeUrl = baseUrl + "api/Customer/GetSMSCode";
		// Same path as the field initializer; the two copies must stay in step.
		getSmsCodeByUserNameUrl = baseUrl
				+ "api/Customer/GetSMSCodeByUserName";
		// 注册接口
		registerUrl = baseUrl + "api/Customer/Register_V2";
		// 重置密码
		resetPasswordUrl = baseUrl
				+ "api/Customer/ResetPassword";
		// 修改密码接口
		modifyPasswordUrl = baseUrl + "api/Customer/ModifyPassword";
		// 获取验证信息接口
		getVerifyInfoUrl = baseUrl + "User/GetVerifyInfo";
		// 校验手机号接口
		verifyBindingPhoneUrl = baseUrl + "api/Customer/VerifyBindingPhone";
		// 修改绑定手机号接口
		modifyBindingPhoneUrl = baseUrl + "api/Customer/ModifyBindingPhone";
		// 修改昵称接口
		modifyNickNameUrl = baseUrl + "api/Customer/ModifyNickName";
		// 车辆列表接口
		getCarListUrl = baseUrl + "api/Customer/GetCarList_V2";
		// 添加车辆信息
		addCarInfoUrl = baseUrl + "api/Customer/AddCarInfo";
		// 删除汽车信息
		deleteCarUrl = baseUrl + "api/Customer/DeleteCar";
		// Parking endpoints use the "api/Parking" prefix.
		getParkingHistoryUrl = baseUrl
				+ "api/Parking/GetParkingHistory";
		// 停车
		doParkingUrl = baseUrl + "api/Parking/DoParking";
		// 获取历史违章信息
		getTrafficViolationInfoHistoryUrl = baseUrl
				+ "api/Parking/GetTrafficViolationInfoHistory";
		// 上传违章单号接口
		uploadTrafficViolationUrl = baseUrl
				+ "api/Parking/UploadTrafficViolation";
		// 上传违章单号接口
		uploadTrafficViolationV2Url = baseUrl
				+ "api/Parking/UploadTrafficViolationV2";
		// 根据违章单号获取违章信息
		getTrafficViolationInfoByPpidUrl = baseUrl
				+ "api/Parking/GetTrafficViolationInfoByPPID";
		// Rebuilt like the rest; its path has no Chinese label.
		getDescStrUrl = baseUrl + "api/Customer/GetDescStr";
		// 银行列表接口
		getBankListUrl = baseUrl + "api/Customer/GetBankList";
		// 绑定银行接口
		modifyBankAccountInfoUrl = baseUrl
				+ "api/Customer/ModifyBankAccountInfo";
		// Keeps the "_V2" path.
		getBindBankInfoUrl = baseUrl
				+ "api/Customer/GetBindBankInfo_V2";
		// 解绑银行卡接口
		deleteBindBankCardUrl = baseUrl
				+ "api/Customer/DeleteBindBankCard";
		// 停车助手账户信息接口
		getParkingAccountInfoUrl = baseUrl
				+ "api/Customer/GetParkingAccountInfo";
		// 获取停车助手账户交易信息
		getParkingDealListUrl = baseUrl
				+ "api/Customer/GetParkingDealList";
		// 分享成功接口
		shareSuccessUrl = baseUrl + "api/Parking/ShareSuccess";
		// 版本更新接口
		checkVersionUrl = baseUrl + "api/Customer/CheckVersion";
		// Rebuilt here so push registration follows the new base.
		pushConnectionUrl = baseUrl
				+ "api/Customer/PushConnection";
		// 获取邀请码描述信息
		getInvitationCodeDesUrl = baseUrl + "api/Customer/GetInvitationCodeDes";
		// 获取摇一摇活动信息
		getShakeActiveInfoUrl = baseUrl
				+ "api/Customer/GetShakeActiveInfo";
		// 摇一摇接口
		shakeOnceUrl = baseUrl + "api/Customer/ShakeOnce";
		// 获取停车助手摇一摇信息
		getShakeActiveDealListUrl = baseUrl
				+ "api/Customer/GetShakeActiveDealList";
		// Parking rule description.
		getParkingRuleDescUrl = baseUrl
				+ "api/Parking/GetParkingRuleDesc";
		// App guide.
		getAppGuideUrl = baseUrl + "api/Customer/GetAppGuide";
		// 获取广告栏
		getAdvsUrl = baseUrl + "api/Customer/GetAdvs";
		// Text description.
		getTextDescriptionUrl = baseUrl + "api/Customer/GetTextDescription";
		// Unread count.
		getUnreadCountUrl = baseUrl + "api/Customer/GetUnreadCount";
		// Message categories.
		getMessageCategoryListUrl = baseUrl + "api/Customer/GetMessageCategoryList";
		// Message list.
		getMessageListUrl = baseUrl + "api/Customer/GetMessageList";
		// Read message.
		readMessageUrl = baseUrl + "api/Customer/ReadMessage";
		// Last endpoint; the path keeps the "Fnctionatch_V2" spelling.
		functionatchUrl = baseUrl + "api/Customer/Fnctionatch_V2";
	}
	
}
