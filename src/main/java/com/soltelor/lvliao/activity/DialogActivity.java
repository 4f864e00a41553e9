/*
 * Displays the image of an AlertActivityModel.AlertActivity passed in the intent extra "data" and
 * reacts to taps. Tapping the close icon just finishes. Tapping the outer layout does four things
 * in order: it reports the item id through addUserShow when a USER_ID is stored, appends user,
 * activity and OS query parameters to the item's link, opens that link in WebActivity, and
 * finishes.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.AlertActivityModel;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class DialogActivity extends BaseActivity {

    @BindView(R.id.pic_iv)
    ImageView picIv;
    @BindView(R.id.dialog_cancel_iv)
    ImageView dialog_cancel_iv;
    @BindView(R.id.rl_all)
    RelativeLayout rl_all;

    private AlertActivityModel.AlertActivity data;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true. The item travels under
     * the key "data", which initViewsAndEvents reads back with getSerializableExtra, so both keys
     * must match.
     */
    public static void toActivity(Context context, AlertActivityModel.AlertActivity data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, DialogActivity.class);
            intent.putExtra("data", data);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        data = (AlertActivityModel.AlertActivity) getIntent().getSerializableExtra("data");
        Glide.with(mContext).load(data.getAlertImg()).into(picIv);
    }


    @OnClick({R.id.dialog_cancel_iv, R.id.rl_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_iv:
                finish();
                break;
            case R.id.rl_all:
                String s = SPUtils.getInstance().getString("USER_ID");
                if(!TextUtils.isEmpty(s)) {
                    addUserShow(data.getId());
                }
                String linkUrl = data.getLinkUrl();
                // Picks the separator from whether the link already has a query. For example,
                // "page" becomes "page?userId=5&activityId=9&osType=1", while "page?a=1" becomes
                // "page?a=1&userId=5&activityId=9&osType=1". When no user id is stored, the userId
                // value is left empty.
                linkUrl += (linkUrl.contains("?")? "&" : "?") + "userId="+s+"&activityId="+data.getId()+"&osType=1";
                WebActivity.startAction(mContext, linkUrl, false);
                finish();
                break;
        }
    }

    /**
     * Reports the item with "1" as the first argument and ignores both the success and failure
     * callbacks, so the navigation in onViewClicked neither waits on nor reacts to this request.
     */
    private void addUserShow(String activityId) {
        HttpManager.getInstance(mContext).addUserShow("1", activityId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {

            }
        });

    }
}
