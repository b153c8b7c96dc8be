/*
 * Turns a list of AppInfo entries into rows of promoted apps. Each row shows the app's name, size,
 * rating and download count in a font loaded from assets, and loads the icon from a URL with a
 * placeholder shown until it arrives. Tapping a row logs an analytics event built from the
 * caller's prefix and the app name, then opens the app's store details page. The constructor sets
 * the inflater and typeface that every row uses, so it must run before any getView call.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExitAppAdapter extends BaseAdapter {

	/**
	 * Static, so each new adapter replaces the inflater used by every instance.
	 */
	private static LayoutInflater inflater = null;
	Context context;
	ArrayList<AppInfo> apps;
	Typeface typeface;
	/**
	 * Joined with " Click " and the app name to make the event's name, type and id alike; e.g.
	 * prefix "Exit" and app "Foo" give "Exit Click Foo".
	 */
	String analyticsPrefix = "";

	public ExitAppAdapter(Context context, ArrayList<AppInfo> apps, String analyticsPrefix) {
		this.analyticsPrefix = analyticsPrefix;
		this.context = context;
		this.apps = apps;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/TitilliumWeb-Regular.ttf");
	}

	public int getCount() {
		return apps.size();
	}

	/**
	 * Returns the position itself, not the AppInfo; app data is read from apps by index.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused; the holder only
		// groups this row's views locally.
		AppViewHolder holder = new AppViewHolder();
		final View rowView = inflater.inflate(R.layout.lib_exit_item_list, null);
		holder.nameView = (TextView) rowView.findViewById(R.id.app_name);
		holder.ratingView = (TextView) rowView.findViewById(R.id.app_rating);
		holder.sizeView = (TextView) rowView.findViewById(R.id.app_size);
		holder.downloadsView = (TextView) rowView
				.findViewById(R.id.app_download_num);
		holder.iconView = (ImageView) rowView.findViewById(R.id.app_icon);

		TextView tv = (TextView) rowView.findViewById(R.id.app_name);
		tv.setTypeface(typeface);
		tv = (TextView) rowView.findViewById(R.id.app_download);
		tv.setTypeface(typeface);
		tv = (TextView) rowView.findViewById(R.id.app_rating);
		tv.setTypeface(typeface);
		tv = (TextView) rowView.findViewById(R.id.app_size);
		tv.setTypeface(typeface);
		holder.nameView.setText(apps.get(position).getName());
		holder.sizeView.setText(apps.get(position).getSize());
		holder.ratingView.setText(apps.get(position).getRating());
		holder.downloadsView.setText(apps.get(position).getDownloads());

		// Any exception thrown while starting the icon load is caught and ignored, so the row
		// still shows its text.
		try {
			Picasso.with(context).load(apps.get(position).getIconUrl())
					.placeholder(R.drawable.lib_exit_app_default_icon).into(holder.iconView);
		} catch (Exception ex) {

		}

		rowView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// add clickevent analytice
				AdEventListener.getInstance().logEvent(
						new EventBuilder()
								.setName(analyticsPrefix + " Click "
										+ apps.get(position).getName())
								.setType(analyticsPrefix + " Click "
										+ apps.get(position).getName())
								.setId(analyticsPrefix + " Click "
										+ apps.get(position).getName()));
				// The market: link opens an installed store app; if no activity can handle it, the
				// same details page opens as a web URL instead.
				try {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ apps.get(position).getPackageName())));
				} catch (ActivityNotFoundException anfe) {
					context.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id="
									+ apps.get(position).getPackageName())));
				}
			}
		});
		return rowView;
	}

	public class AppViewHolder {
		TextView nameView;
		TextView ratingView;
		TextView sizeView;
		ImageView iconView;
		TextView downloadsView;
	}
}
