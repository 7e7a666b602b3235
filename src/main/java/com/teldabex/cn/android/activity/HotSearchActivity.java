/*
 * Runs the search entry screen, with two grids backed by HotKeyAdapter: hot keywords from the
 * server and the user's own search history. History is kept in the private "cookie" preferences
 * under "history" as one comma-joined string, newest first. LoadData must run before anything
 * else, because it creates sp, editor, hisList and hisAdapter, which updateHistorySearch, the
 * clear button and the editor listener all use. A keyboard search, or a tap on a hot or history
 * entry, opens SearchResultActivity with the key and type 0 and finishes this screen. Hot keys are
 * requested once with request ID 1, and the grid gets its adapter only when the list is non-empty.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.HotKeyAdapter;
import com.teldabex.cn.android.interfaces.ClickCallBack;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.widget.MemeGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HotSearchActivity extends Activity implements HttpListener{
	@ViewInject(R.id.hotSearch)
	private MemeGridView mHotKeys;
	private HotKeyAdapter<String> mAdapter;
	private List<String> mDatas;
	private HotKeyAdapter<String> hisAdapter;
	private List<String> hisList;
	@ViewInject(R.id.historySearch)
	private MemeGridView historySearch;
	@ViewInject(R.id.hisSearch)
	private ClearableEditText hisSearch;
	private TeldaBexApplication app;
	
	@OnClick({R.id.cancle,R.id.cleanHis})
	private void onClick(View view) {
		switch(view.getId()){
		case R.id.cancle:
			finish();
			break;
		case R.id.cleanHis:
			// Removing the key makes updateHistorySearch fall back to the placeholder default, so
			// the grid shows that single placeholder entry.
			editor.remove("history");
			editor.commit();
			updateHistorySearch();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_search);
		ViewUtils.inject(this);
		app = (TeldaBexApplication) getApplication();
	    app.addActivity(this);
		// LoadData runs before the listener is attached because the listener reads hisList and
		// historyKeys.
		LoadData();
		hisSearch.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String key = v.getText().toString();
					if(TextUtils.isEmpty(key)){
						// Returning false leaves an empty query to the editor's default handling
						// and nothing is saved.
						return false;
					}
					// history is stored as a comma separated list, newest first
					if (!hisList.contains(key)) {
						// Example: with historyKeys "shoes,bag", the key "hat" gives
						// "hat,shoes,bag". A key that is already stored is not moved to the front.
						// A key containing a comma becomes several entries when the string is
						// split later.
						historyKeys = v.getText() + "," + historyKeys;
					}
					// With no prior history, historyKeys still holds the placeholder, giving
					// "hat,placeholder". Stripping the placeholder leaves "hat,", and split drops
					// the trailing empty piece. commit writes the change synchronously before this
					// screen navigates away.
					editor.putString("history", historyKeys.replace("无记录", ""));
					editor.commit();
					Intent intent = new Intent(HotSearchActivity.this,SearchResultActivity.class);
					intent.putExtra("key", key);
					intent.putExtra("type", 0);
					startActivity(intent);
					finish();
				}
				return false;
			}
		});
	}

	/**
	 * historyKeys holds the last string read by updateHistorySearch, or the new one built by the
	 * editor listener.
	 */
	private String historyKeys;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	private void LoadData() {
		 sp = getSharedPreferences("cookie", Context.MODE_PRIVATE);
		 editor = sp.edit();
        hisList = new ArrayList<String>();
		hisAdapter = new HotKeyAdapter<String>(this, hisList, R.layout.hot_search_item);
		historySearch.setAdapter(hisAdapter);
		hisAdapter.SetCallBack(new ClickCallBack() {
			
			@Override
			public void CallBack(int pos) {
				// The placeholder entry appears when no history is stored, and tapping it does
				// nothing.
				if ("无记录".equals(hisList.get(pos))) {
					return;
				}
				Intent intent = new Intent(HotSearchActivity.this,SearchResultActivity.class);
				intent.putExtra("key", hisList.get(pos));
				intent.putExtra("type", 0);
				startActivity(intent);
				finish();
			}
		});
		updateHistorySearch();
		// onSuccess does not check requestID, so it treats every success as this hot-key reply.
		Appserver.getInstance().getHotKeys(true, this, this, 1);
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading,
			int requestID) {
	}
	@Override
	public void onSuccess(Object obj, int requestID, String json, int status) {
		if (status == 1) {
			 // The cast assumes the server layer delivers a List of String for this request.
			 mDatas = (List<String>) obj;
			 // If the list is null or empty, the hot-key grid is left without an adapter.
			 if (mDatas != null && mDatas.size() != 0) {
				 mAdapter = new HotKeyAdapter<String>(this, mDatas, R.layout.hot_search_item);
				 mHotKeys.setAdapter(mAdapter);
				 mAdapter.SetCallBack(new ClickCallBack() {
					
					@Override
					public void CallBack(int pos) {
						Intent intent = new Intent(HotSearchActivity.this,SearchResultActivity.class);
						intent.putExtra("key", mDatas.get(pos));
						intent.putExtra("type", 0);
						startActivity(intent);
						finish();
					}
				});
			 }
		} else {
			Toast.makeText(HotSearchActivity.this, json, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onFailed(HttpException error, String json, int requestID) {
		Toast.makeText(HotSearchActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
		
	}
	private void updateHistorySearch() {
		// The list is refilled in place because it is the same object handed to hisAdapter in
		// LoadData.
		hisList.clear();
		// If nothing is stored, the placeholder default makes the list hold exactly one entry.
		historyKeys = sp.getString("history", "无记录");
		// For example, "a,b" splits into two entries, "a" and "b".
		String hiss[] = historyKeys.split(",");
		for(String his:hiss){
			hisList.add(his);
		}
		hisAdapter.notifyDataSetChanged();
	}
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("搜索页"); 
	    MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("搜索页"); 
	    MobclickAgent.onPause(this);
	}
	
	  @Override
		protected void onDestroy() {
			app.removeActivity(this);
			super.onDestroy();
		}

}
