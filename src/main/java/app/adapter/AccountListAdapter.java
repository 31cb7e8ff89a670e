/*
 * Lists account records for picking one: each ordinary row shows a record's id, holder name and
 * card number, and tapping it returns that card number to the calling activity as a result.
 * Records whose holder name is exactly "title1" or "title2" are drawn as separate header layouts
 * instead. Rows come from items, which starts as the same list as originalItems. AccountFilter
 * builds a new matching list from originalItems, and publishResults swaps it into items, so
 * getCount, getItem and getView then follow the filtered list.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.AccountListActivity;

import app.bank.model.CardRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class AccountListAdapter extends ArrayAdapter<CardRecord> implements Filterable {
    public Activity activity;
    public List<CardRecord> originalItems;
    public List<CardRecord> items;
    public TreeSet<Integer> insertedPositions = new TreeSet();

    public LayoutInflater inflater = null;
    public int rowCounter;

    /**
     * items and originalItems start as the same list reference, so an empty query in AccountFilter
     * hands back exactly the list given here.
     */
    public AccountListAdapter(Activity activity, int id, List<CardRecord> items) {
        super(activity, id, items);
        rowCounter = 1;
        this.items = items;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.originalItems = this.items;
    }

    /**
     * Builds a record holding only a holder name, inserts it into the shared
     * AccountListActivity.accountList at index, records index in insertedPositions and asks the
     * list to redraw. Passing "title1" or "title2" makes the new row render as a header.
     */
    public void addItem(String item, int index) {
        CardRecord cardRecord = new CardRecord();
        cardRecord.setHolderName(item);
        AccountListActivity.accountList.add(index,cardRecord);
        insertedPositions.add(index);
        AccountListActivity.accountList.size();
        this.notifyDataSetChanged();
    }

    public static class AccountViewHolder {
        public TextView itemId = null;
        public TextView itemName = null;
        public TextView itemNumber = null;
        public LinearLayout rowLayout = null;
    }

    /**
     * Must match the three values getItemViewType can return: 0, 1 and 2.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Picks the layout by holder name: "title1" gives 1, "title2" gives 2, anything else gives 0.
     * The match is exact, so "Title1" is an ordinary row. Every record needs a non-null holder
     * name here, since equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        CardRecord record = getItem(position);
        if (record.getHolderName().equals("title1")) {
            return 1;
        }
        if (record.getHolderName().equals("title2")) {
            return 2;
        }
        return 0;
    }

    /**
     * The id is the position in the current list, so after filtering the same id can name a
     * different record.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads from items, the list the filter last published, so positions line up with getCount;
     * super.getItem is used only while items is null.
     */
    @Override
    public CardRecord getItem(int position) {
        return (items == null) ? super.getItem(position) : items.get(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * The list hands back a convertView only of the same view type, so each branch below can rely
     * on its recycled view.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final CardRecord record = getItem(position);
        AccountViewHolder accountViewHolder = null;
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                accountViewHolder = new AccountViewHolder();
                convertView = inflater.inflate(R.layout.fragment_account_list_custom_row, null);
                accountViewHolder.itemId = (TextView) convertView.findViewById(R.id.accunt_item_id);
                accountViewHolder.itemName = (TextView) convertView.findViewById(R.id.accunt_item_name);
                accountViewHolder.itemNumber = (TextView) convertView.findViewById(R.id.accunt_item_number);
                accountViewHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_layout);
                convertView.setTag(accountViewHolder);
            } else {
                accountViewHolder = (AccountViewHolder) convertView.getTag();
            }
            // Set again on every bind so a recycled row answers for the record it now shows. It
            // reuses the activity's own intent, adds accountNo and closes the activity with
            // RESULT_OK.
            accountViewHolder.rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent returnIntent = activity.getIntent();
                    returnIntent.putExtra("accountNo", record.getCardNumber());
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                }
            });

            rowCounter++;

            accountViewHolder.itemNumber.setText(record.getCardNumber());
            accountViewHolder.itemName.setText(record.getHolderName());
            accountViewHolder.itemId.setText(record.getRecordId() + "");

        }

        // Header rows only inflate their layout; they set no tag and bind no data.
        if (type == 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_dp2, null);
            } else {
                accountViewHolder = (AccountViewHolder) convertView.getTag();
            }
        }

        if (type == 2) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_dp1, null);
            } else {
                accountViewHolder = (AccountViewHolder) convertView.getTag();
            }
        }

        return convertView;
    }


    @Override
    public Filter getFilter() {
        return new AccountFilter();
    }

    public class AccountFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            List<CardRecord> filteredList = new ArrayList<>();
            // A null or empty query restores originalItems itself, not a copy.
            if (constraint == null || constraint.length() == 0) {
                filterResults.values = originalItems;
                filterResults.count = originalItems.size();
            } else {
                // map Persian digits to ASCII digits before matching
                String query = convert(constraint.toString().toLowerCase());
                // Scans originalItems, not the current items, which may already be filtered.
                // Matches are prefix-only and case-sensitive on the record side.
                for (int index = 0; index < originalItems.size(); index++) {
                    String _cardNumber = originalItems.get(index).getCardNumber();
                    String _holderName = originalItems.get(index).getHolderName();
                    // Each match is a fresh CardRecord carrying only card number and holder name,
                    // so its other fields, such as the record id, are whatever a new CardRecord
                    // holds.
                    CardRecord card = new CardRecord();
                    card.setCardNumber(_cardNumber);
                    card.setHolderName(_holderName);
                    //perform filter on card number and holder name
                    if ((_cardNumber != null && _cardNumber.startsWith(query.toString()))
                            || (_holderName != null && _holderName.startsWith(query.toString()))) {
                        filteredList.add(card);
                    }
                }
                filterResults.count = filteredList.size();
                filterResults.values = filteredList;
            }
            return filterResults;
        }


        /**
         * Runs after performFiltering; replacing items changes what getCount and getItem report,
         * and notifyDataSetChanged redraws with it.
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (List<CardRecord>) results.values;
            notifyDataSetChanged();
        }
    }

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
