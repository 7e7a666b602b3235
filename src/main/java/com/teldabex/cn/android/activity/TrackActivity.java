/*
 * Shows the tracking status of one shipment. The courier type and tracking number arrive as Intent
 * extras and are shown at once. They are then sent to Appserver.getTrackStatus, with this activity
 * as the HttpListener and request id 1. When onSuccess gets code 1, the TrackDetail response fills
 * the list through a TrackItemAdapter and replaces the number and courier label with the server's
 * values. The title button 0 and the Back key both finish the activity, which registers itself
 * with the application in onCreate and unregisters in onDestroy.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.TrackItemAdapter;
import com.teldabex.cn.android.bean.TrackDetail;
import com.teldabex.cn.android.module.order.model.response.TrackInfo;
import com.teldabex.cn.android.interfaces.CustomClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.TitleLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流单查询
 */
public class TrackActivity extends Activity implements CustomClickCallBack,HttpListener {

    /**
     * The annotated view fields are bound by ViewUtils.inject from the layout ids and stay null
     * until onCreate runs the inject call.
     */
    @ViewInject(R.id.titleLayout)
    private TitleLayout mTitleLayout;
    @ViewInject(R.id.trackNum)
    private TextView mTrackNum;
    @ViewInject(R.id.company)
    private TextView company;
    @ViewInject(R.id.trackList)
    private ListView mListView;
    /**
     * Track entries from the last response with code 1; they are handed to the list adapter.
     */
    private List<TrackInfo> mInfos;
    /**
     * Courier type and tracking number from the launching Intent, passed to the server request
     * unchanged.
     */
    private String type,postId;
    private TeldaBexApplication app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        // Inject must run after setContentView so the annotated fields find their views, and
        // before initTitle, which uses mTitleLayout.
        ViewUtils.inject(this);
        app = (TeldaBexApplication) getApplication();
        app.addActivity(this);
        initTitle();
        type = getIntent().getStringExtra("type");
        postId = getIntent().getStringExtra("postId");
        mTrackNum.setText(postId);
        // Only a type equal to the literal, ignoring case, gets the first courier label; any other
        // value gets the second, so only two labels can appear.
        if("yunda".equals(type.toLowerCase())){
            company.setText("韵达快递");
        }else{
            company.setText("百世汇通");
        }
        LoadData();

    }


    private void LoadData(){
        // Passing this activity as both context and listener routes the reply to onSuccess or
        // onFailed here; the boolean and request id 1 are passed through as they are.
        Appserver.getInstance().getTrackStatus(true,this,type,postId,this,1);
    }


    private void initTitle(){
        mTitleLayout.setLeftText("物流状态");
        mTitleLayout.setTextSize(1, 18);
        mTitleLayout.setTextColor(1, "#FB3DA6");
        // Registers this activity as the title's click callback with id 0, which ViewClickResponse
        // turns into finish().
        mTitleLayout.setViewClickListener(this, 0);
    }

    @Override
    public void ViewClickResponse(int btn, int action) {
        switch (btn){
            case 0:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true after finish() consumes Back so the default handling does not run as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start here and the page end in onPause must use the same page name so the
        // analytics agent can pair them.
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
    public void onLoading(long total, long current, boolean isUploading, int requestId) {

    }

    @Override
    public void onSuccess(Object response, int requestId,String msg, int respondCode) {
        // Only code 1 updates the screen; other codes, and onFailed, leave the values taken from
        // the Intent in place.
        if(respondCode == 1) {
            mInfos = new ArrayList<TrackInfo>();
            TrackDetail trackDetail = (TrackDetail) response;
            mInfos = trackDetail.getTrackInfos();
            TrackItemAdapter itemAdapter = new TrackItemAdapter(this,mInfos);
            mListView.setAdapter(itemAdapter);
            // Server values overwrite those shown in onCreate, using the same two-label rule for
            // the courier.
            mTrackNum.setText(trackDetail.getCodenumber());
            if("yunda".equals(trackDetail.getCompanytype().toLowerCase())){
                company.setText("韵达快递");
            }else{
                company.setText("百世汇通");
            }
        }
    }

    @Override
    public void onFailed(HttpException error, String errorCode, int requestId) {

    }

    @Override
    protected void onDestroy() {
        // Removes the activity from the application's list before the framework teardown, matching
        // addActivity in onCreate.
        app.removeActivity(this);
        super.onDestroy();
    }
}
