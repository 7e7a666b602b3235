/*
 * Initializes HotFixManager with the app's version name and hotFixListener, then asks it to look
 * for a new patch. Results come back through the listener, which for result code 12 shows a toast
 * and sets restartRequired on the application instance.
 */
package com.teldabex.cn.android.startup;

import android.app.Application;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.common.toast.ToastUtil;
import com.teldabex.cn.android.utils.AppUtils;
import com.taobao.hotfix.HotFixManager;
import com.taobao.hotfix.PatchLoadStatusListener;

public class HotFixInitializer implements Initializer<Application> {

    @Override
    public void initialize(Application application) {
        String versionName = AppUtils.getVersionName(application);
        HotFixManager.getInstance().initialize(application,
                versionName, "YOUR_HOTFIX_APP_ID",
                true, hotFixListener);
        // The query comes after initialize, which is where the listener is handed over.
        HotFixManager.getInstance().queryNewHotPatch();
    }

    /**
     * This field is set when the object is constructed, so it is already non-null when initialize
     * passes it on.
     */
    private PatchLoadStatusListener hotFixListener = new PatchLoadStatusListener() {

        @Override
        public void onload(int mode, int resultCode, String version, int mainVerCode) {
            // Any code other than 1 and 12 gets no reaction.
            if (resultCode != 1) {
                // the new patch only takes effect after a restart
                if(resultCode == 12){
                    ToastUtil.show("请重启应用更新!");
                    TeldaBexApplication.getInstance().restartRequired=true;
                }
            }
        }
    };
}
