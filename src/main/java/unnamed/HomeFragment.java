/*
 * Runs the dictionary search page. Typing fetches suggestions from the word store by first letter
 * and reorders them for longer input; a lookup shows the word with each comma-separated meaning on
 * its own line, records it in history and sets the favourite icon. State shared with other pages
 * goes through MainActivity2's static fields: currentWord restores the last lookup on resume, and
 * fromFavorites with favoriteWord carry a word picked on the favourites page. Toggling a favourite
 * shows an AdMob interstitial if one is loaded, else a Facebook one, else toggles at once; with an
 * ad, the toggle waits until the ad is dismissed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ixrivel.indicmalyalamkeyboard.R;
import com.entohi.cview.AnyTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends Fragment implements
		TextToSpeech.OnInitListener, TextWatcher,
		AdapterView.OnItemClickListener {

	AutoCompleteTextView searchInput;
	ImageButton clearButton;
	AnyTextView scWords;
	ImageButton searchButton;
	ImageButton backButton;
	AnyTextView englishView;
	AnyTextView hindiView;
	ImageButton favouriteButton;
	ImageButton shareButton;
	ImageButton speakButton;
	ImageButton rateButton;

	/**
	 * Holds the current suggestions: fetched by first letter and then replaced by its own
	 * reordering as input grows, so each reorder starts from the previous result.
	 */
	List<String> suggestions;

	private TextToSpeech tts;
	private WordStore store;

	View.OnClickListener favouriteListener = new FavouriteClickListener();
	View.OnClickListener backListener = new ResetClickListener();
	View.OnClickListener clearListener = new ClearClickListener();
	View.OnClickListener searchListener = new SearchClickListener();
	View.OnClickListener speakListener = new SpeakClickListener();
	/**
	 * Favourite state of the shown word; set by lookupWord and flipped by each toggle.
	 */
	boolean isFavourite = false;
	View.OnClickListener rateListener = new RateClickListener();
	View.OnClickListener shareListener = new ShareClickListener();
	/**
	 * Store id of the word on screen, or -1 when none; every favourite toggle does nothing while
	 * it is -1.
	 */
	int currentWordId = -1;

	private InterstitialAd adMobInterstitial;

	private com.facebook.ads.InterstitialAd fbInterstitialAd;

	public static Fragment newInstance(int page, Context context) {
		Bundle args = new Bundle();
		args.putInt("ARG_PAGE", page);
		Fragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The engine reports readiness through onInit, so the language is set there and only on
		// success.
		tts = new TextToSpeech(this.getActivity(), this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the field triggers onTextChanged with length 0, and lookupWord ignores empty
		// text; applyPendingSearch then refills the field from a favourites pick or the last
		// lookup.
		searchInput.setText("");
		lookupWord(searchInput.getText().toString());
		hideKeyboard(this.getActivity(), searchInput.getWindowToken());
		applyPendingSearch();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("pause", "yes");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_fragment, container, false);

		// Views must be bound before the listeners and images below are set on them.
		bindViews(view);

		loadInterstitialAd();
		loadFacebookAd();

		DatabaseHelper databaseHelper = new DatabaseHelper(this.getActivity());
		// The store is created here, so every method that reads it relies on onCreateView having
		// run first.
		store = new SqliteWordStore(databaseHelper.getDatabase());

		// autocomplete view
		searchInput.addTextChangedListener(this);
		searchInput.setOnItemClickListener(this);

		clearButton.setOnClickListener(clearListener);
		searchButton.setOnClickListener(searchListener);
		backButton.setOnClickListener(backListener);

		favouriteButton.setImageResource(R.drawable.favourite_unpresed);
		shareButton.setImageResource(R.drawable.share_unpresed);
		speakButton.setImageResource(R.drawable.voice_unpresed);
		rateButton.setImageResource(R.drawable.rate_unpresed);

		rateButton.setOnClickListener(rateListener);
		shareButton.setOnClickListener(shareListener);
		favouriteButton.setOnClickListener(favouriteListener);
		speakButton.setOnClickListener(speakListener);

		return view;
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			tts.setLanguage(Locale.US);
		}
	}

	/**
	 * Clearing currentWord means the next resume restores nothing; clearing the field also fires
	 * onTextChanged, which empties the dropdown.
	 */
	protected void resetFields() {
		englishView.setText("");
		hindiView.setText("");
		searchInput.setText("");
		searchButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
		favouriteButton.setImageResource(R.drawable.favourite_unpresed);
		MainActivity2.currentWord = null;
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Runs after the system has restored the field's text, so suggestions are rebuilt from its
		// first letter; with empty text the dropdown gets an empty list.
		String inputText = searchInput.getText().toString();
		if (inputText.length() != 0) {
			clearButton.setVisibility(View.VISIBLE);
			suggestions = store.getSuggestions(
					inputText.substring(0, 1));
		} else {
			suggestions = new ArrayList<String>();
		}

		searchInput.setAdapter(new ArrayAdapter<String>(this.getActivity(),
				R.layout.autocomplete_list_item, suggestions));
	}

	private void bindViews(View view) {
		// initialize all views here
		searchInput = (AutoCompleteTextView) view.findViewById(R.id.txtWord);
		clearButton = (ImageButton) view.findViewById(R.id.btnClear);
		scWords = (AnyTextView) view.findViewById(R.id.scwords);
		searchButton = (ImageButton) view.findViewById(R.id.BtnSearch);
		backButton = (ImageButton) view.findViewById(R.id.BtnBack);
		englishView = (AnyTextView) view.findViewById(R.id.txtEnglish);
		hindiView = (AnyTextView) view.findViewById(R.id.txtHindi);
		favouriteButton = (ImageButton) view.findViewById(R.id.btnAddFavourite);
		shareButton = (ImageButton) view.findViewById(R.id.btnshare);
		speakButton = (ImageButton) view.findViewById(R.id.btnSpeak);
		rateButton = (ImageButton) view.findViewById(R.id.btnrate);
	}

	/*
	 * sort word that start with user input on the top
	 */
	ArrayList<String> sortByPrefix(List<String> words, String prefix) {
		ArrayList<String> sortedWords = new ArrayList<String>();
		ArrayList<String> tempWords = new ArrayList<String>();
		ArrayList<String> tempsorted = new ArrayList<String>();
		if (words == null)
			sortedWords = null;
		else {
			// Splits the words in one pass, keeping order within each group: words starting with
			// the lowercased prefix come first, the rest follow. E.g. prefix "Ca" over [bat, cat,
			// car] gives [cat, car, bat]. A null list returns null.
			for (int i = 0; i < words.size(); i++) {
				if (words.get(i).startsWith(prefix.toLowerCase())) {
					tempWords.add(words.get(i));
				} else {
					tempsorted.add(words.get(i));
				}
			}
			sortedWords.addAll(tempWords);
			sortedWords.addAll(tempsorted);
		}
		return sortedWords;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty input brings back the search button, hides clear and back, and empties the
		// dropdown.
		if (s.length() == 0) {
			clearButton.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			searchInput.setAdapter(new ArrayAdapter<String>(this.getActivity(),
					R.layout.autocomplete_list_item, new ArrayList<String>()));
		}else if (s.length() == 1) {
			// Typing the first letter queries the store with that single letter and swaps the
			// search button for back and clear.
			searchButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);

			StringBuilder builder = new StringBuilder();
			char letter = s.charAt(0);
			builder.append(letter);

			suggestions = store.getSuggestions(
					builder.toString());
			searchInput.setAdapter(new ArrayAdapter<String>(this.getActivity(),
					R.layout.autocomplete_list_item, suggestions));
		} else if (s.length() >= 2) {
			// From two characters on, the store is not queried again: the existing list is
			// reordered, so results stay limited to what the first letter fetched.
			suggestions = sortByPrefix(suggestions, s.toString());
			searchInput.setAdapter(new ArrayAdapter<String>(this.getActivity(),
					R.layout.autocomplete_list_item, suggestions));
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up whatever text the field holds when the suggestion is clicked, then hides the
		// keyboard.
		lookupWord(searchInput.getText().toString());
		Log.d("word-s", (String) searchInput.getAdapter().getItem(position));
		hideKeyboard(getActivity(), searchInput.getWindowToken());
	}

	private void hideKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	void lookupWord(String textword) {
		// Empty input does nothing, leaving the current display and suggestions as they are.
		if (textword.length() != 0) {
			WordEntry word = store.findWord(textword);
			List<WordEntry> allfavoriteWords = new ArrayList<WordEntry>();
			if (word != null) {
				// Stored as typed rather than as the entry's own spelling, and read back by
				// applyPendingSearch on the next resume.
				MainActivity2.currentWord = textword;
				englishView.setText(word.getWord());
				StringBuilder sb = new StringBuilder();
				// Each comma-separated meaning goes on its own line after trimming; e.g. "a, b"
				// shows as "a\nb\n".
				String[] tokens = word.getMeaning().split(",");
				for (String token : tokens) {
					sb.append(token.trim() + "\n");
				}
				hindiView.setText(sb);
				Log.w("msg", "Home Fragment sb==== " + sb);
				currentWordId = word.getId();
				isFavourite = word.isFavorite();
				if (isFavourite) {
					favouriteButton
							.setImageResource(R.drawable.favourite_presed);
				} else {
					favouriteButton
							.setImageResource(R.drawable.favourite_unpresed);
				}

				allfavoriteWords.add(word);
				// Every successful lookup adds the id, as a string, to history, including lookups
				// repeated by applyPendingSearch.
				store.addToHistory(Integer.toString(currentWordId));
			} else {
				// With no match, -1 keeps the favourite toggle from acting on a previous word.
				currentWordId = -1;
				englishView.setText("");
				favouriteButton.setImageResource(R.drawable.favourite_unpresed);
				hindiView.setText("No Word found!");
			}
			// Suggestions are refreshed from the first letter of the looked-up text, whether or
			// not the word was found.
			suggestions = store.getSuggestions(textword.substring(
					0, 1));
			searchInput.setAdapter(new ArrayAdapter<String>(this.getActivity(),
					R.layout.autocomplete_list_item, suggestions));
		}
	}

	@Override
	public void onDestroy() {
		if (fbInterstitialAd!= null) {
			fbInterstitialAd.destroy();
		}

		// Stops speech and releases the engine; clearing currentWord keeps a later instance from
		// restoring this lookup.
		tts.stop();
		tts.shutdown();
		MainActivity2.currentWord = null;
		super.onDestroy();
	}

	public void applyPendingSearch() {
		Log.d("ebool", MainActivity2.fromFavorites + "");

		// A favourites pick takes priority over the last lookup; both flags are cleared
		// afterwards, so the pick is applied only once.
		if (MainActivity2.fromFavorites) {
			searchInput.setText(MainActivity2.favoriteWord);
			lookupWord(MainActivity2.favoriteWord);

			MainActivity2.favoriteWord = null;
			MainActivity2.fromFavorites = false;

			clearButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		} else if (MainActivity2.currentWord != null) {
			searchInput.setText(MainActivity2.currentWord);
			lookupWord(MainActivity2.currentWord);

			MainActivity2.favoriteWord = null;
			MainActivity2.fromFavorites = false;

			clearButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
		}
	}

	public void loadFacebookAd() {
		fbInterstitialAd = new com.facebook.ads.InterstitialAd(getContext(),
				getString(R.string.fb_int1));
		fbInterstitialAd.loadAd();
	}

	public void loadInterstitialAd() {
		adMobInterstitial = new InterstitialAd(getActivity());
		adMobInterstitial.setAdUnitId(getString(R.string.interstitial));

		AdRequest adRequestInterstitial = new AdRequest.Builder().build();
		// The ad loads in the background; FavouriteClickListener checks isLoaded before showing
		// it.
		adMobInterstitial.loadAd(adRequestInterstitial);
	}

	class RateClickListener implements View.OnClickListener {
		public void onClick(View v) {
			rateButton.setBackgroundResource(R.drawable.rate_presed);
			Intent rateIntent = new Intent(Intent.ACTION_VIEW);
			// Opens the Play Store web page for this app's own package.
			rateIntent
					.setData(Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ getActivity().getPackageName()));
			startActivity(rateIntent);
		}

	}

	class ClearClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Swaps the clear button's background, then clears the display, input and currentWord.
			clearButton.setBackgroundResource(R.drawable.close_presed);
			resetFields();
		}
	}

	class SearchClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Non-empty input is looked up; empty input only shows a toast.
			if ((searchInput.getText().length()) != 0) {
				lookupWord(searchInput.getText().toString());
			} else {
				Toast.makeText(getActivity(), "Enter word to search!",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	class ResetClickListener implements View.OnClickListener {
		public void onClick(View v) {
			resetFields();
		}
	}

	class ShareClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			// Sharing needs a displayed word; only the English word is sent, as plain text.
			if (englishView.getText().length() != 0) {

				shareButton.setImageResource(R.drawable.share_presed);
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// for email
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Share Your Text To");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						englishView.getText().toString());
				startActivity(shareIntent);
			} else {
				shareButton.setImageResource(R.drawable.share_unpresed);
				Toast.makeText(getActivity(), "Enter any text", 2000).show();
			}
		}
	}

	class FavouriteClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			// Branch order is AdMob, then Facebook, then no ad. All three flip isFavourite and
			// write the change to the store, but only when a word is shown.
			if (adMobInterstitial.isLoaded()) {
				adMobInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// A fresh ad is requested after this one closes, so a later toggle can
						// show one; the favourite change happens only after dismissal.
						loadInterstitialAd();

						if (currentWordId != -1) {
							if (isFavourite) {
								favouriteButton
										.setImageResource(R.drawable.favourite_unpresed);
								store.removeFavorite(currentWordId);
								isFavourite = false;
								Log.d("fav", "flse");
							} else {
								favouriteButton
										.setImageResource(R.drawable.favourite_presed);
								store.addFavorite(currentWordId);
								Log.d("fav", "true");
								isFavourite = true;
							}
						}
					}

				});
				adMobInterstitial.show();

			}else if (fbInterstitialAd.isAdLoaded()) {
				fbInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {

					@Override
					public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
						// Loads a new Facebook ad for the next toggle before applying the change,
						// as the AdMob branch does.
						loadFacebookAd();

						if (currentWordId != -1) {
							if (isFavourite) {
								favouriteButton
										.setImageResource(R.drawable.favourite_unpresed);
								store.removeFavorite(currentWordId);
								isFavourite = false;
								Log.d("fav", "flse");
							} else {
								favouriteButton
										.setImageResource(R.drawable.favourite_presed);
								store.addFavorite(currentWordId);
								Log.d("fav", "true");
								isFavourite = true;
							}
						}

					}

					@Override
					public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
					}

					@Override
					public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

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
				fbInterstitialAd.show();

			} else {
				// With no ad ready, the favourite flips at once.
				if (currentWordId != -1) {
					if (isFavourite) {
						favouriteButton
								.setImageResource(R.drawable.favourite_unpresed);
						store.removeFavorite(currentWordId);
						isFavourite = false;
						Log.d("fav", "flse");
					} else {
						favouriteButton
								.setImageResource(R.drawable.favourite_presed);
						store.addFavorite(currentWordId);
						Log.d("fav", "true");
						isFavourite = true;
					}
				}

			}

		}

	}

	class SpeakClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			String text = searchInput.getText().toString();
			// Speaks the typed field text, not the displayed word; QUEUE_FLUSH drops anything
			// still being spoken.
			if (text.length() == 0) 
				speakButton.setImageResource(R.drawable.voice_unpresed);
			else {
				speakButton.setImageResource(R.drawable.voice_presed);
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
			}

		}

	}

}
