/*
 * Defines string keys for key-node name, id and url, plus column id and content type.
 */
package com.teldabex.cn.android.module.log.event;

public class KeyNodeKeys {
    public static final String KEYNODE_NAME = "keynode_name";
    public static final String KEYNODE_ID = "keynode_id";
    public static final String KEYNODE_URL = "keynode_url";
    public static final String COLUMN_ID = "column_id";
    public static final String CONTENT_TYPE = "content_type";
}
