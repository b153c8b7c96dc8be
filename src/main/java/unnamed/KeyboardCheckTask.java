package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.ixrivel.indicmalyalamkeyboard.SetKeypadKeyBoardActivityGreen;

import java.util.TimerTask;

/**
 * Polled by the setup screen (every 500 ms) while the user is in the system's input-method
 * settings. Once this keypad shows up among the enabled input methods it brings the setup screen
 * back, so the user can go on to pick the keypad, and stops itself.
 */
public class KeyboardCheckTask extends TimerTask {
    private final Context context;
    private final boolean reopenSetup;

    public KeyboardCheckTask(Context context, boolean reopenSetup) {
        this.context = context;
        this.reopenSetup = reopenSetup;
    }

    @Override
    public void run() {
        // A missing service counts as not yet enabled, so the next tick tries again.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The same test as the setup screen: the package name appears in the enabled list.
        if (imm == null || !imm.getEnabledInputMethodList().toString().contains(context.getPackageName())) {
            return;
        }
        // Cancelled before the activity starts, so a later tick cannot open the setup screen a
        // second time.
        cancel();
        if (reopenSetup) {
            Intent intent = new Intent(context, SetKeypadKeyBoardActivityGreen.class);
            // NEW_TASK lets a non-activity context start it; CLEAR_TOP with SINGLE_TOP brings back
            // a running setup screen instead of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }
}
