/*
 * Maps a banner type code sent by the backend to the code this project uses for statistics.
 */
package com.teldabex.cn.android.module.main.utils;

/**
 *  将后台返回的Banner类型转成该项目定义的Banner类型
 */
public class BannerTypeUtils {

	/**
	 * 将后台返回的Banner类型转成该项目定义的Banner类型
	 * @param sourceType 后台返回的bannerType
	 * @return 类型
	 */
	public static String convertStatisticsType(String sourceType){
		// Any input other than "0", "1" or "3", null included, returns the empty string; for
		// example "1" becomes "2".
		String targetType = "";
		if("0".equals(sourceType)){
			targetType = "3";
		}else if("1".equals(sourceType)){
			targetType = "2";
		}else if("3".equals(sourceType)){
			targetType = "1";
		}
		return targetType;
	}
}
