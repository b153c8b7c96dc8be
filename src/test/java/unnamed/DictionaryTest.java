/*
 * Robolectric tests for the English-to-Malayalam dictionary: the MainActivity2 screen, the
 * SqliteWordStore behind it, HomeFragment's suggestion ordering and the CopyListener service. The
 * screen test follows one word through search, speech, share, favouriting, the favourites page and
 * removal. At the end it reads the saved favourites back through a new store on the same database.
 * The store test calls lookups, favourite toggles and suggestions directly. The last test changes
 * the clipboard and reads the service's toasts.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.CopyListener;
import com.ixrivel.indicmalyalamkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    private static String text(MainActivity2 a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the favourite button's current drawable was loaded from, so the
     * pressed and unpressed images can be told apart.
     */
    private static int favouriteImage(MainActivity2 a) {
        return shadowOf(((ImageButton) a.findViewById(R.id.btnAddFavourite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchFavouriteAndOpenFromFavourites() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView input = a.findViewById(R.id.txtWord);

        // Searching with an empty input only shows a toast.
        a.findViewById(R.id.BtnSearch).performClick();
        assertEquals("Enter word to search!", ShadowToast.getTextOfLatestToast());

        // setText followed by append types "wa" in two edits, so the autocomplete adapter filters
        // on that prefix, and "water" must be the first suggestion.
        input.setText("w");
        input.append("a");
        assertEquals("water", input.getAdapter().getItem(0));
        input.setText("water");
        // Calling the item click listener directly, with null views and position 0, acts as a tap
        // on the first suggestion. The detail view then shows the word and puts each meaning on
        // its own line, with every line ending in "\n".
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("water", text(a, R.id.txtEnglish));
        assertEquals("വെള്ളം\nജലം\n", text(a, R.id.txtHindi));

        a.findViewById(R.id.btnSpeak).performClick();
        assertEquals("water", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        a.findViewById(R.id.btnshare).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals("water", share.getStringExtra(Intent.EXTRA_TEXT));

        // Favourites "water". Looking up "tree" afterwards must show the unpressed image, so the
        // icon follows the word being shown.
        a.findViewById(R.id.btnAddFavourite).performClick();
        a.homeFragment.lookupWord("tree");
        assertEquals(R.drawable.favourite_unpresed, favouriteImage(a));
        // Back clears the shown word.
        a.findViewById(R.id.BtnBack).performClick();
        assertEquals("", text(a, R.id.txtEnglish));

        // viewPager is a static field of MainActivity2, and page 1 holds the favourites list.
        MainActivity2.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = a.findViewById(R.id.list_fav);
        // A ListView creates its row views only during layout, so the list is measured and laid
        // out at 480 by 800 before child 0 is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        // The favourites row joins the meanings with a comma, unlike the detail view, which puts
        // each on its own line.
        assertEquals("വെള്ളം,ജലം", ((TextView) row.findViewById(R.id.hindi)).getText().toString());

        // Tapping a favourite must return to page 0 and show the word marked as a favourite.
        row.findViewById(R.id.wordContainer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity2.viewPager.getCurrentItem());
        assertEquals("water", text(a, R.id.txtEnglish));
        assertEquals(R.drawable.favourite_presed, favouriteImage(a));
        // A second activity instance also shows "water" as a favourite, so the mark comes from
        // storage and not from the first screen.
        MainActivity2 reopened = Robolectric.buildActivity(MainActivity2.class).setup().get();
        reopened.homeFragment.lookupWord("water");
        assertEquals(R.drawable.favourite_presed, favouriteImage(reopened));

        // Removing the row must empty both the list adapter and the stored favourites.
        row.findViewById(R.id.remove).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(new SqliteWordStore(new DatabaseHelper(a).getDatabase()).getFavorites().isEmpty());
    }

    @Test
    public void storeLooksUpTogglesFavouritesAndOrdersSuggestions() {
        WordStore store = new SqliteWordStore(new DatabaseHelper(RuntimeEnvironment.getApplication()).getDatabase());
        // Lookup ignores case: "Cat" finds the entry stored as "cat", whose raw meaning keeps a
        // trailing comma. "catt" gives null, so there is no near match.
        WordEntry cat = store.findWord("Cat");
        assertEquals("cat", cat.getWord());
        assertEquals("പൂച്ച,", cat.getMeaning());
        assertNull(store.findWord("catt"));

        // addFavorite and removeFavorite take the entry id. The change must show in isFavorite on
        // a later findWord and in getFavorites.
        store.addFavorite(cat.getId());
        assertTrue(store.findWord("cat").isFavorite());
        assertEquals("cat", store.getFavorites().get(0).getWord());
        store.removeFavorite(cat.getId());
        assertFalse(store.findWord("cat").isFavorite());
        assertTrue(store.getFavorites().isEmpty());

        // Suggestions for "s" come back in alphabetical order.
        assertEquals(Arrays.asList("school", "sea", "she", "sky", "small", "song", "sun"), store.getSuggestions("s"));
        // sortByPrefix moves words that start with the prefix, compared without case, to the front
        // and keeps the rest in order. For "Sk" only "sky" matches, so it leads and "school" and
        // "sea" follow as before. The fragment is never attached for this call.
        List<String> sorted = new HomeFragment().sortByPrefix(store.getSuggestions("s"), "Sk");
        assertEquals(Arrays.asList("sky", "school", "sea"), sorted.subList(0, 3));
    }

    @Test
    public void unknownWordSaysNoneFound() {
        MainActivity2 a = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // An unknown word shows "No Word found!", and tapping favourite after it must store
        // nothing.
        a.homeFragment.lookupWord("qwerty");
        assertEquals("No Word found!", text(a, R.id.txtHindi));
        a.findViewById(R.id.btnAddFavourite).performClick();
        assertTrue(new SqliteWordStore(new DatabaseHelper(a).getDatabase()).getFavorites().isEmpty());
    }

    @Test
    public void copiedWordShowsItsMeaning() {
        Context app = RuntimeEnvironment.getApplication();
        // Once the service is created, the test expects it to react to later clipboard changes.
        Robolectric.buildService(CopyListener.class).create();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text " Tree " must be trimmed and lower-cased before lookup. The toast reads
        // "word : meanings", with the meanings comma-joined.
        clipboard.setPrimaryClip(ClipData.newPlainText("", " Tree "));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tree : മരം,വൃക്ഷം", ShadowToast.getTextOfLatestToast());
        // Copying two words must show no new toast, so the count stays at the one from the first
        // copy.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "hello there"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
