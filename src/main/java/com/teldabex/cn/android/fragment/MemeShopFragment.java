/*
 * Shows a paged product list for one category, with a breadcrumb bar of up to three levels, a
 * banner header and a numbered page footer. onActivityCreated finds the category from the
 * "categoryId" argument, fills the breadcrumb and asks ProductProxy for page mCurrentPage. The
 * result arrives later at memeShopLoadedListener through the "noti/category/products/loaded"
 * notification, which rebuilds the header, adapter and footer. Page buttons, arrow buttons,
 * pull-to-refresh and the sub-category dialog change mCurrentPage or subCategoryItem and then call
 * refresh, which clears the list before a forced reload.
 */
package com.teldabex.cn.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.MenuActivity;
import com.teldabex.cn.android.adapter.ProductDealListAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.enums.RegionType;
import com.teldabex.cn.android.model.CategoryItem;
import com.teldabex.cn.android.model.CategoryProduct;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.ProductProxy;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.widget.BannerHeaderView;

import java.util.List;

public class MemeShopFragment extends ContentFragment implements OnClickListener{
   
	private PullToRefreshListView mRefreshListView;
	private ListView mListView;
	private ProductDealListAdapter mListAdapter;
	/**
	 * Last loaded result, replaced on every loaded notification and null before the first one.
	 */
	private CategoryProduct products;
	private CategoryItem categoryItem;
	/**
	 * Set only when the user picks an entry in the sub-category dialog; once non-null, every later
	 * reload uses it instead of categoryItem.
	 */
	private CategoryItem subCategoryItem;
	
	
	/**
	 * Footer currently attached to the list; null means the next loaded notification builds a new
	 * one, which is how refresh forces the page highlight to update.
	 */
	private RelativeLayout mListFooter;
	private LinearLayout navi_small;
	private LinearLayout navi_big;
	private LinearLayout navi_mid;
	private LinearLayout navi_home;
	
	/**
	 * Hidden only for a top-level category, so memeShopLoadedListener reads its visibility to tell
	 * the one-depth case apart.
	 */
	private ImageView navi_mid_arrow;
	private TextView navi_small_tv;
	private TextView navi_mid_tv;
	private TextView navi_big_tv;
	/**
	 * One-based page number sent with every load; refresh keeps it, and it is reset to 1 only when
	 * a sub-category is picked.
	 */
	private int mCurrentPage = 1;
	private int mTotalPage = 1;
	/**
	 * Pages are grouped in blocks of this size (1-5, 6-10, ...) for the footer buttons and the
	 * arrow jumps.
	 */
	private final int MAX_PAGE_NUM = 5;
	private String mBigName;
	private String mMidName;
	private String mSmallName;
	
	private Dialog dialog;
	
	private BannerHeaderView headerView;
	
	@Override
	public void onResume() {
		super.onResume();
		// The names are filled in by initNavi from the category tree.
		TrackerUtil.sendView("cate:"+mBigName+":"+mMidName);
	}
	
	public String getCategory(){
		// Requires the fragment to have been created with arguments holding the "categoryId" key.
		return getArguments().getString("categoryId");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_memeshop, container, false);
		mRefreshListView = (PullToRefreshListView)v.findViewById(R.id.shop_listview);
		navi_small = (LinearLayout)v.findViewById(R.id.navi_small);
		navi_mid = (LinearLayout)v.findViewById(R.id.navi_mid);
		navi_big = (LinearLayout)v.findViewById(R.id.navi_big);
		navi_small_tv = (TextView)v.findViewById(R.id.navi_small_tv);
		navi_big_tv = (TextView)v.findViewById(R.id.navi_big_tv);
		navi_mid_tv = (TextView)v.findViewById(R.id.navi_mid_tv);
		navi_home = (LinearLayout)v.findViewById(R.id.navi_home);
		navi_mid_arrow = (ImageView)v.findViewById(R.id.navi_mid_arrow);
		navi_small.setOnClickListener(this);
		navi_mid.setOnClickListener(this);
		navi_big.setOnClickListener(this);
		navi_home.setOnClickListener(this);
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initRefreshView();
		initSrcollListener();
		initNavi();
		// Order matters: mListView must exist before anything is attached to it, and
		// loadCategoryAndData reads the categoryItem that initNavi sets.
		loadCategoryAndData();
	}
	
	private void initRefreshView() {
		// Headers, footers and the adapter go on this inner ListView, not on the pull-to-refresh
		// wrapper.
		mListView = mRefreshListView.getRefreshableView();
		mRefreshListView.setShowIndicator(false);
		mRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-to-refresh reloads the same page, because mCurrentPage is left unchanged.
				if(subCategoryItem!=null){
					refresh(subCategoryItem);
				}else{
					refresh(categoryItem);
				}
			}
		});
	}
	
	private void initNavi(){
		// Depth is found by walking getParent: with no parent the item is the big level; with one
		// parent it is the mid level; with two parents it is the small level. An item that is not
		// found, or is deeper, leaves the labels unchanged.
		categoryItem = ProductProxy.get().findCategoryItem(getCategory());
		if(categoryItem!=null){
			if(categoryItem.getParent()==null){
				Log.i("1depth");
				mBigName = categoryItem.getName();
				navi_big_tv.setText(categoryItem.getName());
				navi_mid.setVisibility(View.GONE);
				navi_small.setVisibility(View.GONE);
				navi_mid_arrow.setVisibility(View.GONE);
			}else if(categoryItem.getParent().getParent()==null){
				Log.i("2depth");
				mBigName = categoryItem.getParent().getName();
				mMidName = categoryItem.getName();
				navi_big_tv.setText(categoryItem.getParent().getName());
				navi_mid_tv.setText(categoryItem.getName());
				// For a two-level category the small label shows the first child's name, but data
				// still loads for the category itself until a child is picked in the dialog.
				if(categoryItem.getSubs()!=null&&categoryItem.getSubs().size()>0){
					mSmallName = categoryItem.getSubs().get(0).getName();
					navi_small_tv.setText(mSmallName);
				}else{
					navi_small.setVisibility(View.GONE);
				}
			}else if(categoryItem.getParent().getParent().getParent()==null){
				Log.i("3depth");
				mBigName = categoryItem.getParent().getParent().getName();
				mMidName = categoryItem.getParent().getName();
				navi_big_tv.setText(categoryItem.getParent().getParent().getName());
				navi_mid_tv.setText(categoryItem.getParent().getName());
				mSmallName = categoryItem.getName();
				navi_small_tv.setText(mSmallName);
			}
		}
	}
	
	private void initSrcollListener(){
		// The adapter is told the scroll state; when scrolling stops, notifyDataSetChanged makes
		// it redraw the visible rows.
		mRefreshListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mListAdapter != null) {
					mListAdapter.setScrollState(scrollState);
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						mListAdapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	private void loadCategoryAndData(){
		if(categoryItem==null){
			// When the category is not known locally, the category list is loaded first. initNavi
			// and loadData still run after an error, using whatever categoryItem initNavi then
			// finds. Exceptions inside the callback are printed and not rethrown.
			getConfig().loadCaterories(new ConfigProxy.CallbackCategories(){
				@Override
				public void onLoaded(Throwable error, List<CategoryItem> categories) {
					try{
						if (error != null) {
							error.printStackTrace();
						}
						initNavi();
						loadData(categoryItem,false);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			});
		}else{
			loadData(categoryItem,false);
		}
	}
	
	
	private void loadData(CategoryItem item,boolean isForce){
		// Returns nothing; the products come back asynchronously through memeShopLoadedListener.
		// refresh passes true, and the first load passes false.
		ProductProxy.get().loadCategoryProducts(item, mCurrentPage,isForce);
	}
	
	private void setMainHeader(){
		Log.i("setMainHeader",String.valueOf(products.getBanners()));
		if(products==null||products.getBanners()==null||products.getBanners().size()==0){
			return;
		}
		// The old banner header is removed first so that repeated loads do not stack headers.
		if(headerView!=null){
			mListView.removeHeaderView(headerView);
			headerView = null;
		}
		headerView = new BannerHeaderView(getActivity());
		headerView.setBanners(products);
		mListView.addHeaderView(headerView);
	}
	
	/**
	 * Runs for every loaded notification and creates a new adapter each time. A footer is added
	 * only when more than one page exists and no footer is attached, which happens after the first
	 * load and after each refresh.
	 */
	@Listener("noti/category/products/loaded")
	public void memeShopLoadedListener(INotification notification){
		products = (CategoryProduct)notification.getBody();
		mTotalPage = products.getTotalPage();
		setMainHeader();
		RegionType region = RegionType.getType(RegionType.SHOP.getValue());
		mListAdapter = new ProductDealListAdapter(getActivity(), products.getItems(), products.getCellType(),region,null,false);
		if(mTotalPage > 1 && mListFooter == null){
			mListFooter = setFooterView(mTotalPage);
			if(mListFooter!=null){
				mListView.addFooterView(mListFooter);
			}
		}
		mListView.setAdapter(mListAdapter);
		// Ends the pull-to-refresh spinner when this load was started by a pull.
		if(mRefreshListView.isRefreshing()){
			mRefreshListView.onRefreshComplete();
		}
		
		// The item count is appended to the deepest visible label: the big label for a top-level
		// category, otherwise the small label if it is shown, else the mid label.
		if(navi_mid_arrow.getVisibility()==View.GONE){
			navi_big_tv.setText(mBigName+String.format(this.getResources().getString(R.string.list_cnt), products.getTotalCount()));
		}else{
			if(navi_small.getVisibility()==View.VISIBLE){
				navi_small_tv.setText(mSmallName+String.format(this.getResources().getString(R.string.list_cnt), products.getTotalCount()));
			}else{
				navi_mid_tv.setText(mMidName+String.format(this.getResources().getString(R.string.list_cnt), products.getTotalCount()));
			}
		}
	}

	/**
	 * Builds the page footer for the block that holds mCurrentPage; any exception returns null, so
	 * the caller adds no footer.
	 */
	private RelativeLayout setFooterView(int totalPage){
		RelativeLayout layout = null;
		try{
			layout = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(R.layout.fragment_memeshop_footer, null);
			LinearLayout textArea = (LinearLayout)layout.findViewById(R.id.page_num_layout);
			
			int layoutSize = DataUtil.dpToPx(getActivity(), 35);
			int layoutMargin = DataUtil.dpToPx(getActivity(), 2.5F);
			
			int firstPageNum, lastPageNum, visiblePageCnt;
			
			// The arrow buttons are shown only when there are more than five pages, which is more
			// than one block.
			if(totalPage > 5){
				ImageView left_btn = (ImageView)layout.findViewById(R.id.left_btn);
				ImageView right_btn = (ImageView)layout.findViewById(R.id.right_btn);
				left_btn.setVisibility(View.VISIBLE);
				right_btn.setVisibility(View.VISIBLE);
				left_btn.setOnClickListener(handlerDirectionClick);
				right_btn.setOnClickListener(handlerDirectionClick);
			}
	
			//====================================================
			// # 기능 : Footer 영역에 최초로 보여지는 Page 번호와 Button 개수 결정
			// # 이유 : 사용자가 선택하는 페이지에 따라 노출되는 페이지 버튼의 번호가 변화됨
			//       : ex) 사용자가 8번 페이지를 선택할 경우 6,7,8,9,10 노출
			//====================================================
			firstPageNum = (mCurrentPage-1) / MAX_PAGE_NUM;
	
			//====================================================
			// # 기능 : 사용자가 최종 페이지를 보고있을 경우 Button 개수 결정
			// # 이유 : 1부터 10까지의 페이지가 존재하는 리스트에서 잔여 페이지가 3일 경우 
			//       : Button은 최초로 보여지는 Page 번호부터 최종 페이지까지만 노출됨
			//====================================================
			if(firstPageNum == (totalPage-1) / MAX_PAGE_NUM){
				// Last block, holding only the remaining pages. With totalPage 12 and mCurrentPage
				// 11: firstPageNum = 10/5 = 2, which matches (12-1)/5 = 2, so lastPageNum = 12 -
				// 10 = 2 and the buttons are 11 and 12.
				lastPageNum = totalPage - (firstPageNum * MAX_PAGE_NUM);
				visiblePageCnt = lastPageNum;
			}else if(totalPage > MAX_PAGE_NUM){
				// Not the last block and more pages exist, so a full block of five is shown.
				visiblePageCnt = MAX_PAGE_NUM;
			}else{
				visiblePageCnt = totalPage;
			}
			// i is zero-based; each button's view id and label are i+1, so the id itself carries
			// the page number that hanlerPageClick reads.
			for(int i = firstPageNum * MAX_PAGE_NUM;i < firstPageNum * MAX_PAGE_NUM + visiblePageCnt;i++){
				TextView tv = new TextView(getActivity());
				tv.setId(i+1);
				setFooterNaviTextViewStyle(tv,i+1);
				tv.setOnClickListener(hanlerPageClick);
				// Square 35dp buttons with 2.5dp side margins.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutSize, layoutSize);
				lp.setMargins(layoutMargin, 0, layoutMargin, 0);
				tv.setLayoutParams(lp);
				textArea.addView(tv);
			}
		}catch(Exception e){
			e.printStackTrace();
			layout = null;
		}
		return layout;
	}
	
	/**
	 * 페이지 버튼의 Style 입히는 함수
	 * @param tv : 페이지 버튼 TextView
	 * @param id : 페이지 버튼의 번호
	 */
	private void setFooterNaviTextViewStyle(TextView tv, int id) {
		//====================================================
		// # 기능 : 현재 사용자가 보고 있는 페이지에 강조 표시를 하는 역할
		//====================================================
		if(mCurrentPage == id){
			// id is the page number, so this highlights the page being viewed.
			tv.setBackgroundColor(getResources().getColor(R.color.list_footer_background_selected));
			tv.setTextColor(getResources().getColor(R.color.white));
		}else{
			tv.setBackgroundColor(getResources().getColor(R.color.list_footer_background));
			tv.setTextColor(getResources().getColor(R.color.list_footer_text));
		}
		tv.setText(String.valueOf(id));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.5F);
		tv.setGravity(Gravity.CENTER);
	}
	
	/**
	 * Detaches the footer and drops the adapter, so the list stays empty until the loaded
	 * notification arrives and a new footer is built with the new page highlighted. The banner
	 * header is left here and replaced by setMainHeader on load.
	 */
	public void refresh(CategoryItem item){
		// Guarded by the footer count, so removal happens only when a footer is actually attached.
		if(mListFooter!=null && mListView.getFooterViewsCount() > 0){
			mListView.removeFooterView(mListFooter);
		}
		mListFooter = null;
		if(mListAdapter != null){
			mListAdapter = null;
		}
		mListView.setAdapter(null);
		loadData(item,true);
	}
	
	private OnClickListener hanlerPageClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			try{
				// The view id was set to the page number in setFooterView.
				int tag = v.getId();
				mCurrentPage = tag;
				if(subCategoryItem!=null){
					refresh(subCategoryItem);
				}else{
					refresh(categoryItem);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	private OnClickListener handlerDirectionClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.left_btn:
				// Left moves to the first page of the previous block. For example, 12 gives 12 - 5
				// - 2 + 1 = 6, and 10 gives 10 - 10 + 1 = 1. Any page within the first block goes
				// to 1.
				if(mCurrentPage != 1){
					
					if(mCurrentPage<=MAX_PAGE_NUM){
						mCurrentPage = 1;
					}
					
					// This check runs after the one above; a page that was just set to 1 does not
					// pass it, so only one of the two adjustments applies.
					if(mCurrentPage>MAX_PAGE_NUM){
						if(mCurrentPage%MAX_PAGE_NUM==0){
							mCurrentPage = mCurrentPage-2*MAX_PAGE_NUM+1;
						}else{
							mCurrentPage = mCurrentPage-MAX_PAGE_NUM-mCurrentPage%MAX_PAGE_NUM+1;
						}
					}
					
					if(subCategoryItem!=null){
						refresh(subCategoryItem);
					}else{
						refresh(categoryItem);
					}
				}
				break;
			case R.id.right_btn:
				if(mCurrentPage != mTotalPage){
					// Both sides are zero-based block indexes, so this is true when the current
					// page already lies in the last block.
					if((mTotalPage-1)/MAX_PAGE_NUM == (mCurrentPage-1)/MAX_PAGE_NUM){
						// Already in the last block, so right jumps to the last page.
						mCurrentPage = mTotalPage;
					}else{
						if(mCurrentPage % MAX_PAGE_NUM == 0){
							mCurrentPage = mCurrentPage+1;
						}else{
							// Moves to the first page of the next block. For example, 7 gives 7 +
							// 5 - 2 + 1 = 11, and 10 gives 11 through the branch above.
							mCurrentPage = mCurrentPage + MAX_PAGE_NUM-mCurrentPage % MAX_PAGE_NUM + 1;
						}
					}
					if(subCategoryItem!=null){
						refresh(subCategoryItem);
					}else{
						refresh(categoryItem);
					}
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The big and mid labels open the side menu, which requires the host activity to be a
		// MenuActivity because of the cast.
		switch(v.getId()){
			case R.id.navi_big:
				((MenuActivity)getActivity()).openMenu();
				break;
			case R.id.navi_mid:
				((MenuActivity)getActivity()).openMenu();
				break;
			case R.id.navi_small:
				smallSelector();
				break;
		}
	}
	
	/**
	 * Shows categoryItem's children in a two-column dialog and does nothing when there are none.
	 * Picking an entry makes it subCategoryItem and reloads from page 1.
	 */
	private void smallSelector(){
		if(categoryItem.getSubs()==null||categoryItem.getSubs().size()==0){
			return;
		}
		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			LayoutInflater inflater = getLayoutInflater(null);
			View contentView = inflater.inflate(R.layout.three_depth_option, null);
			TableLayout tl = (TableLayout)contentView.findViewById(R.id.category_child_table);

			// One row per two children, so five children give 3 rows with the last right cell left
			// blank.
			int rowCount = (int)Math.ceil(categoryItem.getSubs().size()/2.0);
			int categoryCount = categoryItem.getSubs().size();
			int count = 0;
	
			for(int j = 0;j < rowCount;j++){
				TableRow tr = new TableRow(getActivity());
				// Columns 0 and 2 are text cells and column 1 is a 0.8dp vertical divider; count
				// advances only on text cells, filling the grid left to right, row by row.
				for(int i = 0;i < 3;i++){
					if(i==1){
						TableRow.LayoutParams params = new TableRow.LayoutParams(DataUtil.dpToPx(getActivity(),0.8F), TableRow.LayoutParams.MATCH_PARENT);
						View veritcalDivider = new View(getActivity());
						veritcalDivider.setBackgroundColor(getResources().getColor(R.color.category_child_alert_divider));
						veritcalDivider.setLayoutParams(params);
						tr.addView(veritcalDivider);
					}else{
						TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT,1);
						TextView tv = new TextView(getActivity());
						tv.setPadding(DataUtil.dpToPx(getActivity(),15),DataUtil.dpToPx(getActivity(),15),0,DataUtil.dpToPx(getActivity(),15));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
						tv.setTextColor(getResources().getColor(R.color.category_child_alert_text));
						tv.setGravity(Gravity.CENTER_VERTICAL);
						tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_category_alert_background));
						if(count<categoryCount){
							tv.setText(categoryItem.getSubs().get(count).getName());
							tv.setTag(categoryItem.getSubs().get(count));
							// The child whose name matches the current small label is highlighted.
							if(mSmallName.equals(categoryItem.getSubs().get(count).getName())){
								tv.setTextColor(getResources().getColor(R.color.category_child_alert_selected_text));
								tv.setBackgroundColor(getResources().getColor(R.color.category_child_alert_selected_background));
							}
							
							tv.setOnClickListener(new OnClickListener(){
								@Override
								public void onClick(View v) {
									// dialog is assigned by builder.show below, before any cell
									// can be clicked.
									dialog.dismiss();
									if(v.getTag() instanceof CategoryItem){
										subCategoryItem = (CategoryItem)v.getTag();
										mSmallName = subCategoryItem.getName();
										mCurrentPage = 1;
										navi_small_tv.setText(mSmallName);
										refresh(subCategoryItem);
									}
								}
							});
						}else{
							// Padding cell with no tag or listener, used when the number of
							// children is odd.
							tv.setText("");
						}
						tv.setLayoutParams(params);
						tr.addView(tv);
						count++;
					}
				}
				// A 1dp horizontal divider is added after every row, including the last.
				TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, DataUtil.dpToPx(getActivity(),1));
				View horizontalDivider = new View(getActivity());
				horizontalDivider.setBackgroundColor(getResources().getColor(R.color.category_child_alert_divider));
				horizontalDivider.setLayoutParams(params);
				tl.addView(tr);
				tl.addView(horizontalDivider);
			}
			
			builder.setView(contentView);
			dialog = builder.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
