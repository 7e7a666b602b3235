/*
 * Registers this device for Baidu push with the app's backend and withdraws that registration.
 * registDevice is the entry point. It derives a token from the user and channel ids, keeps it in
 * SettingProxy, and posts it to the register endpoint. The doingRegist flag, shared by these
 * methods, blocks a second registration until the register request completes. SettingProxy also
 * holds the flag recording whether the server accepted the device.
 */
package com.teldabex.cn.android.proxy;

import android.content.Context;
import android.os.AsyncTask;

import com.teldabex.android.net.MattParams;
import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.common.MattApiPath;

public class BaiduProxy extends BaseProxy {
    private final String TAG = "BaiduProxy";
    /**
     * Set when a registration starts and cleared only in the register request's completion
     * callback, on success or error. While it is true, registDevice returns without doing
     * anything.
     */
    private boolean doingRegist;

    /**
     * Last ids passed to registDevice. updateDeviceByUser reuses them, so before the first
     * registDevice call it registers with empty ids.
     */
    private String userId = "";
    private String channelId = "";

    private String deviceToken = null;
    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public BaiduProxy(Context ctx) {
        super(ctx);
    }

    public static BaiduProxy get() {
        return Nexus.getInstance().fetch(BaiduProxy.class);
    }

    private String getRegistrationId() {
        return SettingProxy.get().getDeviceToken();
    }

    /**
     * With no stored token, the old server registration is withdrawn, and a new token is built and
     * stored on a background thread before being sent. With a stored token, only the send step
     * runs. Example: uId "u1" and cId "c9" give the token "u1_c9".
     */
    public void registDevice(String uId, String cId) {
        if (!doingRegist) {
            userId = uId;
            channelId = cId;

            // check if already registered
            String deviceId = getRegistrationId();
            if (deviceId.isEmpty()) {
                doingRegist = true;
                sendUnregistToServer();
                registerInBackground();
            } else {
                deviceToken = userId + "_" + channelId;
                doingRegist = true;
                sendRegistrationIdToBackend();
            }
        }
    }

    /**
     * Posts the unregister request only when the server is recorded as having accepted this
     * device.
     */
    public void unregistDevice() {
        if (SettingProxy.get().isRegistDeviceToServer()) {
            sendUnregistToServer();
        }
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                // Storing must come before sendRegistrationIdToBackend, because that method reads
                // the token back from SettingProxy rather than from this field.
                deviceToken = userId + "_" + channelId;

                msg = "Device registered, registration ID=" + deviceToken;

                // Persist the regID - no need to register again.
                storeRegistrationId(getContext(), deviceToken);

                sendRegistrationIdToBackend();// 注册到服务端

                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Runs on the UI thread with the message returned by doInBackground.
                Log.i(TAG, "DeviceToken send to server:" + msg);
            }
        }.execute(null, null, null);
    }

    /**
     * Stores the registration ID, the app versionCode and the OS version in the settings.
     *
     * @param context application's context.
     * @param regId   registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        SettingProxy.get().setDeviceToken(regId);
        SettingProxy.get().setGcmAppVersion(AppUtility.getApplicationVersionCode(context));
        SettingProxy.get().setOsVersion(AppUtility.getOSVersion());
    }

    /**
     * Sends the registration ID to the server.
     */
    protected void sendRegistrationIdToBackend() {
        // The body carries the last user id as email and the token stored in SettingProxy, not the
        // deviceToken field.
        MattParams params = new MattParams();
        params.put("email", SettingProxy.get().getLastUserId());
        params.put("deviceToken", getRegistrationId());
        params.put("platform", "baidu");
        MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_REGISTDEVICE, params, new MattRequest.Callback() {
            @Override
            public void onComplete(MattResponse response) {
                // Cleared before the result is checked, so a failed request still lets the next
                // registDevice call proceed. The accepted flag is set only when the response data
                // has a success key.
                doingRegist = false;
                if (response.getError() != null) {
                    response.getError().printStackTrace();
                } else {
                    if (response.getData() != null && response.getData().has("success")) {
                        Log.i(TAG, "response = " + response.getData());
                        SettingProxy.get().setRegistDeviceToServer(true);
                    }
                }
            }
        });
    }

    private void sendUnregistToServer() {
        // The accepted flag is cleared locally before the network call and regardless of its
        // outcome. The request is sent only when the stored token passes Utility.isValid.
        SettingProxy.get().setRegistDeviceToServer(false);

        if (Utility.isValid(SettingProxy.get().getDeviceToken())) {
            MattParams params = new MattParams();
            params.put("deviceToken", getRegistrationId());
            params.put("platform", "baidu");
            MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_UNREGISTDEVICE, params, new MattRequest.Callback() {
                @Override
                public void onComplete(MattResponse response) {
                    if (response.getError() != null) {
                        response.getError().printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless the push notification option is on. Otherwise it clears the accepted
     * flag and re-runs registration with the previously used ids.
     */
    public void updateDeviceByUser() {
        if (SettingProxy.get().getPushNotiOption()) {
            SettingProxy.get().setRegistDeviceToServer(false);
            registDevice(userId, channelId);
        }
    }


}
