/*
 * Helpers for Robolectric tests that drive the app's screens while HTTP answers come back on other
 * threads and are posted to the paused main looper. waitFor is the core: it alternates running the
 * looper with short real sleeps, and the other helpers call it or drain the looper after each tap
 * so that posted work runs before the test reads the screen. rows and shown read list data
 * straight from the adapter, while row forces a layout so that a row's view exists. lastToast and
 * tapText read or tap on-screen text, since toasts and some dialogs have no ids to find.
 */
package com.soltelor.lvliao.trips;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: idling the main looper while HTTP answers arrive, reading toasts and list rows. */
final class Ui {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Ui() {
    }

    /** Runs the main looper, its clock moving on as the real one does, until the condition holds, at most 10 s. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is in wall-clock time, while the looper's clock moves 50 ms a round, so the
        // two drift apart. On timeout it returns without failing, and callers must check the state
        // themselves.
        long end = System.currentTimeMillis() + 10000;
        do {
            // idleFor moves the paused looper's clock on and runs every task due by then, so
            // delayed posts fire as well as immediate ones.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads time to post their answers before the
                // next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up, without checking the condition again.
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Taps a view, then lets the main looper run (ButterKnife takes one tap a looper turn). */
    static void click(android.app.Activity activity, int id) {
        // Draining first runs anything still pending from the screen's setup, so the tap lands on
        // a settled view.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // Runs the handlers that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view of the window's tree that shows the text (the buttons of CommonDialog have no ids). */
    static void tapText(View root, String text) {
        // Takes the first match in depth-first order, children visited in index order.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // contentEquals compares characters, so styled text matches as well as plain text; Button
        // is a TextView and is covered too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No TextView in this subtree shows the text.
        return null;
    }

    /**
     * Reads the latest toast's text. A toast built from a custom view has no text of its own, so
     * the view itself or its android.R.id.message child is read instead; the result is null when
     * no toast was shown.
     */
    static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && ShadowToast.getLatestToast() != null) {
            View view = ShadowToast.getLatestToast().getView();
            TextView textView = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
            text = textView == null ? null : textView.getText().toString();
        }
        return text;
    }

    /** The rows of the list in the screen's first fragment of the given type, once its answer is in. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(FragmentActivity activity, Class<? extends Fragment> type) {
        // Because waitFor does not fail on timeout, an empty list after 10 s comes back empty
        // rather than failing here.
        waitFor(() -> !shown(activity, type).isEmpty());
        return shown(activity, type);
    }

    /** The rows that the list of the activity's fragment of that type holds now (none before it has a list). */
    static <T> List<T> shown(FragmentActivity activity, Class<? extends Fragment> type) {
        // Only the first fragment of the type that already has a view counts; fragments without a
        // view are skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(com.soltelor.lvliao.R.id.recyclerView);
                // The cast is unchecked, so a wrong T surfaces as a ClassCastException only where
                // the caller uses a row.
                return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
            }
        }
        return java.util.Collections.emptyList();
    }

    /** The row's view at a position, once the list is laid out. */
    static View row(RecyclerView list, int position) {
        // A fixed 1080 by 1920 size lets the list bind rows without a real window. Only rows that
        // fit this height get holders, so a position further down throws below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }
}
