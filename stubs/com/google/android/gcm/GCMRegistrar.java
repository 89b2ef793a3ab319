// Stand-in for the GCM client library and the GCM service.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	// The stand-in service is on every device and needs nothing of the manifest.
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		// Answers at once with a random UUID as the id, whereas the library sends a request to the
		// GCM service and the id arrives later.
		answer(context, "registration_id", UUID.randomUUID().toString());
	}

	public static void unregister(Context context) {
		answer(context, "unregistered", context.getPackageName());
	}

	private static void answer(Context context, String key, String value) {
		context.sendBroadcast(new Intent(REGISTRATION).setPackage(context.getPackageName()).putExtra(key, value));
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString("regId", regId).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
