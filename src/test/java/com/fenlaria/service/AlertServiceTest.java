/*
 * Drives AlertService through Robolectric's shadows. startAllAlert and cancelAllAlert take a
 * Lua-style list of entries, and the test reads back the alarms held by the shadow AlarmManager,
 * keyed by the request code of each alarm's PendingIntent, which matches the entry type. A firing
 * is played by building the service with the saved intent and calling onHandleIntent directly,
 * then reading notification 5. Quiet hours live in the default shared preferences. The default
 * time zone is swapped to fake the local hour and is restored after each test.
 */
package com.fenlaria.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** Job 13: local notifications, from the alarms AlertService sets to the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class AlertServiceTest {
	/**
	 * Saved before any test runs, so that restoreZone can undo the zones fireAt installs.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private AppActivity activity;
	private AlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	private Map<Integer, ScheduledAlarm> scheduled() {
		Map<Integer, ScheduledAlarm> byType = new HashMap<Integer, ScheduledAlarm>();
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			// One alarm per request code; a second alarm with the same code would replace the
			// first in this map.
			byType.put(shadowOf(alarm.operation).getRequestCode(), alarm);
		}
		return byType;
	}

	@Test
	public void oneAlarmIsSetPerEntryAndCancelled() {
		long now = System.currentTimeMillis();
		// Five entries leave three alarms: no alarm remains for type 4. Interval 0, 1 and 2 give
		// no repeat, a daily repeat and a weekly repeat.
		AlertService.startAllAlert(activity, "[{type:4,time:60,msg:a_b,interval:0},"
				+ "{type:1,time:3000000,msg:a_b,interval:0},{type:2,time:60,msg:a_b,interval:1},"
				+ "{type:3,time:60,msg:a_b,interval:2},{type:4,time:0,msg:a_b,interval:0}]");
		Map<Integer, ScheduledAlarm> byType = scheduled();
		assertEquals(3, byType.size());
		// time counts seconds: 3000000 s is 3000000 × 1000 = 3000000000 ms, so the alarm lies at
		// least that far past now.
		assertTrue(byType.get(1).triggerAtTime >= now + 3000000000L);
		assertEquals(0, byType.get(1).interval);
		assertEquals(AlarmManager.INTERVAL_DAY, byType.get(2).interval);
		assertEquals(AlarmManager.INTERVAL_DAY * 7, byType.get(3).interval);
		// Cancelling needs only the type of each entry, and it empties the schedule.
		AlertService.cancelAllAlert(activity, "[{type:1},{type:2},{type:3}]");
		assertTrue(scheduled().isEmpty());
	}

	private Notification fireAt(Intent intent, int hour) {
		// Cleared first, so a null result means this firing posted nothing.
		notifications.cancelAll();
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// The offset in hours is (hour − UTC hour + 24) % 24, which makes the local clock read the
		// wanted hour. With UTC at 20 and hour 3: (3 − 20 + 24) % 24 = 7, and UTC+7 reads 03.
		TimeZone.setDefault(new SimpleTimeZone(((hour - utcHour + 24) % 24) * 3600000, "test"));
		AlertService service = Robolectric.buildService(AlertService.class, intent).create().get();
		service.onHandleIntent(intent);
		return shadowOf(notifications).getNotification(5);
	}

	private void quietHours(int start, int end) {
		// mdrState 1 turns quiet hours on; start and end are hours of the day, and the window may
		// run past midnight.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putInt("mdrState", 1).putInt("startTime", start).putInt("endTime", end).commit();
	}

	@Test
	public void firedAlarmPostsItsNotificationOutsideQuietHours() {
		AlertService.startAllAlert(activity, "[{type:5,time:60,msg:Title_Body,interval:0}]");
		// Takes the intent the alarm would deliver from its PendingIntent, so the firing uses
		// exactly what startAllAlert stored.
		Intent intent = shadowOf(scheduled().get(5).operation).getSavedIntent();

		Notification notification = fireAt(intent, 23);
		assertEquals("Title", shadowOf(notification).getContentTitle());
		assertEquals("Body", shadowOf(notification).getContentText());
		// The notification shows the app's drawable icon, and a tap opens AppActivity.
		assertEquals(com.evroren.mlsg.sanguo.R.drawable.icon, notification.icon);
		assertEquals(AppActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// 22 to 8 wraps midnight: 23 and 3 fall inside and post nothing, while 12 falls outside
		// and posts.
		quietHours(22, 8);
		assertNull(fireAt(intent, 23));
		assertNull(fireAt(intent, 3));
		assertEquals("Title", shadowOf(fireAt(intent, 12)).getContentTitle());

		// 9 to 17 does not wrap: 12 is silent and 18 posts.
		quietHours(9, 17);
		assertNull(fireAt(intent, 12));
		assertEquals("Title", shadowOf(fireAt(intent, 18)).getContentTitle());
	}

	@Test
	public void bodyKeepsItsUnderscoresAndMayBeMissing() {
		// A hand-made intent with the same extras an alarm carries. putExtra returns the same
		// intent, so the later call overwrites push_msg.
		Intent intent = new Intent(activity, AlertService.class).putExtra("push_type", 5);
		// msg splits at the first underscore only: "Title_Body_2" gives title "Title" and body
		// "Body_2".
		Notification notification = fireAt(intent.putExtra("push_msg", "Title_Body_2"), 12);
		assertEquals("Title", shadowOf(notification).getContentTitle());
		assertEquals("Body_2", shadowOf(notification).getContentText());
		// With no underscore the whole text becomes the title, and the notification is still
		// posted.
		assertEquals("Title", shadowOf(fireAt(intent.putExtra("push_msg", "Title"), 12)).getContentTitle());
	}
}
