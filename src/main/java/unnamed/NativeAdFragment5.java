/*
 * Shows one native ad from the Audience Network SDK in a fragment built on the fb_add5 layout.
 * onCreateView finds the container and the error image and starts the asynchronous load in loadAd.
 * The listener's onAdLoaded checks that the ad is the stored one, then renderAd inflates, fills
 * and registers a card in the container, and the error image is hidden.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdFragment5 extends Fragment {
    /**
     * The latest ad request; onAdLoaded renders only when its argument is this same object.
     */
    private com.facebook.ads.NativeAd nativeAd;
    ImageView errorImage;

    private LinearLayout adLayout;

    private LinearLayout adContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fb_add5, container, false);

        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        adContainer = rootView.findViewById(R.id.native_ad_container);
        errorImage = rootView.findViewById(R.id.error);

        loadAd(adContainer);
        return rootView;

    }


    private void loadAd(final LinearLayout container) {

        nativeAd = new com.facebook.ads.NativeAd(getActivity(), getString(R.string.fb_native_large_1));
        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                // Rejects callbacks for any ad other than the stored instance, such as one
                // replaced by a later loadAd call.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }

                renderAd(nativeAd, container);
                // Runs after renderAd even if renderAd caught an exception; on onError the image
                // stays as the layout set it.
                errorImage.setVisibility(View.GONE);

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });

        nativeAd.loadAd();

    }

    private void renderAd(com.facebook.ads.NativeAd ad, LinearLayout nativeAdLayout) {

        // Unbinds any earlier registration of this ad before registerViewForInteraction binds the
        // new card.
        ad.unregisterView();

        try {

            // attachToRoot is false, so the card is added explicitly to adContainer, the same
            // container loadAd was given; each render appends another card.
            adLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_layout_111, nativeAdLayout, false);
            adContainer.addView(adLayout);
            LinearLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
            com.facebook.ads.AdChoicesView adOptionsView = new com.facebook.ads.AdChoicesView(getActivity(), ad, true);
            // Index 0 places the AdChoices view before any existing child of its container.
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            AdIconView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);

            ShimmerLayout shimmerLayout = adLayout.findViewById(R.id.shimmer_text);
            shimmerLayout.startShimmerAnimation();

            Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
            // Set the Text.
            nativeAdTitle.setText(ad.getAdvertiserName());
            nativeAdBody.setText(ad.getAdBodyText());
            nativeAdSocialContext.setText(ad.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space, so the layout is the same with
            // or without a call to action.
            nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(ad.getAdCallToAction());
            sponsoredLabel.setText(ad.getSponsoredTranslation());

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Only the title and the button are registered as clickable; media and icon are passed
            // on their own.
            ad.registerViewForInteraction(adLayout, nativeAdMedia, nativeAdIcon, clickableViews);
        } catch (Exception e) {
            // Failures such as a missing view id are only printed, leaving the card partly built.
            e.printStackTrace();
        }

    }

}
