/*
 * Lets the user rate an order and write a review, then submits it through CommentListPresenter
 * with the orderId extra. The send click checks the star rating and the text before calling
 * reqSendComment. The presenter answers through the IComment callbacks: a code of "1" opens the
 * order detail screen for the same order and closes this one, while error shows the server message
 * or a fallback toast. Only the send-related callbacks do work; the list, network-error and empty
 * callbacks are left empty.
 */
package com.teldabex.cn.android.module.comment.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.module.comment.model.response.CommentList;
import com.teldabex.cn.android.module.comment.presenter.CommentListPresenter;
import com.teldabex.cn.android.module.comment.presenter.IComment;
import com.teldabex.cn.android.module.order.ui.activity.OrderDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

/**
 * 发送评论
 */
public class SendReviewActivity extends StateActivity implements IComment {
    @BindView(R.id.sendBtn)
    TextView sendBtn;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.comment)
    EditText comment;

    private CommentListPresenter commentListPresenter;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_review);
        ButterKnife.bind(this);
        commentListPresenter = new CommentListPresenter(this);

        // Read once here and reused both for the request and for the order detail screen opened on
        // success.
        orderId = getIntent().getStringExtra("orderId");


        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                finish();
            }
        });
    }

    @OnClick({R.id.sendBtn})
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.sendBtn:
                // Rating is checked first, so with neither filled in only the rating prompt is
                // shown; each failed check returns before any request.
                if (rating.getRating() <= 0) {
                    showLongToast("请选择星级");
                    return;
                }
                // isEmpty only tests length, so text made only of spaces passes through to the
                // request.
                if (TextUtils.isEmpty(comment.getText().toString())) {
                    showLongToast("请输入评论内容");
                    return;
                }
                commentListPresenter.reqSendComment(orderId, comment.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("评论商品");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("评论商品");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish is called and the key is still passed to super, so the default back handling runs
        // too.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before super tears the activity down.
        commentListPresenter.detachView();
        super.onDestroy();

    }

    @Override
    public void loadCommentList(CommentList commentList, String total, String code, String msg) {

    }

    @Override
    public void loadSendComment(String data, String code, String msg) {
        Intent intent = new Intent();
        // Any other code leaves the screen open with no message here.
        if ("1".equals(code)) {
            showLongToast("评价成功");
            intent.setClass(this, OrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {

    }

    @Override
    public void emptyData() {

    }

    @Override
    public void error(String code, String msg) {
        // A null or empty msg falls back to a generic failure text.
        showLongToast(TextUtils.isEmpty(msg) ? "评价失败" : msg);
    }
}
