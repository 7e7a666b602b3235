/*
 * Callbacks that AddressPresenter drives: besides the loading states from LoadingView, it receives
 * the address list, the details of one address, and the results of save, set-default and delete
 * requests.
 */
package com.teldabex.cn.android.module.address.presenter;

import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.common.list.LoadingView;

public interface AddressView extends LoadingView {
	/**
	 * The presenter passes response.code as success, and passes the list only when it is not
	 * empty.
	 */
	void showAddressList(AddressList bean, String success, String msg);

	void showAddressInfo(AddressInfoList<AddressBean> bean);

	/**
	 * The presenter passes response.data here, not a response code.
	 */
	void showSaveSuccess(String success, String msg);

	void showSetDefaultSuccess(String success, String msg);

	void showDeleteSuccess(String success, String msg);
}
