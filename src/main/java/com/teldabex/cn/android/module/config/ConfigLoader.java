/*
 * Fetches the remote config from the check endpoint, copies its switches into the static fields of
 * AppConfig and into LogConfig.flag, may clear the API cache, and then hands the bean to a
 * ResultCallback. The request is built with RetrofitManager.create2 and wrapped by
 * ResponseErrorHandler.handleResponse. It is consumed by a BaseSubscriber whose overrides forward
 * each outcome to the callback. The static fields are written before callback.onSuccess runs, so
 * the callback already sees the new values.
 */
package com.teldabex.cn.android.module.config;

import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.common.BaseSubscriber;
import com.teldabex.cn.android.common.ResponseErrorHandler;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.config.model.ConfigBean;
import com.teldabex.cn.android.module.config.model.ConfigService;
import com.teldabex.cn.android.module.config.model.ConfigUrl;
import com.teldabex.sdk.network.RetrofitManager;
import com.teldabex.sdk.util.CacheProvider;
import com.teldabex.sdk.util.LogConfig;

import java.util.HashMap;

public class ConfigLoader {

    /**
     * The query map is empty. An exception thrown while building or subscribing is caught and
     * printed, and the callback is not notified from here.
     */
    public static void loadConfig(final ResultCallback callback) {
        try {
            ResponseErrorHandler.handleResponse(RetrofitManager.create2(ConfigService.class).reqConfig(ConfigUrl.CONFIG_CHECK, new HashMap<>()))
                    .subscribe(new BaseSubscriber<BaseResponse<ConfigBean>>(ConfigUrl.CONFIG_CHECK, new HashMap<>()) {
                        @Override
                        public void onSuccess(BaseResponse<ConfigBean> response) {
                            // A null response or null data leaves AppConfig untouched, and
                            // onSuccess does not notify the callback.
                            if (response == null || response.data == null) {
                                return;
                            }
                            ConfigBean bean = response.data;
                            AppConfig.cartDeleteSwitch = bean.cartDeleteSwitch;
                            AppConfig.cartGiftSwitch = bean.cartGiftSwitch;
                            AppConfig.wishlistSwitch = bean.wishlistSwitch;
                            AppConfig.confirmReceiveSwitch = bean.confirmReceiveSwitch;
                            LogConfig.flag = bean.localCacheSwitch;
                            // The cache is cleared if the server asks for it or local caching is
                            // off. For example, clearApiCache 0 with localCacheSwitch 0 clears; 0
                            // with 1 does not.
                            if (bean.clearApiCache == 1 || bean.localCacheSwitch == 0) {
                                ConfigLoader.clearCache();
                            }
                            callback.onSuccess(bean);
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            callback.onFailed(code, msg);
                        }

                        @Override
                        public void onFinish() {
                            callback.onFailed("", "网络错误");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call starts a new thread and returns at once, so entries may still be present right
     * after it returns.
     */
    public static void clearCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CacheProvider.clear();
            }
        }).start();

    }
}
