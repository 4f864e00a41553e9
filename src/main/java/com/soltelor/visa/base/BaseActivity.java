/*
 * Serves as the shared base for the app's screens. onCreate lets the subclass create its presenter
 * through setPresenter, attaches it as the view and registers the activity with the application;
 * onDestroy undoes both and closes any open dialog. getResources is overridden so every resource
 * lookup applies the stored font-size index and language choice. The prompt helpers build their
 * views and pass them to showAlertEvery or showEvery, which call closeDialog first, so a new
 * prompt replaces the one before it. requestRunTimePression and onRequestPermissionsResult share
 * mListener and request code 1 to report which permissions were granted.
 */
package com.soltelor.visa.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.soltelor.dating.utils.MyPreferences;
import com.soltelor.lvliao.Application;
import com.soltelor.lvliao.R;
import com.soltelor.visa.activities.TextActivity;
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.listeners.OnCalendarListener;
import com.soltelor.visa.listeners.OnPickerClickListener;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.DateTimeUtil;
import com.soltelor.visa.utils.PopupUtil;
import com.soltelor.visa.utils.SharedpUtil;
import com.soltelor.visa.utils.ToastUtil;
import com.soltelor.visa.views.LoadDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses choose the presenter type T and must assign presenter inside setPresenter, because
 * onCreate attaches it right after that call.
 */
public abstract class BaseActivity<T extends BasePresenter> extends FragmentActivity implements BaseView {
    /**
     * Null until the subclass sets it in setPresenter; onCreate and onDestroy skip attach and
     * detach while it is null.
     */
    protected T presenter;
    /**
     * Display width in pixels, rewritten by every onCreate and shared by all activities because it
     * is static.
     */
    public static int widthBig;
    /**
     * Font scales indexed by the stored size setting: index 0 gives 1.0 and index 1 gives 1.3, so
     * the stored value must be 0 or 1 or the array lookup throws.
     */
    public  static double ss[]=new double[]{1,1.3};
/**
 * Reused by showCalender, which resets it to the current time before each popup.
 */
Calendar time= Calendar.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Push start-up runs only after the user has accepted the privacy agreement, so nothing
        // push-related starts on a first launch before consent.
        if(hasAgreedAgreement()) {
            PushAgent.getInstance(this).onAppStart();
        }
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Registers the activity with the application; onDestroy removes it again, so the two
        // calls must stay paired.
        Application.getInstance().addActivity(this);
        widthBig = getWindowManager().getDefaultDisplay().getWidth();
    }
    /**
     * 是否同意隐私协议
     */
    private boolean hasAgreedAgreement() {
        return MyPreferences.getInstance(this).hasAgreePrivacyAgreement();
    }

    protected abstract void setPresenter();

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
        if (presenter != null) {
            presenter.detachView();
        }
        Application.getInstance().removeActivity(this);
        // Closing the dialogs here keeps them from outliving the activity's window.
        closeDialog();
    }

    @Override
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Posting to the UI thread lets presenters call this from background threads; empty
        // messages are dropped before posting.
        runOnUiThread(() -> ToastUtil.showToast(msg));

    }

    @Override
    public void showLog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        CsUtil.e(msg);

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    protected boolean isStrangePhone() {
        // The && conditions bind tighter than ||, so the two manufacturer checks apply only to the
        // device name directly before each of them.
        return "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE) || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE) || "hermes".equalsIgnoreCase(Build.DEVICE) || "V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER)
                || "m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Returns true only when the reflective vendor call succeeds. If the vendor class or field is
     * absent, the exception returns false right away, so setStatuDark falls through to the next
     * method.
     */
    protected boolean MIUISetStatusBarLightMode(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The flag is a static constant, so its value is read from the class; it serves
                // both as the value and as the mask given to setExtraFlags.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    // Passing 0 as the value with the flag as the mask clears only that bit and
                    // leaves the other extra flags as they were.
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return false;
            }
            try {
                // On API 23 and above the standard light-status-bar flag is also set, so dark
                // icons still appear where the vendor flag alone is not honoured.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * Toggles a bit in a vendor-only field of the window attributes by reflection and writes the
     * attributes back; returns false if either field does not exist.
     */
    protected boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit constant is static, so it is read with a null receiver; the flags field
                // is per-instance and is read from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changes to the attributes object take effect only after they are set back on the
                // window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    protected void setStatuDark(boolean isDark) {
        // Colour 0 is a fully transparent ARGB value, so this overload leaves the status bar
        // background see-through.
        setStatuDark(0, isDark);
    }

    protected void setStatuDark(int color, boolean isDark) {
        // The standard system UI flags and the status-bar colour are applied only when both vendor
        // methods return false; if either succeeds, the colour argument is ignored.
        if (!MIUISetStatusBarLightMode(this, isDark) && !FlymeSetStatusBarLightMode(getWindow(), isDark)) {
            if (isDark) {

                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // On API 21 and above the translucent flag is cleared so that setStatusBarColor takes
            // effect; on API 19 and 20 only the translucent flag is available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                this.getWindow().setStatusBarColor(color);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public void setStatuTop(View statuTop) {
        if (statuTop != null) {
            // Despite its name, resourceId holds the system status-bar height in pixels, looked up
            // by name from the platform's dimen resources.
            int resourceId = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height",
                    "dimen", "android"));
            // The cast requires the view's parent to be a LinearLayout; with any other parent type
            // the cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statuTop.getLayoutParams();
            layoutParams.height = resourceId;
            statuTop.setLayoutParams(layoutParams);
        }
    }


    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources first reapplies the stored font scale and locale to the
        // configuration before the framework handles the change.
        getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Both settings default to 0 when unset, which gives a font scale of 1.0 and the Chinese
        // locale; a language value of 1 is the only one that selects English.
        int size= SharedpUtil.getInt(KeyBean.size,0);
        configuration.fontScale = (float)ss[size];  //1为默认字体大小 <1表示缩小字体大小 >1表示放大字体大小
        int language=SharedpUtil.getInt(KeyBean.language,0);
        if (language==1){
            configuration.locale = Locale.ENGLISH;
        }else {
            configuration.locale = Locale.CHINA;
        }
        if(getWindowManager()!=null&&getWindowManager().getDefaultDisplay()!=null){
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
        }
        // Writing the changed configuration back to the shared Resources object is what makes the
        // font scale and locale apply to every lookup that follows.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public static void setDialogWindowAttr(Dialog dlg, Context ctx) {
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Centres the dialog and stretches its window to fill the screen in both directions.
        lp.gravity = Gravity.CENTER;
        // The dialog must already have a window, so showEvery calls this after show().
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dlg.getWindow().setAttributes(lp);
    }
public void showTextList(ArrayList<String> info, AdapterView.OnItemClickListener onItemClickListener){
    View inflate = View.inflate(this, R.layout.dialog_list, null);
    ListView list_list = (ListView) inflate.findViewById(R.id.list_list);
    // Each string is placed into the item_text view of item_text_list; the click listener does not
    // close the dialog, so the caller must call closeDialog if needed.
    list_list.setAdapter(   new ArrayAdapter(this,R.layout.item_text_list,R.id.item_text,info));
    list_list.setOnItemClickListener(onItemClickListener);
    // Uses the cancelable variant, so back or an outside tap also dismisses the list.
    showAlertEvery(inflate);

}
    public void showUpdate(OnDialogClickListener listener){
        showYesNo("发现新版本","点击更新","更新",listener);
    }
    public void showYes(String title,String content,OnDialogClickListener listener){
        // Hides the no button and its divider. The empty yes label leaves the layout's own text on
        // the confirm button.
        showYesNo( true,title,content,"",listener);
    }
    public void showYesNo(String title,String content,String yes,OnDialogClickListener listener){
        showYesNo( false,title,content,yes,listener);
    }
    /**
     * The confirm button reports true and the close icon and no button report false. Each handler
     * calls closeDialog before the listener, so the listener may open a new dialog without it
     * being closed straight away.
     */
    private void showYesNo(boolean isSure, String title,String content,String yes,OnDialogClickListener listener){
        View inflate = View.inflate(this, R.layout.dialog_up_date, null);

        ImageView update_close = (ImageView) inflate.findViewById(R.id.update_close);
        TextView update_title = (TextView) inflate.findViewById(R.id.update_title);
        TextView update_des = (TextView) inflate.findViewById(R.id.update_des);
        TextView update_yes = (TextView) inflate.findViewById(R.id.update_yes);
        TextView update_line = (TextView) inflate.findViewById(R.id.update_line);
        TextView update_no = (TextView) inflate.findViewById(R.id.update_no);
        // An empty title or button label keeps the layout's default text; empty content hides the
        // description row completely.
        if(!TextUtils.isEmpty(title))update_title.setText(title);
        if(!TextUtils.isEmpty(yes))update_yes.setText(yes);
        if(!TextUtils.isEmpty(content)){
            update_des.setText(content);
            update_des.setVisibility(View.VISIBLE);
        }else {
            update_des.setVisibility(View.GONE);
        }
        if(isSure){
            update_no.setVisibility(View.GONE);
            update_line.setVisibility(View.GONE);
        }else {
            update_no.setVisibility(View.VISIBLE);
            update_line.setVisibility(View.VISIBLE);
        }
        update_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if(listener!=null){
                    listener.onDialogClick(true);
                }

            }
        });
        update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if(listener!=null){
                    listener.onDialogClick(false);
                }
            }
        });
        update_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if(listener!=null){
                    listener.onDialogClick(false);
                }
            }
        });
        showAlertEvery(inflate);
    }
    /**
     * Builds the consent prompt. It cannot be cancelled with back or an outside tap, and the
     * caller's yes and no listeners decide whether and when to close it.
     */
    public void showPrivate(View.OnClickListener yes,View.OnClickListener no){
        View update = View.inflate(this, R.layout.dialog_private, null);
        TextView update_des2 = (TextView) update.findViewById(R.id.update_des2);
        TextView update_yes = (TextView) update.findViewById(R.id.update_yes);
        TextView update_no = (TextView) update.findViewById(R.id.update_no);
        SpannableString spannableString = new SpannableString("《服务协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Type 2 opens the service agreement and type 1 the privacy policy in
                // TextActivity, with the title passed alongside.
                startActivity(new Intent(update.getContext(), TextActivity.class).putExtra("title","服务协议").putExtra("type",2));
            }
        },0,spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_light)),0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString("《隐私政策》");
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(update.getContext(), TextActivity.class).putExtra("title","隐私政策").putExtra("type",1));
            }
        },0,spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_light)),0, spannableString2.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        update_des2.setText("您可以在个人设置中阅读");
        update_des2.append(spannableString);
        update_des2.append("和");
        update_des2.append(spannableString2);
        update_des2.append("的各项条款，如您同意，请点击“同意”开始接受我们的服务");
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the two links would be inert.
        update_des2.setMovementMethod(LinkMovementMethod.getInstance());
        update_yes.setOnClickListener(yes);
        update_no.setOnClickListener(no);
        showEvery(update,false );
    }
    public void hintSoft(View view){
        InputMethodManager      inputMan = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the dialog's window supplies a usable token; the helpers here pass
        // the close icon.
        inputMan.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Edit prompt that cannot be cancelled with back or an outside tap. Confirming hides the
     * keyboard and passes the raw text, which may be empty, but leaves the dialog open; only the
     * close icon or the listener calling closeDialog ends it.
     */
    public void showAlertEdit(String title, String default_hint, String yes, final OnInputListener listener){
        View inflate = View.inflate(this, R.layout.dialog_edit, null);
         EditText edit_content = (EditText) inflate.findViewById(R.id.edit_content);
        ImageView edit_clear = (ImageView) inflate.findViewById(R.id.edit_clear);
        TextView edit_title = (TextView) inflate.findViewById(R.id.edit_title);
        final ImageView edit_close = (ImageView) inflate.findViewById(R.id.edit_close);
        TextView edit_yes = (TextView) inflate.findViewById(R.id.edit_yes);
    edit_title.setText(title);
    edit_content.setHint(default_hint);
    edit_yes.setText(yes);
    edit_clear.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            edit_content.setText("");
        }
    });
   edit_yes.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           String s = edit_content.getText().toString();
           hintSoft(edit_close);
           if(listener!=null){
               listener.onInput(s);
           }
       }
   });
        edit_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintSoft(edit_close);
                closeDialog();
            }
        });
        showAlertEvery(inflate,false);
    }

    private void showAlertEvery(View whoView) {
        showAlertEvery(whoView, true);
    }

    private AlertDialog alertDialog;

    /**
     * clickDis controls both back-button cancelling and cancelling by an outside touch.
     */
    public void showAlertEvery(View view, boolean clickDis) {
        closeDialog();
        alertDialog = new AlertDialog.Builder(this)
                .create();
        // The dialog is shown before setContentView because the builder was given no content, so
        // the custom view replaces the empty window content only after show.
        alertDialog.show();
        // AlertDialog can set this flag when its initial content has no text field; clearing it
        // lets the soft keyboard open for an EditText placed later, as in showAlertEdit.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.setCancelable(clickDis);
        alertDialog.setCanceledOnTouchOutside(clickDis);
        alertDialog.setContentView(view);
    }

    private LoadDialog loadDialog;

    @Override
    public void showLoading() {
        showLoading("");

    }

    /**
     * The loading dialog is created lazily and reused until closeDialog drops it. Empty text keeps
     * whatever text it already shows, so showLoading() with no argument does not reset an earlier
     * label.
     */
    public void showLoading(String text) {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
            loadDialog.setColorSchemeResources(com.faceunity.R.color.colorAccent, com.faceunity.R.color.colorPrimary);
        }
        if(!TextUtils.isEmpty(text))loadDialog.setText(text);
        loadDialog.show();
    }

    @Override
    public void closeDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) alertDialog.dismiss();
            alertDialog = null;
        }
        if (loadDialog != null) {
            if (loadDialog.isShowing()) loadDialog.dismiss();
            loadDialog = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Shows a view in a plain Dialog styled with MyAlertDialog; it is used for prompts, such as
     * showPrivate, that need the full-screen window set by setDialogWindowAttr.
     */
    public void showEvery(View view, boolean clickDis) {
        closeDialog();
        dialog = new MyDialog(this, R.style.MyAlertDialog);
        dialog.setContentView(view);
        dialog.setCancelable(clickDis);
        dialog.setCanceledOnTouchOutside(clickDis);
        dialog.show();
        setDialogWindowAttr(dialog, this);
    }

    private MyDialog dialog;

    /**
     * A plain Dialog subclass kept in the dialog field so closeDialog can tell it apart from the
     * AlertDialog and the loading dialog.
     */
    public class MyDialog extends Dialog {

        public MyDialog(Context context) {
            super(context);
        }

        public MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        public MyDialog(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
    /**
     * Requests only the permissions not yet granted. When all are already granted, onGranted runs
     * synchronously before this method returns; otherwise the outcome arrives later in
     * onRequestPermissionsResult.
     */
    public void requestRunTimePression( Activity activity,String[] pression, PressionListener listener) {
        // Stored in a field because the permission result is delivered through a separate
        // callback; a later request replaces the listener of an earlier pending one.
        mListener=listener;
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i <pression.length ; i++) {
            if (ContextCompat.checkSelfPermission(activity, pression[i])
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(pression[i]);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(activity, permissionList.toArray(new String[permissionList.size()]), 1);
        }else {
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> deniedPermission = new ArrayList<>();
        if(requestCode==1){
            // An empty result array, such as from an interrupted request, calls neither onGranted
            // nor onFailure.
            if (grantResults.length> 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    // permissions and grantResults are parallel arrays, so index i pairs each name
                    // with its result; only the denied names are passed to onFailure.
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermission.add(permission);
                    }
                }
                if (deniedPermission.isEmpty()) {
                    mListener.onGranted();
                } else {
                    mListener.onFailure(deniedPermission);
                }
            }

        }
    }
    private PressionListener mListener;
    public interface OnInputListener{
        void onInput(String input);
    }
    public interface OnDialogClickListener{
        void onDialogClick(boolean isYes);
    }
    /**
     * Below API 23 the call permission comes with installation, so the call is placed directly.
     */
    public void startCall(String phone) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getPersimmions(phone);
        } else {
            call(phone);
        }
    }

    private void call(String phone) {
        if (phone != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // ACTION_CALL with a tel URI dials straight away instead of opening the dialer, which
            // is why CALL_PHONE is checked first.
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        } else {
            ToastUtil.showToast("号码异常");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions(String phone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();

            if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CALL_PHONE);
            }

            // When the permission is already granted the call is placed at once; otherwise only
            // the request with code 127 is issued from here.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 127);
            } else {
                call(phone);
            }
        }
    }
    @Override
    public void runOnMainUi(Runnable runnable) {
    runOnUiThread(runnable);
    }

    public void finishRefresh(SmartRefreshLayout list_smart){
        if(list_smart!=null){
            // Both are ended because the caller may not know whether a pull-to-refresh or a
            // load-more triggered the request.
            list_smart.finishRefresh();
            list_smart.finishLoadMore();
        }


    }
    public void showCalender(final TextView  text){

        // Resets the shared Calendar so the popup always opens on the current date rather than the
        // last choice.
        time.setTime(new Date(System.currentTimeMillis()));
        PopupUtil.showCalenderView(text, time, new OnCalendarListener() {
            @Override
            public void onCalendarClick(Calendar calendar) {
                // The selected time in milliseconds is passed as a decimal string and formatted
                // with the yyyy-MM-dd pattern before being written into the TextView that opened
                // the popup.
                text.setText(   DateTimeUtil.parseToString(""+calendar.getTimeInMillis(),"yyyy-MM-dd"));
            }
        },true);
    }


    public void showPicker(final ArrayList<String> temp, final TextView text){
        // The TextView serves as the popup's anchor and also receives the chosen string.
        PopupUtil.showPickerView(text, temp, new OnPickerClickListener() {
            @Override
            public void onPickerClick(String select) {
                text.setText(select);
            }
        });
    }

}
