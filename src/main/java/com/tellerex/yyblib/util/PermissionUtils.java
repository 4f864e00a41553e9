/*
 * A check against the permissions already granted answers at once. Otherwise a PermissionFragment
 * with no view is added to the activity; it asks the system in onCreate, then reports the combined
 * answer in onRequestPermissionsResult and removes itself. The fragment gets its listener and
 * permission list through package fields set before it is added, not through arguments.
 */
package com.tellerex.yyblib.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permissions: the listener learns whether every asked permission is granted.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void onResult(boolean granted);
    }

    /**
     * Asks for the permissions that are not granted yet (only a FragmentActivity can ask), then
     * reports whether all of them are granted.
     */
    public static void requestPermission(Context context, OnPermissionListener listener, String... permissions) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // One missing permission is enough to ask, and the request then covers the whole list;
            // an empty list counts as all granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            listener.onResult(true);
        } else if (context instanceof FragmentActivity) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.listener = listener;
            // The fields are set before the add, so they are in place by the time onCreate runs.
            fragment.permissions = permissions;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, PermissionFragment.class.getName()).commitAllowingStateLoss();
        } else {
            listener.onResult(false);
        }
    }

    public static void request(Context context, OnPermissionListener listener, String... permissions) {
        requestPermission(context, listener, permissions);
    }

    /**
     * A fragment without a view that asks once and removes itself when answered.
     */
    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x7e57;

        OnPermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment the framework rebuilds after recreation has no fields set, so it removes
            // itself at once, and no answer reaches any listener.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty results array counts as denied; otherwise a single denied entry makes the
            // answer false.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.onResult(granted);
            }
        }
    }
}
