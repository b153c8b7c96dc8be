/*
 * A started, non-bindable service that checks every 2 s whether the keypad is both enabled and the
 * default input method. Once both hold, it posts an ongoing notification that opens
 * ImagesActivity, vibrates, and sets a daily repeating alarm that restarts this service. It then
 * records the time in preferences, stops itself and cancels its timer. The checks run on the
 * Timer's background thread, not the main thread.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppSettings;
import android.support.v4.app.NotificationCompat;

public class ShowPhotoNotification extends Service {


	private Timer timer;
	/**
	 * A TimerTask can be scheduled only once, so each service instance builds its own.
	 */
	TimerTask notificationTask = new NotificationTimerTask();

	@Override
	public void onCreate() {
		
		super.onCreate();
		timer = new Timer();

		// First check after 2000 ms, then 2000 ms after each run finishes.
		timer.schedule(notificationTask, 2000, 2000);


	}

	@Override
	public void onDestroy() {
		// showNotification may already have cancelled the timer; a second cancel has no effect.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


    /****
     * Shows the photo notification only if both conditions are satisfied .
     1> Keyboard is enabled
     2> keyboard is set as default.
     ****/
	@TargetApi(android.os.Build.VERSION_CODES.GINGERBREAD)
	public void showNotification() {
		PendingIntent content;
		// Until the keypad is both enabled and the default, each tick does nothing and the timer
		// keeps polling.
		if (isImeEnabled() && isDefaultKeyboard()) {
			Intent intent = new Intent(this, ImagesActivity.class);

			intent.putExtra("NotificationFlg", true);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
			// replaces its extras.
			content = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// From Android 8 a notification shows only in a channel.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("photo", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			}
			NotificationCompat.Builder b = new NotificationCompat.Builder(this, "photo");
			// An ongoing notification cannot be swiped away by the user; it stays until it is
			// cancelled by id.
			b.setOngoing(true).setContentIntent(content).setContentTitle(getResources().getString(R.string.app_name)).setContentText(getResources().getString(R.string.photosetNotificationText)).setNumber(0xffffffff).setSmallIcon(R.drawable.app_icon).setTicker(getResources().getString(R.string.app_name)).setWhen(System.currentTimeMillis());

			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(AppSettings.photoNotificationId, b.build());

			Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

			mVibrator.vibrate(400);


			Intent serviceIntent = new Intent(getApplicationContext(), ShowPhotoNotification.class);
			// FLAG_CANCEL_CURRENT drops any existing matching pending intent and makes a new one
			// for the alarm.
			PendingIntent alarmIntent = PendingIntent.getService(getApplicationContext(), 0, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			SharedPreferences prefs = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();


			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// Removes any earlier alarm for this service intent, so repeated runs leave a single
			// repeating alarm.
			alarmManager.cancel(alarmIntent);
			// Example: run at time t with delay d, and the alarm fires at t + d and then every 24
			// hours after.
			AppSettings.nextNotificationTime = System.currentTimeMillis() + AppSettings.notificationDelay;


			// The alarm first fires notificationDelay ms from now and then repeats once a day. It
			// restarts this service each time.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, AppSettings.nextNotificationTime, AlarmManager.INTERVAL_DAY, alarmIntent);
			// Read from the clock again, so it can differ by a few milliseconds from
			// nextNotificationTime.
			editor.putLong("tomorrowMili", System.currentTimeMillis() + AppSettings.notificationDelay);
			Log.d("main" , "millisecond"+ System.currentTimeMillis() + AppSettings.notificationDelay);
			editor.putBoolean("fiveMinNoti", true);
			if (AppSettings.useApply) {
				editor.apply();
			}

			editor.commit();
			AppSettings.save(getApplicationContext());

			// Stopping the service leads to onDestroy, which cancels the same timer again.
			stopService(new Intent(getApplicationContext(), ShowPhotoNotification.class));

			timer.cancel();

			Log.i("ShowNotification", "Notification created");
		}
	}

	class NotificationTimerTask extends TimerTask {
		@Override
		public void run() {
			showNotification();
			Log.e("Log","Running");
		}
	}

	private boolean isImeEnabled() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		// Same substring test as the activity's version: any enabled input method whose
		// description contains the package name counts.
		if (imm.getEnabledInputMethodList().toString().contains(packageName)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isDefaultKeyboard() {
		ComponentName keyboardComponent = new ComponentName(getApplicationContext(), HindiKeypad.class);
		ComponentName defaultKeyboardComponent;

		defaultKeyboardComponent = ComponentName.unflattenFromString(String.valueOf(Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD)));

		// Equal only when the system's default input method names this package's keypad service
		// class exactly.
		if (keyboardComponent.equals(defaultKeyboardComponent)) {
			return true;
		}
		return false;
	}

}
