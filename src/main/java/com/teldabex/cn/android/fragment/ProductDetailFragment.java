/*
 * Shows one product page and drives buying from it. onActivityCreated batches a page load and a
 * review load between MattRequest.begin and commit, and the results arrive later through the
 * @Listener methods, which fill the price, images, tabs, related items and review preview. Option
 * rows added to mOptionLinear are kept in the same order as mlistSelected, and the cart and
 * buy-now flows copy that list into the deal's selections before handing the deal to CartProxy.
 * Review write, delete and recommend results come back as notifications that either reload the
 * review preview or patch one row, found by page id and by the review id kept in each row's tag.
 * Drags on the scroll view slide the activity's title bar in and out, a Timer ticks a sale
 * countdown once a second on the UI thread, and the web containers are paused, resumed and taken
 * out of full-screen along with the fragment's lifecycle.
 */
package com.teldabex.cn.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.teldabex.android.net.MattClient;
import com.teldabex.android.net.MattError;
import com.teldabex.android.net.MattParams;
import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.OriginalCheckActivity;
import com.teldabex.cn.android.adapter.CountAlertDialogAdpater;
import com.teldabex.cn.android.adapter.OptionAlertDialogAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.common.MattApiPath;
import com.teldabex.cn.android.enums.ProductOptionStatus;
import com.teldabex.cn.android.enums.RegionType;
import com.teldabex.cn.android.enums.ReviewOrderTypeStatus;
import com.teldabex.cn.android.enums.SkinType;
import com.teldabex.cn.android.enums.SubRegionType;
import com.teldabex.cn.android.model.Price;
import com.teldabex.cn.android.model.ProductDeal;
import com.teldabex.cn.android.model.ProductOption;
import com.teldabex.cn.android.model.ProductSelectedOption;
import com.teldabex.cn.android.model.Review;
import com.teldabex.cn.android.model.ReviewComment;
import com.teldabex.cn.android.model.ReviewImage;
import com.teldabex.cn.android.model.ReviewInfo;
import com.teldabex.cn.android.proxy.CartProxy;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.proxy.SessionProxy;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.utility.NavigationUtil;
import com.teldabex.cn.android.utility.UmengUtil;
import com.teldabex.cn.android.view.ComputeScrollView;
import com.teldabex.cn.android.view.ResolveImageView;
import com.teldabex.cn.android.view.WebContainerView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Handles clicks for most buttons through the single onClick switch and watches raw touches on the
 * scroll view to move the title bar. Listener methods are bound by their notification names, so
 * renaming a name string cuts the method off from its events.
 */
public class ProductDetailFragment extends ContentFragment implements OnClickListener,
		View.OnTouchListener {

	private static final String TAG = ProductDetailFragment.class.getName();

	/**
	 * Upper bound on review rows in the preview: best reviews are added first and normal reviews
	 * only fill the slots left under this count.
	 */
	private static int MAX_REVIEW_CNT = 3;

	/**
	 * Builds the fragment with the caller's bundle as arguments; the bundle must carry "pageId",
	 * because getPageId is read by loading, reviews and every page-id match.
	 */
	public static Fragment newInstance(Bundle bundle) {
		ProductDetailFragment productDetailFragment = new ProductDetailFragment();
		productDetailFragment.setArguments(bundle);
		return productDetailFragment;
	}

	/**
	 * Parses the page id from whatever object is stored under "pageId" through its string form, so
	 * both an int and a numeric string work; a missing key or a non-numeric value throws instead
	 * of returning a default.
	 */
	public int getPageId() {
		return Integer.parseInt(getArguments().get("pageId").toString());
	}

	/**
	 * True whenever the arguments contain a "preview" key, whatever its value; the flag is passed
	 * to the page load so a preview page can be requested.
	 */
	public boolean getPreivew() {
		return (getArguments() != null && getArguments().containsKey("preview")) ? true : false;
	}

	/**
	 * Left, right and render containers are mutually used as: left for product contents, right for
	 * the product guide tab, render for a whole page delivered as HTML.
	 */
	private WebContainerView mWebContainerLeft;
	private WebContainerView mWebContainerRight;
	private WebContainerView mWebContianerRender;

	private ResolveImageView mMainImage;
	private ResolveImageView mStickerImage;

	private TextView timerText;
	private TextView discountPrice;
	private TextView mPriceText;
	private TextView mOptionInput;
	private LinearLayout mOptionLinear;

	private RelativeLayout mBottomBuyOptionRelative;
	private RelativeLayout mBottomBuyRelative;
	private RelativeLayout mReviewContainer;

	private Button mBuyButton;
	private Button mProductInfoTab;
	private Button mProductInfoTabTop;
	private Button mBuyCartButton;
	private Button btnOriginalCheck;

	private LinearLayout extraListLayout;
	private LinearLayout extraLayout;

	private ImageView wishButton;
	private ProgressBar wishProgressBar;

	private ImageButton mDownButton;
	private ImageButton mUpButton;
	private ImageButton mTopButton;

	private Animation slide_bottom_in;
	private Animation slide_bottom_out;
	private ImageLoader mImageLoader;
	private Bundle mBundle;
	private int mPageId;

	/**
	 * Set when addOptionView adds a row and cleared by deletes and by starting a cart add;
	 * showOptionDialog reads it to decide whether to close the dialog when only one option is
	 * auto-added.
	 */
	private boolean mlistStored = false;
	private boolean mIsBuyNow = false;
	private boolean mIsSoldout = false;
	private boolean isInWishList = false;

	/**
	 * Starts true and is recomputed only when the deal has options; when it ends true the buy
	 * button is greyed and disabled.
	 */
	boolean isSoldoOut = true;

	Activity mainActivity;

	private ProductDeal mProductDeal;
	private ReviewInfo mReviewInfo;
	private int mCurrentReviewPage = 1;
	private boolean mReverseOrder = false;

	/**
	 * Set by refreshReview; not read elsewhere in this class.
	 */
	private boolean isRefesh = false;
	private boolean isMore = false;
	/**
	 * Guards setReviewLayer so review rows are built once per load; refreshReview clears it so the
	 * next reviews notification rebuilds the list.
	 */
	private boolean hasSetReview = false;
	/**
	 * True while the contents tab is showing; the scroll listener only reveals the top button in
	 * that state.
	 */
	private boolean isContents = true;
	/**
	 * Tracks whether the fragment is between onResume and onPause; the page listener and the timer
	 * only act while it is true.
	 */
	private boolean isVisible = true;

	/**
	 * Set after a successful review write so that the next reviews notification opens the full
	 * review list once best reviews exist.
	 */
	private boolean isReviewWirte = false;

	private List<ProductDeal> mListData;
	private List<ProductOption> mlistOption;
	/**
	 * Kept index-for-index with the child rows of mOptionLinear; quantity, delete and
	 * repeat-select handlers look up a row and its option by the same index, so both must always
	 * be changed together.
	 */
	private ArrayList<ProductOption> mlistSelected;

	private LinearLayout mReviewListLayout;
	private TextView mReviewWrite;

	private LinearLayout mTabLayout;
	private LinearLayout mTabLayoutTop;

	private ComputeScrollView mScrollView;

	// new scroll action
	private View titleBar;
	/**
	 * Spacer inside the scroll content whose height is switched between initialTitleHeight and
	 * zero to make room for the title bar when it is shown.
	 */
	private View viewForTrick;
	/**
	 * Index of the last option counted by optionCounting; it is only meaningful right after that
	 * method runs, when it points at the single option to auto-add.
	 */
	private int productLocation = 0;
	private int displayHeight = 0;
	private int displayWidth = 0;

	/**
	 * firstY is captured on the first MOVE of a gesture and movingY on each MOVE; dragDistance is
	 * their difference, positive when the finger moves up.
	 */
	public int firstY = 0;
	public int movingY = 0;
	public int dragDistance = 0;
	/**
	 * Estimated title bar height computed in onCreateView from the screen height, not measured
	 * from the bar itself.
	 */
	public int initialTitleHeight = 0;
	/**
	 * Drag thresholds of one tenth of the screen height: a drag must pass them before the title
	 * bar starts to follow the finger.
	 */
	private int MIN_UP_DISTANCE = 0;
	private int MIN_DOWN_DISTANCE = 0;
	private boolean moving = false;
	/**
	 * Whether the title bar is considered shown; onTouch flips it only on release, never during a
	 * move.
	 */
	private boolean titleVisible = true;
	private boolean reviewBarVisible = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the saved state bundle in mBundle; nothing else in this class reads it.
		mBundle = savedInstanceState;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = activity;
		// Captures the screen size here because onAttach runs before onCreateView, which derives
		// the title bar metrics from displayHeight.
		Display display = mainActivity.getWindowManager().getDefaultDisplay();
		displayHeight = display.getHeight();
		displayWidth = display.getWidth();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDetach() {
		// Leaves any full-screen web view and pauses the players before detaching, then cancels
		// the countdown timer; the timer task checks for a null timer and a detached fragment, so
		// ticks already queued become no-ops.
		hideWebCustomViews();
		super.onDetach();
		// A cancelled Timer cannot accept new tasks, so this fragment instance cannot start
		// another countdown after detaching.
		timer.cancel();
		timer = null;
	}

	/**
	 * Hide custom view from each web container.
	 */
	private void hideWebCustomViews() {
		// Only visible containers are touched, since hidden ones never had content loaded by the
		// page listener.
		if (mWebContianerRender.getVisibility() == View.VISIBLE) {
			mWebContianerRender.pauseWebView();
			mWebContianerRender.hideCustomView();
		}
		if (mWebContainerLeft.getVisibility() == View.VISIBLE) {
			mWebContainerLeft.pauseWebView();
			mWebContainerLeft.hideCustomView();
		}
		if (mWebContainerRight.getVisibility() == View.VISIBLE) {
			mWebContainerRight.pauseWebView();
			mWebContainerRight.hideCustomView();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the page listener and timer updates; both are skipped while isVisible is
		// false after onPause.
		isVisible = true;
		TrackerUtil.sendView("detail:상품상세");
		MobclickAgent.onPageStart("productDetail:page");
		MobclickAgent.onResume(getActivity().getApplicationContext());
		// Resumes only the containers currently visible, matching the pause in onPause.
		if (mWebContianerRender.getVisibility() == View.VISIBLE) {
			mWebContianerRender.resumeWebView();
		}
		if (mWebContainerLeft.getVisibility() == View.VISIBLE) {
			mWebContainerLeft.resumeWebView();
		}
		if (mWebContainerRight.getVisibility() == View.VISIBLE) {
			mWebContainerRight.resumeWebView();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Clearing isVisible makes a page notification that arrives while paused be ignored
		// entirely, leaving mProductDeal null so a later notification can still fill the page.
		isVisible = false;
		if (mWebContianerRender.getVisibility() == View.VISIBLE) {
			mWebContianerRender.pauseWebView();
		}
		if (mWebContainerLeft.getVisibility() == View.VISIBLE) {
			mWebContainerLeft.pauseWebView();
		}
		if (mWebContainerRight.getVisibility() == View.VISIBLE) {
			mWebContainerRight.pauseWebView();
		}
		MobclickAgent.onPageEnd("productDetail:page");
		MobclickAgent.onPause(getActivity().getApplicationContext());
	}

	@Override
	public boolean canGoBack() {
		// Reports that back can be handled while any web container is in full-screen custom view,
		// so goBack gets the chance to close it instead of leaving the page.
		if (mWebContianerRender.inCustomView() || mWebContainerLeft.inCustomView()
				|| mWebContainerRight.inCustomView()) {
			return true;
		}
		return super.canGoBack();
	}

	/**
	 * Check whether each web container in full-screen. <br />
	 * Close custom view on page if there is full-screen.
	 */
	@Override
	public void goBack() {
		// Closes only the first full-screen container found, so one back press exits one custom
		// view; the page itself is left only when none is in custom view.
		if (mWebContianerRender.inCustomView()) {
			Log.d(TAG, "mWebContianerRender.inCustomView");
			mWebContianerRender.hideCustomView();
		} else if (mWebContainerLeft.inCustomView()) {
			Log.d(TAG, "mWebContainerLeft.inCustomView");
			mWebContainerLeft.hideCustomView();
		} else if (mWebContainerRight.inCustomView()) {
			Log.d(TAG, "mWebContainerRight.inCustomView");
			mWebContainerRight.hideCustomView();
		} else {
			Log.d(TAG, "goBack");
			super.goBack();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Uses the attached activity again because the title bar lookup below searches the
		// activity's view tree, not this fragment's layout.
		mainActivity = getActivity();

		slide_bottom_in = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_bottom_in_time);
		slide_bottom_out = AnimationUtils.loadAnimation(mainActivity, R.anim.slide_bottom_out_time);
		// Both slide animations share one listener, which decides the final visibility from the
		// shown flag when either animation ends.
		slide_bottom_in.setAnimationListener(slideAnimationListener);
		slide_bottom_out.setAnimationListener(slideAnimationListener);

		View v = inflater.inflate(R.layout.fragment_product_detail, container, false);

		mTabLayoutTop = (LinearLayout) v.findViewById(R.id.tab_layout_top);
		mTabLayout = (LinearLayout) v.findViewById(R.id.tab_layout);

		mScrollView = (ComputeScrollView) v.findViewById(R.id.scrollview);

		mMainImage = (ResolveImageView) v.findViewById(R.id.detail_main_img);

		mPriceText = (TextView) v.findViewById(R.id.price_tv);

		mProductInfoTab = (Button) v.findViewById(R.id.product_info_tab);
		mProductInfoTabTop = (Button) v.findViewById(R.id.product_info_tab_top);
		btnOriginalCheck = (Button) v.findViewById(R.id.original_check_btn);

		mStickerImage = (ResolveImageView) v.findViewById(R.id.detail_sticker_img);

		timerText = (TextView) v.findViewById(R.id.timer_tv);

		discountPrice = (TextView) v.findViewById(R.id.discount_price);

		extraListLayout = (LinearLayout) v.findViewById(R.id.extra_list_layout);
		extraLayout = (LinearLayout) v.findViewById(R.id.extra_layout);

		mOptionInput = (TextView) v.findViewById(R.id.option_input);
		mOptionLinear = (LinearLayout) v.findViewById(R.id.option_linear);
		mBottomBuyRelative = (RelativeLayout) v.findViewById(R.id.bottom_buy_relative);

		wishButton = (ImageView) v.findViewById(R.id.wish_btn);
		wishProgressBar = (ProgressBar) v.findViewById(R.id.wish_progressBar);

		mBottomBuyOptionRelative = (RelativeLayout) v.findViewById(R.id.bottom_buy_option_relative);

		mTopButton = (ImageButton) v.findViewById(R.id.top_btn);
		mBuyCartButton = (Button) v.findViewById(R.id.buy_cart_btn);
		mDownButton = (ImageButton) v.findViewById(R.id.down_button);
		mUpButton = (ImageButton) v.findViewById(R.id.up_button);

		mWebContainerLeft = (WebContainerView) v.findViewById(R.id.web_container_left);
		// Zoom is enabled on all three web containers because they show product contents, the
		// guide and rendered HTML pages.
		mWebContainerLeft.setEnableZoom(true);
		mReviewContainer = (RelativeLayout) v.findViewById(R.id.detail_review);
		mWebContainerRight = (WebContainerView) v.findViewById(R.id.web_container_right);
		mWebContainerRight.setEnableZoom(true);
		mWebContianerRender = (WebContainerView) v.findViewById(R.id.web_container_render);
		mWebContianerRender.setEnableZoom(true);

		mBuyButton = (Button) v.findViewById(R.id.buy_btn);

		mReviewListLayout = (LinearLayout) v.findViewById(R.id.review_list_contents);
		mReviewWrite = (TextView) v.findViewById(R.id.write_review);

		ImageView facebookShare = (ImageView) v.findViewById(R.id.facebook_share);
		ImageView kakaoShare = (ImageView) v.findViewById(R.id.kakao_share);
		ImageView linkShare = (ImageView) v.findViewById(R.id.link_share);
		ImageView urlShare = (ImageView) v.findViewById(R.id.url_share);
		View review_view_all = v.findViewById(R.id.review_view_all);

		facebookShare.setOnClickListener(this);
		kakaoShare.setOnClickListener(this);
		linkShare.setOnClickListener(this);
		urlShare.setOnClickListener(this);
		review_view_all.setOnClickListener(this);

		mBuyButton.setOnClickListener(this);
		wishButton.setOnClickListener(this);

		mOptionInput.setOnClickListener(this);

		mBuyCartButton.setOnClickListener(this);
		mDownButton.setOnClickListener(this);
		mUpButton.setOnClickListener(this);
		mProductInfoTab.setOnClickListener(this);
		mProductInfoTabTop.setOnClickListener(this);
		btnOriginalCheck.setOnClickListener(this);
		mTopButton.setOnClickListener(this);
		// The touch listener returns false, so the scroll view still scrolls normally while
		// onTouch moves the title bar alongside.
		mScrollView.setOnTouchListener(this);

		mScrollView.setOnScrollEventListener(scrollListener);
		mOptionInput.setVisibility(View.VISIBLE);

		// The title bar belongs to the host activity; onTouch lays it out directly by pixel
		// positions.
		titleBar = mainActivity.findViewById(R.id.actionbar_container);
		viewForTrick = v.findViewById(R.id.view_for_trick);

		// Title height estimate: a 1920 px screen gives 1920 / 13 - 3 = 147 - 3 = 144 px, and both
		// drag thresholds become 1920 / 10 = 192 px.
		initialTitleHeight = (displayHeight / 13) - 3;
		MIN_UP_DISTANCE = displayHeight / 10;
		MIN_DOWN_DISTANCE = displayHeight / 10;

		return v;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN is ignored because the gesture start is taken from the first MOVE; this also covers
		// touches whose DOWN is consumed by a child view.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				break;

			case MotionEvent.ACTION_MOVE:
				// moving is cleared on UP, so each gesture sets firstY once and measures all later
				// moves from it.
				if (!moving) {
					firstY = (int) event.getY();
					moving = true;
				}
				movingY = (int) event.getY();
				dragDistance = firstY - movingY;
				// Drag down while the title is hidden, within a window one title height wide past
				// the threshold: the bar is laid out to slide in with the finger.
				if (!titleVisible && (-dragDistance >= MIN_DOWN_DISTANCE)
						&& (-dragDistance <= (initialTitleHeight + MIN_DOWN_DISTANCE))) {

					titleBar.setTop(-initialTitleHeight);
					titleBar.setVisibility(View.VISIBLE);
					// Example with 1920 px height: dragging down 300 px gives dragDistance -300,
					// inside 192..336, so the bar spans top 300 - 192 - 144 = -36 to bottom 108,
					// revealed as the drag grows.
					titleBar.layout(titleBar.getLeft(), -dragDistance - MIN_DOWN_DISTANCE
							- initialTitleHeight, titleBar.getRight(), -dragDistance
							- MIN_DOWN_DISTANCE);
					// The top button moves with the bar only once the scroll position has passed
					// the tab bar, which is where the scroll listener makes it visible.
					if (mScrollView.getScrollY() >= mTabLayout.getTop()) {
						mTopButton.setTranslationY(-dragDistance - initialTitleHeight
								- MIN_DOWN_DISTANCE);
					}
				} else if (titleVisible && (dragDistance >= MIN_UP_DISTANCE)
						&& (dragDistance <= (initialTitleHeight + MIN_UP_DISTANCE))) {
					// Drag up while the title is shown slides the bar off the top: with
					// dragDistance 250 and threshold 192 the bar spans -58 to 86.
					titleBar.layout(titleBar.getLeft(), -dragDistance + MIN_UP_DISTANCE,
							titleBar.getRight(), -dragDistance + MIN_UP_DISTANCE
									+ initialTitleHeight);
					if (mScrollView.getScrollY() >= mTabLayout.getTop()) {
						mTopButton.setTranslationY(-dragDistance + MIN_UP_DISTANCE);
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// On release the bar snaps to a final state; firstY and movingY are reset but
				// dragDistance keeps the last value until the next move.
				moving = false;

				// Shows the bar when the drag went down, the title was hidden, and the bar height
				// minus dragDistance exceeds half of initialTitleHeight (integer division); either
				// alternative in the test reduces to that.
				if (dragDistance < 0
						&& (((titleBar.getHeight() - dragDistance >= initialTitleHeight) && !titleVisible) || ((titleBar
								.getHeight() - dragDistance > initialTitleHeight / 2) && !titleVisible))) {

					// Scrolling down by the title height while the spacer grows by the same amount
					// keeps the content in place on screen.
					mScrollView.setScrollY(mScrollView.getScrollY() + initialTitleHeight);

					viewForTrick
							.setLayoutParams(new LinearLayout.LayoutParams(titleBar.getWidth(),
									initialTitleHeight));
					titleBar.setVisibility(View.VISIBLE);
					titleVisible = true;
					// The top button sits 40 px below the title height when the bar is shown and
					// 40 px from the top when it is hidden.
					mTopButton.setY(initialTitleHeight + 40);

				} else if (dragDistance > 0
						&& (((titleBar.getHeight() - dragDistance <= initialTitleHeight) && titleVisible) || ((titleBar
								.getHeight() - dragDistance < initialTitleHeight / 2) && titleVisible))) {

					// Hides the bar after an upward drag when the bar height minus dragDistance is
					// at most initialTitleHeight; the scroll offset is reduced by the bar height
					// as the spacer collapses to zero.
					mScrollView.setScrollY(mScrollView.getScrollY() - titleBar.getHeight());
					viewForTrick.setLayoutParams(new LinearLayout.LayoutParams(titleBar.getWidth(),
							0));
					titleBar.setVisibility(View.INVISIBLE);
					titleVisible = false;
					mTopButton.setY(40 + 0);
				} else if (mScrollView.getScrollY() <= 0) {

					// At the top of the scroll the bar and the spacer are restored whatever the
					// drag was, so the page header is never left without its title.
					mScrollView.setScrollY(mScrollView.getScrollY() - initialTitleHeight);
					viewForTrick
							.setLayoutParams(new LinearLayout.LayoutParams(titleBar.getWidth(),
									initialTitleHeight));
					titleBar.setVisibility(View.VISIBLE);
				}
				firstY = 0;
				movingY = 0;

				break;

		}
		// Returning false leaves the event for the scroll view to handle.
		return false;
	}

	/**
	 * Slides out whichever bottom bar is showing and records shown = false; the animation listener
	 * applies GONE when the animation ends.
	 */
	private void hideByScroll() {
		if (mBottomBuyRelative.isShown()) {
			mDownButton.startAnimation(slide_bottom_out);
			mBottomBuyRelative.startAnimation(slide_bottom_out);
		} else {
			mDownButton.startAnimation(slide_bottom_out);
			mBottomBuyOptionRelative.startAnimation(slide_bottom_out);
		}
		shown = false;
	}

	/**
	 * With exactly one countable option the expanded option bar is slid in, otherwise the
	 * collapsed buy bar; optionCounting reads mlistOption, so options must be loaded first.
	 */
	private void showByScroll() {
		if (optionCounting() == 1) {
			mDownButton.startAnimation(slide_bottom_in);
			mBottomBuyOptionRelative.startAnimation(slide_bottom_in);
		} else {
			mUpButton.startAnimation(slide_bottom_in);
			mBottomBuyRelative.startAnimation(slide_bottom_in);
		}
		shown = true;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first: it sets the review filters passed below and the image loader and
		// animation used by the listeners.
		init();
		// Both loads are queued between begin and commit so they are sent together; their results
		// come back through the page and review listeners.
		MattRequest.begin();
		loadData();
		loadReviewData(mSkinType, mReviewOrderType, mReverseOrder, mCurrentReviewPage);
		MattRequest.commit();
	}

	/**
	 * Resets the review query to the defaults: no skin filter, date order, normal order, first
	 * page.
	 */
	private void init() {
		mSkinType = SkinType.NONE;
		mReviewOrderType = ReviewOrderTypeStatus.DATE;
		mReverseOrder = false;
		mCurrentReviewPage = 1;

		mImageLoader = MattClient.getImageLoader();
		mAnimTranslate = AnimationUtils.loadAnimation(getActivity(), R.anim.review_recommend_trans);
	}

	private void loadData() {
		ProductProxy.get().loadPageById(getPageId(), getPreivew());
	}

	private void loadReviewData(SkinType skinType, ReviewOrderTypeStatus reviewOrderType,
			boolean reverseOrder, int currentReviewPage) {
		// Requests reviews for this page with the given order flag and page number; completion is
		// delivered as the reviews-loaded notification.
		ProductProxy.get().loadReviews(getPageId(), "", reverseOrder, currentReviewPage, false,
				false, null);
	}

	private ReviewOrderTypeStatus mReviewOrderType;
	private SkinType mSkinType;

	/**
	 * Fills the page from the loaded deal only once: after mProductDeal is set later notifications
	 * are ignored, and one arriving while paused is dropped before it is stored.
	 */
	@Listener("noti/page/loaded")
	public void pageContentsLoadedListener(INotification notification) {
		if (mProductDeal == null && isVisible) {
			try {
				mProductDeal = (ProductDeal) notification.getBody();

				// A free-event deal turns the buy button into an event entry and hides the up
				// arrow; onClick then routes buy clicks to goFreeEvent.
				if (mProductDeal.isFreeEvent()) {
					mBuyButton
							.setText(getResources().getString(
									R.string.page_event_submit));
					mUpButton.setVisibility(View.GONE);
				}

				// Closed is checked before sold out, so a deal flagged both shows the closed image
				// and text; the deal's own message, when present, replaces the default label.
				if (mProductDeal.isClose()) {
					ImageView iv = (ImageView) getView().findViewById(R.id.soldout_image_iv);
					iv.setImageDrawable(getResources().getDrawable(R.drawable.img_closed));

					if (Utility.isValid(mProductDeal.getMsg())) {
						mBuyButton.setText(mProductDeal.getMsg());
					} else {
						mBuyButton.setText(getResources().getString(
								R.string.page_closed));
					}
					setSoldOutOrClosedView();
				} else if (mProductDeal.isSoldout()) {
					ImageView iv = (ImageView) getView().findViewById(R.id.soldout_image_iv);
					iv.setImageDrawable(getResources().getDrawable(R.drawable.img_soldout));
					if (Utility.isValid(mProductDeal.getMsg())) {
						mBuyButton.setText(mProductDeal.getMsg());
					} else {
						mBuyButton.setText(getResources().getString(
								R.string.page_sold_out));
					}
					setSoldOutOrClosedView();
				} else {
					// An error deal shows its message and finishes the whole activity, so nothing
					// below runs for it.
					if (mProductDeal.isError()) {
						Toast.makeText(getActivity(), mProductDeal.getMsg(), Toast.LENGTH_SHORT)
								.show();
						getActivity().finish();
						return;
					}
					// The deal counts as sold out unless at least one option has SALE status; for
					// example options [SOLDOUT, SALE] leave isSoldoOut false.
					if (mProductDeal.getOptions() != null) {
						isSoldoOut = true;
						for (ProductOption option : mProductDeal.getOptions()) {
							if (option.getStatus().equals(ProductOptionStatus.SALE)) {
								isSoldoOut = false;
								break;
							}
						}

						if (isSoldoOut) {
							if (Utility.isValid(mProductDeal.getMsg())) {
								mBuyButton.setText(mProductDeal.getMsg());
							} else {
								mBuyButton.setText(getResources().getString(
										R.string.page_sold_out));
							}
							setSoldOutOrClosedView();
						}
					}
				}

				// A render deal with HTML replaces the whole native layout by the render web view;
				// every native field below is filled only in the other case.
				if (mProductDeal.getType().equals("render")
						&& Utility.isValid(mProductDeal.getHtml())) {
					setRenderView(mProductDeal.getHtml());
				} else {
					if (mProductDeal.getImgUrl() != null) {
						mMainImage.setImageUrl(mProductDeal.getImgUrl(), mImageLoader);
					}

					if (mProductDeal.getStickerUrl() != null) {
						mStickerImage.setImageUrl(mProductDeal.getStickerUrl(), mImageLoader);
					} else {
						mStickerImage.setVisibility(View.GONE);
					}

					if (mProductDeal.getCaptions() != null) {
						DataUtil.setCaption(
								getActivity(),
								mProductDeal.getCaptions(),
								(TextView) getView().findViewById(R.id.tag_1),
								(TextView) getView().findViewById(R.id.tag_2),
								(TextView) getView().findViewById(R.id.tag_3),
								(TextView) getView().findViewById(R.id.tag_4));
					}
					if (Utility.isValid(mProductDeal.getTitle())) {
						((TextView) getView().findViewById(R.id.title_tv)).setText(mProductDeal
								.getTitle());
					}

					if (Utility.isValid(mProductDeal.getSubTitle())) {
						((TextView) getView().findViewById(R.id.subtitle_tv)).setText(mProductDeal
								.getSubTitle());
					} else {
						((TextView) getView().findViewById(R.id.subtitle_tv)).setVisibility(View.GONE);
					}

					// A sale time shows the countdown row and starts the once-a-second timer.
					if (Utility.isValid(mProductDeal.getSaleTime())) {
						((LinearLayout) getView().findViewById(R.id.timer_layout))
								.setVisibility(View.VISIBLE);
						setTimer(mProductDeal.getSaleTime());
					} else {
						((LinearLayout) getView().findViewById(R.id.timer_layout))
								.setVisibility(View.GONE);
					}

					// The struck-through list price shows only when both the discount rate and the
					// list price are non-zero.
					if (mProductDeal.getDiscountRate() != 0 && mProductDeal.getListPrice() != 0) {
						((TextView) getView().findViewById(R.id.org_price_tv)).setPaintFlags(mPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
						((TextView) getView().findViewById(R.id.org_price_tv)).setText(Price
								.getMoney(mProductDeal.getListPrice()));
					} else {
						((TextView) getView().findViewById(R.id.org_price_tv))
								.setVisibility(View.GONE);
					}
					// The saved amount is list price minus price, for example 30000 - 21000 gives
					// 9000 inside the parentheses; equal prices hide the original price row
					// instead.
					if (mProductDeal.getListPrice() != mProductDeal.getPrice()) {
						discountPrice.setText("("
								+ getResources().getString(R.string.discount_amount) + ""
								+ Price.getMoney((mProductDeal.getListPrice()) - mProductDeal.getPrice()) + ")");
					} else {
						getView().findViewById(R.id.orginal_price_layout).setVisibility(View.GONE);

					}
					mPriceText.setText(Price.getMoney(mProductDeal.getPrice()));

					if (mProductDeal.getDiscountRate() != 0) {
						((TextView) getView().findViewById(R.id.sale_tv)).setText(DataUtil
								.numberFormat(mProductDeal.getDiscountRate()) + "%");
					} else {
						((TextView) getView().findViewById(R.id.sale_tv)).setVisibility(View.GONE);
					}

					// When both price and list price are zero the original price row and the saved
					// amount are hidden.
					if ((mProductDeal.getPrice() == 0) & (mProductDeal.getListPrice() == 0)) {
						getView().findViewById(R.id.orginal_price_layout).setVisibility(View.GONE);
						discountPrice.setVisibility(View.GONE);
					}

					// The affiliate button appears only when config has an affiliate event URL,
					// and its click routes that URL through the uri/parse notification.
					if (Utility.isValid(ConfigProxy.get().getUrlByKey("affiliateEventUrl"))) {
						SpannableString spannableString = new SpannableString(getResources()
								.getString(R.string.share_teldabex_event));
						spannableString.setSpan(new TextAppearanceSpan(getActivity(),
								R.style.affiliate_style), 8, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						Button button = (Button) getView().findViewById(R.id.affiliate_url);
						button.setVisibility(View.VISIBLE);
						button.setText(spannableString);
						button.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								sendNotification(
										"uri/parse",
										ConfigProxy.get().getUrlByKey(
												"affiliateEventUrl"));
							}
						});
					}

					// Options are kept in mlistOption and a fresh empty selection list is created,
					// which the option dialog and cart flows read; a deal without options leaves
					// both unset.
					if (mProductDeal.getOptions() != null) {
						mlistSelected = new ArrayList<ProductOption>();
						mlistOption = mProductDeal.getOptions();
						if (isSoldoOut) {

							if (Utility.isValid(mProductDeal.getMsg())) {
								mBuyButton.setText(mProductDeal.getMsg());
							} else {
								mBuyButton.setText(getResources().getString(
										R.string.page_sold_out));
							}
							setSoldOutOrClosedView();
						}
					}

					if (mProductDeal.getContents() != null) {
						mWebContainerLeft.loadData(mProductDeal.getContents());
					}

					if (!Utility.isValid(mProductDeal.getShareUrl())) {
						getView().findViewById(R.id.share_url_layout).setVisibility(View.GONE);
					}

					// Related items are shown only when the list exists and is non-empty; each one
					// becomes a row built by setListData, and the config or default string titles
					// the section.
					if (mProductDeal.getRelatedItems() != null
							&& mProductDeal.getRelatedItems().getItems() != null
							&& mProductDeal.getRelatedItems().getItems().size() > 0) {
						if (mProductDeal.getRelatedItems().getTitle() != null) {
							((TextView) getView().findViewById(R.id.extra_list_title))
									.setText(mProductDeal.getRelatedItems().getTitle());
						} else {
							((TextView) getView().findViewById(R.id.extra_list_title))
									.setText(getResources().getString(R.string.page_recommandation));
						}

						mListData = new ArrayList<ProductDeal>();
						mListData.addAll(mProductDeal.getRelatedItems().getItems());

						for (ProductDeal item : mListData) {
							setListData(item);
						}

					} else {
						extraLayout.setVisibility(View.GONE);
					}

					// Starts the wish list check and shows the spinner; the check's callback hides
					// it and paints the heart when the product is already wished.
					ChkInWishList();
					wishProgressBar.setVisibility(View.VISIBLE);

					// The certification image string must be non-null; a non-empty one reveals the
					// original check button, which opens it in another activity.
					if (mProductDeal.getcertificationImage().length() != 0) {
						btnOriginalCheck.setVisibility(View.VISIBLE);
					}
				}
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the review preview on the first result after a load or refresh, then, for a logged-in
	 * user, asks whether a review can be written; the answer comes back in
	 * reviewWriteCheckListener.
	 */
	@Listener("noti/reviews/loaded")
	public void reviewLoadListener(INotification notification) {
		try {
			mReviewInfo = null;
			mReviewInfo = (ReviewInfo) notification.getBody();
			if (mReviewInfo != null && hasSetReview == false) {
				setReviewLayer();
				hasSetReview = true;
			}

			// After the user wrote a review, the full review list opens once the reloaded result
			// contains best reviews and the fragment is visible.
			if (isReviewWirte && isVisible && mReviewInfo != null
					&& mReviewInfo.getBestReview() != null
					&& mReviewInfo.getBestReview().getData().size() > 0) {
				gotoDetailReview();
			}

			if (getSession().isLogined()) {
				ProductProxy.get().loadReviewWriteCheck(getActivity(), getPageId());
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Greys out and disables both the buy button and the up arrow and shows the sold-out or closed
	 * overlay; callers set the overlay image and button text first.
	 */
	private void setSoldOutOrClosedView() {
		((RelativeLayout) getView().findViewById(R.id.soldout_layout)).setVisibility(View.VISIBLE);
		mBuyButton.setTextColor(getResources().getColor(R.color.page_sold_out_bottom_text));
		mBuyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_graybg_over));
		mBuyButton.setClickable(false);
		mUpButton.setClickable(false);
	}

	/**
	 * Sale end time in epoch milliseconds, parsed in setTimer and read by each tick.
	 */
	private long time = 0;
	/**
	 * Created with the fragment and cancelled in onDetach; setTimer schedules on it, so it must be
	 * called before detaching.
	 */
	private Timer timer = new Timer();

	private void setTimer(String saleTime) {
		if (isVisible) {

			// The sale time string must match year-month-day, 24-hour time with seconds and a
			// millisecond field, separated by colons after the seconds; on a parse failure time
			// stays 0 and the first tick shows the ended state.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss:S", Locale.KOREA);

			try {
				time = sdf.parse(saleTime).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Ticks every second after a one-second delay on the timer thread and posts the view
			// update to the UI thread, since views can only be changed there.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (getActivity() != null && timer != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A tick queued just before detaching can still run; returning
								// here keeps it away from views and resources.
								if (isDetached())
									return;
								try {
									// Example: a gap of 90,061,000 ms gives 1 second, 1 minute, 1
									// hour and 1 day, so the day format is used.
									long gap = time - System.currentTimeMillis();
									if (gap > 0) {
										int second = (int) (gap / 1000) % 60;
										int minute = (int) ((gap / (60 * 1000)) % 60);
										int hour = (int) ((gap / (60 * 60 * 1000)) % 24);
										int day = (int) (gap / (60 * 60 * 1000) / 24);

										SpannableStringBuilder builder = new SpannableStringBuilder();
										builder.append(getResources().getString(
												R.string.notice_limited_time_prefix));

										String buffer = "";
										// When fewer than 24 hours remain the hour-only format is
										// used; otherwise the day format takes day, hour, minute
										// and second.
										if (day != 0) {
											buffer = String
													.format(getResources().getString(
															R.string.page_time_left_day), day, hour,
															minute, second);
										} else {
											buffer = String.format(getResources().getString(
													R.string.page_time_left_hour), hour, minute, second);
										}
										builder.append(buffer);

										builder.setSpan(new StyleSpan(Typeface.BOLD), 8,
												builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

										builder.append(getResources().getString(
												R.string.notice_limited_time_surfix));
										timerText.setText(builder);
									} else {
										timerText
												.setText(getResources().getString(
														R.string.page_time_end));

										timerText.setCompoundDrawablesWithIntrinsicBounds(
												R.drawable.timesale_soldout_icon, 0, 0, 0);
										timerText.setCompoundDrawablePadding(DataUtil.dpToPx(
												getActivity(), 10));
										// Once the end time has passed the ended text and icon are
										// shown and the timer is cancelled, so no further ticks
										// run.
										timer.cancel();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			}, 1000, 1000);
		}
	}

	/**
	 * Highlights both copies of the tab button and shows product contents in the left container,
	 * hiding the guide; isContents allows the scroll listener to show the top button again.
	 */
	private void onProductInfoClick() {
		enableButton(mProductInfoTabTop, mProductInfoTab);
		if (mProductDeal != null && mProductDeal.getContents() != null) {
			mWebContainerLeft.setVisibility(View.VISIBLE);
			mWebContainerLeft.loadData(mProductDeal.getContents());
			mWebContainerRight.setVisibility(View.GONE);
			isContents = true;
		}
	}

	/**
	 * Greys both tab buttons and shows the product guide in the right container; the top button is
	 * hidden and isContents cleared so scrolling keeps it hidden.
	 */
	private void onDeliveryInfoCLick() {
		disableButton(mProductInfoTabTop, mProductInfoTab);
		if (mProductDeal != null && mProductDeal.getProductGuide() != null) {
			mWebContainerRight.setVisibility(View.VISIBLE);
			mWebContainerRight.loadData(mProductDeal.getProductGuide());
			mTopButton.setVisibility(View.GONE);
			mWebContainerLeft.setVisibility(View.GONE);
			isContents = false;
		}
	}

	private void onReviewInfoClick() {

	}

	/**
	 * Styles the two tab buttons (the inline and the top copy) the same way so both stay in sync.
	 */
	private void disableButton(Button button, Button mTextView) {
		button.setBackgroundResource(R.drawable.tap_bg_off);
		button.setTextColor(getResources().getColor(R.color.page_tab_off_text));
		mTextView.setBackgroundResource(R.drawable.tap_bg_off);
		mTextView.setTextColor(getResources().getColor(R.color.page_tab_off_text));
	}

	private void enableButton(Button button, Button mTextView) {
		button.setBackgroundResource(R.drawable.tap_bg_on);
		button.setTextColor(getResources().getColor(R.color.white));
		mTextView.setBackgroundResource(R.drawable.tap_bg_on);
		mTextView.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Clears the shown rows and goes back to page one; clearing hasSetReview lets the next reviews
	 * notification rebuild the preview.
	 */
	private void refreshReview() {
		mReviewListLayout.removeAllViews();
		mCurrentReviewPage = 1;
		isRefesh = true;
		hasSetReview = false;
		loadReviewData(mSkinType, mReviewOrderType, mReverseOrder, mCurrentReviewPage);
	}

	/**
	 * Builds the preview rows: every best review first, then normal reviews up to MAX_REVIEW_CNT
	 * in total, and shows "view all" when more exist.
	 */
	private void setReviewLayer() {

		setReviewTopLayer();

		// Rows are built only when the normal review list has entries; with none, only the top
		// layer and a hidden "view all" remain.
		if (mReviewInfo.getReviewList() != null && mReviewInfo.getReviewList().getData().size() > 0) {
			LinearLayout v;
			for (int i = 0; i < mReviewInfo.getBestReview().getData().size(); i++) {
				v = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
						R.layout.listrow_review, null);
				setReviewInfo(v, mReviewInfo.getBestReview().getData().get(i), true);
			}

			// Example: with 1 best review and 5 normal ones, 3 - 1 gives 2 normal rows; with only
			// 1 normal review the count is capped at 1.
			int loopCnt = MAX_REVIEW_CNT - mReviewInfo.getBestReview().getData().size();
			if (loopCnt >= mReviewInfo.getReviewList().getData().size()) {
				loopCnt = mReviewInfo.getReviewList().getData().size();
			}

			if (loopCnt > 0) {
				for (int i = 0; i < loopCnt; i++) {
					v = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
							R.layout.listrow_review, null);
					setReviewInfo(v, mReviewInfo.getReviewList().getData().get(i), false);
				}
			}
			// The view-all link appears when the two lists hold more than three reviews together,
			// for example 2 best plus 2 normal.
			if (mReviewInfo.getReviewList().getData().size()
					+ mReviewInfo.getBestReview().getData().size() > 3) {
				getView().findViewById(R.id.review_view_all).setVisibility(View.VISIBLE);
			} else {
				getView().findViewById(R.id.review_view_all).setVisibility(View.GONE);
			}
		} else {
			getView().findViewById(R.id.review_view_all).setVisibility(View.GONE);
		}

	}

	/**
	 * Posts a navigation to the full review list with the page id, title and the deal's review
	 * options, filters and order types, and clears the after-write flag so it opens once.
	 */
	private void gotoDetailReview() {
		try {

			Bundle bundle = new Bundle();
			bundle.putInt("pageId", getPageId());
			bundle.putString("dealTitle", mProductDeal.getTitle());
			bundle.putParcelableArrayList("reviewOptions", mProductDeal.getReviewOptionList());

			bundle.putParcelableArrayList("reviewFilters", mProductDeal.getReviewFilters());

			bundle.putParcelableArrayList("reviewOrderTypes", mProductDeal.getReviewOrderTypes());

			// A failure while building or posting is caught and logged; the tracking events below
			// are still sent.
			Nexus.getInstance().post(
					new Notification(getActivity(), "teldabex://page/review/list", bundle, null, null));

			isReviewWirte = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		TrackerUtil.sendEvent("review_viewall", "리뷰 전체 보기");
		UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "review_viewall");

	}

	/**
	 * Loaded in init and started on a recommend button after a successful recommend request.
	 */
	private Animation mAnimTranslate;

	/**
	 * Fills one inflated review row and appends it to mReviewListLayout with the review id as its
	 * tag, which the recommend listener uses to find the row again; a null review adds nothing.
	 */
	private void setReviewInfo(LinearLayout v, final Review review, boolean isBest) {
		if (review != null) {
			ResolveImageView userImage = (ResolveImageView) v.findViewById(R.id.user_image);
			TextView bestText = (TextView) v.findViewById(R.id.best_review_text);
			TextView userName = (TextView) v.findViewById(R.id.reviewer_name_text);
			TextView reviewDate = (TextView) v.findViewById(R.id.review_date_text);
			TextView buyerText = (TextView) v.findViewById(R.id.buyer_text);
			TextView skinTypeText = (TextView) v.findViewById(R.id.skin_type_text);
			RatingBar ratingBar = (RatingBar) v.findViewById(R.id.star_rating);
			Button recommendButton = (Button) v.findViewById(R.id.recommend_button);
			TextView reviewText = (TextView) v.findViewById(R.id.review_text);
			Button deleteButton = (Button) v.findViewById(R.id.delete_review);
			LinearLayout thumbnailLayout = (LinearLayout) v.findViewById(R.id.thumbnail_layout);

			// Picks the default avatar from the grade: above 4 best, above 3 excellent, above 2
			// so-so, above 1 bad, 0 to 1 worst; for example 3.0 gives so-so and 4.0 gives
			// excellent.
			float grades = review.getGrade();
			if (grades > 4) {
				userImage.setDefaultImageResId(R.drawable.img_grade_best);
			} else if (grades > 3) {
				userImage.setDefaultImageResId(R.drawable.img_grade_excellent);
			} else if (grades > 2) {
				userImage.setDefaultImageResId(R.drawable.img_grade_soso);
			} else if (grades > 1) {
				userImage.setDefaultImageResId(R.drawable.img_grade_bad);
			} else if (grades >= 0) {
				userImage.setDefaultImageResId(R.drawable.img_grade_worst);
			}

			// Negative grades leave the stars unset as well as the avatar.
			if (grades >= 0) {
				ratingBar.setRating(grades);
			}

			if (isBest) {
				bestText.setVisibility(View.VISIBLE);
			} else {
				bestText.setVisibility(View.GONE);
			}

			if (Utility.isValid(review.getUserName())) {
				userName.setText(review.getUserName());
			}

			if (review.getDate() != null) {
				reviewDate.setText(DataUtil.DateToString(review.getDate()));
			}

			// Buy status 1 marks a verified buyer in pink; any other value shows the non-buyer
			// label.
			if (review.getBuyStatus() == 1) {
				buyerText.setText(getResources().getString(R.string.review_buyer_ok));
				buyerText.setTextColor(getResources().getColor(R.color.pink));
			} else {
				buyerText.setText(getResources().getString(R.string.review_buyer_no));
				buyerText.setTextColor(getResources().getColor(R.color.review_none_buyer));
			}

			// Option item names are joined with a trailing space each, for example two names give
			// "a b ".
			if (review.getReviewOptionItemNames() != null
					&& review.getReviewOptionItemNames().size() > 0) {
				SpannableStringBuilder skinType = new SpannableStringBuilder();
				for (String string : review.getReviewOptionItemNames()) {
					skinType.append(string + " ");
				}
				skinTypeText.setText(skinType.toString());
			}

			recommendButton.setBackgroundResource(R.drawable.img_heart_pink);
			recommendButton.setText(String.valueOf(review.getRecomCnt()));
			// Recommending requires login and is refused on one's own review; otherwise the
			// request is sent and the updated count comes back in reviewRecommendLoadedListener.
			recommendButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!getSession().isLogined()) {
						String msg = getResources().getString(
								R.string.notice_login_for_review_recommend);
						showLoginCheckDialog(msg);
					} else if (review.isOwner()) {
						Toast.makeText(getActivity(),
								getResources().getString(R.string.notice_review_recommend_exception), Toast.LENGTH_SHORT).show();
					} else {
						ProductProxy.get().recommendReview(review);
						TrackerUtil.sendEvent("review_like", "리뷰:추천");
						UmengUtil.sendEventMsg(getActivity().getApplicationContext(),
								"review_like");

						v.startAnimation(mAnimTranslate);
					}
				}
			});

			if (review.getContent() != null) {
				reviewText.setText(review.getContent());
			}

			// Only the owner's reviews get a delete button, which asks for confirmation before
			// deleting.
			if (review.isOwner()) {
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteConfirmPopup(review);
					}
				});
			} else {
				deleteButton.setVisibility(View.GONE);
			}
			// One 60 dp thumbnail is added per review image; tapping any thumbnail opens the
			// preview of all the review's images starting at the tapped one.
			if (review.getImg() != null && review.getImg().size() > 0) {
				RelativeLayout child;
				for (int i = 0; i < review.getImg().size(); i++) {
					child = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
							R.layout.review_image_thumbnail_layout, null);
					setThumbnailLayout(thumbnailLayout, child, review.getImg().get(i), review);
				}
				thumbnailLayout.setVisibility(View.VISIBLE);
			} else {
				thumbnailLayout.setVisibility(View.GONE);
			}

			// Reply rows are appended to the review row itself, and the row gets a 17 dp bottom
			// margin when it has replies.
			if (review.getComments() != null && review.getComments().size() > 0) {
				RelativeLayout child;
				for (int i = 0; i < review.getComments().size(); i++) {
					child = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
							R.layout.listrow_review_reply, null);
					setReviewReply(v, child, review.getComments().get(i));
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, DataUtil.dpToPx(getActivity(), 17));
				v.setLayoutParams(lp);
			}

			// The tag must hold the review id because recommend updates compare it with the sender
			// review's id.
			v.setTag(review.getReviewId());
			mReviewListLayout.addView(v);
		}
	}

	/**
	 * Adds one thumbnail cell to the parent; the click collects full-size URLs of every image of
	 * the review, not only this one.
	 */
	private void setThumbnailLayout(LinearLayout parent, RelativeLayout child,
			final ReviewImage data, final Review review) {
		ResolveImageView image = (ResolveImageView) child.findViewById(R.id.thumbnail_small);
		image.setImageUrl(data.getThumbnailUrl(), mImageLoader);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				DataUtil.dpToPx(getActivity(), 60),
				DataUtil.dpToPx(getActivity(), 60));
		lp.setMargins(0, 0, DataUtil.dpToPx(getActivity(), 14), 0);
		child.setLayoutParams(lp);

		child.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> imageUrlList = new ArrayList<String>();
				for (ReviewImage image : review.getImg()) {
					imageUrlList.add(image.getUrl());
				}

				Bundle info = new Bundle();
				info.putString("currentUri", data.getUrl());
				info.putBoolean("isUri", false);
				// The URL list is the body; the bundle names the image to open first and marks the
				// entries as URLs rather than URIs.
				sendNotification("teldabex://page/review/preview", imageUrlList, null, info);
			}
		});

		parent.addView(child);
	}

	/**
	 * Shows a confirm dialog whose delete button sends the delete request; the result arrives in
	 * reviewDeleteLoadedListener, which refreshes the list.
	 */
	private void deleteConfirmPopup(final Review review) {
		CommonDialogFragment confirmPopup = CommonDialogFragment.build(getResources().getString(
				R.string.notice_delete));
		confirmPopup.setPositiveButtonListener(
				getResources().getString(R.string.delete),
				new CommonDialogFragment.OnClickButtonListener() {
					@Override
					public void onButtonClick(CommonDialogFragment dialog) {
						ProductProxy.get().deleteReview(review);

						TrackerUtil.sendEvent("review_delete", "리뷰:삭제");
						UmengUtil.sendEventMsg(getActivity().getApplicationContext(),
								"review_delete");
					}
				}).setNegativieButtonListener(getResources().getString(R.string.cancel),
				new CommonDialogFragment.OnClickButtonListener() {
					@Override
					public void onButtonClick(CommonDialogFragment dialog) {
						dialog.dismiss();
					}
				});
		// commitAllowingStateLoss lets the dialog be added even after state was saved, at the cost
		// of not restoring it.
		FragmentTransaction tran = getFragmentManager().beginTransaction();
		tran.add(confirmPopup, "delete_confirm");
		tran.commitAllowingStateLoss();
	}

	/**
	 * The body is the server reply and the sender is the review that was recommended; a message is
	 * toasted and, when a non-zero total is returned, the matching row's count is updated.
	 */
	@Listener("noti/review/recommend")
	public void reviewRecommendLoadedListener(INotification notification) {
		JSONObject object = (JSONObject) notification.getBody();
		Review review = (Review) notification.getSender();
		String msg = object.optString("msg");
		if (Utility.isValid(msg)) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
		JSONObject reviewObj = object.optJSONObject("reviewRecommand");
		if (reviewObj != null) {
			int tot = reviewObj.optInt("totRecomCnt");
			// A total of zero leaves the shown count unchanged.
			if (tot != 0) {
				// Results for another page are ignored because the notification reaches every
				// listening fragment.
				if (review.getPageId() == getPageId()) {
					for (int i = 0; i < mReviewListLayout.getChildCount(); i++) {
						// Matches rows by their review id tag; several rows with the same id are
						// all updated.
						if (mReviewListLayout.getChildAt(i).getTag().equals(review.getReviewId())) {
							Log.i("recommend reviewId : " + review.getReviewId());
							TextView tv = (TextView) mReviewListLayout.getChildAt(i).findViewById(R.id.recommend_button);
							tv.setText(String.valueOf(tot));
						}
					}
				}
			}
		}
	}

	/**
	 * On a delete result for this page the review filters go back to defaults and the list is
	 * reloaded; the success toast only appears for status 200, but the reload happens regardless.
	 */
	@Listener("noti/review/delete")
	public void reviewDeleteLoadedListener(INotification notification) {
		try {
			Review review = (Review) notification.getSender();
			if (review != null) {
				if (review.getPageId() == getPageId()) {
					JSONObject object = (JSONObject) notification.getBody();
					int status = object.optInt("status");
					if (status == 200) {
						Toast.makeText(getActivity(),
								getResources().getString(R.string.success_delete_review),
								Toast.LENGTH_SHORT).show();
					}

					mSkinType = SkinType.NONE;
					mReverseOrder = false;
					mReviewOrderType = ReviewOrderTypeStatus.DATE;

					refreshReview();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An error body shows the upload error; otherwise a result for this page resets filters and
	 * reloads, and sets isReviewWirte so the full list opens after reload.
	 */
	@Listener("noti/review/write")
	public void reviewWriteLoadedListener(INotification notification) {
		try {
			if (notification.getBody() instanceof MattError) {
				Toast.makeText(getActivity(),
						getResources().getString(R.string.upload_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				JSONObject object = (JSONObject) notification.getBody();
				object.optInt("status");
				Review review = (Review) notification.getSender();
				if (review != null) {
					if (review.getPageId() == getPageId()) {

						mSkinType = SkinType.NONE;
						mReverseOrder = false;
						mReviewOrderType = ReviewOrderTypeStatus.DATE;
						isReviewWirte = true;
						refreshReview();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills a reply row and appends it to the given parent; missing name, date or text leave the
	 * layout's defaults.
	 */
	private void setReviewReply(LinearLayout parent, View child, ReviewComment comments) {
		if (comments.getUserName() != null) {
			((TextView) child.findViewById(R.id.reply_writer)).setText(comments.getUserName());
		}

		if (comments.getDate() != null) {
			((TextView) child.findViewById(R.id.reply_date_text)).setText(DataUtil
					.DateToString(comments.getDate()));
		}

		if (comments.getComment() != null) {
			((TextView) child.findViewById(R.id.reply_text)).setText(comments.getComment());
		}

		parent.addView(child);
	}

	/**
	 * Shows either the no-review text or the rating summary, and wires the write button, whose
	 * action depends on the label set by the write check.
	 */
	private void setReviewTopLayer() {
		TextView noReview = (TextView) getView().findViewById(R.id.no_review);
		RelativeLayout ratingLayout = (RelativeLayout) getView().findViewById(R.id.rating_layout);

		// Zero reviews hide the rating block; zero average or percent leave those fields at their
		// layout defaults.
		if (mReviewInfo.getTotalCnt() == 0) {
			ratingLayout.setVisibility(View.GONE);
			noReview.setVisibility(View.VISIBLE);
		} else {
			ratingLayout.setVisibility(View.VISIBLE);
			noReview.setVisibility(View.GONE);

			RatingBar ratingBar = (RatingBar) getView().findViewById(R.id.star_rating);

			if (mReviewInfo.getReviewAvg() != 0) {
				ratingBar.setRating(mReviewInfo.getReviewAvg());
			}

			if (mReviewInfo.getReviewAvgPercent() != 0) {
				((TextView) getView().findViewById(R.id.number_rating)).setText(String.format(
						getResources().getString(R.string.review_review_point),
						mReviewInfo.getReviewAvgPercent()));
			}

			if (mReviewInfo.getTotalCnt() > 0) {
				((TextView) getView().findViewById(R.id.review_count)).setText(String.format(
						getResources().getString(R.string.review_review_cnt_long),
						mReviewInfo.getTotalCnt()));
			}
		}

		// Login is required first; when the label reads "write review" a writeable user opens the
		// write page and others get a purchase notice; any other label opens the full list.
		getView().findViewById(R.id.review_write_layer).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!getSession().isLogined()) {
							String msg = getResources().getString(
									R.string.notice_login_for_writing_review);
							showLoginCheckDialog(msg);
						} else if (mReviewWrite.getText().equals(
								getResources().getString(R.string.review_write_review))) {
							if (mReviewInfo.isWriteable()) {
								Bundle bundle = new Bundle();
								bundle.putInt("pageId", getPageId());
								bundle.putString("dealTitle", mProductDeal.getTitle());
								bundle.putParcelableArrayList("reviewOptions",mProductDeal.getReviewOptionList());
								sendNotification("teldabex://page/review", bundle);
							} else {
								String msg = getResources().getString(
										R.string.notice_purchase_for_writing_review);
								Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
							}
						} else {
							gotoDetailReview();
						}

						TrackerUtil.sendEvent("review_write", "리뷰:쓰기");
						UmengUtil.sendEventMsg(getActivity().getApplicationContext(),
								"review_write");
					}
				});
	}

	/**
	 * Reads the write check reply: a true writeable flag marks the review info, status 200 shows
	 * the write label with its icon, and 409 switches the label to seeing one's own review.
	 */
	@Listener("noti/review/write/check")
	public void reviewWriteCheckListener(INotification notification) {
		try {
			JSONObject object = (JSONObject) notification.getBody();
			if (object != null) {
				int status = object.optInt("status");
				String msg = object.optString("msg");
				boolean writeable = object.optBoolean("writeable");

				// Only a true value is stored, so a false reply never clears writeable once set.
				if (writeable) {
					mReviewInfo.setWriteable(writeable);
				}

				if (status == 200) {
					mReviewWrite.setText(getResources().getString(R.string.review_write_review));
					mReviewWrite.setCompoundDrawablesWithIntrinsicBounds(
							R.drawable.icon_write, 0, 0, 0);
					mReviewWrite.setCompoundDrawablePadding(DataUtil.dpToPx(getActivity(), 7));
				} else if (status == 409) {
					mReviewWrite.setText(getResources().getString(R.string.review_see_my_review));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts options whose type is "product" or "drop_down" and leaves productLocation at the last
	 * one found; for types [product, extra, drop_down] it returns 2 with productLocation 2.
	 */
	private int optionCounting() {
		int optionCount = 0;
		// mlistOption must be set; it is only assigned when the loaded deal has options.
		for (int count = 0; count < mlistOption.size(); count++) {
			if (mlistOption.get(count).getOptionType().equals("product")) {
				productLocation = count;
				optionCount++;
			} else if (mlistOption.get(count).getOptionType().equals("drop_down")) {
				productLocation = count;
				optionCount++;
			}
		}
		return optionCount;
	}

	/**
	 * Shared between the option dialog and the quantity dialog; item handlers dismiss whichever
	 * was shown last.
	 */
	private Dialog dialog;

	/**
	 * Opens a list of all options; a tap on an already selected option adds one to its quantity,
	 * and a tap on a new one adds a row. With no options a toast is shown instead.
	 */
	private void showOptionDialog() {
		if (mlistOption == null || mlistOption.size() == 0) {
			Toast.makeText(
					getActivity(),
					getResources().getString(
							R.string.no_avaliable_option),
					Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			View contentView = getActivity().getLayoutInflater().inflate(
					R.layout.detail_option_listview, null);
			ListView lv = (ListView) contentView.findViewById(android.R.id.list);

			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					try {
						ProductOption opt = mlistOption.get(position);
						// Sold-out options are ignored, and options flagged only are accepted only
						// when their type is "product".
						if (!opt.getStatus().equals(ProductOptionStatus.SOLDOUT)
								&& (!opt.getIsOnly() || opt.getOptionType().equals("product"))) {
							if (opt.isSelected()) {
								// The index in mlistSelected is also the row index in
								// mOptionLinear, which is why the row's price and quantity views
								// are looked up at idx.
								int idx = mlistSelected.indexOf(opt);
								if (idx > -1) {
									ProductOption selectedOpt = mlistSelected.get(idx);

									// Reaching the purchase limit shows the limit message and
									// closes the dialog without changing the quantity.
									if (selectedOpt.getPurchaseLimit() == selectedOpt
											.getQuantity()) {
										Toast.makeText(
												getActivity(),
												getResources()
														.getString(
																R.string.limited_purcharse_count_prefix)
														+ selectedOpt.getPurchaseLimit()
														+ getResources()
																.getString(
																		R.string.limited_purcharse_count_surfix),
												Toast.LENGTH_SHORT).show();
										dialog.dismiss();
										return;
									}

									// Example: price 12000 and quantity going from 2 to 3 updates
									// the row price to 36000.
									selectedOpt.setQuantity(selectedOpt.getQuantity() + 1);

									TextView tvPrice  = (TextView) mOptionLinear.getChildAt(idx).findViewWithTag("price");
									TextView editQuantity = (TextView) mOptionLinear.getChildAt(idx).findViewWithTag("quantity");

									if (tvPrice != null) {
										tvPrice.setText(Price.getMoney(selectedOpt.getPrice()
												* selectedOpt.getQuantity()));
									}
									if (editQuantity != null) {
										editQuantity.setText(String.valueOf(selectedOpt.getQuantity()));
									}
								}
								dialog.dismiss();
							} else {
								addOptionView(position);
								dialog.dismiss();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			OptionAlertDialogAdapter adapter = new OptionAlertDialogAdapter(getActivity(),
					mlistOption);
			lv.setAdapter(adapter);

			builder.setView(contentView);

			// With exactly one countable option the dialog is closed again unless a row was
			// already stored, and that option is added directly.
			dialog = builder.show();
			dialog.setCanceledOnTouchOutside(true);

			if (optionCounting() == 1) {
				if (mlistStored == false)
					dialog.dismiss();
				addOptionView(productLocation);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a 1..purchase limit picker for the row containing the tapped view; the row is found by
	 * identity and its option by the same index in mlistSelected.
	 */
	private OnClickListener handlerQuantityClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The clicked quantity layout sits two levels below the row view added to
			// mOptionLinear.
			final View parentView = (View) v.getParent().getParent();
			for (int i = 0; i < mOptionLinear.getChildCount(); i++) {
				final View view = mOptionLinear.getChildAt(i);
				if (view != parentView) {
					continue;
				}
				final ProductOption opt = mlistSelected.get(i);
				final ArrayList<String> list = new ArrayList<String>();
				// A purchase limit of zero leaves the list empty, so the picker has nothing to
				// choose.
				for (int j = 1; j <= opt.getPurchaseLimit(); j++) {
					list.add("" + j);
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				View contentView = getActivity().getLayoutInflater().inflate(
						R.layout.detail_option_listview, null);
				ListView lv = (ListView) contentView.findViewById(android.R.id.list);

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						dialog.dismiss();

						String selected = list.get(position);
						TextView quantity = (TextView) parentView.findViewWithTag("quantity");
						TextView price = (TextView) parentView.findViewWithTag("price");
						// Example: option price 12000 and a choice of "3" store quantity 3 and
						// show 36000.
						long newPrice = opt.getPrice() * Integer.parseInt(selected);

						quantity.setText(selected);
						price.setText(Price.getMoney(newPrice));
						opt.setQuantity(Integer.parseInt(selected));
					}
				});
				CountAlertDialogAdpater adapter = new CountAlertDialogAdpater(getActivity(), list);
				lv.setAdapter(adapter);
				builder.setView(contentView);
				dialog = builder.show();
				break;
			}
		}
	};

	/**
	 * Removes the row holding the tapped delete button along with its option at the same index,
	 * resetting the option's selection and quantity so it can be chosen again.
	 */
	private OnClickListener handlerDeleteClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			mlistStored = false;
			View parentView = (View) v.getParent().getParent();
			for (int i = 0; i < mOptionLinear.getChildCount(); i++) {
				View view = mOptionLinear.getChildAt(i);
				if (view != parentView) {
					continue;
				}
				mOptionLinear.getChildAt(i);
				// The view and the list entry are removed together to keep both indices aligned.
				mOptionLinear.removeViewAt(i);
				mlistSelected.get(i).setSelected(false);
				mlistSelected.get(i).setQuantity(0);
				mlistSelected.remove(i);
				if (mlistSelected.size() < 3) {
				}
				break;
			}

		}
	};

	/**
	 * Adds a row for the option at position unless it is already selected; a new row starts at
	 * quantity 1 and is appended to both mOptionLinear and mlistSelected in the same order.
	 */
	private void addOptionView(int position) {
		mlistStored = true;

		ProductOption opt = mlistOption.get(position);

		if (!opt.isSelected()) {
			opt.setSelected(true);
			opt.setQuantity(1);

			View v = LayoutInflater.from(getActivity()).inflate(
					R.layout.detail_listrow_page_item, null);
			TextView tvName = (TextView) v.findViewById(R.id.name_tv);
			TextView tvPrice = (TextView) v.findViewById(R.id.price_tv);
			TextView editQuantity = (TextView) v.findViewById(R.id.quantity_input);
			ImageButton btnDelete = (ImageButton) v.findViewById(R.id.delete_btn);
			RelativeLayout quantityLayout = (RelativeLayout) v.findViewById(R.id.quantity_layout);

			tvName.setText(opt.getName());
			// The tags let repeat-select and quantity handlers find these views within the row.
			tvPrice.setTag("price");
			tvPrice.setText(Price.getMoney(mlistOption.get(position).getPrice()));
			editQuantity.setTag("quantity");
			quantityLayout.setOnClickListener(handlerQuantityClick);
			btnDelete.setOnClickListener(handlerDeleteClick);

			mOptionLinear.addView(v);
			mlistSelected.add(opt);
		}
	}

	/**
	 * After a login or logout the write check is repeated for a logged-in user so the review label
	 * matches the new session.
	 */
	@Listener("noti/session/changed")
	public void sessionChangedListenr(INotification notification) {
		if (getSession().isLogined()) {
			ProductProxy.get().loadReviewWriteCheck(getActivity(), getPageId());
		}
	}

	/**
	 * Target state of the bottom bar slide: set before an animation starts and read in
	 * onAnimationEnd.
	 */
	private boolean shown = true;

	/**
	 * Collapses to the single buy bar with the up arrow; used by the down button.
	 */
	private void restoreBottomLayer() {
		mBottomBuyRelative.setVisibility(View.VISIBLE);
		mBottomBuyOptionRelative.setVisibility(View.GONE);
		mUpButton.setVisibility(View.VISIBLE);
		mDownButton.setVisibility(View.GONE);
	}

	/**
	 * Expands the option bar with the down arrow, hiding the collapsed bar; the up arrow is left
	 * as it was.
	 */
	private void expandBottomLayer() {
		mBottomBuyRelative.setVisibility(View.GONE);
		mBottomBuyOptionRelative.setVisibility(View.VISIBLE);
		mDownButton.setVisibility(View.VISIBLE);
	}

	/**
	 * A logged-out user is sent to login; otherwise the free-event apply URL from config gets the
	 * first option's item id as the itemId query and is opened. A deal without options ends in the
	 * caught exception.
	 */
	private void goFreeEvent() {
		if (!SessionProxy.get().isLogined()) {
			sendNotification("teldabex://login");
		} else {
			try {
				SpannableStringBuilder url = new SpannableStringBuilder();
				url.append(getConfig().getStringByKey("freeEventApplyUrl"));
				url.append("?itemId=");
				url.append(String.valueOf(mProductDeal.getOptions().get(0).getItemId()));
				sendNotification("teldabex://page/event/free", url.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns whether a share URL is present and shows the not-available toast when it is not.
	 */
	private boolean shareUrlCheck(String url) {
		boolean vaild = false;
		if (!Utility.isValid(url)) {
			Toast.makeText(getActivity(), getResources().getString(R.string.page_url_not_taken),
					Toast.LENGTH_SHORT).show();
			vaild = false;
		} else {
			vaild = true;
		}
		return vaild;
	}

	/**
	 * Clears every option row, unselects and zeroes each selected option, empties the list and
	 * gives the deal an empty selection list.
	 */
	private void removeSelectedOptions() {
		List<ProductSelectedOption> emptySelectOption = new ArrayList<ProductSelectedOption>();
		try {
			mOptionLinear.removeAllViews();
			for (ProductOption item : mlistSelected) {
				item.setSelected(false);
				item.setQuantity(0);
			}
			mlistSelected.clear();
			mProductDeal.setSelections(emptySelectOption);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Without selections it auto-adds the single countable option or opens the option dialog; with
	 * selections it copies them into the deal and inserts it into the cart.
	 */
	private void addCartProccess() {
		mlistStored = false;

		if (mlistSelected == null || mlistSelected.size() == 0) {
			if (optionCounting() == 1) {
				addOptionView(productLocation);
			} else {
				if (!mIsSoldout) {
					showOptionDialog();
				}
			}
		} else {
			// setSelectedItem must run before insertProduct, which sends the deal's selections.
			setSelectedItem();
			CartProxy.get().insertProduct(mProductDeal, new CartProxy.Callback() {
				@Override
				public void onResult(boolean success, String message) {
					Log.i(TAG, "mProductDeal " + mProductDeal.getSelections().size());
					if (success) {
						Log.i(TAG, "mProductDeal " + mProductDeal.getSelections().size());
						// The popup config is parsed with Boolean.parseBoolean, so only "true" in
						// any case enables it; null or any other text falls back to a toast of the
						// server message.
						Boolean popupCart = Boolean.parseBoolean(getConfig().getUrlByKey(
								"usePopupWhenCartAdd"));
						if (popupCart) {
							showSelectBox(
									getResources().getString(R.string.page_cart_ok),
									getResources().getString(R.string.page_go_cart),
									getResources().getString(R.string.page_keep_shopping),
									new CommonDialogFragment.OnClickButtonListener() {
										@Override
										public void onButtonClick(CommonDialogFragment dialog) {
											dialog.dismiss();
											sendNotification("teldabex://cart");

											TrackerUtil.sendEvent("goto_cart_show_cart", "장바구니 담기:장바구니 보기");
											UmengUtil.sendEventMsg(
													getActivity().getApplicationContext(),
													"goto_cart_show_cart");
										}
									}, new CommonDialogFragment.OnClickButtonListener() {
										@Override
										public void onButtonClick(CommonDialogFragment dialog) {
											dialog.dismiss();

											TrackerUtil.sendEvent("goto_cart_continue", "장바구니 담기:계속 쇼핑");
											UmengUtil.sendEventMsg(
													getActivity().getApplicationContext(),
													"goto_cart_continue");
										}
									}, 1777);
						} else {
							if (getActivity() != null && !TextUtils.isEmpty(message)) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						// A failed cart insert clears the selected options, then shows the server
						// message or a refresh hint when it is empty.
						removeSelectedOptions();
						if (getActivity() != null) {
							if (!TextUtils.isEmpty(message)) {
								Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(
										getActivity(),
										getResources().getString(
												R.string.response_error_msg_refresh),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Needs selections and login; with the popup disabled, or an empty cart, the deal goes
	 * straight to purchase, otherwise the user chooses between buying only this item and checking
	 * out through the cart.
	 */
	private void buyNowProccess() {
		if (mlistSelected == null || mlistSelected.size() == 0) {
			if (!mIsSoldout) {
				showOptionDialog();
			}
		} else {
			if (!SessionProxy.get().isLogined()) {
				sendNotification("teldabex://login");
			} else {
				// Parsed like the cart popup flag: anything but "true" goes straight to purchase.
				Boolean buyNowPopup = Boolean.parseBoolean(getConfig().getUrlByKey(
						"usePopupWhenInstantPurchase"));
				int cartCnt = CartProxy.get().getCartCount();

				if (buyNowPopup) {
					if (cartCnt < 1) {
						setSelectedItem();
						CartProxy.get().addProductForPuchase(mProductDeal, buynowCallback);
					} else {

						// Offers two paths: buy only this deal, or add it to the cart and open the
						// cart.
						ExtendDialogFragment fragment = ExtendDialogFragment
								.newInstance(getActivity());
						fragment.setTitle(getResources().getString(R.string.page_buy_now_cofirm));
						fragment.setActionButton1Listener(
								getResources().getString(R.string.page_buy_only_this),
								new ExtendDialogFragment.OnClickBtnListener() {
									@Override
									public void onButtonClick(ExtendDialogFragment dialog) {
										dialog.dismiss();
										setSelectedItem();
										CartProxy.get().addProductForPuchase(mProductDeal,
												buynowCallback);
										TrackerUtil.sendEvent("buy_now_thisitem", "즉시 구매 : 이 상품만");
										UmengUtil.sendEventMsg(
												getActivity().getApplicationContext(),
												"buy_now_thisitem");
									}
								});
						fragment.setDefaultButtonListener(
								getResources().getString(R.string.page_cart_check_buy),
								new ExtendDialogFragment.OnClickBtnListener() {
									@Override
									public void onButtonClick(ExtendDialogFragment dialog) {
										dialog.dismiss();
										setSelectedItem();
										CartProxy.get().insertProduct(mProductDeal,
												new CartProxy.Callback() {
													@Override
													public void onResult(boolean success,
															String message) {
														if (success) {
															// Success clears the selections before opening the
															// cart so they are not carried into the next
															// purchase.
															removeSelectedOptions();
															sendNotification("teldabex://cart");
														} else {
															if (!TextUtils.isEmpty(message)) {
																Toast.makeText(getActivity(),
																		message, Toast.LENGTH_SHORT)
																		.show();
															}
														}
													}

												});

										TrackerUtil.sendEvent("buy_now_gotocart",
												"즉시 구매 : 장바구니 이동");
										UmengUtil.sendEventMsg(
												getActivity().getApplicationContext(),
												"buy_now_gotocart");
									}
								});
						// The close button is disabled so the user must choose one of the two
						// actions.
						fragment.setCloseButtonEnable(false);

						FragmentTransaction tran = getFragmentManager().beginTransaction();
						tran.add(fragment, "lastConfirm");
						tran.commitAllowingStateLoss();
					}
				} else {
					setSelectedItem();
					CartProxy.get().addProductForPuchase(mProductDeal, buynowCallback);
				}
			}
		}
	}

	/**
	 * Copies each selected option and its current quantity into ProductSelectedOption entries and
	 * replaces the deal's selections, so later quantity changes do not reach the cart until this
	 * runs again.
	 */
	private void setSelectedItem() {
		List<ProductSelectedOption> selectedList = new ArrayList<ProductSelectedOption>();
		for (ProductOption option : mlistSelected) {
			ProductSelectedOption selectedOption = new ProductSelectedOption(option,
					option.getQuantity(), option.getOptionType());
			selectedList.add(selectedOption);
		}
		mProductDeal.setSelections(selectedList);
	}

	/**
	 * On success clears the selections and posts the purchase notification flagged as an instant
	 * purchase; on failure toasts the server message.
	 */
	private CartProxy.Callback buynowCallback = new CartProxy.Callback() {
		@Override
		public void onResult(boolean success, String message) {
			if (success) {
				removeSelectedOptions();

				Bundle param = new Bundle();
				param.putBoolean("isInstantPurchase", true);
				sendNotification("purchase", param);
			} else {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Applies the final visibility once a slide ends, since view animations move only the drawing
	 * and not the views' visibility.
	 */
	Animation.AnimationListener slideAnimationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Cancels any repeat so each slide plays once.
			animation.cancel();
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// For a hide, whichever bar is still shown goes GONE with its arrow; for a show, the
			// bar chosen by the option count becomes visible.
			if (!shown) {
				if (mBottomBuyRelative.isShown()) {
					mBottomBuyRelative.setVisibility(View.GONE);
					mUpButton.setVisibility(View.GONE);
				} else {
					mBottomBuyOptionRelative.setVisibility(View.GONE);
					mDownButton.setVisibility(View.GONE);
				}
			} else {
				if (optionCounting() == 1) {
					mBottomBuyOptionRelative.setVisibility(View.VISIBLE);
					mDownButton.setVisibility(View.VISIBLE);
				} else {
					mBottomBuyRelative.setVisibility(View.VISIBLE);
					mUpButton.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Shows the top button once the scroll position reaches the tab bar, only while the contents
	 * tab is active; above the tab bar it is hidden.
	 */
	private ComputeScrollView.OnScrollEventListener scrollListener = new ComputeScrollView.OnScrollEventListener() {
		@Override
		public void isScrolled() {
			// For example, with the tab bar 800 px down, scrollY 799 hides the button and 800 may
			// show it.
			if (mScrollView.getScrollY() < mTabLayout.getTop()) {
				mTopButton.setVisibility(View.INVISIBLE);
				reviewBarVisible = false;
			} else {
				if (mProductDeal != null && mProductDeal.getContents() != null && isContents) {
					mTopButton.setVisibility(View.VISIBLE);
				}
				reviewBarVisible = true;
			}
		}
	};

	/**
	 * Dispatches all buttons registered in onCreateView plus the view-all link; each case also
	 * sends its own tracking events.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Adds to cart, or first asks for options when nothing is selected.
			case R.id.buy_cart_btn:
				addCartProccess();
				TrackerUtil.sendEvent("goto_cart", "장바구니 담기");
				UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "goto_cart");

				break;
			case R.id.option_input:
				showOptionDialog();
				TrackerUtil.sendEvent("opt_layer", "옵션선택레이어");
				UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "opt_layer");
				break;
			case R.id.down_button:
				restoreBottomLayer();
				break;
			// Buy and up buttons share one path: a free event applies, otherwise the option bar
			// expands and the single option is added directly or the option dialog opens.
			case R.id.buy_btn:
			case R.id.up_button:
				if (mProductDeal != null && mProductDeal.isFreeEvent()) {
					goFreeEvent();
					TrackerUtil.sendEvent("golottery", "무료체험 응모하기");
				} else {
					if (!mIsSoldout) {
						expandBottomLayer();
					}
					TrackerUtil.sendEvent("buy_prod", "구매하기");
					UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "buy_prod");

					// The null check comes first because optionCounting reads mlistOption, which
					// stays null when the deal has no options.
					if (mlistOption != null && optionCounting() == 1) {
						addOptionView(productLocation);
					} else {
						showOptionDialog();
					}
				}
				break;

			// A logged-out user is sent to login and the method returns; an already wished product
			// only gets a notice.
			case R.id.wish_btn :
				{
					if (!getSession().isLogined()) {
						Toast.makeText(getActivity(), "Please Login first...", Toast.LENGTH_LONG).show();
						Bundle body = new Bundle();
						sendNotification("teldabex://login", body);

						TrackerUtil.sendEvent("set_login", "로그인");

						return;
					} else if (!isInWishList) {
						wishProgressBar.setVisibility(View.VISIBLE);
						AddInWishList();
					} else {
						Toast.makeText(mainActivity, getString(R.string.page_already_wish), Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Passes the certification image URL to the activity that shows it.
			case R.id.original_check_btn:
				Intent originalCheckIntent = new Intent(getActivity(), OriginalCheckActivity.class);
				originalCheckIntent.putExtra("image_url", mProductDeal.getcertificationImage());
				startActivity(originalCheckIntent);
				break;
			case R.id.review_view_all :
					gotoDetailReview();
				break;
			// All three share paths start with shareUrlCheck, so a missing URL only shows a toast.
			case R.id.url_share :
				if (shareUrlCheck(mProductDeal.getShareUrl())) {
					DataUtil.copyString(getActivity(), mProductDeal.getShareUrl(), true);
				}
				TrackerUtil.sendEvent("share_url", "공유 : URL_복사");
				UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "share_url");
				break;
			case R.id.kakao_share :
				if (shareUrlCheck(mProductDeal.getShareUrl())) {
					NavigationUtil.gotoKakaoShare(getActivity(),
                            mProductDeal.getShareUrl(),
                            mProductDeal.getImgUrl(),
                            mProductDeal.getTitle());
				}
				TrackerUtil.sendEvent("share_kakao", "공유 : Kakaotalk");
				break;
			case R.id.facebook_share :
				if (shareUrlCheck(mProductDeal.getShareUrl())) {
					NavigationUtil.gotoFacebookPageShare(
                            getActivity(),
                            getUiHepler(),
                            mProductDeal.getShareUrl(),
                            mProductDeal.getImgUrl(),
                            mProductDeal.getTitle(),
                            mProductDeal.getSubTitle());
				}
				TrackerUtil.sendEvent("share_facebook", "공유 : Facebook");
				break;
			// Shares the URL as plain text through the system chooser; failures to start it are
			// caught and logged.
			case R.id.link_share :
				if (shareUrlCheck(mProductDeal.getShareUrl())) {
					try {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_TEXT, mProductDeal.getShareUrl());
						startActivity(Intent.createChooser(shareIntent, "share"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				TrackerUtil.sendEvent("share_etc","공유 : 안드로이드 기본");
				break;
			// Switches to contents and scrolls so the tab bar sits at the top.
			case R.id.product_info_tab:
			case R.id.product_info_tab_top:
				onProductInfoClick();
				TrackerUtil.sendEvent("prod_detail", "상품설명");
				UmengUtil.sendEventMsg(getActivity().getApplicationContext(),
						"prod_detail");
				mScrollView.smoothScrollTo(0, mTabLayout.getTop());
				break;
			// Jumps to the top and hides the button; the scroll listener hides it too, once
			// scrolled above the tab bar.
			case R.id.top_btn:
				mScrollView.fullScroll(ScrollView.FOCUS_UP);
				mTopButton.setVisibility(View.INVISIBLE);
				TrackerUtil.sendEvent("top", "맨위로");
				UmengUtil.sendEventMsg(getActivity().getApplicationContext(), "top");
				break;
		}
	}

	/**
	 * Posts the product id with quantity 1 to the wish list API; status 200 paints the heart,
	 * marks isInWishList and hides the spinner, other statuses show a network error.
	 */
	private void AddInWishList() {
		MattParams params = new MattParams();
		params.put("productId", mProductDeal.getPageId());
		params.put("qty", 1);

		MattRequest.executePostRequest(MattSession.getSession(),
				MattApiPath.MP_WISHLIST_ADD, params, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				Log.i(TAG, "onComplete " + response.getData());
				Log.i(TAG, "onComplete getError" + response.getError());
				Log.i(TAG, "onComplete getError" + (response.getData() != null && response.getData().has("status")));
				// A request error is only logged, so the spinner and heart keep their current
				// state.
				if (response.getError() != null) {
					response.getError().printStackTrace();
				} else {

					Log.e(TAG, "response1 = " + response.getData());
					try {
						Log.e(TAG, "LOG1 = " + response.getData().getInt("status"));
						if (response.getData().getInt("status") == 200) {
							wishProgressBar.setVisibility(View.INVISIBLE);
							Toast.makeText(mainActivity, getString(R.string.page_into_wish), Toast.LENGTH_SHORT).show();
							wishButton.setImageResource(R.drawable.img_heart_pink);
							isInWishList = true;

						} else {
							Toast.makeText(mainActivity, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						Log.e(TAG, "LOG2 = ", e);
					}
				}
			}
		});
	}

	/**
	 * Asks the wish list API whether this product is already wished; a true inWishList paints the
	 * heart and sets isInWishList so the wish button shows a notice instead of adding again.
	 */
	private void ChkInWishList() {
		MattParams params = new MattParams();
		params.put("productId", mProductDeal.getPageId());

		MattRequest.executeGetRequest(MattSession.getSession(),
				MattApiPath.MP_WISHLIST_CHECK, params, new MattRequest.Callback() {
			@Override
			public void onComplete(MattResponse response) {
				// On a request error the error is also posted under the review write check name
				// and its message is toasted.
				if (response.getError() != null) {
					response.getError().printStackTrace();
					sendNotification("noti/review/write/check", response.getError());
					Toast.makeText(mainActivity, response.getError().getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					try {
						// Reads checkWishListItem.data.inWishList; a missing key throws into the
						// empty catch, which leaves the spinner visible.
						JSONObject data = response.getData().getJSONObject("checkWishListItem").getJSONObject("data");
						if (data != null && data.getBoolean("inWishList")) {
							wishButton.setImageResource(R.drawable.img_heart_pink);
							isInWishList = true;
						}
						wishProgressBar.setVisibility(View.INVISIBLE);
					} catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * Shows a non-cancelable message dialog; its positive button has an empty handler.
	 */
	private void productClosedPopup(String message) {
		try {
			CommonDialogFragment dialog = CommonDialogFragment.build(message);
			dialog.setPositiveButtonListener(new CommonDialogFragment.OnClickButtonListener() {
				@Override
				public void onButtonClick(CommonDialogFragment dialog) {
				}
			});
			// Not cancelable, so back or outside taps do not dismiss it.
			dialog.setCancelable(false);
			FragmentTransaction tran = getFragmentManager().beginTransaction();
			tran.add(dialog, "closedProduct");
			tran.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the native scroll content and bottom buy bar and loads the deal's HTML into the render
	 * container, which then takes part in pause, resume and back handling.
	 */
	private void setRenderView(String html) {
		mScrollView.setVisibility(View.GONE);
		mBottomBuyRelative.setVisibility(View.GONE);
		mWebContianerRender.setVisibility(View.VISIBLE);
		mWebContianerRender.getWebView();
		mWebContianerRender.loadData(html);
	}

	/**
	 * Sends the login navigation with an empty bundle.
	 */
	private void showLoginCheckDialog(String msg) {
		Bundle body = new Bundle();
		sendNotification("teldabex://login", body);
	}

	/**
	 * Builds one related-item row, assigns its cell type from config for the detail page's related
	 * region, and appends it; tapping opens the item's action URI.
	 */
	private void setListData(final ProductDeal data) {
		if (data != null) {
			RegionType region = RegionType.getType(RegionType.DETAIL.getValue());
			SubRegionType subRegion = SubRegionType.getType(SubRegionType.RELATED.getValue());
			String cellType = ConfigProxy.get().getCellTyle(region.getValue(), subRegion.getValue())
					.getValue();
			data.setCellType(cellType);

			View v = LayoutInflater.from(getActivity()).inflate(R.layout.listrow_type_small,
					null);

			TextView title_tv = (TextView) v.findViewById(R.id.title_tv);
			TextView discountrate_tv = (TextView) v.findViewById(R.id.discountrate_tv);
			TextView price_tv = (TextView) v.findViewById(R.id.price_tv);
			TextView listprice_tv = (TextView) v.findViewById(R.id.listprice_tv);
			ResolveImageView image_iv = (ResolveImageView) v
					.findViewById(R.id.normal_image_iv);
			ResolveImageView sticker_iv = (ResolveImageView) v.findViewById(R.id.sticker_iv);

			if (data.getImgUrl() != null) {
				image_iv.setImageUrl(data.getImgUrl(), mImageLoader);
			}
			// The sticker stays hidden unless the item has a sticker key and config resolves it to
			// a valid URL.
			sticker_iv.setVisibility(View.GONE);
			if (Utility.isValid(data.getSticker())
					&& Utility
							.isValid(ConfigProxy.get().stickerUrl(data.getSticker()))) {
				sticker_iv.setVisibility(View.VISIBLE);
				sticker_iv.setImageUrl(ConfigProxy.get().stickerUrl(data.getSticker()),
						mImageLoader);
			}

			if (data.getTitle() != null) {
				title_tv.setText(data.getTitle());
			}
			// A non-zero rate shows as "N%", for example 15 gives "15%"; zero shows the special
			// price label instead.
			if (data.getDiscountRate() != 0) {
				discountrate_tv.setText(data.getDiscountRate() + "%");
				discountrate_tv.setVisibility(View.VISIBLE);
			} else if (data.getDiscountRate() == 0) {
				discountrate_tv.setText(getResources().getString(
					R.string.meme_special_price));

				discountrate_tv.setVisibility(View.VISIBLE);
			} else {
				discountrate_tv.setVisibility(View.INVISIBLE);
			}
			if (data.getPrice() != 0) {
				price_tv.setText(Price.getMoney(data.getPrice()));
			}
			// The list price is shown only when both the discount rate and the list price are
			// non-zero, otherwise its space is kept but invisible.
			if (data.getDiscountRate() != 0 && data.getListPrice() != 0) {
				listprice_tv.setText(Price.getMoney(data.getListPrice()));
				listprice_tv.setVisibility(View.VISIBLE);
			} else {
				listprice_tv.setVisibility(View.INVISIBLE);
			}

			if (data.getCaptions() != null) {
			}

			// The action URI in the tag is what handlerMoveDetail reads to navigate.
			v.setTag(data.getActionUri());
			v.setOnClickListener(handlerMoveDetail);
			extraListLayout.addView(v);
		}
	}

	/**
	 * Routes a related item's tagged action URI through the uri/parse notification; rows without a
	 * tag do nothing.
	 */
	private OnClickListener handlerMoveDetail = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (v.getTag() != null) {
					String actionUri = (String) v.getTag();
					sendNotification("uri/parse", actionUri);

					TrackerUtil.sendEvent("추가상품 클릭", "view_recommendprod");
					UmengUtil.sendEventMsg(getActivity().getApplicationContext(),
							"view_recommendprod");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
