package unnamed;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzScratchPickerTest {
    static ColorWheelView find(View v) {
        if (v instanceof ColorWheelView) return (ColorWheelView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { ColorWheelView w = find(((ViewGroup) v).getChildAt(i)); if (w != null) return w; }
        return null;
    }
    @Test
    public void touch() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] got = {0};
        AlertDialog d = ColorPickerBuilder.with(a, android.R.style.Theme_Material_Dialog).setTitle("t").initialColor(0xFFFFFFFF)
            .setPositiveButton("ok", (dialog, c, all) -> got[0] = c).setNegativeButton("no", null).showColorEdit(true).build();
        d.show();
        shadowOf(Looper.getMainLooper()).idle();
        ColorWheelView w = find(d.getWindow().getDecorView());
        System.out.println("SIZE " + w.getWidth() + "x" + w.getHeight());
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w.getWidth() - 5, w.getHeight() / 2f, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, w.getWidth() - 5, w.getHeight() / 2f, 0));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        System.out.println("PICKED " + Integer.toHexString(got[0]));
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(w.getWidth(), w.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        w.draw(new android.graphics.Canvas(bm));
        try { java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/scratch/wheel.png"); bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); o.close(); } catch (Exception e) { throw new RuntimeException(e); }
    }
}
