/*
 * Collects a return application for one order item and submits it. onCreate fills the product
 * header from the intent, wires the title's submit and the count stepper, and starts the pre-apply
 * load. When the intent asks for it, a load of the existing application runs alongside. The two
 * answers fill the shared reasons list, modifyReason, count and images. They may arrive in either
 * order, so showPreApply and showModifyInfo both try to select the stored reason. Picked photos go
 * through onActivityResult to the upload presenter, whose answer appends to images. submit then
 * sends the count, the chosen reason id, the comment and the images as JSON.
 */
package com.teldabex.cn.android.module.refund.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.FrescoImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.order.model.bean.ModifyInfoBean;
import com.teldabex.cn.android.module.product.ui.view.ProductCounterView;
import com.teldabex.cn.android.module.refund.event.RefreshExpressListEvent;
import com.teldabex.cn.android.module.refund.model.bean.CertificateBean;
import com.teldabex.cn.android.module.refund.model.bean.PreApplyBean;
import com.teldabex.cn.android.module.refund.model.bean.ReturnReasonListBean;
import com.teldabex.cn.android.module.refund.presenter.CertificateView;
import com.teldabex.cn.android.module.refund.presenter.ImageUploadPresenter;
import com.teldabex.cn.android.module.refund.presenter.ModifyInfoPresenter;
import com.teldabex.cn.android.module.refund.presenter.ModifyInfoView;
import com.teldabex.cn.android.module.refund.presenter.PreApplyPresenter;
import com.teldabex.cn.android.module.refund.presenter.PreApplyView;
import com.teldabex.cn.android.module.refund.presenter.RefundSubmitView;
import com.teldabex.cn.android.module.refund.presenter.ReturnApplyPresenter;
import com.teldabex.cn.android.utils.ImageUtils;
import com.teldabex.cn.android.widget.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies for a return of one order item, or modifies an application (extra "reqModifyInfo" with
 * "rmaId"): the count, the reason (rma/preApply), a comment and up to two photos (rma/uploadImg).
 * The title's right text submits it (rma/apply).
 */
public class ReturnProductActivity extends StateActivity implements PreApplyView, ModifyInfoView, CertificateView, RefundSubmitView {

    /**
     * Request code matched in onActivityResult to tell the image pick apart from other results.
     */
    private static final int REQUEST_IMAGE = 11;
    /**
     * Comment length limit, handed to RefundActivity.countInput together with the counter label.
     */
    private static final int MAX_COMMENT = 200;
    /**
     * Photo limit, checked before a pick and named in the toast, e.g. "最多上传2张图片".
     */
    private static final int MAX_IMAGES = 2;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.product_image)
    FrescoImageView productImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.product_count_tv)
    TextView productCountTv;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.refund_content_et)
    ContainsEmojiEditText refundContentEt;
    @BindView(R.id.input_num_tv)
    TextView inputNumTv;
    @BindView(R.id.refund_image_ll)
    LinearLayout refundImageLl;
    @BindView(R.id.refund_image_footer)
    FrescoImageView refundImageFooter;
    @BindView(R.id.refund_image_footer2)
    FrescoImageView refundImageFooter2;
    @BindView(R.id.return_number)
    TextView mReturnNumber;
    @BindView(R.id.numEdit)
    ProductCounterView numEdit;
    @BindView(R.id.apply_tv)
    TextView mApplyTv;
    @BindView(R.id.review_tv)
    TextView mReviewTv;
    @BindView(R.id.mail_tv)
    TextView mMailTv;
    @BindView(R.id.get_tv)
    TextView mGetTv;
    @BindView(R.id.finish_return_tv)
    TextView mFinishReturnTv;
    @BindView(R.id.return_product_tips_tv)
    TextView mReturnProductTipsTv;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    private PreApplyPresenter preApplyPresenter;
    private ModifyInfoPresenter modifyInfoPresenter;
    private ImageUploadPresenter imageUploadPresenter;
    private ReturnApplyPresenter returnApplyPresenter;

    /**
     * Mirrors the spinner's items by position, so submit can map the selected position back to a
     * reason id. It is replaced whole on each pre-apply answer.
     */
    private final List<ReturnReasonListBean> reasons = new ArrayList<>();
    /**
     * Photos in the order they are shown and sent. The list is filled from the application being
     * modified and extended by each successful upload.
     */
    private final List<CertificateBean> images = new ArrayList<>();
    private String orderItemId;
    private String orderId;
    /**
     * 0 when the extra is missing. Only a non-zero id together with "reqModifyInfo" triggers the
     * modify load, and the id is sent as is on submit.
     */
    private int rmaId;
    /**
     * Starts at 1 and then follows the counter or the loaded application, whichever changed it
     * last.
     */
    private int count = 1;
    /**
     * Reason text of the application being modified, kept so a later pre-apply answer can
     * preselect it.
     */
    private String modifyReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_activity_return_product);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        orderItemId = intent.getStringExtra("orderItemId");
        orderId = intent.getStringExtra("orderId");
        rmaId = intent.getIntExtra("rmaId", 0);
        FrescoImageLoader.displayImage(intent.getStringExtra("imgUrl"), productImage);
        name.setText(intent.getStringExtra("name"));
        priceTv.setText("¥" + intent.getStringExtra("productPrice"));
        productCountTv.setText("x" + intent.getStringExtra("productCount"));
        mApplyTv.setSelected(true);

        titleBar.setRightText("提交");
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        numEdit.setFrom("return");
        numEdit.setOnGoodSizeListener(new ProductCounterView.SizeChangeListener() {
            @Override
            public boolean onSizeChange(int quantity, int action) {
                // The count is kept in the field so submit reads it without asking the counter.
                count = quantity;
                mReturnNumber.setText(String.valueOf(quantity));
                return false;
            }
        });
        RefundActivity.countInput(refundContentEt, inputNumTv, MAX_COMMENT);

        preApplyPresenter = new PreApplyPresenter(this);
        modifyInfoPresenter = new ModifyInfoPresenter(this);
        imageUploadPresenter = new ImageUploadPresenter(this);
        returnApplyPresenter = new ReturnApplyPresenter(this);
        // Runs for both new and modified applications, since it supplies the reason list and the
        // counter's limit.
        preApplyPresenter.loadPreApply(orderItemId);
        if (intent.getBooleanExtra("reqModifyInfo", false) && rmaId != 0) {
            modifyInfoPresenter.loadModifyInfo(rmaId);
        }
    }

    /** The binder's targets: the two photo slots and the tips. */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_image_footer:
            case R.id.refund_image_footer2:
                // The check counts photos already held, so with two photos neither slot opens the
                // picker.
                if (images.size() >= MAX_IMAGES) {
                    showShortToast("最多上传" + MAX_IMAGES + "张图片");
                } else {
                    Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                    pick.setType("image/*");
                    startActivityForResult(pick, REQUEST_IMAGE);
                }
                break;
            case R.id.return_product_tips_tv:
                // Scrolls the scroll view to its bottom.
                mScrollView.fullScroll(View.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a content URI, is ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri uri) {
        try {
            // Names the upload after the current time in milliseconds, as
            // "return_<milliseconds>.jpg".
            String fileName = "return_" + System.currentTimeMillis() + ".jpg";
            // Any exception while reading the image ends in the failure toast, and nothing is
            // uploaded.
            imageUploadPresenter.uploadImage(fileName, ImageUtils.readImagePart(this, uri, fileName));
        } catch (Exception e) {
            showShortToast("图片读取失败");
        }
    }

    private void submit() {
        int position = mSpinner.getSelectedItemPosition();
        // An empty spinner reports position -1 (AdapterView.INVALID_POSITION). This check turns
        // that, or any position past the list, into the "choose a reason" toast.
        if (position < 0 || position >= reasons.size()) {
            showShortToast("请选择退货原因");
            return;
        }
        ReturnReasonListBean reason = reasons.get(position);
        // A reason flagged setGray == 1 is still listed in the spinner but refused here.
        if (reason.setGray == 1) {
            showShortToast("该原因暂不可选");
            return;
        }
        // Images are sent as a JSON array of CertificateBean fields; an empty list is sent as
        // "[]".
        returnApplyPresenter.submitReturn(rmaId, orderItemId, orderId, count, reason.id,
                refundContentEt.getText().toString(), new Gson().toJson(images));
    }

    @Override
    public void showPreApply(String code, String msg, PreApplyBean bean) {
        if (bean == null) {
            return;
        }
        try {
            // A limit that does not parse as an int, including null, is skipped, and the counter
            // keeps its previous limit.
            numEdit.setGoodsBuyLimit(Integer.parseInt(bean.maxApplyCount));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        reasons.clear();
        if (bean.reasonList != null) {
            reasons.addAll(bean.reasonList);
        }
        List<String> texts = new ArrayList<>();
        // Stays 0, the first reason, unless a text equals modifyReason. With duplicate texts, the
        // last match wins.
        int selected = 0;
        for (int i = 0; i < reasons.size(); i++) {
            texts.add(reasons.get(i).text);
            if (reasons.get(i).text != null && reasons.get(i).text.equals(modifyReason)) {
                selected = i;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, texts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        // When the modify answer came first, this is where its stored reason gets selected.
        mSpinner.setSelection(selected);
    }

    @Override
    public void showModifyInfo(String code, String msg, ModifyInfoBean bean) {
        if (bean == null) {
            return;
        }
        // Sets the count and its label from the loaded application; the counter view itself is not
        // touched here.
        count = bean.applyCount;
        mReturnNumber.setText(String.valueOf(count));
        refundContentEt.setText(bean.comment);
        modifyReason = bean.reason;
        // Only takes effect when the pre-apply answer is already in. Otherwise reasons is empty,
        // and showPreApply makes the selection later.
        for (int i = 0; i < reasons.size(); i++) {
            if (modifyReason != null && modifyReason.equals(reasons.get(i).text)) {
                mSpinner.setSelection(i);
                break;
            }
        }
        // Replaced, not merged, so photos uploaded before this answer are dropped from the list.
        images.clear();
        if (bean.thumb != null) {
            images.addAll(bean.thumb);
        }
        showImages();
    }

    @Override
    public void showCertificate(String code, String msg, CertificateBean bean, String type) {
        // A failed upload with an empty message shows nothing.
        if (bean != null) {
            images.add(bean);
            showImages();
        } else if (!TextUtils.isEmpty(msg)) {
            showShortToast(msg);
        }
    }

    private void showImages() {
        FrescoImageView[] slots = {refundImageFooter, refundImageFooter2};
        for (int i = 0; i < slots.length; i++) {
            // Slots past the photo count are left untouched, so with one photo the second slot
            // keeps its current image.
            if (i < images.size()) {
                FrescoImageLoader.displayImage(images.get(i).sImg, slots[i]);
            }
        }
    }

    @Override
    public void showRefundSubmitResult(String code, String msg) {
        // Only code "1" counts as success. It posts a refresh for the need-express list and closes
        // the page, while any other code just shows the message.
        if ("1".equals(code)) {
            showShortToast("提交成功");
            RxEventBus.getInstance().post(RefreshExpressListEvent.obtainRefreshOrderList(RefreshExpressListEvent.STATUS_NEED_EXPRESS));
            finish();
        } else {
            showShortToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        preApplyPresenter.cancelRequest();
        modifyInfoPresenter.cancelRequest();
        imageUploadPresenter.cancelRequest();
        returnApplyPresenter.cancelRequest();
    }

    @Override
    public void networkError() {
        showShortToast("网络异常,请检查网络!");
    }
}
