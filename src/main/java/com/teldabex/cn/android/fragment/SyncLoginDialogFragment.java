/*
 * Shows a dialog asking for the password of an account already tied to an email and an SNS type,
 * and hands the typed password to a caller-supplied listener. newInstance stores the context,
 * email and type both in fields and in the arguments bundle, and onCreate reads them back from the
 * arguments, using the activity as context when none was kept. onCreateDialog builds only an
 * empty, dimmed, untitled window. onActivityCreated then inflates the real layout into it, so init
 * and initView, and therefore mEditText and the button handlers, exist only after that step. The
 * close, confirm and find-password buttons all route through onClick.
 */
package com.teldabex.cn.android.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.enums.SnsType;
import com.teldabex.cn.android.utility.DataUtil;

public class SyncLoginDialogFragment extends DialogFragment implements View.OnClickListener
{
    /**
     * Used for toasts and the notification; set by newInstance, or by onCreate from the activity
     * when still null.
     */
    private Context mContext;

    private String mEmail;

    private SnsType mSnsType;

    /**
     * Set only through setClickListener and not stored in the arguments, so a recreated fragment
     * starts without one.
     */
    private OnClickBtnListener mOnClickBtnListener;

    /**
     * Assigned in initView, so onClick depends on onActivityCreated having already run.
     */
    private EditText mEditText;

    /**
     * Email and SNS type are also kept in the arguments bundle so they survive recreation.
     */
    public static SyncLoginDialogFragment newInstance(Context context, String email, SnsType snsType)
    {
        SyncLoginDialogFragment frag = new SyncLoginDialogFragment();
        frag.mContext = context;
        frag.mEmail = email;
        frag.mSnsType = snsType;
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putSerializable("sns_type", snsType);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.cerification_btn:
                // An empty field only shows a toast, and the dialog stays open for another try.
                if (mEditText.getText().length() == 0)
                {
                    Toast.makeText(mContext, mContext.getString(R.string.notice_enter_password), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Without a listener, as after the fragment is recreated, the dialog is just
                    // closed. Otherwise dismissing is left to the listener, which receives this
                    // fragment.
                    if (mOnClickBtnListener == null)
                    {
                        dismiss();
                    }
                    else
                    {
                        mOnClickBtnListener.onButtonClick(this, mEditText.getText().toString());
                    }
                }
                break;
            case R.id.find_password:
                // The dialog is closed first, then a notification carrying the find-account link
                // is posted with no extra data.
                dismiss();
                Nexus.getInstance().post(new Notification(mContext, "teldabex://find_account",null,null,null));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A context handed to newInstance is kept; otherwise the hosting activity is used.
        if (mContext == null)
        {
            mContext = getActivity();
        }
        // Same keys that newInstance writes, so email and SNS type are restored when the fragment
        // is rebuilt from its arguments.
        Bundle args = getArguments();
        if (args != null)
        {
            mEmail = args.getString("email");
            mSnsType = (SnsType)args.getSerializable("sns_type");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Untitled dialog with a dimmed background; the content view is added in onActivityCreated()
        RelativeLayout v = new RelativeLayout(getActivity());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone, dimming
        // what is behind the dialog to half strength.
        params.dimAmount = (float)0.5;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        win.setAttributes(params);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.fragment_login_integration_dialog, null);
        // Width is 300 dp converted to pixels by DataUtil.dpToPx; height wraps the content.
        getDialog().addContentView(v, new ViewGroup.LayoutParams(DataUtil.dpToPx(getActivity(), 300.0F),ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both helpers look views up in the dialog, so they must follow addContentView.
        init();
        initView();
    }

    private void init()
    {
        TextView infoTv = (TextView)getDialog().findViewById(R.id.info_tv);
        // The same display name for the SNS type fills both placeholders of the format string.
        infoTv.setText(String.format(getResources().getString(R.string.login_id_already_info), SnsType.getKorean(mSnsType), SnsType.getKorean(mSnsType)));

        // For a null or empty email the email view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(mEmail))
        {
            TextView emailText = (TextView)getDialog().findViewById(R.id.email_tv);
            emailText.setText(mEmail);
        }
    }

    private void initView()
    {
        mEditText = (EditText)getDialog().findViewById(R.id.password_input);
        getDialog().findViewById(R.id.cerification_btn).setOnClickListener(this);
        getDialog().findViewById(R.id.close_btn).setOnClickListener(this);
        getDialog().findViewById(R.id.find_password).setOnClickListener(this);
    }

    public void setClickListener(OnClickBtnListener onClickBtnListener)
    {
        mOnClickBtnListener = onClickBtnListener;
    }

    /**
     * The callback receives the fragment itself, so the caller decides when to dismiss it after
     * checking the password.
     */
    public interface OnClickBtnListener
    {
        public abstract void onButtonClick(SyncLoginDialogFragment syncLoginDialogFragment, String password);
    }

}
