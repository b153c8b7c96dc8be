/*
 * Fills a grid with fixed-height image tiles, decoding each preview bitmap from the APK's assets
 * or from the file system according to its path. The tile whose position equals
 * AppSettings.themeIndex gets an amber frame, and the rest stay transparent.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid of theme previews. Paths are "file:///android_asset/themes/..." assets (or plain files);
 * the theme at AppSettings.themeIndex is marked with a coloured frame.
 */
public class ThemeGridAdapter extends BaseAdapter {
	private static final String ASSET_PREFIX = "file:///android_asset/";

	private Context context;
	private ArrayList<String> paths;

	public ThemeGridAdapter(Context context, ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled tiles keep their scale type, 70 dp height and padding; only new tiles set them.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, AppSettings.dpToPx(context, 70)));
			int pad = AppSettings.dpToPx(context, 4);
			imageView.setPadding(pad, pad, pad, pad);
		}
		imageView.setImageBitmap(load(paths.get(position)));
		// Both selection and frame are set on every call, clearing any mark left on a reused tile.
		imageView.setSelected(position == AppSettings.themeIndex);
		imageView.setBackgroundColor(position == AppSettings.themeIndex
				? Color.parseColor("#FFC107") : Color.TRANSPARENT);
		return imageView;
	}

	private Bitmap load(String path) {
		if (!path.startsWith(ASSET_PREFIX)) {
			return BitmapFactory.decodeFile(path);
		}
		try {
			InputStream in = context.getAssets().open(path.substring(ASSET_PREFIX.length()));
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
