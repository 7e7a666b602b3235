/*
 * Declares an empty public class with no fields or methods.
 */
package com.teldabex.cn.android.controller;

public class ActivityStack {
}
