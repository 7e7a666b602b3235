/*
 * Shows a heart icon and like count for one content item and lets the user toggle the like. bind
 * copies the model's state into fields, sets a click listener that requires login before sending
 * the opposite like status, and subscribes to LikeRequest events on the event bus. A matching
 * event updates the icon, the count and the model's own fields. Detaching cancels the pending like
 * and drops the subscription, and reattaching rebinds from the stored model. Only a confirmed like
 * (status 1) is reported to the page tracker.
 */
package com.teldabex.cn.android.module.find.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.contentcomment.manager.CommentActions;
import com.teldabex.cn.android.module.contentcomment.model.IGetLikeCallBack;
import com.teldabex.cn.android.module.contentcomment.model.LikeRequest;
import com.teldabex.cn.android.module.find.model.ContentModel;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.AnimationHelper;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 喜欢
 */

public class ContentLikeView extends LinearLayout implements IGetLikeCallBack {

    @BindView(R.id.follow_iv)
    ImageView followIv;
    @BindView(R.id.follow_tv)
    TextView followTv;

    /**
     * A value of 1 means liked, and every other value is treated as not liked; it picks the icon
     * and decides which status the next click sends.
     */
    private int likeState;
    private int likeCount;
    private Context context;
    private Resources resources;
    private String contentId;
    private int contentType;
    private Subscription likeSubscription;
    private ContentModel model;
    private int position;

    public ContentLikeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ContentLikeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContentLikeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so the layout is inflated and followIv/followTv are bound
     * before bind can touch them.
     */
    private void init(Context context){
        inflate(getContext(), R.layout.find_content_like_view, this);
        ButterKnife.bind(this);
        this.context = context;
        this.resources = this.context.getResources();

    }

    /**
     * Can run many times for one view (rebinding and reattach); each call replaces the click
     * listener and the bus subscription with ones for the new model.
     */
    public void bind(final ContentModel model, int position) {
        this.model = model;
        this.position = position;
        contentType = StringUtils.toInt(model.type);
        contentId = model.contentId;
        likeState = StringUtils.toInt(model.isLike);
        likeCount = StringUtils.toInt(model.likeCount);
        followTv.setText(likeCount + "");
        if (likeState == 1) {
            followIv.setImageResource(R.mipmap.heart_h);
        } else {
            followIv.setImageResource(R.mipmap.heart);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // sendLike runs only after login succeeds; a failed or cancelled login leaves the
                // state unchanged.
                UserManager.getInstance().loginForResult(context, new UserManager.LoginCallback() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        sendLike();
                    }

                    @Override
                    public void onFailed(String msg, String code) {

                    }
                }, false);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Drops the previous subscription first; otherwise two live subscriptions would both read
        // the same fields and apply one event twice, moving the count by two.
        SubscriptionUtils.unsubscribeQuietly(likeSubscription);
        likeSubscription = RxEventBus.getInstance().observe(LikeRequest.class).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                handleLikeRequest((LikeRequest) o);
            }

            public void handleLikeRequest(LikeRequest request) {
                // Events for other content ids or types are ignored, so many bound views can share
                // the bus.
                if (request != null && contentId.equals(request.id) && contentType == request.type) {
                    // Example: count 5 and an event with isLike 1 gives a filled heart and 6;
                    // isLike 0 gives an outline heart and 4. Writing back into the model keeps a
                    // later bind of the same model in step.
                    likeState = request.isLike;
                    if (likeState == 1) {
                        AnimationHelper.playFlashThenSetImage(followIv, R.mipmap.heart_h);
                        likeCount++;
                    } else {
                        AnimationHelper.playFlashThenSetImage(followIv, R.mipmap.heart);
                        likeCount--;
                    }
                    followTv.setText(likeCount + "");
                    model.likeCount = likeCount + "";
                    model.isLike = likeState + "";
                }
            }
        });

    }

    /**
     * Sends the opposite of the current state, 0 when liked and 1 otherwise. It changes no local
     * field; the icon and count move only when a matching LikeRequest event arrives.
     */
    private void sendLike() {
        /**
         * @param type 点赞文章类型
         * @param iid 点赞文章id
         * @param status 点赞状态 0:取消 1：点赞
         */
        CommentActions.getInstance().like2(contentType, contentId, likeState == 1 ? 0 : 1, this);
    }

    @Override
    public void onLikeSuccess(int status) {
        // Only a new like is tracked; an unlike reaches here with status 0 and reports nothing.
        if (status == 1) {
            trackLike();
        }
    }

    @Override
    public void onLikeError(String status, String message) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting the subscription to null is what tells onAttachedToWindow to subscribe again.
        CommentActions.getInstance().cancelLike();
        SubscriptionUtils.unsubscribeQuietly(likeSubscription);
        likeSubscription = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A model that is present shows bind has run before, and a null subscription shows detach
        // dropped it, so only a view that was bound and then detached is rebound.
        if (model != null && likeSubscription == null) {
            bind(model, position);
        }
    }

    private void trackLike() {
        HashMap<String, String> params = new HashMap<>();
        
        // column_id is added only when a model was bound; content_id and content_type are always
        // sent.
        if (model != null) {
            params.put("column_id", model.columnId);
        }
        params.put("content_id", contentId);
        params.put("content_type", String.valueOf(contentType));
        
        PageTracker.reportEnter("like", params);
    }
}
