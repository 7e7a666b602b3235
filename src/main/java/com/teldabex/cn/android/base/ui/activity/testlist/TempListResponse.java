/*
 * List response whose data field carries TempListData and its orders.
 */
package com.teldabex.cn.android.base.ui.activity.testlist;

import com.teldabex.cn.android.base.model.BaseResponse;

public class TempListResponse extends BaseResponse<TempListData> {
}
