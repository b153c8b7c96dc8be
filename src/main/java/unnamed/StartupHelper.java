package unnamed;

import android.app.Activity;

/**
 * Prepares the app-wide state when the home screen opens: the stored settings and the screen
 * size that the other screens read.
 */
public class StartupHelper {

    public static void init(Activity activity) {
        // Settings are loaded from the application context first, then the activity is handed
        // over.
        AppSettings.initialize(activity.getApplicationContext());
        AppSettings.setActivity(activity);
    }
}
