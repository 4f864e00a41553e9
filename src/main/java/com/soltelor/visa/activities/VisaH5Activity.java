/*
 * Shows a web page inside the screen. startAction passes the url and title as extras, and
 * initViewsAndEvents reads them, builds a WebView in code, puts it into h5ContentFl and loads the
 * page. The back button first walks the WebView's own history and leaves the screen only when
 * there is none. The mail and share actions reuse the url field as first loaded, and onDestroy
 * takes the WebView out of the layout before destroying it.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.widget.dialog.MailDialog;

/**
 * A visa's page of required documents in a WebView, with sending its link by mail and sharing
 * the visa.
 */
public class VisaH5Activity extends BaseActivity {
    TextView tvTitle;
    ImageView rightIv;
    FrameLayout h5ContentFl;

    private WebView webView;
    private String url;
    private String title;

    public static void startAction(Context context, String url, String title) {
        context.startActivity(new Intent(context, VisaH5Activity.class).putExtra("url", url).putExtra("title", title));
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_visa_h5;
    }

    @Override
    protected void initViewsAndEvents() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // Built with the application context and added in code rather than from the layout, so
        // onDestroy has to remove and destroy it itself.
        webView = new WebView(getApplicationContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading in this WebView instead of handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        h5ContentFl.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.send_mail:
                MailDialog mailDialog = new MailDialog(this);
                // Sends the url the screen was opened with, not a page the user navigated to
                // afterwards.
                mailDialog.setUrl(title, url);
                mailDialog.show();
                break;
            case R.id.share_tv:
                // The share id is the url's "id" query parameter, e.g. "42" for a url ending in
                // "?id=42"; without that parameter null is passed on.
                ShareDialogActivity.toActivity(this, "5", Uri.parse(url).getQueryParameter("id"), "");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            h5ContentFl.removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }
}
