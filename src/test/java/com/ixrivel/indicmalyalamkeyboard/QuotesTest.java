/*
 * Tests the quote list opened from the home tile, its per-quote dialog, and the paged quote
 * viewer. openFromHome starts the home screen, clicks its Quotes tile and builds QuotesActivity
 * from the intent that was recorded. That keeps any extras the home screen adds. tap clicks a list
 * row and returns the dialog it opened, whose buttons copy, share or send to a messaging app. The
 * viewer test sets the static AppSettings selection first and puts it back to 0 at the end.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.adapter.ExpandableHeightListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;
import unnamed.Quote;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Runs all pending main-looper work so posted UI updates and dialogs take effect before the
     * asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the text of the clipboard's first item; it throws if nothing was copied.
     */
    private static String clip(Context c) {
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static QuotesActivity openFromHome() {
        // A device always has a default keyboard; the home screen compares it with this one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        // Home is built and idled before the tile click so any work it posts does not run during
        // the quote screen.
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
        idle();
        home.findViewById(R.id.Quotes).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        QuotesActivity a = Robolectric.buildActivity(QuotesActivity.class, next).setup().get();
        idle();
        return a;
    }

    private static Dialog tap(QuotesActivity a, int position) {
        ExpandableHeightListView list = a.findViewById(R.id.dialoglist);
        // The id passed equals the position, so a listener that reads either gets the same row.
        list.performItemClick(null, position, position);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeTileListsQuotesAndTheShareDialogCopiesAndSharesTheTappedOne() {
        QuotesActivity a = openFromHome();
        ExpandableHeightListView list = a.findViewById(R.id.dialoglist);
        int count = list.getAdapter().getCount();
        // Expanded: every row is laid out, not only those that fit the screen.
        assertEquals(count, list.getChildCount());
        String first = ((Quote) list.getAdapter().getItem(0)).getText();
        assertEquals(first, ((TextView) list.getChildAt(0)).getText().toString());

        // Copy must put the tapped row's text on the clipboard and close the dialog.
        Dialog d = tap(a, 0);
        d.findViewById(R.id.btn_copy_dialog).performClick();
        assertEquals(first, clip(a));
        assertFalse(d.isShowing());

        String third = ((Quote) list.getAdapter().getItem(2)).getText();
        // Row 2 is used so the shared text cannot match row 0 by chance.
        d = tap(a, 2);
        d.findViewById(R.id.btn_share_dialog).performClick();
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(third, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void whatsappSendsTheQuoteOrReportsThatItIsMissing() {
        QuotesActivity a = openFromHome();
        ExpandableHeightListView list = a.findViewById(R.id.dialoglist);
        String text = ((Quote) list.getAdapter().getItem(1)).getText();
        tap(a, 1).findViewById(R.id.btn_whatsapp).performClick();
        // Without activity checking the intent is recorded even though no app handles it, so its
        // target package and text can be read.
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));

        // Nothing handles the WhatsApp intent: the user is told and sent to its store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = info.activityInfo.name = "store";
        // Only the store URL resolves, so the fallback start to the store succeeds.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(store, info);
        tap(a, 1).findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertEquals(store.getData(), shadowOf(a).getNextStartedActivity().getData());
    }

    @Test
    public void viewQuotesPagesThroughSettingsQuotesAndActsOnTheShownOne() {
        // The viewer reads its category and first page from these statics, so they must be set
        // before it is built.
        AppSettings.selectedIndex = 1;
        AppSettings.initialPage = 1;
        ViewQuotesActivity a = Robolectric.buildActivity(ViewQuotesActivity.class).setup().get();
        idle();
        // The title is the selected category's title followed by " Quotes".
        assertEquals(AppSettings.categoryTitles.get(1) + " Quotes",
                ((TextView) a.findViewById(R.id.txtView1)).getText().toString());
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(AppSettings.quotes.length, pager.getAdapter().getCount());

        a.findViewById(R.id.copy).performClick();
        // Copy uses the page shown at start, index 1.
        assertEquals(AppSettings.quotes[1], clip(a));

        // Jumping without smooth scrolling changes the page at once; idling lets the viewer see
        // the new current item.
        pager.setCurrentItem(3, false);
        idle();
        a.findViewById(R.id.share).performClick();
        assertEquals(AppSettings.quotes[3], shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // An app that is not installed is reported; an installed one gets the shown quote.
        a.findViewById(R.id.whatsapp).performClick();
        assertEquals("App not Installed", ShadowToast.getTextOfLatestToast());
        // No activity starts when the package is missing.
        assertNull(shadowOf(a).getNextStartedActivity());
        PackageInfo wa = new PackageInfo();
        wa.packageName = "com.whatsapp";
        // Once the package is installed, the button wraps a targeted ACTION_SEND in a chooser; the
        // inner intent carries page 3's quote.
        shadowOf(a.getPackageManager()).installPackage(wa);
        a.findViewById(R.id.whatsapp).performClick();
        Intent inner = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", inner.getPackage());
        assertEquals(AppSettings.quotes[3], inner.getStringExtra(Intent.EXTRA_TEXT));
        // The selection statics go back to 0 for code that runs later.
        AppSettings.selectedIndex = 0;
        AppSettings.initialPage = 0;
    }
}
