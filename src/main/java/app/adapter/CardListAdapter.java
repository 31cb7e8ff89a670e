/*
 * Lists saved cards for picking one: each row shows its 1-based position, holder name, the card
 * number passed through FormatUtils.insertSeparator, and a bank icon chosen from the first six
 * digits. Tapping a row returns that formatted number as cardNo to the calling activity with
 * RESULT_OK and closes it. CardFilter matches the query as a substring of card number or holder
 * name across originalItems, and publishResults swaps the result into items, which getCount,
 * getItem and getView read.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.R;

import app.bank.model.CardRecord;
import app.util.FormatUtils;
import app.util.strings.StringBuilderUtils;

import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends ArrayAdapter implements Filterable {
    public Activity activity;
    public List<CardRecord> originalItems;

    public List<CardRecord> items;

    public LayoutInflater inflater = null;


    public CardListAdapter(Activity activity, int id, List<CardRecord> items) {
        super(activity, id, items);
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
        // The starting list; an empty query restores it.
        this.originalItems = items;
    }

    public static class CardViewHolder {
        public TextView itemId = null;
        public TextView itemName = null;
        public TextView itemNumber = null;
        public LinearLayout rowLayout = null;
        public ImageView icon = null;
    }

    /**
     * Reads from the last published list so positions line up with getCount.
     */
    @Override
    public Object getItem(int position) {
        return (items == null) ? super.getItem(position) : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The record is read the same way getItem does, falling back to the superclass only while
        // items is null.
        final CardRecord cardNumberModel = (items == null) ? (CardRecord) super.getItem(position) : items.get(position);
        CardViewHolder cardViewHolder;
        if (convertView == null) {
            cardViewHolder = new CardViewHolder();
            convertView = inflater.inflate(R.layout.fragment_card_list_custom_row_with_img, null);
            cardViewHolder.itemId = (TextView) convertView.findViewById(R.id.accunt_item_id);
            cardViewHolder.itemName = (TextView) convertView.findViewById(R.id.accunt_item_name);
            cardViewHolder.itemNumber = (TextView) convertView.findViewById(R.id.accunt_item_number);
            cardViewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_layout);
            cardViewHolder.icon = (ImageView) convertView.findViewById(R.id.ic_image);
            convertView.setTag(cardViewHolder);
        } else {
            cardViewHolder = (CardViewHolder) convertView.getTag();
        }

        // Set on each bind so a recycled row returns the card it now shows.
        cardViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent returnIntent = activity.getIntent();
                returnIntent.putExtra("cardNo", FormatUtils.insertSeparator(cardNumberModel.getCardNumber(), "-", 4, 0));
                activity.setResult(Activity.RESULT_OK, returnIntent);
                activity.finish();

            }
        });
        cardViewHolder.itemNumber.setText(FormatUtils.insertSeparator(cardNumberModel.getCardNumber(), "-", 4, 0));
        cardViewHolder.itemName.setText(cardNumberModel.getHolderName());
        // The shown number is position + 1 in the current, possibly filtered, list, not a stored
        // id.
        cardViewHolder.itemId.setText((position + 1) + "");

        // set the bank icon if a drawable exists for the card prefix
        String cardNumberKey = StringBuilderUtils.newBuilder("ic_bank_").append(cardNumberModel.getCardNumber().replaceAll("-", "").substring(0, 6)).toString();
        int id = activity.getResources().getIdentifier(cardNumberKey, "drawable", activity.getPackageName());
        // getIdentifier returns 0 when no such drawable exists; the icon is then cleared so a
        // recycled row does not keep the previous card's bank image.
        if (id != 0) {
            cardViewHolder.icon.setImageResource(id);
        } else {
            cardViewHolder.icon.setImageDrawable(null);
        }


        return convertView;
    }


    @Override
    public Filter getFilter() {
        return new CardFilter();
    }

    public class CardFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<CardRecord> filteredList = new ArrayList<>();
            if (constraint != null && constraint.length() != 0) {
                // map Persian digits to ASCII digits before matching
                String query = convert(constraint.toString().toLowerCase());
                // Scans the starting list, so each query is matched against every card.
                for (int index = 0; index < originalItems.size(); index++) {
                    String _cardNumber = originalItems.get(index).getCardNumber();
                    String _holderName = originalItems.get(index).getHolderName();
                    // Matches are new records holding only card number and holder name.
                    CardRecord card = new CardRecord();
                    card.setCardNumber(_cardNumber);
                    card.setHolderName(_holderName);
                    // Here every record needs a non-null card number and holder name, since
                    // contains is called on both.
                    if (_cardNumber.contains(query.toString()) || _holderName.contains(query)) {
                        filteredList.add(card);
                    }
                }
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            } else {
                // A null or empty query gives back originalItems itself, so the full list
                // reappears.
                filterResults.values = originalItems;
                filterResults.count = originalItems.size();
            }
            return filterResults;
        }


        /**
         * Swapping items changes getCount and getItem; notifyDataSetChanged then redraws.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<CardRecord>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Maps each of the ten code points to its ASCII digit, one replace at a time, and leaves every
     * other character as it is.
     */
    public String convert(String src) {

        String result = src;
        result = result.replace("\u06F0", "0")
                .replace("\u06F1", "1")
                .replace("\u06F2", "2")
                .replace("\u06F3", "3")
                .replace("\u06F4", "4")
                .replace("\u06F5", "5")
                .replace("\u06F6", "6")
                .replace("\u06F7", "7")
                .replace("\u06F8", "8")
                .replace("\u06F9", "9");
        return result;
    }


}
