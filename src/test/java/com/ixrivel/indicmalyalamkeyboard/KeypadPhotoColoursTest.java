/*
 * Tests ImagesActivity, the screen for the keypad's look. It covers its preset lists for key text
 * colour, background colour and font, the key transparency bar, a gallery pick handed on to
 * ImageCropActivity, the custom colour dialog, landscape presets and reset, the language radio,
 * and leaving after being opened from a notification. Tests check the file named by
 * AppSettings.prefsName, other preference files, AppSettings statics and drawn views. idle moves
 * the main looper four seconds ahead, so delayed posts run as well as ready ones. setUp clears the
 * static flags that outlive each test's application.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class KeypadPhotoColoursTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        // AppSettings is static and outlives each test's application.
        AppSettings.isPortraitBgColorChange = AppSettings.isLandscapeBgColorChange = false;
        AppSettings.englishFontStyle = 0;
        AppSettings.isCustomTheme = false;
    }

    private ImagesActivity open() {
        return open(false);
    }

    /**
     * The NotificationFlg extra marks the screen as opened from a notification; the last test
     * shows what changes when it is true.
     */
    private ImagesActivity open(boolean fromNotification) {
        Intent intent = new Intent(ctx, ImagesActivity.class).putExtra("NotificationFlg", fromNotification);
        ImagesActivity a = Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Advancing the clock by four seconds also runs messages posted with a delay up to then,
        // not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
    }

    private static void tapItem(Activity a, int listId, int position) {
        // The list's first child is taken as the container of the items, so position counts within
        // that one container.
        ViewGroup row = (ViewGroup) ((ViewGroup) a.findViewById(listId)).getChildAt(0);
        row.getChildAt(position).performClick();
        idle();
    }

    @Test
    public void presetColourFontAndTransparencyAreStoredAndDrawnThenGalleryPickOpensCrop() throws Exception {
        ImagesActivity a = open();
        TextView keyQ = a.findViewById(R.id.textViewq);

        // The fourth preset colour is stored as textColorCode and drawn on the preview key "q".
        tapItem(a, R.id.FontColorList, 3);
        assertEquals(a.presetColors[3], prefs.getInt("textColorCode", 0));
        assertEquals(a.presetColors[3], keyQ.getCurrentTextColor());

        // The sixth background preset stores both its index and its colour, and paints the preview
        // image's background.
        tapItem(a, R.id.BgColorList, 5);
        assertEquals(5, prefs.getInt("backgroundColorsetid", 0));
        assertEquals(a.presetColors[5], prefs.getInt("defaultBgColor", 0));
        assertEquals(a.presetColors[5], ((ColorDrawable) a.findViewById(R.id.iv_image).getBackground()).getColor());

        // The fifth font stores index 4 in preferences and AppSettings.
        tapItem(a, R.id.FontList, 4);
        assertEquals(4, prefs.getInt("EnglishCurrentFontStyle", 0));
        assertEquals(4, AppSettings.englishFontStyle);

        SeekBar bar = a.findViewById(R.id.setTranparentKeySeekBar);
        // Progress 128 is stored as it is under KeyTrans, while the label shows "50%".
        bar.setProgress(128);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(128, prefs.getInt("KeyTrans", 0));
        assertEquals("50%", ((TextView) a.findViewById(R.id.percentage)).getText().toString());

        // The gallery pick: the host hands the chosen picture back to onActivityResult.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.btnChooseBg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 40 by 30 PNG written to the cache dir is handed back as the picked file Uri.
        File photo = new File(ctx.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so this passes only if the crop intent sets "flg"
        // to false, the portrait save.
        assertFalse(crop.getBooleanExtra("flg", true));
    }

    /**
     * Fills the latest alert dialog's first EditText with the hex and confirms it.
     */
    private static void pickInDialog(String hex) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        findEdit(dialog.getWindow().getDecorView()).setText(hex);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void firstEntryOpensPickerWhosePickIsStoredForTextAndBothOrientations() {
        ImagesActivity a = open();
        tapItem(a, R.id.FontColorList, 0);
        // The first entry opens the colour picker, and the picked "#123456" is stored fully opaque
        // as 0xFF123456.
        pickInDialog("#123456");
        assertEquals(0xFF123456, prefs.getInt("textColorCode", 0));

        // Both preset indices are set to 7 first, so their drop to 0 shows that a custom
        // background pick resets them.
        prefs.edit().putInt("backgroundColorsetid", 7).putInt("backgroundColorsetidLand", 7).commit();
        tapItem(a, R.id.BgColorList, 0);
        pickInDialog("#654321");
        assertEquals(0xFF654321, prefs.getInt("defaultBgColor", 0));
        assertEquals(0, prefs.getInt("backgroundColorsetid", -1));
        assertEquals(0, prefs.getInt("backgroundColorsetidLand", -1));
        assertTrue(prefs.getBoolean("ispotraitbgcolorchange", false));
        assertTrue(prefs.getBoolean("islandscapebgcolorchange", false));
    }

    @Test
    public void landscapePresetStoresOnlyLandscapeIndexAndResetClearsOnlyLandscape() {
        ImagesActivity a = open();
        // After switching to landscape, the third preset stores index 2 under the landscape key
        // only, and no portrait key is written.
        a.findViewById(R.id.landscapeButton).performClick();
        idle();
        tapItem(a, R.id.BgColorList, 2);
        assertEquals(2, prefs.getInt("backgroundColorsetidLand", 0));
        assertFalse(prefs.contains("backgroundColorsetid"));

        // Both photo flags are on and the clear task runs inline, so the landscape reset can be
        // told apart from the portrait state.
        AppSettings.isPhotoSet = AppSettings.isLandscapePhotoSet = true;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a.findViewById(R.id.btnClearBg).performClick();
        idle();
        // The default of true means this passes only if the landscape flag is stored as false; the
        // portrait flag must be stored as true, and keyboard_image_land.png must exist after the
        // reset.
        assertFalse(prefs.getBoolean("islandscapebgcolorchange", true));
        assertTrue(prefs.getBoolean("ispotraitbgcolorchange", false));
        assertFalse(AppSettings.isLandscapePhotoSet);
        assertTrue(AppSettings.isPhotoSet);
        assertTrue(new File(ctx.getFilesDir(), "keyboard_image_land.png").exists());
    }

    @Test
    public void photoResetRestoresThePickedThemeAndAFontPickKeepsIt() throws Exception {
        // Swatch 5 is picked on ApplyKeypadTheme, then a blank 40 by 30 PNG is saved as the
        // portrait keyboard image with isPhotoSet on, so the reset has a photo to replace.
        ApplyKeypadThemeTest.tap(Robolectric.buildActivity(ApplyKeypadTheme.class,
                new Intent(ctx, ApplyKeypadTheme.class).putExtra("flgbool", false)).setup().get(), 5);

        File image = new File(ctx.getFilesDir(), "keyboard_image.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        AppSettings.isPhotoSet = true;
        ImagesActivity a = open();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        a.findViewById(R.id.btnClearBg).performClick();
        idle();
        // The sixth entry of the "background" asset listing is compared with the rewritten file at
        // pixel (0, 0), so the listing order must match the theme numbers.
        String theme5 = ctx.getAssets().list("background")[5];
        assertEquals(BitmapFactory.decodeStream(ctx.getAssets().open("background/" + theme5)).getPixel(0, 0),
                BitmapFactory.decodeFile(image.getPath()).getPixel(0, 0));

        // A font pick afterwards leaves theme_no at 5 in the default preferences.
        tapItem(a, R.id.FontList, 4);
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("theme_no", 0));
    }

    @Test
    public void languageRadioStoresComplementaryFlagsAndMalayalamReopensOnItsFontList() {
        ImagesActivity a = open();
        // The Hindi radio writes lang_hi1 as 1 and lang_eng1 as 0 in "indic1"; the -1 default
        // means the 0 must have been written.
        a.findViewById(R.id.radiohindi).performClick();
        SharedPreferences indic = ctx.getSharedPreferences("indic1", Context.MODE_PRIVATE);
        assertEquals(1, indic.getInt("lang_hi1", 0));
        assertEquals(0, indic.getInt("lang_eng1", -1));
        a = open();
        // Reopening shows FontSelectLayout1 and hides buttonFont.
        assertEquals(View.VISIBLE, a.findViewById(R.id.FontSelectLayout1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.buttonFont).getVisibility());
    }

    @Test
    public void aCustomThemeScreenFinishesItsRedraw() {
        // With a custom theme, opening shows a progress dialog that must be dismissed after the
        // four-second idle; if no dialog were shown, getLatestDialog would give null and the test
        // would fail.
        AppSettings.isCustomTheme = true;
        open();
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheNotificationScreenReschedulesThePhotoAlarmAndGoesHome() {
        // When opened from a notification, back finishes the screen, starts StartingActivity and
        // leaves an alarm that repeats once a day.
        ImagesActivity a = open(true);
        a.findViewById(R.id.btnBack).performClick();
        assertTrue(a.isFinishing());
        assertEquals(StartingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).getNextScheduledAlarm().interval);
    }
}
