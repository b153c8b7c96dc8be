/*
 * Shows keyboard settings as five fragment pages in a ViewPager tied to a scrollable TabLayout,
 * whose tabs show a custom icon-and-title view. onCreate publishes the activity, the shared
 * preferences and an editor through static fields for other code, then builds the tabs and the
 * header. When the screen is launched with the "backflg" extra set, leaving it also starts
 * StartingActivity in a new task. The header back button goes through the same path, and the
 * settings button opens MoreActivity.
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.DisplayTabFragment;
import unnamed.FontTabFragment;
import unnamed.GeneralTabFragment;
import unnamed.SoundTabFragment;
import unnamed.Page5Fragment;
import android.support.v4.app.FragmentManager;
import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabListener;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentActivity;

/**
 * Of the MaterialTabListener callbacks, only onTabSelected acts, moving the pager to the tab's
 * position.
 */
public class KeyboardSettingActivityGreen extends FragmentActivity implements MaterialTabListener {

    public static KeyboardSettingActivityGreen instance;
    /**
     * Reassigned on each onCreate to the AppSettings.prefsName file; every user of these static
     * fields shares the same editor.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    TabLayout tabLayout;
    ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    ImageView backButton, settingsButton;
    Typeface typeface;
    String shareRateLabels[] = {"Tell Your Friend", "Rate Us"};
    /**
     * Stays false when the intent has no extras: getExtras then returns null, the call throws, and
     * the catch keeps the default.
     */
    boolean backFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_keyboard_setting_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Keeps only the most recent instance. onDestroy clears it.
        instance = this;

        typeface = Typeface.createFromAsset(getAssets(), "MONTSERRAT-BOLD.OTF");

        try {
            backFlag = getIntent().getExtras().getBoolean("backflg");
        } catch (Exception e) {

        }
        prefs = getSharedPreferences(AppSettings.prefsName, MODE_PRIVATE);
        editor = prefs.edit();

        tabLayout = (TabLayout) findViewById(R.id.tabHost);
        viewPager = (ViewPager) findViewById(R.id.pager);

        if (viewPager != null) {
            setupTabs(viewPager);
        }

        initHeader();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // If an older activity is destroyed after a newer one was created, instance keeps pointing
        // at the newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // StartingActivity is started before super finishes this screen.
        if (backFlag) {
            Intent intent = new Intent(getApplicationContext(), StartingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        super.onBackPressed();
    }

    private void initHeader() {
        ((TextView) findViewById(R.id.textHeader)).setTypeface(Typeface.createFromAsset(getAssets(), "MONTSERRAT-BOLD.OTF"));

        backButton = (ImageView) findViewById(R.id.btnBack);
        settingsButton = (ImageView) findViewById(R.id.btnkeyboardSetting);

        backButton.setOnClickListener(new BackClickListener());
        settingsButton.setOnClickListener(new MoreClickListener());
    }

    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(KeyboardSettingActivityGreen.this, MoreActivity.class));
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }

    /**
     * fragments and titles are parallel lists kept in insertion order and read by getItem,
     * getCount and getPageTitle. createTabView also indexes tabIcons by the same position, so a
     * sixth page needs a sixth icon or createTabView throws ArrayIndexOutOfBoundsException.
     */
    static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private int[] tabIcons = {
                R.drawable.displaypressxml,
                R.drawable.genernal_onepressxml,
                R.drawable.sondy_onepressxml,
                R.drawable.font_onepressxml,
                R.drawable.translty_onepressxml
        };
        private Context context;

        public TabPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        public View createTabView(int tabIndex) {
            // Inflated with no parent; the tab attaches the view when it is set as the custom
            // view.
            View view = LayoutInflater.from(context).inflate(R.layout.custom_tab_item, null);
            TextView tv = (TextView) view.findViewById(R.id.tab_item_txt);
            tv.setText(titles.get(tabIndex));
            ImageView img = (ImageView) view.findViewById(R.id.tab_item_view);
            img.setImageResource(tabIcons[tabIndex]);
            return view;
        }

        /**
         * Adding both together keeps the two lists the same length and order.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    private void setupTabs(ViewPager viewPager) {
        // Order matters: pages are added and the adapter set, then setupWithViewPager builds one
        // tab per page from getPageTitle. Custom views are applied only afterwards, because the
        // tabs are created by that call.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);

        // The position here fixes both the tab index and the icon the page gets from tabIcons.
        pagerAdapter.addFragment(new DisplayTabFragment().newInstance("Page1"), "Tab 1");
        pagerAdapter.addFragment(new GeneralTabFragment().newInstance("Page2"), "Tab 2");
        pagerAdapter.addFragment(new SoundTabFragment().newInstance("Page3"), "Tab 3");
        pagerAdapter.addFragment(new FontTabFragment().newInstance("Page3"), "Tab 4");
        pagerAdapter.addFragment(new Page5Fragment().newInstance("Page3"), "Tab 5");

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The tab count is 5 here, one tab per page added above.
        for (int loop = 0; loop < tabLayout.getTabCount(); loop++) {
            View view = pagerAdapter.createTabView(loop);
            tabLayout.getTabAt(loop).setCustomView(view);
        }
    }
}
