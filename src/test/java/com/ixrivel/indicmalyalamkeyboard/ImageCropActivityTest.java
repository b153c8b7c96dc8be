/*
 * Checks the save path of ImageCropActivity: given the JPEG in ImagesActivity.tempPhotoFile, it
 * writes a PNG sized to the screen and stored keyboard height, in the portrait or landscape file
 * chosen by the "flg" extra. It also records the result in shared preferences and AppSettings.
 * setUp writes a solid red 400 by 300 JPEG and clears the static heights and photo flags.
 * cropAndSave opens the screen, presses save and waits until the activity is finishing. Each test
 * then reads the file and the stored flags.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        // Each test starts from heights of -1 and no photo set; the size checks later compare
        // against whatever heights AppSettings holds after the save.
        AppSettings.keyboardHeight = AppSettings.keyboardHeightLand = -1;
        AppSettings.isPhotoSet = AppSettings.isLandscapePhotoSet = false;
        // The photo as ImagesActivity hands it over: a JPEG in its temp file.
        ImagesActivity.tempPhotoFile = new File(ctx.getFilesDir(), "temp_photo.jpeg");
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A single colour lets the portrait test check that the centre pixel survives cropping and
        // JPEG compression, which is why it allows a range (red above 200, green below 60) and not
        // an exact value.
        photo.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(ImagesActivity.tempPhotoFile);
        photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    private ImageCropActivity cropAndSave(boolean landscape) throws Exception {
        // The "flg" extra selects the orientation: false saves keyboard_image.png, true saves
        // keyboard_image_land.png.
        Intent intent = new Intent(ctx, ImageCropActivity.class).putExtra("flg", landscape);
        ImageCropActivity a = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.save_btn).performClick();
        // The save runs on AsyncTask's pool, then finishes the screen on the main thread.
        for (int i = 0; i < 500 && !a.isFinishing(); i++) {
            // Up to 500 rounds of 10 ms give the background save about five seconds; each round
            // idles the main looper so the posted finish can run, and the assertion below fails
            // the test if it never did.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        return a;
    }

    @Test
    public void portraitCropIsSavedAsKeyboardImageAndMarksPhotoSet() throws Exception {
        ImageCropActivity a = cropAndSave(false);

        Bitmap saved = BitmapFactory.decodeFile(new File(ctx.getFilesDir(), "keyboard_image.png").getPath());
        // The portrait image is screenWidth wide and keyboardHeight tall.
        assertEquals(AppSettings.screenWidth, saved.getWidth());
        assertEquals(AppSettings.keyboardHeight, saved.getHeight());
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60);
        SharedPreferences prefs = ctx.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("isPhotoSet", false));
        assertTrue(AppSettings.isPhotoSet);
        // After a portrait save the temp JPEG is deleted, the result code is RESULT_OK and an
        // alarm has been scheduled.
        assertFalse(ImagesActivity.tempPhotoFile.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        AlarmManager alarms = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void landscapeCropGoesToLandscapeFileOnly() throws Exception {
        // Removing any earlier portrait file lets the check below show that a landscape save does
        // not create one.
        new File(ctx.getFilesDir(), "keyboard_image.png").delete();
        cropAndSave(true);

        Bitmap saved = BitmapFactory.decodeFile(new File(ctx.getFilesDir(), "keyboard_image_land.png").getPath());
        // The landscape image is screenHeight wide and keyboardHeightLand tall, and only the
        // landscape flag is stored.
        assertEquals(AppSettings.screenHeight, saved.getWidth());
        assertEquals(AppSettings.keyboardHeightLand, saved.getHeight());
        assertFalse(new File(ctx.getFilesDir(), "keyboard_image.png").exists());
        SharedPreferences prefs = ctx.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("isLandScapePhotoSet", false));
        assertFalse(prefs.getBoolean("isPhotoSet", false));
    }
}
