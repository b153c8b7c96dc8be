/*
 * Runs start-up work without showing anything and then finishes. It starts the CopyListener
 * service, writes "RunFirstService" as false and initializes AppSettings. Finally it starts
 * DictionaryLoadTask in the background on AppSettings.dictionarySource.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import unnamed.DictionaryLoadTask;
import unnamed.AppSettings;

public class BootActivity extends Activity {
	/**
	 * Points to the live instance while it exists; onDestroy clears it only if it still refers to
	 * itself, so an older instance cannot clear a newer one.
	 */
	public static BootActivity instance = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		try {
			// If starting the service throws, "RunFirstService" is not put, but the editor is
			// still applied.
			getApplicationContext().startService(new Intent(getApplicationContext(), CopyListener.class));
			editor.putBoolean("RunFirstService", false);
		} catch (Exception e) {

		}
		if (AppSettings.supportsApply) {
			editor.apply();
		} else {
			editor.commit();
		}

		AppSettings.initialize(getApplicationContext());

		instance = BootActivity.this;

		try {
			DictionaryLoadTask loadTask = new DictionaryLoadTask(this, AppSettings.dictionarySource);
			Log.w("msg", " DictionaryLoadTask load");
			// When supportsApply is set, the task runs on the shared thread pool; otherwise it
			// runs through execute().
			if (AppSettings.supportsApply)
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				loadTask.execute();
			AppSettings.dictionaryLoadStarted = true;
		} catch (Exception ea) {
		}
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Turns off transition animations, since this activity shows nothing.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
