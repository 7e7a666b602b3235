/*
 * Tests the home tab and its first channel page. The helpers build on each other: launchMain and
 * openMain start MainTabActivityNew on the home tab. openHome waits for the channel pager's
 * adapter, and channelPage waits for the first channel's list to show rows. componentView scrolls
 * that list to the first row of a given view type and waits until a view in that row is on screen.
 * flashSaleRow climbs from such a view to the row itself. Rows are picked by their adapter view
 * type numbers, for example 10 for the flash sale and 11 for the marquee.
 */
package com.teldabex.cn.android.module.main.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.ApiUrls;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.brand.ui.activity.BrandHouseActivity;
import com.teldabex.cn.android.module.main.model.HomePageWidget;
import com.teldabex.cn.android.module.main.model.component.HomePageComponentData;
import com.teldabex.cn.android.module.main.ui.activity.MainTabActivityNew;
import com.teldabex.cn.android.module.main.ui.event.HomeUserEvent;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.module.search.ui.activity.SearchActivity;
import com.teldabex.cn.android.testing.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The home tab (channel tabs from view/getChannel, search box) and its first channel (the channel's
 * component page from view/channelwidget and its component loaders, guess-you-like paging).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * contentVp gets its adapter only once the channels have loaded, so a MainFragmentNew alone is
     * not enough.
     */
    private static MainFragmentNew openHome(MainTabActivityNew main) {
        final MainFragmentNew[] home = {null};
        TestEnv.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MainFragmentNew && ((MainFragmentNew) f).contentVp != null
                        && ((MainFragmentNew) f).contentVp.getAdapter() != null) {
                    home[0] = (MainFragmentNew) f;
                }
            }
            return home[0] != null;
        }, 15000);
        // The poll does not fail on timeout, so this assert is what fails when no channels arrive.
        assertNotNull("home tab loads its channels", home[0]);
        return home[0];
    }

    @Test
    public void homeTabShowsChannelsAndOpensSearch() {
        MainTabActivityNew main = openMain();
        MainFragmentNew home = openHome(main);

        // the catalogue has three channels: 推荐, 护肤, 彩妆
        assertEquals(3, home.contentVp.getAdapter().getCount());
        assertEquals("推荐", titleOf(home, 0));

        home.getView().findViewById(R.id.search_tv).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }

    /**
     * getItem is the pager adapter's factory, so this reads the arguments a page at that position
     * is built with.
     */
    private static String titleOf(MainFragmentNew home, int position) {
        ChannelHomeFragment page = (ChannelHomeFragment) ((android.support.v4.app.FragmentStatePagerAdapter)
                home.contentVp.getAdapter()).getItem(position);
        return page.getArguments().getString("channel_title");
    }

    @Test
    public void channelPageBuildsItsComponentsAndPagesGuessLike() {
        MainTabActivityNew main = openMain();
        final MainFragmentNew home = openHome(main);

        final RecyclerView[] list = {null};
        TestEnv.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f instanceof ChannelHomeFragment && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.list_rv);
                    // More than 10 rows is taken as the sign that the component loaders have
                    // filled the page.
                    if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 10) {
                        list[0] = rv;
                    }
                }
            }
            return list[0] != null;
        }, 20000);
        assertNotNull("channel page lists its components", list[0]);

        RecyclerView.Adapter adapter = list[0].getAdapter();
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        // banner, icons, groupon, activity and live from the first channel of the catalogue
        assertTrue(types.toString(), types.containsAll(java.util.Arrays.asList(1, 2, 4, 5, 11, 16)));

        // the marquee (11) shows its text inside its banner
        int marquee = 0;
        // containsAll above has already shown that type 11 is present, so this search stops before
        // the end of the list.
        while (adapter.getItemViewType(marquee) != 11) {
            marquee++;
        }
        list[0].scrollToPosition(marquee);
        // Copied to a final variable so the lambdas below can use the position.
        final int at = marquee;
        assertTrue("the marquee's text shows", TestEnv.waitFor(() -> {
            // The holder is null until the scroll to this position has been laid out.
            RecyclerView.ViewHolder holder = list[0].findViewHolderForAdapterPosition(at);
            return holder != null && ((TextSwitcher) holder.itemView.findViewById(R.id.marquee_textinfo))
                    .getCurrentView().getGlobalVisibleRect(new Rect());
        }, 5000));
        // the today special (5) below it counts down the server's timeLeft, 10 hours from its start
        assertTrue("the today special counts down its 10 hours", TestEnv.waitFor(() -> {
            RecyclerView.ViewHolder holder = list[0].findViewHolderForAdapterPosition(at + 1);
            // A countdown of 10 hours shows 09 in its hour field once a second has ticked:
            // 10:00:00 becomes 09:59:59.
            return holder != null && "09".equals(((TextView) holder.itemView.findViewById(R.id.todayhour_tv)).getText().toString());
        }, 5000));

        // the icons' targets: the brand hall, and the cart tab
        list[0].findViewById(R.id.icon_2ndIcon).performClick();
        assertEquals(BrandHouseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list[0].findViewById(R.id.icon_5thIcon).performClick();
        // The fifth icon switches the main screen's tab and starts no activity.
        assertEquals(MainTabActivityNew.TAB_CART, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());

        // scrolling to the end and letting the list come to rest asks for a guess-you-like page
        final int before = adapter.getItemCount();
        list[0].scrollToPosition(before - 1);
        TestEnv.waitFor(() -> false, 300);
        // smoothScrollBy sets the list to settling and stopScroll at once sets it back to idle,
        // which is the resting state that asks for the next page.
        list[0].smoothScrollBy(0, 10);
        list[0].stopScroll();
        TestEnv.waitFor(() -> list[0].getAdapter().getItemCount() > before, 15000);
        assertTrue("guess-you-like page appended", list[0].getAdapter().getItemCount() > before);
        // the flash sale (component type 10), on, stays
        boolean flash = false;
        // adapter is still the list's adapter, now holding the appended rows as well.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            flash |= adapter.getItemViewType(i) == 10;
        }
        assertTrue("the flash sale is shown", flash);
    }

    @Test
    public void flashSaleRowsPictureOpensTheProduct() {
        MainTabActivityNew main = openMain();
        View picture = componentView(openHome(main), 10, R.id.product_image);
        // a finger on the row's picture (given to the list: the first launch's guide lies over the window)
        View list = picture;
        // Climbs from the picture to the list that holds its row, so the touch can go to the list.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        int[] at = new int[2], origin = new int[2];
        picture.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Window positions minus the list's origin, plus half the size, give the picture's centre
        // in list coordinates: a 100×100 picture at (40, 900) in a list at (0, 200) gives (90,
        // 750).
        float x = at[0] - origin[0] + picture.getWidth() / 2f, y = at[1] - origin[1] + picture.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down at 0 ms and up at 50 ms, at the same point, make a short tap.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        TestEnv.waitFor(() -> false, 300);
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The flash sale's countdown goes on ticking once its row was scrolled away and back. */
    @Test
    public void flashSaleCountdownTicksAfterItsRowComesBack() {
        MainTabActivityNew main = openMain();
        MainFragmentNew home = openHome(main);
        // Each call to flashSaleRow polls again and scrolls the list to the flash sale row.
        final TextView seconds = flashSaleRow(home).findViewById(R.id.todaysecond_tv);
        final RecyclerView rv = (RecyclerView) flashSaleRow(home).getParent();
        assertTrue(TestEnv.waitFor(() -> seconds.getText().length() > 0, 5000));
        // Scrolling to the last row takes the flash sale row off the screen.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        TestEnv.waitFor(() -> false, 300);
        assertTrue("the row left the window", !seconds.isAttachedToWindow());
        // Calling the helper again scrolls back and returns the text view now bound to the row,
        // which may be a different view from before.
        final TextView back = flashSaleRow(home).findViewById(R.id.todaysecond_tv);
        final String shown = back.getText().toString();
        // The countdown should change within 3 seconds, that is, after about one tick.
        assertTrue("the countdown ticks on", TestEnv.waitFor(() -> !shown.equals(back.getText().toString()), 3000));
    }

    @Test
    public void marqueeAndFlashSaleShowAllOpenTheirPages() {
        MainTabActivityNew main = openMain();
        MainFragmentNew home = openHome(main);
        // the marquee's bulletin (11) opens its target; the flash sale's (10) 查看更多 its page of the sessions
        componentView(home, 11, R.id.marquee_textinfo).performClick();
        assertNotNull("the marquee opens its target", shadowOf(main).getNextStartedActivity());
        componentView(home, 10, R.id.show_more_layout).performClick();
        // The flash sale's page address comes in the com_url extra.
        String page = shadowOf(main).getNextStartedActivity().getStringExtra("com_url");
        assertTrue(page, page.startsWith(ApiUrls.getH5BaseUrl() + "m/seckill/"));
    }

    /** A home page answer without data leaves the shown channel page as it is. */
    @Test
    public void channelPageKeepsItsRowsWhenAnAnswerHasNoData() {
        ChannelHomeFragment page = channelPage(openHome(openMain()));
        RecyclerView.Adapter adapter = ((RecyclerView) page.getView().findViewById(R.id.list_rv)).getAdapter();
        int rows = adapter.getItemCount();
        // A null answer stands for a home page answer without data.
        page.onGetHomePage(null);
        assertEquals(rows, adapter.getItemCount());
    }

    /** A new-customer component sent without items is added to the page with the others. */
    @Test
    public void channelPageTakesANewCustomerComponentWithoutItems() {
        ChannelHomeFragment page = channelPage(openHome(openMain()));
        RecyclerView.Adapter adapter = ((RecyclerView) page.getView().findViewById(R.id.list_rv)).getAdapter();
        int rows = adapter.getItemCount();
        HomePageComponentData newCustomer = new HomePageComponentData();
        // The component type is a string in the model; "15" is the new-customer component.
        newCustomer.component_type = "15";
        newCustomer.component_id = "new-customer";
        HomePageWidget answer = new HomePageWidget();
        answer.components = Collections.singletonList(newCustomer);
        page.onGetHomePage(answer);
        // The new-customer component without items still adds one row.
        assertEquals(rows + 1, adapter.getItemCount());
    }

    /** A destroyed channel page no longer rebuilds its list when the user signs in or out. */
    @Test
    public void destroyedChannelPageIsNotRebuiltAtSignIn() {
        // The controller is kept so the activity, and its channel page, can be destroyed later.
        ActivityController<MainTabActivityNew> main = launchMain();
        ChannelHomeFragment page = channelPage(openHome(main.get()));
        final boolean[] rebuilt = {false};
        ((RecyclerView) page.getView().findViewById(R.id.list_rv)).getAdapter()
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        rebuilt[0] = true;
                    }
                });
        // Destroying the activity also destroys the channel page whose list is being watched.
        main.pause().stop().destroy();
        // answers the page asked for before it closed may still land; only the sign-in counts
        TestEnv.waitFor(() -> false, 1000);
        // Reset after the wait, so only a rebuild caused by the event below counts.
        rebuilt[0] = false;
        // HomeUserEvent on RxEventBus is the signal that the user has signed in or out.
        RxEventBus.getInstance().post(new HomeUserEvent());
        // waitFor returns false when no onChanged arrives within 3 seconds, which is the expected
        // outcome.
        assertFalse("the destroyed page reloads", TestEnv.waitFor(() -> rebuilt[0], 3000));
    }

    /** The first channel page, once its list shows rows. */
    private static ChannelHomeFragment channelPage(MainFragmentNew home) {
        final ChannelHomeFragment[] page = {null};
        TestEnv.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                RecyclerView rv = f instanceof ChannelHomeFragment && f.getView() != null
                        ? (RecyclerView) f.getView().findViewById(R.id.list_rv) : null;
                // Any row counts here, unlike the more-than-10 rule of the component test.
                if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
                    page[0] = (ChannelHomeFragment) f;
                }
            }
            return page[0] != null;
        }, 20000);
        return page[0];
    }

    private static MainTabActivityNew openMain() {
        return launchMain().get();
    }

    private static ActivityController<MainTabActivityNew> launchMain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainTabActivityNew.class)
                .putExtra(MainTabActivityNew.EXTRA_INTENT_INIT_TAB, MainTabActivityNew.TAB_MAIN);
        // setup runs create, start and resume, so the activity is already showing when it is
        // returned.
        return Robolectric.buildActivity(MainTabActivityNew.class, intent).setup();
    }

    /** The flash sale's row in the home list, once its 查看更多 is on screen. */
    private static View flashSaleRow(MainFragmentNew home) {
        View row = componentView(home, 10, R.id.show_more_layout);
        // Climbs until the parent is the RecyclerView, so the view returned is the whole item view
        // of the row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The view of the first component of this type in the home list, once it is on screen. */
    private static View componentView(MainFragmentNew home, int type, int viewId) {
        final View[] found = {null};
        TestEnv.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                RecyclerView rv = f instanceof ChannelHomeFragment && f.getView() != null
                        ? (RecyclerView) f.getView().findViewById(R.id.list_rv) : null;
                // Each pass takes only the first row of the wanted type, then scrolls to it and
                // asks again on the next poll once it has been laid out.
                for (int i = 0; rv != null && rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
                    if (rv.getAdapter().getItemViewType(i) == type) {
                        rv.scrollToPosition(i);
                        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
                        found[0] = holder == null ? null : holder.itemView.findViewById(viewId);
                        break;
                    }
                }
            }
            // Found is not enough: the view must also lie inside the window before it is returned,
            // for example so it can take a click.
            return found[0] != null && found[0].getGlobalVisibleRect(new Rect());
        }, 20000);
        return found[0];
    }
}
