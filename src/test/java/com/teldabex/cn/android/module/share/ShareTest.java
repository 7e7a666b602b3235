/*
 * Checks sharing without a real platform. The dialog is built with a title, text, page URL and
 * image URL, and each platform button is clicked in turn so the recorded ShareAction can be read
 * back. The link button is then checked through the system clipboard. Finally ShareNotifier
 * reports a shared order, and a one-element array captures the outcome of its callback.
 */
package com.teldabex.cn.android.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.common.list.ResultCallback;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.testing.TestEnv;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The share dialog hands its content to each platform and copies its link, and a shared
 * order is reported with share/successNotify.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void dialogSharesToThePickedPlatformAndOrderShareIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity)
                .setActivity(activity)
                .setTitle("换季保湿全攻略")
                .setText("每周一课")
                .setUrl("http://127.0.0.1:18080/h5/m/imageText/1.html")
                .setImageUrl("http://127.0.0.1:18080/img/content1_690x380.png");
        // Each pair maps a button id to the SHARE_MEDIA value the action must carry; the dialog is
        // shown again before every click and must be showing.
        Object[][] platforms = {{R.id.share_weixin, SHARE_MEDIA.WEIXIN}, {R.id.share_weixin_circle, SHARE_MEDIA.WEIXIN_CIRCLE},
                {R.id.share_qq, SHARE_MEDIA.QQ}, {R.id.share_qq_zone, SHARE_MEDIA.QZONE}, {R.id.share_weibo, SHARE_MEDIA.SINA}};
        for (Object[] platform : platforms) {
            dialog.show();
            assertTrue(dialog.isShowing());
            ShadowDialog.getLatestDialog().findViewById((Integer) platform[0]).performClick();
            // lastShareForTest returns the action the click just built. The target URL is compared
            // by prefix only, since the second test shows a query can be added to the link.
            ShareAction share = ShareAction.lastShareForTest();
            assertEquals(platform[1], share.getPlatform());
            assertTrue(share.getTargetUrl(), share.getTargetUrl().startsWith("http://127.0.0.1:18080/h5/m/imageText/1.html"));
        }
        // the link button copies the page's address
        dialog.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_link).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getText().toString().startsWith("http://127.0.0.1:18080/h5/m/imageText/1.html"));

        // A one-element array lets the anonymous callback record the outcome: null means no answer
        // yet, ok means success, and any other value is the failure code.
        final String[] answer = {null};
        ShareNotifier.getInstance().notifyShareSuccess("100000001", new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = "ok";
            }

            @Override
            public void onFailed(String code, String error) {
                answer[0] = code;
            }
        });
        // The wait ends on either callback, and the assert then requires success.
        TestEnv.waitFor(() -> answer[0] != null, 10000);
        assertEquals("ok", answer[0]);
    }

    @Test
    public void linkWithoutQueryIsCopiedWithItsOwnQuery() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareDialog dialog = new ShareDialog(activity)
                .setActivity(activity)
                .setUrl("http://127.0.0.1:18080/h5/m/imageText/1.html")
                .setImageUrl("http://127.0.0.1:18080/img/content1_690x380.png");
        dialog.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_link).performClick();
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clip.getText().toString();
        // A link without a query gets one starting with suuid= when it is copied, so the check
        // fixes the prefix up to that parameter name.
        assertTrue(link, link.startsWith("http://127.0.0.1:18080/h5/m/imageText/1.html?suuid="));
    }
}
