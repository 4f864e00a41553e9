/*
 * Lets the user pick one salary tag from a server list, then either moves on to the address step
 * or, in single mode, saves the whole profile. The TranBean from the "tagData" extra gets its
 * salary field set from the chosen entry's name. getTag fetches the list, preselects the saved
 * salary and hands it to the adapter; taps arrive through both the item click and the tagClick
 * callback, and each leaves only the tapped entry flagged. In single mode the continue button
 * requires a flagged entry before saveUserTags sends every TranBean field, posts a success event
 * and closes.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.match.adapter.TagLoveAdapter;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompleteTagSalaryActivity extends BaseActivity implements TagLoveAdapter.TagInterface{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * Same list adapter type as the love screen, reporting taps through both the item click and
     * tagClick.
     */
    private TagLoveAdapter mAdapter;

    private List<ResponseBeanList.Data> mList;

    private TranBean mTranBean;
    private boolean isNew;

    //true:显示保存按钮，选中后不跳转下一步
    private boolean isSingle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_salary;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        // Missing extras give a null TranBean and false flags, hiding both skip and continue.
        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);
        isSingle = getIntent().getBooleanExtra("isSingle", false);

        // The continue button exists only in single mode, where picks do not navigate.
        btnContinue.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);

        mAdapter = new TagLoveAdapter();
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        mAdapter.setFaPInterfaceListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);

        getTag();
        initListener();
    }

    private void getTag() {
        // Requests the list with the fixed argument shown; the JSON reply is parsed in
        // onReqSuccess.
        HttpManager.getInstance(this).queryTags("24", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(result==null){
                    return;
                }
                ResponseBeanList resultList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mList = resultList.getData();
                // Marks every entry whose name exactly equals the saved salary, so an edit starts
                // from the current value.
                if(mTranBean!=null && !TextUtils.isEmpty(mTranBean.getSalary()) && mList.size()>0){
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).getTagName().equals(mTranBean.getSalary())){
                            mList.get(i).setSelect(true);
                        }
                    }
                }
                // Points the adapter at the fetched list so tap positions line up with mList.
                mAdapter.setNewData(mList);
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // Skipping keeps the current salary and opens the address step, which takes no single-mode
        // flag.
        tvSkip.setOnClickListener(v -> CompleteTagAddressActivity.toActivity(this,mTranBean,isNew));
        // For a tap at position 0 of two entries, entry 0 is set and entry 1 cleared, and entry
        // 0's name becomes the salary.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String tag = "";
            for(int i=0;i<mList.size();i++){
                if(i==position){
                    mList.get(i).setSelect(true);
                    tag = mList.get(i).getTagName();
                }else{
                    mList.get(i).setSelect(false);
                }
            }
            mTranBean.setSalary(tag);
            mAdapter.notifyDataSetChanged();

            // In single mode the pick only updates the selection; the continue button does the
            // saving.
            if (!isSingle)
                CompleteTagAddressActivity.toActivity(this, mTranBean, isNew);
        });
        btnContinue.setOnClickListener(v -> {
            // Stops at the first flagged entry; an empty or not yet loaded list leaves sel false
            // and shows the prompt.
            boolean sel = false;
            for(int i=0;i<mList.size();i++){
                if(mList.get(i).isSelect()){
                    sel = true;
                    break;
                }
            }
            if(!sel){
                showMessage("请选择收入水平");
                return;
            }
            //保存用户信息
            saveUserTags();
        });
    }
    //保存用户信息
    private void saveUserTags() {
        // Sends every TranBean field, so answers from other steps travel in the same request as
        // the salary.
        HttpManager.getInstance(this).saveUserTags(mTranBean.getInterestCode(), mTranBean.getJob(),
                mTranBean.getGradeLevel(), mTranBean.getSalary(), "", mTranBean.getLoveState(),
                mTranBean.getHeight(), mTranBean.getAddress(), mTranBean.getBirthday(), mTranBean.getSex(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // Nothing runs once the base class marks the activity destroyed.
                        if (isDestroy) return;
                        if (result == null) {
                            return;
                        }
                        ResponseBean responseBean = com.blankj.utilcode.util.GsonUtils.fromJson(result, ResponseBean.class);
                        // Code 0 shows a toast, posts the user_tags_save_success event for
                        // listeners and closes; any other code shows an error and keeps the screen
                        // open.
                        if (responseBean.getCode() == 0) {
                            showMessage("保存成功！");
                            EventBean eventBean = new EventBean();
                            eventBean.setTag("user_tags_save_success");
                            EventBus.getDefault().post(eventBean);
                            finish();
                        }else{
                            showMessage("保存数据异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onReqFailed(int errorCode, String errorMsg) {
                        showMessage(errorMsg);
                    }
                });
    }

    public static void toActivity(Context context, TranBean tranBean, boolean isNew, boolean isSingle) {
        //防止重复跳转
        if (!ClickUtils.isFastClickShort()) return;
        Intent intent = new Intent(context, CompleteTagSalaryActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        intent.putExtra("isSingle", isSingle);
        context.startActivity(intent);
    }

    /**
     * Same single-select pass as the item click path, driven by the adapter's callback; it
     * navigates only outside single mode.
     */
    @Override
    public void tagClick(ResponseBeanList.Data bean, int position) {
        String tag = "";
        for(int i=0;i<mList.size();i++){
            if(i==position){
                mList.get(i).setSelect(true);
                tag = mList.get(i).getTagName();
            }else{
                mList.get(i).setSelect(false);
            }
        }
        mTranBean.setSalary(tag);
        mAdapter.notifyDataSetChanged();

        if (!isSingle)
            CompleteTagAddressActivity.toActivity(this, mTranBean, isNew);
    }
}
