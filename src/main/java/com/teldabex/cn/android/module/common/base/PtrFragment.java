/*
 * Hosts a RecyclerView inside a pull-to-refresh frame and reports two events to a
 * PtrRecyclerListener. A pull may start only when canDoRefresh agrees, which by default means the
 * list is scrolled to its very top, and onRefreshBegin is forwarded as onRefresh. A scroll
 * listener calls onLoadingMore when a downward scroll leaves fewer than mPreLoadItemCount items
 * past the last visible one. The adapter may be given before or after the views exist. Subclasses
 * may swap the layout manager or the refresh rule, but only linear, grid and staggered grid
 * managers are handled.
 */
package com.teldabex.cn.android.module.common.base;

import android.support.annotation.CallSuper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * <h1>PtrFragment</h1>
 * <p>支持下拉刷新的Fragment,内部包含一个RecyclerView</p>
 */

public class PtrFragment extends AbstractBaseFragment {


    private RecyclerView mRecyclerView;
    private PtrFrameLayout mPtrFrameLayout;

    /**
     * Created once in initView; onScrolled and isContentAtTop branch on its concrete type to find
     * visible positions.
     */
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerViewAdapter mAdapter;

    /**
     * 预加载个数,既剩余滚动item个数.默认10个 时触发加载更多
     */
    private int mPreLoadItemCount = 10;

    /**
     * Receives refresh and load-more events; while it is null, both events are dropped.
     */
    private PtrRecyclerListener mPtrRecyclerListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptr_recycler;
    }

    @CallSuper
    @Override
    protected void initView() {
        mPtrFrameLayout = $(R.id.fragment_layout);
        mRecyclerView = $(R.id.recyclerView);
        mLayoutManager = initLayoutManager(mRecyclerView);

        mRecyclerView.setLayoutManager(mLayoutManager);
        // An adapter passed to setAdapter before the views existed was only stored, so it is
        // attached here.
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    /**
     * 创建RecyclerView使用的LayoutManager,默认为LinearLayoutManager
     * @return LayoutManager
     */
    protected RecyclerView.LayoutManager initLayoutManager(RecyclerView recyclerView) {
        // A subclass may return a grid or staggered grid manager; any other type makes onScrolled
        // and isContentAtTop throw a RuntimeException.
        return new LinearLayoutManager(getActivity());
    }

    @CallSuper
    @Override
    protected void initData() {

    }

    /**
     *  手动下拉刷新
     **/
    public void manuallyRefresh() {
        // Waits 150 ms on the frame's message queue, then starts the frame's refresh, which
        // reaches onRefreshBegin below just as a user pull does.
        getPtrFrameLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPtrFrameLayout().autoRefresh(true);
            }
        }, 150);
    }

    /**
     * Written only by the parent's touch listener: it is set true on each press, then true or
     * false on each move by the drag test there.
     */
    boolean flag = true;

    @CallSuper
    @Override
    protected void initEvent() {
        // Uses the views found in initView, so initView must have run before this.
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Delegates to canDoRefresh, which subclasses may override; the default allows a
                // pull only at the top.
                return PtrFragment.this.canDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mPtrRecyclerListener != null) {
                    mPtrRecyclerListener.onRefresh(PtrFragment.this);
                }
            }
        });
        ((ViewGroup) mRecyclerView.getParent()).setOnTouchListener(new View.OnTouchListener() {
            float x_offset = 0;
            float y_offset = 0;
            float x = 0;
            float y = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Movement is measured from the last ACTION_DOWN point, and returning false below
                // leaves the event for the frame and list to handle.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x_offset = 0;
                        y_offset = 0;
                        x = event.getX();
                        y = event.getY();
                        flag = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // A move counts as vertical when it has travelled over 50 px up or down
                        // and more than sideways. Down at (100,200) then a move to (130,280) gives
                        // 80 > 50 and 80 > 30, so true; a move to (180,230) gives 30, so false.
                        if (50 < Math.abs(event.getY() - y) && Math.abs(event.getY() - y) > Math.abs(event.getX() - x)) {
                            flag = true;
                            Log.i("RecyclerView", "onTouch" + flag);
                        } else {
                            flag = false;
                            Log.i("RecyclerView", "onTouch" + flag);
                        }
                        break;

                }

                return false;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                int lastVisibleItem = 0;
                if (mLayoutManager instanceof LinearLayoutManager) {
                    lastVisibleItem = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                } else if (mLayoutManager instanceof GridLayoutManager) {
                    lastVisibleItem = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {

                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    // For a staggered grid, only the first span's entry is used as the last
                    // visible position.
                    lastVisibleItem = lastPositions[0];
                } else {
                    throw new RuntimeException("mLayoutManager must be instance of LinearLayoutManager,GridLayoutManager" +
                            " or StaggeredGridLayoutManager");
                }
                int total = recyclerView.getAdapter().getItemCount();
                // Fires only while scrolling down. With 50 items, last visible index 42 and the
                // default of 10, 50 - 42 = 8 < 10 calls onLoadingMore, and it is called again on
                // each further downward scroll step in that range.
                if (total - lastVisibleItem < mPreLoadItemCount && dy > 0) {
                    if (mPtrRecyclerListener != null) {
                        mPtrRecyclerListener.onLoadingMore(PtrFragment.this);
                    }
                }
            }
        });
    }


    /**
     * 判断什么时机可执行刷新操作,默认为列表滑动到顶部时
     */
    protected boolean canDoRefresh(PtrFrameLayout frame, View content, View header) {
        return isContentAtTop();
    }

    /**
     * 判断RecyclerView是否处于顶部,无子View时视为处于顶部
     **/
    public boolean isContentAtTop() {
        boolean flag = true;
        int pos = 0;
        if (mRecyclerView.getChildCount() != 0) {
            if (mLayoutManager instanceof LinearLayoutManager) {
                pos = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            } else if (mLayoutManager instanceof GridLayoutManager) {
                pos = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
            } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {

                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
                int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
                pos = firstPositions[0];
            } else {
                throw new RuntimeException("mLayoutManager must be instance of LinearLayoutManager,GridLayoutManager" +
                        " or StaggeredGridLayoutManager");
            }
            // Top means item 0 is the first visible item and its decorated top edge sits at 0.
            // Scrolled 12 px into it gives -12 and false, and a first visible index of 3 gives
            // false.
            if (pos == 0) {
                View firstView = mLayoutManager.findViewByPosition(pos);
                int top = mLayoutManager.getDecoratedTop(firstView);
                flag = (top == 0);
            } else {
                flag = false;
            }

        }
        return flag;
    }


    public PtrFrameLayout getPtrFrameLayout() {
        return mPtrFrameLayout;
    }

    /**
     * Works before or after the views exist; before, the adapter is only stored and initView
     * attaches it.
     */
    public void setAdapter(RecyclerViewAdapter adapter) {
        mAdapter = adapter;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(adapter);
        }
    }

    public RecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public PtrRecyclerListener getPtrRecyclerListener() {
        return mPtrRecyclerListener;
    }

    public void setPtrRecyclerListener(PtrRecyclerListener ptrRecyclerListener) {
        mPtrRecyclerListener = ptrRecyclerListener;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    public int getPreLoadItemCount() {
        return mPreLoadItemCount;
    }

    /**
     * Compared with a strict less-than against the item count minus the last visible index, which
     * is at least 1, so a value of 1 or less never triggers loading more.
     */
    public void setPreLoadItemCount(int preLoadItemCount) {
        mPreLoadItemCount = preLoadItemCount;
    }

    /**
     * onRefresh follows a user pull or manuallyRefresh; onLoadingMore can arrive on several
     * consecutive scroll steps for the same page.
     */
    public interface PtrRecyclerListener {
        void onRefresh(PtrFragment ptrFragment);

        void onLoadingMore(PtrFragment ptrFragment);
    }


    public void onShowContent() {

    }

    public void onNoContent() {

    }

    public void onNetworkError() {

    }

    private void onNoContentClicked() {
        manuallyRefresh();
    }

    /**
     * Restarts the list through the same delayed refresh that manuallyRefresh uses.
     */
    public void onNetworkErrorClicked() {
        manuallyRefresh();
    }
}
