package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last promo payload the splash screen received, so it survives a restart.
 */
public class AdManager {

    static final String PREFS = "server_ads";
    static final String KEY_ADS = "ads_json";

    private final SharedPreferences prefs;

    public AdManager(Context context) {
        // MODE_PRIVATE keeps the file to this app; the payload sits under KEY_ADS.
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveAds(String json) {
        // apply() returns at once and writes in the background; each call replaces the previous
        // payload.
        prefs.edit().putString(KEY_ADS, json).apply();
    }
}
