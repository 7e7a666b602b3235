/*
 * Static factories for Fresco pipeline settings; each call returns a new object.
 */
package com.teldabex.cn.android.module.common;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;

/**
 * Fresco 图片管线的配置项
 */
public class FrescoConfig {

    /**
     * 渐进式 JPEG: 按 Fresco 默认的扫描次数逐步显示
     */
    public static ProgressiveJpegConfig newSimpleProgressiveJpegConfig() {
        return new SimpleProgressiveJpegConfig();
    }
}
