/*
 * Tests the HindiKeypad input method service under Robolectric against a real EditText, which the
 * keypad types into through an InputConnection. setUp runs AsyncTasks inline, sets the static
 * language settings to 0, creates the service and its input view, and binds it to the field
 * through startInput. Each test presses keys found by their label, then reads the field's text or
 * the suggestion strip's children. After changing AppSettings, tests call
 * HindiKeypad.refreshKeyboard so the keys show the new values. AppSettings fields are static and
 * shared with other test classes, so tearDown writes a fixed set of values back and resets the
 * AsyncTask shadow.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.concurrent.Executor;

import unnamed.AppSettings;
import unnamed.DictionaryLoadTask;
import unnamed.LanguageSwitchTask;

import static org.robolectric.util.ReflectionHelpers.callInstanceMethod;

@RunWith(RobolectricTestRunner.class)
public class HindiKeypadTest {
    private HindiKeypad keypad;
    private EditText field;

    @Before
    public void setUp() {
        // With this executor each AsyncTask's background work runs on the calling thread inside
        // execute, so only the callbacks posted to the main looper are left when a test idles it.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            public void execute(Runnable r) { r.run(); }
        });
        // Index and flag 0 start the keypad on the letters the first test types, such as "മ".
        AppSettings.languageIndex = AppSettings.languageFlag = 0;
        keypad = Robolectric.setupService(HindiKeypad.class);
        keypad.onCreateInputView();
        field = new EditText(RuntimeEnvironment.getApplication());
        startInput(new EditorInfo());
    }

    @After
    public void tearDown() {
        // These are the values later tests expect to find; ShadowPausedAsyncTask.reset also drops
        // the inline executor installed in setUp.
        AppSettings.languageIndex = AppSettings.languageFlag = 1;
        AppSettings.changeLanguage = true;
        AppSettings.suggestionEnabled = true;
        AppSettings.keyboardHeight = -1;
        AppSettings.isPortraitBgColorChange = false;
        AppSettings.isColorCodeChange = false;
        AppSettings.defaultBgColor = 0;
        AppSettings.textColorCode = 0xFFFFFFFF;
        ShadowPausedAsyncTask.reset();
    }

    /**
     * onCreateInputConnection fills the passed EditorInfo from the field, including its
     * imeOptions, so restarting after changing the field hands the keypad the new options.
     * doStartInput is called by reflection to attach the connection, then onStartInputView lets
     * the keypad set itself up for that field.
     */
    private void startInput(EditorInfo info) {
        InputConnection ic = field.onCreateInputConnection(info);
        callInstanceMethod(keypad, "doStartInput", ClassParameter.from(InputConnection.class, ic),
                ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, false));
        keypad.onStartInputView(info, false);
    }

    /**
     * Walks keyRows row by row and returns the first Button whose text equals the label exactly,
     * or null if there is none. Every row must be a ViewGroup and every key a Button, or the casts
     * throw ClassCastException.
     */
    private Button key(String label) {
        for (int r = 0; r < keypad.keyRows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) keypad.keyRows.getChildAt(r);
            for (int k = 0; k < row.getChildCount(); k++) {
                Button key = (Button) row.getChildAt(k);
                if (key.getText().toString().equals(label)) return key;
            }
        }
        return null;
    }

    private void press(String label) {
        Button key = key(label);
        // A missing key fails with its label in the message instead of a NullPointerException from
        // performClick.
        if (key == null) throw new AssertionError("no key " + label);
        key.performClick();
    }

    @Test
    public void typesMalayalamThenEnglishIntoTheField() {
        // The six taps give exactly the six code points of "മലയാളം", the space-bar tap adds " ",
        // and after the switch to index 1 the keys read "h" and "i", giving "മലയാളം hi".
        for (String key : new String[]{"മ", "ല", "യ", "ാ", "ള", "ം"}) press(key);
        press("മലയാളം"); // the space bar names the language
        AppSettings.languageIndex = 1;
        HindiKeypad.refreshKeyboard();
        for (String key : new String[]{"h", "i"}) press(key);
        assertEquals("മലയാളം hi", field.getText().toString());
    }

    @Test
    public void languageKeySwitchesLettersAndWordsAndIsKeptWhileTheSettingIsOn() {
        press(HindiKeypad.LANGUAGE);
        // Idling the main looper runs whatever the language key posted before any letter is typed.
        shadowOf(Looper.getMainLooper()).idle();
        for (String key : new String[]{"w", "o", "r"}) press(key);
        // After "w", "o", "r" the strip holds exactly "work" then "world", in that order.
        assertEquals(Arrays.asList("work", "world"), stripWords());

        // A new process: the keypad and the reopened settings screen show the language last chosen.
        keypad.onDestroy();
        AppSettings.languageIndex = AppSettings.languageFlag = 0;
        setUpKeypadAgain();
        assertEquals(1, AppSettings.languageIndex);
        KeyboardSettingActivityGreen settings = KeyboardSettingsTest.open(null);
        assertTrue(((CompoundButton) KeyboardSettingsTest.page(settings, 1, R.id.radioEnglish)).isChecked());

        // The field is cleared so the next letters start a new word; after toggling back, "മല"
        // must put "മലയാളം" first in the strip.
        field.setText("");
        press(HindiKeypad.LANGUAGE);
        shadowOf(Looper.getMainLooper()).idle();
        press("മ");
        press("ല");
        assertEquals("മലയാളം", stripWords().get(0));
        setUpKeypadAgain();
        assertEquals(0, AppSettings.languageIndex);

        // Once checkBox5s is clicked on the settings screen, a refreshed keypad has no language
        // key, and a reopened settings screen shows the Hindi radio checked.
        settings.findViewById(R.id.checkBox5s).performClick();
        HindiKeypad.refreshKeyboard();
        assertNull(key(HindiKeypad.LANGUAGE));
        settings = KeyboardSettingsTest.open(null);
        assertTrue(((CompoundButton) KeyboardSettingsTest.page(settings, 1, R.id.radiohindi)).isChecked());
    }

    /**
     * Builds a new service on the same field; AppSettings is left untouched, so the keypad's
     * language comes from whatever it reads while starting.
     */
    private void setUpKeypadAgain() {
        keypad = Robolectric.setupService(HindiKeypad.class);
        keypad.onCreateInputView();
        startInput(new EditorInfo());
    }

    @Test
    public void deleteRemovesOneCharacterAndEnterFollowsTheFieldsAction() {
        // On the English keys, "a" "b" then delete leaves "a", and enter on the default multi-line
        // field adds a newline.
        AppSettings.languageIndex = 1;
        HindiKeypad.refreshKeyboard();
        press("a");
        press("b");
        press(HindiKeypad.DELETE);
        press(HindiKeypad.ENTER);
        assertEquals("a\n", field.getText().toString());

        // A one-element array lets the anonymous listener hand back the action id it received.
        final int[] action = {0};
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int id, android.view.KeyEvent e) { action[0] = id; return true; }
        });
        // A single-line field with IME_ACTION_SEND must be started again, since the keypad only
        // sees the new options through the EditorInfo that startInput builds.
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_SEND);
        startInput(new EditorInfo());
        press(HindiKeypad.ENTER);
        shadowOf(Looper.getMainLooper()).idle();
        // Enter now sends the field's action instead of typing, so the text stays "a\n".
        assertEquals(EditorInfo.IME_ACTION_SEND, action[0]);
        assertEquals("a\n", field.getText().toString());
    }

    @Test
    public void suggestionsComeFromTheSwitchedLanguagesListAndTappingOneCommitsIt() {
        AppSettings.languageIndex = 1;
        // Both tasks run inline in execute; the idle then delivers their main-thread results,
        // after which the loaded language must still be 1.
        new LanguageSwitchTask(RuntimeEnvironment.getApplication(), 1).execute();
        // A Malayalam load (source 1) finishing after the switch to English is dropped.
        new DictionaryLoadTask(RuntimeEnvironment.getApplication(), 1).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DictionaryLoadTask.loadedLanguage);
        HindiKeypad.refreshKeyboard();
        // "hel" gives exactly "hello" and "help", and tapping the first child commits the whole
        // word with a trailing space.
        press("h");
        press("e");
        press("l");
        assertEquals(Arrays.asList("hello", "help"), stripWords());
        keypad.suggestionStrip.getChildAt(0).performClick();
        assertEquals("hello ", field.getText().toString());

        // With suggestions off, the next key press hides the strip and also removes its children.
        AppSettings.suggestionEnabled = false;
        press("h");
        assertEquals(View.GONE, keypad.suggestionStrip.getVisibility());
        assertEquals(0, keypad.suggestionStrip.getChildCount());
    }

    @Test
    public void keysFollowTheStoredLooksAndRefreshWithoutKeypadIsHarmless() {
        // Height, background colour and text colour are each set together with the flag that turns
        // them on, then applied by one refreshKeyboard.
        AppSettings.keyboardHeight = 300;
        AppSettings.isPortraitBgColorChange = true;
        AppSettings.defaultBgColor = 0xFF112233;
        AppSettings.isColorCodeChange = true;
        AppSettings.textColorCode = 0xFF00FF00;
        HindiKeypad.refreshKeyboard();
        assertEquals(300, keypad.keyRows.getLayoutParams().height);
        // The background is checked on the grandparent of keyRows, and the text colour on the
        // first key of the second row.
        View root = (View) keypad.keyRows.getParent().getParent();
        assertEquals(0xFF112233, ((ColorDrawable) root.getBackground()).getColor());
        Button key = (Button) ((ViewGroup) keypad.keyRows.getChildAt(1)).getChildAt(0);
        assertEquals(0xFF00FF00, key.getCurrentTextColor());

        // After onDestroy, refreshKeyboard must not throw; the test passes as long as this call
        // returns.
        keypad.onDestroy();
        HindiKeypad.refreshKeyboard();
    }

    /**
     * Reads each strip child as a TextView, in display order.
     */
    private java.util.List<String> stripWords() {
        java.util.List<String> words = new java.util.ArrayList<>();
        for (int i = 0; i < keypad.suggestionStrip.getChildCount(); i++)
            words.add(((TextView) keypad.suggestionStrip.getChildAt(i)).getText().toString());
        return words;
    }
}
