/*
 * Shows an HTML page fetched through Appserver in a WebView, and turns link taps inside it into
 * in-app navigation. The page named by the "com_url" extra is requested by POST. On success the
 * body is loaded with a fixed base URL, and the loading label is hidden whatever the result. Every
 * link tap is intercepted and sent to Appserver.ChangeUrl, whose BannersInfo answer is dispatched
 * in ChangeUrl by its type string. That type opens search results, a product page or another
 * instance of this screen, or posts an EventBus event and closes.
 */
package com.teldabex.cn.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.bean.AddBuyCar;
import com.teldabex.cn.android.bean.BannersInfo;
import com.teldabex.cn.android.bean.ChangeNav;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.bean.SaveBuyCar;
import com.teldabex.cn.android.interfaces.MyMessage;
import com.teldabex.cn.android.server.Appserver;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class ComWebActivity extends Activity {
    @ViewInject(R.id.showweb)
    WebView webView;
    /**
     * Starts as the URL from the intent, and each intercepted link replaces it.
     */
    String murl;
    /**
     * The application context rather than the activity. It is used for the requests, the intents
     * and the toasts.
     */
    Context context;
    @ViewInject(R.id.title)
    TextView webtitle;
    @ViewInject(R.id.back)
    ImageView goback;
    private String mtitle;

    @ViewInject(R.id.loading)
    TextView loading;

    /**
     * Both this annotated handler and the listener set in onCreate close the screen when back is
     * tapped.
     */
    @OnClick(R.id.back)
    public void MyClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        
        ViewUtils.inject(this);

        context = getApplicationContext();

        Intent intent = getIntent();
        murl = intent.getStringExtra("com_url");
        mtitle = intent.getStringExtra("com_title");
        // A missing title leaves the text that the layout defines.
        if (mtitle != null) {
            webtitle.setText(mtitle);
        }
        goback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ComWebActivity.this.finish();
            }
        });

        // JavaScript is enabled before any content is loaded, so scripts in the fetched HTML can
        // run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        // The callback treats msgwhat 1 as success, with the HTML in msgobj, and msgwhat 2 as an
        // error that is only logged.
        Appserver.getInstance().getHttpUrlString(context, new MyMessage() {

            @Override
            public void sendMessage(Object msgobj, int msgwhat) {
                loading.setVisibility(View.GONE);
                if (msgwhat == 1) {
                    // Loading the HTML as data with a base URL lets relative links and resources
                    // inside it resolve against that base.
                    webView.loadDataWithBaseURL("http://shop.example/mobilev30/", msgobj.toString(), "text/html",
                            "utf-8", null);
                } else if (msgwhat == 2) {

                    Log.i("mytool", "webview网页请求错误");
                }
            }
        }, murl, null, HttpRequest.HttpMethod.POST, 1, 2);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            murl = url;
            Appserver.getInstance().ChangeUrl(new MyMessage() {

                @Override
                public void sendMessage(Object msgobj, int msgwhat) {
                    if (msgwhat == 1) {
                        BannersInfo bannersInfo = (BannersInfo) msgobj;
                        ChangeUrl(bannersInfo);

                    }
                }
            }, context, url);

            return true;
        }
    }

    /**
     * Dispatches on the BannersInfo type string, and unknown types do nothing. Types 0 and 1 keep
     * this screen open. Types 2, 3 and 9 close it, and type 8 closes it only after its request
     * succeeds.
     */
    void ChangeUrl(BannersInfo mbannersInfo) {

        if ("0".equals(mbannersInfo.getType())) {

            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("key", mbannersInfo.getTitle());
            intent.putExtra("id", mbannersInfo.getId());
            // This is the same search mode, with key, id and type 2, that AllBrandActivity uses
            // when a brand is tapped.
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if ("1".equals(mbannersInfo.getType())) {

            Intent intent = new Intent(context, ProductDetialActivity.class);
            intent.putExtra("productId", mbannersInfo.getId());
            startActivity(intent);
        } else if ("2".equals(mbannersInfo.getType())) {

            ChangeNav changeNav = new ChangeNav();
            // What navId 4 selects is decided by the EventBus subscriber of ChangeNav.
            changeNav.navId = 4;
            EventBus.getDefault().post(changeNav);
            finish();
        } else if ("3".equals(mbannersInfo.getType())) {

            Intent intent = new Intent(context, ComWebActivity.class);
            // For type 3 the id field carries the next page's URL, which the new instance reads
            // from com_url in onCreate.
            intent.putExtra("com_url", mbannersInfo.getId());
            intent.putExtra("com_title", mbannersInfo.getTitle());
            startActivity(intent);

            // Zero enter and exit animations make the swap to the new instance look like a page
            // change within the same screen.
            ComWebActivity.this.overridePendingTransition(0, 0);
            finish();
        } else if ("8".equals(mbannersInfo.getType())) {

            String product_id = mbannersInfo.getId();
            String addcart_url = "http://shop.example/mobilev30/product/detail?";
            List<NameValuePair> plist = new ArrayList<NameValuePair>();
            // The banner id is sent as the productId POST parameter of the detail request.
            plist.add(new BasicNameValuePair("productId", product_id + ""));
            Appserver.getInstance().getHttpUrlString(context, new MyMessage() {
                @Override
                public void sendMessage(Object msgobj, int msgwhat) {
                    if (msgwhat == 1) {
                        try {
                            JSONObject mjson = new JSONObject(msgobj.toString());
                            JSONObject jsonObject = mjson.getJSONObject("data");
                            // optString returns an empty string for missing keys, so only invalid
                            // JSON or a missing "data" object throws. That is caught and printed,
                            // and the screen stays open.
                            ProductDetail mproductdetail = new ProductDetail(jsonObject.optString("brandName"),
                                    jsonObject.optString("productId"), jsonObject.optString("name"),
                                    jsonObject.optString("originPrice"), jsonObject.optString("price"),
                                    jsonObject.optString("hasOptions"), jsonObject.optString("detail"),
                                    new String[] { jsonObject.optString("imgUrl") }, null,
                                    jsonObject.optString("reviewCount"), jsonObject.optString("reviewRating"),
                                    jsonObject.optString("newsFromDate"), jsonObject.optString("newsToDate"),
                                    jsonObject.optString("stockStatus"));

                            SaveBuyCar mSaveBuyCar = new SaveBuyCar();
                            mSaveBuyCar.productDetail = mproductdetail;
                            // SaveBuyCar carries the parsed product to its EventBus subscriber,
                            // and this screen closes right after.
                            EventBus.getDefault().post(mSaveBuyCar);
                            ComWebActivity.this.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (msgwhat == 2) {
                        // A request error shows a toast and keeps the page open.
                        Toast.makeText(context, "商品信息不正确", Toast.LENGTH_SHORT).show();
                    }

                }
            }, addcart_url, plist, HttpRequest.HttpMethod.POST, 1, 2);
        } else if ("9".equals(mbannersInfo.getType())) {
            // Type 9 needs no request: an empty AddBuyCar event is posted and the screen closes.
            EventBus.getDefault().post(new AddBuyCar());
            finish();
        }
    }
}
