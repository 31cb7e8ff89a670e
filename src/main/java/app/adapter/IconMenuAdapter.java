/*
 * Fills a menu list where each row shows the icon and label at the same index. The row count comes
 * from labels, so iconIds must be at least as long as labels.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.R;

public class IconMenuAdapter extends BaseAdapter {

	public Context context;
	public int[] iconIds;
	public String[] labels;

	public IconMenuAdapter(
                    Context context,
                    int[] iconIds,
                    String[] labels
                ) {

		this.context = context;
		this.iconIds = iconIds;
		this.labels = labels;

	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = ((LayoutInflater)context.getSystemService(
													Context.LAYOUT_INFLATER_SERVICE))
													.inflate(R.layout.custom_row, parent, false);
		}

		TextView textView = (TextView) convertView.findViewById(R.id.textView);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
		textView.setText(labels[position]);
		imageView.setImageResource(iconIds[position]);
		// Every label gets the same gray color from resources, whatever the position.
		textView.setTextColor(context.getResources().getColor(R.color.drawer_menu_text_gray));

		return convertView;
	}
}
