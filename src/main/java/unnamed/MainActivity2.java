package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixrivel.indicmalyalamkeyboard.R;

/**
 * Dictionary screen: a search page and a favorites page. The static fields carry the word
 * between the two pages.
 */
public class MainActivity2 extends FragmentActivity {

	/**
	 * Static, so other code can switch tabs; it holds the pager of the most recent onCreate.
	 */
	public static ViewPager viewPager;
	/** The word shown on the search page, kept while the screen lives. */
	public static String currentWord;
	/** A word picked on the favorites page, shown by the search page once. */
	public static String favoriteWord;
	public static boolean fromFavorites;

	HomeFragment homeFragment;
	FavoriteFragment favoriteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dictionary_activity);

		// Kept in fields so the page listener below calls the same instances that getItem hands to
		// the pager.
		homeFragment = (HomeFragment) HomeFragment.newInstance(0, this);
		favoriteFragment = (FavoriteFragment) FavoriteFragment.newInstance(1, this);

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Position 0 is the search page; any other position gives the favorites page.
				return position == 0 ? homeFragment : favoriteFragment;
			}

			@Override
			public int getCount() {
				// Must agree with getItem and getPageTitle, which know only two positions.
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return position == 0 ? "Search" : "Favorites";
			}
		});
		// Both pages stay resumed inside the pager, so a page shown again is refreshed here.
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					homeFragment.applyPendingSearch();
				} else {
					favoriteFragment.onResume();
				}
			}
		});
		((TabLayout) findViewById(R.id.tabHost)).setupWithViewPager(viewPager);
	}
}
