/*
 * Receives GCM callbacks from the library's base intent service and acts on them. Registration and
 * unregistration results are posted through a handler to GCMManager, which records the registered
 * state and informs its listeners. Incoming messages that carry a message extra have all their
 * extras logged and are then shown as a status-bar notification that opens MainActivity.
 */
package com.DalbeVel.BraveJohn.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.DalbeVel.BraveJohn.MainActivity;
import com.DalbeVel.BraveJohn.R;
import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
    private static GCMIntentService ms_this;
    
    /**
     * Bound to the looper of the thread that constructs the service, so the runnables posted below
     * run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * The base service uses this sender id when it registers with GCM.
     */
    public GCMIntentService() {
        super(CommonUtilities.SENDER_ID);
    }
    
    @Override
    protected void onRegistered(final Context context, final String registrationId) {
        // Hands the new registration id to GCMManager on the handler's thread.
        handler.post(new Runnable() {
            public void run() {
                GCMManager.getInstance().registerKakaoPush(context, registrationId);
            }
        });
    }

    @Override
    protected void onUnregistered(final Context context, final String registrationId) {
        handler.post(new Runnable() {
            public void run() {
                GCMManager.getInstance().unregisterKakaoPush(context, registrationId);
            }
        });
    }

    @Override
    protected void onError(Context context, String errorId) {
        // Errors are only logged, so GCMManager and its listeners are not told that a registration
        // failed.
        Log.i("Moderato", "Received error: "+ errorId);
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        final String message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
        // A message without this extra produces neither log output nor a notification.
        if (message == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        Log.i("Moderato", "==========================================================");
        // Bundle.getString returns null for values that are not strings, so such extras are logged
        // as null.
        for (String key : bundle.keySet()) {
            Log.i("Moderato", key + " : " + bundle.getString(key));
        }
        Log.i("Moderato", "==========================================================");

        ms_this = this;

        generateNotification(context, message);
    }

    private static void generateNotification(Context context, String message) {
        // Every notification uses id 0, so each new message replaces the previous one instead of
        // stacking. Auto-cancel removes it once it is tapped.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0))
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
    }
}
