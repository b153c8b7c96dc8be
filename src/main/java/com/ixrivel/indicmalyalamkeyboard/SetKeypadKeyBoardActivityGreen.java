/*
 * Walks the user through turning on this app's keypad and then choosing it as the current input
 * method, and shows ads alongside. In onCreate and in every window focus change, the activity
 * re-reads two facts. One is whether the keypad is enabled, via isImeEnabled. The other is whether
 * it is the default, via isDefaultKeyboard. It sets the button images and enabled states from
 * them, and it finishes with RESULT_OK once both hold. The enable button opens the system
 * input-method settings and schedules a KeyboardCheckTask every 500 ms on the shared
 * AppSettings.timer. On Android M and later, camera, microphone and storage permissions are
 * requested at startup.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.AppSettings;
import unnamed.KeyboardCheckTask;

/****
 * Keypad activation screen. The user opens the settings window for enabling
 * the keypad and then picks it here as the active input method.
 ***/
public class SetKeypadKeyBoardActivityGreen extends Activity {


	ImageView enableKeyboardButton;
	ImageView setKeyboardButton;
	/**
	 * Cached results of isImeEnabled and isDefaultKeyboard, refreshed in onCreate and
	 * onWindowFocusChanged and read again by onStop to decide whether to cancel the keyboard
	 * notification.
	 */
	boolean keyboardEnabled;
	boolean keyboardDefault;
	private RelativeLayout nativeAdContainer;
	private AdView adView;
	TextView enableText ,switchText;
	private AlertDialog alertDialog;
	/**
	 * Created unscheduled in onCreate and onResume; only the enable button's listener puts one on
	 * AppSettings.timer, and it is cancelled once the keypad is found enabled, on back and on
	 * destroy.
	 */
	KeyboardCheckTask checkTask;

	@Override
	protected void onDestroy() {
		
		// Cancel failures are swallowed so that the ad and the superclass teardown below still
		// run.
		try {
			if(checkTask!=null)
			{
				checkTask.cancel();
			}
		} catch (Exception e) {
			
		}

		if (adView != null) {
			adView.destroy();
		}

		System.gc();

		super.onDestroy();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_set_keypad_keyboard_demo);


		//Check for permission and request for permission if needed

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// The returned flag is not used; when a request is started, the answer arrives
				// later in onRequestPermissionsResult.
				if (checkAndRequestPermissions()) {
				}
			}


		nativeAdContainer = findViewById(R.id.native_banner_ad_container);
		adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		//Check for Banner ads loading error , if any error is there then it will load FB Ads
		// if Banner ad is loaded correctly then it will be displayed


		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// If the banner cannot load, it is removed from layout and the hidden native
				// container is shown and filled through loadNativeAd with the unit id from string
				// resources.
				adView.setVisibility(View.GONE);
				nativeAdContainer.setVisibility(View.VISIBLE);
				loadNativeAd(nativeAdContainer, getString(R.string.fb_native));


			}


			@Override
			public void onAdOpened() {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdClosed() {
			}
		});

		checkTask = new KeyboardCheckTask(getApplicationContext(),true);
		enableKeyboardButton = (ImageView) findViewById(R.id.btnEnableKeyboard);
		setKeyboardButton = (ImageView) findViewById(R.id.btnSetKeyboard);
		enableText = (TextView) findViewById(R.id.txt_enable);
		switchText = (TextView) findViewById(R.id.txt_switch);

		setupFonts();


		// Example of the states set below: not enabled and not default gives an active enable
		// button and an inactive set button, while not enabled but default activates both.
		keyboardEnabled = isImeEnabled();
		keyboardDefault = isDefaultKeyboard();

		if(keyboardEnabled)
		{
			enableText.setTextColor(Color.parseColor("#000000"));
			switchText.setTextColor(Color.parseColor("#000000"));
			enableKeyboardButton.setBackgroundResource(R.drawable.ic_disable);
			setKeyboardButton.setBackgroundResource(R.drawable.ic_activate_enable);
		}
		else
		{
			enableText.setTextColor(Color.parseColor("#000000"));
			switchText.setTextColor(Color.parseColor("#000000"));
			enableKeyboardButton.setBackgroundResource(R.drawable.ic_enable);
			setKeyboardButton.setBackgroundResource(R.drawable.ic_activate_disable);
		}

		// Equivalent to !keyboardEnabled: the enable button can be pressed only while the keypad
		// is still off.
		enableKeyboardButton.setEnabled(keyboardEnabled ? false : true);

		if (keyboardEnabled) {
			// This branch always disables the set button; the next onWindowFocusChanged turns it
			// back on if the keypad is enabled but not the default.
			setKeyboardButton.setEnabled((keyboardEnabled) ? false : true);
		} else {
			setKeyboardButton.setEnabled(keyboardDefault);
		}

		enableKeyboardButton.setOnClickListener(new SettingsClickListener());
		setKeyboardButton.setOnClickListener(new InputPickerClickListener());

	}

	private void setupFonts()
	{
		// createFromAsset throws if the asset is absent, which would abort onCreate before the
		// listeners are attached.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
		enableText.setTypeface(typeface);
		switchText.setTypeface(typeface);
	}

	@SuppressLint("WrongConstant")
	private boolean isImeEnabled() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		// A substring test on the list's string form, so it is true when any enabled input
		// method's description contains this package name.
		if (imm.getEnabledInputMethodList().toString().contains(packageName)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isDefaultKeyboard() {
		// The keypad's service component is compared with the system's default input method. When
		// no default is set, unflattenFromString gets the text "null" (no '/'), which yields null,
		// and equals then returns false.
		ComponentName keyboardComponent = new ComponentName(getApplicationContext(), HindiKeypad.class);
		ComponentName defaultKeyboardComponent;

		defaultKeyboardComponent = ComponentName.unflattenFromString(String.valueOf(Settings.Secure.getString(
				getApplicationContext().getContentResolver(),
				Settings.Secure.DEFAULT_INPUT_METHOD)));

		// ComponentName.equals compares both package and class name, so the keypad counts as
		// default only when the stored setting names exactly this service.
		if (keyboardComponent.equals(defaultKeyboardComponent)) {
			return true;
		}
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		
		// Runs each time the window regains focus, e.g. when the user returns from the settings
		// screen or the picker closes, so the state is read fresh each time.
		keyboardEnabled = isImeEnabled();

		// Polling is stopped as soon as the keypad shows up as enabled; the default check alone is
		// then done here.
		if (keyboardEnabled) {
			try {
				if(checkTask!=null)
				{
					checkTask.cancel();
				}
			} catch (Exception e) {
		
			  }
		}

		if(keyboardEnabled)
		{
			enableText.setTextColor(Color.parseColor("#000000"));
			switchText.setTextColor(Color.parseColor("#000000"));
			enableKeyboardButton.setBackgroundResource(R.drawable.ic_disable);
			setKeyboardButton.setBackgroundResource(R.drawable.ic_activate_enable);
		}
		else
		{
			enableText.setTextColor(Color.parseColor("#000000"));
			switchText.setTextColor(Color.parseColor("#000000"));
			enableKeyboardButton.setBackgroundResource(R.drawable.ic_enable);
			setKeyboardButton.setBackgroundResource(R.drawable.ic_activate_disable);
		}

		keyboardDefault = isDefaultKeyboard();
		// While still disabled, only the enable button is refreshed; the set button keeps whatever
		// state it had.
		if(!keyboardEnabled)
		{
			enableKeyboardButton.setEnabled(keyboardEnabled ? false : true);
		}
		else
		{
			// Once the keypad is both enabled and the default, the screen has nothing left to do.
			// It returns RESULT_OK and closes itself.
			if(keyboardDefault)
			{
				setResult(RESULT_OK);
				finish();
				super.onWindowFocusChanged(hasFocus);
			}
			else
			{
				// Enabled but not default: the enable step is done, so its button is off and the
				// set button is the only one active.
				enableKeyboardButton.setEnabled(keyboardEnabled ? false : true);
				setKeyboardButton.setEnabled((keyboardDefault) ? false : true);
			}
		}
	}

	@Override
	public void onBackPressed() {
		try {
			if(checkTask!=null)
			{
				checkTask.cancel();
			}
		} catch (Exception e) {
			
		}
		// finish is called before super, so the activity closes even if the back handling would
		// otherwise do something else.
		finish();
		super.onBackPressed();
	}

	/**
	 * Opens the system input-method settings and restarts the 500 ms keypad check on a fresh
	 * shared timer.
	 */
	class SettingsClickListener implements ImageView.OnClickListener {


		@Override
		public void onClick(View v) {
			// Request code 7 identifies this launch if a result comes back.
			startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 7);
			
			// Replace the timer
			
			AppSettings.timer.purge();
			AppSettings.timer = null;
			AppSettings.timer = new Timer();
			
			// The previous task is cancelled first, so this activity keeps at most one check
			// running through its own field.
			if(checkTask!=null)
			{
				checkTask.cancel();
			}
			checkTask=null;
			checkTask = new KeyboardCheckTask(getApplicationContext(),true);
			// The first check runs after 500 ms and then every 500 ms at a fixed rate until
			// cancelled.
			AppSettings.timer.scheduleAtFixedRate(checkTask, 500L, 500L);
		}
	}

	/**
	 * Shows the system input-method chooser; the choice is picked up when focus returns in
	 * onWindowFocusChanged.
	 */
	class InputPickerClickListener implements ImageView.OnClickListener {

		@Override
		public void onClick(View v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// getSystemService can yield null, in which case only a toast is shown.
			if (imm != null) {
				imm.showInputMethodPicker();
			} else {
				Toast.makeText(SetKeypadKeyBoardActivityGreen.this, "Error", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onResume() {

		// TimerTask.cancel returns false for a task that was never scheduled or was already
		// cancelled, and only then is a new unscheduled one made; a running task is cancelled and
		// kept.
		if(!checkTask.cancel())
		{
			checkTask = new KeyboardCheckTask(getApplicationContext(),true);
		}
		super.onResume();

		if (adView != null) {
			adView.resume();
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onStop() {

		try {
			AppSettings.initialize(getApplicationContext());

			// The notification survives only in the half-done state (enabled but not default); it
			// is cancelled when the keypad is still off or fully set up.
			if (keyboardEnabled && !keyboardDefault) {
			} else {
				NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(AppSettings.keyboardNotificationId);
			}
			super.onStop();
		} catch (Exception e) {
			
		}
	}


	/***
	 * Displaying Native Ads if Banner ad loading failed
	 ***/
	public void loadNativeAd(final RelativeLayout nativeAdContainer, String unitId) {
		final NativeBannerAd nativeAd = new NativeBannerAd(this, unitId);
		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onMediaDownloaded(com.facebook.ads.Ad ad) {
				// Native ad finished downloading all assets.
				 {
					Log.e("msg", "Native ad finished downloading all assets.");
				}
			}

			@Override
			public void onError(com.facebook.ads.Ad ad, AdError adError) {
				// Native ad failed to load.
				Log.e("msg", "Native ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// Native ad is loaded and ready to be displayed.
				Log.d("msg", "Native ad is loaded and ready to be displayed!");
				// The listener ignores callbacks for any ad other than the one created in this
				// call.
				if (nativeAd == null || nativeAd != ad) {
					return;
				}

				renderNativeAd(nativeAd, nativeAdContainer);

			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {
				// Native ad clicked
				Log.d("msg", "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {
				// Native ad impression
				Log.d("msg", "Native ad impression logged!");
			}
		});

		// Request an ad
		nativeAd.loadAd();
	}

	private void renderNativeAd(NativeBannerAd nativeAd, RelativeLayout nativeAdContainer) {
		// Detaches the ad from any earlier view before it is bound to the newly inflated one.
		nativeAd.unregisterView();
		try {
			// Add the Ad view into the ad container.

			LayoutInflater inflater = LayoutInflater.from(this);
			LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner, nativeAdContainer, false);
			// Each call adds another inflated view to the container; nothing is removed first.
			nativeAdContainer.addView(adView);

			// Create the ad choices view and add it to the ad view.
			RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
			com.facebook.ads.AdChoicesView adOptionsView = new com.facebook.ads.AdChoicesView(SetKeypadKeyBoardActivityGreen.this, nativeAd, true);
			adChoicesContainer.addView(adOptionsView, 0);

			// Create native UI using the ad metadata.
			TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
			TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
			TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
			AdIconView nativeAdIcon = adView.findViewById(R.id.native_icon_view);
			Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

			// Set the Text.

			nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
			// INVISIBLE keeps the button's space in the layout when the ad has no call to action.
			nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
			nativeAdTitle.setText(nativeAd.getAdvertiserName());
			nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

			sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

			// Register the Title and CTA button to listen for clicks.
			List<View> clickableViews = new ArrayList<>();
			clickableViews.add(nativeAdTitle);
			clickableViews.add(nativeAdCallToAction);
			// Only the title and the call-to-action button respond to clicks; the icon view is
			// passed separately for the ad's icon.
			nativeAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Release cached memory
		Glide.get(this).clearMemory();
		System.gc();
	}

	/**
	 * Callback for the result from requesting permissions. This method
	 * is invoked for every call on {@link #requestPermissions(String[], int)}.
	 * <p>
	 * <strong>Note:</strong> It is possible that the permissions request interaction
	 * with the user is interrupted. In this case you will receive empty permissions
	 * and results arrays which should be treated as a cancellation.
	 * </p>
	 *
	 * @see #requestPermissions(String[], int)
	 */

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST:

				// Pre-filled as granted, so any permission left out of this request counts as
				// granted. Example: if only RECORD_AUDIO was asked and denied, CAMERA and storage
				// stay granted and the else branch runs.
				Map<String, Integer> permissionResults = new HashMap<>();
				permissionResults.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
				permissionResults.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
				permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
				// Empty arrays mean the request was interrupted, and nothing is done.
				if (grantResults.length > 0) {
					for (int i = 0; i < permissions.length; i++) {
						permissionResults.put(permissions[i], grantResults[i]);
					}

					if (permissionResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
							&& permissionResults.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
							&& permissionResults.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							// The dialog appears only when the system would show a rationale for
							// at least one permission; after "don't ask again" for all, none does
							// and nothing is shown.
							if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
									|| shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
									|| shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								showPermissionDialog("Permission required for this app");
							}
						}
					}
				}
				break;
		}
	}

	private void showPermissionDialog(String permissionMessage) {
		// The dialog cannot be dismissed by back or an outside touch; OK both requests the
		// permissions again and closes it.
		AlertDialog.Builder builder = new AlertDialog.Builder(SetKeypadKeyBoardActivityGreen.this, R.style.AlertDialogTheme);
		builder.setMessage(permissionMessage);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {

					case Dialog.BUTTON_POSITIVE:
						checkAndRequestPermissions();
						break;
				}
				dialog.dismiss();
			}
		});
		alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
	}


	// Request code of the permission request
	private static final int MY_PERMISSIONS_REQUEST = 536;

	/**
	 * Returns true only when all three permissions are already held; below M, each counts as
	 * granted. When some are missing, it asks for them in the order camera, audio, storage and
	 * returns false.
	 */
	private boolean checkAndRequestPermissions() {
		boolean granted = false;

		int writePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
				checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				: PackageManager.PERMISSION_GRANTED;

		int cameraPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
				checkSelfPermission(Manifest.permission.CAMERA)
				: PackageManager.PERMISSION_GRANTED;
		int audioPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ?
				checkSelfPermission(Manifest.permission.RECORD_AUDIO)
				: PackageManager.PERMISSION_GRANTED;


		List<String> listPermissionsNeeded = new ArrayList<>();
		if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.CAMERA);
		}

		if (audioPermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
		}


		if (writePermission != PackageManager.PERMISSION_GRANTED) {
			listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}


		if (!listPermissionsNeeded.isEmpty()) {
			//If permission not there then request for permission
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
						MY_PERMISSIONS_REQUEST);
			}
		} else {

			granted = true;
		}

		return granted;
	}
}
