package unnamed;

import android.content.Context;

/**
 * Sets up the promo/analytics side once per screen that shows promos: it registers the event
 * listener and the configuration.
 */
public class AdsInitializer {

    static Context appContext;
    static AdConfigProvider config;

    public static void initialize(Context context, AdEventListener listener, AdConfigProvider provider) {
        appContext = context.getApplicationContext();
        config = provider;
        AdEventListener.setInstance(listener);
    }

    public static void init(Context context, AdEventListener listener, AdConfigProvider provider) {
        initialize(context, listener, provider);
    }
}
