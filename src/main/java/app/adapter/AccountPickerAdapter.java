/*
 * Lists card records so the user can pick one, narrows the list as the user types, and hands the
 * tapped row's text back to the calling activity. At first the constructor points filteredItems
 * and allItems at the same list. AccountFilter builds a new list from allItems, and publishResults
 * swaps it into filteredItems, which getCount, getItem and getView all read. A row click reads the
 * row's three text views, puts their text into the activity's intent as the result, and finishes
 * the activity.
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
import android.widget.TextView;

import com.lorredex.mbs.ghavamin.R;

import java.util.ArrayList;
import java.util.List;

import app.bank.model.CardRecord;

public class AccountPickerAdapter extends ArrayAdapter implements View.OnClickListener, Filterable {

    public Activity activity;
    public int layoutId;
    /**
     * The list the rows are drawn from. Each published filter result replaces it, and getCount
     * treats null as an empty list.
     */
    public List<CardRecord> filteredItems = null;
    /**
     * The unfiltered source list. Every filter pass searches this list, never the current
     * filteredItems.
     */
    public List<CardRecord> allItems;

    @Override
    public Object getItem(final int position) {
        // Once filteredItems is set, items come from it, so positions match the rows shown after
        // filtering. The super list is used only while filteredItems is null.
        return (CardRecord) (filteredItems == null ? super.getItem(position) : filteredItems.get(position));
    }


    public AccountPickerAdapter(Activity activity, int textViewResourceId, List<CardRecord> objects) {
        super(activity, textViewResourceId,objects) ;
        this.activity = activity;
        this.layoutId = textViewResourceId;
        // Both fields start as the same list object, so until a filter publishes, the rows shown
        // and the search source are identical.
        this.filteredItems = objects;
        this.allItems = objects;
    }

    @Override
    public int getCount() {
        return (filteredItems == null ? 0 : filteredItems.size());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(layoutId, parent, false);
        }

        // Each row gets the adapter itself as its click listener. onClick therefore works from the
        // clicked view's own text views, not from a position.
        view.setOnClickListener(this);

        TextView id = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.id);
        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.title);
        TextView detail = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.detail);
        TextView detailLast = (com.lorredex.mbs.ghavamin.widget.TextView) view.findViewById(R.id.detailLast);

        // Row numbers are 1-based: position 0 shows "1".
        id.setText(String.valueOf(position + 1));
        title.setText(filteredItems.get(position).cardNumber);
        detail.setText(filteredItems.get(position).holderName);
        detailLast.setText(filteredItems.get(position).currencyCode);

        return view;
    }


    public class AccountFilter extends Filter {
        private final AccountPickerAdapter adapter;

        public AccountFilter(AccountPickerAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<CardRecord> tempList = new ArrayList<CardRecord>();
            //constraint is the result from text you want to filter against.
            if (constraint != null && constraint.length() != 0) {
                String queryText = constraint.toString().toLowerCase();
                // Lowercases the query, then turns Persian digits into ASCII digits, so "۶۰" typed
                // by the user becomes "60" and can match card numbers that start with 60.
                queryText = adapter.PersianNumbersToEnglish(queryText);
                for (int i=0;i<adapter.allItems.size();i++)
                {
                    String accountNumber = adapter.allItems.get(i).cardNumber;
                    String accountName = adapter.allItems.get(i).holderName;
                    // Each match becomes a new CardRecord holding only the card number and holder
                    // name. Other fields, such as currencyCode, are not copied into it.
                    CardRecord card = new CardRecord();
                    card.cardNumber = accountNumber;
                    card.holderName = accountName;

                    // This is a prefix test and startsWith compares exactly, so the lowercased
                    // query matches only stored text that begins with those same characters.
                    if ((accountNumber!=null && accountNumber.startsWith(queryText.toString())) ||
                            (accountName!=null && accountName.startsWith(queryText.toString())))
                    {
                        tempList.add(card);
                    }
                }


                // A query with no matches still publishes an empty list with count 0, and the list
                // then shows no rows.
                filterResults.count = tempList.size();
                filterResults.values = tempList;

            } else {
                filterResults.count = adapter.allItems.size();
                // An empty or null constraint restores the full list through the results.
                filterResults.values = adapter.allItems;
            }
            return filterResults;
        }

        /**
         * Notify about filtered list to ui
         * @param constraint text
         * @param results filtered result
         */
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The Filter class calls this on the UI thread after performFiltering. Swapping the
            // list and then notifying makes getCount and getView redraw from the new results.
            adapter.filteredItems = (List<CardRecord>) results.values;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new filter bound to this adapter.
        return new AccountFilter(this);
    }

    @Override
    public void onClick(View v) {
        TextView bankName = null;
        TextView ownerName = null;
        TextView ownerLastName = null;

        // The activity's own starting intent is reused to carry the result data.
        Intent intent = activity.getIntent();

        bankName = (com.lorredex.mbs.ghavamin.widget.TextView) v.findViewById(R.id.title);
        ownerName = (com.lorredex.mbs.ghavamin.widget.TextView) v.findViewById(R.id.detail);
        ownerLastName = (com.lorredex.mbs.ghavamin.widget.TextView) v.findViewById(R.id.detailLast);

        // "shebaCode" gets the title text (card number), "ownerName" gets the holder name, and
        // "ownerLastName" gets the detailLast text, which getView fills from currencyCode.
        intent.putExtra("shebaCode", bankName.getText());
        intent.putExtra("ownerName", ownerName.getText());
        intent.putExtra("ownerLastName", ownerLastName.getText());

        // Setting RESULT_OK before finish() is what sends these extras back to the activity that
        // started this one.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Replaces each of the ten Persian digits with its ASCII digit and leaves every other
     * character unchanged.
     */
    private String PersianNumbersToEnglish(String persianText)
    {
        String englishText = persianText;

        englishText = englishText.replace("۰", "0");
        englishText = englishText.replace("۱", "1");
        englishText = englishText.replace("۲", "2");
        englishText = englishText.replace("۳", "3");
        englishText = englishText.replace("۴", "4");
        englishText = englishText.replace("۵", "5");
        englishText = englishText.replace("۶", "6");
        englishText = englishText.replace("۷", "7");
        englishText = englishText.replace("۸", "8");
        englishText = englishText.replace("۹", "9");

        return englishText;
    }
}
