/*
 * Sends the app's HTTP API requests and turns the JSON replies into beans or text. The request
 * methods build a UTF-8 form POST body from their own fields, usually the session token, a sign
 * value that is the MD5 of a fixed string, and a network type when one is known. They send it
 * through an xUtils HttpUtils whose client gets platform, model and clientVersion headers from
 * setHttpClient, and report back through HttpListener or MyMessage. A reply whose "code" is "1"
 * counts as success; handlers pass the parsed data, a msg string and a StateCode (1 success, 0
 * otherwise, 2 in a few cases). Shared static state is the token, the device model and the
 * persistent cookie store. Methods from post() onward go through that one helper with a Parser;
 * the older methods above repeat the same steps inline with small differences per endpoint.
 */
package com.teldabex.cn.android.server;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.teldabex.cn.android.TeldaBexApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldabex.cn.android.bean.AddressInfo;
import com.teldabex.cn.android.bean.BannersInfo;
import com.teldabex.cn.android.bean.BrandInfo;
import com.teldabex.cn.android.bean.CartItem;
import com.teldabex.cn.android.bean.CheckInfo;
import com.teldabex.cn.android.bean.CupponBean;
import com.teldabex.cn.android.bean.OrderDetialBean;
import com.teldabex.cn.android.bean.OrderInfo;
import com.teldabex.cn.android.bean.PointsInfo;
import com.teldabex.cn.android.bean.ReviewInfo;
import com.teldabex.cn.android.bean.SignOrderBean;
import com.teldabex.cn.android.bean.TitleInfo;
import com.teldabex.cn.android.bean.TrackDetail;
import com.teldabex.cn.android.bean.UsePointInfo;
import com.teldabex.cn.android.common.AppConfig;
import com.teldabex.cn.android.common.AppLoadingDialog;
import com.teldabex.cn.android.common.Constant;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.MyMessage;
import com.teldabex.cn.android.module.main.model.HomeListBean;
import com.teldabex.cn.android.module.product.model.ProductDetail;
import com.teldabex.cn.android.module.product.model.ProductSku;
import com.teldabex.cn.android.module.user.model.response.UserInfo;
import com.teldabex.cn.android.utils.AppUtils;
import com.teldabex.cn.android.utils.StringUtils;
import com.teldabex.cn.android.utils.PersistentCookieStore;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HttpContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * app 服务器操作
 */
public class Appserver {

    private static String TAG = "APPSERVER";
    /**
     * Single shared instance, created by getInstance on its first call; the private constructor
     * makes getInstance the only way to obtain it.
     */
    private static Appserver instance;

    /**
     * Cookie store shared by every request. Request methods reload it from TeldaBexApplication
     * before sending. After a reply they merge the client's cookies into it and hand the same
     * object back to both this class and the application, so the two stay in step.
     */
    private static PersistentCookieStore myCookieStore;
    /**
     * Session token sent as the "token" form field. It is static, so every request sees the value
     * last passed to setToken, and it is null until then.
     */
    private static String token;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Device model string that the interceptor in setHttpClient reads when each request goes out
     * and sends as the "model" header. It is static, so setting it through the singleton affects
     * all later requests.
     */
    private static String model;

    private Appserver() {

    }

    /**
     * Exposes the shared store that request methods pass to configCookieStore before they attach
     * the application's copy.
     */
    public CookieStore getCookieStore() {
        return myCookieStore;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Keeps the token in two places, this class's static field read when bodies are built and
     * AppConfig.token, so code reading either sees the same value.
     */
    public static void setToken(String tok) {
        token = tok;
        AppConfig.token = tok;
    }

    /**
     * Assigns through the instance to the static field. The cast means any CookieStore other than
     * a PersistentCookieStore fails here with ClassCastException.
     */
    public void setCookieStore(CookieStore cookieStore) {
        this.myCookieStore = (PersistentCookieStore) cookieStore;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Appserver getInstance() {
        if (instance == null) {
            instance = new Appserver();
        }
        return instance;
    }

    /**
     * Returns the folder "teldabex" inside the app's internal cache directory, creating it and any
     * missing parents. The result of mkdirs is not checked, so the returned File can point at a
     * folder that does not exist if creation failed. clearCache empties this folder.
     */
    public File setCacheDir(Context cxt) {
        File extCacheDir = cxt.getCacheDir();
        File cachedir = new File(extCacheDir, "teldabex");
        if (!cachedir.exists())
            cachedir.mkdirs();
        return cachedir;
    }

    /**
     * The view must be an ImageView; any other View fails the cast with ClassCastException before
     * MyTool.bindImg loads the url into it.
     */
    public void getNetImage(Context cxt, String url, View image) {
        ImageView im = (ImageView) image;
        MyTool.bindImg(cxt, im, url);

    }

    /**
     * 获取热门商品列表
     *
     * @param listener
     * @param RespondIndex
     */
    public void getInterestList(boolean needanim, final Context packagecxt,
                                final HttpListener listener, final int RespondIndex) {
        // Posts token, sign and network to view/hotProductList. The dialog is created whatever
        // needanim is, but it is shown, and later dismissed, only when needanim is true.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "view/hotProductList?";

        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        // Registers the header interceptor on this client. This has to happen before send so the
        // platform, model and clientVersion headers go out with this request.
        setHttpClient(http, packagecxt);
        RequestParams params = new RequestParams();
        // Attaches the singleton's store first. The block further down replaces it with the
        // application's stored cookies only when that store already holds some.
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        // The sign is the MD5 of a constant string, so it has the same value for every request and
        // every user.
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        // network is sent only when MyTool reports a non-empty type. getNetworkType is called
        // twice, once for the test and once for the value.
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        try {
            // Encodes the pairs as a UTF-8 form body. Every JVM supports UTF-8, so the catch only
            // logs.
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Reloads the shared store from the application on each call. If that store is empty, the
        // client keeps whatever store was configured above.
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog closes before parsing begins, so it is already gone when the
                        // listener runs at the end.
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // StateCode becomes 1 only when the server answers code "1". Any other
                        // code leaves 0 and passes on the server's msg. A parse failure sets the
                        // network-failure text but does not reset StateCode, so a failure part-way
                        // through a code "1" reply reports 1 with the products parsed so far.
                        int StateCode = 0;
                        String msg = "";
                        List<ProductDetail> proList = new ArrayList<ProductDetail>();
                        try {
                            // Each element of data becomes a ProductDetail. optString gives "" for
                            // a missing field, so absent product fields never throw. A missing
                            // data array does throw from getJSONArray and ends in the
                            // JSONException branch.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");

                            if ("1".equals(result)) {

                                StateCode = 1;
                                JSONArray aj = jsonObject.getJSONArray("data");

                                for (int i = 0; i < aj.length(); i++) {
                                    JSONObject jo = aj.getJSONObject(i);
                                    String brandName = jo.optString("brandName");
                                    String productId = jo.optString("productId");
                                    String name = jo.optString("name");
                                    String originPrice = jo
                                            .optString("originPrice");
                                    String price = jo.optString("price");
                                    String hasOptions = jo
                                            .optString("hasOptions");
                                    String detail = jo.optString("detail");
                                    // The list endpoint gives one image url per product. It is
                                    // wrapped in a one-element array for the constructor, and the
                                    // argument after it is passed as null.
                                    String[] imgUrl = {jo.optString("imgUrl")};
                                    String reviewCount = jo
                                            .optString("reviewCount");
                                    String reviewRating = jo
                                            .optString("reviewRating");
                                    String newsFromDate = jo
                                            .optString("newsFromDate");
                                    String newsToDate = jo
                                            .optString("newsToDate");
                                    String stockStatus = jo
                                            .optString("stockStatus");
                                    String isGlobalProduct = jo
                                            .optString("isGlobalProduct");
                                    String isFTZProduct = jo
                                            .optString("isFTZProduct");
                                    String isLocalProduct = jo
                                            .optString("isLocalProduct");
                                    ProductDetail proDetail = new ProductDetail(
                                            brandName, productId, name,
                                            originPrice, price, hasOptions,
                                            detail, imgUrl, null, reviewCount,
                                            reviewRating, newsFromDate,
                                            newsToDate, stockStatus,
                                            isGlobalProduct, isFTZProduct,
                                            isLocalProduct);
                                    proList.add(proDetail);
                                }
                            } else {
                                msg = jsonObject.optString("msg");

                            }
                            // Copies every cookie the client now holds, including any set by this
                            // reply, into the shared persistent store. It then hands that store to
                            // both the singleton and the application so the next request starts
                            // with them. This runs only when parsing got this far without an
                            // exception.
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore()
                                    .getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance()
                                    .setPersistentCookieStore(myCookieStore);
                        } catch (JSONException e) {
                            msg = "请求失败，请检查网络";
                            e.printStackTrace();
                        } catch (Exception e) {
                            msg = "请求失败，请检查网络";
                            e.printStackTrace();
                        }
                        // Called for every reply that reaches onSuccess, parsed or not. It passes
                        // the list (empty on failure, never null), the caller's RespondIndex
                        // echoed back, msg and StateCode. Transport failures go to onFailed
                        // instead.
                        listener.onSuccess(proList, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });

    }

    /**
     * 删除购物车商品
     *
     * @param listener
     * @param RespondIndex
     */
    public void deleteCartItem(String itemId, boolean needanim,
                               final Context packagecxt,
                               final HttpListener listener, final int RespondIndex) {
		// Posts itemId to cart/delete. On code "1", msg carries the grandTotal field from data
		// rather than a message text.
		HttpUtils http = MyTool.getHttpUtils();

		String url = Constant.SERVER_ADDRESS + "cart/delete?";

		final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
				"");
		if (needanim) {
			dialog.show();
		}
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        Gparams2.add(new BasicNameValuePair("itemId", itemId));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // result is the raw reply text. It is what the listener receives as its
                        // data object, whatever the code says.
                        String result = responseInfo.result.toString();
                        int StateCode = 0;
                        // msg starts as the network-failure text. A parse error therefore reports
                        // that text with StateCode 0, or with StateCode 1 if the error comes after
                        // code "1" was seen.
                        String msg = "请求失败，请检查网络";
                        try {
                            JSONObject aj = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String code = aj.optString("code");
                            if ("1".equals(code)) {
                                StateCode = 1;
                                // data arrives as a nested object: optString turns it into text
                                // and it is parsed a second time. If data is missing, optString
                                // gives "", the init throws, and the catch below leaves the
                                // default msg.
                                JSONObject data = NBSJSONObjectInstrumentation.init(aj
                                        .optString("data"));
                                msg = data.optString("grandTotal");

                            } else {
                                msg = aj.optString("msg");

                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The listener runs before the dialog closes and before cookies are
                        // merged. The merge here sits outside the try, so it happens even when the
                        // reply did not parse.
                        listener.onSuccess(result, RespondIndex, msg, StateCode);

                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        DefaultHttpClient dh = (DefaultHttpClient) http
                                .getHttpClient();
                        List<Cookie> cookies = dh.getCookieStore()
                                .getCookies();
                        for (Cookie cookie : cookies) {
                            myCookieStore.addCookie(cookie);
                        }
                        Appserver.getInstance().setCookieStore(myCookieStore);
                        TeldaBexApplication.getInstance()
                                .setPersistentCookieStore(myCookieStore);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });

    }

    /**
     * 为了获取产品的SKU列表
     *
     * @param productId
     * @param needanim
     * @param packagecxt
     * @param listener
     * @param RespondIndex
     */
    public void getSKUList(String productId, boolean needanim,
                           final Context packagecxt,
                           final HttpListener listener, final int RespondIndex) {
        // Posts productId to product/options. The body is built before the dialog is created; this
        // order has no effect on what is sent.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "product/options?";
        RequestParams params = new RequestParams();

        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        Gparams2.add(new BasicNameValuePair("productId", productId));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        // Same cookie attachment as the other methods: the application's store is used only when
        // it already holds cookies.
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }

        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(arg0, arg1, RespondIndex);
                    }

                    // Forwards upload and download progress to the listener. The last argument is
                    // the fixed value 1, not RespondIndex.
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        listener.onLoading(total, current, isUploading, 1);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // Three outcomes are possible. StateCode 2 means the product has no
                        // options (hasOptions "0") and mDatas stays null. StateCode 1 means a list
                        // of ProductSku, which is empty when options is empty. StateCode 0 with
                        // null mDatas covers any other code and a parse error before code "1" was
                        // handled.
                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        List<ProductSku> mDatas = null;
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(arg0.result.toString());
                            String code = jsonObject.optString("code");
                            if ("1".equals(code)) {
                                String data = jsonObject.getString("data");
                                JSONObject jdata = NBSJSONObjectInstrumentation.init(data);
                                if ("0".equals(jdata.optString("hasOptions"))) {
                                    StateCode = 2;
                                } else {
                                    mDatas = new ArrayList<ProductSku>();
                                    StateCode = 1;
                                    // getJSONArray throws if options is missing. Control then goes
                                    // to the catch with StateCode already 1 and mDatas an empty
                                    // list, and the listener gets exactly that.
                                    JSONArray options = jdata.getJSONArray("options");
                                    if (options != null && options.length() != 0) {
                                        for (int i = 0; i < options.length(); i++) {
                                            // The cast requires each option to be a JSON object.
                                            // Any other element type throws ClassCastException,
                                            // which the catch here, limited to JSONException, does
                                            // not handle.
                                            JSONObject jo = (JSONObject) options.get(i);
                                            String title = jo.optString("title");
                                            String value = jo.optString("value");
                                            String disabled = jo.optString("disabled");
                                            String option_id = jo.optString("option_id");
                                            String qty = jo.optString("qty");
                                            String sku = jo.optString("sku");
                                            ProductSku psku = new ProductSku(title,
                                                    value, disabled, option_id,
                                                    qty, sku);
                                            mDatas.add(psku);
                                        }
                                    }
                                }
                                // The listener is called inside each branch and in the catch
                                // rather than once after the try. Each reply path that ends in a
                                // JSONException or a normal return calls it exactly once.
                                listener.onSuccess(mDatas, RespondIndex, msg, StateCode);
                            } else {
                                msg = jsonObject.optString("msg");
                                listener.onSuccess(mDatas, RespondIndex, msg, StateCode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            listener.onSuccess(mDatas, RespondIndex, msg, StateCode);
                        }
                        // Cookie merging sits after the try, so it runs for every reply that
                        // reaches onSuccess without an uncaught exception, whether the JSON parsed
                        // or not.
                        DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
                        List<Cookie> cookies = dh.getCookieStore().getCookies();
                        for (Cookie cookie : cookies) {
                            myCookieStore.addCookie(cookie);
                        }
                        Appserver.getInstance().setCookieStore(myCookieStore);
                        TeldaBexApplication.getInstance().setPersistentCookieStore(myCookieStore);
                    }

                });
    }

    /**
     * 获取首页导航栏
     *
     * @param language
     * @param needanim
     * @param packagecxt
     * @param listener
     * @param RespondIndex
     */
    public void getHomeTitles(String language, boolean needanim,
                              final Context packagecxt, final HttpListener listener,
                              final int RespondIndex) {
        // Posts to view/menu and reads the reply as a list of menu titles.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "view/menu";
        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        setHttpClient(http, packagecxt);
        RequestParams params = new RequestParams();

        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        // The token field is added only when a non-empty token is set. With no token the body
        // carries only sign and, if known, network.
        if (!TextUtils.isEmpty(Appserver.getInstance().getToken())) {
            String token = Appserver.getInstance().getToken();
            Gparams2.add(new BasicNameValuePair("token", token));

        }

        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }

        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(final ResponseInfo<String> responseInfo) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        // titleInfos starts empty and is always passed to the listener, so the
                        // caller gets an empty list, never null, when the code is not "1" or
                        // parsing fails.
                        List<TitleInfo> titleInfos = new ArrayList<>();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");
                            if ("1".equals(result)) {
                                StateCode = 1;
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    // Each menu entry maps four string fields into a TitleInfo,
                                    // kept in the order the server sent them. Missing fields
                                    // become "".
                                    String menu_title = jsonObject1.optString("menu_title");
                                    String menu_id = jsonObject1.optString("menu_id");
                                    String menu_type = jsonObject1.optString("menu_type");
                                    String is_homepage = jsonObject1.optString("is_homepage");

                                    TitleInfo titleInfo = new TitleInfo(menu_title,
                                            menu_id, menu_type, is_homepage);
                                    titleInfos.add(titleInfo);
                                }
                            } else {
                                msg = jsonObject.optString("msg");
                            }

                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        listener.onSuccess(titleInfos, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }

    /**
     * 获取首页品牌列表 (分类标题下面的具体内容)
     *
     * @param categoryId
     * @param pageIndex
     * @param needanim
     * @param packagecxt
     * @param listener
     * @param RespondIndex
     */
    public void getProductList(String categoryId, int pageIndex, boolean needanim,
                               final Context packagecxt, final HttpListener listener,
                               final int RespondIndex) {
        // Posts a category id and page to category/productList and builds ProductDetail objects
        // the same way as getInterestList.
        HttpUtils http = MyTool.getHttpUtils();

        String url = Constant.SERVER_ADDRESS + "category/productList?";

        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        setHttpClient(http, packagecxt);
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        Gparams2.add(new BasicNameValuePair("categoryId", categoryId));

        // pageIndex is sent as decimal text and pageSize is fixed at 10, so each reply holds at
        // most ten products.
        Gparams2.add(new BasicNameValuePair("pageIndex", pageIndex + ""));

        Gparams2.add(new BasicNameValuePair("pageSize", "10"));


        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        int StateCode = 0;
                        String msg = "";
                        List<ProductDetail> proList = new ArrayList<ProductDetail>();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");

                            if ("1".equals(result)) {

                                StateCode = 1;
                                JSONArray aj = jsonObject.getJSONArray("data");

                                for (int i = 0; i < aj.length(); i++) {
                                    JSONObject jo = aj.getJSONObject(i);
                                    String brandName = jo.optString("brandName");
                                    String productId = jo.optString("productId");
                                    String name = jo.optString("name");
                                    String originPrice = jo
                                            .optString("originPrice");
                                    String price = jo.optString("price");
                                    String hasOptions = jo
                                            .optString("hasOptions");
                                    String detail = jo.optString("detail");
                                    String[] imgUrl = {jo.optString("imgUrl")};
                                    String reviewCount = jo
                                            .optString("reviewCount");
                                    String reviewRating = jo
                                            .optString("reviewRating");
                                    String newsFromDate = jo
                                            .optString("newsFromDate");
                                    String newsToDate = jo
                                            .optString("newsToDate");
                                    String stockStatus = jo
                                            .optString("stockStatus");
                                    String isGlobalProduct = jo
                                            .optString("isGlobalProduct");
                                    String isFTZProduct = jo
                                            .optString("isFTZProduct");
                                    String isLocalProduct = jo
                                            .optString("isLocalProduct");
                                    ProductDetail proDetail = new ProductDetail(
                                            brandName, productId, name,
                                            originPrice, price, hasOptions,
                                            detail, imgUrl, null, reviewCount,
                                            reviewRating, newsFromDate,
                                            newsToDate, stockStatus,
                                            isGlobalProduct, isFTZProduct,
                                            isLocalProduct);
                                    proList.add(proDetail);
                                }
                                // msg depends on what came back: the "total" field when the page
                                // has items, and the "content" field when the array is empty. aj
                                // cannot be null here because getJSONArray throws instead of
                                // returning null.
                                if (aj != null && aj.length() != 0) {
                                    msg = jsonObject.optString("total");
                                } else {
                                    msg = jsonObject.optString("content");
                                }
                            } else {
                                msg = jsonObject.optString("msg");

                            }
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore()
                                    .getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance()
                                    .setPersistentCookieStore(myCookieStore);
                        } catch (JSONException e) {
                            // A parse failure replaces msg with the network-failure text.
                            // StateCode and any products already parsed are kept and still passed
                            // to the listener.
                            msg = "请求失败，请检查网络";
                            e.printStackTrace();
                        } catch (Exception e) {
                            msg = "请求失败，请检查网络";
                            e.printStackTrace();
                        }
                        listener.onSuccess(proList, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }

    /**
     * 修改购物车商品
     *
     * @param itemId
     * @param qty
     * @param needanim
     * @param packagecxt
     * @param listener
     * @param RespondIndex
     */
    public void updateCartItem(String itemId, String qty, boolean needanim,
                               final Context packagecxt, final HttpListener listener,
                               final int RespondIndex) {
        // Posts itemId and qty to cart/update. qty is passed through as the caller's text,
        // unchanged.
        HttpUtils http = MyTool.getHttpUtils();

        String url = Constant.SERVER_ADDRESS + "cart/update?";

        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        setHttpClient(http, packagecxt);
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        Gparams2.add(new BasicNameValuePair("itemId", itemId));
        Gparams2.add(new BasicNameValuePair("qty", qty));

        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result.toString();
                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result2 = jsonObject.optString("code");

                            if ("1".equals(result2)) {
                                StateCode = 1;
                                JSONObject data = NBSJSONObjectInstrumentation.init(jsonObject
                                        .optString("data"));
                                // On success msg carries data.grandTotal, as in deleteCartItem.
                                // The raw reply text goes to the listener as its data object.
                                msg = data.optString("grandTotal");
                            } else {
                                msg = jsonObject.optString("msg");
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        listener.onSuccess(result, RespondIndex, msg, StateCode);
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // Cookies are merged here only when the shared store is empty. Once it
                        // holds any cookie, replies to this request leave it as it is.
                        if (myCookieStore.getCookies() == null
                                || myCookieStore.getCookies().size() == 0) {
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore()
                                    .getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance()
                                    .setPersistentCookieStore(myCookieStore);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }

    /**
     * 获取個人信息页侧滑栏导航
     *
     * @param language
     * @param needanim
     * @param packagecxt
     * @param listener
     * @param RespondIndex
     */
    public void getPBTitles(String language, boolean needanim,
                            final Context packagecxt, final HttpListener listener,
                            final int RespondIndex) {
        // Same request and parsing as getHomeTitles, sent to view/subMenu. The only difference is
        // that the token field is always sent, even when no token is set.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "view/subMenu";
        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();

        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));


        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        List<TitleInfo> titleInfos = new ArrayList<>();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");

                            if ("1".equals(result)) {
                                StateCode = 1;
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    String menu_title = jsonObject1.optString("menu_title");
                                    String menu_id = jsonObject1.optString("menu_id");
                                    String menu_type = jsonObject1.optString("menu_type");
                                    String is_homepage = jsonObject1.optString("is_homepage");

                                    TitleInfo titleInfo = new TitleInfo(menu_title,
                                            menu_id, menu_type, is_homepage);
                                    titleInfos.add(titleInfo);
                                }
                            } else {
                                msg = jsonObject.optString("msg");
                            }
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onSuccess(titleInfos, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }


    /**
     * Posts a search to search/result. dir, order and q are each sent only when non-empty, so an
     * empty q sends no query field at all. Pages are fixed at 10 items.
     */
    public void getSearchResult(String dir, String order, String q, int pageIndex, boolean needanim,
                                final Context packagecxt, final HttpListener listener,
                                final int RespondIndex) {

        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "search/result?";
        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        if (!TextUtils.isEmpty(dir)) {
            Gparams2.add(new BasicNameValuePair("dir", dir));

        }
        if (!TextUtils.isEmpty(order)) {
            Gparams2.add(new BasicNameValuePair("order", order));

        }
        if (!TextUtils.isEmpty(q)) {
            Gparams2.add(new BasicNameValuePair("q", q));

        }
        Gparams2.add(new BasicNameValuePair("pageIndex", pageIndex + ""));

        Gparams2.add(new BasicNameValuePair("pageSize", "10"));

        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();

                        int StateCode = 0;
                        String msg = "";
                        List<ProductDetail> proList = new ArrayList<ProductDetail>();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");

                            if ("1".equals(result)) {

                                StateCode = 1;
                                // On success msg is the orderTotal field. It is read before the
                                // data array is parsed, and the catch does not overwrite it, so it
                                // survives a later parse error.
                                msg = jsonObject.optString("orderTotal");
                                JSONArray aj = jsonObject.getJSONArray("data");

                                for (int i = 0; i < aj.length(); i++) {
                                    JSONObject jo = aj.getJSONObject(i);
                                    String brandName = jo.optString("brandName");
                                    String productId = jo.optString("productId");
                                    String name = jo.optString("name");
                                    String originPrice = jo
                                            .optString("originPrice");
                                    String price = jo.optString("price");
                                    String hasOptions = jo
                                            .optString("hasOptions");
                                    String detail = jo.optString("detail");
                                    String[] imgUrl = {jo.optString("imgUrl")};
                                    String reviewCount = jo
                                            .optString("reviewCount");
                                    String reviewRating = jo
                                            .optString("reviewRating");
                                    String newsFromDate = jo
                                            .optString("newsFromDate");
                                    String newsToDate = jo
                                            .optString("newsToDate");
                                    String stockStatus = jo
                                            .optString("stockStatus");
                                    String isGlobalProduct = jo
                                            .optString("isGlobalProduct");
                                    String isFTZProduct = jo
                                            .optString("isFTZProduct");
                                    String isLocalProduct = jo
                                            .optString("isLocalProduct");
                                    ProductDetail proDetail = new ProductDetail(
                                            brandName, productId, name,
                                            originPrice, price, hasOptions,
                                            detail, imgUrl, null, reviewCount,
                                            reviewRating, newsFromDate,
                                            newsToDate, stockStatus,
                                            isGlobalProduct, isFTZProduct,
                                            isLocalProduct);
                                    proList.add(proDetail);
                                }
                            } else {
                                msg = jsonObject.optString("msg");
                            }
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onSuccess(proList, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }

    /**
     * 获取首页轮播图
     *
     * @param listener
     * @param RespondIndex
     * @param packagecxt
     */
    public void getBanners(final HttpListener listener, final int RespondIndex, final Context packagecxt) {
        // Posts to view/banner with token and sign only: no network field and no loading dialog.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "view/banner";
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();

        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        List<BannersInfo> bannersInfos = new ArrayList<>();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");

                            if ("1".equals(result)) {


                                StateCode = 1;
                                // optJSONArray returns null when data is missing or not an array.
                                // The loop then throws NullPointerException, caught below with
                                // StateCode already 1, so the listener gets 1, an empty list and
                                // the network-failure msg.
                                JSONArray array = jsonObject.optJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject1 = array.getJSONObject(i);
                                    String banner_image = jsonObject1.optString("banner_image");

                                    String banner_type = jsonObject1.optString("banner_type");
                                    String target_id = jsonObject1.optString("target_id");
                                    String banner_title = jsonObject1.optString("banner_title");
                                    BannersInfo bannersInfo = new BannersInfo(banner_image, banner_type, target_id, banner_title);
                                    bannersInfos.add(bannersInfo);
                                }
                            } else {

                                msg = jsonObject.optString("msg");
                            }
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        listener.onSuccess(bannersInfos, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failures go straight to the listener; there is no dialog to close.
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });

    }

    /**
     * 获取某一分类品牌的首页轮播图
     *
     * @param listener
     * @param RespondIndex
     * @param packagecxt
     */
    public void getCategoryBanner(final HttpListener listener, final int RespondIndex, final Context packagecxt, String categoryId) {
        // Posts categoryId to category/banner for one category's banners, without a dialog or
        // network field.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "category/banner";
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();

        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        Gparams2.add(new BasicNameValuePair("categoryId", categoryId));
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        List<BannersInfo> bannersInfos = new ArrayList<>();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");

                            if ("1".equals(result)) {


                                StateCode = 1;
                                // An empty data array is detected by comparing its text with "[]".
                                // In that case msg takes the server's msg while StateCode stays 1
                                // and the list stays empty.
                                if (!jsonObject.optString("data").equals("[]")) {
                                    JSONArray array = jsonObject.optJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject1 = array.getJSONObject(i);
                                        String banner_image = jsonObject1.optString("banner_image");

                                        String banner_type = jsonObject1.optString("banner_type");
                                        String target_id = jsonObject1.optString("target_id");
                                        String banner_title = jsonObject1.optString("banner_title");
                                        BannersInfo bannersInfo = new BannersInfo(banner_image, banner_type, target_id, banner_title);
                                        bannersInfos.add(bannersInfo);
                                    }
                                } else {
                                    msg = jsonObject.optString("msg");
                                }
                                // Cookies are merged only inside the code "1" branch here. A reply
                                // with any other code leaves the shared store unchanged.
                                DefaultHttpClient dh = (DefaultHttpClient) http
                                        .getHttpClient();
                                List<Cookie> cookies = dh.getCookieStore().getCookies();
                                for (Cookie cookie : cookies) {
                                    myCookieStore.addCookie(cookie);
                                }
                                Appserver.getInstance().setCookieStore(myCookieStore);
                                TeldaBexApplication.getInstance().setPersistentCookieStore(
                                        myCookieStore);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        listener.onSuccess(bannersInfos, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });

    }

    /**
     * 获取首页上下滑动的内容
     *
     * @param needanim
     * @param packagecxt
     * @param listener
     * @param RespondIndex
     */
    public void getHomeContent(boolean needanim, final Context packagecxt,
                               final HttpListener listener, final int RespondIndex) {
        // Posts to view/homeProductList for the home feed: a list of categories, each holding its
        // own product list.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "view/homeProductList";

        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params,

                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        List<HomeListBean> homeListBeans = new ArrayList<>();
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");
                            if ("1".equals(result)) {
                                StateCode = 1;
                                JSONArray aj = jsonObject.getJSONArray("data");

                                for (int i = 0; i < aj.length(); i++) {
                                    JSONObject jsonObject1 = aj.getJSONObject(i);
                                    HomeListBean homeListBean = new HomeListBean();
                                    homeListBean.setCatagoryId(jsonObject1.optString("category_id"));
                                    homeListBean.setTitle(jsonObject1.optString("title"));

                                    // productList is read as text and parsed again into an array.
                                    // If it is missing, the empty text fails to parse and the
                                    // JSONException ends the whole feed. The categories read so
                                    // far stay in the list, and StateCode is 1.
                                    JSONArray jsonArray = NBSJSONArrayInstrumentation.init(jsonObject1.optString("productList"));

                                    List<ProductDetail> proList2 = new ArrayList<>();
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jo = jsonArray.getJSONObject(j);
                                        String brandName = jo.optString("brandName");
                                        String productId = jo.optString("productId");
                                        String name = jo.optString("name");
                                        String originPrice = jo
                                                .optString("originPrice");
                                        String price = jo.optString("price");
                                        String hasOptions = jo
                                                .optString("hasOptions");
                                        String detail = jo.optString("detail");
                                        String[] imgUrl = {jo.optString("imgUrl")};
                                        String reviewCount = jo
                                                .optString("reviewCount");
                                        String reviewRating = jo
                                                .optString("reviewRating");
                                        String newsFromDate = jo
                                                .optString("newsFromDate");
                                        String newsToDate = jo
                                                .optString("newsToDate");
                                        String stockStatus = jo
                                                .optString("stockStatus");
                                        String isGlobalProduct = jo
                                                .optString("isGlobalProduct");
                                        String isFTZProduct = jo
                                                .optString("isFTZProduct");
                                        String isLocalProduct = jo
                                                .optString("isLocalProduct");
                                        ProductDetail proDetail = new ProductDetail(
                                                brandName, productId, name,
                                                originPrice, price, hasOptions,
                                                detail, imgUrl, null, reviewCount,
                                                reviewRating, newsFromDate,
                                                newsToDate, stockStatus,
                                                isGlobalProduct, isFTZProduct,
                                                isLocalProduct);
                                        proList2.add(proDetail);
                                    }
                                    homeListBean.setProductDetailList(proList2);
                                    homeListBeans.add(homeListBean);

                                    // an empty entry follows every category
                                    HomeListBean hb = new HomeListBean();
                                    // With two categories in the reply the list becomes four
                                    // entries: category one, empty, category two, empty. Code that
                                    // indexes the list has to allow for the empty HomeListBean
                                    // objects, whose fields are unset.
                                    homeListBeans.add(hb);
                                }
                            } else {
                                msg = jsonObject.optString("msg");

                            }
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listener.onSuccess(homeListBeans, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }

    /**
     * 获取支付宝签名后的订单信息
     *
     * @param needanim
     * @param packagecxt
     * @param listener
     * @param RespondIndex
     */
    public void getSingedInfo(boolean needanim, final Context packagecxt, String orderId,
                              final HttpListener listener, final int RespondIndex) {
        MyTool.getConfig(packagecxt);
        HttpUtils http = MyTool.getHttpUtils();
        // The URL is the full address held in Constant.PAL_ZHIFUBAO_STR, not a path under
        // SERVER_ADDRESS. The body carries orderId first, then token, sign and network.
        String url = Constant.PAL_ZHIFUBAO_STR;
        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        Gparams2.add(new BasicNameValuePair("orderId", orderId));
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }

        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // There are three outcomes. Code "1" gives StateCode 1 and a filled
                        // SignOrderBean. Code "2" gives StateCode 2, with msg left at the default
                        // network-failure text. Any other code gives 0 with the server msg. The
                        // bean is created up front, so the listener always receives a non-null
                        // object, empty unless code was "1".
                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        SignOrderBean signOrderBean = new SignOrderBean();
                        try {
                            JSONObject jo = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String code = jo.optString("code");
                            if ("1".equals(code)) {
                                StateCode = 1;
                                // The payment fields sit in the nested data object and are copied
                                // one by one into the bean. A missing field becomes "" through
                                // optString, so an incomplete reply still yields a bean.
                                String data = jo.optString("data");
                                JSONObject jdata = NBSJSONObjectInstrumentation.init(data);
                                String _input_charset = jdata.optString("_input_charset");
                                String body = jdata.optString("body");
                                String currency = jdata.optString("currency");
                                String forex_biz = jdata.optString("forex_biz");
                                String it_b_pay = jdata.optString("it_b_pay");
                                String notify_url = jdata.optString("notify_url");
                                String out_trad_no = jdata.optString("out_trad_no");
                                String partner = jdata.optString("partner");
                                String payment_type = jdata.optString("payment_type");
                                String rmb_fee = jdata.optString("rmb_fee");
                                String seller_id = jdata.optString("seller_id");
                                String service = jdata.optString("service");
                                String sign = jdata.optString("sign");
                                String sign_type = jdata.optString("sign_type");
                                String subject = jdata.optString("subject");
                                String orderStr = jdata.optString("orderStr");

                                signOrderBean.setInput_charset(_input_charset);
                                signOrderBean.setBody(body);
                                signOrderBean.setCurrency(currency);
                                signOrderBean.setForex_biz(forex_biz);
                                signOrderBean.setIt_b_pay(it_b_pay);
                                signOrderBean.setNotify_url(notify_url);
                                signOrderBean.setOut_trad_no(out_trad_no);
                                signOrderBean.setPartner(partner);
                                signOrderBean.setPayment_type(payment_type);
                                signOrderBean.setRmb_fee(rmb_fee);
                                signOrderBean.setSeller_id(seller_id);
                                signOrderBean.setService(service);
                                signOrderBean.setSign(sign);
                                signOrderBean.setSign_type(sign_type);
                                signOrderBean.setSubject(subject);
                                signOrderBean.setOrderStr(orderStr);
                                // private_key is read from the top level of the reply, not from
                                // the data object that holds the other fields.
                                signOrderBean.setPrivateKey(jo.optString("private_key"));

                            } else if ("2".equals(code)) {
                                StateCode = 2;
                            } else {
                                msg = jo.optString("msg");
                            }

                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Here the dialog is dismissed only after parsing and cookie merging,
                        // right before the listener call.
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onSuccess(signOrderBean, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Prints the transport error before closing the dialog and reporting it to
                        // the listener.
                        error.printStackTrace();
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }

    /**
     * 邀请码验证
     *
     * @param needanim
     * @param packagecxt
     * @param invite
     * @param listener
     * @param RespondIndex
     */
    public void checkInvited(boolean needanim, final Context packagecxt, String invite,
                             final HttpListener listener, final int RespondIndex) {
        // Posts the invite code to customer/checkInvited. This request carries no token field.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "customer/checkInvited";
        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        Gparams2.add(new BasicNameValuePair("invite", invite));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }

        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // The raw reply text is passed to the listener. The caller reads the
                        // outcome from StateCode: 1 when code is "1", 0 with the server msg
                        // otherwise.
                        String result = responseInfo.result.toString();
                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        try {
                            JSONObject jo = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String code = jo.optString("code");
                            if ("1".equals(code)) {
                                StateCode = 1;
                            } else {
                                msg = jo.optString("msg");
                            }

                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        listener.onSuccess(result, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }

    /**
     * 获取url转换后的域名和FTZ 或vip标签（处理不同的请求）
     *
     * @param packagecxt
     * @param SrcUrl
     * @param listener
     * @param RespondIndex
     */
    public void translatorUrl(boolean needanim, final Context packagecxt, String SrcUrl,
                              final HttpListener listener, final int RespondIndex) {
        // Posts SrcUrl to translator/index. Only the first element of the data array is turned
        // into a BannersInfo; later elements are ignored.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "translator/index";
        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt,
                "");
        if (needanim) {
            dialog.show();
        }
        setHttpClient(http, packagecxt);
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        Gparams2.add(new BasicNameValuePair("url", SrcUrl));
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }

        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        // bannersInfo stays null unless code is "1" and data has at least one
                        // entry. The listener can therefore get StateCode 1 with a null object
                        // when the array is empty.
                        BannersInfo bannersInfo = null;
                        int StateCode = 0;
                        String msg = "请求失败，请检查网络";
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");

                            if ("1".equals(result)) {
                                StateCode = 1;
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() != 0) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    String banner_image = jsonObject1.optString("banner_image");
                                    String banner_type = jsonObject1.optString("banner_type");
                                    String target_id = jsonObject1.optString("target_id");
                                    String banner_title = jsonObject1.optString("banner_title");
                                    bannersInfo = new BannersInfo(banner_image, banner_type, target_id, banner_title);
                                }
                            } else {
                                msg = jsonObject.optString("msg");
                            }
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        listener.onSuccess(bannersInfo, RespondIndex, msg, StateCode);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (needanim && dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        listener.onFailed(error, msg, RespondIndex);
                    }
                });
    }


    /**
     * 获取url转换后的域名和FTZ 或vip标签
     *
     * @param myMessage 信息
     * @param SrcUrl    需要转换的地址
     * @param packagecxt
     **/
    public void ChangeUrl(final MyMessage myMessage, final Context packagecxt, String SrcUrl) {
        // Same request as translatorUrl, but the answer goes to myMessage with what 1. It is sent
        // only when code is "1" and data has at least one entry. Every other outcome, including a
        // transport failure, sends nothing back to the caller.
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + "translator/index";
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        Gparams2.add(new BasicNameValuePair("url", SrcUrl));
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt) != "") {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }

        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");
                            if ("1".equals(result)) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() != 0) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    String banner_image = jsonObject1.optString("banner_image");
                                    String banner_type = jsonObject1.optString("banner_type");
                                    String target_id = jsonObject1.optString("target_id");
                                    String banner_title = jsonObject1.optString("banner_title");
                                    BannersInfo bannersInfo = new BannersInfo(banner_image, banner_type, target_id, banner_title);
                                    myMessage.sendMessage(bannersInfo,1);
                                }
                            }
                            DefaultHttpClient dh = (DefaultHttpClient) http
                                    .getHttpClient();
                            List<Cookie> cookies = dh.getCookieStore().getCookies();
                            for (Cookie cookie : cookies) {
                                myCookieStore.addCookie(cookie);
                            }
                            Appserver.getInstance().setCookieStore(myCookieStore);
                            TeldaBexApplication.getInstance().setPersistentCookieStore(
                                    myCookieStore);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Fetches the start-up ad from Constant.INDEX_AD_URL. The body carries only sign and network,
     * no token. It uses the singleton's store as currently set and does not reload the
     * application's store or merge cookies back.
     */
    public void getIndexAD(final Context packagecxt, final MyMessage myMessage) {
        HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.INDEX_AD_URL;
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();

        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }

        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        setHttpClient(http, packagecxt);
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(
                                    responseInfo.result.toString());
                            String result = jsonObject.optString("code");
                            // On code "1" data is parsed again, and imageUrl and link go to
                            // myMessage as a Bundle with what 3. link is read with getString, so a
                            // missing link throws: nothing is sent and nothing is cached.
                            if ("1".equals(result)) {
                                JSONObject jo = NBSJSONObjectInstrumentation.init(jsonObject.optString("data"));
                                String imgUrl = jo.optString("imageUrl");
                                String link = jo.getString("link");
                                Bundle b = new Bundle();
                                b.putString("url", imgUrl);
                                b.putString("link", link);
                                myMessage.sendMessage(b, 3);
                                // After the message is sent, the current time in milliseconds is
                                // stored as cacheTime in the config preferences. commit writes
                                // synchronously on the callback's thread.
                                SharedPreferences.Editor editor = MyTool.getConfig(packagecxt).edit();
                                Date dt = new Date();
                                editor.putLong("cacheTime", dt.getTime());
                                editor.commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failure is only logged; myMessage receives nothing in that case.
                        Log.i("bins", "广告图片下载异常" + error.getMessage());
                    }
                });
    }

    /**
     * 统一的http请求
     *
     * @param packagecxt
     * @param myMessage
     * @param url
     * @param params2    参数
     * @param funs       请求方法
     * @param okid       成功返回指令
     * @param errorid    失败返回指令
     ***/
    public void getHttpUrlString(final Context packagecxt, final MyMessage myMessage,
                                 String url, List<NameValuePair> params2,
                                 HttpRequest.HttpMethod funs, final int okid, final int errorid) {
        // Generic request path. The caller's pairs plus token, sign and network are posted to url.
        // The raw reply text goes to myMessage with okid, or null goes with errorid on a transport
        // failure.
        HttpUtils http = MyTool.getHttpUtils();
        RequestParams params = new RequestParams();
        http.configCookieStore(Appserver.getInstance().getCookieStore());
        // Gparams2 is the caller's own list, so token, sign and network are appended to it.
        // Passing the same list to a second call sends those fields twice.
        List<NameValuePair> Gparams2 = params2;
        if (Gparams2 == null)
            Gparams2 = new ArrayList<NameValuePair>();
        String token = Appserver.getInstance().getToken();
        Gparams2.add(new BasicNameValuePair("token", token));
        String sign = StringUtils.MD5("memeboxnewapp");
        Gparams2.add(new BasicNameValuePair("sign", sign));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            String network = MyTool.getNetworkType(packagecxt);
            Gparams2.add(new BasicNameValuePair("network", network));
        }
        setHttpClient(http, packagecxt);
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        myCookieStore = TeldaBexApplication.getInstance()
                .getPersistentCookieStore();
        if (myCookieStore.getCookies() != null
                && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        // The request is always sent as POST; funs plays no part in the send.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The reply is handed over before cookies are merged, and without any check of the
                // code field; the receiver does its own parsing.
                myMessage.sendMessage(arg0.result, okid);
                DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
                List<Cookie> cookies = dh.getCookieStore().getCookies();
                for (Cookie cookie : cookies) {
                    myCookieStore.addCookie(cookie);
                }
                Appserver.getInstance().setCookieStore(myCookieStore);
                TeldaBexApplication.getInstance().setPersistentCookieStore(myCookieStore);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                myMessage.sendMessage(null, errorid);
            }
        });
    }

    /**
     * Registers an interceptor on the client behind this HttpUtils that adds platform "android",
     * model and clientVersion headers to each outgoing request. Every request method calls this.
     * The containsHeader checks keep a single copy of each header even if the same client has
     * collected several such interceptors.
     */
    private void setHttpClient(HttpUtils http, final Context context) {
        DefaultHttpClient httpclient = (DefaultHttpClient) http
                .getHttpClient();
        httpclient
                .addRequestInterceptor(new HttpRequestInterceptor() {
                    public void process(
                            org.apache.http.HttpRequest request,
                            HttpContext httpContext)
                            throws org.apache.http.HttpException,
                            IOException {
                        if (!request.containsHeader("platform"))
                            request.addHeader("platform", "android");
                        // model is read from the singleton when the request goes out, not when the
                        // interceptor is registered, so a later setModel applies to every request
                        // sent afterwards.
                        if (!request.containsHeader("model"))
                            request.addHeader("model", Appserver.getInstance()
                                    .getModel());
                        // The version name comes from the context captured at registration. The
                        // interceptor keeps that context for as long as the client keeps the
                        // interceptor.
                        if (!request.containsHeader("clientVersion"))
                            request.addHeader("clientVersion", AppUtils.getVersionName(context));
                    }
                });

    }

    /**
     * 旧版页面的接口: 与上面各方法相同的 POST (token, sign, network 和各自的参数, cookie 存储),
     * parser 把成功 (code "1") 的应答读成页面要的对象, 可改写 msg[0]; 其它应答把 msg 交给页面.
     */
    private interface Parser {
        /**
         * msg is a one-element array so the parser can replace the message post will report; post
         * has already put the server's msg in msg[0]. Any exception thrown here is caught by post
         * and reported as StateCode 0 with the network-failure text.
         */
        Object parse(JSONObject json, String[] msg) throws Exception;
    }

    /**
     * One Gson shared by fromData and the checkout parser; each call to it passes in its own text
     * and type.
     */
    private static final Gson gson = new Gson();

    /**
     * Turns the data field back into text and lets Gson map it onto the given type. A missing data
     * gives null text and a null result. A JSON null becomes the text "null", which Gson also
     * reads as null. An object or array is mapped field by field.
     */
    private static <T> T fromData(JSONObject json, Type type) {
        return gson.fromJson(json.opt("data") == null ? null : json.opt("data").toString(), type);
    }

    /**
     * Shared path for the newer endpoints. It builds the body from keyValues read as alternating
     * key and value, adds token unless supplied, sign and network, and posts to SERVER_ADDRESS +
     * path + "?". On reply it passes the parser's result, msg and StateCode to listener.onSuccess.
     */
    private void post(String path, String[] keyValues, final boolean needanim, final Context packagecxt,
                      final HttpListener listener, final int RespondIndex, final Parser parser) {
        // http is final because the callback reads its client later to collect cookies.
        final HttpUtils http = MyTool.getHttpUtils();
        String url = Constant.SERVER_ADDRESS + path + "?";
        final Dialog dialog = AppLoadingDialog.createLoadingDialog(packagecxt, "");
        if (needanim) {
            dialog.show();
        }
        setHttpClient(http, packagecxt);
        RequestParams params = new RequestParams();
        List<NameValuePair> Gparams2 = new ArrayList<NameValuePair>();
        // The stored token is added first unless keyValues contains the string "token". The check
        // scans every element, keys and values alike; Logout uses it to send its own token
        // instead.
        if (!Arrays.asList(keyValues).contains("token")) {
            Gparams2.add(new BasicNameValuePair("token", getToken()));
        }
        // Pairs are read two at a time: {"phone", p, "type", t} gives phone=p and type=t. An odd
        // trailing entry has no partner and is skipped, because i + 1 must stay below the length.
        // An empty array adds nothing.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Gparams2.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
        }
        Gparams2.add(new BasicNameValuePair("sign", StringUtils.MD5("memeboxnewapp")));
        if (MyTool.getNetworkType(packagecxt).equals("") == false) {
            Gparams2.add(new BasicNameValuePair("network", MyTool.getNetworkType(packagecxt)));
        }
        try {
            params.setBodyEntity(new UrlEncodedFormEntity(Gparams2, "utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Same cookie handling as the older methods: the application's store is attached only when
        // it already holds cookies.
        myCookieStore = TeldaBexApplication.getInstance().getPersistentCookieStore();
        if (myCookieStore.getCookies() != null && myCookieStore.getCookies().size() != 0) {
            http.configCookieStore(myCookieStore);
        }
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (needanim && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                int StateCode = 0;
                // msg is an array so the parser, running in its own method, can change it.
                String[] msg = {"请求失败，请检查网络"};
                Object result = null;
                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(responseInfo.result);
                    // msg is taken from the reply before the code check. A code "1" answer still
                    // reports the server's msg unless the parser overwrites it, and a reply
                    // without msg gives "".
                    msg[0] = jsonObject.optString("msg");
                    if ("1".equals(jsonObject.optString("code"))) {
                        StateCode = 1;
                        // A null parser means the caller needs only StateCode and msg, so result
                        // stays null.
                        result = parser == null ? null : parser.parse(jsonObject, msg);
                    }
                    // Merges the client's cookies back. This runs only when the reply parsed and
                    // the parser returned normally.
                    List<Cookie> cookies = ((DefaultHttpClient) http.getHttpClient()).getCookieStore().getCookies();
                    for (Cookie cookie : cookies) {
                        myCookieStore.addCookie(cookie);
                    }
                    Appserver.getInstance().setCookieStore(myCookieStore);
                    TeldaBexApplication.getInstance().setPersistentCookieStore(myCookieStore);
                } catch (Exception e) {
                    StateCode = 0;
                    msg[0] = "请求失败，请检查网络";
                    e.printStackTrace();
                }
                listener.onSuccess(result, RespondIndex, msg[0], StateCode);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (needanim && dialog != null && dialog.isShowing())
                    dialog.dismiss();
                listener.onFailed(error, msg, RespondIndex);
            }
        });
    }

    /** data as text (a count, a number of days). */
    private static final Parser DATA_TEXT = new Parser() {
        // Returns data as text through optString: "" when data is absent, and a number such as 7
        // comes back as "7".
        public Object parse(JSONObject json, String[] msg) {
            return json.optString("data");
        }
    };

    /** data read by Gson as type (a bean or a list of beans). */
    private static Parser dataAs(final Type type) {
        // Builds a parser that maps data onto the given type with fromData. Each call makes a new
        // parser that keeps its own type.
        return new Parser() {
            public Object parse(JSONObject json, String[] msg) {
                return fromData(json, type);
            }
        };
    }

    /** 每日签到: data is the number of days signed in a row. */
    public void signIn(boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // keyValues is empty, so post sends only token, sign and network.
        post("customer/signIn", new String[]{}, needanim, packagecxt, listener, RespondIndex, DATA_TEXT);
    }

    /** 短信验证码: type "1" resets a password, "" registers. */
    public void getCodeByPost(boolean needanim, Context packagecxt, String phone, String type,
                              HttpListener listener, int RespondIndex) {
        // No parser, so the caller gets null data and reads StateCode and msg only. type is sent
        // even when it is an empty string.
        post("sms/getauth", new String[]{"phone", phone, "type", type}, needanim, packagecxt, listener, RespondIndex, null);
    }

    /** 手机注册: the answer is the new account (UserInfo). */
    public void registerByPost(String phone, String password, String code, String invite, boolean needanim,
                               Context packagecxt, HttpListener listener, int RespondIndex) {
        // Sends phone, password, code and invite; the stored token is added as well, whatever its
        // value. On code "1" the data object becomes a UserInfo, which is null when data is
        // absent.
        post("customer/register", new String[]{"phone", phone, "password", password, "code", code, "invite", invite},
                needanim, packagecxt, listener, RespondIndex, new Parser() {
                    public Object parse(JSONObject json, String[] msg) {
                        return fromData(json, UserInfo.class);
                    }
                });
    }

    /**
     * Sends phone, code and password to customer/forgotPassword. There is no parser, so only
     * StateCode and msg come back.
     */
    public void resetPwdByPost(boolean needanim, Context packagecxt, String phone, String code, String password,
                               HttpListener listener, int RespondIndex) {
        post("customer/forgotPassword", new String[]{"phone", phone, "code", code, "password", password},
                needanim, packagecxt, listener, RespondIndex, null);
    }

    /**
     * Passes the token explicitly, so post does not add the stored one. The stored token is not
     * cleared here.
     */
    public void Logout(String token, boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        post("customer/logout", new String[]{"token", token}, needanim, packagecxt, listener, RespondIndex, null);
    }

    /**
     * Sends the content text; there is no parser, so the result is null.
     */
    public void sendFeedBack(boolean needanim, Context packagecxt, String content, HttpListener listener, int RespondIndex) {
        post("customer/feedback", new String[]{"content", content}, needanim, packagecxt, listener, RespondIndex, null);
    }

    /** 清除缓存: the image cache (setCacheDir) and the xUtils bitmap cache folder. */
    public void clearCache(Context cxt) {
        // Empties two folders: the one setCacheDir returns, created if missing, and imgcache under
        // the cache directory. Only direct entries are deleted; File.delete fails on a non-empty
        // subfolder, so such a folder and its files remain. listFiles returns null for a missing
        // folder, and the loop condition handles that.
        for (File dir : new File[]{setCacheDir(cxt), new File(cxt.getCacheDir(), "imgcache")}) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    /** 商品详情 (bean.ProductDetail with its options). */
    public void getProductInfo(boolean needanim, Context packagecxt, String productId, HttpListener listener, int RespondIndex) {
        // Gson maps data onto the bean-package ProductDetail, not the module.product.model class
        // that the list methods build, so callers must cast the result to the bean class.
        post("product/detail", new String[]{"productId", productId}, needanim, packagecxt, listener, RespondIndex,
                dataAs(com.teldabex.cn.android.bean.ProductDetail.class));
    }

    /** 加入购物车: on success msg is the cart's new item count. */
    public void addToCart(boolean needanim, Context packagecxt, String productId, String qty, String optionId,
                          String optionValue, HttpListener listener, int RespondIndex) {
        // Sends product, quantity and the chosen option. The result is always null, and msg
        // becomes data.totalQty, or "0" when data or the field is missing. For example, data
        // {"totalQty": 3} gives msg "3".
        post("cart/add", new String[]{"productId", productId, "qty", qty, "optionId", optionId, "optionValue", optionValue},
                needanim, packagecxt, listener, RespondIndex, new Parser() {
                    public Object parse(JSONObject json, String[] msg) {
                        JSONObject data = json.optJSONObject("data");
                        msg[0] = data == null ? "0" : data.optString("totalQty", "0");
                        return null;
                    }
                });
    }

    /** 购物车数量: data is the count as text. */
    public void getCartCount(boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // The count comes back as text through DATA_TEXT, "" when data is absent.
        post("cart/count", new String[]{}, needanim, packagecxt, listener, RespondIndex, DATA_TEXT);
    }

    public void getCardList(String couponCode, boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // couponCode is sent as given; the data array becomes a List<CartItem>.
        post("cart/list", new String[]{"couponCode", couponCode}, needanim, packagecxt, listener, RespondIndex,
                dataAs(new TypeToken<List<CartItem>>() {}.getType()));
    }

    public void addToWishList(String productId, boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // Adds by productId; removal below uses the entry's itemId instead.
        post("account/addToWishlist", new String[]{"productId", productId}, needanim, packagecxt, listener, RespondIndex, null);
    }

    public void removeFromWishList(String itemId, boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // Removes by the wishlist entry's itemId, not by productId.
        post("account/removeFromWishlist", new String[]{"itemId", itemId}, needanim, packagecxt, listener, RespondIndex, null);
    }

    public void getWishList(int pageIndex, boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // Pages of 10; data is read as a list of the bean-package ProductDetail.
        post("account/wishlist", new String[]{"pageIndex", "" + pageIndex, "pageSize", "10"}, needanim, packagecxt,
                listener, RespondIndex, dataAs(new TypeToken<List<com.teldabex.cn.android.bean.ProductDetail>>() {}.getType()));
    }

    public void getAllBrand(boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // data is read as a list of BrandInfo; no paging fields are sent.
        post("attribute/brandList", new String[]{}, needanim, packagecxt, listener, RespondIndex,
                dataAs(new TypeToken<List<BrandInfo>>() {}.getType()));
    }

    public void getHotKeys(boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // data is read as a plain list of strings.
        post("search/hot", new String[]{}, needanim, packagecxt, listener, RespondIndex,
                dataAs(new TypeToken<List<String>>() {}.getType()));
    }

    public void getReviewList(boolean needanim, Context packagecxt, String productId, int pageIndex,
                              HttpListener listener, int RespondIndex) {
        // Pages of 10 reviews for productId; the path is written with a capital R.
        post("Review/list", new String[]{"productId", productId, "pageIndex", "" + pageIndex, "pageSize", "10"},
                needanim, packagecxt, listener, RespondIndex, dataAs(new TypeToken<List<ReviewInfo>>() {}.getType()));
    }

    public void sendComment(boolean needanim, Context packagecxt, String orderId, String comment,
                            HttpListener listener, int RespondIndex) {
        // Sends orderId and comment; there is no parser.
        post("Review/add", new String[]{"orderId", orderId, "comment", comment}, needanim, packagecxt, listener, RespondIndex, null);
    }

    /** 订单列表: status "" is every order. */
    public void getOrderList(boolean needanim, Context packagecxt, String status, int pageIndex,
                             HttpListener listener, int RespondIndex) {
        // Sends status, page and a page size of 10; data becomes a List<OrderInfo>.
        post("order/list", new String[]{"status", status, "pageIndex", "" + pageIndex, "pageSize", "10"}, needanim,
                packagecxt, listener, RespondIndex, dataAs(new TypeToken<List<OrderInfo>>() {}.getType()));
    }

    public void GetOrderDetial(boolean needanim, Context packagecxt, String orderId, HttpListener listener, int RespondIndex) {
        // data is mapped onto OrderDetialBean; a missing data gives null.
        post("order/detail", new String[]{"orderId", orderId}, needanim, packagecxt, listener, RespondIndex,
                dataAs(OrderDetialBean.class));
    }

    public void cancleOrder(boolean needanim, Context packagecxt, String orderId, HttpListener listener, int RespondIndex) {
        // Posts orderId to order/cancel; the caller reads StateCode and msg only.
        post("order/cancel", new String[]{"orderId", orderId}, needanim, packagecxt, listener, RespondIndex, null);
    }

    /** 物流: type is the carrier, postId the waybill number. */
    public void getTrackStatus(boolean needanim, Context packagecxt, String type, String postId,
                               HttpListener listener, int RespondIndex) {
        // data is mapped onto TrackDetail.
        post("tracker/info", new String[]{"type", type, "postId", postId}, needanim, packagecxt, listener, RespondIndex,
                dataAs(TrackDetail.class));
    }

    public void getAddressList(boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // data becomes a List<AddressInfo>; there is no paging.
        post("address/list", new String[]{}, needanim, packagecxt, listener, RespondIndex,
                dataAs(new TypeToken<List<AddressInfo>>() {}.getType()));
    }

    /** 保存地址: a new address when addressId is empty. */
    public void SaveAddress(boolean needanim, Context packagecxt, AddressInfo info, HttpListener listener, int RespondIndex) {
        // Fields come from the AddressInfo getters, in this order. info must not be null. Each
        // getter's value is sent as it is, including an empty addressId.
        post("address/save", new String[]{"addressId", info.getaddressId(), "name", info.getname(), "phone", info.getphone(),
                        "province", info.getProvince(), "provinceId", info.getProvinceId(), "city", info.getCity(),
                        "district", info.getDistrict(), "street", info.getStreet(), "postCode", info.getPostCode(),
                        "defaulted", info.getDefaulted()},
                needanim, packagecxt, listener, RespondIndex, null);
    }

    public void deleteAddress(boolean needanim, Context packagecxt, String addressId, HttpListener listener, int RespondIndex) {
        // Posts addressId; there is no parser.
        post("address/delete", new String[]{"addressId", addressId}, needanim, packagecxt, listener, RespondIndex, null);
    }

    public void setDefaultAddress(boolean needanim, Context packagecxt, String addressId, HttpListener listener, int RespondIndex) {
        // Posts addressId; there is no parser.
        post("address/setDefault", new String[]{"addressId", addressId}, needanim, packagecxt, listener, RespondIndex, null);
    }

    public void getPointsList(boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // Reward points history as a List<PointsInfo>; no paging fields are sent.
        post("newaccount/rewarddetail", new String[]{}, needanim, packagecxt, listener, RespondIndex,
                dataAs(new TypeToken<List<PointsInfo>>() {}.getType()));
    }

    /** 优惠券: type "unexpired", "expired", "used", or "" for those usable now. */
    public void getCupponList(boolean needanim, Context packagecxt, int pageIndex, String type,
                              HttpListener listener, int RespondIndex) {
        // Sends type, page and a fixed page size of 10; data becomes a List<CupponBean>.
        post("coupon/getCouponList", new String[]{"type", type, "pageIndex", "" + pageIndex, "pageSize", "10"}, needanim,
                packagecxt, listener, RespondIndex, dataAs(new TypeToken<List<CupponBean>>() {}.getType()));
    }

    /** 优惠券数量: unexpired, expired and used, in that order. */
    public void getCupponTabCount(boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // Returns an int[3] in the order unexpired, expired, used. A missing data object or key
        // leaves 0, so data {"unexpired":2,"used":1} gives [2, 0, 1].
        post("coupon/getCouponCount", new String[]{}, needanim, packagecxt, listener, RespondIndex, new Parser() {
            public Object parse(JSONObject json, String[] msg) {
                JSONObject data = json.optJSONObject("data");
                String[] keys = {"unexpired", "expired", "used"};
                int[] counts = new int[keys.length];
                for (int i = 0; data != null && i < keys.length; i++) {
                    counts[i] = data.optInt(keys[i]);
                }
                return counts;
            }
        });
    }

    /** 结算: the checkout of the cart to this address. */
    public void getCheckList(String addressId, boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // Builds a CheckInfo from data. cartItems is turned back into text with String.valueOf and
        // read by Gson, so a missing array becomes the text "null" and items becomes null. If data
        // itself is missing, d is null, the call throws, and post reports StateCode 0 with the
        // network-failure text.
        post("checkout/index", new String[]{"addressId", addressId}, needanim, packagecxt, listener, RespondIndex, new Parser() {
            public Object parse(JSONObject json, String[] msg) {
                JSONObject d = json.optJSONObject("data");
                List<CartItem> items = gson.fromJson(String.valueOf(d.optJSONArray("cartItems")),
                        new TypeToken<List<CartItem>>() {}.getType());
                // Arguments must follow the CheckInfo constructor's order. Keys such as ammount
                // and coupponCode are the reply's keys exactly as spelled.
                return new CheckInfo(d.optString("grandTotal"), d.optString("shippingFee"), d.optString("ammount"),
                        d.optString("coupponCode"), items, d.optString("canUsePoints"), d.optString("isUsePoint"),
                        d.optString("subtotal"), d.optString("duePaid"), d.optString("appOnly"), d.optString("appDiscount"));
            }
        });
    }

    /** 使用积分: use "1" spends the points, "0" gives them back. */
    public void UsePoints(boolean needanim, Context packagecxt, String use, HttpListener listener, int RespondIndex) {
        // use is sent as the text "1" or "0". data becomes a UsePointInfo, with the due amount
        // read from the key dupaid. A missing data throws, and post reports StateCode 0.
        post("checkout/useRewardPoints", new String[]{"use", use}, needanim, packagecxt, listener, RespondIndex, new Parser() {
            public Object parse(JSONObject json, String[] msg) {
                JSONObject d = json.optJSONObject("data");
                return new UsePointInfo(d.optString("grandTotal"), d.optString("dupaid"), d.optString("is_used_points"),
                        d.optString("shippingFee"), d.optString("spent_points_amount"));
            }
        });
    }

    /** 使用优惠券: data is a Bundle of duePaid and shippingFee; msg the discount amount. */
    public void checkCoupponF(boolean needanim, Context packagecxt, String code, HttpListener listener, int RespondIndex) {
        // The code is sent as couponCode. msg becomes discountAmount, or "0" when that key is
        // absent; data {"discountAmount":"15"} gives msg "15". A missing data throws, and post
        // reports StateCode 0.
        post("coupon/checkCoupon", new String[]{"couponCode", code}, needanim, packagecxt, listener, RespondIndex, new Parser() {
            public Object parse(JSONObject json, String[] msg) {
                JSONObject d = json.optJSONObject("data");
                Bundle bundle = new Bundle();
                bundle.putString("duePaid", d.optString("duePaid"));
                bundle.putString("shippingFee", d.optString("shippingFee"));
                msg[0] = d.optString("discountAmount", "0");
                return bundle;
            }
        });
    }

    /** 下单: data is the new order; msg the amount due. */
    public void placeOrder(boolean needanim, Context packagecxt, HttpListener listener, int RespondIndex) {
        // keyValues is empty. The data object becomes an OrderDetialBean, and msg becomes its
        // getDuePaid(). A missing data gives a null order, the getDuePaid call throws, and post
        // reports StateCode 0 with the network-failure text.
        post("checkout/placeOrder", new String[]{}, needanim, packagecxt, listener, RespondIndex, new Parser() {
            public Object parse(JSONObject json, String[] msg) {
                OrderDetialBean order = fromData(json, OrderDetialBean.class);
                msg[0] = order.getDuePaid();
                return order;
            }
        });
    }
}
