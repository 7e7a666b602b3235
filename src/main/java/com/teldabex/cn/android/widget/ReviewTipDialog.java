/*
 * A dialog that only shows the dialog_review_tip layout, using the default theme or a given one,
 * with no behaviour of its own.
 */
package com.teldabex.cn.android.widget;

import android.app.Dialog;
import android.content.Context;

import com.teldabex.cn.android.R;

public class ReviewTipDialog extends Dialog {

	public ReviewTipDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_review_tip);
	}

	public ReviewTipDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_review_tip);

	}
}
