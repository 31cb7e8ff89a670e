/*
 * Shows stored cards as swipeable rows whose label can be edited in place or whose card can be
 * deleted. Each row binds a CardEditItem: its title is the card number and also the key used to
 * find the database row, its detail is the editable label, and its enabled flag decides whether
 * the label field and done button are active. Edit turns editing on, done writes the new label to
 * ghavamin_card_info and turns it off, and remove deletes the card from that table and, on
 * success, from items. The context must be a CardManagementActivity, whose swipeListView is closed
 * after edit and remove.
 */
package app.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.CardManagementActivity;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import app.deposit.model.CardEditItem;
import app.bank.model.EncryptedRecord;
import app.database.AppDatabaseHelper;
import app.util.strings.StringBuilderUtils;

import java.util.List;

public class CardManagementAdapter extends ArrayAdapter<CardEditItem> {

    public Context context;
    public int layoutResId;
    public List<CardEditItem> items;

    public static class CardManagementViewHolder {
        public TextView index;
        public TextView title;
        public EditText detail;
        public CheckBox checkBox;
        public ImageButton doneButton;
        public ImageButton icon;
        public Button editButton;
        public Button removeButton;
    }

    /**
     * textViewResourceId is inflated as the whole row layout in getView.
     */
    public CardManagementAdapter(Context context, int textViewResourceId, List<CardEditItem> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
        this.layoutResId = textViewResourceId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        final CardManagementViewHolder holder;
        // New rows are inflated through the Activity's inflater, so context must be an Activity.
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new CardManagementViewHolder();
            holder.index = (TextView) row.findViewById(R.id.id);
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.detail = (EditText) row.findViewById(R.id.detail);
            holder.checkBox = (CheckBox) row.findViewById(R.id.checkBox);
            holder.icon = (ImageButton) row.findViewById(R.id.ic_image);
            holder.doneButton = (ImageButton) row.findViewById(R.id.done);
            holder.editButton = (Button) row.findViewById(R.id.edit);
            holder.removeButton = (Button) row.findViewById(R.id.remove);

            row.setTag(holder);
        } else {
            holder = (CardManagementViewHolder) row.getTag();
        }

        final CardEditItem item = items.get(position);
        holder.index.setText(((position + 1)) + "");
        holder.title.setText(item.title);
        holder.detail.setText(item.detail);
        // The enabled flag is reapplied on each bind so a recycled row shows the editing state of
        // its own item; the done button gets zero height when editing is off.
        holder.detail.setEnabled(item.enabled);
        if (item.enabled) {
            holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        }
        // set the bank icon if a drawable exists for the card prefix
        String cardNumberKey = StringBuilderUtils.newBuilder("ic_bank_").append(item.title.replaceAll("-", "").substring(0, 6)).toString();
        int id = context.getResources().getIdentifier(cardNumberKey, "drawable", context.getPackageName());
        if (id != 0) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(id));
        }

        // hide checkbox dynamically
        holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        // Listeners capture position, item and holder at bind time and are replaced on every bind.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).enabled = true;
                ((CardManagementActivity) context).swipeListView.closeAnimate(position);
                holder.detail.setEnabled(true);
                holder.detail.requestFocus();
                holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });
        // The card number is read back from the shown title with dashes removed and deleted by
        // cardNo; the row leaves items only if at least one database row was deleted, so a failed
        // delete leaves the list as it was.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).enabled = false;
                AppDatabaseHelper database = AppDatabaseHelper.getInstance(context);
                String cardNumber = holder.title.getText().toString().replaceAll("-", "");
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                int deleted = writableDatabase.delete("ghavamin_card_info", "cardNo = ?", new String[]{cardNumber});
                writableDatabase.close();
                if (deleted > 0) {
                    ((CardManagementActivity) context).swipeListView.closeAnimate(position);
                    items.remove(item);
                    CardManagementAdapter.this.notifyDataSetChanged();
                }
            }
        });

        // Turns editing off first, then loads the stored card by its dash-free number, takes the
        // first match, sets its label from the text field and writes id, cardNo, cardOwner and
        // currency back to the row with that id. The query must find a card, since get(0) throws
        // on an empty result.
        holder.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).enabled = false;
                holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                holder.detail.setEnabled(false);
                AppDatabaseHelper database = AppDatabaseHelper.getInstance(context);
                String cardNumber = holder.title.getText().toString().replace("-", "");
                EncryptedRecord storedCard = database.queryCards("cardNo = ?", new String[]{cardNumber}).get(0);
                storedCard.setLabel(holder.detail.getText().toString());
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                String[] whereArgs = {String.valueOf(storedCard.getId())};
                ContentValues values = new ContentValues();
                values.put("id", Long.valueOf(storedCard.getId()));
                values.put("cardNo", storedCard.getCardNumber());
                values.put("cardOwner", storedCard.getLabel());
                values.put("currency", storedCard.getCurrency());
                writableDatabase.update("ghavamin_card_info", values, "id = ?", whereArgs);
                // The item keeps the new label too, so the next bind shows it rather than the old
                // detail.
                item.detail = holder.detail.getText().toString();
                CardManagementAdapter.this.notifyDataSetChanged();
            }
        });

        return row;
    }
}
