/*
 * Lists product options in a dialog. An option flagged as only-one whose type is not "product" is
 * drawn as a fixed highlighted row that shows just its name. Every other option gets a selectable
 * row with its name, a bold price, an on/off icon and a sold-out label. getItemViewType and
 * getView apply the same test, so the list recycles rows only into the layout they were inflated
 * from.
 */
package com.teldabex.cn.android.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.enums.ProductOptionStatus;
import com.teldabex.cn.android.model.Price;
import com.teldabex.cn.android.model.ProductOption;

import java.util.List;

public class OptionAlertDialogAdapter extends ArrayAdapter {

	private List<ProductOption> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Reassigned on every getView call, so it holds only the holder of the row bound most
	 * recently.
	 */
	ViewHolder viewHolder;

	public OptionAlertDialogAdapter(Context context, List<ProductOption> option) {
		super(context, 0, option);
		mContext = context;
		mList = option;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getViewTypeCount() {
		// Type 1 is an only-one non-product option and type 0 is everything else, including null
		// entries.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		ProductOption data = mList.get(position);
		// An only-one option must have a non-null option type, since equals is called on it. For
		// example, isOnly true with type "product" gives 0, and isOnly true with any other type
		// gives 1.
		return (data != null && data.getIsOnly() && !data.getOptionType().equals("product")) ? 1 : 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		ProductOption data = mList.get(position);
		
		// This must match getItemViewType exactly so that convertView always comes from
		// listrow_item_option_only in this branch.
		if (data != null && data.getIsOnly() && !data.getOptionType().equals("product")) {
			if (v == null) {
				v = mInflater.inflate(R.layout.listrow_item_option_only, null);

				viewHolder = new ViewHolder();
				viewHolder.item_layout = (RelativeLayout) v
						.findViewById(R.id.item_layout);
				viewHolder.rightButton = (ImageView) v
						.findViewById(R.id.image_iv);
				viewHolder.sold_out_tv = (TextView) v
						.findViewById(R.id.sold_out_tv);
				viewHolder.title = (TextView) v.findViewById(R.id.title_tv);

				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}

			if (data != null) {
				// The row uses the pressed background, and its text ends up pink because that
				// colour is set after the pressed text colour. The icon and sold-out label are
				// both hidden, so only the name shows.
				viewHolder.item_layout.setBackgroundColor(mContext
						.getResources().getColor(
								R.color.page_option_alert_background_pressed));
				viewHolder.title.setTextColor(mContext.getResources().getColor(
						R.color.page_option_alert_text_pressed));
				viewHolder.rightButton
						.setImageResource(R.drawable.icon_on_option);
				viewHolder.title.setText(data.getName());
				viewHolder.title.setTextColor(mContext.getResources().getColor(
						R.color.pink));
				viewHolder.rightButton.setVisibility(View.GONE);
				viewHolder.sold_out_tv.setVisibility(View.GONE);
			}
		} else {

			if (v == null) {
				v = mInflater.inflate(R.layout.listrow_item_option, null);

				viewHolder = new ViewHolder();
				viewHolder.item_layout = (RelativeLayout) v
						.findViewById(R.id.item_layout);
				viewHolder.rightButton = (ImageView) v
						.findViewById(R.id.image_iv);
				viewHolder.sold_out_tv = (TextView) v
						.findViewById(R.id.sold_out_tv);
				viewHolder.title = (TextView) v.findViewById(R.id.title_tv);

				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}

			// A null entry binds nothing and leaves the row as it was inflated or recycled.
			if (data != null) {
				// Selected rows get the pressed colours and the on icon. Unselected rows get the
				// selector drawable, so they react to touch, plus the off icon.
				if (data.isSelected()) {
					viewHolder.item_layout
							.setBackgroundColor(mContext
									.getResources()
									.getColor(
											R.color.page_option_alert_background_pressed));
					viewHolder.title.setTextColor(mContext.getResources()
							.getColor(R.color.page_option_alert_text_pressed));
					viewHolder.rightButton
							.setImageResource(R.drawable.icon_on_option);
				} else {
					viewHolder.item_layout.setBackgroundDrawable(mContext
							.getResources().getDrawable(
									R.drawable.selector_option_alert_background));
					viewHolder.title.setTextColor(mContext.getResources()
							.getColor(R.color.page_option_alert_text));
					viewHolder.rightButton
							.setImageResource(R.drawable.icon_off_option);
				}
				// The title reads "name / price" with only the price bold. For example, an option
				// named Red with formatted price P shows "Red / P", and only P is bold.
				SpannableStringBuilder price = new SpannableStringBuilder();
				price.append(data.getName());
				price.append(" / ");
				price.append(setStyleBoldFromString(Price.getMoney(data
						.getPrice())));
				viewHolder.title.setText(price);

				// Any status other than SALE hides the icon, shows the sold-out label and sets the
				// sold-out text colour. This runs after the selection colours, so it overrides
				// them.
				if (!data.getStatus().equals(ProductOptionStatus.SALE)) {
					viewHolder.rightButton.setVisibility(View.GONE);
					viewHolder.sold_out_tv.setVisibility(View.VISIBLE);
					viewHolder.title.setTextColor(mContext.getResources()
							.getColor(R.color.page_sold_out));
				} else {
					viewHolder.rightButton.setVisibility(View.VISIBLE);
					viewHolder.sold_out_tv.setVisibility(View.GONE);
				}
			}
		}

		return v;
	}

	public class ViewHolder {
		RelativeLayout item_layout;
		ImageView rightButton;
		TextView title;
		TextView sold_out_tv;
	}

	/**
	 * Wraps the whole string in a bold StyleSpan with exclusive bounds, so text appended next to
	 * it later does not become bold.
	 */
	private SpannableStringBuilder setStyleBoldFromString(String string) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		sb.append(string);
		sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
				sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

}
