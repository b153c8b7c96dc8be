package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * The first back press on the home screen only tells the user how to leave.
 */
public class BackPressHandler {

    /**
     * Only shows the toast; it neither finishes nor tracks the activity.
     */
    public static void handle(Activity activity) {
        Toast.makeText(activity, "Press back again to exit", Toast.LENGTH_SHORT).show();
    }
}
