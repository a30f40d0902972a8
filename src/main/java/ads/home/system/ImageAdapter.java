/*
 * Feeds a grid one ImageView per drawable, in array order, with each position doing as both the
 * item index and its id. Recycled views are reused by setting the new drawable on them.
 */
package ads.home.system;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/** The grid of OtherApps: an ImageView a drawable. */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private Drawable[] drawables;

	public ImageAdapter(Context context, Drawable[] drawables, String[] urls) {
		this.context = context;
		this.drawables = drawables;
	}

	public int getCount() {
		return drawables.length;
	}

	public Object getItem(int position) {
		return drawables[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view can be cast to ImageView because this adapter only ever returns
		// ImageViews.
		ImageView imageView = convertView != null ? (ImageView) convertView
				: new ImageView(context);
		imageView.setImageDrawable(drawables[position]);
		return imageView;
	}
}
