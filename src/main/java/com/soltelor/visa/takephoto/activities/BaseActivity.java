/*
 * Base activity giving subclasses status-bar text colour switching, status-bar spacer sizing and
 * dialog helpers. setStatuDark tries two vendor reflection routines in turn and falls back to
 * standard system UI flags only when both report failure. One custom-view AlertDialog is tracked
 * in alertDialog: each showAlertEvery call closes the previous one first, and onDestroy closes
 * whichever is left, while the showAlertDialog overloads build untracked message dialogs.
 */
package com.soltelor.visa.takephoto.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends FragmentActivity {

    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the tracked dialog from staying attached to the window of an
        // activity that is being destroyed.
        closeDialog();
    }

    @Override
    public void onBackPressed() {
        // The activity is finished before the default back handling runs, so back always closes
        // it, even where the default alone would only pop a fragment back stack.
        finish();
        super.onBackPressed();
    }

    /**
     * 是否为奇葩机版，部分手机不能修改状态栏的字体颜色
     */
    protected boolean isStrangePhone() {
        // Compares Build.DEVICE case-insensitively against a fixed set of device codes; the last
        // two entries match only when Build.MANUFACTURER matches as well.
        return "mx5".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hermes".equalsIgnoreCase(android.os.Build.DEVICE)
                || ("V4".equalsIgnoreCase(android.os.Build.DEVICE) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(android.os.Build.DEVICE) && "Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER));
    }

    /***
     * 修改MIUI和Android 6.0以上的状态栏的字体颜色
     *
     * @param dark     true：深色字体，false：白色字体
     */
    protected boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // On a system without this class or field the lookup throws, and the method
                // returns false before the API 23 block below can run.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: passing the flag as both sets that bit,
                // passing 0 with the flag as mask clears it, and other extra flags stay unchanged.
                if (dark) {
                    //状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            // Reached only when the reflective call succeeded; result ends true here even below
            // API 23, where nothing further is changed.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every visibility flag,
                        // including the fullscreen layout flag set in the dark branch.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 更改魅族手机的状态栏字体颜色
     *
     * @param isLightStatusBar 状态栏字体和图标颜色是否为深色
     */
    protected boolean FlymeSetStatusBarLightMode(Window window, boolean isLightStatusBar) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by reflection; where they don't exist getDeclaredField
                // throws, the catch swallows it, and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isLightStatusBar) {
                    // Example: with value 0b0010 and bit 0b1000, setting gives 0b1010 and clearing
                    // gives 0b0010, leaving the other bits alone.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params take effect only once they are written back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 是否改变状态栏字体颜色
     *
     * @param isDark 黑色字
     */
    protected void setStatuDark(boolean isDark) {
        // Colour 0 is fully transparent ARGB, so on the fallback path this variant leaves a
        // transparent status bar.
        setStatuDark(0, isDark);
    }

    protected void setStatuDark(int color, boolean isDark) {
        // The || short-circuits, so the second routine runs only when the first returns false, and
        // the standard flags below run only when both fail; color is therefore applied only on
        // that fallback path.
        boolean set = MIUISetStatusBarLightMode(this, isDark) || FlymeSetStatusBarLightMode(getWindow(), isDark);
        if (!set) {
            if (isDark) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                // Both branches keep SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, so content draws beneath
                // the status bar either way.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and up the translucent flag is cleared so that it does not override
                // the colour set next; on API 19 and 20 the bar can only be made translucent.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(color);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
    }

    /**
     * 状态栏背景的view
     */
    public void setStatuTop(View statuTop) {
        if (statuTop != null) {
            //状态栏高度
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            // The cast requires statuTop to sit inside a LinearLayout; a null view is skipped by
            // the check above.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statuTop.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statuTop.setLayoutParams(layoutParams);
        }
    }


    /*----------------------------提示消息---------------------------*/


    private void showAlertEvery(View whoView) {
        // Private shortcut that makes the dialog cancelable both by the back button and by
        // touching outside it.
        showAlertEvery(whoView, true);
    }

    /**
     * 显示
     */
    public void showAlertEvery(View whoView, boolean clickDis) {
        // Closing first keeps at most one tracked dialog open at a time.
        closeDialog();
        this.alertDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is adjusted and before setContentView, which then
        // replaces the alert's own content with whoView.
        alertDialog.show();
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM on its window, which keeps the soft keyboard
        // away; clearing it lets text fields in whoView take input.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // clickDis controls both back-button and outside-touch dismissal together.
        alertDialog.setCancelable(clickDis);
        alertDialog.setCanceledOnTouchOutside(clickDis);
        alertDialog.setContentView(whoView);
    }

    public void showAlertDialog(String alert, DialogInterface.OnClickListener postListener) {
        showAlertDialog(alert, "确定", postListener);
    }

    public void showAlertDialog(String alert, String positive, DialogInterface.OnClickListener postListener) {
        // An empty title is skipped by the isEmpty check below.
        this.showAlertDialog("", alert, positive, postListener, null);
    }

    public void showAlertDialog(String title, String alert, String positive,
                                DialogInterface.OnClickListener postListener, DialogInterface.OnClickListener negListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(alert);
        // The cancel button is always added; with a null listener a tap just dismisses the dialog.
        builder.setNegativeButton("取消", negListener);
        builder.setPositiveButton(positive, postListener);
        // This dialog is not stored in alertDialog, so closeDialog and onDestroy do not dismiss
        // it.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void closeDialog() {
        if (this.alertDialog != null) {
            // The reference is cleared whether or not the dialog was still showing, so a second
            // call does nothing.
            if (this.alertDialog.isShowing())
                this.alertDialog.dismiss();
            this.alertDialog = null;
        }
    }

}
