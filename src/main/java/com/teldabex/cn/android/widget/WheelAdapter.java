package com.teldabex.cn.android.widget;

/**
 * 滚轮适配器
 *
 */
public interface WheelAdapter {
	
	/**
	 * 获取所提供的项目总数目
	 * @return 存在项目数目
	 */
	public int getItemsCount();
	
	/**
	 * 获取指定位置的项目，从0到getItemsCount()-1。
	 * @param index 项目位置
	 * @return 得到字符串
	 */
	public String getItem(int index);
	
	/**
	 * 得到最大的长度。
	 * @return 最大行的字符数
	 */
	public int getMaximumLength();
}
