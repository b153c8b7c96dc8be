package unnamed;

/**
 * The settings handed to {@link AdsInitializer}; the app uses the defaults.
 */
public class AdConfigProvider {
}
