/*
 * Wraps a content view supplied by the caller in a FrameLayout that adds overlay layouts for the
 * beginning, network error, empty and loading states. StateViewBuilder collects layout resources,
 * layout params, a retry listener and the required content view. build() runs initViews, which
 * adds the content, stacks four ViewStubs above it, shows the content state and inflates the
 * loading layout at once. showState hides every inflated state layout, then inflates the requested
 * one on first use and shows it. The loading layout is toggled on its own and, in blocking mode,
 * keeps touches from reaching the children through onInterceptTouchEvent.
 */
package com.teldabex.cn.android.module.common.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.widget.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * StateView control page from loading to error,empty and other states
 * <p>
 * 类描述：page state system, such as loading\error\empty\content\initial
 */
public class StateView extends FrameLayout {

    /**
     * Values 0 to 4 are accepted by showState. STATE_LOADING has no case there, so passing it only
     * hides the state layouts; loading is shown through showLoading. Two of the values also serve
     * as child indexes in createStubs.
     */
    public static final int STATE_CONTENT = 4;
    public static final int STATE_EMPTY = 3;
    public static final int STATE_NETWORK_ERROR = 2;
    public static final int STATE_LOADING = 1;
    public static final int STATE_BEGINNING = 0;
    private StateViewBuilder builder;
    //intercept touch event,show loading layout,waiting the work thread,can't block main thread
    private boolean intercepting = false;
    /**
     * Holds only the state layouts that showState has inflated. The content and loading layouts
     * are never added, so hideAllStates leaves them as they are.
     */
    private List<View> stateLayouts;
    private View loadingLayout;
    private View emptyLayout;
    private View networkErrorLayout;
    private View contentLayout;
    private View beginningLayout;
    private ViewStub loadingStub;
    private ViewStub emptyStub;
    private ViewStub networkErrorStub;
    private ViewStub beginningStub;
    /**
     * One params object is given to all four stubs; ViewStub.inflate applies a stub's params to
     * the view it inflates.
     */
    private FrameLayout.LayoutParams stateLayoutParams;

    /**
     * Private, so instances come only from StateViewBuilder.build.
     */
    private StateView(StateViewBuilder builder, Context context) {
        this(context);
        if (builder == null) {
            throw new NullPointerException("add builder first please");
        }
        this.builder = builder;
        initViews(context);
    }

    private StateView(Context context) {
        super(context);
    }

    /**
     * The order matters. The params must exist before createStubs uses them. The content takes
     * index 0 before the stubs are added above it. When showState(STATE_CONTENT) runs, no state
     * layout has been inflated yet, so it only makes the content visible.
     */
    private void initViews(Context context) {
        stateLayouts = new ArrayList<>();
        stateLayoutParams = getStateLayoutParams();
        attachContent();
        createStubs(context);
        showState(STATE_CONTENT);
        initLoadingLayout();
    }

    private void attachContent() {
        if (builder.contentView == null) {
            throw new NullPointerException("the content view can not be null");
        }
        contentLayout = builder.contentView;
        addView(contentLayout, 0);
    }

    private void createStubs(Context context) {
        beginningStub = new ViewStub(context);
        networkErrorStub = new ViewStub(context);
        loadingStub = new ViewStub(context);
        emptyStub = new ViewStub(context);
        // STATE_NETWORK_ERROR - 1 = 1 and STATE_EMPTY - 1 = 2, so the children end up as 0
        // content, 1 beginning, 2 network error, 3 empty and 4 loading. Later children draw on
        // top, so loading covers everything else. ViewStub.inflate puts the inflated view at the
        // stub's index, which keeps this order.
        addView(beginningStub, STATE_NETWORK_ERROR - 1, stateLayoutParams);
        addView(networkErrorStub, STATE_EMPTY - 1, stateLayoutParams);
        addView(emptyStub, 3, stateLayoutParams);
        addView(loadingStub, 4, stateLayoutParams);
    }

    private void initLoadingLayout() {
        loadingLayout = getLoadingLayout();
    }

    /**
     * Returning true sends the whole gesture to this view instead of its children, so the content
     * cannot be touched during blocking loading.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercepting;
    }

    //show the current state
    public void showState(int state) {
        // Hiding first leaves at most one state layout visible. The content is never hidden here,
        // so a state layout is shown on top of it.
        hideAllStates();
        switch (state) {
            // Each state layout is inflated the first time it is requested; the null check keeps
            // it from being added to stateLayouts twice.
            case STATE_BEGINNING:
                intercepting = false;
                if (beginningLayout == null) {
                    beginningLayout = getBeginningLayout();
                    stateLayouts.add(beginningLayout);
                }
                beginningLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_NETWORK_ERROR:
                intercepting = false;
                if (networkErrorLayout == null) {
                    networkErrorLayout = getNetworkErrorLayout();
                    stateLayouts.add(networkErrorLayout);
                }
                networkErrorLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_EMPTY:
                intercepting = false;
                if (emptyLayout == null) {
                    emptyLayout = getEmptyLayout();
                    stateLayouts.add(emptyLayout);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            // Only makes the content visible and then falls into default. Any value without a case
            // leaves every state layout hidden and does not change intercepting.
            case STATE_CONTENT:
                contentLayout.setVisibility(View.VISIBLE);
                intercepting = false;
            default:
                break;
        }
    }

    public void hideAllStates() {
        for (int i = 0; i < stateLayouts.size(); i++) {
            stateLayouts.get(i).setVisibility(View.GONE);
        }
    }

    //show loading layout
    public void showLoading() {
        // Shows the loading layout without blocking touches; showLoadingBlocking also blocks them,
        // and hideLoading clears both.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadingBlocking() {
        intercepting = true;
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        intercepting = false;
        loadingLayout.setVisibility(View.GONE);
    }

    //loading layout must be exist
    protected View getLoadingLayout() {
        if (loadingLayout != null) {
            return loadingLayout;
        } else {
            loadingStub.setLayoutResource(builder.loadingLayoutRes == 0 ? R.layout.common_loading_layout : builder.loadingLayoutRes);
            return loadingStub.inflate();
        }
    }

    //empty layout must be exist
    public View getEmptyLayout() {
        if (emptyLayout != null) {
            return emptyLayout;
        } else {
            emptyStub.setLayoutResource(builder.emptyLayoutRes == 0 ? R.layout.common_stateview_empty_layout : builder.emptyLayoutRes);
            emptyLayout = emptyStub.inflate();
            return emptyLayout;
        }
    }

    //the default layout must be exist,and result in OnErrorRetry event
    protected View getNetworkErrorLayout() {
        if (networkErrorLayout != null) {
            return networkErrorLayout;
        } else {
            networkErrorStub.setLayoutResource(builder.networkErrorLayoutRes == 0 ? R.layout.common_stateview_net_work_error_layout : builder.networkErrorLayoutRes);
            networkErrorLayout = networkErrorStub.inflate();
            if (builder.retryListener != null) {
                ShapeTextView textView = (ShapeTextView) networkErrorLayout.findViewById(R.id.bottom_tv);
                if (textView != null) {
                    textView.setOnClickListener(builder.retryListener);
                }
            }
            return networkErrorLayout;
        }
    }


    protected View getBeginningLayout() {
        if (beginningLayout != null) {
            return beginningLayout;
        } else {
            beginningStub.setLayoutResource(builder.beginningLayoutRes == 0 ? R.layout.common_stateview_beginning_layout : builder.beginningLayoutRes);
            return beginningStub.inflate();
        }
    }

    /**
     * Both the builder's params and the default fill the parent in both directions.
     */
    public FrameLayout.LayoutParams getStateLayoutParams() {
        return builder.stateLayoutParams == null ? new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) : builder.stateLayoutParams;
    }

    public View getContentView() {
        return contentLayout;
    }

    /**
     * A resource id of 0 means the default layout is used. The content view is the only required
     * value.
     */
    public static class StateViewBuilder {
        private Context context;
        private int loadingLayoutRes;
        private int emptyLayoutRes;
        private int networkErrorLayoutRes;
        private int beginningLayoutRes;
        FrameLayout.LayoutParams stateLayoutParams;
        private View.OnClickListener retryListener;

        private View contentView;

        public StateViewBuilder(Context context) {
            this.context = context;
        }

        public StateViewBuilder setLoadingLayoutRes(int loadingLayoutRes) {
            this.loadingLayoutRes = loadingLayoutRes;
            return this;
        }

        public StateViewBuilder setEmptyLayoutRes(int emptyLayoutRes) {
            this.emptyLayoutRes = emptyLayoutRes;
            return this;
        }

        public StateViewBuilder setNetworkErrorLayoutRes(int networkErrorLayoutRes) {
            this.networkErrorLayoutRes = networkErrorLayoutRes;
            return this;
        }

        public StateViewBuilder setBeginningLayoutRes(int beginningLayoutRes) {
            this.beginningLayoutRes = beginningLayoutRes;
            return this;
        }

        public StateViewBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public StateViewBuilder setStateLayoutParams(FrameLayout.LayoutParams stateLayoutParams) {
            this.stateLayoutParams = stateLayoutParams;
            return this;
        }

        public StateViewBuilder setRetryListener(View.OnClickListener listener) {
            this.retryListener = listener;
            return this;
        }

        /**
         * Throws NullPointerException from attachContent when no content view has been set.
         */
        public StateView build() {

            return new StateView(this, context);
        }
    }
}
