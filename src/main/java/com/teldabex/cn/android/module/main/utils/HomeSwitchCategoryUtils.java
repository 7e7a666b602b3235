/*
 * Keeps one shared list of category ids and reports whether a cid is in it, which decides whether
 * the category below the gnb switches; updateCateIds should fill the list before switchCategory is
 * asked.
 */
package com.teldabex.cn.android.module.main.utils;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 判断该cid是否应该切换大类（gnb的下方）
 */
public class HomeSwitchCategoryUtils {

	private static HomeSwitchCategoryUtils categoryUtils;

	//用于存储大类集合
	private static ArrayList<String> cateIds = new ArrayList<String>();

	private HomeSwitchCategoryUtils(){

	}

	public static HomeSwitchCategoryUtils getInstance(){
		if(categoryUtils==null){
			categoryUtils = new HomeSwitchCategoryUtils();
		}
		return categoryUtils;
	}


	/**
	 * A null argument leaves the stored ids as they are; otherwise the old contents are replaced
	 * in full.
	 */
	public void updateCateIds(ArrayList<String> newCateIds){
		if(newCateIds!=null){
			cateIds.clear();
			cateIds.addAll(newCateIds);
		}
	}
	/**
	 * 判断某个cid是否在此大类中
	 * @param cid
	 * @return 是否更新大类
	 */
	public boolean switchCategory(String cid){
		// A null or empty cid returns false without scanning the list.
		if(!TextUtils.isEmpty(cid)){
			for(String cate:cateIds){
				if(cid.equals(cate)){
					return true;
				}
			}
		}
		return false;
	}
}
