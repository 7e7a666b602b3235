/*
 * Bottom-anchored dialog that slides in from the right and lets the user pick product filters of
 * five types, keyed 0 to 4, shown as tabs over one shared list. The caller stores lists per type
 * through onGetFilters before showing. Once the slide-in ends, initFilterData picks the first
 * non-empty type, reveals its tabs and seeds chips from items already marked selected, and
 * loadFilterData feeds the active type's list to the adapter. Item taps and chip taps update
 * mSelectedFiltersMap, the chip strip and the tab check icons together. Closing plays the
 * slide-out and reports the selected set plus a nothing-changed flag to the listener.
 */
package com.teldabex.cn.android.module.search.ui.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.BaseRecyclerView;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.category.ui.view.SideBar;
import com.teldabex.cn.android.module.search.model.bean.ProductFilter;
import com.teldabex.cn.android.module.search.ui.adapter.FilterAdapter;
import com.teldabex.cn.android.module.search.ui.view.FilterSelectTextView;
import com.teldabex.cn.android.module.search.ui.view.SelectedFilterView;
import com.teldabex.cn.android.utils.PinyinConverter;
import com.teldabex.cn.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 搜索结果页筛选弹出框
 */
public class ProductFilterDialog extends Dialog implements FilterAdapter.FilterItemListener {

    /**
     * Slide durations in milliseconds; inanimDuration also delays the data load in initAllData, so
     * the list fills only after the slide-in has finished.
     */
    private static final int inanimDuration = 225;
    private static final int outanimDuration = 195;

    private BaseRecyclerView mFilterRv;
    private FilterSelectTextView mBrandFilterTv;
    private FilterSelectTextView mCateFilterTv;
    private FilterSelectTextView mEffectFilterTv;
    private FilterSelectTextView mHouseFilterTv;
    private FilterSelectTextView mPriceFilterTv;

    private LinearLayout mFiltersResultLl;
    private View mNoFilterView;
    private HorizontalScrollView mTopFilterSV;
    private SideBar mSideBar;

    /**
     * Set at the end of onCreate; clearAllData checks it so it never touches views before they
     * have been looked up.
     */
    private boolean mHasInitDialog;
    /**
     * True when the data still has to be loaded on the next onStart, either because no filter data
     * existed at load time or because clearAllData wiped it.
     */
    private boolean mNeedInitData;
    private View mContentView;
    private Animator inAnim;
    private Animator outAnim;
    /**
     * While true, dispatchTouchEvent and dispatchKeyEvent drop every event, so nothing reacts
     * halfway through a slide.
     */
    private boolean isAnimating;
    private OnSelectFilterListener mSelectFilterListener;
    /**
     * Chooses at the end of the slide-out whether the base cancel or the base dismiss runs, so
     * cancel listeners fire only for cancel-style closes.
     */
    private boolean mCloseFromCancel;
    /**
     * Reset to true on each onStart and after each data load; any real add, remove or clear sets
     * it to false, and it is handed to the listener on close.
     */
    private boolean mNothingChange;

    /**
     * 已选择的筛选项
     */
    private HashMap<ProductFilter, SelectedFilterView> mSelectedFiltersMap = new HashMap<>();
    /**
     * 筛选数据储存，根据筛选类型分门别类的存储
     */
    private SparseArray<ArrayList<ProductFilter>> mDataSA = new SparseArray<>();
    /**
     * 筛选适配器
     */
    private FilterAdapter mFilterAdapter;

    // 0 品牌, 1 分类, 2 功效, 3 仓库, 4 价格
    private int mCurrentFilterType = -1;
    
    public ProductFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProductFilterDialog(Context context) {
        this(context, R.style.filterDialog);
    }

    /**
     * The order matters: the content view must be inflated before initDialog builds animators that
     * target it, and initDialog creates the adapter that initViews attaches to the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.search_dialog_product_filter, null);
        setContentView(mContentView);

        initDialog();
        initViews();
        initAllData();

        // Set last, so clearAllData stays a no-op until every view field is filled.
        mHasInitDialog = true;
    }

    /**
     * Sizes the window to full screen width and the available height minus 50dp, pinned to the
     * bottom. If the window is null, offsetX stays 0, so the animators run their full duration
     * without moving anything.
     */
    private void initDialog() {

        int offsetX = 0;
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().width = DisplayUtils.getScreenWidth();
            int availHeight = DisplayUtils.getAvailableHeight(getContext());
            window.getAttributes().height = availHeight - DisplayUtils.dp2px(50.0F);
            offsetX = DisplayUtils.getScreenWidth();
        }

        // With a 1080px screen, the view slides in from translationX 1080 to 0 over 225 ms and
        // slides out from 0 to 1080 over 195 ms.
        inAnim = ObjectAnimator.ofFloat(mContentView, "translationX", offsetX, 0).setDuration(inanimDuration);
        inAnim.setInterpolator(new DecelerateInterpolator());
        outAnim = ObjectAnimator.ofFloat(mContentView, "translationX", 0, offsetX).setDuration(outanimDuration);
        outAnim.setInterpolator(new DecelerateInterpolator());

        // Both listeners only toggle isAnimating; no repeat count is set, so onAnimationRepeat is
        // not reached in practice.
        inAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isAnimating = false;
            }
        });
        outAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // The close is posted so it runs after the animator callback returns. It calls the
                // superclass methods because this class overrides cancel to start the slide-out,
                // and calling it again would loop back into the animation.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCloseFromCancel)
                            ProductFilterDialog.super.cancel();
                        else
                            ProductFilterDialog.super.dismiss();

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                isAnimating = false;
            }
        });

        // The adapter starts empty; lists are swapped in later by loadFilterData or
        // onGetHotBrandFilters.
        mFilterAdapter = new FilterAdapter(getContext(), new ArrayList<ProductFilter>());
        mFilterAdapter.setItemClickListener(this);
    }

    private void initViews() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        mFilterRv = (BaseRecyclerView) findViewById(R.id.right_rv);
        mFilterRv.setLinearLayoutManager(StaggeredGridLayoutManager.VERTICAL, false);
        mFilterRv.setAdapter(mFilterAdapter);

        mBrandFilterTv = (FilterSelectTextView) findViewById(R.id.filter_brand);
        // Each tab's listener captures its type index, which doubles as its key in mDataSA.
        mBrandFilterTv.setOnClickListener(buildFilterClickListener(0));
        mCateFilterTv = (FilterSelectTextView) findViewById(R.id.filter_cate);
        mCateFilterTv.setOnClickListener(buildFilterClickListener(1));
        mEffectFilterTv = (FilterSelectTextView) findViewById(R.id.filter_effect);
        mEffectFilterTv.setOnClickListener(buildFilterClickListener(2));
        mHouseFilterTv = (FilterSelectTextView) findViewById(R.id.filter_house);
        mHouseFilterTv.setOnClickListener(buildFilterClickListener(3));
        mPriceFilterTv = (FilterSelectTextView) findViewById(R.id.filter_price);
        mPriceFilterTv.setOnClickListener(buildFilterClickListener(4));

        findViewById(R.id.clear_selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedFilters();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelectedFilter();
            }
        });

        mFiltersResultLl = (LinearLayout) findViewById(R.id.top_filter);
        mNoFilterView = findViewById(R.id.no_filter_tv);
        mTopFilterSV = (HorizontalScrollView) findViewById(R.id.top_filter_sv);
        mSideBar = (SideBar) findViewById(R.id.side_bar);

        // The letter index only scrolls for the brand type (0), the one sorted by sortLetters, and
        // only when the list has data. A section position of -1 means no entry for that letter and
        // is ignored; otherwise the list scrolls to the position after the returned one.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (TextUtils.isEmpty(s))
                    return;
                if (mCurrentFilterType != 0)
                    return;
                if (mFilterAdapter.isDataEmpty())
                    return;
                char letter = s.charAt(0);
                int position = mFilterAdapter.getPositionForSection(letter);
                if (position != -1) {
                    mFilterRv.getLayoutManager().scrollToPosition(position + 1);
                }
            }
        });
    }

    /**
     * Waits inanimDuration ms, then runs on the main thread to fill tabs, load the list and
     * highlight the active tab. mNeedInitData is cleared at once, but initFilterData sets it back
     * to true if no data has arrived, so the next onStart tries again.
     */
    private void initAllData() {
        Observable.timer(inanimDuration, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        initFilterData();
                        loadFilterData();
                        changeFilterOptionColor(true);
                        mNothingChange = true;
                    }
                });
        mNeedInitData = false;
    }

    /**
     * Walks types 0 to 4 in order. The first non-empty type becomes the active tab; every
     * non-empty type's tab becomes visible. Each item already flagged isSelected is registered
     * with the adapter and gets a chip. Example: types 1 and 3 hold data while 0 is absent, so
     * type 1 is active and both tabs show.
     */
    private void initFilterData() {
        if (mDataSA.size() <= 0) {
            mCurrentFilterType = -1;
            mNeedInitData = true;
            return;
        }
        // SparseArray.get returns null for a missing key, hence the null checks on each type.
        ArrayList<ProductFilter> brands = mDataSA.get(0);
        if (brands != null && !brands.isEmpty()) {
            mCurrentFilterType = 0;
            mBrandFilterTv.setVisibility(View.VISIBLE);
            for (ProductFilter filter : brands) {
                if (filter.isSelected) {
                    mFilterAdapter.addSelectedFilter(filter);
                    addTopSelectedFilters(filter);
                }
            }
        }
        ArrayList<ProductFilter> cates = mDataSA.get(1);
        if (cates != null && !cates.isEmpty()) {
            if (mCurrentFilterType == -1)
                mCurrentFilterType = 1;
            mCateFilterTv.setVisibility(View.VISIBLE);
            for (ProductFilter filter : cates) {
                if (filter.isSelected) {
                    mFilterAdapter.addSelectedFilter(filter);
                    addTopSelectedFilters(filter);
                }
            }
        }
        ArrayList<ProductFilter> efficacy = mDataSA.get(2);
        if (efficacy != null && !efficacy.isEmpty()) {
            if (mCurrentFilterType == -1)
                mCurrentFilterType = 2;
            mEffectFilterTv.setVisibility(View.VISIBLE);
            for (ProductFilter filter : efficacy) {
                if (filter.isSelected) {
                    mFilterAdapter.addSelectedFilter(filter);
                    addTopSelectedFilters(filter);
                }
            }
        }
        ArrayList<ProductFilter> specials = mDataSA.get(3);
        if (specials != null && !specials.isEmpty()) {
            if (mCurrentFilterType == -1)
                mCurrentFilterType = 3;
            mHouseFilterTv.setVisibility(View.VISIBLE);
            for (ProductFilter filter : specials) {
                if (filter.isSelected) {
                    mFilterAdapter.addSelectedFilter(filter);
                    addTopSelectedFilters(filter);
                }
            }
        }
        ArrayList<ProductFilter> prices = mDataSA.get(4);
        if (prices != null && !prices.isEmpty()) {
            if (mCurrentFilterType == -1)
                mCurrentFilterType = 4;
            mPriceFilterTv.setVisibility(View.VISIBLE);
            for (ProductFilter filter : prices) {
                if (filter.isSelected) {
                    mFilterAdapter.addSelectedFilter(filter);
                    addTopSelectedFilters(filter);
                }
            }
        }
    }

    /**
     * 确定和退出
     */
    private void confirmSelectedFilter() {
        // Closes without the cancel path; the listener still receives the current selection.
        dismissWithAnimation();
    }

    /**
     * 清空筛选
     */
    private void clearSelectedFilters() {

        // mNothingChange is cleared only if something was actually selected, so clearing an empty
        // selection still reports no change. All five tab check icons are hidden, and the empty
        // placeholder reappears.
        mFilterAdapter.clearSelection();

        if (!mSelectedFiltersMap.isEmpty()) mNothingChange = false;
        mSelectedFiltersMap.clear();
        mFiltersResultLl.removeAllViews();
        changeFilterOptionIcon(0, false);
        changeFilterOptionIcon(1, false);
        changeFilterOptionIcon(2, false);
        changeFilterOptionIcon(3, false);
        changeFilterOptionIcon(4, false);
        mNoFilterView.setVisibility(View.VISIBLE);
    }

    /**
     * 清空所有数据
     */
    public void clearAllData() {
        // Drops all stored lists and selections and hides every tab. The current tab is reset to
        // the normal colour before mCurrentFilterType becomes -1, because changeFilterOptionColor
        // reads that field. mNeedInitData makes the next onStart reload.
        if (!mHasInitDialog)
            return;
        mDataSA.clear();
        mSelectedFiltersMap.clear();
        mNeedInitData = true;
        changeFilterOptionIcon(mCurrentFilterType, false);
        changeFilterOptionColor(false);
        mCurrentFilterType = -1;
        if (mFilterAdapter != null && !mFilterAdapter.isDataEmpty()) {
            mFilterAdapter.clear();
            mFilterAdapter.notifyDataSetChanged();
        }
        mFiltersResultLl.removeAllViews();
        mNoFilterView.setVisibility(View.VISIBLE);
        mBrandFilterTv.setVisibility(View.GONE);
        mCateFilterTv.setVisibility(View.GONE);
        mEffectFilterTv.setVisibility(View.GONE);
        mHouseFilterTv.setVisibility(View.GONE);
        mPriceFilterTv.setVisibility(View.GONE);
    }

    /**
     * Tapping the active tab does nothing. Otherwise the old tab is un-highlighted before the type
     * changes, since changeFilterOptionColor reads the current type. The new tab is then
     * highlighted and its list loaded, and the letter bar shows only for brands.
     */
    private View.OnClickListener buildFilterClickListener(final int filterType) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentFilterType == filterType)
                    return;

                changeFilterOptionColor(false);

                mCurrentFilterType = filterType;

                changeFilterOptionColor(true);
                loadFilterData();

                mSideBar.setVisibility(mCurrentFilterType == 0 ?
                        View.VISIBLE :
                        View.GONE);
            }
        };
    }

    /**
     * Maps mCurrentFilterType to its tab; -1 or any value outside 0 to 4 leaves ftv null, so
     * nothing changes.
     */
    private void changeFilterOptionColor(boolean isSelected) {
        FilterSelectTextView ftv = null;
        switch (mCurrentFilterType) {
            case 0:
                ftv = mBrandFilterTv;
                break;
            case 1:
                ftv = mCateFilterTv;
                break;
            case 2:
                ftv = mEffectFilterTv;
                break;
            case 3:
                ftv = mHouseFilterTv;
                break;
            case 4:
                ftv = mPriceFilterTv;
                break;
        }

        if (ftv != null) {
            if (isSelected)
                ftv.setSelectedTextColor();
            else
                ftv.setNormalTextColor();
        }
    }

    /**
     * Same mapping as above but for an explicit type; the check icon marks a tab that has at least
     * one selection.
     */
    private void changeFilterOptionIcon(int filterType, boolean show) {
        FilterSelectTextView ftv = null;
        switch (filterType) {
            case 0:
                ftv = mBrandFilterTv;
                break;
            case 1:
                ftv = mCateFilterTv;
                break;
            case 2:
                ftv = mEffectFilterTv;
                break;
            case 3:
                ftv = mHouseFilterTv;
                break;
            case 4:
                ftv = mPriceFilterTv;
                break;
        }

        if (ftv != null) {
            if (show)
                ftv.showCheckIcon();
            else
                ftv.hideCheckIcon();
        }
    }

    /**
     * Called by the adapter after it toggles an item, so isSelected already holds the new state
     * and picks between adding and removing a chip.
     */
    @Override
    public void onFilterItemClick(ProductFilter filter) {
        if (filter.isSelected)
            addTopSelectedFilters(filter);
        else
            removeTopSelectedFilters(filter);
    }

    /**
     * A filter already in the map is ignored, which keeps each filter to one chip; matching uses
     * ProductFilter's equals and hashCode.
     */
    public void addTopSelectedFilters(ProductFilter filter) {
        if (filter != null) {
            if (mSelectedFiltersMap.containsKey(filter))
                return;

            mNothingChange = false;
            ProductFilter temp = null;
            switch (filter.filterType) {
                // 仓库和价格只能单选，先移除同类型已选项
                case 3:
                case 4:
                    // Types 3 and 4 allow one choice each. The loop only finds the old entry, and
                    // removal happens after it exits so the key set is not changed while it is
                    // being iterated. Example: price A is chosen and the user picks price B, so A
                    // is deselected, its chip removed, and B added.
                    Set<ProductFilter> keys = mSelectedFiltersMap.keySet();
                    for (ProductFilter key : keys) {
                        if ((key.filterType == 3 ||
                                key.filterType == 4) &&
                                key.filterType == filter.filterType) {
                            temp = key;
                            break;
                        }
                    }
                    if (temp != null) {
                        temp.isSelected = false;
                        SelectedFilterView stf = mSelectedFiltersMap.get(temp);
                        if (stf != null) {
                            mFiltersResultLl.removeView(stf);
                            mSelectedFiltersMap.remove(temp);
                        }
                    }
                    break;
            }

            // Each chip is 25dp high with a 10dp left margin and is appended on the right. The
            // scroll is posted so it runs after layout has measured the new chip, bringing it into
            // view.
            SelectedFilterView sftv = new SelectedFilterView(getContext());
            sftv.setOnClickListener(buildSelectedFilterClickListener());
            sftv.setFilter(filter);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dp2px(25.0F));
            params.leftMargin = DisplayUtils.dp2px(10.0F);
            mFiltersResultLl.addView(sftv, params);
            mTopFilterSV.post(new Runnable() {
                @Override
                public void run() {
                    mTopFilterSV.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
            mSelectedFiltersMap.put(filter, sftv);

            changeFilterOptionIcon(filter.filterType, true);
        }

        // Runs even for null or duplicate input, and only ever hides the placeholder.
        if (!mSelectedFiltersMap.isEmpty())
            mNoFilterView.setVisibility(View.GONE);
    }

    private View.OnClickListener buildSelectedFilterClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductFilter filter = ((SelectedFilterView) v).getFilter();
                removeTopSelectedFilters(filter);
            }
        };
    }

    /**
     * Any call marks a change, even for a filter that has no chip. When a chip exists, the adapter
     * deselects the item, the chip and map entry go, and the tab keeps its check icon only if
     * another selection of the same type remains.
     */
    public void removeTopSelectedFilters(ProductFilter filter) {
        if (filter == null)
            return;
        mNothingChange = false;
        SelectedFilterView sftv = mSelectedFiltersMap.get(filter);
        if (sftv != null) {
            mFilterAdapter.removeSelectedFilter(filter.filterType, filter);

            mFiltersResultLl.removeView(sftv);
            mSelectedFiltersMap.remove(filter);

            boolean stfExist = false;
            Set<ProductFilter> keys = mSelectedFiltersMap.keySet();
            for (ProductFilter key : keys) {
                if (key.filterType == filter.filterType) {
                    stfExist = true;
                    break;
                }
            }
            changeFilterOptionIcon(filter.filterType, stfExist);

            if (mSelectedFiltersMap.isEmpty())
                mNoFilterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null input is ignored. Brand lists (type 0) get sort letters and are ordered by
     * PinyinComparator. Other types keep the caller's list object itself, which must be an
     * ArrayList for the cast. Stored data appears only when initFilterData or loadFilterData runs
     * next.
     */
    public void onGetFilters(List<ProductFilter> filters, int type) {
        if (filters == null)
            return;
        if (type == 0) {
            List<ProductFilter> brands = sortFilterData(filters);
            Collections.sort(brands, new PinyinComparator());
            mDataSA.put(type, (ArrayList) brands);
        } else {
            mDataSA.put(type, (ArrayList) filters);
        }
    }

    /**
     * Hot brands go straight to the adapter without touching mDataSA or sort letters.
     */
    public void onGetHotBrandFilters(List<ProductFilter> hotFilters) {
        if (hotFilters != null)
            mFilterAdapter.setFilters(hotFilters);
    }

    /**
     * Refreshes the whole list and returns to the top, so a tab switch never keeps the old scroll
     * offset.
     */
    private void notifyListData() {
        mFilterAdapter.notifyDataSetChanged();
        mFilterRv.scrollToPosition(0);
    }

    /**
     * Nothing happens with no active type or an empty list. The adapter's mode flag is true for
     * types 3 and 4, the same types addTopSelectedFilters keeps to a single choice.
     */
    private void loadFilterData() {
        if (mCurrentFilterType == -1)
            return;
        ArrayList<ProductFilter> dataList = mDataSA.get(mCurrentFilterType, null);
        if (dataList == null || dataList.isEmpty())
            return;

        switch (mCurrentFilterType) {
            case 0:
            case 2:
            case 1:
                mFilterAdapter.setSelectionMode(false, mCurrentFilterType);
                break;
            case 4:
            case 3:
                mFilterAdapter.setSelectionMode(true, mCurrentFilterType);
                break;
        }

        mFilterAdapter.setItems(dataList);

        notifyListData();
    }

    /**
     * Sets each filter's sortLetters from the first character of its name converted by
     * PinyinConverter, upper-cased. A through Z keep the letter, and anything else becomes "#".
     * Example: a converted name beginning with "b" gets "B". The returned list is new but holds
     * the same, now modified, objects.
     */
    private List<ProductFilter> sortFilterData(List<ProductFilter> filters) {
        List<ProductFilter> sourceData = new ArrayList<>();
        PinyinConverter pinyinConverter = new PinyinConverter();
        for (int i = 0; i < filters.size(); i++) {

            ProductFilter filter = filters.get(i);
            String first = pinyinConverter.toPinyin(filter.name).substring(0, 1).toUpperCase();
            if (first.matches("[A-Z]")) {
                filter.sortLetters = first.toUpperCase();
            } else {
                filter.sortLetters = "#";
            }
            sourceData.add(filter);
        }
        return sourceData;
    }

    /**
     * The slide-in plays on every show, and the change flag resets each time. A reload only
     * happens when earlier data was missing or cleared.
     */
    @Override
    protected void onStart() {
        super.onStart();
        inAnim.start();
        mNothingChange = true;

        if (mNeedInitData)
            initAllData();

    }

    /**
     * Back-key and outside-touch cancels also go through the animated close, with the real cancel
     * deferred until the slide-out ends.
     */
    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    /**
     * The listener is called as soon as the slide-out starts, not when the dialog is gone. It
     * receives the map's live key set, so later changes to the map show through it.
     */
    private void dismissWithAnimation(boolean fromCancel) {
        mCloseFromCancel = fromCancel;
        outAnim.start();

        if (mSelectFilterListener != null)
            mSelectFilterListener.onSelectedFilters(mSelectedFiltersMap.keySet(), mNothingChange);
    }

    /**
     * Returning false while a slide runs keeps views from receiving the event, so a second tap on
     * a button cannot start another close mid-animation.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return isAnimating ? false : super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return isAnimating ? false : super.dispatchKeyEvent(event);
    }

    /**
     * Orders by sortLetters: equal letters compare as 0, "@" sorts first, "#" sorts last, and
     * other letters compare alphabetically. Example: "B" against "#" gives -1, so B comes first.
     * Collections.sort is stable, so equal letters keep their incoming order.
     */
    private class PinyinComparator implements Comparator<ProductFilter> {
        @Override
        public int compare(ProductFilter lhs, ProductFilter rhs) {
            if (lhs.sortLetters.equals(rhs.sortLetters)) {
                return 0;
            }
            if (lhs.sortLetters.equals("@")
                    || rhs.sortLetters.equals("#")) {
                return -1;
            } else if (lhs.sortLetters.equals("#")
                    || rhs.sortLetters.equals("@")) {
                return 1;
            } else {
                return lhs.sortLetters.compareTo(rhs.sortLetters);
            }
        }
    }

    public void setSelectFilterListener(OnSelectFilterListener mSelectFilterListener) {
        this.mSelectFilterListener = mSelectFilterListener;
    }

    /**
     * Receives the selected filters and whether nothing changed since the last show or data load.
     */
    public interface OnSelectFilterListener {
        void onSelectedFilters(Set<ProductFilter> selectedFilters, boolean nothingChanged);
    }
}
