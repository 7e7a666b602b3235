package com.teldabex.cn.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.BaseActivity;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.web.WebRoute;

import java.io.File;

/**
 * 首页延时弹出的广告：本地保存的广告图、一个按钮和关闭。Extras: iconText (button word), linkUrl,
 * linkType (0 sign in, 1 open the link) and imgurl (the saved image file).
 */
public class DiaLogTestingLogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_pop_advert);
        final String linkUrl = getIntent().getStringExtra("linkUrl");
        final int linkType = getIntent().getIntExtra("linkType", -1);
        String imgUrl = getIntent().getStringExtra("imgurl");
        String iconText = getIntent().getStringExtra("iconText");

        FrescoImageView image = (FrescoImageView) findViewById(R.id.pop_advert_fiv);
        if (!TextUtils.isEmpty(imgUrl)) {
            image.setImageURI(Uri.fromFile(new File(imgUrl)));
        }
        TextView goTv = (TextView) findViewById(R.id.pop_advert_go_tv);
        if (!TextUtils.isEmpty(iconText)) {
            goTv.setText(iconText);
        }
        View.OnClickListener go = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkType == 0) {
                    UserManager.getInstance().loginForLastSelect(DiaLogTestingLogActivity.this, false);
                } else if (!TextUtils.isEmpty(linkUrl)) {
                    WebRoute.getInstance().route(DiaLogTestingLogActivity.this, linkUrl, true);
                }
                finish();
            }
        };
        goTv.setOnClickListener(go);
        image.setOnClickListener(go);
        findViewById(R.id.pop_advert_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
