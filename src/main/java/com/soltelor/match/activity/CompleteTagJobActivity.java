/*
 * Lets the user pick one job tag from a server list, then either moves on to the interest step or,
 * in single mode, saves the profile. The shared TranBean arrives in the "tagData" extra and only
 * its job field is changed here. getTag fills mList and preselects the saved job, initTagInfo
 * draws mList as chips, and both click handlers leave only the tapped entry selected. In single
 * mode the continue button checks for a selection before saveUserTags sends every TranBean field
 * and closes the screen on success.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBean;
import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.match.adapter.JobAdapter;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompleteTagJobActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;

    /**
     * Grid adapter that is handed the initial empty list; its item click indexes into mList by
     * position.
     */
    private JobAdapter mAdapter;

    /**
     * Entries from the last successful query, replaced wholesale in getTag; each entry's select
     * flag is the only record of the current choice.
     */
    private List<ResponseBeanList.Data> mList;

    /**
     * Profile answers carried between steps; this screen writes the job field and forwards or
     * saves the whole object.
     */
    private TranBean mTranBean;
    /**
     * Shows the skip link when true and is forwarded unchanged to the next step.
     */
    private boolean isNew;

    //true:显示保存按钮，选中后不跳转下一步
    private boolean isSingle;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_job;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        // Missing extras give a null TranBean and false flags, so a plain launch shows neither
        // skip nor continue.
        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);
        isSingle = getIntent().getBooleanExtra("isSingle", false);

        btnContinue.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);

        mAdapter = new JobAdapter();
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
        getTag();
        initListener();
    }

    private void getTag() {
        // Requests the list with the fixed argument shown; the raw JSON string reaches
        // onReqSuccess.
        HttpManager.getInstance(this).queryTags("22", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(result==null){
                    return;
                }
                ResponseBeanList resultList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mList = resultList.getData();
                // Marks every entry whose name equals the saved job exactly, so reopening shows
                // the earlier choice; two entries with that name would both be marked.
                if(mTranBean!=null && !TextUtils.isEmpty(mTranBean.getJob()) && mList!=null && mList.size()>0){
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).getTagName().equals(mTranBean.getJob())){
                            mList.get(i).setSelect(true);
                        }
                    }
                }
                // Chips are built only after the data arrives, because initTagInfo reads mList.
                initTagInfo();
            }

            @Override
            public void onReqFailed(int errorCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvSkip.setOnClickListener(v -> CompleteTagInterestActivity.toActivity(this,mTranBean,isNew,false));
        // For a tap at position 1 of three entries, entries 0 and 2 are cleared, entry 1 is set
        // and its name becomes the job.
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
            mTranBean.setJob(tag);
            mAdapter.notifyDataSetChanged();
            // In single mode the choice stays here until the continue button saves it.
            if (!isSingle)
                CompleteTagInterestActivity.toActivity(this, mTranBean, isNew, false);
        });
        btnContinue.setOnClickListener(v -> {
            // Saving is refused unless some entry is flagged, which also covers an empty list or
            // one that has not loaded yet.
            boolean sel = false;
            for(int i=0;i<mList.size();i++){
                if(mList.get(i).isSelect()){
                    sel = true;
                    break;
                }
            }
            if(!sel){
                showMessage("请选择职业");
                return;
            }
            //保存用户信息
            saveUserTags();
        });
    }

    private void initTagInfo() {
        // A null or empty list hides the chip area instead of leaving an empty layout.
        if(mList==null || mList.size()<=0){
            tagLayout.setVisibility(View.GONE);
            return;
        }else {
            tagLayout.setVisibility(View.VISIBLE);
        }
        // Each chip's colours come from its entry's select flag, so redrawing after a flag change
        // moves the highlight.
        TagAdapter adapter = new TagAdapter<ResponseBeanList.Data>(mList) {

            @Override
            public View getView(FlowLayout parent, int position, ResponseBeanList.Data bean) {
                View tag = LayoutInflater.from(CompleteTagJobActivity.this).inflate(R.layout.item_tag_face, parent, false);
                TextView tv_content = (TextView) tag.findViewById(R.id.tv_content);
                RelativeLayout rl_tag = (RelativeLayout) tag.findViewById(R.id.rl_tag);
                tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                if(bean.isSelect()){
                    tv_content.setTextColor(mContext.getResources().getColor(R.color.white));
                    rl_tag.setBackgroundResource(R.drawable.bg_purple_corner_pure);
                }else{
                    tv_content.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                    rl_tag.setBackgroundResource(R.drawable.white_bg_round);
                }
                tv_content.setText(bean.getTagName());
                return tag;
            }
        };
        tagLayout.setAdapter(adapter);
        //单选
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //互斥
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                RelativeLayout rl_tag = (RelativeLayout) view.findViewById(R.id.rl_tag);
                String tag = "";
                // Same single-select pass as the grid click: only the tapped chip stays flagged
                // and its name becomes the job.
                for(int i=0;i<mList.size();i++){
                    if(i==position){
                        mList.get(i).setSelect(true);
                        tag = mList.get(i).getTagName();
                    }else{
                        mList.get(i).setSelect(false);
                    }
                }
                mTranBean.setJob(tag);
                // Makes TagFlowLayout call getView again for every chip, so the new flags take
                // effect.
                adapter.notifyDataChanged();
                if (!isSingle)
                    CompleteTagInterestActivity.toActivity(CompleteTagJobActivity.this, mTranBean, isNew, false);
                return false;
            }
        });
    }

    //保存用户信息
    private void saveUserTags() {
        // Sends the whole TranBean, so values chosen on earlier steps go out in the same request
        // as the job.
        HttpManager.getInstance(this).saveUserTags(mTranBean.getInterestCode(), mTranBean.getJob(),
                mTranBean.getGradeLevel(), mTranBean.getSalary(), "", mTranBean.getLoveState(),
                mTranBean.getHeight(), mTranBean.getAddress(), mTranBean.getBirthday(), mTranBean.getSex(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // Stops once the base class marks the activity destroyed, so no toast or
                        // finish runs after teardown.
                        if (isDestroy) return;
                        if (result == null) {
                            return;
                        }
                        ResponseBean responseBean = com.blankj.utilcode.util.GsonUtils.fromJson(result, ResponseBean.class);
                        // Code 0 means success: a toast, an EventBus event tagged
                        // user_tags_save_success, then the screen closes; any other code only
                        // shows an error and keeps the screen open.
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
        // isSingle decides whether the opened screen saves in place or moves on after a pick.
        Intent intent = new Intent(context, CompleteTagJobActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        intent.putExtra("isSingle", isSingle);
        context.startActivity(intent);
    }
}
