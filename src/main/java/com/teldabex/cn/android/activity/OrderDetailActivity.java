/*
 * Shows one order fetched by the "orderId" extra and offers actions that depend on the order's
 * state. onCreate asks Appserver for the detail, and every response comes back through onSuccess
 * or onFailed. Each call carries a requestId that picks the branch: 1 detail, 2 tracking, 3
 * payment signing, 4 cancel, 5 add to cart. initViews fills the layout from bean and sets flag
 * from the state text. The left and right buttons then act on flag: payment runs PayTask on a
 * worker thread and hands its result to mHandler, and re-buying sends one cart request per item,
 * counted in addCount.
 */
package com.teldabex.cn.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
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
import com.teldabex.cn.android.bean.CartItem;
import com.teldabex.cn.android.bean.EventBusBean;
import com.teldabex.cn.android.bean.OrderDetialBean;
import com.teldabex.cn.android.bean.SignOrderBean;
import com.teldabex.cn.android.bean.TrackDetail;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.MeasureUtils;
import com.teldabex.cn.android.utils.PayResult;
import com.umeng.analytics.MobclickAgent;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * Description：订单详情页面
 */
public class OrderDetailActivity extends Activity implements HttpListener{

    /**
     * Taken from bean in initViews; drives the re-buy loop and is the total that addCount is
     * compared against.
     */
    private List<CartItem> cartItems;

    @ViewInject(R.id.productList)
    private ListView mList;

    @ViewInject(R.id.scroller)
    private ScrollView mScroller;
    @ViewInject(R.id.leftBtn)
    private TextView mLeftBtn;
    @ViewInject(R.id.rightBtn)
    private TextView mRightBtn;
    @ViewInject(R.id.btnLayout)
    private RelativeLayout btnOpt;

    @ViewInject(R.id.orderId)
    private TextView mOrderId;
    @ViewInject(R.id.orderOpt)
    private TextView orderOpt;
    @ViewInject(R.id.createTime)
    TextView createTime;

    @ViewInject(R.id.trackInfo)
    private LinearLayout trackInfo;
    @ViewInject(R.id.trackStatus)
    private LinearLayout trackStatus;
    @ViewInject(R.id.trackUser)
    private TextView trackUser;
    @ViewInject(R.id.addrDetail)
    private TextView addrDetail;
    @ViewInject(R.id.trackTv)
    private TextView trackTv;

    @ViewInject(R.id.payway)
    private TextView payway;
    @ViewInject(R.id.subTotal)
    private TextView subTotal;
    @ViewInject(R.id.pointFee)
    private TextView pointFee;
    @ViewInject(R.id.shippingFee)
    private TextView shippingFee;

    @ViewInject(R.id.proTotal)
    private TextView proTotal;
    @ViewInject(R.id.cupponText)
    private TextView cupponText;
    @ViewInject(R.id.durPaid)
    private TextView durPaid;

    /**
     * Null until request 1 succeeds; the tracking and review actions read the logistic and order
     * ids from it.
     */
    private OrderDetialBean bean;
    private TeldaBexApplication app;

    private String orderId;
    /**
     * Counts answered cart requests, successful or not, so the summary toast appears once the
     * count equals cartItems.size().
     */
    private int addCount = 0;
    /**
     * Stays -1 until initViews runs, so before the detail arrives the left and right buttons match
     * no case and do nothing.
     */
    private int flag = -1; //订单的不同状态 0:等待付款 1:准备发货 2:已发货  3:关闭

    /**
     * Bound to these view ids by ViewUtils.inject in onCreate.
     */
    @OnClick({R.id.back, R.id.orderOpt, R.id.leftBtn, R.id.rightBtn,R.id.trackStatus,R.id.trackInfo})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Same exit as the hardware back key in onKeyDown, so the order list receives
                // RESULT_OK either way.
                Intent intent1 = new Intent(this, MyOrderListActivity.class);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;
            case R.id.orderOpt://点击“取消订单”
                if(orderId!=null){
                    // requestId 4 routes the reply to onSuccess, which reloads the detail on
                    // success.
                    Appserver.getInstance().cancleOrder(true,this,orderId,this,4);
                }
                break;
            case R.id.leftBtn:
                doLeftByFlag();
                break;
            case R.id.rightBtn:
                doRightByFlag();
                break;
            case R.id.trackStatus:
                Intent intentT=new Intent(this,TrackActivity.class);
                intentT.putExtra("type",bean.getLogistic());
                intentT.putExtra("postId",bean.getOutsid());
                startActivity(intentT);
                break;
            case R.id.trackInfo:
                // Tapping the tracking info area acts like the right button, so it opens the
                // review screen only for flags 1, 2 or 4.
                doRightByFlag();
                break;
        }
    }

    /**
     * Flags 1, 2 and 4 each open SendReviewActivity with the order number shown on screen; other
     * flags fall through with no action.
     */
    private void doRightByFlag() {
        Intent intent = new Intent();
        switch (flag){
            case 1:
                intent.setClass(this,SendReviewActivity.class);
                intent.putExtra("orderId",bean.getRealOrderId());
                startActivity(intent);
                break;

            case 2:
                intent.setClass(this,SendReviewActivity.class);
                intent.putExtra("orderId",bean.getRealOrderId());
                startActivity(intent);
                break;

            case 4:
                intent.setClass(this,SendReviewActivity.class);
                intent.putExtra("orderId",bean.getRealOrderId());
                startActivity(intent);
                break;

        }

    }

    /**
     * Flag 0 requests signed payment data (request 3) that later starts Alipay. Flags 1 to 3 send
     * one addToCart per item with requestId 5, so an order with 3 items produces 3 requests and
     * the toast comes after the third reply.
     */
    private void doLeftByFlag() {
        Intent intent = new Intent();
        switch (flag){
            case 0://支付宝支付
                if(!TextUtils.isEmpty(orderId))
                Appserver .getInstance().getSingedInfo(true,this,orderId,this,3);
                break;
            case 1://购物车
                if(cartItems!=null&&cartItems.size()!=0) {
                    for (CartItem item : cartItems) {
                        Appserver.getInstance().addToCart(true, this, item.getProductId(), item.getQty(),
                                item.getOptionId(), item.getOptionValue(), this, 5);
                    }
                }
                break;
            case 2:
                if(cartItems!=null&&cartItems.size()!=0) {
                    for (CartItem item : cartItems) {
                        Appserver.getInstance().addToCart(true, this, item.getProductId(),
                                item.getQty(), item.getOptionId(), item.getOptionValue(), this, 5);
                    }
                }
                break;
            case 3:
                if(cartItems!=null&&cartItems.size()!=0) {
                    for (CartItem item : cartItems) {
                        Appserver.getInstance().addToCart(true, this, item.getProductId(),
                                item.getQty(), item.getOptionId(), item.getOptionValue(), this, 5);
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Must follow setContentView so the @ViewInject fields find their views and the @OnClick
        // handler gets bound.
        ViewUtils.inject(this);

        app= (TeldaBexApplication) getApplication();
        // Registers with the application's activity list; onDestroy removes it.
        app.addActivity(this);

        orderId=getIntent().getStringExtra("orderId");

        // Without an id there is nothing to load, so the screen closes right after the toast.
        if(orderId==null){
            Toast.makeText(this, "没有订单id", Toast.LENGTH_SHORT).show();
            finish();
        }else{
            LoadData();
        }
    }

    private void LoadData() {
        // requestId 1 sends the reply to onSuccess, which stores bean and calls initViews.
        Appserver.getInstance().GetOrderDetial(true,this,orderId,this,1);
    }

    /**
     * Runs only after bean is set. It fills every section, then sets flag and the button look from
     * the order state.
     */
    private void initViews() {
        cartItems = bean.getCartItems();

        OrderProductAdapter<CartItem> mAdaapter =
                new OrderProductAdapter<>(this, cartItems, R.layout.order_product_item);
        mList.setAdapter(mAdaapter);
        // The list sits inside a ScrollView, so its height is set from its rows to show them all;
        // the scroll calls then return the page to the top.
        MeasureUtils.setListViewHeightBasedOnChildren(mList);
        mScroller.scrollTo(0, 0);
        mScroller.smoothScrollTo(0, 0);

        createTime.setText("订单创建时间：" + bean.getCreatedAt());
        mOrderId.setText("订单号:" + bean.getRealOrderId());

        trackUser.setText("收货人:" + bean.getAddressInfo().getname() + "  " + bean.getAddressInfo().getphone());
        addrDetail.setText(bean.getAddressInfo().getProvince() + bean.getAddressInfo().getCity() +
                bean.getAddressInfo().getDistrict() + bean.getAddressInfo().getStreet());

        payway.setText(bean.getPaymentMethod());
        // initFont styles only the first character: for "¥12.50" the span 0..1 covers just "¥".
        subTotal.setText(initFont("¥"+bean.getSubtotal(),0,1));
        // The discount text is parsed as a float, so "0" and "0.00" both hide the points row; text
        // that is not a number throws NumberFormatException.
        if (Float.parseFloat(bean.getRewardPointsDiscount()) == 0.0f) {
            findViewById(R.id.pointLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pointLayout).setVisibility(View.VISIBLE);
            pointFee.setText(initFont("-¥"+bean.getRewardPointsDiscount(),0,1));
        }
        shippingFee.setText(initFont("¥"+bean.getShippingAmount(),0,1));

        proTotal.setText("共"+bean.getProductTotal()+"件");
        // isEmpty is checked first, so with no promotion text the discount is never parsed and the
        // row stays hidden.
        if (TextUtils.isEmpty(bean.getPromotionText())||Float.parseFloat(bean.getDiscount()) == 0.0f) {
            findViewById(R.id.appLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.appLayout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.appOnly)).setText(bean.getPromotionText());
            ((TextView) findViewById(R.id.appDiscount)).setText("-¥"+bean.getDiscount());
        }

        durPaid.setText("¥"+bean.getDuePaid());

        if (Float.parseFloat(bean.getDiscountAmount()) == 0.0f) {
            findViewById(R.id.cupponLayout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.cupponLayout).setVisibility(View.VISIBLE);
            // The sign is moved in front of the currency mark: "-5.00" becomes "-¥5.00" and "5.00"
            // becomes "¥5.00".
            StringBuffer buffer=new StringBuffer(bean.getDiscountAmount().replace("-",""));
            if(bean.getDiscountAmount().contains("-")){
                buffer.insert(0,"-¥");
            }else {
                buffer.insert(0,"¥");
            }

            cupponText.setText(buffer.toString());

        }
        // Matches the server's state label text exactly. Each label sets flag and the button look,
        // and any label not listed closes the screen through default.
        switch (bean.getOrderState()) {
            case "等待付款":
                flag=0;
                mRightBtn.setVisibility(View.GONE);
                trackStatus.setVisibility(View.GONE);
                trackInfo.setVisibility(View.VISIBLE);
                mLeftBtn.setText("立即支付");
                mLeftBtn.setBackgroundResource(R.drawable.full_frame);
                mLeftBtn.setTextColor(getResources().getColor(R.color.white));
                break;
            // These three labels share flag 1, so they look and act the same.
            case "准备发货":
            case "备货中":
            case "暂停":
                flag=1;
                orderOpt.setVisibility(View.INVISIBLE);
                trackInfo.setVisibility(View.GONE);
                trackStatus.setVisibility(View.GONE);
                mLeftBtn.setText("再次购买");
                mLeftBtn.setBackgroundResource(R.drawable.full_frame);
                mLeftBtn.setTextColor(getResources().getColor(R.color.white));
                mRightBtn.setVisibility(View.GONE);
                // The review button is styled here but stays GONE, so it never shows in these
                // states.
                mRightBtn.setText("评价");
                mRightBtn.setBackgroundColor(Color.GRAY);
                mRightBtn.setTextColor(Color.WHITE);
                mRightBtn.setClickable(true);
                break;
            case "已发货":
                flag=2;
                mLeftBtn.setText("再次购买");
                mLeftBtn.setBackgroundResource(R.drawable.empty_frame);
                mLeftBtn.setTextColor(getResources().getColor(R.color.pink));
                // Only shipped orders ask for tracking (request 2); that reply fills trackTv and
                // may reveal the review button.
                Appserver.getInstance().getTrackStatus(false, this, bean.getLogistic(), bean.getOutsid(), this, 2);
                mRightBtn.setVisibility(View.GONE);
                orderOpt.setVisibility(View.INVISIBLE);
                trackStatus.setVisibility(View.VISIBLE);
                trackInfo.setVisibility(View.VISIBLE);
                break;
            case "关闭":
            case "已注销":
                flag=3;
                mRightBtn.setVisibility(View.GONE);
                trackStatus.setVisibility(View.GONE);
                trackInfo.setVisibility(View.VISIBLE);
                mLeftBtn.setText("再次购买");
                mLeftBtn.setBackgroundResource(R.drawable.full_frame);
                mLeftBtn.setTextColor(getResources().getColor(R.color.white));
                orderOpt.setVisibility(View.INVISIBLE);
                trackStatus.setVisibility(View.GONE);
                trackInfo.setVisibility(View.VISIBLE);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        app.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(Object data,int requestId, String msg, int respondCode) {
        // Each branch matches the requestId given to its Appserver call. respondCode 1 counts as
        // success, and any other code shows the server message.
        switch (requestId){
            case 1:
                if(respondCode==1){
                    bean= (OrderDetialBean) data;

                    if(bean!=null){
                        initViews();
                    }
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if(respondCode==1){
                    TrackDetail trackDetail= (TrackDetail) data;
                    if(trackDetail!=null){
                        trackTv.setText(checkTrackStatus(trackDetail.getState()));
                        // State "3" is the signed-for case in checkTrackStatus. Only then does the
                        // pink review button appear, and since flag is 2 it opens
                        // SendReviewActivity.
                        if("3".equals(trackDetail.getState())){
                            mRightBtn.setVisibility(View.VISIBLE);
                            mRightBtn.setText("评价");
                            mRightBtn.setBackgroundColor(getResources().getColor(R.color.pink));
                            mRightBtn.setTextColor(Color.WHITE);
                            mRightBtn.setClickable(true);

                        }
                    }
                }else{
                    trackTv.setText(msg);
                }
                break;
            case 3:
                if(respondCode==1){
                    final SignOrderBean signOrderBean= (SignOrderBean) data;
                    if(signOrderBean!=null){
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread. The result string goes to mHandler as what=1 so it is handled on
                        // the main thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(OrderDetailActivity.this);
                                // 调用支付接口，获取支付结果
                                String result = alipay.pay(signOrderBean.getOrderStr());

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                if(respondCode==1){
                    // Reloading refetches the state, so initViews redraws the buttons for the
                    // cancelled order.
                    LoadData();
                    Toast.makeText(this, "取消成功", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case 5://加入购物车接口
                if (respondCode == 1) {
                    // Both branches count the reply, so the summary toast shows once every item
                    // has answered, even if some were refused.
                    addCount++;
                    // The reply message is parsed as an integer count and posted on EventBus; a
                    // message that is not a number throws NumberFormatException here.
                    EventBus.getDefault().post(new EventBusBean(Integer.parseInt(msg)));//数量
                    if(addCount==cartItems.size()){
                        Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    addCount++;
                    if(addCount==cartItems.size()){
                        Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    public void onFailed(HttpException e, String s,int requestId) {
        // Runs for a failure on any requestId, not only cart adds. cartItems is null-checked
        // because a failure can arrive before the detail has loaded.
        addCount++;
        if(cartItems!=null&&addCount==cartItems.size()){
            Toast.makeText(this, "加入购物车成功", Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(this,"请检查网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading,int requestId) {
    }

    /**
     * Built while the activity is constructed, so it handles messages on the main thread, where
     * toasts and LoadData can run.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderDetailActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就判断为支付失败
                            Toast.makeText(OrderDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    // Reloads after every outcome so the shown state matches the server after
                    // payment.
                    LoadData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing starts here and is closed by the matching calls in onPause.
        MobclickAgent.onPageStart("订单详细");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单详细");
        MobclickAgent.onPause(this);
    }
    /*字体显示*/
    private SpannableStringBuilder initFont(String ss, int start, int end) {
        // The span covers start up to end. SPAN_EXCLUSIVE_INCLUSIVE also stretches it over text
        // inserted at end; sp2px sizes it at 15sp.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(ss);
        TextAppearanceSpan parfumeSpan = new TextAppearanceSpan(null, Typeface
                .NORMAL, DisplayUtils.sp2px(15), null, null);
        spanBuilder.setSpan(parfumeSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }

    /**
     * Turns tracking state codes "0" to "6" into display labels; any other code keeps the "no
     * tracking found" text.
     */
    private String checkTrackStatus(String state){
            String s="未查到物流信息";
            switch (state) {
            case "0":
                s = "在途中";
                break;
            case "1":
                s = "已揽件";
                break;
            case "2":
                s="疑难件";
                break;
            case "3":
                s="已签收";
                break;
            case "4":
                s="退签";
                break;
            case "5":
                s="派件中";
                break;
            case "6":
                s=	"退回";
                break;
        }

        return s;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns RESULT_OK like the on-screen back button, then still passes the key to super.
        if (keyCode== KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(this, MyOrderListActivity.class);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
