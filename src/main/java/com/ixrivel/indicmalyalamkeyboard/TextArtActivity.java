/*
 * Hosts a tabbed pager of text-art category fragments, with a native-ad fragment after every few
 * categories. The categories array supplies both the tab labels and the adapter count, and getItem
 * maps each index to a fragment, so the array and the switch must stay in the same order and
 * length. Choosing a tab moves the pager and swiping moves the tab highlight, keeping both in
 * step. The live instance and the default shared preferences are exposed through static fields,
 * and when the activity is opened with the backflg extra, leaving it also opens StartingActivity.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.app.FragmentManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import it.neokree.materialtabs.MaterialTabHost;

import android.support.v4.app.FragmentActivity;
import unnamed.CelebrationFragment;
import unnamed.ChristmasFragment;
import unnamed.EasterFragment;
import unnamed.EmojiArt1Fragment;
import unnamed.EmojiArt2Fragment;
import unnamed.FlowersFragment;
import unnamed.FoodFragment;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.FunFragment;
import unnamed.GestureFragment;
import unnamed.GreetingsFragment;
import unnamed.HeartFragment;
import unnamed.KissFragment;
import unnamed.LifeFragment;
import unnamed.LoveFragment;
import it.neokree.materialtabs.MaterialTab;
import unnamed.MoodFragment;
import unnamed.NatureFragment;
import unnamed.NativeAdFragment1;
import unnamed.NativeAdFragment2;
import unnamed.NativeAdFragment3;
import unnamed.NativeAdFragment4;
import unnamed.NativeAdFragment5;
import unnamed.NativeAdFragment6;
import unnamed.NewYearFragment;
import unnamed.PetFragment;
import it.neokree.materialtabs.MaterialTabListener;
import unnamed.ValentineFragment;
import unnamed.WeatherFragment;

public class TextArtActivity extends FragmentActivity implements MaterialTabListener{


    SectionsAdapter pagerAdapter;
    MyViewPagerGreen viewPager;
    MaterialTabHost tabHost;

    ImageView btnBack;
    ImageView btnSettings;

    /**
     * 26 entries, with "Advertise" at indices 3, 7, 11, 15, 19 and 23, matching NativeAdFragment1
     * to 6 in getItem; for example, index 7 shows the label "Advertise" and NativeAdFragment2.
     */
    String[] categories = {"Love","Valentine","Nature","Advertise","Mood","EmojiArt1","Kiss","Advertise","Life","Heart","Flowers","Advertise","EmojiArt2","Food","Celebration","Advertise","Easter","Fun","Greetings","Advertise","Christmas","NewYear","Pet","Advertise","Gesture","Weather"};
    String[] shareOptions = {"Tell Your Friend","Rate Us"};

    public static TextArtActivity instance;
    FragmentManager fragmentManager;
    boolean backFlag = false;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_art);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A static reference that other classes can use to reach the live activity. It is
        // overwritten each time onCreate runs and cleared in onDestroy.
        instance = TextArtActivity.this;
        typeface = Typeface.createFromAsset(getAssets(),"MONTSERRAT-BOLD.OTF");

        try {
            // getExtras() returns null when the intent has no extras; the resulting exception is
            // caught and backFlag stays false.
            backFlag =getIntent().getExtras().getBoolean("backflg");
        }catch (Exception e){

        }
        // The static preferences and editor are assigned here, so they remain null until this
        // activity has been created at least once.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        // This is the framework fragment manager; the pager uses the support manager passed to
        // SectionsAdapter.
        fragmentManager = getFragmentManager();
        tabHost = findViewById(R.id.tabHost);
        viewPager = findViewById(R.id.pager);

        viewPager.setBlockSwipe(false);
        pagerAdapter = new SectionsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // One tab is added per page, in page order, so tab positions equal page indices.
        // categories[i] stays in range because getCount returns categories.length.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            tabHost.addTab(tabHost.newTab().setText(categories[i]).setTabListener(this));
        }

        viewPager.setCurrentItem(0);
        tabHost.setSelectedNavigationItem(0);

        setupHeaderAndButtons();
    }

    @Override
    protected void onDestroy() {
        // Clears the reference only if it still points here, so destroying an older instance
        // cannot wipe a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With backFlag set, StartingActivity is started and super.onBackPressed then finishes
        // this activity.
        if(backFlag) {
            Intent intent = new Intent(getApplicationContext(),StartingActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    private void setupHeaderAndButtons() {
        TextView headerTextView = findViewById(R.id.textHeader);
        Typeface regularTypeface = Typeface.createFromAsset(getAssets(), "Poppins-Medium.ttf");
        headerTextView.setTypeface(regularTypeface);
        btnBack = findViewById(R.id.btnBack);
        btnSettings = findViewById(R.id.btnkeyboardSetting);
        // The back icon calls onBackPressed, so it follows the same backFlag handling as the
        // hardware back key.
        btnBack.setOnClickListener(new TextArtActivity.BackClickListener());
        btnSettings.setOnClickListener(new TextArtActivity.SettingsClickListener());
    }

    @Override
    public void onTabSelected(MaterialTab materialTab) {
        // Relies on tab positions equalling page indices, as set up by the loop in onCreate.
        viewPager.setCurrentItem(materialTab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab materialTab) {

    }

    @Override
    public void onTabUnselected(MaterialTab materialTab) {

    }


    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;



    class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The counterpart of onTabSelected: it keeps the highlighted tab in step when the user
            // swipes between pages.
            tabHost.setSelectedNavigationItem(position);
        }

    }

    class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    class SettingsClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(TextArtActivity.this,MoreActivity.class);
            startActivity(intent);

        }
    }

    class SectionsAdapter extends FragmentPagerAdapter {

        public SectionsAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for the position. null is
         * returned only outside 0 to 25, which getCount keeps out of range.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    return new LoveFragment();
                case 1:
                    return new ValentineFragment();
                case 2:
                    return new NatureFragment();
                case 3:
                    return new NativeAdFragment1();
                case 4:
                    return new MoodFragment();
                case 5:
                    return new EmojiArt1Fragment();
                case 6:
                    return new KissFragment();
                case 7:
                    return new NativeAdFragment2();
                case 8:
                    return new LifeFragment();
                case 9:
                    return new HeartFragment();
                case 10:
                    return new FlowersFragment();
                case 11:
                    return new NativeAdFragment3();
                case 12:
                    return new EmojiArt2Fragment();
                case 13:
                    return new FoodFragment();
                case 14:
                    return new CelebrationFragment();
                case 15:
                    return new NativeAdFragment4();
                case 16:
                    return new EasterFragment();
                case 17:
                    return new FunFragment();
                case 18:
                    return new GreetingsFragment();
                case 19:
                    return new NativeAdFragment5();
                case 20:
                    return new ChristmasFragment();
                case 21:
                    return new NewYearFragment();
                case 22:
                    return new PetFragment();
                case 23:
                    return new NativeAdFragment6();
                case 24:
                    return new GestureFragment();
                case 25:
                    return new WeatherFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return categories.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels come from categories in onCreate, not from this title; position 2, for
            // example, yields "Section 2".
            return "Section " + position;
        }
    }

}
