/*
 * Wraps every content view the activity sets in a StateView, which can swap the content for
 * loading, empty, network-error and beginning layouts. Each setContentView overload passes its
 * view through getStatusView, which builds the StateView from overridable hooks and keeps it in
 * statusView. The show and hide methods then forward to that field. getTitleLayoutHeight offsets
 * the state layouts below a title, and the retry button calls onNetworkRetry for subclasses to
 * override.
 */
package com.teldabex.cn.android.base.ui.activity;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldabex.cn.android.module.common.view.StateView;
import com.teldabex.cn.android.module.common.view.StateViewCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class StateActivity extends BaseActivity implements StateViewCallback {

    /**
     * Replaced on each setContentView. The loading methods use it without a null check, so they
     * need an earlier setContentView call; changeState ignores calls made before one.
     */
    public StateView statusView;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // mInflater is inherited and created on first use.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(this);
        }
        super.setContentView(getStatusView(mInflater.inflate(layoutResID, null)));
    }

    /**
     * Passes the given state code to the StateView. showNetworkErrorLayout sends 2,
     * showEmptyLayout sends 3, and both hide methods send 4.
     */
    public void changeState(int state) {
        if (statusView != null) {
            statusView.showState(state);
        }
    }

    @Override
    public void setContentView(View view) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(this);
        }
        super.setContentView(getStatusView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(this);
        }
        super.setContentView(getStatusView(view), params);
    }

    public View getStatusView(View view) {
        // Builds a new StateView around the given content on every call and makes it the current
        // statusView.
        StateView.StateViewBuilder builder = new StateView.StateViewBuilder(this);
        builder.setStateLayoutParams(getStateLayoutParams());
        builder.setContentView(view);
        builder.setEmptyLayoutRes(getEmptyLayoutId());
        builder.setBeginningLayoutRes(getBeginningLayoutId());
        builder.setLoadingLayoutRes(getLoadingLayoutId());
        builder.setNetworkErrorLayoutRes(getNetworkErrorLayoutId());
        builder.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                onNetworkRetry();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        statusView = builder.build();
        return statusView;
    }

    public FrameLayout.LayoutParams getStateLayoutParams() {
        FrameLayout.LayoutParams mLayoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A height of 0 keeps the state layouts at the top; any other value becomes their top
        // margin in pixels.
        if (getTitleLayoutHeight() != 0) {
            mLayoutParams.topMargin = getTitleLayoutHeight();
        }
        return mLayoutParams;
    }

    /**
     * 重新设置内容布局的顶部
     */
    protected int getTitleLayoutHeight() {
        return 0;
    }

    /**
     * This hook and the three below default to 0 and go to the builder unchanged.
     */
    protected int getLoadingLayoutId() {
        return 0;
    }

    protected int getEmptyLayoutId() {
        return 0;
    }

    protected int getNetworkErrorLayoutId() {
        return 0;
    }

    protected int getBeginningLayoutId() {
        return 0;
    }

    @Override
    public void showEmptyLayout() {
        changeState(3);
    }

    @Override
    public void hideEmptyLayout() {
        changeState(4);
    }

    @Override
    public void showNetworkErrorLayout() {
        changeState(2);
    }

    @Override
    public void hideNetworkErrorLayout() {
        changeState(4);
    }

    @Override
    public void showLoadingLayout() {
        // Needs statusView from an earlier setContentView; the next two methods have the same
        // requirement.
        statusView.showLoading();
    }

    @Override
    public void showCanNotCancelLoading() {
        statusView.showLoadingBlocking();
    }

    @Override
    public void dismissLoadingLayout() {
        statusView.hideLoading();
    }

    /**
     * A presenter's loading shows and hides the loading layout.
     */
    @Override
    public void showLoading() {
        // The presenter-facing showLoading and hideLoading only forward to the layout methods
        // above.
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    /**
     * Empty by default; the retry listener built in getStatusView calls it.
     */
    public void onNetworkRetry() {

    }
}
