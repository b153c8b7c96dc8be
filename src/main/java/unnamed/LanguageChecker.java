package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Tells whether the device knows the language with the given code (for example "ml").
 */
public class LanguageChecker {

    public static boolean isSupported(Context context, String code) {
        for (Locale locale : Locale.getAvailableLocales()) {
            // Only the language part is compared, case ignored, so "ML" matches a locale such as
            // ml_IN.
            if (locale.getLanguage().equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }
}
