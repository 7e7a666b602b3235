/*
 * Shows a non-cancelable bottom sheet after a payment, with the paid amount, a tip for the payment
 * method used, and one action button. The button's label and the Action it reports are chosen once
 * in onCreate from the order's isRaffle value, and the close icon reports CLOSE. Each click
 * dismisses the dialog before calling OnActionListener, so the listener runs with the dialog
 * already closing.
 */
package com.teldabex.cn.android.module.pay.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseDialog;
import com.teldabex.cn.android.module.order.model.response.CustomerOrderBean;
import com.teldabex.cn.android.module.pay.model.PayOrderBean;
import com.teldabex.cn.android.module.pay.model.PayWay;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PaySuccessDialog extends BaseDialog {
    private Context mContext;
    private Resources mResource;
    private PayOrderBean mPayOrderBean;
    /**
     * Source of the isRaffle flag. It may be null, which gives the plain OK_BTN button.
     */
    private CustomerOrderBean isFirstOrder;
    private OnActionListener mActionListener;

    /**
     * Stores the beans by reference; nothing is read from them until onCreate runs on the first
     * show.
     */
    public PaySuccessDialog(Context context,CustomerOrderBean isFirstOrder, PayOrderBean payOrderBean, OnActionListener actionListener) {
        super(context);
        this.mContext = context;
        this.isFirstOrder = isFirstOrder;
        this.mActionListener = actionListener;
        this.mPayOrderBean = payOrderBean;
        mResource = mContext.getResources();
    }

    /**
     * Must be called before the first show to change the amount and tip, since initData runs only
     * in onCreate. The listener, by contrast, is read at click time.
     */
    public void setData(PayOrderBean payOrderBean, OnActionListener actionListener) {
        this.mPayOrderBean = payOrderBean;
        this.mActionListener = actionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_pay_success);
        Window dialogWindow = getWindow();
        // getWindow can return null, and styling is skipped in that case. The width is set to the
        // screen width so the sheet spans the bottom edge.
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.PushBottomAnim);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getAttributes().width = DisplayUtils.getScreenWidth();
        }
        // Neither the back key nor an outside touch closes the dialog, so the two buttons are the
        // only way out. With a null listener, both buttons do nothing and the dialog stays open.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initData();
        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mActionListener != null) {
                    dismiss();
                    mActionListener.onAction(Action.CLOSE);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        Button okBtn = (Button) findViewById(R.id.ok_btn);
        // Declared final so the click handler can capture it; every branch below assigns it
        // exactly once.
        final Action action ;
       if(isFirstOrder!=null) {
           String isRaffle = isFirstOrder.getIsRaffle();
           // Only the exact string "1" selects SCRATCH_OFF. A null, empty, "0" or any other value
           // gives OK_BTN.
           if (!TextUtils.isEmpty(isRaffle)&&isRaffle.equals("1")) {
               okBtn.setText("立即刮奖");
               action = Action.SCRATCH_OFF;
           } else {
               okBtn.setText("知道了");
               action = Action.OK_BTN;
           }
       }else {
           action = Action.OK_BTN;
           okBtn.setText("知道了");
       }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mActionListener != null) {
                    dismiss();
                    mActionListener.onAction(action);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Outcomes reported to OnActionListener: CLOSE from the close icon, and OK_BTN or SCRATCH_OFF
     * from the main button.
     */
    public enum Action {
        CLOSE,
        OK_BTN,
        SCRATCH_OFF
    }

    public OnActionListener getActionListener() {
        return mActionListener;
    }

    /**
     * Replaces the same listener field that setData sets; the click handlers pick up the new one
     * on their next click.
     */
    public void setPayWayListener(OnActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    /**
     * A null bean leaves the amount and both tips as the layout defines them.
     */
    private void initData() {
        if (mPayOrderBean != null) {
            ((TextView) findViewById(R.id.pay_amount_tv)).setText("¥" + mPayOrderBean.price);
            if (mPayOrderBean.payWay != null) {
                // Exactly one tip is shown for ALI_PAY or WECHAT_PAY. Any other PayWay, such as
                // CANCLE, leaves both tips as laid out.
                if (mPayOrderBean.payWay == PayWay.ALI_PAY) {
                    findViewById(R.id.wechat_pay_tip_tv).setVisibility(View.GONE);
                    findViewById(R.id.ali_pay_tip_tv).setVisibility(View.VISIBLE);
                } else if (mPayOrderBean.payWay == PayWay.WECHAT_PAY) {
                    findViewById(R.id.wechat_pay_tip_tv).setVisibility(View.VISIBLE);
                    findViewById(R.id.ali_pay_tip_tv).setVisibility(View.GONE);
                }
            }
        }
    }

    public interface OnActionListener {
       void onAction(Action action);
    }
}
