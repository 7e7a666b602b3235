/*
 * Fills each address row from the shared list of AddressBean entries and turns taps into
 * callbacks. The source string picks whether the delete icon or the edit icon shows. The default
 * flag picks black or gray text and icons, and the ID number is shown masked. A checkbox tap asks
 * the presenter to set the default and updates the flags in place. Row taps, edit taps and
 * confirmed deletes reach the listener as the position paired with 1, 3 or 2.
 */
package com.teldabex.cn.android.module.address.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.module.address.presenter.AddressPresenter;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.common.listener.IntPairListener;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 收货地址列表适配器
 *
 */
public class AddressAdapter extends BaseAdapter {

	/**
	 * Stored as passed in. The checkbox handler changes the default flags on these same objects.
	 */
	private List<AddressBean> addressList;

	private Context context;

	/**
	 * Stays null until setClickListener gets a non-null value. Until then, row, edit and delete
	 * taps do nothing.
	 */
	private IntPairListener clickListener;

	private String source;

	private AddressPresenter presenter;

	public AddressAdapter(Context context, List<AddressBean> addressList, AddressPresenter presenter, String source) {
		this.addressList = addressList;
		this.context = context;
		this.source = source;
		this.presenter = presenter;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return addressList != null ? addressList.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return addressList != null ? addressList.get(i) : 0;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		// The fresh holder is filled only for a newly inflated view. A recycled view brings its
		// own holder through its tag.
		ViewHolder holder = new ViewHolder();
		AddressBean addressBean = addressList.get(position);

		if (view == null) {
			view = View.inflate(context, R.layout.address_item_address, null);
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
			holder.receiverName = (TextView) view.findViewById(R.id.recieverName);
			holder.receiverPhone = (TextView) view.findViewById(R.id.receiverPhone);
			holder.address = (TextView) view.findViewById(R.id.address);
			holder.setDefault = (CheckBox) view.findViewById(R.id.setDefault);
			holder.deleteButton = (ImageView) view.findViewById(R.id.delete);
			holder.editButton = (ImageView) view.findViewById(R.id.edit);
			holder.personId = (TextView) view.findViewById(R.id.person_id);
			holder.deleteEditLayout = (RelativeLayout) view.findViewById(R.id.rl_delete_edit);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)view.getTag();
		}
		// Mine shows only delete and OrderSubmit shows only edit. Any other value leaves both
		// icons as the layout or the view's last use left them.
		if ("Mine".equals(source)) {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.editButton.setVisibility(View.GONE);
		} else if ("OrderSubmit".equals(source)) {
			holder.deleteButton.setVisibility(View.GONE);
			holder.editButton.setVisibility(View.VISIBLE);
		}
		String textColor;
		// Only the string "1" marks the default row. That row gets black text and colored icons,
		// and every other row gets gray.
		if ("1".equals(addressBean.getIsDefault())) {
			textColor = "#000000";
			holder.setDefault.setChecked(true);
			holder.editButton.setBackgroundResource(R.mipmap.edit_icon);
			holder.deleteButton.setBackgroundResource(R.mipmap.remove_icon);
		} else {
			holder.editButton.setBackgroundResource(R.mipmap.edit_gray);
			holder.deleteButton.setBackgroundResource(R.mipmap.remove_gray);
			textColor = "#969696";
			holder.setDefault.setChecked(false);
		}
		holder.personId.setCompoundDrawablePadding(10);
		Drawable drawable;
		final String personId = addressBean.getIdcard();

		String pre;
		String end;

		// An empty ID number shows a not-uploaded note with its own icon in place of the number.
		if (personId.equals("")){
			drawable = context.getResources().getDrawable( R.mipmap.person_id_no);
			holder.personId.setText("尚未上传身份证");
			holder.personId.setTextColor(Color.parseColor(textColor));
		} else{
			drawable = context.getResources().getDrawable( R.mipmap.person_id);
			holder.personId.setTextColor(Color.parseColor(textColor));
			// 只显示身份证号的前三位和最后一位
			pre = personId.substring(0, 3);
			end = personId.substring(personId.length()-1,personId.length());
			// Keeps the length: 18 characters become the first 3, 14 asterisks and the last 1.
			// Likewise 15 become 3, 11 asterisks and 1. Any other length is shown in full.
			if (personId.length() == 18)
				holder.personId.setText(pre + "**************" + end);
			else if (personId.length() == 15)
				holder.personId.setText(pre + "***********" + end);
			else
				holder.personId.setText(personId);
		}

		// setCompoundDrawables draws at the drawable's bounds, so these are set here to the icon's
		// own size.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		holder.receiverName.setText("收货人:   " + addressBean.getName());
		holder.receiverName.setTextColor(Color.parseColor(textColor));
		// The same color string goes into a font tag, so the phone and address follow the row's
		// default or gray color.
		holder.receiverPhone.setText(Html.fromHtml("<font color=" + textColor + ">"+addressBean.getPhone()+"</font>"));
		holder.address.setText(Html.fromHtml("<font color=" + textColor + ">" +addressBean.getProvince() +
										addressBean.getCity() + addressBean.getDistrict() + addressBean.getStreet() + "</font>"));
		// Set again on every bind, so position refers to this row even when the view is recycled.
		holder.setDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// Acts only when the tap leaves the box checked. Unchecking changes no flags and
				// sends no request.
				if (((CheckBox)view).isChecked()) {
					presenter.setDefaultAddress(addressList.get(position).getAddressId());
					// Clears every flag before marking this row, so at most one entry is marked
					// default in the list.
					for (AddressBean addressBean : addressList) {
						addressBean.setIsDefault("0");
					}
					addressList.get(position).setIsDefault("1");
					notifyDataSetChanged();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		holder.personId.setCompoundDrawables(drawable ,null, null, null);

		// Read after the source check above, so the listener matches the icon that is actually
		// showing.
		int editGone = holder.editButton.getVisibility();
		int deleteGone = holder.deleteButton.getVisibility();

		if (editGone == View.VISIBLE) {
			holder.deleteEditLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					if (clickListener != null) {
						clickListener.notifyRange(position, 3);
						MobclickAgent.onEvent(context, "address_edit");
						PageTracker.reportEnter("address_edit", null);
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		// Uses the same layout as the edit listener. If both icons are visible, this listener is
		// set second and replaces the edit one.
		if (deleteGone == View.VISIBLE) {
			holder.deleteEditLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					NBSEventTraceEngine.onClickEventEnter(view, this);
					if (clickListener != null) {

						// Cancel only closes the dialog. Confirm passes code 2 and then closes it.
						final CommonAlertDialog.OnDialogButtonClickListener onCancelClickListener = new CommonAlertDialog.OnDialogButtonClickListener() {
							@Override
							public void onClick(CommonAlertDialog dialog) {
								dialog.dismissWithAnimation();
							}
						}, onConfirmClickListener = new CommonAlertDialog.OnDialogButtonClickListener() {
							@Override
							public void onClick(CommonAlertDialog dialog) {
								clickListener.notifyRange(position, 2);
								dialog.dismissWithAnimation();
							}
						};
						CommonAlertDialog.show(context, "确认删除收货地址?", "", "取消", "确定", onCancelClickListener, onConfirmClickListener).show();
					}
					NBSEventTraceEngine.onClickEventExit();
				}
			});
		}
		// A tap on the row body passes code 1.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				if (clickListener != null) {
					clickListener.notifyRange(position, 1);
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		return view;
	}

	/**
	 * A null argument is ignored, so once a listener is set it cannot be cleared here.
	 */
	public void setClickListener(IntPairListener clickListener) {
		if (clickListener != null)
			this.clickListener = clickListener;
	}

	/**
	 * Kept in each inflated row's tag so the findViewById calls run once per row view.
	 */
	static class ViewHolder {
		private LinearLayout itemLayout;
		private TextView receiverName;
		private TextView receiverPhone;
		private TextView address;
		private CheckBox setDefault;
		private ImageView editButton;
		private ImageView deleteButton;
		private TextView personId;
		private RelativeLayout deleteEditLayout;
	}
}
