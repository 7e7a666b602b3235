package com.teldabex.cn.android.module.user.model.response;

import java.util.ArrayList;

/**
 * Response
 */

public class WishListArray<WishListBean> extends ArrayList<WishListBean>{

}
