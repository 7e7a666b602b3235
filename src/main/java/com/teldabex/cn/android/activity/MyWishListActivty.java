/*
 * Shows the user's wish list as a paged, pull-to-refresh swipe list, and lets each row add its
 * product to the cart or remove it. Every server call goes through Appserver with this activity as
 * the listener. The request id routes each reply in onSuccess and onFailed: 1 is the list, 2 is
 * add to cart, 3 is the option list and 4 is removal. Row actions arrive through operate, which
 * stores the row in optPosition before calling the server, so the later reply and the option popup
 * act on that row. The popup from initPopViews keeps the chosen option in checkIndex and the
 * quantity in num until the add-to-cart request goes out.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.SwipeListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.WishListAdapter;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.bean.Options;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.common.AnimateFirstDisplayListener;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.AdressOperate;
import com.teldabex.cn.android.interfaces.NumControlInterface;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.widget.NumControlEdit;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements HttpListener to receive every server reply and AdressOperate so the adapter can
 * report row buttons to operate.
 */
public class MyWishListActivty extends Activity implements HttpListener,
		AdressOperate {
	@ViewInject(R.id.wishList)
	private PullToRefreshSwipeListView mWishList;

	/**
	 * Holds the empty or error state that EmptyLayout fills in, shown in place of the list when
	 * there are no rows.
	 */
	@ViewInject(R.id.layoutNull)
	private RelativeLayout layoutNull;

	/**
	 * Rows backing the adapter: replaced on refresh, appended on load-more and shrunk on removal;
	 * row positions passed to operate index into it.
	 */
	private List<ProductDetail> mDatas;

	private WishListAdapter<ProductDetail> mAdapter;

	/**
	 * Options from the last successful request 3, read by initPopViews and the confirm button.
	 */
	private List<Options> skuList;

	/**
	 * Quantity sent with every add-to-cart call, changed only by the popup's quantity editor and
	 * never reset, so later adds reuse the last value.
	 */
	private int num = 1;

	private String totla;

	private PopupWindow mPopWindow;

	/**
	 * Index into skuList of the checked option, or -1 for none; it goes back to -1 on dismiss, on
	 * back and after sending.
	 */
	private int checkIndex = -1;

	/**
	 * Row that the pending add, option or remove reply applies to.
	 */
	private int optPosition;

	private TeldaBexApplication app;

	/**
	 * 
	 * 开始页数
	 */
	private int pageIndex = 1;
	/**
	 * 是加载更多or刷新
	 */
	private boolean isLoadMore = false;

	/**
	 * Only the back button is bound here; it closes the screen.
	 */
	@OnClick({ R.id.back })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}

	}

	private EmptyLayout emptyLayout;

	/**
	 * ViewUtils.inject must run before mWishList or layoutNull is used below. The first LoadData
	 * starts before the image loader is set up; the loader is only read when the popup is built
	 * after a reply.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_list);
		app = (TeldaBexApplication) getApplication();
		app.addActivity(this);
		ViewUtils.inject(this);

		mDatas = new ArrayList<ProductDetail>();

		mAdapter = new WishListAdapter<ProductDetail>(this, mDatas,
				R.layout.wish_single_item, mWishList.getRefreshableView()
						.getRightViewWidth());
		mAdapter.setListener(this);
		mWishList.getRefreshableView().setAdapter(mAdapter);
		mWishList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<SwipeListView> refreshView) {
						// A pull-down goes back to page 1 and clears isLoadMore, so the reply
						// replaces mDatas instead of appending.
						isLoadMore = false;
						pageIndex = 1;
						LoadData();
					}
				});

		mWishList
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// For example, with totla "25" and 20 rows loaded, page 2 becomes page 3
						// and is requested; with 25 rows loaded, only the toast shows.
						isLoadMore = true;
						// totla is the server's total count, stored from the last successful list
						// response at 202. It is null before any successful response, and then
						// no page is requested.
						if (totla != null && mDatas.size() < Integer.parseInt(totla)) {
							pageIndex++;
							LoadData();
						} else {
							Toast.makeText(MyWishListActivty.this, "没有更多商品",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		emptyLayout = new EmptyLayout(this, layoutNull);

		LoadData();
		imageLoader = MyTool.IniImgConfig(this);
		displayImageOptions = MyTool.getImgOption(0);
		animateFirstDisplayListener = new AnimateFirstDisplayListener(400);
	}

	/**
	 * Asks for page pageIndex with request id 1; onSuccess case 1 uses isLoadMore to decide
	 * between replacing and appending.
	 */
	private void LoadData() {
		Appserver.getInstance().getWishList(pageIndex, true,
				MyWishListActivty.this, MyWishListActivty.this, 1);
	}

	/**
	 * Back finishes the screen and is still passed on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();

		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onSuccess(Object data, int requestId, String msg, int respondCode) {
		switch (requestId) {
		// Result code 1 is success and 2 means the user must log in; any other code shows the
		// server message.
		case 1:
			//收藏列表
			if (respondCode == 1) {
				mWishList.setVisibility(View.VISIBLE);
				layoutNull.setVisibility(View.INVISIBLE);
				List<ProductDetail> infos = (List<ProductDetail>) data;
				// A null or empty page changes nothing here, so on a refresh the earlier rows
				// stay.
				if (infos != null && infos.size() != 0) {
					if (!isLoadMore) {
						mDatas.clear();
					}				
					mDatas.addAll(infos);
					mAdapter.notifyDataSetChanged();
				}
				if (mDatas == null || mDatas.size() == 0) {
					mWishList.setVisibility(View.INVISIBLE);
					layoutNull.setVisibility(View.VISIBLE);
					emptyLayout.setEmptyMessage("没有收藏商品");
					emptyLayout.showEmpty();
				}
				// msg holds the total count; the last-item listener compares it to mDatas.size()
				// to allow another page.
				totla = msg;
			} else if (respondCode == 2) {
				Toast.makeText(MyWishListActivty.this, "请先登录",
						Toast.LENGTH_SHORT).show();
				// Opens the login screen and closes this one.
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(MyWishListActivty.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
			
			// Stops the refresh indicator for every result code, including the login case.
			mWishList.onRefreshComplete();
			break;
		case 2:
			//加入购物车
			if (respondCode == 1) {
				Toast.makeText(MyWishListActivty.this, "加入购物车成功",
						Toast.LENGTH_SHORT).show();
				// msg is parsed as an integer and posted on the default EventBus; a non-numeric
				// msg throws NumberFormatException.
				EventBus.getDefault().post(new EventBusBean(Integer.parseInt(msg)));
			} else {
				Toast.makeText(MyWishListActivty.this, msg, Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case 3:
			//获取SKU列表，获取是否为多属性商品
			if (respondCode == 1) {
				if (skuList == null) {
					skuList = (List<Options>) data;

				} else {
					skuList.clear();
					skuList = (List<Options>) data;
				}
				if (skuList != null && 0 != skuList.size()) {
					initPopViews(0);
				}
			} else if (respondCode == 2) {
				Appserver.getInstance().addToCart(true, this,
						mDatas.get(optPosition).getProductId(), num + "", "",
						"", this, 2);
				Toast.makeText(MyWishListActivty.this, "直接加入购物车",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MyWishListActivty.this, msg, Toast.LENGTH_SHORT)
						.show();
			}

			break;

		case 4:
			//移除收藏
			if (respondCode == 1) {
				Toast.makeText(MyWishListActivty.this, "取消成功",
						Toast.LENGTH_SHORT).show();
				mDatas.remove(optPosition);
				if (mDatas == null || mDatas.size() == 0) {
					mWishList.setVisibility(View.INVISIBLE);
					layoutNull.setVisibility(View.VISIBLE);
					emptyLayout.setEmptyMessage("没有收藏商品");
					emptyLayout.showEmpty();
				} else {
					mAdapter.notifyDataSetChanged();
					// Resets the swipe list's item state after the row under it was removed.
					mWishList.getRefreshableView().resetItems();
				}

			} else {
				Toast.makeText(MyWishListActivty.this, msg, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
	}

	@Override
	public void onFailed(HttpException error, String msg, int requestId) {
		Toast.makeText(MyWishListActivty.this, "请检查网络", Toast.LENGTH_SHORT)
				.show();
		if (requestId == 1) {
			// A failed load-more gives back its page so the next scroll asks again, for example
			// page 3 fails and pageIndex returns to 2.
			if (isLoadMore && pageIndex > 1) {
				pageIndex--;
			}
			mWishList.onRefreshComplete();
		}
		if (mDatas == null || mDatas.size() == 0) {
			mWishList.setVisibility(View.INVISIBLE);
			layoutNull.setVisibility(View.VISIBLE);
			emptyLayout.setEmptyMessage("网络异常，请检查网络后重试");
			emptyLayout.setEmptyButtonClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The retry asks for page 1 directly and leaves pageIndex and isLoadMore as
					// they were.
					Appserver.getInstance().getWishList(1, true,
							MyWishListActivty.this, MyWishListActivty.this, 1);
				}
			});
			emptyLayout.setEmptyButtonMessage("重试");
			emptyLayout.showEmpty();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading,
			int requestId) {

	}

	/**
	 * Builds and shows the option popup for the row at optPosition. flag 0 labels the confirm
	 * button 确定 and any other value 加入购物车. Options come from skuList, and the callers only reach
	 * here with a non-empty list.
	 */
	private void initPopViews(int flag) {
		int totlaWith = 0;
		int fllg = 0;
		View view = LayoutInflater.from(this).inflate(R.layout.addto_cart,
				null);
		mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.showAtLocation(mWishList, Gravity.BOTTOM, 0, 0);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Any dismissal clears the chosen option.
				checkIndex = -1;
			}
		});
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		final RadioGroup group = (RadioGroup) view.findViewById(R.id.skuGroup);

		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		TeldaBexApplication instance = TeldaBexApplication.getInstance();
		// The application-wide options count grows by this list's size every time the popup is
		// built, before any button is added.
		instance.setOptionsCount(instance.getOptionsCount() + skuList.size());
		for (int i = 0; i < skuList.size(); i++) {
			RadioGroup.LayoutParams ll = new RadioGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					RadioGroup.LayoutParams.MATCH_PARENT);
			RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(
					R.layout.my_radiobutton, null);// 动态生成RadioButton
			rb.setSingleLine();
			rb.setText(skuList.get(i).getTitle());
			rb.setPadding(DisplayUtils.dp2px(10),
					DisplayUtils.dp2px(10),
					DisplayUtils.dp2px(10),
					DisplayUtils.dp2px(10));
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			rb.measure(w, h);
			int height = rb.getMeasuredHeight();
			int width = rb.getMeasuredWidth();
			// The first button gets a 15dp top margin, and totlaWith tracks the running width of
			// the current row, adding 15dp after each button.
			if (fllg == 0) {
				ll.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
				fllg = 1;
				totlaWith = totlaWith + width + DisplayUtils.dp2px(15);

			} else {
				totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
				// Past screenWidth - 50 the button starts a new row with a top margin. Otherwise a
				// left margin of the row width minus its own width minus 8dp, with a negative top
				// margin of its height, lifts it level with the previous button. At 15dp=45px and
				// 8dp=24px on a 1080px screen, widths 200 then 300 give 245, then 590, so margin
				// 266; the row width then becomes 611.
				if (totlaWith > (screenWidth - 50)) {
					totlaWith = 0;
					fllg = 1;
					ll.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
					totlaWith = totlaWith + width + DisplayUtils.dp2px(15);

				} else {
					totlaWith = totlaWith - width - DisplayUtils.dp2px(8);
					fllg = 1;
					int tolalHeightl = 0 - height;
					ll.setMargins(totlaWith, tolalHeightl, 0, 0);
					totlaWith = totlaWith + width + DisplayUtils.dp2px(15);

				}
			}
			// An option marked "1" can't be clicked and is drawn gray.
			if ("1".equals(skuList.get(i).getDisable())) {
				rb.setClickable(false);
				rb.setBackgroundColor(getResources().getColor(R.color.lightGray));
			}
			group.addView(rb, i, ll);
			// Re-checks a stored choice; since dismissal resets checkIndex to -1, a new popup
			// starts with nothing checked.
			if (i == checkIndex) {
				rb.setChecked(true);

			}
			// Runs once per option but always finds the same editor, so the last listener set is
			// the one used.
			NumControlEdit et = (NumControlEdit) view.findViewById(R.id.num);
			et.setEditNum(num + "");
			et.setNumChangerListener(new NumControlInterface() {

				@Override
				public void curNum(View view, String num) {
					// The editor's text is parsed as an integer into num, and a non-numeric value
					// throws.
					MyWishListActivty.this.num = Integer.parseInt(num);

				}
			});
		}
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				try {
					// The checked button's position in the group is its skuList index.
					checkIndex = group.indexOfChild(group.findViewById(checkedId));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		if (flag == 0) {
			((TextView) view.findViewById(R.id.btnSure)).setText("确定");
		} else {
			((TextView) view.findViewById(R.id.btnSure)).setText("加入购物车");
		}
		view.findViewById(R.id.btnSure).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确定
				if (checkIndex == -1) {
					// With no option chosen it only asks for a choice through mHandler; otherwise
					// it sends option id and value with request 2 and closes the popup.
					mHandler.sendEmptyMessage(1);
				} else {
					String optionsId = skuList.get(checkIndex).getValue();
					Appserver.getInstance().addToCart(
							true,
							MyWishListActivty.this,
							mDatas.get(optPosition).getProductId(),
							num + "",
							skuList.get(checkIndex).getOptionId(),
							skuList.get(checkIndex).getValue(),
							MyWishListActivty.this, 2);
					mPopWindow.dismiss();
					checkIndex = -1;

				}
			}
		});
		// Consumes every key on the popup view; back also dismisses, empties the group and clears
		// the choice.
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mPopWindow.dismiss();
					group.removeAllViews();
					checkIndex = -1;
				}
				return true;
			}
		});
		view.findViewById(R.id.dismiss).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						mPopWindow.dismiss();
						group.removeAllViews();
						checkIndex = -1;

					}
				});
		// Both prices are parsed with commas removed, so "1,299.00" reads as 1299.0. The
		// struck-through original and discount show only when the original is above the current
		// price.
		if (Float.parseFloat(mDatas.get(optPosition).getOriginPrice()
				.replaceAll(",", "")) <= Float.parseFloat(mDatas
				.get(optPosition).getPrice().replaceAll(",", ""))) {
			((TextView) view.findViewById(R.id.originalPrice))
					.setVisibility(View.INVISIBLE);
			((TextView) view.findViewById(R.id.dis))
					.setVisibility(View.GONE);
		} else {
			((TextView) view.findViewById(R.id.originalPrice))
					.setVisibility(View.VISIBLE);
			((TextView) view.findViewById(R.id.dis))
					.setVisibility(View.VISIBLE);
		}
		((TextView) view.findViewById(R.id.productName)).setText(mDatas
				.get(optPosition).getName());
		((TextView) view.findViewById(R.id.originalPrice)).setText("¥"
				+ mDatas.get(optPosition).getOriginPrice());
		((TextView) view.findViewById(R.id.originalPrice)).getPaint()
				.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) view.findViewById(R.id.price)).setText(initTextStyle("¥"
				+ mDatas.get(optPosition).getPrice()));
		((TextView) view.findViewById(R.id.dis)).setText(getDis(mDatas
				.get(optPosition).getOriginPrice(), mDatas.get(optPosition)
				.getPrice()));
		// Shows the first image of the row's image array.
		imageLoader.displayImage(mDatas.get(optPosition).getImg()[0],
		 (ImageView) view.findViewById(R.id.image),
		 displayImageOptions, animateFirstDisplayListener);
	}

	ImageLoader imageLoader;
	DisplayImageOptions displayImageOptions;
	AnimateFirstDisplayListener animateFirstDisplayListener;

	/**
	 * Only the first character, the ¥ sign, is set to 12sp; the rest keeps the TextView's own
	 * size.
	 */
	private SpannableStringBuilder initTextStyle(String ss) {
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
		TextAppearanceSpan smallAppearanceSpan = new TextAppearanceSpan(null,
				Typeface.NORMAL,
				DisplayUtils.sp2px(12),
				null, null);
		spanBuilder.setSpan(
				smallAppearanceSpan, 0, 1,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return spanBuilder;
	}

	/**
	 * This returns the price as a fraction of the original in tenths, rounded half up to one
	 * decimal. For example, 80 over 100 gives "8.0折". It returns an empty string if either price
	 * is empty or the original is zero.
	 */
	private String getDis(String originPrice, String price) {
		String result = "";
		if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(originPrice)
				&& Double.parseDouble(originPrice.replaceAll(",", "")) != 0) {
			Double dis = (Double.parseDouble(price.replaceAll(",", "")) / Double
					.parseDouble(originPrice.replaceAll(",", ""))) * 10;
			java.math.BigDecimal bd = new BigDecimal(dis).setScale(1,
					BigDecimal.ROUND_HALF_UP);
			result = bd + "折";
		}
		return result;
	}

	/**
	 * Message 1 is the only one handled: a toast asking the user to pick an option.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(MyWishListActivty.this, "请选择颜色",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Umeng page tracking; the same page name must be used in onPause so the start and end pair
	 * up.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("收藏夹");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收藏夹");
		MobclickAgent.onPause(this);
	}

	@Override
	public void operate(int potion, int optCode) {
		switch (optCode) {
		case 0:
			optPosition = potion;
			if ("0".equals(mDatas.get(potion).getHasOptions())) {
				Appserver.getInstance().addToCart(true, this,
						mDatas.get(potion).getProductId(), +num + "", "", "",
						this, 2);
			} else {
				Appserver.getInstance().getSKUList(
						mDatas.get(potion).getProductId(), true, this, this, 3);
			}
			break;

		case 1:
			optPosition = potion;
			Appserver.getInstance().removeFromWishList(
					mDatas.get(potion).getWishlist_item_id(), true, this, this,
					4);
			break;
		}
	}
	/**
	 * Unregisters from the application's activity list, matching addActivity in onCreate.
	 */
	@Override
	protected void onDestroy() {
		app.removeActivity(this);
		super.onDestroy();
	}
}
