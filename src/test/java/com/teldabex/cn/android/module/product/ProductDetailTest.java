/*
 * Tests the product detail screen against the shop state held by TestEnv.shop(), and several of
 * its parts in isolation. Screen-level tests open ProductDetailActivity through ProductNavigator
 * on a plain host activity and launch the intent it records. They poll with TestEnv.waitFor until
 * loaded text appears, then drive buttons, dialogs, the cart and the follow state. Part-level
 * tests build adapters and custom views directly on a bare Activity and check recycling,
 * countdowns, event-bus listening and bar selection. Products are picked from the catalogue by
 * their properties rather than by fixed ids, so each test needs at least one matching product to
 * exist.
 */
package com.teldabex.cn.android.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.RxEventBus;
import com.google.gson.JsonElement;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.ui.activity.CartActivity;
import com.teldabex.cn.android.module.order.BuySupport;
import com.teldabex.cn.android.module.product.model.IGetProductFollow;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.product.model.SeckillInfoBean;
import com.teldabex.cn.android.module.product.presenter.ProductFollowPresenter;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailActivity;
import com.teldabex.cn.android.module.product.ui.activity.ProductDetailView;
import com.teldabex.cn.android.module.product.ui.adapter.ProductBundleAdapter;
import com.teldabex.cn.android.module.product.ui.adapter.ProductMixedAdapter;
import com.teldabex.cn.android.module.product.ui.adapter.TailGroupItemsAdapter;
import com.teldabex.cn.android.module.product.ui.event.SubcriEvent;
import com.teldabex.cn.android.module.product.ui.fragment.RelatedVideoFragment;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailBottomFactory;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailBottomGrouponView;
import com.teldabex.cn.android.module.product.ui.view.ProductDetailFollowView;
import com.teldabex.cn.android.module.product.ui.view.TailGroupCountDownView;
import com.teldabex.cn.android.module.share.dialog.ShareDialog;
import com.teldabex.cn.android.module.user.UserTestSupport;
import com.teldabex.cn.android.module.web.ui.activity.ComWebActivity;
import com.teldabex.cn.android.testing.TestEnv;
import com.teldabex.stub.shop.Catalogue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The product detail, choosing an option and adding to the cart, and follow, unfollow:
 * ProductNavigator opens the detail of a product with options, which shows its name from
 * product/detail; the bottom bar's add-to-cart opens the option dialog, one option and OK put it
 * in the cart, and the heart puts it on the wish list. Its header shares and goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * Returns the first product, in catalogue order, that has at least one option and a totalStock
     * above 1.
     */
    private static Catalogue.Product productWithOptions() {
        for (Catalogue.Product p : TestEnv.shop().state.catalogue.products) {
            if (!p.options.isEmpty() && p.totalStock() > 1) {
                return p;
            }
        }
        // Throwing instead of returning null makes a missing precondition fail with a clear
        // message.
        throw new IllegalStateException("no product with options in the catalogue");
    }

    /** Buy now: a product of the running flash sale (a promotion product) opens the flash sale's checkout page. */
    @Test
    public void flashSaleBuyOpensItsCheckoutPage() {
        BuySupport.signIn();
        Catalogue.Product product = null;
        // Only the components of the first channel are searched, and only those whose
        // component_type, read as a string, equals "10".
        for (JsonElement c : TestEnv.shop().state.catalogue.list("channels").get(0).getAsJsonArray("components")) {
            if ("10".equals(c.getAsJsonObject().get("component_type").getAsString())) {
                for (JsonElement id : c.getAsJsonObject().getAsJsonArray("productIds")) {
                    Catalogue.Product p = TestEnv.shop().state.catalogue.product(id.getAsString());
                    // Keeps the first product that has no options and has stock, so the buy button
                    // needs no option choice; later matches are skipped because product is no
                    // longer null. If nothing matches, product stays null and product.id below
                    // throws a NullPointerException.
                    if (product == null && p.options.isEmpty() && p.stock > 0) {
                        product = p;
                    }
                }
            }
        }
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductNavigator.getInstance().open(from, product.id);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        final View buy = detail.findViewById(R.id.add_cart_flush_tv);
        // Both conditions are polled together, since the button and the flash-sale layout are both
        // updated after the detail loads.
        assertTrue("the flash sale's buy button is on", TestEnv.waitFor(() -> buy.isEnabled()
                && detail.findViewById(R.id.flush_sales_layout).getVisibility() == View.VISIBLE, 10000));
        buy.performClick();
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComWebActivity.class.getName(), checkout.getComponent().getClassName());
        // Only the productId query parameter of the com_url extra is checked, not the rest of the
        // url.
        assertTrue(checkout.getStringExtra("com_url").contains("productId=" + product.id));
    }

    /** An ordinary product, signed in as a new user: the reward answer's newcomer flag leaves its shipping line alone. */
    @Test
    public void newUsersOrdinaryProductKeepsItsShippingLine() {
        BuySupport.signIn();
        Catalogue.Product product = BuySupport.localProduct();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductNavigator.getInstance().open(from, product.id);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        TextView coin = detail.findViewById(R.id.m_coin_tv);
        // The price is cast to int, which truncates; a price of 99.9 is formatted into the tip as
        // "99".
        String reward = detail.getString(R.string.promotion_m_coin_tip, String.valueOf((int) product.price));
        assertTrue("the reward is answered", TestEnv.waitFor(() -> reward.equals(coin.getText().toString()), 10000));
        // The service line only has to contain that substring; any text around it is ignored.
        assertTrue(((TextView) detail.findViewById(R.id.service_tv)).getText().toString().contains("发货"));
    }

    /** The related-video tab: after a failed load, the error layout's retry loads the videos. */
    @Test
    public void relatedVideosLoadOnRetryAfterAnError() {
        // Takes the first product id of the first videos entry; the fragment is hosted by a bare
        // FragmentActivity, not the detail screen.
        String productId = TestEnv.shop().state.catalogue.list("videos").get(0).getAsJsonArray("productIds").get(0).getAsString();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RelatedVideoFragment videos = RelatedVideoFragment.newInstance(productId);
        // commitNow attaches the fragment synchronously, so its view exists for the calls below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        // Calling onError directly puts the fragment into its error layout without any failed
        // request; the bottom_tv click then acts as the retry.
        videos.onError();
        videos.getView().findViewById(R.id.bottom_tv).performClick();
        final RecyclerView list = videos.getView().findViewById(R.id.list_rv);
        assertTrue("the retry loads the videos", TestEnv.waitFor(() -> list.getAdapter().getItemCount() > 0, 10000));
    }

    /** The detail's tail groups: a row's countdown that leaves the window and comes back without a rebind runs on to its end. */
    @Test
    public void tailGroupCountdownRunsOnAfterItsRowComesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        TailGroupCountDownView countdown = new TailGroupCountDownView(activity);
        list.addView(countdown);
        final boolean[] ended = {false};
        // The array lets the callback lambda set a flag that the wait can read.
        countdown.start(2, () -> ended[0] = true);
        // Removing and re-adding the view detaches and reattaches it with no new start call; the
        // callback must still fire within the ten-second wait.
        list.removeView(countdown);
        list.addView(countdown);
        assertTrue("the countdown ends", TestEnv.waitFor(() -> ended[0], 10000));
    }

    /** The detail's tail groups: a group whose countdown ends after an earlier row left is the one that leaves. */
    @Test
    public void tailGroupThatEndsLeavesAfterAnEarlierGroupLeft() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ProductDetail.TailGroupInfo last = tailGroup("60");
        // The list is a mutable ArrayList because the adapter is expected to remove ended groups
        // from this very list, which the wait below observes.
        List<ProductDetail.TailGroupInfo> groups = new ArrayList<>(Arrays.asList(tailGroup("1"), tailGroup("2"), last));
        list.setAdapter(new TailGroupItemsAdapter(groups, activity, new ArrayList<>()));
        assertTrue("the two ended groups leave", TestEnv.waitFor(() -> groups.size() == 1, 10000));
        // An identity check: the remaining element must be the very instance ending at "60", not
        // an equal copy.
        assertTrue("the running group stays", groups.get(0) == last);
    }

    /** The detail's tail groups: after a group ended, the groups of a reload all show, on the ended row's holder too. */
    @Test
    public void tailGroupsOfAReloadShowAfterAGroupEnded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        List<ProductDetail.TailGroupInfo> groups = new ArrayList<>(Arrays.asList(tailGroup("1"), tailGroup("60")));
        TailGroupItemsAdapter adapter = new TailGroupItemsAdapter(groups, activity, new ArrayList<>());
        list.setAdapter(adapter);
        // Waits until both the backing list and the RecyclerView's children are down to one, so a
        // holder has gone through the ended state before the reload.
        assertTrue("the ended group leaves", TestEnv.waitFor(() -> groups.size() == 1 && list.getChildCount() == 1, 10000));
        // Clears and refills through the adapter, then notifies, so every holder is rebound,
        // including the one whose group ended.
        adapter.clearGroupInfos();
        adapter.addGroupInfos(Arrays.asList(tailGroup("60"), tailGroup("61")));
        adapter.notifyDataSetChanged();
        // Both rebound rows must show layout_pl again within three seconds.
        assertTrue("both groups show", TestEnv.waitFor(() -> list.getChildCount() == 2
                && list.getChildAt(0).findViewById(R.id.layout_pl).getVisibility() == View.VISIBLE
                && list.getChildAt(1).findViewById(R.id.layout_pl).getVisibility() == View.VISIBLE, 3000));
    }

    /**
     * Sets only serverTime and endTime, both as strings, and leaves every other field at its
     * default; every group here shares a server time of "0".
     */
    private static ProductDetail.TailGroupInfo tailGroup(String endTime) {
        ProductDetail.TailGroupInfo group = new ProductDetail.TailGroupInfo();
        group.serverTime = "0";
        group.endTime = endTime;
        return group;
    }

    /** The bottom bar's heart, bound twice, no longer lights up for its product once it is off the window. */
    @Test
    public void followHeartBoundTwiceStopsListeningOffTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ProductDetailFollowView heart = new ProductDetailFollowView(activity);
        root.addView(heart);
        ProductDetail product = new ProductDetail();
        product.productId = "p1";
        // Binding the same product twice is the case under test: the second bind must not leave an
        // extra listener behind.
        heart.bindProductDetail(product, false);
        heart.bindProductDetail(product, false);
        // Removing the view detaches it, so the event posted next for the same product id must
        // leave its icon alone.
        root.removeView(heart);
        RxEventBus.getInstance().post(new SubcriEvent("p1"));
        ImageView icon = heart.findViewById(R.id.follow_iv);
        // The drawable must still be the one created from R.mipmap.heart.
        assertEquals(R.mipmap.heart, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A group-buy product with its group-buy info and no flash-sale info gets the group-buy bottom bar. */
    @Test
    public void groupBuyProductGetsTheGroupBuyBar() {
        ProductDetail product = new ProductDetail();
        // activityType 1 with grouponInfo set; every other field of ProductDetail keeps its
        // default.
        product.activityType = 1;
        product.grouponInfo = new ProductDetail.GrouponInfo();
        Activity host = Robolectric.buildActivity(BarHost.class).setup().get();
        assertTrue(new ProductDetailBottomFactory(host, product).createView() instanceof ProductDetailBottomGrouponView);
    }

    /**
     * A minimal host for ProductDetailBottomFactory, which takes an Activity that is also a
     * ProductDetailView; every callback does nothing and both flags answer false. It is public and
     * static so Robolectric can instantiate it by reflection.
     */
    public static class BarHost extends Activity implements ProductDetailView {
        public void setPageIndex(int pageIndex) { }
        public void showTipView(TextView tipView) { }
        public void showSeckillInfo(SeckillInfoBean infoBean) { }
        public void showLoading(boolean needRefresh) { }
        public boolean isSeckillRunning() { return false; }
        public boolean isNewCumer() { return false; }
        public void setNewCumer(boolean newCumer) { }
    }

    /** The detail's guess-like list: of an odd number of products, the last one has its row too. */
    @Test
    public void guessLikeListHasARowForTheLastOfAnOddNumberOfProducts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Three products make five items: one header, two product rows (the first holding two
        // products, the second only the third), the about text and the image.
        ProductMixedAdapter adapter = new ProductMixedAdapter(activity, Arrays.asList(new ProductInfo(), new ProductInfo(), new ProductInfo()));
        assertEquals("header, two product rows, about text, image", 5, adapter.getItemCount());
    }

    @Test
    public void detailShowsTheProductAndAddsTheChosenOptionToTheCart() {
        BuySupport.signIn();
        final Catalogue.Product product = productWithOptions();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductNavigator.getInstance().open(from, product.id);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();

        final TextView name = detail.findViewById(R.id.name_tv);
        // The result of waitFor is ignored; the assertion below reports a timeout.
        TestEnv.waitFor(() -> name.getText().toString().contains(product.name), 10000);
        assertTrue("detail shows the name", name.getText().toString().contains(product.name));

        detail.findViewById(R.id.add_cart_tv).performClick();
        // The option dialog must be showing right after the click, so no wait is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("option dialog is shown", dialog != null && dialog.isShowing());
        ViewGroup options = dialog.findViewById(R.id.sku_flow_layout);
        assertTrue("the dialog lists the options", options.getChildCount() > 0);
        // the last option: the dialog shows the product's price, and the cart charges it
        final String shown = ((TextView) dialog.findViewById(R.id.price_tv)).getText().toString();
        // The last name in product.options must belong to the last child of the flow layout, so
        // the dialog has to list the options in catalogue order.
        final String chosen = product.options.get(product.options.size() - 1).name;
        options.getChildAt(options.getChildCount() - 1).performClick();
        dialog.findViewById(R.id.ok_tv).performClick();

        // The count is loaded asynchronously, so it is requested again on every poll; the check is
        // ">= 1" rather than an exact number.
        CartManager.getInstance().loadCartCount();
        TestEnv.waitFor(() -> {
            CartManager.getInstance().loadCartCount();
            return CartManager.getInstance().getCartCount() >= 1;
        }, 10000);
        assertTrue("the option is in the cart", CartManager.getInstance().getCartCount() >= 1);
        detail.findViewById(R.id.cart_count_view).performClick();
        CartActivity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        final RecyclerView rows = cart.findViewById(R.id.recycler_view);
        // Scans the visible cart rows for one whose option text equals the chosen option and whose
        // price text equals the dialog's, so both screens must format the price identically.
        assertTrue("the cart line costs what the dialog showed", TestEnv.waitFor(() -> {
            boolean found = false;
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView option = rows.getChildAt(i).findViewById(R.id.option_tv);
                // The |= keeps found true once any row has matched.
                found |= option != null && chosen.equals(option.getText().toString())
                        && shown.equals(((TextView) rows.getChildAt(i).findViewById(R.id.price_tv)).getText().toString());
            }
            return found;
        }, 15000));

        // follow: the bottom bar's heart puts the product on the wish list
        detail.findViewById(R.id.follow_iv).performClick();
        final String[] wished = {null};
        // A separate presenter queries the follow status; only onGetFollowStatus records anything,
        // the string it receives.
        final ProductFollowPresenter status = new ProductFollowPresenter(new IGetProductFollow() {
            @Override
            public void onGetFollowStatus(String isWished) {
                wished[0] = isWished;
            }

            @Override
            public void onFollowProduct(String productId) {
            }

            @Override
            public void onUnFollowProduct(String productId) {
            }
        });
        // The status is requested again on each poll until it reads "1"; once the answer is in, no
        // further request is sent.
        TestEnv.waitFor(() -> {
            if (!"1".equals(wished[0])) {
                status.loadFollowStatus(product.id);
            }
            return "1".equals(wished[0]);
        }, 10000);
        assertEquals("1", wished[0]);

        // a second tap, once the follow is answered, takes it off the wish list again
        assertTrue(TestEnv.waitFor(() -> "取消收藏成功".equals(UserTestSupport.latestToast())
                || !detail.findViewById(R.id.follow_iv).performClick(), 10000));
        // The wait above taps the heart on each poll until the expected toast shows: performClick
        // returns true when a listener ran, so its negation keeps the wait going. This wait then
        // re-queries until the status reads "0".
        TestEnv.waitFor(() -> {
            if (!"0".equals(wished[0])) {
                status.loadFollowStatus(product.id);
            }
            return "0".equals(wished[0]);
        }, 10000);
        assertEquals("0", wished[0]);

        // the header's share opens the share dialog, its back closes the screen
        detail.findViewById(R.id.share_iv).performClick();
        // Both the dialog's type and its showing state are checked on the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so no dialog stays open when the back click finishes the activity.
        ShadowDialog.getLatestDialog().dismiss();
        detail.findViewById(R.id.back_iv).performClick();
        assertTrue(detail.isFinishing());
    }

    /** A bundle's option dialog: a row that showed an item of one option, bound to an item of two, shows the two to pick. */
    @Test
    public void recycledBundleRowShowsTheOptionsOfItsNewItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetail.ProductSelectBundleItemDetail single = new ProductDetail.ProductSelectBundleItemDetail();
        single.options = Arrays.asList(bundleOption("50ml"));
        ProductDetail.ProductSelectBundleItemDetail two = new ProductDetail.ProductSelectBundleItemDetail();
        two.options = Arrays.asList(bundleOption("红色"), bundleOption("蓝色"));
        ProductBundleAdapter adapter = new ProductBundleAdapter(activity, () -> { });
        // Two items: the first with one option, the second with two.
        adapter.updateData(activity, Arrays.asList(single, two));
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        // One holder is created for position 0's view type and bound to position 0 and then 1, as
        // a RecyclerView does when it recycles a row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        // isShown needs the view and all its ancestors to be visible and attached, so the item
        // view is placed in the activity's content before binding.
        list.addView(row.itemView);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        ViewGroup options = row.itemView.findViewById(R.id.item_select_options);
        // Two children mean the single option of the first bind did not remain alongside the new
        // ones.
        assertEquals(2, options.getChildCount());
        assertTrue("the options are shown to pick", options.isShown());
    }

    private static ProductSku bundleOption(String name) {
        ProductSku sku = new ProductSku();
        sku.title = name;
        // Every option gets the same title-free quantity of "5"; only the title differs between
        // them.
        sku.qty = "5";
        return sku;
    }
}
