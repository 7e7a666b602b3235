/*
 * Renders one product cell of a today's-special strip and makes a given view open that product.
 * The cell shows an image, the brand plus the name, a currency-prefixed price with a styled
 * integer part, a price-drop badge and a stock flag. findViews must run before bindProduct,
 * because bindProduct writes to the child views it looks up, and those fields stay null until
 * then. bindProduct does nothing for a null product. It only sets a field when its source string
 * is non-empty, so an empty field leaves the view's earlier content in place.
 */
package com.teldabex.cn.android.module.main.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.product.model.ProductInfo;
import com.teldabex.cn.android.module.product.navigation.ProductNavigator;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class TodaySpecialItemLayout extends LinearLayout{

	/**
	 * Kept so the click handler can pass it to the product navigator when the click fires, which
	 * can be long after binding.
	 */
	private final Context context;
	private FrescoImageView imageView;
	private TextView descriptionText;
	private TextView currentPriceText;
	private TextView gapPriceText;
	private TextView statusText;


	public TodaySpecialItemLayout(Context context)
	{
		this(context, null);
	}

	public TodaySpecialItemLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TodaySpecialItemLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * Looks up the five child views by id. Call this once the children exist and before any
	 * bindProduct call.
	 */
	public void findViews(){
		imageView = (FrescoImageView) findViewById(R.id.todayspec_item_image);
		descriptionText = (TextView) findViewById(R.id.todayspec_item_description);
		currentPriceText = (TextView) findViewById(R.id.todayspec_item_currentprice);
		gapPriceText = (TextView) findViewById(R.id.todayspec_item_gapprice);
		statusText = (TextView) findViewById(R.id.todayspec_item_status);
	}
	
	/**
	 * view is the click target and may be a view other than this layout. itemIndex and slotIndex
	 * are zero-based and are reported plus one, so slotIndex 0 is logged as "1".
	 */
	public void bindProduct(final ProductInfo product, View view, final String componentId, final int itemIndex, final int slotIndex,  final String type, final String action_url){
		if(product != null){
			if(!TextUtils.isEmpty(product.imgUrl)){
				ImageLoader.display(product.imgUrl,imageView);
			}
			if(!TextUtils.isEmpty(product.brandName) && !TextUtils.isEmpty(product.name)){
				descriptionText.setText(product.brandName + product.name);
			}
			if(!TextUtils.isEmpty(product.price)){
				String price = "¥" + product.price;
				SpannableStringBuilder spannableString = new SpannableStringBuilder(price);
				// For price "12.50" the text is "¥12.50" and dotIndex is 3, so the span covers
				// "¥12" and the currency sign is styled with the integer part. For "99" there is
				// no dot and the span covers all of "¥99".
				int dotIndex = price.indexOf(".");
				// integer part is shown bold and larger
				if(dotIndex != -1){
					// TextAppearanceSpan takes its text size in pixels, so the 16dp size is
					// converted with dp2px first.
					spannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.dp2px(16f), null, null), 0, dotIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}else{
					spannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DisplayUtils.dp2px(16f), null, null), 0, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
				currentPriceText.setText(spannableString);
			}

			// Both strings are parsed as doubles. A non-numeric value throws inside the try, the
			// exception is printed, and the badge keeps its previous visibility.
			if(!TextUtils.isEmpty(product.originPrice) && !TextUtils.isEmpty(product.price)){
				try {
					double originPrice = Double.parseDouble(product.originPrice);
					double discountPrice = Double.parseDouble(product.price);
					double coupon = originPrice - discountPrice;
					if(coupon > 0){
						gapPriceText.setVisibility(View.VISIBLE);
						// The cast truncates toward zero: origin 100 and price 79.9 give 20.1,
						// which is shown as 20.
						gapPriceText.setText("直降" + (int)coupon);
					}else{
						gapPriceText.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Setting a listener replaces any earlier one, so a rebound view opens the product
			// from the latest call.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTraceEngine.onClickEventEnter(v, this);
					// With an empty productId a click does no navigation and no tracking, only the
					// trace enter and exit.
					if(!TextUtils.isEmpty(product.productId)){
						ProductNavigator.getInstance().open(context, product.productId);
						// The two id keys are added only when componentId is non-empty, so the
						// reported map can lack them.
						HashMap<String, String> map = new HashMap<>();
						if (!TextUtils.isEmpty(componentId)) {
							map.put("keynode_id", componentId);
							map.put("component_id", componentId);
						}
						map.put("component_type",type);
						map.put("slot_index",String.valueOf(slotIndex + 1));
						map.put("item_index",String.valueOf(itemIndex + 1));
						map.put("action_url",action_url);
						map.put("channel_id", TeldaBexApplication.getInstance().getChannelId());
						PageTracker.reportEnter("home_cmp_click",map);
						TeldaBexApplication.getInstance().trackEvent(map);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});

			// Only a stock status of exactly "1" hides the status label. Any other value,
			// including null (TextUtils.equals accepts null), shows it.
			if(TextUtils.equals(product.stockStatus, "1")){
				statusText.setVisibility(View.GONE);
			}else{
				statusText.setVisibility(View.VISIBLE);
			}
		}
	}

	

}
