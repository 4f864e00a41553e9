package com.soltelor.lvliao.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.im.interfaces.SearchableInterface;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

/**
 * Bound views and the protected search field are shared with subclasses, which override search and
 * clear to act on the text.
 */
public class SealSearchBaseActivity extends BaseActivity implements TextWatcher, SearchableInterface {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.search_tv)
    AppCompatEditText searchTv;

    /**
     * Latest text read by the delayed handler; it is null until the first edit.
     */
    protected String search;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_select_content;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));

        searchTv.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        // Search runs shortly after the text changes
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                search = editable.toString();
                if (TextUtils.isEmpty(search)) {
                    clear();
                } else {
                    search(search);
                }
            }
        }, 300);
    }

    @Override
    public void search(String match) {

    }

    @Override
    public void clear() {

    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Back always finishes the screen rather than popping fragment back-stack entries.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
