/*
 * Drives a real-name certification form: on start it asks the presenter for any stored certificate
 * record and fills the form from it, then routes by the record's status or lets the user edit and
 * submit. Picking a front or back photo opens PictureSelector. onActivityResult previews the
 * compressed file and hands it to the presenter for upload, and upLoadSuccess stores the returned
 * URL in cardFrontPath or cardBackPath. The shared cardType field ties these steps together: it is
 * set before the picker opens and read again when the result and the upload callback arrive.
 * isEdit, set by the record fetch, chooses between edit and add on submit.
 */
package com.soltelor.lvliao.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltelor.lvliao.R;
import com.soltelor.lvliao.contract.AuthContract;
import com.soltelor.lvliao.model.UserCertModel;
import com.soltelor.lvliao.presenter.AuthPresenter;
import com.soltelor.lvliao.widget.dialog.AuthAuditDialog;
import com.soltelor.lvliao.widget.dialog.AuthFailDialog;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tellerex.yyblib.util.ClickUtils;
import com.tellerex.yyblib.util.GlideEngine;
import com.tellerex.yyblib.util.tatusbar.StatusBarUtil;
import com.tellerex.yyblib.widget.dialog.CommonDialog;
import com.tellerex.yyblib.widget.dialog.SelectBottomDialog;

import java.util.List;

/**
 * The presenter reports back through the public callbacks below. getUserCertSuccess, onReqFailed
 * and addUserCertSuccess close the loading dialog, while the upload callbacks leave it alone.
 */
public class AuthActivity extends BaseActivity implements AuthContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.name_et)
    AppCompatEditText nameEt;
    @BindView(R.id.certificate_tv)
    AppCompatEditText certificateTv;
    @BindView(R.id.cardFront_iv)
    ImageView cardFrontIv;
    @BindView(R.id.cardBack_iv)
    ImageView cardBackIv;
    @BindView(R.id.front_close_iv)
    ImageView frontCloseIv;
    @BindView(R.id.reverse_close_iv)
    ImageView reverseCloseIv;
    @BindView(R.id.passport_iv)
    ImageView passportIv;
    @BindView(R.id.passport_iv1)
    ImageView passportIv1;
    @BindView(R.id.passport_close_iv)
    ImageView passportCloseIv;
    @BindView(R.id.passport_close_iv1)
    ImageView passportCloseIv1;
    @BindView(R.id.commit_tv)
    TextView commitTv;

    @BindView(R.id.remark_tv)
    TextView remarkTv;
    @BindView(R.id.identity_card_rl)
    RelativeLayout identityCardRl;
    @BindView(R.id.passport_rl)
    RelativeLayout passportRl;


    private AuthPresenter presenter;
    /**
     * Sent as the certificate type on submit. It is replaced by the text tapped in the selector
     * dialog, or by the loaded record's type.
     */
    private String certificateType = "身份证";//证件类型
    private String name;//姓名
    /**
     * Both paths hold the URL from upLoadSuccess or from the loaded record, not the local file.
     * The empty string set by a close tap makes submit report that side as missing.
     */
    private String cardFrontPath;//身份证正面
    private String cardBackPath;//身份证反面
    /**
     * A value of 1 routes the next picked image and its upload result to the front slot, and 2
     * routes them to the back. With any other value, onActivityResult and the upload callbacks
     * would do nothing.
     */
    private int cardType = 1;//身份证正面 1 背面2
    /**
     * True only after getUserCertSuccess received a non-null record, so submit calls editUserCert
     * instead of addUserCert.
     */
    private boolean isEdit;
    /**
     * When true, the type selector and submit ignore taps. It is set true only for status "2",
     * just before the activity finishes.
     */
    private boolean isClick;


    /**
     * The screen starts only when ClickUtils.isFastClick() returns true; otherwise the call does
     * nothing.
     */
    public static void toActivity(Context context) {
        if (ClickUtils.isFastClick()) {
            context.startActivity(new Intent(context, AuthActivity.class));
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.activity_auth;
    }

    /**
     * The presenter must exist before getUserCert is called. The loading dialog opened here is
     * closed by getUserCertSuccess or onReqFailed.
     */
    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
        tvTitle.setText("实名认证");
        presenter = new AuthPresenter(this);
        showLoadingDialog();
        presenter.getUserCert();
    }

    /**
     * A single handler serves every bound view. The identity-card and passport image views share
     * branches, so both layouts always show the same front and back state.
     */
    @OnClick({R.id.back_iv, R.id.cardFront_iv,
            R.id.cardBack_iv, R.id.commit_tv, R.id.select_rl,
            R.id.front_close_iv, R.id.reverse_close_iv, R.id.passport_close_iv,
            R.id.passport_close_iv1, R.id.passport_iv, R.id.passport_iv1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            // The type can no longer be changed once isClick has been set by an approved record.
            case R.id.select_rl:
                if (isClick) {
                    return;
                }
                setDialog();
                break;
            // Front views set cardType to 1 before opening the picker so the result lands in the
            // front slot; back views set 2.
            case R.id.cardFront_iv:
            case R.id.passport_iv:
                cardType = 1;
                openPictureSelector();
                break;
            case R.id.cardBack_iv:
            case R.id.passport_iv1:
                cardType = 2;
                openPictureSelector();
                break;
            case R.id.commit_tv:
                if (isClick) {
                    return;
                }
                name = nameEt.getText().toString().trim();
                String certificateNo = certificateTv.getText().toString().trim();

                // Checks run in this order and only the first missing field is reported.
                // certificateType is whatever the selector or the loaded record last set, else
                // "身份证", whose image views a new form fills.
                if (TextUtils.isEmpty(name)) {
                    showMessage("请您输入真实姓名");
                } else if (TextUtils.isEmpty(certificateNo)) {
                    showMessage("请您输入有效证件号");
                } else if (TextUtils.isEmpty(cardFrontPath)) {
                    showMessage("请您上传正面证件照片");
                } else if (TextUtils.isEmpty(cardBackPath)) {
                    showMessage("请您上传反面证件照片");
                } else {
                    // Both branches send the same five values. Only isEdit decides whether an
                    // existing record is edited or a new one is added.
                    if (isEdit) {
                        showLoadingDialog();
                        presenter.editUserCert(certificateType, certificateNo, name, cardFrontPath, cardBackPath);
                    } else {
                        showLoadingDialog();
                        presenter.addUserCert(certificateType, certificateNo, name, cardFrontPath, cardBackPath);
                    }

                }
                break;

            // Clearing a side resets that side's image and close icon in both layouts and empties
            // its path, so submit asks for that photo again.
            case R.id.front_close_iv:
            case R.id.passport_close_iv:
                passportCloseIv.setVisibility(View.GONE);
                frontCloseIv.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.ic_front_me_card).into(cardFrontIv);
                Glide.with(mContext).load(R.drawable.ic_auth_passport1_bg).into(passportIv);
                cardFrontPath = "";
                break;
            case R.id.reverse_close_iv:
            case R.id.passport_close_iv1:
                passportCloseIv1.setVisibility(View.GONE);
                reverseCloseIv.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.ic_reverse_me_card).into(cardBackIv);
                Glide.with(mContext).load(R.drawable.ic_auth_passport2_bg).into(passportIv1);
                cardBackPath = "";
                break;
        }

    }

    /**
     * setOnTextListener shows identityCardRl and setOnTextListener1 shows passportRl. Each stores
     * the tapped text as certificateType and as the label. Photo paths already chosen are kept
     * across a switch.
     */
    private void setDialog() {
        SelectBottomDialog dialog = new SelectBottomDialog(mContext);
        dialog.setContent("身份证", "护照");
        dialog.setOnTextListener((dialog1, text) -> {
            certificateType = text;
            identityCardRl.setVisibility(View.VISIBLE);
            passportRl.setVisibility(View.GONE);
            idTv.setText(text);
        });
        dialog.setOnTextListener1((dialog1, text) -> {
            certificateType = text;
            identityCardRl.setVisibility(View.GONE);
            passportRl.setVisibility(View.VISIBLE);
            idTv.setText(text);
        });
        dialog.show();
    }
    /**
     * 选择相册图片
     */
    private void openPictureSelector() {
        // Picks a single image with crop and compression on. onActivityResult reads
        // getCompressPath, so the compression settings and that read must change together. The
        // request code must match the check in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//图片
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)
                .isEnableCrop(true)
                .isCompress(true)//是否压缩
                .isGif(false)//是否显示gif
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .freeStyleCropEnabled(true)//自由裁剪
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * A null record means nothing was submitted before, so the form stays empty and submit adds.
     * Otherwise every field and both image pairs are filled from the record. identityCardRl is
     * shown only when the type equals "身份证"; any other type shows passportRl.
     */
    @Override
    public void getUserCertSuccess(UserCertModel.UserCert userCert) {
        closeLoadingDialog();
        if (userCert != null) {
            isEdit = true;
            name=userCert.getName();
            certificateType = userCert.getCertificateType();
            if("身份证".equals(certificateType)){
                identityCardRl.setVisibility(View.VISIBLE);
                passportRl.setVisibility(View.GONE);
            }else{
                identityCardRl.setVisibility(View.GONE);
                passportRl.setVisibility(View.VISIBLE);
            }
            idTv.setText(certificateType);
            nameEt.setText(userCert.getName());
            certificateTv.setText(userCert.getCertificate());
            cardFrontPath = userCert.getCardFrontImg();
            cardBackPath = userCert.getCardBackImg();
            // Each remote image goes into both layouts, and every view gets its own placeholder
            // drawable as the error image if the load fails.
            Glide.with(mContext).load(userCert.getCardFrontImg())
                    .apply(new RequestOptions().error(R.drawable.ic_front_me_card)).into(cardFrontIv);
            Glide.with(mContext).load(userCert.getCardBackImg())
                    .apply(new RequestOptions().error(R.drawable.ic_reverse_me_card)).into(cardBackIv);

            Glide.with(mContext).load(userCert.getCardFrontImg())
                    .apply(new RequestOptions().error(R.drawable.ic_auth_passport1_bg)).into(passportIv);
            Glide.with(mContext).load(userCert.getCardBackImg())
                    .apply(new RequestOptions().error(R.drawable.ic_auth_passport2_bg)).into(passportIv1);
            // Close icons appear only for sides that have an image URL, so an empty side offers
            // nothing to clear.
            if (!TextUtils.isEmpty(userCert.getCardFrontImg())) {
                frontCloseIv.setVisibility(View.VISIBLE);
                passportCloseIv.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(userCert.getCardBackImg())) {
                reverseCloseIv.setVisibility(View.VISIBLE);
                passportCloseIv1.setVisibility(View.VISIBLE);
            }
            // Status "2" locks the form and replaces this screen with AuthSuccessActivity. Status
            // "1" shows AuthAuditDialog, and "3" shows AuthFailDialog over the still-editable
            // form. Any other status leaves the form editable with no dialog.
            if (TextUtils.equals(userCert.getCertStatus(),"2")){
                isClick = true;
                nameEt.setFocusable(false);
                certificateTv.setFocusable(false);
                frontCloseIv.setVisibility(View.INVISIBLE);
                reverseCloseIv.setVisibility(View.INVISIBLE);
                startActivity(new Intent(mContext, AuthSuccessActivity.class));
                finish();
            }else if (TextUtils.equals(userCert.getCertStatus(),"1")){
                isClick = false;
                AuthAuditDialog dialog = new AuthAuditDialog(mContext);
                // The cast fixes the lambda to AuthAuditDialog's own listener type. Cancelling
                // runs onBackPressed, which sets RESULT_OK and finishes.
                dialog.setOnCancelListener((AuthAuditDialog.OnCancelListener) dialog1 -> onBackPressed());
                dialog.show();
            }else if (TextUtils.equals(userCert.getCertStatus(),"3")){
                isClick = false;
                AuthFailDialog dialog = new AuthFailDialog(mContext);
                dialog.show();

            }
        } else {
            isEdit = false;
        }
    }


    /**
     * Closes the loading dialog and shows the message. The form keeps its values so the user can
     * retry.
     */
    @Override
    public void onReqFailed(int errCode, String errorMsg) {
        closeLoadingDialog();
        showMessage(errorMsg);

    }

    /**
     * The preview was already set in onActivityResult, so this callback only stores the URL and
     * shows the close icons. cardType is read when the callback runs, so it reflects the last
     * picker opened.
     */
    @Override
    public void upLoadSuccess(String fileUrl) {
        if (cardType == 1) {
            frontCloseIv.setVisibility(View.VISIBLE);
            passportCloseIv.setVisibility(View.VISIBLE);
            cardFrontPath = fileUrl;
        } else if (cardType == 2) {
            reverseCloseIv.setVisibility(View.VISIBLE);
            passportCloseIv1.setVisibility(View.VISIBLE);

            cardBackPath = fileUrl;
        }
    }

    /**
     * Only the previews for the cardType side return to placeholders. The path field and close
     * icons keep their earlier state, so a URL uploaded before still counts on submit.
     */
    @Override
    public void upLoadFailed(int errCode, String errorMsg) {
        showMessage(errorMsg);
        if (cardType == 1) {
            Glide.with(mContext).load(R.drawable.ic_front_me_card).into(cardFrontIv);
            Glide.with(mContext).load(R.drawable.ic_auth_passport1_bg).into(passportIv);
        } else if (cardType == 2) {
            Glide.with(mContext).load(R.drawable.ic_reverse_me_card).into(cardBackIv);
            Glide.with(mContext).load(R.drawable.ic_auth_passport2_bg).into(passportIv1);
        }
    }

    /**
     * After a successful add, the confirmation dialog's button leaves the screen through
     * onBackPressed.
     */
    @Override
    public void addUserCertSuccess() {
        closeLoadingDialog();
        showDialog();
    }

    private void showDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提交成功！");
        dialog.setContent("您的认证信息将在1-3个工作日内审核，\n请耐心等待!");
        dialog.setOnConfirmListener("我知道了", dialog1 -> onBackPressed());
        dialog.show();


    }

    /**
     * super is not called. Every exit routed here sets RESULT_OK with an empty Intent and
     * finishes, whether or not anything was submitted.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Only the picker's request code is handled. The first item's compressed path is previewed in
     * both layouts and uploaded for the side chosen by cardType. An empty result list does
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
            if (mediaList.size() != 0) {
                if (cardType == 1) {
                    Glide.with(mContext).load(mediaList.get(0).getCompressPath()).apply(new RequestOptions().error(R.drawable.ic_front_me_card)).into(cardFrontIv);
                    Glide.with(mContext).load(mediaList.get(0).getCompressPath()).apply(new RequestOptions().error(R.drawable.ic_auth_passport1_bg)).into(passportIv);
                    // The upload runs apart from this call, and cardFrontPath changes only when
                    // upLoadSuccess arrives. A submit before then reports the front photo as
                    // missing.
                    presenter.uploadFile(mLoadingDialog, FileUtils.getFileByPath(mediaList.get(0).getCompressPath()), "2");

                } else if (cardType == 2) {
                    Glide.with(mContext).load(mediaList.get(0).getCompressPath()).apply(new RequestOptions().error(R.drawable.ic_reverse_me_card)).into(cardBackIv);
                    Glide.with(mContext).load(mediaList.get(0).getCompressPath()).apply(new RequestOptions().error(R.drawable.ic_auth_passport2_bg)).into(passportIv1);
                    presenter.uploadFile(mLoadingDialog, FileUtils.getFileByPath(mediaList.get(0).getCompressPath()), "2");
                }
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
