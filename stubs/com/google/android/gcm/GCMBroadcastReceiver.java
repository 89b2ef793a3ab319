// Stand-in for the GCM client library's receiver.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBroadcastReceiver extends BroadcastReceiver {
	/**
	 * This is abstract here; the library instead gives a default that names the app's
	 * GCMIntentService.
	 */
	protected abstract String getGCMIntentServiceClassName(Context context);

	@Override
	public final void onReceive(Context context, Intent intent) {
		context.startService(new Intent(intent).setClassName(context, getGCMIntentServiceClassName(context)));
	}
}
