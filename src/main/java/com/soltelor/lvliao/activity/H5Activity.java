/*
 * Shows a web page in a WebView that is created in code and added to h5_content_fl. The title bar
 * shows the "title" extra or, when that is empty, the loaded page's title. initViewsAndEvents
 * reads the extras, then initView creates the WebView and starts loading, and initWebSettings
 * configures it and copies cookies for the URL from CookieStoreHelper into the WebView's
 * CookieManager. The loading dialog opened in initView is closed by WebClient when a page
 * finishes. Back moves through the page history before leaving the screen, and onDestroy destroys
 * the WebView.
 */
package com.soltelor.lvliao.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.tellerex.yyblib.cookie.CookieStoreHelper;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.LogUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class H5Activity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.right_iv)
    ImageView rightIv;

    private String url;
    private String title;

    private WebView webView;

    @BindView(R.id.h5_content_fl)
    FrameLayout h5ContentFl;

    public static void start(Context context, String url) {

        if (ClickUtils.isValidClick()) {
            Intent intent = new Intent(context, H5Activity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {

        // These checks only log; the URL is passed to loadUrl either way.
        if (TextUtils.isEmpty(url)) {
            LogUtils.log("h5", "没有可用的链接地址");
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            LogUtils.log("h5", "网络地址不可用\t" + url);
        }

        showLoadingDialog();
        // The WebView is built on the application context and attached to the layout here, and
        // onDestroy destroys it explicitly.
        webView = new WebView(getApplicationContext());
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        h5ContentFl.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tvTitle.setText(title);
        webView.loadUrl(url);
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        // Registers this activity with page scripts under the name "gegeda".
        webView.addJavascriptInterface(this, "gegeda");
    }

    private void initWebSettings() {

        // Runs after initView, so the hardware layer set here replaces the software layer set
        // there.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持本地存储
        webView.getSettings().setDomStorageEnabled(true);

        // App cache and database files go into private directories obtained with getDir under the
        // names "cache" and "database".
        String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);
        //允许使用文件系统
        webView.getSettings().setAllowFileAccess(true);
        //开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDatabaseEnabled(true);
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new WebChromeClient());
        // Cookies are copied only when a URL was supplied.
        if (!TextUtils.isEmpty(url))
            syncCookies(this, url);
    }

    private class WebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            closeLoadingDialog();
            // A title passed in the intent takes priority; otherwise each finished page puts its
            // own title in the title bar.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setText(view.getTitle());
            }
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false lets the WebView load every link itself, which keeps navigation on
            // this screen and in its back history.
            return false;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_h5;
    }

    @Override
    protected void initViewsAndEvents() {

        //设置状态栏颜色
        StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        initView();
        initWebSettings();
    }

    @OnClick({R.id.back_iv, R.id.right_iv})
    public void onViewClicked(View view) {
        // right_iv is also bound to this method but has no branch here, so its clicks do nothing.
        if (view.getId() == R.id.back_iv) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Unlike the two-argument start, this one skips the click check and adds
     * FLAG_ACTIVITY_NEW_TASK, so it can be called with a context that is not an activity.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * 同步一下cookie
     */
    public void syncCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All existing WebView cookies are cleared before the stored ones for this URL are copied
        // in.
        cookieManager.removeAllCookie();
        //将cookie存入容器
        String cookieString = null;
        try {
            List<Cookie> cookies = CookieStoreHelper.getInstance(context).getCookies(HttpUrl.parse(url));
            StringBuffer sb = new StringBuffer();
            for (Cookie cookie : cookies) {
                String name = cookie.name();
                String value = cookie.value();
                // Cookies with an empty name or value are left out. For a=1 and b=2 the string
                // becomes "a=1;b=2;", and split yields "a=1" and "b=2" because trailing empty
                // parts are dropped; each part is then set separately for the URL.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    sb.append(name + "=");
                    sb.append(value + ";");
                }
            }
            cookieString = sb.toString();
            String[] cArr = cookieString.split(";");
            for (int i = 0; i < cArr.length; i++) {
                cookieManager.setCookie(url, cArr[i]);
            }

            // sync flushes the cookies. Any exception during lookup or copying is caught and
            // ignored, which leaves whatever cookies were set before it.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that is destroyed before initView has created the
        // WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
