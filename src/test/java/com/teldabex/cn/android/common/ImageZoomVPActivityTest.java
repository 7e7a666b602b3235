/*
 * Robolectric test of the image zoom pager. ImageZoomVPActivity.open is called with three image
 * URLs and start index 1, and the captured intent builds the zoom screen. The pager and its page
 * counter are then checked as the page changes.
 */
package com.teldabex.cn.android.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.teldabex.cn.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs under the platform's plain Application rather than the app's own, so the test sets up
 * ImageLoader itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageZoomVPActivityTest {

    @Test
    public void opensAtTheTappedImageAndPagesThroughTheProductImages() {
        Application app = RuntimeEnvironment.getApplication();
        // Fresco's SoLoader needs an existing native library folder, which Robolectric leaves unset.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getAbsolutePath();
        // The plain Application does none of the app's start-up, so the image loader is set up
        // here before the zoom screen is built.
        ImageLoader.init(app);

        // The assertions look only at the pager and the counter, not at whether these addresses
        // answer.
        String[] img = {"http://127.0.0.1:18080/img/p1.jpg", "http://127.0.0.1:18080/img/p2.jpg",
                "http://127.0.0.1:18080/img/p3.jpg"};
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ImageZoomVPActivity.open(detail, img, 1);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        ImageZoomVPActivity zoom = Robolectric.buildActivity(ImageZoomVPActivity.class, intent).setup().get();

        ViewPager pager = zoom.findViewById(R.id.images_vp);
        TextView number = zoom.findViewById(R.id.pager_number_view);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter is 1-based: index 1 of 3 shows 2/3.
        assertEquals("2/3", number.getText().toString());

        // Each check follows setCurrentItem with no wait: page 2 shows 3/3 and page 0 shows 1/3.
        pager.setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", number.getText().toString());
    }
}
