package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The endpoints of the backend stand-in (see {@link BackendServer}) and the state they keep in
 * memory: users and their tokens, SMS codes, cars, parking records and uploads, bank card,
 * account money and deals, shake chances and prizes, message read state, uploaded images.
 */
class Api {

	/** A failed call: answered with this ErrorCode and Msg. */
	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("Login", "Register_V2",
			"GetSMSCode", "GetSMSCodeByUserName", "ResetPassword", "GetTextDescription", "GetAppGuide",
			"GetAdvs", "GetUnreadCount", "GetMessageCategoryList", "GetMessageList", "ReadMessage",
			"CheckVersion", "LogOut"));
	private static final Set<String> PRIVATE = new HashSet<>(Arrays.asList("ModifyPhoto",
			"ModifyPassword", "VerifyBindingPhone", "ModifyBindingPhone", "ModifyNickName",
			"GetCarList_V2", "AddCarInfo", "GetBankList", "ModifyBankAccountInfo", "GetBindBankInfo_V2",
			"DeleteBindBankCard", "GetParkingAccountInfo", "GetParkingDealList", "GetInvitationCodeDes",
			"GetShakeActiveInfo", "ShakeOnce", "GetShakeActiveDealList", "GetParkingHistory", "DoParking",
			"GetParkingRuleDesc", "GetTrafficViolationInfoByPPID", "UploadTrafficViolationV2", "GetDescStr"));

	private static class User {
		final JSONObject info = new JSONObject();
		String password;
		String inviteCode;
		double money;
		JSONObject bank;
		String shakeDay = "";
		int shaken;
		double shakeWon;
		final List<JSONObject> cars = new ArrayList<>();
		final List<JSONObject> parkings = new ArrayList<>();
		final Map<String, JSONObject> uploads = new HashMap<>();
		final List<JSONObject> deals = new ArrayList<>();
		final List<JSONObject> shakeDeals = new ArrayList<>();

		String pid() {
			return info.optString("Pid");
		}

		String phone() {
			return info.optString("Phone");
		}
	}

	private final JSONObject data;
	private final String baseUrl;
	private final Random random = new Random();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Set<String>> readMessages = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private int nextId = 1001;

	Api(JSONObject data, String baseUrl) {
		this.data = data;
		this.baseUrl = baseUrl;
	}

	boolean knows(String name) {
		return PUBLIC.contains(name) || PRIVATE.contains(name);
	}

	synchronized String smsCode(String phone, int type) {
		return smsCodes.get(phone + "/" + type);
	}

	/** The operator's review of a user's car (index 0 = the newest): 1 verified, 2 rejected. */
	synchronized void reviewCar(String phone, int index, int status) throws JSONException {
		findUser(phone).cars.get(index).put("Status", status);
	}

	synchronized void newDay() {
		for (User user : users.values()) {
			user.shakeDay = "";
		}
	}

	synchronized byte[] image(String name) {
		return images.get(name);
	}

	/** Answers one call: the JSON text of its Body ("{}" for a void answer); throws Fail for an error. */
	synchronized String call(String name, JSONObject head, JSONObject body) throws JSONException {
		Object answer = answer(name, head, body);
		return answer == null ? "{}" : answer.toString();
	}

	private Object answer(String name, JSONObject head, JSONObject body) throws JSONException {
		User user = userOf(head);
		if (user == null && !PUBLIC.contains(name)) {
			throw new Fail(11001, "登录已过期，请重新登录");
		}
		switch (name) {
		// ---- 账号 ----
		case "GetSMSCode":
			return sendSmsCode(user, body.optString("Phone"), body.optInt("Type"));
		case "GetSMSCodeByUserName":
			if (findUser(body.optString("UserName")) == null) {
				throw fail("该用户不存在");
			}
			return newSmsCode(body.optString("UserName"), body.optInt("Type", 3));
		case "Register_V2":
			return register(body);
		case "Login": {
			User u = findUser(body.optString("UserName"));
			if (u == null || !u.password.equals(body.optString("Password"))) {
				throw fail("用户名或密码错误");
			}
			u.info.put("UserToken", UUID.randomUUID().toString().replace("-", ""));
			return copy(u.info);
		}
		case "LogOut":
			if (user != null) {
				user.info.put("UserToken", "");
			}
			return null;
		case "ResetPassword": {
			User u = findUser(body.optString("UserName"));
			if (u == null) {
				throw fail("该用户不存在");
			}
			String password = required(body, "Password", "新密码不能为空");
			checkSmsCode(body.optString("UserName"), 3, body.optString("SMSCode"));
			u.password = password;
			u.info.put("UserToken", "");
			return null;
		}
		case "ModifyPassword":
			if (!user.password.equals(body.optString("OldPassword"))) {
				throw fail("原密码错误");
			}
			user.password = required(body, "Password", "新密码不能为空");
			return null;
		case "VerifyBindingPhone":
			if (!user.phone().equals(body.optString("Phone"))) {
				throw fail("手机号与绑定的手机号不一致");
			}
			checkSmsCode(user.phone(), 2, body.optString("SMSCode"));
			return null;
		case "ModifyBindingPhone": {
			String phone = body.optString("NewPhone");
			if (findUser(phone) != null) {
				throw fail("该手机号已被绑定");
			}
			checkSmsCode(phone, 1, body.optString("SMSCode"));
			user.info.put("Phone", phone);
			return null;
		}
		case "ModifyNickName":
			user.info.put("CustomerName", required(body, "Nickname", "昵称不能为空"));
			return null;
		case "ModifyPhoto": {
			String url = saveImage(body.optString("PhotoData"));
			user.info.put("ProfileUrl", url);
			return new JSONObject().put("ProfileUrl", url);
		}
		case "GetTextDescription":
			return new JSONObject().put("Description", text("InviteHint"));
		case "GetInvitationCodeDes":
			return new JSONObject().put("InvitationCode", user.inviteCode)
					.put("Description", text("InviteDesc"))
					.put("ShareInfoDesc", String.format(text("ShareInfoDesc"), user.inviteCode));
		case "GetAppGuide": {
			JSONObject urls = data.getJSONObject("Urls");
			JSONObject guide = new JSONObject();
			for (String key : new String[] { "DescUrl", "SubsidyUrl", "TakeMoneyUrl", "QAUrl", "RegistUrl" }) {
				guide.put(key, urls.getString(key));
			}
			return guide;
		}
		case "CheckVersion": {
			JSONObject version = copy(data.getJSONObject("Version"));
			return version.put("IsUpdate", body.optInt("VersionNumber") < version.getInt("VersionNumber"));
		}
		// ---- 车辆 ----
		case "GetCarList_V2":
			return new JSONObject().put("Cars", new JSONArray(user.cars));
		case "AddCarInfo": {
			JSONObject car = new JSONObject().put("Pid", "C" + nextId++).put("PlateNumber", "")
					.put("Color", body.optString("Color")).put("Style", body.optString("Style"))
					.put("Status", 0).put("CreateDate", now("yyyy-MM-dd HH:mm:ss")).put("Remark", "")
					.put("VehicleLicensImgeUrl", saveImage(body.optString("VehicleLicensImge")));
			user.cars.add(0, car);
			return null;
		}
		// ---- 银行卡与账户 ----
		case "GetBankList": {
			JSONArray names = new JSONArray();
			for (int i = 0; i < banks().length(); i++) {
				names.put(banks().getJSONObject(i).getString("Name"));
			}
			return names;
		}
		case "ModifyBankAccountInfo": {
			JSONObject bankData = bank(body.optString("DepositBank"));
			if (bankData == null) {
				throw fail("不支持该银行");
			}
			JSONObject bank = new JSONObject();
			for (String key : new String[] { "AccountNumber", "Holder", "SubBank" }) {
				bank.put(key, required(body, key, "银行卡信息不完整"));
			}
			user.bank = bank.put("DepositBank", bankData.getString("Name")).put("BankLogo", bankData.getString("Logo"));
			return null;
		}
		case "GetBindBankInfo_V2":
			return user.bank != null ? copy(user.bank) : new JSONObject().put("AccountNumber", "")
					.put("Holder", "").put("DepositBank", "").put("BankLogo", "").put("SubBank", "");
		case "DeleteBindBankCard":
			if (user.bank == null || !user.bank.getString("AccountNumber").equals(body.optString("AccountNumber"))) {
				throw fail("该银行卡未绑定");
			}
			user.bank = null;
			return null;
		case "GetParkingAccountInfo":
			return new JSONObject().put("Money", user.money)
					.put("MakeMoneyDescUrl", data.getJSONObject("Urls").getString("MakeMoneyDescUrl"))
					.put("GuideUrl", data.getJSONObject("Urls").getString("GuideUrl"));
		case "GetParkingDealList": {
			int type = body.optInt("Type", 0);
			List<JSONObject> deals = new ArrayList<>();
			for (JSONObject deal : user.deals) {
				if (type <= 0 || deal.getInt("Type") == type) {
					deals.add(deal);
				}
			}
			return new JSONObject().put("Deals", page(deals, body));
		}
		// ---- 摇一摇与广告 ----
		case "GetShakeActiveInfo":
			return new JSONObject().put("RemainderTimes", shakesLeft(user)).put("Money", round(user.shakeWon))
					.put("DescUrl", data.getJSONObject("Urls").getString("ShakeDescUrl"));
		case "ShakeOnce":
			return shake(user);
		case "GetShakeActiveDealList":
			return new JSONObject().put("Deals", page(user.shakeDeals, body));
		case "GetAdvs": {
			JSONArray advs = new JSONArray();
			JSONArray all = data.getJSONArray("Advs");
			for (int i = 0; i < all.length(); i++) {
				JSONObject adv = all.getJSONObject(i);
				if (adv.getInt("Type") == body.optInt("Type")) {
					advs.put(new JSONObject().put("ImgUrl", adv.getString("ImgUrl"))
							.put("ContentURL", adv.getString("ContentURL")).put("Title", adv.getString("Title")));
				}
			}
			return new JSONObject().put("AdvInfos", advs);
		}
		// ---- 消息 ----
		case "GetUnreadCount": {
			int count = 0;
			JSONArray categories = data.getJSONArray("MessageCategories");
			for (int i = 0; i < categories.length(); i++) {
				count += unread(head, user, categories.getJSONObject(i));
			}
			return new JSONObject().put("Count", count);
		}
		case "GetMessageCategoryList": {
			JSONArray list = new JSONArray();
			JSONArray categories = data.getJSONArray("MessageCategories");
			for (int i = 0; i < categories.length(); i++) {
				JSONObject c = categories.getJSONObject(i);
				List<JSONObject> messages = messages(c);
				list.put(new JSONObject().put("Pid", c.getString("Pid")).put("Title", c.getString("Title"))
						.put("Desc", c.getString("Desc")).put("IconUrl", c.getString("IconUrl"))
						.put("UnreadCount", unread(head, user, c))
						.put("Time", messages.isEmpty() ? "" : messages.get(0).getString("Time")));
			}
			return new JSONObject().put("Messages", list);
		}
		case "GetMessageList": {
			JSONObject category = category(body.optString("CategoryPid"));
			List<JSONObject> messages = category == null ? new ArrayList<>() : messages(category);
			return new JSONObject().put("Messages", page(messages, body));
		}
		case "ReadMessage": {
			JSONArray pids = body.optJSONArray("Messages");
			for (int i = 0; pids != null && i < pids.length(); i++) {
				JSONObject category = category(pids.optString(i));
				if (category != null) {
					for (JSONObject message : messages(category)) {
						readSet(head, user).add(key(category, message));
					}
				}
			}
			return null;
		}
		// ---- 停车 ----
		case "GetParkingHistory": {
			int status = body.optInt("Status", -1);
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject p : user.parkings) {
				int s = p.getInt("Status");
				if (status == -1 || s == status || (status == 1 && (s == 2 || s == 4))) {
					list.add(p);
				}
			}
			return new JSONObject().put("ParkingInfos", page(list, body));
		}
		case "DoParking":
			return park(user, body);
		case "GetParkingRuleDesc":
			return new JSONObject().put("DescUrl", data.getJSONObject("Urls").getString("ParkingRuleUrl"));
		case "GetTrafficViolationInfoByPPID": {
			JSONObject parking = parking(user, body.optString("ParkingInfoPID"));
			JSONObject upload = user.uploads.get(parking.getString("Pid"));
			JSONObject info = upload == null ? new JSONObject().put("ImgUrl", "").put("Remark", "").put("UpdateDate", "")
					: copy(upload);
			return new JSONObject().put("Info", info.put("Status", parking.getInt("Status")));
		}
		case "UploadTrafficViolationV2": {
			JSONObject parking = parking(user, body.optString("ParkingInfoPID"));
			int status = parking.getInt("Status");
			if (status != 0 && status != 4) {
				throw fail("该停车记录已上传违章单");
			}
			if (car(user, body.optString("CarInfoPid")) == null) {
				throw fail("请选择车辆");
			}
			String url = saveImage(body.optString("ImageData"));
			user.uploads.put(parking.getString("Pid"), new JSONObject().put("ImgUrl", url)
					.put("Remark", body.optString("Remark")).put("CarInfoPid", body.optString("CarInfoPid"))
					.put("UpdateDate", now("yyyy-MM-dd HH:mm:ss")));
			parking.put("Status", 1);
			return null;
		}
		case "GetDescStr": {
			int type = body.optInt("Type");
			if (type != 1 && type != 2) {
				throw fail("参数错误");
			}
			return new JSONObject().put("Desc", text(type == 1 ? "UploadRule" : "ShareText"));
		}
		default:
			throw new IllegalArgumentException(name);
		}
	}

	// ---------------------------------------------------------------- 账号

	private Object sendSmsCode(User user, String phone, int type) throws JSONException {
		if (!phone.matches("1\\d{10}")) {
			throw fail("手机号格式不正确");
		}
		User owner = findUser(phone);
		if (type == 0 && owner != null) {
			throw fail("该手机号已注册");
		} else if (type == 1 && owner != null) {
			throw fail("该手机号已被绑定");
		} else if (type == 2 && (owner == null || (user != null && owner != user))) {
			throw fail("手机号与绑定的手机号不一致");
		} else if (type < 0 || type > 2) {
			throw fail("参数错误");
		}
		return newSmsCode(phone, type);
	}

	private Object newSmsCode(String phone, int type) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone + "/" + type, code);
		System.out.println("[backend] 短信验证码 phone=" + phone + " type=" + type + " code=" + code);
		return null;
	}

	private void checkSmsCode(String phone, int type, String code) {
		if (code.isEmpty() || !code.equals(smsCodes.get(phone + "/" + type))) {
			throw fail("验证码错误");
		}
		smsCodes.remove(phone + "/" + type);
	}

	private Object register(JSONObject body) throws JSONException {
		String phone = body.optString("UserName");
		String password = required(body, "Password", "密码不能为空");
		if (findUser(phone) != null) {
			throw fail("该手机号已注册");
		}
		String invitation = body.optString("InvitationCode");
		if (!invitation.isEmpty() && findInviter(invitation) == null) {
			throw fail("邀请码不存在");
		}
		checkSmsCode(phone, 0, body.optString("SMSCode"));
		User u = new User();
		String pid = String.valueOf(nextId++);
		u.password = password;
		u.inviteCode = "EP" + pid;
		u.info.put("Pid", pid).put("UserToken", UUID.randomUUID().toString().replace("-", ""))
				.put("UserName", phone).put("Phone", phone).put("VerifyEmail", "")
				.put("CustomerName", text("DefaultNickname") + phone.substring(Math.max(0, phone.length() - 4)))
				.put("Remark", "").put("ProfileUrl", "");
		users.put(pid, u);
		return copy(u.info);
	}

	private User userOf(JSONObject head) {
		User u = users.get(head.optString("UserPid"));
		String token = head.optString("UserToken");
		return u != null && !token.isEmpty() && token.equals(u.info.optString("UserToken")) ? u : null;
	}

	private User findUser(String name) {
		for (User u : users.values()) {
			if (u.info.optString("UserName").equals(name) || u.phone().equals(name)) {
				return u;
			}
		}
		return null;
	}

	private User findInviter(String code) {
		for (User u : users.values()) {
			if (u.inviteCode.equalsIgnoreCase(code)) {
				return u;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 停车、摇一摇、账户

	private Object park(User user, JSONObject body) throws JSONException {
		double lat = body.optDouble("Latitude", 0);
		double lon = body.optDouble("Lontitude", 0);
		if (lat == 0 || lon == 0 || Double.isNaN(lat) || Double.isNaN(lon)) {
			throw fail("定位信息无效，请稍后重试");
		}
		JSONObject parking = new JSONObject().put("Pid", "P" + nextId++).put("Money", 0.0).put("Status", 0)
				.put("Latitude", lat).put("Lontitude", lon).put("Radius", body.optString("Radius"))
				.put("AddressStr", body.optString("AddressStr")).put("Date", now("yyyy-MM-dd HH:mm:ss"))
				.put("Remark", body.optString("Remark")).put("SARemark", "");
		user.parkings.add(0, parking);
		JSONObject rules = data.getJSONObject("Parking");
		JSONArray risks = rules.getJSONArray("RiskAreas");
		for (int i = 0; i < risks.length(); i++) {
			JSONObject area = risks.getJSONObject(i);
			if (distance(lat, lon, area.getDouble("Latitude"), area.getDouble("Lontitude")) <= area.getDouble("Radius")) {
				return tips(1, area.getString("Tips"), 0, user);
			}
		}
		double bonus = rules.getDouble("Bonus");
		addDeal(user, 1, "停车奖励", bonus);
		return tips(0, text("ParkingOk"), bonus, user);
	}

	private JSONObject tips(int type, String text, double bonus, User user) throws JSONException {
		double total = 0;
		for (JSONObject deal : user.deals) {
			total += deal.getInt("Type") == 1 ? deal.getDouble("MoneyChange") : 0;
		}
		return new JSONObject().put("ParkingTipsType", type).put("ParkingTips", text).put("BonusMoney", bonus)
				.put("TotleParkingMoney", round(total));
	}

	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private int shakesLeft(User user) throws JSONException {
		String today = now("yyyy-MM-dd");
		if (!today.equals(user.shakeDay)) {
			user.shakeDay = today;
			user.shaken = 0;
		}
		return Math.max(0, data.getJSONObject("Shake").getInt("TimesPerDay") - user.shaken);
	}

	private Object shake(User user) throws JSONException {
		if (shakesLeft(user) <= 0) {
			throw fail("今天的摇奖次数已用完");
		}
		user.shaken++;
		JSONArray prizes = data.getJSONObject("Shake").getJSONArray("Prizes");
		int total = 0;
		for (int i = 0; i < prizes.length(); i++) {
			total += prizes.getJSONObject(i).getInt("Weight");
		}
		int pick = random.nextInt(total);
		JSONObject prize = prizes.getJSONObject(0);
		for (int i = 0; i < prizes.length(); i++) {
			prize = prizes.getJSONObject(i);
			pick -= prize.getInt("Weight");
			if (pick < 0) {
				break;
			}
		}
		double money = prize.getDouble("Money");
		if (prize.getInt("Type") != 99) {
			user.shakeWon += money;
			addDeal(user, 2, "摇一摇" + prize.getString("Description"), money);
			user.shakeDeals.add(0, new JSONObject().put("DealTime", now("yyyy-MM-dd HH:mm:ss"))
					.put("Type", prize.getInt("Type")).put("MoneyChange", money)
					.put("Description", prize.getString("Description")).put("Reamrk", ""));
		}
		return new JSONObject().put("Type", prize.getInt("Type")).put("Money", money)
				.put("RemainderTimes", shakesLeft(user));
	}

	/** A deal on the user's account: Type 1 停车奖励, 2 摇一摇奖励. */
	private void addDeal(User user, int type, String description, double money) throws JSONException {
		user.money = round(user.money + money);
		user.deals.add(0, new JSONObject().put("Description", description).put("DealTime", now("yyyy-MM-dd HH:mm:ss"))
				.put("DealCode", "D" + now("yyyyMMddHHmmss") + nextId++).put("Type", type)
				.put("MoneyChange", money).put("RemainMoney", user.money).put("Reamrk", ""));
	}

	private JSONObject parking(User user, String pid) throws JSONException {
		for (JSONObject p : user.parkings) {
			if (p.getString("Pid").equals(pid)) {
				return p;
			}
		}
		throw fail("停车记录不存在");
	}

	private JSONObject car(User user, String pid) throws JSONException {
		for (JSONObject c : user.cars) {
			if (c.getString("Pid").equals(pid)) {
				return c;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- 消息

	private JSONObject category(String pid) throws JSONException {
		JSONArray categories = data.getJSONArray("MessageCategories");
		for (int i = 0; i < categories.length(); i++) {
			if (categories.getJSONObject(i).getString("Pid").equals(pid)) {
				return categories.getJSONObject(i);
			}
		}
		return null;
	}

	/** The category's messages, newest first. */
	private static List<JSONObject> messages(JSONObject category) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		JSONArray messages = category.getJSONArray("Messages");
		for (int i = 0; i < messages.length(); i++) {
			list.add(messages.getJSONObject(i));
		}
		list.sort((a, b) -> b.optString("Time").compareTo(a.optString("Time")));
		return list;
	}

	/** Read state per user, or per ClientSID when logged out. */
	private Set<String> readSet(JSONObject head, User user) {
		String reader = user != null ? "user:" + user.pid() : "sid:" + head.optString("ClientSID");
		return readMessages.computeIfAbsent(reader, k -> new HashSet<>());
	}

	private static String key(JSONObject category, JSONObject message) {
		return category.optString("Pid") + "/" + message.optString("Time") + "/" + message.optString("Title");
	}

	private int unread(JSONObject head, User user, JSONObject category) throws JSONException {
		int count = 0;
		for (JSONObject message : messages(category)) {
			count += readSet(head, user).contains(key(category, message)) ? 0 : 1;
		}
		return count;
	}

	// ---------------------------------------------------------------- 工具

	private String saveImage(String base64) {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw fail("图片数据格式错误");
		}
		if (bytes.length == 0) {
			throw fail("请上传图片");
		}
		String name = "img" + nextId++ + ".jpg";
		images.put(name, bytes);
		return baseUrl + "images/" + name;
	}

	private JSONArray banks() throws JSONException {
		return data.getJSONArray("Banks");
	}

	private JSONObject bank(String name) throws JSONException {
		for (int i = 0; i < banks().length(); i++) {
			if (banks().getJSONObject(i).getString("Name").equals(name)) {
				return banks().getJSONObject(i);
			}
		}
		return null;
	}

	private String text(String key) throws JSONException {
		return data.getJSONObject("Texts").getString(key);
	}

	private static String required(JSONObject body, String key, String msg) {
		String value = body.optString(key).trim();
		if (value.isEmpty()) {
			throw fail(msg);
		}
		return value;
	}

	private static JSONArray page(List<JSONObject> list, JSONObject body) {
		int start = Math.max(0, body.optInt("Start", 0));
		int end = Math.min(list.size(), start + Math.max(0, body.optInt("Length", list.size())));
		JSONArray array = new JSONArray();
		for (int i = start; i < end; i++) {
			array.put(list.get(i));
		}
		return array;
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}

	private static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static Fail fail(String msg) {
		return new Fail(10001, msg);
	}
}
