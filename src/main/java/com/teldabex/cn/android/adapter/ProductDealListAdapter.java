/*
 * Shows a list of product deals as rows of several cell kinds: small, normal, big and grid product
 * cells, plus plain title-text rows and banner-image rows. On construction, every deal without a
 * valid cell type gets one, either the adapter's fixed type or the type configured for its region
 * and subregion. Consecutive grid deals are then paired, and the second of each pair is flagged as
 * the right half. In getView the left item's row draws both halves, and the flagged item gets an
 * empty placeholder layout. Row taps post the deal's action URI to Nexus, and a scroll state set
 * from outside pauses product image loading during a fling.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.teldabex.android.net.MattClient;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.enums.CellType;
import com.teldabex.cn.android.enums.RegionType;
import com.teldabex.cn.android.enums.SubRegionType;
import com.teldabex.cn.android.model.Price;
import com.teldabex.cn.android.model.ProductDeal;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.utility.DataUtil;
import com.teldabex.cn.android.view.FitWidthImageView;
import com.teldabex.cn.android.view.ResolveImageView;

import java.util.List;

/**
 * Every position is its own view type, so a recycled row only ever comes back for the position
 * that made it, and its holder always matches that position's cell type.
 */
public class ProductDealListAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	private String TAG = "ProductDealListAdapter";

	/**
	 * Used for inflating, string resources, caption styling and as the context of click
	 * notifications.
	 */
	private Context mContext;
	/**
	 * Used in place, not copied: setCellType and setDataForGridView write cell types and
	 * right-grid flags straight into these deals.
	 */
	private List<ProductDeal> mProducts;
	private LayoutInflater mLayoutInflater;
	private ImageLoader mImageLoader;

	/**
	 * Fallback cell type for deals that have none; when it is not valid, the type comes from
	 * ConfigProxy for mRegion and mSubRegion instead.
	 */
	private String mCellType;
	private RegionType mRegion;
	private SubRegionType mSubRegion;

	/**
	 * When set, a deal with no discount hides its discount label instead of showing the meme_price
	 * text.
	 */
	private boolean isTeldabex = false;

	/**
	 * Item count captured once at construction; getViewTypeCount reports it as the number of view
	 * types.
	 */
	private int listSize = 0;
	/**
	 * Starts idle; only setScrollState changes it, and setImageView reads it to skip image
	 * requests while flinging.
	 */
	private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

	/**
	 * The list must be non-null, because its size is read at once during setup.
	 */
	public ProductDealListAdapter(Context context, List<ProductDeal> products, String cellType,
			RegionType region,
			SubRegionType subregion,
			boolean isTeldabex) {
		initDataList(context, products, cellType, region, subregion, isTeldabex);
	}

	/**
	 * The list is read here and then altered in place by the two calls at the end.
	 */
	private void initDataList(Context context, List<ProductDeal> products, String cellType,
			RegionType region,
			SubRegionType subregion,
			boolean isTeldabex) {
		mContext = context;
		mProducts = products;
		listSize = mProducts.size();
		// The inflater is taken from the given context, so rows inherit that context's theme.
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = MattClient.getImageLoader();
		mCellType = cellType;
		mRegion = region;
		mSubRegion = subregion;
		this.isTeldabex = isTeldabex;

		// Order matters: grid pairing compares cell types, so every deal must hold a type before
		// setDataForGridView runs.
		setCellType();
		setDataForGridView();
	}

	/**
	 * A deal that already has a valid cell type keeps it; only missing or invalid ones are filled.
	 */
	public void setCellType() {
		for (ProductDeal product : mProducts) {
			if (!Utility.isValid(product.getCellType())) {
				if (Utility.isValid(mCellType)) {
					product.setCellType(mCellType);
				} else {
					// With a subregion the config lookup uses both region and subregion values;
					// without one it uses the region alone, so mRegion must be set whenever
					// mCellType is not valid.
					if (mSubRegion != null) {
						String cellType = ConfigProxy.get()
								.getCellTyle(mRegion.getValue(), mSubRegion.getValue()).getValue();
						product.setCellType(cellType);
					} else {
						String cellType = ConfigProxy.get().getCellTyle(mRegion.getValue()).getValue();
						product.setCellType(cellType);
					}
				}
			}
		}

	}

	/**
	 * Pairs grid deals left to right. For G G G, index 0 flags index 1 as right; index 1 is
	 * skipped because it is already right; index 2 has no successor, so it stays a lone left cell.
	 * For G G G G, indexes 1 and 3 are flagged.
	 */
	private void setDataForGridView() {
		if (mProducts != null && mProducts.size() > 0) {
			int size = mProducts.size();
			for (int i = 0;
					i < size; i++) {
				// A deal already flagged as right cannot start a new pair, so no grid deal ends up
				// in two pairs.
				if (i + 1 < size
						&& !mProducts.get(i).isRightGridView()
						&& mProducts.get(i).getCellType().equals(CellType.GRID.getValue())
						&& mProducts.get(i + 1).getCellType().equals(CellType.GRID.getValue())) {
					mProducts.get(i + 1).setRightGridView(true);
				}
			}
		}
	}

	@SuppressWarnings("unused")
	private void gridviewTest() {
		if (mProducts != null && mProducts.size() > 0) {
			int size = mProducts.size();
			for (int i = 0; i < size; i++) {
				if ((i % 2) != 0) {
					mProducts.get(i).setRightGridView(true);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return mProducts != null ? mProducts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mProducts != null ? mProducts.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Never returns zero, because the framework needs at least one view type even for an empty
	 * list.
	 */
	@Override
	public int getViewTypeCount() {
		return listSize >= 1 ? listSize : 1;
	}

	/**
	 * Returning the position itself gives each row its own recycle pool, which pairs with
	 * getViewTypeCount returning the item count.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * 셀 모양은 다음과 같다.	 
	 * 
	 * big, normal, small 1개 짜리 셀의 구조는 다음과 같다.
	 * +--------------+
	 * |   whatwhere	  |
	 * +--------------+
	 * |    image     |
	 * |     <br> 	  |
	 * |   sticker	  |
	 * +--------------+
	 * |  product name|
	 * +--------------+
	 * |  sale | price|
	 * +--------------+
	 * 
	 * 
	 * type = txt 인 셀
	 * +--------------+
	 * |   title_tv   |
	 * +--------------+
	 * 
	 * 
	 * type = banner 셀
	 * +--------------+
	 * |     banner   |
	 * +--------------+
	 * 
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataViewHolder viewHolder;
		InfoViewHolder infoHolder;
		ProductDeal data = null;

		// The deal's cell type decides both which layout is inflated and which holder class is
		// stored in the tag.
		data = (ProductDeal) getItem(position);
		final String cellType = data.getCellType();

		if (isDataList(cellType)) {
			if (convertView == null) {
				if (cellType.equals(CellType.SMALL.getValue())) {
					convertView = mLayoutInflater.inflate(R.layout.listrow_type_small, null);
				} else if (cellType.equals(CellType.NORMAL.getValue())) {
					convertView = mLayoutInflater.inflate(R.layout.listrow_type_normal, null);
				} else if (cellType.equals(CellType.BIG.getValue())) {
					convertView = mLayoutInflater.inflate(R.layout.listrow_type_big, null);
				} else if (cellType.equals(CellType.GRID.getValue())) {
					// A right-half grid deal is already drawn inside the row of the deal before
					// it, so its own row uses an empty placeholder layout.
					if (data.isRightGridView()) {
						convertView = mLayoutInflater.inflate(R.layout.listview_type_height_none, null);
					} else {
						convertView = mLayoutInflater.inflate(R.layout.listrow_type_grid, null);
					}
				}
				viewHolder = new DataViewHolder(convertView, cellType, data.isRightGridView());
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DataViewHolder) convertView.getTag();
			}

			// Right-half grid rows are not bound at all; setGridLayout for the preceding left deal
			// fills the right column instead.
			if (viewHolder != null) {
				if (!cellType.equals(CellType.GRID.getValue())) {
					setNormalLayout(viewHolder, cellType, position);
				} else {
					if (!data.isRightGridView()) {
						setGridLayout(viewHolder, position);
					}
				}
			}

		} else {
			// Cell types other than the four product kinds are treated as info rows; only text and
			// banner have layouts here.
			if (convertView == null) {
				infoHolder = new InfoViewHolder();
				if (cellType.equals(CellType.TEXT.getValue())) {
					convertView = mLayoutInflater.inflate(R.layout.listrow_type_text, null);
					infoHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
				} else if (cellType.equals(CellType.BANNER.getValue())) {
					convertView = mLayoutInflater.inflate(R.layout.listrow_type_image, null);
					infoHolder.banner_iv = (ResolveImageView) convertView.findViewById(R.id.banner_iv);
				}
				convertView.setTag(infoHolder);
			} else {
				infoHolder = (InfoViewHolder) convertView.getTag();
			}

			// The title or banner URL is set only when it is present; a missing one leaves the
			// view as it was.
			if (cellType.equals(CellType.TEXT.getValue())) {
				if (data.getTitle() != null) {
					infoHolder.title_tv.setText(data.getTitle());
				}
			} else if (cellType.equals(CellType.BANNER.getValue())) {
				if (data.getImgUrl() != null) {
					infoHolder.banner_iv.setImageUrl(data.getImgUrl(), mImageLoader);
				}
			}
		}

		return convertView;
	}

	/**
	 * Binds the fields that small, normal and big rows share, then the parts that depend on the
	 * type. Normal and big also get a sticker, a star rating and caption tags.
	 */
	private void setNormalLayout(DataViewHolder viewHolder, String cellType, int position) {
		try {
			ProductDeal data = mProducts.get(position);

			// 타이틀
			if (data.getTitle() != null) {
				viewHolder.title_tv.setText(DataUtil.getNewLineReplaced(data.getTitle()));
			}

			// 최종가격
			viewHolder.price_tv.setText(Price.getMoney(data.getPrice()));

			// 이전가격(소비자가) + 할인율
			if (data.getDiscountRate() != 0) {
				// The list price is shown only next to a discount, so an undiscounted deal shows
				// just its final price.
				viewHolder.listprice_tv.setText(Price.getMoney(data.getListPrice()));
				viewHolder.listprice_tv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.listprice_tv.setVisibility(View.GONE);
			}

			// A new listener is set on each bind, so a tap always reports the deal bound most
			// recently.
			viewHolder.listrow_item.setOnClickListener(new OnItemClickListener(data));
			// Discount label sizes in sp (zero size, rate size): small 15/17, normal 20/32, big
			// 22/28.
			if (cellType.equals(CellType.SMALL.getValue())) {

				// 이미지
				setImageView(viewHolder.normal_image_iv, data);

				// 할인률
				setDiscountRate(viewHolder.discountrate_tv, data, 15.0f, 17.0f);

			} else if (cellType.equals(CellType.NORMAL.getValue())) {

				// 이미지
				setImageView(viewHolder.normal_image_iv, data);

				// sticker
				setSticker(viewHolder.sticker_iv, data);

				// 할인률
				setDiscountRate(viewHolder.discountrate_tv, data, 20.0f, 32.0f);

				// 별점
				setStarRate(viewHolder.star_rating_layout, viewHolder.star_rating, viewHolder.rating_count, data);
				
				// 이미지 태그
				DataUtil.setCaption(mContext, data.getCaptions(),
						viewHolder.left_tag_1,
						viewHolder.left_tag_2,
						viewHolder.left_tag_3,
						viewHolder.left_tag_4);

			} else if (cellType.equals(CellType.BIG.getValue())) {

				// 이미지
				setImageView(viewHolder.normal_image_iv, data);

				// sticker
				setSticker(viewHolder.sticker_iv, data);

				// 할인률
				setDiscountRate(viewHolder.discountrate_tv, data, 22.0f, 28.0f);

				// 별점
				setStarRate(viewHolder.star_rating_layout, viewHolder.star_rating, viewHolder.rating_count, data);
				
				// 이미지 태그
				DataUtil.setCaption(mContext, data.getCaptions(),
						viewHolder.left_tag_1,
						viewHolder.left_tag_2,
						viewHolder.left_tag_3,
						viewHolder.left_tag_4);
			}

		} catch (Exception e) {
			// Any failure while binding is printed and swallowed, so one broken deal leaves its
			// row partly filled instead of ending the list.
			e.printStackTrace();
		}
	}

	/**
	 * Fills the left column from the deal at position, and the right column from the next deal
	 * when that one is flagged as right. Child views are looked up again on every bind because the
	 * holder only caches the two columns.
	 */
	private void setGridLayout(DataViewHolder viewHolder, int position) {
		try {
			ProductDeal data = (ProductDeal) getItem(position);

			FitWidthImageView left_image_iv = (FitWidthImageView) viewHolder.left_column.findViewById(R.id.left_image_iv);
			left_image_iv.setDefaultImageResId(R.drawable.default_product_image_full_v2);
			TextView left_title_tv = (TextView) viewHolder.left_column.findViewById(R.id.left_title_tv);
			TextView left_discountrate_tv = (TextView) viewHolder.left_column.findViewById(R.id.left_discountrate_tv);
			TextView left_listprice_tv = (TextView) viewHolder.left_column.findViewById(R.id.left_listprice_tv);
			// The list price is drawn struck through to mark it as the price before the discount.
			left_listprice_tv.setPaintFlags(left_listprice_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			TextView left_price_tv = (TextView) viewHolder.left_column.findViewById(R.id.left_price_tv);
			
			LinearLayout left_star_rating_layout = (LinearLayout) viewHolder.left_column.findViewById(R.id.left_star_rating_layout);
			RatingBar left_star_rating = (RatingBar) viewHolder.left_column.findViewById(R.id.left_star_rating);
			TextView left_rating_count = (TextView) viewHolder.left_column.findViewById(R.id.left_rating_count);
			
			viewHolder.left_column.setOnClickListener(new OnItemClickListener(data));

			setImageView(left_image_iv, data);
			setTitle(left_title_tv, data);
			setPrice(left_price_tv, data);
			setListPrice(left_listprice_tv, data);
			setDiscountRate(left_discountrate_tv, data, 12.0f, 13.0f);
			setStarRate(left_star_rating_layout, left_star_rating, left_rating_count, data);
			
			//left tag
			DataUtil.setCaption(mContext, data.getCaptions(),
					viewHolder.left_tag_1,
					viewHolder.left_tag_2,
					viewHolder.left_tag_3,
					viewHolder.left_tag_4);
			

			// Only a flagged successor fills the right column; a lone last grid deal, or one
			// followed by a non-grid deal, leaves it empty.
			if (position + 1 < mProducts.size() && mProducts.get(position + 1).isRightGridView()) {
				ProductDeal right_data = (ProductDeal) getItem(position + 1);

				FitWidthImageView right_image_iv = (FitWidthImageView) viewHolder.right_column.findViewById(R.id.right_image_iv);
				right_image_iv.setDefaultImageResId(R.drawable.default_product_image_full_v2);
				TextView right_title_tv = (TextView) viewHolder.right_column.findViewById(R.id.right_title_tv);
				TextView right_discountrate_tv = (TextView) viewHolder.right_column.findViewById(R.id.right_discountrate_tv);
				TextView right_listprice_tv = (TextView) viewHolder.right_column.findViewById(R.id.right_listprice_tv);
				right_listprice_tv.setPaintFlags(right_listprice_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				TextView right_price_tv = (TextView) viewHolder.right_column.findViewById(R.id.right_price_tv);

				TextView right_tag_1 = (TextView) viewHolder.right_column.findViewById(R.id.right_tag_1);
				TextView right_tag_2 = (TextView) viewHolder.right_column.findViewById(R.id.right_tag_2);
				TextView right_tag_3 = (TextView) viewHolder.right_column.findViewById(R.id.right_tag_3);
				TextView right_tag_4 = (TextView) viewHolder.right_column.findViewById(R.id.right_tag_4);
				
				LinearLayout right_star_rating_layout = (LinearLayout) viewHolder.right_column.findViewById(R.id.right_star_rating_layout);
				RatingBar right_star_rating = (RatingBar) viewHolder.right_column.findViewById(R.id.right_star_rating);
				TextView right_rating_count = (TextView) viewHolder.right_column.findViewById(R.id.right_rating_count);

				viewHolder.right_column.setOnClickListener(new OnItemClickListener(right_data));
				viewHolder.right_column.setVisibility(View.VISIBLE);

				setImageView(right_image_iv, right_data);
				setTitle(right_title_tv, right_data);
				setPrice(right_price_tv, right_data);
				setListPrice(right_listprice_tv, right_data);
				setDiscountRate(right_discountrate_tv, right_data, 12.0f, 13.0f);
				DataUtil.setCaption(mContext, right_data.getCaptions(), right_tag_1, right_tag_2, right_tag_3, right_tag_4);
				setStarRate(right_star_rating_layout, right_star_rating, right_rating_count, right_data);
				
			} else {
				// INVISIBLE rather than GONE, so the empty right column still takes its space and
				// the left column keeps its place.
				viewHolder.right_column.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void setTitle(TextView tv, ProductDeal data) {
		if (data.getTitle() != null) {
			tv.setText(data.getTitle());
		}
	}

	private void setPrice(TextView tv, ProductDeal data) {
		tv.setText(Price.getMoney(data.getPrice()));
	}

	/**
	 * Grid columns use this in place of the inline list-price code in setNormalLayout, with the
	 * same rule: shown only when the discount rate is nonzero.
	 */
	private void setListPrice(TextView tv, ProductDeal data) {
		if (data.getDiscountRate() != 0) {
			tv.setText(Price.getMoney(data.getListPrice()));
			tv.setVisibility(View.VISIBLE);
		} else {
			tv.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes are in sp. A nonzero rate shows "N%" at normalsize, for example 15 gives "15%". A zero
	 * rate shows the meme_price string at zeroSize unless isTeldabex is set, in which case the view
	 * is hidden.
	 */
	private void setDiscountRate(TextView tv, ProductDeal data, float zeroSize, float normalsize) {
		if (data.getDiscountRate() != 0) {
			tv.setText(data.getDiscountRate() + "%");
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalsize);
			tv.setVisibility(View.VISIBLE);
		} else {
			if (data.getDiscountRate() == 0 && !isTeldabex) {
				tv.setText(mContext.getResources().getString(R.string.meme_price));
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, zeroSize);
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * No request is made while the list is flinging, or when the deal has no image URL; the view
	 * keeps its current image until a later bind.
	 */
	private void setImageView(NetworkImageView imgView, ProductDeal data) {
		//fling 중엔 imageloading을 중지한다.
		if (data.getImgUrl() != null && mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			imgView.setImageUrl(data.getImgUrl(), mImageLoader);
		}
	}

	@SuppressWarnings("unused")
	private void setSubTitle(TextView tv, ProductDeal data) {
		if (data.getSubTitle() != null) {
			tv.setText(data.getSubTitle());
		}
	}

	/**
	 * Nothing is loaded when the sticker value is not valid.
	 */
	private void setSticker(NetworkImageView imgView, ProductDeal data) {
		if (Utility.isValid(data.getSticker())) {
			String sticker_url = "";
			// Big cells request a sticker variant by adding "_big" to the sticker name before
			// ConfigProxy builds the URL.
			if (data.getCellType().equals(CellType.BIG.getValue())) {
				sticker_url = ConfigProxy.get().stickerUrl(data.getSticker() + "_big");
			} else {
				sticker_url = ConfigProxy.get().stickerUrl(data.getSticker());
			}
			imgView.setImageUrl(sticker_url, mImageLoader);
		}
	}

	/**
	 * The rating block shows only when the grade is above zero and the review count is nonzero.
	 * The count goes into the list_cnt format string.
	 */
	private void setStarRate(LinearLayout ll, RatingBar rb, TextView tv, ProductDeal data) {
		if (data.getGrade() > 0 && data.getReviewCnt() != 0) {
			rb.setRating(data.getGrade());
			tv.setText(String.format(mContext.getResources().getString(R.string.list_cnt), data.getReviewCnt()));
			ll.setVisibility(View.VISIBLE);
		} else {
			ll.setVisibility(View.GONE);
		}
	}

	/**
	 * True for the four product cell types, which use DataViewHolder; any other type goes down the
	 * info-row branch of getView.
	 */
	private boolean isDataList(String cellType) {
		if (cellType.equals(CellType.SMALL.getValue())
				|| cellType.equals(CellType.NORMAL.getValue())
				|| cellType.equals(CellType.BIG.getValue())
				|| cellType.equals(CellType.GRID.getValue())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Expected to be passed AbsListView scroll states from the list's scroll listener; only
	 * SCROLL_STATE_FLING changes behavior, by pausing image loads.
	 */
	public void setScrollState(int state) {
		mScrollState = state;
	}

	/**
	 * Holds the deal it was made for, so each column or row reports its own deal even when rows
	 * are bound again.
	 */
	private class OnItemClickListener implements View.OnClickListener {

		ProductDeal product = null;

		public OnItemClickListener(ProductDeal productDeal) {
			this.product = productDeal;
		}

		@Override
		public void onClick(View v) {
			// Posts a "uri/parse" notification with the deal's action URI and no further
			// arguments; what opens is up to whoever handles that notification.
			Nexus.getInstance().post(new Notification(mContext, "uri/parse", product.getActionUri(), null, null));
		}

	}

	/**
	 * Caches the child views of one product row; which fields are filled depends on the cell type
	 * passed to the constructor, and the others stay null.
	 */
	private static class DataViewHolder {

		// small, normal, big 블럭
		TextView title_tv;
		TextView price_tv;
		TextView listprice_tv;
		TextView discountrate_tv;
		TextView subtitle_tv;
		ResolveImageView normal_image_iv;
		ResolveImageView sticker_iv;

		RelativeLayout listrow_item;

		//별점
		LinearLayout star_rating_layout;
		RatingBar star_rating;
		TextView rating_count;

		// grid 블럭
		RelativeLayout left_column;
		RelativeLayout right_column;

		// 이미지 태그
		TextView left_tag_1;
		TextView left_tag_2;
		TextView left_tag_3;
		TextView left_tag_4;

		/**
		 * isLastGridView is the deal's right-half flag. For a right-half grid row no column views
		 * are looked up, since its placeholder layout is never bound.
		 */
		public DataViewHolder(View v, String cellType, boolean isLastGridView) {
			if (cellType.equals(CellType.SMALL.getValue())) {
				normal_image_iv = (ResolveImageView) v.findViewById(R.id.normal_image_iv);
				// Small and normal cells use the list thumbnail placeholder, while big cells use
				// the full-size product placeholder.
				normal_image_iv.setDefaultImageResId(R.drawable.listthumb_default);
			} else if (cellType.equals(CellType.NORMAL.getValue())) {
				normal_image_iv = (ResolveImageView) v.findViewById(R.id.normal_image_iv);
				normal_image_iv.setDefaultImageResId(R.drawable.listthumb_default);
				sticker_iv = (ResolveImageView) v.findViewById(R.id.sticker_iv);
				star_rating_layout = (LinearLayout) v.findViewById(R.id.star_rating_layout);
				star_rating = (RatingBar) v.findViewById(R.id.star_rating);
				rating_count = (TextView) v.findViewById(R.id.rating_count);
			} else if (cellType.equals(CellType.BIG.getValue())) {
				normal_image_iv = (ResolveImageView) v.findViewById(R.id.normal_image_iv);
				normal_image_iv.setDefaultImageResId(R.drawable.default_product_image_full);
				sticker_iv = (ResolveImageView) v.findViewById(R.id.sticker_iv);
				star_rating_layout = (LinearLayout) v.findViewById(R.id.star_rating_layout);
				star_rating = (RatingBar) v.findViewById(R.id.star_rating);
				rating_count = (TextView) v.findViewById(R.id.rating_count);
			} else if (cellType.equals(CellType.GRID.getValue()) && !isLastGridView) {
				left_column = (RelativeLayout) v.findViewById(R.id.left_column);
				right_column = (RelativeLayout) v.findViewById(R.id.right_column);
			}

			// Grid rows skip these because their titles and prices live inside the left and right
			// columns, which setGridLayout looks up on each bind.
			if (!cellType.equals(CellType.GRID.getValue())) {
				title_tv = (TextView) v.findViewById(R.id.title_tv);
				discountrate_tv = (TextView) v.findViewById(R.id.discountrate_tv);
				price_tv = (TextView) v.findViewById(R.id.price_tv);
				listprice_tv = (TextView) v.findViewById(R.id.listprice_tv);
				listprice_tv.setPaintFlags(listprice_tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				listrow_item = (RelativeLayout) v.findViewById(R.id.listrow_item);
			}

			// Looked up for every cell type; a layout without these ids yields null fields, which
			// DataUtil.setCaption then receives.
			left_tag_1 = (TextView) v.findViewById(R.id.left_tag_1);
			left_tag_2 = (TextView) v.findViewById(R.id.left_tag_2);
			left_tag_3 = (TextView) v.findViewById(R.id.left_tag_3);
			left_tag_4 = (TextView) v.findViewById(R.id.left_tag_4);
		}

	}

	/**
	 * Holds the single view an info row needs: the title text for text rows or the banner image
	 * for banner rows.
	 */
	private static class InfoViewHolder {
		TextView title_tv;
		ResolveImageView banner_iv;
	}

}
