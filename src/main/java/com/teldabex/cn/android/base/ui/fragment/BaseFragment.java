package com.teldabex.cn.android.base.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.teldabex.cn.android.common.AppLoadingDialog;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.module.common.view.StateView;
import com.teldabex.cn.android.module.common.view.StateViewCallback;

/**
 * 所有Fragment的基类: 内容外包一层 StateView (加载中/空/网络错误), 并提供提示等常用方法
 */
public class BaseFragment extends Fragment implements StateViewCallback {

    protected Activity mActivity;
    protected LayoutInflater mInflater;
    public StateView statusView;
    private Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
    }

    /**
     * 加载布局并包上状态层, 返回的 View 作为 onCreateView 的结果
     */
    public View setContentView(@LayoutRes int layoutResID) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(getActivity());
        }
        return getStatusView(mInflater.inflate(layoutResID, null));
    }

    public View getStatusView(View view) {
        StateView.StateViewBuilder builder = new StateView.StateViewBuilder(getActivity());
        FrameLayout.LayoutParams stateLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 状态层放在标题栏下面
        stateLayoutParams.topMargin = getTitleLayoutHeight();
        builder.setStateLayoutParams(stateLayoutParams);
        builder.setContentView(view);
        builder.setEmptyLayoutRes(getEmptyLayoutId());
        builder.setBeginningLayoutRes(getBeginningLayoutId());
        builder.setLoadingLayoutRes(getLoadingLayoutId());
        builder.setNetworkErrorLayoutRes(getNetworkErrorLayoutId());
        builder.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNetworkRetry();
            }
        });
        statusView = builder.build();
        return statusView;
    }

    /**
     * 标题栏高度, 状态层从它下面开始
     */
    protected int getTitleLayoutHeight() {
        return 0;
    }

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

    public void changeState(int state) {
        if (statusView != null) {
            statusView.showState(state);
        }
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
        if (statusView != null) {
            statusView.showLoading();
        }
    }

    @Override
    public void showCanNotCancelLoading() {
        if (statusView != null) {
            statusView.showLoadingBlocking();
        }
    }

    @Override
    public void dismissLoadingLayout() {
        if (statusView != null) {
            statusView.hideLoading();
        }
    }

    /**
     * 状态层的重试按钮回调, 默认不做事
     */
    public void onNetworkRetry() {

    }

    /**
     * 弹出不可点外部取消的加载框, 重复调用只显示一个
     */
    public void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = AppLoadingDialog.createLoadingDialog(getActivity(), null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showShortToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showShortToast(int resId) {
        ToastUtil.show(resId);
    }

    public boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public String getEditText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
