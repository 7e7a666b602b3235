/*
 * Shows shipment tracking for one waybill. onCreate binds views and creates a TrackPresenter with
 * this activity as its view. It reads the carrier code "type" and the waybill "postId" from the
 * intent, shows them, and asks the presenter to load tracking for postId. The presenter answers
 * through the TrackView callbacks: showLoading and hideLoading toggle the StateActivity loading
 * layout, and showTracks fills the list. networkError, emptyData and error do nothing here.
 * onResume and onPause bracket a Umeng page session named with the same string.
 */
package com.teldabex.cn.android.module.order.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.module.order.model.response.TrackInfo;
import com.teldabex.cn.android.module.order.model.response.TrackList;
import com.teldabex.cn.android.module.order.mvp.TrackPresenter;
import com.teldabex.cn.android.module.order.mvp.TrackView;
import com.teldabex.cn.android.module.order.ui.adapter.TrackInfoAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends StateActivity implements CustomClickCallBack,TrackView {

    @BindView(R.id.titleLayout)
    CommonTitleBar mTitleLayout;
    @BindView(R.id.trackNum)
    TextView mTrackNum;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.trackList)
    ListView mListView;

    /**
     * Replaced by a new list on every showTracks call, and the new adapter is given that list.
     */
    private List<TrackInfo> mInfos;
    private String type;
    private String postId;

    private TrackPresenter trackPresenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        ButterKnife.bind(this);
        // Created before loadData, which sends the request through it.
        trackPresenter = new TrackPresenter(this);
        initTitle();
        type = getIntent().getStringExtra("type");//快递公司
        postId = getIntent().getStringExtra("postId");//运单号
        mTrackNum.setText(postId);

        // No company text is set when type is null, the literal "null", or empty. "yunda" in any
        // letter case maps to a fixed Chinese label. Any other code is shown upper-cased; for
        // example, "sf" becomes "SF".
        if (type == null || type.equals("null") || type.length() == 0) {
        } else if ("yunda".equals(type.toLowerCase())) {
            company.setText("韵达快递");
        } else {
            company.setText(type.toUpperCase());
        }
        loadData();
    }

    private void loadData() {
        trackPresenter.loadTrackInfo(postId);
    }

    private void initTitle() {
        mTitleLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                finish();
            }
        });
    }

    /**
     * Only viewId 0 reacts, by closing the screen; position is ignored.
     */
    @Override
    public void ViewClickResponse(int viewId,int position) {
        if(viewId==0){
            finish();
        }
    }

    /**
     * Back closes the activity and returns true to consume the key. Every other key goes to the
     * superclass, and its result is returned directly.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBD = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBD = true;
            finish();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return isBD;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so each start pairs with an end.
        MobclickAgent.onPageStart("查询物流");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("查询物流");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies the presenter's list into a new list and installs a fresh adapter each time, so a
     * later call replaces the rows rather than appending. A null argument would throw in addAll.
     */
    @Override
    public void showTracks(List<TrackInfo> trackInfos) {
        mInfos = new ArrayList<>();
        mInfos.addAll(trackInfos);
        TrackInfoAdapter mItemAdapter = new TrackInfoAdapter(this, mInfos);
        mListView.setAdapter(mItemAdapter);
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
    public void error(String errorCode, String errorMsg) {

    }


}
