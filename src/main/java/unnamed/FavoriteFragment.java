/*
 * Lists the saved favourite words, read from an SQLite-backed store that is opened when the
 * fragment attaches. The list is filled when the view is built and refilled with a fresh query on
 * every resume, so favourites added or removed on other pages show on return. onAttach must run
 * before onCreate and onCreateView, since both read the store.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.ixrivel.indicmalyalamkeyboard.R;

import java.util.List;

public class FavoriteFragment extends Fragment {

	private WordStore store;

	ListView listView;
	/**
	 * Static, so the context from the latest newInstance call is shared by every instance.
	 */
	static Context appContext;

	public static Fragment newInstance(int page, Context context) {
		Bundle args = new Bundle();
		appContext = context;
		args.putInt("ARG_PAGE", page);
		Fragment fragment = new FavoriteFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		DatabaseHelper databaseHelper = new DatabaseHelper(activity);
		this.store = new SqliteWordStore(databaseHelper.getDatabase());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.store.getFavorites();
	}

	@Override
	public void onResume() {
		super.onResume();
		List<WordEntry> allfavoriteWords = this.store.getFavorites();
		// listView stays null until onCreateView has run, so the refill is skipped before then.
		if(listView != null)
			listView.setAdapter(new FavoriteListAdapter(this.getActivity(), allfavoriteWords));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fevorite_fragment, container, false);
		listView =  (ListView)view.findViewById(R.id.list_fav);
		
		listView.setAdapter(new FavoriteListAdapter(this.getActivity(),this.store.getFavorites()));

		// hide keyboard
		InputMethodManager imm = (InputMethodManager) this.getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		return view;
	}

}
