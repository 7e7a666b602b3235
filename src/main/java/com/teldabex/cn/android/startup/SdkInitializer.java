/*
 * Gives FileLogger the context for its log directory, then initializes ImageLoader with the same
 * context.
 */
package com.teldabex.cn.android.startup;

import android.content.Context;

import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.sdk.util.FileLogger;

public class SdkInitializer implements Initializer<Context> {

    @Override
    public void initialize(Context context) {
        FileLogger.setLogDir(context);
        ImageLoader.init(context);
    }
}
