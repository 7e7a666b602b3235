/*
 * A ScrollView over a single vertical ViewGroup whose children are treated as pages, considering
 * only the first maxSkipPage of them. On each scroll change it makes current the last visible
 * page, among those considered, whose top minus smoothPageOffset the scroll y has reached, and
 * reports changes to a MultiScrollListener. scrollToPage moves to a page's top minus that offset
 * and sets the index at once.
 */
package com.teldabex.cn.android.widget.multiscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A vertical pager of tall pages (the product detail: top info, content tabs, guess-you-like).
 * It is a ScrollView over one vertical layout whose children are the pages; the current page is
 * the one whose top the scroll position has passed, less the smooth page offset.
 */
public class MultiScrollContainer extends ScrollView {

    /**
     * Caps how many pages count: indexes at or beyond this are never made current or scrolled to.
     * The default is 3.
     */
    private int maxSkipPage = 3;

    /**
     * Pixels above a page's top at which that page already counts as current. scrollToPage stops
     * at the same point, so the two agree.
     */
    private int smoothPageOffset;

    private int currentPageIndex;

    private MultiScrollListener multiScrollListener;

    public MultiScrollContainer(Context context) {
        super(context);
    }

    public MultiScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSkipPage(int maxSkipPage) {
        this.maxSkipPage = maxSkipPage;
    }

    public void setSmoothPageOffset(int smoothPageOffset) {
        this.smoothPageOffset = smoothPageOffset;
    }

    public void setMultiScrollListener(MultiScrollListener multiScrollListener) {
        this.multiScrollListener = multiScrollListener;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    private ViewGroup pages() {
        // Null when there is no child or the child is not a ViewGroup, and then every caller
        // returns without doing anything.
        return getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
    }

    public void scrollToPage(int pageIndex, boolean smooth) {
        ViewGroup pages = pages();
        if (pages == null || pages.getChildCount() == 0) {
            return;
        }
        // Example: with 5 pages and maxSkipPage 3, a request for 4 gives min(3, 5) - 1 = 2, and a
        // negative request gives 0.
        int index = Math.max(0, Math.min(pageIndex, Math.min(maxSkipPage, pages.getChildCount()) - 1));
        // Page 0 always goes to y 0, without the offset.
        int y = index == 0 ? 0 : pages.getChildAt(index).getTop() - smoothPageOffset;
        if (smooth) {
            smoothScrollTo(0, y);
        } else {
            scrollTo(0, y);
        }
        // The index is set at once. During a smooth scroll, onScrollChanged then sees the
        // positions in between and may report the pages passed on the way.
        changePage(index);
    }

    public void scrollToTop(boolean smooth) {
        ViewGroup pages = pages();
        if (pages != null && pages.getChildCount() > 0 && pages.getChildAt(0) instanceof ScrollView) {
            // The inner scroll is reset only when the first page is itself a ScrollView.
            pages.getChildAt(0).scrollTo(0, 0);
        }
        scrollToPage(0, smooth);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ViewGroup pages = pages();
        if (pages == null) {
            return;
        }
        int index = 0;
        // Starts at 1 so page 0 is the default, and later pages overwrite earlier ones, so the
        // last page reached wins. Example: tops 0, 800 and 2000 with offset 100 and t 900 give
        // page 1. GONE pages are skipped.
        for (int i = 1; i < Math.min(maxSkipPage, pages.getChildCount()); i++) {
            View page = pages.getChildAt(i);
            if (page.getVisibility() != GONE && t >= page.getTop() - smoothPageOffset) {
                index = i;
            }
        }
        changePage(index);
    }

    private void changePage(int index) {
        // The listener fires only on a real change, with the new index first and then the old one.
        if (index != currentPageIndex) {
            int old = currentPageIndex;
            currentPageIndex = index;
            if (multiScrollListener != null) {
                multiScrollListener.onPageChange(index, old);
            }
        }
    }

    public interface MultiScrollListener {
        void onPageChange(int pageIndex, int oldPageIndex);
    }
}
