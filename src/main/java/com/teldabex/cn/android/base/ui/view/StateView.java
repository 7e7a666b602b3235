/*
 * Wraps a content view in a FrameLayout that also holds four state layouts: beginning, loading,
 * network error and empty data. Create it with newInstance, which inflates the frame and finds its
 * stubs. Then pass the content through one of the setContentView overloads and attach the returned
 * frame. changeLayoutState shows one of the five layers and hides the rest. Each state layout is
 * inflated from its stub the first time it is shown and reused after that.
 */
package com.teldabex.cn.android.base.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.teldabex.cn.android.R;

/**
 * Not a View itself. Callers put getRootView, or the result of setContentView, into their own
 * hierarchy.
 */
public class StateView {

    /**
     * State codes for changeLayoutState. Any other value changes nothing.
     */
    public static final int BEGINNING = 0;
    public static final int LOADING = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int EMPTY_DATA = 3;
    public static final int NORMAL = 4;

    private Context mContext;

    /**
     * Null until setContentView is called. While it is null, state changes leave the content
     * alone.
     */
    private View mContentView;

    private FrameLayout mRootView;
    private LayoutInflater mInflater;

    private ViewStub mBeginningStub;
    private ViewStub mLoadingStub;
    private ViewStub mNetworkErrorStub;
    private ViewStub mEmptyStub;

    /**
     * Each stays null until its stub is first inflated. A ViewStub can be inflated only once, so
     * these fields keep the result for reuse.
     */
    private View mBeginningLayout;
    private View mLoadingLayout;
    private View mNetworkErrorLayout;
    private View mEmptyLayout;

    /**
     * Private so construction goes through newInstance, which sets the context and inflater before
     * init needs them.
     */
    private StateView() {
    }

    public static StateView newInstance(Context context) {
        StateView stateView = new StateView();
        stateView.mContext = context;
        stateView.mInflater = LayoutInflater.from(context);
        stateView.init();
        return stateView;
    }

    private void init() {
        // Inflated with a null parent, so the XML root layout params are dropped. The frame gets
        // its params when the caller adds it to a parent.
        mRootView = (FrameLayout) mInflater.inflate(R.layout.state_common_layout, null);

        mLoadingStub = (ViewStub) mRootView.findViewById(R.id.loading_stub);
        mEmptyStub = (ViewStub) mRootView.findViewById(R.id.empty_stub);
        mNetworkErrorStub = (ViewStub) mRootView.findViewById(R.id.net_error_stub);
        mBeginningStub = (ViewStub) mRootView.findViewById(R.id.beginning_stub);

    }


    /**
     * Adds the content on top of the stubs and returns the frame, which the caller attaches in
     * place of the content. Each further call adds another child, and only the latest is kept as
     * mContentView.
     */
    public View setContentView(View contentView){
        mContentView = contentView;
        mRootView.addView(mContentView);
        return mRootView;
    }

    public View setContentView(View contentView,ViewGroup.LayoutParams params){
        mContentView = contentView;
        mRootView.addView(mContentView,params);
        return mRootView;
    }

    public View setContentView(int layoutId){

        // Inflated against mRootView to get its layout params, but not attached, and then added
        // explicitly.
        mContentView = mInflater.inflate(layoutId,mRootView,false);
        mRootView.addView(mContentView);
        return mRootView;
    }


    /**
     * Example: LOADING inflates the loading stub on first use and shows it, and hides the content
     * and any state layout already inflated. Layouts that were never shown stay uninflated.
     */
    public void changeLayoutState(int state) {
        switch (state) {
            case BEGINNING:
                setBeginningLayoutState(View.VISIBLE);
                setLoadingLayoutState(View.GONE);
                setNetErrorLayoutState(View.GONE);
                setEmptyLayoutState(View.GONE);
                setContentLayoutState(View.GONE);
                break;
            case LOADING:
                setLoadingLayoutState(View.VISIBLE);
                setNetErrorLayoutState(View.GONE);
                setEmptyLayoutState(View.GONE);
                setContentLayoutState(View.GONE);
                setBeginningLayoutState(View.GONE);
                break;
            case NETWORK_ERROR:
                setNetErrorLayoutState(View.VISIBLE);
                setLoadingLayoutState(View.GONE);
                setEmptyLayoutState(View.GONE);
                setContentLayoutState(View.GONE);
                setBeginningLayoutState(View.GONE);
                break;
            case EMPTY_DATA:
                setEmptyLayoutState(View.VISIBLE);
                setNetErrorLayoutState(View.GONE);
                setLoadingLayoutState(View.GONE);
                setContentLayoutState(View.GONE);
                setBeginningLayoutState(View.GONE);
                break;
            case NORMAL:
                setContentLayoutState(View.VISIBLE);
                setBeginningLayoutState(View.GONE);
                setNetErrorLayoutState(View.GONE);
                setLoadingLayoutState(View.GONE);
                setEmptyLayoutState(View.GONE);
                break;
        }

    }


    public FrameLayout getRootView() {
        return mRootView;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * VISIBLE inflates on the first call. INVISIBLE and GONE act only on a layout that is already
     * inflated, so hiding never forces inflation. Other values are ignored.
     */
    private void setBeginningLayoutState(int state) {
        switch (state) {
            case View.VISIBLE:
                if (mBeginningLayout == null) {
                    mBeginningLayout = mBeginningStub.inflate();
                }
                mBeginningLayout.setVisibility(View.VISIBLE);
                break;

            case View.INVISIBLE:
                if (mBeginningLayout != null)
                    mBeginningLayout.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                if (mBeginningLayout != null)
                    mBeginningLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same lazy pattern, applied to the empty-data layout.
     */
    private void setEmptyLayoutState(int state) {
        switch (state) {
            case View.VISIBLE:
                if (mEmptyLayout == null) {
                    mEmptyLayout = mEmptyStub.inflate();
                }
                mEmptyLayout.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                if (mEmptyLayout != null)
                    mEmptyLayout.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                if (mEmptyLayout != null)
                    mEmptyLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same lazy pattern, applied to the loading layout.
     */
    private void setLoadingLayoutState(int state) {
        switch (state) {
            case View.VISIBLE:
                if (mLoadingLayout == null) {
                    mLoadingLayout = mLoadingStub.inflate();
                }
                mLoadingLayout.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                if (mLoadingLayout != null)
                    mLoadingLayout.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                if (mLoadingLayout != null)
                    mLoadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same lazy pattern, applied to the network-error layout.
     */
    private void setNetErrorLayoutState(int state) {
        switch (state) {
            case View.VISIBLE:
                if (mNetworkErrorLayout == null) {
                    mNetworkErrorLayout = mNetworkErrorStub.inflate();
                }
                mNetworkErrorLayout.setVisibility(View.VISIBLE);
                break;
            case View.INVISIBLE:
                if (mNetworkErrorLayout != null)
                    mNetworkErrorLayout.setVisibility(View.INVISIBLE);
                break;
            case View.GONE:
                if (mNetworkErrorLayout != null)
                    mNetworkErrorLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The content has no stub, so this does nothing until setContentView has been called.
     */
    private void setContentLayoutState(int state) {
        if(null != mContentView) {
            switch (state) {
                case View.VISIBLE:
                    mContentView.setVisibility(View.VISIBLE);
                    break;
                case View.INVISIBLE:
                    mContentView.setVisibility(View.INVISIBLE);
                    break;
                case View.GONE:
                    mContentView.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
