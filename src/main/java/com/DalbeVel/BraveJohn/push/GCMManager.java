/*
 * A lazily created singleton that starts GCM registration and tracks its outcome. register checks
 * the device and manifest, then either requests a new id or reuses the stored one.
 * GCMIntentService later calls registerKakaoPush or unregisterKakaoPush. These update
 * GCMRegistrar's registered-on-server flag and post the new on or off status to each
 * IStatusListener.
 */
package com.DalbeVel.BraveJohn.push;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.DalbeVel.BraveJohn.MainActivity;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

public class GCMManager {
	// Singleton
	private static GCMManager instance = null;
	public static GCMManager getInstance() {
		if (instance == null) {
			synchronized (GCMManager.class) {
				if (instance == null) {
					instance = new GCMManager();
				}
			}
		}
		return instance;
	}
	private GCMManager() {}
	
	// Push interface
	private ArrayList<IStatusListener> listeners;
	public interface IStatusListener {
		public void onStatusChanged(boolean isOn);
	}
	public void addListener(IStatusListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<IStatusListener>();
		}
		listeners.add(listener);
	}
	public void removeListener(IStatusListener listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}
	/**
	 * The post defers the callbacks to a later turn of the calling thread's looper. The list is
	 * read only when the runnable runs, so listeners added before then are included.
	 */
	private void notifyAllListeners(final boolean isOn) {
		new Handler().post(new Runnable() {
			public void run() {
				if (listeners == null) { return; }
				
				for (IStatusListener l : listeners) {
					l.onStatusChanged(isOn);
				}				
			}
		});
	}
	
	// Start
	public void register(Context context, boolean forceRegToServer) {
        // Throws NullPointerException before any GCM call is made if the sender id is null.
        checkNotNull(CommonUtilities.SENDER_ID, "SENDER_ID");

        GCMRegistrar.checkDevice(context);
        GCMRegistrar.checkManifest(context);
        String registrationId = GCMRegistrar.getRegistrationId(context);
        // An empty stored id means no registration exists yet. Passing forceRegToServer as true
        // requests a fresh id even when one is stored. In both cases the result arrives
        // asynchronously in GCMIntentService.onRegistered.
        if (registrationId.equals("") || forceRegToServer) {
            GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
        } else {
			if (GCMRegistrar.isRegisteredOnServer(context)) {
				Log.i("Moderato", "gcm already registerd.");
			} else {
				// Reuses the stored id without a new GCM request when the server flag was never
				// set to true.
				registerKakaoPush(context, registrationId);
			}
        }
	}

	public void unregister(Context context) {
		// The outcome is delivered later through GCMIntentService.onUnregistered.
		GCMRegistrar.unregister(context);
	}
	
	void registerKakaoPush(Context context, String registrationId) {
		// Passes the token to the native side and marks the device as registered.
		if (!TextUtils.isEmpty(registrationId)) {
			// Reached only for a non-empty id. An empty or null id leaves both the flag and the
			// listeners untouched.
			MainActivity.nativeOnReceivePushToken(registrationId);
			GCMRegistrar.setRegisteredOnServer(context, true);
			
			notifyAllListeners(true);
		}
	}

	void unregisterKakaoPush(Context context, String registrationId) {
		// Both branches do the same thing, so the flag is cleared and listeners hear false
		// whatever the id is.
		if (!TextUtils.isEmpty(registrationId)) {
			GCMRegistrar.setRegisteredOnServer(context, false);
			
			notifyAllListeners(false);
		} else {
			GCMRegistrar.setRegisteredOnServer(context, false);
			
			notifyAllListeners(false);
		}
	}

	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(name + " is null!!");
		}
	}
}
