/*
 * Runs the launcher screen of a keyboard app. onCreate loads the ads and shows either a
 * promotional tile or a rate tile. It asks for accessibility and usage access, picks storage paths
 * and saves the screen size to preferences. It opens a setup screen when this keyboard is not
 * enabled and default, wires the feature tiles, starts background loading once and writes a
 * default keyboard background image. Several tiles show an interstitial before opening their
 * screen and reload that ad once it closes. onActivityResult handles the exit screen's choice and
 * camera or gallery images, which are resized into tempPhotoFile and passed to a crop screen.
 * Shared state lives in public static fields here and in the static flags of AppSettings.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.support.exitpage.ExitActivity;
import com.android.support.exitpage.StartActivity;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import io.supercharge.shimmerlayout.ShimmerLayout;
import com.my.stylsihtext.fencyart.fencyfont.fencytext.FancyTextArt;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundLoadTask;
import unnamed.AppSettings;
import unnamed.DataCopyTask;
import unnamed.LanguageChecker;
import unnamed.StartupHelper;
import unnamed.MainActivity2;
import unnamed.AdsInitializer;
import unnamed.AdConfigProvider;
import unnamed.AdEventListener;
import unnamed.AppConfig;
import unnamed.BackPressHandler;

public class StartingActivity extends Activity implements View.OnClickListener {
    String flagText = "false";
    /**
     * Set to this instance in onCreate and handed to AppSettings.setActivity on every onResume.
     */
    public static Activity currentActivity;
    static ImageLoader imageLoader;
    public static boolean isSupportedLanguage = false;
    /**
     * Set in onCreate to external storage when it is mounted, otherwise to the app files
     * directory. The camera branch reads it and rewrites it in place, and the gallery branch
     * overwrites it.
     */
    public static File tempPhotoFile;
    private AlertDialog.Builder accessibilityDialog;
    ImageView artLay, moreOption, dicLay;
    Context context;
    private RelativeLayout customAdLayout;
    SharedPreferences.Editor edit;
    ImageView fancyLay;
    Typeface heavy;
    /**
     * Replaced by each loadAdMobInterstitial call. onClick calls isLoaded on it, so it must be
     * created in onCreate before any tile can be tapped.
     */
    InterstitialAd interstitialAd;
    /**
     * Replaced by each loadFbInterstitial call and destroyed in onDestroy when present. onClick
     * calls isAdLoaded on it, so it has to exist before the first tap.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Starts at 1. The first back press goes to BackPressHandler and drops it to 0, and every
     * later press opens the exit screen instead.
     */
    int backPressCount = 1;
    boolean isKeyboardEnabled;
    boolean isKeyboardDefault;
    ImageView imgLay;
    private LinearLayout nativeAdContainer;
    /**
     * Holds the most recently requested native ad. The load callback compares against it so that
     * only the current request fills the layout.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdView;
    Typeface poppinsMedium, montSerrat;
    SharedPreferences pref;
    ImageView previewBtn, SettingLay;
    private ImageView rateLayout;
    ImageView artQtsLay;
    /**
     * Request code used when opening the keyboard setup screen from onCreate.
     */
    private int requestCode = 123;
    ImageView themeLayout, translateLay;

    /**
     * ImageLoader.getInstance() is a shared instance, so init runs on it twice with the same
     * config. The static field keeps a handle to it for the rest of the class.
     */
    public static void initImageLoader(Context c) {
        // Threads run at priority 3 and only one size of each image is kept in memory. Disk cache
        // files get MD5-derived names, and LIFO order runs the most recently queued load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(c)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        ImageLoader.getInstance().init(config);
        ImageLoaderConfiguration config1 = config;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config1);
    }

    /**
     * Reads the EXIF orientation tag from f and rotates bit to match, then returns a mutable
     * ARGB_8888 copy. For example, ROTATE_90 on a 400×300 bitmap gives 300×400. Flip and transpose
     * tags fall to the default case, so the result is only copied. If the EXIF data cannot be read
     * the IOException yields null.
     */
    public static Bitmap fixImageOrientation(File f, Bitmap bit) {
        try {
            Bitmap bitmap = null;
            ExifInterface ei = new ExifInterface(f.getAbsolutePath());
            int angle = 0;
            switch (ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    break;
            }
            // An angle of 0 skips the matrix step, and the bitmap goes straight to the copy below.
            if (angle != 0) {
                int w = bit.getWidth();
                int h = bit.getHeight();
                Matrix mtx = new Matrix();
                mtx.preRotate(angle);
                // createBitmap applies the rotation matrix over the full width and height without
                // filtering, so the output swaps its dimensions for 90 and 270.
                bit = Bitmap.createBitmap(bit, 0, 0, w, h, mtx, false);
            }
            // The copy is made even when nothing was rotated, so callers always get a mutable
            // ARGB_8888 bitmap.
            bitmap = bit.copy(Bitmap.Config.ARGB_8888, true);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    @SuppressLint("WrongConstant")
    public boolean isCopyServiceRunning() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (CopyListener.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    protected
    void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.hindi_mainactivity);
        // The ad SDKs are set up here, before any of the loads below are requested.
        AdsInitializer.initialize(this, new AdEventListener(), new AdConfigProvider());
        rateLayout = (ImageView) findViewById(R.id.rateLay);

        // The test-mode settings are applied before loadNativeAd and loadFbInterstitial make their
        // first requests.
        AdSettings.setTestAdType(AdSettings.TestAdType.valueOf(AdSettings.TestAdType.DEFAULT.getAdTypeString()));
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // All three ads start loading now, so both interstitial fields are non-null by the time
        // onClick can run.
        loadAdMobInterstitial();
        loadNativeAd();

        loadFbInterstitial();


        Typeface titleTypeface = Typeface.createFromAsset(getAssets(), "Poppins-Medium.ttf");
        context = this;
        customAdLayout = (RelativeLayout) findViewById(R.id.CustadLay);

        // The custom promo reads index 0 of customAdAppNames, customAdIconUrls and customAdPackageNames. Only
        // customAdAppNames is size-checked, so the other two lists must have at least as many
        // entries.
        if (AppConfig.customAdAppNames.size() > 0) {
            //region Show Custom Layout
            customAdLayout.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            ImageView app_icon = (ImageView) findViewById(R.id.app_icon);
            TextView app_name = (TextView) findViewById(R.id.app_name);
            app_name.setTypeface(titleTypeface);
            app_icon.startAnimation(shake);
            // Picasso fetches the icon in the background and sets it on the view when it arrives.
            Picasso.with(this).load(AppConfig.customAdIconUrls.get(0)).into(app_icon);
            app_name.setText(AppConfig.customAdAppNames.get(0));
            customAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market scheme opens the store app directly. When no activity handles it,
                    // the catch block below opens the same package page over the web instead.
                    Uri uri = Uri.parse("market://details?id=" + AppConfig.customAdPackageNames.get(0));
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // The store opens as a separate document task, and NO_HISTORY keeps it off the
                    // back stack.
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppConfig.customAdPackageNames.get(0))));
                    }
                }
            });
        } else {
            Log.w("msg", " else part");
            customAdLayout.setVisibility(View.GONE);
            // With no promo to show, the rate tile takes its place and opens the address stored in
            // R.string.add.
            rateLayout.setVisibility(View.VISIBLE);
            rateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.add))));
                }
            });
        }
        //endregion

        TextView txt = (TextView) findViewById(R.id.text1);

        // Raised only for the length of onCreate. onResume, onPause, onBackPressed and onDestroy
        // each set it back to false.
        AppSettings.isStarting = true;

        StartupHelper.init(this);

        poppinsMedium = Typeface.createFromAsset(getAssets(), "Poppins-Medium.ttf");
        montSerrat = Typeface.createFromAsset(getAssets(), "Montserrat-Medium.otf");
        heavy = Typeface.createFromAsset(getAssets(), "heavy.otf");
        txt.setTypeface(titleTypeface);

        String state = Environment.getExternalStorageState();
        // The usage-stats app op only exists from Lollipop, so both permission prompts are limited
        // to that level. A mode other than MODE_ALLOWED means access has not been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The accessibility prompt appears whenever the CopyListener service is not in the
            // running list.
            if (!isCopyServiceRunning()) {
                showAccessibilityDialog();
            }
            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());
            if (mode != AppOpsManager.MODE_ALLOWED) {
                showUsageAccessDialog();
            }
        }
        // Mounted storage decides only where tempPhotoFile goes. stickerDataPath gets the same
        // external path in both branches.
        if (Environment.MEDIA_MOUNTED.equals(state)) {//for storage file
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
            AppSettings.stickerDataPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/.stickerData";
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
            AppSettings.stickerDataPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/.stickerData";
        }
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        edit = pref.edit();
        currentActivity = StartingActivity.this;

        // Saved under storePath, and written out by the apply or commit a few steps below.
        edit.putString("storePath", AppSettings.stickerDataPath);

        // The copy task runs only when the sticker folder is missing. Once the folder exists,
        // later launches skip the copy, even if an earlier copy did not finish.
        File file = new File(AppSettings.stickerDataPath);
        if (!file.exists()) {
            file.mkdirs();
            startDataCopyTask();
        }
        // This flag chooses between asynchronous apply and synchronous commit. It also chooses
        // between the thread-pool and default AsyncTask execution used later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            AppSettings.isHoneycombOrAbove = true;
        }
        if (AppSettings.isHoneycombOrAbove) {
            edit.apply();
        } else {
            edit.commit();
        }
        AppSettings.initialize(getApplicationContext());
        // Given the application context, so the loader does not hold this activity.
        initImageLoader(getApplicationContext());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The screen size is kept in AppSettings and saved as UtilHs and UtilWs. The decode steps
        // in this class use it as their target size.
        AppSettings.screenHeight = displayMetrics.heightPixels;
        AppSettings.screenWidth = displayMetrics.widthPixels;

        edit.putInt("UtilHs", AppSettings.screenHeight);
        edit.putInt("UtilWs", AppSettings.screenWidth);
        if (AppSettings.isHoneycombOrAbove) {
            edit.apply();
        } else {
            edit.commit();
        }
        // Either check failing opens the setup screen. For example, a keyboard that is enabled
        // while another one is the system default gives isKeyboardDefault false, so setup opens.
        this.isKeyboardEnabled = isInputMethodEnabled();
        this.isKeyboardDefault = isDefaultInputMethod();
        if (!this.isKeyboardEnabled || !this.isKeyboardDefault) {
            startActivityForResult(new Intent(getApplicationContext(), SetKeypadKeyBoardActivityGreen.class), this.requestCode);
        }
        this.themeLayout = this.findViewById(R.id.ThemeLay);
        this.imgLay = this.findViewById(R.id.ImageLay);
        this.moreOption = this.findViewById(R.id.more_opt);
        this.dicLay = this.findViewById(R.id.DictionaryLay);
        this.SettingLay = this.findViewById(R.id.SettingLay);
        this.translateLay = findViewById(R.id.transLay);
        this.artLay = findViewById(R.id.artlay);
        this.fancyLay = findViewById(R.id.fancylay);
        this.artQtsLay = findViewById(R.id.Quotes);
        this.themeLayout.setOnClickListener(this);
        this.imgLay.setOnClickListener(this);
        this.moreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the more-options icon and built from popup_menu1 on
                // every tap.
                PopupMenu popup = new PopupMenu(StartingActivity.this, moreOption);
                MenuInflater menuInflater = popup.getMenuInflater();
                menuInflater.inflate(R.menu.popup_menu1, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returns true for the three known items. Any other id returns false, so
                        // the click is not treated as handled.
                        switch (item.getItemId()) {
                            case R.id.privacy:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy))));
                                return true;
                            case R.id.rate:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                                return true;
                            case R.id.more:
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_app))));
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popup.show();
            }
        });
        this.SettingLay.setOnClickListener(this);
        this.dicLay.setOnClickListener(this);
        this.translateLay.setOnClickListener(this);
        this.artLay.setOnClickListener(this);
        this.fancyLay.setOnClickListener(this);
        this.artQtsLay.setOnClickListener(this);

        // Fades from fully opaque to transparent over 1000 ms and back again, repeating with no
        // end.
        Animation anim = new AlphaAnimation(1, 0);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);


        this.previewBtn = findViewById(R.id.btnpreview);
        this.previewBtn.setOnClickListener(this);
        // The static flag lets the background load run once per process. Recreating this activity
        // does not start it again once the flag is true.
        if (!AppSettings.backgroundTaskStarted) {
            BackgroundLoadTask loadTask = new BackgroundLoadTask(this, 0);
            if (AppSettings.isHoneycombOrAbove) {
                // The thread-pool executor lets this task run alongside DataCopyTask instead of
                // waiting behind it.
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            } else {
                loadTask.execute(new String[0]);
            }
            AppSettings.backgroundTaskStarted = true;
        }
        // A default keyboard background is produced only when keyboard_image.png is absent from
        // the files directory.
        File file2 = new File(getFilesDir() + "/keyboard_image.png");
        if (!file2.exists()) {
            try {
                // Opens and closes the first file listed under background. If the folder is empty,
                // the index access fails before any decoding starts.
                getAssets().open("background/" + getAssets().list("background")[0]).close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image size. calculateInSampleSize uses it to pick
                // a reduction for the screen width and keyboard height, and the second pass
                // decodes the reduced pixels.
                options.inJustDecodeBounds = true;
                InputStream ims = getAssets().open("background/" + getAssets().list("background")[0]);
                // The Rect receives padding information from the decoder and is not used
                // afterwards.
                BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), options);
                ims.close();
                options.inSampleSize = AppSettings.calculateInSampleSize(options, AppSettings.screenWidth, (int) getResources().getDimension(R.dimen.keyboard_height));
                options.inJustDecodeBounds = false;
                ims = getAssets().open("background/" + getAssets().list("background")[0]);
                Bitmap decodedBitmap = BitmapFactory.decodeStream(ims, new Rect(0, 0, 0, 0), options);
                ims.close();
                // Stretches to exactly screen width by keyboard height, ignoring aspect ratio. If
                // keyboard_height resolves to 250 px on a 1080-pixel-wide screen, the saved image
                // is 1080×250.
                Bitmap bitmap = Bitmap.createScaledBitmap(decodedBitmap, AppSettings.screenWidth, (int) getResources().getDimension(R.dimen.keyboard_height), false);
                FileOutputStream fos = new FileOutputStream(file2);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (IOException e) {
                // Any IOException shows a toast. If it happens before the output file is opened,
                // no file exists and the next onCreate tries again.
                Toast.makeText(getApplicationContext(), "Exception", 5000).show();
            }
        }
        Intent intent = new Intent(getApplicationContext(), CopyListener.class);
        try {
            // Any exception from starting the service is swallowed, so the screen still finishes
            // opening.
            getApplicationContext().startService(intent);
        } catch (Exception ex) {

        }
    }

    private void showUsageAccessDialog() {//ask for Usage Acess
        // Its positive button opens the usage access settings and its negative button only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle("Notification");
        builder.setMessage("Android Lolipop needs special permission to work " + getResources().getString(R.string.app_name) + " App.\n\nWithout permission App Will Not Work properly.");
        builder.setPositiveButton("Permissions", new UsageAccessClickListener());
        builder.setNegativeButton("Cancel", new CancelClickListener());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showAccessibilityDialog() {//ask for Accessibility
        // The builder is kept in a field. Its positive button sends the user to the accessibility
        // settings.
        this.accessibilityDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        this.accessibilityDialog.setTitle("Accessibility Permission");
        this.accessibilityDialog.setMessage("Turn on Accesibity Service for " + getResources().getString(R.string.app_name) + " App.\n\nWithout permission App Will Not Work properly.");
        this.accessibilityDialog.setPositiveButton("Permissions", new AccessibilityClickListener());
        this.accessibilityDialog.setNegativeButton("Cancel", new DismissClickListener());
        AlertDialog Alert = this.accessibilityDialog.create();
        Alert.show();
    }

    @Override
    public void onBackPressed() {
        AppSettings.isStarting = false;
        if (this.backPressCount == 1) {
            Log.w("msg", "counter");
            BackPressHandler.handle(StartingActivity.this);
            this.backPressCount--;
        } else {
            startActivityForResult(new Intent(StartingActivity.this, ExitActivity.class), 19999);
        }
    }


    @Override
    protected void onPause() {
        AppSettings.isStarting = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Guarded because loadFbInterstitial may not have run if onCreate failed early.
        if (this.fbInterstitialAd != null) {
            this.fbInterstitialAd.destroy();
        }
        AppSettings.isStarting = false;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Every resume requests a new native ad. populateNativeAd clears the container first, so
        // ads do not pile up in it.
        loadNativeAd();
        AppSettings.setActivity(StartingActivity.currentActivity);
        AppSettings.isStarting = false;
        // Refreshes the static isSupportedLanguage on each resume.
        checkLanguageSupport();
        super.onResume();
    }

    @SuppressLint("NewApi")
    public void startDataCopyTask() {
        if (AppSettings.isHoneycombOrAbove) {
            // Hands DataCopyTask the application context, and uses the thread pool on Honeycomb
            // and later just like the background load task.
            new DataCopyTask(getApplicationContext()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new DataCopyTask(getApplicationContext()).execute(new Void[0]);
        }
    }


    @Override
    public void onClick(View v) {
        // Gated tiles use the same order each time: the AdMob interstitial if it is loaded,
        // otherwise the Facebook interstitial if isAdLoaded() reports it ready, otherwise straight to the
        // target. After an ad closes, that ad is reloaded before the target screen opens.
        switch (v.getId()) {
            case R.id.btnpreview:
                // The preview tile opens its screen directly, with no ad.
                startActivity(new Intent(this, MoreActivity.class));
                break;
            case R.id.ThemeLay:
                // AdMob is tried first. The Facebook interstitial is used only when AdMob has
                // nothing loaded, and the screen opens directly when neither is ready.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAdMobInterstitial();
                            Intent intent = new Intent(getApplicationContext(), ApplyKeypadTheme.class);
                            intent.putExtra("flgbool", false);
                            // The theme screen is opened for result with code 6 and flgbool false.
                            // All three paths of this tile use the same extras.
                            startActivityForResult(intent, 6);
                        }
                    });
                    interstitialAd.show();
                } else {
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                            }

                            // Once the ad is dismissed this reloads it and then opens the theme
                            // screen.
                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                loadFbInterstitial();
                                Log.w("msg", "fb_ad1");
                                Intent intent = new Intent(getApplicationContext(), ApplyKeypadTheme.class);
                                intent.putExtra("flgbool", false);
                                startActivityForResult(intent, 6);
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }
                        });
                        fbInterstitialAd.show();
                    } else {
                        Log.w("msg", "fb_ad");
                        Intent intent = new Intent(getApplicationContext(), ApplyKeypadTheme.class);
                        intent.putExtra("flgbool", false);
                        startActivityForResult(intent, 6);
                    }
                }
                break;
            case R.id.ImageLay:
                // The image tile has no ad. Its code 7 result with RESULT_OK shows the
                // background-set toast in onActivityResult.
                Intent intent2 = new Intent(getApplicationContext(), ImagesActivity.class);
                intent2.putExtra("NotificationFlg", false);
                startActivityForResult(intent2, 7);
                break;
            case R.id.SettingLay:
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAdMobInterstitial();
                            // fromMainScreen is set just before the settings screen opens, in all
                            // three paths of this tile.
                            AppSettings.fromMainScreen = true;
                            Intent intent2 = new Intent(getApplicationContext(), KeyboardSettingActivityGreen.class);
                            intent2.putExtra("backflg", false);
                            startActivity(intent2);
                        }
                    });
                    interstitialAd.show();
                } else {
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                loadFbInterstitial();
                                Log.w("msg", "fb_ad1");
                                AppSettings.fromMainScreen = true;
                                Intent intent2 = new Intent(getApplicationContext(), KeyboardSettingActivityGreen.class);
                                intent2.putExtra("backflg", false);
                                startActivity(intent2);
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }
                        });
                        fbInterstitialAd.show();
                    } else {
                        Log.w("msg", "fb_ad");
                        AppSettings.fromMainScreen = true;
                        Intent settingsIntent = new Intent(this, KeyboardSettingActivityGreen.class);
                        settingsIntent.putExtra("backflg", false);
                        startActivity(settingsIntent);
                    }
                }
                break;
            case R.id.Quotes:
                // The quotes tile follows the same ad order as the theme tile.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAdMobInterstitial();
                            startActivity(new Intent(getApplicationContext(), QuotesActivity.class));
                        }
                    });
                    interstitialAd.show();
                } else {
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                loadFbInterstitial();
                                Log.w("msg", "fb_ad1");
                                startActivity(new Intent(getApplicationContext(), QuotesActivity.class));
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }
                        });
                        fbInterstitialAd.show();
                    } else {
                        Log.w("msg", "fb_ad");
                        startActivity(new Intent(StartingActivity.this, QuotesActivity.class));
                    }
                }
                break;
            case R.id.DictionaryLay:
                // The dictionary tile opens directly, with no ad.
                startActivity(new Intent(getApplicationContext(), MainActivity2.class));
                break;
            case R.id.transLay:
                // The translator tile follows the same ad order as the theme tile.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            loadAdMobInterstitial();
                            startActivity(new Intent(getApplicationContext(), com.ixrivel.translator.englishtohindi.MainActivity.class));
                        }
                    });
                    interstitialAd.show();
                } else {
                    if (fbInterstitialAd.isAdLoaded()) {
                        fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                            }

                            @Override
                            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                                loadFbInterstitial();
                                Log.w("msg", "fb_ad1");
                                startActivity(new Intent(getApplicationContext(), com.ixrivel.translator.englishtohindi.MainActivity.class));
                            }

                            @Override
                            public void onAdLoaded(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onAdClicked(com.facebook.ads.Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(com.facebook.ads.Ad ad) {

                            }
                        });
                        fbInterstitialAd.show();
                    } else {
                        Log.w("msg", "fb_ad");
                        startActivity(new Intent(StartingActivity.this, com.ixrivel.translator.englishtohindi.MainActivity.class));
                    }
                }
                break;
            case R.id.fancylay:
                // The fancy text and text art tiles both open directly.
                startActivity(new Intent(this, FancyTextArt.class));
                break;
            case R.id.artlay:
                startActivity(new Intent(this, TextArtActivity.class));
                break;
            case R.id.rateLay:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.add))));
                break;
        }
    }

    class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int i) {
            // Only closes the dialog; nothing else happens on cancel.
            di.dismiss();
        }
    }

    class AccessibilityClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int i) {
            // Opens the system accessibility settings with request code 0 and then closes the
            // dialog.
            StartingActivity.this.startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 0);
            di.dismiss();
        }
    }

    class UsageAccessClickListener implements DialogInterface.OnClickListener {
        @SuppressLint("WrongConstant")
        @Override
        public void onClick(DialogInterface di, int i) {
            // Opens the system usage access settings screen in a new task and then closes the
            // dialog.
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StartingActivity.this.startActivityForResult(intent, 7);
            di.dismiss();
        }
    }


    class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface di, int i) {
            // Same behavior as DismissClickListener; the usage access dialog uses this one for its
            // cancel button.
            di.dismiss();
        }
    }

    public boolean checkLanguageSupport() {
        // Passes the string resource isSupportLang to LanguageChecker and stores the answer in the
        // static field before returning it.
        isSupportedLanguage = LanguageChecker.isSupported(getApplicationContext(), getResources().getString(R.string.isSupportLang));
        return isSupportedLanguage;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 19999 comes from the exit screen. RESULT_CLOSE closes the app and RESULT_RATE opens
        // the store page, falling back to the web page.
        if (requestCode == 19999) {
            if (resultCode == StartActivity.RESULT_CLOSE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // finishAffinity closes this activity and the ones below it in the task that
                    // share its affinity. Older versions close only this one.
                    finishAffinity();
                } else {
                    finish();
                }
            } else if (resultCode == StartActivity.RESULT_RATE) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                }
            }
        }

        // 3 is the camera result and reuses tempPhotoFile. 4 is the gallery result and is copied into
        // tempPhotoFile. Both then go to ImageCropActivity with code 7, whose success shows a toast.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    try {
                        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                        sampleOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(StartingActivity.tempPhotoFile.getAbsolutePath(), sampleOptions);
                        // The decode target is the screen size with 100 px taken off the height.
                        // For example, a 1080×1920 screen gives a target of 1080×1820.
                        sampleOptions.inSampleSize = AppSettings.calculateInSampleSize(sampleOptions, AppSettings.screenWidth, AppSettings.screenHeight - 100);
                        sampleOptions.inJustDecodeBounds = false;
                        Bitmap yourImage = BitmapFactory.decodeFile(StartingActivity.tempPhotoFile.getAbsolutePath(), sampleOptions);
                        // The orientation is read while the file still holds the camera's EXIF
                        // data. Opening the output stream next truncates the file, and the
                        // rewritten JPEG keeps the rotation in its pixels instead.
                        yourImage = fixImageOrientation(StartingActivity.tempPhotoFile, yourImage);
                        FileOutputStream out = new FileOutputStream(StartingActivity.tempPhotoFile);
                        yourImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The crop screen opens even if the block above threw, and then works with
                    // whatever tempPhotoFile holds.
                    Intent photoCropIntent = new Intent(StartingActivity.this, ImageCropActivity.class);
                    startActivityForResult(photoCropIntent, 7);
                    break;

                case 4:
                    // The returned Uri is turned into a file path first. This branch applies no
                    // EXIF orientation fix.
                    String imagePath = AppSettings.getPathFromUri(getApplicationContext(), data.getData());
                    try {
                        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                        sampleOptions.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, sampleOptions);
                        sampleOptions.inSampleSize = AppSettings.calculateInSampleSize(sampleOptions, AppSettings.screenWidth, AppSettings.screenHeight - 100);
                        sampleOptions.inJustDecodeBounds = false;
                        Bitmap yourImage = BitmapFactory.decodeFile(imagePath, sampleOptions);
                        FileOutputStream out = new FileOutputStream(StartingActivity.tempPhotoFile);
                        yourImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent galleryCropIntent = new Intent(StartingActivity.this, ImageCropActivity.class);
                    startActivityForResult(galleryCropIntent, 7);
                    break;
                case 7:
                    // Code 7 is the crop screen and the image tile reporting success.
                    Toast.makeText(StartingActivity.this, "Keyboard Background Set", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The enabled and default checks run again whenever focus changes, for example after
        // returning from the setup or settings screens.
        this.isKeyboardEnabled = isInputMethodEnabled();
        this.isKeyboardDefault = isDefaultInputMethod();
    }

    @SuppressLint("WrongConstant")
    private boolean isInputMethodEnabled() {
        // Tests whether the text of the whole enabled list contains this package name, so any
        // enabled entry that mentions it counts as a match.
        List<InputMethodInfo> enabledMethods = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        if (enabledMethods.toString().contains(getApplicationContext().getPackageName())) {
            return true;
        }
        return false;
    }

    private boolean isDefaultInputMethod() {
        // Compares the system default_input_method setting with this app's HindiKeypad component.
        // A null setting becomes the text "null", which does not parse, so it never matches.
        if (new ComponentName(getApplicationContext(), HindiKeypad.class).equals(ComponentName.unflattenFromString(String.valueOf(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))))) {
            return true;
        }
        return false;
    }

    public void loadFbInterstitial() {
        // Each call makes a new ad object for the fb_int0 unit and starts loading it. isAdLoaded
        // stays false until the load completes.
        this.fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int0));
        this.fbInterstitialAd.loadAd();
    }

    private void loadNativeAd() {
        // Each call makes a new native ad for fb_native_large_1 and sets it as the current one
        // before loading.
        nativeAd = new NativeAd(this, getString(R.string.fb_native_large_1));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.w("msg", "error " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.w("msg", "ad load ");
                // Ignores the callback when onResume has already replaced nativeAd with a newer
                // request.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    private void populateNativeAd(NativeAd nativeAd) {
        // Detaches earlier click tracking before the new view is registered at the end.
        nativeAd.unregisterView();
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        // Clears the container so it holds only the freshly inflated ad layout.
        nativeAdContainer.removeAllViews();
        nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fb_nativead_layout_150, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        // The AdChoices container is looked up in the activity layout, and each call inserts a new
        // AdChoices view at index 0.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(this, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = (AdIconView) nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        ShimmerLayout shimmerLayout = (ShimmerLayout) nativeAdView.findViewById(R.id.shimmer_text);
        shimmerLayout.startShimmerAnimation();
        Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable for the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void loadAdMobInterstitial() {
        // Each call builds a new interstitial for the unit in R.string.interstitial. isLoaded
        // reports false until this request finishes.
        interstitialAd = new InterstitialAd(StartingActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
}
