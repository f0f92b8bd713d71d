/*
 * Local notifications scheduled through AlarmManager. startAllAlert reads a JSON array of {type,
 * time, msg, interval} and, for each entry, cancels earlier alarms and notifications, then sets an
 * alarm that starts this IntentService after time seconds, once, daily or weekly. When the alarm
 * fires, onHandleIntent checks a quiet-hours window kept in the default SharedPreferences and
 * posts a notification that opens org.cocos2dx.lua.AppActivity. The type value serves as the
 * alarm's request code and the notification id, so each type has at most one pending alarm and one
 * notification.
 */
package com.fenlaria.service;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenlaria.mgr.GameMgr;
import com.fenlaria.mgr.GameUtils;

import java.util.Calendar;

import org.cocos2dx.lib.R;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertService extends IntentService{

	public AlertService() {
		super(AlertService.class.getName());
	}

	/**
	 * Extra keys written by startAlert and read back in onHandleIntent.
	 */
	private static final String KEY_TYPE = "push_type";
	private static final String KEY_MSG = "push_msg";
	private static final String KEY_ICON = "push_icon";
	@Override
	protected void onHandleIntent(Intent intent) {
		if(intent != null){

			Calendar c = Calendar.getInstance();
			int hour = c.get(Calendar.HOUR_OF_DAY);

			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			int startTime = preferences.getInt("startTime", 22);
			int endTime = preferences.getInt("endTime", 8);
			// An mdrState of 0 posts the alert at any hour; any other value applies the
			// startTime/endTime window.
			int nState = preferences.getInt("mdrState", 0);
			System.out.println("startTime:" + startTime + ",endTime=" + endTime + "nState=" + nState);
			if(nState == 0)
			{
				int type = intent.getIntExtra(KEY_TYPE, 0);
				String msg = intent.getStringExtra(KEY_MSG);
				int nIconId = intent.getIntExtra(KEY_ICON, R.drawable.tempicon);

				showAlert(this, type, msg, nIconId);
			}
			else
			{
				// If startTime <= endTime, hours in [startTime, endTime) are quiet; with 1 and 6,
				// hour 3 is skipped and hour 7 is shown. Otherwise the window wraps midnight: with
				// the defaults 22 and 8, an alert is shown only when 8 <= hour < 22, so hour 23 is
				// skipped.
				if(startTime <= endTime)
				{
					if(!(hour >= startTime && hour < endTime))
					{
						int type = intent.getIntExtra(KEY_TYPE, 0);
						String msg = intent.getStringExtra(KEY_MSG);
						int nIconId = intent.getIntExtra(KEY_ICON, R.drawable.tempicon);
						showAlert(this, type, msg, nIconId);
					}
				}
				else if(hour < startTime && hour >= endTime)
				{
					int type = intent.getIntExtra(KEY_TYPE, 0);
					String msg = intent.getStringExtra(KEY_MSG);
					int nIconId = intent.getIntExtra(KEY_ICON, R.drawable.tempicon);
					showAlert(this, type, msg, nIconId);
				}
			}
		}
	}
	
	//title_content
	private void showAlert(Context context, int type, String msg, int icon){
		// The message has the form "title_content", split at its first underscore. The first part
		// serves as ticker and title, and the rest as the body; without an underscore the whole
		// message is both.
		String str[] = msg.split("_", 2);
		
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        CharSequence tickerText = str[0];
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        
        // Sound is added from 9:00 to 23:59 and omitted from 0:00 to 8:59; for example, 8:30 is
        // silent and 9:00 plays sound.
        if(hour > 8 || c.get(Calendar.AM_PM)!=0){
        	notification.defaults = Notification.DEFAULT_SOUND;
        }

        CharSequence contentTitle = str[0];
        CharSequence contentText = str[str.length - 1];

		try {
			// The target activity is looked up by name at run time; if the class is absent, no
			// notification is posted and only the stack trace is printed.
			Class c1 = Class.forName("org.cocos2dx.lua.AppActivity");
			Intent notificationIntent = new Intent(context, c1);
			PendingIntent contentIntent = PendingIntent.getActivity(context, type, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

			notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
			// Posting with id type replaces any notification already shown for that type.
			mNotificationManager.notify(type, notification);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A JSONException stops the loop, so entries before the bad one stay scheduled and the rest
	 * are skipped. Each entry needs the keys type, time, msg and interval.
	 */
	public static void startAllAlert(Activity activity, String data){
		try {
			JSONArray array = new JSONArray(data);
			int len = array.length();
			for(int i=0;i<len;i++){
				JSONObject obj = array.getJSONObject(i);
				int type = obj.getInt("type");
				int time = obj.getInt("time");
				String msg = obj.getString("msg");
				
				int interval = obj.getInt("interval");
				
				startAlert(activity, type, time, msg, interval);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void cancelAllAlert(Activity activity, String data){
		try {
			JSONArray array = new JSONArray(data);
			int len = array.length();
			for(int i=0;i<len;i++){
				JSONObject obj = array.getJSONObject(i);
				int type = obj.getInt("type");
				cancelAlert(activity, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void startAlert(Activity activity, int type, int time, String msg, int interval){
		// Canceling first means a time of zero or less only cancels. Multiplying by 1000L keeps
		// the sum in long arithmetic; 3,000,000 s times an int 1000 would overflow.
		cancelAlert(activity, type);
		System.out.println("type:"+type+"time,"+time+"msg:"+msg+"interval:"+interval);
		if(time > 0){
			Intent intent = new Intent(activity, AlertService.class);
			intent.putExtra(KEY_TYPE, type);
			intent.putExtra(KEY_MSG, msg);
			intent.putExtra(KEY_ICON, GameUtils.getResourceId(GameMgr.getActivity(), "icon", "drawable"));
			// The request code type with FLAG_CANCEL_CURRENT replaces an earlier PendingIntent for
			// the same type, so its extras are refreshed.
			PendingIntent pendingIntent = PendingIntent.getService(activity, type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			long alarmTime = System.currentTimeMillis() + time*1000L;
			AlarmManager  mAlarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
			// Interval 1 repeats daily, 2 weekly, and any other value fires once. RTC alarms do
			// not wake a sleeping device.
			switch(interval){
			case 1:
				//每日
				mAlarmManager.setRepeating(AlarmManager.RTC, alarmTime, AlarmManager.INTERVAL_DAY, pendingIntent);
				break;
			case 2:
				//每周
				mAlarmManager.setRepeating(AlarmManager.RTC, alarmTime, AlarmManager.INTERVAL_DAY*7, pendingIntent);
				break;
			default:
				mAlarmManager.set(AlarmManager.RTC, alarmTime, pendingIntent);
			break;
			}
		}
	}

	/**
	 * cancelAll removes every notification of the app, not only this type. The alarm is found by
	 * rebuilding the same component and request code; PendingIntent matching ignores extras, so an
	 * intent without extras still matches.
	 */
	private static void cancelAlert(Activity activity, int type){
		NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(activity, AlertService.class);
		PendingIntent pendingIntent = PendingIntent.getService(activity, type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager.cancel(pendingIntent);
	}

}
