/*
 * Lets the user choose up to ten interest tags from a server-fetched list and stores the
 * comma-joined names and the comma-joined ids in the TranBean. getTag loads the list, preselects
 * names already held in the bean and counts them in selectNum. initTagInfo then draws the list as
 * a flow of tags whose clicks toggle flags in mList. The grid RecyclerView's item clicks toggle
 * the same flags and counter. On continue, isSingle decides whether all bean fields are saved
 * through saveUserTags or the bean goes on to CompleteTagGradeActivity.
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
import com.blankj.utilcode.util.GsonUtils;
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

/**
 * 完善标签--兴趣爱好
 */
public class CompleteTagInterestActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    private TranBean mTranBean;
    /**
     * isNew shows the skip link; isSingle relabels the button from continue to save and makes it
     * save instead of advance.
     */
    private boolean isNew, isSingle;
    private JobAdapter mAdapter;
    private List<ResponseBeanList.Data> mList;
    /**
     * Count of selected entries, shared by both click handlers and the continue check; the ten-tag
     * cap and the at-least-one rule read only this counter, so it has to move in step with the
     * select flags.
     */
    private int selectNum;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_interest;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        if (isSingle) {
            btnContinue.setText("保存");
        } else {
            btnContinue.setText("继续");
        }
        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);
        mAdapter = new JobAdapter();
        mList = new ArrayList<>();
        mAdapter.addData(mList);
        // Four tags per row in the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        getTag();
        initListener();
    }

    private void getTag() {
        // Fetches the list with a fixed type argument; a null result skips both preselection and
        // initTagInfo, so the flow layout keeps the state it has in the layout file.
        HttpManager.getInstance(this).queryTags("21", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) {
                    return;
                }
                ResponseBeanList responseBeanList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mList = responseBeanList.getData();
                if (mTranBean != null && !TextUtils.isEmpty(mTranBean.getInterest()) && mList.size() > 0) {
                    // The stored interest is a comma-separated name list; "a,b" splits into two
                    // names, and each list entry whose name matches one of them is flagged and
                    // counted.
                    String[] selectList = mTranBean.getInterest().split(",");
                    for (int i = 0; i < mList.size(); i++) {
                        for (int j = 0; j < selectList.length; j++) {
                            if (mList.get(i).getTagName().equals(selectList[j])) {
                                mList.get(i).setSelect(true);
                                selectNum++;
                            }
                        }
                    }
                }

                // The flow layout is built only after parsing, because its adapter is created over
                // the list as it stands at that moment.
                initTagInfo();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvSkip.setOnClickListener(v -> {
            CompleteTagGradeActivity.toActivity(this, mTranBean, isNew, false);
        });

        // Toggle with a cap: deselecting frees a slot, while selecting at a count of 10 only shows
        // the limit toast, so starting from 0 the count stays between 0 and 10.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mList.get(position).isSelect()) {
                mList.get(position).setSelect(false);
                selectNum--;
            } else {
                if (selectNum >= 10) {
                    showMessage("最多能选择10个哦~");
                } else {
                    mList.get(position).setSelect(true);
                    selectNum++;
                }
            }
            mAdapter.notifyDataSetChanged();
        });

        btnContinue.setOnClickListener(v -> {
            // Rejects continue when nothing is selected, showing a prompt instead.
            if (selectNum <= 0) {
                showMessage("至少选择一个兴趣爱好哦~");
                return;
            }
            // Joins the selected names and ids in list order, comma-separated with no trailing
            // comma; selected tags A (id 3) and C (id 8) give "A,C" and "3,8".
            StringBuilder interestNames = new StringBuilder();
            StringBuilder interestCodes = new StringBuilder();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    if (TextUtils.isEmpty(interestNames.toString())) {
                        interestNames.append(mList.get(i).getTagName());
                    } else {
                        interestNames.append(",");
                        interestNames.append(mList.get(i).getTagName());
                    }
                    if (TextUtils.isEmpty(interestCodes.toString())) {
                        interestCodes.append(mList.get(i).getId() + "");
                    } else {
                        interestCodes.append(",");
                        interestCodes.append(mList.get(i).getId() + "");
                    }
                }
            }
            String interestStr = interestNames.toString();
            String interestCode = interestCodes.toString();
            // Only the two interest fields change; every other bean value passes on unchanged to
            // the next step or to the save call.
            mTranBean.setInterest(interestStr);
            mTranBean.setInterestCode(interestCode);
            if (isSingle) {
                saveUserTags();
            } else {
                CompleteTagGradeActivity.toActivity(this, mTranBean, isNew, false);
            }
        });
    }

    private void initTagInfo() {
        // With no tags the flow layout is hidden; otherwise each tag is drawn from its current
        // select flag.
        if (mList != null && mList.size() > 0) {
            tagLayout.setVisibility(View.VISIBLE);
            //展示后台拉取的个人兴趣爱好
            TagAdapter<ResponseBeanList.Data> tagAdapter = new TagAdapter<ResponseBeanList.Data>(mList) {
                @Override
                public View getView(FlowLayout parent, int position, ResponseBeanList.Data bean) {
                    View convertView = LayoutInflater.from(CompleteTagInterestActivity.this).inflate(R.layout.item_tag_face, parent, false);
                    TextView name = convertView.findViewById(com.tellerex.yyblib.R.id.tv_content);
                    RelativeLayout rlTag = convertView.findViewById(R.id.rl_tag);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    // Selected tags get white text on the purple background and others dark text
                    // on white; getView runs again on notifyDataChanged, so changing a flag is
                    // enough to recolour a tag.
                    if (bean.isSelect()) {
                        name.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
                        rlTag.setBackgroundResource(R.drawable.bg_purple_corner_pure);
                    } else {
                        name.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                        rlTag.setBackgroundResource(R.drawable.white_bg_round);
                    }
                    name.setText(bean.getTagName());
                    return convertView;
                }
            };
            tagLayout.setAdapter(tagAdapter);
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TextView name = view.findViewById(com.tellerex.yyblib.R.id.tv_content);
                    RelativeLayout rlTag = view.findViewById(R.id.rl_tag);
                    if (mList.get(position).isSelect()) {
                        mList.get(position).setSelect(false);
                        selectNum--;
                    } else {
                        if (selectNum >= 10) {
                            showMessage("最多能选择10个哦~");
                        } else {
                            mList.get(position).setSelect(true);
                            selectNum++;
                        }
                    }
                    tagAdapter.notifyDataChanged();
                    return false;
                }
            });
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 不发送任何信息只修改兴趣爱好
     */
    private void saveUserTags() {
        // Sends the whole bean, with the new interest codes as the first argument and an empty
        // fifth argument; success posts the shared save event and closes the screen.
        HttpManager.getInstance(this).saveUserTags(mTranBean.getInterestCode(),
                mTranBean.getJob(),
                mTranBean.getGradeLevel(),
                mTranBean.getSalary(), "",
                mTranBean.getLoveState(),
                mTranBean.getHeight(),
                mTranBean.getAddress(),
                mTranBean.getBirthday(),
                mTranBean.getSex(), new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // A response arriving after the base activity sets isDestroy is dropped
                        // before any toast or finish.
                        if (isDestroy) return;

                        if (result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtils.fromJson(result, ResponseBean.class);
                        if (bean.getCode() == 0) {
                            showMessage("保存成功！");

                            EventBean eventBean = new EventBean();
                            eventBean.setTag("user_tags_save_success");
                            EventBus.getDefault().post(eventBean);

                            finish();
                        } else {
                            showMessage("保存数据异常，请稍后再试");
                        }
                    }

                    @Override
                    public void onReqFailed(int errCode, String errorMsg) {
                        showMessage(errorMsg);
                    }
                });
    }

    public static void toActivity(Context context, TranBean tranBean, boolean isNew, boolean isSingle) {
        // Opens the screen only when ClickUtils.isFastClickShort() returns true; otherwise the
        // call returns without starting anything.
        if (!ClickUtils.isFastClickShort()) {
            return;
        }
        Intent intent = new Intent(context, CompleteTagInterestActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        intent.putExtra("isSingle", isSingle);
        context.startActivity(intent);
    }
}
