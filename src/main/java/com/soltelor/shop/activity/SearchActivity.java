/*
 * Runs the search-entry screen: it keeps a list of recent search terms and shows them as tags. It
 * opens the result screen for a typed term or a tapped tag. The history lives in `SPUtils` under
 * `"HomeSearch"` as one string that `CommonUtil` converts to and from the in-memory `list`.
 * Startup loads and renders that list. A search prepends the term and writes it back, and the
 * delete button empties both the list and the stored value.
 */
package com.soltelor.shop.activity;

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
import com.soltelor.lvliao.activity.BaseActivity;
import com.soltelor.lvliao.model.TagsModel;
import com.blankj.utilcode.util.SPUtils;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_et)
    AppCompatEditText searchEt;
    @BindView(R.id.record_rl)
    RelativeLayout recordRl;
    @BindView(R.id.hot_flowLayout)
    TagFlowLayout hotFlowLayout;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    /**
     * Holds recent terms, newest first. Tag positions in `flowLayout` index into this list,
     * because the adapter is built from it.
     */
    private List<String> list = new ArrayList<>();
    private String searchRecord;
    private TagAdapter<String> adapter;
    private TagAdapter<TagsModel.Tag> adapter1;

    /**
     * The screen opens only when `ClickUtils.isFastClick()` returns true.
     */
    public static void toActivity(Context mContext) {
        if (ClickUtils.isFastClick()) {
            mContext.startActivity(new Intent(mContext, SearchActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViewsAndEvents() {
        setListener();
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(com.just.agentweb.R.color.white));
        searchRecord = SPUtils.getInstance().getString("HomeSearch");
        list = CommonUtil.getList(searchRecord);
        // Passing `false` only renders the loaded history; nothing is written back to storage.
        showTagView(false);
    }

    private void setListener() {
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                setSearch();
            }
            // Returning `false` leaves the editor action to its default handling after the search
            // runs.
            return false;
        });
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            // This is valid because `showTagView` rebuilds the adapter from this same `list` every
            // time it changes.
            String s = list.get(position);
            SearchResultActivity.toActivity(mContext, s);
            return false;
        });
        hotFlowLayout.setOnTagClickListener((view, position, parent) -> {
            TagsModel.Tag item = adapter1.getItem(position);
            SearchResultActivity.toActivity(mContext, item.getTagName());
            return false;
        });
    }

    /**
     * Persists the history only when `add` is true, which `setSearch` uses after prepending a
     * term.
     */
    private void showTagView(boolean add) {
        if (add) {
            // Removes only one item per call. Five stored terms plus a new one gives six, which is
            // cut back to five; a longer loaded list shrinks by just one.
            if (list.size() > 5) {
                list.remove(list.size() - 1);
            }
            SPUtils.getInstance().put("HomeSearch", CommonUtil.listToString(list));
        }
        // Hides the whole history section when there are no terms.
        if (list.size() > 0) {
            recordRl.setVisibility(View.VISIBLE);
        } else {
            recordRl.setVisibility(View.GONE);
        }
        // A fresh adapter is made on every call instead of notifying the old one, so the tags
        // always mirror the current `list`.
        adapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_search_tag, parent, false);
                view.setText(s);
                return view;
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
            case R.id.search_del_iv:
                // Clears memory and storage together so the next launch does not reload the
                // deleted terms.
                list.clear();
                SPUtils.getInstance().put("HomeSearch", "");
                showTagView(false);
                break;
            case R.id.search_tv:
                setSearch();
                break;
        }
    }

    private void setSearch() {
        String key = searchEt.getText().toString().trim();
        // Only non-empty terms are recorded, and a repeated term is added again rather than moved
        // to the front.
        if (!TextUtils.isEmpty(key)) {
            list.add(0, key);
            showTagView(true);
        }
        // Runs even for an empty term, opening the result screen with an empty keyword.
        SearchResultActivity.toActivity(mContext, key);
    }

}
