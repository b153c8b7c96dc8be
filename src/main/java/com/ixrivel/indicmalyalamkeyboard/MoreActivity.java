/*
 * Shows a menu screen with share, rate, more-apps and privacy rows plus home and back buttons,
 * applying one bold asset font to the header and the eight title and subtitle labels. Share and
 * rate go through ShareRateHelper, while more-apps and privacy open URLs from string resources
 * with ACTION_VIEW. Home restarts StartingActivity in a cleared task, and back simply finishes.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.materialdesign.views.RippleView;

import unnamed.ShareRateHelper;

public class MoreActivity extends Activity {

    RippleView moreLayout, rateLayout, shareLayout, privacyLayout;
    ImageButton homeButton;
    TextView imageTitle1, imageTitle2, imageTitle3, imageTitle4;
    TextView imageSubtitle1, imageSubtitle2, imageSubtitle3, imageSubtitle4;
    TextView headerText;
    Typeface typeface;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);
        // Loaded once from assets and set on all nine labels below.
        typeface = Typeface.createFromAsset(getAssets(), "MONTSERRAT-BOLD.OTF");

        shareLayout = (RippleView) findViewById(R.id.sharelay);
        rateLayout = (RippleView) findViewById(R.id.ratelay);
        moreLayout = (RippleView) findViewById(R.id.morelay);
        privacyLayout = (RippleView) findViewById(R.id.privacylay);
        homeButton = (ImageButton) findViewById(R.id.btnhome);

        headerText = (TextView) findViewById(R.id.textHeader);
        imageTitle1 = (TextView) findViewById(R.id.txt_image1);
        imageTitle2 = (TextView) findViewById(R.id.txt_image2);
        imageTitle3 = (TextView) findViewById(R.id.txt_image3);
        imageTitle4 = (TextView) findViewById(R.id.txt_image4);
        backButton = (ImageView) findViewById(R.id.btnBack);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageSubtitle1 = (TextView) findViewById(R.id.txt_image_sub1);
        imageSubtitle2 = (TextView) findViewById(R.id.txt_image_sub2);
        imageSubtitle3 = (TextView) findViewById(R.id.txt_image_sub3);
        imageSubtitle4 = (TextView) findViewById(R.id.txt_image_sub4);

        headerText.setTypeface(typeface);
        imageTitle1.setTypeface(typeface);
        imageTitle2.setTypeface(typeface);
        imageTitle3.setTypeface(typeface);
        imageTitle4.setTypeface(typeface);
        imageSubtitle1.setTypeface(typeface);
        imageSubtitle2.setTypeface(typeface);
        imageSubtitle3.setTypeface(typeface);
        imageSubtitle4.setTypeface(typeface);

        shareLayout.setOnClickListener(new ShareClickListener());
        rateLayout.setOnClickListener(new RateClickListener());
        moreLayout.setOnClickListener(new MoreAppsClickListener());
        privacyLayout.setOnClickListener(new PrivacyClickListener());
        homeButton.setOnClickListener(new HomeClickListener());
    }

    /**
     * Starting StartingActivity with a cleared task removes this screen and everything under it,
     * so back from there doesn't return here.
     */
    class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MoreActivity.this, StartingActivity.class);
            // CLEAR_TASK is honoured only together with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The application context is passed rather than the activity.
            ShareRateHelper.shareApp(getApplicationContext());
        }
    }

    class RateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ShareRateHelper.rateApp(getApplicationContext());
        }
    }

    class MoreAppsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The URL comes from the more_app string; if no installed app can view it,
            // startActivity throws ActivityNotFoundException, which this listener does not catch.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_app))));
        }
    }

    class PrivacyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the privacy_policy string the same way, with the same behaviour when no app
            // can view it.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy))));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
