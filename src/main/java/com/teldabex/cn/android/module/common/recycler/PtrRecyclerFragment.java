/*
 * Fragment that places a RecyclerView inside a pull-to-refresh PtrFrameLayout and reports refresh
 * and load-more requests to a LoadListener. A pull may start only when canRefresh allows it, which
 * by default means the list is at its top; refresh() can also start one from code. Scrolling down
 * to within preloadThreshold items of the end asks for more data. initListeners uses the layout
 * and list found in initViews, so it needs initViews to have run first. An adapter set earlier is
 * stored and attached once the views exist.
 */
package com.teldabex.cn.android.module.common.recycler;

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

public class PtrRecyclerFragment extends BaseFragment2 {

    private PtrFrameLayout ptrLayout;
    private LoadListener listener;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerAdapter adapter;
    /**
     * Load-more fires while fewer than this many items lie beyond the last visible one; the
     * default is 10.
     */
    private int preloadThreshold = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.common_fragment_ptr_recycler;
    }

    @CallSuper
    @Override
    protected void initViews() {
        ptrLayout = (PtrFrameLayout) findView(R.id.fragment_layout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        // Subclasses may override the manager, but it must be a LinearLayoutManager,
        // GridLayoutManager or StaggeredGridLayoutManager, or scrolling and isAtTop throw.
        layoutManager = createLayoutManager(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // Attaches an adapter that setAdapter stored before the views existed.
        if (null != adapter) {
            recyclerView.setAdapter(adapter);
        }

    }

    protected RecyclerView.LayoutManager createLayoutManager(RecyclerView obtainRecyclerView) {
        return new LinearLayoutManager(getActivity());
    }

    @CallSuper
    @Override
    protected void initData() {

    }

    public void refresh() {
        // The refresh starts 150 ms after this call; the handler set in initListeners passes the
        // refresh start to the listener. getPtrLayout is non-null only after initViews.
        getPtrLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPtrLayout().autoRefresh(true);
            }
        }, 150);
    }

    private void reload() {
        refresh();
    }

    public void refreshNow() {
        // Goes through refresh, so it has the same 150 ms delay.
        refresh();
    }

    @CallSuper
    @Override
    protected void initListeners() {
        ptrLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Asked before each pull; subclasses change the rule by overriding canRefresh.
                return canRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no listener set, the refresh still begins but nothing is notified.
                if (null != listener) {
                    listener.onRefresh(PtrRecyclerFragment.this);
                }
            }
        });

        ((ViewGroup) recyclerView.getParent()).setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state kept inside this listener and reset on each ACTION_DOWN.
            float scrollX = 0;
            float scrollY = 0;
            float downX = 0;
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        scrollX = 0;
                        scrollY = 0;
                        downX = event.getX();
                        downY = event.getY();
                        pullEnabled = true;
                        break;
                    //解决上下滑动的情况
                    case MotionEvent.ACTION_MOVE:
                        // Allows the pull only for a clearly vertical drag; from a touch-down at
                        // (100,100), a move to (130,170) gives 70 > 50 and 70 > 30, so true, while
                        // (180,140) gives only 40, so false.
                        if (50 < Math.abs(event.getY() - downY) && Math.abs(event.getY() - downY) > Math.abs(event.getX() - downX)) {
                            pullEnabled = true;
                            Log.i("RecyclerView", "onTouch" + pullEnabled);
                        } else {
                            pullEnabled = false;
                            Log.i("RecyclerView", "onTouch" + pullEnabled);
                        }

                        break;
                    default:
                        break;
                }

                // Returning false leaves the event unconsumed, so normal touch handling continues.
                return false;
            }
        });

        //滑动接近底部时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    // For staggered grids only the first span's last visible position is used.
                    lastVisibleItemPosition = lastPositions[0];
                } else {
                    throw new RuntimeException("mLayoutManager must be instance of LinearLayoutManager,GridLayoutManager or StaggeredGridLayoutManager");
                }
                // Needs an adapter on the list. With 50 items, the last visible at 42 and
                // threshold 10, 50 - 42 = 8 < 10 with dy > 0 fires onLoadMore. Every further
                // downward scroll event near the end fires it again, so the listener must ignore
                // repeat calls while a load is running.
                if (recyclerView.getAdapter().getItemCount() - lastVisibleItemPosition < preloadThreshold && dy > 0) {
                    if (null != listener) {
                        listener.onLoadMore(PtrRecyclerFragment.this);
                    }
                }

            }
        });

    }

    public void onSetupComplete() {

    }

    public void onTeardown() {

    }

    public void onReset() {

    }

    /**
     * Default rule for starting a pull; override to add conditions.
     */
    protected boolean canRefresh(PtrFrameLayout frame, View content, View header) {
        return isAtTop();
    }

    /**
     * A list with no children counts as at the top. Otherwise position 0 must be visible with its
     * top edge exactly at 0, so a first item scrolled 5 px up (top -5) returns false.
     */
    public boolean isAtTop() {
        boolean result = false;
        if (recyclerView.getChildCount() != 0) {

            int firstVisibleItemPosition = 0;
            if (layoutManager instanceof LinearLayoutManager) {
                //获取第一个可见view的位置
                firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                //获取第一个可见view的位置
                firstVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
                firstVisibleItemPosition = firstPositions[0];
            } else {
                throw new RuntimeException("mLayoutManager must be instance of LinearLayoutManager,GridLayoutManager or StaggeredGridLayoutManager");
            }

            if (firstVisibleItemPosition == 0) {
                // Position 0 was reported visible, so its view is laid out and not null here.
                View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);

                if (layoutManager.getDecoratedTop(firstVisibleItemView) == 0) {
                    result = true;

                }
            }

        } else {
            result = true;
        }
        return result;
    }

    public PtrFrameLayout getPtrLayout() {
        return ptrLayout;
    }

    /**
     * May be called before or after the views exist; before, initViews attaches the adapter.
     */
    public void setAdapter(RecyclerAdapter adapter) {
        this.adapter = adapter;
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    public LoadListener getListener() {
        return listener;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Package-private gesture flag written by the touch listener in initListeners.
     */
    boolean pullEnabled = true;

    public int getPreloadThreshold() {
        return preloadThreshold;
    }

    /**
     * A larger value asks for more data earlier, further from the end.
     */
    public void setPreloadThreshold(int preloadThreshold) {
        this.preloadThreshold = preloadThreshold;
    }

    /**
     * Receives both the pull or programmatic refresh and the near-end load-more, each with this
     * fragment.
     */
    public static interface LoadListener {
        void onRefresh(PtrRecyclerFragment fragment);

        void onLoadMore(PtrRecyclerFragment fragment);
    }

}
