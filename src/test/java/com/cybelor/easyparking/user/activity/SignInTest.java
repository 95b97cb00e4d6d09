/*
 * Runs the account flows from the home screen under Robolectric against a backend started for each
 * test: logging in, registering with an SMS code, retrieving a password, a request made with an
 * expired token, and logging out. setUp empties the static UserInfoPrefs store and gives the
 * application's shared Session an empty UserInfo, so every test starts logged out.
 * registeredAndLoggedOut creates the account on the server, then drops the local login again.
 * After each flow the tests check the Session, UserInfoPrefs and UsernamePrefs. They read SMS
 * codes from the server with smsCode(phone, type): type 0 when registering, 3 when retrieving a
 * password.
 */
package com.cybelor.easyparking.user.activity;

import static com.cybelor.easyparking.testing.Flow.await;
import static com.cybelor.easyparking.testing.Flow.click;
import static com.cybelor.easyparking.testing.Flow.dialogMessage;
import static com.cybelor.easyparking.testing.Flow.dialogOk;
import static com.cybelor.easyparking.testing.Flow.home;
import static com.cybelor.easyparking.testing.Flow.next;
import static com.cybelor.easyparking.testing.Flow.started;
import static com.cybelor.easyparking.testing.Flow.text;
import static com.cybelor.easyparking.testing.Flow.toast;
import static com.cybelor.easyparking.testing.Flow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.WebViewActivity;
import com.cybelor.easyparking.base.api.AccountService;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.base.storage.UsernamePrefs;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.setting.activity.ModifyNickName;
import com.cybelor.easyparking.setting.activity.RetrievePasswordActivity;
import com.cybelor.easyparking.setting.activity.SettingActivity;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** Issue 5: log in, register, retrieve password, expired login, log out; each from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Eleven digits starting with 1; the register test types the 7-digit "1381234" to get the
     * wrong-number toast.
     */
    static final String PHONE = "13812345678";

    BackendServer server;
    /**
     * The application's own Session, so the state the tests assert is the same state the
     * activities change.
     */
    Session session;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // the prefs store is static: drop what an earlier test left in it
        UserInfoPrefs.init(RuntimeEnvironment.getApplication());
        UserInfoPrefs.clear();
        session = ((EasyParkApplication) RuntimeEnvironment.getApplication()).getAppState();
        // An empty UserInfo stands for logged out: each test checks isLoggedIn against it.
        session.setUser(new UserInfo());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A registered user who is logged out again, then opens the login screen from the menu. */
    private Activity loginScreen(HorzScrollWithImageActivity home) {
        // With no user logged in, the avatar on the home menu leads to the login screen.
        click(home, R.id.user_image);
        return next(home, loginActivity.class).get();
    }

    private void registeredAndLoggedOut(String password) {
        TestBackend.registerAndLogin(server, PHONE, password);
        // The server keeps the account, but session and UserInfoPrefs forget it. The login test
        // relies on the account still being listed in UsernamePrefs, which fills login_account.
        session.setUser(new UserInfo());
        UserInfoPrefs.clear();
    }

    @Test
    public void logInSavesUserAndShowsNameInMenu() {
        registeredAndLoggedOut("secret1");
        ActivityController<HorzScrollWithImageActivity> home = home();
        Activity login = loginScreen(home.get());
        assertEquals(PHONE, text(login, R.id.login_account)); // the cached login's account

        // An empty password gets the input_text_empty toast, with no dialog.
        type(login, R.id.login_password, "");
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.input_text_empty), toast());

        // A wrong password gets the server's message in a dialog. The dialog is dismissed so the
        // next attempt starts clean, and the session must stay logged out.
        Flow.logIn(login, PHONE, "wrong");
        assertEquals("用户名或密码错误", dialogMessage());
        dialogOk();
        assertFalse(session.isLoggedIn());

        // Read before the successful login so the stored form of the same password can be compared
        // after it.
        String savedBefore = UsernamePrefs.getSavedUsers().get(0).getmPassWord();
        Flow.logIn(login, PHONE, "secret1");
        assertTrue(login.isFinishing());
        started(login, HorzScrollWithImageActivity.class);
        assertTrue(session.isLoggedIn());
        assertEquals(session.getUser().getUserToken(), UserInfoPrefs.getUserInfo().getUserToken());
        assertEquals(PHONE, UsernamePrefs.getSavedUsers().get(0).getmUserName());
        // the same password saved again is stored under a new key: no fixed key recovers it
        String savedAfter = UsernamePrefs.getSavedUsers().get(0).getmPassWord();
        assertFalse(savedAfter.contains("secret1") || savedAfter.equals(savedBefore));
        // Pause and resume so the home menu rereads the user; the shown name must equal the
        // session's non-empty CustomerName.
        home.pause().resume();
        String name = session.getUser().getCustomerName();
        assertFalse(name.isEmpty());
        assertEquals(name, text(home.get(), R.id.user_name));
    }

    @Test
    public void registerLogsNewUserInAndOpensHome() {
        Activity login = loginScreen(home().get());
        click(login, R.id.login_register);
        RegisterActivity reg = next(login, RegisterActivity.class).get();

        // Both are filled from server answers; clicking protocol earlier could start the WebView
        // without its URL.
        await(() -> reg.inviteCodeEdit.getHint() != null && reg.protocolUrl != null);
        click(reg, R.id.protocol);
        assertTrue(started(reg, WebViewActivity.class).getStringExtra("web_url").endsWith("protocol.html"));

        type(reg, R.id.username, "1381234");
        click(reg, R.id.register_btn_verification_code);
        assertEquals(reg.getString(R.string.wrong_mobile_num_notice), toast());
        type(reg, R.id.username, PHONE);
        click(reg, R.id.register_btn_verification_code);
        // After a valid number the button is disabled and already reads "89秒" right after the
        // click.
        assertFalse(reg.sendCodeButton.isEnabled());
        assertEquals("89秒", reg.sendCodeButton.getText().toString());
        // The code is issued asynchronously, so the test waits for the server to record a type 0
        // code for PHONE.
        await(() -> server.smsCode(PHONE, 0) != null);

        View clear = reg.findViewById(R.id.deletel_img);
        type(reg, R.id.passward, "typo");
        // The clear icon appears once the password field has text; clicking it empties the field
        // and hides it again.
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(reg, R.id.deletel_img);
        assertEquals("", text(reg, R.id.passward));
        assertEquals(View.INVISIBLE, clear.getVisibility());

        type(reg, R.id.passward, "secret2");
        type(reg, R.id.sms_check_code, server.smsCode(PHONE, 0));
        // title_rightBtn submits the registration; success finishes the screen and starts the home
        // screen with PHONE as the logged-in phone.
        click(reg, R.id.title_rightBtn);
        await(reg::isFinishing);
        started(reg, HorzScrollWithImageActivity.class);
        assertTrue(session.isLoggedIn());
        assertEquals(PHONE, session.getUser().getPhone());
        assertEquals(PHONE, UsernamePrefs.getSavedUsers().get(0).getmUserName());
    }

    @Test
    public void registerRefusesEmptyFieldAndWrongCode() {
        Activity login = loginScreen(home().get());
        click(login, R.id.login_register);
        RegisterActivity reg = next(login, RegisterActivity.class).get();
        type(reg, R.id.username, PHONE);
        click(reg, R.id.register_btn_verification_code);
        await(() -> server.smsCode(PHONE, 0) != null);
        type(reg, R.id.passward, "secret2");
        // Submitting with the SMS code field still empty gets the same empty-input toast as the
        // login screen.
        click(reg, R.id.title_rightBtn);
        assertEquals(reg.getString(R.string.input_text_empty), toast());

        // Picks a code that cannot match the issued one: if the server issued 111111, 222222 is
        // typed, otherwise 111111.
        type(reg, R.id.sms_check_code, server.smsCode(PHONE, 0).equals("111111") ? "222222" : "111111");
        click(reg, R.id.title_rightBtn);
        assertFalse(dialogMessage().isEmpty());
        dialogOk();
        assertFalse(session.isLoggedIn());

        reg.onBackPressed();
        Intent main = started(reg, MainActivity.class);
        // getBooleanExtra defaults to true here, so the test passes only if the extra is present
        // and false.
        assertFalse(main.getBooleanExtra("is_logined", true));
    }

    @Test
    public void retrievedPasswordLogsIn() {
        registeredAndLoggedOut("old-pass");
        Activity login = loginScreen(home().get());
        type(login, R.id.login_account, PHONE);
        click(login, R.id.login_forget_pwd);
        RetrievePasswordActivity retrieve = next(login, RetrievePasswordActivity.class).get();

        // Asking for a code before a new password is typed gets the input_new_pwd toast instead.
        click(retrieve, R.id.get_security_code);
        assertEquals(retrieve.getString(R.string.input_new_pwd), toast());
        type(retrieve, R.id.new_pwd_edit, "new-pass");
        type(retrieve, R.id.new_pwd_confirm_edit, "new-pass");
        click(retrieve, R.id.get_security_code);
        // The retrieve flow requests a type 3 code for the account typed on the login screen.
        await(() -> server.smsCode(PHONE, 3) != null);
        type(retrieve, R.id.security_code, server.smsCode(PHONE, 3));
        click(retrieve, R.id.security);
        await(retrieve::isFinishing);
        assertEquals(retrieve.getString(R.string.forgot_verification_success), toast());

        // The login screen is still open under the finished retrieve screen, so the new password
        // is tried there.
        Flow.logIn(login, PHONE, "new-pass");
        assertTrue(login.isFinishing());
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void expiredLoginClearsUserAndOpensLogin() {
        UserInfo user = TestBackend.registerAndLogin(server, PHONE, "secret3");
        // Only the local copy gets a token the server never issued, so the nickname save below is
        // refused as an expired login.
        user.setUserToken("expired-token");
        session.setUser(user);
        HorzScrollWithImageActivity home = home().get();
        click(home, R.id.user_center_setting);
        SettingActivity settings = next(home, SettingActivity.class).get();
        click(settings, R.id.setting_change_nickname);
        ModifyNickName nick = next(settings, ModifyNickName.class).get();
        type(nick, R.id.nickname_edit, "新名字");
        click(nick, R.id.save_btn);

        // While the dialog is still up, the session and UserInfoPrefs are already cleared; only
        // after OK is the login screen started.
        assertEquals(nick.getString(R.string.err_msg_user_exp), dialogMessage());
        assertFalse(session.isLoggedIn());
        assertNull(UserInfoPrefs.getUserInfo());
        dialogOk();
        started(nick, loginActivity.class);
    }

    @Test
    public void logOutClearsSessionAndRestartsLoggedOut() {
        UserInfo user = TestBackend.registerAndLogin(server, PHONE, "secret4");
        ActivityController<HorzScrollWithImageActivity> home = home();
        click(home.get(), R.id.user_center_setting);
        SettingActivity settings = next(home.get(), SettingActivity.class).get();
        click(settings, R.id.setting_out_btn);

        // Logging out finishes both the settings screen and the home screen below it, then
        // restarts MainActivity with is_logined false.
        assertTrue(settings.isFinishing());
        assertTrue(home.get().isFinishing());
        Intent main = started(settings, MainActivity.class);
        assertFalse(main.getBooleanExtra("is_logined", true));
        assertFalse(session.isLoggedIn());
        assertNull(UserInfoPrefs.getUserInfo());
        // LogOut reached the backend with the user's token: that token no longer works
        Session old = new Session(RuntimeEnvironment.getApplication());
        old.setUser(user);
        // A one-element array lets the anonymous handler write its outcome back; 0 means no answer
        // yet, and onSuccess writes 10000 so any answer ends the wait.
        int[] code = {0};
        AccountService.getInstance().changeNickname(old, "x", new RequestHandler<Void, Void, Void>() {
            @Override
            public void onSuccess(Void v) {
                code[0] = 10000;
            }

            @Override
            public void onError(ApiException e) {
                code[0] = e.getErrorCode();
            }
        });
        await(() -> code[0] != 0);
        // 11001 is the error code the test requires for the token sent before logout.
        assertEquals(11001, code[0]);
    }
}
