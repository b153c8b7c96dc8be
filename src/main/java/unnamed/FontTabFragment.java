/*
 * A settings tab for the key text color and the suggestion preview color, which also loads a
 * native ad into native_ad_container. setupColorViews paints two rounded swatches from
 * AppSettings.textColors and previewTextColors for the current theme, and it wires two buttons
 * that open a color picker dialog. Pressing OK stores the chosen color in selectedColor, and
 * saveColor writes it into the per-theme color array. saveColor then persists the whole array as
 * one comma-joined string through KeyboardSettingActivityGreen.editor and repaints the matching
 * swatch. Theme indexes above 9 all share slot 0 of each array.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.ixrivel.indicmalyalamkeyboard.KeyboardSettingActivityGreen;
import com.ixrivel.indicmalyalamkeyboard.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

public class FontTabFragment extends Fragment {

    /**
     * Filled from the param1 argument in onCreate when arguments are present.
     */
    private String paramValue;
    /** Not read: the picker opens on selectedColor. */
    private int selectedIndex = -1;
    /**
     * Holds the color the picker opens on, set by whichever button opened it. After OK it holds
     * the picked color, which saveColor reads.
     */
    int selectedColor;

    /**
     * Swatch views whose backgrounds become separately mutated GradientDrawables in
     * setupColorViews; saveColor recolors them after a save.
     */
    View textColorView, previewColorView;

    ///////////////////////////////////////////////////// native ads /////////////////////////////////////////////////////////////
    private LinearLayout adLayout, adContainer;
    /**
     * The ad request currently in flight or loaded; onAdLoaded binds only the ad held in this
     * field.
     */
    private com.facebook.ads.NativeAd nativeAd;
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static FontTabFragment newInstance(String param1){
        // Stores param1 in the arguments bundle, which onCreate copies into paramValue.
        FontTabFragment fragment = new FontTabFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramValue = getArguments().getString("param1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.font_tab, container,false);

        ////// facebook ad for native ads /////////////////////////////////////////////
        com.facebook.ads.AdSettings.setTestAdType(com.facebook.ads.AdSettings.TestAdType.valueOf(com.facebook.ads.AdSettings.TestAdType.DEFAULT.getAdTypeString()));
        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        /////// native ads ////////////////////////////////////////////////////////
        adContainer = (LinearLayout) rootView.findViewById(R.id.native_ad_container);
        // Loading is asynchronous: the ad view is added to this container later, from onAdLoaded.
        loadNativeAd(adContainer);

        // Needs the swatch and button views from rootView. It must run before any click can reach
        // saveColor, which repaints these swatches.
        setupColorViews(rootView);

        applyFonts(rootView);

        return rootView;
    }

    private void setupColorViews(View rootView){
        textColorView = rootView.findViewById(R.id.textColorview);
        previewColorView =rootView.findViewById(R.id.previewColorview);
        textColorView.setBackgroundResource(R.drawable.roundrect);
        // mutate gives this view its own drawable state, so setting its color does not change
        // other views that use roundrect. saveColor later recolors this same instance without
        // calling mutate again.
        GradientDrawable drawable = (GradientDrawable) textColorView.getBackground().mutate();
        // Themes 0 to 9 index the color arrays directly, and any higher index uses slot 0.
        // Color.parseColor throws if the stored string is not a color it can parse.
        if(AppSettings.themeIndex>9)
            drawable.setColor(Color.parseColor(AppSettings.textColors[0]));
        else
            drawable.setColor(Color.parseColor(AppSettings.textColors[AppSettings.themeIndex]));

        previewColorView.setBackgroundResource(R.drawable.roundrect);
        GradientDrawable drawable2 = (GradientDrawable) previewColorView.getBackground().mutate();
        if(AppSettings.themeIndex>9)
            drawable2.setColor(Color.parseColor(AppSettings.previewTextColors[0]));
        else
            drawable2.setColor(Color.parseColor(AppSettings.previewTextColors[AppSettings.themeIndex]));

        ImageButton chngTextBtn = (ImageButton) rootView.findViewById(R.id.textColorBtn);
        chngTextBtn.setOnClickListener(new TextColorClickListener());
        ImageButton chngPreviewTextBtn = (ImageButton) rootView.findViewById(R.id.ChngePreviewColorBtn);
        chngPreviewTextBtn.setOnClickListener(new PreviewColorClickListener());
    }

    /**
     * Opens the picker on the saved key text color, and isText true routes the result to the text
     * color array.
     */
    class TextColorClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            selectedColor = AppSettings.textColorCode;
            showColorPicker(false, true);
        }
    }

    /**
     * Opens the picker on AppSettings.previewTextColor, and isText false routes the result to the
     * preview color array.
     */
    class PreviewColorClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            selectedColor = AppSettings.previewTextColor;
            showColorPicker(false, false);
        }
    }

    void showColorPicker(boolean panelAlpha, final boolean isText) {
        // The dialog is built on the activity instance held statically in
        // KeyboardSettingActivityGreen, not on this fragment's own context.
        ColorPickerDialogBuilder.with(KeyboardSettingActivityGreen.instance,R.style.AlertDialogTheme)
                .setTitle("Choose color")
                .initialColor(selectedColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorPickerListener())
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int pickedColor, Integer[] allColors) {
                        // saveColor reads the field, so this must come before the call.
                        selectedColor = pickedColor;
                        saveColor(isText);
                        if (allColors != null) {
                            StringBuilder colorsString = null;
                            for (Integer color : allColors) {
                                if (color == null)
                                    continue;
                                if (colorsString == null)
                                    colorsString = new StringBuilder("Color List:");
                                colorsString.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                }).setNegativeButton("cancel", new CancelClickListener())
                .showColorEdit(true)
                .setColorEditTextColor(getResources().getColor(R.color.colorprimary))
                .build()
                .show();
    }

    class CancelClickListener implements DialogInterface.OnClickListener{
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    class ColorPickerListener implements OnColorSelectedListener{
        @Override
        public void onColorSelected(int color) {
        }
    }

    @SuppressLint("NewApi")
    void saveColor(boolean isText){
        if(isText){
            // %08x prints the int as eight hex digits with alpha first, and the last six digits
            // keep only the RGB part. For example, 0xFF336699 ends in ff336699 and is stored as
            // #ff336699 cut to #336699, so alpha is dropped.
            String color1 = String.format("Current color: %08x", selectedColor);
            if(AppSettings.themeIndex>9)
                AppSettings.textColors[0] = "#" + color1.substring(color1.length()- 6, color1.length());
            else
                AppSettings.textColors[AppSettings.themeIndex] = "#" + color1.substring(color1.length()- 6, color1.length());
            // Every slot is followed by a comma, so for example two slots are saved as
            // #ffffff,#336699, in one preference string.
            StringBuilder stringBuilder = new StringBuilder();
            for (String textColor : AppSettings.textColors) {
                stringBuilder.append(textColor).append(",");
            }

            KeyboardSettingActivityGreen.editor.putBoolean("isTextColorSet", true);
            AppSettings.isTextColorSet = true;
            KeyboardSettingActivityGreen.editor.putString("textcolor", stringBuilder.toString());
            // The full int, alpha included, is kept separately, along with flags that mark a
            // custom text color as set.
            AppSettings.textColorCode = selectedColor;
            AppSettings.isColorCodeChange = true;
            KeyboardSettingActivityGreen.editor.putBoolean("isColorCodeChange", true);
            KeyboardSettingActivityGreen.editor.putInt("textColorCode", AppSettings.textColorCode);
            if(AppSettings.useApply)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
            // This is the drawable already mutated in setupColorViews, so the new color stays on
            // this view alone.
            GradientDrawable drawable = (GradientDrawable) textColorView.getBackground();
            if(AppSettings.themeIndex>9)
                drawable.setColor(Color.parseColor(AppSettings.textColors[0]));
            else
                drawable.setColor(Color.parseColor(AppSettings.textColors[AppSettings.themeIndex]));

        }
        else{
            String color2 = String.format("Current color: %08x", selectedColor);
            // Uses the same slot rule as the text branch; it is computed once here and reused for
            // the repaint below.
            int previewIndex = AppSettings.themeIndex>9 ? 0 : AppSettings.themeIndex;
            AppSettings.previewTextColors[previewIndex] = "#" + color2.substring(color2.length()- 6, color2.length());
            StringBuilder stringBuilder = new StringBuilder();
            for (String previewTextColor : AppSettings.previewTextColors) {
                stringBuilder.append(previewTextColor).append(",");
            }
            // This branch saves only the joined preview string, with no int copy and no flags.
            KeyboardSettingActivityGreen.editor.putString("previewtextcolor", stringBuilder.toString());
            if(AppSettings.useApply)
                KeyboardSettingActivityGreen.editor.apply();
            else
                KeyboardSettingActivityGreen.editor.commit();
            GradientDrawable drawable2 = (GradientDrawable) previewColorView.getBackground();
            drawable2.setColor(Color.parseColor(AppSettings.previewTextColors[previewIndex]));
        }
    }

    /**
     * Sets the Poppins font from the app's assets on the two info labels of this layout.
     */
    private void applyFonts(View rootView){
        // Typing Font
        Typeface typingFont = Typeface.createFromAsset(getActivity().getAssets(), "heavy.otf");
        // Info fonts
        Typeface infoFont = Typeface.createFromAsset(getActivity().getAssets(), "Poppins-Medium.ttf");
        ((TextView) rootView.findViewById(R.id.simpletext11)).setTypeface(infoFont);
        ((TextView) rootView.findViewById(R.id.simpletext12)).setTypeface(infoFont);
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
