/*
 * Base class for the app's support-library fragments that ties them to the Nexus notification bus,
 * the Facebook UI lifecycle and connectivity monitoring. Registration with Nexus runs from
 * onAttach to onDetach, so @Listener methods receive notifications only while attached. onReady
 * fires once per attachment: at onStart if the config proxy is already loaded, otherwise when the
 * config-loaded notification arrives. A connectivity receiver lives from onResume to onPause and
 * updates static network flags on MainActivity. The dialog and notification helpers forward to the
 * host activity and do nothing when it is missing or not a BaseActivity.
 */
package com.teldabex.cn.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.nexus.annotation.Listener;
import com.teldabex.android.nexus.interfaces.INotification;
import com.teldabex.android.nexus.subscription.Notification;
import com.teldabex.android.util.Log;
import com.teldabex.cn.android.R;
import com.teldabex.cn.android.activity.BaseActivity;
import com.teldabex.cn.android.activity.MainActivity;
import com.teldabex.cn.android.proxy.ConfigProxy;
import com.teldabex.cn.android.proxy.SessionProxy;

public class BaseFragment extends Fragment {
    /**
     * Created in onActivityCreated and null before then, which is why the lifecycle forwards below
     * check it first.
     */
    private UiLifecycleHelper uiHelper;
    /**
     * True once onReady has run for the current attachment; onDetach clears it so a reattached
     * fragment gets onReady again.
     */
    private boolean fireReady;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(getFragmentName(), "onCreate");
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d(getFragmentName(), "onAttach");
        // Registration lets Nexus deliver notifications to the @Listener methods such as
        // configLoadedListener; it is paired with unregister in onDetach.
        Nexus.getInstance().register(this);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The null callback means no session state changes are reported to this fragment.
        uiHelper = new UiLifecycleHelper(getActivity(), null);
        uiHelper.onCreate(savedInstanceState);
        
        Log.d(getFragmentName(), "onActivityCreated");
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding the result lets the Facebook native share dialog report completion or error
        // through the callback below.
        uiHelper.onActivityResult(requestCode, resultCode, data, new FacebookDialog.Callback() {
            @Override
            public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
                Log.e("FacebookDialog", String.format("Error: %s", error.toString()));
            }

            @Override
            public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
                Log.i("FacebookDialog", "onComplete!");
                try
                {
                	String result = FacebookDialog.getNativeDialogCompletionGesture(data);
                    // The toast shows only for the "post" gesture; a null gesture makes equals
                    // throw, and the catch below logs it, so no toast appears.
                    if(result.equals("post"))
                    {
                    	Toast.makeText(getActivity(), BaseFragment.this.getResources().getString(R.string.success_share), Toast.LENGTH_SHORT).show();
                    }
                	String completionGesture = FacebookDialog.getNativeDialogCompletionGesture(data);
                    String postId = FacebookDialog.getNativeDialogPostId(data);
                	Log.i("FacebookDialog", "completionGesture : " + completionGesture);
                    Log.i("FacebookDialog", "postId : " + postId);
                }
                catch(Exception e)
                {
                	e.printStackTrace();
                }
            }
        });
        // The active Facebook session also receives every result, after the dialog callback has
        // run.
        Session.getActiveSession().onActivityResult(getActivity(), requestCode, resultCode, data);
    }
    
    
    
    @Override
    public void onResume() {
        super.onResume();

        if (uiHelper != null) uiHelper.onResume();
        Log.d(getFragmentName(), "onResume");
        // Registered on each resume and unregistered in onPause, so the receiver listens only
        // while the fragment is in the foreground; the pairing matters because unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        getActivity().registerReceiver(mConnReceiver, 
        		new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
    

    @Override
    public void onPause() {
        super.onPause();

        if (uiHelper != null) uiHelper.onPause();
        Log.d(getFragmentName(), "onPause");
        getActivity().unregisterReceiver(mConnReceiver);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.d(getFragmentName(), "onStart");
        
        // When the config is already loaded at start, ready fires now; otherwise
        // configLoadedListener fires it once the load notification arrives.
        if (getConfig().isLoaded()) ready();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uiHelper != null) uiHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHelper != null) uiHelper.onDestroy();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        
        Log.d(getFragmentName(), "onStop");
    }

    /**
     * Both onStart and configLoadedListener can call this, so the flag makes sure onReady runs
     * only once per attachment.
     */
    private void ready() {
        if (!fireReady)
        {
            fireReady = true;
            onReady();
        }
    }

    /**
     * Hook for subclasses; it also sets fireReady, so a direct call blocks the automatic call
     * until the next detach.
     */
    public void onReady() {
        fireReady = true;
        Log.d(getFragmentName(), "== onReady ==");
    }
    
    /**
     * Updates MainActivity's static connection flags; a flag changes only when its NetworkInfo is
     * non-null, so a missing network type keeps its previous value.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(null != networkInfo) {
				MainActivity.isMobileConnected = networkInfo.isConnected();
			}
			networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(null != networkInfo) {
				MainActivity.isWifiConnected = networkInfo.isConnected();
			}
			// networkErrorShown is static on MainActivity and is not cleared here, so the network
			// dialog appears at most once, for this fragment and any other using the same flag.
			if(!MainActivity.networkErrorShown && ! MainActivity.isMobileConnected && !MainActivity.isWifiConnected) {
				Log.e("@@@@@@", "No Mobile Network!");
				showNetworkBox(getString(R.string.network_error_msg));
				CommonDialogFragment.networkError = true;
				MainActivity.networkErrorShown = true;
			}
			else if(MainActivity.networkErrorShown && (MainActivity.isMobileConnected || MainActivity.isWifiConnected)) {
				Log.e("#######", "BaseFragment Connected");
			}
		}
	};

    /**
     * Called by Nexus when the config finishes loading; it works only while the fragment is
     * registered, between onAttach and onDetach.
     */
    @Listener("noti/config/loaded")
    public void configLoadedListener(INotification notification) {
        ready();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared before unregistering, so a later attach and start can fire onReady again.
        fireReady = false;
        
        Log.d(getFragmentName(), "onDetach");
        Nexus.getInstance().unregister(this);
    }

    /**
     * Posts with the host activity as owner; when the fragment is not attached, getActivity is
     * null and the notification is dropped without notice.
     */
    protected void sendNotification(String notificationName, Object body, Object sender, Bundle info) {
        Activity owner = getActivity();
        if (owner != null) {
            Nexus.getInstance().post(new Notification(owner, notificationName, body, sender, info));
        }
    }

    protected void sendNotification(String notificationName, Object body, Object sender) {
        sendNotification(notificationName, body, sender, null);
    }

    protected void sendNotification(String notificationName, Object body) {
        sendNotification(notificationName, body, null, null);
    }

    protected void sendNotification(String notificationName) {
        sendNotification(notificationName, null, null, null);
    }

    /**
     * Returns null when the host is absent or is not a BaseActivity, which turns every show method
     * below into a no-op.
     */
    protected BaseActivity getBaseActivity() {
        return (getActivity() instanceof BaseActivity) ? (BaseActivity) getActivity() : null;
    }

    public void showMessageBox(CharSequence message) {
        BaseActivity act = getBaseActivity();
        if (act != null)
        {
            act.showMessageBox(message);
        }
    }

    public void showNetworkBox(CharSequence message) {
        BaseActivity act = getBaseActivity();
        if (act != null)
        {
            act.showNetworkBox(message);
        }
    }
    
    public void showMessageBoxAndFinish(CharSequence message) {
        BaseActivity act = getBaseActivity();
        if (act != null)
        {
            act.showMessageBoxAndFinish(message);
        }
    }
  
    public void showMessageBox(CharSequence message, CommonDialogFragment.OnClickButtonListener positiveListener) {
        BaseActivity act = getBaseActivity();
        if (act != null)
        {
            act.showMessageBox(message, positiveListener);
        }
    }
    
    /**
     * Delegates to the activity's two-argument showMessageBox, the same call that
     * showMessageBox(message, positiveListener) makes.
     */
    public void showConfirmBox(CharSequence message, CommonDialogFragment.OnClickButtonListener positiveListener) {
        BaseActivity act = getBaseActivity();
        if (act != null)
        {
            act.showMessageBox(message, positiveListener);
        }
    }
    
    /**
     * Passes the labels, both listeners and showTime unchanged to the activity's showSelectBox.
     */
    public void showSelectBox(CharSequence message, CharSequence postiveMessage, CharSequence negativeMessage, CommonDialogFragment.OnClickButtonListener positiveListener, CommonDialogFragment.OnClickButtonListener negativeListener, int showTime)
    {
    	BaseActivity act = getBaseActivity();
    	if(act != null)
    	{
    		act.showSelectBox(message, postiveMessage, negativeMessage, positiveListener, negativeListener, showTime);
    	}
    }

    /**
     * Looks the shared ConfigProxy up in Nexus on each call; onStart uses it to decide whether
     * ready can fire at once.
     */
    public ConfigProxy getConfig() {
        return Nexus.getInstance().fetch(ConfigProxy.class);
    }

    public SessionProxy getSession() {
        return Nexus.getInstance().fetch(SessionProxy.class);
    }
    
    /**
     * Uses the runtime class's simple name as the log tag, so each subclass logs under its own
     * name.
     */
    protected String getFragmentName()
    {
    	return getClass().getSimpleName();
    }

	/**
	 * Returns null until onActivityCreated has run.
	 */
	public UiLifecycleHelper getUiHepler() {
		return uiHelper;
	}
}
