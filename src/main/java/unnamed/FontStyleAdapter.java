/*
 * Builds one centred TextView row per style name, reusing recycled rows. The row whose position
 * matches the style index read from AppSettings is painted white on green, and every other row
 * black on light grey. Positions double as item ids.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Malayalam key font styles by name; the style in use (AppSettings.languageFontIndex) is
 * highlighted.
 */
public class FontStyleAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> names;

	public FontStyleAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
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
		// A recycled row is already sized and padded, so only a newly made row gets the 40 dp
		// height, padding and text size.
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
		// Text and colours are set on every call, because a reused row may still carry another
		// position's highlight.
		label.setText(names.get(position));
		boolean selected = position == selectedPosition();
		label.setSelected(selected);
		label.setTextColor(selected ? Color.WHITE : Color.BLACK);
		label.setBackgroundColor(selected ? Color.parseColor("#4CAF50") : Color.parseColor("#EEEEEE"));
		return label;
	}

	/** The style in use, which the list highlights. */
	protected int selectedPosition() {
		// Read fresh at each getView, so the highlight moves only when rows are drawn again after
		// the index changes.
		return AppSettings.languageFontIndex;
	}
}
