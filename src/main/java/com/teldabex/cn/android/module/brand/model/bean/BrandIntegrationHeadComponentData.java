/*
 * Wraps a list of integration components together with an integer count.
 */
package com.teldabex.cn.android.module.brand.model.bean;

import java.util.List;

public class BrandIntegrationHeadComponentData {
	public List<BrandIntegrationComponentData> components;
	public int count;
}
