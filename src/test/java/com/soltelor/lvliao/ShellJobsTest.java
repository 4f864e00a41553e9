/*
 * Drives the app's start, privacy consent, phone-code login, session keeping and update screens
 * under Robolectric, against a local HTTP server started once for the class. Each test begins with
 * a cleared SPUtils store and consent withdrawn. It then builds the real activities, taps their
 * views and reads which activity each screen starts next. Server answers are handled on the paused
 * main looper, so waits go through waitFor, which idles that looper and polls a condition for up
 * to ten seconds. logIn chains the code request, reads the issued code back from ShellRules and
 * submits it, and nextStarted turns the resulting start intent into a class name.
 */
package com.soltelor.lvliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.soltelor.dating.utils.MyPreferences;
import com.soltelor.lvliao.activity.AboutUsActivity;
import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.activity.SettingActivity;
import com.soltelor.lvliao.activity.SplashActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.widget.dialog.UpdateDialog;
import com.soltelor.match.activity.CompleteTagSexActivity;
import com.tellerex.yyblib.remote.ReqCallBack;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import server.ShellRules;
import server.StandInServer;

/**
 * The start and the login, through the app's own screens against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Shared by every test of the class. Records inserted by one test stay visible to the later
     * ones unless the test removes them, as the update tests do.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started with the argument 0, and its url() is published under the system property
        // lvliao.server. Both happen once, before any test of the class builds an activity.
        server = StandInServer.start(0);
        System.setProperty("lvliao.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearSession() {
        // SPUtils keeps its store across tests: start each one signed out.
        SPUtils.getInstance().clear();
        // Consent is set through MyPreferences, so it is withdrawn here explicitly. Tests that go
        // past the consent dialog call consent(true) themselves.
        consent(false);
    }

    @Test
    public void firstStartShowsConsentThenLoginAndRefusalClosesTheApp() {
        // With no stored token and no consent, the splash screen must start LoginActivity.
        // nextStarted fails the test if nothing is started within the wait.
        assertEquals(LoginActivity.class.getName(), nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get()));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The consent dialog is the one most recently shown once the login screen has been set up.
        Dialog consentDialog = ShadowDialog.getLatestDialog();
        assertTrue(consentDialog.isShowing());
        // tv_unagree is the refusal: after it the login screen must be finishing and the agreement
        // flag must still be false.
        consentDialog.findViewById(R.id.tv_unagree).performClick();
        assertTrue(login.isFinishing());
        assertFalse(MyPreferences.getInstance(login).hasAgreePrivacyAgreement());
    }

    @Test
    public void phoneCodeLoginReachesTagWizardForNewUserAndMainForKnownUser() {
        consent(true);
        String phone = "13912345678";
        // A number the server has not seen before leads from the login into the tag wizard, and
        // the login leaves a non-empty token_key behind.
        assertEquals(CompleteTagSexActivity.class.getName(), logIn(phone));
        assertFalse(SPUtils.getInstance().getString("token_key").isEmpty());

        // Tags saved: the user is known from now on.
        AtomicBoolean saved = new AtomicBoolean();
        // Saves the tags through HttpManager directly instead of walking the wizard's screens. The
        // leading fields are empty, followed by height, city, birth date and sex.
        HttpManager.getInstance(RuntimeEnvironment.getApplication()).saveUserTags("", "", "", "", "", "", "175",
                "上海", "2000-01-01", "男", new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        saved.set(true);
                    }

                    // A failed save leaves the flag false, so the assertion after waitFor fails
                    // once the ten seconds have passed.
                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                    }
                });
        waitFor(saved::get);
        assertTrue(saved.get());
        // The same number logged in again now leads to MainActivity. logIn waits for a code
        // different from the first one, so this second send is told apart from the earlier one.
        assertEquals(MainActivity.class.getName(), logIn(phone));
    }

    @Test
    public void leavingTheLoginScreenWhileTheChatLoginRunsKeepsTheSession() {
        consent(true);
        // Signing the chat SDK out first means that a non-null getAccount() below can only come
        // from this login.
        NimUIKit.logout();
        String phone = "13912345679";
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ShellRules rules = server.rule(ShellRules.class);
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(phone);
        login.findViewById(R.id.send_code_tv).performClick();
        // Waits until ShellRules holds a code for this number; that code is then typed in as the
        // user would.
        waitFor(() -> rules.smsCode(phone) != null);
        // The same looper run as in logIn, done before the code and login taps.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.code_et)).setText(rules.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.login_tv).performClick();

        // The server has answered and the chat login started; the user leaves before it answers.
        long end = System.currentTimeMillis() + 10000;
        // Steps the main looper one task at a time rather than idling it as waitFor does. Idling
        // could let the chat login's answer be handled as well. The loop stops as soon as an
        // account is set, or after ten seconds.
        while (NimUIKit.getAccount() == null && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        assertNotNull(NimUIKit.getAccount());
        // Takes the screen through pause, stop and destroy while the chat login may still be under
        // way. Idling afterwards lets any pending callbacks run before the token is checked.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The token stored by the login's answer must survive the screen's teardown.
        assertFalse(SPUtils.getInstance().getString("token_key").isEmpty());
    }

    @Test
    public void emptyPhoneIsRefusedWithTheCodesMessage() {
        consent(true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Sending a code with the phone field left empty must show the phone prompt toast.
        login.findViewById(R.id.send_code_tv).performClick();
        assertEquals("请输入手机号", lastToast());

        ((EditText) login.findViewById(R.id.code_et)).setText("1234");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // Clears the recorded toasts, so the next assertion can only pass on a toast raised by the
        // login tap.
        ShadowToast.reset();
        login.findViewById(R.id.login_tv).performClick();
        assertEquals("请输入手机号", lastToast());
        // No screen may be started while the phone is empty, even with a code typed and the box
        // ticked.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    @Test
    public void secondStartWithStoredSessionGoesToMain() {
        consent(true);
        // With token_key, USER_ID and im_token_key already stored and consent given, the splash
        // screen goes straight to MainActivity.
        SPUtils.getInstance().put("token_key", "stored-token");
        SPUtils.getInstance().put("USER_ID", "42");
        SPUtils.getInstance().put("im_token_key", "stored-im-token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void aboutShowsTheVersionAndAnOptionalUpdateCanBeCancelled() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version line joins the app name with the version name 1.0.0.
        assertEquals("旅聊 V1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());

        // The record names 1.1.0 as the latest version and 1.0.0 as the forced one. For this pair
        // the test expects the dialog's cancel button to be visible.
        JsonObject newer = new JsonObject();
        newer.addProperty("latestVersion", "1.1.0");
        newer.addProperty("forceVersion", "1.0.0");
        newer.addProperty("description", "行程分享更快了");
        server.insert("appVersion", newer);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.updates_rl).performClick();
        // The check's answer arrives on the main looper, so the dialog is looked for through
        // waitFor.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("行程分享更快了", ((TextView) update.findViewById(R.id.dialog_update_content_tv)).getText().toString());
        View cancel = update.findViewById(R.id.dialog_update_cancel_tv);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        assertFalse(update.isShowing());
        // Removes the inserted record so that later tests of the class see no newer version.
        server.records("appVersion").remove(newer);
    }

    @Test
    public void aDownloadedUpdateGoesToTheInstallerThroughTheAppsFileProvider() {
        JsonObject newer = new JsonObject();
        newer.addProperty("latestVersion", "1.1.0");
        newer.addProperty("forceVersion", "1.0.0");
        // The package address points at a file the server serves. Only the intent handed to the
        // installer is checked, not the file's content.
        newer.addProperty("packageUrl", server.url() + "/files/banner-blue.png");
        server.insert("appVersion", newer);
        // Makes canRequestPackageInstalls() report true for the application while the download
        // path runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.updates_rl).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // dialog_update_ok_tv starts the download. The installer intent is then taken from the
        // settings screen's started activities.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_ok_tv).performClick();
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(settings).getNextStartedActivity()) != null);
        // Removed before the assertions, so a failing assertion does not leave the record behind
        // for later tests.
        server.records("appVersion").remove(newer);
        assertNotNull("the installer was not started", install[0]);
        // Android 7 and later refuse a file:// address handed to another app
        assertEquals("content", install[0].getData().getScheme());
        // The intent must carry the APK MIME type as well as the content address.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    /**
     * Logs in on the login screen with a code the server sent; returns the screen opened next.
     */
    private String logIn(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShellRules rules = server.rule(ShellRules.class);
        // This is the code held before sending, possibly one from an earlier login with the same
        // number. The wait below therefore only ends on a freshly issued code.
        String earlierCode = rules.smsCode(phone);
        ((EditText) login.findViewById(R.id.phone_number_et)).setText(phone);
        login.findViewById(R.id.send_code_tv).performClick();
        waitFor(() -> rules.smsCode(phone) != null && !rules.smsCode(phone).equals(earlierCode));
        // ButterKnife takes a tap only once the main thread has run since the last one
        shadowOf(Looper.getMainLooper()).idle();
        String code = rules.smsCode(phone);
        ((EditText) login.findViewById(R.id.code_et)).setText(code);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // With the code typed and the box ticked, the result of the login tap is read through
        // nextStarted.
        login.findViewById(R.id.login_tv).performClick();
        return nextStarted(login);
    }

    private static void consent(boolean agreed) {
        // Writes the privacy agreement flag through the application context.
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(agreed);
    }

    private static String nextStarted(Activity activity) {
        // A one-slot array lets the lambda keep the intent it fetched. getNextStartedActivity
        // removes each intent it returns from the shadow's queue, so the intent must be kept at
        // the moment it is read.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen was opened", next[0]);
        // Only the component's class name is returned; tests compare it with Class.getName().
        return next[0].getComponent().getClassName();
    }

    /**
     * Idles the paused main looper until the condition holds (HTTP answers arrive there), at most 10 s.
     */
    private static void waitFor(BooleanSupplier condition) {
        // The ten-second ceiling is measured in wall time, while idle() only runs what is already
        // queued. The 20 ms sleep gives the HTTP threads time to post their answers.
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each idle, so a condition that already holds returns
        // without touching the looper. On timeout the method returns silently and the caller's own
        // assertion reports the failure.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The text of the last toast, also when it shows a custom view.
     */
    private static String lastToast() {
        // Idles first, so a toast queued by the tap has been shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        // When ShadowToast reports no text but a toast exists, the toast's view is searched
        // instead. That is the view itself if it is a TextView, otherwise its android.R.id.message
        // child.
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null) {
            View view = ShadowToast.getLatestToast().getView();
            TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            // Null when the custom view holds no such TextView.
            text = textView == null ? null : textView.getText().toString();
        }
        return text;
    }
}
