package unnamed;

import android.util.Log;

/**
 * Receives the promo screens' analytics events; the one registered through
 * {@link AdsInitializer} is the one getInstance() returns.
 */
public class AdEventListener {

    private static AdEventListener instance;

    /**
     * Creates a plain logging listener when none is registered, so this never returns null.
     */
    public static AdEventListener getInstance() {
        if (instance == null) {
            instance = new AdEventListener();
        }
        return instance;
    }

    static void setInstance(AdEventListener listener) {
        instance = listener;
    }

    public void logEvent(EventBuilder event) {
        Log.i("AdEvent", event.toString());
    }
}
