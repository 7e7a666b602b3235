/*
 * Feedback page: the send button, bound by ButterKnife, checks the trimmed text and hands it to
 * FeedBackPresenter. The presenter reports back through showLoading, hideLoading and
 * onSendSuccess. The button is disabled while a send is pending, the page closes after a toast
 * once it succeeds, and onDestroy cancels any request still running.
 */
package com.teldabex.cn.android.module.setting.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.setting.presenter.FeedBackPresenter;
import com.teldabex.cn.android.module.setting.presenter.FeedBackView;

/**
 * 意见反馈: the text is sent with FeedBackPresenter, and the page closes once it is sent.
 */
public class FeedBackActivity extends BaseActivity implements FeedBackView {

    @BindView(R.id.send)
    Button mSend;
    @BindView(R.id.feedBack)
    EditText feedBack;
    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;

    private FeedBackPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity_feedback);
        ButterKnife.bind(this);
        mTitleBar.setTitleText("意见反馈");
        presenter = new FeedBackPresenter(this);
    }

    @OnClick(R.id.send)
    public void onClick(View v) {
        String comment = feedBack.getText().toString().trim();
        // Text made only of spaces trims to empty and is rejected with a toast before any request
        // is made.
        if (TextUtils.isEmpty(comment)) {
            showShortToast("请输入您的意见");
            return;
        }
        presenter.sendComment(comment);
    }

    @Override
    public void onSendSuccess() {
        showShortToast("感谢您的反馈");
        finish();
    }

    @Override
    public void showLoading() {
        // A second tap can't send the same comment again while the first is pending.
        mSend.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        mSend.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending send so its callbacks don't reach the closed page.
        presenter.cancelRequest();
    }
}
