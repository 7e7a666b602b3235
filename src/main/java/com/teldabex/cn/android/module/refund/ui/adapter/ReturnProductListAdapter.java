/*
 * Shows a list of return requests in a RecyclerView. Each row shows the return number, a status
 * label, the product's image, name, price and count. onBindViewHolder copies one ReturnProductBean
 * into a recycled holder and sets a row click that opens the return's detail screen. Only rows
 * with status 2 also show a button that opens the courier-entry screen. Both screens are started
 * through ReturnProductRouter.
 */
package com.teldabex.cn.android.module.refund.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.adapter.BaseRecyclerAdapter;
import com.teldabex.cn.android.base.ui.view.FrescoImageView;
import com.teldabex.cn.android.common.ImageLoader;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.refund.model.bean.ReturnProductBean;
import com.teldabex.cn.android.module.refund.navigation.ReturnProductRouter;
import com.teldabex.cn.android.widget.ShapeTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ReturnProductListAdapter extends BaseRecyclerAdapter<ReturnProductBean> {

  /**
   * Kept for the click listeners, which need it to start screens and to send the analytics event.
   */
  private Context mContext;

  public ReturnProductListAdapter(Context context, List<ReturnProductBean> objects) {
    super(context, objects);
    this.mContext = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    return new ReturnProductItemHolder(inflater.inflate(R.layout.refund_item_return_product_list_item, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ReturnProductBean bean = getItem(position);
    // A null item skips all binding, leaving the recycled holder showing whatever it held before.
    if (bean != null) {
      ReturnProductItemHolder itemHolder = (ReturnProductItemHolder) holder;
      // Hidden first on every bind because holders are reused; it is shown again below only for
      // status 2, so a row that moves out of that status loses the button.
      itemHolder.mAddReturnExpress.setVisibility(View.GONE);
      String rmaIncrementId = bean.rmaIncrementId;
      // An empty or null return number leaves the view's existing text in place.
      if (!TextUtils.isEmpty(rmaIncrementId)) {
        itemHolder.mReturnProductNumberTv.setText("退货单号：" + rmaIncrementId);
      }
      int status = bean.status;
      // Maps the status code to a fixed label; codes 6 and 8 show the same label, and a code
      // outside 1 to 8 leaves the label untouched.
      switch (status) {

        case 1:
          itemHolder.mReturnProductStatus.setText("待审核");
          break;
        case 2:
          itemHolder.mReturnProductStatus.setText("待寄件");
          break;
        case 4:
          itemHolder.mReturnProductStatus.setText("待收件");
          break;
        case 3:
          itemHolder.mReturnProductStatus.setText("申请未通过");
          break;
        case 7:
          itemHolder.mReturnProductStatus.setText("已完成");
          break;
        case 6:
          itemHolder.mReturnProductStatus.setText("已关闭");
          break;
        case 5:
          itemHolder.mReturnProductStatus.setText("待退款");
          break;
        case 8:
          itemHolder.mReturnProductStatus.setText("已关闭");
          break;
      }
      final String productName = bean.productName;
      if (!TextUtils.isEmpty(productName)) {
        itemHolder.mName.setText(productName);
      }
      final String price = bean.price;
      if (!TextUtils.isEmpty(price)) {
        // Prefixed with the yuan sign, so a price of "12.50" shows as ¥12.50.
        itemHolder.mPriceTv.setText("¥" + price);
      }
      final int count = bean.count;
      // Always set, even for zero, so a count of 3 shows as x3 and 0 as x0.
      itemHolder.mProductCountTv.setText("x" + count);
      final String imgSrc = bean.imgSrc;
      ImageLoader.display(imgSrc, itemHolder.mProductImage);
      // Copied into final locals so each listener below keeps this row's values instead of reading
      // the bean again when the click happens.
      final int rmaId = bean.rmaId;
      final String productId = bean.productId;
      final String orderItemId = bean.orderItemId;
      final String orderId = bean.orderId;

      // the express entry is only offered while the return is waiting to be shipped
      if (status == 2) {
        itemHolder.mAddReturnExpress.setVisibility(View.VISIBLE);
        itemHolder.mAddReturnExpress.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // The enter and exit calls bracket the handler so the trace engine can time this
            // click.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Reports the same "express_info_input" event both to the page tracker and to the
            // analytics agent before opening the courier-entry screen.
            PageTracker.reportEnter("express_info_input", null);
            MobclickAgent.onEvent(mContext, "express_info_input");
            ReturnProductRouter.getInstance().startReturnProductExpress(mContext,rmaId,orderItemId, "ReturnList","","");
            NBSEventTraceEngine.onClickEventExit();
          }
        });
      }
      // Set on every bind, replacing the previous row's listener, so a tap always opens the detail
      // screen for the item bound now; the count is passed as a String.
      itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          NBSEventTraceEngine.onClickEventEnter(v, this);
          ReturnProductRouter.getInstance().startReturnProductDetail(mContext,orderItemId, rmaId, orderId,imgSrc,productName
            ,price, String.valueOf(count),productId,"ReturnList");
          NBSEventTraceEngine.onClickEventExit();
        }
      });
    }
  }

  /**
   * Static so it holds no reference to the adapter. The fields are package-private so the binding
   * class in this package can assign them.
   */
  static class ReturnProductItemHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.return_product_number_tv) TextView mReturnProductNumberTv;
    @BindView(R.id.return_product_status) TextView mReturnProductStatus;
    @BindView(R.id.product_image) FrescoImageView mProductImage;
    @BindView(R.id.name) TextView mName;
    @BindView(R.id.price_tv) TextView mPriceTv;
    @BindView(R.id.product_count_tv) TextView mProductCountTv;
    @BindView(R.id.add_return_express) ShapeTextView mAddReturnExpress;

    public ReturnProductItemHolder(View itemView) {
      super(itemView);
      // Finds the matching _ViewBinding class and lets it fill the fields, so all of them are set
      // before onBindViewHolder uses them.
      ButterKnife.bind(this,itemView);
    }
  }
}
