/*
 * Shows a paged product list for a typed search, a category title or a category id, and lets the
 * user add a listed product to the cart. Pages are requested through Appserver with a request id,
 * and onSuccess and onFailed dispatch on that id: 1 for search pages, 2 for category pages, 3 for
 * a product's option list and 4 for adding to the cart. PagerIndex, isLoadMore and total are
 * shared by the tab clicks, pull-to-refresh, the last-item listener and the response handler to
 * decide whether a page replaces or extends mDatas. When the adapter reports a tapped item through
 * operate, the product is either added at once or an option popup is built from the fetched list,
 * and its confirm button sends the add request.
 */
package com.teldabex.cn.android.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.ProductListAdapter;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.bean.Options;
import com.teldabex.cn.android.bean.ProductDetail;
import com.teldabex.cn.android.interfaces.AdapterOperate;
import com.teldabex.cn.android.interfaces.NumControlInterface;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.teldabex.cn.android.widget.EmptyLayout;
import com.teldabex.cn.android.widget.NumControlEdit;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the callback for its own network requests and as the adapter's item-action listener, so
 * every response and item tap comes back into this activity.
 */
public class SearchResultActivity extends Activity implements
		HttpListener,AdapterOperate {
	private List<ProductDetail> mDatas;
	private ProductListAdapter<ProductDetail> mAdapter;
	@ViewInject(R.id.cancle)
	private TextView cancle;
	@ViewInject(R.id.searchEt)
	private ClearableEditText searchEt;
	@ViewInject(R.id.searchFrame)
	private RelativeLayout searchFrame;
	@ViewInject(R.id.proList)
	private PullToRefreshListView proList;
	@ViewInject(R.id.synthesize)
	private TextView synthesize;
	@ViewInject(R.id.sales)
	private TextView sales;
	/**
	 * isDesc holds the current price direction; isSecond records that the sort tab was already
	 * active, so that only a repeated click flips the direction.
	 */
	private boolean isDesc = true;
	private boolean isSecond = false;
	@ViewInject(R.id.byPrice)
	private TextView byPrice;
	private String key;
	private int type;
	private boolean isSearch;
	@ViewInject(R.id.layoutNull)
    private RelativeLayout layoutNull; 
    private EmptyLayout emptyLayout;
    private String categoryId;
    /**
     * The next page to fetch, starting at 1. It is reset to 1 before any fresh load and raised
     * only after a non-empty page arrives.
     */
    private int PagerIndex = 1;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.sequence)
    private LinearLayout sequence;
    /**
     * Index into mDatas of the product whose cart action is in progress; the option popup and the
     * direct add both read it.
     */
    private int optPosition = -1;
    /**
     * Quantity sent with each add-to-cart request; the popup's number control updates it.
     */
    private int num =1;
    private List<Options> skuList;
    private PopupWindow mPopWindow;
    /**
     * Position of the chosen option button in the popup's group, or -1 when nothing is chosen.
     * Dismissing, closing or confirming the popup resets it.
     */
    private int checkIndex = -1;
    private WebView webView;
    private TeldaBexApplication app;
    private String htmlContent;
    /**
     * Last sort sent to the search request. LoadData(3) reuses these, so refresh and paging keep
     * the sort the user picked.
     */
    private String order = "";
	private String dir = "";
	/**
	 * False means the next successful page replaces mDatas; true means it is appended.
	 */
	private boolean isLoadMore = true;
	/**
	 * Item count taken from the msg of the last successful list response, kept as text and parsed
	 * only when the end of the list is reached.
	 */
	private String total;
	/**
	 * Runs on the main thread. What 1 ends a pull-to-refresh, and what 2 shows the prompt for
	 * confirming with no option chosen.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				proList.onRefreshComplete();
				break;
			case 2:
				Toast.makeText(SearchResultActivity.this, "请选择颜色", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
    /**
     * Handles the header and the sort tabs. Each tab first greys all tabs through initTextViews,
     * then highlights itself and reloads from page 1 so that results in another order are never
     * mixed in.
     */
    @OnClick({R.id.back, R.id.cancle, R.id.synthesize,
			R.id.sales, R.id.byPrice})
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		    if(webView!=null&&webView.canGoBack())
		    {
		        webView.goBack();
		        if(webView.getChildCount()==0)
                {
                    webView.loadDataWithBaseURL(null,  addWebTag(htmlContent),"text/html","UTF-8",null);
                }
		        
		    }
		    else
		    {
		        finish();
		    }
			break;
		case R.id.cancle:
			finish();
			break;
		case R.id.synthesize:
		    initTextViews();
		    synthesize.setTextColor(Color.parseColor("#FA4EAA"));
            Drawable draw = getResources().getDrawable(
            		R.mipmap.search_bg);
            draw.setBounds(0, 0, draw.getIntrinsicWidth(),
            		draw.getIntrinsicHeight());
            synthesize.setCompoundDrawables(null, null, null, draw);
			// Clearing isSecond makes the next click on the sort tab keep the current direction
			// instead of flipping it.
			isSecond = false;
			isLoadMore = false;
			PagerIndex = 1;
			LoadData(0);
			break;
		case R.id.sales:
		    
			// Starting from isDesc true, a first click only activates the tab and loads price
			// descending (flag 2); a second click flips isDesc and loads ascending (flag 1); a
			// third loads descending again.
			if (isSecond) {
				isDesc = !isDesc;
			}
			int flag;
			isSecond = true;
			isLoadMore = false;
			initTextViews();
			sales.setTextColor(Color.parseColor("#FA4EAA"));
			Drawable bottomDrawable = getResources().getDrawable(
					R.mipmap.search_bg);
			bottomDrawable.setBounds(0, 0, bottomDrawable.getIntrinsicWidth(),
					bottomDrawable.getIntrinsicHeight());
			Drawable rightDrawable;
			if (isDesc) {
				flag = 2;
				rightDrawable = getResources().getDrawable(
						R.mipmap.desc_light);
				rightDrawable.setBounds(0, 0,
						rightDrawable.getIntrinsicWidth(),
						rightDrawable.getIntrinsicHeight());
			} else {
				flag = 1;
				rightDrawable = getResources().getDrawable(
						R.mipmap.asc_light);
				rightDrawable.setBounds(0, 0,
						rightDrawable.getIntrinsicWidth(),
						rightDrawable.getIntrinsicHeight());
			}
			sales.setCompoundDrawables(null, null, rightDrawable,
					bottomDrawable);
			// isLoadMore was cleared above, so the reply replaces the list instead of extending
			// it.
			PagerIndex = 1;
			LoadData(flag);
			break;
		case R.id.byPrice:
		    break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		ViewUtils.inject(this);
		app = (TeldaBexApplication)getApplication();
		app.addActivity(this);
		getInitData();
		initView();
		mDatas = new ArrayList<ProductDetail>();
		mAdapter = new ProductListAdapter<ProductDetail>(this, mDatas,
				R.layout.product_single_item);
		mAdapter.setListener(this);
		proList.setAdapter(mAdapter);
		emptyLayout = new EmptyLayout(this, layoutNull);
		// A pull reloads page 1 and replaces the list, using the same request the screen was
		// opened with.
		proList.setOnRefreshListener(new OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				PagerIndex = 1;
           	 	isLoadMore = false;
				if (isSearch)
					LoadData(3);
				else
					LoadProductList();
				
			}
		});
		proList.setOnLastItemVisibleListener(new OnLastItemVisibleListener(){
            @Override
            public void onLastItemVisible() {
                try
                {
                    // Another page is requested only while fewer items are held than the server's
                    // total. If total is null or not a number, parseInt throws and the empty catch
                    // ends the attempt, so nothing is loaded.
                    if(mDatas.size()<Integer.parseInt(total))
                    {
                    	isLoadMore = true;
                        if (isSearch)
            				LoadData(3);
            			else
            				LoadProductList();
                    }
                }catch(Exception e)
                {
                    
                }
            }});
	}
	/**
	 * Reads the launch extras. The key doubles as search term and title; for the key "3CE" a fixed
	 * category id replaces the "id" extra.
	 */
	private void getInitData() {
		key = getIntent().getStringExtra("key");
		if("3CE".equals(key))
		{
		    categoryId = "249";
		}
		else
		{
		    categoryId = getIntent().getStringExtra("id");
		}
		// With no "type" extra the value is -1, which initView handles like any type other than 0
		// or 1.
		type = getIntent().getIntExtra("type",-1);
	}
	/**
	 * Type 0 shows the search box with the key; type 1 shows the key as a title but still searches
	 * by it; every other type hides the sort bar and loads the category id through
	 * LoadProductList. The first load is started here, before onCreate creates mDatas and the
	 * adapter, so results must arrive asynchronously.
	 */
	private void initView() {
		if (type == 0) {
			isSearch = true;
			searchFrame.setVisibility(View.VISIBLE);
			searchEt.setText(key);
			title.setVisibility(View.GONE);
			LoadData(0);
		} else if (type == 1) {
			isSearch = true;
			searchFrame.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			cancle.setVisibility(View.INVISIBLE);
			title.setText(key);
			// The title keeps the full text, while the search key for these two categories is
			// shortened to its first two characters.
			if ("身体护理".equals(key))
				key = "身体";
			if ("毛孔护理".equals(key))
				key = "毛孔";
			LoadData(0);
		} else {
			title.setText(key);
			isSearch = false;
			searchFrame.setVisibility(View.GONE);
			sequence.setVisibility(View.GONE);
			title.setVisibility(View.VISIBLE);
			cancle.setVisibility(View.INVISIBLE);
			LoadProductList();
		}
		// On the keyboard's search action, the typed term is saved to the history held in
		// SharedPreferences and a fresh search for page 1 is started.
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String his = v.getText().toString();
					SharedPreferences sp = getSharedPreferences("cookie",
							MODE_PRIVATE);
					Editor editor = sp.edit();
					String history = sp.getString("history", "");
					StringBuilder builder = new StringBuilder(history);
					if (!TextUtils.isEmpty(his)) {
						// History is one comma-joined string, newest first. A term already
						// listed in it is not added again.
						if (!Arrays.asList(history.split(",")).contains(his))
							builder.insert(0, his + ",");
						// With empty input the key stays unchanged, so the previous term is
						// searched again and history is rewritten as it was.
						key = his;
					}
					editor.putString("history", builder.toString());
					editor.commit();
					PagerIndex = 1;
					isLoadMore = false;
					LoadData(3);
				}
				// Returning false leaves the event unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * Flags 0, 1 and 2 set the sort (none, price ascending, price descending) before requesting;
	 * flag 3 requests with whatever sort is stored. Other flags do nothing. Every search reply
	 * comes back with request id 1.
	 */
	private void LoadData(int flag) {
		switch (flag) {
		case 0:
			dir = "";
			order = "";
			Appserver.getInstance().getSearchResult(dir,order, key,PagerIndex, true,
					this, this, 1);
			break;
		case 1:
			dir = "asc";
			order = "price";
			Appserver.getInstance().getSearchResult(dir,order, key, PagerIndex, true,
					this, this, 1);
			break;
		case 2:
			dir = "desc";
			order = "price";
			Appserver.getInstance().getSearchResult(dir, order, key, PagerIndex, true,
					this, this, 1);
			break;
		// Used by refresh, paging, retry and the search box so the chosen order survives.
		case 3:
			Appserver.getInstance().getSearchResult(dir, order, key, PagerIndex, true,
					this, this, 1);
			break;

		default:
			break;
		}
	}

	/**
	 * Fetches a page of the category in categoryId; the reply comes back with request id 2.
	 */
	private void LoadProductList() {
		Appserver.getInstance().getProductList(categoryId,PagerIndex, true,
				this, this, 2);
	}
	/**
	 * Greys all three tabs and strips their markers. The sort tab keeps an unlit arrow matching
	 * the current isDesc so the last direction stays visible.
	 */
	private void initTextViews() {
		synthesize.setTextColor(Color.parseColor("#C8C8C8"));
		synthesize.setCompoundDrawables(null, null, null, null);
		sales.setTextColor(Color.parseColor("#C8C8C8"));
		Drawable drawable = sales.getCompoundDrawables()[2];
		Drawable mDrawable;
		if (isDesc) {
			mDrawable = getResources().getDrawable(
					R.mipmap.desc_unlight);
		} else {
			mDrawable = getResources().getDrawable(
					R.mipmap.asc_unlight);
		}
		mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(),
				mDrawable.getIntrinsicHeight());
		sales.setCompoundDrawables(null, null, mDrawable, null);
		sales.setCompoundDrawablePadding(0);
		byPrice.setTextColor(Color.parseColor("#C8C8C8"));
		byPrice.setCompoundDrawables(null, null, null, null);
	}
	/**
	 * Dispatches on the request id passed to Appserver. A respondCode of 1 counts as success for
	 * every request; other codes show msg, except request 3, where code 2 means the product is
	 * added directly.
	 */
	@SuppressWarnings("unchecked")
    @Override
	public void onSuccess(Object data, int requestId,String msg,int respondCode) {
		switch (requestId) {
		case 1:
		    if(respondCode==1)
		    {
		        List<ProductDetail> temp = (List<ProductDetail>)data;
		        proList.onRefreshComplete();
		        // For list requests the server's msg carries the total item count, later compared
		        // with mDatas.size() when paging.
		        total = msg;
		        // A fresh load drops the old rows here, so an empty reply leaves the list empty
		        // beneath the empty view.
		        if(!isLoadMore)
		        {
		        	mDatas.clear();
		        }
    			if (temp == null || temp.size() == 0) {
    				proList.setVisibility(View.INVISIBLE);
    				layoutNull.setVisibility(View.VISIBLE);
    				// A typed search gets only a message; other modes also get a retry button that
    				// repeats the current request.
    				if (type == 0) {
    					emptyLayout.setEmptyMessage("没有相关结果,换个词试试吧");
    					emptyLayout.showEmpty();
    				} else {
    					emptyLayout.setEmptyMessage("没有相关结果，请重试");
    					emptyLayout.setEmptyButtonMessage("刷新");
    					emptyLayout.setEmptyButtonClickListener(new OnClickListener() {
    						@Override
    						public void onClick(View v) {
    							proList.setVisibility(View.VISIBLE);
    							layoutNull.setVisibility(View.GONE);
    							if (isSearch)
    								LoadData(3);
    							else
    								LoadProductList();
    						}
    					});
    					emptyLayout.showEmpty();
    				}
    					
    			}
    			 else {
				mDatas.addAll(temp);
				mAdapter.notifyDataSetChanged();
				proList.setVisibility(View.VISIBLE);
				layoutNull.setVisibility(View.GONE);
				// Advanced only after items arrive, so an empty or failed page is requested again
				// on the next attempt.
				PagerIndex ++;
			}
		   }
		   else
		   {
		       proList.onRefreshComplete();
		       Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		   }
		    
			break;
			
		case 2:
		    if(respondCode==1)
		    {
		        List<ProductDetail> temp = (List<ProductDetail>)data;
		        proList.onRefreshComplete();
		        total = msg;
		        if(!isLoadMore)
		        {
		        	mDatas.clear();
		        }
                if (temp == null || temp.size() == 0) 
                {
                	// An empty category reply with a non-empty msg treats msg as a page address:
                	// ComWebActivity opens it with the key as title and this screen closes without
                	// animation.
                	if (!TextUtils.isEmpty(msg)) {
						Intent intent = new Intent(getApplicationContext(), ComWebActivity.class);
						intent.putExtra("com_url", msg);
						intent.putExtra("com_title", key);
						startActivity(intent);
						overridePendingTransition(0, 0);
						finish();
					}else {
						
						proList.setVisibility(View.INVISIBLE);
                        layoutNull.setVisibility(View.VISIBLE);
                        emptyLayout.setEmptyMessage("没有相关结果，请重试");
                        emptyLayout.setEmptyButtonMessage("刷新");
                        emptyLayout.setEmptyButtonClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                proList.setVisibility(View.VISIBLE);
                                layoutNull.setVisibility(View.GONE);
                                if (isSearch)
                                    LoadData(3);
                                else
                                    LoadProductList();
                            }
                        });
                        emptyLayout.showEmpty();
					}
                }
                else {
                mDatas.addAll(temp);
                mAdapter.notifyDataSetChanged();
                proList.setVisibility(View.VISIBLE);
                layoutNull.setVisibility(View.GONE);
                PagerIndex ++;
            }
		   }
		   else
		   {
		       proList.onRefreshComplete();
		       Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		   }
		    
			break;
			
		case 3:
		    if(respondCode == 1)
		    {
		        // The option list is replaced by the one in data, and the popup opens only when at
		        // least one option exists.
		        if (skuList == null)
	                skuList = (List<Options>) data;
	            else {
	                skuList.clear();
	                skuList = (List<Options>) data;
	            }
	            if (skuList != null && skuList.size() != 0)
	                initPopViews(0);
		    }
	         else if(respondCode ==2)
            {
             // Code 2 means no option list; the product at optPosition is added with the current
             // quantity and no option.
             Appserver.getInstance().addToCart(true, this, mDatas
             .get(optPosition).getProductId(), "" + num, "", "",
             this, 4);
             Toast.makeText(this,
             "直接加入购物车", Toast.LENGTH_SHORT).show();
            }
	         else
	            {
	             Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
	            }
	        
			break;
		    case 4:
		    if(respondCode ==1)
            {
            Toast.makeText(this, "加入购物车成功",Toast.LENGTH_SHORT).show();
            // On success msg is parsed as an integer and posted on the default EventBus. A
            // non-numeric msg throws NumberFormatException here.
            EventBus.getDefault().post(new EventBusBean(Integer.parseInt(msg)));
            }else
            {
            Toast.makeText(this, msg,Toast.LENGTH_SHORT).show();
            }
            break;
		default:
			break;
		}
	}
	/**
	 * Failures of any request land here. With rows already shown only a toast appears; with none
	 * the empty view replaces the list, and outside typed search it offers a retry.
	 */
	@Override
	public void onFailed(HttpException e, String s, int requestId) {
		proList.onRefreshComplete();
		if(mDatas != null && mDatas.size() != 0){
			Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
		}else{
			proList.setVisibility(View.INVISIBLE);
            layoutNull.setVisibility(View.VISIBLE);
            if (type == 0) {
                emptyLayout.setEmptyMessage("没有相关结果,换个词试试吧");
                emptyLayout.showEmpty();
            } else {
                emptyLayout.setEmptyMessage("没有相关结果，请检查网络后重试");
                emptyLayout.setEmptyButtonMessage("刷新");
                emptyLayout.setEmptyButtonClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        proList.setVisibility(View.VISIBLE);
                        layoutNull.setVisibility(View.GONE);
                        if (isSearch) {
                            LoadData(3);
                        } else {
                            LoadProductList();
                        }
                    }
                });
                emptyLayout.showEmpty();
            }
		}
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading,
			int requestId) {
		
	}
    /**
     * Called by the adapter with the tapped row. A product whose hasOptions is "1" first fetches
     * its options (request 3) so the user can pick one; others are added at once with the current
     * num and no option.
     */
    @Override
    public void operate(int position) {
        optPosition = position;
       
        if ("1".equals(mDatas
                .get(optPosition).getHasOptions())) {
            Appserver.getInstance().getSKUList(
                    mDatas.get(position).getProductId(),
                    true, this, this, 3);
        } else {
            Appserver.getInstance().addToCart(true, this, mDatas
                    .get(optPosition).getProductId(), "" + num, "", "",
                    this, 4);
        }
    }
    /**
     * 初始化加入购物车窗口视图
     * 
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    private void initPopViews(int flag) {
        LayoutInflater mPopInflater = LayoutInflater.from(this);

        View view = mPopInflater.inflate(R.layout.addto_cart,
                null);
        // The popup is focusable so it takes key events and can be closed by the back key handled
        // below.
        mPopWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        mPopWindow.showAtLocation(proList, Gravity.BOTTOM, 0, 0);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setFocusable(true);
        // Any dismissal clears the choice, so the next popup starts with nothing checked.
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkIndex = -1;
            }
        });
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        final RadioGroup group = (RadioGroup) view.findViewById(R.id.skuGroup);
        RadioGroup.LayoutParams params;

        int screenWidth;
        int screenHeight;
        // 获取屏幕的宽高
        WindowManager wm = this.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // The options are laid out as wrapping rows by hand. totlaWith is the running width of the
        // current row, and each button reserves its width plus 15dp.
        int totlaWith = 0;
        int fllg = 0;
        int height = 0;
        // The running option total is raised by this list's size before any button is created.
        TeldaBexApplication.getInstance().setOptionsCount(TeldaBexApplication.getInstance().getOptionsCount() +skuList.size());
        for (int i = 0; i < skuList.size(); ++i) {
            params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
            RadioButton button = (RadioButton) LayoutInflater
                    .from(this).inflate(R.layout.my_radiobutton, null);
            button.setSingleLine();
            button.setText(skuList.get(i).getTitle());
            button.setPadding(DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(10), DisplayUtils.dp2px(10),
                    DisplayUtils.dp2px(10));
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            button.measure(w, h);
            height = button.getMeasuredHeight();
            int width = button.getMeasuredWidth();
            // The first button starts the first row with a 15dp top margin.
            if (fllg == 0) {
                height = button.getMeasuredHeight();
                width = button.getMeasuredWidth();
                params.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
                fllg = 1;
                totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
            } else {
                width = button.getMeasuredWidth();
                height = button.getMeasuredHeight();
                totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
                // When adding the button would pass the screen width less 50px, a new row starts:
                // the running width restarts at this button and it gets the same 15dp top margin
                // as a first button.
                if (totlaWith > screenWidth - 50) {
                    totlaWith = 0;
                    fllg = 1;
                    params.setMargins(0, DisplayUtils.dp2px(15), 0, 0);
                    totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
                } else {
                    // Otherwise it stays on the current row: subtracting width plus 8dp leaves the
                    // previous total plus 7dp as its left margin, and a top margin of minus its
                    // height lifts it level with the previous button. With 200px buttons and 15dp
                    // = 45px, 8dp = 24px, the second button sits at 266px and the total becomes
                    // 511.
                    totlaWith = totlaWith - width - DisplayUtils.dp2px(8);
                    fllg = 1;
                    int offsetTop = 0 - height;
                    params.setMargins(totlaWith, offsetTop, 0, 0);
                    totlaWith = totlaWith + width + DisplayUtils.dp2px(15);
                }
            }
            // An option marked "1" is disabled: it cannot be clicked and is shown grey, but it is
            // still added so positions keep matching skuList.
            if("1".equals(skuList.get(i).getDisable()))
            {
                button.setClickable(false);
                button.setBackgroundColor(getResources().getColor(R.color.lightGray));
            }
            group.addView(button,i, params);
            // Restores the earlier choice; checkIndex is -1 on the first build, so nothing is
            // checked then.
            if (i == checkIndex) {
                button.setChecked(true);
            }
            NumControlEdit numEdit = (NumControlEdit) view
                    .findViewById(R.id.num);
            numEdit.setEditNum("" + num);
            numEdit.setNumChangerListener(new NumControlInterface() {

                @Override
                public void curNum(View view, String curNum) {
                    num = Integer.parseInt(curNum);
                }

            });
        }

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group , int checkedId) {
                try {
                    // 按钮依次加入，其在组内的位置即当前下标
                    checkIndex = group.indexOfChild(group.findViewById(checkedId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The flag only picks the confirm label; the search path always passes 0.
        if (flag == 0)
            ((TextView)view.findViewById(R.id.btnSure)).setText("确定");
        else
            ((TextView)view.findViewById(R.id.btnSure)).setText("加入购物车");
        view.findViewById(R.id.btnSure)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a choice the prompt is shown through the handler and the popup
                        // stays open. Otherwise the chosen option's id and value go with the
                        // quantity, and the reply comes back as request 4.
                        if (checkIndex == -1) {
                            mHandler.sendEmptyMessage(2);
                        } else {
                            String optId = skuList.get(checkIndex).getValue();
                            Appserver.getInstance().addToCart(true,
                                    SearchResultActivity.this, mDatas.get(optPosition).getProductId(), "" + num,
                                    skuList.get(checkIndex).getOptionId(),
                                    skuList.get(checkIndex).getValue(),
                                    SearchResultActivity.this, 4);
                             mPopWindow.dismiss();
                             checkIndex = -1;
                        }
                       
                    }
                });
        // The back key closes the popup and clears its buttons and choice; every key returns true,
        // so all keys are consumed while the view has focus.
        view.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        mPopWindow.dismiss();
                        group.removeAllViews();
                        checkIndex = -1;
                        return true;
                    default:
                        return true;
                }
            }
        });
        view.findViewById(R.id.dismiss).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                group.removeAllViews();
                checkIndex = -1;
            }
        });
        // Prices arrive as text with thousands separators, so commas are stripped before parsing;
        // text that still does not parse throws NumberFormatException.
        if (Float.parseFloat(mDatas.get(optPosition).getOriginPrice().replaceAll(",", "")) > Float
                .parseFloat(mDatas.get(optPosition).getPrice().replaceAll(",", "")))
        {
        ((TextView)view.findViewById(R.id.originalPrice)).setVisibility(View.INVISIBLE);
        ((TextView)view.findViewById(R.id.dis)).setVisibility(View.GONE);
        }
        else
        {
        ((TextView)view.findViewById(R.id.originalPrice)).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.dis)).setVisibility(View.VISIBLE);
        }
        ((TextView)view.findViewById(R.id.productName)).setText(mDatas.get(optPosition).getName());
       
        ((TextView)view.findViewById(R.id.originalPrice)).setText(mDatas
                .get(optPosition).getOriginPrice());
        ((TextView)view.findViewById(R.id.originalPrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView)view.findViewById(R.id.price)).setText(initTextStyle("¥"
                + mDatas
                .get(optPosition).getPrice()));
        ((TextView)view.findViewById(R.id.dis)).setText(getDis(mDatas.get(optPosition).getOriginPrice(), mDatas.get(optPosition).getPrice()));
        // The first entry of the product's image array is loaded into the popup, so at least one
        // image is expected.
        Appserver.getInstance().getNetImage(this, mDatas.get(optPosition).getImg()[0], view.findViewById(R.id.image));
    }
    /**
     * 设置货币符号样式
     */
    private SpannableStringBuilder initTextStyle(String ss) {
        ColorStateList redColors = ColorStateList.valueOf(0xFFFA3B3B);// 前缀变色用的类
        // Only the first character, the currency sign added by the caller, gets the 15sp red
        // appearance; the rest keeps the view's own style.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        // 对前缀上色 前景色
        spanBuilder.setSpan(new TextAppearanceSpan(null, 0,
                DisplayUtils.sp2px(15), redColors, null), 0, 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }
    /**
     * Returns the price as a rating out of ten with the suffix 折, for the popup's discount label.
     */
    private String getDis(String originPrice,String price)
    {
        String result ="";
        // The zero check stops a division by zero.
        if(TextUtils.isEmpty(price)||TextUtils.isEmpty(originPrice)||Double.parseDouble(originPrice.replaceAll(",", ""))==0)
        {
            
        }
        else
        {
        	// Discount as a tenths rating rounded half-up to one decimal, e.g. price 59 and origin
        	// 100 give 5.9折, and 45 and 60 give 7.5折. Either value empty returns an empty string, and
        	// so does a zero origin.
        	Double d = Double.parseDouble(price.replaceAll(",", ""))/Double.parseDouble(originPrice.replaceAll(",", ""))*10;
            // The double is turned into a BigDecimal and then rounded to one place, so the half-up
            // rounding applies to the double's exact binary value.
            BigDecimal bd=new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP);
            result = bd+"折";
        }
        return result;
    }
    /**
     * The analytics page name is built from the screen mode and key: type 0 search, 1 category, 2
     * brand, any other an activity page. onPause builds the same name so the start and end calls
     * pair up.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        String value ="";
        if(type ==0)
        {
            value ="搜索结果:"+key;
        }
       else if(type ==1)
        {
            value ="分类:"+key;
        }
        else if(type ==2)
        {
            value ="品牌:"+key;
        }
        else
        {
            value ="活动:" + key;
        }
        MobclickAgent.onPageStart(value);
        MobclickAgent.onResume(this);
     
    }
    /**
     * Must build the same name as onResume, or the analytics page end would not match its start.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        String value ="";
        if(type ==0)
        {
            value ="搜索结果:"+key;
        }
       else if(type ==1)
        {
            value ="分类:"+key;
        }
        else if(type ==2)
        {
            value ="品牌:"+key;
        }
        else
        {
            value ="活动:" + key;
        }
        MobclickAgent.onPageEnd(value);
        MobclickAgent.onPause(this);
       
    }
	/**
	 * Wraps an HTML fragment in a full document whose viewport follows the device width and whose
	 * images fill the width, so it can be loaded with loadDataWithBaseURL.
	 */
	private String addWebTag(String data)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("<!doctype html><html><head><title></title>");
        builder.append("<meta name=\"viewport\" content=\"user-scalable=yes,initial-scale=1.0,width=device-width\" />");
        builder.append("<style>");
        builder.append("* { margin: 0; padding: 0; }");
        builder.append("img{width:100%;vertical-align:middle;}");
        builder.append("</style></head>");
        builder.append("<div style=\"width:100%;overflow:scroll-y;height:100%\">");
        builder.append(data);
        builder.append("</div></body></html>");
        return builder.toString();
    }
	/**
	 * The back key follows the same path as the back button: step back in the web view when it has
	 * history, otherwise finish. The key is consumed either way.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            if(webView!=null&&webView.canGoBack())
            {
                webView.goBack();
                if(webView.getChildCount()==0)
                {
                    webView.loadDataWithBaseURL(null,  addWebTag(htmlContent),"text/html","UTF-8",null);
                }
                
            }
            else
            {
                finish();
            }
             return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	  /**
	   * Removes this screen from the application's activity list, balancing the addActivity call
	   * in onCreate.
	   */
	  @Override
	    protected void onDestroy() {
	        app.removeActivity(this);
	        super.onDestroy();
	    }
}
