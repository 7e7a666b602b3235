/*
 * Fills one popular comment row from a CommentBean with the name, avatar, star rating, date, text
 * and at most one thumbnail. Both onFinishInflate and setData call bindData. Data set before the
 * children are found is bound when inflation ends, and data set later is bound at once.
 */
package com.teldabex.cn.android.module.product.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.ImageOptions;
import com.teldabex.cn.android.module.comment.model.response.CommentBean;

/**
 * 热门评论item
 */
public class PopularReviewItemView extends LinearLayout {

    private TextView nickNameView;
    private RatingBar ratingBar;
    private TextView createTimeView;
    private TextView reviewDetailView;
    private FrescoImageView avatarView;
    private FrescoImageView commentImage;

    /**
     * Latest comment passed to setData; bindData reads it.
     */
    private CommentBean comment;

    public PopularReviewItemView(Context context) {
        super(context);
    }

    public PopularReviewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nickNameView = (TextView) findViewById(R.id.nickName);
        avatarView = (FrescoImageView) findViewById(R.id.avatar);
        ratingBar = (RatingBar) findViewById(R.id.star);
        createTimeView = (TextView) findViewById(R.id.creatTime);
        commentImage = (FrescoImageView) findViewById(R.id.show_comment1);
        reviewDetailView = (TextView) findViewById(R.id.reviewDetail);
        bindData();
    }

    public void setData(CommentBean comment) {
        this.comment = comment;
        bindData();
    }

    private void bindData() {
        // The nickname view stands in for all children: once it is found, the others are used as
        // present too.
        if (comment != null && nickNameView != null) {
            nickNameView.setText(comment.userName);
            reviewDetailView.setText(comment.text);
            ImageOptions avatarOptions = new ImageOptions.Builder()
                    .setScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setPlaceholderRes(R.mipmap.user_photo)
                    .build();
            ImageLoader.loadImageWithOptions(comment.avatar, avatarView, avatarOptions);
            // The rating stays 0 when the star text is not a number, such as "abc"; "4.5" passes
            // 4.5 to the rating bar.
            float star = 0.0f;
            try {
                star = Float.parseFloat(comment.star);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            ratingBar.setRating(star);
            createTimeView.setText(comment.date);
            // A null or empty thumbnail list hides the image; otherwise only the first entry's
            // s_thumb is loaded, so a list of three shows one picture.
            if (comment.thumbList == null || comment.thumbList.isEmpty()) {
                commentImage.setVisibility(GONE);
            } else {
                commentImage.setVisibility(VISIBLE);
                ImageLoader.loadImage(comment.thumbList.get(0).s_thumb, commentImage);
            }
        }
    }

}
