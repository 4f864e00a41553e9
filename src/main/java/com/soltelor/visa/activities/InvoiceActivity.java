/*
 * Lets the user request an invoice for one order and reports the outcome to the calling screen.
 * toActivity starts it for a result with the order id as an extra, and initViewsAndEvents reads
 * that id back. onViewClicked handles the two type tabs, cancel and submit. Submitting checks the
 * title and email fields, then posts them along with the selected type, the code, the user id and
 * the order id. On success it records the invoice flag on the order through saveInfo, then returns
 * RESULT_OK and closes.
 */
package com.soltelor.visa.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.HashMap;

import org.json.JSONObject;

/*
 * 开具发票
 * */
public class InvoiceActivity extends BaseActivity {
    @BindView(R.id.tab_tv1)
    TextView tab_tv1;
    @BindView(R.id.tab_tv2)
    TextView tab_tv2;
    @BindView(R.id.code_rl)
    RelativeLayout code_rl;
    @BindView(R.id.name_et)
    AppCompatEditText name_et;
    @BindView(R.id.mail_et)
    AppCompatEditText mail_et;
    @BindView(R.id.code_et)
    AppCompatEditText code_et;
    /**
     * Holds the label of the selected tab and is sent as the request's type. It starts as the
     * first tab's value and changes only when a tab is tapped.
     */
    private String type = "个人";
    /**
     * Order id taken from the starting intent. It is sent with the invoice and used as the id in
     * saveInfo, so it is null if the screen was opened without the extra.
     */
    private String orderId;

    public static void toActivity(Activity activity,String orderId) {
        // The activity is started only when ClickUtils.isFastClick() returns true; otherwise the
        // call does nothing.
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(activity, InvoiceActivity.class);
            intent.putExtra("orderId", orderId);
            // Request code 1 identifies this screen's result in the caller's onActivityResult.
            activity.startActivityForResult(intent, 1);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_invoice;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        orderId = getIntent().getStringExtra("orderId");
    }

    @OnClick({R.id.cancel_tv, R.id.tab_tv1, R.id.tab_tv2, R.id.commit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_tv1:
                tab_tv1.setBackgroundResource(R.drawable.blue_text_fill_bg24);
                tab_tv1.setTextColor(Color.parseColor("#199BFF"));
                tab_tv2.setBackgroundResource(R.drawable.grey_text_bg24);
                tab_tv2.setTextColor(Color.parseColor("#8C8C8C"));
                // The first tab hides the code row and the second shows it. On submit, the code
                // field's text is read whichever tab is chosen.
                code_rl.setVisibility(View.GONE);
                type = "个人";
                break;
            case R.id.tab_tv2:
                tab_tv2.setBackgroundResource(R.drawable.blue_text_fill_bg24);
                tab_tv2.setTextColor(Color.parseColor("#199BFF"));
                tab_tv1.setBackgroundResource(R.drawable.grey_text_bg24);
                tab_tv1.setTextColor(Color.parseColor("#8C8C8C"));
                code_rl.setVisibility(View.VISIBLE);
                type = "单位";
                break;
            case R.id.cancel_tv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                String nameStr = name_et.getText().toString();
                String mailStr = mail_et.getText().toString();
                String codeStr = code_et.getText().toString();
                // Title is checked before email, so with both empty only the title message
                // appears. The code field is never required.
                if (TextUtils.isEmpty(nameStr)) {
                    showMessage("请你填写抬头");
                    return;
                }
                if (TextUtils.isEmpty(mailStr)) {
                    showMessage("请你填写接收发票的邮箱");
                    return;
                }
                JSONObject param = new JSONObject();
                try {
                    param.put("title", nameStr);
                    param.put("email", mailStr);
                    param.put("code", codeStr);
                    param.put("type", type);
                    param.put("userId", Constants.userId);
                    param.put("orderId", orderId);
                } catch (Exception e) {
                }
                showLoadingDialog();
                HttpManager.getInstance(mContext).visaNvoiceSave(param, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        closeLoadingDialog();
                        // The order is marked with invoice value "1" before the result is sent.
                        // saveInfo passes no callback, so its outcome is not awaited and finish
                        // runs at once.
                        saveInfo("1");
                        // Reuses the starting intent, which still carries orderId, and adds a type
                        // extra so the caller can tell what kind of result came back.
                        Intent intent = getIntent();
                        intent.putExtra("type", "开具发票");
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onReqFailed(int errorCode, String errorMsg) {
                        // On failure only the loading dialog is closed. The screen stays open with
                        // the entered text, so the user can submit again.
                        closeLoadingDialog();
                    }
                });
                break;
        }
    }

    /**
     * Sends the order id with the given invoice value to saveOrderInfo, with no callback. The
     * success path calls it with "1".
     */
    private void saveInfo(String param){
        HashMap<String,String> map = new HashMap<>();
        map.put("id",orderId);
        map.put("invoice",param);
        HttpManager.getInstance(this).saveOrderInfo(map,null);
    }
}
