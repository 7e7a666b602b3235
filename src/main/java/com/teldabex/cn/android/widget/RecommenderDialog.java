/*
 * A dialog that asks for a referrer's account, checks it with the server and hands the final text
 * to a listener when it closes. Tapping the confirm view sends non-empty input to
 * Appserver.checkInvited with request code 1, and this dialog receives the HttpListener callbacks.
 * A result code of 1 keeps the text. Any other code, or a failure, clears the field before
 * dismiss, so the listener then receives an empty string.
 */
package com.teldabex.cn.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.interfaces.DialogContentListener;
import com.teldabex.cn.android.server.Appserver;
import com.teldabex.cn.android.server.HttpListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class RecommenderDialog extends Dialog implements HttpListener {

	private DialogContentListener mCallback;

	private TextView mSure;

	private ClearableEditText mEdit;

	/**
	 * Used for the toasts and the server call.
	 */
	private Context context;

	public RecommenderDialog(Context context) {
		super(context);
		setContentView(R.layout.dialog_recommender);
		this.context = context;
		initView();
	}

	public RecommenderDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_recommender);
		this.context = context;
		initView();
	}

	/**
	 * getContent and dismiss read whichever field is set here instead of the inflated one.
	 */
	public void setmEdit(ClearableEditText mEdit) {
		this.mEdit = mEdit;
	}

	/**
	 * A null listener is ignored and the previous one stays.
	 */
	public void setContentListener(DialogContentListener listener) {
		if (listener != null) {
			this.mCallback = listener;
		}
	}

	private void initView() {
		mEdit = (ClearableEditText) findViewById(R.id.recommenderAddress);

		mSure = (TextView) findViewById(R.id.sure);
		mSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// Empty input does nothing and leaves the dialog open.
				if (!TextUtils.isEmpty(getContent())) {
					Appserver.getInstance().checkInvited(true, context,
							getContent(), RecommenderDialog.this, 1);
				}
			}
		});
	}

	public String getContent() {
		return mEdit.getText().toString();
	}

	@Override
	public void dismiss() {
		// Every close, including a cancel, passes through here, so the listener gets the current
		// text each time.
		super.dismiss();
		if (mCallback != null) {
			mCallback.setDialogContent(getContent());
		}
	}

	@Override
	public void onLoading(long count, long current, boolean isUploading,
			int requestCode) {

	}

	@Override
	public void onSuccess(Object t, int requestCode, String resultRemarks,
			int code) {
		// Only request code 1 is handled; any other code is ignored.
		switch (requestCode) {
		case 1:
			if (code == 1) {
				// Success path: the text is kept and delivered to the listener on dismiss.
				Toast.makeText(context, "去注册吧", Toast.LENGTH_SHORT).show();
				dismiss();
			} else {
				Toast.makeText(context, "推荐人账户信息不存在，请重新填写", Toast.LENGTH_SHORT)
						.show();
				// Cleared before dismiss so the listener receives an empty string.
				mEdit.setText("");
				dismiss();
			}
			break;
		}
	}

	@Override
	public void onFailed(HttpException exception, String errorMessage,
			int requestCode) {
		// The server's message is shown as is, and then the field is cleared the same way as an
		// unknown account.
		Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
		mEdit.setText("");
		dismiss();
	}
}
