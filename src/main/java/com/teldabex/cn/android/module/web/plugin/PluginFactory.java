/*
 * Maps a Command's domain string to a plugin class and builds a new plugin instance by reflection
 * on every call. The registry is filled once in the static initializer and is not changed
 * afterward, so callers never share plugin objects between commands.
 */
package com.teldabex.cn.android.module.web.plugin;

import com.teldabex.cn.android.module.web.model.Command;

import java.util.HashMap;
import java.util.Map;

/**
 * desc:插件工厂类，根据Command的domain创建对应插件
 */

public class PluginFactory {

    /**
     * Keys are domain strings, some taken from a plugin's DOMAIN constant and some written inline;
     * putting the same key twice would keep only the later class.
     */
    private static Map<String, Class<? extends BasePlugin>> pluginMap = new HashMap<>();

    static {
        pluginMap.put(UserPlugin.DOMAIN, UserPlugin.class);
        pluginMap.put(SharePlugin.DOMAIN,SharePlugin.class);
        pluginMap.put("global", GlobalPlugin.class);
        pluginMap.put(ProductPlugin.DOMAIN, ProductPlugin.class);
        pluginMap.put("cart", CartPlugin.class);
        pluginMap.put("pay", PayPlugin.class);
        pluginMap.put("channel", ChannelPlugin.class);
        pluginMap.put("h5page",H5pagePlugin.class);
        pluginMap.put("main",MainTabPlugin.class);
        pluginMap.put("order", OrderPlugin.class);
        pluginMap.put("brand", BrandPlugin.class);
        pluginMap.put("brandAll", BrandAllPlugin.class);
        pluginMap.put(SearchPlugin.DOMAIN, SearchPlugin.class);
        pluginMap.put(VideoPlugin.DOMAIN, VideoPlugin.class);
        pluginMap.put(RecommendPlugin.DOMAIN, RecommendPlugin.class);
        pluginMap.put("live", LivePlugin.class);
        pluginMap.put(TaskPlugin.DOMAIN,TaskPlugin.class);
        pluginMap.put("imageText",ImageTextPlugin.class);
        pluginMap.put("column", ColumnPlugin.class);
    }

    /**
     * Returns null when the domain is not registered or when newInstance fails, so callers must
     * check the result. Each registered class needs an accessible no-argument constructor. A null
     * command throws at command.domain. Example: domain "cart" yields a new CartPlugin, and domain
     * "foo" yields null.
     */
    public static BasePlugin createPlugin(Command command){
        String pluginTag = command.domain;
        if (pluginMap.containsKey(pluginTag)){
            Class<? extends BasePlugin> plugin = pluginMap.get(pluginTag);
            try {
                return plugin.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
