/*
 * Carries one outcome flag, is_success, held as text rather than a boolean.
 */
package com.teldabex.cn.android.module.order.model.response;

import java.io.Serializable;

public class CheckCouponResponseBean implements Serializable {

    public String is_success;
}
