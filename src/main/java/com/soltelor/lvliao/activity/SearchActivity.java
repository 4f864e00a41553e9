/*
 * Provides a search screen that keeps a short history of search terms in SPUtils under the key
 * HomeSearch and shows a row of hot tags fetched from the server. Searching typed text, or tapping
 * a history tag or a hot tag, forwards the term to a result screen. The activity extra passed in
 * decides which result screen that is. The list field is the in-memory history: it is loaded once
 * on start, new terms go to its front, and every stored change rewrites the whole list through
 * CommonUtil.listToString.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.TagsModel;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.GsonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * In-memory search history, newest first; replaced on start by the stored list and written
     * back to storage whenever showTagView(true) runs.
     */
    private List<String> list = new ArrayList<>();
    /**
     * strActivity is set from the activity extra and stays null when none was given; only the
     * value dynamic changes where jumpActivity sends a term.
     */
    private String searchRecord,strActivity;                  //搜索记录
    private TagAdapter<String> adapter;
    /**
     * Stays null until the hot-tag request succeeds; until then the hot layout has no tags that
     * could be clicked.
     */
    private TagAdapter<TagsModel.Tag> adapter1;

    /**
     * Starts the screen only when ClickUtils.isFastClick() returns true; with no activity extra,
     * searches go to SearchResultActivity.
     */
    public static void toActivity(Context mContext) {
        if (ClickUtils.isFastClick()) {
            mContext.startActivity(new Intent(mContext, SearchActivity.class));
        }
    }

    public static void toActivity(Context mContext, String strActivity) {
        if (ClickUtils.isFastClick()) {
            Intent intent = new Intent(mContext, SearchActivity.class);
            intent.putExtra("activity",strActivity);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViewsAndEvents() {
        setListener();
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        searchRecord = SPUtils.getInstance().getString("HomeSearch");
        if(getIntent() != null){
            strActivity = getIntent().getStringExtra("activity");
        }
        // The stored string is turned back into the list here, so history survives restarts;
        // showTagView(false) then only displays it without writing.
        list = CommonUtil.getList(searchRecord);
        showTagView(false);
        queryHotSearch();               //搜索热词列表
    }

    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.record_rl)
    RelativeLayout recordRl;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    @BindView(R.id.hot_flowLayout)
    TagFlowLayout hotFlowLayout;

    private void setListener() {
        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs after the search.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
                setSearch();
            return false;
        });
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            // Reads the list field at click time, so positions match the adapter that showTagView
            // built from the same list.
            jumpActivity(list.get(position));
            return false;
        });
        hotFlowLayout.setOnTagClickListener((view, position, parent) -> {
            jumpActivity(adapter1.getItem(position).getTagName());
            return false;
        });
    }

    private void jumpActivity(String str){
        if("dynamic".equals(strActivity)){
            DynamicSearchResultActivity.toActivity(mContext,str);
        }else{
            SearchResultActivity.toActivity(mContext,str);
        }
    }

    /**
     * 显示标签
     *
     * @param send true:需要存储; false：直接显示
     */
    private void showTagView(boolean send) {
        // Trims only one entry per save: adding a term to a five-entry list gives six, the last
        // and oldest is removed, and five are saved.
        if (send) {
            if (list.size() > 5) {
                list.remove(list.size() - 1);
            }
            SPUtils.getInstance().put("HomeSearch", CommonUtil.listToString(list));
        }
        if (list.size() > 0) {
            recordRl.setVisibility(View.VISIBLE);
        } else {
            recordRl.setVisibility(View.GONE);
        }
        // A fresh adapter over list is set on every call, which redraws the history tags from its
        // current contents.
        adapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_search_tag, parent, false);
                tv.setText(t);
                return tv;
            }
        };
        flowLayout.setAdapter(adapter);
    }

    @OnClick({R.id.back_iv, R.id.search_tv, R.id.search_del_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.search_tv:
                setSearch();        //搜索
                break;
            case R.id.search_del_iv:        //删除所有缓存
                // Clears memory and storage together; showTagView(false) then sees an empty list
                // and hides the history area.
                list.clear();
                SPUtils.getInstance().put("HomeSearch", "");
                showTagView(false);
                break;
        }
    }

    /**
     * 搜索
     */
    private void setSearch() {
        String content = searchEt.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // A non-empty term goes to the front without a duplicate check, so repeating a search
            // adds a second copy; the jump below runs even for empty text, with an empty keyword.
            list.add(0, content);
            showTagView(true);
        }
        jumpActivity(content);
    }

    /**
     * 搜索热词列表
     */
    private void queryHotSearch() {
        HttpManager.getInstance(mContext).queryTags("3", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // The callback can arrive after the screen has closed; the isDestroy check keeps
                // it from touching released views.
                if (isDestroy) return;
                TagsModel tagsModel = GsonUtil.getGson().fromJson(result, TagsModel.class);
                List<TagsModel.Tag> tagList = tagsModel.getData();
                adapter1 = new TagAdapter<TagsModel.Tag>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagsModel.Tag t) {
                        TextView tv = (TextView) LayoutInflater.from(mContext)
                                .inflate(R.layout.item_search_tag, parent, false);
                        tv.setText(t.getTagName());
                        return tv;
                    }
                };
                hotFlowLayout.setAdapter(adapter1);
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                if (isDestroy) return;
                ToastUtils.showShort(errorMsg);
            }
        });
    }

}
