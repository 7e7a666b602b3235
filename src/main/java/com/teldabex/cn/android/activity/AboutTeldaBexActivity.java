package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.teldabex.cn.android.BuildConfig;
import com.teldabex.cn.android.R;

/**
 * 关于: the app's name and version.
 */
public class AboutTeldaBexActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        about.setText(getString(R.string.app_name) + "\n" + BuildConfig.VERSION_NAME);
        setContentView(about);
    }
}
