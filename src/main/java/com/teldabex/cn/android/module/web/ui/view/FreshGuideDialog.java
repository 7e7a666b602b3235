/*
 * Shows a guide dialog: when the base dialog asks for its main view, the parent is made
 * transparent and 300 dp wide, the guide layout is inflated into it, and its close button is wired
 * to dismiss with animation.
 */
package com.teldabex.cn.android.module.web.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.teldabex.cn.android.utils.DisplayUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class FreshGuideDialog extends BaseAlertDialog {
    private View closeButton;

    public FreshGuideDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateMainView(ViewGroup parent, LayoutInflater inflater) {
        initContentView(parent);
        // Passing parent as root attaches the layout to it, so the returned view is the parent
        // itself, not the layout's root.
        View view = inflater.inflate(R.layout.web_dialog_guide, parent);
        // The close button can only be found after inflation adds it, and initListener needs it
        // set, so these steps must run in this order.
        initView();
        initListener();
        return view;
    }

    private void initListener() {
        closeButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    dismissWithAnimation();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        );
    }

    private void initView() {
        closeButton = this.findViewById(R.id.web_guide_close);
    }


    private void initContentView(ViewGroup parent) {
        parent.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        layoutParams.width = DisplayUtils.dp2px(300.0f);
        parent.setLayoutParams(layoutParams);
    }
}
