package com.teldabex.cn.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.web.ui.activity.ComWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 12: the delayed pop-up advert the main screen opens shows its button word and, for a link
 * advert (linkType 1), opens the link and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class DiaLogTestingLogActivityTest {

    @Test
    public void linkAdvertOpensItsPage() {
        // the extras MainTabActivityNew.skipPopAdvert puts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaLogTestingLogActivity.class)
                .putExtra("iconText", "去看看")
                .putExtra("linkUrl", "http://127.0.0.1:18080/h5/m/about/index.html")
                .putExtra("linkType", 1)
                .putExtra("imgurl", "");
        DiaLogTestingLogActivity advert = Robolectric.buildActivity(DiaLogTestingLogActivity.class, intent).setup().get();
        TextView go = (TextView) advert.findViewById(R.id.pop_advert_go_tv);
        assertEquals("去看看", go.getText().toString());

        go.performClick();
        Intent next = shadowOf(advert).getNextStartedActivity();
        assertEquals(ComWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/h5/m/about/index.html", next.getStringExtra("com_url"));
        assertTrue(advert.isFinishing());
    }
}
