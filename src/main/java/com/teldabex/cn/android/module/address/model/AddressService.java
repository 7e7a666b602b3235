package com.teldabex.cn.android.module.address.model;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 收货地址相关接口
 */
public interface AddressService {

	/**
	 * 获取收货地址列表
	 */
	@GET
	Observable<BaseResponse<AddressList<AddressBean>>> getAddressList(@Url String url, @QueryMap Map<String, String> map);

	/**
	 * 保存（添加、编辑）收货地址
	 */
	@FormUrlEncoded
	@POST
	Observable<BaseResponse<String>> saveAddress(@Url String url, @FieldMap Map<String, String> map);

	/**
	 * 删除收货地址
	 */
	@GET
	Observable<BaseResponse> deleteAddress(@Url String url, @QueryMap Map<String, String> map);

	/**
	 * 设置默认地址
	 */
	@GET
	Observable<BaseResponse> defaultAddress(@Url String url, @QueryMap Map<String, String> map);

	/**
	 * 获取收货地址信息
	 */
	@GET
	Observable<BaseResponse<AddressInfoList<AddressBean>>> getAddressInfo(@Url String url, @QueryMap Map<String, String> map);

}
