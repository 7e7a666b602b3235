/*
 * Lazily created singleton that opens the column activity with the column id in the "column_id"
 * extra. A null or empty id starts nothing.
 */
package com.teldabex.cn.android.module.find.navigation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.teldabex.cn.android.module.find.ui.activity.FindColumnActivity;

public class ColumnNavigator {

	private static ColumnNavigator instance;

	private ColumnNavigator() {
	}

	public static ColumnNavigator getInstance() {
		if (instance == null) {
			instance = new ColumnNavigator();
		}
		return instance;
	}

	public void openColumn(Context context, String columnId) {
		if (!TextUtils.isEmpty(columnId)) {
			Intent intent = new Intent(context, FindColumnActivity.class);
			intent.putExtra("column_id", columnId);
			context.startActivity(intent);
		}
	}
}
