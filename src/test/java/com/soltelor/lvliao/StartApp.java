/*
 * Starts a StandInServer, launches the splash screen under Robolectric, builds whatever screen it
 * starts next and prints the visible texts of that screen and of any dialog showing over it; the
 * method asserts nothing.
 */
package com.soltelor.lvliao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltelor.lvliao.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * The start command (README): starts the server stand-in, launches the launcher through the
 * app's manifest and Application under Robolectric, follows it to the screen it opens and prints
 * what that screen shows. Not a test: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("lvliao.server", server.url());
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = null;
            // At most 250 rounds of 20 ms, about 5 seconds, ending as soon as a started screen is
            // found; getNextStartedActivity removes the intent it returns, so it is kept in next.
            for (int i = 0; i < 250 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                Thread.sleep(20);
            }
            if (next != null) {
                // The next screen is built from the class named in the intent and with the intent
                // itself, so its extras reach it; when nothing was started the splash screen
                // itself is printed.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("=== screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("=== dialog on top:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        } finally {
            // In finally, so the server also stops when building or printing throws.
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped with its whole subtree; a TextView with no text prints its
        // hint, and every line keeps the same indent however deep the view sits.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
