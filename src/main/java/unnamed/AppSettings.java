/*
 * Keeps every keyboard setting in public static fields that the settings screens and the keypad
 * read and change directly, plus helpers for screen size, bitmaps, picked-image paths and stock
 * theme images. initialize fills the fields from two preference stores, the prefsName file first
 * and the default preferences second, and leaves a field as it was when neither store has its key.
 * save writes only part of the fields back, and only to the prefsName file. The theme renderers
 * size their output from screenWidth, screenHeight and the keyboard heights, so those should be
 * loaded or set before the renderers run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixrivel.indicmalyalamkeyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

/**
 * The keyboard's settings, shared by the settings screens and the keypad. The stored values live
 * in the preference file {@link #prefsName}; a few screens write theirs to the default
 * preferences instead, so {@link #initialize} reads each key from either.
 */
public class AppSettings {

    /**
     * Not final: initialize and save both open the file by this name at call time, so changing it
     * moves where settings are read and written.
     */
    public static String prefsName = "MY_PREFS_NAME";

    // Platform switches that the screens test before they save or draw.
    public static boolean isHoneycombOrAbove = true;
    public static boolean isNewApiLevel = true;
    public static boolean supportsApply = true;
    public static boolean useApply = true;
    public static boolean applyAsync = true;

    /**
     * Pixel defaults used until initialize finds the stored UtilWs and UtilHs values or
     * setActivity reads the display; restoreLandscapeThemeImage uses screenHeight as its image
     * width.
     */
    public static int screenWidth = 480;
    public static int screenHeight = 800;

    // Keyboard size and text; -1 means "not chosen yet" and is replaced by the base height.
    public static int keyboardHeight = -1;
    public static int keyboardHeightLand = -1;
    public static int progressDefault = 1;
    public static int progressDefaultLand = 1;
    public static int suggestionTextSize = 16;
    /**
     * Kept under the key suggetiontextsize1, beside suggestionTextSize's suggetiontextsize;
     * initialize and save both use these two keys exactly as written.
     */
    public static int fontTextSize = 20;

    // Typing behaviour.
    public static boolean capsEnabled = false;
    public static boolean prevEnabled = true;
    public static boolean vibrationEnabled = false;
    public static boolean suggestionEnabled = true;
    public static boolean changeLanguage = true;
    public static boolean soundEnabled = false;
    public static int soundProgress = 50;
    /**
     * Stored as a float, so initialize finds it with its own loop rather than through getInt;
     * soundProgress is stored separately under the key progress.
     */
    public static float soundLevel = 0.5f;
    /** 0 is Malayalam, 1 is English: English until one is stored, as the settings screens take it. */
    public static int languageIndex = 1;
    /**
     * initialize copies the stored lang_flg into languageIndex as well, so after a load both
     * fields hold the same value.
     */
    public static int languageFlag = 1;
    public static int languageFontIndex = 0;
    public static int currentFontStyle = 0;
    public static int englishFontStyle = 0;
    public static String defaultFontName = "Malayalam";
    public static String[] englishFontPaths = new String[32];

    static {
        // Fills all 32 paths alternately: i % 2 + 1 is 1 for even and 2 for odd indices, so index
        // 4 gets efont/style1.ttf and index 5 gets efont/style2.ttf.
        for (int i = 0; i < englishFontPaths.length; i++) {
            englishFontPaths[i] = "efont/style" + (i % 2 + 1) + ".ttf";
        }
    }

    // Theme, photo and colours.
    public static int previousSelectedThemeNo = 0;
    public static int themeIndex = 0;
    public static String selectedThemeName = "";
    public static String onlineThemePath = "";
    public static boolean isCustomTheme = false;
    public static boolean savedPhoto = false;
    public static boolean isPhotoSet = false;
    public static boolean isLandscapePhotoSet = false;
    public static boolean isPortraitBgColorChange = false;
    public static boolean isLandscapeBgColorChange = false;
    public static int backgroundColorSetId = 0;
    public static int backgroundColorSetIdLand = 0;
    public static int defaultBgColor = 0;
    public static boolean isColorCodeChange = false;
    public static boolean isTextColorSet = false;
    public static boolean textColorChanged = false;
    /**
     * ARGB ints: opaque white, and opaque #FFEB3B, which matches the previewTextColors entries;
     * initialize may replace textColorCode from its stored key.
     */
    public static int textColorCode = 0xFFFFFFFF;
    public static int previewTextColor = 0xFFFFEB3B;
    public static int keyTransparency = 255;
    public static int topTransparency = 0xFF;
    public static int blackTransparency = 0;
    /**
     * Ten slots; readColors overwrites only the slots for which the stored list has an entry
     * starting with '#', so the others keep these defaults.
     */
    public static String[] textColors = {"#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF",
            "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF"};
    public static String[] previewTextColors = {"#FFEB3B", "#FFEB3B", "#FFEB3B", "#FFEB3B", "#FFEB3B",
            "#FFEB3B", "#FFEB3B", "#FFEB3B", "#FFEB3B", "#FFEB3B"};

    // Start-up state.
    public static boolean isStarting = false;
    public static boolean fromMainScreen = false;
    public static boolean reloadPending = false;
    public static boolean backgroundTaskStarted = false;
    public static boolean dictionaryLoadStarted = false;
    public static int dictionarySource = 0;
    public static String stickerDataPath = "";
    public static Timer timer = new Timer();

    // The daily photo notification.
    public static int photoNotificationId = 1001;
    public static int keyboardNotificationId = 1002;
    /**
     * 5 * 60 * 1000 ms is 300000 ms, five minutes.
     */
    public static long notificationDelay = 5 * 60 * 1000L;
    public static long nextNotificationTime = 0;
    public static int alarmHour = 10;
    public static int alarmMinute = 0;
    public static int alarmExtraMinute = 5;

    // Quotes shown by ViewQuotesActivity.
    public static ArrayList<String> categoryTitles = new ArrayList<>(Arrays.asList("Love", "Life", "Friendship"));
    public static int selectedIndex = 0;
    public static int initialPage = 0;
    public static String[] quotes = {
            "Love is composed of a single soul inhabiting two bodies.",
            "Where there is love there is life.",
            "The best thing to hold onto in life is each other.",
            "Love all, trust a few, do wrong to none."};

    /** Loads every stored value; the screens call it as they open. */
    public static void initialize(Context context) {
        SharedPreferences own = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences def = PreferenceManager.getDefaultSharedPreferences(context);
        // Order sets precedence: getInt, getBoolean, getString and the soundLevel loop all stop at
        // the first store that contains the key, so the own file wins over the default
        // preferences.
        SharedPreferences[] stores = {own, def};
        // Each lookup passes the field's current value as the fallback, so a key missing from both
        // stores leaves that field unchanged instead of resetting it to a fixed default.
        screenWidth = getInt(stores, "UtilWs", screenWidth);
        screenHeight = getInt(stores, "UtilHs", screenHeight);
        keyboardHeight = getInt(stores, "keyboardHeight", keyboardHeight);
        keyboardHeightLand = getInt(stores, "keyboardHeightLand", keyboardHeightLand);
        progressDefault = getInt(stores, "progressDefault", progressDefault);
        progressDefaultLand = getInt(stores, "progressDefaultLand", progressDefaultLand);
        suggestionTextSize = getInt(stores, "suggetiontextsize", suggestionTextSize);
        fontTextSize = getInt(stores, "suggetiontextsize1", fontTextSize);
        capsEnabled = getBoolean(stores, "capsEnable", capsEnabled);
        prevEnabled = getBoolean(stores, "prevEnable", prevEnabled);
        vibrationEnabled = getBoolean(stores, "vibEnable", vibrationEnabled);
        suggestionEnabled = getBoolean(stores, "suggestionEnable", suggestionEnabled);
        changeLanguage = getBoolean(stores, "chnagelangu", changeLanguage);
        soundEnabled = getBoolean(stores, "soundEnable", soundEnabled);
        soundProgress = getInt(stores, "progress", soundProgress);
        for (SharedPreferences p : stores) {
            if (p.contains("soundLevel")) {
                soundLevel = p.getFloat("soundLevel", soundLevel);
                break;
            }
        }
        languageFlag = getInt(stores, "lang_flg", languageFlag);
        languageIndex = languageFlag;
        currentFontStyle = getInt(stores, "CurrentFontStyle", currentFontStyle);
        englishFontStyle = getInt(stores, "EnglishCurrentFontStyle", englishFontStyle);
        themeIndex = getInt(stores, "theme_no", themeIndex);
        previousSelectedThemeNo = getInt(stores, "previousSelectedThemeno", previousSelectedThemeNo);
        selectedThemeName = getString(stores, "SelectedThemeName", selectedThemeName);
        savedPhoto = getBoolean(stores, "savephoto", savedPhoto);
        isPhotoSet = getBoolean(stores, "isPhotoSet", isPhotoSet);
        isLandscapePhotoSet = getBoolean(stores, "isLandScapePhotoSet", isLandscapePhotoSet);
        isPortraitBgColorChange = getBoolean(stores, "ispotraitbgcolorchange", isPortraitBgColorChange);
        isLandscapeBgColorChange = getBoolean(stores, "islandscapebgcolorchange", isLandscapeBgColorChange);
        backgroundColorSetId = getInt(stores, "backgroundColorsetid", backgroundColorSetId);
        backgroundColorSetIdLand = getInt(stores, "backgroundColorsetidLand", backgroundColorSetIdLand);
        defaultBgColor = getInt(stores, "defaultBgColor", defaultBgColor);
        isColorCodeChange = getBoolean(stores, "isColorCodeChange", isColorCodeChange);
        isTextColorSet = getBoolean(stores, "isTextColorSet", isTextColorSet);
        textColorCode = getInt(stores, "textColorCode", textColorCode);
        keyTransparency = getInt(stores, "KeyTrans", keyTransparency);
        topTransparency = getInt(stores, "transparentTopbg", topTransparency);
        blackTransparency = getInt(stores, "transparentBlackbg", blackTransparency);
        // An absent key gives "", and "".split(",") yields one empty part that does not start with
        // '#', so no slot changes; a stored "#000000,#FF0000," sets slots 0 and 1.
        readColors(getString(stores, "textcolor", ""), textColors);
        readColors(getString(stores, "previewtextcolor", ""), previewTextColors);
        stickerDataPath = getString(stores, "storePath", stickerDataPath);
    }

    /** Writes the values that the screens keep in the settings file back to it. */
    public static void save(Context context) {
        // Only these keys are written; theme, language, background colour sets and the other
        // values that initialize reads are not saved here. commit writes to storage before it
        // returns, unlike apply.
        SharedPreferences.Editor e = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        e.putInt("keyboardHeight", keyboardHeight).putInt("keyboardHeightLand", keyboardHeightLand)
                .putInt("suggetiontextsize", suggestionTextSize).putInt("suggetiontextsize1", fontTextSize)
                .putBoolean("capsEnable", capsEnabled).putBoolean("prevEnable", prevEnabled)
                .putBoolean("vibEnable", vibrationEnabled).putBoolean("suggestionEnable", suggestionEnabled)
                .putBoolean("soundEnable", soundEnabled).putInt("progress", soundProgress)
                .putFloat("soundLevel", soundLevel)
                .putBoolean("savephoto", savedPhoto).putBoolean("isPhotoSet", isPhotoSet)
                .putBoolean("isLandScapePhotoSet", isLandscapePhotoSet)
                .putInt("defaultBgColor", defaultBgColor).putInt("textColorCode", textColorCode)
                .putInt("KeyTrans", keyTransparency).commit();
    }

    /**
     * Returns the value from the first store that contains the key; the fallback matters only when
     * no store has it. As with getBoolean and getString below, a value of another type stored
     * under the key makes SharedPreferences throw ClassCastException.
     */
    private static int getInt(SharedPreferences[] stores, String key, int fallback) {
        for (SharedPreferences p : stores) {
            if (p.contains(key)) return p.getInt(key, fallback);
        }
        return fallback;
    }

    private static boolean getBoolean(SharedPreferences[] stores, String key, boolean fallback) {
        for (SharedPreferences p : stores) {
            if (p.contains(key)) return p.getBoolean(key, fallback);
        }
        return fallback;
    }

    private static String getString(SharedPreferences[] stores, String key, String fallback) {
        for (SharedPreferences p : stores) {
            if (p.contains(key)) return p.getString(key, fallback);
        }
        return fallback;
    }

    /** Colours are stored as "#RRGGBB," entries, one per theme slot. */
    private static void readColors(String stored, String[] into) {
        // String.split drops trailing empty strings, so the trailing comma adds no part; parts
        // beyond the array's length are ignored, as are parts such as "red" that lack a leading
        // '#'.
        String[] parts = stored.split(",");
        for (int i = 0; i < parts.length && i < into.length; i++) {
            if (parts[i].startsWith("#")) into[i] = parts[i];
        }
    }

    /** Reads the screen size from the screen that is showing. */
    public static void setActivity(Activity current) {
        // A null activity leaves the stored size untouched.
        if (current == null) return;
        DisplayMetrics metrics = current.getResources().getDisplayMetrics();
        // These are the display's current pixel dimensions, so they follow the orientation the
        // activity is in at the time of the call.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * Returns the largest power of two that divides both image sides while keeping them at or
     * above the requested size, for use as BitmapFactory's inSampleSize; options must already hold
     * outWidth and outHeight. For a 4000x3000 image and a 1000x750 request, 2 gives 2000x1500 and
     * 4 gives 1000x750, while 8 would give 375 rows, below 750, so 4 is returned. A request of
     * zero or less returns 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 40 dp at a density of 1.5 is 60 px, and 1 dp at 0.75 becomes 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /** The file path behind a picked image: a file: uri as it is, else MediaStore's data column. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // When the resolver returns no cursor, the uri's own path is used instead.
        if (cursor == null) return uri.getPath();
        try {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // data column; an empty cursor returns null instead.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            // Runs on every return and throw, so the cursor is closed in each case.
            cursor.close();
        }
    }

    /** Renders the stock theme's background image at the position into files/keyboard_image.png. */
    public static void restorePortraitThemeImage(Context context, int position) {
        // Any height of 0 or less, including the -1 meaning not chosen, falls back to the
        // keyboard_height dimension, which getDimension gives in pixels and the cast truncates.
        int height = keyboardHeight > 0 ? keyboardHeight
                : (int) context.getResources().getDimension(R.dimen.keyboard_height);
        renderThemeImage(context, position, screenWidth, height, "keyboard_image.png");
    }

    /** The same for landscape, into files/keyboard_image_land.png. */
    public static void restoreLandscapeThemeImage(Context context, int position) {
        int height = keyboardHeightLand > 0 ? keyboardHeightLand
                : (int) context.getResources().getDimension(R.dimen.keyboard_height);
        // Passes screenHeight as the width, swapping the stored sides; the height comes from
        // keyboardHeightLand with the same fallback as portrait.
        renderThemeImage(context, position, screenHeight, height, "keyboard_image_land.png");
    }

    private static void renderThemeImage(Context context, int position, int width, int height, String name) {
        try {
            String[] backgrounds = context.getAssets().list("background");
            // position indexes the names in the order AssetManager.list returns them; a position
            // outside that list throws and is caught below.
            InputStream in = context.getAssets().open("background/" + backgrounds[position]);
            Bitmap source = BitmapFactory.decodeStream(in);
            in.close();
            // Scales to exactly width by height with filtering, without keeping the source's
            // aspect ratio.
            Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
