/*
 * Lets the user enter a tracking number and courier name and submits them by one of two server
 * calls. The launcher picks the path: toActivity with an "id" extra sends both values through
 * takeSend, while toActivity with an "orderId" extra leaves id null, so submission goes through
 * saveInfo. Both launch extras are read once in initViewsAndEvents and stay in fields for the
 * click handlers. Back and cancel both open a confirm dialog instead of closing at once. A
 * successful submission finishes the activity, and a failed one only closes the loading dialog.
 */
package com.soltelor.lvliao.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.util.HashMap;

public class ExpressWriteActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.express_code_ed)
    AppCompatEditText expressCodeEd;
    @BindView(R.id.express_company_ed)
    AppCompatEditText expressCompanyEd;

    /**
     * Set only by the launcher that takes a request code; its emptiness decides which submit path
     * runs.
     */
    private String id;
    /**
     * Set only by the launcher without a request code; saveInfo sends it as the order's "id".
     */
    private String orderId;

    /**
     * Starts the screen for a result, with type as the request code, so the caller can react in
     * onActivityResult when finish() runs; it starts only when ClickUtils.isFastClick() returns
     * true.
     */
    public static void toActivity(Activity context, String id, int type) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ExpressWriteActivity.class);
            intent.putExtra("id", id);
            context.startActivityForResult(intent, type);
        }
    }

    /**
     * Starts the screen without expecting a result, carrying only the order id; the same
     * ClickUtils.isFastClick() check decides whether it starts.
     */
    public static void toActivity(Activity context, String orderId) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, ExpressWriteActivity.class);
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_express;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("快递交付");
        // One of these two extras is normally absent and reads as null, depending on which
        // toActivity overload was used.
        id = getIntent().getStringExtra("id");
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * Back and cancel share a case, so both ask for confirmation before leaving; commit validates
     * and then picks the request.
     */
    @OnClick({R.id.back_iv, R.id.cancel_tv, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
            case R.id.cancel_tv:
                showDialog();
                break;
            case R.id.commit_tv:
                String expressCode = expressCodeEd.getText().toString().trim();
                String company = expressCompanyEd.getText().toString().trim();
                // The tracking number is checked first, so with both fields blank only the
                // tracking-number toast shows; the company is required even on the saveInfo path,
                // which does not send it.
                if (TextUtils.isEmpty(expressCode)) {
                    ToastUtils.showShort("请你填写快递单号");
                } else if (TextUtils.isEmpty(company)) {
                    ToastUtils.showShort("请你填写快递公司");
                } else {
                    if (TextUtils.isEmpty(id)) {
                        saveInfo(expressCode);
                    } else {
                        takeSend(expressCode, company);
                    }
                }
                break;
        }
    }

    /**
     * Sends id, the literal true, the tracking number and the courier name; callbacks return early
     * once the activity is destroyed, so they never close dialogs or finish a dead screen.
     */
    private void takeSend(String expressCode, String expressType) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).takeSend(id, true, expressCode, expressType, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                closeLoadingDialog();
                ToastUtils.showShort("发货成功");
                finish();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
            }
        });
    }

    //保存信息
    private void saveInfo(String expressCode) {
        // The company is not in this map; the order is sent with orderStatus "3" next to the
        // tracking number.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("expressFileCode", expressCode);
        map.put("orderStatus", "3");
        HttpManager.getInstance(this).saveOrderInfo(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDestroy) return;
                closeLoadingDialog();
                ToastUtils.showShort("发货成功");
                finish();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                if (isDestroy) return;
                closeLoadingDialog();
            }
        });
    }

    /**
     * Cancel only dismisses the dialog and keeps the typed values; confirm finishes the activity
     * and drops them.
     */
    private void showDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("未确认快递交付");
        dialog.setContent("亲，离开本页已填写的信息将不被保存");
        dialog.setOnCancelListener("取消", commonDialog -> commonDialog.dismiss());
        dialog.setOnConfirmListener("确认", commonDialog -> {
            finish();
        });
        dialog.show();
    }
}
