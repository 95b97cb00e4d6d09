/*
 * Robolectric tests of the personal centre and settings screens, each against a fresh backend with
 * a registered, logged-in user. setUp clears the saved user info, logs in through TestBackend and
 * starts the app with Flow.home, so every test begins on the home host. Tests hop screen to screen
 * with Flow.next, which builds the activity the previous one started, and check the result in
 * three places: what the screens show, the Session, and UserInfoPrefs. Steps that wait on the
 * backend go through await, which polls until the answer lands or fails after about 10 s.
 */
package com.cybelor.easyparking.setting.activity;

import static com.cybelor.easyparking.testing.Flow.await;
import static com.cybelor.easyparking.testing.Flow.click;
import static com.cybelor.easyparking.testing.Flow.clickText;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.HorzScrollWithImageActivity;
import com.cybelor.easyparking.MainActivity;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.AboutActivity;
import com.cybelor.easyparking.activity.MyCarsActivity;
import com.cybelor.easyparking.activity.ParkingSubsidyActivity;
import com.cybelor.easyparking.activity.RecommendActivity;
import com.cybelor.easyparking.base.session.Session;
import com.cybelor.easyparking.base.storage.UserInfoPrefs;
import com.cybelor.easyparking.bean.UserInfo;
import com.cybelor.easyparking.park.activity.ParkRecordActivity;
import com.cybelor.easyparking.testing.TestBackend;
import com.cybelor.easyparking.testing.Flow;
import com.cybelor.easyparking.user.activity.HelpActivity;
import com.cybelor.easyparking.user.activity.loginActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Issue 6: the personal centre and the settings screens, each from MainActivity, logged in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The masked form shown on screen keeps the first three and last four digits: 139****1111.
     */
    static final String PHONE = "13900001111";

    BackendServer server;
    Session session;
    ActivityController<HorzScrollWithImageActivity> home;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Init and clear before logging in, so the saved info the tests read later comes only from
        // this test's login and actions.
        UserInfoPrefs.init(RuntimeEnvironment.getApplication());
        UserInfoPrefs.clear();
        session = ((EasyParkApplication) RuntimeEnvironment.getApplication()).getAppState();
        TestBackend.registerAndLogin(server, PHONE, "pass-1");
        // Started after login so the home host shows the logged-in user.
        home = home();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens settings from the home host and builds the SettingActivity it started.
     */
    private SettingActivity settings() {
        click(home.get(), R.id.user_center_setting);
        return next(home.get(), SettingActivity.class).get();
    }

    @Test
    public void personalCentreOpensItsScreens() {
        HorzScrollWithImageActivity h = home.get();
        assertEquals(session.getUser().getCustomerName(), text(h, R.id.user_name));
        assertNotNull(((ImageView) h.findViewById(R.id.user_image)).getDrawable());
        ListView rows = (ListView) h.findViewById(R.id.user_center_listview);
        // Row order 0..4 of the personal-centre list; each click must start the class at the same
        // index.
        Class<?>[] targets = {ParkRecordActivity.class, ParkingSubsidyActivity.class,
                MyCarsActivity.class, HelpActivity.class, RecommendActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // Clicks with the view the adapter binds for row i, as a real tap would pass.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            started(h, targets[i]);
        }
        click(h, R.id.user_center_setting);
        started(h, SettingActivity.class);
        click(h, R.id.user_name);
        started(h, ModifyNickName.class);

        // An empty UserInfo on the session; pause and resume make the home host re-read it, so the
        // name shows empty and tapping the avatar leads to login.
        session.setUser(new UserInfo());
        home.pause().resume();
        assertEquals("", text(h, R.id.user_name));
        click(h, R.id.user_image);
        started(h, loginActivity.class);
    }

    @Test
    public void avatarFromAlbumIsCroppedUploadedAndSaved() {
        HorzScrollWithImageActivity h = home.get();
        click(h, R.id.user_image);
        // Picks the albums entry in the chooser dialog by its label text.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                h.getString(R.string.add_comment_add_image_albums)));
        ShadowActivity.IntentForResult pick = shadowOf(h).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands back a picked image URI, which makes the screen start the crop.
        shadowOf(h).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));

        ShadowActivity.IntentForResult crop = shadowOf(h).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // a crop that answers OK without a picture uploads nothing
        shadowOf(h).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // An empty intent also lacks the "data" extra; only the next answer carries a bitmap.
        shadowOf(h).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        shadowOf(h).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));

        // The upload has answered once the profile URL points at this backend; checking the prefix
        // rules out an older URL.
        await(() -> session.getUser().getProfileUrl() != null
                && session.getUser().getProfileUrl().startsWith(server.baseUrl()));
        // The new URL must also be saved, not only held in the session.
        assertEquals(session.getUser().getProfileUrl(), UserInfoPrefs.getUserInfo().getProfileUrl());
        ImageView avatar = (ImageView) h.findViewById(R.id.user_image);
        // assertSame: the exact cropped bitmap object is shown, not a reload of it.
        assertSame(picture, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
    }

    @Test
    public void nicknameIsSavedAndShownInSettingsAndMenu() {
        click(home.get(), R.id.user_center_setting);
        ActivityController<SettingActivity> settings = next(home.get(), SettingActivity.class);
        click(settings.get(), R.id.setting_change_nickname);
        ModifyNickName nick = next(settings.get(), ModifyNickName.class).get();
        assertEquals(session.getUser().getCustomerName(), text(nick, R.id.nickname_edit));

        // A name of spaces only counts as empty and is refused with a toast; the screen stays
        // open.
        type(nick, R.id.nickname_edit, "  ");
        click(nick, R.id.save_btn);
        assertEquals(nick.getString(R.string.nickname_empty), toast());

        type(nick, R.id.nickname_edit, "小停");
        click(nick, R.id.save_btn);
        // The screen finishes only after the save has answered.
        await(nick::isFinishing);
        // Pause and resume make each screen re-read the user, proving the new name reached the
        // session.
        settings.pause().resume();
        assertEquals("小停", text(settings.get(), R.id.setting_modify_nickname));
        home.pause().resume();
        assertEquals("小停", text(home.get(), R.id.user_name));
        assertEquals("小停", UserInfoPrefs.getUserInfo().getCustomerName());
    }

    @Test
    public void changedPasswordLogsOutAndNewOneLogsIn() {
        SettingActivity settings = settings();
        click(settings, R.id.setting_change_pwd);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class).get();
        type(change, R.id.old_pwd_edit, "pass-1");
        type(change, R.id.new_pwd_edit, "pass-2");
        type(change, R.id.new_pwd_confirm_edit, "pass-2");
        click(change, R.id.confirm_change_pwd);
        // Waits for the change to be answered; success logs out and finishes the home host too.
        await(change::isFinishing);
        assertEquals(change.getString(R.string.change_pwd_success), toast());
        assertFalse(session.isLoggedIn());
        assertTrue(home.get().isFinishing());

        // The change screen restarts the app at MainActivity; that start is replayed to reach a
        // new home host and the login screen.
        Intent restart = started(change, MainActivity.class);
        Activity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        HorzScrollWithImageActivity newHome = next(main, HorzScrollWithImageActivity.class).get();
        click(newHome, R.id.user_image);
        Activity login = next(newHome, loginActivity.class).get();
        // Flow.logIn returns when the screen finishes or a dialog shows; the finishing check tells
        // success from a refusal.
        Flow.logIn(login, PHONE, "pass-2");
        assertTrue(login.isFinishing());
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void changePasswordRefusesMismatchAndWrongOldPassword() {
        SettingActivity settings = settings();
        click(settings, R.id.setting_change_pwd);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class).get();
        type(change, R.id.old_pwd_edit, "pass-1");
        type(change, R.id.new_pwd_edit, "pass-2");
        // The confirmation is still empty here, so the input_text_empty toast is expected.
        click(change, R.id.confirm_change_pwd);
        assertEquals(change.getString(R.string.input_text_empty), toast());
        type(change, R.id.new_pwd_confirm_edit, "pass-3");
        click(change, R.id.confirm_change_pwd);
        // A confirmation that differs from the new password gets this toast.
        assertEquals(change.getString(R.string.new_pwd_same), toast());

        // Matching new passwords with a wrong old one reach the backend, which answers with an
        // error shown in a dialog.
        type(change, R.id.old_pwd_edit, "not-mine");
        type(change, R.id.new_pwd_confirm_edit, "pass-2");
        click(change, R.id.confirm_change_pwd);
        assertEquals("原密码错误", dialogMessage());
        dialogOk();
        // After the refusal the screen stays open and the user stays logged in.
        assertFalse(change.isFinishing());
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void boundPhoneIsChangedWithCodesToBothPhones() {
        SettingActivity settings = settings();
        click(settings, R.id.setting_change_bound_phone);
        ChangeBoundPhoneActivity current = next(settings, ChangeBoundPhoneActivity.class).get();
        assertEquals("139****1111", text(current, R.id.bind_phone_num));
        click(current, R.id.send_sms_code);
        // Waits until the backend has recorded a code for the current phone, then types that code.
        await(() -> server.smsCode(PHONE, 2) != null);
        type(current, R.id.sms_code_edit, server.smsCode(PHONE, 2));
        click(current, R.id.change_bound_btn);
        // The code is checked asynchronously; the next screen starts only after it is accepted.
        await(() -> shadowOf(current).peekNextStartedActivity() != null);

        InputNewPhoneActivity input = next(current, InputNewPhoneActivity.class).get();
        String newPhone = "13700002222";
        type(input, R.id.new_phone_edit, newPhone);
        click(input, R.id.send_sms_code_btn);
        // The second code goes to the new phone, so both numbers must receive one.
        await(() -> server.smsCode(newPhone, 1) != null);
        type(input, R.id.sms_code_edit, server.smsCode(newPhone, 1));
        click(input, R.id.bind_new_phone_btn);
        assertEquals(input.getString(R.string.bind_new_phone_success), dialogMessage());
        dialogOk();

        // Pressing OK on the success dialog leads back to settings, which must show the new number
        // masked.
        SettingActivity shown = next(input, SettingActivity.class).get();
        assertEquals("137****2222", text(shown, R.id.setting_modify_phone));
        assertEquals(newPhone, UserInfoPrefs.getUserInfo().getPhone());
    }

    @Test
    public void settingsShowInfoClearCacheCheckVersionAndAbout() {
        SettingActivity settings = settings();
        assertEquals(session.getUser().getCustomerName(), text(settings, R.id.setting_modify_nickname));
        assertEquals("139****1111", text(settings, R.id.setting_modify_phone));
        assertEquals("v1.0", text(settings, R.id.setting_app_version));
        // Only checks that a size is shown; the value depends on what is cached.
        assertFalse(text(settings, R.id.cache_size).isEmpty());

        click(settings, R.id.setting_clear_cache);
        assertEquals(settings.getString(R.string.profile_tips_clean_cache), dialogMessage());
        dialogOk();
        // Confirming the dialog resets the shown size to 0KB.
        assertEquals("0KB", text(settings, R.id.cache_size));
        assertEquals(settings.getString(R.string.clean_cache_down), toast());

        click(settings, R.id.setting_about_item);
        next(settings, AboutActivity.class);

        click(settings, R.id.setting_check_version_item);
        // Waits for a dialog with an OK button and a title, so a progress dialog shown meanwhile
        // is not taken for the update prompt.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.custom_dlg_btn_ok) != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dlg_msg))
                .getText().toString().contains("修复"));
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dlg_btn_ok).performClick();
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "Auto11.apk");
        // Accepting downloads the package into Downloads; once a view intent has started, the file
        // must be non-empty.
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertTrue(apk.length() > 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
