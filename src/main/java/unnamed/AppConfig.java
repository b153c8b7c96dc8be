/*
 * Holds process-wide static state that any class can read or write directly: a preferences name,
 * the current selection as a name and an index, a loading flag, an item count, two sets of
 * parallel lists for ad and promo entries, and three fixed tables of display strings.
 */
package unnamed;

import java.util.ArrayList;

public class AppConfig {

    public static String prefsName = "MY_PREFS_NAME";
    public static String selectedName = "";
    public static int selectedIndex = 0;
    public static boolean isLoading = false;
    public static int itemCount = 0;

    /**
     * The customAd* lists are parallel, and so are the promo* lists: entry i of each describes the
     * same item, so add to and clear them together.
     */
    public static ArrayList<String> customAdPackageNames = new ArrayList<>();

    public static ArrayList<String> customAdAppNames = new ArrayList<>();

    public static ArrayList<String> customAdIconUrls = new ArrayList<>();

    public static ArrayList<String> promoPackageNames = new ArrayList<>();

    public static ArrayList<String> promoAppNames = new ArrayList<>();

    public static ArrayList<String> promoIconUrls = new ArrayList<>();

    public static ArrayList<String> promoDescriptions = new ArrayList<>();

    public static ArrayList<String> promoBannerUrls = new ArrayList<>();

    /**
     * The three tables differ in length (9, 12 and 19 entries), so one index is not valid for all
     * of them.
     */
    public static String appSizes[] = {"7.5 MB", "12.5 MB", "6.2 MB", "10 MB", "14 MB", "11.8 MB", "20 MB", "16 MB", "9.6 MB",};

    public static String androidVersions[] = {"4.0", "4.1", "4.3", "4.4", "4.5", "4.6", "4.7", "4.8", "4.9", "5.0", "3.9", "3.8"};

    public static String downloadCounts[] = {"15052", "26203", "456546", "452132", "45654", "1623", "100", "4566", "45667", "9845", "4425", "456456", "878", "545", "48899", "5696", "10", "8986", "656556"};

}
