/*
 * Turns an int array of colours into circular swatch views for a list; each view is a TextView
 * whose background is an oval GradientDrawable with a light grey outline. Position 0 ignores the
 * colour stored at index 0 and draws a rainbow sweep with a plus sign, so the array's first entry
 * is counted but never drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Colour swatches for a horizontal list. Position 0 is the "custom colour" entry (a colour wheel
 * with a plus sign); every other position shows the colour at the same index.
 */
public class ColorAdapter extends BaseAdapter {

	private Context context;
	private int[] colors;

	public ColorAdapter(Context context, int[] colors) {
		this.context = context;
		this.colors = colors;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return colors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are reused as they come; this adapter only ever creates TextViews, so the
		// cast holds for views it made.
		TextView swatch = (TextView) convertView;
		if (swatch == null) {
			swatch = new TextView(context);
			int size = AppSettings.dpToPx(context, 40);
			swatch.setLayoutParams(new ViewGroup.LayoutParams(size, size));
			swatch.setGravity(Gravity.CENTER);
			swatch.setTextSize(22);
		}
		GradientDrawable circle = new GradientDrawable();
		circle.setShape(GradientDrawable.OVAL);
		circle.setStroke(AppSettings.dpToPx(context, 1), Color.LTGRAY);
		if (position == 0) {
			circle.setGradientType(GradientDrawable.SWEEP_GRADIENT);
			circle.setColors(new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
					Color.MAGENTA, Color.RED});
			swatch.setText("+");
			swatch.setTextColor(Color.WHITE);
		} else {
			circle.setColor(colors[position]);
			// Clears a '+' left over when a view that showed position 0 is recycled for a colour.
			swatch.setText("");
		}
		swatch.setBackground(circle);
		return swatch;
	}
}
