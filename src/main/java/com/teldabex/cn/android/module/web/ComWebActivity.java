/*
 * Shows a URL passed in the start intent inside a WebView and lets the user share the page.
 * Navigations that start in the page are intercepted and handed to WebRoute plugins or UrlDispatch
 * instead of loading in place. Share content comes from a ShareData posted on the RxEventBus if
 * one arrived. Otherwise it comes from the page title captured after load, the current URL and an
 * image URL taken from the intent or picked from the page by injected JavaScript. The JavaScript
 * bridge calls back on a non-UI thread, so share requests from it are posted through a Handler.
 */
package com.teldabex.cn.android.module.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.share.ui.view.ShareDialog;
import com.teldabex.cn.android.module.user.manager.UserManager;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.module.web.action.parse.ShareData;
import com.teldabex.cn.android.module.web.plugin.CartPlugin;
import com.teldabex.cn.android.module.web.plugin.SharePlugin;
import com.teldabex.cn.android.module.web.plugin.UserPlugin;
import com.teldabex.cn.android.utils.Base64Codec;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import rx.Subscription;
import rx.functions.Action1;

@SuppressLint("SetJavaScriptEnabled")
public class ComWebActivity extends StateActivity {

    public static final String EXTRA_INTENT_URL = "com_url";
    public static final String EXTRA_INTENT_TITLE = "com_title";
    public static final String EXTRA_INTENT_IMG_URL = "imageUrl";
    @BindView(R.id.showweb)
    WebView webView;
    @BindView(R.id.title)
    TextView webtitle;
    WebRoute route;
    Context context;
    @BindView(R.id.back)
    ImageView goback;
    @BindView(R.id.share)
    ImageView share;
    String mtitle;
    String murl;
    String imageUrl;
    ShareData shareParam;
    Subscription shareSubscription;
    private String mText;//网页title
    private String ua;

    @OnClick(R.id.back)
    public void MyClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        context = getApplicationContext();

        Intent intent = getIntent();
        murl = intent.getStringExtra(EXTRA_INTENT_URL);
        mtitle = intent.getStringExtra(EXTRA_INTENT_TITLE);
        imageUrl = intent.getStringExtra(EXTRA_INTENT_IMG_URL);

        // Runs before the load so the first URL already carries the coupon parameter; murl must be
        // non-null here, and goToPage only starts the activity with a non-empty url.
        convertUrl();

        if (mtitle != null && !mtitle.equals("")) {
            webtitle.setText(mtitle);
        } else {
            webtitle.setText("活动详情");
        }

        // Replaces the listener the binder set on the back view; this one records the click event
        // and then finishes, as MyClick does.
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSEventTrace.onClickEvent(arg0);
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NBSEventTrace.onClickEvent(arg0);
                // Without an image URL, the injected script picks one from the page and its
                // callback triggers share(); otherwise the dialog opens at once.
                if (TextUtils.isEmpty(imageUrl)) {
                    webView.loadUrl("javascript:" + js);
                } else {
                    share();
                }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes InJavaScriptLocalObj to page scripts as window.local_obj, the name both injected
        // scripts call.
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keeps murl on the latest link so share() uses it. The route check sees the
                // converted URL while UrlDispatch gets the raw one, and returning true means the
                // WebView never loads the link itself.
                murl = url;
                convertUrl();
                if (!route(murl)) {
                    UrlDispatch.convertUrl(ComWebActivity.this, url);//其他链接处理
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Reads the page title back through the bridge into mText, which share() uses as
                // title and text when no ShareData has arrived.
                view.loadUrl("javascript:" + "window.local_obj.showSource(" + "document.title);");
                //隐藏加载数据中的进度对话框
                dismissLoadingLayout();
            }
        });

        // The default user agent must be saved before it is replaced, since getVersion appends to
        // it.
        ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(getVersion());

        webView.loadUrl(murl);

        showLoadingLayout();
        webView.setWebChromeClient(new MyWebChromeClient());

        initWebRoute();
        initRxBus();
    }

    private void initWebRoute() {
        route = WebRoute.getInstance();
        route.register(new SharePlugin());
        route.register(new CartPlugin());
        route.register(new UserPlugin());
    }

    /**
     * Each ShareData posted on the bus overwrites shareParam, which share() prefers over values
     * taken from the page; the subscription is released in onDestroy.
     */
    private void initRxBus() {
        shareSubscription = RxEventBus.getInstance()
                .observe(ShareData.class)
                .subscribe(new Action1<ShareData>() {
                    @Override
                    public void call(ShareData shareData) {
                        setShareParam(shareData);
                    }
                });
    }

    private void setShareParam(ShareData shareData) {
        this.shareParam = shareData;
    }

    private boolean route(String route) {
        return this.route.route(this, webView, route);
    }

    /**
     * Collects the src of every image wider than 200 CSS pixels and passes the first one to
     * showSource1.
     */
    private final String js = "(function getMaxImg(){" +
            "var imgs=document.querySelectorAll('img');" +
            "var maxWidth=200;" +
            "var srcs=[];" +
            "for(var i=0;i<imgs.length;i++){" +
            "if(imgs[i].offsetWidth> maxWidth){" +
            "srcs.push(imgs[i].getAttribute('src'));" +
            "}" +
            "}" +
            "window.local_obj.showSource1(srcs[0]);" +
            "})()";

    /**
     * Builds the user agent as the saved default plus a fixed app marker followed by the
     * versionName. If the package lookup fails it returns an empty string.
     */
    public String getVersion() {
        PackageManager manager = TeldaBexApplication.getInstance()
                .getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(TeldaBexApplication.getInstance()
                    .getPackageName(), 0);
            String version = info.versionName;
            String androidVersion = Build.VERSION.RELEASE;

            return ua + " MeMeAndroid/" + version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Moves share() onto the thread that created the handler, the UI thread during activity
     * construction, because showSource1 runs on the WebView's bridge thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            share();
        }
    }

    MyHandler handler = new MyHandler();

    private class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            mText = html;
        }

        @JavascriptInterface
        public void showSource1(String html) {
            imageUrl = html;
            handler.sendMessage(handler.obtainMessage());
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending share message so no dialog opens after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (shareSubscription != null)
            shareSubscription.unsubscribe();
    }

    public void convertUrl() {

        String clinicalMedicineUrl = "/m/special/coupon";

        if (murl.indexOf(clinicalMedicineUrl) > 0 && UserManager.getInstance().isLogin()) {

            UserInfo userInfo = UserManager.getInstance().getUserInfo();

            if (null == userInfo || TextUtils.isEmpty(userInfo.getEmail())) {
                return;
            }

            String phone = Base64Codec.encode(userInfo.getEmail().getBytes());

            if (murl.indexOf("?") > 0) {
                murl = murl + "&phone=" + phone;
            } else {
                murl = murl + "?phone=" + phone;
            }

        }
    }

    /**
     * Starts the activity only for a non-empty url; title and imgUrl may be null, which gives the
     * default heading and an image picked by the script.
     */
    public static void goToPage(Context context, String title, String url, String imgUrl) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, ComWebActivity.class);
            intent.putExtra(ComWebActivity.EXTRA_INTENT_URL, url);
            intent.putExtra(ComWebActivity.EXTRA_INTENT_TITLE, title);
            intent.putExtra(ComWebActivity.EXTRA_INTENT_IMG_URL, imgUrl);
            context.startActivity(intent);
        }
    }

    /**
     * A ShareData from the bus takes precedence; otherwise the page title serves as both title and
     * text, alongside the current URL and image URL.
     */
    public void share() {
        if (shareParam == null)
            new ShareDialog(ComWebActivity.this)
                    .setActivity(ComWebActivity.this)
                    .setText(mText)
                    .setUrl(murl)
                    .setInageUrl(imageUrl)
                    .setTitle(mText)
                    .show();
        else
            new ShareDialog(ComWebActivity.this)
                    .setActivity(ComWebActivity.this)
                    .setTitle(shareParam.getTitle())
                    .setText(shareParam.getText())
                    .setUrl(shareParam.getUrl())
                    .setInageUrl(shareParam.getImage())
                    .show();
    }
}
