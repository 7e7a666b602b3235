/*
 * Shows a dialog with a swipeable pager of pop-up adverts, created through createDialog on the
 * topmost live activity. onCreate turns each banner into a page according to its type: "0" and "1"
 * become image banners, "2" becomes a birthday card, and any other type is skipped. Each page's
 * click handler routes to login, to a web page or to the coupon screen, and then dismisses the
 * dialog. The inner adapter reads the views list directly and is attached only after that list is
 * filled, since it is never told of later changes.
 */
package com.teldabex.cn.android.module.appwindow.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseDialog;
import com.teldabex.cn.android.base.ui.view.viewpagerindicator.CirclePageIndicator;
import com.teldabex.cn.android.module.appwindow.model.PopBanner;
import com.teldabex.cn.android.module.appwindow.ui.view.PopAdvertBaseView;
import com.teldabex.cn.android.module.appwindow.ui.view.PopBannerView;
import com.teldabex.cn.android.module.appwindow.ui.view.PopBirthView;
import com.teldabex.cn.android.module.coupon.navigation.CouponHelper;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.user.navigation.UserManager;
import com.teldabex.cn.android.module.web.manager.WebManager;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AppBannerPopDialog extends BaseDialog {

    /**
     * Pages in display order; filled once in onCreate and read by AdvertPagerAdapter.
     */
    private ArrayList<PopAdvertBaseView> views = new ArrayList<>();
    private ViewPager mPopVp;
    /**
     * Set only by createDialog; if the dialog is built with the constructor alone, this stays null
     * and onCreate shows the layout without wiring the close button or the pager.
     */
    private List<PopBanner> popBanners;


    public AppBannerPopDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appwindow_dialog_app_pop_banner);

        // Reports the page entry every time onCreate runs, even when there are no banners to show.
        PageTracker.reportEnter("home_ad_page", null);

        if (popBanners != null) {
            findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    PageTracker.reportEnter("home_ad_close", null);
                    dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            mPopVp = (ViewPager) findViewById(R.id.pop_vp);
            // The cast requires the pager's parent in the layout to be a LinearLayout; the fixed
            // size of 280 by 380 dp replaces whatever size the layout file gives.
            LinearLayout.LayoutParams popVpParams = (LinearLayout.LayoutParams) mPopVp.getLayoutParams();
            if (popVpParams != null) {
                popVpParams.width = DisplayUtils.dp2px(280.0F);
                popVpParams.height = DisplayUtils.dp2px(380.0F);
                mPopVp.setLayoutParams(popVpParams);
            }

            // 每种弹窗类型只统计一次展示，不管有多少个
            boolean popReported = false;
            // Separate flags limit each type's show event to one per dialog: with three type "1"
            // banners, total_number_of_activity_pop is still sent only once.
            boolean popClickReported = false;

            for (PopBanner popBanner : popBanners) {
                if ("0".equals(popBanner.type)) {
                    if (!popReported) {
                        MobclickAgent.onEvent(getContext(), "total_number_of_registered_pop");
                        popReported = true;
                    }
                    views.add(buildPopBanner(popBanner));
                } else if ("1".equals(popBanner.type)) {
                    if (!popClickReported) {
                        MobclickAgent.onEvent(getContext(), "total_number_of_activity_pop");
                        popClickReported = true;
                    }
                    views.add(buildPopBanner(popBanner));
                } else if ("2".equals(popBanner.type)) {
                    // Type "2" pages send no show event.
                    views.add(buildPopBirth(popBanner));
                }
            }

            mPopVp.setAdapter(new AdvertPagerAdapter());

            int count = views.size();
            CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
            // With zero or one page, the dot indicator is hidden instead of being bound to the
            // pager.
            if (count <= 1) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setViewPager(mPopVp);
            }
        }


    }

    /**
     * The layout is inflated without a parent, so its root must be a PopBannerView; initViews must
     * run before setData, because setData draws into the image view that initViews finds.
     */
    private PopBannerView buildPopBanner(final PopBanner popBanner) {
        PopBannerView popBannerView = (PopBannerView) LayoutInflater.from(getContext()).inflate(R.layout.appwindow_activity_pop_banner_view, null);
        popBannerView.initViews();
        popBannerView.setData(popBanner);
        popBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PageTracker.reportEnter("home_ad_click", null);
                // A type "0" banner opens login. Any other type opens its link in a web page; with
                // an empty link, only the click report is sent and the dialog stays open.
                if ("0".equals(popBanner.type)) {
                    MobclickAgent.onEvent(getContext(), "click_number_of_registered_pop");
                    UserManager.getInstance().loginForLastSelect(getContext(), true);
                    dismiss();
                }else{
                    if (!TextUtils.isEmpty(popBanner.link)) {
                    	TeldaBexApplication.getInstance().trackEvent("click_number_of_activity_pop");
                        MobclickAgent.onEvent(getContext(), "click_number_of_activity_pop");
                        WebManager.getInstance().toWebActivity(getContext(), popBanner.link, popBanner.title, "", true);
                        dismiss();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return popBannerView;

    }

    /**
     * Follows the same inflate, init and set order as buildPopBanner; a tap anywhere on the card
     * opens the user's coupons.
     */
    private PopBirthView buildPopBirth(final PopBanner popBanner) {
        PopBirthView popBirthView = (PopBirthView) LayoutInflater.from(getContext()).inflate(R.layout.appwindow_activity_pop_birth_view, null);
        popBirthView.initViews();
        popBirthView.setData(popBanner);
        popBirthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                PageTracker.reportEnter("home_ad_click", null);
                CouponHelper.getInstance().openMineCoupon(getContext(), false);
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return popBirthView;
    }


    /**
     * Returns null when the list is null or empty, or when there is no top activity or it is
     * finishing, so callers must check for null before showing. The dialog takes the top activity
     * as its context.
     */
    public static AppBannerPopDialog createDialog(List<PopBanner> popBanner) {
        if (popBanner != null && !popBanner.isEmpty()) {
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                AppBannerPopDialog dialog = new AppBannerPopDialog(activity);
                dialog.popBanners = popBanner;
                return dialog;
            }
        }
        return null;
    }

    /**
     * An inner class, so that it reads the dialog's views list directly without a copy.
     */
    class AdvertPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

    }

}
