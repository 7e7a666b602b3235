/*
 * Lets the user pick one discount option for a cart item from a bottom sheet list. onCreate binds
 * the views and builds a FavourableAdapter over the given options with the current index marked,
 * and the adapter reports taps back through onItemSelected. When the user taps a different option,
 * the radio mark moves, and a 400 ms delayed handler message then dismisses the dialog and hands
 * the option at selectedIndex to the registered callback. A tap on the already chosen option, the
 * close icon, a back press or an outside touch dismisses without any callback.
 */
package com.teldabex.cn.android.module.newcart.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseDialog;
import com.teldabex.cn.android.module.newcart.model.bean.CartProductBean;
import com.teldabex.cn.android.module.newcart.ui.adapter.FavourableAdapter;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 选择优惠方式dialog
 */
@NBSInstrumented
public class CartWarehouseSelectFavourableDialog extends BaseDialog implements FavourableAdapter.OnItemSelectedListener {
    @BindView(R.id.close_iv)
    ImageView closeIv;
    @BindView(R.id.favourable_rv)
    RecyclerView recyclerView;
    private Context mContext;
    private Resources mResource;
    private List<CartProductBean.PossiblePreferenceBean> possiblepreferences;
    /**
     * Index into possiblepreferences. It changes on each tap and is read again when the delayed
     * message arrives.
     */
    private int selectedIndex;
    private Handler handler;
    private int MSG_DISMISS_DIALOG = 0;
    private FavourableAdapter adapter;
    private SelectPreferenceCallback selectPreferenceCallback;

    public CartWarehouseSelectFavourableDialog(Context context, List<CartProductBean.PossiblePreferenceBean> possiblepreferences, int selectedIndex) {
        super(context);
        this.mContext = context;
        mResource = this.mContext.getResources();
        this.possiblepreferences = possiblepreferences;
        this.selectedIndex = selectedIndex;
    }


    /**
     * Must be set before the user taps a different option, because the handler calls it without a
     * null check.
     */
    public void setSelectPreferenceCallback(SelectPreferenceCallback selectPreferenceCallback) {
        this.selectPreferenceCallback = selectPreferenceCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_warehouse_select_favourable_dialog);
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.PushBottomAnim);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        mLayoutParams.width = DisplayUtils.getScreenWidth();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Runs after binding because it uses the bound recyclerView.
        initData();
    }

    private void initData() {

        adapter = new FavourableAdapter(possiblepreferences, selectedIndex);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectedListener(this);

        // Created on the thread running onCreate, so messages are handled on that thread's looper,
        // which is the UI thread for a dialog.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (MSG_DISMISS_DIALOG == msg.what) {
                    // The dialog is dismissed before the callback runs. The option is looked up at
                    // delivery time, so the latest selectedIndex wins.
                    CartWarehouseSelectFavourableDialog.this.dismiss();
                    selectPreferenceCallback.onItemSelected(possiblepreferences.get(selectedIndex));
                }
            }
        };
    }

    @OnClick(R.id.close_iv)
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.close_iv:
                this.dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onItemSelected(View v, int position) {
        int oldSelectedPostion;
        // Example: with index 1 chosen, tapping row 3 records 1 as old, checks row 3's radio
        // button at once, marks 3 in the adapter, and rebinds row 1 so its mark clears. 400 ms
        // later the dialog dismisses and reports option 3. Tapping row 1 instead just dismisses.
        oldSelectedPostion = selectedIndex;
        selectedIndex = position;
        //如果选择的不是上次选中的，延迟400毫秒dismiss，并回调callback
        //如果选择的是上次选中的，直接dismiss
        if (selectedIndex != oldSelectedPostion) {
            RadioButton radioButton = (RadioButton) v.findViewById(R.id.favourable_rb);
            radioButton.setChecked(true);
            adapter.setSelectedPosition(selectedIndex);
            adapter.notifyItemChanged(oldSelectedPostion);
            handler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, 400);
        } else {
            this.dismiss();
        }
    }

    public interface SelectPreferenceCallback {
        void onItemSelected(CartProductBean.PossiblePreferenceBean preference);
    }
}
