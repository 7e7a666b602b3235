/*
 * Shows product search results for a typed keyword or for a category, effect or brand search. The
 * intent's query becomes a SearchResultListRequest shared by two SearchResultFragment pages, one
 * in composite order and one in price order, and the sort tabs swap which page is shown. The
 * keyboard search action and the filter dialog each build a new request that search hands to both
 * pages. The first page result reported back through onResultLoaded refills the dialog's filter
 * choices. A second path pages through the presenter into productRv: refreshData and loadMoreData
 * set pageIndex, and the view callbacks append rows, toggle load-more and roll back a failed page.
 */
package com.teldabex.cn.android.module.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.module.order.ui.view.refresh.OnLoadMoreListener;
import com.teldabex.cn.android.module.order.ui.view.refresh.RecyclerViewFinal;
import com.teldabex.cn.android.module.order.ui.view.refresh.SwipeRefreshLayoutFinal;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.ui.adapter.ProductListAdapter;
import com.teldabex.cn.android.module.search.model.bean.ProductFilter;
import com.teldabex.cn.android.module.search.model.request.SearchResultListRequest;
import com.teldabex.cn.android.module.search.model.response.SearchResultResponse;
import com.teldabex.cn.android.module.search.presenter.SearchResultPresenter;
import com.teldabex.cn.android.module.search.presenter.SearchResultView;
import com.teldabex.cn.android.module.search.ui.dialog.ProductFilterDialog;
import com.teldabex.cn.android.module.search.ui.result.SearchResultFragment;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class NewSearchResultActivity extends StateActivity implements SearchResultView
{
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.searchEt)
	ClearableEditText searchEt;
	@BindView(R.id.back)
	ImageView back;
	@BindView(R.id.cancle)
	TextView cancle;
	@BindView(R.id.by_synthesize_tip_tv)
	TextView bySynthesizeTipTv;
	@BindView(R.id.by_synthesize_indicator_iv)
	ImageView bySynthesizeIndicatorIv;
	@BindView(R.id.by_synthesize_rl)
	RelativeLayout bySynthesizeRl;
	@BindView(R.id.by_price_tip_tv)
	TextView byPriceTipTv;
	@BindView(R.id.by_price_indicator_iv)
	ImageView byPriceIndicatorIv;
	@BindView(R.id.by_price_rl)
	RelativeLayout byPriceRl;
	@BindView(R.id.sort_ll)
	LinearLayout sortLl;
	@BindView(R.id.product_rv)
	RecyclerViewFinal productRv;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayoutFinal refreshLayout;

	/**
	 * Query text sent to the presenter and shown in the search field. A non-empty entry from the
	 * keyboard search action replaces it.
	 */
	private String keyName;
	/**
	 * 1-based page of the presenter path. Refresh sets it to 1, load more adds one before the
	 * request, and a failure on a later page subtracts it again.
	 */
	private int pageIndex = 1;
	private SearchResultPresenter searchResultPresenter;
	private List<ProductInfo> productList;
	private ProductListAdapter productRvAdapter;
	/**
	 * Both empty means composite order; the price tab sets order to price and dir to desc or asc.
	 */
	private String order = "";
	private String dir = "";
	/**
	 * Current price direction. It is kept while the composite tab is active and flipped only by a
	 * repeat price click.
	 */
	private boolean isDesc = true;
	/**
	 * True while price is the active tab, so the next price click reverses the direction instead
	 * of only selecting the tab.
	 */
	private boolean isSecondClickPrice = false;
	@BindDrawable(R.mipmap.desc_unlight)
	Drawable descUnlight;
	@BindDrawable(R.mipmap.asc_unlight)
	Drawable ascUnlight;
	@BindDrawable(R.mipmap.desc_light)
	Drawable descLight;
	@BindDrawable(R.mipmap.asc_light)
	Drawable ascLight;
	@BindColor(R.color.main_red)
	int textSelectColor;
	@BindColor(R.color.color_666666)
	int textUnselectColor;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_result);
		// Binding comes first because every init step below reads bound views or resources.
		// initParams must run before initTitleAndTab and initViewAndData, which use keyName and
		// the presenter. initResoures must run before initTitleAndTab, which draws descUnlight.
		ButterKnife.bind(this);
		initParams();
		initResoures();
		initTitleAndTab();
		initViewAndData();
	}

	/**
	 * Plain keyword search. Only keyName is passed, so initResultPages reuses it as the keyword
	 * and the search type falls back to -1.
	 */
	public static void start(Context context, String keyword)
	{
		Intent intent = new Intent(context, NewSearchResultActivity.class);
		intent.putExtra("keyName", keyword);
		context.startActivity(intent);
	}

	/**
	 * A category, effect or brand search comes with an empty keyword and the name in extType,
	 * which then is the keyword searched for.
	 */
	public static void start(Context context, String keyword, int searchType, String extType)
	{
		Intent intent = new Intent(context, NewSearchResultActivity.class);
		// For example, an empty or null keyword with extType toner gives keyName toner, while the
		// keyword extra keeps the empty value.
		intent.putExtra("keyName", TextUtils.isEmpty(keyword) ? extType : keyword);
		intent.putExtra("keyword", keyword);
		intent.putExtra("searchType", searchType);
		intent.putExtra("extType", extType);
		context.startActivity(intent);
	}

	private void initParams()
	{
		// keyName is null when the intent carries no keyName extra.
		keyName = getIntent().getStringExtra("keyName");
		searchResultPresenter = new SearchResultPresenter(this);
	}

	/**
	 * 初始化View和数据
	 */
	private void initViewAndData()
	{
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		productRv.setLayoutManager(linearLayoutManager);
		// The adapter holds this same list, so clearing or filling it and then notifying the
		// adapter updates productRv.
		productList = new ArrayList<>();
		productRvAdapter = new ProductListAdapter(this, productList);
		productRv.setAdapter(productRvAdapter);

		initResultPages();
		// A pull-down restarts the presenter path at page 1, and reaching the end of the list asks
		// for the next page.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override public void onRefresh()
			{
				refreshData();
			}
		});

		productRv.setOnLoadMoreListener(new OnLoadMoreListener()
		{
			@Override public void loadMore()
			{
				loadMoreData();
			}
		});
	}

	/**
	 * 下拉刷新
	 */
	private void refreshData()
	{
		// Page 1 tells loadProductListSuccess to clear the list and tells loadDataFinish to end
		// the pull-down state.
		pageIndex = 1;
		searchResultPresenter.getSearchResult(pageIndex, keyName, order,dir);
	}

	/**
	 * 加载更多
	 */
	private void loadMoreData()
	{
		// Advanced before the request so the response is treated as a later page;
		// loadProductListFailure steps it back if the request fails.
		pageIndex++;
		searchResultPresenter.getSearchResult(pageIndex, keyName, order,dir);
	}

	/**
	 * 初始化tab点击状态资源
	 */
	private void initResoures()
	{
		// setCompoundDrawables draws each drawable with its own bounds, so every icon is sized to
		// its intrinsic size once here.
		descUnlight.setBounds(0, 0, descUnlight.getIntrinsicWidth(), descUnlight.getIntrinsicHeight());
		ascUnlight.setBounds(0, 0, ascUnlight.getIntrinsicWidth(), ascUnlight.getIntrinsicHeight());
		descLight.setBounds(0, 0, descLight.getIntrinsicWidth(), descLight.getIntrinsicHeight());
		ascLight.setBounds(0, 0, ascLight.getIntrinsicWidth(), ascLight.getIntrinsicHeight());
	}

	/**
	 * 初始化Title和Tab栏
	 */
	private void initTitleAndTab()
	{
		// The title text gives way to an editable search field holding keyName. Composite starts
		// selected, and price shows the unlit descending icon.
		titleTv.setVisibility(View.GONE);
		searchEt.setVisibility(View.VISIBLE);
		cancle.setVisibility(View.VISIBLE);
		searchEt.setText(keyName);
		bySynthesizeTipTv.setTextColor(textSelectColor);
		byPriceTipTv.setCompoundDrawables(null, null, descUnlight, null);
		Editable etext = searchEt.getText();
		// Puts the cursor after the prefilled keyword.
		Selection.setSelection(etext, etext.length());
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// History is a comma-separated list, newest first. A keyword is not added if
					// it is already one of its entries.
					String his = v.getText().toString();
					SharedPreferences sp = getSharedPreferences("cookie", Context.MODE_PRIVATE);
					sp.edit();
					String history = SharedPrefsUtils.getString(NewSearchResultActivity.this,
						"history", "");
					StringBuilder builder = new StringBuilder(history);
					// An empty field leaves the history unchanged and searches again with the
					// previous keyName.
					if (!TextUtils.isEmpty(his)) {
						// split drops the trailing empty entry. With history a,b, a search for c
						// gives c,a,b, and a later search for a leaves it unchanged.
						if (!Arrays.asList(history.split(",")).contains(his)) {
							builder.insert(0, his + ",");
						}
						keyName = his;
					}
					// The new request goes to every result page through search, not through the
					// presenter.
					search(SearchResultListRequest.obtainRequest(keyName));
					SharedPrefsUtils.putValue(NewSearchResultActivity.this, "history", builder
						.toString());
				}
				// Returning false lets the editor's default action handling run as well.
				return false;
			}
		});
	}

	/**
	 * There is no loading indicator here; loadDataFinish ends the refresh or load-more state when
	 * a response arrives.
	 */
	@Override public void showLoading()
	{

	}

	@Override public void hideLoading()
	{

	}

	/**
	 * Hides the list and shows the inherited network error layout.
	 */
	@Override public void networkError()
	{
		loadDataFinish();
		refreshLayout.setVisibility(View.GONE);
		showNetworkErrorLayout();
	}

	/**
	 * Supplies the search-specific empty layout to StateActivity.
	 */
	@Override protected int getEmptyLayoutId()
	{
		return R.layout.search_empty_layout;
	}

	/**
	 * Ends any pending refresh or load-more before hiding the list.
	 */
	@Override public void emptyData()
	{
		loadDataFinish();
		refreshLayout.setVisibility(View.GONE);
		showEmptyLayout();
	}

	@Override public void loadProductListSuccess(SearchResultResponse<List<ProductInfo>> productListRes)
	{
		// Stops the pending refresh or load-more state first, using the same pageIndex the request
		// was sent with.
		loadDataFinish();

		MobclickAgent.onEvent(this, "search_result");
		TeldaBexApplication.getInstance().setCurrentPage("search_result");
		// A first page replaces the rows, so a refresh does not append to old results.
		if (pageIndex == 1) {
			productList.clear();
		}
		// A null data page adds nothing, but it still goes through the checks below.
		if (productListRes.data != null) {
			productList.addAll(productListRes.data);
			productRvAdapter.notifyDataSetChanged();
		}
		// Only an empty first page switches to the empty layout; an empty later page keeps the
		// rows already shown.
		if (productList.size() == 0 && pageIndex == 1) {
			emptyData();
		}
		if (productList.size() > 0 && pageIndex == 1) {
			sortLl.setVisibility(View.VISIBLE);
		}

		// With PAGE_SIZE 15 and orderTotal 40, page 2 gives 30, which is less than 40, so load
		// more stays on. Page 3 gives 45, so load more turns off.
		if (pageIndex * SearchResultPresenter.PAGE_SIZE < productListRes.orderTotal) {
			productRv.setHasLoadMore(true);
		} else {
			productRv.setHasLoadMore(false);
		}
	}

	@Override public void loadProductListFailure(String code, String msg)
	{
		loadDataFinish();
		// Rolls back the failed page so the next load more asks for it again; page 1 stays at 1.
		if (pageIndex > 1) {
			pageIndex = pageIndex - 1;
		}

		// With no rows shown, the message becomes a toast plus the empty layout. Otherwise the
		// rows stay and the list shows its failure state.
		if (productList.size() == 0) {
			showShortToast(msg);
			emptyData();
		} else {
			productRv.showFailUI();
		}
	}

	/**
	 * Ends the pending load state and shows the message, leaving the rows as they are.
	 */
	@Override public void error(String code, String msg)
	{
		loadDataFinish();
		showShortToast(msg);
	}

	/**
	 * pageIndex 1 means the request came from a pull-down, and anything higher means load more.
	 * The failure handler calls this before decrementing, so a failed page 2 still ends load more.
	 */
	private void loadDataFinish()
	{
		if (pageIndex == 1) {
			refreshLayout.onRefreshComplete();
		} else {
			productRv.onLoadMoreComplete();
		}
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes the screen directly and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override protected void onDestroy()
	{
		super.onDestroy();
		// Cancels the presenter's subscription so a late response does not reach views of the
		// destroyed activity.
		searchResultPresenter.detachView();
	}

	@OnClick({ R.id.back, R.id.cancle, R.id.by_synthesize_rl, R.id.by_price_rl })
	public void onClick(View view)
	{
		NBSEventTrace.onClickEvent(view);
		// Back and cancel both close the screen. The sort tabs reset pageIndex and the order
		// fields, then switch result pages, which do their own loading, so no presenter call is
		// made here.
		switch (view.getId()) {
			case R.id.back:
			case R.id.cancle:
				finish();
				break;
			case R.id.by_synthesize_rl:
				MobclickAgent.onEvent(NewSearchResultActivity.this, "search_sortby_default");
				pageIndex = 1;
				setTabStatusBySynthesize();
				dir = "";
				order = "";
				showResultPage(0);
				break;
			case R.id.by_price_rl:
				MobclickAgent.onEvent(NewSearchResultActivity.this, "search_sortby_price");
				pageIndex = 1;
				// The tab update runs first because it may flip isDesc, which dir and orderBy then
				// read.
				setTabStatusByPrice();
				if (isDesc) {
					dir = "desc";
				} else {
					dir = "asc";
				}
				order = "price";
				showResultPage(1);
				// The first price click after composite keeps isDesc true, so dir is desc and the
				// page gets 4. A second click flips it, giving asc and 3.
				resultPages.get(1).setOrderBy(isDesc ? 4 : 3);
				break;
			default:
				break;
		}
	}

	/**
	 * 点击综合时改变Tab状态
	 */
	private void setTabStatusBySynthesize()
	{
		bySynthesizeTipTv.setTextColor(textSelectColor);
		bySynthesizeIndicatorIv.setVisibility(View.VISIBLE);
		byPriceTipTv.setTextColor(textUnselectColor);
		if (isDesc) {
			byPriceTipTv.setCompoundDrawables(null, null, descUnlight, null);
		} else {
			byPriceTipTv.setCompoundDrawables(null, null, ascUnlight, null);
		}
		byPriceIndicatorIv.setVisibility(View.INVISIBLE);
		isSecondClickPrice = false;
	}

	/**
	 * 点击价格时改变Tab状态
	 */
	private void setTabStatusByPrice()
	{
		byPriceTipTv.setTextColor(textSelectColor);
		byPriceIndicatorIv.setVisibility(View.VISIBLE);
		if (isSecondClickPrice) {
			isDesc = !isDesc;
		}
		isSecondClickPrice = true;
		if (isDesc) {
			byPriceTipTv.setCompoundDrawables(null, null, descLight, null);
		} else {
			byPriceTipTv.setCompoundDrawables(null, null, ascLight, null);
		}
		bySynthesizeTipTv.setTextColor(textUnselectColor);
		bySynthesizeIndicatorIv.setVisibility(View.INVISIBLE);
	}

	/**
	 * A result page (SearchResultFragment) reports its first page here while the activity waits
	 * for one, e.g. for the filter choices of a new query.
	 */
	private boolean waitingForResult;
	/**
	 * Last result reported by a page; null until one arrives or when the reported result was null.
	 */
	private SearchResultResponse<List<ProductInfo>> lastResult;

	public boolean isWaitingForResult()
	{
		return waitingForResult;
	}

	public boolean hasResult()
	{
		return lastResult != null;
	}

	/** The forms OrderCommentFragment calls. */
	public boolean isLoading()
	{
		return isWaitingForResult();
	}

	public boolean hasData()
	{
		return hasResult();
	}

	/**
	 * true restarts at page 1 and false asks for the next page, both through the presenter path.
	 */
	public void loadData(boolean refresh)
	{
		if (refresh) refreshData(); else loadMoreData();
	}

	public void setWaitingForResult(boolean waitingForResult)
	{
		this.waitingForResult = waitingForResult;
	}

	/** The forms the older result page (SearchResultListFragment) calls. */
	public boolean isSearching()
	{
		return isWaitingForResult();
	}

	public void setSearching(boolean searching)
	{
		setWaitingForResult(searching);
	}

	public boolean isHasFilters()
	{
		return hasResult();
	}

	/**
	 * Same as onResultLoaded, for the older result page.
	 */
	public void onGetSearchResult(SearchResultResponse<List<ProductInfo>> result)
	{
		onResultLoaded(result);
	}

	/**
	 * waitingForResult is cleared and the result is stored even when it is null. A null result
	 * then leaves the dialog and the pages untouched.
	 */
	public void onResultLoaded(SearchResultResponse<List<ProductInfo>> result)
	{
		waitingForResult = false;
		lastResult = result;
		if (result == null) {
			return;
		}
		if (result.filter != null) {
			// The dialog is emptied and refilled per type in the fixed order brand, category,
			// functions, origin, price. Each list's index is passed as its type, and null lists
			// are passed on too.
			filterDialog.clearAllData();
			List<List<ProductFilter>> types = Arrays.asList(result.filter.brand, result.filter.category,
				result.filter.functions, result.filter.origin, result.filter.price);
			for (int type = 0; type < types.size(); type++) {
				if (types.get(type) != null) {
					for (ProductFilter filter : types.get(type)) {
						// Each choice starts at its initial selection, dropping picks made on the
						// previous result.
						filter.isSelected = filter.isInitSelected();
					}
				}
				filterDialog.onGetFilters(types.get(type), type);
			}
		}
		// The page that reported only keeps this request; the others load it when shown.
		for (SearchResultFragment page : resultPages) {
			page.updateRequest(request.copy());
		}
	}

	/**
	 * The result pages by sort (composite; price, 4 down or 3 up), the filter drawer, and the
	 * request that they all follow. The keyword or type search of the intent is the first.
	 */
	private final List<SearchResultFragment> resultPages = new ArrayList<>();
	/**
	 * Built in initResultPages. onResultLoaded fills its choices, and its listener starts a
	 * filtered search.
	 */
	private ProductFilterDialog filterDialog;
	/**
	 * Current query that all pages follow. search replaces it, and withFilters copies it as its
	 * base.
	 */
	private SearchResultListRequest request;

	private void initResultPages()
	{
		// A missing searchType reads as -1 and a missing extType as null. keyword falls back to
		// keyName only when the intent has no keyword extra, so a start with a type keeps its
		// empty keyword.
		int searchType = getIntent().getIntExtra("searchType", -1);
		String extType = getIntent().getStringExtra("extType");
		String keyword = getIntent().hasExtra("keyword") ? getIntent().getStringExtra("keyword") : keyName;
		request = SearchResultListRequest.obtainRequest(1, keyword, searchType, extType);
		// Set before the pages are added, so the first page they report refreshes the filter
		// choices.
		setWaitingForResult(true);
		resultPages.add(SearchResultFragment.newInstance(1, keyword, searchType, extType));
		// The price page starts in the current direction, 4 while isDesc is true and 3 otherwise.
		resultPages.add(SearchResultFragment.newInstance(isDesc ? 4 : 3, keyword, searchType, extType));
		// Both pages live in result_fl, and the price page is added hidden so the tabs can swap
		// them without recreating either.
		getSupportFragmentManager().beginTransaction().add(R.id.result_fl, resultPages.get(0))
			.add(R.id.result_fl, resultPages.get(1)).hide(resultPages.get(1)).commit();
		resultPages.get(0).setUserVisibleHint(true);
		resultPages.get(1).setUserVisibleHint(false);
		// The presenter's list is hidden while the fragment pages show the results.
		refreshLayout.setVisibility(View.GONE);
		findViewById(R.id.result_fl).setVisibility(View.VISIBLE);

		filterDialog = new ProductFilterDialog(this);
		filterDialog.setSelectFilterListener(new ProductFilterDialog.OnSelectFilterListener()
		{
			@Override public void onSelectedFilters(Set<ProductFilter> selectedFilters, boolean nothingChanged)
			{
				// Closing the dialog with nothing changed keeps the current results.
				if (!nothingChanged) {
					search(withFilters(selectedFilters));
				}
			}
		});
		View filterTv = findViewById(R.id.filter_tv);
		filterTv.setVisibility(View.VISIBLE);
		filterTv.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				filterDialog.show();
			}
		});
	}

	/**
	 * The request with the chosen filters of each type, comma separated (none: the type is not
	 * sent).
	 */
	private SearchResultListRequest withFilters(Set<ProductFilter> selectedFilters)
	{
		// Brand picks A and B plus one price pick P give brand A,B and price P, leaving the other
		// three null. filterType must lie in 0..4, or the array access throws. The copy of request
		// keeps keyword and type, and every filter field is overwritten, so earlier filters are
		// replaced rather than added to.
		String[] values = new String[5];
		for (ProductFilter filter : selectedFilters) {
			String value = values[filter.filterType];
			values[filter.filterType] = value == null ? filter.name : value + "," + filter.name;
		}
		SearchResultListRequest filtered = request.copy();
		filtered.brand = values[ProductFilter.FILTER_TYPE_BRAND];
		filtered.category = values[ProductFilter.FILTER_TYPE_CATE];
		filtered.functions = values[ProductFilter.FILTER_TYPE_EFFECT];
		filtered.origin = values[ProductFilter.FILTER_TYPE_HOUSE];
		filtered.price = values[ProductFilter.FILTER_TYPE_PRICE];
		return filtered;
	}

	/**
	 * A new query: every page takes it (the shown one loads it) and its first page brings the
	 * filter choices.
	 */
	private void search(SearchResultListRequest newRequest)
	{
		// The request is stored before the pages get copies, so onResultLoaded and later
		// withFilters calls build on it.
		request = newRequest;
		setWaitingForResult(true);
		for (SearchResultFragment page : resultPages) {
			page.updateRequest(request.copy());
		}
	}

	private void showResultPage(int index)
	{
		// index is 0 or 1, and 1 - index picks the other page.
		SearchResultFragment shown = resultPages.get(index);
		SearchResultFragment hidden = resultPages.get(1 - index);
		getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
		// The hidden page's visible hint is cleared before the shown page's is set.
		hidden.setUserVisibleHint(false);
		shown.setUserVisibleHint(true);
	}

	/**
	 * What a result page takes from this activity: a new query, a new price order, and whether
	 * the next query only is stored.
	 */
	public interface SearchResultCallback
	{
		void updateRequest(SearchResultListRequest request);

		void setOrderBy(int orderBy);

		void setSuppressLoad(boolean suppress);
	}

	/**
	 * The older form of SearchResultCallback (SearchResultListFragment).
	 */
	public interface SearchListFilterListener
	{
		void onChangeRequest(SearchResultListRequest request);

		void onChangePriceOrder(int orderBy);

		void onChangeFromSelf(boolean self);
	}
}
