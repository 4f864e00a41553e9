/*
 * Lets the user pick one love-state tag from a server list and always moves on to the birth step
 * after a pick. The TranBean from the "tagData" extra is matched against the fetched list to
 * preselect the saved value, then updated with the chosen name. Picks arrive through two hooks,
 * the adapter's item click and the tagClick callback, and both apply the same single-select pass
 * before navigating. There is no save button, and false is always passed as the next screen's last
 * flag.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.dating.bean.TranBean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.match.adapter.TagLoveAdapter;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CompleteTagLoveActivity extends BaseActivity implements TagLoveAdapter.TagInterface{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Vertical list adapter that reports taps both through setOnItemClickListener and through the
     * tagClick callback registered below.
     */
    private TagLoveAdapter mAdapter;

    /**
     * The select flags in these entries are the on-screen state that both click paths rewrite.
     */
    private List<ResponseBeanList.Data> mList;

    private TranBean mTranBean;
    private boolean isNew;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_love;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        // No isSingle extra is read, unlike the job and salary screens, so every pick navigates.
        isNew = getIntent().getBooleanExtra("isNew", false);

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
        // Fetches the list with the fixed argument shown and marks entries whose name equals the
        // saved love state before handing the list over.
        HttpManager.getInstance(this).queryTags("26", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(result==null){
                    return;
                }
                ResponseBeanList resultList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mList = resultList.getData();
                if(mTranBean!=null && !TextUtils.isEmpty(mTranBean.getLoveState()) && mList.size()>0){
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).getTagName().equals(mTranBean.getLoveState())){
                            mList.get(i).setSelect(true);
                        }
                    }
                }
                // Points the adapter at the fetched list, so positions from later taps index the
                // same entries in mList.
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
        // Skipping keeps the current love state and goes straight to the birth step.
        tvSkip.setOnClickListener(v -> CompleteTagBirthActivity.toActivity(this,mTranBean,isNew,false));
        // With rows A, B and C and a tap at position 2, A and B are cleared, only C stays set and
        // its name becomes the love state.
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
            mTranBean.setLoveState(tag);
            mAdapter.notifyDataSetChanged();

            CompleteTagBirthActivity.toActivity(this,mTranBean,isNew,false);
        });
    }

    /**
     * Takes no isSingle flag, matching the screen's always-advance behaviour.
     */
    public static void toActivity(Context context, TranBean tranBean, boolean isNew) {
        //防止重复跳转
        if (!ClickUtils.isFastClickShort()) return;
        Intent intent = new Intent(context, CompleteTagLoveActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        context.startActivity(intent);
    }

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
        mTranBean.setLoveState(tag);
        mAdapter.notifyDataSetChanged();

        CompleteTagBirthActivity.toActivity(this,mTranBean,isNew,false);
    }
}
