/*
 * Runs the order confirmation screen: it loads the user's addresses, then the server's checkout
 * totals, and lets the user change the address, coupon and point deduction. It then places the
 * order and hands payment to the Alipay SDK. Each server call goes through Appserver with this
 * activity as the HttpListener and a request id from 1 to 7, and onSuccess dispatches on that id,
 * so each result arrives there and may start the next request. The usual chain is 3 (addresses),
 * then handler message 1, then 1 (checkout info) and 7 (coupon count); paying runs 4 (place
 * order), then 6 (signed order string), then a background PayTask whose result comes back through
 * mHandler. The fields info, amount, isUse and realOrderId hold the state these steps share.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.adapter.OrderProductAdapter;
import com.teldabex.cn.android.adapter.PayWayAdapter;
import com.teldabex.cn.android.bean.AddressInfo;
import com.teldabex.cn.android.bean.CartItem;
import com.teldabex.cn.android.bean.CheckInfo;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.bean.OrderDetialBean;
import com.teldabex.cn.android.bean.PayMentItem;
import com.teldabex.cn.android.bean.SignOrderBean;
import com.teldabex.cn.android.bean.UsePointInfo;
import com.teldabex.cn.android.interfaces.OrderUpdataListener;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.MeasureUtils;
import com.teldabex.cn.android.utils.PayResult;
import com.tendcloud.appcpa.Order;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单
 */
public class OrderSubmitActivity extends Activity implements OrderUpdataListener, HttpListener {
	@ViewInject(R.id.productList)
	private ListView mProductList;
	// 优惠券
	@ViewInject(R.id.cupponCode)
	private EditText cupponCode;
	/**
	 * Shown while a coupon code is locked in; clicking it clears the code field and opens it for
	 * editing again.
	 */
	@ViewInject(R.id.modifyCuppon)
	private TextView modifyCuppon;
	/**
	 * Shows copponCount after request 7, e.g. 3 becomes "3张可用".
	 */
	@ViewInject(R.id.availableCount)
	private TextView availableCount;
	/**
	 * Shows the coupon amount followed by 元, or nothing when the amount is zero or the coupon
	 * check fails.
	 */
	@ViewInject(R.id.discountAmount)
	private TextView discountAmount;
	//结算信息
	@ViewInject(R.id.shippingFee)
	private TextView shippingFee;
	@ViewInject(R.id.proCost)
	private TextView proCost;
	@ViewInject(R.id.orderTotalCost)
	private TextView totalCost;
	@ViewInject(R.id.shippingText)
	private TextView shippingText;//运费
	@ViewInject(R.id.cupponText)
	private TextView cupponText;//优惠券
	@ViewInject(R.id.pointText)
	private TextView pointText;//积分
	/**
	 * Taken from the first element of the request 7 array and passed to SelectCupponActivity as
	 * the "total" extra.
	 */
	private int copponCount; // 可用优惠券数量

	// 地址信息
	@ViewInject(R.id.hasNoAdress)
	private RelativeLayout hasNoAdress;
	@ViewInject(R.id.addrInfoLayout)
	private RelativeLayout addrInfoLayout;
	@ViewInject(R.id.receiver)
	private TextView receiver;
	@ViewInject(R.id.telNum)
	private TextView telNum;
	@ViewInject(R.id.addrText)
	private TextView addrText;

	// 订单合计
	@ViewInject(R.id.orderTotalNum)
	private TextView totalNum;

	/**
	 * Holds the single payment option built in initView.
	 */
	@ViewInject(R.id.payment)
	private ListView payment;
	// 积分抵扣
	@ViewInject(R.id.deductionPoints)
	private ImageView deductionPoints;
	@ViewInject(R.id.deduction)
	private TextView deduction;
	
	@ViewInject(R.id.orderScroll)
	private ScrollView orderScroll;

	private PayWayAdapter<PayMentItem> payWayAdapter;
	private OrderProductAdapter<CartItem> mAdapter;
	private List<CartItem> mDatas;
	/**
	 * Latest checkout data from request 1; a successful request 2 overwrites its due-paid value,
	 * and updataSettleInfo reads it, so it is expected to be set before a coupon reply arrives.
	 */
	private CheckInfo info;
	/**
	 * Order id from request 4; request 6, the payment statistics and the detail page extra all use
	 * it.
	 */
	private String realOrderId;

	/**
	 * Whether the point deduction is applied; it flips on each successful request 5, so it follows
	 * server replies rather than clicks.
	 */
	private boolean isUse = false;
	/**
	 * True only when points are allowed and the last checkout reply found an address with an id;
	 * guards the deduction toggle.
	 */
	private boolean clickable;
	private boolean canUsePoints;
	@SuppressWarnings("unused")
	private float total = 0;
	/**
	 * Due-paid value truncated to an int, e.g. "12.99" gives 12; the statistics calls send
	 * amount*100, here 1200.
	 */
	private int amount;

	private String addressId;
	private AddressInfo addressInfo;
	private List<AddressInfo> mAddressList;
	private TeldaBexApplication app;
	
	/**
	 * Starts true so paying is allowed before checkout data arrives; request 1 sets it false on a
	 * reply that is neither success nor login-required.
	 */
	private boolean isCanPay = true;
	//支付宝SDK
	 private static final int SDK_PAY_FLAG = 2;

	
	   /**
	    * The no-argument Handler binds to the looper of the thread that creates the activity, the
	    * main thread, so the pay thread can post its result here for UI work.
	    */
	   private Handler mHandler = new Handler() {
	        @SuppressWarnings({ "unused", "deprecation" })
			public void handleMessage(Message msg) {
	            switch (msg.what) {
	                // Sent after every address list reply and after each failed request 1; it asks
	                // for checkout info with addressId and for the coupon count.
	                case 1: {
	                    // 结算信息及可用优惠券数量
	                    Appserver.getInstance().getCheckList(addressId, true, OrderSubmitActivity.this, 
	                    		OrderSubmitActivity.this, 1);
	                    Appserver.getInstance().getCupponTabCount(false, OrderSubmitActivity.this, 
	                    		OrderSubmitActivity.this, 7);
	                    break;
	                }
	                // Parses the raw string returned by PayTask.pay; only the status decides which
	                // toast is shown.
	                case SDK_PAY_FLAG: {
	                    @SuppressWarnings("unchecked")
	                    PayResult payResult = new PayResult((String) msg.obj);
	                    String resultInfo = payResult.getResult();
	                    String resultStatus = payResult.getResultStatus();
	                    //resultStatus 为“9000”代表支付成功
	                    if (TextUtils.equals(resultStatus, "9000")) {
	                        Toast.makeText(OrderSubmitActivity.this, "支付成功" , Toast.LENGTH_SHORT).show();
	                        //支付宝支付完成后，友盟SDK统计
	                        MobclickAgent.onEvent(OrderSubmitActivity.this, "order_success");
	                        //TD统计
	                        TalkingDataAppCpa.onOrderPaySucc(getSharedPreferences("cookie", MODE_PRIVATE).getString("userId", ""), realOrderId, 
	                        		amount*100, "CNY", "ALIPAY");
	                    } else {
	                        // “8000”代表支付结果确认中
	                        if (TextUtils.equals(resultStatus, "8000")) {
	                            Toast.makeText(OrderSubmitActivity.this, "支付结果确认中" , Toast.LENGTH_SHORT).show();
	                        } else {
	                            // 其他值为支付失败
	                            Toast.makeText(OrderSubmitActivity.this, "支付失败" , Toast.LENGTH_SHORT).show();  	
	                        }
	                    }
	                    	// Whatever the status, the detail page for realOrderId opens and this
	                    	// screen closes, so every payment outcome ends on that page.
	                    	Intent intent = new Intent(OrderSubmitActivity.this , OrderDetailActivity.class);
	        		        intent.putExtra("orderId", realOrderId);
	        		        startActivity(intent);
	        		        finish();
	                    break;
	                }
	                default:
	                    break;
	            }
	        };
	    };

	
	/**
	 * The annotation lists raw resource ids; a view reaches this method only if its id is listed
	 * there, and is acted on only if it equals one of the R.id cases below.
	 */
	@OnClick({ 2131558599, 2131558603, 2131558607, 2131558600, 2131558594, 2131558530, 2131558604 })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		// Placing the order needs a chosen address and isCanPay; a success reply continues in
		// onSuccess case 4.
		case R.id.payBtn:
			if (addressInfo == null) {
				Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
			} else {
				if(isCanPay){
					Appserver.getInstance().placeOrder(true, this, this, 4);
				}else{
					Toast.makeText(this, "数据读取错误,不可支付", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		// Both address areas open ManageAddressActivity with request code 1; its result is read in
		// onActivityResult.
		case R.id.hasNoAdress :
			Intent intent0 = new Intent(OrderSubmitActivity.this ,ManageAddressActivity.class);
			intent0.putExtra("isClick", true);
			startActivityForResult(intent0 , 1);
			break;
		case R.id.addrInfoLayout :
			Intent intent = new Intent(OrderSubmitActivity.this ,ManageAddressActivity.class);
			intent.putExtra("isClick", true);
			startActivityForResult(intent , 1);
			break;
		// Sends "0" to remove points when they are applied and "1" otherwise; the button image and
		// isUse change only when case 5 gets the reply.
		case R.id.deductionPoints:
			if(canUsePoints && clickable){
				//当前已使用则取消使用
				String use = "1";
				if(isUse){
					use = "0";
				}
				Appserver.getInstance().UsePoints(true , this , use , this , 5);
			}
			break;
		// The current coupon count goes along as "total"; the chosen code returns under request
		// code 2.
		case R.id.selectCuppon : 
			Intent intent1 = new Intent(OrderSubmitActivity.this , SelectCupponActivity.class);
			intent1.putExtra("total", copponCount);
			startActivityForResult(intent1 , 2);
			break;
		// Reopens the field and sends the now-empty code through checkCoupponF; case 2 uses the
		// reply to refresh the totals or reset the field.
		case R.id.modifyCuppon : 
			cupponCode.setText("");
			modifyCuppon.setVisibility(View.GONE);
			
			cupponCode.setFocusable(true);
			cupponCode.setFocusableInTouchMode(true);
			cupponCode.requestFocus();
			
			Appserver.getInstance().checkCoupponF(true, this,  cupponCode.getText().toString(), this,2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_submit);
		// Views must be injected before initView, which sets adapters and listeners on them.
		ViewUtils.inject(this);
		initView();
		LoadData();
		
		app = (TeldaBexApplication) getApplication();
		// Registers this activity with the application object; onDestroy removes it again.
		app.addActivity(this);
	}

	private void LoadData() {
		 // Request 3; its reply, success or not, starts the checkout requests through mHandler.
		 Appserver.getInstance().getAddressList(true,this,this,3);
	}

	private void initView() {
		// Only one payment option is offered, built here and shown as already selected.
		List<PayMentItem> list = new ArrayList<PayMentItem>();
		PayMentItem item = new PayMentItem(R.mipmap.zhifubao, "支付宝",
				true);
		list.add(item);

		payWayAdapter = new PayWayAdapter<PayMentItem>(this, list,
				R.layout.pay_way_item);

		payment.setAdapter(payWayAdapter);
		MeasureUtils.setListViewHeightBasedOnChildren(payment);

		// mDatas is still null here, so this call changes nothing; totals first appear after
		// request 1.
		updataSettleInfo();
		
		// The keyboard's done action locks the field, shows the modify button and validates the
		// code through request 2.
		cupponCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean result = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					
					cupponCode.setFocusable(false);
					cupponCode.setFocusableInTouchMode(false);
					
					modifyCuppon.setVisibility(View.VISIBLE);
					Appserver.getInstance().checkCoupponF(true, OrderSubmitActivity.this, 
									cupponCode.getText().toString(), OrderSubmitActivity.this,2);
					result = true;
				}
				return result;
			}
		});
		
		// Does the same for the Enter key, so hardware keyboards trigger validation too.
		cupponCode.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					modifyCuppon.setVisibility(View.VISIBLE);
					
					cupponCode.setFocusable(false);
					cupponCode.setFocusableInTouchMode(false);
					Appserver.getInstance().checkCoupponF(true, OrderSubmitActivity.this, 
							cupponCode.getText().toString(), OrderSubmitActivity.this,2);
					result = true;
				}
				return result;
			}
		});
		
	}

	/**
	 * Totals the quantity of each cart item and shows the due amount; with quantities "2" and "3"
	 * it shows "共5件". It does nothing while mDatas is null.
	 */
	private void updataSettleInfo() {

		if (mDatas != null) {
			int count = 0;
			for (CartItem info : mDatas) {
				int num = Integer.parseInt(info.getQty());
				count += num;
			}

			// After the loop, info is the checkout field again, not the loop variable.
			String s = "实付款: ¥" + info.getDuePaid();
			amount = (int) Float.parseFloat(info.getDuePaid());
			totalNum.setText("共" + count + "件");
			totalCost.setText(Html.fromHtml("实付款: "
					+ "<font color=#FA4EAA>¥" + info.getDuePaid() + "</font>"));
		}

	}

	// 设置color
	private SpannableStringBuilder initFont(String ss, int start, int end) {
		// Colors characters start (inclusive) to end (exclusive) of ss with one fixed color, e.g.
		// ("实付款: ¥12", 5, 8) colors "¥12"; with EXCLUSIVE_INCLUSIVE, text typed at the span's end
		// takes the color too.
		ColorStateList redColors = ColorStateList.valueOf(0xfffd49ab);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
		spanBuilder.setSpan(new TextAppearanceSpan(null, 0, 0, redColors, null),
				start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		return spanBuilder;
	}

	/**
	 * Called through the listener that case 1 sets on the product adapter, so item changes recount
	 * the totals.
	 */
	@Override
	public void orderUpdata() {
		updataSettleInfo();
	}

	/**
	 * Response code 1 means success and 2 means login is needed (steps 1 to 6 open LoginActivity
	 * and close this screen); other codes show msg.
	 */
	@Override
	public void onSuccess(Object data, int requestId, String msg, int respondCode) {
		switch (requestId) {
			case 1 :
				if (respondCode == 1) {
					isCanPay = true;
					// Each checkout reply replaces both info and the cart list that the adapter
					// and updataSettleInfo read.
					info  = (CheckInfo)data;
					mDatas = info.getCartItems();
					
					canUsePoints = "1".equals(info.getCanUsePoints());
					
					// Points are applied at once through request 5 only when an address with an id
					// is known; without one the toggle stays disabled.
					if(canUsePoints){
						//如果选择了收货地址则结算
						if(addressInfo != null && !TextUtils.isEmpty(addressInfo.getaddressId())){
							Appserver.getInstance().UsePoints(true , this , "1" , 
										this , 5);
							clickable = true;
						}else{
							deduction.setText("请选择地址");
							isUse = false;
							clickable = false;
						}
					}else{
						deduction.setText("现金券不可用");
						findViewById(R.id.pointLayout).setVisibility(View.GONE);
						isUse = false;
						clickable = false;
					}
					
					// The product list, fees and totals are filled only when the reply has cart
					// items; otherwise only the point state above changes.
					if(mDatas != null && mDatas.size() != 0){
						mAdapter = new OrderProductAdapter<CartItem>(this, mDatas,
								R.layout.order_product_item);
						mAdapter.setOrderUpdataListener(this);
						mProductList.setAdapter(mAdapter);
						MeasureUtils.setListViewHeightBasedOnChildren(mProductList);
						
						// Puts the view back at the top after the list height changes.
						orderScroll.scrollTo(0, 0);
						orderScroll.smoothScrollTo(0, 0);
						
						updataSettleInfo();
						shippingFee.setText("¥" + info.getShippingFee());
						shippingText.setText("¥" + info.getShippingFee());
						
						// The app-only discount row shows only when both its label and its amount
						// are non-empty.
						if(!TextUtils.isEmpty(info.getAppOnly()) && !TextUtils.isEmpty(info.getAppDiscount())){
							findViewById(R.id.appLayout).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.appOnly)).setText(info.getAppOnly());
							((TextView)findViewById(R.id.appDiscount)).setText("-¥" + info.getAppDiscount());
						}else{
							findViewById(R.id.appLayout).setVisibility(View.GONE);
						}
						
						// A coupon code already on the order is shown locked, with the modify
						// button visible.
						if(!TextUtils.isEmpty(info.getCoupponCode())){
							modifyCuppon.setVisibility(View.VISIBLE);
							
							cupponCode.setFocusable(false);
							cupponCode.setFocusableInTouchMode(false);
							cupponCode.setText(info.getCoupponCode());
						}
						
						//如果用了优惠券
						if(Float.parseFloat(info.getAmmount()) != 0 ){
							StringBuffer sb = new StringBuffer(info.getAmmount().replace("-", ""));
							if(info.getAmmount().contains("-")){
								sb.insert(0, "-¥");
							}else{
								sb.insert(0, "¥");
							}
							cupponText.setText(sb.toString());
							discountAmount.setText(info.getAmmount() + "元");
							findViewById(R.id.cupponLayout).setVisibility(View.VISIBLE);
						}else{
							discountAmount.setText("");
							findViewById(R.id.cupponLayout).setVisibility(View.GONE);
						}
						
						proCost.setText("¥" + info.getSubtotal());
						totalCost.setText(Html.fromHtml("实付款: "
									+ "<font color=#FA4EAA>¥" + info.getDuePaid() + "</font>"));
						amount = (int) Float.parseFloat( info.getDuePaid());
					}
				}else if(respondCode == 2){
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this , LoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					isCanPay = false;
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
				break;
			// The bundle holds duePaid and shippingFee; msg holds the discount amount.
			case 2 : 
				if(respondCode == 1){
					Bundle bundle  = (Bundle)data;
					info.setDuePaid(bundle.getString("duePaid"));
					amount = (int) Float.parseFloat(info.getDuePaid());
					// msg is parsed as an int, so "0" hides the coupon row while "-5" shows "-5元"
					// and "-¥5".
					if(Integer.parseInt(msg) == 0){
						//没有优惠金额
						discountAmount.setText("");
						findViewById(R.id.cupponLayout).setVisibility(View.GONE);
					}else{
						findViewById(R.id.cupponLayout).setVisibility(View.VISIBLE);
						discountAmount.setText(msg + "元");
						StringBuffer sb = new StringBuffer(msg.replace("-", ""));
						if(msg.contains("-")){
							sb.insert(0, "-¥");
						}else{
							sb.insert(0, "¥");
						}
						cupponText.setText(sb.toString());
					}
					
					updataSettleInfo();
					shippingFee.setText("¥" + bundle.getString("shippingFee"));
					shippingText.setText("¥" + bundle.getString("shippingFee"));
				}else if(respondCode == 2){
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this , LoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					// A rejected coupon clears the code, hides the coupon row and reopens the
					// field for a new code.
					discountAmount.setText("");
					cupponCode.setText("");
					
					findViewById(R.id.cupponLayout).setVisibility(View.GONE);
					modifyCuppon.setVisibility(View.GONE);
			
					cupponCode.setFocusable(true);
					cupponCode.setFocusableInTouchMode(true);
					cupponCode.requestFocus();
				
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 3 : //addressList
				// Sent before the response code is checked, so the checkout request runs even when
				// the address list fails.
				mHandler.sendEmptyMessage(1); //结算
				if(respondCode == 1){
					mAddressList = (List<AddressInfo>)data;
					if(mAddressList != null && mAddressList.size() != 0){
						for(AddressInfo item : mAddressList){
							// The first address flagged "1" as default becomes the chosen one;
							// with none flagged, no address is chosen.
							if("1".equals(item.getDefaulted())){
								addressInfo = item;
								updataAddrInfo();
								break;
							}
						}
					}
				}else if(respondCode == 2){
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this , LoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 4 : //placeorder
				if(respondCode == 1){
					OrderDetialBean order = (OrderDetialBean)data;
					
					// msg carries the amount to pay; zero opens the detail page directly, anything
					// else asks for the signed pay string (request 6).
					realOrderId = order.getRealOrderId();
					
					//生成订单后立刻生成一条统计数据
					Order orders = Order.createOrder(realOrderId , amount*100, "CNY");
					//下单统计
					SharedPreferences sp = getSharedPreferences("cookie",MODE_PRIVATE);
					// The order is recorded with amount*100 in CNY, e.g. amount 12 gives 1200.
					TalkingDataAppCpa.onPlaceOrder(sp.getString("userId", ""), orders);
					// Tells any EventBus subscriber, through EventBusBean(0), that an order was
					// placed.
					EventBus.getDefault().post(new EventBusBean(0));
					
					//如果价格为0
					if(Float.parseFloat(msg) == 0){
						//直接进到订单详情页
				        Intent intent = new Intent(this , OrderDetailActivity.class);
				        intent.putExtra("orderId", realOrderId);
				        startActivity(intent);
				        finish();
					}else{
						 //获取签名信息
						 Appserver.getInstance().getSingedInfo(true,this,realOrderId,this , 6);
					}
				}else if(respondCode == 2){ 
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this , LoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 5 : //积分
				if(respondCode == 1){
					// The reply gives the deducted amount, the new due amount and the shipping
					// fee; the total is set from it directly, not through updataSettleInfo.
					UsePointInfo pointInfo = (UsePointInfo)data;
					
					// Flipped here rather than on click, so a failed request leaves the button as
					// it was.
					isUse = !isUse;
					deduction.setText("使用现金券抵扣" + pointInfo.getSpent_points_amount() + "元");
					
					totalCost.setText(Html.fromHtml("实付款: "
								+ "<font color=#FA4EAA>¥" + pointInfo.getDupaid() + "</font>"));
					
					shippingFee.setText("¥" + pointInfo.getShippingFee());
					
					if(isUse){
						findViewById(R.id.pointLayout).setVisibility(View.VISIBLE);
						pointText.setText("-¥" + pointInfo.getSpent_points_amount());
						
						deductionPoints.setBackgroundResource(R.mipmap.icon_isuse);
					}else{
						findViewById(R.id.pointLayout).setVisibility(View.GONE);
						deductionPoints.setBackgroundResource(R.mipmap.icon_unuse);
					}
				}else if(respondCode == 2){
					Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this , LoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				}
				break;
			case 6: //支付宝
				if(respondCode == 1){
					 final SignOrderBean signOrderBean = (SignOrderBean)data;
			         if (signOrderBean != null ) {
			                 // PayTask.pay blocks until payment ends, so it runs on a new thread
			                 // and the result goes back to mHandler.
			                 Runnable payRunnable = new Runnable() {

			                     @Override
			                     public void run() {
			                         // 构造PayTask 对象
			                         PayTask alipay = new PayTask(OrderSubmitActivity.this);
			                         // 调用支付接口
			                         String result = alipay.pay(signOrderBean.getOrderStr());

			                         // SDK_PAY_FLAG makes the handler treat obj as the pay result
			                         // string.
			                         Message msg = new Message();
			                         msg.what = SDK_PAY_FLAG;
			                         msg.obj = result;
			                         mHandler.sendMessage(msg);
			                     }
			                 };
			                 // 在子线程中调用支付
			                 Thread payThread = new Thread(payRunnable);
			                 payThread.start();
			         }
				}else if(respondCode == 2){
			        	 Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			        	 Intent intent = new Intent(this , LoginActivity.class);
			        	 startActivity(intent);
			        	 finish();
			         }else{
			        	 Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			         }
				break;
			// Only a success is handled; element 0 of the array is taken as the count of usable
			// coupons.
			case 7 :
				if(respondCode == 1){
					int[] statusCount = (int[])data;
					if(statusCount != null && statusCount.length != 0){
						//得到未使用的优惠券数量
	   					copponCount = statusCount[0];
	   					availableCount.setText(copponCount + "张可用");
					}
				}
		}
	}

	/**
	 * A failed request 1 sends message 1 again, which repeats both checkout requests; other
	 * failures are ignored.
	 */
	@Override
	public void onFailed(HttpException e, String msg, int requestId) {
		if(requestId == 1)
			mHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoading(long amount, long count, boolean isUploading,int requestId) {
	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Request code 1 comes from the address screen; result code 1 carries the chosen
			// AddressInfo under "addr".
			case 1 :
				if(resultCode == 1){
					// The list loaded by request 3 is replaced with an empty one.
					mAddressList = new ArrayList<AddressInfo>();
					addressInfo = data.getParcelableExtra("addr");
					if(addressInfo != null){
						// A new address needs fresh totals and coupon count, so requests 1 and 7
						// run with its id.
						Appserver.getInstance().getCheckList(addressInfo.getaddressId() ,true, this, this, 1);
						
						Appserver.getInstance().getCupponTabCount(false, this, this, 7);
					}
					updataAddrInfo();
				}
				break;
			case 2 :
				if(resultCode == 1){
					// Request code 2 returns the chosen coupon; its code is locked in the field
					// and validated through request 2.
					cupponCode.setText(data.getStringExtra("code"));
					data.getStringExtra("title");
					cupponCode.setFocusable(false);
					cupponCode.setFocusableInTouchMode(false);
					
					modifyCuppon.setVisibility(View.VISIBLE);
					Appserver.getInstance().checkCoupponF(true, OrderSubmitActivity.this, 
							cupponCode.getText().toString(), OrderSubmitActivity.this ,2 );
				}
				break;
		}
	}

	
	/**
	 * Swaps the "no address" area for the address details; with no address it leaves both as they
	 * are.
	 */
	private void updataAddrInfo(){
		if(addressInfo != null ){
			hasNoAdress.setVisibility(View.GONE);
			addrInfoLayout.setVisibility(View.VISIBLE); 
			receiver.setText(addressInfo.getname());
			telNum.setText(addressInfo.getphone());
			// The address is built by joining province, city, district and street with no
			// separator.
			addrText.setText(addressInfo.getProvince() + addressInfo.getCity()+
					addressInfo.getDistrict() + addressInfo.getStreet());
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Starts the page statistics under the same name that onPause uses to end them, so the two
		// calls must stay paired.
		MobclickAgent.onPageStart("订单确认"); // 统计页面
		MobclickAgent.onResume(this); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单确认");
		MobclickAgent.onPause(this);
	}
	
	 /**
     * create the order info. 创建订单信息
     *
     */
    public String getOrderInfo(SignOrderBean orderBean) {
        // 合作者身份ID
        String orderInfo = "partner=" + orderBean.getPartner();

        // 卖家支付宝账号
        orderInfo += "&seller_id=" + orderBean.getSeller_id();

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + orderBean.getOut_trad_no();

        // 商品名称
        orderInfo += "&subject=" + orderBean.getSubject();

        // 商品详情
        orderInfo += "&body=" + orderBean.getBody();

        // 商品金额
        orderInfo += "&total_fee=" + orderBean.getRmb_fee();

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + orderBean.getNotify_url();

        // 服务接口名称
        orderInfo += "&service=" + orderBean.getService();

        // 支付类型
        orderInfo += "&payment_type=" + orderBean.getPayment_type();

        // 参数编码
        orderInfo += "&_input_charset=" + orderBean.getInput_charset();

        // 未付款交易的超时时间
        orderInfo += "&it_b_pay=" + orderBean.getIt_b_pay();

        // The parameters are joined as key=value pairs with & in a fixed order, with sign last,
        // e.g. "partner=P&seller_id=S&…&sign=X".
        orderInfo += "&sign=" + orderBean.getSign();

        return orderInfo;
    }
    
    
 // 返回键直接关闭页面
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		// Back closes the screen at once and consumes the key; other keys go to the default
 		// handling.
 		switch (keyCode) {
 		case KeyEvent.KEYCODE_BACK:
 			this.finish();
 			return true;
 		}
 		return super.onKeyDown(keyCode, event);
 	}
	
	@Override
	protected void onDestroy() {
		// Undoes the app.addActivity registration made in onCreate.
		app.removeActivity(this);
		super.onDestroy();
	}
}
