package unnamed;

import java.util.ArrayList;

/**
 * One promoted app as the exit-page lists show it.
 */
public class AppInfo {

    private final String name;
    private final String size;
    private final String rating;
    private final String downloads;
    private final String iconUrl;
    private final String packageName;

    public AppInfo(String name, String size, String rating, String downloads, String iconUrl, String packageName) {
        this.name = name;
        this.size = size;
        this.rating = rating;
        this.downloads = downloads;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    /**
     * Builds the promoted apps from the names, icon urls and package names that parseAds put in
     * AppConfig, with the fixed size, rating and download values taken in turn.
     */
    public static ArrayList<AppInfo> fromAppConfig() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Only as many apps as the shortest of the three lists: 5 names, 4 icons and 6 packages
        // give 4 apps, and the extra entries are ignored.
        int count = Math.min(AppConfig.promoAppNames.size(),
                Math.min(AppConfig.promoIconUrls.size(), AppConfig.promoPackageNames.size()));
        for (int i = 0; i < count; i++) {
            // The fixed arrays wrap by index: with 3 sizes, the fourth app (index 3) takes size 0.
            // The rating slot is filled from androidVersions. An empty fixed array throws
            // ArithmeticException once count is above 0.
            apps.add(new AppInfo(AppConfig.promoAppNames.get(i),
                    AppConfig.appSizes[i % AppConfig.appSizes.length],
                    AppConfig.androidVersions[i % AppConfig.androidVersions.length],
                    AppConfig.downloadCounts[i % AppConfig.downloadCounts.length],
                    AppConfig.promoIconUrls.get(i),
                    AppConfig.promoPackageNames.get(i)));
        }
        return apps;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getRating() {
        return rating;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
