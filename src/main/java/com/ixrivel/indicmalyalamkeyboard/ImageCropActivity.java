/*
 * Lets the user crop the photo stored in ImagesActivity.tempPhotoFile and save it as the keyboard
 * background for one orientation, chosen by the boolean "flg" extra: false crops at 10:7 for
 * portrait, true at 10:4 for landscape. Tapping save first shows whichever interstitial has
 * loaded, checking the AdMob one before the Facebook one, and starts SaveImageTask only after that
 * ad is closed, or at once when neither is ready. SaveImageTask scales the crop to keyboard size
 * and writes a PNG under the app's files directory. It then updates the photo and colour flags in
 * AppSettings and shared preferences, schedules a daily repeating alarm and finishes with
 * RESULT_OK. The bottom banner is replaced by a native banner if it fails to load.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.facebook.ads.AdIconView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppSettings;
import unnamed.LoadingDialog;

/**
 * The activity is its own click listener, but only the save button is routed to onClick; the back
 * button has its own listener.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ImageCropActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the decoded temp photo; its fixed aspect ratio is set once in onCreate and its cropped
     * bitmap is taken only when a save actually starts.
     */
    CropImageView cropView;
    /**
     * One editor for the whole activity, written by both onSaveComplete and
     * scheduleDailyNotification; each commit or apply flushes whatever either has put so far.
     */
    SharedPreferences.Editor editor;
    /**
     * Set from the "flg" extra in onCreate and read later by SaveImageTask to choose the scale
     * size, the output file and which flags to set.
     */
    boolean portrait = true;
    /**
     * Both interstitial fields are replaced by a fresh, loading instance each time one is
     * dismissed, so later saves can show an ad again.
     */
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private InterstitialAd adInterstitial;
    /**
     * Stays hidden unless the AdMob banner fails, then receives a native banner.
     */
    private RelativeLayout nativeAdContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_image_crop_green);

        // Loading starts here so an interstitial may be ready by the time save is tapped; onClick
        // treats one that hasn't loaded as absent.
        loadAdmobInterstitial();
        loadFbInterstitial();

        nativeAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            // Only a failed banner load changes anything: the banner is hidden and the native
            // container is shown and filled in its place.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.VISIBLE);
                loadNativeAd(nativeAdContainer, getString(R.string.fb_native));
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        editor = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE).edit();

        // Two metric sources are used: the default display's metrics give the base keyboard
        // heights, while the resource metrics fill AppSettings.screenWidth and screenHeight, which
        // SaveImageTask refreshes again before scaling.
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();

        AppSettings.screenWidth = metrics.widthPixels;
        AppSettings.screenHeight = metrics.heightPixels;

        // On a 1080×1920 portrait display this gives portraitBaseHeight 640 and
        // landscapeBaseHeight 540.
        final int portraitBaseHeight = displayMetrics.heightPixels / 3;
        final int landscapeBaseHeight = displayMetrics.widthPixels / 2;

        File tempFile = ImagesActivity.tempPhotoFile;

        // -1 marks a height never set; only then are these defaults stored, so a height chosen
        // earlier is kept.
        if (AppSettings.keyboardHeight == -1) {
            AppSettings.keyboardHeight = portraitBaseHeight;
        }

        if (AppSettings.keyboardHeightLand == -1) {
            AppSettings.keyboardHeightLand = landscapeBaseHeight;
        }

        // Decoded at full resolution from the temp file that onSaveComplete deletes after saving.
        final Bitmap photo = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
        findViewById(R.id.BackButton).setOnClickListener(new BackClickListener());

        // "flg" set means the landscape image is being cropped
        Bundle extras = getIntent().getExtras();
        if (extras.getBoolean("flg")) {
            portrait = false;
        } else {
            portrait = true;
        }

        cropView = (CropImageView) findViewById(R.id.imageView1);
        // The frame can be resized but keeps its shape: at 10:7 a crop 1000 px wide is 700 px
        // high, at 10:4 it is 400 px high.
        cropView.setFixedAspectRatio(true);

        if (portrait) {
            cropView.setAspectRatio(10, 7);
        } else {
            cropView.setAspectRatio(10, 4);
        }

        cropView.setImageBitmap(photo);
        findViewById(R.id.save_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // AdMob is preferred. Its listener is replaced on every tap, and the crop is read
                // only when the ad closes, so it reflects the frame at that moment.
                if (adInterstitial.isLoaded()) {
                    adInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // The next interstitial is requested before saving so one can be ready
                            // for a later save; this replaces adInterstitial with a new object.
                            loadAdmobInterstitial();

                            SaveImageTask saveImageTask = new SaveImageTask(cropView.getCroppedImage());
                            // With isNewApiLevel set, the task runs on the shared thread pool
                            // instead of the default serial executor, so it doesn't wait behind
                            // other AsyncTasks.
                            if (AppSettings.isNewApiLevel) {
                                saveImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                saveImageTask.execute();
                            }
                        }
                    });
                    adInterstitial.show();
                } else if (fbInterstitial.isAdLoaded()) {
                    fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        }

                        @Override
                        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                            loadFbInterstitial();

                            SaveImageTask saveImageTask = new SaveImageTask(cropView.getCroppedImage());
                            if (AppSettings.isNewApiLevel) {
                                saveImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                saveImageTask.execute();
                            }
                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        }
                    });
                    fbInterstitial.show();
                } else {
                    SaveImageTask saveImageTask = new SaveImageTask(cropView.getCroppedImage());
                    if (AppSettings.isNewApiLevel) {
                        saveImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        saveImageTask.execute();
                    }
                }
                break;
        }
    }

    /**
     * Cancels any earlier alarm first: the PendingIntent has the same service and request code 0,
     * so it matches the old one and repeated saves leave a single alarm. The first trigger takes
     * the day from now plus notificationDelay, and the clock time from alarmHour and alarmMinute
     * plus alarmExtraMinute. For example, with now at 10:00, a one-day delay and values 9, 30 and
     * 15, it fires the next day at 09:45 and then every day.
     */
    @SuppressLint("WrongConstant")
    private void scheduleDailyNotification() {

        // scheduling
        Intent intent2 = new Intent(getApplicationContext(), ShowPhotoNotification.class);
        PendingIntent pintent2 = PendingIntent.getService(this.getApplicationContext(), 0, intent2, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(pintent2);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + AppSettings.notificationDelay);
        // Saves the scheduling moment under "CurrentMiliSeconds"; commit writes it synchronously
        // along with anything else the editor holds.
        editor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
        editor.commit();

        calendar.set(Calendar.HOUR_OF_DAY, AppSettings.alarmHour);
        calendar.set(Calendar.MINUTE, AppSettings.alarmMinute);
        calendar.add(Calendar.MINUTE, AppSettings.alarmExtraMinute);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintent2);
    }

    /**
     * Each call builds a new ad object for the fb_int6 placement and starts loading it; onDestroy
     * releases whichever object the field holds at that time.
     */
    public void loadFbInterstitial() {
        fbInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int6));
        fbInterstitial.loadAd();
    }

    /**
     * Carries one cropped bitmap: onPreExecute shows a blocking dialog on the UI thread,
     * doInBackground scales and writes the PNG off that thread, and onPostExecute hands over to
     * onSaveComplete back on the UI thread.
     */
    class SaveImageTask extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        LoadingDialog progressDialog;

        public SaveImageTask(Bitmap croppedImage) {
            bitmap = croppedImage;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new LoadingDialog(ImageCropActivity.this, "Saving...", getResources().getColor(R.color.Dialog_title_bg_color));
            // Not cancelable, so the dialog stays until onSaveComplete dismisses it just before
            // the activity finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            AppSettings.screenWidth = metrics.widthPixels;
            AppSettings.screenHeight = metrics.heightPixels;

            // Fixed names in internal storage, so each save overwrites the previous image for that
            // orientation.
            File portraitImageFile = new File(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
            File landscapeImageFile = new File(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");

            try {
                if (portrait) {
                    try {
                        // The portrait target is screen width by keyboard height, e.g. 1080×640.
                        // Passing false scales without bilinear filtering, and any exception
                        // leaves the crop at its own size.
                        bitmap = Bitmap.createScaledBitmap(bitmap, AppSettings.screenWidth, AppSettings.keyboardHeight, false);
                    } catch (Exception e) {
                        // keep the unscaled bitmap
                    }

                    // A failure to open or write the file skips the write, but onSaveComplete still
                    // runs and marks the photo as set.
                    try (FileOutputStream out = new FileOutputStream(portraitImageFile)) {
                        // PNG is lossless, so the quality argument 100 has no effect on the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }

                } else {

                    try {
                        // Landscape uses screenHeight as the width: on a 1080×1920 screen with
                        // keyboardHeightLand 540 the image becomes 1920×540.
                        bitmap = Bitmap.createScaledBitmap(bitmap, AppSettings.screenHeight, AppSettings.keyboardHeightLand, false);
                    } catch (Exception e) {
                        // keep the unscaled bitmap
                    }

                    try (FileOutputStream out = new FileOutputStream(landscapeImageFile)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                }

                // Drops Picasso's cached copy of the portrait file so a later load reads the file
                // just written.
                Picasso.with(getApplicationContext()).invalidate(portraitImageFile);

            } catch (IOException e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onSaveComplete(result);
        }

        protected void onSaveComplete(Void result) {
            // Removes the temp photo that onCreate decoded, since the crop is now saved.
            if (ImagesActivity.tempPhotoFile.exists() == true) {
                ImagesActivity.tempPhotoFile.delete();
            }

            // For the orientation just saved, the photo flag is set and the background-colour flag
            // cleared, both in AppSettings and in preferences, so the two stay in step.
            if (portrait) {
                AppSettings.isPhotoSet = true;
                editor.putBoolean("isPhotoSet", true);
                AppSettings.isPortraitBgColorChange = false;
                editor.putBoolean("ispotraitbgcolorchange", false);
            } else {
                AppSettings.isLandscapePhotoSet = true;
                editor.putBoolean("isLandScapePhotoSet", true);
                AppSettings.isLandscapeBgColorChange = false;
                editor.putBoolean("islandscapebgcolorchange", false);
            }

            // apply writes to disk asynchronously and commit synchronously; both update the
            // in-memory values at once.
            if (AppSettings.isNewApiLevel) {
                editor.apply();
            } else {
                editor.commit();
            }

            progressDialog.dismiss();

            scheduleDailyNotification();

            // Signals success to the caller, then closes the crop screen.
            setResult(RESULT_OK);
            finish();
            super.onPostExecute(result);
        }
    }

    /**
     * Sends the header back button through onBackPressed, the same path as the system back key.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Creates a new AdMob interstitial for the interstitial unit and starts loading it; any
     * listener set on the previous object stays with that object.
     */
    public void loadAdmobInterstitial() {
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        adInterstitial.loadAd(adRequest);
    }

    /**
     * Releases the current Facebook interstitial and the banner; System.gc only requests a
     * collection.
     */
    @Override
    protected void onDestroy() {
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        System.gc();
        super.onDestroy();
    }

    /**
     * The banner pauses and resumes with the activity.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Builds a native banner for the given placement and fills container only once it loads;
     * errors are only logged, leaving the container empty.
     */
    public void loadNativeAd(final RelativeLayout container, final String placementId) {
        final com.facebook.ads.NativeBannerAd nativeAd = new com.facebook.ads.NativeBannerAd(this, placementId);
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                Log.e("msg", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.e("msg", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.d("msg", "Native ad is loaded and ready to be displayed!");

                // The identity check makes sure the load callback belongs to this request before
                // views are built.
                if (nativeAd != null && nativeAd == ad) {
                    populateNativeAd(nativeAd, container);
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Log.d("msg", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.d("msg", "Native ad impression logged!");
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Clears any earlier view registration, inflates native_banner into container, fills it from
     * the ad and registers it; the local adView shadows the banner field.
     */
    private void populateNativeAd(final com.facebook.ads.NativeBannerAd ad, final RelativeLayout container) {
        ad.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_banner, container, false);
        container.addView(adView);

        RelativeLayout adChoicesContainer = (RelativeLayout) adView.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, ad, true);
        // Index 0 puts the ad-choices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView adIconView = (AdIconView) adView.findViewById(R.id.native_icon_view);
        Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        adCallToAction.setText(ad.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        adCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        adTitle.setText(ad.getAdvertiserName());
        adSocialContext.setText(ad.getAdSocialContext());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(adCallToAction);
        // Only the title and the call-to-action button react to clicks; the icon view receives the
        // ad icon.
        ad.registerViewForInteraction(adView, adIconView, clickableViews);
    }
}
