/*
 * Shows a popup with a message and confirm/cancel buttons. Chained setters store the title,
 * message, button labels, listeners and an auto-close delay in fields, and onCreateView copies
 * them into the inflated layout. A click goes through onClick to the matching listener, then
 * dismisses the popup and clears MainActivity.networkErrorShown. While the static networkError
 * flag is set, the positive button leaves the popup open. onResume then registers a connectivity
 * receiver, and once a network comes back that receiver either relaunches the app or dismisses the
 * popup.
 */
package com.teldabex.cn.android.fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.MainActivity;
import com.teldabex.cn.android.proxy.ConfigProxy;

public class CommonDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * When this is null at view creation, the negative button is hidden; the positive button is
     * always shown.
     */
    private OnClickButtonListener negativieButtonListener;
    private OnClickButtonListener positiveButtonListener;

    private TextView mTitleTv;
    private TextView mMessageTv;
    private String mTitle;
    private CharSequence mMessage;

    /**
     * Delay in milliseconds before the popup closes itself. Zero or less means no auto-close.
     */
    private int showTime = 0;
    /**
     * An empty String here means "use the default label"; onCreateView swaps in the cancel or
     * confirm string.
     */
    private CharSequence negativeButtonName = "";
    private CharSequence positiveButtonName = "";

    private Button mNegativeBtn;
    private Button mPositiveBtn;

    /**
     * Static, so every instance sees it. While it is true, onResume registers the connectivity
     * receiver and the positive button does not dismiss.
     */
    public static boolean networkError = false;

    /**
     * True between onResume and onPause. The auto-close handler and the receiver check it before
     * dismissing, since dismissing while paused is not attempted.
     */
    private boolean isShowing = false;
    private boolean userActionEvent;
    /**
     * Guards registration so the receiver is never registered twice, and unregisterReceiver is
     * only called after a successful register.
     */
    private boolean receiverRegistered = false;

    /**
     * The message must be non-null, because it is logged through toString() before the method
     * returns.
     */
    public static CommonDialogFragment build(CharSequence message) {
        CommonDialogFragment dlg = new CommonDialogFragment();
        dlg.setMessage(message);
        Log.e("Message", "Message = " + message.toString());
        return dlg;
    }

    /**
     * Set by the receiver when the network returns while the popup is paused, so that the
     * dismissal happens on the next onResume instead.
     */
    private boolean dismissOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;

        // Registration depends on networkError as it stands at resume time; popups shown without
        // the flag never listen for connectivity.
        if (networkError && !receiverRegistered) {
            getActivity().registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }

        // Completes a dismissal that the receiver deferred while paused. The flag is cleared first
        // so that later resumes do not dismiss again.
        if (dismissOnResume) {
            dismissOnResume = false;
            MainActivity.networkErrorShown = false;

            dismiss();
            Log.e("NOTHING", "Just Dismiss");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.gcm_popup_dialog);

        // Example: setKillTime(3000) posts a message that dismisses about 3 s after onCreate. If
        // the popup is paused at that moment, isShowing is false and the message is dropped
        // without dismissing. showTime is reset so that another onCreate on this instance
        // schedules nothing.
        if (showTime > 0) {
            Handler closeHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (isShowing)
                        CommonDialogFragment.this.dismiss();
                }
            };
            closeHandler.sendEmptyMessageDelayed(0, showTime);
            showTime = 0;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_popup, container);

        mTitleTv = (TextView) v.findViewById(R.id.title_tv);
        mMessageTv = (TextView) v.findViewById(R.id.message_tv);
        mPositiveBtn = (Button) v.findViewById(R.id.positive_btn);
        mNegativeBtn = (Button) v.findViewById(R.id.negative_btn);

        // Only an empty String label is replaced; a label of another CharSequence type is kept as
        // given.
        if (negativeButtonName.equals(""))
            negativeButtonName = getActivity().getString(R.string.cancel);

        if (positiveButtonName.equals(""))
            positiveButtonName = getActivity().getString(R.string.confirm);

        // A null title or message hides its view, while an empty one leaves a blank visible line.
        if (mTitle == null)
            mTitleTv.setVisibility(View.GONE);
        else
            mTitleTv.setText(mTitle);

        if (mMessage == null)
            mMessageTv.setVisibility(View.GONE);
        else
            mMessageTv.setText(mMessage);

        mPositiveBtn.setText(positiveButtonName);
        mNegativeBtn.setText(negativeButtonName);

        mPositiveBtn.setOnClickListener(this);
        mNegativeBtn.setOnClickListener(this);

        if (negativieButtonListener == null)
            mNegativeBtn.setVisibility(View.GONE);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Routes the click by view id, because both buttons share this fragment as their listener.
        switch (v.getId()) {
            case R.id.positive_btn:
                onClickPositiveButton();
                break;

            case R.id.negative_btn:
                onClickNegativeButton();
                break;
        }
    }

    public OnClickButtonListener getNegativieButtonListener() {
        return negativieButtonListener;
    }

    /**
     * The listener runs before any dismissal, so it can still use the popup. With networkError set
     * the popup stays up and waits for the receiver to close it.
     */
    protected void onClickPositiveButton() {
        if (positiveButtonListener != null)
            positiveButtonListener.onButtonClick(this);
        userActionEvent = true;

        if (!networkError) {
            MainActivity.networkErrorShown = false;
            this.dismiss();
        }
    }

    /**
     * The negative button always dismisses, whatever networkError is.
     */
    protected void onClickNegativeButton() {
        if (negativieButtonListener != null)
            negativieButtonListener.onButtonClick(this);

        userActionEvent = true;
        MainActivity.networkErrorShown = false;
        this.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        // Unregisters against the same activity that registered in onResume.
        if (receiverRegistered) {
            getActivity().unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    public CommonDialogFragment setNegativieButtonListener(OnClickButtonListener negativieButtonListener) {
        this.negativieButtonListener = negativieButtonListener;
        return this;
    }

    /**
     * This overload also sets the label. Passing an empty String falls back to the cancel string.
     */
    public CommonDialogFragment setNegativieButtonListener(CharSequence name, OnClickButtonListener negativieButtonListener) {
        negativeButtonName = name;
        this.negativieButtonListener = negativieButtonListener;
        return this;
    }

    public OnClickButtonListener getPositiveButtonListener() {
        return positiveButtonListener;
    }

    public CommonDialogFragment setPositiveButtonListener(OnClickButtonListener positiveButtonListener) {
        this.positiveButtonListener = positiveButtonListener;
        return this;
    }

    public CommonDialogFragment setPositiveButtonListener(CharSequence name, OnClickButtonListener positiveButtonListener) {
        positiveButtonName = name;
        this.positiveButtonListener = positiveButtonListener;
        return this;
    }

    /**
     * Updates the view at once if it exists; otherwise onCreateView applies the stored value.
     */
    public CommonDialogFragment setTitle(String title) {
        this.mTitle = title;

        if (mTitleTv != null)
            mTitleTv.setText(mTitle);
        return this;
    }

    public CommonDialogFragment setMessage(CharSequence message) {
        this.mMessage = message;
        if (mMessageTv != null) {
            mMessageTv.setText(message);
        }
        return this;
    }

    /**
     * Must be called before the fragment is created, because onCreate reads and clears showTime
     * only once.
     */
    public CommonDialogFragment setKillTime(int time) {
        showTime = time;
        return this;
    }

    public CharSequence getMessage() {
        return mMessage;
    }

    public static interface OnClickButtonListener {
        public void onButtonClick(CommonDialogFragment pdf);
    }

    public static interface OnDismissListener {
        public void onDismiss(CommonDialogFragment pdf);
    }


    /**
     * Shows the popup without a fragment tag.
     */
    public void show(FragmentManager manager) {
        show(manager, null);
    }

    /**
     * On each connectivity change, refreshes MainActivity's static mobile and Wi-Fi flags, then
     * acts only when an error popup is flagged as shown and either network is connected.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // A null NetworkInfo for a type leaves that type's previous flag unchanged.
            NetworkInfo info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null)
                MainActivity.isMobileConnected = info.isConnected();

            info = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null)
                MainActivity.isWifiConnected = info.isConnected();

            Log.e("####1####", "isLoaded ??? = " + ConfigProxy.get().isLoaded());
            // Config not loaded yet: the app restarts instead of resuming in place.
            if (!MainActivity.isConfigLoaded && MainActivity.networkErrorShown
                    && (MainActivity.isMobileConnected || MainActivity.isWifiConnected)) {
                Log.e("CommonDialogFragment", "Mobile Network!");

                MainActivity.networkErrorShown = false;

                if (isShowing)
                    dismiss();

                // Restart the app shortly after killing the current process
                Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage("com.teldabex.cn.android");
                PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, new Intent(mStartActivity), 0);
                AlarmManager mgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                getActivity().moveTaskToBack(true);
                getActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else if (MainActivity.isConfigLoaded && MainActivity.networkErrorShown && (MainActivity.isMobileConnected || MainActivity.isWifiConnected)) {
                if (isShowing) {
                    MainActivity.networkErrorShown = false;
                    dismiss();
                    Log.e("NOTHING", "Just Dismiss");
                } else {
                    dismissOnResume = true;
                }
            }
        }
    };
}
