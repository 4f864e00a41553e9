/*
 * Shows one carry request: avatar, name, posting time, prices, weight, route, description and a
 * ViewPager of images with a three-dot indicator. The request arrives either as a serialized model
 * in the "data" extra or, when an "id" extra is present, from HttpManager.getTake. Both paths end
 * in setData, which also stores the ids and names that onViewClicked reads later. setUrlList
 * builds the pager adapter and page listener, which both read the urlList field, so it must run
 * after urlList is assigned. Opening the screen also reports a view through addUserShow.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.SeeImageFragment;
import com.soltelor.lvliao.model.PleaseTakeModel;
import com.soltelor.lvliao.model.TakeModel;
import com.soltelor.lvliao.netease.session.SessionHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.util.List;

public class EntrustDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.head_iv)
    ImageView headIv;
    @BindView(R.id.phone_iv)
    ImageView phoneIv;
    @BindView(R.id.pic_iv)
    ImageView picIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.amount_tv)
    TextView amountTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.start_state_tv)
    TextView startStateTv;
    @BindView(R.id.end_state_tv)
    TextView endStateTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.position_ll)
    LinearLayout positionLl;
    @BindView(R.id.position1)
    ImageView position1;
    @BindView(R.id.position2)
    ImageView position2;
    @BindView(R.id.position3)
    ImageView position3;
    @BindView(R.id.isBuy_tv)
    TextView isBuyTv;
    @BindView(R.id.empty_rl)
    RelativeLayout emptyRl;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    private String id;//求带id
    /**
     * Set from the "data" extra or replaced by the getTake response; the share button checks it
     * for null before use.
     */
    private PleaseTakeModel.LlPleaseTake data;
    private ShowImagePagerAdapter mShowImagePagerAdapter;
    /**
     * Shared by the pager adapter and the page listener; it is taken straight from the model, so
     * both see whatever list the model returned.
     */
    private List<String> urlList;
    /**
     * True when the poster's user id equals Constants.userId; it stops the commit button from
     * opening the apply screen.
     */
    private boolean isSelf;
    /**
     * Starts at 0, so setUrlList focuses the first dot when the pager is built.
     */
    private int position;
    /**
     * These four are copied from the model by setData and read by onViewClicked; until data
     * arrives they are null, so clicks made before then pass null.
     */
    private String pleaseId;
    private String userId;
    private String userName;
    private String sendPhone;

    /**
     * Starts the screen with an already loaded model, which travels as a Serializable extra; the
     * intent is sent only when ClickUtils.isFastClick() returns true.
     */
    public static void toActivity(Context mContext, PleaseTakeModel.LlPleaseTake data) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, EntrustDetailsActivity.class);
            intent.putExtra("data", data);
            mContext.startActivity(intent);
        }
    }

    /**
     * Same as the two-argument form, but b = true marks the post as the caller's own and hides the
     * commit button.
     */
    public static void toActivity(Context mContext, PleaseTakeModel.LlPleaseTake data, boolean b) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, EntrustDetailsActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("b", b);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the screen by id only; initViewsAndEvents then loads the post over the network instead
     * of reading a model extra.
     */
    public static void toActivity(Context mContext, String id) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, EntrustDetailsActivity.class);
            intent.putExtra("id", id);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_entrust_details;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("求带详情");
        rightIv.setImageResource(R.drawable.ic_me_share);
        // Both extras are read; a non-empty id wins, so with both set the model is ignored and
        // getTake replaces it.
        id = getIntent().getStringExtra("id");
        data = (PleaseTakeModel.LlPleaseTake) getIntent().getSerializableExtra("data");
        // "b" defaults to false, so only the three-argument toActivity can hide the commit button.
        boolean isMine = getIntent().getBooleanExtra("b", false);
        if (isMine) {
            commitTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(id)) {
            setData(data);
        } else {
            getTake(id);
        }
        // Sent on every open, in both the id path and the model path.
        HttpManager.getInstance(mContext).addUserShow("5", id, null);
    }

    /**
     * Shows the loading dialog, fetches the post by id, parses the body as TakeModel and hands its
     * data to setData.
     */
    private void getTake(String id) {
        showLoadingDialog();
        HttpManager.getInstance(mContext).getTake(id, false, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Returns early when isDestroy is true, so a late response leaves the views
                // untouched.
                if (isDestroy) {
                    return;
                }
                if (result == null) {
                    return;
                }
                closeLoadingDialog();
                // Gson maps the JSON body to TakeModel; a null model.getData() is ignored by
                // setData.
                TakeModel model = GsonUtil.getGson().fromJson(result, TakeModel.class);
                data = model.getData();
                setData(data);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) {
                    return;
                }
                closeLoadingDialog();
                // Only error code 5 shows the empty layout; other failures just close the dialog.
                if (errCode == 5) {
                    emptyRl.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Ignores null data. Otherwise it marks own posts, copies ids and names into fields for the
     * click handler, loads the avatar as a circle with ic_head on error, and fills each text view.
     */
    private void setData(PleaseTakeModel.LlPleaseTake data) {
        if (data == null) {
            return;
        }
        // For own posts the chat icon is hidden and the commit button greyed; the button stays
        // visible and onViewClicked refuses the action.
        if (TextUtils.equals(data.getSendUserId(), Constants.userId)) {
            isSelf = true;
            phoneIv.setVisibility(View.GONE);
            commitTv.setBackgroundColor(getResources().getColor(R.color.minor_text_99));
        }
        pleaseId = data.getId();
        userId = data.getSendUserId();
        userName = data.getSendUserName();
        sendPhone = data.getSendPhone();
        Glide.with(mContext)
                .load(data.getSendUserAvatar())
                .apply(new RequestOptions().error(R.drawable.ic_head).circleCrop())
                .into(headIv);
        urlList = data.getUrlList();
        setUrlList();
        nameTv.setText(data.getSendUserName());
        // A fixed prefix plus a relative span from TimeUtil, computed against the current time.
        dateTv.setText("发布于" + TimeUtil.getFriendlyTimeSpanByNow(data.getCreateTime()));
        // Both money values pass through CommonUtil.doubleTrans before display, while the weight
        // is shown raw with "kg" appended.
        amountTv.setText(CommonUtil.doubleTrans(data.getRemuneration()));

        priceTv.setText(CommonUtil.doubleTrans(data.getGoodsPrice()));
        weightTv.setText(data.getWeight() + "kg");
        descriptionTv.setText(data.getDescription());

        // Picks the most specific pair: no area gives the nation alone, an area without a province
        // gives nation and area, otherwise province and area, joined by "、". Example: nation "A",
        // empty province, area "B" shows "A、B".
        if (TextUtils.isEmpty(data.getSendArea())) {
            startStateTv.setText(data.getSendNation());
        } else if (TextUtils.isEmpty(data.getSendProvince())) {
            startStateTv.setText(data.getSendNation() + "、" + data.getSendArea());
        } else {
            startStateTv.setText(data.getSendProvince() + "、" + data.getSendArea());
        }

        // Same three-way rule for the destination fields.
        if (TextUtils.isEmpty(data.getHarvestArea())) {
            endStateTv.setText(data.getHarvestNation());
        } else if (TextUtils.isEmpty(data.getHarvestProvince())) {
            endStateTv.setText(data.getHarvestNation() + "、" + data.getHarvestArea());
        } else {
            endStateTv.setText(data.getHarvestProvince() + "、" + data.getHarvestArea());
        }

        // Set in both branches so the label reflects this post whatever the layout default is.
        if (data.isBuy()) {
            isBuyTv.setVisibility(View.VISIBLE);
        } else {
            isBuyTv.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh adapter over urlList, sets dot visibility by image count and keeps the dots
     * in step with page changes.
     */
    private void setUrlList() {
        mShowImagePagerAdapter = new ShowImagePagerAdapter();
        mViewPager.setAdapter(mShowImagePagerAdapter);
        // With 0 or 1 image the dot row is hidden, and with 2 the third dot is hidden; with 3 or
        // more the row keeps its layout visibility.
        if (urlList.size() == 1 || urlList.size() == 0) {
            positionLl.setVisibility(View.GONE);
        } else if (urlList.size() == 2) {
            positionLl.setVisibility(View.VISIBLE);
            position3.setVisibility(View.GONE);
        }
        // With no images, picIv is shown in place of the empty pager.
        if (urlList.size() == 0) {
            picIv.setVisibility(View.VISIBLE);
        }
        // Dot ids are 1-based while pager positions are 0-based, hence the +1 here and in
        // onPageSelected.
        setPageIndicator(position + 1, urlList.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setPageIndicator(position + 1, urlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Dispatches the five bound clicks; the user-dependent actions use the fields that setData
     * filled.
     */
    @OnClick({R.id.back_iv, R.id.head_iv, R.id.phone_iv, R.id.commit_tv, R.id.right_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.commit_tv:
                // Own posts get a message instead of the apply screen.
                if (isSelf) {
                    showMessage("自己发布求带不能帮带");
                } else {
                    EntrustApplyActivity.toActivity(mContext, pleaseId);
                }
                break;
            case R.id.head_iv:
                UserDetailsActivity.toActivity(mContext, userId);
                break;
            case R.id.phone_iv:
                //跳转急聊
                SessionHelper.startP2PSession(mContext, userId);
                break;
            case R.id.right_iv:
                // Sharing needs the loaded model for the poster id, so it does nothing until data
                // is set.
                if (data != null) {
                    ShareDialogActivity.toActivity(mContext, "3", pleaseId, data.getSendUserId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Supplies one SeeImageFragment per URL, created by FragmentStatePagerAdapter on demand; count
     * and items read the urlList field at call time.
     */
    private class ShowImagePagerAdapter extends FragmentStatePagerAdapter {

        public ShowImagePagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment gets both the URL and its index.
            return SeeImageFragment.newInstance(urlList.get(position), position);
        }
    }

    /**
     * 设置选中的tag的状态
     *
     * @param id       选中的小标签id
     * @param navCount
     */
    public void setPageIndicator(int id, int navCount) {
        // Only 1 and 2 are matched and any other id focuses the third dot, so with five images
        // pages 3, 4 and 5 all light the third dot.
        if (id == 1) {
            position1.setImageResource(R.drawable.page_indicator_focused);
            position2.setImageResource(R.drawable.page_indicator);
            position3.setImageResource(R.drawable.page_indicator);
        } else if (id == 2) {
            position1.setImageResource(R.drawable.page_indicator);
            position2.setImageResource(R.drawable.page_indicator_focused);
            position3.setImageResource(R.drawable.page_indicator);
        } else {
            position1.setImageResource(R.drawable.page_indicator);
            position2.setImageResource(R.drawable.page_indicator);
            position3.setImageResource(R.drawable.page_indicator_focused);
        }
    }
}
