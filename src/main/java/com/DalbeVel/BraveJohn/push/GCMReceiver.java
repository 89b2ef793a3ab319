/*
 * Broadcast receiver that directs the GCM library's intents to GCMIntentService, identified by its
 * canonical class name.
 */
package com.DalbeVel.BraveJohn.push;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {
    @Override
	protected String getGCMIntentServiceClassName(Context context) {
        return GCMIntentService.class.getCanonicalName();
    }
}
