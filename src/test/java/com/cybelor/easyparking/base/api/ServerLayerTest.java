/*
 * Calls the app's service and API singletons directly against a backend started for each test, and
 * checks what reaches their handlers. It covers a user object, a void answer, keyed and bare
 * lists, a server error code, and the 11001 answer after a stale token. Each call gets an Outcome
 * handler through run, which waits until either callback has fired; success then turns a reported
 * error into a failing assertion. The session under test is the application's own, taken in setUp.
 * The last test checks BeanParser's key mapping without any server call.
 */
package com.cybelor.easyparking.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.MyCarsActivity;
import com.cybelor.easyparking.base.ErrorDialogUtil;
import com.cybelor.easyparking.base.error.ApiException;
import com.cybelor.easyparking.base.http.HttpRequestExecutor;
import com.cybelor.easyparking.base.http.RequestHandler;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.bean.CarInfo;
import com.cybelor.easyparking.bean.ParkingInfo;
import com.cybelor.easyparking.bean.ParkingTips;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.util.BeanParser;

import java.util.List;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * The server layer's paths through the app's own managers and tasks against the backend
 * replacement: object, list and void answers, a server error code, the 11001 code.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLayerTest {

    private static final String PHONE = "13800001111";
    private static final String PASSWORD = "secret1";

    private BackendServer server;
    private EasyParkApplication app;
    private Session session;

    /** Records what a task hands to its RequestHandler. */
    static class Outcome<T> extends RequestHandler<Void, Void, T> {
        boolean done;
        T value;
        ApiException error;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onError(ApiException e) {
            error = e;
            done = true;
        }
    }

    /**
     * Hands a fresh Outcome to the call the lambda starts, then waits for either callback.
     */
    private <T> Outcome<T> run(Consumer<Outcome<T>> start) {
        Outcome<T> outcome = new Outcome<T>();
        start.accept(outcome);
        Flow.await(() -> outcome.done);
        return outcome;
    }

    /**
     * Fails with the server's code and message if the call reported an error; otherwise returns
     * the value, which is null for void answers.
     */
    private <T> T success(Outcome<T> outcome) {
        if (outcome.error != null) {
            throw new AssertionError("ApiException " + outcome.error.getErrorCode() + " "
                    + outcome.error.getErrorMessage(), outcome.error);
        }
        return outcome.value;
    }

    @Before
    public void setUp() {
        server = TestBackend.start();
        // setUp does not log in; each test that needs a user calls registerAndLogin itself.
        app = (EasyParkApplication) RuntimeEnvironment.getApplication();
        session = app.getAppState();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginAnswersTheUserObjectAndTheSessionKeepsIt() throws Exception {
        UserInfo registered = TestBackend.registerAndLogin(server, PHONE, PASSWORD);

        // the user is stored (UserInfoPrefs): the next start's session is logged in as that user
        Session restarted = new Session(app);
        assertTrue(restarted.isLoggedIn());
        assertEquals(registered.getUserToken(), restarted.getUser().getUserToken());
        JSONObject head = restarted.getPackageHead().getJsonObject();
        assertEquals(registered.getPid(), head.getString("UserPid"));
        assertEquals("1", head.getString("ClientType"));

        UserInfo user = success(this.<UserInfo>run(
                h -> UserService.getInstance().login(session, PHONE, PASSWORD, h)));
        assertEquals(registered.getPid(), user.getPid());
        assertEquals(PHONE, user.getPhone());
        assertTrue(user.getUserToken().length() > 0);
    }

    @Test
    public void voidAnswerChangesTheNicknameOnTheServer() {
        TestBackend.registerAndLogin(server, PHONE, PASSWORD);

        // changeNickname answers without a body, so the handler gets null; the new name is read
        // back through a fresh login.
        Outcome<Void> change = run(
                h -> AccountService.getInstance().changeNickname(session, "停车达人", h));
        assertTrue(change.done);
        assertNull(success(change));

        UserInfo user = success(this.<UserInfo>run(
                h -> UserService.getInstance().login(session, PHONE, PASSWORD, h)));
        assertEquals("停车达人", user.getCustomerName());
    }

    @Test
    public void listAnswersKeyedAndBare() {
        TestBackend.registerAndLogin(server, PHONE, PASSWORD);
        List<ParkingInfo> none = success(this.<List<ParkingInfo>>run(
                h -> ParkingApi.getInstance().fetchParkingList(session, 0, 10, -1, h)));
        assertTrue(none.isEmpty());

        // The tips call, with a location and an address, leaves one parking on the server, which
        // the next list call returns with that address, status 0 and latitude 31.2.
        ParkingTips tips = success(this.<ParkingTips>run(
                h -> ParkingApi.getInstance().fetchParkingTips(session, 31.2, 121.5, 10,
                        "人民路1号", "", "中国", "上海市", "上海市", "黄浦区", "人民路", h)));
        assertNotNull(tips.getmParkingTips());

        List<ParkingInfo> parkings = success(this.<List<ParkingInfo>>run(
                h -> ParkingApi.getInstance().fetchParkingList(session, 0, 10, -1, h)));
        assertEquals(1, parkings.size());
        assertEquals("人民路1号", parkings.get(0).getAddressStr());
        assertEquals(0, parkings.get(0).getStatus());
        assertEquals(31.2, parkings.get(0).getLatitude(), 1e-9);
        assertNotNull(parkings.get(0).getmMoney());

        // GetBankList: the Body itself is the array, of strings
        List<String> banks = success(this.<List<String>>run(
                h -> AccountApi.getInstance().fetchStringList(session, h)));
        assertFalse(banks.isEmpty());
        assertTrue(banks.get(0).length() > 0);
    }

    @Test
    public void serverErrorCodeBecomesApiExceptionWithItsMsg() {
        TestBackend.registerAndLogin(server, PHONE, PASSWORD);

        // A wrong password brings back no value and an ApiException carrying the server's Msg and
        // status 1.
        Outcome<UserInfo> login = run(
                h -> UserService.getInstance().login(session, PHONE, "wrong", h));
        assertNull(login.value);
        assertNotNull(login.error);
        assertEquals("用户名或密码错误", login.error.getErrorMessage());
        // status 1: ErrorDialogUtil shows the server's Msg
        assertEquals(1, login.error.getErrorInfo().getStatus());
        assertFalse(login.error.getErrorCode() == 10000);

        // an error on a finishing screen shows nothing and leaves the next error its dialog
        // (no dialog is open here, whatever an earlier test left behind)
        ReflectionHelpers.setStaticField(ErrorDialogUtil.class, "shown", false);
        Activity finishing = Robolectric.buildActivity(Activity.class).setup().get();
        finishing.finish();
        ErrorDialogUtil.showError(finishing, login.error);
        // Flow.dialogMessage reads the dialog from this second, live activity; dialogOk then
        // closes it.
        ErrorDialogUtil.showError(Robolectric.buildActivity(Activity.class).setup().get(), login.error);
        assertEquals("用户名或密码错误", Flow.dialogMessage());
        Flow.dialogOk();

        // an executor without a URL reports the URL error code
        try {
            // A null URL fails when the request is executed: an ApiException with code 400008 is
            // thrown, and fail catches a call that returns normally.
            new HttpRequestExecutor(null).execute(new JSONObject(), response -> null);
            fail();
        } catch (ApiException e) {
            assertEquals(400008, e.getErrorCode());
        }
    }

    @Test
    public void staleTokenLogsTheUserOutAndAsksForLogin() throws Exception {
        TestBackend.registerAndLogin(server, PHONE, PASSWORD);
        // a second login elsewhere gives a new token: the session's one is stale
        success(this.<UserInfo>run(h -> UserService.getInstance().login(session, PHONE, PASSWORD, h)));
        assertTrue(session.isLoggedIn());

        // Opening my cars makes a call with the stale token; the wait lasts until the session has
        // logged out in answer.
        MyCarsActivity activity = Robolectric.buildActivity(MyCarsActivity.class).setup().get();
        Flow.await(() -> !session.isLoggedIn());

        // The logout removes UserPid from the package head and clears the stored user, and the
        // latest dialog shows err_msg_user_exp.
        assertFalse(session.getPackageHead().getJsonObject().has("UserPid"));
        UserInfoPrefs.init(app);
        assertNull(UserInfoPrefs.getUserInfo());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.err_msg_user_exp),
                ((TextView) dialog.findViewById(R.id.custom_dlg_msg)).getText().toString());

        // logged out, the same call answers 11001 with the server's Msg
        Outcome<List<CarInfo>> cars = run(h -> CarManager.getInstance().fetchCarList(session, h));
        assertEquals(11001, cars.error.getErrorCode());
        assertEquals("登录已过期，请重新登录", cars.error.getErrorMessage());
    }

    @Test
    public void beanKeysAreFieldNamesWithoutTheLeadingM() throws Exception {
        // Keys are matched to fields without their leading m: Pid and UserToken fill their fields,
        // the key mPhone matches nothing so phone stays null, and a JSON null leaves CustomerName
        // null.
        UserInfo user = BeanParser.parseObject(UserInfo.class, new JSONObject(
                "{\"Pid\":\"7\",\"UserToken\":\"t\",\"mPhone\":\"x\",\"CustomerName\":null}"));
        assertEquals("7", user.getPid());
        assertEquals("t", user.getUserToken());
        assertNull(user.getPhone());
        assertNull(user.getCustomerName());

        // Written back, the key is Pid rather than mPid, and the null phone produces no Phone key.
        JSONObject json = BeanParser.toJsonObject(user);
        assertEquals("7", json.getString("Pid"));
        assertFalse(json.has("mPid"));
        assertFalse(json.has("Phone"));

        // parseList reads the array under the given key and turns the strings "2.5" and "3" into a
        // double and an int; a missing key gives an empty list.
        List<ParkingInfo> list = BeanParser.parseList(ParkingInfo.class, "ParkingInfos",
                new JSONObject("{\"ParkingInfos\":[{\"Money\":\"2.5\",\"Status\":\"3\"}]}"));
        assertEquals(2.5, list.get(0).getmMoney(), 1e-9);
        assertEquals(3, list.get(0).getStatus());
        assertTrue(BeanParser.parseList(ParkingInfo.class, "ParkingInfos", new JSONObject()).isEmpty());
    }
}
