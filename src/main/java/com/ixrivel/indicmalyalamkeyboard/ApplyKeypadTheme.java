/*
 * Lets the user pick a keyboard theme from a grid and turns that pick into stored settings and a
 * background bitmap. onCreate lists the "themes" and "background" asset folders into lists indexed
 * alike, and the grid shows the theme list. A tap stores the grid position and resets saved text
 * colors. It then calls setDefaultPhoto, which clears background-color overrides and writes the
 * background at that position to keyboard_image.png. When a saved photo exists the user confirms
 * first, and any loaded interstitial ad must close before that work runs. The chosen position goes
 * back to the caller under "selected".
 */
package com.ixrivel.indicmalyalamkeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.ThemeGridAdapter;
import unnamed.AppSettings;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Screen for picking a keyboard theme: stores the chosen grid position as "theme_no", renders a
 * matching background into a private keyboard_image.png, and returns the position to the caller
 * unless it was asked to open the start screen on back.
 */
public class ApplyKeypadTheme extends Activity implements AdapterView.OnItemClickListener {
	GridView themeGrid;
	String[] themeNames;

	ThemeGridAdapter adapter;
	ImageView imageButton;
	Typeface font;
	boolean returnToStartOnBack;
	/**
	 * Editor on the default preferences, holding "theme_no", the text-color strings and
	 * "previousSelectedThemeno"; some values are put here and written only by a later apply or
	 * commit on the same editor.
	 */
	SharedPreferences.Editor themeEditor;
	SharedPreferences preferences;
	Activity activity;
	/**
	 * One asset URI per theme, in grid order; setDefaultPhoto reads its prefix to decide how to
	 * build the background.
	 */
	ArrayList<String> themePaths = new ArrayList<String>();
	String selectedFileName;
	private InterstitialAd adInterstitial;
	private com.facebook.ads.InterstitialAd facebookInterstitial;
	boolean created = false;
	String[] backgroundNames;
	ArrayList<String> backgroundPaths = new ArrayList<String>();
	String selectedThemeName;
	/**
	 * Editor on the AppSettings.prefsName file, holding "savephoto", "SelectedThemeName" and the
	 * background-color flags and ids.
	 */
	SharedPreferences.Editor prefsEditor;
	SharedPreferences themePrefs;
	DisplayImageOptions displayOptions;
	int gridRows;
	int gridColumns;
	int itemWidth;

	/**
	 * Sets up the Universal Image Loader singleton: thread priority 3, one cached size per image
	 * in memory, disk cache files named by hash code, and newest requests served first (LIFO).
	 * onCreate calls it before the grid adapter is created.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.applytheme_activity);
		// Both ad networks start loading here, so an ad may be ready by the time the user confirms
		// the saved-photo dialog.
		loadAdMobAd();
		loadFacebookAd();
		activity = ApplyKeypadTheme.this;
		created = true;

		initImageLoader(getApplicationContext());

		font = Typeface.createFromAsset(getAssets(), "MONTSERRAT-BOLD.OTF");
		TextView titleHeader = (TextView) findViewById(R.id.textView1);
		titleHeader.setTypeface(font);

		Bundle mExtras = getIntent().getExtras();
		// With "flgbool" true, back opens StartingActivity and no result is set on selection; when
		// the extra is absent it reads false.
		returnToStartOnBack = mExtras.getBoolean("flgbool", false);
		// Column count, row count and item width come from the screen width; for example a width
		// of 600 falls into the middle case, giving 7 columns, 5 rows and an item width of 290.
		if (AppSettings.screenWidth < 480)//small screen
		{
			gridColumns = 5;
			gridRows = 5;
			itemWidth = 197;
		} else if (AppSettings.screenWidth < 700)//medium screen
		{
			gridColumns = 7;
			gridRows = 5;
			itemWidth = 290;
		} else//large screen
		{
			gridColumns = 12;
			gridRows = 6;
			itemWidth = 430;
		}

		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		themeEditor = preferences.edit();

		themePrefs = getSharedPreferences(AppSettings.prefsName, Context.MODE_PRIVATE);
		prefsEditor = themePrefs.edit();

		// Images are cached in memory and on disk and decoded as RGB_565, which takes 2 bytes per
		// pixel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(0)
				.showImageForEmptyUri(Color.GREEN)
				.showImageOnFail(Color.BLACK)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Config.RGB_565)
				.build();

		try {
			// The background folder is read by the same positions as this list, so each theme
			// index needs a background entry at the same index.
			themeNames = listAssets("themes");
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (String str : themeNames) {
			themePaths.add("file:///android_asset/themes/" + str);
			Log.w("msg", " str 1 " + str);
		}

		try {
			backgroundNames = listAssets("background");
			Log.w("msg", "themenames====" + backgroundNames);
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (String str : backgroundNames) {
			backgroundPaths.add("file:///android_asset/background/" + str);
		}

		AppSettings.setActivity(activity);

		themeGrid = (GridView) findViewById(R.id.grid_theme);
		adapter = new ThemeGridAdapter(ApplyKeypadTheme.this, themePaths);
		themeGrid.setAdapter(adapter);
		themeGrid.setOnItemClickListener(this);

		imageButton = (ImageView) findViewById(R.id.backpressbtn);
		imageButton.setOnClickListener(new BackPressListener());

		// The same field is reused for the preview button, which opens MoreActivity on top of this
		// screen.
		imageButton = (ImageView) findViewById(R.id.btnpreview);
		imageButton.setOnClickListener(new OpenMoreListener());

	}

	@SuppressLint("NewApi")
	@Override
	public void onBackPressed() {
		// When asked to, pressing back opens the start screen rather than returning to the
		// previous task.
		if (returnToStartOnBack) {
			startActivity(new Intent(getApplicationContext(), StartingActivity.class));
		}
		finish();
	}

	/**
	 * Returns the entry names found under the given assets folder.
	 */
	private String[] listAssets(String path) throws IOException {
		return getAssets().list(path);
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
							final int position, long id) {

		// The position is committed at once, before any dialog, so "theme_no" changes even if the
		// user later answers No or an ad is showing.
		themeEditor.putInt("theme_no", position);
		Toast.makeText(ApplyKeypadTheme.this, "Theme is Selected",
				Toast.LENGTH_LONG).show();
		adapter.notifyDataSetChanged();
		themeEditor.commit();
		Log.w("msg", "on_Grid ");
		AppSettings.textColorChanged = false;
		// Each color gets a trailing comma; for example a list of "a" and "b" is stored as "a,b,".
		StringBuilder sb = new StringBuilder("");
		for (String s : AppSettings.textColors) {
			sb.append(s).append(",");
		}
		themeEditor.putString("textcolor", sb.toString());

		StringBuilder sb1 = new StringBuilder("");
		for (String s : AppSettings.previewTextColors) {
			sb1.append(s).append(",");
		}
		themeEditor.putString("previewtextcolor", sb1.toString());
		themeEditor.putBoolean("isTextColorSet", false);
		// A saved photo means the choice must be confirmed; the dialog cannot be dismissed without
		// choosing a button. Because show() does not block, the code after this if-else runs
		// before the user answers.
		if (AppSettings.savedPhoto) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					activity, R.style.AlertDialogTheme);
			alertDialog.setCancelable(false);
			alertDialog.setMessage(R.string.Alert_string).setPositiveButton(
					"Yes", new DialogInterface.OnClickListener() {
						@SuppressLint("NewApi")
						public void onClick(DialogInterface dialog,
											int whichButton) {
							// AdMob is tried first, then Facebook; if neither ad has loaded, the
							// theme is applied at once. In the ad branches, nothing more happens
							// until the ad closes.
							if (adInterstitial.isLoaded()) {
								adInterstitial.setAdListener(new AdListener() {
									@Override
									public void onAdClosed() {
										super.onAdClosed();
										// A fresh AdMob ad is requested so a later selection can
										// show one again.
										loadAdMobAd();
										themeEditor.putInt("theme_no", position);
										Toast.makeText(ApplyKeypadTheme.this,
												"Theme is Selected",
												Toast.LENGTH_LONG).show();
										adapter.notifyDataSetChanged();
										themeEditor.commit();
										// supportsApply picks the asynchronous apply(); otherwise
										// the synchronous commit() is used.
										if (AppSettings.supportsApply) {
											themeEditor.apply();
										} else {
											themeEditor.commit();
										}
										// Clearing the flag in both the preferences file and
										// AppSettings means the next selection skips the dialog.
										prefsEditor.putBoolean("savephoto",
												false);
										AppSettings.savedPhoto = false;

										if (AppSettings.supportsApply) {
											prefsEditor.apply();
										} else {
											prefsEditor.commit();
										}
										setDefaultPhoto(position);

										if (AppSettings.supportsApply) {
											themeEditor.apply();
										} else {
											themeEditor.commit();
										}
										// Only a caller that did not ask for the start screen on back
										// receives the selected position as a result.
										if (!returnToStartOnBack) {
											Intent returnIntent = new Intent();
											returnIntent.putExtra("selected",
													position);
											Log.w("msg", "selected_position "
													+ position);
											setResult(RESULT_OK, returnIntent);
										}
									}
								});
								adInterstitial.show();
							} else if (facebookInterstitial.isAdLoaded()) {
								facebookInterstitial
										.setAdListener(new InterstitialAdListener() {
											@Override
											public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
											}

											@Override
											public void onError(com.facebook.ads.Ad ad, AdError error) {
											}

											@Override
											public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

												// Replaces the Facebook ad so another one is ready
												// for the next selection.
												loadFacebookAd();
												themeEditor.putInt("theme_no", position);
												Toast.makeText(ApplyKeypadTheme.this,
														"Theme is Selected",
														Toast.LENGTH_LONG).show();
												adapter.notifyDataSetChanged();
												themeEditor.commit();
												if (AppSettings.supportsApply) {
													themeEditor.apply();
												} else {
													themeEditor.commit();
												}
												prefsEditor
														.putBoolean("savephoto",
																false);
												AppSettings.savedPhoto = false;

												if (AppSettings.supportsApply) {
													prefsEditor.apply();
												} else {
													prefsEditor.commit();
												}
												setDefaultPhoto(position);
												if (AppSettings.supportsApply) {
													themeEditor.apply();
												} else {
													themeEditor.commit();
												}
												if (!returnToStartOnBack) {
													Intent returnIntent = new Intent();
													returnIntent.putExtra(
															"selected",
															position);
													setResult(RESULT_OK,
															returnIntent);
												}
											}

											@Override
											public void onAdLoaded(com.facebook.ads.Ad ad) {
											}

											@Override
											public void onAdClicked(com.facebook.ads.Ad ad) {
											}

											@Override
											public void onLoggingImpression(com.facebook.ads.Ad ad) {
											}

										});
								facebookInterstitial.show();

							} else {
								// Neither ad is ready, so the same apply steps run at once.
								themeEditor.putInt("theme_no", position);
								Toast.makeText(ApplyKeypadTheme.this,
										"Theme is Selected",
										Toast.LENGTH_LONG).show();
								adapter.notifyDataSetChanged();
								themeEditor.commit();
								if (AppSettings.supportsApply) {
									themeEditor.apply();
								} else {
									themeEditor.commit();
								}
								prefsEditor.putBoolean("savephoto",
										false);
								AppSettings.savedPhoto = false;

								if (AppSettings.supportsApply) {
									prefsEditor.apply();
								} else {
									prefsEditor.commit();
								}
								setDefaultPhoto(position);

								if (AppSettings.supportsApply) {
									themeEditor.apply();
								} else {
									themeEditor.commit();
								}
								if (!returnToStartOnBack) {
									Intent returnIntent = new Intent();
									returnIntent.putExtra("selected",
											position);
									Log.w("msg", "selected_position "
											+ position);
									setResult(RESULT_OK, returnIntent);
								}
							}
						}
					}).setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@SuppressLint("NewApi")
						public void onClick(DialogInterface dialog,
											int whichButton) {
							// Answering No keeps the new "theme_no" and always returns the
							// position, even when returnToStartOnBack is set. It does not clear
							// "savephoto" and does not rewrite keyboard_image.png.
							themeEditor.putInt("theme_no", position);
							if (AppSettings.supportsApply) {
								themeEditor.apply();
							} else {
								themeEditor.commit();
							}
							Intent returnIntent = new Intent();
							returnIntent.putExtra("selected", position);
							setResult(RESULT_OK, returnIntent);
						}
					}).show();
		} else {
			// With no saved photo, the background is written at once and no dialog is shown.
			themeEditor.putInt("theme_no", position);
			Log.w("msg", "position==?" + position);
			setDefaultPhoto(position);
			if (AppSettings.supportsApply) {
				themeEditor.apply();
			} else {
				themeEditor.commit();
			}
			if (!returnToStartOnBack) {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("selected", position);
				setResult(RESULT_OK, returnIntent);
			}
		}
		// The old index is saved before themeIndex is overwritten; for example, with themeIndex 2
		// and a tap on 5, "previousSelectedThemeno" becomes 2 and themeIndex becomes 5.
		AppSettings.previousSelectedThemeNo = AppSettings.themeIndex;
		themeEditor.putInt("previousSelectedThemeno", AppSettings.previousSelectedThemeNo);
		if (AppSettings.supportsApply) {
			themeEditor.apply();
		} else {
			themeEditor.commit();
		}
		AppSettings.themeIndex = position;
		// Redraws the grid now that themeIndex holds the new position.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Clears the portrait and landscape background-color overrides and sets both color-set ids to
	 * 0. It then picks a source by path prefix: "http" only records the file name, "/storage"
	 * rescales a downloaded theme file, and anything else rescales the background asset at the
	 * same index. In the last two cases the output is written to keyboard_image.png in internal
	 * storage.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("WrongConstant")
	private void setDefaultPhoto(int position) {
		Log.w("msg", "setDefaultPhoto ");
		AppSettings.isPortraitBgColorChange = false;
		Log.w("msg", "  ispotraitbgcolorchange_ " + AppSettings.isPortraitBgColorChange);
		prefsEditor.putBoolean("ispotraitbgcolorchange", AppSettings.isPortraitBgColorChange);
		Log.w("msg", "  ispotraitbgcolorchange__" + AppSettings.isPortraitBgColorChange);
		AppSettings.isLandscapeBgColorChange = false;
		prefsEditor.putBoolean("islandscapebgcolorchange", AppSettings.isLandscapeBgColorChange);
		AppSettings.backgroundColorSetId = 0;
		prefsEditor.putInt("backgroundColorsetid", AppSettings.backgroundColorSetId);
		AppSettings.backgroundColorSetIdLand = 0;
		prefsEditor.putInt("backgroundColorsetidLand", AppSettings.backgroundColorSetIdLand);
		if (AppSettings.supportsApply) {
			prefsEditor.apply();
		} else {
			prefsEditor.commit();
		}

		// The prefix checks need paths of at least 4 and 8 characters; the asset URIs are longer.
		if (themePaths.get(position).substring(0, 4).equals("http")) {
			Log.w("msg", "pri1 theme0000");
			File themeFile = new File(themePaths.get(position));
			selectedFileName = themeFile.getName();
		} else if (themePaths.get(position).substring(0, 8).equals("/storage")) {
			Log.w("msg", "pri1");
			File outputFile = new File(getFilesDir() + "/keyboard_image.png");
			Log.w("msg", "file 1==" + outputFile);
			try {
				// Only the file name comes from the grid path; the file is read from the theme
				// folder under this app's external Android/data directory.
				AppSettings.onlineThemePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName()
						+ "/theme/"
						+ (new File(themePaths.get(position))).getName();
				Log.w("msg", "onlinethemepath 1==" + AppSettings.onlineThemePath);
				selectedThemeName = (new File(AppSettings.onlineThemePath)).getName();
				prefsEditor.putString("SelectedThemeName", selectedThemeName);
				if (AppSettings.supportsApply) {
					prefsEditor.apply();
				} else {
					prefsEditor.commit();
				}
				AppSettings.selectedThemeName = selectedThemeName;
				FileInputStream inputStream = new FileInputStream(AppSettings.onlineThemePath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(AppSettings.onlineThemePath);
				options.inSampleSize = AppSettings.calculateInSampleSize(options, AppSettings.screenWidth,
						(int) getResources().getDimension(R.dimen.keyboard_height));
				options.inJustDecodeBounds = false;
				// The decoded image is stretched to exactly the screen width by the
				// keyboard_height dimension in pixels.
				Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(AppSettings.onlineThemePath), AppSettings.screenWidth,
						(int) getResources().getDimension(R.dimen.keyboard_height), false);
				FileOutputStream fout = new FileOutputStream(outputFile);
				b.compress(Bitmap.CompressFormat.PNG, 100, fout);
			} catch (Exception e) {
				System.out.print(e);
			}
		} else {
			Log.w("msg", "pri1 else");
			try {
				// The theme name is the asset entry at the tapped position, stored under
				// "SelectedThemeName" and mirrored in AppSettings.
				selectedThemeName = (new File(getAssets()
						.list("themes")[position])).getName();
				prefsEditor.putString("SelectedThemeName",
						selectedThemeName);
				if (AppSettings.supportsApply) {
					prefsEditor.apply();
				} else {
					prefsEditor.commit();
				}
				AppSettings.selectedThemeName = selectedThemeName;
			} catch (IOException e) {
				e.printStackTrace();
			}
			File outputFile = new File(getFilesDir() + "/keyboard_image.png");
			try {
				InputStream assetStream = getAssets()
						.open("background/"
								+ getAssets().list("background")[position]);
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass fills only the image bounds into options, which
				// calculateInSampleSize then reads. The stream is closed and reopened because that
				// pass has already consumed it.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(assetStream, new Rect(0, 0, 0, 0), options);
				assetStream.close();

				options.inSampleSize = AppSettings.calculateInSampleSize(options,
						AppSettings.screenWidth,
						(int) getResources().getDimension(R.dimen.keyboard_height));
				options.inJustDecodeBounds = false;
				assetStream = getAssets().open(
						"background/"
								+ getAssets().list("background")[position]);
				// The subsampled bitmap is scaled to the screen width by the keyboard height; for
				// example, a width of 720 and a height of 250 px give a 720×250 PNG. PNG is
				// lossless, so the quality value of 100 has no effect.
				Bitmap b = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(
						assetStream,
						new Rect(0, 0, 0, 0), options), AppSettings.screenWidth,
						(int) getResources().getDimension(R.dimen.keyboard_height),
						false);
				assetStream.close();
				FileOutputStream fout = new FileOutputStream(outputFile);
				b.compress(Bitmap.CompressFormat.PNG, 100, fout);
				fout.close();
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), "Exception", 5000)
						.show();
			}
		}
	}

	/**
	 * Sends the on-screen back arrow through onBackPressed, so the returnToStartOnBack rule
	 * applies to it as well.
	 */
	class BackPressListener implements View.OnClickListener {
		private BackPressListener() {
		}

		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	}

	class OpenMoreListener implements View.OnClickListener {
		private OpenMoreListener() {
		}

		@Override
		public void onClick(View v) {
			startActivity(new Intent(ApplyKeypadTheme.this, MoreActivity.class));
		}
	}

	public void loadFacebookAd() {

		// The Facebook ad object is replaced on each load; the one it replaces is released first,
		// and onDestroy releases the current one.
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
		}
		facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_int2));
		facebookInterstitial.loadAd();
	}

	@Override
	protected void onDestroy() {
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Each call creates a new AdMob interstitial and replaces the field; the close handler in
	 * onItemClick calls this to get the next ad ready.
	 */
	public void loadAdMobAd() {

		adInterstitial = new InterstitialAd(this);
		adInterstitial.setAdUnitId(getString(R.string.interstitial));
		AdRequest adRequest = new AdRequest.Builder().build();
		adInterstitial.loadAd(adRequest);
	}
}
