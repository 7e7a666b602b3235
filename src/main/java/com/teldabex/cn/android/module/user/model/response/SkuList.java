/*
 * An ArrayList whose type parameter is only named SkuBean, so any element type fits.
 */
package com.teldabex.cn.android.module.user.model.response;

import java.util.ArrayList;

public class SkuList<SkuBean> extends ArrayList<SkuBean>{

}
