/*
 * Lists the comments for the id passed in as "goodsId", loading them all in a single request into
 * a PetCommentAdapter. Pull-to-refresh repeats that request, and load-more immediately reports
 * that no more data exists, so there is no paging. The activity registers with EventBus on setup
 * and unregisters in onDestroy, and an add-comment event triggers a reload. The empty view starts
 * in a loading state and initEmptyText switches it to a network or empty message. onChildClick
 * handles taps inside a row: the avatar, the three image slots and the expand/collapse toggle.
 */
package com.soltelor.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.activity.SeeImageActivity;
import com.soltelor.lvliao.activity.UserDetailsActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.EventBean;
import com.soltelor.pet.adapter.PetCommentAdapter;
import com.soltelor.pet.bean.PetCommentBean;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*******************************************************************************
 * Description: 宠物评论
 *******************************************************************************/
public class PetCommentListActivity extends BaseActivity implements PetCommentAdapter.OnChildClickListener{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private PetCommentAdapter mPraiseAdapter;
    private String id;
    /**
     * Only the initial empty list is ever handed to the adapter; fetched lists go straight to
     * setNewData, so this list stays empty.
     */
    private List<PetCommentBean.Data> mList;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_comment_list;
    }

    @Override
    protected void initViewsAndEvents() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // This registration must be matched by the unregister in onDestroy so the bus stops
        // holding this activity.
        EventBus.getDefault().register(this);
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(com.just.agentweb.R.color.white));
        id= getIntent().getStringExtra("goodsId");
        // The pixel width of the default display is given to the adapter's constructor.
        mPraiseAdapter = new PetCommentAdapter(width);
        // The empty view must exist before getData runs, because initEmptyText writes to the views
        // it creates.
        mPraiseAdapter.setEmptyView(initEmptyView());
        mPraiseAdapter.setListener(this);
        mList = new ArrayList();
        mPraiseAdapter.addData(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mPraiseAdapter);
        setListener();
        getData();
    }

    public static void toActivity(Context context,String id){
        if(ClickUtils.isFastClick()){
            Intent intent =new Intent(context,PetCommentListActivity.class);
            intent.putExtra("goodsId",id);
            context.startActivity(intent);
        }
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Every comment comes in the single request, so load-more ends at once with the
                // no-more-data state.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh fetches the whole list again; setData or the failure branch ends the
                // refresh animation.
                getData();
            }
        });

        backIv.setOnClickListener(view -> {
            finish();
        });
    }


    private void getData() {

        HttpManager.getInstance(this).getPetActivityCommentList(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Callbacks can arrive after the activity is gone; this check stops them from
                // touching its views.
                if (isDestroy) return;
                if (result == null) return;
                PetCommentBean bean = GsonUtils.fromJson(result, PetCommentBean.class);
                // A null or empty list switches the empty view to its "nothing here" text (code
                // 0), but setData still runs so the refresh animation ends.
                if(bean.getData()==null||bean.getData().size()<=0){
                    initEmptyText(0);
                }
                setData(bean.getData());
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                // On failure the refresh is ended here, and errCode picks the empty-view message,
                // so NO_ANSWER shows the network picture.
                refreshLayout.finishRefresh();
                showMessage(errorMsg);
                initEmptyText(errCode);
            }
        });
    }

    private void setData(List<PetCommentBean.Data> list) {
        // Replaces the adapter's contents wholesale rather than appending, which matches the
        // single-page loading.
        mPraiseAdapter.setNewData(list);
        refreshLayout.finishRefresh();
    }

    /**
     * Runs on the main thread, so calling getData here is done from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventBean data) {

        // Only the add-comment success tag triggers a reload; every other EventBean is ignored.
        if(data.getTag().equals("personal_dating_add_comment_success")){
            getData();
        }
    }

    @Override
    public View initEmptyView() {

        // Fills the inherited emptyView, emptyIv and emptyTv fields, which initEmptyText later
        // updates in place; it is inflated with no parent, and the adapter attaches it.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_common, null, false);
        emptyIv = emptyView.findViewById(R.id.empty_iv);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        emptyIv.setBackgroundResource(R.mipmap.loading);
        emptyTv.setText("正在加载...");

        return emptyView;
    }

    @Override
    public void initEmptyText(int errCode) {

        // Code NO_ANSWER shows the network picture and text. Code 0 and every other code currently
        // show the same empty message.
        emptyView.setVisibility(View.VISIBLE);

        // NO_ANSWER: network error
        if (errCode == OKHttpRequest.NO_ANSWER) {
            emptyIv.setBackgroundResource(R.drawable.ic_empty_net);
            emptyTv.setText("网络出问题了，快去检查一下吧~");
        } else if (errCode == 0) {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");

        }else {
            emptyIv.setBackgroundResource(R.mipmap.empty_publish);
            emptyTv.setText("这里空空如也\n我爱你，爱了整整一个曾经!");
        }
    }
    @Override
    public void onChildClick(PetCommentBean.Data model, int position, View v, View foldTv) {
        // Every image URL of the row is collected first, so the three image slots open the viewer
        // on the same list at positions 0, 1 and 2.
        List<PetCommentBean.Data.ImgList> imgList = model.getImgList();
        List<String> imgUrl = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            imgUrl.add(imgList.get(i).getImgUrl());
        }
        switch (v.getId()) {
            case R.id.head_iv:
                // The profile opens only for comments that are not anonymous; a tap on an
                // anonymous avatar does nothing.
                if (model.isIsAnonymity()) {
                    return;
                }
                // Appending "" turns the user id into the string that
                // UserDetailsActivity.toActivity takes.
                UserDetailsActivity.toActivity(PetCommentListActivity.this,model.getUserId()+"");
                break;
            case R.id.iv_des1:
                SeeImageActivity.launch(mContext, imgUrl, 0);
                break;
            case R.id.iv_des2:
                SeeImageActivity.launch(mContext, imgUrl, 1);
                break;
            case R.id.iv_des3:
                SeeImageActivity.launch(mContext, imgUrl, 2);
                break;
            case R.id.tv_more:
                TextView foldMoreTv = (TextView) v;
                TextView contentTv = (TextView) foldTv;
                // v is the toggle label and foldTv is the row's text view; when the label reads
                // "展开" the text expands to unlimited lines, and otherwise it folds back to 3 lines
                // ending with an ellipsis.
                if ("展开".equals(foldMoreTv.getText().toString().trim())) {
                    contentTv.setMaxLines(Integer.MAX_VALUE);
                    foldMoreTv.setText("收起");
                } else {
                    foldMoreTv.setText("展开");
                    contentTv.setMaxLines(3);
                    contentTv.setEllipsize(TextUtils.TruncateAt.END);
                }
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
