/*
 * Robolectric tests for the text-art screen. They open it from the home tile or directly, drive
 * its tab bar and pager, and check the category pages, the list rows with their copy and share
 * buttons, swipe blocking and back navigation. After each UI step that queues work, a test idles
 * the main looper before it asserts. Pages are found by the tag the pager adapter gives their
 * fragments.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextArtTest {

    /**
     * Runs the tasks queued on the main looper, so that pager moves, fragment commits and started
     * activities show up before the next assert.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the pager to page i without smooth scrolling and lets queued work run. It then finds
     * that page's fragment by the "android:switcher:<pager id>:<position>" tag that a support
     * FragmentPagerAdapter gives it. The result is null if no fragment was added under that tag.
     */
    private static Fragment page(TextArtActivity a, int i) {
        a.viewPager.setCurrentItem(i, false);
        idle();
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
    }

    @Test
    public void homeTileShowsCategoryTabsThatFollowThePagerAndRowsCopyAndShare() {
        // Sets the default input method to a keyboard from another package before StartingActivity
        // is built.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
        idle();
        home.findViewById(R.id.artlay).performClick();
        idle();
        // Builds the text-art screen from the intent the tile click started, so it gets the same
        // extras as on a device.
        TextArtActivity a = Robolectric.buildActivity(TextArtActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // Expects 26 tabs, the third titled Nature.
        assertEquals(26, a.tabHost.getTabCount());
        assertEquals("Nature", a.tabHost.getTabAt(2).getText().toString());

        // Tab tap moves the pager; a swipe moves the selected tab.
        a.tabHost.getTabAt(2).getView().performClick();
        // After a tap on tab 2 the pager must be on page 2.
        idle();
        assertEquals(2, a.viewPager.getCurrentItem());
        // The one-argument setCurrentItem scrolls smoothly, moving the pager the way a swipe
        // would, and the selected tab must follow to index 5.
        a.viewPager.setCurrentItem(5);
        idle();
        assertEquals(5, a.tabHost.getCurrentTab().getPosition());

        // Row 1 is checked. Its text view must show exactly adapter item 1, and its copy and share
        // buttons must pass that same text on.
        ListView list = page(a, 5).getView().findViewById(R.id.art_list);
        assertTrue(list.getChildCount() > 1);
        String art = ((TextView) list.getChildAt(1).findViewById(R.id.item_text)).getText().toString();
        assertEquals(list.getAdapter().getItem(1), art);
        // Copy must put the row text in the clipboard's primary clip as its first item.
        list.getChildAt(1).findViewById(R.id.item_copy).performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(art, cm.getPrimaryClip().getItemAt(0).getText().toString());
        list.getChildAt(1).findViewById(R.id.item_share).performClick();
        // Share starts a chooser. The ACTION_SEND intent is wrapped in the chooser's EXTRA_INTENT
        // and carries the row text as EXTRA_TEXT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(art, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aBlockedPagerIgnoresADragThatReachesIt() {
        TextArtActivity a = Robolectric.buildActivity(TextArtActivity.class).setup().get();
        idle();
        // With swipes blocked, a synthetic leftward drag from x 300 to x 40 at y 100 must leave
        // the pager on page 0.
        a.viewPager.setBlockSwipe(true);
        long t = SystemClock.uptimeMillis();
        float[] xs = {300, 260, 200, 120, 40};
        for (int i = 0; i < xs.length; i++) {
            // Event 0 is ACTION_DOWN, event 4 is ACTION_UP and events 1 to 3 are ACTION_MOVE. Each
            // event comes 20 ms after the one before it, so the drag takes 80 ms and crosses 260
            // px. The events go straight to onTouchEvent, so the test covers the pager's own touch
            // handling and not onInterceptTouchEvent.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            a.viewPager.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], 100, 0));
        }
        idle();
        assertEquals(0, a.viewPager.getCurrentItem());
    }

    @Test
    public void everyTabOpensItsOwnCategoryOrAnAdPage() {
        TextArtActivity a = Robolectric.buildActivity(TextArtActivity.class).setup().get();
        idle();
        for (int i = 0; i < a.categories.length; i++) {
            Fragment f = page(a, i);
            // The expected class name is the category plus "Fragment", so "Nature" gives
            // "NatureFragment". The exception is "Advertise", which maps to "NativeAdFragment".
            // Using startsWith lets a suffixed class such as NativeAdFragment3 match.
            String name = a.categories[i].equals("Advertise") ? "NativeAdFragment" : a.categories[i] + "Fragment";
            assertTrue(i + " " + f, f.getClass().getSimpleName().startsWith(name));
            // Moving the pager with setCurrentItem must also select the tab at the same index.
            assertEquals(i, a.tabHost.getCurrentTab().getPosition());
            // Ad pages have no art list, so only category pages are checked for a non-empty
            // adapter.
            if (!name.startsWith("NativeAd")) {
                ListView list = f.getView().findViewById(R.id.art_list);
                assertTrue(a.categories[i], list.getAdapter().getCount() > 0);
            }
        }
    }

    @Test
    public void backReturnsHomeOnlyWhenOpenedWithBackFlag() {
        // Without the backflg extra, tapping the back button must start no activity.
        TextArtActivity plain = Robolectric.buildActivity(TextArtActivity.class).setup().get();
        plain.findViewById(R.id.btnBack).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With backflg set to true, pressing back must start StartingActivity.
        Intent flagged = new Intent(RuntimeEnvironment.getApplication(), TextArtActivity.class).putExtra("backflg", true);
        TextArtActivity a = Robolectric.buildActivity(TextArtActivity.class, flagged).setup().get();
        a.onBackPressed();
        assertEquals(StartingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
