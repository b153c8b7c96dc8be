/*
 * Walks the launch flow end to end: the splash fetches ads, opens the start page for a result and
 * then goes to the home screen. The home screen opens each tool screen, its menu links and the
 * exit page. Results between separately built activities are passed by hand through
 * onActivityResult, with the request and result codes the shadows recorded. Static AppConfig lists
 * are set or cleared first so each test can tell when parsing has run. Usage-stats app ops and the
 * default input method are also set first to force the dialogs and setup start the home screen
 * shows.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.support.exitpage.ExitActivity;
import com.android.support.exitpage.StartActivity;
import com.my.stylsihtext.fencyart.fencyfont.fencytext.FancyTextArt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.MainActivity2;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Pops the next activity started through the application; returns null once the queue is
     * empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Empties that queue so leftover starts from setup are not mistaken for the one under test.
     */
    private static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void startingSplashScreenActivityReachesStartingActivity() throws Exception {
        // Cleared so the loop below can tell when the fallback has filled the custom ads again.
        AppConfig.customAdAppNames = new ArrayList<>();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The .example hosts never resolve: both fetches fall back to a bundled serverAds file.
        IntentForResult page = null;
        // Polls for up to 600 × 50 ms = 30 s. Sleeping lets the fetch threads finish, idling
        // delivers their results on the main thread, and the loop ends once the start page was
        // opened and the custom ads are filled.
        for (int i = 0; i < 600 && (page == null || AppConfig.customAdAppNames.isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (page == null) page = shadowOf(splash).getNextStartedActivityForResult();
        }
        assertNotNull(page);
        assertEquals(StartActivity.class.getName(), page.intent.getComponent().getClassName());
        assertTrue(AppConfig.promoPackageNames.size() > 0);
        assertEquals(AppConfig.promoPackageNames.size(), AppConfig.promoBannerUrls.size());

        // The start page lists the promoted apps; its Start button lets the splash go on.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, page.intent).setup().get();
        // The start page shows one list row per promoted package.
        assertEquals(AppConfig.promoPackageNames.size(), ((ListView) start.findViewById(R.id.lib_app_list)).getAdapter().getCount());
        start.findViewById(R.id.lib_btn_start).performClick();
        assertTrue(start.isFinishing());
        // The result is forwarded by hand with the recorded request code, because separately built
        // activities do not deliver results to each other.
        splash.onActivityResult(page.requestCode, shadowOf(start).getResultCode(), null);
        Intent homeIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartingActivity.class.getName(), homeIntent.getComponent().getClassName());

        // With the fallback's custom ad in AppConfig, the home screen shows the custom promo.
        Settings.Secure.putString(splash.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime");
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class, homeIntent).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.CustadLay).getVisibility());
        assertEquals(AppConfig.customAdAppNames.get(0), ((TextView) home.findViewById(R.id.app_name)).getText().toString());
    }

    @Test
    public void backOnTheSplashWhileItFetchesOpensNoStartPage() {
        // Emptied so the assertion below proves the manually run fetches did parse ads.
        AppConfig.promoPackageNames = new ArrayList<>();
        List<Runnable> fetches = new ArrayList<>();
        // Collecting the fetch Runnables instead of running them lets back be pressed while the
        // fetches are still pending.
        ShadowPausedAsyncTask.overrideExecutor(fetches::add);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        splash.onBackPressed();
        for (Runnable fetch : fetches) fetch.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppConfig.promoPackageNames.isEmpty());
        // The fetches complete and fill the lists, yet a splash that was backed out of must not
        // open the start page.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
    }

    @Test
    public void homeScreenOpensEachScreenAndExitsThroughTheExitPage() {
        Context app = RuntimeEnvironment.getApplication();
        // Usage-stats access is denied so the home screen shows its usage-access dialog.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        // One promoted app under "apps" gives the exit page one row; the first key, "result", is
        // skipped by the parser.
        new SplashScreenActivity().parseAds("{\"result\":[],\"apps\":{\"k\":[{\"pkg_name\":\"com.example.a\",\"app_name\":\"A\","
                + "\"icon_url\":\"https://cdn.example/a.png\",\"app_desc\":\"d\",\"banner_url\":\"b\"}]}}");
        // No custom ads, so the custom promo stays hidden and the rate tile shows instead.
        AppConfig.customAdAppNames = new ArrayList<>();
        // A device always has some default keyboard; here it is another one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime");
        StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Keypad not enabled yet: the setup screen opens first.
        assertEquals(SetKeypadKeyBoardActivityGreen.class.getName(), next().getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.CustadLay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rateLay).getVisibility());

        // The accessibility and usage-access dialogs open their settings.
        String[] settings = {Settings.ACTION_ACCESSIBILITY_SETTINGS, Settings.ACTION_USAGE_ACCESS_SETTINGS};
        // Dialogs are indexed in the order they were shown: accessibility first, then usage
        // access. Each positive button must open its settings page.
        for (int i = 0; i < 2; i++) {
            ((AlertDialog) ShadowDialog.getShownDialogs().get(i)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(settings[i], next().getAction());
        }

        // Parallel arrays: clicking tile i must start the screen at index i.
        int[] tiles = {R.id.ThemeLay, R.id.ImageLay, R.id.SettingLay, R.id.Quotes, R.id.DictionaryLay,
                R.id.transLay, R.id.fancylay, R.id.artlay, R.id.btnpreview};
        Class<?>[] screens = {ApplyKeypadTheme.class, ImagesActivity.class, KeyboardSettingActivityGreen.class,
                QuotesActivity.class, MainActivity2.class, com.ixrivel.translator.englishtohindi.MainActivity.class,
                FancyTextArt.class, TextArtActivity.class, MoreActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            clearStarted();
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        home.findViewById(R.id.rateLay).performClick();
        // The rate tile opens the link held in R.string.add.
        assertEquals(home.getString(R.string.add), next().getDataString());

        home.findViewById(R.id.more_opt).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        int[] items = {R.id.privacy, R.id.rate, R.id.more};
        String[] links = {home.getString(R.string.privacy_policy),
                "http://play.google.com/store/apps/details?id=" + home.getPackageName(), home.getString(R.string.more_app)};
        for (int i = 0; i < 3; i++) {
            // The popup's listener is called directly with each menu item; the three items map in
            // order to the privacy, store and more-apps links.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(items[i]));
            assertEquals(links[i], next().getDataString());
        }

        // First back press only hints; the second opens the exit page.
        home.onBackPressed();
        assertNotNull(ShadowToast.getLatestToast());
        // Only the hint toast appears on the first press; no activity is started.
        assertEquals(null, next());
        home.onBackPressed();
        IntentForResult exitPage = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exitPage.intent.getComponent().getClassName());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitPage.intent).setup().get();
        ListView list = exit.findViewById(R.id.lib_app_list);
        // populateItems lays out the adapter's rows so getChildAt(0) is not null without a real
        // layout pass.
        shadowOf(list).populateItems();
        list.getChildAt(0).performClick();
        // Tapping the row opens the market page of the promoted package.
        assertEquals("market://details?id=com.example.a", next().getDataString());
        exit.findViewById(R.id.lib_btn_exit).performClick();
        // The exit button's result goes back to home under the recorded request code, and home
        // finishes on it.
        home.onActivityResult(exitPage.requestCode, shadowOf(exit).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}
