/*
 * Empty class with no fields or methods.
 */
package com.teldabex.cn.android.module.config.model;

public class ConfigResult {
}
