/*
 * Holds one brand integration component: the brand id, a count kept as text, and a list of
 * image-text items, each carrying cover, date, id, intro, short link, tag name, title and total as
 * strings.
 */
package com.teldabex.cn.android.module.brand.model.bean;

import com.teldabex.cn.android.module.common.component.model.BaseComponentData;
import com.teldabex.cn.android.module.common.component.model.ComponentTypes;

import java.util.List;

/**
 * 组件数据，品牌数据列表
 */
public class BrandIntegrationComponentData extends BaseComponentData {
	public String brandId;
	public String count;
	public List<BrandIntegrationItemComponentData> items;

	/**
	 * Both constructors tag the component with the integration type turned into a string, which
	 * ComponentAdapter parses back to an int to pick BrandIntegrationLayout for it.
	 */
	public BrandIntegrationComponentData(int id) {
		super(String.valueOf(ComponentTypes.TYPE_INTEGRATION), id);
	}

	public BrandIntegrationComponentData() {
		super(String.valueOf(ComponentTypes.TYPE_INTEGRATION));
	}

	public static class BrandIntegrationItemComponentData {
		public String cover;
		public String date;
		public String imageTextId;
		public String intro;
		public String shortUrl;
		public String tagName;
		public String title;
		public String total;
	}
}
