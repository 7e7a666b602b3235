/*
 * Empty class with no fields or methods, so only its type can carry a meaning to whatever receives
 * an instance.
 */
package com.teldabex.cn.android.module.cart.event;

public class AddCartEvent {

}
