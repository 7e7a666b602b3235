/*
 * Shows saved search queries with their short date and a delete button per row. Deleting is handed
 * back to the owner through onInterfaceCallback with the row position, and the adapter never
 * removes entries itself.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.model.SearchHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<SearchHistory> mHistoryList;
	private Context mContext;
	private onInterfaceCallback mCallback;

	public SearchHistoryAdapter(Context context, List<SearchHistory> iL, onInterfaceCallback callback) {

		mContext = context;
		mHistoryList = iL;
		mCallback = callback;

		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return (mHistoryList == null) ? 0 : mHistoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return (mHistoryList == null) ? null : mHistoryList.get(position);
	}
	
	public String getItemString(int position){
		// Returns the entry's query text, or null when the entry at that position is null.
		return (mHistoryList.get(position) != null) ? mHistoryList.get(position).getQuery() : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		public TextView searchWord;
		public TextView dateOfSearch;
		public ImageView deleteBtn;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;

		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.listrow_search_history, parent, false);
			
			holder.searchWord = (TextView) view.findViewById(R.id.search_word);
			holder.dateOfSearch = (TextView) view.findViewById(R.id.date_of_search);
			holder.deleteBtn = (ImageView) view.findViewById(R.id.delete_history_btn);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.searchWord.setText(mHistoryList.get(position).getQuery());
		// "M.d" drops leading zeros, e.g. March 5 becomes "3.5". A null from formatDate leaves the
		// date text empty.
		holder.dateOfSearch.setText(formatDate(mHistoryList.get(position).getDate(), "M.d"));
		// A new listener is made on every bind, so a recycled row reports its current position
		// rather than the one it was first created for.
		holder.deleteBtn.setOnClickListener(new OnDeleteClickListener(position));

		return view;
	}
	
	class OnDeleteClickListener implements View.OnClickListener {
		int position;
		public OnDeleteClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			mCallback.deleteWord(position);
		}
	}
	

	/**
	 * 날짜 포맷 설정해주기 (실패 시 null)
	 */
	private String formatDate(Date date, String formatStr) {

		// Any exception, such as a null date, yields null instead of propagating. The pattern is
		// formatted with the default locale.
		String result = null;
		try {

			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr);
			result = simpleDateFormat.format(date);

		} catch (Exception e) {

		}

		return result;
	}

	/**
	 * Implemented by the owner, who must remove the entry and refresh the adapter after deleteWord
	 * is called.
	 */
	public interface onInterfaceCallback {
		void deleteWord(int position);
	}

}
