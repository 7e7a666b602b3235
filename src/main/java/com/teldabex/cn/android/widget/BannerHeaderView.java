/*
 * Builds a vertical header from banner data: an optional search button, a banner area that pages
 * through several banners or shows one, a single line banner, and a grid of category banners.
 * setBanners stores the data and binds the parts that have content; the line banner and grid need
 * a MainBannerList. Banner and category clicks send the slot and banner id to the tracker when a
 * slot is set. They then post a "uri/parse" notification with the action URI through Nexus.
 */
package com.teldabex.cn.android.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.android.net.MattClient;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.InfinitePagerAdapter;
import com.teldabex.cn.android.analytics.TrackerUtil;
import com.teldabex.cn.android.model.Banner;
import com.teldabex.cn.android.model.BannerList;
import com.teldabex.cn.android.model.MainBannerList;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.utility.UmengUtil;
import com.teldabex.cn.android.view.InfiniteViewPager;
import com.teldabex.cn.android.view.ResolveImageView;

public class BannerHeaderView extends LinearLayout
{
	private Button searchBtn;
	
	private LinearLayout bannerContainer ;
	private RelativeLayout bannerLayout ;	
	private ResolveImageView singleBanberImage ;
	private LinearLayout pagerIndicator ;
	private InfiniteViewPager pager;
	/**
	 * Read by bindData, so it must be set before setBanners for the search button to appear.
	 */
	private boolean enableSearch ;
	private ResolveImageView lineBannerImage; /*하단 한줄 배너입니다.*/
	private GridView categoriesView; /*하단 광고 창*/ 

	/**
	 * Always the last list passed to setBanners; mainBanners is set only when that list is a
	 * MainBannerList, and the line banner and grid read only mainBanners.
	 */
	private BannerList banners;
	private MainBannerList mainBanners ; 	
	
	public BannerHeaderView(Context context)
	{
		this(context, null);
	}


	public BannerHeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}
	private void initialize()
	{	
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflates the layout as children of this view, so the findViewById calls below find its
		// widgets.
		inflater.inflate(R.layout.view_banner_header, this, true);

		bannerContainer = (LinearLayout)findViewById(R.id.banner_container) ;
		bannerLayout = (RelativeLayout)findViewById(R.id.banner_layout) ;

		singleBanberImage = (ResolveImageView)findViewById(R.id.img_header_pager_single);

		pagerIndicator = (LinearLayout)findViewById(R.id.pager_position_layout);	

		pager = (InfiniteViewPager)findViewById(R.id.header_pager);
		
		searchBtn = (Button)findViewById(R.id.search_button);

		lineBannerImage = (ResolveImageView) findViewById(R.id.line_banner_img);
		
		categoriesView  = (GridView) findViewById(R.id.gridview);
		
		setOrientation(VERTICAL);
	}

	/**
	 * Wraps the arguments in a Notification bound to this view's context and posts it on the Nexus
	 * singleton; the shorter overloads pass null for the missing sender and info.
	 */
	protected void sendNotification(String notificationName, Object body,
			Object sender, Bundle info)
	{
		Nexus.getInstance().post(
				new Notification(getContext(),notificationName, body, sender, info));
	}
	
	protected void sendNotification(String notificationName,
			Object body, Object sender)
	{
		sendNotification(notificationName, body, sender, null);
	}	
	
	protected void sendNotification(String notificationName, Object body)
	{		
		sendNotification(notificationName, body, null, null);
	}
	
	protected void sendNotification(String notificationName)
	{
		sendNotification(notificationName, null, null, null);
	}

	/**
	 * Categories alone do not count here: with no banners and no line banner, the whole container
	 * is hidden and the grid is not bound.
	 */
	private void bindData() {
		// don't show banner
		
		if(!containBanner() && !containLineBanner()  ) {
			bannerContainer.setVisibility(GONE);
			return;
		} else {
			bannerContainer.setVisibility(VISIBLE);
		}
		/*광고리스트 Binding*/ 
		setBanner();

		/*SearchBar Binding*/
		if (enableSearch) {
			// When search is off, the button keeps the visibility the layout gives it.
			setSearchBar();
		}
		
		setLineBanner();

		setGridCategory();
		
	}

	/**
	 * More than one banner uses the pager; exactly one uses the static image.
	 */
	private void setBanner() {
		// multi banner
		if(containBanner() && banners.getBanners().size() > 1) {
			bannerLayout.setVisibility(VISIBLE);
			pagerIndicator.setVisibility(VISIBLE);
			singleBanberImage.setVisibility(GONE);
			
			PagerAdapter pagerAdapter = new PagerAdapter() {

				@Override
				public int getCount() {
					// A null list gives 0 pages; two banners are doubled to four pages, e.g. 2 → 4
					// while 3 → 3.
					return banners.getBanners() != null?(banners.getBanners().size() == 2? banners.getBanners().size() * 2 :banners.getBanners().size()) :0;
				}

				@Override
				public boolean isViewFromObject(View view, Object obj) {
					return view == (ResolveImageView) obj;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {

					// With two banners, the doubled positions 0–3 map back to banners 0, 1, 0, 1.
					if (banners.getBanners().size() == 2) position = position % 2;

					ResolveImageView imageview = new ResolveImageView(getContext());
					imageview.setImageUrl(banners.getBanners().get(position).getIamgeUrl() , MattClient.getImageLoader());
					imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageview.setAdjustViewBounds(true);

					// The tag carries the banner so the click listener reads it from the clicked
					// view.
					imageview.setTag(banners.getBanners().get(position));
					imageview.setOnClickListener(new OnClickListener() {							
						@Override
						public void onClick(View v) {								
							Banner tag = (Banner)v.getTag();	
							if(tag.getSlotId()!=null)		//Post banner click event
							{				
								TrackerUtil.sendEvent(tag.getSlotId(),""+tag.getBannerId());
							}
							sendNotification("uri/parse", tag.getActionUri());
						}
					});					
					
					
					
					((ViewPager) container).addView(imageview);

					return imageview;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					((ViewPager) container).removeView((ResolveImageView)object);
				}
				
			};
			
			// One dot per real banner, not per page, with the first one highlighted.
			setIndicator(pagerIndicator,banners.getBanners().size());
			changeIndicator(pagerIndicator,0);

			// Set the adapter
			pager.setAdapter(pagerAdapter);
			
			// The pager ends up with this wrapper around the plain adapter; the earlier setAdapter
			// call is replaced.
			PagerAdapter pageradapter = new InfinitePagerAdapter(pagerAdapter) ;
	
			pager.setAdapter(pageradapter);
			
			pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

				@Override
				public void onPageScrollStateChanged(int position) {}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {}

				@Override
				public void onPageSelected(int position) {					
					// Maps the page position back to a banner index, e.g. three banners and
					// position 7 give dot 1.
					position = position % banners.getBanners().size();
					changeIndicator(pagerIndicator,position);
				}
			});
		} else if(containBanner())
		{			
			// Only banner 0 exists here, since the multi-banner case took any list larger than
			// one.
			Banner banner = banners.getBanners().get(0);
			
			singleBanberImage.setVisibility(VISIBLE);
			pagerIndicator.setVisibility(GONE);

			singleBanberImage.setImageUrl(banner.getIamgeUrl()	, MattClient.getImageLoader());
			
			singleBanberImage.setTag(banner);
			
			singleBanberImage.setOnClickListener(new OnClickListener() {							
				@Override
				public void onClick(View v) {								
					Banner tag = (Banner)v.getTag();	
					if(tag.getSlotId()!=null)		//Post banner click event
					{				
						TrackerUtil.sendEvent(tag.getSlotId(),""+tag.getBannerId());
					}
					sendNotification("uri/parse", tag.getActionUri());
				}
			});	
		} else {	
			// With no banners only the banner area is hidden, so the line banner and grid can
			// still show.
			bannerLayout.setVisibility(GONE);
		}
	}

	private void setSearchBar() {
		searchBtn.setVisibility(VISIBLE);
		searchBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//Post event once clicked search bar.
				TrackerUtil.sendEvent("search_bar","검색하기(메인 검색바)");
				// Besides the tracker event, the tap is also reported through UmengUtil before
				// search is requested.
				UmengUtil.sendEventMsg(getContext(), "search_bar");
				
				sendNotification("teldabex://search");
			}
		});
	}

	/*Line Banner*/
	private void setLineBanner(){
		if (containLineBanner()) { 
			lineBannerImage.setVisibility(VISIBLE);
			Log.i("setLineBanner");
			// Only the first line banner is shown; the listener captures it as item.
			final Banner item = mainBanners.getLineBanners().get(0);
			lineBannerImage.setImageUrl(item.getIamgeUrl(), MattClient.getImageLoader());
			lineBannerImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (item.getActionUri() !=null) {
						Log.i(item.getActionUri());
						Bundle extra = new Bundle();
						extra.putString("source", "menu");
						extra.putBoolean("animated", false);
						
						if(item.getSlotId()!=null)		//Post banner click event
						{				
							TrackerUtil.sendEvent(item.getSlotId(),""+item.getBannerId());
						}
						
						// Here this is the click listener, so the listener, not the header view,
						// is sent as the notification's sender.
						sendNotification("uri/parse",mainBanners.getLineBanners().get(0).getActionUri(), this, extra);
					}
				}
			
			});
		} else {
			lineBannerImage.setVisibility(GONE);
		}
	}

	private void setGridCategory(){
		// The grid needs at least three categories; fewer hides it.
		if (containCategories()) { 
			Log.i("setGridCategory");
			BaseAdapter adapter = new BaseAdapter() {
				@Override
				public int getCount() {
					// Multiplying by 3 and dividing by 3 leaves the size unchanged, so the count
					// is the category count capped at 6, e.g. 8 → 6, 4 → 4.
					if((mainBanners.getCategories().size() *3 )/3 > 5){
						return 6;
					}
					
					return (mainBanners.getCategories().size() *3 )/3;
				}
				
				@Override
				public Object getItem(int position) {
					return mainBanners.getCategories() != null ? mainBanners.getCategories().get(position) : null;
				}

				@Override
				public long getItemId(int position) {
					return 0;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					View view = null;

					// A cell is inflated and filled only when no recycled view is offered; a
					// recycled view is returned as it is.
					if (convertView == null) {
						LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
								Context.LAYOUT_INFLATER_SERVICE);

						view = new View(getContext());

						Banner item = mainBanners.getCategories().get(position); 
						view = inflater.inflate(R.layout.griditme_main_banner, parent, false);

						TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
						ResolveImageView image = (ResolveImageView) view.findViewById(R.id.grid_image_iv);
						// Image and title are set only when Utility.isValid accepts them;
						// otherwise the layout defaults stay.
						if (Utility.isValid(item.getIamgeUrl())) {
							image.setImageUrl(item.getIamgeUrl(), MattClient.getImageLoader());
						}
						if (Utility.isValid(item.getTitle())) {
							titleTv.setText(item.getTitle());
						}

					} else {
						view = convertView;
					}
					return view;
				}
			};
			
			// grid height: 130 per row, at most 260
			int itemHeight = 130;
			// Rows of three, rounded up, e.g. 5 categories give ceil(5/3) = 2 rows.
			int row = (int) Math.abs(Math.ceil(mainBanners.getCategories().size() / (double)3f));
			
			int height = row * itemHeight; 
			// E.g. 3 categories → 1 row → 130, 6 → 2 rows → 260; the grid shows at most 6 items.
			if (row >= 2 ) height = 260;
			
			// The height is in raw pixels, as no dp conversion is applied.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,height);
			categoriesView.setLayoutParams(params);
			categoriesView.setVisibility(VISIBLE);
			categoriesView.setAdapter(adapter);
			categoriesView.setOnItemClickListener(handlerGridItemClick);
		} else {
			categoriesView.setVisibility(GONE);
		}
	}
	
	private AdapterView.OnItemClickListener handlerGridItemClick = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item comes from the adapter's getItem, which returns null when the category list
			// is null.
			Banner item = (Banner) parent.getAdapter().getItem(position);
			
			if (item != null) {
				// Open the clicked category item
				 Bundle extra = new Bundle();
				 extra.putString("source", "menu");
				 extra.putBoolean("animated", false);
				 
				 if(item.getSlotId()!=null)		//Post banner click event
				 {
					 TrackerUtil.sendEvent(item.getSlotId(),""+item.getBannerId());
				 }
				 
				 // As in the line banner, this is the listener here and becomes the sender.
				 sendNotification("uri/parse",item.getActionUri(), this, extra);
			}
			
			Log.i("GricViewClick", "actionUri : "
			+ item.getActionUri());
		}
	};
	
	/**
	 * Adds count gray dots with a 6 dp right margin, only when a layout is given and there is more
	 * than one banner.
	 */
	private void setIndicator(LinearLayout linearLayout, int count) {
		if (linearLayout != null && count>1) {

			for (int i = 0 ; i < count; i++) {
				ImageView indicator = new ImageView(getContext());
				indicator.setImageDrawable(getResources().getDrawable(R.drawable.mainbanner_circle_gray));

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, DataUtil.dpToPx(getContext(), 6), 0);
				indicator.setLayoutParams(lp);

				linearLayout.addView(indicator);
			}
		}
	}

	/**
	 * Turns the dot at position pink and every other child gray; a position outside the child
	 * range leaves all gray.
	 */
	private void changeIndicator(LinearLayout linearLayout, int position) {

		for (int i = 0; i < linearLayout.getChildCount(); i ++) {
			ImageView indicator = (ImageView) linearLayout.getChildAt(i);
			if (i == position) indicator.setImageDrawable(getResources().getDrawable(R.drawable.mainbanner_circle_pink));
			else indicator.setImageDrawable(getResources().getDrawable(R.drawable.mainbanner_circle_gray));
		}
	}
	
	/**
	 * Entry point: stores the list, picks up the MainBannerList parts when present, then binds all
	 * views.
	 */
	public void setBanners(BannerList banners)
	{
		this.banners = banners;
		if (banners instanceof MainBannerList) {
			this.mainBanners = (MainBannerList)banners;
			Log.i("mainBanners", mainBanners.toString());
		}
		bindData();
	}

	public boolean isEnableSearch() {
		return enableSearch;
	}

	public void setEnableSearch(boolean enableSearch) {
		this.enableSearch = enableSearch;
	}
	
	public boolean containBanner() {
		return banners != null && banners.getBanners() != null && banners.getBanners().size() > 0;
	}
	
	public boolean containLineBanner() {
		return mainBanners != null && mainBanners.getLineBanners() != null && mainBanners.getLineBanners().size() > 0;
	}
	
	public boolean containCategories() {
		// Unlike the other checks, this one needs at least three entries, not one.
		return mainBanners != null && mainBanners.getCategories() != null && mainBanners.getCategories().size() >= 3;	
	}

}
