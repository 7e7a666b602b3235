/*
 * Shows an order whose payment failed and lets the user pay it again. onCreate reads the
 * PayOrderBean, offers only the channels the order supports, starts a once-a-second countdown from
 * its closing time, and listens for PaySuccess. The pay button hands the order to PayManager with
 * the checked channel. A success, whether reported to this retry or posted on the bus, closes the
 * screen, and a failure is passed on to the callback PayManager held when the retry began. Both
 * subscriptions end in onDestroy.
 */
package com.teldabex.cn.android.module.pay.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldabex.cn.android.ActivityStack;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.activity.StateActivity;
import com.teldabex.cn.android.base.ui.view.CommonTitleBar;
import com.teldabex.cn.android.common.RxEventBus;
import com.teldabex.cn.android.module.pay.PayManager;
import com.teldabex.cn.android.module.pay.model.IPayCallBack;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PaySuccess;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.utils.SubscriptionUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Shown when a payment did not go through (extra "order", a PayOrderBean): the time left before
 * the order closes, the amount, and a retry with Alipay or WeChat.
 */
public class PayFailureActivity extends StateActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.count_time_tv)
    TextView countTimeTv;
    @BindView(R.id.pay_amount_tv)
    TextView payAmountTv;
    @BindView(R.id.ali_pay_ctv)
    CheckedTextView aliPayCtv;
    @BindView(R.id.wechat_pay_ctv)
    CheckedTextView wechatPayCtv;
    @BindView(R.id.pay_btn)
    Button payBtn;

    private PayOrderBean order;
    private Subscription countSubscription;
    private Subscription paidSubscription;
    private long leftSeconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // PayManager opens a new failure screen after a failed retry: the one before steps aside.
        ActivityStack.getInstance().finishActivitiesOf(PayFailureActivity.class);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity_pay_failure);
        ButterKnife.bind(this);
        order = (PayOrderBean) getIntent().getSerializableExtra("order");
        // Without an order there is nothing to show or pay, so the screen closes before any view
        // is set up or any subscription starts.
        if (order == null) {
            finish();
            return;
        }
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payAmountTv.setText("￥" + order.getPrice());
        // A null supportType shows Alipay alone; otherwise 1 in the list enables Alipay and 2
        // enables WeChat.
        boolean ali = order.getSupportType() == null || order.getSupportType().contains(1);
        boolean wechat = order.getSupportType() != null && order.getSupportType().contains(2);
        aliPayCtv.setVisibility(ali ? View.VISIBLE : View.GONE);
        wechatPayCtv.setVisibility(wechat ? View.VISIBLE : View.GONE);
        // WeChat is checked when the order last used it and it is offered, or when Alipay is not
        // offered. For example, supportType [2] with payWay ALIPAY makes ali false, so WeChat is
        // checked, while [1,2] with ALIPAY checks Alipay.
        selectWay(order.payWay == PayWay.WECHAT_PAY && wechat || !ali);
        aliPayCtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay(false);
            }
        });
        wechatPayCtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay(true);
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        startCountDown();
        // PayManager reports a payment that went through to the payment's first caller, and posts
        // PaySuccess for everyone else.
        paidSubscription = RxEventBus.getInstance().observe(PaySuccess.class).subscribe(new Action1<PaySuccess>() {
            @Override
            public void call(PaySuccess paySuccess) {
                finish();
            }
        });
    }

    /**
     * Keeps exactly one box checked; pay() reads only the WeChat box, so an unchecked WeChat box
     * means Alipay.
     */
    private void selectWay(boolean wechat) {
        aliPayCtv.setChecked(!wechat);
        wechatPayCtv.setChecked(wechat);
    }

    private void startCountDown() {
        try {
            // closedLeftTime is a number of seconds held as a string; a null or non-numeric value
            // counts as 0, which shows the timeout text and disables the button at once.
            leftSeconds = Long.parseLong(order.getClosedLeftTime());
        } catch (Exception e) {
            leftSeconds = 0;
        }
        showLeftTime();
        // Ticks come from a background timer and are moved to the main thread because they update
        // views.
        countSubscription = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Stops at zero, so later ticks keep the timeout state instead of going
                        // negative.
                        if (leftSeconds > 0) {
                            leftSeconds--;
                        }
                        showLeftTime();
                    }
                });
    }

    private void showLeftTime() {
        if (leftSeconds > 0) {
            // Splits the seconds into hours, minutes and seconds; 3725 seconds shows 01:02:05.
            countTimeTv.setText(String.format("请在%02d:%02d:%02d内完成支付", leftSeconds / 3600, leftSeconds % 3600 / 60, leftSeconds % 60));
            payBtn.setEnabled(true);
        } else {
            countTimeTv.setText("订单已超时");
            payBtn.setEnabled(false);
        }
    }

    private void pay() {
        // The retry reports to the payment's caller, whose callback PayManager keeps (getCallback).
        final IPayCallBack caller = PayManager.getInstance().getCallback();
        IPayCallBack callBack = new IPayCallBack() {
            @Override
            public void onSuccess(String orderId, PayOrderBean payOrderBean, String platform) {
                finish();
            }

            @Override
            public void onFailed(String msg, PayWay payWay, String platform) {
                if (caller != null) {
                    caller.onFailed(msg, payWay, platform);
                }
            }
        };
        if (wechatPayCtv.isChecked()) {
            PayManager.getInstance().payWithWechat(this, order, callBack);
        } else {
            PayManager.getInstance().payWithAlipay(this, order, callBack);
        }
    }

    @Override
    protected void onDestroy() {
        SubscriptionUtils.unsubscribeQuietly(countSubscription);
        SubscriptionUtils.unsubscribeQuietly(paidSubscription);
        super.onDestroy();
    }
}
