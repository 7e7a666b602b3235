package com.teldabex.cn.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teldabex.android.net.MattClient;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.model.Banner;
import com.teldabex.cn.android.proxy.SettingProxy;
import com.teldabex.cn.android.utility.UmengUtil;
import com.teldabex.cn.android.view.ResolveImageView;

public class BannerActivity extends BaseActivity {

    private ResolveImageView bannerImage;
    private LinearLayout checkBox;
    private ImageView checkImage;
    private FrameLayout closeLayout;
	private Banner banner;
	
	/**
	 * Starts false and only checkListener changes it; the close and banner listeners read it to
	 * decide whether to call appendBannerToday.
	 */
	private boolean checked;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
	    // Read once so the listeners track and store this same instance, while the image URL and
	    // action URI are read from the config again.
	    banner = getConfig().getIntroBanner();
        bannerImage = (ResolveImageView) findViewById(R.id.banner_image);
        checkBox = (LinearLayout) findViewById(R.id.check_box);
        checkImage = (ImageView) findViewById(R.id.check_image);
        closeLayout = (FrameLayout) findViewById(R.id.close_layout);
        // Any exception here, such as getIntroBanner returning null, is printed and the screen
        // stays open without an image.
        try {
            bannerImage.setImageUrl(getConfig().getIntroBanner().getIamgeUrl(),MattClient.getImageLoader());
        } catch(Exception e) {
            e.printStackTrace();
        }

        //닫기
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if( checked )  {
                    SettingProxy.get().appendBannerToday(banner);
                }

                TrackerUtil.sendEvent("introbanner_close");
                UmengUtil.sendEventMsg(getApplicationContext(), "introbanner_close");

                sendNotification( "teldabex://" );
                overridePendingTransition(R.anim.appear, R.anim.disappear);
                finish();
            }
        });

        //오늘은 그만 보기
        checkImage.setClickable(false);
        // checkImage is made non-clickable so it does not consume touches, and taps on it reach
        // checkBox's listener.
        checkBox.setClickable(true);
        checkBox.setOnClickListener(checkListener);

        //배너 클릭
        bannerImage.setClickable(true);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
    			if( checked )  {
    				SettingProxy.get().appendBannerToday(banner);
    			}

                // The banner id is turned into text by concatenation, so the event is sent as the
                // slot id plus that text.
                TrackerUtil.sendEvent(banner.getSlotId(), "" + banner.getBannerId());
                String uri = getConfig().getIntroBanner().getActionUri();
                if(Utility.isValid(uri)) {
                    getConfig().saveKeepingActionUri(Uri.parse(uri));
                }
                sendNotification( "teldabex://" );
                overridePendingTransition(R.anim.appear, R.anim.disappear);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrackerUtil.sendView("intro:인트로배너");
    }

    private View.OnClickListener checkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        	
            TrackerUtil.sendEvent("introbanner_nottoday");
            UmengUtil.sendEventMsg(getApplicationContext(), "introbanner_nottoday");
            	
			// Starting from false, the first tap sets checked to true, so appendBannerToday runs
			// before the screen finishes.
			checked = !checked;
						
        	if( checked ) {
        		SettingProxy.get().appendBannerToday(banner);
        	}     
			
            sendNotification( "teldabex://" );
            overridePendingTransition(R.anim.appear, R.anim.disappear);
            finish();
        }
    };


}
