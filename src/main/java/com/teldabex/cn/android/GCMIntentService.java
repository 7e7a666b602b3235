/*
 * Handles push messages delivered through Google Cloud Messaging and turns valid ones into a
 * status-bar notification, an in-app broadcast and, on a locked or dark screen, a popup activity.
 * onHandleIntent hands regular messages to onMessage, which first runs validateMessage. That check
 * also stores the SettingProxy later read by sendNotification and the popup check, so it must run
 * before them. The broadcast and popup follow only a successfully posted notification.
 */
package com.teldabex.cn.android;

import android.app.IntentService;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.teldabex.android.util.AppUtility;
import com.teldabex.android.util.Log;
import com.teldabex.android.util.Utility;
import com.teldabex.cn.android.activity.IntroActivity;
import com.teldabex.cn.android.activity.PushNotificationLockPopupActivity;
import com.teldabex.cn.android.proxy.SettingProxy;

public class GCMIntentService extends IntentService {
	private final static String 		TAG = "GCMIntentService";
	
    /**
     * One fixed ID, so each new push replaces the previous notification instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;
    private static final String NOTIFICATION_TYPE_NORMAL = "normal";
    private static final String NOTIFICATION_TYPE_BIG_TEXT = "bigText";
    private static final String NOTIFICATION_TYPE_BIG_PICTURE = "bigPic";
    /**
     * Assigned by validateMessage and reused by onMessage and sendNotification. It stays null
     * until a message has reached that check.
     */
    private SettingProxy setting;
    private String lastTimeStamp;
    
    public GCMIntentService() {
        super("GCMIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    	Log.i(TAG, "onHandleIntent: " + intent.toString());
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        
        String messageType = gcm.getMessageType(intent);
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            // Send errors and deleted messages are ignored.
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
            // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            	onMessage(extras);
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
    
    /**
     * Returns true only when the application is ApplicationEx, push notifications are enabled in
     * settings, and the message carries a timestamp that differs from the one before it. A missing
     * timestamp is logged and rejected.
     */
    private boolean validateMessage(Context ctx, Bundle data) {
    	boolean result = false;
		if(data != null && ctx != null && ctx.getApplicationContext() instanceof ApplicationEx) {
			setting = new SettingProxy(ctx.getApplicationContext());
			if(setting.getPushNotiOption()) {
				if(data.containsKey("timestamp")) {
					String timeStamp = data.getString("timestamp");
					// Only the previous timestamp is kept, compared ignoring case. If A arrives
					// twice in a row, the second is rejected, but A, B, A accepts all three.
					if(lastTimeStamp != null && lastTimeStamp.equalsIgnoreCase(timeStamp)) {
						lastTimeStamp = timeStamp;
					} else {
						lastTimeStamp = timeStamp;
						result = true;
					}
				} else {
					Log.e(TAG, "no timestamp");
				}
			}
		}
		return result;
	}
    
    private void onMessage(Bundle data) {
    	if(validateMessage(this, data)) {
    		String popup = data.getString("popup");
    		
    		// Put the message into a notification and post it.
	        if(sendNotification(data)) {
	        	sendAction(data);
	        	// A popup needs the payload's popup value to be exactly "true" and the popup
	        	// option to be enabled.
	        	if("true".equals(popup) && setting.getPushPopupOption()) {
	        		showNotifictionPopup(data);
	        	}
	        }
    	}
    }
    
    private void sendAction(Bundle data) {
    	Intent intent = new Intent("com.teldabex.cn.android.GCM_ACTION");
    	intent.setPackage(getPackageName());
    	intent.putExtra("gcm_type", "message");
    	intent.putExtra("gcm_data", data);
    	sendBroadcast(intent);
    }
    
    // Put the message into a notification and post it.
    private boolean sendNotification(Bundle data) {
        mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Any of these keys may be absent from the payload, and its value is then null.
        String title = data.getString("title");
		String message = data.getString("msg");
		String ticker = data.getString("ticker");
		String description = data.getString("description");
		String type = data.getString("type");
		String imageUrl = data.getString("imageUrl");
		String bigImageUrl = data.getString("bigImageUrl");

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
        	.setSmallIcon(R.drawable.app_icon)
        	.setContentTitle(title)
        	.setContentText(message);
        
        if(ticker != null) {
        	mBuilder.setTicker(ticker);
        	mBuilder.setWhen(System.currentTimeMillis());
        }
        
        mBuilder.setLights(0xFFFF4490, 1000, 4000);
        Bitmap icon = null;
        
        // A failed icon download or scaling aborts the whole notification by returning false, so
        // no broadcast or popup follows.
        if(Utility.isValid(imageUrl)) {
        	try {
        		Bitmap pic = Utility.getBitmapFromURL(imageUrl);
        		// The icon is scaled to a square whose side is 64 passed through
        		// Utility.convertToPixel, with filtering on.
        		int picSize = Utility.convertToPixel(getApplicationContext(), 64.0f);
        		icon = Bitmap.createScaledBitmap(pic, picSize, picSize, true);
            	mBuilder.setLargeIcon(icon);
        	} catch(Exception e) {
        		e.printStackTrace();
        		return false;
        	}
        }
        
        try {
	        // bigPic downloads bigImageUrl and reuses the small large icon in the expanded view.
	        // bigText shows the description. Normal and unknown types keep the default style.
	        if(NOTIFICATION_TYPE_BIG_PICTURE.equals(type)) {
	        	Bitmap bigPic = Utility.getBitmapFromURL(bigImageUrl);
	        	mBuilder.setStyle(new NotificationCompat.BigPictureStyle()
	        		.bigPicture(bigPic)
	        		.bigLargeIcon(icon)
	        		.setSummaryText(message));
	        } else if(NOTIFICATION_TYPE_BIG_TEXT.equals(type)) {
	        	mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(description));
	        }
        } catch(Exception e) {
        	e.printStackTrace();
        	return false;
        }

        // Tapping opens IntroActivity with the payload and income_type noti_bar. CLEAR_TOP with
        // SINGLE_TOP reuses an instance already on top of the stack.
        Intent notificationIntent = new Intent(this, IntroActivity.class);
        notificationIntent.putExtra("gcm_data", data);
        notificationIntent.putExtra("income_type", "noti_bar");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one pending
        // intent whose extras are replaced by the latest payload.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);
        
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
		if(setting.getVibrationOption()) {
			// The pattern alternates wait and vibrate lengths in milliseconds, starting with no
			// delay.
			notification.vibrate = new long[] { 0, 250, 100, 750	};	
		}
        
        mNotificationManager.notify(NOTIFICATION_ID, notification);
        
        return true;
    }
    
    private void showNotifictionPopup(Bundle data) {
    	PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    	boolean isScreenOn = pm.isScreenOn();
    	
    	Log.i("###############", "isScreenOn:" + isScreenOn);
    	
    	// 기기가 LOCK SCREEN 되어 있는지 체크
    	KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
    	// The popup is shown only when the screen is locked or off, and not again while the popup
    	// activity is already running.
    	if(km.inKeyguardRestrictedInputMode() || !isScreenOn) {
	    		// GCM 팝업 띠어져 있는지 체크
		    	final String name = PushNotificationLockPopupActivity.class.getName();
		    	if(!AppUtility.runningActivity(getApplicationContext(), name)) {
		    		Log.i("###############", "gcm lock popup");
		    		
			    	Intent intent = new Intent(this, PushNotificationLockPopupActivity.class);
		            intent.putExtra("lock_popup", true);
		            intent.putExtra("gcm_data", data);
		            // NEW_TASK is needed to start an activity from a service. CLEAR_TASK clears
		            // any existing task for it, and NO_HISTORY keeps it out of the history stack.
		            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP
		            		| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		            startActivity(intent);
		    	}
    	}
    }
}
