/*
 * Lets script in a web page open native screens. Each method marked @JavascriptInterface can be
 * called from page JavaScript, and each one posts its work to `deliver`, a Handler on the main
 * looper, so the activity calls run on the UI thread and not on the thread that invoked the
 * bridge. The activity given to either constructor is the context for every launch, and `agent` is
 * only stored.
 */
package com.soltelor.lvliao.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.soltelor.lvliao.activity.LoginActivity;
import com.soltelor.lvliao.activity.MeCouponActivity;
import com.soltelor.lvliao.activity.RouteBuyActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.rewardpoint.activity.RewardPointHomeActivity;
import com.soltelor.rewardpoint.activity.SignPointActivity;
import com.soltelor.visa.activities.VisaPayActivity;
import com.soltelor.visat.activity.VisaDetailActivity;
import com.soltelor.visat.activity.VisaHomeActivity;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.List;

public class AndroidInterface {

    private AgentWeb agent;
    private Activity context;

    /**
     * Bound to the main looper. Page script calls these methods off the UI thread, so every screen
     * change is posted here first.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    public AndroidInterface(Activity activity) {
        this.context = activity;
    }

    public AndroidInterface(AgentWeb agent, Activity activity) {
        this.agent = agent;
        this.context = activity;
    }

    @JavascriptInterface
    public void goHome(String type) {
        // The type code picks the action: "0" finishes the host activity, "1" to "6" open screens,
        // and "7" acts like the back button. Any other value, null included, does nothing, because
        // equals is called on the literal.
        deliver.post(() -> {
            if ("0".equals(type)) {
                context.finish();
            } else if ("1".equals(type)) {
                LoginActivity.toActivity(context);
            } else if ("2".equals(type)) {
                MeCouponActivity.toActivity(context);
            } else if ("3".equals(type)) {
                VisaHomeActivity.toActivity(context, 0);
            } else if ("4".equals(type)) {
                RouteBuyActivity.toActivity(context, 0);
            } else if ("5".equals(type)) {
                RewardPointHomeActivity.toActivity(context);
            } else if ("6".equals(type)) {
                SignPointActivity.toActivity(context);
            } else if ("7".equals(type)) {
                context.onBackPressed();
            }
        });
    }

    @JavascriptInterface
    public void goShare(String type, String id) {
        deliver.post(() -> ShareDialogActivity.toActivity(context, type, id, ""));
    }

    @JavascriptInterface
    public void goCouponPay(String couponId, String amount, String payType) {
        // amount is parsed inside the posted runnable, so "12.50" reaches VisaPayActivity as 12.5.
        deliver.post(() -> VisaPayActivity.toActivity(context, couponId, payType, Double.parseDouble(amount)));
    }

    @JavascriptInterface
    public void goGoodsDetail(String id) {
        deliver.post(() -> VisaDetailActivity.toActivity(context, id, ""));
    }


    @JavascriptInterface
    public void webImageClick(String list, int pos) {

        deliver.post(() -> {
            try {
                List<String> imageList = new ArrayList<>();

                // list holds image URLs joined by commas. For example, "a.jpg,b.jpg" with pos 1
                // builds a two-item list and opens on the second image, and a string with no comma
                // becomes a one-item list. Any exception is caught and printed, so the page is
                // left as it was.
                if (list.contains(",")) {
                    String[] imgs = list.split(",");
                    for (int i = 0; i < imgs.length; i++) {
                        imageList.add(imgs[i]);
                    }
                } else {
                    imageList.add(list);
                }
                SeeImageActivity.launch(context, imageList, pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
