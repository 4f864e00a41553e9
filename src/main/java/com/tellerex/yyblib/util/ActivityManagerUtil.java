/*
 * Keeps one shared list of open Activity objects, and every method locks on the instance, so
 * adding, removing and finishing never run at the same time. finishActivity and finishAllActivity
 * call finish on the chosen entries and drop them from the list at once, without waiting for each
 * screen to pop itself.
 */
package com.tellerex.yyblib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens: each registers itself when created and leaves when destroyed, so
 * that screens can be closed by class or all at once.
 */
public class ActivityManagerUtil {

    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();

    private final List<Activity> activityStack = new ArrayList<>();

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void pushOneActivity(Activity activity) {
        activityStack.add(activity);
    }

    public synchronized void popOneActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every open screen of the given class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        // The loop walks a copy, so removing from activityStack inside it cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    /**
     * Finishes every open screen.
     */
    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
