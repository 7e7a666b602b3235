/*
 * Login screen built on ContentActivity: a header with a back button and the login title sits
 * above the shared content container. The login fragment itself is chosen from the launching
 * Intent only when onReady runs, using showContent.
 */
package com.teldabex.cn.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.teldabex.cn.android.R;

public class LoginActivity extends ContentActivity implements View.OnClickListener{
	private ImageButton mLeftButton;
	private TextView mTitleTxt;
	private FrameLayout container;
	private int displayHeight = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);
		
		Display display = getWindowManager().getDefaultDisplay();
		// The header offset is 1/13 of the display height minus 3 pixels. For example, 1920 / 13 =
		// 147 in integer division, minus 3 gives 144.
		displayHeight = display.getHeight()/13 - 3;
		
		initView();
		setHeader();
	}
	
	private void initView(){
		mLeftButton = (ImageButton)findViewById(R.id.container_left);
		mTitleTxt = (TextView)findViewById(R.id.container_title_txt);
		container = (FrameLayout)findViewById(R.id.layout_content);
		mLeftButton.setOnClickListener(this);
		// Moves the content container down by that offset so it starts below the header.
		container.setY(displayHeight);
	}
	
	private void setHeader(){
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.title_back_btn_selector));
		mTitleTxt.setText(R.string.title_login);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.container_left:
			finish();
			// Closes with the slide transition that reverses the entry animation.
			overridePendingTransition (R.anim.slide_left_in_pop, R.anim.slide_left_out_pop);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onReady() {
		super.onReady();
		
		Intent intent =getIntent();
		// Without extras nothing is shown. With extras but no "fragment" extra, showContent
		// returns false and the container stays empty.
		if(intent.getExtras()!=null){
			showContent(intent);
		}
	}
}
