/*
 * Sets each list row's typeface on top of the row FontStyleAdapter builds, loading each font from
 * assets once and caching it by position; selectedPosition reports AppSettings.englishFontStyle to
 * the base class.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * English key fonts: each name is drawn in its own font (AppSettings.englishFontPaths at the same
 * index); the font in use (AppSettings.englishFontStyle) is highlighted.
 */
public class EnglishFontAdapter extends FontStyleAdapter {

	private Context context;
	private Typeface[] typefaces;

	public EnglishFontAdapter(Context context, ArrayList<String> names) {
		super(context, names);
		this.context = context;
		this.typefaces = new Typeface[names.size()];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView label = (TextView) super.getView(position, convertView, parent);
		label.setTypeface(typeface(position));
		return label;
	}

	@Override
	protected int selectedPosition() {
		return AppSettings.englishFontStyle;
	}

	private Typeface typeface(int position) {
		if (typefaces[position] == null) {
			try {
				typefaces[position] = Typeface.createFromAsset(context.getAssets(),
						AppSettings.englishFontPaths[position % AppSettings.englishFontPaths.length]);
			} catch (Exception e) {
				// A font that fails to load falls back to the default typeface, which is cached
				// too, so that load is not retried.
				typefaces[position] = Typeface.DEFAULT;
			}
		}
		return typefaces[position];
	}
}
