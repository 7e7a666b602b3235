package com.teldabex.cn.android.wxapi;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WeChat and Weibo share callbacks are declared where the SDKs look for them, and close when nothing is pending. */
@RunWith(RobolectricTestRunner.class)
public class ShareCallbackActivitiesTest {

    @Test
    public void callbacksAreDeclaredExportedAndClose() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ActivityInfo wx = pm.getActivityInfo(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"), 0);
        ActivityInfo wb = pm.getActivityInfo(new ComponentName(pkg, pkg + ".wxapi.WBActivity"), 0);
        assertNotNull(wx);
        assertTrue(wx.exported);
        assertTrue(wb.exported);

        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(WBActivity.class, new Intent()).setup().get().isFinishing());
    }
}
