/*
 * Shows a web page in a WebContainerView, loading the url from the arguments by POST when a "post"
 * value was given and by GET otherwise, once onReady runs. As the URL override listener it
 * intercepts purchase-complete links to send commerce analytics, stores purchase-result and cart
 * URLs in the activity intent before refreshing the header, and sends Umeng events for checkout
 * and Alipay pages. A session-changed notification sets a flag that makes the next onResume reload
 * the original url, and onResume also reports page views to TrackerUtil and MobclickAgent, while
 * onPause ends those page timers. Back handling stops at the starting url and blocks leaving the
 * Alipay result page. Whenever a cart page finishes loading or the fragment is destroyed on a cart
 * url, the cart is reloaded through CartProxy.
 */
package com.teldabex.cn.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.ContainerActivity;
import com.teldabex.cn.android.analytics.PurchaseResult;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.proxy.CartProxy;
import com.teldabex.cn.android.utility.UmengUtil;
import com.teldabex.cn.android.view.WebContainerView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;

/**
 * 网页显示界面
 */
public class WebFragment extends ContentFragment implements WebContainerView.OnUrlOverrideListener
{
	private static final String TAG = "WebFragment";
	private WebContainerView webview;

	private String url;

	private String postData;

	/**
	 * Set by sessionChangedListenr and cleared by onResume after reloading.
	 */
	private boolean isSessionChange = false;

	/**
	 * The container's left button, looked up from the activity when it must be hidden on the
	 * Alipay result page.
	 */
	private ImageButton mLeftButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getArguments() != null)
		{
			url = getArguments().getString("url");
			// Stays null unless the "post" key is present, and null selects GET in onReady and
			// onResume.
			postData = getArguments().containsKey("post") ? getArguments().getString("post") : null;
		}
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        webview = new WebContainerView(getActivity());
        webview.requestFocus(); // webview得到焦点
        webview.setOnUrlOverrideListener(this);
        webview.setOnPageFinishedListener(new WebContainerView.OnPageFinishedListener()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				// Here url is the parameter, the page that just finished, not the field.
				if (url.startsWith(getConfig().getUrlByKey("cartUrl")))
				{
					CartProxy.get().loadCart();
				}
			}
		});
		return webview;
	}

	@Override
	public void onReady()
	{
		super.onReady();
		if (postData != null)
		{
			webview.postUrl(url, postData);
		}
		else
		{
			webview.loadUrl(url);
		}
		// Set after loading starts.
		webview.setUiHelper(getUiHepler());
	}

	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// All four page timers are ended because onResume starts at most one of them and does
			// not record which.
			MobclickAgent.onPageEnd("register:page");

			MobclickAgent.onPageEnd("cart:page");

			MobclickAgent.onPageEnd("myPage:page");

			MobclickAgent.onPageEnd("forgotPassward:page");

			MobclickAgent.onPause(getActivity().getApplicationContext());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getActivity(), "error", Toast.LENGTH_LONG).show();
		}
	}

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads the url the fragment was opened with, not whatever page the WebView shows now.
        if(isSessionChange)
        {
            if (postData != null)
            {
                webview.postUrl(url, postData);
            }
            else
            {
                webview.loadUrl(url);
            }
            isSessionChange=false;
        }

        if (Utility.isValid(url))
        {
            // Prefixes are checked in this order and the first match wins; a url matching none is
            // sent as is. The free-event prefix is read with getStringByKey, unlike the others.
            if (url.startsWith(getConfig().getUrlByKey("cartUrl")))
            {
                TrackerUtil.sendView("cart:장바구니");
            }
            else if (url.startsWith(getConfig().getUrlByKey("myPageUrl")))
            {
                TrackerUtil.sendView("mypage:마이페이지");
            }
            else if (url.startsWith(getConfig().getUrlByKey("purchaseResultUrl")))
            {
                TrackerUtil.sendView("checkout_ok:구매완료");
            }
            else if (url.startsWith(getConfig().getUrlByKey("signUpUrl")))
            {
                TrackerUtil.sendView("register:회원가입");
            }
            else if (url.startsWith(getConfig().getUrlByKey("findAccountUrl")))
            {
                TrackerUtil.sendView("find_account:아이디/비밀번호 찾기");
            }
            else if (url.startsWith(getConfig().getUrlByKey("findPasswordUrl")))
            {
                TrackerUtil.sendView("find_password:아이디/비밀번호 찾기");
            }
            else if (url.startsWith(getConfig().getStringByKey("freeEventApplyUrl")))
            {
                TrackerUtil.sendView("lottery:무료체험");
            }
            else
            {
                TrackerUtil.sendView(url);
            }


            // indexOf greater than 0 requires the fragment to occur after the first character, so
            // a match at index 0 is ignored; MobclickAgent.onResume is only called in these four
            // branches.
            if (url.indexOf("checkout/cart")>0)
            {
                MobclickAgent.onPageStart("cart:page");
                MobclickAgent.onResume(getActivity().getApplicationContext());
            }
            else if(url.indexOf("account/create")>0)
            {
                MobclickAgent.onPageStart("register:page");
                MobclickAgent.onResume(getActivity().getApplicationContext());
            }
            else if(url.indexOf("forgotpassword")>0)
            {
                MobclickAgent.onPageStart("forgotPassward:page");
                MobclickAgent.onResume(getActivity().getApplicationContext());
            }
            else if(url.indexOf("customer/account")>0)
            {
                MobclickAgent.onPageStart("myPage:page");
                MobclickAgent.onResume(getActivity().getApplicationContext());
            }


        }

    }


    @Override
	public void onDetach()
	{
		super.onDetach();
		// Guards against a null field, since onDestroy clears webview.
		if (webview != null)
		{
			webview.pauseWebView();
			webview.hideCustomView();
		}

	}

	@Override
	public void onDestroy()
	{
		Log.d(TAG, "onDestory " + url);
		super.onDestroy();
		// Leaving a cart page refreshes the cart.
		if (url.startsWith(getConfig().getUrlByKey("cartUrl")))
		{
			CartProxy.get().loadCart();
		}

		// destroy WebView
		if(webview!=null)
		{
			webview.hideCustomView();
			webview=null;
		}
	}

	@Override
	public boolean canGoBack()
	{
		// At the starting page, compared without case, back is refused so the activity's own back
		// handling takes over.
		if (url.equalsIgnoreCase(webview.getWebView().getOriginalUrl()))
		{
			return false;
		}
		return webview.getWebView().canGoBack(); // 判断webview是否能返回，如果可以就返回true，否则返回false，让activity的onbackpress处理
	}

	@Override
	public void goBack()
	{
		if(url.startsWith(getConfig().getUrlByKey("cartUrl")))
		{
            // Re-runs the override with the fragment's own cart url, which stores it in the
            // activity intent and refreshes the header, before the normal back handling below.
            onOverrideUrl(webview.getWebView(),url);
            Log.e("$$$$$$$$$$","point 1");
		}
		// A custom view shown by the page is closed first instead of navigating back.
		if (webview.inCustomView())
		{
			Log.d(TAG, "inCustomView");
			webview.hideCustomView();
		}
		else if (webview.getWebView().getUrl().toLowerCase()
				.contains("wapcashier.alipay.com/cashier/asyn_payment_result.htm"))
		{
			// On the Alipay result page back is not allowed: the left button is hidden and a
			// notice is shown.
			mLeftButton = (ImageButton)getBaseActivity().findViewById(R.id.container_left);
			mLeftButton.setVisibility(View.GONE);
			Toast.makeText(getActivity(),getString(R.string.payment_redirect_notice), Toast.LENGTH_SHORT).show();
		}
		else
		{
			webview.getWebView().goBack();
		}
	}

	@Override
	public WebContainerView.UrlOverrideType onOverrideUrl(WebView view, String url)
	{
		// Stays NONE when only the analytics branch below runs.
		WebContainerView.UrlOverrideType type = WebContainerView.UrlOverrideType.NONE;

		Log.d(TAG, url);

		// purchase complete로 이동때 구매 성공을 처리한다.
		if (url.contains("matt://purchase/complete"))
		{
			try
			{
				// The purchase data is the "data" query parameter; parse or JSON failures are only
				// printed, and the link is still overridden.
				Uri uri = Uri.parse(url);
				String resultStr = uri.getQueryParameter("data");
				sendCommerce(resultStr);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			type = WebContainerView.UrlOverrideType.OVERRIDE;
		}
		// Purchase result or cart URL: store it in the activity intent and refresh the header
		else if (url.startsWith(getConfig().getUrlByKey("purchaseResultUrl")) ||
				url.startsWith(getConfig().getUrlByKey("cartUrl")))
		{
			try
			{
				ContainerActivity activity = (ContainerActivity)getActivity();
				if (activity != null)
				{
					Intent intent = activity.getIntent();
					Bundle bundle=new Bundle();
					bundle.putString("url",url);
					// The url is stored under "fragment_data" in the activity's own intent before
					// setHeader is called.
					intent.putExtra("fragment_data", bundle);

					activity.setHeader();
				}
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}

			type = WebContainerView.UrlOverrideType.PASS;

		}
		// Part of the current URL, but not the base URL itself
		else if (this.url.contains(url)
				&& !url.replace(getConfig().getUrlByKey("baseUrl"), "").equals("/"))
		{
			type = WebContainerView.UrlOverrideType.PASS;
		}
		else{
            //判断按钮是否能点击
            if (url.toLowerCase().contains("wapcashier.alipay.com/cashier/asyn_payment_result.htm")) {
                // On reaching the Alipay result page the left button is hidden, a wait notice is
                // shown and a success event is sent.
                mLeftButton = (ImageButton) getBaseActivity().findViewById(R.id.container_left);
                mLeftButton.setVisibility( View.GONE );
                Toast.makeText(getActivity(),getString(R.string.payment_wait_notice), Toast.LENGTH_SHORT).show();
                //友盟增加
                UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "success_payment_alipay");
            }

            //结算页面到达  和 选择支付方式（支付宝）_在结算页点击支付宝   被触发
            if(url.indexOf("onestepcheckout")>0)
            {
                UmengUtil.sendEventMsg(getActivity().getApplicationContext(),"access_checkout_page");
            }
            else if(url.indexOf("wapcashier_login")>0)
            {
                UmengUtil.sendEventMsg(getActivity().getApplicationContext(),"access_payment_alipay");
            }

        }
		return type;
	}

	public void sendCommerce(String data) throws JSONException
	{
         // Only a non-empty value is logged; null or empty data still goes to
         // PurchaseResult.fromJSON.
         if (!TextUtils.isEmpty(data))
         {
             Log.i(TAG, data);
         }

		PurchaseResult result = PurchaseResult.fromJSON(data);
		TrackerUtil.sendCommerceEvent(result);
	}

	@Listener("noti/session/changed")
    public void sessionChangedListenr(INotification notification){

        // Only sets the flag; the reload waits for the next onResume.
        isSessionChange=true;

    }

}
