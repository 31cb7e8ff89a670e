/*
 * Spinner adapter over strings in which the last entry is kept back as a hint: getCount reports
 * one fewer, so the hint is never listed. Both the closed view and the drop-down rows inflate
 * fragment_resons_item, use the bold font loaded once in the constructor, and set 17dip text.
 * getView fills text only when it inflates a new view. getDropDownView inflates a new row on every
 * call and fills it through the shared holder field.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.R;

import java.util.List;

public class ReasonSpinnerAdapter extends ArrayAdapter<String>  {

    public LayoutInflater inflater = null;
    public ViewHolder holder;
    public Typeface typeface;


    public ReasonSpinnerAdapter(final Context context, final int textViewResourceId, final List<String> objects) {
        super(context, textViewResourceId, objects);
        // The font is read from assets once per adapter and shared by every row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/BRoyaBold.ttf");
        inflater = (LayoutInflater) LayoutInflater.from(context);
    }

    // the last item is used as the hint and is not listed
    @Override
    public int getCount() {
        // For example, a list of 5 strings shows positions 0 to 3, and the fifth string serves as
        // the hint.
        return super.getCount() -1 ;
    }


    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        final String rowItem = getItem(position);

        // convertView is not used here, so each drop-down row is a freshly inflated view.
        final View rowview = inflater.inflate(R.layout.fragment_resons_item, null);
        holder.textView = (TextView) rowview.findViewById(R.id.textView_fragment_seasons__item);
        holder.textView.setTypeface(typeface);
        holder.textView.setText(rowItem);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        rowview.setTag(holder);
        return rowview;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String rowItem = getItem(position);

        // Text is set only when a new view is inflated. A recycled convertView is returned with
        // the text it already had.
        if (convertView == null ) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_resons_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textView_fragment_seasons__item);
            holder.textView.setTypeface(typeface);
            holder.textView.setText(rowItem);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

            if (position == getCount()) {
                holder.textView.setText("");
                holder.textView.setTypeface(typeface);
                holder.textView.setHint(getItem(getCount()));
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView textView = null;
    }
}
