/*
 * Shows a home-page live-stream card with an optional component background, preview image, anchor
 * avatar and name, title, and a status block whose layout depends on a string status code. bind
 * fills the card from the first LiveInfo, remembers the room id, and installs a click listener
 * that opens that room and reports a component click. It also subscribes to LiveEvent on the app
 * event bus, so later status, viewer and like updates for the same room rewrite the card in place.
 * initViews must run before bind, since both bind and the event handler write directly into the
 * looked-up views.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.live.manager.LiveVideoManager;
import com.teldabex.cn.android.module.live.event.LiveEvent;
import com.teldabex.cn.android.module.live.model.bean.LiveInfo;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.HomeLiveComponentData;
import com.teldabex.cn.android.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class LiveLayout extends FrameLayout {


    private Context context;
    /**
     * Read at click and event time rather than captured, so after a rebind both the click and the
     * live updates follow the newest room id. Until bind runs it is null and no event matches.
     */
    private String liveRoomId;
    private FrescoImageView backgroundImage;
    private TextView titleView;
    private View liveDot;
    private FrescoImageView previewImage;
    private FrescoImageView avatarImage;
    private TextView anchorNameView;
    private TextView stateView;
    private TextView peopleCountView;
    private TextView likeCountView;
    private TextView startTimeView;
    /**
     * Only handle to the bus subscription; bind unsubscribes it before subscribing again, so one
     * card holds at most one subscriber at a time.
     */
    private Subscription liveEventSubscription;

    public LiveLayout(Context context) {
        super(context);
        setContext(context);
    }


    public LiveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public LiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void bind(final HomeLiveComponentData data, final int slotIndex) {
        // A null data object changes nothing and keeps the previous subscription.
        if (data != null) {
            // Hidden first so a reused card does not keep an earlier background when the new data
            // has none.
            backgroundImage.setVisibility(GONE);
            String componentBgUrl = data.component_bg_url;
            if (!StringUtils.isEmpty(componentBgUrl)) {
                backgroundImage.setVisibility(VISIBLE);
                ImageLoader.displayImage(componentBgUrl, backgroundImage);
            }
            // Set before the items check, so live events follow this room even when there is no
            // item to show.
            liveRoomId = data.liveRoomId;
            List<LiveInfo> items = data.items;
            String liveStartTime;
            String liveStatus;
            String anchorName;
            String liveTitle;
            String livePeopleNumber;
            String liveLikeCount;
            String anchorAvatar;
            if (items != null && !items.isEmpty()) {
                // Only the first entry of items is displayed; a null first entry skips every view
                // update and the click listener, but the subscription below is still replaced.
                LiveInfo info = items.get(0);
                if (info != null) {
                    ImageLoader.displayImage(info.livePreviewImage, previewImage);
                    liveStartTime = info.liveStartTime;
                    liveStatus = info.liveStatus;
                    // Status codes map to three layouts: "1" shows the start time and hides the
                    // counts, "4" or "8" shows the counts with the idle dot, and "2" shows the
                    // counts with the active dot and main colour. Any other code changes neither
                    // visibility, dot nor status text, so those keep whatever the previous bind or
                    // event left.
                    if ("1".equals(liveStatus)) {
                        peopleCountView.setVisibility(GONE);
                        likeCountView.setVisibility(GONE);
                        startTimeView.setVisibility(VISIBLE);
                        startTimeView.setText("\u76f4\u64ad\u65f6\u95f4 " + liveStartTime);

                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_un_start);
                        liveDot.setBackground(drawable);
                        stateView.setText("\u672a\u5f00\u59cb");
                        stateView.setTextColor(ContextCompat.getColor(context, R.color.teldabex_title_textcolor_sub));
                    } else if ("4".equals(liveStatus) || "8".equals(liveStatus)) {
                        peopleCountView.setVisibility(VISIBLE);
                        likeCountView.setVisibility(VISIBLE);
                        startTimeView.setVisibility(GONE);

                        // Ended streams reuse the not-started dot drawable and secondary colour;
                        // only the label text differs.
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_un_start);
                        liveDot.setBackground(drawable);
                        stateView.setText("\u5df2\u7ed3\u675f");
                        stateView.setTextColor(ContextCompat.getColor(context, R.color.teldabex_title_textcolor_sub));
                    } else if ("2".equals(liveStatus)) {
                        peopleCountView.setVisibility(VISIBLE);
                        likeCountView.setVisibility(VISIBLE);
                        startTimeView.setVisibility(GONE);

                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_start);
                        liveDot.setBackground(drawable);
                        stateView.setText("\u76f4\u64ad\u4e2d");
                        stateView.setTextColor(ContextCompat.getColor(context, R.color.teldabex_color_main));
                    }
                    // These views are written for every status, including the codes that hide the
                    // counts.
                    anchorAvatar = info.anchorAvatar;

                    ImageLoader.displayImage(anchorAvatar, avatarImage);
                    anchorName = info.anchorName;
                    anchorNameView.setText(anchorName);
                    liveTitle = info.liveTitle;
                    titleView.setText(liveTitle);
                    livePeopleNumber = info.livePeopleNumber;
                    peopleCountView.setText(livePeopleNumber);
                    liveLikeCount = info.liveLikeCount;
                    likeCountView.setText(liveLikeCount);

                    // Replaced on every bind that reaches a non-null first item; with an empty
                    // items list the previous listener stays attached.
                    this.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // Opens the room held in the field at tap time, not an id captured
                            // here.
                            LiveVideoManager.getInstance().openRoom(context, liveRoomId);
                            HashMap<String, String> params = new HashMap<>();
                            params.put("keynode_id", data.component_id);
                            params.put("component_id", data.component_id);
                            params.put("component_type", data.component_type);
                            // slot_index is one-based (slotIndex 0 sends "1"), while item_index is
                            // always "0" because the card shows a single item.
                            params.put("slot_index", String.valueOf(slotIndex + 1));
                            params.put("item_index", String.valueOf(0));
                            params.put("action_url", data.action_url);
                            params.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                            PageTracker.reportEnter("home_cmp_click", params);
                            TeldaBexApplication.getInstance().trackEvent("home_cmp_click", params);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
            // Each bind with non-null data replaces the previous subscriber, even when items is
            // empty. The subscriber writes to the card's views.
            if (liveEventSubscription != null) {
                // Unsubscribing first keeps repeated binds from piling up handlers that would each
                // rewrite the same views.
                liveEventSubscription.unsubscribe();
            }
            liveEventSubscription = RxEventBus.getInstance().
                    observe(LiveEvent.class).
                    subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // call casts each delivered object to LiveEvent before handling it.
                            onLiveEvent((LiveEvent) o);
                        }

                        public void onLiveEvent(LiveEvent event) {
                            // Events without a room id are ignored; since liveRoomId_ is then
                            // non-empty, calling equals on it cannot throw even when the card's
                            // own room id is null.
                            if (event != null && !TextUtils.isEmpty(event.liveRoomId)) {
                                String liveRoomId_ = event.liveRoomId;
                                String currentChatRoomNumber_ = event.currentChatRoomNumber;
                                String totalLikeNumber_ = event.totalLikeNumber;
                                String liveStatus_ = event.liveStatus;
                                String liveStartTime_ = event.liveStartTime;

                                // Example: with the card bound to room "r1", an event for "r2" is
                                // dropped, and one for "r1" with status "2" switches the card to
                                // the live layout.
                                if (liveRoomId_.equals(liveRoomId)) {
                                    // Same status-to-layout mapping as in bind; unknown codes
                                    // again leave the status block untouched.
                                    if ("1".equals(liveStatus_)) {
                                        peopleCountView.setVisibility(GONE);
                                        likeCountView.setVisibility(GONE);
                                        startTimeView.setVisibility(VISIBLE);

                                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_un_start);
                                        liveDot.setBackground(drawable);
                                        stateView.setText("\u672a\u5f00\u59cb");
                                        stateView.setTextColor(ContextCompat.getColor(context, R.color.teldabex_title_textcolor_sub));
                                    } else if ("4".equals(liveStatus_) || "8".equals(liveStatus_)) {
                                        peopleCountView.setVisibility(VISIBLE);
                                        likeCountView.setVisibility(VISIBLE);
                                        startTimeView.setVisibility(GONE);

                                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_un_start);
                                        liveDot.setBackground(drawable);
                                        stateView.setText("\u5df2\u7ed3\u675f");
                                        stateView.setTextColor(ContextCompat.getColor(context, R.color.teldabex_title_textcolor_sub));
                                    } else if ("2".equals(liveStatus_)) {
                                        peopleCountView.setVisibility(VISIBLE);
                                        likeCountView.setVisibility(VISIBLE);
                                        startTimeView.setVisibility(GONE);

                                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.live_start);
                                        liveDot.setBackground(drawable);
                                        stateView.setText("\u76f4\u64ad\u4e2d");
                                        stateView.setTextColor(ContextCompat.getColor(context, R.color.teldabex_color_main));
                                    }

                                    // Counts are overwritten for every matching event, even when
                                    // the current status hides them.
                                    peopleCountView.setText(currentChatRoomNumber_);
                                    likeCountView.setText(totalLikeNumber_);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Must run after the children are inflated and before bind; bind and the event handler both
     * assume every field here is set.
     */
    public void initViews() {
        liveDot = findViewById(R.id.home_live_dot);
        previewImage = (FrescoImageView) findViewById(R.id.home_live_image_fiv);
        titleView = (TextView) findViewById(R.id.home_live_title);
        avatarImage = (FrescoImageView) findViewById(R.id.home_live_small_image_fiv);
        peopleCountView = (TextView) findViewById(R.id.home_live_people_count);
        likeCountView = (TextView) findViewById(R.id.home_live_like_count);
        stateView = (TextView) findViewById(R.id.home_live_state);
        anchorNameView = (TextView) findViewById(R.id.home_live_anchor_name);
        startTimeView = (TextView) findViewById(R.id.live_start_time_tv);
        backgroundImage = (FrescoImageView) findViewById(R.id.home_live_bg_fiv);
    }
}
