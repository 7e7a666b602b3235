/*
 * Adds to the tab strip per-tab colours given as colour strings, tab widths sized from the text,
 * and a listener told of tab clicks. The colour arrays are stored before the base setViewPager
 * runs, because it colours the tabs at once through getTabTextColor. Unless averageWidth is true,
 * each tab's equal-weight params are then replaced by a fixed width taken from its text.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可给每个标签单独配色 (默认色/选中色, "#rrggbb") 的标签栏, 并回调标签的点击
 */
public class SlidingTabLayoutPlus extends SlidingTabLayout {

    /**
     * 不单独配色, 用默认颜色
     */
    public static final String[] DEFAULT_STYLE = null;

    /**
     * Called from the click before the page changes, while currentPosition still holds the old
     * page.
     */
    public interface TabSelectListener {
        void onTabSelected(int position);

        void onTabReselected(int position);
    }

    private String[] defaultColors;
    private String[] selectedColors;
    /**
     * By default a tab is as wide as its text and fills the strip's height.
     */
    private float tabWidthRatio = 1.0f;
    private int tabHeight;
    private TabSelectListener tabSelectListener;

    public SlidingTabLayoutPlus(Context context) {
        super(context);
    }

    public SlidingTabLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 标签宽度为文字宽度的 widthRatio 倍, 高度为 height 像素
     */
    public void setTabSize(float widthRatio, int height) {
        // Takes effect only on the next setViewPager with averageWidth false. Existing tabs keep
        // their size.
        this.tabWidthRatio = widthRatio;
        this.tabHeight = height;
    }

    public void setTabStyle(float widthRatio, int height) {
        setTabSize(widthRatio, height);
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * averageWidth 为 true 时各标签平分宽度, 否则按文字宽度排开, 可横向滚动
     */
    public void setViewPager(ViewPager viewPager, String[] titles, String[] defaultColors,
                             String[] selectedColors, boolean averageWidth) {
        // Must be set before super.setViewPager, which calls updateTabs and so getTabTextColor.
        this.defaultColors = defaultColors;
        this.selectedColors = selectedColors;
        super.setViewPager(viewPager, titles);
        if (!averageWidth) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                TextView tab = (TextView) tabsContainer.getChildAt(i);
                Paint paint = tab.getPaint();
                // Example: text measuring 56 px with ratio 1.5 gives 84 px, truncated to int.
                int width = (int) (paint.measureText(tab.getText().toString()) * tabWidthRatio);
                tab.setLayoutParams(new LinearLayout.LayoutParams(width,
                        tabHeight > 0 ? tabHeight : LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    protected void onTabClick(int position) {
        if (tabSelectListener != null) {
            // The check runs before super.onTabClick changes the page, so a reselect is a click on
            // the tab that is already selected.
            if (position == currentPosition) {
                tabSelectListener.onTabReselected(position);
            } else {
                tabSelectListener.onTabSelected(position);
            }
        }
        super.onTabClick(position);
    }

    @Override
    protected int getTabTextColor(int position, boolean selected) {
        String[] colors = selected ? selectedColors : defaultColors;
        // A null array, a too-short array, an empty entry or a string that Color.parseColor
        // rejects all fall back to the base colour.
        if (colors != null && position < colors.length && !TextUtils.isEmpty(colors[position])) {
            try {
                return Color.parseColor(colors[position]);
            } catch (IllegalArgumentException e) {
                // 颜色格式不对时用默认颜色
            }
        }
        return super.getTabTextColor(position, selected);
    }
}
