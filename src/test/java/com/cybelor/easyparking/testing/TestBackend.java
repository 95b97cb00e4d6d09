package com.cybelor.easyparking.testing;

import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.base.AppStorage;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.storage.UsernamePrefs;
import com.cybelor.easyparking.bean.CacheUserLoginInfo;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.util.BeanParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;

/**
 * Test support: starts the backend stand-in, points the app at it through its own setting,
 * registers a user and makes calls over HTTP as the app does.
 */
public final class TestBackend {

	private TestBackend() {
	}

	/**
	 * Starts the backend on a free port, writes server_uri=BASEURL; into the app's
	 * files/easypark_config_data.tmp and lets AppStorage.initStorage read it.
	 */
	public static BackendServer start() {
		// Port 0 lets the system pick a free port; baseUrl reports the one chosen.
		BackendServer server = BackendServer.start(0);
		// Storage is marked mounted and its directory created before initStorage runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		// The config must exist before initStorage reads it, or the app keeps its own server
		// address.
		writeConfig(RuntimeEnvironment.getApplication().getFilesDir(), server.baseUrl());
		AppStorage.initStorage(RuntimeEnvironment.getApplication());
		return server;
	}

	/** Writes the line server_uri=BASEURL; into DIR/easypark_config_data.tmp. */
	public static void writeConfig(File dir, String baseUrl) {
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, "easypark_config_data.tmp"))) {
			// The entry ends with ';'. The file is overwritten each time, so only the last server
			// is configured.
			out.write(("server_uri=" + baseUrl + ";\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Registers phone/password with the backend (GetSMSCode, then Register_V2 with the code it
	 * sent) and logs the user in as LoginTask does: into the app's Session and the saved logins.
	 */
	public static UserInfo registerAndLogin(BackendServer server, String phone, String password) {
		Application app = RuntimeEnvironment.getApplication();
		try {
			// Type 0 asks for a registration code; Register_V2 below reads back that code for the
			// same type, so this call must come first.
			post(server, "Customer/GetSMSCode", new JSONObject().put("Phone", phone).put("Type", 0));
			JSONObject body = post(server, "Customer/Register_V2", new JSONObject()
					.put("UserName", phone).put("Password", password)
					.put("SMSCode", server.smsCode(phone, 0)).put("InvitationCode", ""));
			UserInfo user = BeanParser.parseObject(UserInfo.class, body);
			((EasyParkApplication) app).getAppState().setUser(user);
			UserInfoPrefs.saveUserInfo(user);
			// UsernamePrefs is initialised before saving the account and password used to fill the
			// login screen.
			UsernamePrefs.init(app);
			UsernamePrefs.saveUser(new CacheUserLoginInfo(phone, password));
			return user;
		} catch (JSONException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * One call to api/{path} in the app's wire format, with the Head of the app's session (its
	 * user, if one is logged in); returns the Body, fails on any ErrorCode but 10000.
	 */
	public static JSONObject post(BackendServer server, String path, JSONObject body)
			throws IOException, JSONException {
		// The Head comes from the session at call time: before any login it carries the session's
		// empty user.
		JSONObject head = ((EasyParkApplication) RuntimeEnvironment.getApplication()).getAppState()
				.getPackageHead().getJsonObject();
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		// The request body is always gzipped below; the answer is unzipped only if the server says
		// it is gzipped.
		c.setRequestProperty("Content-Encoding", "gzip");
		c.setRequestProperty("Accept-Encoding", "gzip");
		String request = new JSONObject().put("Head", head).put("Body", body).toString();
		try (OutputStream out = new GZIPOutputStream(c.getOutputStream())) {
			out.write(request.getBytes(StandardCharsets.UTF_8));
		}
		// An HTTP error status makes getInputStream throw IOException, so only protocol-level
		// errors reach the ErrorCode check.
		InputStream in = c.getInputStream();
		if ("gzip".equalsIgnoreCase(c.getHeaderField("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		JSONObject answerHead = answer.getJSONObject("Head");
		// 10000 is the success code; any other code fails the test with the code and the server's
		// Msg.
		if (answerHead.getInt("ErrorCode") != 10000) {
			fail(path + ": " + answerHead.getInt("ErrorCode") + " " + answerHead.optString("Msg"));
		}
		return answer.getJSONObject("Body");
	}
}
