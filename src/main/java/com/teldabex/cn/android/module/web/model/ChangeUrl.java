/*
 * Banner title, image, target id and type, held as package-private strings.
 */
package com.teldabex.cn.android.module.web.model;

public class ChangeUrl {
    String banner_title;
    String banner_image;
    String target_id;
    String banner_type;
}
