/*
 * Lets the user pick one highest-education tag from a server-fetched list, either as one step in
 * the tag-completion sequence or as a standalone edit. initViewsAndEvents reads the TranBean and
 * the isNew and isSingle flags from the intent and attaches an adapter over an empty list. getTag
 * then fills that list and preselects the stored grade. A selection writes the chosen tag name
 * into the shared TranBean. In sequence mode the bean then goes on to CompleteTagSalaryActivity;
 * in single mode the continue button sends every TranBean field to the server through
 * saveUserTags.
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
import com.blankj.utilcode.util.GsonUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善标签---最高学历
 */
public class CompleteTagGradeActivity extends BaseActivity implements TagLoveAdapter.TagInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * Carries all tag answers between the completion screens; it arrives through the "tagData"
     * extra, only its grade level is changed here, and it is null if the caller put no bean in the
     * intent.
     */
    private TranBean mTranBean;
    /**
     * isNew shows the skip link; isSingle shows the continue button and stops a selection from
     * advancing to the salary screen.
     */
    private boolean isNew, isSingle;
    private TagLoveAdapter mAdapter;
    /**
     * Holds the tags and their select flags; getTag swaps in the server list, and the click
     * handlers read and change whichever list this field points to at that moment.
     */
    private List<ResponseBeanList.Data> mList;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_complete_grade;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);

        mTranBean = (TranBean) getIntent().getSerializableExtra("tagData");
        isNew = getIntent().getBooleanExtra("isNew", false);
        isSingle = getIntent().getBooleanExtra("isSingle", false);
        btnContinue.setVisibility(isSingle ? View.VISIBLE : View.GONE);
        tvSkip.setVisibility(isNew ? View.VISIBLE : View.GONE);
        mAdapter = new TagLoveAdapter();
        mList = new ArrayList<>();
        // Starts the adapter on an empty list so the recycler can be attached before the request
        // returns.
        mAdapter.addData(mList);
        mAdapter.setFaPInterfaceListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        getTag();

        initListener();
    }

    private void getTag() {
        // Requests the tag list with a fixed type argument; a null result returns early, so the
        // list stays empty.
        HttpManager.getInstance(this).queryTags("23", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (result == null) {
                    return;
                }
                ResponseBeanList responseBeanList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mList = responseBeanList.getData();
                // Preselects each tag whose name equals the stored grade level; with no stored
                // level, or no match, every entry stays unselected.
                if (mTranBean != null && !TextUtils.isEmpty(mTranBean.getGradeLevel()) && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).getTagName().equals(mTranBean.getGradeLevel())) {
                            mList.get(i).setSelect(true);
                        }
                    }
                }
                // Hands the parsed list, with its preselected flag, to the adapter for display.
                mAdapter.setNewData(mList);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                showMessage(errorMsg);
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // Skipping moves on to the salary step without touching the grade level in the bean.
        tvSkip.setOnClickListener(v -> {
            CompleteTagSalaryActivity.toActivity(this, mTranBean, isNew, false);
        });

        // Single choice: only the clicked position is flagged and all others are cleared, so
        // clicking position 2 of 5 leaves exactly one selected entry; the name goes into the bean
        // before notifyDataSetChanged redraws.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //只能单选
            String gradeName = "";
            for (int i = 0; i < mList.size(); i++) {
                if (i == position) {
                    mList.get(i).setSelect(true);
                    gradeName = mList.get(i).getTagName();
                } else {
                    mList.get(i).setSelect(false);
                }
            }
            if (mTranBean != null) {
                mTranBean.setGradeLevel(gradeName);
            }
            mAdapter.notifyDataSetChanged();
            // In sequence mode a choice advances at once; in single mode the user confirms with
            // the continue button instead.
            if (!isSingle) {
                CompleteTagSalaryActivity.toActivity(this, mTranBean, isNew, false);
            }
        });

        btnContinue.setOnClickListener(v -> {
            // Looks for any selected entry; with none, the user sees a prompt and nothing is sent.
            boolean isSelect = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelect()) {
                    isSelect = true;
                    break;
                }
            }
            if (!isSelect) {
                showMessage("请选择学历");
                return;
            }
            saveUserTags();
        });
    }

    /**
     * 不发送任何信息只修改最高学历
     */
    private void saveUserTags() {
        // Without a bean there are no field values to send, so the save is dropped.
        if (mTranBean == null) {
            return;
        }
        // Sends every field of the bean, not only the grade, with an empty string as the fifth
        // argument, so the server gets the whole tag set in one call.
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
                        // Ignores a response that arrives once the base activity's isDestroy flag
                        // is set, so no toast or finish runs on a torn-down screen.
                        if (isDestroy) return;

                        if (result == null) {
                            return;
                        }
                        ResponseBean bean = GsonUtils.fromJson(result, ResponseBean.class);
                        // Code 0 counts as success: the "user_tags_save_success" event lets
                        // subscribers refresh before this screen closes; any other code only shows
                        // an error toast.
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
        // Starts the screen only when ClickUtils.isFastClickShort() returns true; otherwise the
        // call returns without opening anything.
        if (!ClickUtils.isFastClickShort()) {
            return;
        }
        Intent intent = new Intent(context, CompleteTagGradeActivity.class);
        intent.putExtra("tagData", tranBean);
        intent.putExtra("isNew", isNew);
        intent.putExtra("isSingle", isSingle);
        context.startActivity(intent);
    }

    /**
     * TagInterface callback that applies the same rule as the item-click listener: flag the
     * position, clear the rest, store the name in the bean, redraw, and advance to the salary step
     * unless isSingle.
     */
    @Override
    public void tagClick(ResponseBeanList.Data data, int position) {
        String gradeName = "";
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                mList.get(i).setSelect(true);
                gradeName = mList.get(i).getTagName();
            } else {
                mList.get(i).setSelect(false);
            }
        }
        if (mTranBean != null) {
            mTranBean.setGradeLevel(gradeName);
        }
        mAdapter.notifyDataSetChanged();
        if (!isSingle) {
            CompleteTagSalaryActivity.toActivity(this, mTranBean, isNew, false);
        }
    }
}
