/*
 * Shows a logo at app start, then either a cached full-screen advert with a skip countdown or the
 * main tab directly. onCreate binds views and runs init, which posts a start event, configures
 * push and analytics, requests the current advert and starts a logo timer that ends in skipPage.
 * The advert response either downloads a new image or clears the cached one in shared preferences,
 * and skipPage later reads those same keys to decide what to show. A stored advert link is
 * translated by a server call into a target that goSeeStv opens. onDestroy releases the timers and
 * the translation call.
 */
package com.teldabex.cn.android.module.splash.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.model.BaseResponse;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.bean.SaveFileBean;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.module.common.ToastUtil;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.common.ResponseObserver;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.cart.CartManager;
import com.teldabex.cn.android.module.cart.model.response.CartCountBean;
import com.teldabex.cn.android.module.common.mvp.ICallback;
import com.teldabex.cn.android.module.common.list.RequestParams;
import com.teldabex.cn.android.module.main.manager.MainManager;
import com.teldabex.cn.android.module.main.model.IGetIndexAdvert;
import com.teldabex.cn.android.module.main.model.IndexAdvert;
import com.teldabex.cn.android.module.main.presenter.GetIndexAdvertPresenter;
import com.teldabex.cn.android.module.product.manager.ProductManager;
import com.teldabex.cn.android.module.splash.model.SplashAdLink;
import com.teldabex.cn.android.module.splash.model.SplashService;
import com.teldabex.cn.android.module.splash.model.event.SplashEvent;
import com.teldabex.cn.android.module.splash.model.request.SplashAdLinkRequest;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.web.ComWebActivity;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.utils.FileUtils;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.teldabex.sdk.RetrofitApi;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 展示logo
 */
public class SplashActivity extends AppCompatActivity implements IGetIndexAdvert {
    /**
     * Shows the cached advert image once skipPage finds the file on disk.
     */
    @BindView(R.id.loadImage_fiv)
    FrescoImageView loadImageFiv;
    //查看详情
    @BindView(R.id.go_see_stv)
    ShapeTextView goSeeStv;
    //跳过
    @BindView(R.id.count_down_stv)
    ShapeTextView countDownStv;
    /**
     * Logo layer, hidden by skipPage when an advert is shown.
     */
    @BindView(R.id.rl_splash)
    RelativeLayout rlSplash;
    /**
     * Seconds the logo stays before skipPage runs.
     */
    private int mLogoTime = 2;
    /**
     * Remaining seconds of the advert countdown, decremented on each one-second tick and shown in
     * the skip label.
     */
    private int mAdTime = 3;
    private Subscription mCountDownSub;
    //启动广告存放本地路径
    private String mAdImgPath;
    //启动广告链接
    private String mAdLinkUrl;
    /**
     * Receives the result of the advert image download started in onGetIndexAdvert.
     */
    private Subscriber mDownLoadIndexAdSub;
    //跳转广告页订阅
    private Subscription mTranslatorSub;
    /**
     * Logo timer from init, kept so onDestroy can cancel it.
     */
    private Subscription mTimerSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views must be bound before init, because translatorAdLink and skipPage change bound
        // fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // SplashEventHandler (AppInitializer) loads the remote switches on this event.
        RxEventBus.getInstance().post(new SplashEvent());
        initUmengConfig();
        getIndexAdvert();
        //跳转相关广告链接
        mAdLinkUrl = SharedPrefsUtils.getString(this, "index_curl", "");
        if (!TextUtils.isEmpty(mAdLinkUrl)) {
            translatorAdLink();
        }
        // After mLogoTime seconds on the io scheduler, delivery switches to the main thread and
        // skipPage runs; an error also leads to skipPage, so the logo screen always moves on.
        mTimerSub = Observable.timer(mLogoTime, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        skipPage();
                    }
                }).subscribe(new DefaultSubscriber<Long>() {
                    @Override
                    protected void onSuccess(Long aLong) {
                        skipPage();
                    }
                });
    }

    /**
     * 请求首页广告
     */
    private void getIndexAdvert() {
        // Passes the fixed argument "1" and the device id; the presenter reports back to this
        // activity through onGetIndexAdvert.
        new GetIndexAdvertPresenter(this).getIndexAdvert("1", AppConfig.deviceId);
    }

    /**
     * Keeps the cached advert in step with the server's answer; a null advert or an empty imgsrc
     * counts as no advert and clears the cache.
     */
    @Override
    public void onGetIndexAdvert(final IndexAdvert indexAdvert) {
        if (indexAdvert != null && !TextUtils.isEmpty(indexAdvert.imgsrc)) {
            //现在的广告
            boolean needDownLoad = true;
            String lastAdPath = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "index_ad", "");
            String lastAdLink = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "index_curl", "");
            String lastUpdateTime = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "index_ad_time", "");
            // The download is skipped only when the stored image key, link and update time all
            // equal the new advert's values; for example, the same image with a new updateTime is
            // fetched again.
            if (TextUtils.equals(lastAdPath, indexAdvert.imgsrc) && TextUtils.equals(lastAdLink, indexAdvert.link) && TextUtils.equals(lastUpdateTime, indexAdvert.updateTime))
                needDownLoad = false;
            if (needDownLoad) {
                mDownLoadIndexAdSub = new DefaultSubscriber<SaveFileBean>() {
                    @Override
                    protected void onSuccess(SaveFileBean saveFileBean) {
                        // All four keys are written only after a successful save, so a failed
                        // download leaves the earlier cached values in place.
                        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "index_ad", saveFileBean.path);
                        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "index_path", saveFileBean.savePath);
                        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "index_curl", indexAdvert.link);
                        SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "index_ad_time", indexAdvert.updateTime);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                    }
                };
                // Downloads imgsrc through FileUtils; the subscriber above receives the saved
                // paths.
                FileUtils.saveFileFromNet("index_ad", indexAdvert.imgsrc, mDownLoadIndexAdSub);
            }
        } else {
            //请求不到广告，清除缓存
            String lastAdPath = SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "index_path", "");
            // Deletes the file recorded under "index_path", then blanks all four keys, so the next
            // launch finds no advert image or link.
            FileUtils.deleteFileByPath(lastAdPath);
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "index_ad", "");
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "index_path", "");
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "index_curl", "");
            SharedPrefsUtils.putValue(TeldaBexApplication.getInstance(), "index_ad_time", "");
        }
    }

    /**
     * 启动广告点击后需要的跳转链接转换
     */
    private void translatorAdLink() {
        SplashAdLinkRequest linkRequest = new SplashAdLinkRequest();
        linkRequest.url = mAdLinkUrl;
        // Sends the stored link, wrapped in RequestParams, to the SplashService translate call.
        Observable<BaseResponse<List<SplashAdLink>>> translateLinkOb = RetrofitApi.createHttpApi(SplashService.class).translateLink(new RequestParams(linkRequest));
        // Results arrive on the main thread because onSuccess changes goSeeStv.
        mTranslatorSub = translateLinkOb.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<BaseResponse<List<SplashAdLink>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<SplashAdLink>> result) {
                        // Only the first translated entry is used; a null or empty response leaves
                        // goSeeStv as the layout set it.
                        if (result == null || result.data == null || result.data.isEmpty())
                            return;
                        final SplashAdLink adLink = result.data.get(0);
                        if (adLink != null) {
                            goSeeStv.setVisibility(View.VISIBLE);
                            goSeeStv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NBSEventTrace.onClickEvent(view);
                                    MobclickAgent.onEvent(SplashActivity.this, "start_ad_chick");
                                    // The main tab is opened before the advert target, and
                                    // handleAdLinkUrl then finishes this activity.
                                    goToMain();
                                    handleAdLinkUrl(adLink);
                                }
                            });
                        }
                    }

                    // Failures and network errors are ignored, so the splash flow continues
                    // without goSeeStv.
                    @Override
                    public void onFailed(String code, String msg) {

                    }

                    @Override
                    public void onNetworkError() {

                    }
                });
    }

    /**
     * 处理广告链接跳转
     */
    private void handleAdLinkUrl(SplashAdLink info) {
        // Picks the destination by banner_type and passes on target_id and banner_title as each
        // case needs; a type not listed opens nothing beyond the main tab already started.
        switch (info.banner_type) {
            case "0"://分类列表
                ProductManager.getInstance().goToCateProductList(this, info.target_id, info.banner_title);
                break;
            case "1"://商品
                ProductManager.getInstance().goToProductDetail(this, info.target_id);
                break;
            case "2"://我的主页
                MainManager.getInstance().toMineTab(this);
                break;
            case "3"://网页
                ComWebActivity.goToPage(this, info.banner_title, info.target_id, "");
                break;
            case "8"://加入购物车
                // The callback only shows a toast; the finish below does not wait for it.
                CartManager.getInstance().addCart(info.target_id, "1", "", "", new ICallback<CartCountBean>() {
                    @Override
                    public void onSuccess(CartCountBean data) {
                        ToastUtil.show(R.string.add_cart_success);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtil.show(R.string.add_cart_fail);
                    }
                });
                break;
            case "9"://购物车
                MainManager.getInstance().toCartTab(this);
                break;

        }
        // Every branch, including an unlisted type, ends by closing the splash.
        finish();
    }

    /**
     * 跳转到哪一个页面
     */
    private void skipPage() {
        // Both keys are read again here so that values written by onGetIndexAdvert since init are
        // used.
        mAdImgPath = SharedPrefsUtils.getString(this, "index_path", "");
        mAdLinkUrl = SharedPrefsUtils.getString(this, "index_curl", "");
        //有启动广告
        if (FileUtils.checkFileExists(mAdImgPath)) {
            rlSplash.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "start_ad_page");
            // The stored local path is turned into a file URI for the image view.
            loadImageFiv.setImageURI("file://" + mAdImgPath);

            // Shows the starting count before the first tick, which comes one second later.
            setCountDownTips();

            //广告倒计时订阅
            mCountDownSub = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            goToMain();
                            finish();
                        }
                    }).subscribe(new DefaultSubscriber<Long>() {
                        @Override
                        protected void onSuccess(Long aLong) {
                            mAdTime--;
                            if (mAdTime <= 0) {
                                goToMain();
                                finish();
                            } else {
                                setCountDownTips();
                            }
                        }
                    });
            //跳过点击事件跳转到主页
            countDownStv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTrace.onClickEvent(view);
                    MobclickAgent.onEvent(SplashActivity.this, "start_ad_skip");
                    goToMain();
                    finish();
                }
            });
        } else { // 跳转主页
            goToMain();
            finish();
        }
    }

    /**
     * Each exit path calls this before finish, so the main tab is started before the splash
     * closes.
     */
    private void goToMain() {
        MainManager.getInstance().toMainTab(this);
    }

    /**
     * 设置广告页面倒计时展示内容
     */
    private void setCountDownTips() {
        // For mAdTime 3 this gives "跳过 3", four characters; the span from index 2 to the end
        // colours the space and the digit, and the two-character label keeps the default colour.
        String durationStr = "跳过 " + mAdTime;
        SpannableStringBuilder durationSp = new SpannableStringBuilder(durationStr);
        durationSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff5073)), 2, durationStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countDownStv.setText(durationSp);
    }

    /**
     * 友盟统计配置
     */
    private void initUmengConfig() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The device model is stored on Appserver before push is enabled.
        Appserver.getInstance().setModel(Build.MODEL);
        mPushAgent.enable();

        // The alias is registered only for logged-in users, on a separate thread using the stored
        // userId; any exception is printed and ignored.
        boolean isLogin = UserManager.getInstance().isLogin();
        if (isLogin) {
            final PushAgent finalMPushAgent = mPushAgent;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        finalMPushAgent.addAlias(SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", ""), "teldabex");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        MobclickAgent.setDebugMode(false);
        MobclickAgent.updateOnlineConfig(this);
        // Automatic activity duration tracking is off, which is why onResume and onPause report
        // the page start and end themselves.
        MobclickAgent.openActivityDurationTrack(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("启动");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling these stops a pending timer or countdown from calling goToMain or finish, and
        // a late translation result from touching views, after the activity is destroyed.
        SubscriptionUtils.unsubscribeQuietly(mCountDownSub);
        SubscriptionUtils.unsubscribeQuietly(mTranslatorSub);
        SubscriptionUtils.unsubscribeQuietly(mTimerSub);
    }
}
