/*
 * Lets the user pick one pet breed tag from a list the server returns for a given type, then sends
 * the chosen tag name back as the "category" result. initViewsAndEvents reads the "category" and
 * "type" extras and starts the asynchronous tag query. The query callback marks the tag matching
 * the incoming category and builds the flow layout. Tag taps keep exactly one entry flagged, and
 * the continue button looks for that flag before returning.
 */
package com.soltelor.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.soltelor.dating.bean.ResponseBeanList;
import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/*******************************************************************************
 * Description: 宠物品种
 *******************************************************************************/
public class PetCategoryActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tag_layout)
    TagFlowLayout tagLayout;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * The caller's current breed, used only to preselect the matching tag once the server list
     * arrives.
     */
    private String mCategory;

    /**
     * Stays null until the tag request succeeds; each entry's select flag is the only record of
     * the user's choice.
     */
    private List<ResponseBeanList.Data> mList;

    /**
     * Passed unchanged to queryTags, where it decides which set of tags the server returns.
     */
    private String mType;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_pet_category;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.statusBarDarkMode(this);
        StatusBarUtil.setTitleHeightMargin(this, rlTitle);
        mCategory = getIntent().getStringExtra("category");
        mType = getIntent().getStringExtra("type");
        // The request is asynchronous, so the listeners set up next are already active while mList
        // is still null.
        getTag();
        initListener();
    }

    private void getTag() {
        HttpManager.getInstance(this).queryTags(mType, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {

                // A null result returns early, which leaves mList null and the tag layout
                // untouched.
                if (result == null) return;
                ResponseBeanList responseBeanList = GsonUtil.getGson().fromJson(result, ResponseBeanList.class);
                mList = responseBeanList.getData();
                // Only the first tag whose name equals the incoming category is marked; if no tag
                // matches, nothing starts out selected.
                if(mList.size()>0){
                    for (int i = 0; i < mList.size(); i++) {
                        if(mList.get(i).getTagName().equals(mCategory)){
                            mList.get(i).setSelect(true);
                            break;
                        }
                    }
                }

                initTagInfo();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // On failure only the error text is shown; mList and the layout keep their current
                // state.
                showMessage(errorMsg);
            }
        });
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());

        btnContinue.setOnClickListener(view -> {
            String category = "";
            boolean isSelect = false;
            // The null check means a tap before the tags load falls through to the "not selected"
            // prompt instead of failing.
            for (int i = 0; mList != null && i < mList.size(); i++) {
                // The first flagged entry wins; because the tag click handler clears every other
                // flag, at most one entry is flagged.
                if(mList.get(i).isSelect()){
                    category = mList.get(i).getTagName();
                    isSelect = true;
                    break;
                }
            }
            if(!isSelect){
                showMessage("您还没有选择宠物品种哦~");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("category", category);
            setResult(RESULT_OK, intent);
            finish();
        });
    }


    private void initTagInfo() {
        // A null or empty list hides the tag area entirely rather than showing an empty layout.
        if (mList != null&&mList.size()>0) {
            tagLayout.setVisibility(View.VISIBLE);

            TagAdapter<ResponseBeanList.Data> adapter = new TagAdapter<ResponseBeanList.Data>(mList) {
                @Override
                public View getView(FlowLayout parent, int position, ResponseBeanList.Data data) {
                    View view = LayoutInflater.from(PetCategoryActivity.this).inflate(R.layout.item_tag_face, parent, false);
                    TextView textView = view.findViewById(com.tellerex.yyblib.R.id.tv_content);
                    RelativeLayout relativeLayout = view.findViewById(R.id.rl_tag);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    // The look follows the model flag: a selected tag gets white text on the
                    // fe4b6a background, and any other tag gets 323232 text on the f6f7f8
                    // background.
                    if(data.isSelect()){
                        textView.setTextColor(mContext.getResources().getColor(com.just.agentweb.R.color.white));
                        relativeLayout.setBackgroundResource(R.drawable.bg_fe4b6a_pet_90);
                    }else{
                        textView.setTextColor(mContext.getResources().getColor(R.color.text_323232));
                        relativeLayout.setBackgroundResource(R.drawable.bg_f6f7f8_solid_90);
                    }
                    textView.setText(data.getTagName());
                    return view;
                }
            };
            tagLayout.setAdapter(adapter);
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TextView textView = view.findViewById(com.tellerex.yyblib.R.id.tv_content);
                    RelativeLayout relativeLayout = view.findViewById(R.id.rl_tag);
                    // Selection is kept in the data, not the views: the tapped position is flagged
                    // and every other entry is cleared, so tapping an already selected tag leaves
                    // it selected.
                    for (int i = 0; i < mList.size(); i++) {
                        if(i==position){
                            mList.get(i).setSelect(true);
                            mList.get(i).getTagName();
                        }
                        else{
                            mList.get(i).setSelect(false);
                        }
                    }
                    // Rebuilds every tag through getView, so the colors follow the updated flags.
                    adapter.notifyDataChanged();
                    return false;
                }
            });
        } else {
            tagLayout.setVisibility(View.GONE);
        }
    }

    public static void toActivity(Activity context, String category, String type, int requestCode) {
        // Returns without opening the screen when ClickUtils.isFastClickShort() is false.
        if (!ClickUtils.isFastClickShort()) return;
        Intent intent = new Intent(context, PetCategoryActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("type", type);
        context.startActivityForResult(intent, requestCode);
    }
}
