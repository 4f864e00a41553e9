/*
 * Shows one visa order's detail screen. It loads the order from the server using the id passed in
 * the launch intent, then loads the list of travelling persons, and rebuilds the views from both
 * responses. onStart calls initData each time the screen becomes visible. initInfo fetches the
 * order and, in the same success callback, starts initPerson before showView renders, so the
 * person rows and the submit button's final state arrive after the rest of the page. The numeric
 * orderStatus, kept in selected, drives the whole screen: refreshView maps it to a position in a
 * horizontal step strip and chooses which action panels show. Clicks open sibling screens or post
 * status changes through saveInfo, and each success reloads the order.
 */
package com.soltelor.visa.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.activity.ExpressWriteActivity;
import com.soltelor.lvliao.common.HttpManager;
import com.soltelor.visa.base.BaseActivity;
import com.soltelor.visa.utils.CsUtil;
import com.soltelor.visa.utils.GlideUtils;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.CommonUtil;
import com.tellerex.yyblib.util.TimeUtil;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for every control registered in initView; onClick dispatches on
 * the view id.
 */
public class OrderDActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titlebar_text)
    TextView titlebar_text;
    @BindView(R.id.titlebar_left)
    LinearLayout titlebar_left;
    @BindView(R.id.titlebar_righti)
    ImageView titlebar_righti;

    @BindView(R.id.main_statuTop)
    View main_statuTop;

    @BindView(R.id.titlebar_ll)
    LinearLayout titlebar_ll;
    @BindView(R.id.titlebar_lefti)
    ImageView titlebar_lefti;
    @BindView(R.id.titlebar_rightt)
    TextView titlebar_rightt;
    @BindView(R.id.orderd_date)
    TextView orderd_date;
    @BindView(R.id.orderd_date_use)
    TextView orderd_date_use;
    @BindView(R.id.orderd_date_over)
    TextView orderd_date_over;
    @BindView(R.id.orderd_info_name)
    TextView orderd_info_name;
    @BindView(R.id.orderd_info_date)
    TextView orderd_info_date;
    @BindView(R.id.orderd_info_money)
    TextView orderd_info_money;

    @BindView(R.id.orderd_info_type)
    TextView orderd_info_type;
    @BindView(R.id.orderd_info_peoples)
    LinearLayout orderd_info_peoples;

    @BindView(R.id.orderd_info_icon)
    ImageView orderd_info_icon;
    @BindView(R.id.orderd_people)
    TextView orderd_people;
    @BindView(R.id.orderd_contact_info)
    LinearLayout orderd_contact_info;
    @BindView(R.id.orderd_contact_name)
    TextView orderd_contact_name;
    @BindView(R.id.orderd_contact_mobile)
    TextView orderd_contact_mobile;
    @BindView(R.id.orderd_contact_address)
    TextView orderd_contact_address;
    @BindView(R.id.orderd_contact_email)
    TextView orderd_contact_email;
    @BindView(R.id.orderd_contact_edit)
    TextView orderd_contact_edit;
    @BindView(R.id.orderd_contact_add)
    LinearLayout orderd_contact_add;
    @BindView(R.id.orderd_bill)
    public TextView orderd_bill;
    @BindView(R.id.orderd_billll)
    LinearLayout orderd_billll;
    @BindView(R.id.orderd_peoples)
    LinearLayout orderd_peoples;
    @BindView(R.id.orderd_datet)
    TextView orderd_datet;
    @BindView(R.id.orderd_peoplet)
    TextView orderd_peoplet;
    @BindView(R.id.orderd_agreec)
    TextView orderd_agreec;
    @BindView(R.id.orderd_agree)
    TextView orderd_agree;
    @BindView(R.id.orderd_agreell)
    LinearLayout orderd_agreell;

    @BindView(R.id.orderd_state)
    TextView orderd_state;
    @BindView(R.id.orderd_sure)
    TextView orderd_sure;
    @BindView(R.id.orderd_surell)
    LinearLayout orderd_surell;
    @BindView(R.id.orderd_submit)
    TextView orderd_submit;
    @BindView(R.id.orderd_statell)
    LinearLayout orderd_statell;
    @BindView(R.id.orderd_sure_iv)
    ImageView orderd_sure_iv;
    @BindView(R.id.orderd_sure_text)
    TextView orderd_sure_text;
    @BindView(R.id.orderd_tips)
    LinearLayout orderd_tips;

    @BindView(R.id.orderd_telphone)
    LinearLayout orderd_telphone;

    @BindView(R.id.orderd_online)
    LinearLayout orderd_online;

    @BindView(R.id.orderd1)
    LinearLayout orderd1;
    @BindView(R.id.orderd2)
    LinearLayout orderd2;

    @BindView(R.id.list_scroll)
    HorizontalScrollView list_scroll;
    @BindView(R.id.list_scrollll)
    LinearLayout list_scrollll;

    @BindView(R.id.order_express_ll)
    RelativeLayout order_expressLl;


    @BindView(R.id.express_name_tv)
    TextView express_name_tv;

    @BindView(R.id.express_phone_tv)
    TextView express_phone_tv;

    @BindView(R.id.express_site_tv)
    TextView express_site_tv;

    @BindView(R.id.express_mail_tv)
    TextView express_mail_tv;

    @BindView(R.id.scrollView_bg)
    View scrollView_bg;

    @BindView(R.id.scrollView_bg1)
    View scrollView_bg1;

    /**
     * Index of the highlighted step in titles and images, from 0 to 8. refreshView derives it from
     * selected and scrolls the strip by itemW times this value.
     */
    int page = 0;
    /**
     * Server orderStatus code of the loaded order. The codes handled here include 0 to 10 and 12
     * to 14, and they do not follow the step order, so a code must go through refreshView's
     * mapping to find its step.
     */
    int selected = 0;
    /**
     * Width in pixels of one step item, a third of widthBig. Three items fill that width, so
     * scrolling by itemW * page puts step page in the middle slot.
     */
    int itemW;
    /**
     * One drawable per step, index-aligned with titles; the last two steps share selector_orderd6.
     */
    int[] images = {R.drawable.selector_orderd1, R.drawable.selector_orderd2, R.drawable.selector_orderd7, R.drawable.selector_orderd3,
            R.drawable.selector_orderd4, R.drawable.selector_orderd5, R.drawable.selector_orderd6,
            R.drawable.selector_orderd8, R.drawable.selector_orderd6};
    /**
     * Nine step labels in display order, matching images entry for entry; initView builds one
     * visible strip item per entry.
     */
    String[] titles = {"上传资料", "确认订单", "邮寄资料", "资料预审核", "送签使馆", "出签配送", "交易完成", "退款处理中", "退款成功"};
    String orderId;

    /**
     * Icon and label views of the nine visible step items, in titles order. initView fills these
     * once and refreshView re-tints them on every status change.
     */
    ArrayList<ImageView> iamges = new ArrayList<>();
    ArrayList<TextView> texts = new ArrayList<>();
    /**
     * Person JSON objects from the person-list response, each tagged with orderId. initPeople
     * renders them and the people-change button serializes them.
     */
    ArrayList<JSONObject> peoples = new ArrayList<>();
    /**
     * Total to pay, persons times unit price. showView computes it at status 1 or 2, and both
     * paths into VisaPayActivity pass it on.
     */
    private double amount;
    private String shopId;
    String visaId;
    /**
     * The data object of the last successful order response; it stays null until the first one
     * arrives, and showView does nothing while it is null.
     */
    JSONObject data;
    /**
     * Tracking code and courier type from the order; only the status-14 message uses them.
     */
    private String expressCode;
    private String expressType;

    /**
     * Starts this screen with the order id under the "id" extra, which onCreate reads. The start
     * is skipped whenever ClickUtils.isFastClick returns false.
     */
    public static void open(Context context, String id) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, OrderDActivity.class).putExtra("id", id));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderd);
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(com.just.agentweb.R.color.white));
        // Must be set before initView, which sizes every strip item with it.
        itemW = widthBig / 3;
        // Read before initView and before onStart's first load, which sends it to the server.
        orderId = getIntent().getStringExtra("id");
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the order each time the user returns from
        // a child screen, even without an activity result.
        initData();
    }

    private void initView() {
        titlebar_text.setText("订单详情");
        titlebar_text.setTextColor(CsUtil.getColor(R.color.main_dark));
        titlebar_ll.setBackgroundResource(android.R.color.white);
        titlebar_lefti.setSelected(true);
        titlebar_righti.setImageResource(R.mipmap.icon_kefu_h);
        titlebar_righti.setVisibility(View.VISIBLE);
        titlebar_left.setOnClickListener(this);
        titlebar_righti.setOnClickListener(this);
        orderd_datet.setOnClickListener(this);
        orderd_peoplet.setOnClickListener(this);
        orderd_sure.setOnClickListener(this);
        orderd_agreec.setOnClickListener(this);
        orderd_agree.setOnClickListener(this);
        orderd_submit.setOnClickListener(this);
        orderd_contact_edit.setOnClickListener(this);
        orderd_contact_add.setOnClickListener(this);
        orderd_bill.setOnClickListener(this);
        express_mail_tv.setOnClickListener(this);
        orderd_online.setOnClickListener(this);
        orderd_telphone.setOnClickListener(this);
        titlebar_rightt.setOnClickListener(this);

        // The agreement checkbox starts checked. The submit handler reads its selected state
        // before confirming or paying.
        orderd_agreec.setSelected(true);
        titlebar_rightt.setSelected(true);

        // One invisible spacer item at each end keeps the current step centered
        for (int i = 0; i < titles.length + 2; i++) {
            // Items 0 and titles.length + 1 are invisible spacers, so eleven items are added for
            // nine steps. Every item, spacer or not, is forced to itemW wide, which keeps each
            // step's scroll offset a whole multiple of itemW.
            View itemView = View.inflate(this, R.layout.item_orderd_list, null);
            LinearLayout itemClick = (LinearLayout) itemView.findViewById(R.id.itemClick);
            ImageView image = (ImageView) itemView.findViewById(R.id.orderd_image);
            TextView title = (TextView) itemView.findViewById(R.id.orderd_title);
            if (i == 0) {
                itemClick.setVisibility(View.INVISIBLE);
            } else if (i == titles.length + 1) {
                itemClick.setVisibility(View.INVISIBLE);
            } else {
                // Visible item i shows step i - 1, so iamges and texts end up indexed by step
                // number.
                title.setText(titles[i - 1]);
                image.setImageResource(images[i - 1]);
                iamges.add(image);
                texts.add(title);
            }
            ViewGroup.LayoutParams layoutParams = itemClick.getLayoutParams();
            layoutParams.width = itemW;
            itemClick.setLayoutParams(layoutParams);

            list_scrollll.addView(itemView);
        }
        // Consuming every touch stops the user from scrolling the strip by hand; only refreshView
        // moves it.
        list_scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Maps selected to page: 0 and unlisted codes go to 0, 1 and 2 to 1, 13 to 2, 3 to 5 to 3, 8,
     * 9 and 12 to 4, 14 to 5, 10 to 6, 6 to 7 and 7 to 8. It then highlights that step and shows
     * the panel for the status. For example, status 13 gives page 2; the strip scrolls 2 * itemW,
     * the window shows items 2 to 4, and item 3, which is step 2, sits in the middle.
     */
    public void refreshView() {
        if (selected == 13) {
            page = 2;
        } else if (selected == 3 || selected == 4) {
            page = 3;
        } else if (selected == 5) {
            page = 3;
        } else if (selected == 14) {
            page = 5;
        } else if (selected == 8 || selected == 12) {
            page = 4;
        } else if (selected == 9) {
            page = 4;
        } else if (selected == 10) {
            page = 6;
        } else if (selected == 6) {
            page = 7;
        } else if (selected == 7) {
            page = 8;
        } else if (selected == 1 || selected == 2) {
            page = 1;
        } else {
            page = 0;
        }
        list_scroll.scrollTo(itemW * page, 0);
        // Selecting one icon with a dark label while the rest are unselected and gray leaves
        // exactly one highlighted step.
        for (int i = 0; i < images.length; i++) {
            if (page == i) {
                iamges.get(i).setSelected(true);
                texts.get(i).setTextColor(CsUtil.getColor(R.color.main_dark));
            } else {
                iamges.get(i).setSelected(false);
                texts.get(i).setTextColor(CsUtil.getColor(R.color.main_gray));
            }
        }
        // These shared panels are hidden first, so each status branch below only turns on the ones
        // it needs.
        orderd_statell.setVisibility(View.GONE);
        orderd_state.setVisibility(View.GONE);
        orderd_surell.setVisibility(View.GONE);
        order_expressLl.setVisibility(View.GONE);

        orderd_agreell.setVisibility(View.GONE);
        orderd_submit.setVisibility(View.GONE);
        orderd_billll.setVisibility(View.GONE);
        // Status 0 shows the editable layout orderd1 with its submit button; every other status
        // uses the read-only layout orderd2.
        if (selected == 0) {
            orderd1.setVisibility(View.VISIBLE);
            orderd2.setVisibility(View.GONE);
            orderd_submit.setVisibility(View.VISIBLE);
        } else {
            // Made visible again because several branches below hide it, and the same view is
            // reused across reloads.
            orderd_sure.setVisibility(View.VISIBLE);
            orderd1.setVisibility(View.GONE);
            orderd_contact_edit.setVisibility(View.GONE);
            orderd2.setVisibility(View.VISIBLE);
            // Statuses 1 and 2 show the agreement, invoice and submit rows; only status 1 also
            // shows the contact edit link here.
            if (selected == 1) {
                orderd_agreell.setVisibility(View.VISIBLE);
                orderd_submit.setVisibility(View.VISIBLE);
                orderd_billll.setVisibility(View.VISIBLE);
                orderd_contact_edit.setVisibility(View.VISIBLE);
            } else if (selected == 2) {
                orderd_agreell.setVisibility(View.VISIBLE);
                orderd_submit.setVisibility(View.VISIBLE);
                orderd_billll.setVisibility(View.VISIBLE);
            } else if (selected == 3) {
                orderd_state.setVisibility(View.VISIBLE);
                orderd_statell.setVisibility(View.VISIBLE);
            } else if (selected == 4) {
                orderd_surell.setVisibility(View.VISIBLE);
                orderd_sure_text.setText("您的审核已被驳回！");
                orderd_sure.setText("修改资料");
                orderd_statell.setVisibility(View.VISIBLE);
            } else if (selected == 5) {
                orderd_surell.setVisibility(View.VISIBLE);
                orderd_sure_iv.setVisibility(View.VISIBLE);
                orderd_sure_iv.setImageResource(R.drawable.ic_orderd_sure_iv);
                orderd_sure_text.setText("您的审核已通过");
                orderd_sure.setVisibility(View.GONE);
                orderd_statell.setVisibility(View.VISIBLE);
            } else if (selected == 6) {
                orderd_surell.setVisibility(View.VISIBLE);
                orderd_sure_iv.setVisibility(View.VISIBLE);
                orderd_sure_iv.setImageResource(R.drawable.ic_orderd_sure_iv1);
                orderd_sure_text.setText("您的退款申请已提交，请耐心等待");
                orderd_sure.setText("撤销退款");
                orderd_statell.setVisibility(View.VISIBLE);
            } else if (selected == 7) {
                orderd_surell.setVisibility(View.VISIBLE);
                orderd_sure_iv.setVisibility(View.VISIBLE);
                orderd_sure_iv.setImageResource(R.drawable.ic_orderd_sure_iv);
                orderd_sure_text.setText("已同意退款，请在 \"我的-钱包\"中查看退款！");
                orderd_sure.setVisibility(View.GONE);
                orderd_statell.setVisibility(View.VISIBLE);
            } else if (selected == 8) {
                orderd_surell.setVisibility(View.VISIBLE);
                orderd_sure_text.setText("正在取消中");
                orderd_sure.setVisibility(View.GONE);
                orderd_statell.setVisibility(View.VISIBLE);
            } else if (selected == 9) {
                orderd_surell.setVisibility(View.VISIBLE);
                orderd_sure_text.setText("取消成功！");
                orderd_sure.setText("确认");
                orderd_statell.setVisibility(View.VISIBLE);
            } else if (selected == 10) {
                orderd_statell.setVisibility(View.GONE);
            } else if (selected == 12) {
                orderd_surell.setVisibility(View.VISIBLE);
                orderd_sure_text.setText("请耐心等待使馆审核，审核通过后出签");
                orderd_sure.setVisibility(View.GONE);
                orderd_statell.setVisibility(View.VISIBLE);
            } else if (selected == 13) {
                order_expressLl.setVisibility(View.VISIBLE);
            } else if (selected == 14) {
                orderd_surell.setVisibility(View.VISIBLE);
                // Status 14 adds the courier type and tracking code on a second line when the
                // order returned a code.
                if (TextUtils.isEmpty(expressCode)) {
                    orderd_sure_text.setText("您的签证已成功出签，正在配送中！");
                } else {
                    orderd_sure_text.setText("您的签证已成功出签，正在配送中！\n" + expressType + expressCode);
                }
                orderd_sure.setText("确认收货");
                orderd_statell.setVisibility(View.VISIBLE);
            } else {
                orderd_surell.setVisibility(View.VISIBLE);
                orderd_sure_text.setText("您的签证已成功出签，正在配送中！");
                orderd_sure.setText("确认收货");
                orderd_statell.setVisibility(View.VISIBLE);
            }
        }
        // The scroll is repeated after the next layout pass. On the first load the strip's items
        // may not be measured yet, and HorizontalScrollView clamps scrollTo to its child's width,
        // so the immediate call above can stay at 0.
        list_scroll.post(new Runnable() {
            @Override
            public void run() {
                list_scroll.scrollTo(itemW * page, 0);
            }
        });
    }

    private void initData() {
        initInfo();
    }

    private void initInfo() {
        // showLoading is matched by closeDialog in both callbacks. A JSON parse failure leaves
        // data and the screen as they were.
        showLoading();
        HttpManager.getInstance(this).getOrderInfo(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                try {
                    JSONObject object = new JSONObject(result);
                    data = object.optJSONObject("data");
                    // This only starts the person request. showView below runs first, and
                    // initPeople's submit-button state later replaces the one showView set.
                    initPerson();
                    showView();
                } catch (JSONException e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    private void initPerson() {
        HttpManager.getInstance(this).personList(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                // Clearing before parsing keeps earlier loads from piling up. initPeople runs only
                // when at least one person comes back; otherwise the rows inflated by an earlier
                // load stay on screen.
                peoples.clear();
                try {
                    JSONArray array = new JSONObject(result).optJSONArray("data");
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            if (object != null) {
                                // Adding orderId to each person puts it in the array that onClick
                                // serializes for ChangeActivity.
                                object.put("orderId", orderId);
                                peoples.add(object);
                            }
                        }
                        initPeople();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                // Unlike the other requests, a failure here shows the server's message and does
                // not touch the loading dialog.
                showToast(errorMsg);
            }
        });
    }

    private void showView() {
        if (data != null) {
            // optInt returns 0 when orderStatus is absent, which puts the screen into the editable
            // status-0 layout.
            selected = data.optInt("orderStatus");
            list_scroll.setVisibility(View.VISIBLE);
            visaId = data.optString("visaId");
            shopId = data.optString("shopId");
            String country = data.optString("country");
            String countryPic = data.optString("countryPic");
            String visaTitle = data.optString("visaTitle");
            expressCode = data.optString("expressCode");
            expressType = data.optString("expressType");
            String travelTime = data.optString("travelTime");
            double visaPrice = data.optDouble("visaPrice");
            JSONObject contacts = data.optJSONObject("contacts");
            JSONObject shop = data.optJSONObject("shop");

            // Past status 2, the customer-service icon gives way to a text button that opens the
            // refund screen; statuses 6 and 7 then hide that button again.
            if (selected > 2) {
                titlebar_righti.setVisibility(View.GONE);
                titlebar_rightt.setVisibility(View.VISIBLE);
                titlebar_rightt.setText("申请退款");
            }
            // Status 7 hides both backdrop views, status 6 shows scrollView_bg1 and status 10
            // shows scrollView_bg; every other status hides both.
            if (selected == 7) {
                titlebar_rightt.setVisibility(View.GONE);
                scrollView_bg.setVisibility(View.GONE);
                scrollView_bg1.setVisibility(View.GONE);
            } else if (selected == 6) {
                titlebar_rightt.setVisibility(View.GONE);
                scrollView_bg.setVisibility(View.GONE);
                scrollView_bg1.setVisibility(View.VISIBLE);
            } else if (selected == 10) {
                scrollView_bg.setVisibility(View.VISIBLE);
                scrollView_bg1.setVisibility(View.GONE);
            } else {
                scrollView_bg.setVisibility(View.GONE);
                scrollView_bg1.setVisibility(View.GONE);
            }
            // The shop's shipping name, phone and address fill the mailing panel that refreshView
            // shows at status 13.
            if (shop != null) {
                String shippingName = shop.optString("shippingName");
                String shippingAddress = shop.optString("shippingAddress");
                String shippingPhone = shop.optString("shippingPhone");
                express_name_tv.setText(shippingName);
                express_phone_tv.setText(shippingPhone);
                express_site_tv.setText(shippingAddress);
            }

            // Number of persons billed: the length of personList, or 1 when the list is missing or
            // empty. With 3 persons the price line ends in x3, and the total at status 1 or 2 is
            // three times visaPrice.
            int rs = 1;
            JSONArray array = data.optJSONArray("personList");
            if (array != null && array.length() > 0) {
                rs = array.length();
            }
            // travelTime is treated as a Unix timestamp and formatted as yyyy-MM-dd, a
            // 10-character string; the span offsets below depend on that length.
            String travelDate = TimeUtil.unixTimestamp2BeijingTime(travelTime, "yyyy-MM-dd");
            orderd_info_name.setText(country);
            orderd_info_date.setText("预计出行: " + travelDate);
            orderd_info_money.setText("¥ " + CommonUtil.doubleTrans(visaPrice) + " x" + rs);
            orderd_info_type.setText(visaTitle);
            GlideUtils.setRadius(countryPic, orderd_info_icon);


            if (selected == 0) {
                orderd_date.setText(travelDate);
                String tip = "该签证生效日期为" + travelDate + " 如希望签证提前生效,请修改预计出行日期。";
                String tip1 = "请于" + travelDate + " 日前完成签证资料并提交订单,避兔眈误您的出行时间。";
                Spannable sp = Spannable.Factory.getInstance().newSpannable(tip);
                // The span starts after the fixed 8-character prefix and covers only the date.
                // With a 10-character date it colors characters 8 to 17, so editing the prefix
                // means editing the 8.
                sp.setSpan(new ForegroundColorSpan(CsUtil.getColor(R.color.main_titlebar)), 8, travelDate.length() + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                Spannable sp1 = Spannable.Factory.getInstance().newSpannable(tip1);
                // Same scheme with a 2-character prefix: a 10-character date colors characters 2
                // to 11.
                sp1.setSpan(new ForegroundColorSpan(CsUtil.getColor(R.color.main_titlebar)), 2, travelDate.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                orderd_date_use.setText(sp);
                orderd_date_over.setText(sp1);
            } else {
                // Only statuses 1 and 2 enable submit and show the payable total, for example 2
                // persons at 150 gives 300.
                if (selected == 1 || selected == 2) {
                    orderd_submit.setEnabled(true);
                    if (selected == 1) {
                        orderd_submit.setText("确认订单");
                    }
                    amount = rs * visaPrice;
                    orderd_submit.setText("应付金额 ¥" + CommonUtil.doubleTrans(amount));
                    orderd_submit.setTextColor(CsUtil.getColor(android.R.color.white));
                    orderd_submit.setBackgroundResource(R.drawable.shape_blue50);

                    // All three contact views are hidden first. Then either the filled contact
                    // card with its edit link or the add button is shown, depending on whether
                    // contacts came back.
                    orderd_contact_edit.setVisibility(View.GONE);
                    orderd_contact_add.setVisibility(View.GONE);
                    orderd_contact_info.setVisibility(View.GONE);
                    if (contacts != null) {
                        contacts.optString("id");
                        String name = contacts.optString("name");
                        String addr = contacts.optString("addr");
                        String email = contacts.optString("email");
                        String phone = contacts.optString("phone");
                        orderd_contact_name.setText(name);
                        orderd_contact_mobile.setText(phone);
                        orderd_contact_address.setText(addr);
                        orderd_contact_email.setText(email);
                        orderd_contact_info.setVisibility(View.VISIBLE);
                        orderd_contact_edit.setVisibility(View.VISIBLE);
                    } else {
                        orderd_contact_add.setVisibility(View.VISIBLE);
                    }
                } else {
                    // After status 2, an existing contact is shown but no add button is offered.
                    orderd_contact_edit.setVisibility(View.GONE);
                    orderd_contact_add.setVisibility(View.GONE);
                    orderd_contact_info.setVisibility(View.GONE);
                    if (contacts != null) {
                        contacts.optString("id");
                        String name = contacts.optString("name");
                        String addr = contacts.optString("addr");
                        String email = contacts.optString("email");
                        String phone = contacts.optString("phone");
                        orderd_contact_name.setText(name);
                        orderd_contact_mobile.setText(phone);
                        orderd_contact_address.setText(addr);
                        orderd_contact_email.setText(email);
                        orderd_contact_info.setVisibility(View.VISIBLE);
                        orderd_contact_edit.setVisibility(View.VISIBLE);
                    }
                }
            }
            // refreshView reads selected, expressCode and expressType set above, so this call must
            // stay last.
            refreshView();
        }
    }

    /**
     * Rebuilds two lists from peoples: a progress card per person in orderd_peoples and a
     * name-and-type row per person in orderd_info_peoples. Both containers are emptied first, so
     * reloads do not stack rows. isOk stays true only while no person has an outstanding required
     * item, and it decides whether submit is enabled.
     */
    public void initPeople() {
        if (peoples.size() < 1) {
            return;
        }
        orderd_people.setText("共" + peoples.size() + "人");
        orderd_peoples.removeAllViews();
        orderd_info_peoples.removeAllViews();

        boolean isOk = true;

        for (int i = 0; i < peoples.size(); i++) {
            View view = View.inflate(this, R.layout.view_orderd, null);
            View item_view = View.inflate(this, R.layout.item_peoples, null);
            TextView name = (TextView) view.findViewById(R.id.order_name);
            TextView type = (TextView) view.findViewById(R.id.type_tv);
            TextView percent = (TextView) view.findViewById(R.id.orderd_percent);
            ProgressBar progress = (ProgressBar) view.findViewById(R.id.orderd_progress);
            TextView left1des = (TextView) view.findViewById(R.id.orderd_left1des);
            TextView left2des = (TextView) view.findViewById(R.id.orderd_left2des);
            TextView left3des = (TextView) view.findViewById(R.id.orderd_left3des);
            TextView left1 = (TextView) view.findViewById(R.id.orderd_left1);
            TextView left2 = (TextView) view.findViewById(R.id.orderd_left2);
            TextView left3 = (TextView) view.findViewById(R.id.orderd_left3);
            LinearLayout left1ll = (LinearLayout) view.findViewById(R.id.orderd_left1ll);
            LinearLayout left2ll = (LinearLayout) view.findViewById(R.id.orderd_left2ll);
            LinearLayout left3ll = (LinearLayout) view.findViewById(R.id.orderd_left3ll);
            View view1 = view.findViewById(R.id.view1);
            View view2 = view.findViewById(R.id.view2);

            TextView name_tv = (TextView) item_view.findViewById(R.id.name_tv);
            TextView type_tv = (TextView) item_view.findViewById(R.id.type_tv1);

            JSONObject object = peoples.get(i);
            String _name = object.optString("name");
            String _type = object.optString("type");
            String id = object.optString("id");
            double _percent = object.optDouble("percent");
            int fileNum = object.optInt("fileNum");
            int formNum = object.optInt("formNum");
            int goDate = object.optInt("goDate");
            int isFormNum = object.optInt("isFormNum");
            int isFileNum = object.optInt("isFileNum");
            int isSelf = object.optInt("isSelf");
            name_tv.setText(_name);
            type_tv.setText(_type);
            // An isFileNum, isFormNum or isSelf value of 0 hides, respectively, the uploads, form
            // or travel-date row, along with its divider.
            if (isFileNum == 0) {
                left1ll.setVisibility(View.GONE);
            }
            if (isFormNum == 0) {
                view1.setVisibility(View.GONE);
                left2ll.setVisibility(View.GONE);
            }
            if (isSelf == 0) {
                view2.setVisibility(View.GONE);
                left3ll.setVisibility(View.GONE);
            }
            name.setText(_name);
            type.setText(_type);
            // The label shows the raw double, so 62.5 reads "62.5%", while the progress bar gets
            // the truncated 62.
            percent.setText(_percent + "%");
            progress.setProgress((int) _percent);
            if (fileNum > 0) {
                // A pending item blocks submission only when its row is required. For example, 2
                // missing files with isFileNum 1 turns isOk false, while the same count with
                // isFileNum 0 does not.
                if (isOk && isFileNum == 1) {
                    isOk = false;
                }
                left1des.setText("还有" + fileNum + "项未完成");
                left1.setText("去上传");
            } else {
                left1des.setText("已完成");
                left1.setText("去查看");
            }
            if (formNum > 0) {
                if (isOk && isFormNum == 1) {
                    isOk = false;
                }
                left2des.setText("还有" + formNum + "项未完成");
                left2.setText("去填写");
            } else {
                left2des.setText("已完成");
                left2.setText("去查看");
            }

            // The travel-date row counts as pending when goDate is 1 and isSelf is non-zero, but
            // it blocks submission only when isSelf is exactly 1.
            if (goDate == 1 && isSelf != 0) {
                if (isOk && isSelf == 1) {
                    isOk = false;
                }
                left3des.setText("未选择");
                left3.setText("去选择");
            } else {
                left3des.setText("已选择");
                left3.setText("去查看");
            }

            // Each listener captures this person's id, name and type, so each card opens its own
            // person's files, form or travel date.
            left1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EleinfoActivity.open(OrderDActivity.this, id, _name, _type, visaId);
                }
            });

            left2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextinfoActivity.open(OrderDActivity.this, id, _name, _type, visaId, orderId);
                }
            });
            left3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoTimeActivity.open(OrderDActivity.this, orderId, id);
                }
            });
            orderd_peoples.addView(view);
            orderd_info_peoples.addView(item_view);
        }

        // When everything is complete, status 2 keeps the total text set by showView and other
        // statuses get the confirm label. Otherwise the button is disabled and grayed, with a
        // notice that materials are unfinished.
        if (isOk) {
            orderd_submit.setEnabled(true);
            if (selected != 2) {
                orderd_submit.setText("确认订单");
            }
            orderd_submit.setTextColor(CsUtil.getColor(android.R.color.white));
            orderd_submit.setBackgroundResource(R.drawable.shape_blue50);
        } else {
            orderd_submit.setEnabled(false);
            orderd_submit.setText("确认订单(尚未完成资料)");
            orderd_submit.setTextColor(CsUtil.getColor(R.color.main_fail));
            orderd_submit.setBackgroundResource(R.drawable.shape_gray50);
        }
    }

    /**
     * Posts a single field change for this order, with word as the key and content as the value.
     * On success the order is reloaded. When content is "2", which the status-1 confirmation in
     * onClick sends, the payment screen opens with amount from the current load. A failure only
     * closes the loader.
     */
    private void saveInfo(final String word, final String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put(word, content);
        showLoading();
        HttpManager.getInstance(this).saveOrderInfo(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                initData();
                if ("2".equals(content)) {
                    VisaPayActivity.toActivity(OrderDActivity.this, orderId, "4", amount);
                }
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    /**
     * Sends the edited person list, the string returned by ChangeActivity, under personsStr, then
     * shows a toast and reloads.
     */
    private void changeInfo(String content) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("personsStr", content);
        HttpManager.getInstance(this).editPersonList(map, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                showToast("编辑成功");
                initData();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches test resultCode first, so 1235 and 1236 are handled whatever the request code
        // was. 1235 saves the returned date string as travelTime.
        if (resultCode == 1235) {
            String date = data.getStringExtra("date");
            saveInfo("travelTime", date);
        } else if (resultCode == 1236) {
            // At status 0, with data present, the returned string replaces the person list; in
            // every other case the order is simply reloaded.
            if (selected == 0 && data != null) {
                String date = data.getStringExtra("date");
                changeInfo(date);
            } else {
                initData();
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            String type = data.getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                orderd_bill.setText("暂不开具");
            } else {
                orderd_bill.setText("开具发票");
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    protected void setPresenter() {

    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any click is handled; main_statuTop only supplies a
        // window token for that call.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = main_statuTop.getWindowToken();
        manager.hideSoftInputFromWindow(windowToken, 0);
        switch (v.getId()) {
            case R.id.titlebar_left:
                finish();
                break;
            case R.id.titlebar_righti:
            case R.id.orderd_telphone:
            case R.id.orderd_online:
                CallCenterActivity.toActivity(this, shopId);
                break;
            case R.id.titlebar_rightt:
                VisaRefundActivity.toActivity(this, orderId);
                break;
            case R.id.orderd_datet:
                ChangeActivity.open(this, orderId, 3);
                break;
            case R.id.orderd_peoplet:
                // The people button passes the current persons, each tagged with orderId, as a
                // JSON array string together with visaId.
                JSONArray array = new JSONArray();
                for (int i = 0; i < peoples.size(); i++) {
                    array.put(peoples.get(i));
                }
                ChangeActivity.open(this, orderId, array.toString(), visaId);
                break;
            case R.id.orderd_agreec:
                orderd_agreec.setSelected(!orderd_agreec.isSelected());
                break;
            case R.id.orderd_agree:
                showToast("查看签证服务协议");
                break;

            case R.id.orderd_contact_edit:
            case R.id.orderd_contact_add:
                AddressActivity.open(OrderDActivity.this, orderId);
                break;
            case R.id.orderd_bill:
                InvoiceActivity.toActivity(OrderDActivity.this, orderId);
                break;
            case R.id.express_mail_tv:
                ExpressWriteActivity.toActivity(OrderDActivity.this, orderId);
                break;
            case R.id.orderd_submit:
                // At status 1, with the agreement checked, status 2 is posted and its success
                // opens payment. At status 2, payment opens directly. Any other status, in
                // practice 0 because submit is shown only for 0 to 2, posts status 1.
                if (selected == 1) {
                    if (orderd_agreec.isSelected()) {
                        saveInfo("orderStatus", "2");
                    } else {
                        showToast("请同意签证服务协议");
                    }
                } else if (selected == 2) {
                    if (orderd_agreec.isSelected()) {
                        VisaPayActivity.toActivity(this, orderId, "4", amount);
                    } else {
                        showToast("请同意签证服务协议");
                    }
                } else {
                    saveInfo("orderStatus", "1");
                }
                break;
            case R.id.orderd_sure:
                // At status 4 the user revises rejected materials: selected is reset locally and
                // status 0 is posted, after which the reload reads the status from the server
                // again.
                if (selected == 4) {
                    selected = 0;
                    saveInfo("orderStatus", "0");
                } else if (selected == 14) {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setTitle("确认收货");
                    dialog.setContent("您确认收货后，交易状态变更为 交易完成 ，是否确认？");
                    dialog.setOnCancelListener("取消", d -> {

                    });
                    dialog.setOnConfirmListener("确定", d -> {
                        saveInfo("orderStatus", "10");
                    });
                    dialog.show();
                } else if (selected == 6) {
                    CommonDialog dialog = new CommonDialog(this);
                    dialog.setTitle("撤销退款");
                    dialog.setContent("您确认要撤销此签证的订单退款吗？");
                    dialog.setOnCancelListener("取消", d -> {

                    });
                    dialog.setOnConfirmListener("确定", d -> {
                        //撤销退款
                        cancelApplyForRefund();
                    });
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Withdraws the pending refund for this order and reloads on success, so refreshView shows
     * whatever status the server reports next. A failure only closes the loader.
     */
    private void cancelApplyForRefund() {
        showLoading();
        HttpManager.getInstance(this).cancelApplyForRefund(orderId, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                closeDialog();
                initData();
            }

            @Override
            public void onReqFailed(int errCode, String errorMsg) {
                closeDialog();
            }
        });
    }

}
