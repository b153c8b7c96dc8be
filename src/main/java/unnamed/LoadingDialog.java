/*
 * Builds a dialog view in code: a vertical white layout with a full-width coloured strip holding
 * the message, above an indeterminate spinner centred horizontally. Showing and dismissing are
 * left to the caller.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small busy dialog: a title strip in the given colour holding the message, and a spinner below.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String message, int titleColor) {
		super(context);
		// Dropping the window title must come before setContentView, which Android requires for
		// window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// One 12 dp padding, converted to pixels, is reused for the strip and the spinner.
		int pad = AppSettings.dpToPx(context, 12);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);

		TextView title = new TextView(context);
		title.setText(message);
		title.setTextColor(Color.WHITE);
		title.setBackgroundColor(titleColor);
		title.setPadding(pad, pad, pad, pad);
		layout.addView(title, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		progress.setPadding(pad, pad, pad, pad);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		layout.addView(progress, params);

		setContentView(layout);
	}
}
