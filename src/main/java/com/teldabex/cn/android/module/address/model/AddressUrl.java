package com.teldabex.cn.android.module.address.model;

import com.teldabex.cn.android.common.ApiUrls;

/**
 * 收货地址相关URL
 */
public class AddressUrl {

	/**
	 * 获取地址列表
	 */
	public static final String ADDRESS_LIST = ApiUrls.apiAddress + "address/list";

	/**
	 * 保存用户地址
	 */
	public static final String ADDRESS_SAVE = ApiUrls.apiAddress + "address/save";

	/**
	 * 删除用户地址
	 */
	public static final String ADDRESS_DELETE = ApiUrls.apiAddress + "address/delete";

	/**
	 * 设置默认地址
	 */
	public static final String ADDRESS_SET_DEFAULT = ApiUrls.apiAddress + "address/setDefault";

	/**
	 * 获取收货地址信息
	 */
	public static final String ADDRESS_GET_INFO = ApiUrls.apiAddress + "address/getInfo";

}
