/*
 * Declares an empty class with no fields or methods.
 */
package com.teldabex.cn.android.module.pay.model;

public class PaySuccess {
}
