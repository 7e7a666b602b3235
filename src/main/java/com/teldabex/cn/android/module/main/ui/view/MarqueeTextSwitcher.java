/*
 * Rotates marquee lines vertically, one every three seconds, and sends a tap on the shown line to
 * that line's action URL while reporting the click. A Timer thread posts MSG_SWITCH to a Handler,
 * and the handler calls showNextItem to change the text and rebind the click listener. setData and
 * onAttachedToWindow start rotation when there are two or more items, and the started flag keeps a
 * single schedule running. Binding a single item with text, or detaching from the window, stops
 * it. setComponentInfo supplies the fields that every click report reads.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.main.model.component.HomeMarqueeComponentData;
import com.teldabex.cn.android.module.web.WebRoute;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 滚动文字模块
 */
public class MarqueeTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final int MSG_SWITCH = 0;

    private Context context;
    private Timer timer;
    /**
     * Index of the next item to show. It can run past the list size and is wrapped in
     * showNextItem.
     */
    private int currentIndex = 0;
    /**
     * The view's own copy of the bound items, so later changes to the caller's list don't affect
     * rotation.
     */
    private ArrayList<HomeMarqueeComponentData.HomeMarqueeItemBean> items = new ArrayList<>();

    private String componentId;
    private String componentType;
    private int slotIndex;
    private String actionUrl;

    public MarqueeTextSwitcher(Context context) {
        super(context);
        setup(context);
    }

    public MarqueeTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        // The factory must be set before any text is shown. makeView builds the two TextViews that
        // the switcher alternates between.
        this.setFactory(this);
        this.setInAnimation(this.context, R.anim.main_marquee_vertical_in);
        this.setOutAnimation(this.context, R.anim.main_marquee_vertical_out);
    }

    public void setData(List<HomeMarqueeComponentData.HomeMarqueeItemBean> list) {
        // A null or empty list leaves the old items and the rotation state as they were.
        if (list != null && !list.isEmpty()) {
            items.clear();
            items.addAll(list);
            if (items.size() == 1) { //只有一条不滚动
                // setCurrentText shows the line without the in/out animation.
                final HomeMarqueeComponentData.HomeMarqueeItemBean marqueeItemBean = list.get(0);
                if (!TextUtils.isEmpty(marqueeItemBean.marquee_info)) {
                    setCurrentText(marqueeItemBean.marquee_info);
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (!TextUtils.isEmpty(marqueeItemBean.marquee_action_url)) {
                                WebRoute.getInstance().route(context, marqueeItemBean.marquee_action_url, true);
                                HashMap<String, String> map = new HashMap<>();
                                if (!TextUtils.isEmpty(componentId)) {
                                    map.put("keynode_id", componentId);
                                    map.put("component_id", componentId);
                                }
                                map.put("component_type", componentType);
                                map.put("slot_index", String.valueOf(slotIndex + 1));
                                map.put("item_index", "1");
                                map.put("action_url", actionUrl);
                                map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                                PageTracker.reportEnter("home_cmp_click", map);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // Stops any rotation left from an earlier multi-item bind so the single line
                    // stays in place.
                    stopRotation();
                }
            } else {
                // Used for two or more items. If rotation is already running, the new items take
                // effect on the next tick, continuing from currentIndex.
                startRotation();
            }
        }
    }

    /**
     * Because it is created with the no-argument constructor, the handler uses the looper of the
     * thread that constructs the view. showNextItem therefore runs on that thread, not on the
     * Timer thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH:
                    showNextItem();
                    break;
                default:
                    break;
            }
        }
    };


    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            requestScroll();
        }

    };

    /**
     * Runs on the Timer thread. It only posts a message, so the views are changed on the handler's
     * thread.
     */
    public void requestScroll() {
        Message msg = new Message();
        msg.what = MSG_SWITCH;
        handler.sendMessage(msg);
    }

    private void startRotation() {
        // A TimerTask can be scheduled only once, so this guard prevents an
        // IllegalStateException on later setData calls, and each start uses a new task.
        if (!started) {
            if (timer == null) timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    requestScroll();
                }
            };
            // The first switch comes after 1 ms, then one every 3000 ms.
            timer.schedule(timerTask, 1, 3000);
            started = true;
        }
    }

    private void stopRotation() {
        // A cancelled Timer cannot be reused, so it is dropped and the next startRotation creates
        // a new one.
        if (timer != null) timer.cancel();
        timer = null;
        started = false;
        // Removes any switch already queued, so no line changes after a stop.
        handler.removeMessages(MSG_SWITCH);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the rotation that detaching stopped, for example when the view scrolls back
        // into sight. A single item never rotates.
        if (items.size() > 1) {
            startRotation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotation();
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        textView.setTextSize(13);
        textView.setMaxLines(1);//设置一行文字
        textView.setEllipsize(TextUtils.TruncateAt.END);//设置显示部分。超出部分隐藏
        textView.setTextColor(getResources().getColor(R.color.teldabex_content_textcolor_main));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    private boolean started = false;

    private void showNextItem() {
        if (items == null || items.isEmpty()) {
            return;
        }
        int mSize = items.size();
        int index;
        // Wraps the index: with 3 items it shows 0, 1, 2, then currentIndex 3 is reset to 0. It
        // also wraps after a shorter list has been bound.
        if (currentIndex > mSize - 1) {
            currentIndex = 0;
        }
        index = currentIndex;
        currentIndex += 1;
        final HomeMarqueeComponentData.HomeMarqueeItemBean marqueeItemBean = items.get(index);
        // An item with empty text keeps the previous line on screen, but the listener below still
        // points to the new item.
        if (!TextUtils.isEmpty(marqueeItemBean.marquee_info)) {
            setText(marqueeItemBean.marquee_info);
        }
        final int finalIndex = index;
        // The listener is rebound on each switch so a tap acts on the item just switched to.
        // item_index is sent one-based.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (!TextUtils.isEmpty(marqueeItemBean.marquee_action_url)) {
                    WebRoute.getInstance().route(context, marqueeItemBean.marquee_action_url, true);
                    HashMap<String, String> map = new HashMap<>();
                    if (!TextUtils.isEmpty(componentId)) {
                        map.put("keynode_id", componentId);
                        map.put("component_id", componentId);
                    }
                    map.put("component_type", componentType);
                    map.put("slot_index", String.valueOf(slotIndex + 1));
                    map.put("item_index", String.valueOf(finalIndex + 1));
                    map.put("action_url", actionUrl);
                    map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
                    PageTracker.reportEnter("home_cmp_click", map);
                    TeldaBexApplication.getInstance().trackEvent("home_cmp_click", map);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setComponentInfo(String componentId, String componentType, int slotIndex, String actionUrl) {
        this.componentId = componentId;
        this.componentType = componentType;
        this.slotIndex = slotIndex;
        this.actionUrl = actionUrl;
    }
}
