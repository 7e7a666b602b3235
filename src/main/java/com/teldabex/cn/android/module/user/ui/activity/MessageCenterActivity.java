/*
 * Summaries either arrive ready in the SUMMARY_KEY extra or are fetched with
 * NoticeSummaryPresenter, and both paths end in showNoticeSummaries, which stores them in
 * summaries. Row i shows summary i, so the activity row is index 0 and the notice row index 1. A
 * click reads the same index back and opens MessageNoticeActivity with that catalogue's id and
 * title.
 */
package com.teldabex.cn.android.module.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.module.user.model.bean.NoticeSummaryBean;
import com.teldabex.cn.android.module.user.mvp.NoticeSummaryPresenter;
import com.teldabex.cn.android.module.user.mvp.NoticeSummaryView;
import com.teldabex.cn.android.module.user.navigation.MessageManager;
import com.teldabex.cn.android.module.user.ui.view.MsgCenterMenuItemLayout;

import java.util.List;

/**
 * 消息中心: one row per notice catalogue (the first two of message/index), each opening its list in
 * MessageNoticeActivity. Summaries come from MessageTipView's extra, or are loaded here.
 */
public class MessageCenterActivity extends BaseActivity implements NoticeSummaryView {

    /**
     * The extra must hold a serializable List of NoticeSummaryBean, since it is cast without a
     * check.
     */
    public static final String SUMMARY_KEY = "summary_Beans_key";

    @BindView(R.id.activity_layout)
    MsgCenterMenuItemLayout activityLayout;
    @BindView(R.id.notice_layout)
    MsgCenterMenuItemLayout noticeLayout;

    private List<NoticeSummaryBean> summaries;
    private NoticeSummaryPresenter presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_message_center);
        ButterKnife.bind(this);
        presenter = new NoticeSummaryPresenter(this);
        List<NoticeSummaryBean> given = (List<NoticeSummaryBean>) getIntent().getSerializableExtra(SUMMARY_KEY);
        // Any passed list, even an empty one, skips the network request.
        if (given != null) {
            showNoticeSummaries(given);
        } else {
            presenter.loadNoticeSummary();
        }
    }

    @Override
    public void showNoticeSummaries(List<NoticeSummaryBean> list) {
        summaries = list;
        MsgCenterMenuItemLayout[] rows = {activityLayout, noticeLayout};
        for (int i = 0; i < rows.length; i++) {
            // Rows without a summary are hidden. For example, a one-item list shows only the
            // activity row, and a null list hides both.
            if (list != null && i < list.size()) {
                NoticeSummaryBean bean = list.get(i);
                rows[i].setMenuTitleText(bean.catelog_title);
                rows[i].setMenuSubTitleText(bean.current_message);
                rows[i].setMenuTimeText(bean.datetime);
                rows[i].setVisibility(View.VISIBLE);
            } else {
                rows[i].setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.activity_layout, R.id.notice_layout})
    public void onViewClicked(View v) {
        // Any view other than the activity row counts as index 1.
        int index = v.getId() == R.id.activity_layout ? 0 : 1;
        // Ignores clicks that come before summaries arrive or land on a row with no summary.
        if (summaries == null || index >= summaries.size()) {
            return;
        }
        // Opening either catalogue clears the new-notice flag.
        MessageManager.getInstance().setHasNoticeNewMsg(this, false);
        NoticeSummaryBean bean = summaries.get(index);
        Intent intent = new Intent(this, MessageNoticeActivity.class);
        intent.putExtra(MessageNoticeActivity.CATELOG_ID_KEY, bean.catelog_id);
        intent.putExtra(MessageNoticeActivity.TITLE_KEY, bean.catelog_title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
    }
}
