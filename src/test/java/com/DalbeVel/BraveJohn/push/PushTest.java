/*
 * Robolectric tests that drive GCMManager and GCMIntentService against the stub GCM library,
 * checking the stored registration state, the order of statuses a listener hears, posted
 * notifications and logged messages. Broadcasts wait on the main looper and started services are
 * only recorded, so each test calls deliver after every step. This lets the stub's answers reach
 * the receiver and the intent service before the assertions run.
 */
package com.DalbeVel.BraveJohn.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.DalbeVel.BraveJohn.MainActivity;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final GCMManager manager = GCMManager.getInstance();
	private final List<Boolean> heard = new ArrayList<>();
	/**
	 * Appends each boolean status the manager reports, so tests compare the full sequence and its
	 * order.
	 */
	private final GCMManager.IStatusListener listener = heard::add;

	/** Plays Android's part: delivers broadcasts, runs the services they start. */
	private void deliver() {
		shadowOf(Looper.getMainLooper()).idle();
		// Loops because a handled intent can broadcast again, as the stub's register does, and
		// that answer starts another service.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
			Robolectric.buildIntentService(GCMIntentService.class, i).handleIntent();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean logged(String message) {
		// Matches whole messages only, among those logged under the tag Moderato.
		return ShadowLog.getLogsForTag("Moderato").stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void openingMainActivityRegistersForPush() {
		manager.addListener(listener);
		Robolectric.buildActivity(MainActivity.class).setup();
		deliver();
		// The stub returns an empty string when no id is stored, so any other value means an id
		// was saved.
		assertNotEquals("", GCMRegistrar.getRegistrationId(app));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals(List.of(true), heard);
	}

	@Test
	public void registerSendsStoredIdOnlyWhenNotOnServerAndForceGetsNewId() {
		manager.register(app, false);
		deliver();
		String id = GCMRegistrar.getRegistrationId(app);
		manager.addListener(listener);
		// With an id stored and the server flag set, this call is expected to report nothing; only
		// the two later calls each add a true.
		manager.register(app, false);
		deliver();
		GCMRegistrar.setRegisteredOnServer(app, false);
		manager.register(app, false);
		deliver();
		manager.register(app, true);
		deliver();
		assertNotEquals(id, GCMRegistrar.getRegistrationId(app));
		assertEquals(List.of(true, true), heard);
	}

	@Test
	public void listenerAddedTwiceHearsTwiceAndOnceAfterOneRemoval() {
		manager.addListener(listener);
		manager.addListener(listener);
		// Each added copy is notified, giving two trues; after one removal the remaining copy
		// hears the single false.
		manager.registerKakaoPush(app, "id");
		deliver();
		manager.removeListener(listener);
		manager.unregisterKakaoPush(app, "id");
		deliver();
		assertEquals(List.of(true, true, false), heard);
	}

	@Test
	public void unregisterClearsRegistration() {
		manager.addListener(listener);
		manager.register(app, false);
		deliver();
		manager.unregister(app);
		deliver();
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertEquals(List.of(true, false), heard);
	}

	@Test
	public void pushMessageShowsNotificationThatOpensMainActivity() {
		NotificationManager notifications = app.getSystemService(NotificationManager.class);
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE");
		app.sendBroadcast(push);
		deliver();
		// A push without the message extra is expected to post nothing.
		assertEquals(List.of(), shadowOf(notifications).getAllNotifications());
		app.sendBroadcast(push.putExtra("message", "Hi").putExtra("from", "game"));
		deliver();
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(logged("from : game"));
	}

	@Test
	public void registrationErrorIsLogged() {
		// The intent has neither registration_id nor unregistered, so the stub service sends it to
		// onError.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "TIMEOUT"));
		deliver();
		assertTrue(logged("Received error: TIMEOUT"));
	}
}
