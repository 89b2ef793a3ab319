/*
 * Loads the native game library once with the class and asks the shared GCMManager to register on
 * each onCreate, passing false.
 */
package com.DalbeVel.BraveJohn;

import android.app.Activity;
import android.os.Bundle;

import com.DalbeVel.BraveJohn.push.GCMManager;

public class MainActivity extends Activity {
	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GCMManager.getInstance().register(this, false);
	}

	public static native void nativeOnReceivePushToken(String token);
}
