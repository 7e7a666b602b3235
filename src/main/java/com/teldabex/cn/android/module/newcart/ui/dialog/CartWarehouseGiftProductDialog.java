/*
 * Shows a fixed gift-explanation sheet anchored to the bottom of the screen at full screen width,
 * sliding in with the push-bottom animation. Views are bound by annotation after the layout is
 * set. The close icon, the acknowledge text, a back press and a touch outside each simply dismiss
 * the dialog.
 */
package com.teldabex.cn.android.module.newcart.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseDialog;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 赠品说明
 */

@NBSInstrumented
public class CartWarehouseGiftProductDialog extends BaseDialog {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.know_tv)
    TextView knowTv;
    private Context mContext;
    private Resources mResource;

    public CartWarehouseGiftProductDialog(Context context) {
        super(context);
        this.mContext=context;
        mResource =this.mContext.getResources();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_warehouse_gift_product_dialog);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // content just set.
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.PushBottomAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // The width is written to the window's own attribute object during onCreate, before the
        // sheet is shown.
        mLayoutParams.width = DisplayUtils.getScreenWidth();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initData();
    }

    private void initData() {
    }

    @OnClick({R.id.close_iv, R.id.know_tv})
    public void onClick(View v) {
        // The enter and exit trace calls bracket every click, including ids that the switch does
        // not match.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.close_iv:
                this.dismiss();
                break;
            case R.id.know_tv:
                this.dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
