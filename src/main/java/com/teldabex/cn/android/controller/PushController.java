/*
 * Controller with no handlers, inheriting only BaseController's proxy accessors.
 */
package com.teldabex.cn.android.controller;

public class PushController extends BaseController {
}
