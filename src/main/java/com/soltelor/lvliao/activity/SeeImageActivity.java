/*
 * Builds a pager over a list of image addresses, with one SeeImageFragment per page, and keeps an
 * "n/total" label in step with the selected page. launch passes the list and a start index as
 * extras; initViewsAndEvents reads them back, sets the adapter, selects the start page and writes
 * the first label.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.fragment.SeeImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer: swipes through the given image addresses, starting at position,
 * and shows "n/total".
 */
public class SeeImageActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.position_tv)
    TextView positionTv;

    private ArrayList<String> urlList;

    public static void launch(Context context, List<String> urlList) {
        launch(context, urlList, 0);
    }

    public static void launch(Context context, List<String> urlList, int position) {
        Intent intent = new Intent(context, SeeImageActivity.class);
        // The list is copied into an ArrayList because that is the type the string-list extra
        // takes.
        intent.putStringArrayListExtra("urlList", new ArrayList<>(urlList));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_see_image;
    }

    @Override
    protected void initViewsAndEvents() {
        urlList = getIntent().getStringArrayListExtra("urlList");
        // A missing extra becomes an empty list, so urlList is never null for the adapter or the
        // label.
        if (urlList == null) {
            urlList = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return SeeImageFragment.newInstance(urlList.get(position), position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // Only a start index inside the list moves the pager; 0, negative or too large values
        // leave it on the first page.
        if (position > 0 && position < urlList.size()) {
            viewPager.setCurrentItem(position);
        }
        // Writes the label for the starting page directly, since a pager left on page 0 never
        // calls onPageSelected; for example, position 2 of 5 images gives "3/5".
        showPosition(viewPager.getCurrentItem());
    }

    private void showPosition(int position) {
        positionTv.setText((position + 1) + "/" + urlList.size());
    }
}
