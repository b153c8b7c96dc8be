/*
 * Builds the keyboard's sound settings tab: a sound on/off checkbox, a volume seek bar and a
 * native ad. onCreateView starts the ad load, restores both controls from AppSettings before
 * attaching their listeners, and sets a typeface on one label. The checkbox listener saves
 * "soundEnable" through KeyboardSettingActivityGreen's static editor. The seek bar saves its value
 * only when the user releases it, as a 0–100 "progress" value and as a 0–1 "soundLevel" value.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SoundTabFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class SoundTabFragment extends Fragment {
    /**
     * Key used by newInstance to store its argument. onCreate only checks that the arguments
     * bundle exists.
     */
    private static final String ARG_PARAM1 = "param1";
    CheckBox soundCheckBox;
    /**
     * Kept as a field because SoundLevelListener reads the progress from here, not from its
     * callback argument.
     */
    SeekBar seekBar;

    private com.facebook.ads.NativeAd nativeAd;
    private LinearLayout adContainer;
    private LinearLayout adView;

    public SoundTabFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment SoundTabFragment.
     */
    public static SoundTabFragment newInstance(String param1) {
        SoundTabFragment fragment = new SoundTabFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates sound_tab_green with attachToRoot false. The fragment manager attaches the
        // view.
        View rootView = inflater.inflate(R.layout.sound_tab_green, container, false);

        com.facebook.ads.AdSettings.setTestAdType(com.facebook.ads.AdSettings.TestAdType.valueOf(com.facebook.ads.AdSettings.TestAdType.DEFAULT.getAdTypeString()));

        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        adContainer=  (LinearLayout) rootView.findViewById(R.id.native_ad_container);

        // Starts an asynchronous load. The ad view is added to this container later, from
        // onAdLoaded.
        loadNativeAd(adContainer);

        initControls(rootView);
        applyFonts(rootView);
        // Inflate the layout for this fragment
        return rootView;
    }


    private void applyFonts(View view) {
        //Valid font file inside assets folder
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
        myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "Poppins-Medium.ttf");


        // Only this one label gets the typeface. If the id is missing from the layout, setTypeface
        // throws a NullPointerException.
        TextView simpletext13= (TextView) view.findViewById(R.id.simpletext13);

        simpletext13.setTypeface(myTypeface);

    }

    /**
     * Both controls take their values from AppSettings before any listener is attached, so
     * restoring them does not write back to the preferences.
     */
    private void initControls(View rootView) {

        soundCheckBox=(CheckBox)rootView.findViewById(R.id.checkBox4);
        if(AppSettings.soundEnabled)
            soundCheckBox.setChecked(true);
        else
            soundCheckBox.setChecked(false);

        soundCheckBox.setOnCheckedChangeListener(new SoundToggleListener());


        seekBar=(SeekBar)rootView.findViewById(R.id.seekBar1);
        // A range of 0–100 makes the progress map straight onto the 0–1 sound level computed in
        // SoundLevelListener.
        seekBar.setMax(100);

        seekBar.setProgress(AppSettings.soundProgress);

        seekBar.setOnSeekBarChangeListener(new SoundLevelListener());
}



    /**
     * Same load flow as the general tab: the placement id comes from resources, and only
     * onAdLoaded acts. Failures leave the container empty.
     */
    private void loadNativeAd(final LinearLayout adcontainer) {

        String id= getString(R.string.fb_native_large_1);

        nativeAd = new com.facebook.ads.NativeAd(getActivity(),  id);

        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {


            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                // Identity check: only the ad object still held in the field is rendered.
                if (nativeAd == null || nativeAd != ad) {
                    // Only the ad currently held by this fragment is shown
                    return;
                }
                showNativeAd(nativeAd,adcontainer);

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

        });


        nativeAd.loadAd();


    }



    private void showNativeAd(com.facebook.ads.NativeAd ad, LinearLayout adcontainer) {

        ad.unregisterView();

        try {
            // Uses native_ad_layout_11. The view is inflated without attaching so the cast
            // succeeds, then added to the adContainer field, the same container that was passed
            // in.
            adView =
                    (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_layout_11, adcontainer, false);

            adContainer.addView(adView);


            LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
            com.facebook.ads.AdChoicesView adOptionsView = new com.facebook.ads.AdChoicesView(getActivity(), ad, true);

            adChoicesContainer.addView(adOptionsView, 0);
            AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
            ShimmerLayout shimmerView= (ShimmerLayout)adView.findViewById( R.id.shimmer_text);

            shimmerView.startShimmerAnimation();
            Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

            // Setting the Text
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            sponsoredLabel.setText(ad.getSponsoredTranslation());

            // Title and call-to-action are the clickable areas
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            ad.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Always uses commit(), so this write is synchronous whatever AppSettings.applyAsync says.
     */
    class SoundToggleListener implements CompoundButton.OnCheckedChangeListener
    {
        public void onCheckedChanged(CompoundButton buttonView, boolean state) {

            KeyboardSettingActivityGreen.editor.putBoolean("soundEnable",state);
            KeyboardSettingActivityGreen.editor.commit();
            AppSettings.soundEnabled = state;

        }

    }

    /**
     * Only onStopTrackingTouch does work, so dragging saves nothing. The value is stored once,
     * when the user lifts their finger.
     */
    class SoundLevelListener implements SeekBar.OnSeekBarChangeListener
    {
        public void onStopTrackingTouch(SeekBar arg0) {

            AppSettings.soundProgress = seekBar.getProgress();

           // Cast to float before dividing, so integer division does not truncate the result. For
           // example, progress 35 gives 35/100 = 0.35, and the maximum of 100 gives 1.0.
           AppSettings.soundLevel = ((float)AppSettings.soundProgress)/100;


            // Both forms are saved: the raw progress, to restore the seek bar, and the derived
            // level. They are written together in one apply or commit.
            KeyboardSettingActivityGreen.editor.putInt("progress",AppSettings.soundProgress);
            KeyboardSettingActivityGreen.editor.putFloat("soundLevel",AppSettings.soundLevel);

            if (AppSettings.applyAsync) {
                KeyboardSettingActivityGreen.editor.apply();
            } else {
                KeyboardSettingActivityGreen.editor.commit();
            }

        }

        public void onStartTrackingTouch(SeekBar arg0) {

        }

        /**
         * Left empty on purpose: changes made with the keys or by dragging are only saved in
         * onStopTrackingTouch.
         */
        public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {


        }

    }



}
