/*
 * Shows each entry of AppSettings.quotes as a TextView in a swipeable pager that opens at
 * AppSettings.initialPage, under a header built from the selected category title. The share, copy
 * and per-app buttons receive new click listeners on every onPageScrolled callback, each capturing
 * the position reported there, so a tap acts on the quote at the most recently reported position.
 * Per-app sharing first checks that the target package is installed and shows a toast when it is
 * not.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.QuotePagerAdapter;

public class ViewQuotesActivity extends Activity {

    ViewPager pager;

    List<TextView> quoteViews;
    float pageOffset = 0;
    TextView quoteView;
    RelativeLayout shareLayout;
    ImageView shareButton,whatsappButton,facebookButton,instagramButton,copyButton;
    ClipboardManager clipboard;
    String currentQuote;
    int quoteIndex;
    float[] touchCoords = null;
    PointF lastTouch = new PointF();
    int maxPoints = 6;
    TextView headerText;
    Matrix imageMatrix = new Matrix();
    PointF startPoint = new PointF();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_view_quotes);

        shareLayout = (RelativeLayout) findViewById(R.id.shre);
        headerText = (TextView) findViewById(R.id.txtView1);

        // For example, a category title "Love" produces the header "Love Quotes".
        headerText.setText(AppSettings.categoryTitles.get(AppSettings.selectedIndex)+" "+"Quotes");

        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        shareButton = (ImageView) findViewById(R.id.share);
        copyButton = (ImageView) findViewById(R.id.copy);
        whatsappButton = (ImageView) findViewById(R.id.whatsapp);
        facebookButton = (ImageView) findViewById(R.id.fb);
        instagramButton = (ImageView) findViewById(R.id.insta);

        quoteViews = new ArrayList<TextView>();
        // quoteIndex and currentQuote are fields reused as loop state; after the loop quoteIndex
        // equals quotes.length. Each quote gets one 18sp gray TextView, added in array order.
        for (quoteIndex=0;quoteIndex<AppSettings.quotes.length;quoteIndex++) {

            this.quoteView = new TextView(this);
            quoteView.setTextSize(18);
            quoteView.setTextColor(0xffB6B7B8);
            quoteViews.add(quoteView);
            currentQuote = AppSettings.quotes[quoteIndex];
            BitmapFactory.Options options = new BitmapFactory.Options();
            BitmapFactory.decodeFile(currentQuote, options);
            quoteView.setText(currentQuote);
        }

        // The views are passed in quote order, so page i shows AppSettings.quotes[i], and the
        // listener positions index the same array.
        QuotePagerAdapter adapter = new QuotePagerAdapter(quoteViews,getApplicationContext());
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // ViewPager clamps an out-of-range initialPage to the first or last page.
        pager.setCurrentItem(AppSettings.initialPage);
        pager.setOnPageChangeListener(new PageChangeListener());

        ((ImageView)findViewById(R.id.backpressedd111)).setOnClickListener(new BackClickListener());
    }

    /**
     * packageName is a package name. getPackageInfo throws if that package is not installed, and that
     * exception shows the toast.
     */
    public void shareToApp(String packageName, int position){
        try {
            // Throws NameNotFoundException when the package is not installed, which jumps to the
            // toast before any intent is built.
            getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // setPackage limits the chooser to activities of that one package.
            share.setPackage(packageName);
            share.putExtra(Intent.EXTRA_TEXT, AppSettings.quotes[position]);
            startActivity(Intent.createChooser(share, "Share with"));
        } catch (Exception e) {
            //App is not installed
            Log.e("Error on sharing",e+" ");
            Toast.makeText(getApplicationContext(),"App not Installed",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * position is the index of the leftmost visible page, which during a drag can be the page
         * before the current one; once the scroll settles it is the current page. Every call
         * replaces all five listeners.
         */
        @Override
        public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
            //Share options

            whatsappButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToApp("com.whatsapp", position);
                }
            });
            facebookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToApp("com.facebook.orca", position);
                }
            });
            instagramButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToApp("com.instagram.android", position);
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppSettings.quotes[position]);
                    startActivity(sharingIntent);
                }
            });
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Puts the quote on the system clipboard under the label "simple text",
                    // replacing the previous primary clip.
                    ClipData clip = ClipData.newPlainText("simple text",AppSettings.quotes[position]);
                    clipboard.setPrimaryClip(clip);
                }
            });
        }

    }


    class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
