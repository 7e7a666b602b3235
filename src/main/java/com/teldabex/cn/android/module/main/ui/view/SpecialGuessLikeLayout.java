/*
 * Shows a recommendation section title from the bound data, falling back to the fixed text "为你推荐"
 * when the title is empty or null.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.main.model.component.CategoryGuessLkeComponentData;

public class SpecialGuessLikeLayout extends FrameLayout {
	
	private Context context;
	
	private TextView title;
	
	public SpecialGuessLikeLayout(Context context) {
		this(context, null);
	}

	public SpecialGuessLikeLayout(Context context,@Nullable  AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpecialGuessLikeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initContext(context);
	}

	/**
	 * 保存context
	 */
	private void initContext(Context c){
		context = c;
	}

	/**
	 * 动态初始化页面控件
	 */
	public void initViews() {
		// The title view stays null until this runs, so it must come before bindData.
		title = (TextView) findViewById(R.id.category_guesslike_title);
	}

	/**
	 * 绑定控件数据
	 */
	public void bindData(final CategoryGuessLkeComponentData data,final int position) {
		// Null data leaves the current text unchanged.
		if (data != null) {
			if(!TextUtils.isEmpty(data.title)){
				title.setText(data.title);
			}else{
				title.setText("为你推荐");
			}
		}
	}
}
