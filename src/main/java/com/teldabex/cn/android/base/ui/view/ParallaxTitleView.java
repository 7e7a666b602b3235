/*
 * A title bar laid over scrolling content that builds its children in code and changes them as the
 * content scrolls. A white overlay fades in, the back icon fades and swaps image, and past the
 * critical offset the divider, title and status bar color switch to their final look.
 * setScrollView hooks a ListView, RecyclerView or StickyNavLayout and turns its scrolling into a
 * vertical offset for onScrollOffset. Boolean flags set through setters decide which parts react,
 * and criticalValue with three fade values derived from it sets the thresholds. currentState
 * records which back icon is shown, so the image is only reset when it changes.
 */
package com.teldabex.cn.android.base.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.StatusBarUtils;
import com.teldabex.cn.android.widget.StickyNavLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 视差栏部件
 *
 */
public class ParallaxTitleView extends FrameLayout {
    private ImageView backView;
    private TextView titleView;
    private ImageView shareView;
    private View dividerView;
    private OnTitleClickListener titleClickListener;
    /**
     * 用来隐藏标题栏/状态栏的view
     */
    private View overlayView;
    /**
     * Kept to build the children and to check for an Activity before changing the status bar
     * color.
     */
    private Context context;
    private View scrollView;
    /**
     * 是否需要标题栏划过头部后显示线条
     */
    private boolean needShowLine;
    /**
     * 是否需要标题栏划过头部后显示标题
     */
    private boolean needShowTitle;
    /**
     * 是否需要标题栏划过头部后改变标题
     */
    private boolean needChangeTitleStatus;
    /**
     * 是否需要标题栏划过头部后改变图标风格
     */
    private boolean needChangeIcon;
    /**
     * 是否需要标题栏划过头部后改变通知栏
     */
    private boolean needChangeStatusColor;
    /**
     * 用来记录list滚动的垂直scrollY
     */
    private int scrollY;

    /**
     * 临界值
     */
    private float criticalValue;
    /**
     * 图标淡出变化开始
     */
    private float fadeStartValue;
    /**
     * 图标淡出比例
     */
    private float fadeRange;
    /**
     * 图标淡出偏移量
     */
    private float fadeOffset;
    /**
     * 0 for the range at or below fadeStartValue and 1 for the ranges above it; the back image is
     * set only when this changes.
     */
    private int currentState;

    {
        // The initializer runs before either constructor body, so these thresholds are ready for
        // onScrollOffset. If dp2px(200) gives 600 px, then fadeStartValue is 300, fadeRange 2000
        // and fadeOffset 1400.
        criticalValue = DisplayUtils.dp2px(200f) * 1.0f;
        fadeStartValue = criticalValue * 0.5f;
        // With these ratios the back alpha, 1 - scrollY/fadeRange, falls from 1 to 0.85 up to
        // fadeStartValue. Above it, (scrollY+fadeOffset)/fadeRange goes from 0.5*0.3+0.7 = 0.85
        // back up to 0.3+0.7 = 1.0 at criticalValue.
        fadeRange = criticalValue / 0.3f;
        fadeOffset = fadeRange * 0.7f;
        needChangeTitleStatus = true;
        needChangeIcon = true;
    }

    /**
     * 构造方法
     *
     * @param context context
     */
    public ParallaxTitleView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   属性集合
     */
    public ParallaxTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化相关view
     */
    public void initViews() {
        // 50dp is the height of the bar row shared by the overlay, back, share and title views.
        int tempSize = DisplayUtils.dp2px(50f);
        overlayView = new View(context);
        overlayView.setBackgroundColor(0xffffffff);
        overlayView.setAlpha(0);
        LayoutParams overlayParams = new LayoutParams(LayoutParams.MATCH_PARENT, tempSize);
        // Children draw in the order they are added, so the overlay goes first to stay behind the
        // icons, and the title is added last.
        addView(overlayView, overlayParams);

        backView = new ImageView(context);
        backView.setImageResource(R.mipmap.back);
        backView.setPadding(DisplayUtils.dp2px(13f), DisplayUtils.dp2px(21f), DisplayUtils.dp2px(13f), DisplayUtils.dp2px(21f));
        LayoutParams backParams = new LayoutParams(tempSize, tempSize);
        addView(backView, backParams);

        shareView = new ImageView(context);
        shareView.setImageResource(R.mipmap.share);
        shareView.setPadding(DisplayUtils.dp2px(8f), DisplayUtils.dp2px(14f), DisplayUtils.dp2px(8f), DisplayUtils.dp2px(14f));
        LayoutParams shareParams = new LayoutParams(LayoutParams.WRAP_CONTENT, tempSize);
        shareParams.gravity = Gravity.RIGHT;
        addView(shareView, shareParams);

        dividerView = new View(context);
        dividerView.setBackgroundColor(Color.parseColor("#D2D2D2"));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(0.5f));
        dividerParams.gravity = Gravity.BOTTOM;
        addView(dividerView, dividerParams);
        dividerView.setVisibility(GONE);

        titleView = new TextView(context);
        titleView.setTextColor(context.getResources().getColor(R.color.teldabex_title_textcolor_main));
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setVisibility(GONE);
        // The 50dp side padding keeps the centered title clear of the 50dp back icon and of the
        // share icon.
        titleView.setPadding(DisplayUtils.dp2px(50f),0,DisplayUtils.dp2px(50f),0);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, tempSize);
        titleParams.gravity = Gravity.CENTER;
        addView(titleView, titleParams);

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit calls bracket the callback for the tracing library; with no
                // listener set, only the tracing runs.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (titleClickListener != null) {
                    titleClickListener.onBackClick(view);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (titleClickListener != null) {
                    titleClickListener.onShareClick(view);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 设置临界值
     *
     * @param criticalValue criticalValue
     */
    public void setCriticalValue(float criticalValue) {
        // A zero or negative value is ignored, which keeps the old thresholds and keeps the
        // divisions in onScrollOffset away from zero.
        if (criticalValue <= 0) {
            return;
        }
        this.criticalValue = criticalValue;
        fadeStartValue = criticalValue * 0.5f;
        fadeRange = criticalValue / 0.3f;
        fadeOffset = fadeRange * 0.7f;
    }

    /**
     * 设置标题
     *
     * @param title title
     */
    public void setTitle(String title) {
        // The title stays hidden until showFinalState runs with both needChangeTitleStatus and
        // needShowTitle set.
        titleView.setText(title);
    }

    /**
     * 设置是否显示分割线
     *
     * @param needShowLine needShowLine
     */
    public void setNeedShowLine(boolean needShowLine) {
        this.needShowLine = needShowLine;
    }

    /**
     * 设置是否需要显示标题
     *
     * @param needShowTitle needShowTitle
     */
    public void setNeedShowTitle(boolean needShowTitle) {
        this.needShowTitle = needShowTitle;
    }

    /**
     * 设置是否需要修改标题的状态
     *
     * @param needChangeTitleStatus needChangeTitleStatus
     */
    public void setNeedChangeTitleStatus(boolean needChangeTitleStatus) {
        this.needChangeTitleStatus = needChangeTitleStatus;
    }

    /**
     * 设置标题的padding
     *
     * @param left  left
     * @param right right
     */
    public void setTitlePadding(int left, int right) {
        titleView.setPadding(left, 0, right, 0);
    }

    /**
     * 设置是否需要修改通知栏颜色
     *
     * @param needChangeStatusColor needChangeStatusColor
     */
    public void setNeedChangeStatusColor(boolean needChangeStatusColor) {
        this.needChangeStatusColor = needChangeStatusColor;
    }

    /**
     * 设置是否需要修改ICON风格
     *
     * @param needChangeIcon needChangeIcon
     */
    public void setNeedChangeIcon(boolean needChangeIcon) {
        this.needChangeIcon = needChangeIcon;
        // Resets the icon to the normal back image whatever the flag is, and leaves currentState
        // unchanged.
        backView.setImageResource(R.mipmap.back);
    }


    /**
     * 返回按键的句柄
     *
     * @return ImageView
     */
    public ImageView getBack() {
        return backView;
    }

    /**
     * 滑动的偏移量回调
     *
     * @param scrollY scrollY
     */
    public void onScrollOffset(int scrollY) {
        // Three ranges: up to fadeStartValue, up to criticalValue, and beyond. With criticalValue
        // 600, scrollY 150 gives factor 0.075, back alpha 0.925 and overlay alpha 0.25.
        if (scrollY <= fadeStartValue) {
            if (needChangeStatusColor && context instanceof Activity) {
                StatusBarUtils.setStatusBarColor((Activity) context, android.R.color.transparent);
            }
            float factor = scrollY / fadeRange;
            if (currentState != 0) {
                if (needChangeIcon) {
                    backView.setImageResource(R.mipmap.back_white);
                }
                currentState = 0;
            }
            backView.setAlpha(1 - factor);
            // Over this range the overlay alpha rises linearly from 0 to 0.5.
            overlayView.setAlpha(scrollY / criticalValue);
            dividerView.setVisibility(GONE);
            if (needChangeTitleStatus) {
                titleView.setVisibility(GONE);
            }
        } else if (scrollY > fadeStartValue && scrollY <= criticalValue) {
            if (needChangeStatusColor && context instanceof Activity) {
                StatusBarUtils.setStatusBarColor((Activity) context, android.R.color.transparent);
            }
            // With criticalValue 600, scrollY 450 gives (450+1400)/2000 = 0.925 for the back alpha
            // and 0.75 for the overlay.
            float factor = (scrollY + fadeOffset) / fadeRange;
            if (currentState != 1) {
                backView.setImageResource(R.mipmap.back);
                currentState = 1;
            }
            backView.setAlpha(factor);
            overlayView.setAlpha(scrollY / criticalValue);
            dividerView.setVisibility(GONE);
            if (needChangeTitleStatus) {
                titleView.setAlpha(factor);
                // The alpha is prepared here, but the title is kept hidden until the final state.
                titleView.setVisibility(GONE);
            }
        } else {
            // Offsets past criticalValue pin every part at its fully scrolled look.
            showFinalState();
        }
    }

    /**
     * 显示最终状态
     */
    public void showFinalState() {
        // Public, so a caller can force the collapsed look without any scrolling.
        if (currentState != 1) {
            backView.setImageResource(R.mipmap.back);
            currentState = 1;
        }
        backView.setAlpha(1f);
        overlayView.setAlpha(1f);
        if (needShowLine) {
            dividerView.setVisibility(VISIBLE);
        }
        if (needChangeTitleStatus) {
            titleView.setAlpha(1f);
            if (needShowTitle) {
                titleView.setVisibility(VISIBLE);
            }
        }
        if (needChangeStatusColor && context instanceof Activity) {
            StatusBarUtils.setStatusBarColor((Activity) context, R.drawable.utils_status_bar_def_color);
        }
    }

    /**
     * 设置scrollView或者ListView
     *
     * @param scrollView scrollView
     */
    public void setScrollView(final View scrollView) {
        // Any other view type is stored but gets no listener, so the caller has to feed
        // onScrollOffset itself.
        this.scrollView = scrollView;
        if (scrollView instanceof ListView) {
            ((ListView) scrollView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {

                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // Only while item 0 or 1 is first visible; the offset is how far that first
                    // child's top has moved above the list top, not a total scroll distance.
                    if (absListView.getChildCount() > 0 && i <= 1) {
                        View firstVisibleItemView = absListView.getChildAt(0);
                        int topY = Math.abs(firstVisibleItemView.getTop());
                        onScrollOffset(topY);
                    }
                }
            });
        } else if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // A negative total is clamped to 0 before the next delta is added; for
                    // example, -5 becomes 0, and then dy 20 gives 20.
                    if (scrollY < 0) {
                        scrollY = 0;
                    }
                    scrollY += dy;
                    onScrollOffset(scrollY);
                }
            });
        } else if (scrollView instanceof StickyNavLayout) {
            ((StickyNavLayout) scrollView).setOnScrollListener(new StickyNavLayout.OnScrollListener() {
                @Override
                public void onScroll(int x, int y) {
                    // StickyNavLayout reports an absolute y, which is passed on unchanged.
                    onScrollOffset(y);
                }
            });
        }
    }

    public void setTitleClickListener(OnTitleClickListener titleClickListener) {
        this.titleClickListener = titleClickListener;
    }

    /**
     * 回调接口
     */
    public interface OnTitleClickListener {
        void onBackClick(View view);

        void onShareClick(View view);
    }
}
