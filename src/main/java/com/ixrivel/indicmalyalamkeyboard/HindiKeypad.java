/*
 * Each page is a set of label strings that buildKeys splits into Buttons tagged with their label;
 * onClick acts on the tag, committing text through the current InputConnection or flipping the
 * shifted and symbols flags and rebuilding. After each key that edits text the suggestion strip is
 * rebuilt from the word before the cursor, matched against DictionaryLoadTask.words. The static
 * instance lets refreshKeyboard() reach the running service, and buildKeys and updateSuggestions
 * need the views made in onCreateInputView.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.DictionaryLoadTask;
import unnamed.LanguageSwitchTask;

/**
 * The keypad: an input method whose view is rows of key Buttons built in code, with a suggestion
 * strip above them. It types Malayalam (AppSettings.languageIndex 0) or English letters and reads
 * its looks and behaviour from AppSettings, loaded once when the service starts.
 */
public class HindiKeypad extends InputMethodService implements View.OnClickListener, View.OnTouchListener {

    /**
     * Key labels double as tags: onClick compares a key's tag with these, and SPACE is the tag
     * every space key gets whatever its shown label.
     */
    static final String SHIFT = "\u21E7";
    static final String DELETE = "\u232B";
    static final String ENTER = "\u21B5";
    static final String SYMBOLS = "?123";
    static final String SPACE = " ";
    static final String LANGUAGE = "\uD83C\uDF10";

    /**
     * One string per row, keys split on single spaces by buildKeys, so no label may contain a
     * space; a label of several characters is committed whole.
     */
    static final String[] MALAYALAM_ROWS = {
            "\u0D3E \u0D3F \u0D40 \u0D41 \u0D42 \u0D43 \u0D46 \u0D47 \u0D48 \u0D4A \u0D4B",
            "\u0D15 \u0D17 \u0D19 \u0D1A \u0D1C \u0D1E \u0D1F \u0D21 \u0D23 \u0D24",
            "\u0D26 \u0D28 \u0D2A \u0D2C \u0D2E \u0D2F \u0D30 \u0D32 \u0D35 \u0D38",
            SHIFT + " \u0D39 \u0D33 \u0D34 \u0D31 \u0D4D \u0D02 " + DELETE};
    /**
     * Shown in place of MALAYALAM_ROWS while shifted is set; any key typed from it drops shift
     * again.
     */
    static final String[] MALAYALAM_SHIFTED_ROWS = {
            "\u0D05 \u0D06 \u0D07 \u0D08 \u0D09 \u0D0A \u0D0B \u0D0E \u0D0F \u0D10",
            "\u0D12 \u0D13 \u0D14 \u0D16 \u0D18 \u0D1B \u0D1D \u0D20 \u0D22 \u0D25",
            "\u0D27 \u0D2B \u0D2D \u0D36 \u0D37 \u0D7A \u0D7B \u0D7C \u0D7D \u0D7E",
            SHIFT + " \u0D57 \u0D03 \u0D15\u0D4D\u0D37 \u0D24\u0D4D\u0D30 \u0D1C\u0D4D\u0D1E " + DELETE};
    static final String[] ENGLISH_ROWS = {
            "q w e r t y u i o p",
            "a s d f g h j k l",
            SHIFT + " z x c v b n m " + DELETE};
    static final String[] SYMBOL_ROWS = {
            "1 2 3 4 5 6 7 8 9 0",
            "@ # \u20B9 _ & - + ( ) /",
            "* \" ' : ; ! ? " + DELETE};

    /** The keypad while its service runs; refreshKeyboard() reaches it through this. */
    private static HindiKeypad instance;

    private FrameLayout inputView;
    LinearLayout suggestionStrip;
    LinearLayout keyRows;
    private TextView keyPreview;
    boolean shifted;
    boolean symbols;

    /** Reloads the shown keys, e.g. after the language was switched; does nothing when no keypad shows. */
    public static void refreshKeyboard() {
        HindiKeypad keypad = instance;
        if (keypad != null && keypad.inputView != null) {
            keypad.shifted = false;
            keypad.symbols = false;
            keypad.buildKeys();
            keypad.updateSuggestions();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so refreshKeyboard() reaches this service as soon as it is created.
        instance = this;
        AppSettings.initialize(getApplicationContext());
        // The word list is loaded on the thread pool only when DictionaryLoadTask.loadedLanguage
        // differs from the chosen language; until then suggestions read whatever
        // DictionaryLoadTask.words holds.
        if (DictionaryLoadTask.loadedLanguage != AppSettings.languageIndex) {
            new DictionaryLoadTask(this, 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);

        suggestionStrip = new LinearLayout(this);
        suggestionStrip.setOrientation(LinearLayout.HORIZONTAL);
        column.addView(suggestionStrip, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, AppSettings.dpToPx(this, 40)));

        keyRows = new LinearLayout(this);
        keyRows.setOrientation(LinearLayout.VERTICAL);
        // Height 0 is a placeholder: buildKeys sets the real height on these same params, so
        // keyRows must be added with params before buildKeys runs.
        column.addView(keyRows, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // Key preview bubble, 56 by 64 dp, added to the FrameLayout after the column so it draws
        // above the keys; onTouch moves it by translation.
        keyPreview = new TextView(this);
        keyPreview.setGravity(Gravity.CENTER);
        keyPreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        keyPreview.setBackgroundColor(0xEE333333);
        keyPreview.setVisibility(View.GONE);

        inputView = new FrameLayout(this);
        inputView.addView(column, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inputView.addView(keyPreview, new FrameLayout.LayoutParams(
                AppSettings.dpToPx(this, 56), AppSettings.dpToPx(this, 64)));
        buildKeys();
        return inputView;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        shifted = false;
        symbols = false;
        if (inputView != null) {
            // Auto caps is worked out before building so the first build already shows the right
            // case.
            updateAutoCaps();
            buildKeys();
            updateSuggestions();
        }
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        if (keyPreview != null) {
            keyPreview.setVisibility(View.GONE);
        }
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (inputView != null) {
            buildKeys();
        }
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private boolean isMalayalam() {
        return AppSettings.languageIndex == 0;
    }

    /** The rows of the page that shows now. */
    String[] currentRows() {
        if (symbols) {
            return SYMBOL_ROWS;
        }
        if (isMalayalam()) {
            return shifted ? MALAYALAM_SHIFTED_ROWS : MALAYALAM_ROWS;
        }
        return ENGLISH_ROWS;
    }

    /** Builds the key rows again from the current page and the stored settings. */
    void buildKeys() {
        keyRows.removeAllViews();
        boolean landscape = isLandscape();
        // Each orientation has its own stored height; 0 or less means unset and falls back to the
        // keyboard_height dimension.
        int height = landscape ? AppSettings.keyboardHeightLand : AppSettings.keyboardHeight;
        if (height <= 0) {
            height = (int) getResources().getDimension(R.dimen.keyboard_height);
        }
        keyRows.getLayoutParams().height = height;
        inputView.setBackground(keyboardBackground(landscape));

        // mutate() gives this drawable its own state, so setAlpha leaves other drawables from the
        // same resource alone; each key background is mutated likewise.
        Drawable top = getResources().getDrawable(R.drawable.top_bg10).mutate();
        top.setAlpha(AppSettings.topTransparency);
        suggestionStrip.setBackground(top);

        // Theme indexes above 9 use slot 0, e.g. themeIndex 12 takes textColors[0].
        int themeSlot = AppSettings.themeIndex > 9 ? 0 : AppSettings.themeIndex;
        int textColor = AppSettings.isColorCodeChange ? AppSettings.textColorCode
                : Color.parseColor(AppSettings.textColors[themeSlot]);
        keyPreview.setTextColor(Color.parseColor(AppSettings.previewTextColors[themeSlot]));
        Typeface typeface = keyTypeface();

        List<String[]> rows = new ArrayList<>();
        for (String row : currentRows()) {
            rows.add(row.split(" "));
        }
        // The mode key reads "?123" on a letters page and the letters-page label on the symbols
        // page; onClick toggles on any of the three.
        String modeLabel = symbols ? (isMalayalam() ? "\u0D05\u0D06" : "ABC") : SYMBOLS;
        String spaceLabel = isMalayalam() ? "\u0D2E\u0D32\u0D2F\u0D3E\u0D33\u0D02" : "English";
        rows.add(AppSettings.changeLanguage ? new String[]{modeLabel, LANGUAGE, ",", spaceLabel, ".", ENTER}
                : new String[]{modeLabel, ",", spaceLabel, ".", ENTER});

        for (String[] labels : rows) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (String label : labels) {
                Button key = new Button(this);
                key.setAllCaps(false);
                key.setMinWidth(0);
                key.setMinimumWidth(0);
                key.setMinHeight(0);
                key.setMinimumHeight(0);
                key.setPadding(0, 0, 0, 0);
                // Only single-character labels of the English letters page are upper-cased while
                // shifted; longer labels such as "English" stay as written.
                key.setText(shifted && !symbols && !isMalayalam() && label.length() == 1
                        ? label.toUpperCase() : label);
                // Space is tagged SPACE so onClick types a space, not the language name; other
                // tags keep the unshifted label while onClick commits the shown text, so a shifted
                // letter goes out upper-case.
                key.setTag(label.equals(spaceLabel) ? SPACE : label);
                key.setTypeface(typeface);
                key.setTextColor(textColor);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.fontTextSize);
                Drawable background = getResources().getDrawable(R.drawable.key_unpresed).mutate();
                background.setAlpha(AppSettings.keyTransparency);
                key.setBackground(background);
                key.setOnClickListener(this);
                key.setOnTouchListener(this);
                // Space takes weight 4, others 1: in a six-key bottom row the total is 9, so space
                // gets 4/9 of the width.
                float weight = label.equals(spaceLabel) ? 4f : 1f;
                row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
            }
            // Height 0 with weight 1 shares keyRows' height equally among rows, e.g. four rows
            // each take a quarter.
            keyRows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        keyRows.requestLayout();
    }

    /** A colour chosen for this orientation wins; else the theme or photo image; else plain dark. */
    private Drawable keyboardBackground(boolean landscape) {
        if (landscape ? AppSettings.isLandscapeBgColorChange : AppSettings.isPortraitBgColorChange) {
            return new ColorDrawable(AppSettings.defaultBgColor);
        }
        File image = new File(getFilesDir(), landscape ? "keyboard_image_land.png" : "keyboard_image.png");
        // Landscape without its own image falls back to the portrait image; portrait has no
        // further fallback before dark grey.
        if (landscape && !image.exists()) {
            image = new File(getFilesDir(), "keyboard_image.png");
        }
        if (image.exists()) {
            return new BitmapDrawable(getResources(), BitmapFactory.decodeFile(image.getPath()));
        }
        return new ColorDrawable(Color.DKGRAY);
    }

    /** Malayalam letters use the system font; English letters and symbols the chosen English font. */
    private Typeface keyTypeface() {
        if (isMalayalam() && !symbols) {
            return Typeface.DEFAULT;
        }
        try {
            // Style 0 is the bundled efont/style1.ttf; any other index reads englishFontPaths, and
            // any failure, an index out of range or an asset that cannot be read, yields the bold
            // default.
            String path = AppSettings.englishFontStyle == 0 ? "efont/style1.ttf"
                    : AppSettings.englishFontPaths[AppSettings.englishFontStyle];
            return Typeface.createFromAsset(getAssets(), path);
        } catch (Exception e) {
            return Typeface.DEFAULT_BOLD;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String label = (String) v.getTag();
        // Preview only on press, when enabled, not for space, and for labels of up to three chars,
        // so "?123" gets none.
        if (event.getAction() == MotionEvent.ACTION_DOWN && AppSettings.prevEnabled
                && !label.equals(SPACE) && label.length() <= 3) {
            keyPreview.setText(((Button) v).getText());
            View row = (View) v.getParent();
            // Centres the bubble over the key within its full-width row: a key at 100 px, 80 px
            // wide, with a 140 px bubble gives 100 + (80 - 140) / 2 = 70.
            keyPreview.setTranslationX(v.getLeft() + (v.getWidth() - keyPreview.getLayoutParams().width) / 2f);
            // Puts the bubble's bottom at the top of the key's row, measured from the FrameLayout
            // top through keyRows and the row.
            keyPreview.setTranslationY(keyRows.getTop() + row.getTop() - keyPreview.getLayoutParams().height);
            keyPreview.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            keyPreview.setVisibility(View.GONE);
        }
        // false lets the Button go on handling the touch, so onClick still fires.
        return false;
    }

    @Override
    public void onClick(View v) {
        String label = (String) v.getTag();
        // Sound and vibration come first, for every key, even when no field is connected.
        keyFeedback(label);
        InputConnection ic = getCurrentInputConnection();
        // Shift, mode and language keys are handled before the connection check, so they work
        // without a field.
        if (label.equals(SHIFT)) {
            shifted = !shifted;
            buildKeys();
            return;
        }
        if (label.equals(SYMBOLS) || label.equals("ABC") || label.equals("\u0D05\u0D06")) {
            symbols = !symbols;
            shifted = false;
            buildKeys();
            return;
        }
        if (label.equals(LANGUAGE)) {
            switchLanguage();
            return;
        }
        if (ic == null) {
            return;
        }
        if (label.equals(DELETE)) {
            // With a selection, committing an empty string replaces it; otherwise one char before
            // the cursor is deleted.
            CharSequence selected = ic.getSelectedText(0);
            if (TextUtils.isEmpty(selected)) {
                ic.deleteSurroundingText(1, 0);
            } else {
                ic.commitText("", 1);
            }
        } else if (label.equals(ENTER)) {
            EditorInfo info = getCurrentInputEditorInfo();
            int action = info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
            // Runs the field's action only when it names one and NO_ENTER_ACTION is unset, so a
            // search field searches; otherwise a newline is typed.
            if (action != EditorInfo.IME_ACTION_NONE && action != EditorInfo.IME_ACTION_UNSPECIFIED
                    && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                ic.performEditorAction(action);
            } else {
                ic.commitText("\n", 1);
            }
        } else {
            // The shown text is committed, so case follows the key; shift lasts one key and is
            // dropped after it.
            ic.commitText(label.equals(SPACE) ? SPACE : ((Button) v).getText(), 1);
            if (shifted) {
                shifted = false;
                buildKeys();
            }
        }
        // Keys are rebuilt only when auto caps actually changed shift.
        if (updateAutoCaps()) {
            buildKeys();
        }
        updateSuggestions();
    }

    /** The language key: switches Malayalam and English with the flags the settings' language radios store. */
    private void switchLanguage() {
        int language = isMalayalam() ? 1 : 0;
        AppSettings.languageFlag = language;
        AppSettings.languageIndex = language;
        // Example: switching to English stores lang_flg 1 here and lang_hi 0, lang_eng 1,
        // indic_lang_flg 0 in indicFlag.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("lang_flg", language).apply();
        getSharedPreferences("indicFlag", MODE_PRIVATE).edit().putInt("lang_hi", 1 - language)
                .putInt("lang_eng", language).putInt("indic_lang_flg", 0).apply();
        // The task runs in the background while refreshKeyboard() rebuilds the keys at once,
        // without waiting for it.
        new LanguageSwitchTask(this, language).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        refreshKeyboard();
    }

    /** With caps on, English letters start shifted at the field's start and after a sentence. */
    private boolean updateAutoCaps() {
        InputConnection ic = getCurrentInputConnection();
        if (!AppSettings.capsEnabled || isMalayalam() || symbols || ic == null) {
            return false;
        }
        CharSequence before = ic.getTextBeforeCursor(2, 0);
        String text = before == null ? "" : before.toString();
        // Caps when the two chars before the cursor are blank, as at the field's start, or a
        // sentence mark then whitespace: ". " gives caps, "a " and "x." do not.
        boolean caps = text.trim().isEmpty() || text.matches("[.!?]\\s");
        // Returns true only when shift changed, so callers rebuild only then.
        if (caps == shifted) {
            return false;
        }
        shifted = caps;
        return true;
    }

    private void keyFeedback(String label) {
        if (AppSettings.soundEnabled) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int effect = label.equals(DELETE) ? AudioManager.FX_KEYPRESS_DELETE
                    : label.equals(ENTER) ? AudioManager.FX_KEYPRESS_RETURN
                    : label.equals(SPACE) ? AudioManager.FX_KEYPRESS_SPACEBAR
                    : AudioManager.FX_KEYPRESS_STANDARD;
            audio.playSoundEffect(effect, AppSettings.soundLevel);
        }
        if (AppSettings.vibrationEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
        }
    }

    /** The word being typed: the text before the cursor back to the last space or line break. */
    private String currentWord() {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return "";
        }
        // Looks back at most 48 chars, so a longer word is cut to its last 48.
        CharSequence before = ic.getTextBeforeCursor(48, 0);
        if (before == null) {
            return "";
        }
        String text = before.toString();
        // Starts after the last space or line break, or at 0 when there is none (-1 + 1). Example:
        // "hello wor" gives "wor".
        int start = Math.max(text.lastIndexOf(' '), text.lastIndexOf('\n')) + 1;
        return text.substring(start);
    }

    /** Words of the loaded list that start with the word being typed, at most three. */
    static List<String> suggestionsFor(String word, List<String> words) {
        List<String> found = new ArrayList<>();
        // Empty word gives no suggestions; updateSuggestions relies on this before reading
        // word.charAt(0).
        if (word.isEmpty()) {
            return found;
        }
        String prefix = word.toLowerCase();
        for (String candidate : words) {
            // Case-insensitive prefix match; a candidate the same length as the word, i.e. the
            // word itself, is skipped. The first three in list order win.
            if (candidate.length() > prefix.length() && candidate.toLowerCase().startsWith(prefix)) {
                found.add(candidate);
                if (found.size() == 3) {
                    break;
                }
            }
        }
        return found;
    }

    void updateSuggestions() {
        suggestionStrip.removeAllViews();
        suggestionStrip.setVisibility(AppSettings.suggestionEnabled ? View.VISIBLE : View.GONE);
        if (!AppSettings.suggestionEnabled) {
            return;
        }
        final String word = currentWord();
        int themeSlot = AppSettings.themeIndex > 9 ? 0 : AppSettings.themeIndex;
        int textColor = AppSettings.isColorCodeChange ? AppSettings.textColorCode
                : Color.parseColor(AppSettings.textColors[themeSlot]);
        for (String suggestion : suggestionsFor(word, DictionaryLoadTask.words)) {
            // A word typed with a capital first letter keeps it.
            final String text = Character.isUpperCase(word.charAt(0))
                    ? Character.toUpperCase(suggestion.charAt(0)) + suggestion.substring(1) : suggestion;
            TextView view = new TextView(this);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.suggestionTextSize);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        // Deletes the typed prefix, then commits the whole suggestion and a space.
                        // Example: "Hel" with "hello" deletes 3 chars and commits "Hello ".
                        ic.deleteSurroundingText(word.length(), 0);
                        ic.commitText(text + " ", 1);
                    }
                    // Rebuilt right away; after the committed space the current word is empty, so
                    // the strip clears.
                    updateSuggestions();
                }
            });
            suggestionStrip.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
