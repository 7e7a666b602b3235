/*
 * Starts the address list and add-address screens from a calling activity, putting the source tag
 * in each intent's "from" extra and, for the add screen, the address id as well. The list screen
 * can be opened plainly or for a result. The add screen is always opened for a result and always
 * slides in from the right, while the list screens use that transition only when the source is
 * "OrderSubmit". One lazily created instance serves all callers and holds no state.
 */
package com.teldabex.cn.android.module.address.navigation;

import android.app.Activity;
import android.content.Intent;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.address.ui.activity.AddAddressActivity;
import com.teldabex.cn.android.module.address.ui.activity.AddressListActivity;

/**
 * 地址相关内部跳转组件
 * @ClassName: AddressNavigator
 */
public class AddressNavigator {
	/**
	 * Created on the first getInstance call; the class has no other fields, so every caller gets
	 * an object that behaves the same.
	 */
	private static AddressNavigator instance;

	private AddressNavigator() {

	}

	public static AddressNavigator getInstance() {
		if (instance == null) {
			instance = new AddressNavigator();
		}
		return instance;
	}

	/**
	 * 打开地址管理
	 * @param from:来源,OrderSubmit是从订单提交进入
	 */
	public void openAddressList(Activity activity, String from) {
		Intent intent = new Intent(activity, AddressListActivity.class);
		intent.putExtra("from", from);
		activity.startActivity(intent);
		// The transition is applied right after startActivity so it affects this launch; calling
		// equals on the literal also copes with a null from.
		if ("OrderSubmit".equals(from)) {
			activity.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}

	/**
	 * 打开地址管理,等待返回结果
	 */
	public void openAddressListForResult(Activity activity, String from, int ResultCode) {
		Intent intent = new Intent(activity, AddressListActivity.class);
		intent.putExtra("from", from);
		// ResultCode is passed as the request code, so the caller's onActivityResult receives this
		// same value back.
		activity.startActivityForResult(intent, ResultCode);
		if ("OrderSubmit".equals(from)) {
			activity.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
		}
	}

	/**
	 * 打开添加地址
	 * @param addressId:操作id
	 */
	public void openAddAddress(Activity activity, String addressId, String from, int RequestCode) {
		Intent intent = new Intent(activity, AddAddressActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("addressId", addressId);
		activity.startActivityForResult(intent, RequestCode);
		// Unlike the list methods, this transition does not depend on from.
		activity.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}
}
