/*
 * Shows a dialog whose title and content text come from the constructor; they are filled into the
 * common_dialog_tips layout when the base dialog asks for its main view.
 */
package com.teldabex.cn.android.module.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.base.ui.dialog.BaseAlertDialog;
import com.teldabex.cn.android.widget.ShapeTextView;

public class TipsDialog extends BaseAlertDialog {

    @BindView(R.id.title_tv)
    ShapeTextView titleTv;
    @BindView(R.id.content_tv)
    ShapeTextView contentTv;

    private String title;
    private String content;

    public TipsDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
    }

    /**
     * With a non-null root, inflate attaches the layout to rootView and returns rootView, so
     * findViewById searches the whole root. A null title or content shows as empty text.
     */
    @Override
    protected View inflateMainView(ViewGroup rootView, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.common_dialog_tips, rootView);
        titleTv = (ShapeTextView) view.findViewById(R.id.title_tv);
        contentTv = (ShapeTextView) view.findViewById(R.id.content_tv);
        titleTv.setText(title);
        contentTv.setText(content);
        return view;
    }
}
