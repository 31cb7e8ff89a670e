/*
 * Fills a spinner where every row shows its own label next to one shared icon. The count and items
 * come from labels, and each row uses the spinner_row layout.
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

public class IconSpinnerAdapter extends BaseAdapter {

    public Context context;
    public int iconResId;
    public String[] labels;

    public IconSpinnerAdapter(
            Context context,
            int iconResId,
            String[] labels
    ) {

        this.context = context;
        this.iconResId = iconResId;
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
            convertView = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.spinner_row, parent, false);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.textView);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        // Text and color are set only when labels is non-empty. The shared icon is set on every
        // row either way.
        if (labels != null && labels.length > 0) {
            textView.setText(labels[position]);
            textView.setTextColor(context.getResources().getColor(R.color.drawer_menu_text_gray));
        }

        imageView.setImageResource(iconResId);

        return convertView;
    }
}
