/*
 * Shows a fixed list of text quotes and lets the user pass a chosen one on. Tapping a row opens a
 * dialog whose buttons send the quote's text to one messaging app, to any app that accepts
 * plain-text sends, or to the clipboard. Two native ads are requested from the ads library: one
 * for the screen's own layout when the activity starts, and a new one for each share dialog once
 * that dialog's layout is set. Each ad listener fills views only if the ad in its load callback is
 * still the one held in the matching field. The tapped quote and the current dialog live in the
 * fields selectedQuote and shareDialog, and the button handlers read both at click time.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.ExpandableHeightListView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuoteAdapter;
import unnamed.Quote;
import android.support.v4.app.FragmentActivity;

public class QuotesActivity extends FragmentActivity {
    /**
     * Container in the activity layout that receives the inflated ad row. It is assigned in
     * populateNativeAd, so it stays null until the first main-screen ad has loaded.
     */
    private LinearLayout adContainer;

    /**
     * List view for the quotes; onCreate attaches the adapter and the row click handler that opens
     * the share dialog.
     */
    private ExpandableHeightListView quotesList;
    /**
     * Adapter over the list built in onCreate; the click handler reads Quote objects back through
     * its getItem by row position.
     */
    private QuoteAdapter quoteAdapter;
    /**
     * Current main-screen ad request. onAdLoaded compares the callback's ad with this field, so a
     * response for any object no longer held here is ignored.
     */
    private NativeAd nativeAd;
    /**
     * Inflated ad row added to adContainer; populateNativeAd finds the title, body, media and
     * button views inside it.
     */
    private LinearLayout adView;
    /**
     * Font loaded from the assets folder in onCreate and applied only to the header text.
     */
    Typeface headerFont;
    TextView headerText;
    ImageView backButton;

    /**
     * Looked up once in onCreate and shared by every copy button the dialogs create, so the copy
     * handlers never fetch the service themselves.
     */
    ClipboardManager clipboard;

    /**
     * Ad request for the most recently opened share dialog. Each row tap creates a new one and
     * overwrites this field, so the listener's identity check lets only the newest response
     * through.
     */
    private NativeAd shareNativeAd;
    /**
     * Native ad container found inside the current share dialog when its ad loads; populateShareAd
     * makes it visible before adding the ad row.
     */
    private LinearLayout shareAdContainer;
    /**
     * Ad row inflated for the share dialog; its own ad choices container and child views are
     * searched inside it.
     */
    private LinearLayout shareAdView;
    /**
     * Dialog for the last tapped row. The button handlers read this field when clicked, and
     * populateShareAd searches whichever dialog it holds at the moment the load completes.
     */
    private Dialog shareDialog;
    Activity activity;
    TextView adText;
    /**
     * Quote of the last tapped row. The messaging-app, share and copy handlers read its text when
     * clicked, not when they are created.
     */
    private Quote selectedQuote;

    /**
     * Builds the screen in a set order: the layout, then the main ad request, the clipboard, the
     * list and header views, the quote list with its adapter, and finally the row click handler
     * that creates share dialogs. findViewById only finds views after setContentView, so that call
     * has to stay first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_quotes);

        // Registers this device id with the ads library before the request below is made, so the
        // setting is in force for that request.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        // Looked up in the activity layout right after it is set; nothing else in this class reads
        // the field afterwards.
        adText = (TextView)findViewById(R.id.textad);


        // Views used by populateNativeAd are looked up when its callback runs, not here, so only
        // the layout set above has to exist by now.
        loadNativeAd();
        activity = this;

        // getSystemService returns Object, hence the cast; the result is kept for the copy
        // handlers in every share dialog.
        clipboard = (ClipboardManager) getSystemService(
                CLIPBOARD_SERVICE);

        // The list view comes from the same layout as the ad container, so this lookup does not
        // depend on the ad request started above.
        quotesList = (ExpandableHeightListView) findViewById(R.id.dialoglist);

        // createFromAsset throws if the named font file is missing from assets, which would stop
        // onCreate at this line.
        headerFont = Typeface.createFromAsset(QuotesActivity.this.getAssets(),"Poppins-Medium.ttf");

        headerText =(TextView)findViewById(R.id.header_text);
        headerText.setTypeface(headerFont);



        // The header back arrow uses BackClickListener, which calls onBackPressed, so it closes
        // the screen through the same path as the system back key.
        backButton = (ImageView)findViewById(R.id.backbtn);
        backButton.setOnClickListener(new BackClickListener());
        // Holds 43 entries in display order; the click handler gets an entry back by row position
        // through the adapter's getItem.
        ArrayList<Quote> quotelist = new ArrayList<>();
        quotelist.add( new Quote("\u0d1a\u0d3f\u0d32 \u0d38\u0d2e\u0d2f\u0d24\u0d4d\u0d24\u0d4d \u0d12\u0d31\u0d4d\u0d31\u0d2f\u0d4d\u0d15\u0d4d\u0d15\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d4d \u0d15\u0d30\u0d2f\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3f\u0d28\u0d47\u0d15\u0d4d\u0d15\u0d3e\u0d7e \u0d2c\u0d41\u0d26\u0d4d\u0d27\u0d3f\u0d2e\u0d41\u0d1f\u0d4d\u0d1f\u0d3e\u0d23\u0d4d \u0d38\u0d19\u0d4d\u0d15\u0d1f\u0d19\u0d4d\u0d19\u0d7e \u0d09\u0d33\u0d4d\u0d33\u0d3f\u0d32\u0d4a\u0d24\u0d41\u0d15\u0d4d\u0d15\u0d3f \u0d2e\u0d31\u0d4d\u0d31\u0d41\u0d33\u0d4d\u0d33\u0d35\u0d30\u0d41\u0d1f\u0d46 \u0d2e\u0d41\u0d28\u0d4d\u0d28\u0d3f\u0d7d \u0d1a\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d.."));
        quotelist.add( new Quote("\u0d28\u0d2e\u0d4d\u0d2e\u0d33\u0d46 \u0d0f\u0d31\u0d4d\u0d31\u0d35\u0d41\u0d02 \u0d15\u0d42\u0d1f\u0d41\u0d24\u0d32\u0d4d\u200d \u0d35\u0d47\u0d26\u0d28\u0d3f\u0d2a\u0d4d\u0d2a\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d28\u0d4d\u200d \u0d15\u0d34\u0d3f\u0d2f\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d \u0d28\u0d2e\u0d4d\u0d2e\u0d33\u0d4d\u200d \u0d0f\u0d31\u0d4d\u0d31\u0d35\u0d41\u0d02 \u0d15\u0d42\u0d1f\u0d41\u0d24\u0d32\u0d4d\u200d \u0d38\u0d4d\u0d28\u0d47\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d30\u0d4d\u200d\u0d15\u0d4d\u0d15\u0d3e\u0d23\u0d4d..."));
        quotelist.add( new Quote("\u0d0e\u0d28\u0d4d\u0d28\u0d41\u0d02 \u0d1e\u0d3e\u0d7b \u0d28\u0d3f\u0d28\u0d4d\u0d28\u0d46 \u0d15\u0d3e\u0d23\u0d41\u0d2e\u0d3e\u0d2f\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d41 \u0d28\u0d3f\u0d28\u0d4d\u0d28\u0d46 \u0d15\u0d3e\u0d23\u0d3e\u0d24\u0d4d\u0d24 \u0d06 \u0d28\u0d3f\u0d2e\u0d3f\u0d37\u0d02 \u0d06\u0d2f\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d41 \u0d0e\u0d28\u0d3f\u0d15\u0d4d\u0d15\u0d4d \u0d28\u0d40 \u0d0e\u0d7b\u0d46\u0d31 \u0d15\u0d33\u0d3f \u0d15\u0d42\u0d1f\u0d4d\u0d1f\u0d41\u0d15\u0d3e\u0d30\u0d3f \u0d2e\u0d3e\u0d24\u0d4d\u0d30\u0d02 \u0d06\u0d2f\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d3f\u0d32\u0d3e \u0d05\u0d24\u0d3f\u0d32\u0d41\u0d02 \u0d35\u0d32\u0d41\u0d24\u0d3e\u0d2f \u0d2e\u0d31\u0d4d\u0d31\u0d46\u0d28\u0d4d\u0d24\u0d4b \u0d06\u0d2f\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d41......"));
        quotelist.add( new Quote("\u0d15\u0d30\u0d2f\u0d41\u0d35\u0d3e\u0d23\u0d47\u0d7d \u0d15\u0d23\u0d4d\u0d23\u0d41 \u0d28\u0d3f\u0d31\u0d2f\u0d23\u0d02 ..\u0d1a\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d35\u0d3e\u0d23\u0d47\u0d7d \u0d2e\u0d28\u0d38\u0d41\u0d02 \u0d28\u0d3f\u0d31\u0d2f\u0d23\u0d02..\u0d05\u0d32\u0d4d\u0d32\u0d46\u0d19\u0d4d\u0d15\u0d3f\u0d7d \u0d2a\u0d3f\u0d28\u0d4d\u0d28\u0d46 \u0d06 \u0d2a\u0d23\u0d3f\u0d15\u0d4d\u0d15\u0d4d \u0d28\u0d3f\u0d15\u0d4d\u0d15\u0d30\u0d41\u0d24\u0d4d...."));
        quotelist.add( new Quote("\u0d24\u0d23\u0d32\u0d41\u0d15\u0d33\u0d3f\u0d7d \u0d05\u0d28\u0d4d\u0d28\u0d41 \u0d2a\u0d19\u0d4d\u0d15\u0d41\u0d35\u0d1a\u0d4d\u0d1a \u0d38\u0d57\u0d39\u0d43\u0d27\u0d19\u0d4d\u0d19\u0d7e .... \u0d24\u0d23\u0d32\u0d3e\u0d2f\u0d4d \u0d24\u0d23\u0d41\u0d2a\u0d4d\u0d2a\u0d3e\u0d2f\u0d4d \u0d15\u0d42\u0d1f\u0d46\u0d2f\u0d4d\u0d2f\u0d41\u0d23\u0d4d\u0d1f\u0d4d \u0d07\u0d28\u0d4d\u0d28\u0d41\u0d02 ....????????"));
        quotelist.add( new Quote("\u0d07\u0d37\u0d4d\u0d1f\u0d2e\u0d3e\u0d2f\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d41 \u0d2a\u0d46\u0d23\u0d4d\u0d23\u0d47 \u0d28\u0d3f\u0d28\u0d4d\u0d28\u0d46 \u0d0e\u0d28\u0d4d\u0d28\u0d3f\u0d32\u0d46 \u0d31\u0d42\u0d39\u0d4d \u0d2a\u0d4b\u0d32\u0d46..! \u0d35\u0d3f\u0d27\u0d3f\u0d2f\u0d41\u0d1f\u0d46 \u0d26\u0d3f\u0d36 \u0d05\u0d31\u0d3f\u0d2f\u0d3e\u0d24\u0d4d\u0d24 \u0d12\u0d34\u0d41\u0d15\u0d4d\u0d15\u0d3f\u0d7d \u0d2a\u0d46\u0d1f\u0d4d\u0d1f\u0d4d \u0d28\u0d40. \u0d2e\u0d31\u0d4d\u0d31\u0d4a\u0d30\u0d41 \u0d24\u0d40\u0d30\u0d02 \u0d24\u0d47\u0d1f\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d30\u0d46..."));
        quotelist.add( new Quote("\u00bb \u202a#\u200e\u0d12\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d41\u0d02_\u0d2a\u0d3f\u0d30\u0d3f\u0d2f\u0d3f\u0d32\u0d4d\u0d32\u0d3e\u202c \u00ab \u0d0e\u0d28\u0d4d\u0d28 \u0d28\u0d3e\u0d1f\u0d15\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d41 \u0d36\u0d47\u0d37\u0d02 \u0d15\u0d3e\u0d2e\u0d41\u0d15\u0d3f\u0d2e\u0d3e\u0d7c \u0d05\u0d35\u0d24\u0d30\u0d3f\u0d2a\u0d4d\u0d2a\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28 \u0d0f\u0d31\u0d4d\u0d31\u0d35\u0d41\u0d02 \u0d2a\u0d41\u0d24\u0d3f\u0d2f \u0d28\u0d3e\u0d1f\u0d15\u0d02 \u0d35\u0d40\u0d1f\u0d4d\u0d1f\u0d41\u0d15\u0d3e\u0d7c \u0d38\u0d2e\u0d4d\u0d2e\u0d24\u0d3f\u0d15\u0d4d\u0d15\u0d3f\u0d32\u0d4d\u0d32 \u0d38\u0d39\u0d4b\u0d26\u0d30\u0d3e.... \u0d2a\u0d46\u0d19\u0d4d\u0d19\u0d33\u0d3e\u0d2f\u0d3f \u0d15\u0d3e\u0d23\u0d41... "));
        quotelist.add( new Quote("\u0d1c\u0d40\u0d35\u0d3f\u0d24\u0d24\u0d4d\u0d24\u0d3f\u0d7d \u0d1e\u0d3e\u0d28\u0d4d \u0d0f\u0d31\u0d46\u0d07\u0d37\u0d4d\u0d1f\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d \u0d38\u0d4d\u0d35\u0d2a\u0d4d\u0d28\u0d02 \u0d15\u0d3e\u0d23\u0d3e\u0d28\u0d3e\u0d23\u0d4d....\u0d15\u0d3e\u0d30\u0d23\u0d02, \u0d05\u0d35\u0d3f\u0d1f\u0d46\u0d2f\u0d3e\u0d23\u0d4d \u0d1e\u0d3e\u0d7b\u0d38\u0d4d\u0d28\u0d47\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d7c \u0d0e\u0d28\u0d4d\u0d31\u0d46 \u0d15\u0d42\u0d1f\u0d46\u0d2f\u0d41\u0d33\u0d33\u0d24\u0d4d......????\u0d2a\u0d30\u0d3e\u0d1c\u0d3f\u0d24\u0d7b????"));
        quotelist.add( new Quote("\u0d15\u0d31\u0d41\u0d2a\u0d4d\u0d2a\u0d3f\u0d28\u0d4d \u0d07\u0d24\u0d4d\u0d30\u0d2f\u0d47\u0d31\u0d46 \u0d05\u0d34\u0d15\u0d41\u0d23\u0d4d\u0d1f\u0d28\u0d4d\u0d28\u0d4d \u0d2e\u0d28\u0d38\u0d4d\u0d38\u0d3f\u0d32\u0d3e\u0d2f\u0d24\u0d4d \u0d15\u0d23\u0d4d\u0d2e\u0d37\u0d3f \u0d0e\u0d34\u0d41\u0d24\u0d3f\u0d2f \u0d28\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d2e\u0d3f\u0d34\u0d3f\u0d15\u0d7e \u0d15\u0d23\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d4b\u0d34\u0d3e\u0d23\u0d4d"));
        quotelist.add( new Quote("\u0d2e\u0d28\u0d38\u0d31\u0d3f\u0d1e\u0d4d\u0d1e\u0d41 \u0d38\u0d4d\u0d28\u0d47\u0d39\u0d3f\u0d1a\u0d4d\u0d1a \u0d12\u0d30\u0d3e\u0d33\u0d46\u0d2e\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d35\u0d4b\u0d33\u0d02 \u0d35\u0d46\u0d31\u0d41\u0d15\u0d4d\u0d15\u0d3e\u0d7b\u0d15\u0d34\u0d3f\u0d2f\u0d3f\u0d32\u0d4d\u0d32...\u0d2a\u0d15\u0d30\u0d2e\u0d3e\u0d2f\u0d3f \u0d0e\u0d24\u0d4d\u0d24\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d30\u0d3e\u0d30\u0d41\u0d02\u0d2a\u0d15\u0d30\u0d02 \u0d35\u0d46\u0d15\u0d4d\u0d15\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d15\u0d2f\u0d41\u0d02\u0d07\u0d32\u0d4d\u0d32 ..."));
        quotelist.add( new Quote("\u0d28\u0d2e\u0d4d\u0d2e\u0d33\u0d4d \u0d1c\u0d40\u0d35\u0d28\u0d41\u0d24\u0d41\u0d32\u0d4d\u0d2f\u0d02 \u0d38\u0d4d\u0d28\u0d47\u0d39\u0d3f\u0d1a\u0d4d\u0d1a\u0d35\u0d30\u0d4d \u0d28\u0d2e\u0d4d\u0d2e\u0d41\u0d1f\u0d46 \u0d2e\u0d41\u0d28\u0d4d\u0d28\u0d3f\u0d32\u0d4d \u0d28\u0d3e\u0d1f\u0d15\u0d2e\u0d3e\u0d1f\u0d41\u0d02\u0d2c\u0d4b\u0d33\u0d4d \u0d05\u0d35\u0d3f\u0d1f\u0d46 \u0d24\u0d4b\u0d32\u0d4d\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d \u0d28\u0d2e\u0d4d\u0d2e\u0d33\u0d3e\u0d23\u0d4d \u0d28\u0d2e\u0d4d\u0d2e\u0d41\u0d1f\u0d46 \u0d38\u0d4d\u0d28\u0d47\u0d39\u0d2e\u0d3e\u0d23\u0d4d."));
        quotelist.add( new Quote("\u0d06\u0d2f\u0d3f\u0d30\u0d02 \u0d15\u0d4a\u0d32\u0d4d\u0d32\u0d02 \u0d08 \u0d2d\u0d42\u0d2e\u0d3f\u0d2f\u0d3f\u0d7d \u0d1c\u0d40\u0d35\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3f\u0d28\u0d47 \u0d15\u0d4d\u0d15\u0d3e\u0d7e \u0d0e\u0d28\u0d3f\u0d15\u0d4d\u0d15\u0d3f\u0d37\u0d4d\u0d1f\u0d4d\u0d1f\u0d02 \u0d0e\u0d28\u0d4d\u0d28\u0d46 \u0d38\u0d4d\u0d28\u0d47\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d30\u0d41\u0d1f\u0d46 \u0d15\u0d42\u0d1f\u0d46 \u0d12\u0d30\u0d41\u0d26\u0d3f\u0d35\u0d38\u0d2e\u0d46\u0d19\u0d4d\u0d15\u0d3f\u0d32\u0d41\u0d02 \u0d1c\u0d40\u0d35\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d3e\u0d23\u0d4d"));
        quotelist.add( new Quote("\u0d0e\u0d28\u0d4d\u0d31\u0d46 \u0d15\u0d23\u0d4d\u0d23\u0d41\u0d28\u0d40\u0d30\u0d41\u0d2a\u0d4d\u0d2a\u0d3f\u0d28\u0d3e\u0d7d \u0d24\u0d41\u0d30\u0d41\u0d2e\u0d4d\u0d2a\u0d3f\u0d1a\u0d4d\u0d1a\u0d41\u0d15\u0d3f\u0d1f\u0d2a\u0d4d\u0d2a\u0d41\u0d23\u0d4d\u0d1f\u0d40 \u0d2e\u0d3e\u0d31\u0d3f\u0d1f\u0d24\u0d4d\u0d24\u0d3f\u0d7d \u0d28\u0d3f\u0d28\u0d4d\u0d28\u0d4b\u0d1f\u0d4d \u0d2a\u0d32\u0d35\u0d1f\u0d4d\u0d1f\u0d02 \u0d2a\u0d1f\u0d35\u0d46\u0d1f\u0d4d\u0d1f\u0d3f \u0d24\u0d4b\u0d31\u0d4d\u0d31\u0d41\u0d2a\u0d4b\u0d2f\u0d4a\u0d30\u0d3e\u0d2f\u0d41\u0d27\u0d02 '\u0d2a\u0d4d\u0d30\u0d23\u0d2f\u0d02'\u2022\u2022\u2022\u00a2"));
        quotelist.add( new Quote("\u0d0e\u0d28\u0d4d\u0d31\u0d46 \u0d15\u0d23\u0d4d\u0d23\u0d41\u0d28\u0d40\u0d30\u0d41\u0d2a\u0d4d\u0d2a\u0d3f\u0d28\u0d3e\u0d7d \u0d24\u0d41\u0d30\u0d41\u0d2e\u0d4d\u0d2a\u0d3f\u0d1a\u0d4d\u0d1a\u0d41\u0d15\u0d3f\u0d1f\u0d2a\u0d4d\u0d2a\u0d41\u0d23\u0d4d"));
        quotelist.add( new Quote("\u0d15\u0d33\u0d4d\u0d33\u0d02 \u0d15\u0d4a\u0d23\u0d4d\u0d1f\u0d4d \u0d28\u0d40 \u0d0e\u0d24\u0d4d\u0d30 \u0d35\u0d32\u0d3f\u0d2f \u0d15\u0d4a\u0d1f\u0d4d\u0d1f\u0d3e\u0d30\u0d02 \u0d15\u0d46\u0d1f\u0d4d\u0d1f\u0d3f \u0d2a\u0d4a\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d3e\u0d32\u0d41\u0d02 \u0d06 \u0d15\u0d4a\u0d1f\u0d4d\u0d1f\u0d3e\u0d30\u0d02 \u0d2a\u0d4a\u0d33\u0d3f\u0d1e\u0d4d\u0d1e\u0d41 \u0d35\u0d40\u0d34\u0d3e\u0d7b \u0d05\u0d27\u0d3f\u0d15\u0d02 \u0d38\u0d2e\u0d2f\u0d02 \u0d12\u0d28\u0d4d\u0d28\u0d41\u0d02 \u0d35\u0d47\u0d23\u0d4d\u0d1f\u0d3f \u0d35\u0d30\u0d3f\u0d32\u0d4d\u0d32."));
        quotelist.add( new Quote("\u0d28\u0d2e\u0d4d\u0d2e\u0d33\u0d46 \u0d12\u0d34\u0d3f\u0d35\u0d3e\u0d15\u0d4d\u0d15\u0d3f \u0d2a\u0d4b\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d30\u0d46 \u0d12\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d41\u0d02 \u0d2a\u0d3f\u0d1f\u0d3f\u0d1a\u0d4d\u0d1a\u0d41 \u0d28\u0d3f\u0d7c\u0d24\u0d4d\u0d24\u0d3e\u0d7b \u0d36\u0d4d\u0d30\u0d2e\u0d3f\u0d15\u0d4d\u0d15\u0d30\u0d41\u0d24\u0d41,, \u0d15\u0d30\u0d23\u0d02 \u0d2a\u0d3f\u0d1f\u0d3f\u0d1a\u0d4d\u0d1a\u0d41 \u0d35\u0d3e\u0d19\u0d4d\u0d19\u0d41\u0d28\u0d4d\u0d28 \u0d38\u0d4d\u0d28\u0d47\u0d39\u0d02 \u0d12\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d41\u0d02 \u0d28\u0d3f\u0d32\u0d28\u0d3f\u0d7d\u0d15\u0d4d\u0d15\u0d3f\u0d32\u0d4d\u0d32 \u0d05\u0d24\u0d4d \u0d38\u0d57\u0d39\u0d4d\u0d2f\u0d26\u0d2e\u0d3e\u0d2f\u0d3e\u0d32\u0d41\u0d02 \u0d2a\u0d4d\u0d30\u0d23\u0d2f\u0d2e\u0d3e\u0d2f\u0d3e\u0d32\u0d41\u0d02 "));
        quotelist.add( new Quote("\u0d26\u0d41\u0d03\u0d16\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d24\u0d4d\u0d30\u0d3f\u0d35\u0d4d\u0d30\u0d24\u0d3e \u0d05\u0d31\u0d3f\u0d2f\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d7c \u0d2a\u0d4d\u0d30\u0d23\u0d2f\u0d3f\u0d15\u0d4d\u0d15\u0d3f\u0d32\u0d4d\u0d32 \u0d2e\u0d31\u0d3f\u0d1a\u0d4d\u0d1a\u0d3e\u0d23\u0d4d \u0d0e\u0d19\u0d4d\u0d15\u0d3f\u0d32\u0d4b \u0d2a\u0d4d\u0d30\u0d40\u0d23\u0d2f\u0d3f\u0d1a\u0d4d\u0d1a\u0d35\u0d7b \u0d26\u0d41\u0d03\u0d16\u0d3f\u0d15\u0d2f\u0d3e\u0d24\u0d46\u0d2f\u0d41\u0d02 \u0d07\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d3f\u0d1f\u0d4d\u0d1f\u0d3f\u0d32\u0d4d\u0d32"));
        // The embedded \n splits this quote over lines, and the handlers pass getText on as-is, so
        // shared and copied text keeps the break.
        quotelist.add( new Quote("\u0d1e\u0d3e\u0d7b \u0d28\u0d3f\u0d28\u0d4d\u0d28\u0d46 \u0d0e\u0d28\u0d4d\u0d31\u0d46 \u0d1c\u0d40\u0d35\u0d28\u0d3e\u0d2f\u0d3f \u0d15\u0d23\u0d4d\u0d1f\u0d41 \u0d2a\u0d4b\u0d2f\u0d3f \u0d2a\u0d46\u0d23\u0d4d\u0d23\u0d47 .......\n\u0d07\u0d28\u0d3f \u0d05\u0d24\u0d4d \u0d2e\u0d3e\u0d31\u0d23\u0d2e\u0d46\u0d19\u0d4d\u0d15\u0d3f\u0d7d \u0d0e\u0d28\u0d4d\u0d31\u0d46 \u0d08 \u0d1c\u0d40\u0d35\u0d7b \u0d2a\u0d4b\u0d15\u0d23\u0d02... "));
        quotelist.add( new Quote("\u0d12\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d41\u0d02 \u0d2e\u0d31\u0d15\u0d4d\u0d15\u0d3e\u0d28\u0d4d\u200d \u0d06\u0d17\u0d4d\u0d30\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d24\u0d4d\u0d24 \u0d0e\u0d28\u0d4d\u200d\u0d31\u0d46 \u0d2a\u0d4d\u0d30\u0d23\u0d2f\u0d02 \u0d05\u0d35\u0d28\u0d41\u0d2e\u0d3e\u0d24\u0d4d\u0d30\u0d02 \u0d05\u0d35\u0d15\u0d3e\u0d36\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d3e\u0d28\u0d41\u0d33\u0d4d\u0d33\u0d24\u0d3e\u0d23\u0d4d!!!."));
        quotelist.add( new Quote("\u0d28\u0d2e\u0d4d\u0d2e\u0d33\u0d46 \u0d0f\u0d31\u0d4d\u0d31\u0d35\u0d41\u0d02 \u0d15\u0d42\u0d1f\u0d41\u0d24\u0d7d \u0d35\u0d47\u0d26\u0d28\u0d3f\u0d2a\u0d4d\u0d2a\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d7b \u0d15\u0d34\u0d3f\u0d2f\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d...\n\u0d28\u0d2e\u0d4d\u0d2e\u0d7e \u0d0f\u0d31\u0d4d\u0d31\u0d35\u0d41\u0d02 \u0d15\u0d42\u0d1f\u0d41\u0d24\u0d7d \u0d38\u0d4d\u0d28\u0d47\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d7c\u0d15\u0d4d\u0d15\u0d3e\u0d23\u0d4d..."));
        quotelist.add( new Quote("\u0d35\u0d3f\u0d27\u0d3f\u0d1a\u0d4d\u0d1a \u0d2a\u0d46\u0d23\u0d4d\u0d23\u0d3f\u0d28\u0d4d\u0d31\u0d46 \u0d2a\u0d4d\u0d30\u0d3e\u0d7c\u0d25\u0d28\u0d2f\u0d3e\u0d15\u0d41\u0d02 \u0d15\u0d4a\u0d24\u0d3f\u0d1a\u0d4d\u0d1a \u0d2a\u0d46\u0d23\u0d4d\u0d23\u0d3f\u0d28\u0d46 \u0d15\u0d3f\u0d1f\u0d4d\u0d1f\u0d3e\u0d24\u0d46 \u0d2a\u0d4b\u0d2f\u0d24\u0d4d..."));
        quotelist.add( new Quote("\u0d12\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d41\u0d02 \u0d2e\u0d31\u0d15\u0d4d\u0d15\u0d3e\u0d28\u0d4d\u200d \u0d06\u0d17\u0d4d\u0d30\u0d39\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d24\u0d4d\u0d24 \u0d0e\u0d28\u0d4d\u200d\u0d31\u0d46 \u0d2a\u0d4d\u0d30\u0d23\u0d2f\u0d02 \u0d05\u0d35\u0d28\u0d41\u0d2e\u0d3e\u0d24\u0d4d\u0d30\u0d02 \u0d05\u0d35\u0d15\u0d3e\u0d36\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d3e\u0d28\u0d41\u0d33\u0d4d\u0d33\u0d24\u0d3e\u0d23\u0d4d!!!"));
        quotelist.add( new Quote("\u0d38\u0d19\u0d4d\u0d15\u0d1f\u0d19\u0d4d\u0d19\u0d33\u0d4d\u200d \u0d35\u0d3e\u0d28\u0d4b\u0d33\u0d2e\u0d41\u0d23\u0d4d\u0d1f\u0d4d. \u0d15\u0d30\u0d1e\u0d4d\u0d1e\u0d3f\u0d1f\u0d4d\u0d1f\u0d41\u0d23\u0d4d\u0d1f\u0d4d\n\u0d2a\u0d15\u0d4d\u0d37\u0d46 \u0d05\u0d30\u0d41\u0d1f\u0d46\u0d2f\u0d41\u0d02 \u0d2e\u0d41\u0d28\u0d4d\u0d28\u0d3f\u0d32\u0d4d\u200d \u0d15\u0d30\u0d2f\u0d3e\u0d28\u0d4d\u200d \u0d0e\u0d28\u0d3f\u0d15\u0d4d\u0d15\u0d31\u0d3f\u0d2f\u0d3f\u0d32\u0d4d\u0d32.. \u0d15\u0d41\u0d1e\u0d4d\u0d1e\u0d41\u0d28\u0d3e\u0d33\u0d4d\u200d \u0d2e\u0d41\u0d24\u0d32\u0d4d\u200d \u0d1a\u0d3f\u0d30\u0d3f\u0d1a\u0d4d\u0d1a\u0d3e\u0d23\u0d4d \u0d36\u0d40\u0d32\u0d3f\u0d1a\u0d4d\u0d1a\u0d24\u0d4d...\n\u0d05\u0d24\u0d4d \u0d2e\u0d3e\u0d31\u0d4d\u0d31\u0d3e\u0d28\u0d41\u0d02 \u0d15\u0d34\u0d3f\u0d2f\u0d3f\u0d32\u0d4d\u0d32"));
        quotelist.add( new Quote("\u0d28\u0d2e\u0d4d\u0d2e\u0d4b\u0d1f\u0d4d \u0d1a\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d30\u0d46\u0d32\u0d4d\u0d32\u0d3e\u0d02 \u0d28\u0d2e\u0d4d\u0d2e\u0d41\u0d1f\u0d46 \u0d15\u0d42\u0d1f\u0d4d\u0d1f\u0d41\u0d15\u0d3e\u0d30\u0d32\u0d4d\u0d32,\n\u0d0f\u0d24\u0d35\u0d38\u0d4d\u0d25\u0d2f\u0d3f\u0d32\u0d41\u0d02 \u0d28\u0d2e\u0d4d\u0d2e\u0d46 \u0d1a\u0d3f\u0d30\u0d3f\u0d2a\u0d4d\u0d2a\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d7b \u0d15\u0d42\u0d1f\u0d46 \u0d28\u0d3f\u0d7d\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d30\u0d3e\u0d23\u0d4d \u0d28\u0d2e\u0d4d\u0d2e\u0d41\u0d1f\u0d46 \u0d15\u0d42\u0d1f\u0d4d\u0d1f\u0d41\u0d15\u0d3e\u0d7c."));
        quotelist.add( new Quote("\u0d28\u0d2e\u0d4d\u0d2e\u0d33\u0d46 \u0d12\u0d34\u0d3f\u0d35\u0d3e\u0d15\u0d4d\u0d15\u0d3f \u0d2a\u0d4b\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d35\u0d30\u0d46 \u0d12\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d41\u0d02 \u0d2a\u0d3f\u0d1f\u0d3f\u0d1a\u0d4d\u0d1a\u0d41 \u0d28\u0d3f\u0d7c\u0d24\u0d4d\u0d24\u0d3e\u0d7b \u0d36\u0d4d\u0d30\u0d2e\u0d3f\u0d15\u0d4d\u0d15\u0d30\u0d41\u0d24\u0d41,, \u0d15\u0d30\u0d23\u0d02 \u0d2a\u0d3f\u0d1f\u0d3f\u0d1a\u0d4d\u0d1a\u0d41 \u0d35\u0d3e\u0d19\u0d4d\u0d19\u0d41\u0d28\u0d4d\u0d28 \u0d38\u0d4d\u0d28\u0d47\u0d39\u0d02 \u0d12\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d41\u0d02 \u0d28\u0d3f\u0d32\u0d28\u0d3f\u0d7d\u0d15\u0d4d\u0d15\u0d3f\u0d32\u0d4d\u0d32 \u0d05\u0d24\u0d4d \u0d38\u0d57\u0d39\u0d4d\u0d2f\u0d26\u0d2e\u0d3e\u0d2f\u0d3e\u0d32\u0d41\u0d02 \u0d2a\u0d4d\u0d30\u0d23\u0d2f\u0d2e\u0d3e\u0d2f\u0d3e\u0d32\u0d41\u0d02 !!"));
        quotelist.add( new Quote("\u0d28\u0d32\u0d4d\u0d32 \u0d38\u0d41\u0d39\u0d43\u0d24\u0d4d\u0d24\u0d41\u0d15\u0d4d\u0d15\u0d7e \u0d15\u0d1f\u0d7d \u0d24\u0d40\u0d30\u0d35\u0d41\u0d02 \u0d24\u0d3f\u0d30\u0d2e\u0d3e\u0d32\u0d2f\u0d41\u0d02 \u0d2a\u0d4b\u0d32\u0d46\u0d2f\u0d3e\u0d23\u0d4d...\u0d05\u0d1f\u0d41\u0d15\u0d4d\u0d15\u0d41\u0d15\u0d2f\u0d41\u0d02 \u0d05\u0d15\u0d32\u0d41\u0d15\u0d2f\u0d41\u0d02 \u0d1a\u0d46\u0d2f\u0d4d\u0d2f\u0d41\u0d28\u0d4d\u0d28\u0d41.......\u0d0e\u0d28\u0d4d\u0d28\u0d3e\u0d7d \u0d12\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d32\u0d41\u0d02 \u0d2a\u0d3f\u0d30\u0d3f\u0d2f\u0d41\u0d15\u0d2f\u0d3f\u0d32\u0d4d\u0d32....."));
        quotelist.add( new Quote("\u0d05\u0d35\u0d7e\u0d15\u0d4d\u0d15\u0d4d \u0d28\u0d2e\u0d4d\u0d2a\u0d31\u0d4d \u0d24\u0d30\u0d3e\u0d7b \u0d2a\u0d47\u0d1f\u0d4d\u0d2f\u0d3e\u0d23\u0d46\u0d28\u0d4d\u0d28\u0d4d.....\n\u0d28\u0d4d\u0d28\u0d3e \u0d28\u0d2e\u0d4d\u0d2a\u0d31\u0d4d \u0d35\u0d47\u0d23\u0d4d\u0d1f\u0d3e...\u0d7b\u0d31\u0d4d\u0d31\u0d46 \u0d35\u0d3e\u0d31\u0d4d\u0d31\u0d4d\u0d37\u0d3e\u0d2a\u0d4d\u0d2a\u0d3f\u0d32\u0d47\u0d15\u0d4d\u0d15\u0d4a\u0d30\u0d41 \u0d35\u0d4b\u0d2f\u0d4d\u0d38\u0d4d \u0d2e\u0d46\u0d38\u0d47\u0d1c\u0d2f\u0d15\u0d4d\u0d15\u0d1f\u0d4d\u0d1f\u0d46.....\u0d32\u0d4d\u0d32\u0d47...\u0d32\u0d4d\u0d32\u0d47...\u0d32\u0d4d\u0d32\u0d47..????????????"));
        quotelist.add( new Quote("\u0d2a\u0d47\u0d30\u0d4d \u0d15\u0d1f\u0d2e\u0d41\u0d31\u0d4d\u0d31\u0d24\u0d4d\u0d24\u0d4d \u0d15\u0d24\u0d4d\u0d24\u0d28\u0d3e\u0d7c \u0d0e\u0d28\u0d4d\u0d28\u0d3e\u0d15\u0d4d\u0d15\u0d3f\u0d2f\u0d3e\u0d32\u0d4b\u0d28\u0d4d\u0d28\u0d3e\u0d32\u0d4b\u0d1a\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d23\u0d4d.....\n\u0d2e\u0d41\u0d31\u0d4d\u0d31\u0d24\u0d4d\u0d24\u0d4d \u0d28\u0d3f\u0d31\u0d2f\u0d46 \u0d15\u0d1f\u0d15\u0d4d\u0d15\u0d3e\u0d30\u0d3e......????????????"));
        quotelist.add( new Quote("..????\u0d28\u0d3f\u0d7b\u0d31\u0d4d\u0d31\u0d46 \u0d12\u0d30\u0d41 \u0d2f\u0d46\u0d38\u0d4d....\u0d05\u0d24\u0d4d \u0d1a\u0d3f\u0d32\u0d2a\u0d4d\u0d2a\u0d4b\u0d7e \u0d1a\u0d30\u0d3f\u0d24\u0d4d\u0d30\u0d2e\u0d3e\u0d35\u0d41\u0d02...\u0d0e\u0d28\u0d4d\u0d28\u0d46\u0d2a\u0d4d\u0d2a\u0d4b\u0d32\u0d46 \u0d2a\u0d46\u0d23\u0d4d\u0d23\u0d4d \u0d15\u0d46\u0d1f\u0d4d\u0d1f\u0d3e\u0d24\u0d4d\u0d24 \u0d1a\u0d46\u0d15\u0d4d\u0d15\u0d28\u0d4d\u0d2e\u0d3e\u0d7c\u0d15\u0d4d\u0d15\u0d4d \u0d28\u0d3e\u0d33\u0d46 \u0d2a\u0d46\u0d23\u0d4d\u0d23\u0d4d \u0d24\u0d3f\u0d30\u0d2f\u0d3e\u0d7b \u0d15\u0d30\u0d41\u0d24\u0d4d\u0d24\u0d3e\u0d15\u0d41\u0d28\u0d4d\u0d28 \u0d1a\u0d30\u0d3f\u0d24\u0d4d\u0d30\u0d02...????????"));
        quotelist.add( new Quote("\u0d15\u0d30\u0d2f\u0d3f\u0d1a\u0d4d\u0d1a\n\u0d2a\u0d4d\u0d30\u0d23\u0d2f\u0d24\u0d4d\u0d24\u0d47\u0d15\u0d4d\u0d15\u0d3e\u0d7e \u0d0e\u0d28\u0d3f\u0d15\u0d4d\u0d15\u0d3f\u0d37\u0d4d\u0d1f\u0d02 \u0d1a\u0d3f\u0d30\u0d3f\u0d2a\u0d4d\u0d2a\u0d3f\u0d1a\u0d4d\u0d1a \u0d38\u0d57\u0d39\u0d43\u0d26\u0d2e\u0d3e\u0d23\u0d4d????"));
        quotelist.add( new Quote("\u0d07\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d4d\u0d1f \u0d15\u0d41\u0d1f\u0d4d\u0d1f\u0d3f\u0d2f\u0d4b\u0d1f\u0d4d \u0d15\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d4d\u0d1f\u0d4d \u0d07\u0d37\u0d4d\u0d1f\u0d2e\u0d3e\u0d23\u0d46\u0d28\u0d4d\u0d28\u0d4d \u0d2a\u0d31\u0d1e\u0d4d\u0d1e\u0d2a\u0d4d\u0d2a\u0d4b! \u0d05\u0d35\u0d7e \u0d2a\u0d31\u0d2f\u0d41\u0d35\u0d3e.- \u0d07\u0d37\u0d4d\u0d1f\u0d2e\u0d32\u0d4d\u0d32\u0d3e\u0d28\u0d4d\u0d28\u0d4d :'''(\n\u0d15\u0d37\u0d4d\u0d1f\u0d02 \u0d32\u0d46 ...:'"));
        quotelist.add( new Quote("\u0d39\u0d48 \u0d15\u0d4b\u0d1f\u0d24\u0d3f : \u0d38\u0d4d\u0d24\u0d4d\u0d30\u0d40 \u0d2a\u0d40\u0d21\u0d28\u0d24\u0d4d\u0d24\u0d3f\u0d28\u0d4d \u0d2a\u0d4d\u0d30\u0d24\u0d4d\u0d2f\u0d47\u0d15 \u0d2c\u0d46\u0d1e\u0d4d\u0d1a\u0d4d\u200c... \n\u0d36\u0d36\u0d3f:\u0d0e\u0d28\u0d4d\u0d28\u0d3e\u0d32\u0d41\u0d02 \u0d15\u0d1f\u0d4d\u0d1f\u0d3f\u0d7d \u0d06\u0d2f\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d41 \u0d15\u0d42\u0d1f\u0d41\u0d24\u0d7d \u0d38\u0d57\u0d15\u0d30\u0d4d\u0d2f\u0d02 !"));
        quotelist.add( new Quote("\u0d0e\u0d28\u0d4d\u0d31\u0d46 \u0d06\u0d26\u0d4d\u0d2f \u0d2a\u0d4d\u0d30\u0d23\u0d2f \u0d32\u0d47\u0d16\u0d28\u0d02 \u0d35\u0d3e\u0d19\u0d4d\u0d19\u0d3f\u0d2f\u0d24\u0d4d\u0d05\u0d35\u0d33\u0d3e\u0d2f\u0d3f\u0d30\u0d41\u0d28\u0d4d\u0d28\u0d41. \u0d2a\u0d15\u0d4d\u0d37\u0d46\u0d05\u0d24\u0d4d \u0d35\u0d3e\u0d2f\u0d3f\u0d1a\u0d4d\u0d1a\u0d24\u0d4d \u0d38\u0d4d\u0d15\u0d42\u0d33\u0d3f\u0d7b\u0d31\u0d46\u0d2a\u0d4d\u0d30\u0d3f\u0d7b\u0d38\u0d3f\u0d2a\u0d3e\u0d33\u0d41\u0d02"));
        quotelist.add( new Quote("\u0d06\u0d30\u0d41\u0d1f\u0d46 \u0d32\u0d15\u0d4d\u0d37\u0d4d\u0d2f\u0d02 \u0d09\u0d2f\u0d7c\u0d28\u0d4d\u0d28\u0d24\u0d41\u0d02 \u0d06\u0d30\u0d4b\u0d17\u0d4d\u0d2f\u0d15\u0d30\u0d35\u0d41\u0d2e\u0d3e\u0d23\u0d4d,\n\u0d12\u0d30\u0d47 \u0d2a\u0d30\u0d40\u0d15\u0d4d\u0d37\u0d15\u0d7e \u0d1c\u0d40\u0d35\u0d3f\u0d24\u0d24\u0d4d\u0d24\u0d3f\u0d7d \u0d2a\u0d4d\u0d30\u0d2f\u0d3e\u0d38\u0d2e\u0d3e\u0d23\u0d4d..."));
        quotelist.add( new Quote("\u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e \u0d06\u0d26\u0d4d\u0d2f\u0d24\u0d4d\u0d24\u0d47\u0d24\u0d4d \u0d07\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d41\u0d28\u0d4d\u0d28\u0d46\u0d19\u0d4d\u0d15\u0d3f\u0d7d, \u0d06 \u0d30\u0d40\u0d24\u0d3f\u0d2f\u0d3f\u0d7d \u0d24\u0d41\u0d1f\u0d30\u0d41\u0d15,\n\u0d05\u0d2a\u0d4d\u0d2a\u0d4b\u0d7e \u0d05\u0d24\u0d4d \u0d35\u0d33\u0d30\u0d46 \u0d35\u0d3f\u0d37\u0d2e\u0d24\u0d4d\u0d24\u0d4b\u0d1f\u0d46 \u0d06\u0d2f\u0d3f\u0d30\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d02 \u0d05\u0d32\u0d4d\u0d32\u0d46\u0d19\u0d4d\u0d15\u0d3f\u0d7d."));
        // The leading \n makes this quote begin with an empty line, both in the list and in
        // whatever the share buttons send.
        quotelist.add( new Quote("\n\u0d1e\u0d3e\u0d7b \u0d07\u0d2a\u0d4d\u0d2a\u0d4b\u0d34\u0d41\u0d02 \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d33\u0d41\u0d1f\u0d46 \u0d38\u0d4d\u0d31\u0d4d\u0d31\u0d3e\u0d31\u0d4d\u0d31\u0d38\u0d3f\u0d7d \u0d1f\u0d3e\u0d2c\u0d41\u0d15\u0d7e \u0d38\u0d42\u0d15\u0d4d\u0d37\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d41,\n\u0d07\u0d24\u0d41\u0d02 \u0d12\u0d30\u0d41\u0d2a\u0d15\u0d4d\u0d37\u0d47, \u0d07\u0d28\u0d4d\u0d28\u0d41\u0d02 \u0d1e\u0d3e\u0d7b \u0d0e\u0d28\u0d3f\u0d15\u0d4d\u0d15\u0d46\u0d28\u0d4d\u0d24\u0d46\u0d19\u0d4d\u0d15\u0d3f\u0d32\u0d41\u0d02 \u0d0e\u0d34\u0d41\u0d24\u0d3f\u0d2f\u0d3f\u0d1f\u0d4d\u0d1f\u0d41\u0d23\u0d4d\u0d1f\u0d4d"));
        quotelist.add( new Quote("\n\u0d24\u0d32\u0d35\u0d47\u0d26\u0d28 \u0d2a\u0d4b\u0d32\u0d46,\n \u0d24\u0d23\u0d32\u0d3f\u0d32\u0d47\u0d15\u0d4d\u0d15\u0d4d \u0d24\u0d23\u0d15\u0d4d\u0d15\u0d3f\u0d28\u0d4d ..."));
        quotelist.add( new Quote("\u0d38\u0d41\u0d28\u0d4d\u0d26\u0d30\u0d3f\u0d2f\u0d3e\u0d2f \u0d0e\u0d28\u0d4d\u0d24\u0d3e\u0d23\u0d4d \"\u0d41\", \u0d05\u0d24\u0d46\u0d28\u0d4d\u0d24\u0d3e\u0d23\u0d4d?\n\"\u0d06\u0d26\u0d4d\u0d2f\u0d24\u0d4d\u0d24\u0d46 \u0d35\u0d3e\u0d15\u0d4d\u0d15\u0d41 \u0d35\u0d40\u0d23\u0d4d\u0d1f\u0d41\u0d02 \u0d35\u0d3e\u0d2f\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d15!"));
        quotelist.add( new Quote("\u0d0e\u0d28\u0d4d\u0d31\u0d46 \u0d15\u0d23\u0d4d\u0d23\u0d41\u0d15\u0d7e DSLR \u0d06\u0d2f\u0d3f\u0d1f\u0d4d\u0d1f\u0d3e\u0d23\u0d4d \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e \u0d15\u0d3e\u0d23\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d ...\n\"\u0d13, \u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e \u0d12\u0d31\u0d4d\u0d31 \u0d28\u0d4b\u0d1f\u0d4d\u0d1f\u0d24\u0d4d\u0d24\u0d3f\u0d7d \u0d28\u0d4b\u0d15\u0d4d\u0d15\u0d3f \u0d2e\u0d31\u0d4d\u0d31\u0d46\u0d32\u0d4d\u0d32\u0d3e\u0d02 \u0d2e\u0d19\u0d4d\u0d19\u0d3f\u0d15\u0d4d\u0d15\u0d41\u0d02."));
        quotelist.add( new Quote("\u0d1a\u0d3f\u0d32 \u0d06\u0d33\u0d41\u0d15\u0d7e \u0d0e\u0d28\u0d4d\u0d31\u0d46 \u0d38\u0d28\u0d4d\u0d24\u0d4b\u0d37\u0d02 \u0d15\u0d23\u0d4d\u0d1f\u0d3f\u0d1f\u0d4d\u0d1f\u0d3f\u0d32\u0d4d\u0d32,\n\u0d0e\u0d28\u0d4d\u0d28\u0d3e\u0d7d \u0d06 \u0d06\u0d33\u0d41\u0d15\u0d7e\u0d15\u0d4d\u0d15\u0d4d \u0d2a\u0d4b\u0d32\u0d41\u0d02 \u0d0e\u0d28\u0d4d\u0d28\u0d46 \u0d2c\u0d41\u0d26\u0d4d\u0d27\u0d3f\u0d2e\u0d41\u0d1f\u0d4d\u0d1f\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d7b \u0d15\u0d34\u0d3f\u0d2f\u0d3f\u0d32\u0d4d\u0d32."));
        quotelist.add( new Quote("\u0d28\u0d3f\u0d19\u0d4d\u0d19\u0d7e \u0d2e\u0d3e\u0d31\u0d4d\u0d31\u0d3f \u0d06\u0d2a\u0d4d\u0d2a\u0d4d \u0d21\u0d3f\u0d2a\u0d3f \u0d2e\u0d3e\u0d31\u0d4d\u0d31\u0d3f \u0d2e\u0d3e\u0d31\u0d4d\u0d31\u0d3f\n\u0d39\u0d43\u0d26\u0d2f\u0d3e\u0d18\u0d3e\u0d24\u0d2e\u0d41\u0d23\u0d4d\u0d1f\u0d3e\u0d15\u0d41\u0d28\u0d4d\u0d28\u0d24\u0d4d \u0d06\u0d36\u0d4d\u0d35\u0d3e\u0d38\u0d15\u0d30\u0d2e\u0d3e\u0d23\u0d4d!"));
        quotelist.add( new Quote("\u0d07\u0d28\u0d4d\u0d28\u0d4d, \u0d15\u0d4d\u0d32\u0d4b\u0d38\u0d31\u0d4d\u0d31\u0d3f \u0d28\u0d3f\u0d28\u0d4d\u0d28\u0d41\u0d33\u0d4d\u0d33 \u0d2a\u0d24\u0d4d\u0d24\u0d4d \u0d2a\u0d48\u0d38\u0d2f\u0d41\u0d1f\u0d46 \u0d1a\u0d46\u0d31\u0d3f\u0d2f \u0d28\u0d3e\u0d23\u0d2f\u0d02 \"\u0d15\u0d41\u0d1f\u0d4d\u0d1f\u0d3f\u0d15\u0d4d\u0d15\u0d3e\u0d32\u0d02 \u0d28\u0d37\u0d4d\u0d1f\u0d2a\u0d4d\u0d2a\u0d46\u0d1f\u0d4d\u0d1f\u0d24\u0d3e\u0d23\u0d4d."));
        // The five literals are joined with + into one string, so this entry shows as five lines;
        // the newlines are part of the quote text.
        quotelist.add( new Quote("Nee ullappol nite snehavum,\n" +
                "Nee akalumbol ninte ormakalum,\n" +
                "Ullidatholam kaalam,\n" +
                "Njan thanich aavilla\u2026..\n" +
                "orikkalum."));
        // Built with the activity as context only after every add above, so the adapter starts
        // with the full list of 43 quotes.
        quoteAdapter = new QuoteAdapter(this, quotelist);
        // The expanded flag is set on the list's own class before the adapter is attached.
        quotesList.setExpanded(true);
        quotesList.setAdapter(quoteAdapter);

        // Each row tap builds a fresh share dialog, starts that dialog's ad request, wires its
        // four buttons and shows it.
        quotesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns Object, hence the cast. Storing it in the field lets the button
                // handlers below reach the tapped quote when they run later.
                selectedQuote =  (Quote) quoteAdapter.getItem(position);
                // String.valueOf writes "null" rather than throwing if getItem returned null.
                Log.w("msg", " MovieAddAddAddAdd item " + String.valueOf(selectedQuote));
                // A new Dialog is made on every tap and overwrites the field, so shareDialog
                // always refers to the dialog of the latest tap.
                shareDialog = new Dialog(QuotesActivity.this);
                // requestWindowFeature has to run before content is added to the window, so it
                // must stay ahead of setContentView.
                shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                shareDialog.setContentView(R.layout.share_dialog);
                // Cancelable lets the back key close the dialog as well as the close button.
                shareDialog.setCancelable(true);
                // The ad request starts only after setContentView above, because the load
                // callback searches this dialog's layout for native_ad_container. Calling it
                // earlier would find no container.
                loadShareNativeAd();


                // These lookups search only the dialog's view tree from share_dialog, not the
                // activity layout.
                ImageView closeButton = shareDialog.findViewById(R.id.iv_close);
                ImageView whatsappButton = shareDialog.findViewById(R.id.btn_whatsapp);
                ImageView shareButton = shareDialog.findViewById(R.id.btn_share_dialog);
                ImageView copyButton = shareDialog.findViewById(R.id.btn_copy_dialog);


                // Sends the quote as plain text to one fixed package, with a store-page fallback
                // when that package cannot take the intent.
                whatsappButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        // setPackage limits the intent to a single package. If no activity there
                        // can handle it, startActivity throws ActivityNotFoundException, caught
                        // below.
                        sendIntent.setPackage("com.whatsapp");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, selectedQuote.getText());
                        // The dialog is dismissed before the launch, so it is closed whether the
                        // launch succeeds or falls into the catch branch.
                        shareDialog.dismiss();

                        try {
                            startActivity(sendIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(QuotesActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                            // After the toast, the fallback opens the package's store listing as a
                            // view intent built from the parsed URI.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                        }
                    }
                });

                copyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first argument is only the clip's label; what gets pasted is the
                        // quote text in the second argument.
                        ClipData clip = ClipData.newPlainText("simple text", selectedQuote.getText());
                        // Replaces whatever was on the primary clip with this quote.
                        clipboard.setPrimaryClip(clip);
                        shareDialog.dismiss();
                    }
                });

                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No package is set here, unlike the messaging-app button, so any activity
                        // that accepts plain-text sends can receive the quote.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // This fixed subject goes into EXTRA_SUBJECT; only receivers that use a
                        // subject line will show it.
                        String shareSub = "Subject Here";
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, selectedQuote.getText());
                        startActivity(sharingIntent);
                        // The dialog closes after startActivity returns; if the launch threw, this
                        // line would not be reached.
                        shareDialog.dismiss();
                    }
                });

                // Each dialog gets its own listener holding that dialog, so its close button
                // dismisses the right dialog even after shareDialog points at a newer one.
                closeButton.setOnClickListener(new DialogDismissListener(shareDialog));
                // show comes last, after every handler is in place. The ad may still arrive later
                // and be added to the dialog while it is showing.
                shareDialog.show();
            }


        });

    }

    /**
     * Runs the default back handling and then calls finish. The header back arrow reaches here
     * too, through BackClickListener.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Starts the main-screen ad request. The listener fills the activity layout only when its load
     * callback gets the same object that nativeAd still holds.
     */
    private void loadNativeAd() {
        // Uses the activity as context and the placement id from string resources; the share
        // dialog's request uses the same id.
        nativeAd = new NativeAd(QuotesActivity.this, getString(R.string.fb_native_large_1));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Drops the callback if the field was cleared or now holds a different ad object,
                // so a stale response cannot fill views.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                populateNativeAd(nativeAd);
            }

            // Nothing is done on error, so a failed load leaves adContainer without an ad row.
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {

            }

            // Click, media and impression events are received but need no handling in this screen.
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        });
        // Asynchronous; the listener is set before this call so the load callback has a receiver
        // when it fires.
        nativeAd.loadAd();
    }

    /**
     * Click listener bound to one dialog at construction; since the reference is final, each close
     * button keeps dismissing the dialog it was made for.
     */
    class DialogDismissListener implements View.OnClickListener {
        final Dialog dialog;
        DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();

        }
    }
    /**
     * Fills the activity's ad container with an inflated ad row, copies the ad's texts into it and
     * registers the views with the ad. Any exception is caught, so a failed binding never reaches
     * the load callback.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        Log.w("msg", "add lod");
        // Clears any earlier registration of this ad object before registerViewForInteraction
        // below binds it to the new views.
        nativeAd.unregisterView();
        try {

            // Setting all the Views
            adContainer = (LinearLayout) findViewById(R.id.native_ad_container);

            // Inflated with the container as parent only for layout params (attachToRoot false),
            // then added on the next line; each successful call appends one more row.
            adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout_11, adContainer, false);
            adContainer.addView(adView);

            // Add the AdOptionsView
            LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
            // Here the choices container is searched in the whole activity tree, while
            // populateShareAd searches inside the ad row; index 0 puts the options view first in
            // it.
            com.facebook.ads.AdChoicesView adOptionsView = new com.facebook.ads.AdChoicesView(QuotesActivity.this, nativeAd, true);
            adChoicesContainer.addView(adOptionsView, 0);

            // Child views are found inside adView, the row just inflated, so the same ids
            // elsewhere in the screen do not clash.
            AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            ShimmerLayout shimmerText = adView.findViewById(R.id.shimmer_text);
            // The shimmer starts once the layout is found; nothing in this class stops it later.
            shimmerText.startShimmerAnimation();
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action; its text is set in both cases.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            // Only the title and the call-to-action button are clickable; media and icon go to the
            // registration call as separate arguments.
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Binds the ad to its row, media view, icon and click targets; unregisterView at the
            // top of the method undoes any earlier binding.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
        catch (Exception e) {
            // Any exception while binding is printed and swallowed; views already added before the
            // failing step stay in the container.
            e.printStackTrace();
        }
    }
    /**
     * Called from the row click handler right after the new dialog's layout is set. It creates a
     * new ad object each time and overwrites shareNativeAd, so only the latest request can pass
     * the check in onAdLoaded.
     */
    private void loadShareNativeAd() {
        // Built with the application context, not the activity, but with the same placement id as
        // the main-screen ad.
        shareNativeAd = new NativeAd(getApplicationContext(), getString(R.string.fb_native_large_1));
        shareNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Example: tap row A, which makes ad1, then tap row B before ad1 loads, which
                // makes ad2. When ad1's callback runs it finds shareNativeAd == ad2 and returns,
                // and only ad2 fills B's dialog.
                if (shareNativeAd == null || shareNativeAd != ad) {
                    return;
                }
                Log.w("msg==========", "Ad load");
                // shareDialog and shareNativeAd are set together in one click, so once the check
                // passes, the dialog read by populateShareAd is the one made for this request.
                populateShareAd(shareNativeAd);
            }

            // A failed load is ignored, so the dialog stays without an ad row.
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {


            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

        });
        // Asynchronous; the dialog may already be showing, or even dismissed, when the callback
        // arrives.
        shareNativeAd.loadAd();

    }

    /**
     * Puts an ad row into the native ad container of the current share dialog, in the same steps
     * as populateNativeAd but searching the dialog instead of the activity.
     */
    private void populateShareAd(NativeAd nativeAd) {

        // Clears any earlier view registration of this ad before it is bound again below.
        nativeAd.unregisterView();
        try {

            // Setting al the Views
            shareAdContainer = (LinearLayout) shareDialog.findViewById(R.id.native_ad_container);
            // The container is made visible only here, after a successful load, so until then it
            // keeps whatever visibility share_dialog gives it.
            shareAdContainer.setVisibility(View.VISIBLE);
            // Inflated with the application context and attached by hand, as in populateNativeAd;
            // a dialog gets one row per successful load.
            shareAdView = (LinearLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.native_ad_layout_11, shareAdContainer, false);
            shareAdContainer.addView(shareAdView);

            // Add the AdOptionsView
            LinearLayout adChoicesContainer = (LinearLayout) shareAdView.findViewById(R.id.ad_choices_container);
            com.facebook.ads.AdChoicesView adOptionsView = new com.facebook.ads.AdChoicesView(getApplicationContext(), nativeAd, true);
            adChoicesContainer.addView(adOptionsView, 0);

            AdIconView nativeAdIcon = shareAdView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = shareAdView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = shareAdView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = shareAdView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = shareAdView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = shareAdView.findViewById(R.id.native_ad_sponsored_label);
            ShimmerLayout shimmerText = shareAdView.findViewById(R.id.shimmer_text);
            // Starts the shimmer on the dialog's ad row as soon as it is found; it is not stopped
            // when the dialog closes.
            shimmerText.startShimmerAnimation();
            Button nativeAdCallToAction = shareAdView.findViewById(R.id.native_ad_call_to_action);

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space when the ad has no call to action; the text is
            // still set.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            // Registers the row with the ad so that clicks on title or button go to the ad, with
            // media and icon passed separately.
            nativeAd.registerViewForInteraction(shareAdView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
        catch (Exception e) {
            // Exceptions are printed and dropped; the dialog and its share buttons keep working
            // without the ad row.
            e.printStackTrace();
        }
    }
    /**
     * Sends header back-arrow clicks to onBackPressed, so they finish the activity the same way as
     * the system back key.
     */
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            QuotesActivity.this.onBackPressed();
        }
    }
}
