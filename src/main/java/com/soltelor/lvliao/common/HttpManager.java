/*
 * Builds the app's HTTP requests to its backend, covering accounts and login, addresses, travel
 * and carry posts, the social feed and comments, payments, visa paperwork, shop and group-buy
 * orders, points, guides, charters and pets. Callers get one shared HttpManager from getInstance.
 * Each request method turns its typed arguments into string key/value pairs: ints and booleans go
 * through String.valueOf, and a few booleans become "1" or "0". Optional values are often left out
 * when TextUtils.isEmpty holds. The map then goes to OKHttpRequest.requestAsyn as a GET, a form
 * POST or a JSON POST, together with the caller's callback. File transfers go to OKHttpRequest's
 * upLoadFile and downLoadFile, and no state is kept between calls beyond the shared OKHttpRequest.
 */
package com.soltelor.lvliao.common;

import android.content.Context;
import android.text.TextUtils;

import com.soltelor.lvliao.model.DynamicImgModel;
import com.soltelor.lvliao.model.DynamicJsonBean;
import com.soltelor.lvliao.model.GoodsCommentJsonBean;
import com.google.gson.Gson;
import com.tellerex.yyblib.remote.OKHttpRequest;
import com.tellerex.yyblib.remote.ProgressCallBack;
import com.tellerex.yyblib.remote.ReqCallBack;
import com.tellerex.yyblib.util.CommonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Thin facade over OKHttpRequest. Each method fills a parameter map and passes it to one request
 * call along with an endpoint path, a request mode and a callback. Nothing is returned; results
 * arrive only through the callback.
 */
public class HttpManager {

    /**
     * The lazily created shared instance. It is null until the first getInstance call. Because the
     * field is public, static and non-final, other code can also assign it, and getInstance
     * returns whatever non-null object it holds.
     */
    public static HttpManager mInstance;

    /**
     * Through getInstance this holds the application context, not the context of the caller that
     * happened to come first.
     */
    public Context mContext;

    /**
     * The one request object that every sending method here forwards to. It comes from
     * OKHttpRequest.getInstance with the same context the constructor received.
     */
    public OKHttpRequest okHttpRequest;

    /**
     * The constructor is public, so code can build extra instances directly. Only getInstance
     * swaps in the application context and caches the result in mInstance.
     */
    public HttpManager(Context context) {
        this.mContext = context;
        this.okHttpRequest = OKHttpRequest.getInstance(context);
    }

    /**
     * Double-checked lazy creation. The outer null test skips the lock once the instance exists.
     * The inner test, under the class lock, stops two threads that both saw null from each
     * building one. The context argument matters only on the first call, and later calls ignore
     * it. A null context on that first call throws NullPointerException at getApplicationContext.
     */
    public static HttpManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 检查是否强制更新
     */
    public void getCheckForceUpdate(ReqCallBack<String> callBack) {
        // No keys are added beyond what HttpMapUtil.getMap returns. The form POST's raw response
        // text reaches callBack as a String.
        HashMap<String, String> map = HttpMapUtil.getMap();
        okHttpRequest.requestAsyn("getAppVersion", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 下载文件
     *
     * @param fileUrl
     * @param destFileDir
     * @param callBack
     */
    public void downLoadFile(String fileUrl, String destFileDir,
                             OKHttpRequest.ReqProgressCallBack<File> callBack) {
        // Passes straight through to OKHttpRequest with no parameter map. The file name is left to
        // OKHttpRequest, and progress and the resulting File come back through the
        // ReqProgressCallBack.
        okHttpRequest.downLoadFile(fileUrl, destFileDir, callBack);
    }

    /**
     * 下载文件
     *
     * @param fileUrl
     * @param destFileDir
     * @param fileName
     * @param callBack
     */
    public void downLoadFile(String fileUrl, String destFileDir, String fileName,
                             OKHttpRequest.ReqProgressCallBack<File> callBack) {
        // Same as the two-argument-path overload, except the caller fixes the saved file's name.
        okHttpRequest.downLoadFile(fileUrl, destFileDir, fileName, callBack);
    }

    /**
     * 上传文件
     *
     * @param file
     * @param fileType
     * @param callBack
     */
    public void upLoadFile(File file, String fileType, ProgressCallBack callBack) {
        // The map holds Object values because "uploadFile" carries a File rather than text. It
        // goes to OKHttpRequest.upLoadFile, which reports through a ProgressCallBack instead of a
        // ReqCallBack.
        HashMap<String, Object> map = HttpMapUtil.getFileHashMap();
        map.put("uploadFile", file);
        map.put("fileType", fileType);
        okHttpRequest.upLoadFile("common/uploadFile", map, callBack);
    }

    /**
     * 上传文件
     * 带宽高
     *
     * @param file
     * @param fileType
     * @param callBack
     */
    public void upLoadFileWHS(File file, String fileType, ProgressCallBack callBack) {
        // The map is built exactly as in upLoadFile, so the two methods differ only in the
        // endpoint path they post to.
        HashMap<String, Object> map = HttpMapUtil.getFileHashMap();
        map.put("uploadFile", file);
        map.put("fileType", fileType);
        okHttpRequest.upLoadFile("common/uploadFileGetWHS", map, callBack);
    }

    /**
     * 获取轮播图
     *
     * @param type
     * @param callBack
     */
    public void queryBanner(String type, ReqCallBack<String> callBack) {
        // Starts from a plain HashMap rather than HttpMapUtil.getMap, so the map holds only
        // "type". A null type is still put as a null value.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        okHttpRequest.requestAsyn("banner/list", OKHttpRequest.TYPE_GET, map, callBack);
    }


    /**
     * 获取用户信息
     */
    public void getUser(String id, ReqCallBack<String> callBack) {
        // The id goes under "id" in a GET on "user/get". getBalance uses the same path without an
        // id.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("id", id);
        okHttpRequest.requestAsyn("user/get", OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 手机号登录
     */
    public void phoneLogin(String phone, String code, String inviteCode, ReqCallBack<String> callBack) {
        // The verification code is sent under the key "authcode", not "code". inviteCode is put
        // even when null or empty, so callers without one still add the key.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("phone", phone);
        map.put("authcode", code);
        map.put("inviteCode", inviteCode);
        okHttpRequest.requestAsyn("login", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String phone, String code, String thirdId, String thirdToken, ReqCallBack<String> callBack) {
        // thirdType is fixed at "1" here, while thirdLogin takes it from the caller. The other
        // four values are put as given.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("thirdType", "1");
        map.put("phone", phone);
        map.put("authcode", code);
        map.put("thirdId", thirdId);
        map.put("thirdToken", thirdToken);
        okHttpRequest.requestAsyn(Constants.bindPhone, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }


    /**
     * 绑定微信
     */
    public void bindWeChat(String openId, ReqCallBack<String> callBack) {
        // Only "openId" is added to the getMap base before the form POST.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("openId", openId);
        okHttpRequest.requestAsyn("bindWechat", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 编辑用户信息
     */
    public void saveUser(String avatar, String nickName, String sex, String birthday, String signature, ReqCallBack<String> callBack) {
        // All five profile keys are put even when null, so this overload always names every field.
        // The overload below sends only the background image.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("avatar", avatar);
        map.put("nickName", nickName);
        map.put("sex", sex);
        map.put("birthday", birthday);
        map.put("signature", signature);
        okHttpRequest.requestAsyn("user/save", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 编辑用户背景墙
     */
    public void saveUser(String bgImg, ReqCallBack<String> callBack) {
        // Shares the "user/save" path with the five-field overload, but the map carries only
        // "bgImg". The profile keys are therefore absent from this request.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("bgImg", bgImg);
        okHttpRequest.requestAsyn("user/save", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询收货地址
     */
    public void getAddressList(ReqCallBack<String> callBack) {
        // A form POST with no keys added. The address list needs no parameters beyond the base
        // map.
        HashMap<String, String> map = HttpMapUtil.getMap();
        okHttpRequest.requestAsyn("address/list", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 添加地址
     */
    public void addressAdd(String nation, String area,
                           String name, String phone,
                           String address, boolean isDefault,
                           ReqCallBack<String> callBack) {
        // isDefault + "" turns the boolean into "true" or "false". The other five values are put
        // unchanged, nulls included.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("nation", nation);
        map.put("area", area);
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("isDefault", isDefault + "");
        okHttpRequest.requestAsyn("address/add", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 修改地址
     */
    public void addressEdit(String id, String nation, String area,
                            String name, String phone,
                            String address, boolean isDefault,
                            ReqCallBack<String> callBack) {
        // Same keys as addressAdd plus "id", posted to "address/edit" instead of "address/add".
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("id", id);
        map.put("nation", nation);
        map.put("area", area);
        map.put("name", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("isDefault", isDefault + "");
        okHttpRequest.requestAsyn("address/edit", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 删除地址
     */
    public void addressRemove(String id, ReqCallBack<String> callBack) {
        // The single id is sent under the plural key "ids". A caller that removes several
        // addresses must build that string itself.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("ids", id);
        okHttpRequest.requestAsyn("address/remove", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询带的东西列表
     *
     * @param status 发帖状态
     */
    public void queryTake(String status, String sendNation,
                          String harvestNation, int startIndex, int pageTotal,
                          String keywords,
                          ReqCallBack<String> callBack) {
        // Four queryTake overloads and queryUserTake all GET "take/list" and differ only in their
        // key sets. This one sends status, both nations, paging and keywords. For startIndex 0 and
        // pageTotal 10 it sends "0" and "10".
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("status", status);
        map.put("sendNation", sendNation);
        map.put("harvestNation", harvestNation);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("keywords", keywords);
        okHttpRequest.requestAsyn("take/list", OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询推荐带的东西列表
     */
    public void queryRecommendTake(String gettingId, int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // gettingId plus paging go to "take/recommend". The ints become decimal strings, so 2
        // becomes "2".
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("gettingId", gettingId);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn("take/recommend", OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询某人带的东西列表
     */
    public void queryTake(int startIndex, int pageTotal, String bringUserId, ReqCallBack<String> callBack) {
        // Filters "take/list" by "bringUserId". queryUserTake filters the same path by
        // "sendUserId".
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("bringUserId", bringUserId);
        okHttpRequest.requestAsyn("take/list", OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 按状态查询带的东西列表
     */
    public void queryTake(int startIndex, int pageTotal, String status, boolean isMy, ReqCallBack<String> callBack) {
        // isMy is rendered by String.valueOf, giving "true" or "false", alongside status and the
        // paging pair.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("status", status);
        map.put("isMy", String.valueOf(isMy));
        okHttpRequest.requestAsyn("take/list", OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询自己发过的东西
     */
    public void queryTake(ReqCallBack<String> callBack) {
        // No paging keys are sent, only isMy "true". Whatever page size applies is decided outside
        // this method.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("isMy", String.valueOf(true));
        okHttpRequest.requestAsyn("take/list", OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询身边列表
     *
     * @param callBack
     */
    public void queryAround(boolean isMy, int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // The first of three queryAround overloads on Constants.queryAround. This one sends only
        // isMy and paging.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("isMy", String.valueOf(isMy));
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.queryAround, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询身边列表
     *
     * @param callBack
     */
    public void queryAround(String sendNation, String harvestNation, String startTime, int startIndex, int pageTotal,
                            String keywords, ReqCallBack<String> callBack) {
        // The harvestNation argument is sent under the key "destinationNation". isMy is fixed at
        // "false", so this overload always queries others' entries.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("sendNation", sendNation);
        map.put("destinationNation", harvestNation);
        map.put("startTime", startTime);
        map.put("isMy", String.valueOf(false));
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("keywords", keywords);
        okHttpRequest.requestAsyn(Constants.queryAround, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询自己的身边列表
     *
     * @param callBack
     */
    public void queryAround(ReqCallBack<String> callBack) {
        // isMy "true" and status "1" are fixed. No paging keys are added.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("isMy", String.valueOf(true));
        map.put("status", "1");
        okHttpRequest.requestAsyn(Constants.queryAround, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 发布帮别人带的东西
     *
     * @param sendNation
     * @param sendProvince
     * @param sendArea
     * @param harvestNation
     * @param harvestProvince
     * @param harvestArea
     * @param description
     * @param urlList
     * @param weight
     * @param amount
     * @param isBuy
     * @param goodsPrice
     * @param callBack
     */
    public void addTake(String sendNation, String sendProvince, String sendArea,
                        String harvestNation, String harvestProvince, String harvestArea,
                        String description, List<String> urlList, String weight, String amount,
                        boolean isBuy, String goodsPrice,
                        ReqCallBack<String> callBack) {
        // The amount argument is sent under "remuneration", while saveTake sends the same argument
        // under "amount". isBuy becomes "true" or "false".
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("sendNation", sendNation);
        map.put("sendProvince", sendProvince);
        map.put("sendArea", sendArea);
        map.put("harvestNation", harvestNation);
        map.put("harvestProvince", harvestProvince);
        map.put("harvestArea", harvestArea);
        map.put("description", description);
        map.put("weight", weight);
        map.put("remuneration", amount);
        map.put("isBuy", String.valueOf(isBuy));
        map.put("goodsPrice", goodsPrice);

        // A null or empty urlList leaves the "urlList" key out entirely. Otherwise
        // CommonUtil.getListString collapses the list into one string value.
        if (urlList != null && urlList.size() != 0) {
            map.put("urlList", CommonUtil.getListString(urlList));
        }
        okHttpRequest.requestAsyn(Constants.addTake, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }


    /**
     * 编辑帮别人带的东西
     *
     * @param id
     * @param sendNation
     * @param sendProvince
     * @param sendArea
     * @param harvestNation
     * @param harvestProvince
     * @param harvestArea
     * @param description
     * @param urlList
     * @param weight
     * @param amount
     * @param isBuy
     * @param goodsPrice
     * @param callBack
     */
    public void saveTake(String id, String sendNation, String sendProvince, String sendArea,
                         String harvestNation, String harvestProvince, String harvestArea,
                         String description, List<String> urlList, String weight, String amount,
                         boolean isBuy, String goodsPrice,
                         ReqCallBack<String> callBack) {
        // Same field set as addTake plus "id", but amount goes under "amount" here. Both methods
        // post to different Constants endpoints.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("id", id);
        map.put("sendNation", sendNation);
        map.put("sendProvince", sendProvince);
        map.put("sendArea", sendArea);
        map.put("harvestNation", harvestNation);
        map.put("harvestProvince", harvestProvince);
        map.put("harvestArea", harvestArea);
        map.put("description", description);
        map.put("weight", weight);
        map.put("amount", amount);
        map.put("isBuy", String.valueOf(isBuy));
        map.put("goodsPrice", goodsPrice);
        // The same image-list rule as addTake: the key appears only when at least one URL is
        // given.
        if (urlList != null && urlList.size() != 0) {
            map.put("urlList", CommonUtil.getListString(urlList));
        }
        okHttpRequest.requestAsyn(Constants.saveTake, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 添加身边的用户信息
     *
     * @param sendNation
     * @param sendProvince
     * @param sendArea
     * @param destinationNation
     * @param destinationProvince
     * @param destinationArea
     * @param startTime
     * @param description
     * @param weight
     * @param amount
     * @param isBuy
     * @param verifyImg
     * @param callBack
     */
    public void addAround(String sendNation, String sendProvince, String sendArea,
                          String destinationNation, String destinationProvince, String destinationArea,
                          String startTime, String description, String weight, String amount,
                          boolean isBuy, String verifyImg, ReqCallBack<String> callBack) {
        // All twelve values are put, nulls included. isBuy becomes "true" or "false", and
        // verifyImg is passed on as the caller's string.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("sendNation", sendNation);
        map.put("sendProvince", sendProvince);
        map.put("sendArea", sendArea);
        map.put("destinationNation", destinationNation);
        map.put("destinationProvince", destinationProvince);
        map.put("destinationArea", destinationArea);
        map.put("startTime", startTime);
        map.put("description", description);
        map.put("weight", weight);
        map.put("amount", amount);
        map.put("isBuy", String.valueOf(isBuy));
        map.put("verifyImg", verifyImg);
        okHttpRequest.requestAsyn(Constants.addAround, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }


    /**
     * 查询我的个人动态列表
     */
    public void queryMeDynamic(int startIndex, int pageTotal, String userId, ReqCallBack<String> callBack) {
        // type is fixed at "1" and userId is put as given, then both go with paging to
        // Constants.queryDynamic.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("type", "1");
        map.put("userId", userId);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.queryDynamic, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询我的个人动态列表
     */
    public void queryMeDynamic(int startIndex, int pageTotal, boolean isPraised, ReqCallBack<String> callBack) {
        // Shares the dynamic-list endpoint with the overload above but filters by isPraised
        // instead of type and userId.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("isPraised", String.valueOf(isPraised));
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.queryDynamic, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询他人个人动态列表
     */
    public void queryDynamic(String startId, int startIndex, int pageTotal, boolean isFollow,
                             String gambit,
                             String keywords,
                             String type,
                             String userId,
                             ReqCallBack<String> callBack) {
        // Starts from a plain HashMap rather than HttpMapUtil.getMap. Only startId is optional;
        // the other seven keys are put even when null.
        HashMap<String, String> map = new HashMap<>();
        // An empty or null startId leaves the key out, so the request carries no "startId" at all
        // rather than an empty value.
        if (!TextUtils.isEmpty(startId)) {
            map.put("startId", startId);
        }
        map.put("userId", userId);
        map.put("isFollow", String.valueOf(isFollow));
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("gambit", gambit);
        map.put("keywords", keywords);
        map.put("type", type);
        okHttpRequest.requestAsyn(Constants.queryDynamic, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询全部动态列表
     */
    public void queryDynamic(int startIndex, int pageTotal, String gambit, String orderByType, ReqCallBack<String> callBack) {
        // isMy "false" and type "1" are fixed. gambit and orderByType come from the caller and are
        // put even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("isMy", String.valueOf(false));
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("type", "1");
        map.put("gambit", gambit);
        map.put("orderByType", orderByType);
        okHttpRequest.requestAsyn(Constants.queryDynamic, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加动态
     *
     * @param description
     * @param urlList
     * @param address
     * @param list
     * @param status
     * @param type
     * @param outsideId
     * @param outsideType
     * @param callBack
     */
    public void dynamicAdd(String description, List<DynamicImgModel> urlList, String address, List<String> list,
                           String status, String type, String outsideId, String outsideType, ReqCallBack<String> callBack) {
        // The post is assembled as a DynamicJsonBean and serialized to JSON text. The map carries
        // that text as one field rather than separate form keys.
        HashMap<String, String> map = new HashMap<>();

        DynamicJsonBean bean = new DynamicJsonBean();
        bean.setDescription(description);
        bean.setAddress(address);
        bean.setStatus(status);
        bean.setType(type);
        // outsideId and outsideType are set together, and only when outsideId is non-empty. An
        // outsideType passed with an empty outsideId is dropped.
        if (!TextUtils.isEmpty(outsideId)) {
            bean.setOutsideId(outsideId);
            bean.setOutsideType(outsideType);
        }

        // The list of topic strings is collapsed into one string by CommonUtil.listToString with
        // "#".
        bean.setGambit(CommonUtil.listToString(list, "#"));
        bean.setDynamicImgList(urlList);
        // A new Gson instance is made per call. With Gson's default settings, bean fields left
        // null are omitted from the JSON.
        map.put("llDynamic", new Gson().toJson(bean));

        // A JSON POST, the same mode the other calls here use when they send one serialized object
        // field.
        okHttpRequest.requestAsyn(Constants.dynamicAdd, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 添加商品评论
     *
     * @param orderId
     * @param comment
     * @param score
     * @param urlList
     */
    public void addGoodsComment(String orderId, String comment, String score, List<DynamicImgModel> urlList, ReqCallBack<String> callBack) {
        // The GoodsCommentJsonBean is serialized with Gson and placed under the key "llDynamic",
        // the same key dynamicAdd uses.
        HashMap<String, String> map = new HashMap<>();

        GoodsCommentJsonBean goodsCommentJsonBean = new GoodsCommentJsonBean();
        goodsCommentJsonBean.setOrderId(orderId);
        goodsCommentJsonBean.setComment(comment);
        goodsCommentJsonBean.setScore(score);
        goodsCommentJsonBean.setCommentImgList(urlList);
        map.put("llDynamic", new Gson().toJson(goodsCommentJsonBean));

        okHttpRequest.requestAsyn(Constants.addGoodsComment, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * The second overload takes comment JSON the caller has already built and sends it under
     * "llGoodsComment". It posts to the same endpoint as the bean-based overload.
     */
    public void addGoodsComment(String llGoodsComment, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("llGoodsComment", llGoodsComment);
        okHttpRequest.requestAsyn(Constants.addGoodsComment, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }


    /**
     * 添加带的东西
     *
     * @param pleaseId
     * @param gettingId
     * @param callBack
     */
    public void gettingAdd(String pleaseId, String gettingId, ReqCallBack<String> callBack) {
        // A plain HashMap with the two ids, posted as a form. Both are put even if null.
        HashMap<String, String> map = new HashMap<>();
        map.put("pleaseId", pleaseId);
        map.put("gettingId", gettingId);
        okHttpRequest.requestAsyn(Constants.gettingAdd, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询证件
     *
     * @param callBack
     */
    public void getUserCert(ReqCallBack<String> callBack) {
        // A GET with no keys added to the base map.
        HashMap<String, String> map = HttpMapUtil.getMap();
        okHttpRequest.requestAsyn(Constants.getUserCert, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加证件
     *
     * @param certificateType
     * @param certificate
     * @param name
     * @param cardFrontImg
     * @param cardBackImg
     * @param callBack
     */
    public void addUserCert(String certificateType, String certificate, String name,
                            String cardFrontImg, String cardBackImg, ReqCallBack<String> callBack) {
        // All five certificate fields are put as given and posted to Constants.addUserCert.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("certificateType", certificateType);
        map.put("certificate", certificate);
        map.put("name", name);
        map.put("cardFrontImg", cardFrontImg);
        map.put("cardBackImg", cardBackImg);
        okHttpRequest.requestAsyn(Constants.addUserCert, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 编辑证件
     *
     * @param certificateType
     * @param certificate
     * @param name
     * @param cardFrontImg
     * @param cardBackImg
     * @param callBack
     */
    public void editUserCert(String certificateType, String certificate, String name,
                             String cardFrontImg, String cardBackImg, ReqCallBack<String> callBack) {
        // Builds exactly the keys addUserCert builds, with no id, and differs only in posting to
        // Constants.editUserCert.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("certificateType", certificateType);
        map.put("certificate", certificate);
        map.put("name", name);
        map.put("cardFrontImg", cardFrontImg);
        map.put("cardBackImg", cardBackImg);
        okHttpRequest.requestAsyn(Constants.editUserCert, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 添加评论语句
     *
     * @param dynamicId
     * @param comment
     * @param replyId
     * @param replyUser
     * @param callBack
     */
    public void addComment(String dynamicId, String comment, String replyId, String replyUser, ReqCallBack<String> callBack) {
        // dynamicId and comment are always put. The two reply keys depend on whether a reply
        // target is given.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("dynamicId", dynamicId);
        map.put("comment", comment);
        // replyId and replyUser are checked separately. Passing only one of them sends only that
        // key.
        if (!TextUtils.isEmpty(replyId)) {
            map.put("replyId", replyId);
        }
        if (!TextUtils.isEmpty(replyUser)) {
            map.put("replyUser", replyUser);
        }
        okHttpRequest.requestAsyn(Constants.addComment, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 删除评论语句
     *
     * @param id
     * @param callBack
     */
    public void deleteComment(String id, ReqCallBack<String> callBack) {
        // The comment id goes under "id" in a GET.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.deleteComment, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 评论列表
     *
     * @param id
     * @param myId
     * @param dynamicId
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void commentList(String id, String myId, String dynamicId,
                            int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // All three ids are put even when null, along with the paging pair as decimal strings.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("id", id);
        map.put("myId", myId);
        map.put("dynamicId", dynamicId);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.commentList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加点赞
     *
     * @param dynamicId
     * @param callBack
     */
    public void addPraise(String dynamicId, ReqCallBack<String> callBack) {
        // dynamicId is the only key this adds to the HttpMapUtil.getMap base.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("dynamicId", dynamicId);
        // Adding a praise uses a form POST and removing one uses a GET. Keep each in step with its
        // own endpoint.
        okHttpRequest.requestAsyn(Constants.addPraise, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消点赞
     *
     * @param dynamicId
     * @param callBack
     */
    public void removePraise(String dynamicId, ReqCallBack<String> callBack) {
        // Takes the same single dynamicId key as addPraise.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("dynamicId", dynamicId);
        // A GET here, unlike addPraise.
        okHttpRequest.requestAsyn(Constants.removePraise, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加评论点赞
     *
     * @param commentId
     * @param callBack
     */
    public void addPraiseComment(String commentId, ReqCallBack<String> callBack) {
        // The key is "commentId" here, not "dynamicId" as in addPraise.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("commentId", commentId);
        // Same pattern as addPraise: a form POST to add.
        okHttpRequest.requestAsyn(Constants.addPraiseComment, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消评论点赞
     *
     * @param commentId
     * @param callBack
     */
    public void removePraiseComment(String commentId, ReqCallBack<String> callBack) {
        // Takes the same commentId key as addPraiseComment.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("commentId", commentId);
        // A GET to remove, mirroring removePraise.
        okHttpRequest.requestAsyn(Constants.removePraiseComment, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 带东西列表
     *
     * @param status
     * @param pleaseStatus
     * @param pleaseId
     * @param gettingId
     * @param startIndex
     * @param pageSize
     * @param callBack
     */
    public void gettingList(String status, String pleaseStatus,
                            String pleaseId, String gettingId,
                            int startIndex, int pageSize,
                            ReqCallBack<String> callBack) {
        // The four filters are put as given, nulls included, before isMy is chosen from status.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("status", status);
        map.put("pleaseStatus", pleaseStatus);
        map.put("pleaseId", pleaseId);
        map.put("gettingId", gettingId);
        // Only a status exactly equal to "0" gives isMy "false". Any other value, including null
        // or "", gives "true"; for example status "2" sends isMy "true".
        if (TextUtils.equals("0", status)) {
            map.put("isMy", String.valueOf(false));
        } else {
            map.put("isMy", String.valueOf(true));
        }
        // pageSize is sent under the shared "pageTotal" key.
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageSize));
        okHttpRequest.requestAsyn(Constants.gettingList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 操作接单
     *
     * @param id
     * @param status
     * @param callBack
     */
    public void editGetting(String id, String status, ReqCallBack<String> callBack) {
        // Sends the order id and its new status as a form POST.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("id", id);
        map.put("status", status);
        okHttpRequest.requestAsyn(Constants.editGetting, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 删除身边的用户
     *
     * @param id
     * @param callBack
     */
    public void deleteAround(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("id", id);
        // A GET, while addAround uses a form POST.
        okHttpRequest.requestAsyn(Constants.deleteAround, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 推荐身边的人
     *
     * @param pleaseId
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void recommendAround(String pleaseId, int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // pleaseId and paging go to Constants.recommendAround as a GET.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("pleaseId", pleaseId);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.recommendAround, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 删除帮别人带的东西
     *
     * @param id
     * @param callBack
     */
    public void takeDelete(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("id", id);
        // A GET for the delete, while addTake and saveTake use a form POST.
        okHttpRequest.requestAsyn(Constants.takeDelete, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param type
     * @param areaCode 国家区号
     */
    public void getVerifyCode(String phone, String type, String areaCode, ReqCallBack<String> callBack) {
        // The phone number and the country dialling code are sent as separate keys. type is passed
        // through unchanged.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("phone", phone);
        map.put("type", type);
        map.put("areaCode", areaCode);
        okHttpRequest.requestAsyn(Constants.getVerifyCode, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询带的东西详情
     *
     * @param pleaseId
     * @param id
     * @param callBack
     */
    public void gettingDetail(String pleaseId, String id, ReqCallBack<String> callBack) {
        // Both ids are put as given for a GET on Constants.gettingDetail.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("pleaseId", pleaseId);
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.gettingDetail, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 编辑带的东西
     *
     * @param id
     * @param harvestNation
     * @param harvestArea
     * @param harvestAddress
     * @param harvestName
     * @param harvestPhone
     * @param callBack
     */
    public void takeEdit(String id, String harvestNation, String harvestArea, String harvestAddress,
                         String harvestName, String harvestPhone, ReqCallBack<String> callBack) {
        // Only the six receiving-side values are put.
        HashMap<String, String> map = HttpMapUtil.getMap();

        // Only id, the destination country and area, and the three receiver fields are sent.
        map.put("id", id);
        map.put("harvestNation", harvestNation);
        map.put("harvestArea", harvestArea);
        map.put("harvestAddress", harvestAddress);
        map.put("harvestName", harvestName);
        map.put("harvestPhone", harvestPhone);
        okHttpRequest.requestAsyn(Constants.takeEdit, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 操作发货
     *
     * @param id
     * @param callBack
     */
    public void takeSend(String id, ReqCallBack<String> callBack) {
        // isTracking is fixed at "false" and no tracking keys are added. The four-argument
        // overload is the one that sends a tracking number.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("id", id);
        map.put("isTracking", String.valueOf(false));
        okHttpRequest.requestAsyn(Constants.takeSend, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 操作发货
     *
     * @param id
     * @param isTracking
     * @param trackingNumber 单号
     * @param trackingType
     * @param callBack
     */
    public void takeSend(String id, boolean isTracking, String trackingNumber, String trackingType, ReqCallBack<String> callBack) {
        // isTracking becomes "true" or "false". The tracking number and type are put even when
        // isTracking is false.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("id", id);
        map.put("isTracking", String.valueOf(isTracking));
        map.put("trackingNumber", trackingNumber);
        map.put("trackingType", trackingType);
        okHttpRequest.requestAsyn(Constants.takeSend, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 创建充值记录
     *
     * @param chargeType 充值类型
     * @param tradeId
     * @param amount     充值金额
     * @param pmodeId
     * @param pwd
     * @param couponId
     * @param callBack
     */
    public void createBankCharge(String chargeType, String tradeId, String amount, String pmodeId, String pwd,
                                 String couponId, ReqCallBack<String> callBack) {
        // moneyType is fixed at "CNY". The amount is sent exactly as the caller formatted it, and
        // pwd and couponId are put even when null.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("chargeType", chargeType);
        map.put("tradeId", tradeId);
        map.put("amount", amount);
        map.put("moneyType", "CNY");
        map.put("pmodeId", pmodeId);
        map.put("pwd", pwd);
        map.put("couponId", couponId);
        okHttpRequest.requestAsyn(Constants.createBankCharge, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 发送微信支付
     */
    public void sendWxPay(String oid, ReqCallBack<String> callBack) {
        // The order id goes under "oid" as a form POST.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("oid", oid);
        okHttpRequest.requestAsyn(Constants.sendWxPay, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 创建提现记录
     *
     * @param amount
     * @param pmodeId
     * @param callBack
     */
    public void createWithdrawRecord(String amount, String pmodeId, ReqCallBack<String> callBack) {
        // moneyType is fixed at "CNY", as in createBankCharge. The amount string is passed through
        // unformatted.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("amount", amount);
        map.put("moneyType", "CNY");
        map.put("pmodeId", pmodeId);
        okHttpRequest.requestAsyn(Constants.createWithdrawRecord, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 发送微信提现
     */
    public void sendWxWithdraw(String oid, ReqCallBack<String> callBack) {
        // openId is read from the static Constants.weChatId at call time, so the request carries
        // whatever that field holds then. The path is a literal string, not a Constants value.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("oid", oid);
        map.put("openId", Constants.weChatId);
        okHttpRequest.requestAsyn("finance/sendWxWithdraw", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询带取物快递
     *
     * @param pleaseId
     * @param callBack
     */
    public void gettingDelivery(String pleaseId, ReqCallBack<String> callBack) {
        // pleaseId is the only key added, in a GET.
        HashMap<String, String> map = HttpMapUtil.getMap();

        map.put("pleaseId", pleaseId);
        okHttpRequest.requestAsyn(Constants.gettingDelivery, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询交易记录
     *
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void getTradeList(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Paging only; the ints become decimal strings.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.getTradeList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取用户余额
     */
    public void getBalance(ReqCallBack<String> callBack) {
        // The same "user/get" GET as getUser, but with no "id" key added.
        HashMap<String, String> map = HttpMapUtil.getMap();
        okHttpRequest.requestAsyn("user/get", OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 第三方登录
     *
     * @param thirdType
     * @param thirdId
     * @param thirdToken
     * @param callBack
     */
    public void thirdLogin(String thirdType, String thirdId, String thirdToken, ReqCallBack<String> callBack) {
        // Starts from a plain HashMap rather than HttpMapUtil.getMap, and all three third-party
        // values come from the caller.
        HashMap<String, String> map = new HashMap<>();
        map.put("thirdType", thirdType);
        map.put("thirdId", thirdId);
        map.put("thirdToken", thirdToken);
        okHttpRequest.requestAsyn(Constants.thirdLogin, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询某人发布的身边列表
     */
    public void queryUserAround(String userId, int startIndex, int pageSize, ReqCallBack<String> callBack) {
        // Uses the queryAround endpoint filtered by "userId". The pageSize argument goes under
        // "pageTotal".
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("userId", userId);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageSize));
        okHttpRequest.requestAsyn(Constants.queryAround, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询某人发布的带东西列表
     */
    public void queryUserTake(String userId, int startIndex, int pageSize, ReqCallBack<String> callBack) {
        // The user id is sent under "sendUserId" on "take/list". The queryTake overload with
        // bringUserId filters the same path by a different key.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("sendUserId", userId);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageSize));
        okHttpRequest.requestAsyn("take/list", OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取用户名和头像
     *
     * @param userId
     * @param callBack
     */
    public void getUserNameAndAvatar(String userId, ReqCallBack<String> callBack) {
        // The userId argument is sent under the key "id".
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("id", userId);
        okHttpRequest.requestAsyn(Constants.getUserNameAndAvatar, OKHttpRequest.TYPE_GET, map, callBack);
    }


    /**
     * 查询全部用户列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keywords
     * @param callBack
     */
    public void queryUserList(int startIndex, int pageTotal, String keywords, ReqCallBack<String> callBack) {
        // A paged search sent as a form POST, with keywords put even when null.
        HashMap<String, String> map = HttpMapUtil.getMap();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("keywords", keywords);
        okHttpRequest.requestAsyn(Constants.queryUserList, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询用户列表
     *
     * @param keywords
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void queryChatUserList(String keywords, int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Hits the same Constants.follow endpoint as queryFollow with type fixed at "2". Calling
        // queryFollow(startIndex, pageTotal, "2", keywords) builds the same keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("type", "2");
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.follow, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 验证通讯录手机号
     *
     * @param llUserInfos
     * @param callBack
     */
    public void verifyUserByPhone(String llUserInfos, ReqCallBack<String> callBack) {
        // The map carries this one key only.
        HashMap<String, String> map = new HashMap<>();
        // llUserInfos is a string the caller has already serialized, sent as one field in a JSON
        // POST.
        map.put("llUserInfos", llUserInfos);
        okHttpRequest.requestAsyn(Constants.verifyUserByPhone, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 添加常联系人
     *
     * @param id
     * @param callBack
     */
    public void addChatUser(String id, ReqCallBack<String> callBack) {
        // The id argument is sent under the key "userId".
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", id);
        okHttpRequest.requestAsyn(Constants.addChatUser, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 通知列表
     *
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void informList(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Paging only, from a plain HashMap.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.informList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 公告列表
     *
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void noticeList(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Same shape as informList, aimed at Constants.noticeList.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.noticeList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 订单消息列表
     *
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void orderMsgList(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Same shape again, aimed at Constants.orderMsgList.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.orderMsgList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * Sends a GET with an empty map. Nothing identifies which messages, so the endpoint alone
     * decides the scope.
     */
    public void readAll(ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();

        okHttpRequest.requestAsyn(Constants.readAll, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 标记为已读
     *
     * @param id
     * @param callBack
     */
    public void read(String id, ReqCallBack<String> callBack) {
        // The message id is the only key added.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        // read uses a GET, while noticeRead and orderMsgRead use a form POST.
        okHttpRequest.requestAsyn(Constants.read, OKHttpRequest.TYPE_GET, map, callBack);
    }


    /**
     * 标记为已读
     *
     * @param id
     * @param callBack
     */
    public void noticeRead(String id, ReqCallBack<String> callBack) {
        // The notice id is the only key added.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        // A form POST, unlike read above.
        okHttpRequest.requestAsyn(Constants.noticeRead, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 标记为已读
     *
     * @param id
     * @param callBack
     */
    public void orderMsgRead(String id, ReqCallBack<String> callBack) {
        // The endpoint constant is Constants.readOrderMsg, not a name matching the method.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.readOrderMsg, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取提醒
     *
     * @param callBack
     */
    public void getRemind(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();

        okHttpRequest.requestAsyn(Constants.getRemind, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询是否有消息记录
     *
     * @param callBack
     */
    public void getNotRedDot(ReqCallBack<String> callBack) {
        // An empty-map GET on Constants.isNotRedDot.
        HashMap<String, String> map = new HashMap<>();

        okHttpRequest.requestAsyn(Constants.isNotRedDot, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询带东西红点
     *
     * @param callBack
     */
    public void getTakeRedDot(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();

        okHttpRequest.requestAsyn(Constants.getTakeRedDot, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 发布消息的详情
     *
     * @param id
     * @param isDetail
     * @param callBack
     */
    public void getAround(String id, boolean isDetail, ReqCallBack<String> callBack) {
        // isDetail becomes "true" or "false" via String.valueOf.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        map.put("isDetail", String.valueOf(isDetail));
        okHttpRequest.requestAsyn(Constants.getAround, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 发布消息的详情
     *
     * @param id
     * @param isDetail
     * @param callBack
     */
    public void getTake(String id, boolean isDetail, ReqCallBack<String> callBack) {
        // Same two keys as getAround, sent to Constants.getTake.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        map.put("isDetail", String.valueOf(isDetail));
        okHttpRequest.requestAsyn(Constants.getTake, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取发布信息
     *
     * @param callBack
     */
    public void getPublish(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();

        okHttpRequest.requestAsyn(Constants.getPublish, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取热门城市列表
     *
     * @param callBack
     */
    public void getHotCityList(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();

        okHttpRequest.requestAsyn(Constants.getHotCityList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 分享
     *
     * @param type
     * @param tradeId
     * @param byUserId
     * @param callBack
     */
    public void share(String type, String tradeId, String byUserId, ReqCallBack<String> callBack) {
        // All three values are put even when null, as a form POST.
        HashMap<String, String> map = new HashMap<>();

        map.put("type", type);
        map.put("tradeId", tradeId);
        map.put("byUserId", byUserId);
        okHttpRequest.requestAsyn(Constants.share, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 邀请好友
     *
     * @param phone
     * @param callBack
     */
    public void invite(String phone, ReqCallBack<String> callBack) {
        // The phone number is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The phone number is sent as given in a GET.
        okHttpRequest.requestAsyn(Constants.invite, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 设置密码
     *
     * @param authCode
     * @param pwd
     * @param isUpdate
     * @param callBack
     */
    public void setPassword(String authCode, String pwd, boolean isUpdate, ReqCallBack<String> callBack) {
        // The code goes under "authcode" and isUpdate becomes "true" or "false". The endpoint
        // constant is Constants.setpp.
        HashMap<String, String> map = new HashMap<>();
        map.put("authcode", authCode);
        map.put("pwd", pwd);
        map.put("isUpdate", String.valueOf(isUpdate));
        okHttpRequest.requestAsyn(Constants.setpp, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 校验验证码
     *
     * @param authcode
     * @param callBack
     */
    public void authCode(String authcode, ReqCallBack<String> callBack) {
        // Sends the code alone under "authcode", the same key setPassword uses.
        HashMap<String, String> map = new HashMap<>();
        map.put("authcode", authcode);
        okHttpRequest.requestAsyn(Constants.authcode, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询所有货币
     *
     * @param callBack
     */
    public void getCurrencyList(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.currencyList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 币种转换
     *
     * @param fromCode
     * @param toCode
     * @param money
     */
    public void currencyConversion(String fromCode, String toCode, String money, ReqCallBack<String> callBack) {
        // money is passed as the caller's string, so its number format is the caller's choice.
        HashMap<String, String> map = new HashMap<>();
        map.put("fromCode", fromCode);
        map.put("toCode", toCode);
        map.put("money", money);
        okHttpRequest.requestAsyn(Constants.currencyConversion, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消订单
     *
     * @param id
     * @param remark
     * @param callBack
     */
    public void cancelTake(String id, String remark, ReqCallBack<String> callBack) {
        // Sends the reason under "remark". cancelOrder sends its reason under "cause".
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("remark", remark);
        okHttpRequest.requestAsyn(Constants.cancelTake, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消订单
     *
     * @param id
     * @param cause
     * @param callBack
     */
    public void cancelOrder(String id, String cause, ReqCallBack<String> callBack) {
        // Overload resolution picks the endpoint here: cancelOrder(id, cause, callBack) posts to
        // Constants.cancelOrder, while cancelOrder(id, callBack) sends a GET to
        // Constants.ABILITY_CANCEL.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("cause", cause);
        okHttpRequest.requestAsyn(Constants.cancelOrder, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询大家常用标签
     *
     * @param type
     * @param callBack
     */
    public void queryTags(String type, ReqCallBack<String> callBack) {
        // type is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        okHttpRequest.requestAsyn(Constants.queryTags, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 读取邀请
     *
     * @param pleaseId
     * @param gettingId
     * @param callBack
     */
    public void readInvite(String pleaseId, String gettingId, ReqCallBack<String> callBack) {
        // Both ids are put, nulls included, in a GET.
        HashMap<String, String> map = new HashMap<>();
        map.put("pleaseId", pleaseId);
        map.put("gettingId", gettingId);
        okHttpRequest.requestAsyn(Constants.readInvite, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询支付信息
     *
     * @param oid
     * @param callBack
     */
    public void getBankCharge(String oid, ReqCallBack<String> callBack) {
        // The order id goes under "oid", the same key sendWxPay uses.
        HashMap<String, String> map = new HashMap<>();
        map.put("oid", oid);
        okHttpRequest.requestAsyn(Constants.getBankCharge, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询帮带东西第二次的类型
     *
     * @param id
     * @param callBack
     */
    public void getPleaseTakePaySecond(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.getPleaseTakePaySecond, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询优惠券列表
     *
     * @param status 状态
     */
    public void queryCouponList(String status, ReqCallBack<String> callBack) {
        // A form POST rather than a GET, with status put as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("status", status);
        okHttpRequest.requestAsyn(Constants.queryCouponList, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 领取优惠券
     *
     * @param id couponPolicy 策略ID
     */
    public void queryCouponPlease(String id, ReqCallBack<String> callBack) {
        // Sends only "id". The three-argument overload posts to the same endpoint with "type" and
        // "num" as well.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.queryCouponPlease, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 领取优惠券
     *
     * @param id   couponPolicy 策略ID
     * @param type 优惠策略类型
     * @param num  金额
     */
    public void queryCouponPlease(String id, String type, String num, ReqCallBack<String> callBack) {
        // All three keys are put, nulls included.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        map.put("num", num);
        okHttpRequest.requestAsyn(Constants.queryCouponPlease, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取关注列表
     */
    public void queryFollow(int startIndex, int pageTotal, String type, String keywords,
                            ReqCallBack<String> callBack) {
        // type and keywords are put even when null, together with paging.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("type", type);
        map.put("keywords", keywords);
        okHttpRequest.requestAsyn(Constants.follow, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 赞了我的列表
     *
     * @param startIndex 页码
     * @param pageTotal  页码大小
     */
    public void queryLikeMeDynamic(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Paging only.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.queryLikeMeDynamic, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 评论我的列表
     *
     * @param startIndex 页码
     * @param pageTotal  页码大小
     */
    public void queryCommentMeDynamic(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Paging only.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.queryCommentMeDynamic, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 分享给我的列表
     *
     * @param startIndex 页码
     * @param pageTotal  页码大小
     */
    public void queryShareMe(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Paging only.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.queryShareMe, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 关注新增列表
     *
     * @param startIndex 页码
     * @param pageTotal  页码大小
     */
    public void queryFollowUserAdd(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // Paging only.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.queryFollowUserAdd, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加关注
     *
     * @param id 被关注用户ID
     */
    public void addFollow(String id, ReqCallBack<String> callBack) {
        // The followed user's id goes under "byUserId".
        HashMap<String, String> map = new HashMap<>();
        map.put("byUserId", id);
        okHttpRequest.requestAsyn(Constants.addFollow, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消关注
     *
     * @param id 被关注用户ID
     */
    public void deleteFollow(String id, ReqCallBack<String> callBack) {
        // Uses the same "byUserId" key as addFollow, posted to the delete endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("byUserId", id);
        okHttpRequest.requestAsyn(Constants.deleteFollow, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 动态详情
     *
     * @param id
     * @param callBack
     */
    public void getDynamic(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.getDynamic, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询草稿
     *
     * @param type
     * @param callBack
     */
    public void getDraft(String type, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // A form POST for a lookup, unlike most queries here that use a GET.
        map.put("type", type);
        okHttpRequest.requestAsyn(Constants.getDraft, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询弹框
     *
     * @param position
     * @param callBack
     */
    public void queryAlertActivity(String position, ReqCallBack<String> callBack) {
        // position is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("position", position);
        okHttpRequest.requestAsyn(Constants.queryAlertActivity, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 删除动态
     *
     * @param id
     * @param callBack
     */
    public void deleteDynamic(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // A GET for the delete.
        okHttpRequest.requestAsyn(Constants.deleteDynamic, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 举报
     *
     * @param byUserId
     * @param tradeId
     * @param tradeType
     * @param description
     * @param tags
     * @param urlList
     * @param callBack
     */
    public void addReport(String byUserId, String tradeId, String tradeType, String description, String tags,
                          String urlList,
                          ReqCallBack<String> callBack) {
        // urlList here is a string the caller has already built, unlike addTake, which converts a
        // List itself. All six keys are put, nulls included.
        HashMap<String, String> map = new HashMap<>();
        map.put("byUserId", byUserId);
        map.put("tradeId", tradeId);
        map.put("tradeType", tradeType);
        map.put("description", description);
        map.put("tags", tags);
        map.put("urlList", urlList);
        okHttpRequest.requestAsyn(Constants.addReport, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询可用优惠券数量
     */
    public void getCouponCount(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.getCouponCount, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 未读互动消息设为已读
     *
     * @param type
     */
    public void interactionRead(String type, ReqCallBack<String> callBack) {
        // type is the only key added, in a GET.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        okHttpRequest.requestAsyn(Constants.interactionRead, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加点赞,分享
     *
     * @param type
     * @param tradeId
     * @param callBack
     */
    public void addUserShow(String type, String tradeId, ReqCallBack<String> callBack) {
        // userId is read from the static Constants.userId at call time rather than passed in.
        HashMap<String, String> map = new HashMap<>();

        map.put("type", type);
        map.put("tradeId", tradeId);
        map.put("userId", Constants.userId);
        okHttpRequest.requestAsyn(Constants.addUserShow, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 修改商品实际价格
     *
     * @param id
     * @param goodsActualPrice
     * @param callBack
     */
    public void editGoodsPrice(String id, String goodsActualPrice, ReqCallBack<String> callBack) {
        // The new price is sent as the caller's string under "goodsActualPrice".
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("goodsActualPrice", goodsActualPrice);
        okHttpRequest.requestAsyn(Constants.editGoodsPrice, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 提醒修改商品价格
     *
     * @param id
     */
    public void remindEditGoodsPrice(String id) {
        // A null callback is handed to requestAsyn and the method returns nothing, so the caller
        // learns nothing about the outcome.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.remindEditGoodsPrice, OKHttpRequest.TYPE_GET, map, null);
    }

    /**
     * 获取所有身份列表
     *
     * @param type
     * @param callBack
     */
    public void getBelongs(String type, ReqCallBack<String> callBack) {
        // The type argument is sent under the key "dictType".
        HashMap<String, String> map = new HashMap<>();

        map.put("dictType", type);
        okHttpRequest.requestAsyn(Constants.getBelongs, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询热门列表
     */
    public void getHotList(ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();

        // Paging is fixed at startIndex "0" and pageTotal "20", so this method can fetch only that
        // one window.
        map.put("startIndex", "0");
        map.put("pageTotal", "20");
        okHttpRequest.requestAsyn(Constants.hotList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询该身份的国家列表
     *
     * @param belong 传"0"不按身份过滤
     * @param callBack
     */
    public void getCountrys(String belong, ReqCallBack<String> callBack) {
        // A belong of exactly "0" leaves the map empty and the GET is unfiltered. A null belong is
        // not equal to "0", so it is put as a null value.
        HashMap<String, String> map = new HashMap<>();
        if (!"0".equals(belong))
            map.put("belong", belong);
        okHttpRequest.requestAsyn(Constants.countrys, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 按名称查询国家
     *
     * @param input
     * @param callBack
     */
    public void getCountryByName(String input, ReqCallBack<String> callBack) {
        // Uses the same Constants.countrys endpoint as getCountrys, but sends the input under
        // "keywords" and no "belong".
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", input);
        okHttpRequest.requestAsyn(Constants.countrys, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询国家详情
     *
     * @param id
     * @param callBack
     */
    public void getCountryDetail(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.countryDetail, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 下单
     *
     * @param netParams
     * @param callBack
     */
    public void createOrder(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // Hands the caller's map object itself to requestAsyn; no keys are added here.
        okHttpRequest.requestAsyn(Constants.createOrder, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 下单
     *
     * @param userId
     * @param visaId           签证id
     * @param shippingName     收货人姓名
     * @param shippingPhone    收货人电话
     * @param shippingArea     所在地址
     * @param shippingAddress  收货地址
     * @param person           办签人数
     * @param couponId
     * @param callBack
     */
    public void createOrder(String userId, String visaId, String shippingName,
                            String shippingPhone, String shippingArea,
                            String shippingAddress, String person,
                            String couponId,
                            ReqCallBack<String> callBack) {
        // Posts to the same endpoint as the map-based overload. All eight keys are put, couponId
        // included even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("visaId", visaId);
        map.put("shippingName", shippingName);
        map.put("shippingPhone", shippingPhone);
        map.put("shippingArea", shippingArea);
        map.put("shippingAddress", shippingAddress);
        map.put("person", person);
        map.put("couponId", couponId);
        okHttpRequest.requestAsyn(Constants.createOrder, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询签证列表
     *
     * @param country
     * @param type
     * @param callBack
     */
    public void getVisaList(String country, String type, ReqCallBack<String> callBack) {
        // Both filters are put as given in a GET.
        HashMap<String, String> map = new HashMap<>();

        map.put("country", country);
        map.put("type", type);
        okHttpRequest.requestAsyn(Constants.visaList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取单个签证信息
     *
     * @param id
     * @param callBack
     */
    public void getVisaInfo(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.visaInfo, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取签证评论
     *
     * @param visaId
     * @param callBack
     */
    public void getVisaComment(String visaId, ReqCallBack<String> callBack) {
        // visaId is the only key added.
        HashMap<String, String> map = new HashMap<>();

        map.put("visaId", visaId);
        okHttpRequest.requestAsyn(Constants.visaComment, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 保存签证评论
     *
     * @param netParams
     * @param callBack
     */
    public void visaCommentSave(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // A JSON POST of the caller's map; no keys are added here.
        okHttpRequest.requestAsyn(Constants.visaCommentSave, OKHttpRequest.TYPE_POST_JSON, netParams, callBack);
    }

    /**
     * 人员添加
     *
     * @param netParams
     * @param callBack
     */
    public void editPersonList(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map goes out as a form POST; nothing is added.
        okHttpRequest.requestAsyn(Constants.editPersonList, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 订单列表
     *
     * @param netParams
     * @param callBack
     */
    public void orderList(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is sent as a GET with nothing added.
        okHttpRequest.requestAsyn(Constants.orderList, OKHttpRequest.TYPE_GET, netParams, callBack);
    }

    /**
     * 订单列表
     *
     * @param status   传0  全部
     * @param callBack
     */
    public void orderList(int status, ReqCallBack<String> callBack) {
        // The status key is added only for a positive value. For example, 0 or -1 sends no status
        // and 3 sends "3".
        HashMap<String, String> map = new HashMap<>();
        if (status > 0) {
            map.put("status", String.valueOf(status));
        }
        okHttpRequest.requestAsyn(Constants.orderList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取订单详情和附件信息
     *
     * @param orderId
     * @param callBack
     */
    public void getOrderInfo(String orderId, ReqCallBack<String> callBack) {
        // orderId is the only key added.
        HashMap<String, String> map = new HashMap<>();

        map.put("orderId", orderId);
        okHttpRequest.requestAsyn(Constants.orderInfo, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取收发地址列表
     *
     * @param callBack
     */
    public void getVisaAddressList(ReqCallBack<String> callBack) {
        // userId comes from the static Constants.userId at call time, not from an argument.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", Constants.userId);
        okHttpRequest.requestAsyn(Constants.visaAddressList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加收发地址
     *
     * @param llVisaUserAddr
     * @param callBack
     */
    public void getVisaAddressAdd(String llVisaUserAddr, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("llVisaUserAddr", llVisaUserAddr);
        // llVisaUserAddr is a string the caller has already serialized, sent in a JSON POST.
        okHttpRequest.requestAsyn(Constants.visaAddressAdd, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 删除收发地址
     *
     * @param id
     * @param callBack
     */
    public void getVisaAddressDel(String id, ReqCallBack<String> callBack) {
        // A GET carrying just the address id.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.visaAddressDel, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 保存信息
     *
     * @param netParams
     * @param callBack
     */
    public void saveOrderInfo(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.saveOrderInfo, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 获取所有作用人列表
     *
     * @param orderId
     * @param callBack
     */
    public void personList(String orderId, ReqCallBack<String> callBack) {
        // orderId is the only key added.
        HashMap<String, String> map = new HashMap<>();

        map.put("orderId", orderId);
        okHttpRequest.requestAsyn(Constants.personList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 上传图片
     *
     * @param dataId
     * @param fileType
     * @param name
     * @param personId
     * @param uploadFile
     * @param callBack
     */
    public void updateOrderFiles(String dataId, String fileType, String name, String personId,
                                 File uploadFile, ProgressCallBack callBack) {

        // Uses the Object-valued file map because "uploadFile" holds a File. The four text fields
        // travel in the same upload request.
        HashMap<String, Object> map = HttpMapUtil.getFileHashMap();
        map.put("dataId", dataId);
        map.put("fileType", fileType);
        map.put("name", name);
        map.put("personId", personId);
        map.put("uploadFile", uploadFile);
        okHttpRequest.upLoadFile(Constants.updateOrderFiles, map, callBack);
    }

    /**
     * 生成大头照
     *
     * @param FileUrl
     * @param callBack
     */
    public void createPhoto(String FileUrl, ReqCallBack<String> callBack) {
        // The key is "FileUrl" with a capital F, the same spelling elePass uses.
        HashMap<String, String> map = new HashMap<>();

        map.put("FileUrl", FileUrl);
        okHttpRequest.requestAsyn(Constants.createPhoto, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 人员电子资料
     *
     * @param personId
     * @param visaId
     * @param callBack
     */
    public void personEle(String personId, String visaId, ReqCallBack<String> callBack) {
        // Both ids are put as given in a form POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("personId", personId);
        map.put("visaId", visaId);
        okHttpRequest.requestAsyn(Constants.personEle, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 生成身份证正反面
     *
     * @param netParams
     * @param callBack
     */
    public void eleCard(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.eleCard, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 生成护照
     *
     * @param fileUrl
     * @param callBack
     */
    public void elePass(String fileUrl, ReqCallBack<String> callBack) {
        // The lower-case fileUrl argument is sent under "FileUrl", matching createPhoto.
        HashMap<String, String> map = new HashMap<>();
        map.put("FileUrl", fileUrl);
        okHttpRequest.requestAsyn(Constants.elePass, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 身份信息保存
     *
     * @param netParams
     * @param callBack
     */
    public void saveCard(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.saveCard, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 护照信息保存
     *
     * @param netParams
     * @param callBack
     */
    public void savePass(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.savePass, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }


    /**
     * 婚姻信息保存
     *
     * @param netParams
     * @param callBack
     */
    public void saveMarry(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.saveMarry, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 信息
     *
     * @param netParams
     * @param callBack
     */
    public void personText(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.personText, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 基本信息保存
     *
     * @param netParams
     * @param callBack
     */
    public void saveBase(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.saveBase, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 教育经历保存
     *
     * @param netParams
     * @param callBack
     */
    public void saveEducation(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // A JSON POST, while saveBase and saveTravel send the same kind of map as a form POST.
        okHttpRequest.requestAsyn(Constants.saveEducation, OKHttpRequest.TYPE_POST_JSON, netParams, callBack);
    }

    /**
     * 家庭信息保存
     *
     * @param netParams
     * @param callBack
     */
    public void saveFamily(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // A JSON POST, like saveEducation.
        okHttpRequest.requestAsyn(Constants.saveFamily, OKHttpRequest.TYPE_POST_JSON, netParams, callBack);
    }

    /**
     * 旅行信息保存
     *
     * @param netParams
     * @param callBack
     */
    public void saveTravel(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.saveTravel, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 出行信息保存
     *
     * @param netParams
     * @param callBack
     */
    public void saveGoTime(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // The caller's map is form-posted unchanged.
        okHttpRequest.requestAsyn(Constants.saveGoTime, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 申请退款
     *
     * @param netParams
     * @param callBack
     */
    public void applyForRefund(HashMap<String, String> netParams, ReqCallBack<String> callBack) {
        // Same endpoint as the no-argument overload, but with the caller's keys.
        okHttpRequest.requestAsyn(Constants.applyForRefund, OKHttpRequest.TYPE_POST_FORM, netParams, callBack);
    }

    /**
     * 申请退款
     *
     * @param callBack
     */
    public void applyForRefund(ReqCallBack<String> callBack) {
        // Form-posts an empty map to the same endpoint the map-based overload uses.
        HashMap<String, String> map = new HashMap<>();

        okHttpRequest.requestAsyn(Constants.applyForRefund, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消退款申请
     *
     * @param orderId
     * @param callBack
     */
    public void cancelApplyForRefund(String orderId, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // A GET for the cancel, while applyForRefund uses a form POST.
        okHttpRequest.requestAsyn(Constants.cancelApplyForRefund, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加搜索记录
     *
     * @param keywords
     * @param callBack
     */
    public void addHot(String keywords, ReqCallBack<String> callBack) {
        // keywords is the only key added.
        HashMap<String, String> map = new HashMap<>();

        map.put("keywords", keywords);
        okHttpRequest.requestAsyn(Constants.addHot, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询底商商品列表
     */
    public void shopServiceList(String shopId, String type, ReqCallBack<String> callBack) {
        // Both filters are put as given in a GET.
        HashMap<String, String> map = new HashMap<>();

        map.put("shopId", shopId);
        map.put("type", type);
        okHttpRequest.requestAsyn(Constants.shopServiceList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加退款申请
     *
     * @param id
     * @param remark
     * @param callBack
     */
    public void applyRefund(String id, String remark, ReqCallBack<String> callBack) {
        // The reason travels under "remark".
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        map.put("remark", remark);
        okHttpRequest.requestAsyn(Constants.applyRefund, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 处理退款申请
     *
     * @param id
     * @param isConsent
     * @param callBack
     */
    public void disposeApplyRefund(String id, boolean isConsent, ReqCallBack<String> callBack) {
        // isConsent becomes "true" or "false". abilityDisposeRefund encodes its agree flag as "1"
        // or "0".
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        map.put("isConsent", String.valueOf(isConsent));
        okHttpRequest.requestAsyn(Constants.disposeApplyRefund, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询单个退款
     *
     * @param id
     * @param callBack
     */
    public void getApplyRefund(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();

        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.getApplyRefund, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 话题列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keywords
     * @param callBack
     */
    public void gambitList(int startIndex, int pageTotal, String keywords, ReqCallBack<String> callBack) {
        // keywords is put even when null, along with paging.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("keywords", keywords);
        okHttpRequest.requestAsyn(Constants.gambitList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * @param isOnlyMy
     * @param callBack
     */
    public void gambitListImg(String isOnlyMy, ReqCallBack<String> callBack) {
        // isOnlyMy is a String passed through unchanged, so the caller decides its text form.
        HashMap<String, String> map = new HashMap<>();
        map.put("isOnlyMy", isOnlyMy);
        okHttpRequest.requestAsyn(Constants.gambitListImg, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 保存发票信息
     *
     * @param jsonObject
     */
    public void visaNvoiceSave(JSONObject jsonObject, ReqCallBack<String> callBack) {
        // jsonObject.toString() produces compact JSON text. A null jsonObject throws
        // NullPointerException before any request is made.
        HashMap<String, String> map = new HashMap<>();
        map.put("llVisaNvoice", jsonObject.toString());
        okHttpRequest.requestAsyn(Constants.visaNvoiceSave, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 查询商品列表
     *
     * @param shopId
     * @param callBack
     */
    public void queryGoodsList(int startIndex, int pageTotal, String shopId, String keywords, String shopType,
                               ReqCallBack<String> callBack) {
        // All five keys are put, nulls included, in a GET.
        HashMap<String, String> map = new HashMap<>();

        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("shopId", shopId);
        map.put("keywords", keywords);
        map.put("shopType", shopType);
        okHttpRequest.requestAsyn(Constants.queryGoodsList, OKHttpRequest.TYPE_GET, map, callBack);
    }


    /**
     * 查询首页商品列表
     *
     * @param shopId
     * @param callBack
     */
    public void queryHomeGoodsList(int startIndex, int pageTotal, String shopId,
                                   ReqCallBack<String> callBack) {
        // Shares queryGoodsList's endpoint. shopType comes from the static Constants.shopType and
        // no keywords key is sent.
        HashMap<String, String> map = new HashMap<>();

        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("shopId", shopId);
        map.put("shopType", Constants.shopType);
        okHttpRequest.requestAsyn(Constants.queryGoodsList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询商品详情
     *
     * @param id
     * @param callBack
     */
    public void getGoodsDetail(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.getGoodsDetail, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询商品评论列表以及评论附件列表
     *
     * @param goodsId
     * @param callBack
     */
    public void queryGoodsCommentAndImgList(int startIndex, int pageTotal, String goodsId, ReqCallBack<String> callBack) {
        // goodsId plus paging in a GET.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("goodsId", goodsId);
        okHttpRequest.requestAsyn(Constants.queryGoodsCommentAndImgList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * type is the only key added.
     */
    public void queryTypeList(String type, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        okHttpRequest.requestAsyn(Constants.queryTypeList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查询商城订单
     */
    public void queryOrderList(int startIndex, int pageTotal, String shopType, String status,
                               ReqCallBack<String> callBack) {
        // A status of exactly "0" leaves the key out. Any other value, null included, is put.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("shopType", shopType);
        if (!"0".equals(status)) {
            map.put("status", status);
        }
        okHttpRequest.requestAsyn(Constants.queryOrderList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 生成订单
     *
     * @param id
     * @param callBack
     */
    public void addOrder(String id, int pieceCount, String shippingProvince,
                         String shippingCity,
                         String shippingArea, String shippingAddress,
                         String shippingPhone, String shippingName, String memoInfo,
                         boolean isInvoice, String invoiceType, String invoiceTitle,
                         String invoiceEmail, String invoiceCode, String userCouponId,
                         ReqCallBack<String> callBack) {
        // The id argument goes under "goodsSpecificationId". All fifteen keys are put whatever
        // isInvoice is, so the invoice fields travel even when isInvoice is "false".
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsSpecificationId", id);
        map.put("pieceCount", String.valueOf(pieceCount));
        map.put("shippingProvince", shippingProvince);
        map.put("shippingCity", shippingCity);
        map.put("shippingArea", shippingArea);
        map.put("shippingAddress", shippingAddress);
        map.put("shippingPhone", shippingPhone);
        map.put("shippingName", shippingName);
        map.put("memoInfo", memoInfo);
        map.put("isInvoice", String.valueOf(isInvoice));
        map.put("invoiceType", invoiceType);
        map.put("invoiceTitle", invoiceTitle);
        map.put("invoiceEmail", invoiceEmail);
        map.put("invoiceCode", invoiceCode);
        map.put("userCouponId", userCouponId);
        okHttpRequest.requestAsyn(Constants.addOrder, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取商品属性
     */
    public void queryGoodsSpecificationList(String goodsId, ReqCallBack<String> callBack) {
        // goodsId is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        okHttpRequest.requestAsyn(Constants.queryGoodsSpecificationList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 计算订单运费
     *
     * @param goodsSpecificationId
     * @param pieceCount
     * @param shippingProvince
     * @param callBack
     */
    public void calculateOrderFreightCharge(String goodsSpecificationId, int pieceCount, String shippingProvince, ReqCallBack<String> callBack) {
        // Uses the same three key names that addOrder sends for the specification, count and
        // province. pieceCount becomes a decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsSpecificationId", goodsSpecificationId);
        map.put("pieceCount", String.valueOf(pieceCount));
        map.put("shippingProvince", shippingProvince);
        okHttpRequest.requestAsyn(Constants.calculateOrderFreightCharge, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 订单详情和附件
     *
     * @param orderId
     * @param callBack
     */
    public void orderDetail(String orderId, ReqCallBack<String> callBack) {
        // orderId is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        okHttpRequest.requestAsyn(Constants.orderDetail, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 退款
     *
     * @param id
     * @param cause
     * @param callBack
     */
    public void applyForRefundOrder(String id, String cause, ReqCallBack<String> callBack) {
        // Sends id and cause only. The six-argument overload posts to the same endpoint with three
        // extra keys.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("cause", cause);
        okHttpRequest.requestAsyn(Constants.applyForRefundOrder, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * Adds urlStr, type and causeExt to the same endpoint. All five keys are put even when null.
     */
    public void applyForRefundOrder(String id, String cause, String urlStr, String type, String causeExt, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("cause", cause);
        map.put("urlStr", urlStr);
        map.put("type", type);
        map.put("causeExt", causeExt);
        okHttpRequest.requestAsyn(Constants.applyForRefundOrder, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 收货
     *
     * @param id
     * @param callBack
     */
    public void receivingOrder(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.receivingOrder, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 用户相关的恒星
     *
     * @param myId
     * @param callBack
     */
    public void getStarUsers(String myId, ReqCallBack<String> callBack) {
        // myId is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.getStarUsers, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * Sends the same single key as getStarUsers, to Constants.getUserCount.
     */
    public void getStarUserCount(String myId, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.getUserCount, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * The same as getStarUserCount but aimed at Constants.getShowUserCount.
     */
    public void getStarUserCountNew(String myId, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.getShowUserCount, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * The page size is fixed at "50". Only startIndex varies between calls.
     */
    public void getStarUserList(String myId, int startIndex, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("myId", myId);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", "50");
        okHttpRequest.requestAsyn(Constants.getUserList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取AA约局列表
     *
     * @param startIndex
     * @param pageTotal
     * @param createBy
     * @param joinActivity
     * @param title
     * @param callBack
     */
    public void getAAList(int startIndex, int pageTotal, String createBy, String joinActivity, String title, ReqCallBack<String> callBack) {
        // The three filters are added only when non-empty, so an empty title sends no "title" key
        // at all.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (!TextUtils.isEmpty(createBy))
            map.put("createBy", createBy);
        if (!TextUtils.isEmpty(joinActivity))
            map.put("joinActivity", joinActivity);
        if (!TextUtils.isEmpty(title))
            map.put("title", title);
        okHttpRequest.requestAsyn(Constants.getAAList, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 保存个人约局
     *
     * @param llAameet
     * @param myId
     * @param callBack
     */
    public void personalDatingAdd(String llAameet, String myId, ReqCallBack<String> callBack) {
        // The map carries only "llAameet", caller-built text sent in a JSON POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("llAameet", llAameet);
        okHttpRequest.requestAsyn(Constants.AddAaMeeting, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 获取AA约局详情
     *
     * @param id
     * @param limitComment
     * @param limitorder
     * @param myId
     * @param callBack
     */
    public void getAaDetail(String id, String limitComment, String limitorder, String myId, ReqCallBack<String> callBack) {
        // All four keys are put, nulls included, in a GET.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("limitComment", limitComment);
        map.put("limitorder", limitorder);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.GetAaDetail, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 申请加入
     *
     * @param llOrder
     * @param callBack
     */
    public void applyAaMeet(String llOrder, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // llOrder is a string the caller has already serialized, sent in a JSON POST.
        map.put("llOrder", llOrder);
        okHttpRequest.requestAsyn(Constants.ApplyAaMeet, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * Both ids are put as given.
     */
    public void getAaMeetCommentList(String id, String myId, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_GETCOMMENTLIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * @param id
     * @param callBack
     */
    public void getAaMeetOrderList(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.AAMEET_GETORDERDETAIL, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * @param id
     * @param callBack
     */
    public void getAaMeetOrderListPubDetail(String id, ReqCallBack<String> callBack) {
        // The same single id key, sent to the endpoint constant for the creator's view.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.AAMEET_GETORDERDETAILBYCREATEBY, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加投诉
     *
     * @param llComplaint
     * @param myId
     * @param callBack
     */
    public void addAaMeetComplaint(String llComplaint, String myId, ReqCallBack<String> callBack) {
        // Both keys are put unconditionally, including myId when empty. addAaComment skips an
        // empty myId.
        HashMap<String, String> map = new HashMap<>();
        map.put("llComplaint", llComplaint);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_ADDCOMPLAINT, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * Both ids are put as given in a form POST.
     */
    public void cancelAaMeet(String id, String myId, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_CANCELMEET, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * Same shape as cancelAaMeet, sent to the order-cancel endpoint.
     */
    public void cancelAaOrder(String id, String myId, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_CANCELORDER, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * @param meetId
     * @param orderId
     * @param myId
     * @param callBack
     */
    public void getAaOrderDetailInMyJoined(String meetId, String orderId, String myId, ReqCallBack<String> callBack) {
        // meetId and myId are always put, while orderId is added only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("meetId", meetId);
        if (!TextUtils.isEmpty(orderId))
            map.put("orderId", orderId);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_GETORDERDETAILBYID, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加评论
     *
     * @param llAameetComment
     * @param myId
     * @param callBack
     */
    public void addAaComment(String llAameetComment, String myId, ReqCallBack<String> callBack) {
        // myId is added only when non-empty. The comment text is caller-built and sent in a JSON
        // POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("llAameetComment", llAameetComment);
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_ADDMEETCOMMENT, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 获取我参与的列表
     *
     * @param startIndex
     * @param pageTotal
     * @param myId
     * @param title
     * @param callBack
     */
    public void getMyJoinedList(int startIndex, int pageTotal, String myId, String title, ReqCallBack<String> callBack) {
        // title is optional, but myId is put even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("myId", myId);
        if (!TextUtils.isEmpty(title))
            map.put("title", title);
        okHttpRequest.requestAsyn(Constants.AAMEET_ORDERLIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * @param meetId
     * @param type
     * @param myId
     * @param callBack
     */
    public void addTeam(String meetId, String type, String myId, ReqCallBack<String> callBack) {
        // All three keys are put as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("meetId", meetId);
        map.put("type", type);
        map.put("myId", myId);
        // A GET here, while the other order-changing AA calls use a form POST.
        okHttpRequest.requestAsyn(Constants.AAMEET_ADDTEAM, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 删除订单约
     *
     * @param myId
     * @param orderId
     * @param callBack
     */
    public void deleteOrder(String myId, String orderId, ReqCallBack<String> callBack) {
        // Both ids are put as given in a form POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("myId", myId);
        map.put("orderId", orderId);
        okHttpRequest.requestAsyn(Constants.AAMEET_DELETEORDERBYID, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 游记详情
     *
     * @param myId
     * @param id
     * @param callBack
     */
    public void getYouJiDetail(String myId, String id, ReqCallBack<String> callBack) {
        // Both ids are put as given in a GET.
        HashMap<String, String> map = new HashMap<>();
        map.put("myId", myId);
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.AAMEET_GETCOMMENTDETAIL, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 回复评论
     *
     * @param llAameetCommentReply
     * @param myId
     * @param callBack
     */
    public void addAaCommentReply(String llAameetCommentReply, String myId, ReqCallBack<String> callBack) {
        // The same optional-myId rule as addAaComment, with the reply's caller-built text in a
        // JSON POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("llAameetCommentReply", llAameetCommentReply);
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_ADDMEETCOMMENTREPLY, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 点赞评论
     *
     * @param commentId
     * @param myId
     * @param callBack
     */
    public void addAaCommentPraise(String commentId, String myId, ReqCallBack<String> callBack) {
        // commentId is always put and myId only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_GIVEMEETCOMMENTPRAISE, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消点赞评论
     *
     * @param commentId
     * @param myId
     * @param callBack
     */
    public void cancelAaCommentPraise(String commentId, String myId, ReqCallBack<String> callBack) {
        // Mirrors addAaCommentPraise and posts to the cancel endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.AAMEET_CANCELGIVEMEETCOMMENTPRAISE, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取拼团列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keywords
     * @param callBack
     */
    public void getSpellGroupList(int startIndex, int pageTotal, String keywords, ReqCallBack<String> callBack) {
        // keywords is sent under the key "title", and only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (!TextUtils.isEmpty(keywords))
            map.put("title", keywords);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_LIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取底商的拼团列表
     *
     * @param startIndex
     * @param pageTotal
     * @param shopId
     * @param callBack
     */
    public void getSpellGroupListToShop(int startIndex, int pageTotal, String shopId, ReqCallBack<String> callBack) {
        // Shares SPELL_GROUP_LIST with getSpellGroupList but filters by shopId and never sends
        // "title".
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("shopId", shopId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_LIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取拼团详情
     *
     * @param id
     * @param limitComment
     * @param myId
     * @param callBack
     */
    public void getSpellGroupDetail(String id, int limitComment, String myId, ReqCallBack<String> callBack) {
        // String.valueOf on a String id passes it through, except that a null id becomes the text
        // "null". limitComment becomes a decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("limitComment", String.valueOf(limitComment));
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_GET_DETAIL, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查看所有拼团评论
     *
     * @param startIndex
     * @param pageTotal
     * @param id
     * @param myId
     * @param callBack
     */
    public void getGroupCommentList(int startIndex, int pageTotal, String id, String myId, ReqCallBack<String> callBack) {
        // All four keys are put, nulls included.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("id", id);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_GET_COMMENT_LIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加拼团评论
     *
     * @param llSpellgroupComment
     * @param myId
     * @param callBack
     */
    public void addGroupComment(String llSpellgroupComment, String myId, ReqCallBack<String> callBack) {
        // myId is optional, and the comment text is caller-built and sent in a JSON POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("llSpellgroupComment", llSpellgroupComment);
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.ADD_SPELL_GROUP_COMMENT, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 注销用户
     *
     * @param myId
     * @param callBack
     */
    public void unRegisterUser(String myId, ReqCallBack<String> callBack) {
        // Posts to the literal path "loginOut", with myId added only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn("loginOut", OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 点赞评论
     *
     * @param commentId
     * @param myId
     * @param callBack
     */
    public void addGroupCommentPraise(String commentId, String myId, ReqCallBack<String> callBack) {
        // commentId is always put and myId only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_GIVESPELLGROUPCOMMENTPRAISE, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消点赞评论
     *
     * @param commentId
     * @param myId
     * @param callBack
     */
    public void cancelGroupCommentPraise(String commentId, String myId, ReqCallBack<String> callBack) {
        // Mirrors addGroupCommentPraise and posts to the cancel endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("commentId", commentId);
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_CANCELGIVESPELLGROUPCOMMENTPRAISE, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 加入拼团
     *
     * @param llSpellgroupOrder
     * @param myId
     * @param callBack
     */
    public void applyGroup(String llSpellgroupOrder, String myId, ReqCallBack<String> callBack) {
        // The order text is caller-built and sent in a JSON POST, with myId added only when
        // non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("llSpellgroupOrder", llSpellgroupOrder);
        if (!TextUtils.isEmpty(myId))
            map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_ADDSPELLGROUPORDER, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 拼团订单列表
     *
     * @param startIndex
     * @param pageTotal
     * @param orderStatus
     * @param title
     * @param myId
     * @param callBack
     */
    public void getGroupOrderList(int startIndex, int pageTotal, String orderStatus, String title, String myId, ReqCallBack<String> callBack) {
        // orderStatus and title are optional, while myId is put even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (!TextUtils.isEmpty(orderStatus))
            map.put("orderStatus", orderStatus);
        if (!TextUtils.isEmpty(title))
            map.put("title", title);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_ORDER_BY_CREATE_LIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 拼团取消订单
     *
     * @param id
     * @param myId
     * @param callBack
     */
    public void groupCancelOrder(String id, String myId, ReqCallBack<String> callBack) {
        // Both ids are put as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_CANCEL_ORDER, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }


    /**
     * 拼团删除订单
     *
     * @param orderId
     * @param myId
     * @param callBack
     */
    public void groupDeleteOrder(String orderId, String myId, ReqCallBack<String> callBack) {
        // This one sends "orderId", while groupCancelOrder sends "id".
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_DELETE_ORDER, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取底商信息
     *
     * @param shopId
     * @param callBack
     */
    public void getGroupShopInfo(String shopId, ReqCallBack<String> callBack) {
        // Uses SPELL_GROUP_GET_SHOP_INFO. getShopInfo sends the same "shopId" key to a different
        // endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_GET_SHOP_INFO, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 申请退款
     *
     * @param llSpellgroupOrderRefund
     * @param callBack
     */
    public void groupOrderRefund(String llSpellgroupOrderRefund, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // A single pre-serialized field in a JSON POST.
        map.put("llSpellgroupOrderRefund", llSpellgroupOrderRefund);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_APPLY_ORDER_REFUND, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 取消申请退款
     *
     * @param orderId
     * @param myId
     * @param callBack
     */
    public void groupOrderCancelRefund(String orderId, String myId, ReqCallBack<String> callBack) {
        // Both ids are put as given in a form POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_CANCEL_ORDER_REFUND, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取退款原因列表
     *
     * @param callBack
     */
    public void getGroupRefundReason(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_QUERYREFUNDTYPE, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取拼团订单详情
     *
     * @param orderId
     * @param myId
     * @param callBack
     */
    public void getGroupOrderDetail(String orderId, String myId, ReqCallBack<String> callBack) {
        // Both ids are put as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("myId", myId);
        okHttpRequest.requestAsyn(Constants.SPELL_GROUP_GETORDERDETAILBYID, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 每日浏览积分
     *
     * @param callBack
     */
    public void scoreScanDynamic(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.SCORE_EVERYDAY_SHOW, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取乐币商城列表
     *
     * @param startIndex
     * @param pageTotal
     * @param orderType
     * @param isMyConversion
     * @param keywords
     * @param callBack
     */
    public void getScoreGoodsList(int startIndex, int pageTotal, int orderType, boolean isMyConversion, String keywords,
                                  ReqCallBack<String> callBack) {
        // orderType is sent only when positive. isMyConversion is inverted: true sends "0" and
        // false sends "1". keywords is sent only when non-empty. For example, (0, 10, 0, true, "")
        // sends startIndex "0", pageTotal "10" and isMyConversion "0".
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (orderType > 0)
            map.put("orderType", String.valueOf(orderType));
        if (isMyConversion) {
            map.put("isMyConversion", "0");
        } else {
            map.put("isMyConversion", "1");
        }
        if (!TextUtils.isEmpty(keywords))
            map.put("keywords", keywords);
        okHttpRequest.requestAsyn(Constants.SCORE_GOODS_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取乐币商品详情
     *
     * @param goodsId
     * @param callBack
     */
    public void getScoreGoodsList(String goodsId, ReqCallBack<String> callBack) {
        // Despite sharing the name getScoreGoodsList, this overload posts goodsId to the detail
        // endpoint. The argument types alone select list or detail.
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        okHttpRequest.requestAsyn(Constants.SCORE_GOODS_DETAIL, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取用户乐币数量
     *
     * @param callBack
     */
    public void getUserScore(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.SCORE_GET_USER_SCORE, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取用户可用积分商品数量
     *
     * @param callBack
     */
    public void getValidScoreList(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.SCORE_GETUSERSCOREGOODSCOUNT, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 兑换乐币商品
     *
     * @param goodsId
     * @param userName
     * @param phone
     * @param area
     * @param detailedAddress
     * @param callBack
     */
    public void exchangeScoreGoods(String goodsId, String userName, String phone, String area, String detailedAddress,
                                   ReqCallBack<String> callBack) {
        // All five delivery fields are put, nulls included, as a form POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("userName", userName);
        map.put("phone", phone);
        map.put("area", area);
        map.put("detailedAddress", detailedAddress);
        okHttpRequest.requestAsyn(Constants.SCORE_CONVERSIONGOODS, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取已兑换的商品列表
     *
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void getExchangedScoreGoodsList(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        // A form POST for this paged list, unlike most paged queries here.
        okHttpRequest.requestAsyn(Constants.SCORE_GOODSORDERLIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取用户积分列表
     *
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void getScoreDetailList(int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        // A form POST as well.
        okHttpRequest.requestAsyn(Constants.SCORE_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取任务列表
     *
     * @param callBack
     */
    public void getScoreTaskList(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.SCORE_GET_TASK, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 用户签到
     *
     * @param callBack
     */
    public void userSignIn(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.SCORE_SIGN_IN, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * An empty-map GET on SCORE_GET_USER_SCORE_INFO.
     */
    public void getUserScoreInfo(ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.SCORE_GET_USER_SCORE_INFO, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取话题信息
     *
     * @param gambitName
     * @param callBack
     */
    public void getDynamicGambitInfo(String gambitName, ReqCallBack<String> callBack) {
        // A form POST carrying only the topic name.
        HashMap<String, String> map = new HashMap<>();
        map.put("gambitName", gambitName);
        okHttpRequest.requestAsyn(Constants.GET_DYNAMIC_GAMBIT_INFO, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }


    /**
     * 查询用户隐私设置
     *
     * @param callBack
     */
    public void getUserPrivacy(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.USER_GET_PRIVACY, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 修改用户隐私设置
     *
     * @param phoneQuery
     * @param tourchatNumQuery
     * @param isPush
     * @param callBack
     */
    public void setUserPrivacy(boolean phoneQuery, boolean tourchatNumQuery, boolean isPush, ReqCallBack<String> callBack) {
        // Each flag becomes "1" for true and "0" for false. For example, (true, false, true) sends
        // phoneQuery "1", tourchatNumQuery "0" and isPush "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("phoneQuery", phoneQuery ? "1" : "0");
        map.put("tourchatNumQuery", tourchatNumQuery ? "1" : "0");
        map.put("isPush", !isPush ? "0" : "1");
        okHttpRequest.requestAsyn(Constants.USER_UPDATE_PRIVACY, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }


    /**
     * 获取我指定的AA约局列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keywords
     * @param isAll
     * @param callBack
     */
    public void getSelectAAMeetList(int startIndex, int pageTotal, String keywords, boolean isAll, ReqCallBack<String> callBack) {
        // isAll becomes "1" or "0", and keywords is added only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (isAll) {
            map.put("isAll", "1");
        } else {
            map.put("isAll", "0");
        }
        if (!TextUtils.isEmpty(keywords))
            map.put("keywords", keywords);
        okHttpRequest.requestAsyn(Constants.AA_MEET_LIST_BY_MY, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取推荐列表
     *
     * @param pageCount
     * @param callBack
     */
    public void getRecommendList(int pageCount, ReqCallBack<String> callBack) {
        // pageCount is the only key, as a decimal string.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageCount", String.valueOf(pageCount));
        okHttpRequest.requestAsyn(Constants.QUERY_RECOMMEND_LIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取底商信息
     *
     * @param shopId
     * @param callBack
     */
    public void getShopInfo(String shopId, ReqCallBack<String> callBack) {
        // shopId is the only key added, in a GET on QUERY_SHOP_GET.
        HashMap<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        okHttpRequest.requestAsyn(Constants.QUERY_SHOP_GET, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 撤销商品订单申请退款
     *
     * @param id
     * @param callBack
     */
    public void cancelGoodsRefundOrder(String id, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // A form POST for the withdrawal of a refund request.
        okHttpRequest.requestAsyn(Constants.GOODS_CANCEL_REFUND_ORDER, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 查询导游列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keywords
     * @param selectType
     * @param selectStatus
     * @param callBack
     */
    public void getTourGuideList(int startIndex, int pageTotal, String keywords, String selectType, String selectStatus, ReqCallBack<String> callBack) {
        // The three filters are each added only when non-empty, so all-empty filters send just the
        // paging pair.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (!TextUtils.isEmpty(keywords))
            map.put("keywords", keywords);
        if (!TextUtils.isEmpty(selectType))
            map.put("selectType", selectType);
        if (!TextUtils.isEmpty(selectStatus))
            map.put("selectStatus", selectStatus);
        okHttpRequest.requestAsyn(Constants.TOURCONDUCTOR_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 添加导游
     *
     * @param llAbility
     * @param callBack
     */
    public void addTourGuide(String llAbility, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // llAbility is a pre-serialized string sent in a JSON POST.
        map.put("llAbility", llAbility);
        okHttpRequest.requestAsyn(Constants.TOURCONDUCTOR_ADD, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 编辑导游
     *
     * @param llAbility
     * @param callBack
     */
    public void editTourGuide(String llAbility, ReqCallBack<String> callBack) {
        // Sends the same single llAbility key as addTourGuide, to the edit endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("llAbility", llAbility);
        okHttpRequest.requestAsyn(Constants.TOURCONDUCTOR_EDIT, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 查看导游详情
     *
     * @param id
     * @param callBack
     */
    public void getTourGuideDetail(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.TOURCONDUCTOR_GET, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 查看导游认证信息
     *
     * @param userId
     * @param callBack
     */
    public void getUserTourGuideInfo(String userId, ReqCallBack<String> callBack) {
        // userId is put even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        okHttpRequest.requestAsyn(Constants.USERCERTTOURCONDUCTOR_GET, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加导游信息
     *
     * @param llUserCertTourConductor
     * @param callBack
     */
    public void addUserTourGuideInfo(String llUserCertTourConductor, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // A single pre-serialized record in a JSON POST.
        map.put("llUserCertTourConductor", llUserCertTourConductor);
        okHttpRequest.requestAsyn(Constants.USERCERTTOURCONDUCTOR_ADD, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 编辑导游信息
     *
     * @param llUserCertTourConductor
     * @param callBack
     */
    public void editUserTourGuideInfo(String llUserCertTourConductor, ReqCallBack<String> callBack) {
        // Sends the same single key as addUserTourGuideInfo, to the edit endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("llUserCertTourConductor", llUserCertTourConductor);
        okHttpRequest.requestAsyn(Constants.USERCERTTOURCONDUCTOR_EDIT, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 添加面对面
     *
     * @param llUserCertTourConductor
     * @param callBack
     */
    public void addFaceToFace(String llUserCertTourConductor, ReqCallBack<String> callBack) {
        // The record travels under the key "llUserCertTourConductor" in a JSON POST.
        HashMap<String, String> map = new HashMap<>();
        map.put("llUserCertTourConductor", llUserCertTourConductor);
        okHttpRequest.requestAsyn(Constants.FACE_TO_FACE_ADD, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 编辑面对面
     *
     * @param llUserCertTourConductor
     * @param callBack
     */
    public void editFaceToFace(String llUserCertTourConductor, ReqCallBack<String> callBack) {
        // Sends the same key as addFaceToFace, to the edit endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("llUserCertTourConductor", llUserCertTourConductor);
        okHttpRequest.requestAsyn(Constants.FACE_TO_FACE_EDIT, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 获取面对面列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keywords
     * @param selectType
     * @param selectStatus
     * @param callBack
     */
    public void getFaceToFaceList(int startIndex, int pageTotal, String keywords, String selectType, String selectStatus, ReqCallBack<String> callBack) {
        // Passing empty sex, priceType and tags to the eight-filter overload builds the same map
        // as this one.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (!TextUtils.isEmpty(keywords))
            map.put("keywords", keywords);
        if (!TextUtils.isEmpty(selectType))
            map.put("selectType", selectType);
        if (!TextUtils.isEmpty(selectStatus))
            map.put("selectStatus", selectStatus);
        okHttpRequest.requestAsyn(Constants.FACE_TO_FACE_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 面对面推荐列表
     *
     * @param callBack
     */
    public void getFaceToFaceRecommendList(ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // A form POST with an empty map.
        okHttpRequest.requestAsyn(Constants.FACE_TO_FACE_RECOMMEND_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取面对面列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keywords
     * @param selectType
     * @param selectStatus
     * @param sex
     * @param priceType
     * @param tags
     * @param callBack
     */
    public void getFaceToFaceList(int startIndex, int pageTotal, String keywords, String selectType, String selectStatus,
                                  String sex, String priceType, String tags, ReqCallBack<String> callBack) {
        // Six filters, each added only when non-empty. The paging pair is always sent.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (!TextUtils.isEmpty(keywords))
            map.put("keywords", keywords);
        if (!TextUtils.isEmpty(selectType))
            map.put("selectType", selectType);
        if (!TextUtils.isEmpty(selectStatus))
            map.put("selectStatus", selectStatus);
        if (!TextUtils.isEmpty(sex))
            map.put("sex", sex);
        if (!TextUtils.isEmpty(priceType))
            map.put("priceType", priceType);
        if (!TextUtils.isEmpty(tags))
            map.put("tags", tags);
        okHttpRequest.requestAsyn(Constants.FACE_TO_FACE_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取面对面详情
     *
     * @param id
     * @param callBack
     */
    public void getFaceToFaceDetail(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.FACE_TO_FACE_GET, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 创建订单
     *
     * @param id
     * @param num
     * @param userCouponId
     * @param callBack
     */
    public void createFaceOrder(String id, int num, String userCouponId, ReqCallBack<String> callBack) {
        // num becomes a decimal string, and userCouponId is put even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("num", String.valueOf(num));
        map.put("userCouponId", userCouponId);
        okHttpRequest.requestAsyn(Constants.ABILITY_CREATE_ORDER, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消订单
     *
     * @param id
     * @param callBack
     */
    public void cancelOrder(String id, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // A GET here, while createFaceOrder and applyRefundOrder use a form POST.
        okHttpRequest.requestAsyn(Constants.ABILITY_CANCEL, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 申请退款
     *
     * @param id
     * @param reason
     * @param callBack
     */
    public void applyRefundOrder(String id, String reason, ReqCallBack<String> callBack) {
        // The reason goes under "reason", not "cause" as in cancelOrder(id, cause).
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("reason", reason);
        okHttpRequest.requestAsyn(Constants.ABILITY_APPLY_FOR_REFUND, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 取消退款
     *
     * @param id
     * @param callBack
     */
    public void cancelRefundOrder(String id, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // A GET for the cancellation.
        okHttpRequest.requestAsyn(Constants.ABILITY_CANCEL_REFUND, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 订单详情
     *
     * @param id
     * @param callBack
     */
    public void getOrderDetail(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.ABILITY_GET_ORDER_DETAIL, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 删除面对面数据
     *
     * @param id
     * @param callBack
     */
    public void abilityDelete(String id, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // A GET for the delete.
        okHttpRequest.requestAsyn(Constants.ABILITY_DELETE, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 处理退款
     *
     * @param id
     * @param isAgree
     * @param reason
     * @param callBack
     */
    public void abilityDisposeRefund(String id, boolean isAgree, String reason, ReqCallBack<String> callBack) {
        // isAgree becomes "1" or "0", and reason is sent only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("isAgree", isAgree ? "1" : "0");
        if (!TextUtils.isEmpty(reason))
            map.put("reason", reason);
        okHttpRequest.requestAsyn(Constants.ABILITY_DISPOSE_REFUND, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取收取佣金比例
     *
     * @param callBack
     */
    public void getServiceChargeRate(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.ABILITY_GET_SERVICE_CHARGE_RATE, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取评论
     *
     * @param id
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void getAbilityCommentList(String id, int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // A null id becomes the text "null" through String.valueOf. The paging ints become decimal
        // strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.ABILITY_GET_COMMENT_LIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 添加评论
     *
     * @param id
     * @param comment
     * @param callBack
     */
    public void addAbilityComment(String id, String comment, ReqCallBack<String> callBack) {
        // String.valueOf turns a null id into "null", and the comment is put as given.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("comment", comment);
        okHttpRequest.requestAsyn(Constants.ABILITY_ADD_COMMENT, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 验证核销码
     *
     * @param id
     * @param redeemCode
     * @param callBack
     */
    public void abilityVerifyRedeemCode(String id, String redeemCode, ReqCallBack<String> callBack) {
        // The same id handling as addAbilityComment, plus the code under "redeemCode".
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("redeemCode", redeemCode);
        okHttpRequest.requestAsyn(Constants.ABILITY_VERIFY_REDEEM_CODE, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取我的发布服务列表
     *
     * @param type
     * @param callBack
     */
    public void abilityGetUp(String type, ReqCallBack<String> callBack) {
        // type is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        okHttpRequest.requestAsyn(Constants.ABILITY_GET_UP, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取用户地陪证件信息
     *
     * @param callBack
     */
    public void getUserCertiInfo(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.USER_CERTI_GET_INFO, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 修改地陪的审核状态
     *
     * @param id
     * @param callBack
     */
    public void commitUserCertiInfo(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.USER_CERTI_UPDATE_STATUS, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 修改用户背景墙显示页面
     *
     * @param showCertType
     * @param callBack
     */
    public void userCertEditShowType(String showCertType, ReqCallBack<String> callBack) {
        // showCertType is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("showCertType", showCertType);
        okHttpRequest.requestAsyn(Constants.USER_CERTI_UPDATE_SHOW_TYPE, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取用户背景墙显示页面
     *
     * @param callBack
     */
    public void userCertGetShowType(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.USER_CERTI_GET_SHOW_TYPE, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取车主数据
     *
     * @param userId
     * @param callBack
     */
    public void getUserCertCarInfo(String userId, ReqCallBack<String> callBack) {
        // An empty or null userId leaves the map empty, so the GET carries no user filter.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        okHttpRequest.requestAsyn(Constants.USER_CERTI_CAR_OWNER_GET, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 包车数据
     *
     * @param startIndex
     * @param pageTotal
     * @param keywords
     * @param selectType
     * @param selectStatus
     * @param callBack
     */
    public void getBusList(int startIndex, int pageTotal, String keywords, String selectType, String selectStatus, ReqCallBack<String> callBack) {
        // The three optional filters are each added only when non-empty.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        if (!TextUtils.isEmpty(keywords))
            map.put("keywords", keywords);
        if (!TextUtils.isEmpty(selectType))
            map.put("selectType", selectType);
        if (!TextUtils.isEmpty(selectStatus))
            map.put("selectStatus", selectStatus);
        okHttpRequest.requestAsyn(Constants.CHARTERED_BUS_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 添加包车
     *
     * @param llAbility
     * @param callBack
     */
    public void addBus(String llAbility, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("llAbility", llAbility);
        // llAbility is pre-serialized and sent in a JSON POST.
        okHttpRequest.requestAsyn(Constants.CHARTERED_BUS_ADD, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 查看包车详情
     *
     * @param id
     * @param callBack
     */
    public void getBusDetail(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.CHARTERED_BUS_GET, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取我的话题圈列表
     *
     * @param keywords   话题名字
     * @param startIndex 跳转位置
     * @param pageTotal  页面数量
     * @param callBack
     */
    public void getMyGambitCircleList(String keywords, int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // keywords is put even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));

        okHttpRequest.requestAsyn(Constants.DYNAMIC_MY_GAMBIT_CIRCLE_LIST_IMG, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取话题列表
     *
     * @param keywords
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void getGambitCircleList(String keywords, int startIndex, int pageTotal, ReqCallBack<String> callBack) {
        // The same keys as getMyGambitCircleList, sent to the all-topics endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));

        okHttpRequest.requestAsyn(Constants.DYNAMIC_GAMBIT_CIRCLE_LIST_IMG, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取车型列表
     *
     * @param callBack
     */
    public void getCarTypeList(ReqCallBack<String> callBack) {
        // An empty-map GET.
        HashMap<String, String> map = new HashMap<>();
        okHttpRequest.requestAsyn(Constants.CHARTERED_BUS_QUERY_CARTYPELIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 新增车相关信息
     *
     * @param llUserCertTourConductor
     * @param callBack
     */
    public void addUserCertCar(String llUserCertTourConductor, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // Sends the whole record as one string under "llUserCertTourConductor", in a form POST, to
        // the endpoint the field-by-field overload below also uses.
        map.put("llUserCertTourConductor", llUserCertTourConductor);
        okHttpRequest.requestAsyn(Constants.USER_CERT_CAR_OWNER_ADD, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 新增车相关信息
     *
     * @param certificateType
     * @param certificate
     * @param name
     * @param cardFrontImg
     * @param cardBackImg
     * @param contactPhone
     * @param drivingLicense
     * @param vehicleLicenseFront
     * @param vehicleLicenseSecond
     * @param carImg
     * @param carImgLeft
     * @param carImgRight
     * @param personageImg
     * @param address
     * @param synopsis
     * @param carName
     * @param colorType
     * @param carType
     * @param yearNum
     * @param callBack
     */
    public void addUserCertCar(String certificateType, String certificate, String name, String cardFrontImg,
                               String cardBackImg, String contactPhone, String drivingLicense, String vehicleLicenseFront,
                               String vehicleLicenseSecond, String carImg, String carImgLeft, String carImgRight,
                               String personageImg, String address, String synopsis, String carName, String colorType,
                               String carType, String yearNum, ReqCallBack<String> callBack) {
        // Each of the nineteen fields is added only when non-empty. A call with all of them empty
        // form-posts an empty map.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(certificateType))
            map.put("certificateType", certificateType);
        if (!TextUtils.isEmpty(certificate))
            map.put("certificate", certificate);
        if (!TextUtils.isEmpty(name))
            map.put("name", name);
        if (!TextUtils.isEmpty(cardFrontImg))
            map.put("cardFrontImg", cardFrontImg);
        if (!TextUtils.isEmpty(cardBackImg))
            map.put("cardBackImg", cardBackImg);
        if (!TextUtils.isEmpty(contactPhone))
            map.put("contactPhone", contactPhone);
        if (!TextUtils.isEmpty(drivingLicense))
            map.put("drivingLicense", drivingLicense);
        if (!TextUtils.isEmpty(vehicleLicenseFront))
            map.put("vehicleLicenseFront", vehicleLicenseFront);
        if (!TextUtils.isEmpty(vehicleLicenseSecond))
            map.put("vehicleLicenseSecond", vehicleLicenseSecond);
        if (!TextUtils.isEmpty(carImg))
            map.put("carImg", carImg);
        if (!TextUtils.isEmpty(carImgLeft))
            map.put("carImgLeft", carImgLeft);
        if (!TextUtils.isEmpty(carImgRight))
            map.put("carImgRight", carImgRight);
        if (!TextUtils.isEmpty(personageImg))
            map.put("personageImg", personageImg);
        if (!TextUtils.isEmpty(address))
            map.put("address", address);
        if (!TextUtils.isEmpty(synopsis))
            map.put("synopsis", synopsis);
        if (!TextUtils.isEmpty(carName))
            map.put("carName", carName);
        if (!TextUtils.isEmpty(colorType))
            map.put("colorType", colorType);
        if (!TextUtils.isEmpty(carType))
            map.put("carType", carType);
        if (!TextUtils.isEmpty(yearNum))
            map.put("yearNum", yearNum);
        okHttpRequest.requestAsyn(Constants.USER_CERT_CAR_OWNER_ADD, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 编辑车相关信息
     *
     * @param id
     * @param certificateType
     * @param certificate
     * @param name
     * @param cardFrontImg
     * @param cardBackImg
     * @param contactPhone
     * @param drivingLicense
     * @param vehicleLicenseFront
     * @param vehicleLicenseSecond
     * @param carImg
     * @param carImgLeft
     * @param carImgRight
     * @param personageImg
     * @param address
     * @param synopsis
     * @param carName
     * @param colorType
     * @param carType
     * @param yearNum
     * @param callBack
     */
    public void editUserCertCar(String id, String certificateType, String certificate, String name, String cardFrontImg,
                                String cardBackImg, String contactPhone, String drivingLicense, String vehicleLicenseFront,
                                String vehicleLicenseSecond, String carImg, String carImgLeft, String carImgRight,
                                String personageImg, String address, String synopsis, String carName, String colorType,
                                String carType, String yearNum, ReqCallBack<String> callBack) {
        // "id" is always put, even when null. Every other field is then added only when non-empty,
        // so passing "" leaves that key out of the request rather than sending an empty value.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);

        if (!TextUtils.isEmpty(certificateType))
            map.put("certificateType", certificateType);
        if (!TextUtils.isEmpty(certificate))
            map.put("certificate", certificate);
        if (!TextUtils.isEmpty(name))
            map.put("name", name);
        if (!TextUtils.isEmpty(cardFrontImg))
            map.put("cardFrontImg", cardFrontImg);
        if (!TextUtils.isEmpty(cardBackImg))
            map.put("cardBackImg", cardBackImg);
        if (!TextUtils.isEmpty(contactPhone))
            map.put("contactPhone", contactPhone);
        if (!TextUtils.isEmpty(drivingLicense))
            map.put("drivingLicense", drivingLicense);
        if (!TextUtils.isEmpty(vehicleLicenseFront))
            map.put("vehicleLicenseFront", vehicleLicenseFront);
        if (!TextUtils.isEmpty(vehicleLicenseSecond))
            map.put("vehicleLicenseSecond", vehicleLicenseSecond);
        if (!TextUtils.isEmpty(carImg))
            map.put("carImg", carImg);
        if (!TextUtils.isEmpty(carImgLeft))
            map.put("carImgLeft", carImgLeft);
        if (!TextUtils.isEmpty(carImgRight))
            map.put("carImgRight", carImgRight);
        if (!TextUtils.isEmpty(personageImg))
            map.put("personageImg", personageImg);
        if (!TextUtils.isEmpty(address))
            map.put("address", address);
        if (!TextUtils.isEmpty(synopsis))
            map.put("synopsis", synopsis);
        if (!TextUtils.isEmpty(carName))
            map.put("carName", carName);
        if (!TextUtils.isEmpty(colorType))
            map.put("colorType", colorType);
        if (!TextUtils.isEmpty(carType))
            map.put("carType", carType);
        if (!TextUtils.isEmpty(yearNum))
            map.put("yearNum", yearNum);
        okHttpRequest.requestAsyn(Constants.USER_CERT_CAR_OWNER_EDIT, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 编辑包车
     *
     * @param llAbility
     * @param callBack
     */
    public void editBus(String llAbility, ReqCallBack<String> callBack) {
        // Sends the same single llAbility key as addBus, to the edit endpoint.
        HashMap<String, String> map = new HashMap<>();
        map.put("llAbility", llAbility);
        okHttpRequest.requestAsyn(Constants.CHARTERED_BUS_EDIT, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 获取各种列表的图片（导游，车主等用）
     *
     * @param userId
     * @param type
     * @param startIndex
     * @param pageTotal
     * @param callBack
     */
    public void getAbilityImgList(String userId, String type, int startIndex, int pageTotal,
                                  ReqCallBack<String> callBack) {
        // All four keys are put, nulls included.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", type);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        okHttpRequest.requestAsyn(Constants.ABILITY_GET_IMG_LIST, OKHttpRequest.TYPE_GET, map, callBack);
    }

    /**
     * 获取匹配的用户
     *
     * @param sex
     * @param callBack
     */
    public void getMatchUser(String sex, ReqCallBack<String> callBack) {
        // sex is added only when non-empty, so an empty sex sends an empty map.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(sex))
            map.put("sex", sex);
        okHttpRequest.requestAsyn(Constants.PAIR_GET_PAIR_USER, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 保存用户标签
     *
     * @param interestTags
     * @param occupation
     * @param educationBackground
     * @param annualIncome
     * @param otherTags
     * @param emotion
     * @param height
     * @param area
     * @param birthday
     * @param sex
     * @param callBack
     */
    public void saveUserTags(String interestTags, String occupation, String educationBackground, String annualIncome,
                             String otherTags, String emotion, String height, String area, String birthday, String sex,
                             ReqCallBack<String> callBack) {
        // Each of the ten tag fields is added only when non-empty, and the map is form-posted to
        // USER_TAGS_SAVE.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(interestTags))
            map.put("interestTags", interestTags);
        if (!TextUtils.isEmpty(occupation))
            map.put("occupation", occupation);
        if (!TextUtils.isEmpty(educationBackground))
            map.put("educationBackground", educationBackground);
        if (!TextUtils.isEmpty(annualIncome))
            map.put("annualIncome", annualIncome);
        if (!TextUtils.isEmpty(otherTags))
            map.put("otherTags", otherTags);
        if (!TextUtils.isEmpty(emotion))
            map.put("emotion", emotion);
        if (!TextUtils.isEmpty(height))
            map.put("height", height);
        if (!TextUtils.isEmpty(area))
            map.put("area", area);
        if (!TextUtils.isEmpty(birthday))
            map.put("birthday", birthday);
        if (!TextUtils.isEmpty(sex))
            map.put("sex", sex);
        okHttpRequest.requestAsyn(Constants.USER_TAGS_SAVE, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取用户标签
     *
     * @param callBack
     */
    public void getUserTags(ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // A form POST with an empty map.
        okHttpRequest.requestAsyn(Constants.USER_TAGS_GET, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 记录用户创建话题
     *
     * @param gambitName
     * @param description
     * @param coverUrl
     * @param callBack
     */
    public void createDynamicCircle(String gambitName, String description, String coverUrl, ReqCallBack<String> callBack) {
        // All three values are put, nulls included.
        HashMap<String, String> map = new HashMap<>();
        map.put("gambitName", gambitName);
        map.put("description", description);
        map.put("coverUrl", coverUrl);
        okHttpRequest.requestAsyn(Constants.DYNAMIC_CREATE_GAMBIT, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 记录用户修改创建话题
     *
     * @param id
     * @param gambitName
     * @param description
     * @param coverUrl
     * @param callBack
     */
    public void updateDynamicCircle(String id, String gambitName, String description, String coverUrl, ReqCallBack<String> callBack) {
        // The same keys as createDynamicCircle plus "id".
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("gambitName", gambitName);
        map.put("description", description);
        map.put("coverUrl", coverUrl);
        okHttpRequest.requestAsyn(Constants.DYNAMIC_UPDATE_GAMBIT, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取我创建的话题圈
     *
     * @param callBack
     */
    public void getMyCreateCircle(ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // A form POST with an empty map.
        okHttpRequest.requestAsyn(Constants.DYNAMIC_GET_MY_CREATE_GAMBIT, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 保存宠物
     *
     * @param llUserPet
     * @param callBack
     */
    public void savePet(String llUserPet, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // A single pre-serialized field in a JSON POST.
        map.put("llUserPet", llUserPet);
        okHttpRequest.requestAsyn(Constants.PET_SAVE_USER_PET, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 获取宠物列表
     *
     * @param userId
     * @param callBack
     */
    public void getPetList(String userId, ReqCallBack<String> callBack) {
        // An empty or null userId leaves the map empty.
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        okHttpRequest.requestAsyn(Constants.PET_QUERY_USER_PET_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 删除宠物
     *
     * @param id
     * @param callBack
     */
    public void deleteUserPet(String id, ReqCallBack<String> callBack) {
        // The id is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.PET_DELETE_USER_PET, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取宠物活动列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keyWord
     * @param callBack
     */
    public void getPetActivityList(int startIndex, int pageTotal, String keyWord, ReqCallBack<String> callBack) {
        // keyWord is sent under "keywords" even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("keywords", keyWord);
        okHttpRequest.requestAsyn(Constants.PET_QUERY_PET_ACTIVITY_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取宠物活动详情
     *
     * @param id
     * @param callBack
     */
    public void getPetActivityDetail(String id, ReqCallBack<String> callBack) {
        // A form POST carrying just the id.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.PET_GET_PET_ACTIVITY_DETAIL, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取评论列表
     *
     * @param activityId
     * @param callBack
     */
    public void getPetActivityCommentList(String activityId, ReqCallBack<String> callBack) {
        // activityId is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        okHttpRequest.requestAsyn(Constants.PET_PET_ACTIVITY_COMMENT_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 申请参加某个活动
     *
     * @param activityId
     * @param applyCount
     * @param applyAmount
     * @param contacts
     * @param telNum
     * @param callBack
     */
    public void petApplyActivity(String activityId, String applyCount, String applyAmount, String contacts, String telNum,
                                 ReqCallBack<String> callBack) {
        // All five values are put as the caller's strings, nulls included.
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("applyCount", applyCount); // 参加数量
        map.put("applyAmount", applyAmount); // 报名费金额
        map.put("contacts", contacts); // 联系人
        map.put("telNum", telNum);
        okHttpRequest.requestAsyn(Constants.PET_APPLY_PET_ACTIVITY, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 获取宠物活动报名列表
     *
     * @param startIndex
     * @param pageTotal
     * @param keyWord
     * @param callBack
     */
    public void petApplyList(int startIndex, int pageTotal, String keyWord, ReqCallBack<String> callBack) {
        // keyWord is sent under "keywords" even when null.
        HashMap<String, String> map = new HashMap<>();
        map.put("startIndex", String.valueOf(startIndex));
        map.put("pageTotal", String.valueOf(pageTotal));
        map.put("keywords", keyWord);
        okHttpRequest.requestAsyn(Constants.PET_PET_ACTIVITY_APPLY_LIST, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * The id is the only key added, in a form POST.
     */
    public void petCancelApply(String id, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        okHttpRequest.requestAsyn(Constants.PET_CANCEL_APPLY_PET_ACTIVITY, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 添加评论
     *
     * @param petActivityApply
     * @param callBack
     */
    public void petAddComment(String petActivityApply, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        // A single pre-serialized field in a JSON POST.
        map.put("petActivityApply", petActivityApply);
        okHttpRequest.requestAsyn(Constants.PET_COMMENT_PET_ACTIVITY, OKHttpRequest.TYPE_POST_JSON, map, callBack);
    }

    /**
     * 获取宠物详情
     *
     * @param id
     * @param callBack
     */
    public void getUserPetDetail(String id, ReqCallBack<String> callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        // A form POST for this detail lookup.
        okHttpRequest.requestAsyn(Constants.PET_GET_USER_PET_DETAIL, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

    /**
     * 意见反馈
     *
     * @param content
     * @param callBack
     */
    public void addFeedback(String content, ReqCallBack<String> callBack) {
        // The feedback text is the only key added.
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        okHttpRequest.requestAsyn(Constants.addFeedback, OKHttpRequest.TYPE_POST_FORM, map, callBack);
    }

}
