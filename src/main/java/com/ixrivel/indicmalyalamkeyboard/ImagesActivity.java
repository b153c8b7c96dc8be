/*
 * Runs a keyboard theme editor with a live preview. The preview's key labels, icons, key
 * backgrounds and background image or color are redrawn from static values in AppSettings, and the
 * user's choices are saved to two SharedPreferences files plus a small indic1 file. Most controls
 * write AppSettings and a preference, then post a delayed redraw on the main thread. The redraw
 * runs applyFontAndColors, clearKeyBackgrounds and applyKeyBackgrounds while a non-cancelable
 * progress dialog locks the main controls. Photos from the camera or gallery are decoded at
 * reduced size, rotated from their EXIF tag, written to tempPhotoFile and passed to
 * ImageCropActivity, and returning results reload the preview from saved files. isLandscape
 * selects which orientation's flags, color slot and image file each handler reads or writes, and
 * leaving the screen can reschedule a daily ShowPhotoNotification alarm.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import android.support.v4.app.ActivityCompat;
import unnamed.AppSettings;
import unnamed.ColorAdapter;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.ColorPickerView;
import android.support.v4.content.ContextCompat;
import unnamed.EnglishFontAdapter;
import unnamed.FontStyleAdapter;

/**
 * All screen state lives in fields of this activity, and the redraw methods use the bound views
 * without null checks, so onCreate must bind every view before the first redraw is scheduled.
 * Those methods read colors, transparency and font style from static fields of AppSettings rather
 * than from this activity's own fields.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ImagesActivity extends Activity {

    /**
     * Given a vertical weight, together with buttonLayout, by updateLayoutWeights each time the
     * previewed orientation changes.
     */
    RelativeLayout keyboardPreviewLayout;
    RelativeLayout buttonLayout;
    /**
     * keyboardPreview shows either the saved keyboard image or a flat background color.
     * blackTransOverlay sits over it, and its alpha follows the black transparency value divided
     * by 255.
     */
    ImageView keyboardPreview, blackTransOverlay;
    /**
     * Created with the activity and attached to the choose and clear buttons in onCreate. The
     * first opens the photo source dialog; the second resets the current orientation's background.
     */
    View.OnClickListener chooseBgListener = new PhotoClickListener();
    View.OnClickListener clearBgListener = new ResetBgClickListener();
    ImageView chooseBgButton;
    ImageButton clearBgButton;
    ImageButton portraitButton, landscapeButton;
    RelativeLayout imageLayout, fontColorLayout, imageBgLayout, fontSelectLayout1;
    RelativeLayout fontSelectLayout, opacityLayout;
    private RelativeLayout fontTabLayout;
    ImageView fontStyleTab, fontColorTab, bgTabIcon, hindiFontIcon;
    ImageView settingsButton;

    /**
     * Set by showProgress and replaced on every call, never reused; hideProgress dismisses it and
     * sets it back to null.
     */
    ProgressDialog progressDialog;
    LinearLayout keyboardContainer;

    SeekBar transparencySeekBar;

    /**
     * Loaded once in onCreate from keyDrawableIds when the theme is not custom. applyFontAndColors
     * changes its alpha in place, and applyKeyBackgrounds hands this one instance to every key.
     */
    NinePatchDrawable keyBackground;
    /**
     * topBarDrawable is loaded with keyBackground and backs keyboardContainer. The icon drawables
     * are fetched from resources again on each applyFontAndColors call and tinted with the text
     * color.
     */
    Drawable topBarDrawable, closeDrawable, menuDrawable, emojiDrawable, searchDrawable, shiftDrawable, backDrawable, spaceDrawable, enterDrawable;
    HorizontalListView fontList, fontColorList, bgColorList;
    private HorizontalListView fontList1;
    ImageButton bgButton, opacityButton, menuButton, closeButton, emojiButton, searchButton;

    LinearLayout.LayoutParams layoutParams;
    ImageButton keyQ, keyW, keyE, keyR, keyT, keyY, keyU, keyI, keyO, keyP;
    ImageButton keyA, keyS, keyD, keyF, keyG, keyH, keyJ, keyK, keyL;
    ImageButton shiftButton, keyZ, keyX, keyC, keyV, keyB, keyN, keyM, keyDel;
    ImageButton keyComma, keySpace, keyDot, keyNum, keyEnter;

    ImageView shiftIcon, spaceIcon, delIcon, enterIcon;

    TextView keyLabelQ, keyLabelW, keyLabelE, keyLabelR, keyLabelT, keyLabelY, keyLabelU, keyLabelI, keyLabelO, keyLabelP;
    TextView keyLabelA, keyLabelS, keyLabelD, keyLabelF, keyLabelG, keyLabelH, keyLabelJ, keyLabelK, keyLabelL;
    TextView keyLabelZ, keyLabelX, keyLabelC, keyLabelV, keyLabelB, keyLabelN, keyLabelM;
    TextView keyLabelComma, keyLabelDot, keyLabelNum;
    TextView percentageText;

    /**
     * Staging value for a chosen color. It starts as yellow, bindKeyViews replaces it with
     * AppSettings.textColorCode, and applyTextColor copies it back into AppSettings before the
     * redraw.
     */
    int textColor = Color.YELLOW;
    int blackColor = Color.BLACK;
    /**
     * Initial color for both color picker dialogs. Nothing in this class assigns the field again,
     * so both pickers open on white.
     */
    private int selectedColor = Color.WHITE;

    /**
     * Ten entries indexed by the stored theme_no, each naming the same key drawable, so any index
     * from 0 to 9 gives the same key look.
     */
    int[] keyDrawableIds = {R.drawable.key_unpresed, R.drawable.key_unpresed, R.drawable.key_unpresed,
            R.drawable.key_unpresed, R.drawable.key_unpresed, R.drawable.key_unpresed, R.drawable.key_unpresed,
            R.drawable.key_unpresed, R.drawable.key_unpresed, R.drawable.key_unpresed};
    /**
     * Parallel to keyDrawableIds and indexed the same way; every entry names the same top bar
     * drawable.
     */
    int[] topBgDrawableIds = {R.drawable.top_bg10, R.drawable.top_bg10, R.drawable.top_bg10,
            R.drawable.top_bg10, R.drawable.top_bg10, R.drawable.top_bg10, R.drawable.top_bg10,
            R.drawable.top_bg10, R.drawable.top_bg10, R.drawable.top_bg10};

    /**
     * Public and static, so the group is reachable without an instance; it is reassigned each time
     * onCreate runs.
     */
    public static RadioGroup languageRadioGroup;
    private RadioButton engRadio, hindiRadio;

    /**
     * themePrefs is the file named by AppSettings.prefsName and stores colors, transparency,
     * background and photo flags. defaultPrefs is the app's default preference file: it is read
     * for theme_no and also receives the English font style.
     */
    SharedPreferences themePrefs;
    public static SharedPreferences defaultPrefs;
    private SharedPreferences.Editor defaultEditor;
    SharedPreferences.Editor prefsEditor;
    private RelativeLayout nativeAdContainer;
    private AdView adView;

    /**
     * Copied from the NotificationFlg extra in onCreate. When true, both onBackPressed and
     * onDestroy cancel and reschedule the daily ShowPhotoNotification alarm.
     */
    boolean notificationFlag;

    Typeface keyboardTypeface;
    /**
     * Ten copies of AppSettings.defaultFontName, wrapped in a new list for FontStyleAdapter in
     * setupListAdapters.
     */
    public static String fontNames[]={AppSettings.defaultFontName,AppSettings.defaultFontName,AppSettings.defaultFontName,
            AppSettings.defaultFontName,AppSettings.defaultFontName,AppSettings.defaultFontName,AppSettings.defaultFontName,
            AppSettings.defaultFontName,AppSettings.defaultFontName,AppSettings.defaultFontName};

    int fontSelectionIndex = 0;
    ArrayList<String> fontNameList, unusedList = new ArrayList<String>();
    String[] menuItems = {"Tell Your Friend", "Rate Us"};
    /**
     * Position passed to the stock theme restore calls in BackgroundResetTask; onCreate ends by
     * setting it to theme_no from defaultPrefs.
     */
    int savedPosition = 0;
    /**
     * One scratch file serves both photo sources. The camera writes into it, both paths overwrite
     * it with the downsampled, rotated JPEG, and ImageCropActivity is then opened. It is static,
     * so all instances share one file.
     */
    public static File tempPhotoFile;
    /**
     * Which orientation the preview shows, and so which orientation's flags, color slot and image
     * file each handler uses. It is false until the landscape button is tapped.
     */
    boolean isLandscape = false;
    // Index 0 opens the custom color picker instead of using a preset
    final int[] presetColors = {0, -14521120, -1092784, -1294214, -5552196, -12627531, -14575885,
            -10011977, -14273992, -8825528, -16611119, -16742021, -16757440, -13154481, -10453621, -16728876,
            -12434878, -10354454, -11922292, -6381922, -8825528, -2937041, -12756226, -12232092, -14983648,
            -37120, -10011977, -8708190, -16725933, -16540699, -720809, -769226, -16742021, -2818048,
            -16752540, -14606047, -16728155};

    /**
     * Reads the EXIF orientation tag from photoFile and rotates bitmap to match, returning a
     * mutable ARGB_8888 copy. Only the three pure rotations are handled; flipped, transposed,
     * transverse or missing tags leave the pixels unrotated. An IOException while reading the tag
     * returns null. A null bitmap throws a NullPointerException that is not caught here, and both
     * callers in onActivityResult run this call inside a catch of Exception.
     */
    public static Bitmap fixImageOrientation(File photoFile, Bitmap bitmap) {
        try {
            ExifInterface ei = new ExifInterface(photoFile.getAbsolutePath());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotateAngle = 0;

            // A missing tag reads as ORIENTATION_NORMAL, which matches no case and leaves
            // rotateAngle at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateAngle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateAngle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateAngle = 270;
                    break;
            }

            // createBitmap with a rotation Matrix sizes the result to the rotated bounds. For
            // instance, a 4000×3000 bitmap tagged ROTATE_90 comes back as 3000×4000.
            if (rotateAngle > 0) {
                Matrix matrix = new Matrix();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                matrix.preRotate(rotateAngle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
            }

            // The copy is made even when no rotation was needed, so on success the caller gets a
            // mutable ARGB_8888 copy rather than the decoded bitmap itself.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
        }

        return null;
    }


    /**
     * Builds the screen in a fixed order: ads, preference files, scratch photo file, panel and tab
     * views, language state, settings menu, key views, background buttons, theme drawables,
     * orientation buttons and lists, then one delayed redraw.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.image_choose_keypad_activity_green);

        nativeAdContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request goes out first, and the listener attached just after handles its
        // outcome; only a load failure changes the layout.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // When the banner fails to load, it is hidden and the native banner container is
                // shown in its place. loadNativeAd then fills the container using the placement id
                // from the fb_native string resource.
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

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        defaultEditor = defaultPrefs.edit();
        // The launching Intent must carry extras: getExtras() returns null otherwise and this call
        // throws. A missing NotificationFlg key reads as false.
        notificationFlag = getIntent().getExtras().getBoolean("NotificationFlg");

        String externalStorageState = Environment.getExternalStorageState();
        themePrefs = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
        prefsEditor = themePrefs.edit();


        TextView textHeader = (TextView) findViewById(R.id.textHeader);
        Typeface font = Typeface.createFromAsset(getAssets(), "MONTSERRAT-BOLD.OTF");

        textHeader.setTypeface(font);
        // The scratch photo goes in the root of external storage when it is mounted, otherwise in
        // the app's private files directory. The choice is made once per onCreate and stored in
        // the static field.
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
        }

        chooseBgButton = (ImageButton) findViewById(R.id.btnChooseBg);
        clearBgButton = (ImageButton) findViewById(R.id.btnClearBg);
        keyboardPreviewLayout = (RelativeLayout) findViewById(R.id.keyboardPreview);
        buttonLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        percentageText = (TextView) findViewById(R.id.percentage);
        keyboardContainer = (LinearLayout) findViewById(R.id.relativeChangeWight);
        fontStyleTab = (ImageView) findViewById(R.id.buttonFont);
        fontColorTab = (ImageView) findViewById(R.id.buttonColor);
        blackTransOverlay = (ImageView) findViewById(R.id.img_black_trans);
        bgTabIcon = (ImageView) findViewById(R.id.buttonchangeBgColor);
        hindiFontIcon = (ImageView) findViewById(R.id.hindifont);
        fontSelectLayout1 = (RelativeLayout) findViewById(R.id.FontSelectLayout1);


        fontList1 = (HorizontalListView) findViewById(R.id.FontList1);
        fontList = (HorizontalListView) findViewById(R.id.FontList);
        imageLayout = (RelativeLayout) findViewById(R.id.ImageLayout);
        fontColorLayout = (RelativeLayout) findViewById(R.id.FontColorLayout);
        fontSelectLayout = (RelativeLayout) findViewById(R.id.FontSelectLayout);

        fontColorList = (HorizontalListView) findViewById(R.id.FontColorList);


        // Four tabs switch which settings panel is visible, and each listener also swaps the tab
        // icons between pressed and unpressed images.
        hindiFontIcon.setOnClickListener(new FontSelectTabListener());
        bgTabIcon.setOnClickListener(new BgTabListener());
        fontStyleTab.setOnClickListener(new FontStyleTabListener());
        fontColorTab.setOnClickListener(new FontColorTabListener());

        settingsButton = (ImageView) findViewById(R.id.btnkeyboardSetting);
        languageRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        fontTabLayout = (RelativeLayout) findViewById(R.id.rel1);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "Poppins-Medium.ttf");

        Typeface font2 = Typeface.createFromAsset(getAssets(), "Poppins-Medium.ttf");

        hindiRadio = (RadioButton) findViewById(R.id.radiohindi);
        hindiRadio.setTypeface(font2);
        engRadio = (RadioButton) findViewById(R.id.radioEnglish);
        engRadio.setTypeface(font1);
        int langFlag = defaultPrefs.getInt("lang_flg", 0);
        // The saved language comes from the separate indic1 file through getIntPref, where a
        // missing key reads as 0 and so selects English. The group is checked before its listener
        // is attached further down, so restoring the choice here writes nothing back.
        if (getIntPref(ImagesActivity.this, "lang_hi1") == 1) {
            Log.w("msg", " radiohindi==" + langFlag);
            languageRadioGroup.check(R.id.radiohindi);
            hindiRadio.setChecked(true);
            engRadio.setChecked(false);
        }
        else
        {
            languageRadioGroup.check(R.id.radioEnglish);
            Log.w("msg", " radioEnglish==");
            hindiRadio.setChecked(false);
            engRadio.setChecked(true);
        }

        // With the hindi option restored, the screen opens on the font panel instead of the
        // background panel. The image layout is hidden, the alternate font tab and list replace
        // the English ones, and the tab icons show the font tab as pressed.
        if (hindiRadio.isChecked()) {
            Log.w("msg", "hindi checked0");
            if (imageLayout.getVisibility() == View.VISIBLE)
                imageLayout.setVisibility(View.GONE);
            fontStyleTab.setVisibility(View.GONE);
            hindiFontIcon.setVisibility(View.VISIBLE);
            fontSelectLayout1.setVisibility(View.VISIBLE);
            fontSelectLayout.setVisibility(View.GONE);
            fontTabLayout.setVisibility(View.VISIBLE);

            bgTabIcon.setImageResource(R.drawable.bg_unpressed);
            fontStyleTab.setImageResource(R.drawable.font_style_pressed);

            fontColorTab.setImageResource(R.drawable.font_color_unpressed);

            hindiFontIcon.setOnClickListener(new FontSelectTabListener());
        }


        // Switching language stores a 0/1 pair under lang_eng1 and lang_hi1 in indic1 and swaps
        // which font tab and font list are visible. It does not redraw the preview.
        languageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radiohindi:
                        setIntPref(getApplicationContext(), "lang_eng1", 0);
                        setIntPref(getApplicationContext(), "lang_hi1", 1);
                        fontStyleTab.setVisibility(View.GONE);
                        hindiFontIcon.setVisibility(View.VISIBLE);
                        fontSelectLayout1.setVisibility(View.VISIBLE);
                        fontSelectLayout.setVisibility(View.GONE);
                        hindiFontIcon.setOnClickListener(new FontSelectTabListener());
                        break;
                    case R.id.radioEnglish:
                        setIntPref(getApplicationContext(), "lang_eng1", 1);
                        setIntPref(getApplicationContext(), "lang_hi1", 0);
                        hindiFontIcon.setVisibility(View.GONE);
                        fontStyleTab.setVisibility(View.VISIBLE);
                        fontSelectLayout1.setVisibility(View.GONE);
                        fontSelectLayout.setVisibility(View.VISIBLE);
                        fontStyleTab.setOnClickListener(new FontStyleTabListener());
                        break;
                    default:
                        break;
                }

            }
        });
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built from R.menu.popup_menu on each tap of the settings icon, and
                // every item click returns true, consuming it.
                PopupMenu popup = new PopupMenu(ImagesActivity.this, settingsButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.popup_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.rate_us:
                                try {
                                    // Opens the store listing through the market scheme first. If
                                    // no activity can take that Intent, the
                                    // ActivityNotFoundException falls back to the web listing for
                                    // the same package name.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplication().getPackageName())));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName())));
                                }
                                break;
                            case R.id.tell_friend:
                                try {
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    String shareSubject = getResources().getString
                                            (R.string.app_name);
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                                            + getApplication().getPackageName() + " \n\n");
                                    // Any exception while building or starting the share chooser
                                    // is swallowed, leaving the screen as it was.
                                    startActivity(Intent.createChooser(sharingIntent, "Choose one"));
                                } catch (Exception e) {
                                }
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });


        // Binds the key views and the transparency slider. It must run before any redraw and after
        // percentageText is bound above, because it writes the starting percentage into that view.
        bindKeyViews();


        chooseBgButton.setOnClickListener(chooseBgListener);

        clearBgButton.setOnClickListener(clearBgListener);
        // Sets the starting visibility for portrait: the clear button shows only when a portrait
        // photo is set, and the choose button is shown either way. updateButtonVisibility below
        // may also turn the clear button on when a background color is active.
        if (AppSettings.isPhotoSet) {
            clearBgButton.setVisibility(View.VISIBLE);
            chooseBgButton.setVisibility(View.VISIBLE);
        } else {
            clearBgButton.setVisibility(View.GONE);
            chooseBgButton.setVisibility(View.VISIBLE);
        }
        keyboardPreview = (ImageView) findViewById(R.id.iv_image);
        try {
            String imgId = "" + (themePrefs.getInt("folderPosition", 0) + 1 + themePrefs
                    .getInt("theme_no", 0));
            int i = Integer.parseInt(imgId);
            int arrayPos = 0;
            if (i < 17) {
                arrayPos = i - 10;
                savedPosition = arrayPos;
            } else if (i < 30) {
                arrayPos = i - 13;
                savedPosition = arrayPos;
            } else if (i < 40) {
                arrayPos = i - 16;
                savedPosition = arrayPos;
            }
        } catch (Exception e) {
            savedPosition = 0;
        }
        // From here on savedPosition is the theme_no value in defaultPrefs, default 0, and that is
        // the value BackgroundResetTask passes to the restore calls.
        savedPosition = defaultPrefs.getInt("theme_no", 0);

        // Under a custom theme, keyBackground and topBarDrawable stay null, so the key and top bar
        // backgrounds end up cleared rather than themed.
        if (!AppSettings.isCustomTheme) {
            // theme_no indexes a ten-entry drawable table, so stored values must stay in 0..9.
            keyBackground = (NinePatchDrawable) this.getResources().getDrawable(keyDrawableIds[defaultPrefs.getInt("theme_no", 0)]);
            topBarDrawable = this.getResources().getDrawable(topBgDrawableIds[defaultPrefs.getInt
                    ("theme_no", 0)]);
        }
        // Both run while isLandscape is still false, so the screen opens on the portrait state and
        // shows the portrait image or color.
        updateButtonVisibility();
        updateKeyboardImage();

        portraitButton = (ImageButton) findViewById(R.id.potraitButton);
        landscapeButton = (ImageButton) findViewById(R.id.landscapeButton);
        // Both orientation buttons must be bound before refreshKeyboard runs at the end of
        // onCreate. showProgress calls disableButtons, which sets them unclickable without a null
        // check.
        portraitButton.setOnClickListener(new PortraitClickListener());
        landscapeButton.setOnClickListener(new LandscapeClickListener());

        findViewById(R.id.btnBack).setOnClickListener(new ImageBackClickListener());
        // setupBackgroundControls and setupListAdapters attach the color and font lists.
        // refreshKeyboard then draws the preview once, after a two-second delay, with the progress
        // dialog up.
        setupBackgroundControls();
        setupListAdapters();
        refreshKeyboard();
    }

    /**
     * Feeds the preset colors to the text color list and the 32 font names to the English font
     * list. It also gives the alternate font list its adapter.
     */
    private void setupListAdapters() {
        fontColorList.setAdapter(new ColorAdapter(getApplicationContext(), presetColors));
        fontColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0)
                    showColorPicker(false, true);
                else {
                    // Any position other than the first copies that preset into textColor, and
                    // applyTextColor then saves it and schedules the redraw. The adapter was built
                    // from the same array, so list positions and array indexes line up one to one.
                    textColor = presetColors[position];
                    applyTextColor(true);
                }
            }
        });

        populateFontNames();
        final EnglishFontAdapter fontNameAdapter = new EnglishFontAdapter(getApplicationContext(), fontNameList);
        fontList.setAdapter(fontNameAdapter);
        // A tap stores the font index twice: in themePrefs under EnglishCurrentFontStyle, with
        // flg_lang_change set to 1, and in defaultPrefs. The defaultPrefs edit is committed
        // synchronously, while themePrefs uses apply or commit as AppSettings.useApply says.
        // AppSettings.languageFontIndex is reset to 0.
        fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppSettings.languageFontIndex = 0;
                prefsEditor.putInt("flg_lang_change", 1);
                prefsEditor.putInt("EnglishCurrentFontStyle", position);
                Log.w("msg", "arg== " + position);
                defaultEditor.putInt("EnglishCurrentFontStyle", position);
                fontNameAdapter.notifyDataSetChanged();
                defaultEditor.commit();
                if (AppSettings.useApply) {
                    prefsEditor.apply();
                } else {
                    prefsEditor.commit();
                }
                Log.w("msg", "EnglishCurrentFontStyle== " + AppSettings.englishFontStyle + " 01===arg2 " + position);
                // The static style index must be updated before the delayed redraw runs, because
                // applyFontAndColors reads it to pick an entry of AppSettings.englishFontPaths.
                // The 32 names in fontNameList produce positions 0 to 31.
                AppSettings.englishFontStyle = position;

                refreshKeyboard();

            }
        });

        // Built from a new ArrayList copy of fontNames, so the adapter holds its own list rather
        // than a view backed by the static array.
        final FontStyleAdapter fontStyleAdapter = new FontStyleAdapter(getApplicationContext(), new ArrayList<String>(Arrays.asList(fontNames)));
        fontList1.setAdapter(fontStyleAdapter);
    }

    /**
     * Redraws the whole preview with the progress dialog up. Each post uses its own Handler on the
     * calling thread's looper: the redraw runs after 2000 ms and the dialog closes after 3000 ms.
     * The delays are fixed, not tied to how long the redraw takes.
     */
    public void refreshKeyboard() {
        showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // applyFontAndColors sets the new alpha on the shared drawables first; then each
                // key is cleared and handed the drawable again.
                applyFontAndColors();
                clearKeyBackgrounds();
                applyKeyBackgrounds();
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideProgress();
            }
        }, 3000);
    }


    /**
     * Builds the 32 display names for the English font list. A name's list position is the index
     * stored as the font style, so inserting or reordering names shifts which font asset each
     * stored index loads.
     */
    private void populateFontNames() {
        fontNameList = new ArrayList<String>();
        fontNameList.add("Serif-Regular");
        fontNameList.add("Serif-Bold");
        fontNameList.add("Serif-Italic");
        fontNameList.add("Serif-Bolditalic");
        fontNameList.add("Closeup Font");
        fontNameList.add("Panefresco Font");
        fontNameList.add("Aardvark Cafe Font");
        fontNameList.add("Ultra Font");
        fontNameList.add("Typewritter Font");
        fontNameList.add("AYearWithoutRain Font");
        fontNameList.add("AA TypeWritter Font");
        fontNameList.add("Abricos Font");
        fontNameList.add("Texgy Recursor Font");
        fontNameList.add("King Richard Font");
        fontNameList.add("Alienoid Flux Font");
        fontNameList.add("Leander Font");
        fontNameList.add("Maiden Orange Font");
        fontNameList.add("Marketing Script Font");
        fontNameList.add("Becker Font");
        fontNameList.add("Podkova Font");
        fontNameList.add("Renault Font");
        fontNameList.add("X-Files Font");
        fontNameList.add("Monitorica-Rg Font");
        fontNameList.add("Johanna Italic Font");
        fontNameList.add("London Font");
        fontNameList.add("Sofia Font");
        fontNameList.add("Slot Font");
        fontNameList.add("ShortStack Font");
        fontNameList.add("Rousseau Font");
        fontNameList.add("Twilight Font");
        fontNameList.add("Kenny Font");
        fontNameList.add("Redressed Font");
    }

    /**
     * Sets the panel label fonts, binds the background and opacity sub-tabs and the background
     * color list, and attaches their listeners.
     */
    private void setupBackgroundControls() {
        Typeface font = Typeface.createFromAsset(getAssets(), "heavy.otf");
        TextView textView1 = (TextView) findViewById(R.id.textView1);
        TextView textView2 = (TextView) findViewById(R.id.textView2);
        TextView textView21 = (TextView) findViewById(R.id.textView21);

        textView1.setTypeface(font);
        textView2.setTypeface(font);
        textView21.setTypeface(font);

        bgButton = (ImageButton) findViewById(R.id.BgButton);
        opacityButton = (ImageButton) findViewById(R.id.opacityButton);
        imageBgLayout = (RelativeLayout) findViewById(R.id.ImageBgLayout);
        opacityLayout = (RelativeLayout) findViewById(R.id.OpacityLayout);
        bgColorList = (HorizontalListView) findViewById(R.id.BgColorList);
        bgColorList.setAdapter(new ColorAdapter(getApplicationContext(), presetColors));

        // The background and opacity buttons act as a two-way toggle: each shows its own panel,
        // hides the other, and swaps both button images.
        bgButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                opacityButton.setBackgroundResource(R.drawable.opacity_unpresed);
                bgButton.setBackgroundResource(R.drawable.backgroundchage_presed);
                opacityLayout.setVisibility(View.GONE);
                imageBgLayout.setVisibility(View.VISIBLE);
            }
        });
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                opacityButton.setBackgroundResource(R.drawable.opacity_presed);
                bgButton.setBackgroundResource(R.drawable.backgroundchage_unpresed);
                opacityLayout.setVisibility(View.VISIBLE);
                imageBgLayout.setVisibility(View.GONE);
            }
        });
        // A preset tap makes the background a flat color for both orientations. Both color-change
        // flags and savephoto are set true, but only the current orientation's slot index is
        // stored.
        bgColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.w("msg", " onItemClick_Color");
                if (position == 0)
                    showBackgroundColorPicker();
                else {
                    AppSettings.defaultBgColor = presetColors[position];
                    Log.w("msg", " 1 " + AppSettings.defaultBgColor);
                    textColor = AppSettings.defaultBgColor;
                    Log.w("msg", " 2 " + textColor);
                    // Only the slot of the orientation being previewed is recorded, under
                    // backgroundColorsetidLand or backgroundColorsetid. For instance, tapping
                    // position 5 in landscape stores 5 only under the landscape key.
                    if (isLandscape) {
                        AppSettings.backgroundColorSetIdLand = position;
                        Log.w("msg", " 21 " + AppSettings.backgroundColorSetIdLand);
                        prefsEditor.putInt("backgroundColorsetidLand", position);
                    } else {
                        AppSettings.backgroundColorSetId = position;
                        Log.w("msg", " 3 " + AppSettings.backgroundColorSetId);
                        prefsEditor.putInt("backgroundColorsetid", position);
                    }

                    AppSettings.isPortraitBgColorChange = true;
                    prefsEditor.putBoolean("ispotraitbgcolorchange", true);
                    AppSettings.isLandscapeBgColorChange = true;
                    prefsEditor.putBoolean("islandscapebgcolorchange", true);
                    AppSettings.savedPhoto = true;
                    prefsEditor.putBoolean("savephoto", true);
                    prefsEditor.putInt("defaultBgColor", AppSettings.defaultBgColor);
                    Log.w("msg", " 4 " + AppSettings.defaultBgColor);

                    // AppSettings.useApply chooses between the asynchronous apply and the blocking
                    // commit. The same switch is used for every themePrefs write in this class
                    // except the commits made while scheduling the alarm.
                    if (AppSettings.useApply) {
                        prefsEditor.apply();
                    } else {
                        prefsEditor.commit();
                    }
                    updateButtonVisibility();
                    showProgress();
                    // Both runnables are posted with the same 500 ms delay on the main looper, and
                    // messages due at the same time run in posting order. So the redraw runs
                    // before the dialog is dismissed and the toast is shown.
                    new Handler().postDelayed(new BgColorRefreshRunnable(), 500);
                    new Handler().postDelayed(new BgColorSetRunnable(), 500);
                }
            }

            class BgColorSetRunnable implements Runnable {
                @SuppressLint("WrongConstant")
                public void run() {
                    hideProgress();
                    Toast.makeText(getApplicationContext(), "Background Color Successfully Set", Toast.LENGTH_SHORT).show();
                }
            }

            // Reapplies the current orientation's layout weights, which also reloads the preview
            // color or image through updateKeyboardImage, then redraws fonts, colors and key
            // backgrounds.
            class BgColorRefreshRunnable implements Runnable {
                public void run() {
                    updateLayoutWeights(isLandscape);
                    applyFontAndColors();
                    clearKeyBackgrounds();
                    applyKeyBackgrounds();
                }
            }
        });
    }


    /**
     * Opens a new non-cancelable progress dialog and locks the main controls. hideProgress must
     * balance it: apart from the photo dialog and BackgroundResetTask, that is the only place the
     * controls are unlocked.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(ImagesActivity.this, R.style.AlertDialogTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        disableButtons();
    }

    /**
     * Unlocks and dismisses only when a dialog is showing; otherwise the controls stay locked. Any
     * exception from dismissing is printed and ignored.
     */
    private void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                enableButtons();
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the choose and clear buttons from the background color flags. When both orientations
     * have a color, both buttons show; otherwise the branch for the current orientation shows both
     * if that orientation has a color. When neither matching flag is set, the visibility the
     * caller set earlier is left as it was.
     */
    @SuppressLint("WrongConstant")
    private void updateButtonVisibility() {
        if (AppSettings.isPortraitBgColorChange && AppSettings.isLandscapeBgColorChange) {
            clearBgButton.setVisibility(View.VISIBLE);
            chooseBgButton.setVisibility(View.VISIBLE);
        } else if (AppSettings.isPortraitBgColorChange && !isLandscape) {
            if (AppSettings.isPhotoSet) {
                clearBgButton.setVisibility(View.VISIBLE);
                chooseBgButton.setVisibility(View.VISIBLE);
            } else {
                clearBgButton.setVisibility(View.VISIBLE);
                chooseBgButton.setVisibility(View.VISIBLE);
            }
        } else if (AppSettings.isLandscapeBgColorChange && isLandscape) {
            if (AppSettings.isLandscapePhotoSet) {
                clearBgButton.setVisibility(View.VISIBLE);
                chooseBgButton.setVisibility(View.VISIBLE);
            } else {
                clearBgButton.setVisibility(View.VISIBLE);
                chooseBgButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the flower-wheel picker for the key text color, starting on selectedColor. Only the OK
     * button acts: it stores the picked color in textColor and runs applyTextColor, which saves
     * and redraws it. Cancel and live selection changes do nothing.
     */
    private void showColorPicker(boolean type, final boolean keyboard) {
        ColorPickerDialogBuilder
                .with(this, R.style.AlertDialogTheme)
                .setTitle("Choose color")
                .initialColor(selectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        textColor = selectedColor;
                        applyTextColor(true);
                        StringBuilder hexString = null;
                        if (allColors != null)
                            for (Integer i : allColors)
                                if (i != null) {
                                    if (hexString == null)
                                        hexString = new StringBuilder("Color List:");
                                    hexString.append("\r\n#" + Integer.toHexString(i).toUpperCase());
                                }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorprimary))
                .build()
                .show();
    }

    /**
     * The same picker, for the keyboard background. OK stores the picked color as
     * AppSettings.defaultBgColor, sets both orientations' color-change flags, and resets both slot
     * indexes to 0, the picker's slot in the preset lists.
     */
    private void showBackgroundColorPicker() {
        ColorPickerDialogBuilder
                .with(this, R.style.AlertDialogTheme)
                .setTitle("Choose color")
                .initialColor(selectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        AppSettings.defaultBgColor = selectedColor;
                        AppSettings.isPortraitBgColorChange = true;
                        prefsEditor.putBoolean("ispotraitbgcolorchange", true);
                        AppSettings.isLandscapeBgColorChange = true;
                        prefsEditor.putBoolean("islandscapebgcolorchange", true);
                        prefsEditor.putInt("defaultBgColor", AppSettings.defaultBgColor);

                        AppSettings.backgroundColorSetId = 0;
                        prefsEditor.putInt("backgroundColorsetid", 0);
                        AppSettings.backgroundColorSetIdLand = 0;
                        prefsEditor.putInt("backgroundColorsetidLand", 0);

                        if (AppSettings.useApply) {
                            prefsEditor.apply();
                        } else {
                            prefsEditor.commit();
                        }
                        updateButtonVisibility();
                        showProgress();
                        // The redraw after 2000 ms, then the dialog close and toast after 3000 ms,
                        // follow the same timing as refreshKeyboard.
                        new Handler().postDelayed(new KeyboardColorRefreshRunnable(), 2000);
                        new Handler().postDelayed(new KeyboardColorSetRunnable(), 3000);
                        StringBuilder hexString = null;
                        if (allColors != null)
                            for (Integer i : allColors)
                                if (i != null) {
                                    if (hexString == null)
                                        hexString = new StringBuilder("Color List:");
                                    hexString.append("\r\n#" + Integer.toHexString(i).toUpperCase());
                                }
                    }

                    class KeyboardColorSetRunnable implements Runnable {
                        @SuppressLint("WrongConstant")
                        public void run() {
                            hideProgress();
                            Toast.makeText(getApplicationContext(), "Keyboard Background Color Successfully Set", Toast.LENGTH_SHORT).show();
                        }
                    }

                    class KeyboardColorRefreshRunnable implements Runnable {
                        public void run() {
                            updateLayoutWeights(isLandscape);
                            applyFontAndColors();
                            clearKeyBackgrounds();
                            applyKeyBackgrounds();

                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorprimary))
                .build()
                .show();
    }

    /**
     * Shows the current orientation's background. If that orientation's color flag is set, it
     * shows a flat AppSettings.defaultBgColor; otherwise it shows a white background under the PNG
     * saved in the app files directory. The bitmap is cleared first so no old image stays over a
     * color. A missing or unreadable file decodes to null and leaves just the white.
     */
    void updateKeyboardImage() {
        keyboardPreview.setImageBitmap(null);
        if (isLandscape) {
            if (AppSettings.isLandscapeBgColorChange) {
                keyboardPreview.setBackgroundColor(AppSettings.defaultBgColor);
            } else {
                keyboardPreview.setBackgroundColor(Color.WHITE);
                Bitmap keyImage = BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png");
                keyboardPreview.setImageBitmap(keyImage);
            }
        } else {
            if (AppSettings.isPortraitBgColorChange) {
                keyboardPreview.setBackgroundColor(AppSettings.defaultBgColor);
            } else {
                keyboardPreview.setBackgroundColor(Color.WHITE);
                Bitmap keyImage = BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png");
                keyboardPreview.setImageBitmap(keyImage);
            }
        }
    }

    /**
     * Saves textColor as the key text color and sets isColorCodeChange. It then redraws after 2000
     * ms and, after 3000 ms, closes the dialog and shows a toast.
     */
    void applyTextColor(boolean keyboard) {
        AppSettings.textColorCode = textColor;
        AppSettings.isColorCodeChange = true;

        prefsEditor.putBoolean("isColorCodeChange", true);
        prefsEditor.putInt("textColorCode", AppSettings.textColorCode);

        if (AppSettings.useApply) {
            prefsEditor.apply();
        } else {
            prefsEditor.commit();
        }
        showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                applyFontAndColors();
                clearKeyBackgrounds();
                applyKeyBackgrounds();
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            public void run() {
                hideProgress();
                Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
            }
        }, 3000);
    }


    /**
     * Gives every key the one shared keyBackground and the container topBarDrawable. The SDK check
     * uses setBackground from Jelly Bean on and the older setBackgroundDrawable below it. Under a
     * custom theme both fields are null, leaving the keys and container without backgrounds.
     */
    private void applyKeyBackgrounds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            keyQ.setBackground(keyBackground);
            keyW.setBackground(keyBackground);
            keyE.setBackground(keyBackground);
            keyR.setBackground(keyBackground);
            keyT.setBackground(keyBackground);
            keyY.setBackground(keyBackground);
            keyU.setBackground(keyBackground);
            keyI.setBackground(keyBackground);
            keyO.setBackground(keyBackground);
            keyP.setBackground(keyBackground);

            keyA.setBackground(keyBackground);
            keyS.setBackground(keyBackground);
            keyD.setBackground(keyBackground);
            keyF.setBackground(keyBackground);
            keyG.setBackground(keyBackground);
            keyH.setBackground(keyBackground);
            keyJ.setBackground(keyBackground);
            keyK.setBackground(keyBackground);
            keyL.setBackground(keyBackground);

            keyZ.setBackground(keyBackground);
            keyX.setBackground(keyBackground);
            keyC.setBackground(keyBackground);
            keyV.setBackground(keyBackground);
            keyB.setBackground(keyBackground);
            keyN.setBackground(keyBackground);
            keyM.setBackground(keyBackground);

            keyDot.setBackground(keyBackground);
            keyComma.setBackground(keyBackground);
            shiftButton.setBackground(keyBackground);
            keyDel.setBackground(keyBackground);

            keySpace.setBackground(keyBackground);
            keyEnter.setBackground(keyBackground);
            keyNum.setBackground(keyBackground);

            // keyboardContainer gets topBarDrawable here as well as in applyFontAndColors, so
            // either call leaves the container backed by it.
            keyboardContainer.setBackground(topBarDrawable);
        } else {
            keyQ.setBackgroundDrawable(keyBackground);
            keyW.setBackgroundDrawable(keyBackground);
            keyE.setBackgroundDrawable(keyBackground);
            keyR.setBackgroundDrawable(keyBackground);
            keyT.setBackgroundDrawable(keyBackground);
            keyY.setBackgroundDrawable(keyBackground);
            keyU.setBackgroundDrawable(keyBackground);
            keyI.setBackgroundDrawable(keyBackground);
            keyO.setBackgroundDrawable(keyBackground);
            keyP.setBackgroundDrawable(keyBackground);

            keyA.setBackgroundDrawable(keyBackground);
            keyS.setBackgroundDrawable(keyBackground);
            keyD.setBackgroundDrawable(keyBackground);
            keyF.setBackgroundDrawable(keyBackground);
            keyG.setBackgroundDrawable(keyBackground);
            keyH.setBackgroundDrawable(keyBackground);
            keyJ.setBackgroundDrawable(keyBackground);
            keyK.setBackgroundDrawable(keyBackground);
            keyL.setBackgroundDrawable(keyBackground);

            keyZ.setBackgroundDrawable(keyBackground);
            keyX.setBackgroundDrawable(keyBackground);
            keyC.setBackgroundDrawable(keyBackground);
            keyV.setBackgroundDrawable(keyBackground);
            keyB.setBackgroundDrawable(keyBackground);
            keyN.setBackgroundDrawable(keyBackground);
            keyM.setBackgroundDrawable(keyBackground);

            keyDot.setBackgroundDrawable(keyBackground);
            keyComma.setBackgroundDrawable(keyBackground);
            shiftButton.setBackgroundDrawable(keyBackground);
            keyDel.setBackgroundDrawable(keyBackground);

            keySpace.setBackgroundDrawable(keyBackground);
            keyEnter.setBackgroundDrawable(keyBackground);
            keyNum.setBackgroundDrawable(keyBackground);

            keyboardContainer.setBackgroundDrawable(topBarDrawable);
        }
    }

    /**
     * Removes the background from every key, but not from keyboardContainer. Callers pair it with
     * applyKeyBackgrounds, so each key is handed its drawable afresh rather than keeping the one
     * it already holds.
     */
    private void clearKeyBackgrounds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            keyQ.setBackground(null);
            keyW.setBackground(null);
            keyE.setBackground(null);
            keyR.setBackground(null);
            keyT.setBackground(null);
            keyY.setBackground(null);
            keyU.setBackground(null);
            keyI.setBackground(null);
            keyO.setBackground(null);
            keyP.setBackground(null);

            keyA.setBackground(null);
            keyS.setBackground(null);
            keyD.setBackground(null);
            keyF.setBackground(null);
            keyG.setBackground(null);
            keyH.setBackground(null);
            keyJ.setBackground(null);
            keyK.setBackground(null);
            keyL.setBackground(null);

            keyZ.setBackground(null);
            keyX.setBackground(null);
            keyC.setBackground(null);
            keyV.setBackground(null);
            keyB.setBackground(null);
            keyN.setBackground(null);
            keyM.setBackground(null);

            keyDot.setBackground(null);

            keyComma.setBackground(null);
            shiftButton.setBackground(null);
            keyDel.setBackground(null);

            keySpace.setBackground(null);
            keyEnter.setBackground(null);
            keyNum.setBackground(null);
        } else {
            keyQ.setBackgroundDrawable(null);
            keyW.setBackgroundDrawable(null);
            keyE.setBackgroundDrawable(null);
            keyR.setBackgroundDrawable(null);
            keyT.setBackgroundDrawable(null);
            keyY.setBackgroundDrawable(null);
            keyU.setBackgroundDrawable(null);
            keyI.setBackgroundDrawable(null);
            keyO.setBackgroundDrawable(null);
            keyP.setBackgroundDrawable(null);

            keyA.setBackgroundDrawable(null);
            keyS.setBackgroundDrawable(null);
            keyD.setBackgroundDrawable(null);
            keyF.setBackgroundDrawable(null);
            keyG.setBackgroundDrawable(null);
            keyH.setBackgroundDrawable(null);
            keyJ.setBackgroundDrawable(null);
            keyK.setBackgroundDrawable(null);
            keyL.setBackgroundDrawable(null);

            keyZ.setBackgroundDrawable(null);
            keyX.setBackgroundDrawable(null);
            keyC.setBackgroundDrawable(null);
            keyV.setBackgroundDrawable(null);
            keyB.setBackgroundDrawable(null);
            keyN.setBackgroundDrawable(null);
            keyM.setBackgroundDrawable(null);

            keyDot.setBackgroundDrawable(null);
            keyComma.setBackgroundDrawable(null);
            shiftButton.setBackgroundDrawable(null);
            keyDel.setBackgroundDrawable(null);

            keySpace.setBackgroundDrawable(null);
            keyEnter.setBackgroundDrawable(null);
            keyNum.setBackgroundDrawable(null);
        }
    }

    /**
     * Binds every key, label and icon view the redraw methods use, copies
     * AppSettings.textColorCode into textColor, and wires the transparency slider.
     */
    private void bindKeyViews() {
        textColor = AppSettings.textColorCode;
        keyQ = (ImageButton) findViewById(R.id.buttonq);
        keyW = (ImageButton) findViewById(R.id.buttonw);
        keyE = (ImageButton) findViewById(R.id.buttone);
        keyR = (ImageButton) findViewById(R.id.buttonr);
        keyT = (ImageButton) findViewById(R.id.buttont);
        keyY = (ImageButton) findViewById(R.id.buttony);
        keyU = (ImageButton) findViewById(R.id.buttonu);
        keyI = (ImageButton) findViewById(R.id.buttoni);
        keyO = (ImageButton) findViewById(R.id.buttono);
        keyP = (ImageButton) findViewById(R.id.buttonp);

        keyA = (ImageButton) findViewById(R.id.buttona);
        keyS = (ImageButton) findViewById(R.id.buttons);
        keyD = (ImageButton) findViewById(R.id.buttond);
        keyF = (ImageButton) findViewById(R.id.buttonf);
        keyG = (ImageButton) findViewById(R.id.buttong);
        keyH = (ImageButton) findViewById(R.id.buttonh);
        keyJ = (ImageButton) findViewById(R.id.buttonj);
        keyK = (ImageButton) findViewById(R.id.buttonk);
        keyL = (ImageButton) findViewById(R.id.buttonl);

        keyZ = (ImageButton) findViewById(R.id.buttonz);
        keyX = (ImageButton) findViewById(R.id.buttonx);
        keyC = (ImageButton) findViewById(R.id.buttonc);
        keyV = (ImageButton) findViewById(R.id.buttonv);
        keyB = (ImageButton) findViewById(R.id.buttonb);
        keyN = (ImageButton) findViewById(R.id.buttonn);
        keyM = (ImageButton) findViewById(R.id.buttonm);

        keyDot = (ImageButton) findViewById(R.id.buttondot);
        keyComma = (ImageButton) findViewById(R.id.buttoncomma);
        shiftButton = (ImageButton) findViewById(R.id.buttonshift);
        keyDel = (ImageButton) findViewById(R.id.buttonDel);

        keyEnter = (ImageButton) findViewById(R.id.buttonENter);
        keyNum = (ImageButton) findViewById(R.id.buttonnum);
        menuButton = (ImageButton) findViewById(R.id.MenuButton);
        closeButton = (ImageButton) findViewById(R.id.closeButton);
        emojiButton = (ImageButton) findViewById(R.id.emojiButton);
        searchButton = (ImageButton) findViewById(R.id.searchButton);

        keySpace = (ImageButton) findViewById(R.id.buttonSpace1);

        keyLabelQ = (TextView) findViewById(R.id.textViewq);
        keyLabelW = (TextView) findViewById(R.id.textVieww);
        keyLabelE = (TextView) findViewById(R.id.textViewe);
        keyLabelR = (TextView) findViewById(R.id.textViewr);
        keyLabelT = (TextView) findViewById(R.id.textViewt);
        keyLabelY = (TextView) findViewById(R.id.textViewy);
        keyLabelU = (TextView) findViewById(R.id.textViewu);
        keyLabelI = (TextView) findViewById(R.id.textViewi);
        keyLabelO = (TextView) findViewById(R.id.textViewo);
        keyLabelP = (TextView) findViewById(R.id.textViewp);

        keyLabelA = (TextView) findViewById(R.id.textViewa);
        keyLabelS = (TextView) findViewById(R.id.textViews);
        keyLabelD = (TextView) findViewById(R.id.textViewd);
        keyLabelF = (TextView) findViewById(R.id.textViewf);
        keyLabelG = (TextView) findViewById(R.id.textViewg);
        keyLabelH = (TextView) findViewById(R.id.textViewh);
        keyLabelJ = (TextView) findViewById(R.id.textViewj);
        keyLabelK = (TextView) findViewById(R.id.textViewk);
        keyLabelL = (TextView) findViewById(R.id.textViewl);

        keyLabelZ = (TextView) findViewById(R.id.textViewz);
        keyLabelX = (TextView) findViewById(R.id.textViewx);
        keyLabelC = (TextView) findViewById(R.id.textViewc);
        keyLabelV = (TextView) findViewById(R.id.textViewv);
        keyLabelB = (TextView) findViewById(R.id.textViewb);
        keyLabelN = (TextView) findViewById(R.id.textViewn);
        keyLabelM = (TextView) findViewById(R.id.textViewm);

        keyLabelDot = (TextView) findViewById(R.id.textViewdot);
        keyLabelComma = (TextView) findViewById(R.id.textViewcomma);
        keyLabelNum = (TextView) findViewById(R.id.textViewnum);

        delIcon = (ImageView) findViewById(R.id.delIcon);
        shiftIcon = (ImageView) findViewById(R.id.shiftIcon);
        spaceIcon = (ImageView) findViewById(R.id.spaceIcon);
        enterIcon = (ImageView) findViewById(R.id.enterIcon);

        transparencySeekBar = (SeekBar) findViewById(R.id.setTranparentKeySeekBar);
        // The label shows keyTransparency as a percentage of 255 using integer division. For
        // instance, 191 gives 19100 / 255 = 74%.
        percentageText.setText((AppSettings.keyTransparency * 100 / 255) + "%");
        transparencySeekBar.setProgress(AppSettings.blackTransparency);
        // The listener is attached after setProgress above, so restoring the starting position
        // does not fire onProgressChanged or change any AppSettings value.
        transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging sets key and black transparency to the same progress value. The overlay
                // alpha updates live, but the keys only redraw when the drag ends.
                AppSettings.keyTransparency = progress;
                AppSettings.blackTransparency = progress;
                percentageText.setText((AppSettings.keyTransparency * 100 / 255) + "%");
                // The top bar alpha follows in three bands. Above 127 it is fully opaque at 255;
                // from 41 to 127 it is double the key value, so 100 gives 200; at 40 or below it
                // keeps its previous value.
                if (AppSettings.keyTransparency > 127) {
                    AppSettings.topTransparency = 0xFF;
                } else if (AppSettings.keyTransparency > 40) {
                    AppSettings.topTransparency = AppSettings.keyTransparency * 2;
                }
                blackTransOverlay.setAlpha((float) progress / 255);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the preview is redrawn with the new alphas, and the three
                // transparency values are saved under transparentTopbg, KeyTrans and
                // transparentBlackbg.
                applyFontAndColors();
                clearKeyBackgrounds();
                applyKeyBackgrounds();
                prefsEditor.putInt("transparentTopbg", AppSettings.topTransparency);
                prefsEditor.putInt("KeyTrans", AppSettings.keyTransparency);
                prefsEditor.putInt("transparentBlackbg", AppSettings.blackTransparency);

                if (AppSettings.useApply) {
                    prefsEditor.apply();
                } else {
                    prefsEditor.commit();
                }
            }
        });
    }

    /**
     * Applies the chosen font and text color to every key label and tints the icon drawables. It
     * also sets the alpha of the shared key and top bar drawables and of the black overlay. It
     * reads only the static settings, so callers must store new values in AppSettings before it
     * runs.
     */
    @SuppressLint("WrongConstant")
    private void applyFontAndColors() {
        // Style 0 loads the bundled first style and falls back to the bold default typeface if
        // that asset cannot be loaded.
        if (AppSettings.englishFontStyle == 0) {
            try {
                keyboardTypeface = Typeface.createFromAsset(getAssets(), "efont/style1.ttf");
            } catch (Exception e) {
                keyboardTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            }
        } else {
            // Other styles index AppSettings.englishFontPaths with no fallback. The stored index
            // must lie within that array and its asset must exist, or Typeface.createFromAsset
            // throws here on the main thread.
            keyboardTypeface = Typeface.createFromAsset(getAssets(), AppSettings.englishFontPaths[AppSettings.englishFontStyle]);
        }

        // The icon drawables are fetched again on every call, so each call tints a newly created
        // Drawable instance.
        closeDrawable = getResources().getDrawable(R.drawable.close_unpresed10);
        menuDrawable = getResources().getDrawable(R.drawable.menu_unpresed10);
        emojiDrawable = getResources().getDrawable(R.drawable.emoji_unpresed10);
        searchDrawable = getResources().getDrawable(R.drawable.search_unpresed10);

        shiftDrawable = getResources().getDrawable(R.drawable.btn_shift_off);
        backDrawable = getResources().getDrawable(R.drawable.btn_back);
        spaceDrawable = getResources().getDrawable(R.drawable.btn_space);
        enterDrawable = getResources().getDrawable(R.drawable.btn_enter);

        keyLabelQ.setTypeface(keyboardTypeface);
        keyLabelW.setTypeface(keyboardTypeface);
        keyLabelE.setTypeface(keyboardTypeface);
        keyLabelR.setTypeface(keyboardTypeface);
        keyLabelT.setTypeface(keyboardTypeface);
        keyLabelY.setTypeface(keyboardTypeface);
        keyLabelU.setTypeface(keyboardTypeface);
        keyLabelI.setTypeface(keyboardTypeface);
        keyLabelO.setTypeface(keyboardTypeface);
        keyLabelP.setTypeface(keyboardTypeface);

        keyLabelA.setTypeface(keyboardTypeface);
        keyLabelS.setTypeface(keyboardTypeface);
        keyLabelD.setTypeface(keyboardTypeface);
        keyLabelF.setTypeface(keyboardTypeface);
        keyLabelG.setTypeface(keyboardTypeface);
        keyLabelH.setTypeface(keyboardTypeface);
        keyLabelJ.setTypeface(keyboardTypeface);
        keyLabelK.setTypeface(keyboardTypeface);
        keyLabelL.setTypeface(keyboardTypeface);

        keyLabelZ.setTypeface(keyboardTypeface);
        keyLabelX.setTypeface(keyboardTypeface);
        keyLabelC.setTypeface(keyboardTypeface);
        keyLabelV.setTypeface(keyboardTypeface);
        keyLabelB.setTypeface(keyboardTypeface);
        keyLabelN.setTypeface(keyboardTypeface);
        keyLabelM.setTypeface(keyboardTypeface);

        keyLabelDot.setTypeface(keyboardTypeface);
        keyLabelComma.setTypeface(keyboardTypeface);
        keyLabelNum.setTypeface(keyboardTypeface);

        keyLabelQ.setTextColor(AppSettings.textColorCode);
        keyLabelW.setTextColor(AppSettings.textColorCode);
        keyLabelE.setTextColor(AppSettings.textColorCode);
        keyLabelR.setTextColor(AppSettings.textColorCode);
        keyLabelT.setTextColor(AppSettings.textColorCode);
        keyLabelY.setTextColor(AppSettings.textColorCode);
        keyLabelU.setTextColor(AppSettings.textColorCode);
        keyLabelI.setTextColor(AppSettings.textColorCode);
        keyLabelO.setTextColor(AppSettings.textColorCode);
        keyLabelP.setTextColor(AppSettings.textColorCode);

        keyLabelA.setTextColor(AppSettings.textColorCode);
        keyLabelS.setTextColor(AppSettings.textColorCode);
        keyLabelD.setTextColor(AppSettings.textColorCode);
        keyLabelF.setTextColor(AppSettings.textColorCode);
        keyLabelG.setTextColor(AppSettings.textColorCode);
        keyLabelH.setTextColor(AppSettings.textColorCode);
        keyLabelJ.setTextColor(AppSettings.textColorCode);
        keyLabelK.setTextColor(AppSettings.textColorCode);
        keyLabelL.setTextColor(AppSettings.textColorCode);

        keyLabelZ.setTextColor(AppSettings.textColorCode);
        keyLabelX.setTextColor(AppSettings.textColorCode);
        keyLabelC.setTextColor(AppSettings.textColorCode);
        keyLabelV.setTextColor(AppSettings.textColorCode);
        keyLabelB.setTextColor(AppSettings.textColorCode);
        keyLabelN.setTextColor(AppSettings.textColorCode);
        keyLabelM.setTextColor(AppSettings.textColorCode);

        keyLabelDot.setTextColor(AppSettings.textColorCode);
        keyLabelComma.setTextColor(AppSettings.textColorCode);
        keyLabelNum.setTextColor(AppSettings.textColorCode);

        // PorterDuff SRC_IN keeps each icon's shape, taken from its alpha, and fills it with the
        // text color, so the icons match the key labels.
        closeDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        menuDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        emojiDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        searchDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));

        shiftDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        backDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        spaceDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));
        enterDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColorCode, PorterDuff.Mode.SRC_IN));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            delIcon.setBackground(backDrawable);
            enterIcon.setBackground(enterDrawable);
            shiftIcon.setBackground(shiftDrawable);
            spaceIcon.setBackground(spaceDrawable);
            menuButton.setBackground(menuDrawable);
            emojiButton.setBackground(emojiDrawable);
            searchButton.setBackground(searchDrawable);
            closeButton.setBackground(closeDrawable);

            keyboardContainer.setBackground(topBarDrawable);
        } else {
            delIcon.setBackgroundDrawable(backDrawable);
            enterIcon.setBackgroundDrawable(enterDrawable);
            shiftIcon.setBackgroundDrawable(shiftDrawable);
            spaceIcon.setBackgroundDrawable(spaceDrawable);
            menuButton.setBackgroundDrawable(menuDrawable);
            emojiButton.setBackgroundDrawable(emojiDrawable);
            searchButton.setBackgroundDrawable(searchDrawable);
            closeButton.setBackgroundDrawable(closeDrawable);

            keyboardContainer.setBackgroundDrawable(topBarDrawable);
        }

        // keyBackground is one drawable instance shared by every key, so this alpha applies to all
        // keys at once. Custom themes leave both drawables unassigned.
        if (keyBackground != null) keyBackground.setAlpha(AppSettings.keyTransparency);
        if (topBarDrawable != null) topBarDrawable.setAlpha(AppSettings.topTransparency);
        // The overlay's alpha is the black transparency scaled to 0..1; for instance, 128 gives
        // about 0.5.
        blackTransOverlay.setAlpha((float) AppSettings.blackTransparency / 255);
    }

    /**
     * Splits vertical space between the preview and the control area by weight, using a height of
     * 0 in each LayoutParams. Landscape uses 4 to 5, giving the preview 4/9 (about 44%); portrait
     * uses 4.5 to 5 (about 47%). It also sets isLandscape before calling updateKeyboardImage, so
     * the image matches the new orientation.
     */
    private void updateLayoutWeights(boolean landscape) {
        if (landscape) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 4f;
            keyboardPreviewLayout.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 5f;
            buttonLayout.setLayoutParams(layoutParams);
            isLandscape = true;
            updateKeyboardImage();
        } else {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 4.5f;
            keyboardPreviewLayout.setLayoutParams(layoutParams);
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 5f;
            buttonLayout.setLayoutParams(layoutParams);
            isLandscape = false;
            updateKeyboardImage();
        }
    }


    /**
     * Cancels the ShowPhotoNotification alarm. Cancel matches PendingIntents by request code, here
     * 0, and by Intents that compare equal, which here comes down to the same service component.
     * So this finds the alarm scheduled in onBackPressed and onDestroy.
     */
    @SuppressLint("WrongConstant")
    public void cancelNotification() {
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent mNotifyIntent = new Intent(getApplicationContext(),
                ShowPhotoNotification.class);
        PendingIntent mPendingIntent = PendingIntent.getService(
                getApplicationContext(), 0, mNotifyIntent, 0);
        mAlarmManager.cancel(mPendingIntent);
        Log.v("StopAlaram", "cancelling notification");
    }

    /**
     * Acts only when resultCode is RESULT_OK; a cancelled picker, camera or crop screen leaves the
     * preview untouched. Request 98 is a gallery pick, 99 a camera capture into tempPhotoFile, and
     * 100 a redraw only. Every other code, including 7 from ImageCropActivity, reloads the saved
     * image.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 98:
                    // AppSettings.getPathFromUri turns the selected Uri into a file path. On an
                    // exception the lookup is tried once more; if that also fails, a toast is
                    // shown and path stays null, the decode below fails too, and the crop screen
                    // is not opened.
                    Uri selectedImageUri = data.getData();
                    try {
                        path = AppSettings.getPathFromUri(getApplicationContext(), selectedImageUri);
                    } catch (Exception e) {
                        try {
                            path = AppSettings.getPathFromUri(getApplicationContext(), selectedImageUri);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Two-pass decode. The first pass reads only the bounds; the second decodes at
                    // a reduced sample size that fits the screen width and height minus 100 px. A
                    // failure anywhere is reported, and the crop screen is not opened.
                    try {
                        String filePath = path;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);
                        options.inSampleSize = AppSettings.calculateInSampleSize(options, AppSettings.screenWidth, (AppSettings.screenHeight) - 100);
                        options.inJustDecodeBounds = false;
                        bmp = BitmapFactory.decodeFile(filePath, options);
                        // The rotation reads the EXIF tag from the source file, because the
                        // decoded bitmap carries none. The result is then written to tempPhotoFile
                        // as a JPEG at quality 100.
                        bmp = fixImageOrientation(new File(filePath), bmp);
                        // try-with-resources closes the stream even if compress throws; the
                        // exception then reaches the catch below.
                        try (FileOutputStream out = new FileOutputStream(tempPhotoFile)) {
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_LONG).show();
                        break;
                    }
                    // The crop screen gets the orientation in the flg extra and returns with
                    // request code 7, which the default branch handles.
                    startActivityForResult(new Intent(this, ImageCropActivity.class).putExtra("flg", isLandscape), 7);
                    break;
                // The camera has written the full-size photo into tempPhotoFile; here it is
                // decoded smaller, rotated and written back over the same file. A failure is only
                // printed, and the crop screen is opened anyway.
                case 99:
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        Bitmap bmp = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        options.inSampleSize = AppSettings.calculateInSampleSize(options, AppSettings.screenWidth, (AppSettings.screenHeight) - 100);
                        options.inJustDecodeBounds = false;
                        bmp = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options);
                        bmp = fixImageOrientation(tempPhotoFile, bmp);
                        try (FileOutputStream out = new FileOutputStream(tempPhotoFile)) {
                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(new Intent(this, ImageCropActivity.class).putExtra("flg", isLandscape), 7);
                    break;
                // Request 100 only redraws the keys after 2000 ms and closes the dialog after 3000
                // ms; nothing is reloaded into the preview.
                case 100:
                    try {
                        showProgress();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearKeyBackgrounds();
                                applyKeyBackgrounds();
                                applyFontAndColors();
                            }
                        }, 2000);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                hideProgress();
                            }
                        }, 3000);
                    } catch (Exception e) {

                    }
                    break;
                // Any other request code, including the crop result, reloads the current
                // orientation's saved image into the preview, recomputes button visibility and
                // redraws.
                default:
                    try {
                        if (isLandscape) {
                            Bitmap keyImage = BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png");
                            keyboardPreview.setImageBitmap(keyImage);
                        } else {
                            Bitmap keyImage = BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png");
                            keyboardPreview.setImageBitmap(keyImage);
                        }

                        // The clear button shows only when the current orientation has a photo
                        // set; updateButtonVisibility may then turn it on again when a background
                        // color is active.
                        if (isLandscape) {
                            if (AppSettings.isLandscapePhotoSet) {
                                clearBgButton.setVisibility(View.VISIBLE);
                                chooseBgButton.setVisibility(View.VISIBLE);
                            } else {
                                clearBgButton.setVisibility(View.GONE);
                                chooseBgButton.setVisibility(View.VISIBLE);
                            }
                        } else if (AppSettings.isPhotoSet) {
                            clearBgButton.setVisibility(View.VISIBLE);
                            chooseBgButton.setVisibility(View.VISIBLE);
                        } else {
                            clearBgButton.setVisibility(View.GONE);
                            chooseBgButton.setVisibility(View.VISIBLE);
                        }
                        updateButtonVisibility();
                        showProgress();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearKeyBackgrounds();
                                applyKeyBackgrounds();
                                applyFontAndColors();
                            }
                        }, 2000);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                hideProgress();
                            }
                        }, 3000);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    /**
     * Returns RESULT_OK to the caller and finishes. If the screen was opened with NotificationFlg,
     * it first replaces the daily ShowPhotoNotification alarm, records the current time under
     * CurrentMiliSeconds, and starts StartingActivity.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        if (notificationFlag) {
            prefsEditor.putBoolean("fiveMinNoti", false);
            Intent mNotifyIntent = new Intent(getApplicationContext(), ShowPhotoNotification.class);
            // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent and creates a new one,
            // and the explicit cancel removes an alarm set with the same Intent. So the repeating
            // alarm set below replaces one set earlier instead of adding to it.
            PendingIntent mPendingIntent = PendingIntent.getService(getApplicationContext(), 0, mNotifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mAlarmManager.cancel(mPendingIntent);
            // The trigger takes its date from now plus AppSettings.notificationDelay, and its time
            // of day from alarmHour and alarmMinute plus alarmExtraMinute; seconds and
            // milliseconds stay those of the current time. For instance, at 22:30 with a two-hour
            // delay, hour 9, minute 0 and 15 extra minutes, the alarm first fires the next day at
            // 09:15, then daily.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis() + AppSettings.notificationDelay);
            prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
            // commit() writes synchronously. It also saves fiveMinNoti=false and any other values
            // put on prefsEditor but not yet saved.
            prefsEditor.commit();
            cal.set(Calendar.HOUR_OF_DAY, AppSettings.alarmHour);
            cal.set(Calendar.MINUTE, AppSettings.alarmMinute);
            cal.add(Calendar.MINUTE, AppSettings.alarmExtraMinute);
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, mPendingIntent);
            startActivity(new Intent(getApplicationContext(), StartingActivity.class));
        }
        finish();
    }

    /**
     * The on-screen back arrow goes through the same path as the system back button.
     */
    class ImageBackClickListener implements View.OnClickListener {
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * Shows the alternate font panel, hides the background and color panels, and marks the font
     * tab pressed.
     */
    class FontSelectTabListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            imageLayout.setVisibility(View.GONE);
            fontColorLayout.setVisibility(View.GONE);
            fontSelectLayout.setVisibility(View.GONE);
            fontSelectLayout1.setVisibility(View.VISIBLE);
            fontSelectLayout1.setVisibility(View.VISIBLE);
            bgTabIcon.setImageResource(R.drawable.bg_unpressed);
            fontStyleTab.setImageResource(R.drawable.font_style_pressed);
            fontColorTab.setImageResource(R.drawable.font_color_unpressed);
            fontTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the background panel, hides every font and color panel along with fontTabLayout, and
     * marks the background tab pressed.
     */
    class BgTabListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            imageLayout.setVisibility(View.VISIBLE);
            fontColorLayout.setVisibility(View.GONE);
            fontSelectLayout.setVisibility(View.GONE);
            fontSelectLayout1.setVisibility(View.GONE);
            fontTabLayout.setVisibility(View.GONE);
            bgTabIcon.setImageResource(R.drawable.bg_pressed);
            fontStyleTab.setImageResource(R.drawable.font_style_unpressed);
            fontColorTab.setImageResource(R.drawable.font_color_unpressed);
        }
    }

    /**
     * Shows the English font panel and fontTabLayout and marks the font tab pressed.
     */
    class FontStyleTabListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            imageLayout.setVisibility(View.GONE);
            fontColorLayout.setVisibility(View.GONE);
            fontSelectLayout.setVisibility(View.VISIBLE);
            fontSelectLayout1.setVisibility(View.GONE);
            fontTabLayout.setVisibility(View.VISIBLE);
            bgTabIcon.setImageResource(R.drawable.bg_unpressed);
            fontStyleTab.setImageResource(R.drawable.font_style_pressed);
            fontColorTab.setImageResource(R.drawable.font_color_unpressed);
        }
    }


    /**
     * Shows the text color panel, hiding fontTabLayout, and marks the color tab pressed.
     */
    class FontColorTabListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {
            imageLayout.setVisibility(View.GONE);
            fontColorLayout.setVisibility(View.VISIBLE);
            fontSelectLayout.setVisibility(View.GONE);
            fontSelectLayout1.setVisibility(View.GONE);
            fontTabLayout.setVisibility(View.GONE);
            bgTabIcon.setImageResource(R.drawable.bg_unpressed);
            fontStyleTab.setImageResource(R.drawable.font_style_unpressed);
            fontColorTab.setImageResource(R.drawable.font_color_pressed);
        }
    }

    /**
     * Switches the preview to portrait. updateLayoutWeights sets isLandscape to false and reloads
     * the portrait image or color. The keys redraw after 2000 ms and the dialog closes after 3000
     * ms, and both delayed runnables also set isLandscape to false when they run.
     */
    class PortraitClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {

            isLandscape = false;
            updateLayoutWeights(isLandscape);

            portraitButton.setBackgroundResource(R.drawable.port_presed);
            landscapeButton.setBackgroundResource(R.drawable.landscape_unpresed);
            // showProgress just below overwrites these clickable settings through disableButtons.
            // enableButtons restores them when the dialog closes, again leaving only the landscape
            // button clickable.
            portraitButton.setClickable(false);
            landscapeButton.setClickable(true);

            if (AppSettings.isPhotoSet) {
                clearBgButton.setVisibility(View.VISIBLE);
                chooseBgButton.setVisibility(View.VISIBLE);
            } else {
                clearBgButton.setVisibility(View.GONE);
                chooseBgButton.setVisibility(View.VISIBLE);
            }

            updateButtonVisibility();
            showProgress();

            new Handler().postDelayed(new PortraitRefreshRunnable(), 2000);
            new Handler().postDelayed(new PortraitResetRunnable(), 3000);
            isLandscape = false;
        }

        class PortraitResetRunnable implements Runnable {
            public void run() {
                hideProgress();
                isLandscape = false;
            }
        }

        class PortraitRefreshRunnable implements Runnable {
            public void run() {
                applyFontAndColors();
                clearKeyBackgrounds();
                applyKeyBackgrounds();
                isLandscape = false;

            }
        }
    }


    /**
     * Mirror of the portrait listener for landscape: it checks the landscape photo flag, and once
     * the dialog closes only the portrait button is clickable.
     */
    class LandscapeClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        public void onClick(View v) {

            isLandscape = true;
            updateLayoutWeights(isLandscape);

            portraitButton.setBackgroundResource(R.drawable.port_unpresed);
            landscapeButton.setBackgroundResource(R.drawable.landscape_presed);

            portraitButton.setClickable(true);
            landscapeButton.setClickable(false);
            if (AppSettings.isLandscapePhotoSet) {
                clearBgButton.setVisibility(View.VISIBLE);
                chooseBgButton.setVisibility(View.VISIBLE);
            } else {
                clearBgButton.setVisibility(View.GONE);
                chooseBgButton.setVisibility(View.VISIBLE);
            }
            updateButtonVisibility();
            showProgress();

            new Handler().postDelayed(new LandscapeRefreshRunnable(), 2000);
            new Handler().postDelayed(new LandscapeResetRunnable(), 3000);
            isLandscape = true;
        }

        class LandscapeResetRunnable implements Runnable {
            public void run() {
                hideProgress();
                isLandscape = true;
            }
        }

        class LandscapeRefreshRunnable implements Runnable {
            public void run() {
                applyFontAndColors();
                clearKeyBackgrounds();
                applyKeyBackgrounds();
                isLandscape = true;
            }
        }
    }

    class PhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showPhotoDialog();

        }
    }

    /**
     * Clears the background color for the current orientation only, resets its slot index to 0 and
     * saves. It then runs BackgroundResetTask to restore the stock image and clear that
     * orientation's photo flag.
     */
    class ResetBgClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (isLandscape) {
                AppSettings.isLandscapeBgColorChange = false;
                prefsEditor.putBoolean("islandscapebgcolorchange", false);
            } else {
                AppSettings.isPortraitBgColorChange = false;
                prefsEditor.putBoolean("ispotraitbgcolorchange", false);
            }

            if (isLandscape) {
                AppSettings.backgroundColorSetIdLand = 0;
                prefsEditor.putInt("backgroundColorsetidLand", 0);
            } else {
                AppSettings.backgroundColorSetId = 0;
                prefsEditor.putInt("backgroundColorsetid", 0);
            }

            if (AppSettings.useApply) {
                prefsEditor.apply();
            } else {
                prefsEditor.commit();
            }

            // With useApply, the task runs on the thread pool. Otherwise execute() uses
            // AsyncTask's default serial executor, so it waits behind any other AsyncTask started
            // that way in the app.
            if (AppSettings.useApply) {
                new BackgroundResetTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                new BackgroundResetTask().execute(new Void[0]);
            }
        }

    }

    /**
     * Offers camera, gallery or cancel. Camera and gallery start only when PermissionHelper
     * reports storage read permission. The camera writes its full photo to tempPhotoFile (request
     * 99); the gallery returns a Uri (request 98).
     */
    private void showPhotoDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The permission check runs on every tap, Cancel included, so on Android 6 and
                // later a missing permission starts the request flow before the choice is
                // examined.
                boolean result = PermissionHelper.checkStoragePermission(ImagesActivity.this);
                Log.w("msg", " result " + result);
                try {

                    if (items[which].equals("Take Photo")) {
                        if (result == true) {
                            Log.w("msg", " result if " + result);
                            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // EXTRA_OUTPUT makes the camera write the full-resolution image to
                            // this file rather than return a thumbnail, so the 99 result reads
                            // tempPhotoFile instead of the returned Intent.
                            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
                            Log.w("msg", " output" + Uri.fromFile(tempPhotoFile));
                            takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            ImagesActivity.this.startActivityForResult(takePicture, 99);
                            dialog.dismiss();
                        }
                    } else if (items[which].equals("Choose from Library")) {
                        if (result == true) {
                            Intent pickPhoto = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            pickPhoto.setType("image/*");
                            ImagesActivity.this.startActivityForResult(pickPhoto, 98);
                            dialog.dismiss();
                        }
                    } else if (items[which].equals("Cancel")) {
                        dialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any exception while building or launching either Intent is reported to the
                    // user as an unsupported device.
                    Toast.makeText(getApplicationContext(), "Not Supported Device", Toast.LENGTH_LONG).show();
                }
                // Runs after every choice and applies enableButtons' rule, unlocking the controls
                // and the orientation button for the other orientation.
                enableButtons();
            }
        });
        builder.show();
    }

    /**
     * This is the set of controls locked while a progress dialog is up. enableButtons unlocks the
     * same set, but for the button of the orientation already shown.
     */
    private void disableButtons() {
        chooseBgButton.setClickable(false);
        clearBgButton.setClickable(false);
        fontColorTab.setClickable(false);
        fontStyleTab.setClickable(false);
        hindiFontIcon.setClickable(false);
        portraitButton.setClickable(false);
        landscapeButton.setClickable(false);
    }

    /**
     * Unlocks the same controls that disableButtons locks. Each orientation button becomes
     * clickable only while the other orientation is shown; in landscape, only the portrait button
     * can be tapped.
     */
    private void enableButtons() {
        chooseBgButton.setClickable(true);
        clearBgButton.setClickable(true);
        fontColorTab.setClickable(true);
        fontStyleTab.setClickable(true);
        hindiFontIcon.setClickable(true);
        portraitButton.setClickable(isLandscape);
        landscapeButton.setClickable(!isLandscape);
    }


    /**
     * Reports whether the app may read external storage: always true below Android 6, and on 6 or
     * later only if READ_EXTERNAL_STORAGE is already granted. When the permission is missing, the
     * context is cast to Activity, so it must be one.
     */
    public static class PermissionHelper {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public static boolean checkStoragePermission(final Context context) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int currentAPIVersion = Build.VERSION.SDK_INT;
                if (currentAPIVersion >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {

                        // When the system asks for a rationale, a dialog explains the need and
                        // requests the permission from its Yes button; otherwise the request is
                        // made at once. Both paths use request code 123.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {

                            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                            alertBuilder.setCancelable(true);
                            alertBuilder.setTitle("Permission necessary");
                            alertBuilder.setMessage("External storage permission is necessary");
                            alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions((Activity) context,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                            123);

                                }
                            });
                            AlertDialog alert = alertBuilder.create();
                            alert.show();
                        } else {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    123);
                        }
                        // Returns false while the request is pending, so the caller does not start
                        // the capture or pick on this tap.
                        return false;
                    } else {

                        return true;
                    }

                } else {
                    return true;
                }

            } else {
                return true;
            }
        }

    }

    /**
     * The banner is paused in onPause and destroyed here.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onDestroy() {
        // Destroys the banner. If NotificationFlg was set, it then repeats the alarm replacement
        // from onBackPressed, without starting StartingActivity. A back press finishes the
        // activity and leads here, so the second scheduling replaces the first.
        if (adView != null) {
            adView.destroy();
        }
        if (notificationFlag) {
            prefsEditor.putBoolean("fiveMinNoti", false);
            Intent mNotifyIntent = new Intent(getApplicationContext(), ShowPhotoNotification.class);
            PendingIntent mPendingIntent = PendingIntent.getService(getApplicationContext(), 0, mNotifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            mAlarmManager.cancel(mPendingIntent);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis() + AppSettings.notificationDelay);
            prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
            prefsEditor.commit();
            cal.set(Calendar.HOUR_OF_DAY, AppSettings.alarmHour);
            cal.set(Calendar.MINUTE, AppSettings.alarmMinute);
            cal.add(Calendar.MINUTE, AppSettings.alarmExtraMinute);
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, mPendingIntent);
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * Reads an int from the indic1 file, separate from themePrefs and defaultPrefs; a missing key
     * returns 0. The context only supplies the file.
     */
    public int getIntPref(Context mContext, String key) {
        final String Prefs = "indic1";
        SharedPreferences prefs = mContext.getSharedPreferences(Prefs, Context.MODE_PRIVATE);
        return prefs.getInt(key, 0);
    }

    /**
     * Writes one int to indic1 with apply(), so the value is visible in memory at once and written
     * to disk in the background.
     */
    public void setIntPref(Context mContext, String key, int value) {
        final String Prefs = "indic1";
        SharedPreferences prefs = mContext.getSharedPreferences(Prefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();

    }

    /**
     * Loads a native banner for placementId and inflates it into the given container only when the
     * loaded ad is this request's own. Errors are only logged, leaving the container empty.
     */
    public void loadNativeAd(final RelativeLayout compactNativeAdContainer, final String placementId) {
        final NativeBannerAd nativeAd = new NativeBannerAd(this, placementId);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                Log.e("msg", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                Log.e("msg", "Native ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d("msg", "Native ad is loaded and ready to be displayed!");
                // Check if nativeAd is loaded and is equal to the current ad
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate native ad after it's loaded
                inflateNativeAd(nativeAd, compactNativeAdContainer);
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

        // Initiate a request to load an ad
        nativeAd.loadAd();
    }

    /**
     * Clears any earlier view registration on the ad, inflates the native_banner layout without
     * attaching it and then adds it to the container. It then fills the title, social context,
     * sponsored label and call-to-action text.
     */
    private void inflateNativeAd(NativeBannerAd nativeAd, RelativeLayout nativeAdContainer) {

        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(ImagesActivity.this);

        // Inflate the Ad view and add it into the ad container.
        LinearLayout nativeAdLayout = (LinearLayout) inflater.inflate(R.layout.native_banner, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdLayout);

        // Create native UI using the ad metadata.
        RelativeLayout adChoicesContainer = (RelativeLayout) nativeAdLayout.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(ImagesActivity.this, nativeAd, true);
        // The AdChoices view is inserted at index 0, placing it first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = (TextView) nativeAdLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = (TextView) nativeAdLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = (TextView) nativeAdLayout.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = (AdIconView) nativeAdLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = (Button) nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the whole inflated layout to the ad, with nativeAdIcon as the icon view and only
        // the title and call-to-action button as click targets.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdIcon, clickableViews);
    }


    /**
     * Restores the stock background for the current orientation on a background thread, then
     * reloads the preview and redraws on the main thread. Its progress dialog is local to the
     * task, separate from progressDialog, and disableButtons and enableButtons bracket it.
     */
    class BackgroundResetTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            // Created and shown on the main thread before doInBackground starts. It is not
            // cancelable, so the user waits for onPostExecute.
            dialog = new ProgressDialog(ImagesActivity.this, R.style.AlertDialogTheme);

            dialog.setTitle("Please Wait..");
            dialog.setMessage("Setting Theme Background");
            dialog.setCancelable(false);
            disableButtons();
            dialog.show();


            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Custom themes keep their own image, so only stock themes are restored, using the
            // position read from theme_no.
            if (!AppSettings.isCustomTheme) {
                if (isLandscape) {
                    AppSettings.restoreLandscapeThemeImage(getApplicationContext(), savedPosition);
                } else {
                    AppSettings.restorePortraitThemeImage(getApplicationContext(), savedPosition);
                }
            }

            // Clears only the current orientation's photo flag, in AppSettings and under
            // isLandScapePhotoSet or isPhotoSet, and saves with the usual apply-or-commit switch.
            if (isLandscape) {
                AppSettings.isLandscapePhotoSet = false;
                prefsEditor.putBoolean("isLandScapePhotoSet", false);
            } else {
                AppSettings.isPhotoSet = false;
                prefsEditor.putBoolean("isPhotoSet", false);
            }


            if (AppSettings.useApply)
                prefsEditor.apply();
            else
                prefsEditor.commit();
            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void result) {
            // Shows the saved image on white for the current orientation, whose color flag was
            // cleared before the task started.
            if (isLandscape) {
                keyboardPreview.setBackgroundColor(Color.WHITE);
                keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
            } else {
                keyboardPreview.setBackgroundColor(Color.WHITE);
                keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
            }
            clearBgButton.setVisibility(View.GONE);

            if (isLandscape) {
                if (AppSettings.isLandscapePhotoSet) {
                    clearBgButton.setVisibility(View.VISIBLE);
                    chooseBgButton.setVisibility(View.VISIBLE);
                } else {
                    clearBgButton.setVisibility(View.GONE);
                    chooseBgButton.setVisibility(View.VISIBLE);
                }
            } else {
                if (AppSettings.isPhotoSet) {
                    clearBgButton.setVisibility(View.VISIBLE);
                    chooseBgButton.setVisibility(View.VISIBLE);
                } else {
                    clearBgButton.setVisibility(View.GONE);
                    chooseBgButton.setVisibility(View.VISIBLE);
                }
            }
            updateButtonVisibility();
            // doInBackground has just cleared one of the two photo flags, so at least one is false
            // and the ShowPhotoNotification alarm is cancelled.
            if (!AppSettings.isPhotoSet || !AppSettings.isLandscapePhotoSet) {
                cancelNotification();
            }
            // The redraw runs before enableButtons and dismiss, so the controls unlock only after
            // the keys are redrawn.
            applyFontAndColors();
            clearKeyBackgrounds();
            applyKeyBackgrounds();
            enableButtons();
            dialog.dismiss();
            super.onPostExecute(result);
        }
    }


    /**
     * Pauses the banner before the activity pauses; onResume resumes it after super.onResume.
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
}
