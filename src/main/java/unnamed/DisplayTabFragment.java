/*
 * A settings tab that lets the user size the keyboard and its text with four seek bars, and that
 * shows a native ad inside its layout. onCreateView measures the default display and derives
 * portrait and landscape base heights. setupSeekBars then finds the bars and restores their
 * positions from static AppSettings values, and the listeners are attached after that. Each
 * listener saves only when the finger lifts: it turns the bar position into a pixel height or text
 * size, stores it in AppSettings and writes it through KeyboardSettingActivityGreen.editor. The ad
 * request starts while the view is built, and the ad is added to native_ad_container once it
 * loads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.KeyboardSettingActivityGreen;
import com.ixrivel.indicmalyalamkeyboard.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

public class DisplayTabFragment extends Fragment {

    /**
     * setupSeekBars assigns these bars and the listener classes read them, so they hold views only
     * after onCreateView has run.
     */
    SeekBar heightSeek, landHeightSeek, suggestionTextSizeSeek, keyTextSizeSeek;
    /**
     * Pixel heights set in onCreateView; every height step is a dp offset from one of these two
     * values, which stay 0 until then.
     */
    int portraitBaseHeight = 0;
    int landscapeBaseHeight = 0;
    /**
     * Raw pixel size of the default display in the orientation it had when the view was created.
     */
    int screenWidth = 0, screenHeight = 0;

    ///////////////////////////////////////////////////// native ads /////////////////////////////////////////////////////////////
    private LinearLayout adLayout, adContainer;
    /**
     * The ad request currently in flight or loaded; onAdLoaded binds only the ad held in this
     * field.
     */
    private com.facebook.ads.NativeAd nativeAd;
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public DisplayTabFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the arguments bundle; onCreate in this class reads nothing from it.
     */
    public static DisplayTabFragment newInstance(String param1){
        DisplayTabFragment fragment = new DisplayTabFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.diplay_tab, container,false);
        // The metrics follow the current orientation, so widthPixels and heightPixels swap when
        // the device rotates.
        Display display = ((WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        ////// facebook ad for native ads /////////////////////////////////////////////
        com.facebook.ads.AdSettings.setTestAdType(com.facebook.ads.AdSettings.TestAdType.valueOf(com.facebook.ads.AdSettings.TestAdType.DEFAULT.getAdTypeString()));
        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        /////// native ads ////////////////////////////////////////////////////////
        adContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
        // Loading is asynchronous: the ad view is added to this container later, from onAdLoaded,
        // not during onCreateView.
        loadNativeAd(adContainer);

        // Using the longer side for portrait and the shorter side for landscape makes both bases
        // the same whichever way the device is held when the tab opens. On a 1080x1920 screen the
        // portrait base is 1920/3 = 640 px and the landscape base is 1080/2 = 540 px, with integer
        // division.
        portraitBaseHeight = Math.max(metrics.widthPixels, metrics.heightPixels)/3;
        landscapeBaseHeight = Math.min(metrics.widthPixels, metrics.heightPixels)/2;

        applyFonts(rootView);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // This call must follow the base heights, because on first run it copies them into
        // AppSettings. It must also come before the listener setup below, which dereferences the
        // bars that it assigns.
        setupSeekBars(rootView);

        /* Seek Listeners */
        heightSeek.setOnSeekBarChangeListener(new HeightSeekListener());
        landHeightSeek.setOnSeekBarChangeListener(new LandHeightSeekListener());
        suggestionTextSizeSeek.setOnSeekBarChangeListener(new SuggestionTextSizeListener());
        keyTextSizeSeek.setOnSeekBarChangeListener(new KeyTextSizeListener());

        return rootView;
    }

    /**
     * Saves the portrait keyboard height. Drag events are ignored and the value is written only
     * when tracking stops.
     */
    class HeightSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = heightSeek.getProgress();
            // The five steps are offsets from the portrait base of -20, 0, +60, +110 and +160 dp.
            // For example, progress 70 gives step 3, so with a 640 px base the height is 640 plus
            // 110 dp converted to pixels.
            switch(percentToStep(progress)){

                case 0:
                    AppSettings.keyboardHeight = portraitBaseHeight - AppSettings.dpToPx(getActivity().getApplicationContext(), 20f);
                    break;
                case 1:
                    AppSettings.keyboardHeight = portraitBaseHeight;
                    break;
                case 2:
                    AppSettings.keyboardHeight = portraitBaseHeight + AppSettings.dpToPx(getActivity().getApplicationContext(), 60f);
                    break;
                case 3:
                    AppSettings.keyboardHeight = portraitBaseHeight + AppSettings.dpToPx(getActivity().getApplicationContext(), 110f);
                    break;
                case 4:
                    AppSettings.keyboardHeight = portraitBaseHeight + AppSettings.dpToPx(getActivity().getApplicationContext(), 160f);
                    break;
                default:
                    AppSettings.keyboardHeight = portraitBaseHeight;
                    break;
            }
            // Both the pixel height and the raw progress are saved, so setupSeekBars can restore
            // the bar position without reversing the step mapping.
            AppSettings.progressDefault = progress;
            KeyboardSettingActivityGreen.editor.putInt("keyboardHeight", AppSettings.keyboardHeight);
            KeyboardSettingActivityGreen.editor.putInt("progressDefault", progress);
            // This listener always uses commit; the landscape and key-size listeners choose
            // between apply and commit with AppSettings.useApply.
            KeyboardSettingActivityGreen.editor.commit();

        }
    }

    /**
     * Saves the landscape keyboard height in the same way as the portrait listener, with its own
     * step table and preference keys.
     */
    class LandHeightSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = landHeightSeek.getProgress();
            // The landscape steps are -20, -10, 0, +20 and +40 dp from the landscape base. With a
            // 540 px base, progress 90 gives step 4, which is 540 plus 40 dp in pixels.
            switch(percentToStep(progress)){
                case 0: {
                    AppSettings.keyboardHeightLand = landscapeBaseHeight-AppSettings.dpToPx(getActivity().getApplicationContext(), 20f);
                    break;
                }
                case 1:
                    AppSettings.keyboardHeightLand = landscapeBaseHeight-AppSettings.dpToPx(getActivity().getApplicationContext(), 10f);
                    break;
                case 2:
                    AppSettings.keyboardHeightLand = landscapeBaseHeight;
                    break;
                case 3:
                    AppSettings.keyboardHeightLand = landscapeBaseHeight+AppSettings.dpToPx(getActivity().getApplicationContext(), 20f);
                    break;
                case 4:
                    AppSettings.keyboardHeightLand = landscapeBaseHeight+AppSettings.dpToPx(getActivity().getApplicationContext(), 40f);
                    break;
                default:
                    AppSettings.keyboardHeightLand = landscapeBaseHeight;
                    break;
            }
            AppSettings.progressDefaultLand = progress;
            KeyboardSettingActivityGreen.editor.putInt("keyboardHeightLand", AppSettings.keyboardHeightLand);
            KeyboardSettingActivityGreen.editor.putInt("progressDefaultLand", progress);
            // AppSettings.useApply picks whether this save goes through the editor's apply or its
            // commit.
            if(AppSettings.useApply)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
        }
    }

    // Maps a 0-100 progress value to one of five size steps.
    private int percentToStep(int percent){
        // Each step covers 20 points, with an inclusive upper bound: 20 gives 0, 21 gives 1 and
        // 100 gives 4. Progress 0, or any value outside 0..100, matches no branch and keeps the
        // initial step 0.
        int step = 0;
        if (percent > 0 && percent <= 20) {
            step = 0;
        } else if (percent > 20 && percent <= 40) {
            step = 1;
        } else if (percent > 40 && percent <= 60) {
            step = 2;
        } else if (percent > 60 && percent <= 80) {
            step = 3;
        } else if (percent > 80 && percent <= 100) {
            step = 4;
        }
        return step;
    }

    /**
     * Suggestion text size: the bar runs from 0 to 9, and the saved size is the progress plus 10.
     */
    class SuggestionTextSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Example: progress 5 saves 15, and setupSeekBars restores it as 15 % 10 = 5, so sizes
            // 10 to 19 return to the same bar position.
            AppSettings.suggestionTextSize = suggestionTextSizeSeek.getProgress()+10;
            KeyboardSettingActivityGreen.editor.putInt("suggetiontextsize", AppSettings.suggestionTextSize);
            KeyboardSettingActivityGreen.editor.commit();
        }
    }

    /**
     * Key text size. The secondary progress follows the thumb while dragging, and the value is
     * saved only when tracking stops.
     */
    class KeyTextSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Copies the live position into the secondary progress so it tracks the thumb during a
            // drag.
            keyTextSizeSeek.setSecondaryProgress(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.w("msg","sizq progress =="+keyTextSizeSeek.getProgress());
            // Unlike the suggestion bar, the progress is stored as the size with no offset, under
            // the key suggetiontextsize1.
            AppSettings.fontTextSize = keyTextSizeSeek.getProgress();
            Log.w("msg","progress =="+keyTextSizeSeek.getProgress());
            KeyboardSettingActivityGreen.editor.putInt("suggetiontextsize1", AppSettings.fontTextSize);
            Log.w("msg","suggestiontextsize10 =="+AppSettings.fontTextSize);
            if(AppSettings.useApply)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
        }
    }

    /**
     * Loads the Poppins font from the app's assets once and sets it on the four label views of
     * this layout.
     */
    private void applyFonts(View rootView){
        /* Apply Fonts Here */
        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "Poppins-Medium.ttf");

        ((TextView) rootView.findViewById(R.id.simpletext8)).setTypeface(myFont);
        ((TextView) rootView.findViewById(R.id.simpletext9)).setTypeface(myFont);
        ((TextView) rootView.findViewById(R.id.simpletext10)).setTypeface(myFont);
        ((TextView) rootView.findViewById(R.id.simpletext111)).setTypeface(myFont);
    }

    /**
     * Finds all four bars and sets their ranges and starting positions from AppSettings. A stored
     * height of -1 means the value was never set.
     */
    private void setupSeekBars(View rootView){
        // Setup Keyboard Height Seek Bar
        heightSeek = (SeekBar) rootView.findViewById(R.id.seekBarHeight);
        heightSeek.setMax(100);
        if(AppSettings.keyboardHeight==-1){
            AppSettings.keyboardHeight = portraitBaseHeight;
            // Progress 25 falls in step 1, whose height is the unchanged portrait base assigned on
            // the line above.
            heightSeek.setProgress(25);
        } else
            heightSeek.setProgress(AppSettings.progressDefault);


        landHeightSeek = (SeekBar) rootView.findViewById(R.id.seekBarLandHeight);
        landHeightSeek.setMax(100);
        // On first run landscape starts at progress 50, which is step 2, matching the unchanged base
        // assigned here.
        if(AppSettings.keyboardHeightLand==-1){
            AppSettings.keyboardHeightLand = landscapeBaseHeight;
            landHeightSeek.setProgress(50);
        } else
            landHeightSeek.setProgress(AppSettings.progressDefaultLand);

        // Text Size Bar
        suggestionTextSizeSeek = (SeekBar) rootView.findViewById(R.id.seekBarTextSize);
        keyTextSizeSeek =(SeekBar) rootView.findViewById(R.id.fontTextSize);
        // The range is 0 to 28, and the bar is restored from the stored size modulo 30; for
        // example, a stored 20 puts the bar at 20.
        keyTextSizeSeek.setMax(28);
        keyTextSizeSeek.setProgress(AppSettings.fontTextSize % 30);
        // The range is 0 to 9, which matches the +10 offset added in SuggestionTextSizeListener,
        // so restoring uses the stored size modulo 10.
        suggestionTextSizeSeek.setMax(9);
        suggestionTextSizeSeek.setProgress(AppSettings.suggestionTextSize%10);
    }

    /////////////////////////////// Ads Implementation for Native ads ///////////////////////////////////
    private void loadNativeAd(final LinearLayout adContainer) {
        // The placement id comes from a string resource. The anonymous listener keeps adContainer
        // so the deferred bind knows where to add the ad.
        nativeAd = new com.facebook.ads.NativeAd(getActivity(), getString(R.string.fb_native_large_1));
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ignores any callback whose ad is not the one currently held in the nativeAd
                // field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                bindNativeAd(nativeAd, adContainer);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    private void bindNativeAd(com.facebook.ads.NativeAd nativeAd, final LinearLayout adContainer) {
        // Clears any earlier interaction registration on this ad before the new layout is
        // registered below.
        nativeAd.unregisterView();
        // Any exception while building the ad view is printed, and the tab then simply shows no
        // ad.
        try {
            // Inflated with attachToRoot false so that the next line can add it to the container
            // explicitly.
            adLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_layout_11, adContainer, false);

            adContainer.addView(adLayout);
            LinearLayout adChoicesContainer = (LinearLayout) adLayout.findViewById(R.id.ad_choices_container);
            com.facebook.ads.AdChoicesView adChoicesView = new com.facebook.ads.AdChoicesView(getActivity(), nativeAd, true);
            // Index 0 places the AdChoices view first inside its container.
            adChoicesContainer.addView(adChoicesView, 0);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = (AdIconView) adLayout.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adLayout.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) adLayout.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adLayout.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adLayout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) adLayout.findViewById(R.id.native_ad_sponsored_label);
            ShimmerLayout shimmerLayout = (ShimmerLayout) adLayout.findViewById(R.id.shimmer_text);
            // The shimmer animation starts as soon as the ad is bound and keeps running while the
            // ad is shown.
            shimmerLayout.startShimmerAnimation();
            Button nativeAdCallToAction = (Button) adLayout.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Only the title and the call-to-action button respond to clicks; the media and icon
            // views are passed for the SDK to fill.
            nativeAd.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
