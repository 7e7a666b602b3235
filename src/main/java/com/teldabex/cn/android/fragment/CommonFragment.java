/*
 * Shows a paged, pull-to-refresh product list for one category and lets the user add products to
 * the cart from it. Every network call goes through Appserver with this fragment as the
 * HttpListener, and onSuccess branches on the request id: 1 is the product list, 2 is the
 * add-to-cart result and 3 is the SKU option list. The fields pageIndex, isLoadMore, total and
 * mDatas link the refresh and load-more listeners to the list response. The fields optProduct,
 * skuList, checkIndex and num carry one purchase from the adapter click through the SKU popup to
 * the cart request. When no products come back, the placeholder shows either a retry button or a
 * server-supplied HTML page, and ChangeUrl handles the links tapped in that page.
 */
package com.teldabex.cn.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.ComWebActivity;
import com.teldabex.cn.android.activity.ProductDetialActivity;
import com.teldabex.cn.android.activity.SearchResultActivity;
import com.teldabex.cn.android.adapter.ProductListAdapter;
import com.teldabex.cn.android.bean.AddBuyCar;
import com.teldabex.cn.android.bean.BannersInfo;
import com.teldabex.cn.android.bean.ChangeNav;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.bean.Options;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.bean.SaveBuyCar;
import com.teldabex.cn.android.common.AnimateFirstDisplayListener;
import com.teldabex.cn.android.common.MyTool;
import com.teldabex.cn.android.interfaces.AdapterOperate;
import com.teldabex.cn.android.interfaces.MyMessage;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Class Note:nav子fragment类
 */
@SuppressLint("ValidFragment")
public class CommonFragment extends Fragment implements HttpListener,AdapterOperate {
	/** 空页面布局*/
	private EmptyLayout emptyLayout;
	/**
	 * The placeholder container, filled by the EmptyLayout or by a WebView; it is shown or hidden
	 * opposite mListView.
	 */
	@ViewInject(R.id.layoutNull)
	private RelativeLayout layoutNull;
	/** 商品列表数据*/
	private List<ProductDetail> mDatas;
	/** listview的下拉刷新控件*/
	@ViewInject(R.id.productListView)
	private PullToRefreshListView mListView;
	/** listview的自定义adapter*/
	private ProductListAdapter<ProductDetail> mAdapter;
	/** fragment的总的视图*/
	private View mView;
	/** fragment的父类Activity上下文对象*/
	private Context ctx;
	/** 商品列表的分类Id*/
	private String categoryId;
	/** 页面统计使用的标题*/
	private String titleKey;
	/** 创建视图时是否立即加载商品列表*/
	private boolean loadBoolean = false;
	/** 商品列表的网络请求返回的商品列表数量*/
	private String total;
	/** 加入购物车的商品数量*/
	private int num = 1;
	/** 商品列表网络请求参数*/
	private int pageIndex = 1;
	/** 当前操作的商品位置*/
	private int optPosition = -1;
	/** 当前操作的商品，用于做popView使用*/
	private ProductDetail optProduct;
	/** 用于判断刷新（false）还是加载更多（true）*/
	private boolean isLoadMore = true;
	/** 当前fragment是否对用户可见*/
	private boolean isLoad = true;
	/** sku参数集合数据*/
	private List<Options> skuList;
	/** 选择的sku参数index值*/
	private int checkIndex = -1;
	/**
	 * The SKU popup most recently built by initPopViews; the submit, close and back handlers
	 * dismiss it through this field.
	 */
	private PopupWindow mPopWindow;

    /**
     * A fragment built by the system through this constructor has no ctx; onCreate then takes it
     * from the host activity.
     */
    public CommonFragment() {
        super();
    }


    public String getTitleKey() {
		return titleKey;
	}


	public void setTitleKey(String titleKey) {
		this.titleKey = titleKey;
	}


	public String getCategoryId() {
		return categoryId;
	}


	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}


	/**
	 * Keeps ctx in a field; newInstance also copies categoryId and loadBoolean into the arguments
	 * so that onCreate can restore them.
	 */
	public CommonFragment(String categoryId,Context ctx,boolean loadBoolean) {
        super();
        this.categoryId = categoryId;
        this.ctx =ctx;
        this.loadBoolean = loadBoolean;
    }

    /** 创建实例 */
    static CommonFragment newInstance(Context ctx,String categoryId,boolean loadBoolean) {
    	CommonFragment commonFragment = new CommonFragment(categoryId,ctx,loadBoolean);
        // 以参数保存分类Id和是否立即加载
        Bundle bundle = new Bundle();
        bundle.putString("key", categoryId);
        bundle.putBoolean("loadBoolean", loadBoolean);
        // Fragment arguments survive recreation by the system, while fields set in the constructor
        // do not.
        commonFragment.setArguments(bundle);
        return commonFragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// The category id and loadBoolean are read back from the arguments. ctx is set by the
		// three-argument constructor; a fragment the system recreates takes its host activity.
		categoryId=bundle != null ? bundle.getString("key") : null;
		loadBoolean=bundle != null ? bundle.getBoolean("loadBoolean", loadBoolean) : loadBoolean;
		if(ctx==null){
			ctx=getActivity();
		}
		// These three image fields are read only by initPopViews, so they must be set before any
		// popup opens.
		imageLoader = MyTool.IniImgConfig(getActivity());
		displayImageOptions = MyTool.getImgOption(0);
		animateFirstDisplayListener = new AnimateFirstDisplayListener(400);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						 Bundle savedInstanceState) {
		// mView is kept across onDestroyView, so inflation, injection, adapter setup and the first
		// load happen once per instance, and later calls return the same view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_common, container, false);
			ViewUtils.inject(this, mView);
			initRefreshConfig();
			mDatas = new ArrayList<ProductDetail>();
			mAdapter = new ProductListAdapter<ProductDetail>(getActivity(), mDatas,R.layout.product_single_item);
			mListView.setAdapter(mAdapter);
			mAdapter.setListener(this);
			mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// A pull-down asks for page 1 again and sets isLoadMore to false, so onSuccess
					// clears the old items before it adds the new page.
					pageIndex=1;
					isLoadMore=false;
					Appserver.getInstance().getProductList(categoryId,pageIndex,isLoad,getActivity(),CommonFragment.this,1);
				}
			});
			mListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					try {
						// total is the count text from the last list response. Before any response
						// it is null, parseInt throws, and the catch below means nothing is
						// requested. With 20 items held and a total of "45", the next page is
						// requested.
						if(mDatas.size()<Integer.parseInt(total)){
							isLoadMore=true;
							Appserver.getInstance().getProductList(categoryId,pageIndex,isLoad,getActivity(),CommonFragment.this,1);
						}else{
							Toast.makeText(getActivity(),"没有更多商品",Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The EmptyLayout is built only after injection has set layoutNull.
			emptyLayout = new EmptyLayout(getActivity(), layoutNull);
			// When loadBoolean is false, no page is requested here, and the first load waits for
			// an outside call to loadProductList.
			if(loadBoolean){
				loadProductList();
			}
		}
		return mView;
	}

	private void initRefreshConfig() {
		// The (true, false) proxy sets the labels for the pull-from-top header, and the (false,
		// true) proxy below sets them for the footer.
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");
		startLabels.setRefreshingLabel("正在载入...");
		startLabels.setReleaseLabel("放开刷新...");

		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");
		endLabels.setRefreshingLabel("正在载入...");
		endLabels.setReleaseLabel("放开刷新...");
	}


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Requests the page at the current pageIndex and leaves isLoadMore unchanged, so the result is
	 * appended unless a pull-down has just cleared the flag.
	 */
	public  void loadProductList(){
		Appserver.getInstance().getProductList(categoryId,pageIndex,isLoad,getActivity(),CommonFragment.this,1);
	}
	@Override
	public void onSuccess(Object data, int requestId, String msg, int respondCode) {
		// Message 1 ends the refresh animation, and it is sent for every response whatever its
		// request id.
		mHandler.sendEmptyMessage(1);
		switch (requestId) {
			case 1:
				// A respondCode of 1 means success. msg holds the total count as text. When the
				// list ends up empty, msg is also passed to getHttpUrlString in the place where
				// ChangeUrl passes its request address.
				if(respondCode==1){
					total=msg;
					List<ProductDetail> infos= (List<ProductDetail>) data;
					// The first response after a pull-down replaces the old items and sets the
					// flag back to true, so later pages append.
					if(!isLoadMore){
						mDatas.clear();
						isLoadMore=true;
					}
					// An empty batch adds nothing and leaves the visibility of both views
					// unchanged.
					if(infos==null||infos.size()==0){
					}else{
						mDatas.addAll(infos);
						mAdapter.notifyDataSetChanged();
						layoutNull.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					}
					// A placeholder is shown only when no items are held at all; otherwise the
					// next page number advances, so after page 1 loads, pageIndex is 2.
					if(mDatas.size()==0){
						// With no msg, the placeholder offers a retry button that hides itself and
						// requests the current page again.
						if(TextUtils.isEmpty(msg)){
							layoutNull.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.INVISIBLE);
							emptyLayout.setEmptyMessage("网络异常,请检查网络后重试");
							emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									layoutNull.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
									loadProductList();
								}
							});
							emptyLayout.setEmptyButtonMessage("重试");
							emptyLayout.showEmpty();
						}else{
							layoutNull.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.INVISIBLE);
							// This WebView is added to layoutNull and shows the HTML returned by
							// the request below, with JavaScript enabled.
							final WebView webView = new WebView(getActivity());
							webView.getSettings().setJavaScriptEnabled(true);

							webView.setWebViewClient(new WebViewClient() {
								@Override
								public boolean shouldOverrideUrlLoading(WebView view, String url) {
									Appserver.getInstance().ChangeUrl(new MyMessage() {
										@Override
										public void sendMessage(Object msgobj, int msgwhat) {
											if(msgwhat==1){
												BannersInfo bannersInfo = (BannersInfo) msgobj;
												ChangeUrl(bannersInfo);
											}
										}
									}, ctx, url);
									return true;
								}
							});

							webView.setWebChromeClient(new WebChromeClient());
							layoutNull.addView(webView);
							// When msgwhat is 1, msgobj carries the HTML text; it is loaded with a
							// fixed base URL so that relative links resolve against it.
							Appserver.getInstance().getHttpUrlString(ctx, new MyMessage() {
														 @Override
														 public void sendMessage(Object msgobj, int msgwhat) {
															 if(msgwhat==1) {
																 webView.loadDataWithBaseURL(
																		 "http://shop.example/mobilev30/",
																		 msgobj.toString(), "text/html", "utf-8", null);
															 }
														 }
													 }, msg, null,
									HttpRequest.HttpMethod.POST, 1, 2);
						}
					}else{
						pageIndex++;
					}
				}else{
					// On any other respondCode, a list already on screen stays and msg is shown as
					// a toast; with no items, the retry placeholder is shown.
					if(mDatas.size()>0){
						Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
					}else{
						layoutNull.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.INVISIBLE);
						emptyLayout.setEmptyMessage("网络异常,请检查网络后重试");
						emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								layoutNull.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								loadProductList();
							}
						});
						emptyLayout.setEmptyButtonMessage("重试");
						emptyLayout.showEmpty();
					}
				}
				break;
			case 2:
				// On success, msg is parsed as an int and posted in an EventBusBean to
				// subscribers; a msg that is not a number throws here.
				if(respondCode==1){
				 	Toast.makeText(getActivity(), "加入购物车成功", Toast.LENGTH_SHORT).show();
				 	EventBus.getDefault().post(new EventBusBean(Integer.parseInt(msg)));
				 }else{
					 Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				 }
				break;
			case 3:
				// A respondCode of 1 stores the option list and opens the popup when it is
				// non-empty. A code of 2 adds optProduct directly with the current num.
				if(respondCode==1){
					if(skuList == null){
						skuList = (List<Options>) data;
					}else {
						skuList.clear();
						skuList=(List<Options>) data;
					}
					if(skuList!=null&&skuList.size()!=0){
						// Flag 0 sets the submit button's label to the confirm text; the click
						// action is the same for both labels.
						initPopViews(0);
					}
				}else if(respondCode==2){
					// 无sku的商品，加入购物车
					Appserver.getInstance().addToCart(true,getActivity(),optProduct.getProductId(),num+"",
							"","",CommonFragment.this,2);
					Toast.makeText(getActivity(), "直接加入购物车", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/** 该界面检查sku，直接加入购物车*/
	public void InsertBuyCar(ProductDetail productDetail){
		// optProduct must be set before the request goes out, because the SKU response and the
		// popup both read it. A hasOptions value other than "0" or "1" sends no request.
		optProduct = productDetail;
		if(productDetail.getHasOptions().equals("0")) {
			// 无sku的商品，直接加入购物车
			Appserver.getInstance().addToCart(true,getActivity(),productDetail.getProductId(),num+"",
					"","",CommonFragment.this,2);

		}else if(productDetail.getHasOptions().equals("1")){
            // 有sku的商品，获取sku集合
			Appserver.getInstance().getSKUList(productDetail.getProductId(),true,ctx,CommonFragment.this,3);
		}

	}

	/** 图片跳转处理 */
	void ChangeUrl(BannersInfo info) {
		// Branches on the type string: "0" opens search results, "1" opens product detail, "2"
		// posts a ChangeNav with navId 4, "3" opens a web page, "8" fetches the product and then
		// adds it to the cart, and "9" posts an AddBuyCar event. Any other type does nothing.
		Context context = ctx;
		if ("0".equals(info.getType())) {
			Intent intent = new Intent(context, SearchResultActivity.class);
			intent.putExtra("key",info.getTitle());
			intent.putExtra("id",info.getId());
			intent.putExtra("type",2);
			startActivity(intent);
		}else if ("1".equals(info.getType())) {
			Intent intent = new Intent(context, ProductDetialActivity.class);
			intent.putExtra("productId",info.getId());
			startActivity(intent);
		}else if("2".equals(info.getType())){                         		// 跳转类型为当前模块其他分类
			ChangeNav changeNav = new ChangeNav();
			changeNav.navId=4;
			EventBus.getDefault().post(changeNav);
		}else if("3".equals(info.getType())){                          		// 跳转类型为自定义的连接
			Intent intent =new Intent(context, ComWebActivity.class);
			intent.putExtra("com_url",info.getId());
			intent.putExtra("com_title",info.getTitle());
			startActivity(intent);
		}else if ("8".equals(info.getType())) {
			String Id = info.getId();
			String url = "http://shop.example/mobilev30/product/detail?";
			// The product id is sent as a form parameter. The reply's "data" object is mapped into
			// a ProductDetail with one image, which then goes through InsertBuyCar just as a list
			// item would.
			List<NameValuePair> plist = new ArrayList<NameValuePair>();
			plist.add(new BasicNameValuePair("productId", ""+info.getId()));
			Appserver.getInstance().getHttpUrlString(context, new MyMessage() {

				@Override
				public void sendMessage(final Object msgobj, final int msgwhat) {
					if (msgwhat == 1) {
						try {
							JSONObject mjson = new JSONObject(msgobj.toString());
							JSONObject jsonObject = mjson.getJSONObject("data");
							ProductDetail detail = new ProductDetail(jsonObject.optString("brandName"),
									jsonObject.optString("productId"), jsonObject.optString("name"),
									jsonObject.optString("originPrice"), jsonObject.optString("price"),
									jsonObject.optString("hasOptions"), jsonObject.optString("detail"),
									new String[]{jsonObject.optString("imgUrl")}, null, jsonObject.optString("reviewCount"),
									jsonObject.optString("reviewRating"), jsonObject.optString("newsFromDate"),
									jsonObject.optString("newsToDate"), jsonObject.optString("stockStatus"));
							SaveBuyCar saveBuyCar = new SaveBuyCar();
							saveBuyCar.productDetail = detail;
							InsertBuyCar(detail);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (msgwhat == 2) {
						Toast.makeText(context, "商品信息不正确", Toast.LENGTH_SHORT).show();
					}
				}
			}, url, plist, HttpRequest.HttpMethod.POST, 1, 2);
		}else if("9".equals(info.getType())){
			EventBus.getDefault().post(new AddBuyCar());
		}
	}

	@Override
	public void onFailed(HttpException e, String msg, int requestId) {
		// A failure also ends the refresh animation. The retry placeholder is shown only when no
		// items are held; otherwise the list stays as it is.
		mHandler.sendEmptyMessage(1);
		if(mDatas==null||mDatas.size()==0){
			layoutNull.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.INVISIBLE);
			emptyLayout.setEmptyMessage("请检查网络");
			emptyLayout.setEmptyButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					layoutNull.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					loadProductList();
				}
			});
			emptyLayout.setEmptyButtonMessage("重试");
			emptyLayout.showEmpty();
		}
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading, int requestId) {
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // The retained mView is detached from its old parent so that onCreateView can return it
        // again; adding a view that still has a parent throws.
        if (mView != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
			// isLoad follows the visibility hint and is passed to each getProductList call.
			isLoad = isVisibleToUser;
			super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * fragment的自定义adapter的点击事件
	 * @param position  fragment的mdatas的listview的position
     */
	@Override
	public void operate(int position) {
		// Called through the adapter listener set in onCreateView. Unlike InsertBuyCar, any
		// hasOptions value other than "0" requests the SKU list with request id 3.
		optPosition = position;
		optProduct = mDatas.get(position);
		if( "0".equals(mDatas.get(position).getHasOptions())){
			Appserver.getInstance().addToCart(true,getActivity(),mDatas.get(optPosition).getProductId(),num+"",
					"","",CommonFragment.this,2);

		}else{
			Appserver.getInstance().getSKUList(mDatas.get(position).getProductId(),true,getActivity(),CommonFragment.this,3);
		}
	}
	/**初始化popwindow  */
	private void initPopViews(int flag) {
		// totlaWith holds the running width of the current row of option buttons, and fllg marks
		// that the first button has been placed.
		int totlaWith = 0;
		int fllg = 0;
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.addto_cart, null);
		// The popup is built and shown again on each call, so the option buttons are laid out
		// fresh for the current skuList.
		mPopWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mPopWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setFocusable(true);
		mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				checkIndex=-1;
			}
		});
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		final RadioGroup group = (RadioGroup) view.findViewById(R.id.skuGroup);
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		// The count grows by this popup's SKU count before any button is added.
		TeldaBexApplication.getInstance().setOptionsCount(TeldaBexApplication.getInstance().getOptionsCount()+skuList.size());
		for (int i = 0; i < skuList.size(); i++) {//控制popWindow按钮布局
			final RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,RadioGroup.LayoutParams.MATCH_PARENT);
			RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.my_radiobutton, null);
			radioButton.setSingleLine();
			radioButton.setText(skuList.get(i).getTitle());
			radioButton.setPadding(DisplayUtils.dp2px(10), DisplayUtils.dp2px(10),DisplayUtils.dp2px(10), DisplayUtils.dp2px(10));
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			radioButton.measure(w, h);
			int height1 = radioButton.getMeasuredHeight();
			int width = radioButton.getMeasuredWidth();
			// Buttons stack vertically. Each one that fits is pulled up by its own height and
			// shifted right. At 45px for 15dp and 24px for 8dp on a 1080px screen, 200px buttons
			// get left margins 266, 532 and 798; the fifth reaches 1288, more than 1030, and
			// starts a new row with totlaWith at 245.
			if (fllg == 0) {
				params1.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
				fllg = 1;
				totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
			} else {
				totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
				if (totlaWith > (screenWidth-50)) {
					totlaWith = 0;
					fllg = 1;
					params1.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
					totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
				} else {
					totlaWith = totlaWith - width - DisplayUtils.dp2px(8);
					fllg = 1;
					int tolalHeightl = 0 - height1;
					params1.setMargins(totlaWith, tolalHeightl, 0, 0);
					totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
				}
			}
			// An option marked disabled is greyed and cannot be clicked, so it cannot become
			// checkIndex.
			if("1".equals(skuList.get(i).getDisable())){
				radioButton.setClickable(false);
				radioButton.setBackgroundColor(getResources().getColor(R.color.lightGray));
			}
			group.addView(radioButton, i, params1);
			// checkIndex is -1 here: every close (submit, close, back or a touch outside) sets it
			// back, so a new popup starts with nothing checked.
			if(i==checkIndex){
				radioButton.setChecked(true);
			}
			// The quantity editor is looked up and bound again for each option. It starts from the
			// current num, and each change writes back to num, which the next cart request sends.
			NumControlEdit edit = (NumControlEdit) view.findViewById(R.id.num);
			edit.setEditNum(num+"");
			edit.setNumChangerListener(new NumControlInterface() {
				@Override
				public void curNum(View view, String num) {
					CommonFragment.this.num = Integer.parseInt(num);
				}
			});
		}
		/** 记录选中的sku下标 */
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				try {
					// The checked button's position in the group gives the SKU index, since the
					// buttons are added in skuList order. Any failure is caught and leaves
					// checkIndex unchanged.
					checkIndex = radioGroup.indexOfChild(radioGroup.findViewById(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//flag为0，按确定按钮，
		if(flag==0){
			((TextView)view.findViewById(R.id.btnSure)).setText("确定");
		}else{ //否则显示加入购物车
			((TextView)view.findViewById(R.id.btnSure)).setText("加入购物车");
		}
		//按确定或直接购买按钮
		view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no option chosen, message 2 shows the prompt and the popup stays open.
				if(checkIndex==-1){
					mHandler.sendEmptyMessage(2);
				}else{
					// The chosen option's id and value go out with optProduct and num under
					// request id 2, so the result arrives in the cart branch of onSuccess.
					String value = skuList.get(checkIndex).getValue();
					Appserver.getInstance().addToCart(true, getActivity(),optProduct.getProductId(),
							num+"", skuList.get(checkIndex).getOptionId(), skuList.get(checkIndex).getValue(),CommonFragment.this,2);
					mPopWindow.dismiss();
					checkIndex=-1;
				}
			}
		});
		//点击手机返回键的响应
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The listener returns true for every key, so the popup view consumes them all;
				// only back closes it and removes the option buttons.
				if(keyCode == KeyEvent.KEYCODE_BACK) {
					mPopWindow.dismiss();
					group.removeAllViews();
					checkIndex=-1;
				}
				return true;
			}
		});
		//点击关闭按钮的响应
		view.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopWindow.dismiss();
				group.removeAllViews();
				checkIndex=-1;
			}
		});

		//初始化view
		if(Float.parseFloat(optProduct.getOriginPrice().replaceAll(",", ""))
				<=Float.parseFloat(optProduct.getPrice().replaceAll(",", ""))){
			((TextView)view.findViewById(R.id.originalPrice)).setVisibility(View.INVISIBLE);
			((TextView)view.findViewById(R.id.dis)).setVisibility(View.GONE);
		}else{
			((TextView)view.findViewById(R.id.originalPrice)).setVisibility(View.VISIBLE);
			((TextView)view.findViewById(R.id.dis)).setVisibility(View.VISIBLE);
		}
		((TextView)view.findViewById(R.id.productName)).setText(optProduct.getName());
		((TextView)view.findViewById(R.id.originalPrice)).setText("¥"+optProduct.getOriginPrice());
		((TextView)view.findViewById(R.id.originalPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);;
		((TextView)view.findViewById(R.id.price)).setText(initTextStyle("¥"+optProduct.getPrice()));
		((TextView)view.findViewById(R.id.dis)).setText(getDis(optProduct.getOriginPrice(),optProduct.getPrice()));
		// The popup shows the first image of the selected product.
		imageLoader.displayImage(optProduct.getImg()[0], (ImageView) view.findViewById(R.id.image),
				displayImageOptions, animateFirstDisplayListener);
	}

	AnimateFirstDisplayListener animateFirstDisplayListener;
	DisplayImageOptions displayImageOptions;
	ImageLoader imageLoader;
	/**
	 * Sets the text size of the first character, the currency sign, to 12sp and leaves the rest of
	 * the price unstyled.
	 */
	private  SpannableStringBuilder  initTextStyle(String ss){
		ColorStateList c = ColorStateList.valueOf(0xFFFA3B3B);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
		TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(null,0, DisplayUtils.sp2px(12), null,null);
		spanBuilder.setSpan(appearanceSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		return spanBuilder;
	}

	/**
	 * Message 1 ends the pull-to-refresh animation, and message 2 asks the user to pick an option;
	 * any other message is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					mListView.onRefreshComplete();
					break;
				case 2:
					Toast.makeText(getActivity(),"请选择颜色",Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};



	/**
	 * The discount is the price over the original price, times 10, rounded half-up to one decimal.
	 * For example, 59 over 100 gives "5.9折", and 79 over 99 gives 7.98, which shows as "8.0折". If
	 * either value is empty, or the original price is zero, the result is "".
	 */
	private String getDis(String originPrice,String price){
		String result ="";
		// Commas are removed before each parse; text that is still not a number throws a
		// NumberFormatException, which is not caught here.
		if(!TextUtils.isEmpty(price)&&!TextUtils.isEmpty(originPrice)&&Double.parseDouble(originPrice.replaceAll(",", ""))!=0){
			Double d =Double.parseDouble(price.replaceAll(",", ""))/Double.parseDouble(originPrice.replaceAll(",", ""))*10;
			BigDecimal bd = new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP);
			result = bd+"折";
		}
		return result;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired in onResume and onPause under a name built from titleKey;
		// if titleKey is null, the name ends in "null".
		MobclickAgent.onPageStart("菜单页："+titleKey); //统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("菜单页："+titleKey);
	}

	/**
	 * Wraps an HTML fragment in a page with a device-width viewport, zero margins and images
	 * stretched to full width.
	 */
	private String addWebTag(String data) {
		return "<!doctype html><html><head><title></title><meta name=\"viewport\" content=\"user-scalable=yes,initial-scale=1.0,width=device-width\" /><style>* { margin: 0; padding: 0; }img{width:100%;vertical-align:middle;}</style></head><div style=\"width:100%;overflow:scroll-y;height:100%\">"
				+ data + "</div></body></html>";
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
