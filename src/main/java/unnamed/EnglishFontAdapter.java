package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * English key fonts: each name is drawn in its own font (AppSettings.englishFontPaths at the same
 * index); the font in use (AppSettings.englishFontStyle) is highlighted.
 */
public class EnglishFontAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> names;
	private Typeface[] typefaces;

	public EnglishFontAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
		this.typefaces = new Typeface[names.size()];
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label = (TextView) convertView;
		if (label == null) {
			label = new TextView(context);
			label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					AppSettings.dpToPx(context, 40)));
			label.setGravity(Gravity.CENTER);
			int pad = AppSettings.dpToPx(context, 10);
			label.setPadding(pad, 0, pad, 0);
			label.setTextSize(16);
		}
		label.setText(names.get(position));
		label.setTypeface(typeface(position));
		boolean selected = position == AppSettings.englishFontStyle;
		label.setSelected(selected);
		label.setTextColor(selected ? Color.WHITE : Color.BLACK);
		label.setBackgroundColor(selected ? Color.parseColor("#4CAF50") : Color.parseColor("#EEEEEE"));
		return label;
	}

	private Typeface typeface(int position) {
		if (typefaces[position] == null) {
			try {
				typefaces[position] = Typeface.createFromAsset(context.getAssets(),
						AppSettings.englishFontPaths[position % AppSettings.englishFontPaths.length]);
			} catch (Exception e) {
				typefaces[position] = Typeface.DEFAULT;
			}
		}
		return typefaces[position];
	}
}
