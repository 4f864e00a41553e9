/*
 * Shared setup for the match, pet and reward-point screen tests. start brings up the server and
 * publishes its URL, and must run before logIn; logIn then signs a phone in through HttpManager
 * and keeps the token. Answer collects one HTTP callback, and waitFor, which runs the paused main
 * looper until a condition holds, is what every other helper leans on. The helpers open screens
 * from started intents, tap with the delay the app's tap guard needs, and read lists, text and
 * toasts from the laid-out views.
 */
package com.soltelor.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltelor.lvliao.common.HttpManager;
import com.tellerex.yyblib.remote.ReqCallBack;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.ShellRules;
import server.StandInServer;

/** What the match, pet and reward-point job tests share: the server, a signed-in user, waiting. */
public final class JobsSupport {

    /**
     * Counts logins across all tests in the JVM; each login advances the looper by that many
     * hours, so every login moves further ahead than any before.
     */
    private static int logins;

    private JobsSupport() {
    }

    public static StandInServer start() throws Exception {
        // Port 0 lets the system pick a free port.
        StandInServer server = StandInServer.start(0);
        // Set before any HttpManager call is made, so the app's calls reach this server.
        System.setProperty("lvliao.server", server.url());
        return server;
    }

    /** Logs a phone in through the app's calls and keeps the session as LoginPresenter does. */
    public static JsonObject logIn(StandInServer server, String phone) {
        HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        // The answer to the code request is ignored; the code is read from the server's ShellRules
        // once it has been recorded.
        http.getVerifyCode(phone, "1", "86", new Answer());
        // Waits until the server has recorded a code for this phone.
        waitFor(() -> server.rule(ShellRules.class).smsCode(phone) != null);
        Answer login = new Answer();
        http.phoneLogin(phone, server.rule(ShellRules.class).smsCode(phone), "", login);
        // await fails the test if the login is refused. Its data object carries loginToken and id.
        JsonObject user = login.await().getAsJsonObject("data");
        SPUtils.getInstance().put("token_key", user.get("loginToken").getAsString());
        SPUtils.getInstance().put("USER_ID", user.get("id").getAsString());
        // Past the last tap of the earlier tests: each test's clock starts afresh, while the app's
        // tap guard keeps the time of the last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++logins));
        // Returns the server's own user record, found by phone, rather than the login answer;
        // flags such as newUser are read from it.
        return server.findBy("user", "phone", phone);
    }

    /** A call's answer, as the app's callback gets it. */
    public static class Answer implements ReqCallBack<String> {
        /**
         * The callback sets these and the waiting loop reads them; AtomicReference makes a write
         * visible whichever thread runs the callback.
         */
        public final AtomicReference<String> body = new AtomicReference<>();
        public final AtomicReference<String> failure = new AtomicReference<>();

        @Override
        public void onReqSuccess(String result) {
            body.set(result);
        }

        @Override
        public void onReqFailed(int errCode, String errorMsg) {
            // Only the message is kept; errCode is dropped.
            failure.set(errorMsg);
        }

        public JsonObject await() {
            waitFor(() -> body.get() != null || failure.get() != null);
            // A refusal fails with its message. If nothing arrived at all, waitFor has already
            // failed with "timed out".
            assertNotNull("refused: " + failure.get(), body.get());
            // The body must be a JSON object, or parsing throws.
            return JsonParser.parseString(body.get()).getAsJsonObject();
        }

        public String awaitFailure() {
            waitFor(() -> body.get() != null || failure.get() != null);
            // Null when the call succeeded instead.
            return failure.get();
        }
    }

    /** Idles the paused main looper until the condition holds (HTTP answers arrive there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Counted in real sleeps: the test's clock is the paused main looper's.
        boolean held = condition.getAsBoolean();
        // 500 rounds of a 20 ms sleep give about 10 s, plus the time spent idling. Unlike
        // Ui.waitFor, idle() runs only tasks already due and never moves the looper's clock, and a
        // timeout fails the test.
        for (int i = 0; i < 500 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            held = condition.getAsBoolean();
        }
        assertTrue("timed out", held);
    }

    /** Taps a view two seconds after the last tap (the app ignores taps in quick succession). */
    public static void tap(View view) {
        // Moving the looper's clock 2 s ahead also runs any tasks that come due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // performClick returns false when the view has no click listener, so tapping an unwired
        // view fails here.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity opened next (waiting for it). */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started screen is handed
        // out once and calls that follow get the next one.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen that the intent names, checking that it is the one expected. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Compares class names, so a wrong screen fails before it is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list's rows once its data has come (laid out again as the looper idles). */
    public static ViewGroup rows(ViewGroup list, int atLeast) {
        waitFor(() -> {
            // Measured again on every poll, since rows arrive as the looper idles. The 5000
            // AT_MOST height lets the list grow past a phone screen; only laid-out rows count as
            // children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() >= atLeast;
        });
        return list;
    }

    /** The first row of the list that holds a view of the id (rows, not the empty view). */
    public static View rowWith(ViewGroup list, int id) {
        View[] found = new View[1];
        waitFor(() -> {
            // With 0 rows asked for, this returns at once and serves only to lay the list out.
            rows(list, 0);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                // A row is a child whose subtree holds the id; the empty view lacks it and is
                // passed over.
                found[0] = list.getChildAt(i).findViewById(id) == null ? null : list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static String text(View root, int id) {
        // Throws when the id is missing or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        // Searches only the activity window's own view tree.
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Same reading as the trips helpers: when a toast built from a custom view has no text, its
     * TextView or android.R.id.message child supplies it.
     */
    public static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null) {
            View view = ShadowToast.getLatestToast().getView();
            TextView shown = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            text = shown == null ? null : shown.getText().toString();
        }
        return text;
    }
    /** The words a user sees on the screen: each shown text, or the hint of an empty field. */
    public static List<String> shownWords(Activity screen) {
        List<String> words = new ArrayList<>();
        collectWords(screen.getWindow().getDecorView(), words);
        return words;
    }

    private static void collectWords(View view, List<String> words) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText is a TextView and contributes its hint; words are collected in
            // depth-first order.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                words.add(shown.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
