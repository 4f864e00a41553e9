/*
 * Builds its page from arguments. newInstance stores the address and page index in a Bundle;
 * initViewsAndEvents shows the progress ring, starts a Glide load of the address into the
 * PhotoView and hides the ring when the load ends either way.
 */
package com.soltelor.lvliao.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.soltelor.lvliao.R;
import com.tellerex.yyblib.widget.progress.CircleProgressView;

/**
 * One page of the image viewer: the image at "url", with a progress ring until it has loaded.
 * A tap on the image closes the viewer.
 */
public class SeeImageFragment extends BaseFragment {

    PhotoView mShowImageImg;
    CircleProgressView mProgressBar;

    public static SeeImageFragment newInstance(String url, int position) {
        SeeImageFragment fragment = new SeeImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.fragment_see_image;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // With no arguments, url stays null rather than failing here.
        String url = getArguments() == null ? null : getArguments().getString("url");
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The null check covers a load that ends after the view is gone. Returning false
                // in both callbacks lets Glide go on to set the image or its error state on the
                // target.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                return false;
            }
        }).into(mShowImageImg);
        mShowImageImg.setOnClickListener(v -> {
            // getActivity() is null once the fragment is detached, so a late tap does nothing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }
}
