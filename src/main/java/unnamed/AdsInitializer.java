package unnamed;

import android.content.Context;

/**
 * Sets up the promo/analytics side once per screen that shows promos: it registers the event
 * listener that AdEventListener.getInstance() hands out.
 */
public class AdsInitializer {

    /**
     * Calling this again replaces the listener that getInstance() returns.
     */
    public static void initialize(Context context, AdEventListener listener, AdConfigProvider provider) {
        AdEventListener.setInstance(listener);
    }
}
