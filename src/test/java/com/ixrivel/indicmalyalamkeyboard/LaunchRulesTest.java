/*
 * Unit tests for the splash screen's ad parsing, its handling of start-page result codes, and the
 * result codes the start and exit pages return per button. Ad parsing is checked by reading the
 * static promo lists in AppConfig after each parseAds call. A later call replaces those lists
 * rather than adding to them.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.support.exitpage.ExitActivity;
import com.android.support.exitpage.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class LaunchRulesTest {

    /**
     * Builds one promo entry whose five fields are tagged by field: post("p1") gives pkg_name
     * "p1", app_name "np1", icon_url "ip1", app_desc "dp1" and banner_url "bp1".
     */
    private static String post(String p) {
        return "{\"pkg_name\":\"" + p + "\",\"app_name\":\"n" + p + "\",\"icon_url\":\"i" + p
                + "\",\"app_desc\":\"d" + p + "\",\"banner_url\":\"b" + p + "\"}";
    }

    @Test
    public void parseAdsSkipsTheFirstKeyAndFillsTheListsInOrder() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).get();
        // The entry under the first key ("x") must be skipped; the rest are read key by key and
        // array by array, giving p1, p2 from "a"/"c1", p3 from "a"/"c2", then p4 from "b".
        splash.parseAds("{\"first\":{\"c\":[" + post("x") + "]},\"a\":{\"c1\":[" + post("p1") + "," + post("p2")
                + "],\"c2\":[" + post("p3") + "]},\"b\":{\"c\":[" + post("p4") + "]}}");
        assertEquals(Arrays.asList("p1", "p2", "p3", "p4"), AppConfig.promoPackageNames);
        assertEquals(Arrays.asList("np1", "np2", "np3", "np4"), AppConfig.promoAppNames);
        assertEquals(Arrays.asList("ip1", "ip2", "ip3", "ip4"), AppConfig.promoIconUrls);
        assertEquals(Arrays.asList("dp1", "dp2", "dp3", "dp4"), AppConfig.promoDescriptions);
        assertEquals(Arrays.asList("bp1", "bp2", "bp3", "bp4"), AppConfig.promoBannerUrls);

        // Empty input must leave the lists empty, not keep the previous parse.
        splash.parseAds("");
        assertTrue(AppConfig.promoPackageNames.isEmpty());

        // Text that is no JSON is replaced by a bundled serverAds file.
        splash.parseAds("<html>500</html>");
        assertFalse(AppConfig.promoPackageNames.isEmpty());
        // The five lists are filled in step, so every index names one app across all of them.
        assertEquals(AppConfig.promoPackageNames.size(), AppConfig.promoBannerUrls.size());
    }

    @Test
    public void splashAnswersTheStartPageResultCodes() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).get();
        // 10000 is the request code the splash answers; RESULT_RATE opens the app's market page.
        splash.onActivityResult(10000, StartActivity.RESULT_RATE, null);
        assertEquals("market://details?id=" + splash.getPackageName(), shadowOf(splash).getNextStartedActivity().getDataString());
        splash.onActivityResult(10000, Activity.RESULT_CANCELED, null);
        assertEquals(StartingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // A result for any other request code is ignored: nothing starts and the splash stays
        // open.
        splash.onActivityResult(1, Activity.RESULT_OK, null);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        splash.onActivityResult(10000, StartActivity.RESULT_CLOSE, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitPagesAnswerWithTheirButtonsCodes() {
        // Parallel arrays: clicking button i must set result code i. A fresh page is built each
        // time because a click finishes it.
        int[] start = {R.id.lib_btn_close, R.id.lib_btn_rate, R.id.lib_btn_start};
        int[] startCodes = {StartActivity.RESULT_CLOSE, StartActivity.RESULT_RATE, Activity.RESULT_OK};
        for (int i = 0; i < start.length; i++) {
            StartActivity page = Robolectric.buildActivity(StartActivity.class).setup().get();
            page.findViewById(start[i]).performClick();
            assertEquals(startCodes[i], shadowOf(page).getResultCode());
        }
        int[] exit = {R.id.lib_btn_exit, R.id.lib_btn_rate, R.id.lib_btn_stay};
        // The exit page reuses the start page's close and rate codes; its stay button answers
        // RESULT_CANCELED.
        int[] exitCodes = {StartActivity.RESULT_CLOSE, StartActivity.RESULT_RATE, Activity.RESULT_CANCELED};
        for (int i = 0; i < exit.length; i++) {
            ExitActivity page = Robolectric.buildActivity(ExitActivity.class).setup().get();
            page.findViewById(exit[i]).performClick();
            assertEquals(exitCodes[i], shadowOf(page).getResultCode());
            assertTrue(page.isFinishing());
        }
    }
}
