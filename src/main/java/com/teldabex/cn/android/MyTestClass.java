/*
 * Shows a fixed three-entry string array in the ListView of the test layout, using an inner
 * adapter that builds one red TextView per row.
 */
package com.teldabex.cn.android;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class MyTestClass extends Activity {
	String[] arr = { "一", "二", "三" };

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_one_xml);
		listView = (ListView) findViewById(R.id.test_list);
		// mApr is an inner class, so it reads the activity's arr directly, and the row count
		// follows arr.length, which is 3 here.
		listView.setAdapter(new mApr());
	}

	class mApr extends BaseAdapter {

		@Override
		public int getCount() {
			return arr.length;
		}

		@Override
		public Object getItem(int position) {
			return arr[position];
		}

		@Override
		public long getItemId(int position) {
			// The row id is the index itself, so the three entries get ids 0 to 2.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView textView = new TextView(getApplicationContext());
			textView.setText(arr[position]);
			textView.setTextColor(Color.RED);

			return textView;
		}

	}

}
