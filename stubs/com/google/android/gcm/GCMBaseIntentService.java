// Stand-in for the GCM client library's service.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	/**
	 * The sender ids are ignored in this stub, unlike the GCM library, which keeps them for
	 * registering.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent) {
		String regId = intent.getStringExtra("registration_id");
		if (!GCMRegistrar.REGISTRATION.equals(intent.getAction())) {
			onMessage(this, intent);
		} else if (regId != null) {
			GCMRegistrar.setRegistrationId(this, regId);
			onRegistered(this, regId);
		} else if (intent.hasExtra("unregistered")) {
			onUnregistered(this, GCMRegistrar.getRegistrationId(this));
			GCMRegistrar.setRegistrationId(this, "");
		} else {
			onError(this, intent.getStringExtra("error"));
		}
	}
}
