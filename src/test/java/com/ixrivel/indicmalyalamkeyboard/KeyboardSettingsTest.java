/*
 * Tests KeyboardSettingActivityGreen, a settings screen of five pager tabs. Each test moves a
 * control, checks the value stored in shared preferences or AppSettings, then often runs
 * AppSettings.initialize and reopens the screen to see the value shown again. The static helpers
 * open and page are also used by HindiKeypadTest to read its radio buttons. setUp puts the static
 * AppSettings values back, because they outlive each test's application. pick fills a colour
 * dialog's hex field and confirms it.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingsTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The preferences file named by AppSettings.prefsName, where these tests read the stored
        // values.
        prefs = ctx.getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
        // AppSettings is static and outlives each test's application: put back the first-run values.
        AppSettings.keyboardHeight = AppSettings.keyboardHeightLand = -1;
        AppSettings.soundEnabled = false;
        AppSettings.themeIndex = 0;
        // Filling every theme slot lets the startsWith checks rely on "#FFFFFF" and "#FFEB3B" in
        // each slot not picked.
        Arrays.fill(AppSettings.textColors, "#FFFFFF");
        Arrays.fill(AppSettings.previewTextColors, "#FFEB3B");
    }

    /**
     * Builds and sets up the activity from the given intent, then idles the main looper so work
     * posted during setup has run before the caller looks up views.
     */
    static KeyboardSettingActivityGreen open(Intent intent) {
        KeyboardSettingActivityGreen a = Robolectric.buildActivity(KeyboardSettingActivityGreen.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the pager to the page without smooth scrolling and idles, so views on that page can be
     * found. The unchecked cast returns whatever type the caller assigns, so a wrong type fails
     * with ClassCastException at the call site.
     */
    static <T> T page(KeyboardSettingActivityGreen a, int page, int id) {
        a.viewPager.setCurrentItem(page, false);
        idle();
        return (T) a.findViewById(id);
    }

    /**
     * A programmatic setProgress never starts or ends a drag, so the registered listener's
     * onStopTrackingTouch is called directly, the same as a finger being lifted.
     */
    private static void stopDrag(SeekBar bar, int progress) {
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void homeTileOpensFiveTabsWhoseChoicesAreStoredAndShownAgain() {
        // Another IME is set as the default before StartingActivity opens; the empty loop then
        // pops every intent it started, so the next read sees only the one the settings tile
        // starts.
        Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "other/.Ime");
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
        idle();
        while (shadowOf(home).getNextStartedActivity() != null) ; // the keypad setup screen
        home.findViewById(R.id.SettingLay).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(KeyboardSettingActivityGreen.class.getName(), next.getComponent().getClassName());

        KeyboardSettingActivityGreen a = open(next);
        // Each of the five tabs has a custom view whose title reads "Tab 1" to "Tab 5".
        assertEquals(5, a.tabLayout.getTabCount());
        for (int i = 0; i < 5; i++) {
            TextView title = a.tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_item_txt);
            assertEquals("Tab " + (i + 1), title.getText().toString());
        }
        ((CompoundButton) page(a, 2, R.id.checkBox4)).performClick();
        ((CompoundButton) page(a, 1, R.id.radioIndic)).performClick();
        assertTrue(prefs.getBoolean("soundEnable", false));

        // A new process: the one load brings the stored values back, and the reopened tabs show them.
        AppSettings.soundEnabled = false;
        AppSettings.initialize(ctx);
        assertTrue(AppSettings.soundEnabled);
        KeyboardSettingActivityGreen again = open(next);
        assertTrue(((CompoundButton) page(again, 2, R.id.checkBox4)).isChecked());
        assertTrue(((CompoundButton) page(again, 1, R.id.radioIndic)).isChecked());

        // btnkeyboardSetting starts MoreActivity, and btnBack finishes the screen.
        again.findViewById(R.id.btnkeyboardSetting).performClick();
        assertEquals(MoreActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        again.findViewById(R.id.btnBack).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void displayAndSoundBarsStoreTheirSteps() {
        KeyboardSettingActivityGreen a = open(null);
        SeekBar portrait = page(a, 0, R.id.seekBarHeight);
        SeekBar land = a.findViewById(R.id.seekBarLandHeight);
        // First run: the bars start on the steps that keep the base height.
        assertEquals(25, portrait.getProgress());
        assertEquals(50, land.getProgress());

        // The expected heights come from the device metrics: the portrait base is heightPixels / 3
        // and the landscape base widthPixels / 2.
        DisplayMetrics m = new DisplayMetrics();
        ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(m);
        // Each progress step matches a dp offset added to its base. At progress 50, portrait
        // stores heightPixels / 3 + dpToPx(60) and landscape stores exactly widthPixels / 2; at 0
        // both are 20 dp below the base.
        int[] progress = {0, 25, 50, 70, 100};
        int[] portraitDp = {-20, 0, 60, 110, 160};
        int[] landDp = {-20, -10, 0, 20, 40};
        for (int i = 0; i < progress.length; i++) {
            stopDrag(portrait, progress[i]);
            stopDrag(land, progress[i]);
            assertEquals(m.heightPixels / 3 + AppSettings.dpToPx(ctx, portraitDp[i]), prefs.getInt("keyboardHeight", 0));
            assertEquals(m.widthPixels / 2 + AppSettings.dpToPx(ctx, landDp[i]), prefs.getInt("keyboardHeightLand", 0));
        }
        // After the last step of 100, progressDefault also holds 100.
        assertEquals(100, prefs.getInt("progressDefault", 0));

        // Opened with the device held in landscape, the steps keep the same two bases.
        RuntimeEnvironment.setQualifiers("+land");
        KeyboardSettingActivityGreen turned = open(null);
        stopDrag(page(turned, 0, R.id.seekBarHeight), 25);
        stopDrag(turned.findViewById(R.id.seekBarLandHeight), 50);
        // Both bases still come from the portrait metrics in m, so progress 25 and 50 must store
        // the same heights as before.
        assertEquals(m.heightPixels / 3, prefs.getInt("keyboardHeight", 0));
        assertEquals(m.widthPixels / 2, prefs.getInt("keyboardHeightLand", 0));
        // Turning back to portrait keeps the rest of the test in the same orientation as the first
        // screen.
        RuntimeEnvironment.setQualifiers("+port");

        // Text sizes and sound level are stored with their scales and restored by the one load.
        stopDrag(a.findViewById(R.id.seekBarTextSize), 4);
        stopDrag(a.findViewById(R.id.fontTextSize), 22);
        stopDrag(page(a, 2, R.id.seekBar1), 75);
        // The suggestion text size is stored as progress plus 10 (4 gives 14), the font size is
        // stored as its progress (22), and the sound level as progress / 100 (75 gives 0.75f).
        assertEquals(14, prefs.getInt("suggetiontextsize", 0));
        assertEquals(22, prefs.getInt("suggetiontextsize1", 0));
        assertEquals(0.75f, prefs.getFloat("soundLevel", 0), 0.0001f);

        // Zeroing the statics first means the reopened bars can only show 4, 22 and 75 if
        // initialize read the stored 14, 22 and 0.75 back and the screen turned them into progress
        // again.
        AppSettings.suggestionTextSize = AppSettings.fontTextSize = AppSettings.soundProgress = 0;
        AppSettings.initialize(ctx);
        KeyboardSettingActivityGreen again = open(null);
        assertEquals(4, ((SeekBar) page(again, 0, R.id.seekBarTextSize)).getProgress());
        assertEquals(22, ((SeekBar) again.findViewById(R.id.fontTextSize)).getProgress());
        assertEquals(75, ((SeekBar) page(again, 2, R.id.seekBar1)).getProgress());
    }

    @Test
    public void languageRadioLeavesExactlyOneFlagSet() {
        KeyboardSettingActivityGreen a = open(null);
        // The flag keys are read with a default of -1, so a flag that was never written fails the
        // check instead of passing as 0.
        SharedPreferences flags = ctx.getSharedPreferences("indicFlag", Context.MODE_PRIVATE);
        ((CompoundButton) page(a, 1, R.id.radiohindi)).performClick();
        assertEquals(0, AppSettings.languageIndex);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(ctx).getInt("lang_flg", -1));
        assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(flags.getInt("lang_hi", -1),
                flags.getInt("lang_eng", -1), flags.getInt("indic_lang_flg", -1)));

        ((CompoundButton) a.findViewById(R.id.radioEnglish)).performClick();
        assertEquals(1, AppSettings.languageIndex);
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(flags.getInt("lang_hi", -1),
                flags.getInt("lang_eng", -1), flags.getInt("indic_lang_flg", -1)));
    }

    @Test
    public void pickedColoursGoToTheThemeSlotAndAreStored() {
        // Theme 12 shows that themes above 9 write into slot 0.
        AppSettings.themeIndex = 12;
        KeyboardSettingActivityGreen a = open(null);
        pick(page(a, 3, R.id.textColorBtn), "#3366CC");
        // Themes above 9 share slot 0.
        assertEquals("#3366cc", AppSettings.textColors[0]);
        // The picked hex is stored lower-cased; textcolor holds all slots joined with commas, and
        // textColorCode holds the colour as an opaque int (0xFF3366CC).
        assertTrue(prefs.getString("textcolor", "").startsWith("#3366cc,#FFFFFF,"));
        assertEquals(0xFF3366CC, prefs.getInt("textColorCode", 0));
        assertTrue(prefs.getBoolean("isColorCodeChange", false));

        // With theme 3 the preview colour goes into the fourth comma-separated entry, with the
        // other slots keeping the "#FFEB3B" set in setUp.
        AppSettings.themeIndex = 3;
        pick(a.findViewById(R.id.ChngePreviewColorBtn), "#00FF00");
        assertTrue(prefs.getString("previewtextcolor", "").startsWith("#FFEB3B,#FFEB3B,#FFEB3B,#00ff00,#FFEB3B,"));

        // After a theme is picked, the preview colour chosen here stays the keypad's when it reloads;
        // each swatch keeps its own colour.
        ApplyKeypadThemeTest.tap(Robolectric.buildActivity(ApplyKeypadTheme.class,
                new Intent(ctx, ApplyKeypadTheme.class).putExtra("flgbool", false)).setup().get(), 6);
        pick(a.findViewById(R.id.ChngePreviewColorBtn), "#FF0000");
        AppSettings.initialize(ctx);
        assertEquals("#ff0000", AppSettings.previewTextColors[AppSettings.themeIndex]);
        // Picking the preview colour leaves the text colour swatch as it was.
        assertEquals(0xFF3366CC, swatch(a, R.id.textColorview));
        assertEquals(0xFFFF0000, swatch(a, R.id.previewColorview));
    }

    private static int swatch(KeyboardSettingActivityGreen a, int id) {
        // Reads the swatch colour from its GradientDrawable's ColorStateList.
        return ((GradientDrawable) a.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    /**
     * Clicks the button that opens the colour dialog, types the hex into the first EditText found
     * in the dialog, presses the positive button, then idles so the handlers run.
     */
    private static void pick(View button, String hex) {
        button.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        hexField(dialog.getWindow().getDecorView()).setText(hex);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Searches depth first and returns the first EditText found, or null if the tree has none.
     */
    private static EditText hexField(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = hexField(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
