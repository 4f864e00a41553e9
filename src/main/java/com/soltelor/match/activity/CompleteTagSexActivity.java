/*
 * Runs the sex step of the tag flow: it reads a TranBean and two mode flags from the launching
 * Intent, highlights any sex already stored, and writes the user's choice back into the same
 * TranBean. In flow mode (isSingle false) a tip dialog is shown and tapping an avatar immediately
 * forwards the bean to CompleteTagLoveActivity. In single-edit mode the taps only record the
 * choice, and the continue button sends every TranBean field through HttpManager. On a successful
 * save it posts an EventBus event and closes. A static helper also reads a whole asset file into
 * one string.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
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
import com.soltelor.match.bean.CityTestBean;
import com.soltelor.match.bean.ResultCityBean;
import com.blankj.utilcode.util.GsonUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompleteTagSexActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @BindView(R.id.iv_male)
    ImageView ivMale;

    @BindView(R.id.iv_female)
    ImageView ivFemale;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * Shared carrier of all tag values across the flow; this screen only writes sex, but
     * saveUserTags sends every field it holds.
     */
    private TranBean mTranBean;
    private UserDialog mUserDialog;

    /**
     * When true, the skip link is shown and back navigates to MainActivity before closing.
     */
    private boolean isNew;
    /**
     * Selects the mode: true shows the save button and keeps taps local, false forwards on every
     * avatar tap and shows the tip dialog.
     */
    private boolean isSingle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_sex;
    }

    @Override
    protected void initViewsAndEvents() {
        //状态栏不占位
        StatusBarUtil.setTranslucentStatus(this);
        //状态栏字体颜色
        StatusBarUtil.statusBarDarkMode(this);

        // Extra keys must stay identical to the ones written in toActivity.
        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);
        isSingle = getIntent().getBooleanExtra("isSingle", false);

        // A fresh bean guarantees the click handlers can call setSex without null checks.
        if (mTranBean == null) {
            mTranBean = new TranBean();
        }

        // Only the exact values "女" and "男" change the images; any other non-empty value leaves
        // the layout's default images.
        if (mTranBean !=null && !TextUtils.isEmpty(mTranBean.getSex())) {
            String sex = mTranBean.getSex();
            if ("女".equals(sex)) {
                ivMale.setImageResource(R.mipmap.maleavatar);
                ivFemale.setImageResource(R.mipmap.femaleavatared);
            }else if ("男".equals(sex)) {
                ivMale.setImageResource(R.mipmap.maleavatared);
                ivFemale.setImageResource(R.mipmap.femaleavatar);
            }
        }

        // 单项修改时显示保存按钮
        btnContinue.setVisibility(isSingle ? View.VISIBLE : View.GONE);

        // 跳过按钮，如果是新用户默认显示
        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);

        // The tip dialog appears only in flow mode; its button just dismisses it.
        if (!isSingle) {
            mUserDialog = new UserDialog(this);
            mUserDialog.showMatchTip(1, "请完善标签信息", "您好，请先完善您的标签信息\n之后可进行匹配", "立即完善", v -> {
                mUserDialog.dismiss();
            });
        }
        initListener();
    }

    /**
     * Builds ResultCityBean rows from asset city.json for the entry coded "710000", skipping its
     * first two sub entries. Each third-level name gets a consecutive id starting at 7105, and the
     * parent id starts at 7037 and rises by one per sub entry. For example, if sub index 2 has 3
     * children and index 3 has 2, ids 7105–7107 get parent 7037 and ids 7108–7109 get parent 7038.
     * The list is only logged.
     */
    private void linshi() {
        List<ResultCityBean> tempList = new ArrayList<>();
        // 将地址转换成 ResultCityBean格式
        String city = getJson("city.json", mContext);
        CityTestBean cityBean = GsonUtil.getGson().fromJson(city, CityTestBean.class);
        List<CityTestBean.City> cityList = cityBean.getCity();
        for (int i = 0; i < cityList.size(); i++) {
            // 只处理编码为 710000 的地区
            if (cityList.get(i).getCode().equals("710000")) {
                List<CityTestBean.City.Sub> subList = cityList.get(i).getSub();
                int parentId = 7037;
                int j = 7105;
                // 跳过前2个下级地区
                for (int k = 2; k < subList.size(); k++) {
                    List<CityTestBean.City.Sub.Sub1> sub1s = subList.get(k).getSub();
                    for (int l = 0; l < sub1s.size(); l++) {
                        ResultCityBean bean = new ResultCityBean();
                        bean.setId(j);
                        bean.setParent(parentId);
                        bean.setLvl(3);
                        bean.setName(sub1s.get(l).getName());
                        tempList.add(bean);
                        j++;
                    }
                    parentId++;
                }
                // Stops after the first matching code, so later entries with the same code are
                // ignored.
                break;
            }
        }
        LogUtil.e("ResultCityBean", GsonUtil.getGson().toJson(tempList));
    }

    /**
     * Lines are appended without separators, so the result is the file with line breaks removed.
     * On an IOException, whatever was read before the failure is returned, possibly nothing.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> {
            // New users are routed to the main screen so that back does not drop them out of the
            // app.
            if (isNew) {
                MainActivity.toActivity(mContext);
            }
            finish();
        });

        tvSkip.setOnClickListener(v -> {
            // Skipping forwards the bean with its sex left as it was.
            CompleteTagLoveActivity.toActivity(this, mTranBean, isNew);
        });

        ivMale.setOnClickListener(v -> {
            // Both images are set on every tap so that exactly one avatar appears highlighted.
            ivMale.setImageResource(R.mipmap.maleavatared);
            ivFemale.setImageResource(R.mipmap.femaleavatar);
            mTranBean.setSex("男");
            // 进行进一步的精准匹配
            if (!isSingle) {
                CompleteTagLoveActivity.toActivity(this, mTranBean, isNew);
            }
        });
        ivFemale.setOnClickListener(v -> {
            ivMale.setImageResource(R.mipmap.maleavatar);
            ivFemale.setImageResource(R.mipmap.femaleavatared);
            mTranBean.setSex("女");
            // 进行进一步的精准匹配
            if (!isSingle) {
                CompleteTagLoveActivity.toActivity(this, mTranBean, isNew);
            }
        });

        btnContinue.setOnClickListener(v -> {
            // Saving requires a chosen sex; without one only a prompt is shown.
            if (mTranBean ==null || TextUtils.isEmpty(mTranBean.getSex())) {
                showMessage("请选择性别");
                return;
            }


            saveUserTags();

        });

    }

    // 保存用户选择的标签信息
    private void saveUserTags() {
        // Sends the whole bean, so values that earlier steps stored are saved along with the new
        // sex.
        HttpManager.getInstance(this).saveUserTags(mTranBean.getInterestCode(), mTranBean.getJob(),
                mTranBean.getGradeLevel(), mTranBean.getSalary(),"", mTranBean.getLoveState(), mTranBean.getHeight(), mTranBean.getAddress(),
                mTranBean.getBirthday(), mTranBean.getSex(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // Ignores late responses after the screen is destroyed, and ignores null
                        // bodies.
                        if(isDestroy || result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtils.fromJson(result, ResponseBean.class);
                        // A code of 0 counts as success; any other code keeps the screen open with
                        // an error prompt.
                        if (bean.getCode() == 0) {
                            showMessage("保存成功！");
                            EventBean eventBean = new EventBean();
                            // Subscribers match on this tag string to react to a completed save.
                            eventBean.setTag("user_tags_save_success");
                            EventBus.getDefault().post(eventBean);
                            finish();
                        }else {
                            showMessage("保存数据异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                       // A failed request shows the callback's message and leaves the screen open
                       // for a retry.
                       CompleteTagSexActivity.this.showMessage(errorMsg);
                    }
        });
    }


    public static void toActivity(Context context, TranBean tranBean, boolean isNew, boolean isSingle) {
        // Starts the screen only when ClickUtils.isFastClickShort() returns true; otherwise the
        // call does nothing.
        if (!ClickUtils.isFastClickShort()) {
            return;
        }
        Intent intent = new Intent(context, CompleteTagSexActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        intent.putExtra("isSingle", isSingle);   // 是否只改变一项保存
        context.startActivity(intent);
    }

}
