/*
 * Checks that each button on the more screen starts the right intent or finishes the screen. It
 * covers share through a chooser, rate through the market URI, the more-apps and privacy links,
 * home and back.
 */
package com.ixrivel.indicmalyalamkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void moreScreenSharesRatesAndOpensItsLinks() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The store link is the text shared, and the rate page uses the same package id.
        String store = "https://play.google.com/store/apps/details?id=" + more.getPackageName();

        more.findViewById(R.id.sharelay).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT; NEW_TASK is set on the
        // chooser itself.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        more.findViewById(R.id.ratelay).performClick();
        Intent rate = next();
        assertEquals("market://details?id=" + more.getPackageName(), rate.getDataString());
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        more.findViewById(R.id.morelay).performClick();
        assertEquals(more.getString(R.string.more_app), next().getDataString());
        more.findViewById(R.id.privacylay).performClick();
        assertEquals(more.getString(R.string.privacy_policy), next().getDataString());
        more.findViewById(R.id.btnhome).performClick();
        assertEquals(StartingActivity.class.getName(), next().getComponent().getClassName());
        more.findViewById(R.id.btnBack).performClick();
        // Back only finishes the screen; no activity is started for it.
        assertTrue(more.isFinishing());
    }
}
