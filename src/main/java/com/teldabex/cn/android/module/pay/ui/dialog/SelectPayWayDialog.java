/*
 * Shows a bottom sheet where the user picks Alipay or WeChat Pay for one order, with the amount
 * and a per-second countdown taken from a PayOrderBean. Results leave through OnPayWayListener:
 * ALI_PAY or WECHAT_PAY from the pay button, and CANCLE from the close icon, the back key, the
 * confirmation alert or the countdown reaching zero. The bean's isShowCloseConfirm flag decides
 * whether closing asks first and whether the dialog can be cancelled by touch. The bean must be
 * set before the first show, because onCreate reads it; the countdown then runs from initTime
 * until the dialog is dismissed.
 */
package com.teldabex.cn.android.module.pay.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseDialog;
import com.teldabex.cn.android.common.CommonAlertDialog;
import com.teldabex.cn.android.common.CommonAlertDialog.OnDialogButtonClickListener;
import com.teldabex.cn.android.common.DefaultSubscriber;
import com.teldabex.cn.android.module.log.event.PageTracker;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.teldabex.cn.android.utils.SubscriptionUtils;
import com.teldabex.sdk.log2.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPayWayDialog extends BaseDialog {
    private Context mContext;
    private Resources mResource;
    private PayOrderBean mPayOrderBean;
    private OnPayWayListener mPayWayListener;
    /**
     * Tick subscription for the countdown. It is created in initTime and released by the dismiss
     * listener, or when the count runs out.
     */
    private Subscription countDownSub;
    /**
     * Seconds left before the order closes. It is parsed from the bean's closedLeftTime,
     * decremented once per tick, and null until initTime runs.
     */
    private Long remainSec;
    /**
     * Looked up only in initTime, so setCountTime must not run before initTime.
     */
    private TextView countTimeTv;
    /**
     * Full setup. The other two constructors leave the listener null and rely on setData or
     * setPayWayListener to supply one.
     */
    public SelectPayWayDialog(Context context, PayOrderBean payOrderBean, OnPayWayListener onPayWayListener) {
        super(context);
        this.mContext = context;
        this.mPayWayListener = onPayWayListener;
        this.mPayOrderBean = payOrderBean;
        mResource = mContext.getResources();
    }

    public SelectPayWayDialog(Context context, PayOrderBean payOrderBean) {
        super(context);
        this.mContext = context;
        this.mPayOrderBean = payOrderBean;
        mResource = mContext.getResources();
    }

    /**
     * Leaves both the bean and the listener null. setData must supply them before show, since
     * onCreate dereferences the bean.
     */
    public SelectPayWayDialog(Context context) {
        super(context);
        this.mContext = context;
        mResource = mContext.getResources();
    }

    /**
     * The amount and countdown reflect whichever bean is present when onCreate first runs. Click
     * handlers and the key handler read both fields at event time.
     */
    public void setData(PayOrderBean payOrderBean, OnPayWayListener onPayWayListener) {
        this.mPayOrderBean = payOrderBean;
        this.mPayWayListener = onPayWayListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_pay_way_select);
        getWindow().setWindowAnimations(R.style.PushBottomAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getAttributes().width = DisplayUtils.getScreenWidth();
        // Fills in the amount and starts the countdown before the listeners are wired. A bean with
        // a null closedLeftTime gets no countdown.
        initData();
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With confirmation on, the close icon only opens the alert; the pay dialog stays
                // until the user confirms giving up.
                if (mPayOrderBean.isShowCloseConfirm) {
                    showConfirmDialog();
                } else {
                    dismiss();
                    mPayWayListener.onPayWay(PayWay.CANCLE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Runs whichever path closes the dialog (pay button, close icon, countdown or alert), so
        // the interval is stopped with it.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                SubscriptionUtils.unsubscribeQuietly(countDownSub);
            }
        });

        // The flag is read once here. Blocking outside touches and cancellation leaves the close
        // icon, the back-key override and the pay button as the ways out.
        if(mPayOrderBean.isShowCloseConfirm){
            this.setCancelable(false);
            this.setCanceledOnTouchOutside(false);
        }

        final CheckedTextView aliPayCtv = (CheckedTextView) findViewById(R.id.ali_pay_ctv);
        final CheckedTextView wechatPayCtv = (CheckedTextView) findViewById(R.id.wechat_pay_ctv);
        // Each tap flips both boxes. Starting from exactly one checked box, the check therefore
        // moves between the two and exactly one stays checked; the WeChat handler below mirrors
        // this.
        aliPayCtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (aliPayCtv.isChecked()) {
                    aliPayCtv.setChecked(false);
                } else {
                    aliPayCtv.setChecked(true);
                }

                if (wechatPayCtv.isChecked()) {
                    wechatPayCtv.setChecked(false);
                } else {
                    wechatPayCtv.setChecked(true);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        wechatPayCtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (wechatPayCtv.isChecked()) {
                    wechatPayCtv.setChecked(false);
                } else {
                    wechatPayCtv.setChecked(true);
                }

                if (aliPayCtv.isChecked()) {
                    aliPayCtv.setChecked(false);
                } else {
                    aliPayCtv.setChecked(true);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Dismisses whenever a listener exists, then reports Alipay if its box is checked,
        // otherwise WeChat Pay if that box is. With neither box checked, the dialog closes with no
        // callback; without a listener, the tap does nothing.
        findViewById(R.id.pay_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mPayWayListener != null) {
                    dismiss();
                    if (aliPayCtv.isChecked()) {
                        mPayWayListener.onPayWay(PayWay.ALI_PAY);
                    } else if (wechatPayCtv.isChecked()) {
                        mPayWayListener.onPayWay(PayWay.WECHAT_PAY);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public OnPayWayListener getPayWayListener() {
        return mPayWayListener;
    }

    public void setPayWayListener(OnPayWayListener payWayListener) {
        this.mPayWayListener = payWayListener;
    }

    /**
     * A null bean leaves the layout's amount text untouched and starts no countdown.
     */
    private void initData() {
        if (mPayOrderBean != null) {
            ((TextView) findViewById(R.id.pay_amount_tv)).setText("¥" + mPayOrderBean.price);
            initTime();
        }
    }

    public interface OnPayWayListener {
        void onPayWay(PayWay payWay);
    }

    /**
     * With confirmation on, the back key is consumed and opens the alert. Otherwise CANCLE is
     * reported at once and the default key handling continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPayOrderBean.isShowCloseConfirm) {
                showConfirmDialog();
                return true;
            }
            mPayWayListener.onPayWay(PayWay.CANCLE);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * closedLeftTime is read as whole seconds. A non-numeric string makes parseLong throw inside
     * onCreate.
     */
    private void initTime() {
        if (mPayOrderBean.closedLeftTime != null) {
            remainSec = Long.parseLong(mPayOrderBean.closedLeftTime);
            countTimeTv = (TextView) findViewById(R.id.count_time_tv);
            // Shows the starting value immediately, since the first interval tick arrives only
            // after one second.
            setCountTime();
            // Ticks are produced on the io scheduler but handled on the main thread, because the
            // handler updates a TextView and dismisses the dialog.
            countDownSub = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultSubscriber<Long>() {
                        @Override
                        protected void onSuccess(Long obj) {
                            // Example: closedLeftTime "2" shows 0分2秒, then 0分1秒 and 0分0秒 on the
                            // first two ticks. The third tick finds 0 and cancels, so cancellation
                            // comes one second after the display reaches zero.
                            if (remainSec > 0) {
                                remainSec--;
                                setCountTime();
                                // Writes the remaining seconds back into the shared bean, so a
                                // later dialog built from the same bean starts from the current
                                // count.
                                mPayOrderBean.closedLeftTime = "" + String.valueOf(remainSec);
                            } else {
                                // Stops ticking before dismissing; the dismiss listener then
                                // unsubscribes the same subscription again.
                                SubscriptionUtils.unsubscribeQuietly(countDownSub);
                                dismiss();
                                mPayWayListener.onPayWay(PayWay.CANCLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors go to the base subscriber and are logged. The countdown then
                            // stops and no CANCLE is reported.
                            super.onError(e);
                            if (e != null) {
                                Logger.debug(e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Reads remainSec and countTimeTv, both set in initTime, so it can only run after initTime.
     */
    private void setCountTime() {
        // Example: 3725 s gives "1时2分5秒", and 125 s gives "2分5秒" because a zero hour is left out.
        // Hours do not wrap at 24, so 90000 s shows "25时0分0秒".
        long second = remainSec % 60;
        long minute = (remainSec / 60) % 60;
        long hour = remainSec / 60 / 60;
        String timeStr = ((hour > 0 ? hour + "时" : "") + minute + "分" + second + "秒");
        countTimeTv.setText(timeStr);
    }

    /**
     * Giving up needs a listener: with none, the give-up button does nothing and the alert stays
     * open. Giving up closes the pay dialog, records a pay_giveup page event with empty
     * parameters, reports CANCLE and closes the alert. The other button closes only the alert,
     * leaving the pay dialog and its countdown running.
     */
    private void showConfirmDialog() {
        OnDialogButtonClickListener cancelListener = new OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                if (mPayWayListener != null) {
                    dismiss();
                    PageTracker.reportEnter("pay_giveup", new HashMap<String, String>());
                    mPayWayListener.onPayWay(PayWay.CANCLE);
                    dialog.dismissWithAnimation();
                }
            }
        };
        OnDialogButtonClickListener doneListener = new OnDialogButtonClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog) {
                dialog.dismissWithAnimation();
            }
        };
        CommonAlertDialog.show(mContext, "真的要停止付款吗?", "", "去意已决",
                "我再看看", cancelListener, doneListener).show();
    }
}
