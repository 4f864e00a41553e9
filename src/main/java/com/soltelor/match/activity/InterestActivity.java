/*
 * Lets the user pick up to ten profile tags from a fixed, locally built list of five categories,
 * which InterestAdapter shows as rows. Taps on options arrive in onOperateClick, which enforces
 * the limits, adds a name-only entry to mSelectTagList for the SelectedAdapter grid, and marks the
 * option selected. Tapping a chip in that grid removes it and clears the matching option's flag by
 * name lookup. Both paths update the "/10" counter label. On start a user request is sent through
 * HttpManager, and the save button opens MatchActivity.
 */
package com.soltelor.match.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.UserInfoModel;
import com.soltelor.lvliao.util.UserDialog;
import com.soltelor.match.adapter.InterestAdapter;
import com.soltelor.match.adapter.SelectedAdapter;
import com.soltelor.visa.utils.ToastUtil;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends BaseActivity implements InterestAdapter.OnOperateClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.recycler_view_tag)
    RecyclerView recyclerViewTag;

    @BindView(R.id.recycler_view_selected)
    RecyclerView recyclerViewSelected;

    @BindView(com.tellerex.yyblib.R.id.tv_selected)
    TextView tvSelected;

    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * Category rows, each with InnerData options whose select flag marks a choice; the row order
     * fixes the positions that onOperateClick treats specially.
     */
    private List<ResponseBeanList.Data> mTagList;

    // 选择的标签数据
    private List<ResponseBeanList.Data> mSelectTagList;

    private InterestAdapter mInterestAdapter;

    private SelectedAdapter mSelectedAdapter;

    private UserDialog mUserDialog;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_interest;
    }

    @Override
    protected void initViewsAndEvents() {
        //状态栏不占位
        StatusBarUtil.setTranslucentStatus(this);
        //状态栏字体颜色
        StatusBarUtil.statusBarDarkMode(this);


        mSelectTagList = new ArrayList<>();
        mSelectedAdapter = new SelectedAdapter();
        // Selected chips are shown four per row.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 4);
        mSelectedAdapter.addData(mSelectTagList);
        recyclerViewSelected.setLayoutManager(layoutManager2);
        recyclerViewSelected.setAdapter(mSelectedAdapter);


        mTagList = new ArrayList<>();

        // Row order matters: position 0 (this category) and position 4 (the last) allow several
        // choices, and every other row allows one.
        ResponseBeanList.Data tag1 = new ResponseBeanList.Data();
        tag1.setTypeName("兴趣爱好(必选)");
        tag1.setSelect(true);
        List<ResponseBeanList.Data.InnerData> innerTag1 = new ArrayList<>();

        ResponseBeanList.Data.InnerData innerData1 = new ResponseBeanList.Data.InnerData();
        innerData1.setTypeName("游泳");
        innerTag1.add(innerData1);
        ResponseBeanList.Data.InnerData innerData2 = new ResponseBeanList.Data.InnerData();
        innerData2.setTypeName("健身");
        innerTag1.add(innerData2);
        ResponseBeanList.Data.InnerData innerData3 = new ResponseBeanList.Data.InnerData();
        innerData3.setTypeName("心理咨询");
        innerTag1.add(innerData3);
        ResponseBeanList.Data.InnerData innerData4 = new ResponseBeanList.Data.InnerData();
        innerData4.setTypeName("夸夸师");
        innerTag1.add(innerData4);
        ResponseBeanList.Data.InnerData innerData5 = new ResponseBeanList.Data.InnerData();
        innerData5.setTypeName("设计咨询与心里咨询");
        innerTag1.add(innerData5);
        tag1.setDataTag(innerTag1);
        mTagList.add(tag1);

        ResponseBeanList.Data tag2 = new ResponseBeanList.Data();
        tag2.setTypeName("职业");
        List<ResponseBeanList.Data.InnerData> innerTag2 = new ArrayList<>();

        ResponseBeanList.Data.InnerData innerData6 = new ResponseBeanList.Data.InnerData();
        innerData6.setTypeName("学生");
        innerTag2.add(innerData6);
        ResponseBeanList.Data.InnerData innerData7 = new ResponseBeanList.Data.InnerData();
        innerData7.setTypeName("医生");
        innerTag2.add(innerData7);

        tag2.setDataTag(innerTag2);
        mTagList.add(tag2);


        ResponseBeanList.Data tag3 = new ResponseBeanList.Data();
        tag3.setTypeName("学历");
        List<ResponseBeanList.Data.InnerData> innerTag3 = new ArrayList<>();

        ResponseBeanList.Data.InnerData innerData8 = new ResponseBeanList.Data.InnerData();
        innerData8.setTypeName("本科");
        innerTag3.add(innerData8);
        ResponseBeanList.Data.InnerData innerData9 = new ResponseBeanList.Data.InnerData();
        innerData9.setTypeName("博士");
        innerTag3.add(innerData9);
        tag3.setDataTag(innerTag3);
        mTagList.add(tag3);

        // 个人收入
        ResponseBeanList.Data tag4 = new ResponseBeanList.Data();
        tag4.setTypeName("年收入");
        List<ResponseBeanList.Data.InnerData> innerTag4 = new ArrayList<>();

        ResponseBeanList.Data.InnerData innerData10 = new ResponseBeanList.Data.InnerData();
        innerData10.setTypeName("5万以下");
        innerTag4.add(innerData10);
        ResponseBeanList.Data.InnerData innerData11 = new ResponseBeanList.Data.InnerData();
        innerData11.setTypeName("10万以上");
        innerTag4.add(innerData11);
        tag4.setDataTag(innerTag4);
        mTagList.add(tag4);

        ResponseBeanList.Data tag5 = new ResponseBeanList.Data();
        tag5.setTypeName("其他标签");
        List<ResponseBeanList.Data.InnerData> innerTag5 = new ArrayList<>();

        ResponseBeanList.Data.InnerData innerData12 = new ResponseBeanList.Data.InnerData();
        innerData12.setTypeName("动漫");
        innerTag5.add(innerData12);
        ResponseBeanList.Data.InnerData innerData13 = new ResponseBeanList.Data.InnerData();
        innerData13.setTypeName("哦哈哟");
        innerTag5.add(innerData13);
        tag5.setDataTag(innerTag5);
        mTagList.add(tag5);


        mInterestAdapter = new InterestAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mInterestAdapter.addData(mTagList);
        // Option taps from the adapter are routed to onOperateClick.
        mInterestAdapter.setListener(this);
        recyclerViewTag.setLayoutManager(layoutManager);
        recyclerViewTag.setAdapter(mInterestAdapter);


        mUserDialog = new UserDialog(this);

        // The request's callbacks close the loading dialog and return early once the screen is
        // destroyed.
        getMatchUserData();

        initListener();
    }

    public static void toActivity(Context context) {
        if(!ClickUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, InterestActivity.class);
        context.startActivity(intent);
    }



    private void getMatchUserData() {
        HttpManager.getInstance(mContext).getUser("173", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if(isDestroy) {
                    return;
                }
                closeLoadingDialog();
                UserInfoModel bean = GsonUtil.getGson().fromJson(result, UserInfoModel.class);
                // 设置已选的标签信息

                initTagInfo();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if(isDestroy) {
                    return;
                }
                closeLoadingDialog();
                showMessage(errorMsg);
            }
        });
    }


    private void initTagInfo() {

    }


    private void initListener() {
        ivBack.setOnClickListener(v -> {
            finish();
        });
        btnSave.setOnClickListener(v -> {
            showMessage("");
        });
        // Tapping save opens MatchActivity and closes this screen; the chosen tags are not sent
        // anywhere by this handler.
        btnSave.setOnClickListener(v -> {
            MatchActivity.toActivity(this);
            finish();
        });

        // The name is read before removing the entry, because removal shifts later positions. The
        // first option whose typeName equals that name is unflagged and its row refreshed.
        // Example: with chips 游泳 and 学生, tapping position 1 removes 学生, clears option 0 of row 1,
        // refreshes row 1, and the label becomes 已选择标签1/10.
        mSelectedAdapter.setOnItemClickListener((adapter, view, position) -> {
            ResponseBeanList.Data data = (ResponseBeanList.Data) adapter.getItem(position);
            String name = data.getTagName();
            // 移除当前选中的标签信息
            mSelectTagList.remove(position);
            mSelectedAdapter.notifyItemRemoved(position);

            // 改变标签列表的状态
            int changePosition = 0;
            // Lets the outer loop stop as soon as the inner loop finds a match.
            boolean isMatch = false;
            for (int i = 0; i < mTagList.size(); i++) {
                for (int j = 0; j < mTagList.get(i).getDataTag().size(); j++) {
                    boolean matchName = mTagList.get(i).getDataTag().get(j).getTypeName().equals(name);
                    if (matchName) {
                        mTagList.get(i).getDataTag().get(j).setSelect(false);
                        isMatch = true;
                        changePosition = i;
                        break;
                    }
                }
                if (isMatch) {
                    break;
                }
            }
            mInterestAdapter.notifyItemChanged(changePosition);
            tvSelected.setText("已选择标签" + mSelectTagList.size() + "/10");
        });
    }


    /**
     * Receives the category row (item at position) and the tapped option index. Options that are
     * already selected are ignored; they can be deselected only through the selected grid.
     */
    @Override
    public void onOperateClick(ResponseBeanList.Data item, int position, int positionInner) {
        // 判断当前标签是否可选
        boolean select = item.getDataTag().get(positionInner).isSelect();
        // 已经选过标签了，直接不处理
        if (select) {
            return;
        }

        // 兴趣爱好和其他标签：同类标签选择不限
        boolean flag1 = position == 0 || position == 4;
        if (flag1) {
            if (mSelectTagList.size() >= 10) {
                ToastUtil.showToast("最多选择10个标签哟~");
                return;
            }
            // 只添加当前的标签信息
            ResponseBeanList.Data data = new ResponseBeanList.Data();
            data.setTagName(item.getDataTag().get(positionInner).getTypeName());
            mSelectTagList.add(data);

            // Passes the same list object again so the grid shows the new chip.
            mSelectedAdapter.setNewData(mSelectTagList);
            
            item.getDataTag().get(positionInner).setSelect(true);
            // Refreshes the category row so the newly selected option shows its selected state.
            mInterestAdapter.refreshNotifyItemChanged(position);
            tvSelected.setText("已选择标签" + mSelectTagList.size() + "/10");
            return;
        }

        // 其他类别同一类只能选一个
        if (mSelectTagList.size() >= 10) {
            ToastUtil.showToast("最多选择10个标签哟~");
            return;
        }

        // The tapped option is known to be unselected, so any hit here is another option. Example:
        // in 学历 with 本科 chosen, tapping 博士 shows the toast and adds nothing.
        boolean isSelect = false;
        for (int i = 0; i < item.getDataTag().size(); i++) {
            if (item.getDataTag().get(i).isSelect()) {
                isSelect = true;
                break;
            }
        }
        if (isSelect) {
            ToastUtil.showToast("当前类别已经选择了其他标签~");
            return;
        }

        // 添加当前数据
        ResponseBeanList.Data data = new ResponseBeanList.Data();
        data.setTagName(item.getDataTag().get(positionInner).getTypeName());
        mSelectTagList.add(data);

        mSelectedAdapter.setNewData(mSelectTagList);

        item.getDataTag().get(positionInner).setSelect(true);
        mInterestAdapter.refreshNotifyItemChanged(position);
        tvSelected.setText("已选择标签" + mSelectTagList.size() + "/10");

    }
}
