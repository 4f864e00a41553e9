/*
 * Receives WeChat payment results. On creation and on each new intent, it hands the intent to the
 * WeChat SDK, which calls back onResp with an error code. onResp turns that code into a success,
 * failure or cancel report through PayUtils and closes the screen. onDestroy then releases the
 * PayUtils listener.
 */
package com.soltelor.lvliao.wxapi;

import android.content.Intent;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.util.PayUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * 微信支付回调Activity
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Created in initViewsAndEvents; onNewIntent calls it too, so it relies on that setup having
     * run first.
     */
    private IWXAPI api;

    @Override
    protected int getContentViewID() {
        return 0;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errCode = baseResp.errCode;
        // The raw code is logged before the switch, so codes the switch ignores still show up in
        // the log.
        LogUtil.e("onPayFinish, errCode = " + errCode);
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //"支付成功"
                PayUtils.sendPaySuccess();
                finish();
                break;
            // A failed send and a general error are both reported as failure, and a user cancel as
            // cancel. Any other code sends nothing and leaves this screen open.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_COMM:
                //"支付失败"
                PayUtils.sendPayFailed();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //"支付取消"
                PayUtils.sendPayCancel();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit path, whichever result branch finished the screen.
        PayUtils.destroyListener();
    }
}
