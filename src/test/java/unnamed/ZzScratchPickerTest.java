package unnamed;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ixrivel.indicmalyalamkeyboard.*;

@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h800dp")
public class ZzScratchPickerTest {
    @Test
    public void shot() throws Exception { AppSettings.isPortraitBgColorChange = true; AppSettings.defaultBgColor = 0xFF3366CC;
        Activity a = Robolectric.buildActivity(ImagesActivity.class, new Intent().putExtra("NotificationFlg", false)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        save(a, "a");
        a.findViewById(R.id.buttonColor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a, "b");
    }
    void save(Activity a, String n) throws Exception {
        View v = a.getWindow().getDecorView();
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(bm));
        java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/scratch/" + n + ".png"); bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); o.close();
    }
}
