/*
 * Sends the address requests (list, delete, save, set default and detail) through the
 * AddressService Retrofit interface and reports each outcome to an AddressView on the main thread.
 * Each public method first shows loading, then builds a request body wrapped in RequestParams,
 * subscribes, and stores the subscription in one shared field that cancelRequest unsubscribes. In
 * every subscriber, onSuccess passes response fields to the view, onFailure passes the server code
 * and message to error, and onFinish hides loading and calls networkError; all three hide the
 * loading state.
 */
package com.teldabex.cn.android.module.address.presenter;

import com.teldabex.cn.android.base.model.BaseRequest;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.module.address.model.AddressService;
import com.teldabex.cn.android.module.address.model.AddressUrl;
import com.teldabex.cn.android.module.address.model.request.DefaultRequest;
import com.teldabex.cn.android.module.address.model.request.DeleteAddressRequest;
import com.teldabex.cn.android.module.address.model.request.SaveAddressRequest;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.common.list.PresenterLifecycle;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.network.RetrofitManager;
import com.umeng.socialize.utils.g;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddressPresenter implements PresenterLifecycle {

	/**
	 * Set once by the constructor and used by every callback, so it must not be null.
	 */
	AddressView view;
	/**
	 * Overwritten by each request, so it only ever refers to the most recent one.
	 */
	private Subscription subscription;

	public AddressPresenter(AddressView view) {
		this.view = view;
	}

	/**
	 * 加载地址列表
	 */
	public void loadAddressList() {
		view.showLoading();
		RequestParams mRequestParams = new RequestParams(new BaseRequest());
		// observeOn moves the subscriber callbacks onto the Android main thread, which lets them
		// update the view.
		subscription = RetrofitManager.create2(AddressService.class).getAddressList(AddressUrl.ADDRESS_LIST, mRequestParams).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseResponse<AddressList<AddressBean>>>(AddressUrl.ADDRESS_LIST, mRequestParams) {
					@Override
					public void onSuccess(BaseResponse<AddressList<AddressBean>> response) {
						// response.data must not be null here; a list of size zero goes to
						// emptyData instead of showAddressList.
						if (response.data.size() > 0) {
							view.showAddressList(response.data, response.code, response.msg);
						} else {
							view.emptyData();
						}
						view.hideLoading();
					}

					@Override
					public void onFailure(String code, String msg) {
						view.hideLoading();
						view.error(code, msg);
					}

					@Override
					public void onFinish() {
						view.hideLoading();
						view.networkError();
					}
				});
	}

	/**
	 * 删除地址
	 * @param addressId:地址id
	 */
	public void deleteAddress2(String addressId) {
		view.showLoading();
		DeleteAddressRequest mDeleteAddressRequest = new DeleteAddressRequest();
		// The id is sent as given; no empty-string check is made here, unlike loadAddressInfo.
		mDeleteAddressRequest.addressId = addressId;
		RequestParams mRequestParams = new RequestParams(mDeleteAddressRequest);
		subscription = RetrofitManager.create2(AddressService.class).deleteAddress(AddressUrl.ADDRESS_DELETE, mRequestParams).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseResponse>(AddressUrl.ADDRESS_DELETE, mRequestParams) {
					@Override
					public void onSuccess(BaseResponse response) {
						view.hideLoading();
						view.showDeleteSuccess(response.code, response.msg);
					}

					@Override
					public void onFailure(String code, String msg) {
						view.hideLoading();
						view.error(code, msg);
					}

					@Override
					public void onFinish() {
						view.hideLoading();
						view.networkError();
					}
				});
	}

	/**
	 * 保存地址
	 * @param mAddressBean:地址信息
	 */
	public void saveAddress2(AddressBean mAddressBean) {
		view.showLoading();
		SaveAddressRequest mSaveAddressRequest = new SaveAddressRequest();
		mSaveAddressRequest.name = mAddressBean.getName();
		mSaveAddressRequest.city = mAddressBean.getCity();
		mSaveAddressRequest.province = mAddressBean.getProvince();
		mSaveAddressRequest.district = mAddressBean.getDistrict();
		mSaveAddressRequest.street = mAddressBean.getStreet();
		mSaveAddressRequest.provinceId = mAddressBean.getProvinceId();
		mSaveAddressRequest.idcard = mAddressBean.getIdcard();
		mSaveAddressRequest.phone = mAddressBean.getPhone();
		mSaveAddressRequest.postcode = mAddressBean.getPostcode();
		// getAddressId must not be null because equals is called on it; an empty id leaves
		// addressId unset, so the request carries no id.
		if (!mAddressBean.getAddressId().equals("")) {
			mSaveAddressRequest.addressId = mAddressBean.getAddressId();
		}
		RequestParams mRequestParams = new RequestParams(mSaveAddressRequest);
		subscription = RetrofitManager.create2(AddressService.class).saveAddress(AddressUrl.ADDRESS_SAVE, mRequestParams).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseResponse<String>>(AddressUrl.ADDRESS_SAVE, mRequestParams) {
					@Override
					public void onSuccess(BaseResponse<String> response) {
						view.hideLoading();
						view.showSaveSuccess(response.data, response.msg);
						g.b("thread", Thread.currentThread() + "");

					}

					@Override
					public void onFailure(String code, String msg) {
						// Here the error is shown before loading is hidden, the reverse of the
						// other failure handlers.
						view.error(code, msg);
						view.hideLoading();
					}

					@Override
					public void onFinish() {
						view.hideLoading();
						view.networkError();
					}
				});
	}

	/**
	 * 设置默认地址
	 * @param addressId:地址id
	 */
	public void setDefaultAddress(String addressId) {
		view.showLoading();
		DefaultRequest mDefaultRequest = new DefaultRequest();
		mDefaultRequest.addressId = addressId;
		RequestParams mRequestParams = new RequestParams(mDefaultRequest);
		subscription = RetrofitManager.create2(AddressService.class).defaultAddress(AddressUrl.ADDRESS_SET_DEFAULT, mRequestParams).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseResponse>(AddressUrl.ADDRESS_SET_DEFAULT, mRequestParams) {
					@Override
					public void onSuccess(BaseResponse response) {
						view.hideLoading();
						view.showSetDefaultSuccess(response.code, response.msg);
					}

					@Override
					public void onFailure(String code, String msg) {
						view.hideLoading();
						view.error(code, msg);
					}

					@Override
					public void onFinish() {
						view.hideLoading();
						view.networkError();
					}
				});
	}

	/**
	 * 加载地址信息
	 * @param addressId:地址id，为空时请求中不带addressId
	 */
	public void loadAddressInfo(String addressId) {
		view.showLoading();
		DefaultRequest mDefaultRequest = new DefaultRequest();
		// addressId must not be null because equals is called on it; an empty string sends the
		// request without any id.
		if (!addressId.equals("")) {
			mDefaultRequest.addressId = addressId;
		}
		RequestParams mRequestParams = new RequestParams(mDefaultRequest);
		subscription = RetrofitManager.create2(AddressService.class).getAddressInfo(AddressUrl.ADDRESS_GET_INFO, mRequestParams).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<BaseResponse<AddressInfoList<AddressBean>>>(AddressUrl.ADDRESS_GET_INFO, mRequestParams) {
					@Override
					public void onSuccess(BaseResponse<AddressInfoList<AddressBean>> response) {
						view.hideLoading();
						// No size check is made here, so an empty result still reaches
						// showAddressInfo.
						view.showAddressInfo(response.data);
					}

					@Override
					public void onFailure(String code, String msg) {
						view.hideLoading();
						view.error(code, msg);
					}

					@Override
					public void onFinish() {
						view.hideLoading();
						view.networkError();
					}
				});
	}

	/**
	 * Required by PresenterLifecycle; nothing needs to happen on start.
	 */
	@Override
	public void onStart() {

	}

	@Override
	public void cancelRequest() {
		// Only the latest subscription is stored, so a request started earlier and still running
		// is not cancelled and can still call into the view.
		SubscriptionUtils.unsubscribeQuietly(subscription);
	}
}
