/*
 * Lets the user review one ordered product, taking the product's image, name and time from the
 * launching Intent and fetching a review rule at start. The rule sets the minimum stars, the
 * minimum word count, whether an image is required and the text hint. Until the rule arrives, or
 * if it never does, no limits apply and the counter shows a minimum of 0. Up to two images are
 * picked, uploaded one at a time and shown as thumbnails. submit sends the star count, the text
 * and the comma-joined b_thumb values, and on success the screen sets RESULT_OK and closes.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.comment.model.response.CommentSaveResponse;
import com.teldabex.cn.android.module.comment.model.response.ReviewRuleBean;
import com.teldabex.cn.android.module.comment.model.response.ThumbListBean;
import com.teldabex.cn.android.module.comment.presenter.CommentSavePresenter;
import com.teldabex.cn.android.module.comment.presenter.ReviewRulePresenter;
import com.teldabex.cn.android.module.comment.presenter.ReviewRuleView;
import com.teldabex.cn.android.module.comment.presenter.SaveCommentView;
import com.teldabex.cn.android.module.comment.presenter.ThumbUploadPresenter;
import com.teldabex.cn.android.module.comment.presenter.ThumbUploadView;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.utils.ImageUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.widget.ContainsEmojiEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表评价：星级、文字（不少于规则的最少字数）、晒图（上传后得到缩略图地址），然后提交。
 */
public class SaveCommentActivity extends StateActivity implements ReviewRuleView, SaveCommentView, ThumbUploadView {

    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Caps picking in onClick; the two footer image views hold the uploaded thumbnails.
     */
    private static final int MAX_IMAGES = 2;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.rating)
    RatingBar ratingBar;
    @BindView(R.id.comment)
    ContainsEmojiEditText comment;
    @BindView(R.id.product_image)
    FrescoImageView productImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.showTime_tv)
    TextView showTimeTv;
    @BindView(R.id.input_num_tv)
    TextView inputNumTv;
    @BindView(R.id.comment_image_ll)
    LinearLayout commentImageLl;
    @BindView(R.id.expression_iv)
    ImageView expressionIv;
    @BindView(R.id.comment_image_footer)
    FrescoImageView commentImageFooter;
    @BindView(R.id.comment_image_footer2)
    FrescoImageView commentImageFooter2;

    private String orderId;
    private String productId;
    /**
     * Null until showReviewRule supplies a rule; every check that reads it treats null as no
     * limit.
     */
    private ReviewRuleBean rule;
    /**
     * Uploaded images in upload order; its size decides which footer view shows the next one.
     */
    private final List<ThumbListBean> thumbs = new ArrayList<>();

    private ReviewRulePresenter rulePresenter;
    private CommentSavePresenter savePresenter;
    private ThumbUploadPresenter uploadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_activity_save_comment);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // orderId and productId are kept only for the save request in submit.
        orderId = intent.getStringExtra("orderId");
        productId = intent.getStringExtra("productId");
        ImageLoader.loadImage(intent.getStringExtra("imageUrl"), productImage);
        name.setText(intent.getStringExtra("name"));
        showTimeTv.setText(intent.getStringExtra("time"));
        titleBar.setTitleText(getString(R.string.comment_save_title));
        titleBar.setRightText(getString(R.string.comment_save_submit));
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showInputNum();
            }
        });
        // Shows the counter once before any typing, with a minimum of 0 because no rule has
        // arrived yet.
        showInputNum();
        rulePresenter = new ReviewRulePresenter(this);
        savePresenter = new CommentSavePresenter(this);
        uploadPresenter = new ThumbUploadPresenter(this);
        // The reply lands in showReviewRule, or in showRuleError, which leaves the rule null.
        rulePresenter.loadReviewRule();
    }

    private void showInputNum() {
        int min = rule == null ? 0 : rule.minWord;
        // Counts the raw text, spaces included, while submit checks the trimmed text: "  ok  "
        // shows 6 here but counts as 2 there.
        inputNumTv.setText(getString(R.string.comment_input_num, comment.getText().length(), min));
    }

    public void onClick(View view) {
        // Once two images are uploaded, further taps do nothing.
        if (thumbs.size() >= MAX_IMAGES) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, and results without a content URI, are ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadImage(data.getData());
        }
    }

    private void uploadImage(Uri uri) {
        try {
            // The URI string is passed alongside the image part. Any exception while reading or
            // sending the image becomes an upload-failure toast.
            uploadPresenter.uploadImage(uri.toString(), ImageUtils.readImagePart(this, uri, "review.jpg"));
        } catch (Exception e) {
            showShortToast(R.string.comment_upload_fail);
        }
    }

    private void submit() {
        // RatingBar gives a float, so 3.5 rounds to 4 and 2.4 to 2 before the comparison with
        // minStar.
        int star = Math.round(ratingBar.getRating());
        String text = comment.getText().toString().trim();
        // Checks run in order (stars, then word count, then image), and the first failure shows
        // its tip and stops the submit.
        if (rule != null && star < rule.minStar) {
            showShortToast(getString(R.string.comment_star_tip, rule.minStar));
            return;
        }
        if (rule != null && text.length() < rule.minWord) {
            showShortToast(getString(R.string.comment_word_tip, rule.minWord));
            return;
        }
        if (rule != null && rule.needImg > 0 && thumbs.isEmpty()) {
            showShortToast(R.string.comment_image_tip);
            return;
        }
        // Joins the b_thumb values with commas: two uploads give "b1,b2", and none gives an empty
        // string.
        StringBuilder images = new StringBuilder();
        for (ThumbListBean thumb : thumbs) {
            if (images.length() > 0) {
                images.append(",");
            }
            images.append(thumb.b_thumb);
        }
        UserInfo user = UserManager.getInstance().getUserInfo();
        // An empty user id is sent when no user info is stored.
        savePresenter.saveComment2(user == null ? "" : user.getUserId(), StringUtils.toInt(productId), orderId,
                String.valueOf(star), text, images.toString());
    }

    @Override
    public void showReviewRule(String code, String msg, ReviewRuleBean ruleBean) {
        rule = ruleBean;
        // The hint is replaced only when the rule carries a message.
        if (rule != null && !TextUtils.isEmpty(rule.message)) {
            comment.setHint(rule.message);
        }
        // Refreshes the counter so it shows the rule's minWord.
        showInputNum();
    }

    @Override
    public void showRuleError(String error) {
    }

    @Override
    public void showSaveSuccess(CommentSaveResponse data) {
        // The server's tips text is preferred over the default success message.
        showShortToast(data != null && !TextUtils.isEmpty(data.tips) ? data.tips : getString(R.string.comment_save_success));
        // Sets RESULT_OK for the caller before the activity closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showSaveError(String code, String msg) {
        showShortToast(TextUtils.isEmpty(msg) ? getString(R.string.comment_save_fail) : msg);
    }

    @Override
    public void showUploadedThumb(String code, String msg, ThumbListBean data, String key) {
        if (data == null) {
            showShortToast(R.string.comment_upload_fail);
            return;
        }
        thumbs.add(data);
        // The first upload fills commentImageFooter and reveals commentImageFooter2 for the second
        // upload, which then fills that view.
        FrescoImageView target = thumbs.size() == 1 ? commentImageFooter : commentImageFooter2;
        ImageLoader.loadImage(data.s_thumb, target);
        if (thumbs.size() == 1) {
            commentImageFooter2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void error(String code, String message) {
        // Any error clears the loading layout first; an empty message shows no toast.
        dismissLoadingLayout();
        if (!TextUtils.isEmpty(message)) {
            showShortToast(message);
        }
    }

    @Override
    public void networkError() {
        dismissLoadingLayout();
        showShortToast(R.string.net_error);
    }

    @Override
    protected void onDestroy() {
        // Cancels pending rule, save and upload requests before the activity is torn down.
        rulePresenter.cancelRequest();
        savePresenter.cancelRequest();
        uploadPresenter.cancelRequest();
        super.onDestroy();
    }
}
