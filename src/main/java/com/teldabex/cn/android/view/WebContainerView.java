/*
 * A FrameLayout that inflates a layout holding an AdvanceWebView and a progress bar, then installs
 * its own WebViewClient and WebChromeClient so the host can observe and steer page loading through
 * four optional listener interfaces. Navigation runs through shouldOverrideUrlLoading: the host
 * listener decides first, then tel and mailto links start system activities, and other URLs become
 * Nexus notifications unless they resolve to the plain url notification. The chrome client shows
 * HTML5 fullscreen video in a black holder on the activity's decor view and posts loading-progress
 * notifications. Fullscreen handling casts the view's context to Activity, so the container must
 * be created with an Activity context.
 */
package com.teldabex.cn.android.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.handler.UrlResolve;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.SessionProxy;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.webkit.AdvanceWebView;
import com.teldabex.cn.android.webkit.BaseWebChromeClient;
import com.teldabex.cn.android.webkit.BaseWebViewClient;
import com.teldabex.cn.android.webkit.OnWebTouchAndScrollListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class WebContainerView extends FrameLayout implements View.OnTouchListener {
    private final static String TAG = "WebContainerView";

    /**
     * Delay in milliseconds before startScrollPositionCheck registers the scroll listener, because
     * it is passed to Handler.postDelayed.
     */
    private final static long SCROLL_CHECK_INTERVAL = 1000;

    /**
     * Answer from OnUrlOverrideListener: OVERRIDE makes the web view skip the URL, and PASS lets
     * the web view load it directly. NONE, or a null answer, falls through to the built-in scheme
     * and notification handling.
     */
    public enum UrlOverrideType {
        NONE, OVERRIDE, PASS
    }

    private AdvanceWebView webview;

    private ProgressBar loadingBar;

    private CustomWebChromeClient customWebChromeClient;

    /**
     * Only mirrors the last value given to setEnableZoom; the web view settings hold the state
     * that takes effect.
     */
    private boolean enabledZoom;

    private OnPageStartedListener onPageStartedListener;

    private OnPageFinishedListener onPageFinishedListener;

    private OnUrlOverrideListener onUrlOverrideListener;

    private OnReceivedErrorListener onReceivedErrorListener;

    /**
     * Non-null while the chrome client shows a fullscreen custom view; inCustomView and
     * hideCustomView read it.
     */
    private View mCustomView;

    public WebContainerView(Context context) {
        super(context);
        initialize();
    }

    public WebContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public WebContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Optional receiver of the web view's touch events and scroll changes, set through
     * setWebTouchEventListener.
     */
    private OnWebTouchAndScrollListener webTouchListener;

    private void initialize() {
        // Inflation must run first because the web view and progress bar are looked up among the
        // inflated children. attachToRoot true adds them directly under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_web_container, this, true);
        webview = (AdvanceWebView) findViewById(R.id.webview);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);

        webview.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // The listener consumes the event only when it returns true. Otherwise the web
                // view handles the touch itself, so scrolling and link taps still work when no
                // listener is set.
                if (WebContainerView.this.webTouchListener != null
                        && WebContainerView.this.webTouchListener.onTouch(webview, arg1)) {
                    return true;
                }
                return false;
            }
        });

        // Hidden until a load starts: onPageStarted shows it and onPageFinished hides it again.
        loadingBar.setVisibility(View.GONE);
        setupWebView();
    }

    private UiLifecycleHelper mUiLifeCUiLifecycleHelper;

    public void setUiHelper(UiLifecycleHelper uiLifecycleHelper) {
        mUiLifeCUiLifecycleHelper = uiLifecycleHelper;
    }

    public WebView getWebView() {
        return webview;
    }

    /**
     * Added to the web view's tree observer only by startScrollPositionCheck and removed by
     * stopScrollPositionCheck. The same instance is required for the removal to match.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            onWebViewScrollChanged();
        }
    };

    private class CustomWebViewClient extends BaseWebViewClient {

        public CustomWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.d(TAG, "onLoadResource:" + url);
            checkEvent(url);
        }

        /**
         * Sends an analytics screen view when the page loads a script under the fixed payment
         * script prefix. The code found in the URL picks one of three fixed screen names; for
         * example, a URL containing SC0060 sends the second one. Any other code leaves the name
         * null, and sendView then sends nothing.
         */
        private void checkEvent(String url) {
            String event = "http://xpay.lgdacom.net/xpay/js/";
            if (url.startsWith(event)) {
                String view = null;
                if (url.contains("SC0010")) {
                    view = "pay_card:\uacb0\uc81c_\uc2e0\uc6a9\uce74\ub4dc";
                } else if (url.contains("SC0060")) {
                    view = "pay_phone:\ud734\ub300\ud3f0";
                } else if (url.contains("SC0040")) {
                    view = "pay_account:\ubb34\ud1b5\uc7a5";
                }
                sendView(view);
            }
        }

        private void sendView(String screenName) {
            if (screenName != null) {
                TrackerUtil.sendView(screenName);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The base client runs first. A host listener that returns true takes over the error
            // completely, so the logging and the two error fields below are skipped.
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (onReceivedErrorListener != null) {
                Log.d(TAG, "onReceivedError:" + errorCode);
                if (onReceivedErrorListener.onReceivedError(view, errorCode, description, failingUrl)) {
                    return;
                }
            }

            Log.d(TAG, "onReceivedError:" + errorCode + "," + description + "," + failingUrl);

            // onPageFinished reads these two fields to log which kind of failure happened.
            WebContainerView.this.occueError = true;
            WebContainerView.this.webViewClientErrorCode = errorCode;
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading:" + url);
            // The host listener is asked first. OVERRIDE returns true so the web view does not
            // load the URL, and PASS returns false so it does. NONE or a null answer continues to
            // the scheme checks below.
            if (WebContainerView.this.onUrlOverrideListener != null) {
                UrlOverrideType result = WebContainerView.this.onUrlOverrideListener.onOverrideUrl(view, url);
                if (result == UrlOverrideType.OVERRIDE) {
                    Log.d(TAG, "OVERRIDE");
                    return true;
                } else if (result == UrlOverrideType.PASS) {
                    Log.d(TAG, "PASS");
                    return false;
                }
            }

            // tel links open the dialer prefilled with the number when the device has telephony;
            // otherwise a short toast is shown. Both paths return true so the web view never tries
            // to load the tel URL. If starting the activity throws, control falls through to the
            // notification routing below.
            if (url.startsWith("tel:")) {
                try {
                    if (DataUtil.isTelephonyEnabled(WebContainerView.this.getContext())) {
                        Log.d(TAG, "ACTION_DIAL:" + url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        WebContainerView.this.getContext().startActivity(intent);
                        return true;
                    } else {
                        Toast.makeText(
                                WebContainerView.this.getContext(),
                                WebContainerView.this.getResources().getString(R.string.no_telephony),
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("mailto:")) {
                // mailto links go to an email app through ACTION_SENDTO. When no app can take it,
                // the exception is logged and the URL is still reported as handled.
                try {
                    Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    WebContainerView.this.getContext().startActivity(i);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return true;
                }
            }

            // Any other URL is mapped to a Nexus notification. A result whose name is not url is
            // posted with the web view as sender, and the web view stays on its current page. A
            // url result returns false, so the page loads normally.
            Uri uri = Uri.parse(url);
            INotification noti = UrlResolve.parseUriToNotification(WebContainerView.this.getContext(), uri,
                    null);
            if (!"url".equalsIgnoreCase(noti.getName())) {
                noti.setSender(webview);
                Nexus.getInstance().post(noti);
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "onPageStarted:" + url);
            super.onPageStarted(view, url, favicon);
            // The bar is shown before the host listener runs and is hidden again in
            // onPageFinished.
            loadingBar.setVisibility(View.VISIBLE);

            if (WebContainerView.this.onPageStartedListener != null) {
                WebContainerView.this.onPageStartedListener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "onPageFinished:" + url);
            super.onPageFinished(view, url);
            loadingBar.setVisibility(View.GONE);

            if (url.startsWith(ConfigProxy.get().getUrlByKey("purchaseResultUrl"))) {
                StringBuilder javaScript = new StringBuilder();
                javaScript.append("javascript:(function(){");
                javaScript
                        .append(" location.href='matt://purchase/complete?data='+ encodeURIComponent(getCheckoutResult());");
                javaScript.append("})()");
                view.loadUrl(javaScript.toString());
            }

            // Error code 401 and the WebViewClient connect and timeout codes each get their own
            // log tag; any other recorded error is logged as a generic exception.
            if (occueError) {
                switch (webViewClientErrorCode) {
                    case 401:
                        com.teldabex.android.util.Log.e(TAG, "[HTTP_UNAUTHORIZED]");
                        break;
                    case ERROR_CONNECT:
                    case ERROR_TIMEOUT:
                        com.teldabex.android.util.Log.e(TAG, "[ConnectException]");
                        break;
                    default:
                        com.teldabex.android.util.Log.e(TAG, "[Exception]");
                        break;
                }
            }

            if (WebContainerView.this.onPageFinishedListener != null) {
                WebContainerView.this.onPageFinishedListener.onPageFinished(view, url);
            }
        }
    }

    /**
     * Written by onReceivedError and read in onPageFinished. Being public, hosts can also inspect
     * the last recorded failure.
     */
    public boolean occueError = false;
    public int webViewClientErrorCode = 0;

    /**
     * Handles HTML5 fullscreen video. onShowCustomView moves the page's custom view into a black
     * FullScreenHolder on the activity's decor view, makes the window fullscreen and lets the
     * sensor choose the orientation; onHideCustomView undoes each step. It also listens to an
     * embedded VideoView, so the end of playback or an error leaves fullscreen.
     */
    class CustomWebChromeClient extends BaseWebChromeClient implements
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener,
            MediaPlayer.OnPreparedListener {
        private FullScreenHolder mFullScreenContainer;

        private CustomViewCallback mCustomViewCallback;

        private View mVideoProgressView;

        /**
         * Orientation requested before fullscreen began; onHideCustomView restores it.
         */
        private int mOrientation;

        public CustomWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.d(TAG, "onShowCustomView");
            // Only one custom view is allowed at a time. A second request is refused at once by
            // telling the web view that the new view is already hidden.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The current orientation is saved before it is switched to sensor, so
            // onHideCustomView can put it back.
            mOrientation = ((Activity) getContext()).getRequestedOrientation();
            FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow()
                    .getDecorView();
            mFullScreenContainer = new FullScreenHolder(((Activity) getContext()));
            mFullScreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
            decor.addView(mFullScreenContainer, ViewGroup.LayoutParams.MATCH_PARENT);
            // Once this is set, inCustomView reports true and setFullscreen can reach the view.
            mCustomView = view;
            setFullscreen(true);
            mCustomViewCallback = callback;
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            // When the custom view is a FrameLayout whose first child is a VideoView, its
            // completion and error callbacks are hooked to leave fullscreen. resume is called when
            // start alone did not begin playback.
            if (view instanceof FrameLayout) {
                FrameLayout frame = (FrameLayout) view;
                Log.i(TAG, "getChildCount:" + frame.getChildCount() + "-"
                        + frame.getChildAt(0));
                if (frame.getChildAt(0) instanceof android.widget.VideoView) {
                    android.widget.VideoView videoView = (android.widget.VideoView) frame
                            .getChildAt(0);
                    Log.i(TAG, "VideoView:" + videoView);
                    videoView.setOnCompletionListener(this);
                    videoView.setOnErrorListener(this);
                    videoView.start();

                    if (!videoView.isPlaying()) {
                        videoView.resume();
                    }
                }
            }
        }

        /**
         * The saved orientation is restored before the null check, so this step runs even when no
         * custom view is shown.
         */
        @Override
        public void onHideCustomView() {
            ((Activity) getContext()).setRequestedOrientation(mOrientation);
            if (mCustomView == null) {
                return;
            } else {
                // Fullscreen is cleared while mCustomView is still set, so setFullscreen can reset
                // that view's system UI flags. After that, the holder is removed and the web view
                // is told the custom view is gone.
                setFullscreen(false);
                FrameLayout decor = (FrameLayout) ((Activity) getContext()).getWindow()
                        .getDecorView();
                if (decor != null) {
                    decor.removeView(mFullScreenContainer);
                }

                mFullScreenContainer = null;
                mCustomView = null;
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                }
            }
        }

        /**
         * Toggles only the FLAG_FULLSCREEN bit and keeps the other window flags; setAttributes
         * applies the change. Turning fullscreen off also asks the custom view to show the system
         * UI, and any failure there is only logged.
         */
        private void setFullscreen(boolean enabled) {
            Window win = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();

            if (enabled) {
                winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            } else {
                winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                try {
                    if (mCustomView != null) {
                        mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            win.setAttributes(winParams);
        }

        @Override
        public View getVideoLoadingProgressView() {
            Log.d(TAG, "getVideoLoadingProgressView");
            // Inflated on the first request and reused for every later video.
            if (mVideoProgressView == null) {
                mVideoProgressView = LayoutInflater.from(WebContainerView.this.getContext())
                        .inflate(R.layout.video_loading_progress, null);
            }
            return mVideoProgressView;
        }

        @Override
        public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
            Log.d(TAG, "onError");
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            this.onHideCustomView();
            return true;
        }

        @Override
        public void onCompletion(MediaPlayer arg0) {
            Log.d(TAG, "onCompletion");
            // Playback is stopped before the fullscreen view is taken down.
            arg0.stop();
            this.onHideCustomView();
        }

        @Override
        public void onPrepared(MediaPlayer arg0) {
            Log.d(TAG, "onPrepared");
            mCustomViewCallback.onCustomViewHidden();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Every progress value from 0 to 100 is broadcast, and reaching 100 also posts a
            // separate loaded notification.
            Nexus.getInstance().post(new Notification(getContext(), "noti/content/loading", new Integer(newProgress)));
            if (newProgress == 100) {
                Nexus.getInstance().post(new Notification(getContext(), "noti/content/loaded"));
            }
        }
    }

    /**
     * Black full-window holder for the custom video view. Returning true from onTouchEvent
     * consumes the touches that reach it, so they do not pass through to the page underneath.
     */
    static class FullScreenHolder extends FrameLayout {

        public FullScreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    private void setupWebView() {
        // Both clients are created once, from initialize. The chrome client is kept in a field so
        // hideCustomView can reach it.
        webview.setWebViewClient(new CustomWebViewClient(getContext()));

        customWebChromeClient = new CustomWebChromeClient(getContext());
        webview.setWebChromeClient(customWebChromeClient);
    }

    public void loadUrl(String url) {
        Map<String, String> sessionMap = new HashMap<String, String>();
        String header = ConfigProxy.get().getStringByKey("authHeader");
        String sessionKey = SessionProxy.get().getSessionKey();
        sessionMap.put(header, sessionKey);
        // Only the header names reach the log, so the session key itself is not written there.
        Log.d(TAG, "sessionMap:" + sessionMap.keySet().toString());

        if (SessionProxy.get().isLogined()) {
            webview.loadUrl(url);
        } else {
            webview.loadUrl(url, sessionMap);
        }
    }

    public void postUrl(String url, String data) {
        Log.d(TAG, "postUrl:" + url + "," + data);
        byte[] base64data = EncodingUtils.getBytes(data, "BASE64");
        webview.postUrl(url, base64data);
    }

    /**
     * A null source becomes an empty body. The fragment is wrapped by addWebTag and loaded as
     * UTF-8 HTML with no base URL.
     */
    public void loadData(String source) {
        if (source == null) {
            source = "";
        }
        webview.loadDataWithBaseURL(null, addWebTag(source), "text/html", "UTF-8", null);
    }

    /**
     * Wraps the fragment in a page with a scalable device-width viewport, zero margin and padding
     * on every element, and images stretched to full width and aligned to the middle.
     */
    private String addWebTag(String source) {
        StringBuilder result = new StringBuilder();
        result.append("<!doctype html>");
        result.append("<html>");
        result.append("<head>");
        result.append("<title></title>");
        result.append("<meta ");
        result.append("name=\"viewport\" ");
        result.append("content=");
        result.append("\"user-scalable=yes,");
        result.append("initial-scale=1.0,");
        result.append("width=device-width\" />");
        result.append("<style>");
        result.append("* { margin: 0; padding: 0; }");
        result.append("img{width:100%;vertical-align:middle;}");
        result.append("</style>");
        result.append("</head>");
        result.append("<div style=\"width:100%;overflow:scroll-y;height:100%\">");
        result.append(source);
        result.append("</div>");
        result.append("</body>");
        result.append("</html>");
        return result.toString();
    }

    public boolean isEnabledZoom() {
        return enabledZoom;
    }

    /**
     * Sets wide viewport, built-in zoom controls and zoom support from the same flag, so zoom is
     * switched on or off as one unit. The field keeps the value for isEnabledZoom.
     */
    public void setEnableZoom(boolean enabledZoom) {
        this.enabledZoom = enabledZoom;
        webview.getSettings().setUseWideViewPort(enabledZoom);// 开启对html的viewport的支持
        webview.getSettings().setBuiltInZoomControls(enabledZoom);
        webview.getSettings().setSupportZoom(enabledZoom);
    }

    /**
     * Calls WebView.onResume through reflection. Any failure, including getMethod not finding the
     * method, is only logged.
     */
    public void resumeWebView() {
        Log.d(TAG, "resumeWebView");
        try {
            Method method = android.webkit.WebView.class.getMethod("onResume");
            method.invoke(webview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of resumeWebView: pauses the web view through reflection and only logs failures.
     */
    public void pauseWebView() {
        Log.d(TAG, "pauseWebView");
        try {
            Method method = android.webkit.WebView.class.getMethod("onPause");
            method.invoke(webview);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * call back when view scrolled
     */
    protected void onWebViewScrollChanged() {
        // Forwarded only when a touch-and-scroll listener is set.
        if (webTouchListener != null) {
            webTouchListener.onScrollChanged(webview);
        }
    }

    /**
     * set scroll position to top
     */
    protected void setWebViewScrollTop() {
        Log.d(TAG, "setWebViewScrollTop");
        webview.scrollTo(0, 0);
    }

    private Handler mHandler;

    /**
     * Registers scrollListener after the delay on a Handler bound to the calling thread's Looper,
     * so it must be called from a thread that has one, normally the UI thread.
     */
    public void startScrollPositionCheck() {
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (webview != null && webview.getViewTreeObserver() != null) {
                    Log.d(TAG, "====== startScrollPositionCheck");
                }
                webview.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            }
        }, SCROLL_CHECK_INTERVAL);
    }

    /**
     * Removes the listener at once. If this runs before the delayed registration from
     * startScrollPositionCheck, that later run still adds the listener.
     */
    public void stopScrollPositionCheck() {
        Log.d(TAG, "====== stopScrollPositionCheck");
        webview.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    /**
     * Called from onPageStarted after the progress bar is shown.
     */
    public static interface OnPageStartedListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);
    }

    public OnPageStartedListener getOnPageStartedListener() {
        return onPageStartedListener;
    }

    public void setOnPageStartedListener(OnPageStartedListener listener) {
        this.onPageStartedListener = listener;
    }

    /**
     * Called at the end of onPageFinished, after the purchase script and the error logging.
     */
    public static interface OnPageFinishedListener {
        void onPageFinished(WebView view, String url);
    }

    public OnPageFinishedListener getOnPageFinishedListener() {
        return onPageFinishedListener;
    }

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        this.onPageFinishedListener = listener;
    }

    /**
     * Asked first for every URL that reaches shouldOverrideUrlLoading.
     */
    public static interface OnUrlOverrideListener {
        UrlOverrideType onOverrideUrl(WebView view, String url);
    }

    public OnUrlOverrideListener getOnUrlOverrideListener() {
        return onUrlOverrideListener;
    }

    public void setOnUrlOverrideListener(OnUrlOverrideListener listener) {
        this.onUrlOverrideListener = listener;
    }

    /**
     * Returning true takes over the error: the container then skips its own logging and leaves the
     * error fields unchanged.
     */
    public static interface OnReceivedErrorListener {

        boolean onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

    public OnReceivedErrorListener getOnReceivedErrorListener() {
        return onReceivedErrorListener;
    }

    public void setOnReceivedErrorListener(OnReceivedErrorListener listener) {
        this.onReceivedErrorListener = listener;
    }

    public void setWebTouchEventListener(OnWebTouchAndScrollListener listener) {
        webTouchListener = listener;
    }

    /**
     * True while the chrome client shows a fullscreen custom view.
     */
    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * Leaves fullscreen through the chrome client, and does nothing when no custom view is shown.
     */
    public void hideCustomView() {
        if (inCustomView()) {
            customWebChromeClient.onHideCustomView();
        }
    }

    /**
     * Consumes every touch event passed to it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
