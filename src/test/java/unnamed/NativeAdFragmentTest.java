/*
 * Hosts NativeAdFragment3 in a bare FragmentActivity. Once the ad load reports no fill, the
 * fragment must show its error view and leave the ad container empty.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ixrivel.indicmalyalamkeyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdFragmentTest {

    @Test
    public void unfilledAdLeavesEmptyAdPageWithErrorImage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NativeAdFragment3 fragment = new NativeAdFragment3();
        // commitNow adds the fragment synchronously, so its view exists before the looper is
        // idled.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        // The ad service answers "no fill" on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        View root = fragment.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.error).getVisibility());
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.native_ad_container)).getChildCount());
    }
}
