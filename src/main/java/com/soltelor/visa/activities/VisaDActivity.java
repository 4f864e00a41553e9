/*
 * Shows the detail page for one visa product, identified by the "id" and "title" extras that
 * open() puts on the intent. onCreate records a view, binds the views and requests the product by
 * id; initData stores the response's "data" object, and showView fills the price, texts,
 * statistics and two material lists from it. files is the only list the grid adapter reads: the
 * tabs and the applicant chooser popup copy files1 or files2 into it and then notify the adapter.
 * onClick handles the title bar, tabs, chooser, customer service, submit and detail-page actions,
 * and getImgWH sizes the header image on a worker thread.
 */
package com.soltelor.visa.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.ShareDialogActivity;
import com.soltelor.lvliao.common.Constants;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.beans.KeyBean;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.GlideUtils;
import com.soltelor.visa.utils.PopupUtil;
import com.soltelor.visa.utils.SharedpUtil;
import com.umeng.socialize.UMShareAPI;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.LogUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签证办理详情
 */
public class VisaDActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.main_statuTop)
    View main_statuTop;
    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_right)
    LinearLayout titlebar_right;
    @BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;
    @BindView(R.id.titlebar_righti)
    ImageView titlebar_righti;

    @BindView(R.id.visad_image_ll)
    LinearLayout visad_image_ll;
    @BindView(R.id.visad_image)
    ImageView visad_image;
    @BindView(R.id.visad_title)
    TextView visad_title;
    @BindView(R.id.visad_id)
    TextView visad_id;

    @BindView(R.id.tab_view)
    View tab_view;
    @BindView(R.id.tab_view1)
    View tab_view1;
    @BindView(R.id.tab_rl)
    RelativeLayout tab_rl;
    @BindView(R.id.tab_rl1)
    RelativeLayout tab_rl1;
    @BindView(R.id.tab_tv)
    TextView tab_tv;
    @BindView(R.id.tab_tv2)
    TextView tab_tv2;

    @BindView(R.id.visad_body)
    TextView visad_body;

    @BindView(R.id.visa_type_tv)
    TextView visa_type_tv;
    @BindView(R.id.visa_kind_tv)
    TextView visa_kind_tv;
    @BindView(R.id.visaType_tv)
    TextView visaType_tv;
    @BindView(R.id.validity_tv)
    TextView validity_tv;
    @BindView(R.id.inbound_tv)
    TextView inbound_tv;
    @BindView(R.id.remainTime_tv)
    TextView remainTime_tv;

    @BindView(R.id.validity_tv1)
    TextView validity_tv1;
    @BindView(R.id.inbound_tv1)
    TextView inbound_tv1;
    @BindView(R.id.remainTime_tv1)
    TextView remainTime_tv1;

    @BindView(R.id.isSelf_tv)
    TextView isSelf_tv;

    @BindView(R.id.visad_fileinfos)
    TextView visad_fileinfos;
    @BindView(R.id.visad_filell)
    LinearLayout visad_filell;

    @BindView(R.id.visad_files)
    GridView visad_files;

    @BindView(R.id.visad_miss)
    LinearLayout visad_miss;
    @BindView(R.id.visad_money)
    TextView visad_money;
    @BindView(R.id.service_tv)
    TextView service_tv;
    @BindView(R.id.visad_submit)
    TextView visad_submit;

    @BindView(R.id.visad_service_ll)
    LinearLayout visad_service_ll;
    @BindView(R.id.visad_scope_ll)
    LinearLayout visad_scope_ll;
    @BindView(R.id.visad_notice_ll)
    LinearLayout visad_notice_ll;

    @BindView(R.id.successRate_tv)
    TextView successRate_tv;
    @BindView(R.id.people_tv)
    TextView people_tv;
    @BindView(R.id.transactTime_tv)
    TextView transactTime_tv;
    @BindView(R.id.anticipatedTime_tv)
    TextView anticipatedTime_tv;

    @BindView(R.id.visad_service)
    TextView visad_service;
    @BindView(R.id.visad_scope)
    TextView visad_scope;
    @BindView(R.id.visad_notice)
    TextView visad_notice;

    /**
     * id and title come from the launching intent. id is reused for the info request, sharing,
     * submitting, the result handling and the detail page address.
     */
    String id, title;
    /**
     * Holds the response's "data" object. It stays null until a request succeeds, and showView
     * does nothing while it is null.
     */
    JSONObject data;
    /**
     * Index into bodys of the highlighted applicant row. It starts at 0 to match showView, which
     * loads the files of bodys.get(0).
     */
    int select = 0;
    /**
     * bodys holds the visaFiles entries shown in the chooser; bodys1 holds the visaPostFiles
     * entries, of which only the first is read.
     */
    ArrayList<JSONObject> bodys = new ArrayList<>();
    ArrayList<JSONObject> bodys1 = new ArrayList<>();
    /**
     * Shared by showView, which refreshes it after filling bodys, and by the chooser popup, which
     * uses it as its list adapter.
     */
    ChooseAdapter chooseAdapter = new ChooseAdapter();

    /**
     * files1 and files2 keep each tab's contents. They are copied into files rather than assigned,
     * so clearing files never empties the source lists.
     */
    ArrayList<JSONObject> files = new ArrayList<>();
    ArrayList<JSONObject> files1 = new ArrayList<>();
    ArrayList<JSONObject> files2 = new ArrayList<>();
    VisaFileAdapter gridAdapter = new VisaFileAdapter();

    @Override
    protected void setPresenter() {
    }

    /**
     * Starts nothing when ClickUtils.isFastClick() returns false; otherwise launches this activity
     * with both extras.
     */
    public static void open(Context context, String id, String title) {
        if (!ClickUtils.isFastClick()) return;
        context.startActivity(new Intent(context, VisaDActivity.class)
                .putExtra("id", id).putExtra("title", title));
    }

    /**
     * Order matters here: ButterKnife.bind must follow setContentView so the bound fields resolve,
     * and both must precede initView. id and title are read before initView shows them and
     * initData requests by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visad);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#22AEFF"));

        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        // Reports a view of this item by id through HttpManager with type "3"; the null callback
        // means the result is not used.
        HttpManager.getInstance(this).addUserShow("3", id, null);

        initView();
        initData();
    }

    /**
     * Hides the text button and shows the share icon in the title bar. It registers this activity
     * for eight views, so each needs a case in onClick.
     */
    private void initView() {
        titlebar_ll.setBackgroundResource(R.drawable.shape_transparent);
        titlebar_rightt.setBackgroundResource(R.mipmap.icon_kefu);
        titlebar_righti.setImageResource(R.mipmap.icon_share_b);
        titlebar_rightt.setVisibility(View.GONE);
        titlebar_righti.setVisibility(View.VISIBLE);

        titlebar_left.setOnClickListener(this);
        service_tv.setOnClickListener(this);
        titlebar_righti.setOnClickListener(this);
        visad_body.setOnClickListener(this);
        visad_submit.setOnClickListener(this);
        visad_fileinfos.setOnClickListener(this);
        tab_rl.setOnClickListener(this);
        tab_rl1.setOnClickListener(this);

        visad_title.setText(title);
        visad_id.setText("ID:" + id);

        // Three-column grid backed by gridAdapter, which reads files and stays empty until
        // showView fills files.
        visad_files.setNumColumns(3);
        visad_files.setAdapter(gridAdapter);
    }

    /**
     * Each optional text section below is shown only when its string is non-empty and not the
     * literal text "null", which optString can return for a JSON null. Otherwise its whole
     * container is hidden.
     */
    @SuppressLint("SetTextI18n")
    private void showView() {
        if (data != null) {
            JSONObject visaInfo = data.optJSONObject("visaInfo");
            if (visaInfo != null && visaInfo.length() > 0) {
                String price = visaInfo.optString("price");
                String pic = visaInfo.optString("pic");
                String serviceText = visaInfo.optString("serviceText");
                String scopeText = visaInfo.optString("scopeText");
                String note = visaInfo.optString("note");
                
                String successRate = visaInfo.optString("successRate");
                String transactionCount = visaInfo.optString("transactionCount");
                String transactTime = visaInfo.optString("transactTime");
                String anticipatedTime = visaInfo.optString("anticipatedTime");
                // Stored in a static field on Constants, so it outlives this activity and is
                // overwritten on every detail load.
                Constants.transactTimeMin = visaInfo.optInt("transactTimeMin");
                // Kept for the customer-service click; it stays null when visaInfo is missing or
                // empty.
                shopId = visaInfo.optString("shopId");
                visad_money.setText(price);

                if (!TextUtils.isEmpty(serviceText) && !TextUtils.equals(serviceText, "null")) {
                    visad_service_ll.setVisibility(View.VISIBLE);
                    visad_service.setText(serviceText);
                } else {
                    visad_service_ll.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(scopeText) && !TextUtils.equals(scopeText, "null")) {
                    visad_scope_ll.setVisibility(View.VISIBLE);
                    visad_scope.setText(scopeText);
                } else {
                    visad_scope_ll.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(note) && !TextUtils.equals(note, "null")) {
                    visad_notice_ll.setVisibility(View.VISIBLE);
                    visad_notice.setText(note);
                } else {
                    visad_notice_ll.setVisibility(View.GONE);
                }

                // A missing rate falls back to 100. For example, an absent successRate produces
                // "出签率100%".
                if (TextUtils.isEmpty(successRate) || TextUtils.equals(successRate, "null")) {
                    successRate = "100";
                }
                successRate_tv.setText("出签率" + successRate + "%");
                people_tv.setText(transactionCount + "人已办理");
                transactTime_tv.setText(transactTime);
                anticipatedTime_tv.setText(anticipatedTime);

                if (!TextUtils.isEmpty(pic) && !TextUtils.equals(pic, "null")) {
                    visad_image_ll.setVisibility(View.VISIBLE);
                    // getImgWH does network I/O, so it runs on a new thread and posts its layout
                    // change back to the UI thread.
                    new Thread(() -> getImgWH(pic)).start();
                } else {
                    visad_image_ll.setVisibility(View.GONE);
                }

                // The price bar is revealed only when visaInfo has at least one key.
                visad_miss.setVisibility(View.VISIBLE);
            }

            JSONObject visaStr = data.optJSONObject("visaStr");
            if (visaStr != null && visaStr.length() > 0) {
                String visaType = visaStr.optString("visa_type");
                visa_type_tv.setText(visaType);
                String visaKind = visaStr.optString("visa_kind");
                visa_kind_tv.setText(visaKind);
                // visa_kind fills both visa_kind_tv and visaType_tv, while visa_type fills only
                // visa_type_tv.
                visaType_tv.setText(visaKind);

                String dataType = visaStr.optString("dataType");
                validity_tv.setText(dataType);
                String sageTimes = visaStr.optString("sageTimes");
                inbound_tv.setText(sageTimes);
                String remainTime = visaStr.optString("remainTime");
                remainTime_tv.setText(remainTime);

                // The same three values are mirrored into the second set of labels.
                validity_tv1.setText(dataType);
                inbound_tv1.setText(sageTimes);
                remainTime_tv1.setText(remainTime);

                String isSelf = visaStr.optString("isSelf");
                isSelf_tv.setText(isSelf);
            }

            JSONArray visaFiles = data.optJSONArray("visaFiles");
            JSONArray visaPostFiles = data.optJSONArray("visaPostFiles");

            if (visaFiles != null && visaFiles.length() > 0) {
                // The raw visaFiles array is saved as JSON text through SharedpUtil under
                // KeyBean.visa_body.
                SharedpUtil.putString(KeyBean.visa_body, visaFiles.toString());
                // Null entries are skipped, so bodys positions can differ from array positions.
                // For example, [a, null, b] becomes bodys [a, b], and row 1 is b.
                for (int i = 0; i < visaFiles.length(); i++) {
                    JSONObject body = visaFiles.optJSONObject(i);
                    if (body != null) bodys.add(body);
                }

                if (bodys.size() > 0) {
                    chooseAdapter.notifyDataSetChanged();

                    // The first applicant is the default, matching select = 0. Its "datas" fill
                    // the first tab and are shown immediately.
                    JSONArray datas = bodys.get(0).optJSONArray("datas");
                    if (datas != null && datas.length() > 0) {
                        tab_rl.setVisibility(View.VISIBLE);
                        files1.clear();
                        for (int j = 0; j < datas.length(); j++) {
                            files1.add(datas.optJSONObject(j));
                        }
                        files.clear();
                        files.addAll(files1);
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        tab_rl.setVisibility(View.GONE);
                    }
                }

                // The file section appears whenever visaFiles is non-empty, even when the first
                // applicant has no datas and its tab is hidden.
                visad_filell.setVisibility(View.VISIBLE);
            }

            // Post files fill only files2, never files, so the grid keeps showing the first tab
            // until tab_rl1 is clicked. The notify below redraws the unchanged files.
            if (visaPostFiles != null && visaPostFiles.length() > 0) {
                for (int i = 0; i < visaPostFiles.length(); i++) {
                    JSONObject body = visaPostFiles.optJSONObject(i);
                    if (body != null) bodys1.add(body);
                }

                if (bodys1.size() > 0) {
                    JSONArray datas = bodys1.get(0).optJSONArray("datas");
                    if (datas != null && datas.length() > 0) {
                        tab_rl1.setVisibility(View.VISIBLE);
                        files2.clear();
                        for (int j = 0; j < datas.length(); j++) {
                            files2.add(datas.optJSONObject(j));
                        }
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        tab_rl1.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows the loading dialog and requests the product by id. On success it closes the dialog,
     * parses the body, stores "data" and calls showView. A JSONException is swallowed, which
     * leaves only the title and id from initView on the page. On failure it only closes the
     * dialog.
     */
    public void initData() {
        showLoading();
        HttpManager.getInstance(this).getVisaInfo(id, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    data = object.optJSONObject("data");
                    showView();
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    /**
     * Forwards every result to UMShareAPI first for share callbacks. Result code 1235 opens
     * CreateActivity with this id and 0, and 1236 opens OrderDActivity with the "id" extra of the
     * returned intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1235) {
            CreateActivity.open(this, id, 0);
        } else if (resultCode == 1236) {
            OrderDActivity.open(this, data.getStringExtra("id"));
        }
    }

    /**
     * Set by showView from visaInfo and passed to CallCenterActivity when service_tv is clicked.
     */
    private String shopId;

    /**
     * Every click first hides the soft keyboard, using main_statuTop's window token, and then
     * dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager manager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(main_statuTop.getWindowToken(), 0);
        switch (v.getId()) {
            //返回
            case R.id.titlebar_left:
                finish();
                break;

            //分享
            case R.id.titlebar_righti:
                // Opens the share screen with type "5", this id and an empty string.
                ShareDialogActivity.toActivity(this, "5", id, "");
                break;

            case R.id.service_tv: {
                CallCenterActivity.toActivity(this, shopId);
                break;
            }

            // The first tab gets a bold label and a visible indicator. files is then refilled from
            // files1 and the grid redrawn; the second tab does the same with files2.
            case R.id.tab_rl: {
                tab_tv.setTypeface(null, Typeface.BOLD);
                tab_tv2.setTypeface(null, Typeface.NORMAL);
                tab_view.setVisibility(View.VISIBLE);
                tab_view1.setVisibility(View.GONE);
                files.clear();
                files.addAll(files1);
                gridAdapter.notifyDataSetChanged();
                break;
            }
            case R.id.tab_rl1: {
                tab_tv.setTypeface(null, Typeface.NORMAL);
                tab_tv2.setTypeface(null, Typeface.BOLD);
                tab_view.setVisibility(View.GONE);
                tab_view1.setVisibility(View.VISIBLE);
                files.clear();
                files.addAll(files2);
                gridAdapter.notifyDataSetChanged();
                break;
            }
            // Builds a popup listing the applicant types with chooseAdapter. A choice is handled
            // by the row click inside ChooseAdapter, which also closes the popup.
            case R.id.visad_body: {
                View view = View.inflate(this, R.layout.popup_list, null);

                TextView popup_title = view.findViewById(R.id.popup_title);
                ImageView popup_close = view.findViewById(R.id.popup_close);
                TextView popup_des = view.findViewById(R.id.popup_des);
                ListView popup_list = view.findViewById(R.id.popup_list);

                popup_title.setText("切换申请人身份");
                popup_des.setText("根据申请人身份类别，签证所需材料会有所区别");
                popup_list.setAdapter(chooseAdapter);
                popup_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupUtil.closePopup();
                    }
                });
                // Shows the popup through PopupUtil, anchored on visad_body with Gravity.BOTTOM.
                PopupUtil.showViewEvery(view, visad_body, Gravity.BOTTOM, true);
                break;
            }
            case R.id.visad_submit: {
                // Submitting passes only the product id to CheckActivity.
                CheckActivity.open(this, id);
                break;
            }
            case R.id.visad_fileinfos: {// 资料详细要求
                // Builds the detail-page address from the id with osType=1 and opens it in
                // VisaH5Activity.
                VisaH5Activity.startAction(this, "http://www.visa-portal.example/page/visaDetails?id=" + id + "&osType=1", "资料详细要求");
                break;
            }
        }
    }

    /**
     * One row per bodys entry. getItem returns null and getItemId returns 0, so callers must index
     * bodys directly. Every getView call inflates a new row instead of reusing the given view.
     */
    public class ChooseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return bodys.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_body_list, null);
            LinearLayout body_ll = view.findViewById(R.id.body_ll);
            TextView body_title = view.findViewById(R.id.body_title);
            TextView body_des = view.findViewById(R.id.body_des);

            // The row at index select gets the blue frame and highlight colours; every other row
            // gets the grey frame.
            if (select == position) {
                body_ll.setBackgroundResource(R.drawable.shape_blue_kuang62);
                body_title.setTextColor(CsUtil.getColor(R.color.main_titlebar));
                body_des.setTextColor(CsUtil.getColor(R.color.main_button1));
            } else {
                body_ll.setBackgroundResource(R.drawable.shape_grad_kuang6);
                body_title.setTextColor(CsUtil.getColor(R.color.main_dark));
                body_des.setTextColor(CsUtil.getColor(R.color.main_fail));
            }

            JSONObject body = bodys.get(position);
            String name = body.optString("name");
            body_title.setText(name);

            body_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row click sets select, redraws the list and resets the tabs to the first
                    // one. It labels visad_body with the name, so choosing row 2 named X sets
                    // select to 2 and shows "X 切换".
                    select = position;
                    notifyDataSetChanged();
                    tab_tv.setTypeface(null, Typeface.BOLD);
                    tab_tv2.setTypeface(null, Typeface.NORMAL);
                    tab_view.setVisibility(View.VISIBLE);
                    tab_view1.setVisibility(View.GONE);
                    visad_body.setText(name + " 切换");

                    // The chosen applicant's files replace files1 and files. An applicant with no
                    // datas hides the first tab and leaves the grid unchanged.
                    JSONArray datas = body.optJSONArray("datas");
                    if (datas != null && datas.length() > 0) {
                        tab_rl.setVisibility(View.VISIBLE);
                        files1.clear();
                        for (int j = 0; j < datas.length(); j++) {
                            files1.add(datas.optJSONObject(j));
                        }
                        files.clear();
                        files.addAll(files1);
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        tab_rl.setVisibility(View.GONE);
                    }

                    PopupUtil.closePopup();
                }
            });
            return view;
        }
    }

    /**
     * Renders one grid cell per files entry. A "type" of 1 shows the required mark, and "example"
     * is the image passed for the icon.
     */
    public class VisaFileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_visafile_list, null);

            LinearLayout itemClick = view.findViewById(R.id.itemClick);
            ImageView visafile_icon = view.findViewById(R.id.visafile_icon);
            TextView visafile_must = view.findViewById(R.id.visafile_must);
            TextView visafile_name = view.findViewById(R.id.visafile_name);

            JSONObject file = files.get(position);
            String id = file.optString("id");
            String title = file.optString("title");
            String example = file.optString("example");
            int type = file.optInt("type");

            visafile_must.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            visafile_name.setText(title + "\t\n");
            // Picks the icon drawable by position from images, with positions past the last index
            // using images[5]. For example, position 2 gives icon_info3, and position 8 gives
            // icon_info6.
            int newImge = images[5];
            if (images.length > position) newImge = images[position];
            // Passes the example address, the chosen drawable and the icon view to
            // GlideUtils.setGlideRound.
            GlideUtils.setGlideRound(example, newImge, visafile_icon);
            return view;
        }
    }

    /**
     * Six drawables indexed by grid position in VisaFileAdapter.
     */
    int[] images = {
            R.mipmap.icon_info1,
            R.mipmap.icon_info2,
            R.mipmap.icon_info3,
            R.mipmap.icon_info4,
            R.mipmap.icon_info5,
            R.mipmap.icon_info6,
    };

    /**
     * Runs on a worker thread and downloads the whole image only to read its size. The target
     * width is the screen width minus 120 pixels, and the height keeps the image's aspect ratio.
     * For example, on a 1080-pixel-wide screen a 640×480 image gives width 960, ratio 1.5 and
     * height 720. Any exception, including a failed decode, is logged, and the image is then
     * neither resized nor loaded.
     */
    public void getImgWH(String urls) {
        try {
            DisplayMetrics dm = new DisplayMetrics();//新建一个DisplayMetrics对象
            getWindowManager().getDefaultDisplay().getMetrics(dm); // 给DisplayMetrics对象赋值
            int width = dm.widthPixels - 120;//得到宽度

            URL url = new URL(urls); // 网络图片的url
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();//打开网络连接
            conn.setDoInput(true);//设置允许输入
            conn.connect();//连接
            InputStream is = conn.getInputStream();//将内容转换为输入流
            Bitmap bp = BitmapFactory.decodeStream(is);//将输入流转换Bitmap

            int b_width = bp.getWidth();//获取原图宽度
            int b_height = bp.getHeight();//获取原图高度

            float bi = (float) width / b_width;
            float height = bi * b_height;

            // The bitmap is recycled once its size is read, because the visible image is loaded
            // again by Glide on the UI thread.
            bp.recycle();
            is.close();//关闭流
            conn.disconnect();//关闭网络连接

            // Layout changes must happen on the UI thread. The cast assumes visad_image sits in a
            // LinearLayout, and the Glide load follows the resize so the image fills the new
            // bounds.
            runOnUiThread(() -> {
                if (visad_image != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) visad_image.getLayoutParams();//取控件当前的布局参数
                    if (lp != null) {
                        lp.height = (int) height;
                        lp.width = width;
                        visad_image.setLayoutParams(lp);
                    }
                    GlideUtils.setGlide(urls, R.drawable.shape_back, visad_image);
                }
            });

        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
    }

}
