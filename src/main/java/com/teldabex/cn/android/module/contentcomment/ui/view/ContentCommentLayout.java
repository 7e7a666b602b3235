/*
 * One comment row: avatar, user name, relative post time, like count, like icon and comment text,
 * filled from a ContentComment model. bindViews must run before setData, since setData writes into
 * the views it finds; both the adapter and the bottom preview call them in that order. Tapping the
 * like icon, after login if needed, flips the like on the model itself, redraws the count and
 * icon, and sends a like request for the comment's reviewId with no result handling.
 */
package com.teldabex.cn.android.module.contentcomment.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.contentcomment.manager.CommentActions;
import com.teldabex.cn.android.module.contentcomment.model.ContentComment;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.DateUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Date;

public class ContentCommentLayout extends LinearLayout {

    /**
     * Cleared while the icon animation runs, so repeated taps are dropped until it ends.
     */
    private boolean likeEnabled = true;

    private FrescoImageView avatarImage;
    private TextView userNameText;
    private TextView createTimeText;
    private TextView likeCountText;
    private ImageView likeIcon;
    private TextView contentText;

    /**
     * The model last passed to setData; toggleLike writes into it, so any holder of the same
     * object sees the new like state when it binds it again.
     */
    private ContentComment comment;

    public ContentCommentLayout(Context context) {
        super(context);
    }

    public ContentCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bindViews() {
        avatarImage = (FrescoImageView) findViewById(R.id.avatar_fiv);
        userNameText = (TextView) findViewById(R.id.user_name_tv);
        createTimeText = (TextView) findViewById(R.id.create_time_tv);
        likeCountText = (TextView) findViewById(R.id.like_tv);
        likeIcon = (ImageView) findViewById(R.id.like_iv);
        contentText = (TextView) findViewById(R.id.content_tv);
        likeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps before setData has supplied a comment are ignored.
                if (!likeEnabled || comment == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    if (activity != null) {
                        UserManager.getInstance().loginForResult(activity, new UserManager.LoginCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                toggleLike();
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {

                            }
                        }, false);
                    }
                } else {
                    toggleLike();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setData(ContentComment comment) {
        // A null comment keeps the previous content and model.
        if (comment == null) return;
        this.comment = comment;
        ImageLoader.load(comment.userAvatar, avatarImage, null);
        userNameText.setText(comment.userName);
        // reviewTime is parsed to an int and turned into a Date, which is then shown as a relative
        // time.
        Date date = DateUtils.toDate(StringUtils.toInt(comment.reviewTime));
        createTimeText.setText(DateUtils.formatRelativeTime(date));
        // A count of exactly "0" leaves the label blank; any other string is shown as given.
        if (TextUtils.equals(comment.likeCount, "0")) {
            likeCountText.setText("");
        } else {
            likeCountText.setText(comment.likeCount);
        }
        // Only the string "1" counts as liked; anything else, including null, is shown as not
        // liked.
        updateLikeState("1".equals(comment.isLike));
        contentText.setText(comment.reviewContent);
    }

    private void updateLikeState(boolean liked) {
        if (liked) {
            likeIcon.setImageResource(R.mipmap.content_good_hover);
            likeCountText.setTextColor(getResources().getColor(R.color.teldabex_color_main));
        } else {
            likeIcon.setImageResource(R.mipmap.content_good);
            likeCountText.setTextColor(getResources().getColor(R.color.teldabex_common_gray2));
        }
    }

    /**
     * Example: likeCount "5" with isLike "0" becomes "6" and "1" and sends status 1; likeCount "1"
     * with isLike "1" becomes "0", blanks the label and sends status 0.
     */
    private void toggleLike() {
        // Block further taps until the bounce animation ends
        likeEnabled = false;

        int likeCount = StringUtils.toInt(comment.likeCount);
        int status;
        boolean toLike;

        if ("1".equals(comment.isLike)) {
            comment.isLike = "0";
            likeCount--;
            toLike = false;
            status = 0;
        } else {
            comment.isLike = "1";
            likeCount++;
            toLike = true;
            status = 1;
        }

        comment.likeCount = String.valueOf(likeCount);

        if (TextUtils.equals(comment.likeCount, "0")) {
            likeCountText.setText("");
        } else {
            likeCountText.setText(comment.likeCount);
        }

        updateLikeState(toLike);

        // The request carries type 3, the comment's reviewId and the new status; no callback is
        // passed, so this view does not react to the result and the local change stands.
        CommentActions.getInstance().like2(3, comment.reviewId, status, null);

        // Cancelling and resetting the scale makes the 100 ms grow to 1.2x and the 100 ms shrink
        // back always start from normal size.
        likeIcon.animate().cancel();
        likeIcon.setScaleX(1);
        likeIcon.setScaleY(1);
        likeIcon.animate().scaleX(1.2f).scaleY(1.2f).setDuration(100).withEndAction(new Runnable() {
            @Override
            public void run() {
                likeIcon.animate().scaleX(1).scaleY(1).setDuration(100).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        likeEnabled = true;
                    }
                });
            }
        });
    }
}
