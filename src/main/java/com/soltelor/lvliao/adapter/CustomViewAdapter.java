/*
 * Shows one banner slide: it loads the cover image, center-cropped, into an inflated item layout.
 * A tap on a slide that has a content URL reports the view with addUserShow and then opens that
 * URL in WebActivity with the current user id added.
 */
package com.soltelor.lvliao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.WebActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.lvliao.model.BannerBean;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ms.banner.holder.BannerViewHolder;
import com.tellerex.yyblib.remote.ReqCallBack;

public class CustomViewAdapter implements BannerViewHolder<BannerBean.Banner> {

    private Context mContext;

    public CustomViewAdapter(Context context){
        mContext = context;
    }
    @Override
    public View createView(Context context, int position, final BannerBean.Banner data){
        //设置布局
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(context).load(data.getCoverUrl()).apply(new RequestOptions().centerCrop()).into(imageView);

        // Slides with an empty content URL do nothing on tap. Otherwise the view is reported
        // first. The parameters are then appended with "&", so the content URL must already carry
        // a query string: for example "…?a=b" becomes "…?a=b&userId=42&osType=1". Launching uses
        // the constructor's context, not the context passed to createView.
        view.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(data.getContentUrl())){
                addUserShow(data.getId());
                // 传递的参数. userId 当前用户id
                String userId = SPUtils.getInstance().getString("USER_ID");
                String url = data.getContentUrl() + "&userId=" + userId + "&osType=1";
                WebActivity.startAction(mContext, url);
            }
        });
        return view;
    }

    /**
     * Sends type "2" with the banner id. Both callbacks are empty, so success and failure are
     * ignored and never block opening the page.
     */
    private void addUserShow(String id) {
        HttpManager.getInstance(mContext).addUserShow("2",id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
            }
        });
    }
}
