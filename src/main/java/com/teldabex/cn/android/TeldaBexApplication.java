/*
 * Application object that loads a native library and runs StartupManager only in the main process.
 * It then serves as a holder of app-wide state: the current page with its extras, the channel id,
 * cart and option counts, a lazily built cookie store and a process-kill flag. Its activity
 * methods forward to ActivityStack, and its trackEvent methods forward to Statistics.
 */
package com.teldabex.cn.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.module.log.utils.Statistics;
import com.teldabex.cn.android.startup.StartupManager;
import com.teldabex.cn.android.utils.PersistentCookieStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeldaBexApplication extends Application {
    /**
     * ActivityStack.exitApp kills the process only while this is true.
     */
    public boolean flag;

    private static TeldaBexApplication instance;

    private String currentPage = "null";

    /**
     * Static, so every reference to the extras shares one map regardless of instance.
     */
    private static HashMap<String, String> extras = new HashMap<String, String>();

    private String cachedValue = "";

    /**
     * Set when a hot-fix patch has loaded; it takes effect after the next start.
     */
    public boolean restartRequired;

    /**
     * The home channel on show; component clicks report it as channel_id.
     */
    private String channelId = "";

    /**
     * A component click without an event name of its own.
     */
    private static final String COMPONENT_CLICK_EVENT = "home_cmp_click";

    static {
        // Runs when the class loads, before onCreate; if the library is missing,
        // UnsatisfiedLinkError stops the class from loading.
        System.loadLibrary("pwd");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // In any other process, instance stays null and startup work is skipped, so getInstance
        // and getApp return null there.
        if (isMainProcess()) {
            instance = this;
            StartupManager.getInstance().initAll(this);
        }
    }

    public static TeldaBexApplication getInstance() {
        return instance;
    }


    /**
     * 是否是主进程
     */
    private boolean isMainProcess() {
        boolean isMain = false;
        ActivityManager am = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // The main process is the one whose name equals the package name and whose pid matches
            // this process.
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                isMain = true;
                break;
            }
        }
        return isMain;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so classes from secondary dex files can load before onCreate runs.
        MultiDex.install(this);
    }

    public static TeldaBexApplication getApp() {
        return instance;
    }

    public static void setInstance(TeldaBexApplication instance) {
        TeldaBexApplication.instance = instance;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setCurrentPageAndExtras(String currentPage, HashMap<String, String> extras) {
        // Unlike setExtras, a null map here still clears the old extras.
        TeldaBexApplication.extras.clear();
        if (extras != null) {
            TeldaBexApplication.extras.putAll(extras);
        }
        this.currentPage = currentPage;
    }

    public void setExtras(Map<String, String> extras) {
        if (extras != null) {
            TeldaBexApplication.extras.clear();
            TeldaBexApplication.extras.putAll(extras);
        }
    }

    public void addExtras(Map<String, String> extras) {
        if (extras != null) {
            // Merges into the existing extras; a duplicate key takes the new value.
            TeldaBexApplication.extras.putAll(extras);
        }
    }

    public void putExtra(String key, String value) {
        // Null or empty keys are skipped, while a null value is stored.
        if (!TextUtils.isEmpty(key)) {
            TeldaBexApplication.extras.put(key, value);
        }
    }

    /** The page parameter form the home tab calls. */
    public void putPageParam(String key, String value) {
        putExtra(key, value);
    }

    /** The cookie store of the older xUtils client (server/Appserver). */
    private PersistentCookieStore persistentCookieStore;

    public PersistentCookieStore getPersistentCookieStore() {
        if (persistentCookieStore == null) {
            // Built on first request and reused after that.
            persistentCookieStore = new PersistentCookieStore(this);
        }
        return persistentCookieStore;
    }

    public void setPersistentCookieStore(PersistentCookieStore store) {
        persistentCookieStore = store;
    }

    public HashMap<String, String> getExtras() {
        // Returns the live map, so a caller's changes alter the shared extras.
        return TeldaBexApplication.extras;
    }

    public String getExtra(String key) {
        if (TeldaBexApplication.extras != null) {
            // Gives null for a missing key; the empty string comes back only when the map field is
            // null.
            return TeldaBexApplication.extras.get(key);
        }
        return "";
    }

    public void clearExtras() {
        extras.clear();
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getCachedValue() {
        return cachedValue;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Sends an event to the app's own statistics (module/log Statistics, the report address).
     */
    public void trackEvent(String eventName, Map<String, String> params) {
        Statistics.onEvent(eventName, params);
    }

    public void trackEvent(String eventName) {
        // Passes null params through to Statistics.
        trackEvent(eventName, null);
    }

    public void trackEvent(Map<String, String> params) {
        // A parameter map without an event name is reported as a component click.
        trackEvent(COMPONENT_CLICK_EVENT, params);
    }

    /**
     * The older screens' forms (activity/*, fragment/*, common/MyTool): the stack hands on to
     * ActivityStack.
     */
    public void addActivity(Activity activity) {
        ActivityStack.getInstance().addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        ActivityStack.getInstance().removeActivity(activity);
    }

    public void finishAll() {
        ActivityStack.getInstance().finishAllActivities();
    }

    public String getVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public void setToken(String token) {
        // Writes the token into the static AppConfig field, not into this object.
        AppConfig.token = token;
    }

    private int cartNum;
    private int optionsCount;

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public int getOptionsCount() {
        return optionsCount;
    }

    public void setOptionsCount(int optionsCount) {
        this.optionsCount = optionsCount;
    }
}
