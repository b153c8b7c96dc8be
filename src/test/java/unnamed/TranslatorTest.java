/*
 * Robolectric tests for the translator screen and the static Page5Fragment.translate helper. The
 * screen test checks the empty-input toast, a word-by-word translation, and that copy and share
 * pass on the translated text. The other test calls translate with a store over the bundled
 * database.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.R;
import com.ixrivel.translator.englishtohindi.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    @Test
    public void translatesCopiesAndShares() {
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = a.findViewById(R.id.translateInput);
        TextView output = a.findViewById(R.id.translateOutput);

        // Translating with empty input only shows a toast.
        a.findViewById(R.id.translateButton).performClick();
        assertEquals("Enter text to translate!", ShadowToast.getTextOfLatestToast());

        input.setText("I love my Mother");
        a.findViewById(R.id.translateButton).performClick();
        // Each of the four input words is replaced in order by one Malayalam word.
        assertEquals("ഞാൻ സ്നേഹം എന്റെ അമ്മ", output.getText().toString());

        a.findViewById(R.id.translateCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ഞാൻ സ്നേഹം എന്റെ അമ്മ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        a.findViewById(R.id.translateShare).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("ഞാൻ സ്നേഹം എന്റെ അമ്മ", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void keepsUnknownWordsSpacingAndPunctuation() {
        WordStore store = new SqliteWordStore(new DatabaseHelper(RuntimeEnvironment.getApplication()).getDatabase());
        // Only known words change. The comma after "Hello", the double spaces, the unknown
        // "Kerala", the "!", the newline and "42" all come through as typed. The capitalised
        // "Hello" is still found.
        assertEquals("നമസ്കാരം,  Kerala  സുഹൃത്ത്!\nനല്ല 42",
                Page5Fragment.translate(store, "Hello,  Kerala  friend!\ngood 42"));
    }
}
