/*
 * Drives the theme picker under Robolectric. Each test opens it through open with the
 * back-to-start flag and taps grid tiles through tap. It then checks the stored theme number and
 * name, the grid highlight, the keyboard image written to the files folder and the activity
 * result. The static AppSettings flags reset in setUp decide whether a tap asks before replacing a
 * saved photo.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ApplyKeypadThemeTest {
    private Context ctx;
    private File image;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The path the picker writes the rendered keypad background to; the tests read it back
        // from here.
        image = new File(ctx.getFilesDir(), "keyboard_image.png");
        // AppSettings is static and outlives each test's application.
        AppSettings.savedPhoto = false;
        AppSettings.themeIndex = 0;
        AppSettings.isPortraitBgColorChange = false;
    }

    private ApplyKeypadTheme open(boolean returnToStartOnBack) {
        // flgbool true means the picker was opened from the start screen.
        Intent intent = new Intent(ctx, ApplyKeypadTheme.class).putExtra("flgbool", returnToStartOnBack);
        ApplyKeypadTheme a = Robolectric.buildActivity(ApplyKeypadTheme.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // Runs queued main-looper tasks so work the activity posts has finished before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(ApplyKeypadTheme a, int position) {
        GridView grid = a.findViewById(R.id.grid_theme);
        // Builds the tile through the adapter and clicks it as a user would, passing the position
        // as the id too.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        idle();
    }

    private int backgroundPixel(int position) throws Exception {
        // Relies on the background folder listing in the same order as themes, so index n is theme
        // n's background.
        String name = ctx.getAssets().list("background")[position];
        return BitmapFactory.decodeStream(ctx.getAssets().open("background/" + name)).getPixel(0, 0);
    }

    @Test
    public void homeTileTapStoresThemeRendersBackgroundAndReturnsPosition() throws Exception {
        ApplyKeypadTheme a = open(false);
        GridView grid = a.findViewById(R.id.grid_theme);
        String[] themes = ctx.getAssets().list("themes");
        // At least eight themes make positions 1, 2, 3 and 5, used below, valid.
        assertTrue(themes.length >= 8);
        assertEquals(themes.length, grid.getAdapter().getCount());
        assertEquals(themes.length, ctx.getAssets().list("background").length);

        tap(a, 3);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        assertEquals(3, prefs.getInt("theme_no", -1));
        assertEquals(themes[3], ctx.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE)
                .getString("SelectedThemeName", ""));
        // Fresh views from the adapter show the highlight on tile 3 only.
        assertTrue(grid.getAdapter().getView(3, null, grid).isSelected());
        assertFalse(grid.getAdapter().getView(0, null, grid).isSelected());

        Bitmap saved = BitmapFactory.decodeFile(image.getPath());
        // The rendered image is screen-wide and keyboard_height tall, filled from the chosen
        // background.
        assertEquals(AppSettings.screenWidth, saved.getWidth());
        assertEquals((int) a.getResources().getDimension(R.dimen.keyboard_height), saved.getHeight());
        assertEquals(backgroundPixel(3), saved.getPixel(1, 1));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("selected", -1));
    }

    @Test
    public void savedPhotoAsksFirstNoKeepsPhotoYesAppliesTheme() throws Exception {
        // Writes a 10 by 10 PNG as the user's saved photo.
        Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        long photoLength = image.length();
        AppSettings.savedPhoto = true;
        AppSettings.isPortraitBgColorChange = true;
        ApplyKeypadTheme a = open(false);

        tap(a, 2);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        // The question comes first: the file is untouched while the dialog is open.
        assertEquals(photoLength, image.length());
        // No keeps the photo and leaves both flags set.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(AppSettings.savedPhoto);
        assertTrue(AppSettings.isPortraitBgColorChange);
        // Still the 10-pixel-wide photo, so nothing was rendered over it.
        assertEquals(10, BitmapFactory.decodeFile(image.getPath()).getWidth());

        tap(a, 5);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Yes clears the photo flag in memory and in preferences, drops the colour flag and
        // renders theme 5.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(AppSettings.savedPhoto);
        assertFalse(ctx.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE).getBoolean("savephoto", true));
        assertFalse(AppSettings.isPortraitBgColorChange);
        assertEquals(backgroundPixel(5), BitmapFactory.decodeFile(image.getPath()).getPixel(1, 1));
        assertEquals(5, shadowOf(a).getResultIntent().getIntExtra("selected", -1));
    }

    @Test
    public void callerFromStartGetsNoResultAndBackReturnsToStart() {
        ApplyKeypadTheme a = open(true);
        tap(a, 1);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("theme_no", -1));
        // A caller from the start screen gets no result, even though the theme is stored.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

        // Back starts StartingActivity and finishes the picker.
        a.findViewById(R.id.backpressbtn).performClick();
        assertEquals(StartingActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
