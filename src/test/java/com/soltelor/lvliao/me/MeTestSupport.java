/*
 * Gives the me and message tests shared plumbing: one StandInServer per test class, published
 * through the lvliao.server system property, and a sign-in that runs the SMS-code login through
 * HttpManager and writes the session where the app reads it. HttpManager callbacks become plain
 * return values through call, which waits by idling the paused main looper in 50 ms steps until an
 * answer lands or ten real seconds pass. Every helper that waits, including nextStarted and call,
 * goes through waitFor. Tap timing is kept steady by resetting the ClickUtils spacing before each
 * test and by pause between guarded taps.
 */
package com.soltelor.lvliao.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.soltelor.dating.utils.MyPreferences;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.UserInfoModel;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import server.ShellRules;
import server.StandInServer;

/**
 * The server stand-in for the me and message tests, users signed in as the login screen stores
 * them, and the waiting for HTTP answers on the paused main looper.
 */
public abstract class MeTestSupport {

    /**
     * Shared by all tests of a class: set once in startServer and stopped in stopServer.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // Runs once per class, before any @Before or test, so every request made by code under
        // test can already see this address.
        System.setProperty("lvliao.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs the phone's user in by SMS code and stores the session as LoginPresenter does; returns the user. */
    protected static UserInfoModel.UserInfo signIn(String phone) {
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        // A code is requested first so the server has one on record; it is then read back from the
        // server's ShellRules, so no SMS is involved.
        call((h, cb) -> h.getVerifyCode(phone, "1", "86", cb));
        String code = server.rule(ShellRules.class).smsCode(phone);
        // call returns the raw body, which is parsed as a UserInfoModel and unwrapped to its user.
        UserInfoModel.UserInfo user = GsonUtil.getGson().fromJson(call((h, cb) -> h.phoneLogin(phone, code, "", cb)),
                UserInfoModel.class).getData();
        // Calling signIn again with another phone overwrites these keys and the Constants fields,
        // which is how a test switches from one user to another.
        SPUtils.getInstance().put("token_key", user.getLoginToken());
        SPUtils.getInstance().put("USER_ID", user.getId());
        SPUtils.getInstance().put("im_token_key", user.getRmToken());
        Constants.userId = user.getId();
        Constants.phone = phone;
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.getId(), user.getRmToken(), null, 0));
        // One looper turn, so whatever the IM login posts to the main looper has run before the
        // user is returned.
        idle();
        return user;
    }

    /** The server's record of a user. */
    protected static JsonObject record(String userId) {
        return server.find("user", userId);
    }

    /** Runs an HttpManager call and waits for its answer; the body, or "failed <code> <message>". */
    protected static String call(BiConsumer<HttpManager, ReqCallBack<String>> request) {
        // A one-element array lets the anonymous callback write the answer that the enclosing
        // method reads.
        String[] answer = new String[1];
        request.accept(HttpManager.getInstance(RuntimeEnvironment.getApplication()), new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Failures are folded into a string; for example errCode 401 with message
                // "expired" gives "failed 401 expired", told apart from a body by its prefix.
                answer[0] = "failed " + errCode + " " + errorMsg;
            }
        });
        // If nothing arrives within waitFor's ten seconds, answer[0] stays null and null is
        // returned.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Idles the paused main looper until the condition holds (HTTP answers arrive there), at most 10 s. */
    protected static boolean waitFor(BooleanSupplier condition) {
        // The deadline is real time, not looper time, because each idle moves the looper clock on
        // by 50 ms whatever happens.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                // Real time must pass too, so work on other threads, such as HTTP replies, can
                // post back to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the loop still runs until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        // Checked once more, so a condition met in the last round still counts; callers assert on
        // this value.
        return condition.getAsBoolean();
    }

    /** Taps a view and lets the tap finish (the bound click handlers take one tap per main-looper turn). */
    protected static void tap(Activity screen, int id) {
        // An id missing from the screen gives null here and a NullPointerException on the click.
        screen.findViewById(id).performClick();
        idle();
    }

    /**
     * Starts each test with no earlier tap on record: the tap spacing (ClickUtils) keeps its last
     * times across tests while the looper's clock starts again, which could drop a first tap.
     */
    @Before
    public void forgetEarlierTaps() throws Exception {
        for (String field : new String[]{"lastFastClickTime", "lastShortClickTime", "lastValidClickTime"}) {
            // A renamed or missing field makes getDeclaredField throw, which fails every test in
            // the subclasses.
            java.lang.reflect.Field time = com.tellerex.yyblib.util.ClickUtils.class.getDeclaredField(field);
            time.setAccessible(true);
            // The fields are static, hence the null target.
            time.setLong(null, 0);
        }
    }

    /** Leaves no tap half done for the next test. */
    @After
    public void settle() {
        idle();
    }

    /** Runs what is due on the main looper, moving its clock on a little (delayed posts, tap intervals). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Lets more than a tap interval pass, so that the next guarded tap is allowed. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of one view id in each row a list shows, after laying it out. */
    protected static List<String> rows(RecyclerView list, int id) {
        // A fixed 1080 by 4000 frame makes the list bind and lay out rows; only rows that fit this
        // frame become children, so a long list reports just its first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(id);
            // Rows without that id, or where it is not a TextView, are skipped, so the result can
            // be shorter than the number of rows.
            if (row instanceof TextView) {
                texts.add(((TextView) row).getText().toString());
            }
        }
        return texts;
    }

    /** The text of the last toast, also when it shows a custom view. */
    protected static String lastToast() {
        idle();
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view gives ShadowToast no text, so the text is read from the view
        // itself.
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null) {
            View view = ShadowToast.getLatestToast().getView();
            TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            text = textView == null ? null : textView.getText().toString();
        }
        return text;
    }

    protected static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // Once an intent is caught the short-circuit stops polling, because getNextStartedActivity
        // removes each intent it returns; null if none appears within ten seconds.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
