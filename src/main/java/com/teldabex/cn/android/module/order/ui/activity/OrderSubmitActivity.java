package com.teldabex.cn.android.module.order.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.TeldaBexApplication;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.address.event.AddressEvent;
import com.teldabex.cn.android.module.address.model.response.AddressBean;
import com.teldabex.cn.android.module.address.model.response.AddressInfoList;
import com.teldabex.cn.android.module.address.model.response.AddressList;
import com.teldabex.cn.android.module.address.navigation.AddressNavigator;
import com.teldabex.cn.android.module.address.presenter.AddressPresenter;
import com.teldabex.cn.android.module.address.presenter.AddressView;
import com.teldabex.cn.android.module.cart.event.RefreshCartEvent;
import com.teldabex.cn.android.module.order.event.MailfarelessCouponEvent;
import com.teldabex.cn.android.module.order.event.OrderSubmitEvent;
import com.teldabex.cn.android.module.order.event.WareEvent;
import com.teldabex.cn.android.module.order.model.AddressResponseBean;
import com.teldabex.cn.android.module.order.model.bean.SuccessOrderBean;
import com.teldabex.cn.android.module.order.model.bean.WarehousesBean;
import com.teldabex.cn.android.module.order.model.response.CheckOrderResponseBean;
import com.teldabex.cn.android.module.order.model.response.GiftResponseBean;
import com.teldabex.cn.android.module.order.model.response.PlaceOrderResponseBean;
import com.teldabex.cn.android.module.order.mvp.OrderPresenter;
import com.teldabex.cn.android.module.order.mvp.PlaceOrderView;
import com.teldabex.cn.android.module.order.ui.adapter.WarehouseAdapter;
import com.teldabex.cn.android.module.order.ui.dialog.MeCoinTipDialog;
import com.teldabex.cn.android.module.order.ui.dialog.NewIdCardInfoDialog;
import com.teldabex.cn.android.utils.SharedPrefsUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Checkout: the address, the warehouses with their coupons and totals, the gifts and the use of
 * mecoin (reward points), then place order. Placed orders go on to OrderPayActivity. Address and
 * coupon changes reload the whole checkout from the server.
 */
public class OrderSubmitActivity extends StateActivity implements PlaceOrderView, AddressView {

    /** Request codes: the address list and, from WarehouseAdapter, the coupon picker (2). */
    public static final int REQUEST_ADDRESS = 1;
    public static final int REQUEST_COUPON = 2;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.orderScroll)
    ScrollView orderScroll;
    @BindView(R.id.addrInfoLayout)
    RelativeLayout addrInfoLayout;
    @BindView(R.id.hasNoAdress)
    RelativeLayout hasNoAdress;
    @BindView(R.id.receiver_name_tv)
    TextView receiverNameTv;
    @BindView(R.id.tel_num_tv)
    TextView telNumTv;
    @BindView(R.id.addr_info_tv)
    TextView addrInfoTv;
    @BindView(R.id.id_number_tv)
    TextView idNumberTv;
    @BindView(R.id.gift_list_ll)
    LinearLayout giftListLl;
    @BindView(R.id.product_list_ll)
    LinearLayout productListLl;
    @BindView(R.id.cash_coupon_tv)
    TextView cashCouponTv;
    @BindView(R.id.action_rl)
    RelativeLayout actionRl;
    @BindView(R.id.total_cost_tv)
    TextView mTotalCostTv;
    @BindView(R.id.payBtn)
    Button payBtn;
    @BindView(R.id.rl_open)
    RelativeLayout rlOpen;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    @BindView(R.id.reward_mecoin_num_tv)
    TextView rewardMecoinNumTv;
    @BindView(R.id.remind_tv)
    TextView remindTv;

    private OrderPresenter presenter;
    private AddressPresenter addressPresenter;
    private CheckOrderResponseBean checkout;
    private AddressResponseBean address;
    private String addressId;
    /** Mecoin is used by default, as WarehouseAdapter starts with the useReward totals. */
    private boolean usingReward = true;
    private boolean usingFreeship;
    private Subscription addressSubscription;
    private Subscription freeshipSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);
        ButterKnife.bind(this);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new OrderPresenter(this);
        presenter.onStart();
        refresh();
        // The checkout starts from the default address (else the first one) of the address list.
        addressPresenter = new AddressPresenter(this);
        addressPresenter.loadAddressList();

        addressSubscription = RxEventBus.getInstance().observe(AddressEvent.class).subscribe(new Action1<AddressEvent>() {
            @Override
            public void call(AddressEvent addressEvent) {
                if (TextUtils.isEmpty(addressId)) {
                    addressPresenter.loadAddressList();
                } else {
                    presenter.loadAddress(addressId);
                }
            }
        });
        freeshipSubscription = RxEventBus.getInstance().observe(MailfarelessCouponEvent.class).subscribe(new Action1<MailfarelessCouponEvent>() {
            @Override
            public void call(MailfarelessCouponEvent event) {
                usingFreeship = hasFreeship();
            }
        });
    }

    private String customerId() {
        return SharedPrefsUtils.getString(TeldaBexApplication.getInstance(), "userId", "");
    }

    /**
     * Reloads the checkout from the server, asking for the best coupons.
     */
    private void refresh() {
        presenter.loadCheckout(customerId(), 1);
    }

    @OnClick({R.id.addrInfoLayout, R.id.hasNoAdress, R.id.payBtn, R.id.rl_open, R.id.rl_close, R.id.what_is_mecoin_iv})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.addrInfoLayout:
            case R.id.hasNoAdress:
                AddressNavigator.getInstance().openAddressListForResult(this, "OrderSubmit", REQUEST_ADDRESS);
                break;
            case R.id.payBtn:
                submitOrder();
                break;
            case R.id.rl_open:     //不用美币
                setUsingReward(false);
                break;
            case R.id.rl_close:    //使用美币
                setUsingReward(true);
                break;
            case R.id.what_is_mecoin_iv:
                if (checkout != null && checkout.total != null) {
                    MeCoinTipDialog.createDialog(this, checkout.total.rewardDesc).show();
                }
                break;
            default:
                break;
        }
    }

    private void setUsingReward(boolean using) {
        usingReward = using;
        rlOpen.setVisibility(using ? View.VISIBLE : View.GONE);
        rlClose.setVisibility(using ? View.GONE : View.VISIBLE);
        RxEventBus.getInstance().post(new WareEvent(using));
        showTotal();
    }

    private void showTotal() {
        if (checkout == null || checkout.total == null) {
            return;
        }
        CheckOrderResponseBean.TotalBean total = checkout.total;
        CheckOrderResponseBean.TotalBean.PayPriceBean price = usingReward ? total.usedReward : total.notUsedReward;
        if (price != null) {
            mTotalCostTv.setText("¥" + price.duePaid);
        }
    }

    /**
     * An address is needed; a cross-border warehouse also needs the receiver's ID card, which the
     * ID card dialog adds to the address. Otherwise the order is placed.
     */
    private void submitOrder() {
        if (checkout == null) {
            showShortToast("订单数据读取错误");
            RxEventBus.getInstance().post(new RefreshCartEvent());
            finish();
        } else if (address == null || TextUtils.isEmpty(addressId)) {
            showShortToast("请完善收货地址");
        } else if (needIdCard() && TextUtils.isEmpty(address.getIdcard())) {
            new NewIdCardInfoDialog(this, addressId).show();
        } else {
            presenter.placeOrder2(customerId(), addressId, usingReward ? "1" : "0", usingFreeship ? "1" : "0");
        }
    }

    private boolean needIdCard() {
        if (checkout != null && checkout.warehouses != null) {
            for (WarehousesBean warehouse : checkout.warehouses) {
                if ("1".equals(warehouse.origin) || "4".equals(warehouse.origin) || "8".equals(warehouse.origin)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean hasFreeship() {
        if (checkout != null && checkout.warehouses != null) {
            for (WarehousesBean warehouse : checkout.warehouses) {
                if (warehouse.isUsingMailfarelessCoupon) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showCheckResult(CheckOrderResponseBean response) {
        if (response == null) {
            return;
        }
        checkout = response;
        orderScroll.setVisibility(View.VISIBLE);
        actionRl.setVisibility(View.VISIBLE);
        int couponCount = response.total != null ? response.total.freeship : 0;
        productListLl.removeAllViews();
        if (response.warehouses != null) {
            WarehouseAdapter adapter = new WarehouseAdapter(this, response.warehouses, R.layout.order_warehouse, couponCount);
            for (int i = 0; i < adapter.getCount(); i++) {
                productListLl.addView(adapter.getView(i, null, productListLl));
            }
        }
        usingFreeship = hasFreeship();
        if (response.total != null) {
            rewardMecoinNumTv.setText(response.total.totalReward);
            remindTv.setText(response.total.rewardDesc);
            cashCouponTv.setText("可用美币" + response.total.totalReward);
        }
        setUsingReward(usingReward);
    }

    @Override
    public void showGifts(GiftResponseBean response) {
        giftListLl.removeAllViews();
        if (response != null && response.warehouse != null) {
            List<WarehousesBean> gifts = new ArrayList<>();
            gifts.add(response.warehouse);
            WarehouseAdapter adapter = new WarehouseAdapter(this, gifts, R.layout.order_warehouse, 0);
            giftListLl.addView(adapter.getView(0, null, giftListLl));
        }
    }

    @Override
    public void showAddress(AddressResponseBean response) {
        address = response;
        if (response == null || TextUtils.isEmpty(response.getAddressId())) {
            hasNoAdress.setVisibility(View.VISIBLE);
            addrInfoLayout.setVisibility(View.GONE);
            return;
        }
        addressId = response.getAddressId();
        hasNoAdress.setVisibility(View.GONE);
        addrInfoLayout.setVisibility(View.VISIBLE);
        receiverNameTv.setText(response.getName());
        telNumTv.setText(response.getPhone());
        addrInfoTv.setText(response.getProvince() + response.getCity() + response.getDistrict() + response.getStreet());
        if (!TextUtils.isEmpty(response.getIdcard())) {
            idNumberTv.setText(response.getIdcard());
        } else {
            idNumberTv.setText("尚未上传身份证");
        }
    }

    @Override
    public void showAddressList(AddressList bean, String success, String msg) {
        AddressBean chosen = null;
        for (Object item : bean) {
            AddressBean address = (AddressBean) item;
            if (chosen == null || "1".equals(address.getIsDefault())) {
                chosen = address;
            }
        }
        if (chosen != null) {
            addressId = chosen.getAddressId();
            presenter.loadAddress(addressId);
        }
    }

    @Override
    public void showAddressInfo(AddressInfoList<AddressBean> bean) {
    }

    @Override
    public void showSaveSuccess(String success, String msg) {
    }

    @Override
    public void showSetDefaultSuccess(String success, String msg) {
    }

    @Override
    public void showDeleteSuccess(String success, String msg) {
    }

    @Override
    public void showPlaceOrderResult(PlaceOrderResponseBean response) {
        RxEventBus.getInstance().post(new OrderSubmitEvent("1", ""));
        StringBuilder orderIds = new StringBuilder();
        for (SuccessOrderBean order : response.getSuccessOrders()) {
            if (orderIds.length() > 0) {
                orderIds.append(",");
            }
            orderIds.append(order.getOrderId());
        }
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("orderIds", orderIds.toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void showAddressError(String code, String message) {
        showShortToast(message);
    }

    @Override
    public void showGiftError(String code, String message) {
        showShortToast(message);
    }

    @Override
    public void showCheckError(String code, String message) {
        showShortToast(message);
    }

    @Override
    public void showPlaceOrderError(String code, String message) {
        showShortToast(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADDRESS && data != null && data.getSerializableExtra("address") != null) {
            addressId = ((AddressBean) data.getSerializableExtra("address")).getAddressId();
            presenter.loadAddress(addressId);
        } else if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK) {
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancelRequest();
        addressPresenter.cancelRequest();
        SubscriptionUtils.unsubscribeQuietly(addressSubscription);
        SubscriptionUtils.unsubscribeQuietly(freeshipSubscription);
    }

    @Override
    public void showLoading() {
        showLoadingLayout();
    }

    @Override
    public void hideLoading() {
        dismissLoadingLayout();
    }

    @Override
    public void networkError() {
        showShortToast("网络异常,请检查网络!");
    }

    /** The address list is empty: the buyer adds one first. */
    @Override
    public void emptyData() {
        showAddress(null);
    }

    @Override
    public void error(String code, String message) {
        showShortToast(message);
    }
}
