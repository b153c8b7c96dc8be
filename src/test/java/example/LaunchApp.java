package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.ixrivel.indicmalyalamkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Starts the app in its host here, Robolectric, the way a launcher does: the MAIN/LAUNCHER
 * activity of the manifest, then lets its flow run (the promo fetch falls back to the bundled
 * serverAds data, the start page, the home screen) and prints each screen it reaches.
 * Run: mvn test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // A device always has some default keyboard; this app's keypad is not it yet.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.ime/.Ime");
        // Returns null when the manifest has no MAIN/LAUNCHER activity, and show would then fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = show(launch);

        IntentForResult page = null;
        // Polls up to 600 times at 50 ms, about 30 s, for the splash to start the start page for a
        // result. The sleep lets background work run, and idle runs what it posts back. If nothing
        // starts, page stays null and the next line throws.
        for (int i = 0; i < 600 && page == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(splash).getNextStartedActivityForResult();
        }
        Activity start = show(page.intent);
        System.out.println("  promoted apps listed: "
                + ((android.widget.ListView) start.findViewById(R.id.lib_app_list)).getAdapter().getCount());
        System.out.println("  tap Start");
        start.findViewById(R.id.lib_btn_start).performClick();
        // Robolectric does not deliver results by itself, so the start page's result is handed
        // back to the splash, which then opens home.
        shadowOf(splash).receiveResult(page.intent, shadowOf(start).getResultCode(), shadowOf(start).getResultIntent());

        Activity home = show(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // Home may start one more screen at once; it is shown when present.
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next != null) show(next);
    }

    /**
     * The intent must name a component; an implicit intent makes getComponent null and this
     * throws.
     */
    private static Activity show(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Screen: " + type.getName() + " (" + activity.getTitle() + ")");
        return activity;
    }
}
