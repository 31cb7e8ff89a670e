/*
 * Shows saved sheba-code records as swipeable rows, each with a number, a title, and two editable
 * fields for holder name and account number. Edit enables both fields and shows the done button.
 * Done saves holderName and currencyCode into the database record found by the title, then updates
 * the item. Remove deletes that record and drops the item. The checkbox is always collapsed. The
 * context must be an Activity for inflation, and a ShebaCodeManagementActivity for closing the
 * swiped row.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.account.ShebaCodeManagementActivity;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.deposit.model.CardEditItem;
import app.bank.model.CardRecord;
import app.database.AppDatabaseHelper;

public class ShebaCodeAdapter extends ArrayAdapter<CardEditItem> {

    public Context context;
    public List<CardEditItem> items;
    public int layoutId;


    public static class ViewHolder {
        public TextView idText;
        public TextView titleText;
        public EditText detailText;
        public EditText detailLastText;
        public CheckBox activeCheckBox;
        public Button editButton;
        public Button removeButton;
        public ImageButton doneButton;
    }

    public ShebaCodeAdapter(Context context, int layoutId, List<CardEditItem> items) {
        super(context, layoutId, items);
        this.items = items;
        this.context = context;
        this.layoutId = layoutId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            // The cast requires the context passed to the constructor to be an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(layoutId, parent, false);

            holder = new ViewHolder();

            holder.idText = (TextView) view.findViewById(R.id.id);
            holder.titleText = (TextView) view.findViewById(R.id.title);
            holder.detailText = (EditText) view.findViewById(R.id.detail);
            holder.detailLastText = (EditText) view.findViewById(R.id.detailLast);
            holder.activeCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.doneButton = (ImageButton) view.findViewById(R.id.done);

            holder.editButton = (Button) view.findViewById(R.id.edit);
            holder.removeButton = (Button) view.findViewById(R.id.remove);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CardEditItem item = items.get(position);
        holder.idText.setText("" + (position + 1));
        holder.titleText.setText(item.title);
        holder.detailText.setText(item.detail);
        // The second editable field shows item.accountNumber. On done, its text is saved into the
        // record's currencyCode.
        holder.detailLastText.setText(item.accountNumber);
        holder.detailText.setEnabled(item.enabled);
        holder.detailLastText.setEnabled(item.enabled);
        // item.enabled decides whether the done button has height. Zero height hides it.
        if (item.enabled) {
            holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0));
        }


        // The active checkbox is collapsed to 0 by 0 on every row, whatever the item holds.
        holder.activeCheckBox.setLayoutParams(new LinearLayout.LayoutParams(
                0, 0));


        final ViewHolder finalHolder1 = holder;
        holder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is captured when the row is bound. Listeners are reattached on each
                // bind, so they follow the row's current item.
                items.get(position).enabled = true;
                ((ShebaCodeManagementActivity) context).swipeListView.closeAnimate(position);
                finalHolder1.detailText.setEnabled(true);
                finalHolder1.detailLastText.setEnabled(true);
                finalHolder1.doneButton.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                items.get(position).enabled = false;
                // The record is deleted using the title text exactly as displayed, with no dashes
                // removed. Then the item object itself is removed from the list.
                AppDatabaseHelper.getInstance(context)
                        .deleteAccount(finalHolder1.titleText.getText().toString());
                ((ShebaCodeManagementActivity) context).swipeListView.closeAnimate(position);
                items.remove(item);
                notifyDataSetChanged();
            }
        });


        final ViewHolder finalHolder2 = holder;
        holder.doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Done locks the row first. It hides the done button and disables both fields
                // before saving.
                items.get(position).enabled = false;
                finalHolder2.doneButton.setLayoutParams(new LinearLayout.LayoutParams(
                        0,
                        0));
                finalHolder2.detailText.setEnabled(false);
                finalHolder2.detailLastText.setEnabled(false);

                // update database
                AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.getInstance(context);

                String id = finalHolder2.titleText.getText().toString();

                // get(0) needs the title to match at least one stored record.
                CardRecord card = appDatabaseHelper.queryAccountsByAccountId(id).get(0);

                card.holderName = finalHolder2.detailText.getText().toString();
                card.currencyCode = finalHolder2.detailLastText.getText().toString();
                appDatabaseHelper.updateAccount(card);


                // The item is updated to the saved values, so rebinding after notifyDataSetChanged
                // shows the edits instead of the old text.
                item.detail = finalHolder2.detailText.getText().toString();
                item.accountNumber = finalHolder2.detailLastText.getText().toString();
                notifyDataSetChanged();
            }
        });


        return view;
    }
}
