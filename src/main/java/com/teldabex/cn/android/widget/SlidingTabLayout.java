/*
 * A tab strip tied to a ViewPager. setViewPager adds one TextView tab per title into a horizontal
 * LinearLayout inside this HorizontalScrollView, with equal weights. Clicking a tab sets the
 * pager's page. The pager's onPageSelected then updates currentPosition and calls updateTabs,
 * which recolours the tabs, scrolls the chosen tab toward the centre and requests a redraw of the
 * underline. Subclasses can change tab creation, click handling and colours through the protected
 * hooks.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;

/**
 * 与 ViewPager 联动的标签栏: 每个标题一个标签, 点击切页, 当前页标签变色并在下方画指示线
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * This is the scroll view's only child, and each of its children is a TextView, which
     * updateTabs relies on when it casts.
     */
    protected LinearLayout tabsContainer;
    protected ViewPager viewPager;
    /**
     * Index of the selected tab, read by updateTabs, by onDraw and by the subclass to tell a
     * reselect.
     */
    protected int currentPosition;
    protected int normalColor;
    protected int selectedColor;
    protected int indicatorHeight;
    protected Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the equal-weight tabs stretch to the full width when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        normalColor = getResources().getColor(R.color.sliding_tab_normal);
        selectedColor = getResources().getColor(R.color.sliding_tab_selected);
        // The indicator height is 2 dp converted to pixels.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Detaching from the previous pager stops an old pager from driving this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Width 0 with weight 1 splits the width equally, so 4 tabs in 1080 px get 270 px
            // each.
            tabsContainer.addView(createTab(i, titles[i]), new LinearLayout.LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1.0f));
        }
        // The value is read from the pager, so the strip starts on whatever page the pager already
        // shows.
        currentPosition = viewPager.getCurrentItem();
        updateTabs();
    }

    protected TextView createTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        return tab;
    }

    protected void onTabClick(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * The default rule is one colour for all tabs. onDraw also uses the selected colour for the
     * indicator, so a subclass override recolours the underline too.
     */
    protected int getTabTextColor(int position, boolean selected) {
        return selected ? selectedColor : normalColor;
    }

    protected void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(getTabTextColor(i, i == currentPosition));
        }
        View current = tabsContainer.getChildAt(currentPosition);
        if (current != null) {
            // Centres the tab: tab left minus half the free width. Example: a view 1080 wide and a
            // tab at left 1200, 200 wide, give 1200 - (1080 - 200) / 2 = 760. HorizontalScrollView
            // clamps values past either end.
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
        // The indicator is painted in onDraw, so a redraw must follow a position change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        indicatorPaint.setColor(getTabTextColor(currentPosition, true));
        // The bar spans the tab's left to right along the bottom indicatorHeight pixels.
        // onPageScrolled is empty, so the bar moves only when the selected page changes, not
        // during a swipe.
        canvas.drawRect(current.getLeft(), getHeight() - indicatorHeight, current.getRight(), getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
