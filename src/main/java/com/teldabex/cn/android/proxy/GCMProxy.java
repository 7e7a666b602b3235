/*
 * Registers the device for GCM push and reports its token to the backend, persisting the token and
 * related state through SettingProxy. A stored token counts as valid only when it was saved under
 * the current app version code and OS version. Otherwise registDevice unregisters the old token,
 * obtains a new one on a background task, stores it and sends it to the backend. The doingRegist
 * flag blocks overlapping runs until the backend reply arrives or token retrieval fails.
 */
package com.teldabex.cn.android.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.teldabex.android.net.MattParams;
import com.teldabex.android.net.MattRequest;
import com.teldabex.android.net.MattResponse;
import com.teldabex.android.net.MattSession;
import com.teldabex.android.nexus.Nexus;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.common.MattApiPath;

import java.io.IOException;

public class GCMProxy extends BaseProxy {
    private final String TAG = "GCMProxy";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Token from the latest background registration; other lookups read the stored copy in
     * SettingProxy instead.
     */
    private String deviceToken = null;
    private GoogleCloudMessaging gcm;
    private boolean doingRegist;


    public GCMProxy(Context context) {
        super(context);
    }

    public static GCMProxy get() {
        return Nexus.getInstance().fetch(GCMProxy.class);
    }

    /**
     * Returns the stored token only when it exists and matches the current app version code and OS
     * version. Any missing value or mismatch gives an empty string, which makes registDevice fetch
     * a new token.
     */
    private String getRegistrationId() {
        String registrationId = SettingProxy.get().getDeviceToken();
        if (registrationId == null || registrationId.isEmpty()) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        int registeredVersion = SettingProxy.get().getGcmAppVersion();
        int currentVersion = AppUtility.getApplicationVersionCode(getContext());
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        String registeredOs = SettingProxy.get().getOsVersion();
        String currentOs = AppUtility.getOSVersion();
        if (registeredOs == null || registeredOs.isEmpty()) {
            Log.i(TAG, "OS version not found");
            return "";
        }
        if (!registeredOs.equals(currentOs)) {
            Log.i(TAG, "OS version changed");
            return "";
        }
        return registrationId;
    }

    public boolean checkPlayServices(Activity act) {
        // Recoverable errors show the Play Services dialog with request code 9000; both
        // recoverable and unsupported cases return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(act);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, act, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    public void registDevice() {
        // Prevents overlapping registrations. The flag is cleared when the backend
        // registration request completes or when obtaining the token fails.
        if(doingRegist){
            return;
        }

        gcm = GoogleCloudMessaging.getInstance(getContext());

        // An empty result means there is no usable token. The old token's unregister request is
        // built synchronously from the still-stored value before registerInBackground replaces it.
        // A valid token not yet recorded as registered is only resent.
        String deviceId = getRegistrationId();
        if (deviceId.isEmpty()) {
            doingRegist = true;
            sendUnregistToServer();
            registerInBackground();
        } else if (!SettingProxy.get().isRegistDeviceToServer()) {
            doingRegist = true;
            sendRegistrationIdToBackend();
        }
    }

    public void unregistDevice(){
        // Only sends when the device is recorded as registered with the server.
        if(SettingProxy.get().isRegistDeviceToServer()) {
            sendUnregistToServer();
        }
    }

    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getContext());
                    }
                    // register blocks, so it runs in doInBackground. The token must be stored
                    // before sendRegistrationIdToBackend, which reads it back through
                    // getRegistrationId.
                    deviceToken = gcm.register("YOUR_GCM_SENDER_ID");
                    msg = "Device registered";
                    storeRegistrationId(getContext(), deviceToken);
                    sendRegistrationIdToBackend();
                } catch (IOException ex) {
                    // Only the failure path clears the flag here; on success the backend callback
                    // clears it.
                    doingRegist = false;
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                Log.i(TAG, "DeviceToken send to server:" + msg);
            }
        }.execute(null, null, null);
    }

    private void storeRegistrationId(Context context, String regId) {
        // Storing the app version code and OS version with the token lets getRegistrationId reject
        // it after either one changes.
        SettingProxy.get().setDeviceToken(regId);
        SettingProxy.get().setGcmAppVersion(AppUtility.getApplicationVersionCode(context));
        SettingProxy.get().setOsVersion(AppUtility.getOSVersion());
    }

    protected void sendRegistrationIdToBackend() {
        MattParams params = new MattParams();
        params.put("email", SettingProxy.get().getLastUserId());
        params.put("deviceToken", getRegistrationId());
        params.put("platform", "gcm");

        MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_REGISTDEVICE, params, new MattRequest.Callback() {
            @Override
            public void onComplete(MattResponse response) {
                // The flag clears on any completion, but registration is recorded only when the
                // reply data has a success key.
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
    private  void sendUnregistToServer(){
        // The registered flag is cleared before the token check, so it is reset even when there is
        // no token to send.
        SettingProxy.get().setRegistDeviceToServer(false);
        if (!Utility.isValid(SettingProxy.get().getDeviceToken())) return;

        MattParams params = new MattParams();
        params.put("deviceToken", SettingProxy.get().getDeviceToken());
        params.put("platform", "gcm");

        MattRequest.executePostRequest(MattSession.getSession(), MattApiPath.MP_UNREGISTDEVICE, params, new MattRequest.Callback() {
            @Override
            public void onComplete(MattResponse response) {
                if (response.getError() != null) {
                    response.getError().printStackTrace();
                }
            }
        });
    }
    /**
     * 푸시 알림 설정이 켜져 있으면 서버 등록 상태를 초기화하고 디바이스를 다시 등록한다.
     */
    public void updateDeviceByUser(){
        if(SettingProxy.get().getPushNotiOption()){
            SettingProxy.get().setRegistDeviceToServer(false);
            registDevice();
        }
    }
}
