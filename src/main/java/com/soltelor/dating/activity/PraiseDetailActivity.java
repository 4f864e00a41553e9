/*
 * Shows one record looked up by an id that toActivity passes as the "id" extra, with its author
 * header, up to three images and a reply list inside a pull-to-refresh layout. Setup ends with
 * autoRefresh(), which calls the listener's onRefresh, so getData runs first through the refresh
 * path. getData requests the record for the stored USER_ID and this id, parses the JSON and passes
 * its data to setData, which fills the views. The chat button opens a ChatDialog, and a delayed
 * BOND message then toggles the soft keyboard. Dismissing the dialog refreshes the page again. The
 * view fields are assigned by PraiseDetailActivity_ViewBinding.
 */
package com.soltelor.dating.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.adapter.AaCommentAdapter;
import com.soltelor.dating.bean.YouJiDetailDean;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.widget.CustomCircleImageView;
import com.soltelor.lvliao.widget.GlideRoundTransform;
import com.soltelor.lvliao.widget.dialog.ChatDialog;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class PraiseDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.v_bottom_line)
    View vBottomLine;
    @BindView(R.id.ll_title_container)
    LinearLayout llTitleContainer;
    @BindView(R.id.head_iv)
    CustomCircleImageView headIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.ll_star)
    LinearLayout llStar;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_des1)
    ImageView ivDes1;
    @BindView(R.id.iv_des2)
    ImageView ivDes2;
    @BindView(R.id.iv_des3)
    ImageView ivDes3;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.praise_iv)
    ImageView praiseIv;
    @BindView(R.id.praise_tv)
    TextView praiseTv;
    @BindView(R.id.moment_iv)
    ImageView momentIv;
    @BindView(R.id.moment_tv)
    TextView momentTv;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_divider)
    TextView tvDivider;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.chat_tv)
    TextView chatTv;
    /**
     * Record id read from the launching intent in initViewsAndEvents. It is null if the extra was
     * not supplied, and it is passed as is to every request.
     */
    private String id;
    private String userId;
    private AaCommentAdapter adapter1;
    private boolean isLoadMore;
    private boolean isRefresh;
    private boolean isPraised;//当前是否已点赞
    /**
     * Paging offset. Each load-more adds pageSize and each refresh sets it back to 0, so two
     * load-mores after a refresh give 10 and then 20.
     */
    private int startIndex = 0;
    private int pageSize = 10;
    private List<String> urlList = new ArrayList<>();

    /**
     * Message code (1) that showChatDialog sends and the handler matches in handleMessage.
     */
    private final int BOND = 1;
    private ChatDialog chatDialog;

    /**
     * Starts the activity only when ClickUtils.isFastClick() returns true. Otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(context, PraiseDetailActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }


    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));

        id = getIntent().getStringExtra("id");

        showLoadingDialog();

        tvTitle.setText("游记详情");
        recyclerView1.setLayoutManager(new LinearLayoutManager(mContext));
        adapter1 = new AaCommentAdapter();
        recyclerView1.setAdapter(adapter1);
        adapter1.setEmptyView(initEmptyView());
        initEmptyText("暂无游记");
        initListener();
        // Must follow initListener, because autoRefresh triggers the onRefresh set there, and that
        // refresh is what loads the data the first time.
        refreshLayout.autoRefresh();

        backIv.setOnClickListener(v -> finish());
    }


    private void initListener() {
        //刷新事件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Adds pageSize before the request. For example, a startIndex of 10 becomes 20.
                startIndex = startIndex + pageSize;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startIndex = 0;
                getData();
            }
        });
    }


    /**
     * 获取数据
     */
    private void getData() {
        showLoadingDialog();

        // The user id comes from SPUtils under "USER_ID". Both callbacks below end the refresh and
        // load-more animations, so whichever one started this request stops spinning.
        HttpManager.getInstance(this).getYouJiDetail(SPUtils.getInstance().getString("USER_ID"), id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Once the activity is destroyed, the response is dropped so no view is touched.
                if (isDestroy)
                    return;
                // A null result returns before the indicators and loading dialog are closed, so
                // they stay as they are.
                if (result == null) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                closeLoadingDialog();

                // Parses the whole response as YouJiDetailDean and keeps only its data part for
                // setData.
                YouJiDetailDean.Data data = GsonUtil.getGson().fromJson(result, YouJiDetailDean.class).getData();
                setData(data);

            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy)
                    return;
                // The server's message is shown as is before the indicators are stopped.
                showMessage(errorMsg);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                closeLoadingDialog();
            }
        });

    }

    /**
     * Runs on every successful response. Every view it sets is overwritten, so a reload replaces
     * what the last one showed.
     */
    private void setData(YouJiDetailDean.Data data) {
        YouJiDetailDean.Data.Info info = data.getInfo();
        Glide.with(mContext).load(info.getAvatar()).apply(RequestOptions.circleCropTransform()).into(headIv);
        nameTv.setText(info.getNickName());
        timeTv.setText(data.getCreateTime());
        descriptionTv.setText(data.getContent());

        // All three slots start INVISIBLE, so a slot filled by an earlier load does not keep its
        // image when the new record has fewer images.
        List<ImageView> list = initImageList(ivDes1, ivDes2, ivDes3);
        List<YouJiDetailDean.Data.LlAameetCommentImgList> llAameetCommentImgList = data.getLlAameetCommentImgList();
        // The image row stays GONE when the list is null or empty and takes no space.
        llImage.setVisibility(View.GONE);
        if (llAameetCommentImgList != null && llAameetCommentImgList.size() > 0) {
            llImage.setVisibility(View.VISIBLE);
            // At most three slots are filled. With 5 images, indexes 0 to 2 load. With 2 images,
            // the third slot stays INVISIBLE and still keeps its space.
            int imageSize = Math.min(llAameetCommentImgList.size(), 3);
            for (int i = 0; i < imageSize; i++) {
                list.get(i).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(llAameetCommentImgList.get(i).getImgUrl())
                        .apply(new RequestOptions().transform(new GlideRoundTransform(mContext, 8)))
                        .error(R.mipmap.default_image).into(list.get(i));
            }
        }


        List<YouJiDetailDean.Data.LlAameetCommentReplyList> llAameetCommentReplyList = data.getLlAameetCommentReplyList();
        // Replaces the adapter's items instead of appending, so after a load-more the list holds
        // only this response's replies.
        adapter1.setNewData(llAameetCommentReplyList);

        if (llAameetCommentReplyList != null) {
            llAameetCommentReplyList.size();
        }




        // Set again on each load, so the lambda captures the latest data. The id is turned into a
        // string by concatenation, so a null id becomes "null".
        chatTv.setOnClickListener(view -> {
            showChatDialog(data.getId() + "");
        });

    }


    /**
     * Hides each given view and returns them in argument order, so index i of the list matches the
     * i-th image of the record.
     */
    private List<ImageView> initImageList(ImageView... imageViews) {
        List<ImageView> list = new ArrayList<>();
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setVisibility(View.INVISIBLE);
            list.add(imageViews[i]);
        }
        return list;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_praise_detail;
    }


    /**
     * 显示聊天窗口
     */
    private void showChatDialog(String id) {

        // A new dialog is built on every call and stored in the field that the dismiss callback
        // reads.
        chatDialog = new ChatDialog(mContext, id, 1);

        chatDialog.show();

        // The BOND message is handled about 100 ms later, after show() has returned. The
        // handler then toggles the soft keyboard.
        handler.sendEmptyMessageDelayed(BOND, 100);

        // On dismiss, the page refreshes so the reply list reloads. The null check covers
        // refreshLayout after unbind has set it to null.
        chatDialog.onDismissListener(aBoolean -> {
            if (refreshLayout != null) {
                isRefresh = true;
                refreshLayout.autoRefresh();
                chatDialog.dismiss();

            }

        });
    }



    /**
     * Created during field initialisation, so it uses the looper of the thread building the
     * activity. It reacts only to BOND.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == BOND) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                // Toggles the keyboard: it is shown if hidden and hidden if shown. HIDE_NOT_ALWAYS
                // means a keyboard that was forced open is not hidden.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };
}
