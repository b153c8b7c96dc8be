/*
 * Robolectric tests for the fancy-text screen and its static convert helper. The screen test opens
 * the screen from the home tile and types into the input. It checks that the list shows one row
 * per STYLES entry, that blank input shows the empty view instead, and that the row buttons copy
 * and share the styled text. The other tests call convert directly with single styles. They cover
 * letters whose styled form is one char rather than a surrogate pair, and characters that must
 * pass through unchanged.
 */
package com.my.stylsihtext.fencyart.fencyfont.fencytext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.R;
import com.ixrivel.indicmalyalamkeyboard.StartingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FancyTextArtTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTileShowsTypedTextInStylesToCopyOrShare() {
        // Sets the default keyboard to one from another package before the home screen is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
        idle();
        home.findViewById(R.id.fancylay).performClick();
        idle();
        FancyTextArt a = Robolectric.buildActivity(FancyTextArt.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = a.findViewById(R.id.fancy_list);
        View empty = a.findViewById(R.id.fancy_empty);
        // Before any input, the empty view is visible and the adapter holds no rows.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) a.findViewById(R.id.fancy_input)).setText("Hi 7");
        idle();
        // After "Hi 7" is typed and the looper is idled, the empty view must be gone and the list
        // must hold STYLES.length rows.
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(FancyTextArt.STYLES.length, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // Row 0 turns H, i and 7 into surrogate pairs and keeps the space. The text shared from
        // row 1 keeps a plain 7, so that row's style leaves digits as typed.
        assertEquals("\uD835\uDC07\uD835\uDC22 \uD835\uDFD5", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        row.findViewById(R.id.item_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("\uD835\uDC07\uD835\uDC22 \uD835\uDFD5", cm.getPrimaryClip().getItemAt(0).getText().toString());
        list.getChildAt(1).findViewById(R.id.item_share).performClick();
        // The started activity is a chooser whose EXTRA_INTENT holds the send intent with row 1's
        // styled text.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("\uD835\uDC3B\uD835\uDC56 7", send.getStringExtra(Intent.EXTRA_TEXT));

        // Blank again: the hint is back and nothing is listed.
        ((EditText) a.findViewById(R.id.fancy_input)).setText("  ");
        // Whitespace-only input counts as blank. The test expects the hint and the empty list
        // straight after setText, with no idle.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void lettersEncodedEarlierFillTheHolesOfTheirStyle() {
        // script B E e g o, italic h, fraktur C Z, double-struck N R, circled 0 (and 1 next to it)
        assertEquals("\u212C\u2130\u212F\u210A\u2134", FancyTextArt.convert("BEego", FancyTextArt.STYLES[3]));
        // In STYLES[1], a becomes a surrogate pair while h becomes a single BMP char, so convert
        // must handle both widths within one style.
        assertEquals("\uD835\uDC4E\u210E", FancyTextArt.convert("ah", FancyTextArt.STYLES[1]));
        assertEquals("\u212D\u2128", FancyTextArt.convert("CZ", FancyTextArt.STYLES[5]));
        // In STYLES[6], N and R map to single chars while A maps to a surrogate pair.
        assertEquals("\u2115\u211D\uD835\uDD38", FancyTextArt.convert("NRA", FancyTextArt.STYLES[6]));
        assertEquals("\u24EA\u2460\u2468", FancyTextArt.convert("019", FancyTextArt.STYLES[12]));
    }

    @Test
    public void otherCharactersStayAsTyped() {
        // Digits of a style without digits, Malayalam, punctuation and an emoji are kept whole.
        String other = "7 \u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02, \uD83D\uDE00!";
        // STYLES[1] changes nothing in this string, including its digit and both surrogate chars
        // of the emoji.
        assertEquals(other, FancyTextArt.convert(other, FancyTextArt.STYLES[1]));
        // STYLES[2] turns only the leading A into a surrogate pair and passes the rest through
        // untouched.
        assertEquals("\uD835\uDC68" + other, FancyTextArt.convert("A" + other, FancyTextArt.STYLES[2]));
    }
}
