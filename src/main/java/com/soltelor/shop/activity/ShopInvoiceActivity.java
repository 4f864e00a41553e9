/*
 * Collects invoice details for a caller that started it for result and returns them in an
 * InvoiceModel. The two tabs set type to "1" or "2" and hide or show the code row. Commit requires
 * a title and an email, then puts the model on the launching intent as the "model" extra and
 * finishes with RESULT_OK. Cancel finishes without setting a result.
 */
package com.soltelor.shop.activity;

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
import com.soltelor.shop.model.InvoiceModel;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

public class ShopInvoiceActivity extends BaseActivity {
    /**
     * Defaults to "1", the value that tab_tv1 sets; only the tab clicks change it.
     */
    private String type = "1";
    @BindView(R.id.name_et)
    AppCompatEditText name_et;
    @BindView(R.id.mail_et)
    AppCompatEditText mail_et;
    @BindView(R.id.code_et)
    AppCompatEditText code_et;
    @BindView(R.id.code_rl)
    RelativeLayout code_rl;
    @BindView(R.id.tab_tv1)
    TextView tab_tv1;
    @BindView(R.id.tab_tv2)
    TextView tab_tv2;
    private String orderId;

    public static void toActivity(Activity activity) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(activity, ShopInvoiceActivity.class);
            // Request code 2 is what the caller's onActivityResult receives together with the
            // model.
            activity.startActivityForResult(intent,2);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarLightMode(this);
        orderId = getIntent().getStringExtra("orderId");
    }

    @OnClick({R.id.cancel_tv, R.id.tab_tv1, R.id.tab_tv2,R.id.commit_tv})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.cancel_tv) {
            finish();
        } else if (i == R.id.tab_tv1) {
            tab_tv1.setBackgroundResource(R.drawable.blue_text_fill_bg24);
            tab_tv1.setTextColor(Color.parseColor("#199BFF"));
            tab_tv2.setBackgroundResource(R.drawable.grey_text_bg24);
            tab_tv2.setTextColor(Color.parseColor("#8C8C8C"));
            // Hiding the code row does not clear code_et, so any text typed there is still sent on
            // commit.
            code_rl.setVisibility(View.GONE);
            type = "1";
        } else if (i == R.id.tab_tv2) {
            tab_tv2.setBackgroundResource(R.drawable.blue_text_fill_bg24);
            tab_tv2.setTextColor(Color.parseColor("#199BFF"));
            tab_tv1.setBackgroundResource(R.drawable.grey_text_bg24);
            tab_tv1.setTextColor(Color.parseColor("#8C8C8C"));
            code_rl.setVisibility(View.VISIBLE);
            type = "2";
        }else if(i == R.id.commit_tv){//提交
            String name = name_et.getText().toString();
            String mail = mail_et.getText().toString();
            String code = code_et.getText().toString();
            // Only the title and email are checked; the code may be empty.
            if(TextUtils.isEmpty(name)){
                showMessage("请你填写抬头");
                return;
            }
            if(TextUtils.isEmpty(mail)){
                showMessage("请你填写接收发票的邮箱");
                return;
            }
            InvoiceModel model = new InvoiceModel();
            model.setInvoiceType(type);
            model.setInvoiceCode(code);
            model.setInvoiceTitle(name);
            model.setInvoiceEmail(mail);
            // The launching intent itself carries the result, so any extras it already held go
            // back to the caller along with the model.
            Intent intent = getIntent();
            intent.putExtra("model",model);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_invoice;
    }
}
