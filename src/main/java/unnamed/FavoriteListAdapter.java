/*
 * Binds favourite WordEntry items to rows that show the word, its trimmed meaning, alternating
 * background shades and a remove button. Tapping a row hands the word to MainActivity2's static
 * fields and switches its pager to page 0, where the search page picks the word up. Tapping remove
 * deletes the favourite in the store, drops it from the shared list and redraws the rows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrivel.indicmalyalamkeyboard.R;
import com.entohi.cview.AnyTextView;

import java.util.List;

public class FavoriteListAdapter extends BaseAdapter {

	private List<WordEntry> words;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One flag per word, sized at construction; a row fades in only the first time its position
	 * gets a newly inflated view.
	 */
	boolean[] animated;

	private WordStore store;

	public FavoriteListAdapter(Context context, List<WordEntry> words) {
		super();
		this.context = context;
		this.words = words;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		this.store = new SqliteWordStore(databaseHelper.getDatabase());
		
		animated = new boolean[words.size()];
	}

	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public Object getItem(int position) {
		return words.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final WordEntry word = words.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.favorite_list_item, null);
			holder = new ViewHolder();

			holder.containerView = (LinearLayout) convertView
					.findViewById(R.id.wordContainer);
			holder.englishView = (AnyTextView) convertView
					.findViewById(R.id.english);
			holder.hindiView = (AnyTextView) convertView
					.findViewById(R.id.hindi);
			holder.removeButton = (ImageView) convertView
					.findViewById(R.id.remove);
			
			if(!animated[position]){
				animated[position] = true;
				Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);				
				// The delay grows with position: row 0 starts at once, row 3 waits 1500 ms, so
				// rows fade in one after another.
				fadeInAnimation.setStartOffset(position * 500);
				convertView.startAnimation(fadeInAnimation);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.englishView.setText(word.getWord());
		// Drops the meaning's last character and trims the rest; e.g. "cat ," becomes "cat". The
		// meaning must be non-empty, since a length of 0 gives substring an end index of -1.
		holder.hindiView.setText(word.getMeaning().substring(0, word.getMeaning().length()-1).trim()); 

		// Even positions get the light grey shade and odd ones white, so rows alternate.
		if (position % 2 == 0) {
			holder.containerView.setBackgroundColor(Color.parseColor("#f7f7f7"));
		} else {
			holder.containerView.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		holder.containerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These static fields are read by HomeFragment.applyPendingSearch when the search
				// page resumes; it looks the word up and then clears them.
				MainActivity2.favoriteWord = word.getWord();
				MainActivity2.fromFavorites = true;
				MainActivity2.viewPager.setCurrentItem(0);
			}
		});

		holder.removeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				store.removeFavorite(word.getId());
				// words is the list passed to the constructor, so the removal also changes the
				// caller's list; notifyDataSetChanged then redraws the rows.
				words.remove(position);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	static class ViewHolder {
		LinearLayout containerView;
		AnyTextView englishView;
		AnyTextView hindiView;
		ImageView removeButton;
	}
}
