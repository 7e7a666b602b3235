/*
 * Turns navigation notifications into Android screen launches: each public method is registered
 * with @Executer under one of the key constants below and builds an Intent for the screen that key
 * names. Most handlers start MainActivity or ContainerActivity and pass the fragment's class name
 * in the "fragment" extra plus its arguments in "fragment_data", so the receiving activity picks
 * the fragment from the intent. Handlers for purchase, free event and my page check the session
 * first and, when logged out, post a new notification under VIEW_LOGIN carrying the current action
 * URI instead of opening the screen. Affiliate code and page id written by showPage are read back
 * by showSignUp, so the order in which those screens are visited changes the sign-up URL.
 */
package com.teldabex.cn.android.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.annotation.Executer;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.BannerActivity;
import com.teldabex.cn.android.activity.ContainerActivity;
import com.teldabex.cn.android.activity.ImagePickerActivity;
import com.teldabex.cn.android.activity.LoginActivity;
import com.teldabex.cn.android.activity.MainActivity;
import com.teldabex.cn.android.activity.PaymentActivity;
import com.teldabex.cn.android.activity.ReviewImageActivity;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.fragment.ExhibitionFragment;
import com.teldabex.cn.android.fragment.LoginFragment;
import com.teldabex.cn.android.fragment.MainFragment;
import com.teldabex.cn.android.fragment.TeldaBexFragment;
import com.teldabex.cn.android.fragment.MemeShopFragment;
import com.teldabex.cn.android.fragment.ProductDetailFragment;
import com.teldabex.cn.android.fragment.ReviewListFragment;
import com.teldabex.cn.android.fragment.ReviewWriteFragment;
import com.teldabex.cn.android.fragment.SearchFragment;
import com.teldabex.cn.android.fragment.SettingFragment;
import com.teldabex.cn.android.fragment.WebFragment;
import com.teldabex.cn.android.proxy.SettingProxy;

import java.util.ArrayList;

public class ViewController extends BaseController {
	private static final String TAG = "ViewController";
	
	public static final String VIEW_MAIN = "teldabex://";
	public static final String VIEW_PAGE = "teldabex://page";
	public static final String VIEW_PAGE_REVIEW = "teldabex://page/review";
	public static final String VIEW_PAGE_REVIEW_LIST = "teldabex://page/review/list";
	public static final String VIEW_PAGE_REVIEW_GALLERY = "teldabex://page/review/gallery";
	public static final String VIEW_PAGE_REVIEW_PREVIEW = "teldabex://page/review/preview";
	public static final String VIEW_MY_PAGE = "teldabex://mypage";
	public static final String VIEW_SIGNUP = "teldabex://signup";
	public static final String VIEW_FIND_ACCOUNT = "teldabex://find_account";
	public static final String VIEW_FIND_PASSWORD = "teldabex://find_password";
	public static final String VIEW_SHOP_CATEGORY = "teldabex://shop/category";
	public static final String VIEW_PURCHASE_COMPLETE = "teldabex://purchase/complete";
	
	public static final String VIEW_LOGIN = "teldabex://login";
	public static final String VIEW_CART = "teldabex://cart";	
	public static final String VIEW_FREE_EVENT = "teldabex://page/event/free";
	
	public static final String VIEW_SEARCH = "teldabex://search";
	
	public static final String VIEW_INTRO_BANNER = "intro_banner";
	public static final String VIEW_SETTING = "setting_view";
	public static final String VIEW_PURCHASE = "purchase";
	public static final String VIEW_EXHIBITION = "teldabex://exhibition";
	public static final String VIEW_BOX = "teldabex://teldabex";	
	
	public static final String URL = "url";
	public static final String SHOW_UP = "show_up";
	
	
	/**
	 * Entry point that chooses the first screen: when the config enables a banner it posts
	 * VIEW_INTRO_BANNER without the incoming body, otherwise it forwards the body to VIEW_MAIN, so
	 * any body data is dropped on the banner path.
	 */
	@Executer(SHOW_UP)
	public void showUp(INotification notification) {
		Notification noti = null;
		if(getConfig().hasEnabledBanner()) {
			noti = new Notification(notification.getContext(), VIEW_INTRO_BANNER);
		}
		
		else {		
			noti = new Notification(notification.getContext(), VIEW_MAIN, notification.getBody());
		}
		
		Nexus.getInstance().post(noti);
	}
	
	@Executer(VIEW_INTRO_BANNER)
    public void showIntroBanner(INotification notification) {
        // FLAG_ACTIVITY_NO_HISTORY keeps the banner out of the back stack, so leaving it does not
        // return to it on Back.
        Intent intent = new Intent(notification.getContext(), BannerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        notification.getContext().startActivity(intent);
    }
	
	@Executer(VIEW_MAIN)
	public void showMain(INotification notification) {
		Intent intent = new Intent(notification.getContext(), MainActivity.class);
		
		// Only a Bundle body is forwarded; a "subType" key, whatever its value, additionally
		// selects MainFragment, otherwise no "fragment" extra is set and MainActivity decides what
		// to show.
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			if(data.containsKey("subType")) {
				intent.putExtra("fragment", MainFragment.class.getName());
			}
			
			intent.putExtra("fragment_data", data);
		}
		
		// setFlags replaces any earlier flags; CLEAR_TOP with SINGLE_TOP reuses an existing
		// MainActivity, removing activities above it and delivering this intent to the running
		// instance instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		notification.getContext().startActivity(intent);
	}

	@Executer(VIEW_PURCHASE_COMPLETE)
	public void showCheckoutResult(INotification notification) {
		Intent intent = new Intent(notification.getContext(), MainActivity.class);
		intent.putExtra("fragment", WebFragment.class.getName());
		// A Bundle is passed on as is, while a Uri is wrapped into a new Bundle under "url"; any
		// other body opens WebFragment with no fragment_data.
		if (notification.getBody() instanceof Bundle || notification.getBody() instanceof Uri) {
		    if(notification.getBody() instanceof Bundle) {
		        Bundle data = (Bundle) notification.getBody();
		        intent.putExtra("fragment_data", data);
		    } else if (notification.getBody() instanceof Uri) {
		        Uri uri = (Uri) notification.getBody();
		        
		        Bundle data = new Bundle();
		        data.putString("url", uri.toString());
		        intent.putExtra("fragment_data", data);
		    }
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_PAGE)
	public void showPage(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", ProductDetailFragment.class.getName());
		
		// A Bundle body opens the detail page as given; a String body is treated as the page id
		// itself and wrapped into {"pageId": body}, and only this String path sends the tracker
		// event.
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			// The affiliate code and page id are saved only when both keys are present; showSignUp
			// later reads that code back and appends it to the sign-up URL, so a detail page
			// opened with code "abc" makes the next sign-up URL end in "email=abc".
			if(data.containsKey("code") && data.containsKey("pageId")) {
				SettingProxy.get().setAffiliateCode(data.getString("code"));
				SettingProxy.get().setAffiliatePageId(data.getString("pageId"));
			}
			intent.putExtra("fragment_data", data);
		}
		
		else if(notification.getBody() instanceof String) {
			Bundle data = new Bundle();
			data.putString("pageId", (String)notification.getBody());
			intent.putExtra("fragment_data", data);
			
			TrackerUtil.sendEvent("pageId"
					, "detail:상품상세"
					, (String)notification.getBody());
		}
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_EXHIBITION)
	public void showExhibition(INotification notification) {
		Log.i("showExhibition");
		Intent intent = new Intent(notification.getContext(), MainActivity.class);
		intent.putExtra("fragment", ExhibitionFragment.class.getName());
		
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			intent.putExtra("fragment_data", data);
			// getString returns null when the Bundle has no "exhibitionId", in which case the
			// event is still sent with a null label.
			TrackerUtil.sendEvent("promotionId"
					, "promotion:기획전"
					, data.getString("exhibitionId"));
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_BOX)
	public void showBox(INotification notification) {
		Log.i("showExhibition");
		Intent intent = new Intent(notification.getContext(), MainActivity.class);
		intent.putExtra("fragment", TeldaBexFragment.class.getName());
		
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			intent.putExtra("fragment_data", data);
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(URL)
	public void showWeb(INotification notification) {
		Log.i(TAG, "showWeb");
		Intent intent = new Intent(notification.getContext(), MainActivity.class);
		intent.putExtra("fragment", WebFragment.class.getName());
		// Same body handling as showCheckoutResult: a Bundle passes through, a Uri becomes {"url":
		// uri.toString()}, anything else yields a WebFragment without arguments.
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			intent.putExtra("fragment_data", data);
		} else if (notification.getBody() instanceof Uri) {
		    Uri uri = (Uri) notification.getBody();
		    
		    Bundle data = new Bundle();
		    data.putString("url", uri.toString());
		    intent.putExtra("fragment_data", data);
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_SHOP_CATEGORY)
	public void showShopCategory(INotification notification) {
		Intent intent = new Intent(notification.getContext(), MainActivity.class);
		intent.putExtra("fragment", MemeShopFragment.class.getName());
		
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			intent.putExtra("fragment_data", data);
		}
		
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_CART)
	public void showCart(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", WebFragment.class.getName());

		Bundle data = new Bundle();
		// The cart page is never taken from the notification body; its URL comes from the config
		// under "cartUrl" and its title from the R.string.cart resource.
		data.putString("url", getConfig().getUrlByKey("cartUrl"));
		data.putString("title", getActivity(notification).getResources().getString(R.string.cart));		
		intent.putExtra("fragment_data", data);
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_PURCHASE)
	public void showPurchase(INotification notification) {
		// Logged-out users are sent to login with this notification's action URI as the body,
		// which showLogin stores as "redirect", so the purchase is not opened on this call.
		if(!getSession().isLogined()) {
			Notification loginNoti = new Notification(notification.getContext(), VIEW_LOGIN, notification.toActionUri());
			Nexus.getInstance().post(loginNoti);
		}
		else {
			boolean isInstantPurchase = false;
			// Only the presence of the key matters: a Bundle holding isInstantPurchase=false still
			// sets the flag to true.
			if(notification.getBody() instanceof Bundle
				&& ((Bundle) notification.getBody()).containsKey("isInstantPurchase")) {
				isInstantPurchase = true;
			}
			
			Intent intent = new Intent(notification.getContext(), PaymentActivity.class);
			intent.putExtra("isInstantPurchase", isInstantPurchase);
			notification.getContext().startActivity(intent);
		}
	}
	
	@Executer(VIEW_FREE_EVENT)
	public void openFreeEvent(INotification notification) {
		// Same login gate as showPurchase; when logged in, the URL is taken only from a String
		// body, otherwise WebFragment receives an empty Bundle.
		if(!getSession().isLogined()) {
			Notification loginNoti = new Notification(notification.getContext(), VIEW_LOGIN, notification.toActionUri());
			Nexus.getInstance().post(loginNoti);
		}
		else {
			Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
			intent.putExtra("fragment", WebFragment.class.getName());

			Bundle data = new Bundle();
			if(notification.getBody() instanceof String) {
				String url = (String) notification.getBody();
				Log.e("url : " + url);
				data.putString("url", url);
			}
			
			intent.putExtra("fragment_data", data);
			notification.getContext().startActivity(intent);
		}
	}
	
	@Executer(VIEW_SIGNUP)
	public void showSignUp(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", WebFragment.class.getName());
		
		Bundle data = new Bundle();
		String url = getConfig().getUrlByKey("signUpUrl");
		// Affiliate code stored earlier by showPage, if any.
		String affiliateCode = SettingProxy.get().getAffiliateCode();
		
		if(Utility.isValid(affiliateCode)) {
			// A '?' found after the first character means the URL already has a query, so the next
			// parameter is joined with '&'; for a base of "/join" and code "abc" the result is
			// "/join?email=abc".
			if(url.indexOf("?") > 0) {
				url += "&";
			} else {
				url += "?";
			}
		
			url += "email=" + affiliateCode;
		}

		data.putString("title", getActivity(notification).getResources().getString(R.string.sign_up));
		// A Bundle body contributes its "redirect" value and, when non-empty, an snsId parameter;
		// continuing the example with snsId "42" gives "/join?email=abc&snsId=42", because the
		// earlier step already added the '?'.
		if(notification.getBody() instanceof Bundle) {
			Bundle bundle = (Bundle) notification.getBody();
			data.putString("redirect", bundle.getString("redirect"));
			if(!TextUtils.isEmpty(bundle.getString("snsId"))) {
				if(url.indexOf("?") > 0) {
					url += "&";
				} else {
					url += "?";
				}
				
				url += "snsId=" + bundle.getString("snsId");
			}
		}

		// The URL is stored only after both optional parameters have been appended, so the
		// fragment sees the final string.
		data.putString("url", url);
		intent.putExtra("fragment_data", data);
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_FIND_ACCOUNT)
	public void showFindAccount(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", WebFragment.class.getName());
		
		Bundle data = new Bundle();
		data.putString("url", getConfig().getUrlByKey("findAccountUrl"));
		data.putString("title", getActivity(notification).getResources().getString(R.string.find_id_password));		
		intent.putExtra("fragment_data", data);
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_FIND_PASSWORD)
	public void showFindPassword(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", WebFragment.class.getName());
		
		Bundle data = new Bundle();
		data.putString("url", getConfig().getUrlByKey("findPasswordUrl"));
		// Unlike the other web screens, this title is a fixed string instead of a string resource.
		data.putString("title", "이메일/비밀번호 찾기");
		intent.putExtra("fragment_data", data);
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_MY_PAGE)
	public void showMyPage(INotification notification) {
		// Logged-out users go to login with this action as redirect; otherwise the my page URL
		// from the config "myPageUrl" entry is loaded in MainActivity with the same reuse flags as
		// showMain.
		if(!getSession().isLogined()) {
			Notification loginNoti = new Notification(notification.getContext(), VIEW_LOGIN, notification.toActionUri());
			Nexus.getInstance().post(loginNoti);
		}
		else {
			Intent intent = new Intent(notification.getContext(), MainActivity.class);
			intent.putExtra("fragment", WebFragment.class.getName());
			
			Bundle data = new Bundle();
			data.putString("url", getConfig().getUrlByKey("myPageUrl"));
			intent.putExtra("fragment_data", data);
			
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notification.getContext().startActivity(intent);
		}	
	}

	@Executer(VIEW_SETTING)
	public void showSetting(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", SettingFragment.class.getName());
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_LOGIN)
	public void showLogin(INotification notification) {
		Intent intent = new Intent(notification.getContext(), LoginActivity.class);
		intent.putExtra("fragment", LoginFragment.class.getName());
		// The body becomes the fragment's arguments in three forms: a Bundle passes through
		// unchanged, and a String or a Uri is stored as its string form under "redirect"; any
		// other body starts login with no arguments.
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			intent.putExtra("fragment_data", data);
		}
		
		else if(notification.getBody() instanceof String) {
			String url = (String) notification.getBody();
			Bundle data = new Bundle();
			data.putString("redirect", url);
			intent.putExtra("fragment_data", data);
		}
		else if(notification.getBody() instanceof Uri) {
			Uri url = (Uri) notification.getBody();
			Bundle data = new Bundle();
			data.putString("redirect", url.toString());
			intent.putExtra("fragment_data", data);
		}
		
		notification.getContext().startActivity(intent);
	}
	
	
	@Executer(VIEW_SEARCH)
	public void showSearch(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", SearchFragment.class.getName());
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_PAGE_REVIEW_LIST)
	public void showReviewList(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", ReviewListFragment.class.getName());
		
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			intent.putExtra("fragment_data", data);
		}
		
		notification.getContext().startActivity(intent);
	}
	
	@Executer(VIEW_PAGE_REVIEW)
	public void showReviewWrite(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ContainerActivity.class);
		intent.putExtra("fragment", ReviewWriteFragment.class.getName());
		
		if(notification.getBody() instanceof Bundle) {
			Bundle data = (Bundle) notification.getBody();
			intent.putExtra("fragment_data", data);
		}
		
		notification.getContext().startActivity(intent);
	}
	
	@SuppressWarnings("unchecked")
	@Executer(VIEW_PAGE_REVIEW_GALLERY)
	public void showPageReviewGallery(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ImagePickerActivity.class);
		// The body is passed as a String list; the cast does not check element types, so callers
		// must post an ArrayList of Strings.
		if (notification.getBody() instanceof ArrayList) {
			ArrayList<String> data = (ArrayList<String>) notification.getBody();
			
			intent.putStringArrayListExtra("fragment_data", data);
		}
		
		notification.getContext().startActivity(intent);
	}
	
	@SuppressWarnings("unchecked")
    @Executer(VIEW_PAGE_REVIEW_PREVIEW)
	public void showPreviewImage(INotification notification) {
		Intent intent = new Intent(notification.getContext(), ReviewImageActivity.class);

		// The "data" extra from the notification info is attached only when the body is a list; a
		// Bundle info with any other body is ignored.
		if(notification.getBody() instanceof ArrayList) {
			ArrayList<String> data = (ArrayList<String>) notification.getBody();
			intent.putStringArrayListExtra("fragment_data", data);
			
			if (notification.getInfo() instanceof Bundle) {
				intent.putExtra("data", notification.getInfo());
			}
		}
		notification.getContext().startActivity(intent);
	}
}
