/*
 * A themed dialog that holds an editable field and a confirm text. Tapping confirm with non-empty
 * text passes that text to the hosting SignUpActivity's toCheckInvited, so the constructor's
 * context must be that activity. Every dismiss also reports the field's current text to the
 * registered listener.
 */
package com.teldabex.cn.android.module.user.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.teldabex.cn.android.R;
import com.teldabex.cn.android.module.user.ui.activity.SignUpActivity;
import com.teldabex.cn.android.widget.ClearableEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RecommenderDialog extends Dialog {

    public interface DialogContentListener {
         void setDialogContent(String sumber);
    }

    private DialogContentListener mCallback;

    private TextView mSure;
    private ClearableEditText mEdit;

    /**
     * Replaces the field found in initView, after which getContent reads from the supplied one.
     */
    public void setmEdit(ClearableEditText mEdit) {
        this.mEdit = mEdit;
    }

    public void setContentListener(DialogContentListener listener){
        // A null listener is ignored, so any earlier listener stays registered.
        if(listener != null){
            this.mCallback = listener;
        }
    }

    private Context context;
    public RecommenderDialog(Context context, int theme) {
        super(context, theme);
        // The layout must be set before initView, since findViewById searches this content.
        setContentView(R.layout.dialog_recommender);
        this.context = context;
        initView();
    }



    private void initView() {
        mEdit = (ClearableEditText) findViewById(R.id.recommenderAddress);
        mSure = (TextView) findViewById(R.id.sure);

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Empty text skips the check entirely, so nothing is sent.
                if (!TextUtils.isEmpty(getContent())) {
                    ((SignUpActivity) context).toCheckInvited(getContent());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public String getContent() {
        return mEdit.getText().toString();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismiss, passing whatever text is present, including an empty string.
        if (mCallback != null) {
            mCallback.setDialogContent(getContent());
        }
    }
}
