/*
 * Builds a two-pane category browser, with a vertical list of top-level categories on the left and
 * a three-column grid of the chosen category's sub-entries on the right. typeList loads the
 * categories once, and the shared typeName field marks the chosen one. Binding the left row whose
 * name matches typeName both highlights that row and pushes its sub-entries into the right
 * adapter, so a tap on the left only has to change typeName and rebind the left list. Tapping a
 * grid cell opens search results for that entry's name, and tapping the search text opens the
 * search screen.
 */
package com.soltelor.shop.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.fragment.BaseFragment;
import com.soltelor.shop.activity.SearchActivity;
import com.soltelor.shop.activity.SearchResultActivity;
import com.soltelor.shop.model.TypeListModel;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.yyblib.remote.ReqCallBack;

import java.util.List;

public class StopClassifyFragment extends BaseFragment {
    @BindView(R.id.country_left_ll)
    LinearLayout country_leftLl;
    @BindView(R.id.country_left)
    RecyclerView recyclerView;

    @BindView(R.id.country_right_ll)
    LinearLayout country_rightLl;
    @BindView(R.id.country_right)
    RecyclerView recyclerView1;

    private LeftAdapter leftAdapter;
    private CountryAdapter countryAdapter;
    /**
     * Name of the selected left category. It starts null, so no row is highlighted until the first
     * successful load sets it.
     */
    private String typeName;

    @Override
    protected int getContentViewID() {
        return R.layout.stop_frag_classify;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        leftAdapter = new LeftAdapter();
        recyclerView.setAdapter(leftAdapter);
        // Lays the grid out in three columns; a staggered grid does not align rows, so cells in a
        // column may differ in height.
        recyclerView1.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        countryAdapter = new CountryAdapter();
        recyclerView1.setAdapter(countryAdapter);

        typeList();
    }

    private void typeList() {
        HttpManager.getInstance(mContext).queryTypeList("2", new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (isDetached) {
                    return;
                }
                TypeListModel typeListModel = GsonUtils.fromJson(result, TypeListModel.class);
                List<TypeListModel.TypeList> typeLists = typeListModel.getData();
                leftAdapter.setNewData(typeLists);
                if (typeLists != null && typeLists.size() > 0) {
                    // The first category is selected by default. Rows are bound on a later layout
                    // pass, after this line runs, so the first row comes up highlighted with its
                    // sub-entries shown. An empty or null list leaves typeName unset.
                    typeName = typeLists.get(0).getTypeName();
                }
            }

            // On failure nothing happens, and both lists stay empty.
            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });
    }


    @OnClick(R.id.search_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv://搜索
                SearchActivity.toActivity(mContext);
                break;
        }
    }

    public class LeftAdapter extends BaseQuickAdapter<TypeListModel.TypeList, BaseViewHolder> {
        public LeftAdapter() {
            super(R.layout.item_classify_left);
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeListModel.TypeList item) {
            LinearLayout itemClick = helper.getView(R.id.itemClick);
            // Matching is by name, so if two categories share a name both are highlighted and the
            // one bound last decides what the right-hand grid shows.
            if (item.getTypeName().equals(typeName)) {
                itemClick.setBackgroundResource(android.R.color.white);
                List<TypeListModel.TypeList.TypeExtList> extLists = item.getGoodsTypeExtList();
                // The right grid is fed from inside the left adapter's binding rather than from
                // the click, so it always follows whichever row is rebound as selected.
                countryAdapter.setNewData(extLists);
            } else {
                itemClick.setBackgroundResource(android.R.color.transparent);
            }
            helper.setText(R.id.title_text, item.getTypeName());
            itemClick.setOnClickListener(v -> {
                typeName = item.getTypeName();
                // Rebinding every row repaints both the old and the new selection and refills the
                // grid from the newly matched row.
                leftAdapter.notifyDataSetChanged();
            });
        }
    }

    public class CountryAdapter extends BaseQuickAdapter<TypeListModel.TypeList.TypeExtList, BaseViewHolder> {
        public CountryAdapter() {
            super(R.layout.item_classify_right);
        }

        @Override
        protected void convert(BaseViewHolder helper, TypeListModel.TypeList.TypeExtList item) {
            ImageView iv = helper.getView(R.id.iv);
            Glide.with(mContext).load(item.getImgUrl()).into(iv);
            helper.setText(R.id.title_tv, item.getExtName());
            // The entry's display name is passed as the search query.
            helper.itemView.setOnClickListener(v -> SearchResultActivity.toActivity(mContext, item.getExtName()));
        }
    }
}
