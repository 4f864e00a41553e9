/*
 * Shows pop-up panels through one shared PopupWindow that every method here creates, stores and
 * dismisses. getPopupWindow is the single factory: it dismisses whatever popup is still showing,
 * builds a new one and keeps it in the static field, so only one popup from this class is up at a
 * time. The show methods either anchor the content under a view, or wrap it in a full-screen
 * backdrop via showViewEvery and pin it to the bottom of the window. The confirm, cancel and
 * calendar panels are inflated here, and their close buttons dismiss through the shared field.
 */
package com.soltelor.visa.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.R;
import com.soltelor.visa.listeners.OnCalendarListener;
import com.soltelor.visa.listeners.OnPickerClickListener;
import com.soltelor.visa.views.GregorianLunarCalendarView;
import com.soltelor.visa.views.NumberPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PopupUtil {
    /**
     * The most recently created popup; click handlers read this field at click time, so they close
     * whichever popup is current, not necessarily the one they were built with.
     */
    private static PopupWindow popup;

    /**
     * Full-screen popup that closes on an outside tap; showViewEvery builds its backdrop popup
     * through this overload.
     */
    public static PopupWindow getPopupWindow(View popup_view) {
        return getPopupWindow(popup_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public static PopupWindow getPopupWindow(View popup_view, int width, int height, boolean isClickMiss) {
        // Dismiss the previous popup before the field is overwritten; otherwise it would stay on
        // screen with no reference left to close it.
        closePopup();
        // The constructor's last argument already makes the window focusable, so the else branch
        // below has to switch that off explicitly.
        popup = new PopupWindow(popup_view, width, height, true);
        // With isClickMiss, a non-null background plus outside-touchable lets a tap outside the
        // content dismiss the popup.
        if (isClickMiss) {
            //设置背景图片，不能在布局中设置，要通过代码来设置
            popup.setBackgroundDrawable(new BitmapDrawable());
            popup.setOutsideTouchable(true);
            //设置弹窗可点击
            popup.setFocusable(true);
        } else {
            // Without isClickMiss, outside taps pass through and the popup must be closed by code,
            // for example closePopup.
            popup.setOutsideTouchable(false);
            popup.setFocusable(false);
        }
        popup.setAnimationStyle(R.style.AlertDialogStyle);
//设置软键盘的模式:SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popup;

    }

    /**
     * Wrap-size popup placed directly below whereView; the transparent PaintDrawable replaces the
     * BitmapDrawable set by getPopupWindow, so outside taps still dismiss it.
     */
    public static void showViewDown(Activity context, View whoView, final View whereView) {
        PopupWindow popupWindow = getPopupWindow(whoView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new PaintDrawable(CsUtil.getColor(android.R.color.transparent)));
        // On API 24 only, the popup is placed on the decor view at x 0 and y = whereView's top in
        // the window plus its height; for example, a top at 200 px and a height of 48 px put the
        // popup's top at 248 px.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //7.0问题
            int[] location = new int[2];
            whereView.getLocationInWindow(location);
            popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + whereView.getHeight());
        } else {
            popupWindow.showAsDropDown(whereView);
        }
    }

    public static void showViewMDown(Activity context, View whoView, final View whereView) {
        // Width follows whereView's measured width, which is 0 if whereView has not been measured
        // yet; height comes from the main_banner dimension.
        PopupWindow popupWindow = getPopupWindow(whoView, whereView.getMeasuredWidth(), (int) CsUtil.getDimension(R.dimen.main_banner), true);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //7.0问题
            int[] location = new int[2];
            whereView.getLocationInWindow(location);
            popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + whereView.getHeight());
        } else {
            popupWindow.showAsDropDown(whereView);
        }
    }

    public static void showViewDropDown(Activity context, View whoView, final View whereView,
                                        PopupWindow.OnDismissListener onDismissListener) {
        // Fixed-size drop-down from the main_dialog and main_banner dimensions; the dismiss
        // listener is attached before showing so it also sees an outside-tap dismissal.
        PopupWindow popupWindow = getPopupWindow(whoView, (int) CsUtil.getDimension(R.dimen.main_dialog), (int) CsUtil.getDimension(R.dimen.main_banner), true);
        popupWindow.setOnDismissListener(onDismissListener);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //7.0问题
            int[] location = new int[2];
            whereView.getLocationInWindow(location);
            popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + whereView.getHeight());
        } else {
            popupWindow.showAsDropDown(whereView);
        }
    }

    public static void showViewEvery(View whoView, View whereView, int p, final boolean clickDis) {
        // Builds the backdrop from the application context instead of a caller's context.
        showViewEvery(Application.getContext(), whoView, whereView, p, clickDis);

    }

    public static void showLogoutView(String description, String yes, String no, View whereView,
                                      View.OnClickListener listener) {
        // Inflated with whereView's context so the panel picks up that screen's theme.
        View inflate = View.inflate(whereView.getContext(), R.layout.view_logout, null);
        TextView des = (TextView) inflate.findViewById(R.id.logout_des);
        TextView yees = (TextView) inflate.findViewById(R.id.logout_yes);
        TextView nho = (TextView) inflate.findViewById(R.id.logout_no);
        // A null or empty description hides the text row instead of showing a blank line.
        if (TextUtils.isEmpty(description)) {
            des.setVisibility(View.GONE);
        } else {
            des.setText(description);
            des.setVisibility(View.VISIBLE);
        }
        yees.setText(yes);
        nho.setText(no);
        // The "no" button only closes the popup; the "yes" button below gets the caller's listener
        // unwrapped, so the popup stays open unless that listener closes it.
        nho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
        yees.setOnClickListener(listener);

        showViewEvery(inflate, whereView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, true);
    }

    public static void showCalenderView(View whereView, Calendar calendarData,
                                        final OnCalendarListener onCalendarListener, boolean hasDay) {
        View inflate = View.inflate(whereView.getContext(), R.layout.popup_canlader, null);
        TextView yes = inflate.findViewById(R.id.list_no);
        TextView no = inflate.findViewById(R.id.list_yes);
        TextView text = inflate.findViewById(R.id.list_text);
        final GregorianLunarCalendarView cal = inflate.findViewById(R.id.list_numberpiacker);
        cal.setThemeColor(CsUtil.getColor(R.color.main_button));
        cal.setNormalColor(CsUtil.getColor(R.color.main_gray));
        // With no calendar given, the picker starts at the current time.
        if (calendarData == null) {
            Date date = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendarData = calendar;
        }
        cal.init(calendarData);
        // hasDay false hides the day column so only the larger fields can be picked.
        if (hasDay) {
            cal.setNumberPickerDayVisibility(View.VISIBLE);
        } else {
            cal.setNumberPickerDayVisibility(View.GONE);
        }
        // The view with id list_no only dismisses the panel.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
        // The view with id list_yes dismisses first, then passes the picked calendar to the
        // listener, so the listener runs with the popup already gone.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                if (onCalendarListener != null) {
                    onCalendarListener.onCalendarClick(cal.getCalendarData().getCalendar());
                }
            }
        });
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showViewEvery(inflate, whereView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, true);
    }

    public static void showPickerView(View whereView, ArrayList<String> category,
                                      final OnPickerClickListener onPickerClickListener) {
        View inflate = View.inflate(whereView.getContext(), R.layout.popup_picker, null);
        TextView yes = inflate.findViewById(R.id.list_no);
        TextView no = inflate.findViewById(R.id.list_yes);
        TextView text = inflate.findViewById(R.id.list_text);
        final NumberPickerView numberPickerView = inflate.findViewById(R.id.list_numberpiacker);
        numberPickerView.setDividerColor(CsUtil.getColor(R.color.main_button1));
        numberPickerView.setSelectedTextColor(CsUtil.getColor(R.color.main_button));
        numberPickerView.setNormalTextColor(CsUtil.getColor(R.color.main_gray));
        // Replaces the picker's entries with the caller's list; list_yes below reports the text of
        // the selected entry.
        numberPickerView.refreshByNewDisplayedValues(category);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                if (onPickerClickListener != null) {
                    onPickerClickListener.onPickerClick(numberPickerView.getContentByCurrValue());
                }
            }
        });
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showViewEvery(inflate, whereView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, true);
    }

    /**
     * Puts whoView inside a full-screen LinearLayout whose gravity p positions it, shows that
     * backdrop as a popup at the bottom center of whereView's window, and lets a tap on the
     * backdrop dismiss it when clickDis is true.
     */
    public static void showViewEvery(Context context, View whoView, View whereView, int p, final boolean clickDis) {
        LinearLayout shu = new LinearLayout(context);
        shu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shu.setGravity(p);
        shu.setBackgroundResource(R.color.main_popup);
        // Taps on whoView itself are handled by its own views; only taps that reach the backdrop
        // get here.
        shu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    if (clickDis) {
                        popup.dismiss();
                    }
                }
            }
        });
        whoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A view can have only one parent, so whoView is detached from any earlier backdrop before
        // addView, which would otherwise throw.
        removeMySelf(whoView);
        shu.addView(whoView);
        PopupWindow popupWindow = getPopupWindow(shu);
        // Only an exact Gravity.BOTTOM selects the bottom animation. The callers in this class
        // pass BOTTOM | CENTER_HORIZONTAL and get MyAlertDialog. popup and popupWindow are the
        // same object here.
        if (p == Gravity.BOTTOM) {
            popup.setAnimationStyle(R.style.MyDialogStyleBottom);
        } else {
            popupWindow.setAnimationStyle(R.style.MyAlertDialog);
        }

        // Because the backdrop fills the window, the bottom-center anchor only chooses the window
        // whereView belongs to.
        popupWindow.showAtLocation(whereView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Leaves the field set after dismissing; getPopupWindow later replaces it.
     */
    public static void closePopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Does nothing for a null view or for one whose parent is not a ViewGroup.
     */
    public static void removeMySelf(View myself) {

        if (myself != null) {
            ViewParent parent = myself.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(myself);
            }
        }
    }

}
