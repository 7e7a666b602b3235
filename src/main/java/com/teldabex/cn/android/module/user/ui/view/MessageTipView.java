/*
 * A message-center entry button with a badge. On construction it inflates its layout, binds the
 * button, creates a presenter and, if the user is logged in and MessageManager holds no notice
 * summaries yet, asks the presenter to load them; results come back through showNoticeSummaries,
 * which caches them in MessageManager. The badge follows MessageManager's new-message flag and
 * NewMsgEvent codes from RxEventBus, and a LoginEvent can start the same load. Tapping clears the
 * flag and badge and opens MessageCenterActivity with the cached summaries, and detaching cancels
 * the load and drops both subscriptions.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.common.view.BadgeButton;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.user.mvp.NoticeSummaryPresenter;
import com.teldabex.cn.android.module.user.mvp.NoticeSummaryView;
import com.teldabex.cn.android.module.user.navigation.MessageManager;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.user.event.LoginEvent;
import com.teldabex.cn.android.module.push.event.NewMsgEvent;
import com.teldabex.cn.android.module.user.model.bean.NoticeSummaryBean;
import com.teldabex.cn.android.module.user.ui.activity.MessageCenterActivity;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MessageTipView extends FrameLayout implements NoticeSummaryView{
    @BindView(R.id.message_iv)
    BadgeButton messageIv;
    /**
     * The context passed to the constructor, kept for MessageManager calls and for starting the
     * activity.
     */
    private Context context;

    private NoticeSummaryPresenter presenter;
    /**
     * Replaced by the list from the last non-null showNoticeSummaries call.
     */
    List<NoticeSummaryBean> summaryList = new ArrayList<>();
    private Subscription newMsgSubscription,loginSubscription;
    public MessageTipView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MessageTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTipView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(getContext(), R.layout.message_tip_view, this);
        // Must follow inflate, since binding looks up message_iv inside the inflated layout.
        ButterKnife.bind(this);
        this.context = context;
        presenter = new NoticeSummaryPresenter(this);

        // The null check skips the request when summaries are already cached, for example by
        // another instance.
        if (UserManager.getInstance().isLoggedIn() &&
                MessageManager.getInstance().getNoticeSummaries() == null){
            presenter.loadNoticeSummary();
        }

        if (MessageManager.getInstance().hasNewMsg(this.context)){
            messageIv.setBadgeVisible(true);
        }

        messageIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The shared flag is cleared before the activity starts, so later hasNewMsg checks
                // report no new message.
                MessageManager.getInstance().setHasNewMsg(context,false);
                messageIv.setBadgeVisible(false);
                Intent intent = new Intent();
                intent.setClass(context, MessageCenterActivity.class);
                Bundle bundle = new Bundle();
                // Passes the cached list, which is still null if no load has finished; the cast
                // needs the stored list to be Serializable.
                bundle.putSerializable("summary_Beans_key",(Serializable)MessageManager.getInstance().getNoticeSummaries());
                intent.putExtras(bundle);
                context.startActivity(intent);

                PageTracker.reportEnter("my_message");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Subscribed once per instance here rather than on attach; onDetachedFromWindow ends it.
        newMsgSubscription = RxEventBus.getInstance().observe(NewMsgEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object event) {
                handleNewMsg((NewMsgEvent)event);
            }
            public void handleNewMsg(NewMsgEvent event) {
                if(messageIv != null){
                    // Code "1" shows the badge only when MessageManager also reports a new
                    // message, code "2" hides it in any case, and any other code leaves it
                    // unchanged.
                    if (MessageManager.getInstance().hasNewMsg(MessageTipView.this.context) && "1".equals(event.getCode())){
                        messageIv.setBadgeVisible(true);
                    }else if("2".equals(event.getCode())){
                        messageIv.setBadgeVisible(false);
                    }
                }
            }
        });
        loginSubscription = RxEventBus.getInstance().observe(LoginEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object event) {
                handleLogin((LoginEvent)event);
            }
            public void handleLogin(LoginEvent event) {
                // Loads only for code "1" while logged in and with nothing cached, the same
                // condition as at construction.
                if(event.getCode().equals("1") && UserManager.getInstance().isLoggedIn() &&
                        MessageManager.getInstance().getNoticeSummaries() == null){
                    presenter.loadNoticeSummary();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the presenter's pending load, if one was started.
        if(presenter != null){
            presenter.cancelRequest();
        }
        // Both subscriptions are made only in initView, so after this the instance no longer
        // reacts to events, even if attached again.
        SubscriptionUtils.unsubscribeQuietly(newMsgSubscription);
        SubscriptionUtils.unsubscribeQuietly(loginSubscription);
    }

    /**
     * The loading and error callbacks do nothing; since they leave the cache null, the next new
     * instance or login event asks again.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String message) {

    }

    @Override
    public void showNoticeSummaries(List<NoticeSummaryBean> bean) {
        // A null result leaves both the field and the cache unchanged; an empty list is still
        // cached, so later loads are skipped.
        if(bean != null){
            summaryList = bean;
            MessageManager.getInstance().setNoticeSummaries(bean);
            // Only the first entry with catelog_id "1" is recorded; e.g. for catelog ids 2, 1, 1
            // the current_id of the second entry is saved.
            for (NoticeSummaryBean summaryBean : bean) {
                if("1".equals(summaryBean.catelog_id)){
                    MessageManager.getInstance().saveLatestMsgId(context,summaryBean.current_id);
                    break;
                }
            }
        }

    }
    public void setBadgeVisible(boolean visible) {
        messageIv.setBadgeVisible(visible);
    }
    public void setTopDrawable(Drawable drawable) {
        messageIv.setTopDrawable(drawable);
    }

    public void setBadgePadding(@Px int left, @Px int top, @Px int right, @Px int bottom){
        messageIv.setPadding(left,top,right,bottom);
    }

}
