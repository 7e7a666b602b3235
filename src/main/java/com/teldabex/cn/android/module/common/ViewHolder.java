package com.teldabex.cn.android.module.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 万能的ViewHolder。
 */
public class ViewHolder {

	/**
	 * Caches child views by id, so findViewById runs once per id for each row view.
	 */
	private SparseArray<View> views;
	// 条目位置
	private int position;
	// 条目
	private View itemView;

	private ViewGroup parent;

	
	public ViewGroup getParent() {
		return parent;
	}

	public void setParent(ViewGroup parent) {
		this.parent = parent;
	}

	private Context context;

	/**
	 * The layout is inflated with attachToRoot false: parent supplies layout params, but the list
	 * adds the row itself.
	 */
	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		// 将存储view的集合进行初始化
		this.views = new SparseArray<View>();
		this.context = context;
		// 将position赋值保存
		this.position = position;
		// 创建条目文件布局根节点
		this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// 设置一个tag，用于ViewHolder复用
		itemView.setTag(this);
		this.parent=parent;
	}

	/**
	 * 获取ViewHolder的唯一方式
	 * 
	 * @param context上下文环境
	 * @param convertView条目根节点布局
	 * @param parent父控件
	 * @param layoutId条目根节点文件布局
	 * @param position条目位置
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		// For a recycled convertView, layoutId is ignored and the tag must be a ViewHolder. All
		// rows of one adapter must therefore share one layout.
		ViewHolder holder = null;

		// 判断converView是否为空
		if (convertView == null) {
			// 如果为空
			// 证明是第一次创建，就创建唯一的ViewHolder对象
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// 不为空
			// 证明不是第一次创建，通过getTag方法获取到唯一ViewHolder对象
			holder = (ViewHolder) convertView.getTag();
			// 将当前的条目位置赋值给holder的position
			// 这样可以在有效利用缓存机制的同时保证当前条目位置的最新性
			holder.position = position;
		}
		return holder;
	}

	public View getItemView() {
		return itemView;
	}

	/**
	 * 根据控件id，获取条目中的某一个控件。
	 * 
	 * @param viewId 控件id
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {

		// 从存储view的集合中获取View
		View view = views.get(viewId);

		// 判断获取到的view是否为空
		if (view == null) {
			// 如果为空
			// 调用控件的findViewById方法，获取到对应控件
			view = itemView.findViewById(viewId);

			// 并将控件View保存到views集合中
			views.put(viewId, view);
		}

		// Unchecked cast: the caller's type must match the view. An id missing from the layout
		// gives null and is searched again on every call.
		return (T) view;
	}

	/**
	 * 根据控件id，设置为text。
	 * 
	 * @param id 控件id
	 */
	public void setText2(int id, String text) {
		// Fails if the id is missing or the view is not a TextView.
		TextView iv = this.findView(id);
		iv.setText(text);
	}

	/**
	 * 获取ViewHolder的条目位置
	 */

	public int getPosition() {
		// 获取当前条目位置
		return position;
	}

	/** The older adapters' names for {@link #findView} and {@link #setText2}. */
	public <T extends View> T getView(int viewId) {
		return findView(viewId);
	}

	public void setTextView(int id, String text) {
		setText2(id, text);
	}

}
