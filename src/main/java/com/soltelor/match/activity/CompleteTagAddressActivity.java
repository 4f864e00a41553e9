/*
 * Step of the user-tag flow where the user picks a region from a division picker. The choice is
 * written into the TranBean passed in the intent, and all collected tags are sent in one
 * saveUserTags request. On a zero response code it posts a "user_tags_save_success" EventBean on
 * EventBus and finishes the earlier tag screens. It then opens MainActivity when isNew is set, or
 * MatchActivity otherwise. The skip link, shown only when isNew, asks for confirmation and then
 * closes the screens and opens MainActivity the same way, without saving.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.MainActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.match.util.Division;
import com.soltelor.match.util.DivisionModel;
import com.soltelor.match.util.DivisionPickerView;
import com.soltelor.match.util.Divisions;
import com.blankj.utilcode.util.GsonUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ActivityManagerUtil;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户标签-选择地址-Activity
 */
public class CompleteTagAddressActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.addressPiker)
    DivisionPickerView addressPiker;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    private TranBean mTranBean;
    private boolean isNew;
    /**
     * Holds the canonical name of the picked division; it starts at a default region string so
     * pressing continue without touching the picker still sends a value, and the picker listener
     * overwrites it on every change.
     */
    private String mCurrentData = "北京市北京市辖区东城区";

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_address;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        // Callers put the bean in through toActivity; the continue handler and saveUserTags read
        // from it directly.
        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);

        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);

        List<DivisionModel> list = Divisions.get(this);

        addressPiker.setDivisions(list);
        addressPiker.setOnSelectedDateChangedListener(division -> mCurrentData = Division.Helper.getCanonicalName(division));
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
        tvSkip.setOnClickListener(view -> {
            // The dialog's negative action only dismisses it; the positive one closes the tag
            // screens, opens MainActivity and finishes this one, sending nothing to the server.
            UserDialog dialog = new UserDialog(mContext);
            dialog.showNoTitledCommonTip("不保存已选择的标签，直接跳过？", "取消", "确定",
                    view1 -> dialog.dismiss(), view12 -> {
                closeActivity();
                MainActivity.toActivity(mContext);
                finish();
                dialog.dismiss();
            });
        });
        btnContinue.setOnClickListener(view -> {
            // The address must be in the bean before the request, because saveUserTags reads every
            // field from the bean.
            mTranBean.setAddress(mCurrentData);
            saveUserTags();
        });
    }

    private void saveUserTags() {
        // Sends every tag field from the bean in one request, with an empty string as the fifth
        // argument; the callback returns early when isDestroy is set or the body is null.
        HttpManager.getInstance(this).saveUserTags(mTranBean.getInterestCode(),
                mTranBean.getJob(), mTranBean.getGradeLevel(), mTranBean.getSalary(),
                "", mTranBean.getLoveState(), mTranBean.getHeight(), mTranBean.getAddress(),
                mTranBean.getBirthday(), mTranBean.getSex(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (isDestroy || null == result) {
                            return;
                        }
                        ResponseBean bean = GsonUtils.fromJson(result, ResponseBean.class);
                        // Only code 0 counts as saved; any other code shows a generic error and
                        // leaves this screen open so the user can press continue again.
                        if (bean.getCode() == 0) {
                            showMessage("保存成功！");
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("user_tags_save_success");
                            EventBus.getDefault().post(eventBean);

                            // The earlier tag screens are finished before the next screen starts,
                            // so they are no longer on the back stack behind it.
                            closeActivity();
                            if (isNew) {
                                MainActivity.toActivity(mContext);
                            } else {
                                MatchActivity.toActivity(CompleteTagAddressActivity.this);
                            }
                            finish();
                        } else {
                            //error
                            showMessage("保存数据异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errMsg) {
                        // A request failure shows the callback's message as it is and keeps the
                        // screen open.
                        showMessage(errMsg);
                    }
                });
    }

    /**
     * Asks ActivityManagerUtil to finish each listed tag-step activity by its class.
     */
    private void closeActivity(){
        ActivityManagerUtil.getInstance().finishActivity(CompleteTagSexActivity.class);
        ActivityManagerUtil.getInstance().finishActivity(CompleteTagLoveActivity.class);
        ActivityManagerUtil.getInstance().finishActivity(CompleteTagBirthActivity.class);
        ActivityManagerUtil.getInstance().finishActivity(CompleteTagHeightActivity.class);
        ActivityManagerUtil.getInstance().finishActivity(CompleteTagJobActivity.class);
        ActivityManagerUtil.getInstance().finishActivity(CompleteTagInterestActivity.class);
        ActivityManagerUtil.getInstance().finishActivity(CompleteTagGradeActivity.class);
        ActivityManagerUtil.getInstance().finishActivity(CompleteTagSalaryActivity.class);
    }

    public static void toActivity(Context context, TranBean tranBean, boolean isNew) {
        // Starts nothing unless ClickUtils.isFastClickShort() returns true.
        if (!ClickUtils.isFastClickShort())
            return;
        Intent intent = new Intent(context, CompleteTagAddressActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }
}
