/*
 * Binds each CardEditItem to a reused row with a number, a title, an editable detail field, an
 * optional checkbox, and done, edit and remove buttons, and writes row actions back to shared
 * state. Toggling a checkbox sets the active flag on the matching entry in LoginTask's login
 * response, stores the flag in default SharedPreferences under the title text, and sets a
 * preDepositChanged flag. Edit unlocks the detail field. Done saves that field as the holder name
 * of the matching database account and also into the item. Remove deletes the account and drops
 * the item. Edit and remove close the swiped row through the hosting activity, which must be an
 * AccountManagementActivity.
 */
package app.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import app.action.LoginTask;
import app.bank.model.CardRecord;
import app.database.AppDatabaseHelper;
import app.deposit.model.CardEditItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The items field holds the same list passed to super, which ArrayAdapter keeps by reference, so
 * items.remove in the remove handler also changes what the adapter reports.
 */
public class DepositAdapter2 extends ArrayAdapter<CardEditItem> {
    public List<CardEditItem> items;
    public Activity activity;
    public int layoutResource;
    /**
     * When false, every row collapses its edit and remove buttons to zero height.
     */
    public boolean editable;
    /**
     * Assigned only inside the checkbox listener, so it stays null until a box is first toggled.
     */
    public SharedPreferences preferences;

    public DepositAdapter2(Activity activity, int layoutResource, List<CardEditItem> items, boolean editable) {
        super(activity, layoutResource, items);
        this.items = items;
        this.activity = activity;
        this.layoutResource = layoutResource;
        this.editable = editable;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated and are then cached in the
        // tag. Recycled rows reuse the tag, so every property below must be set again on each
        // bind.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(layoutResource, parent, false);
            holder = new ViewHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.id);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.detailView = (EditText) convertView.findViewById(R.id.detail);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.doneButton = (ImageButton) convertView.findViewById(R.id.done);
            holder.editButton = (Button) convertView.findViewById(R.id.edit);
            holder.removeButton = (Button) convertView.findViewById(R.id.remove);
            convertView.setTag(holder);
        } else {
            holder = ((ViewHolder) convertView.getTag());
        }

        final CardEditItem item = items.get(position);
        // Shows a 1-based row number; for example, position 0 displays "1".
        holder.numberView.setText(position + 1 + "");
        holder.titleView.setText(item.title);
        holder.detailView.setText(item.detail);
        holder.detailView.setEnabled(item.enabled);

        // The done button is shown or hidden by its height rather than its visibility, and is
        // re-derived from the item's enabled flag on every bind.
        if (item.enabled)
            holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        else
            holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));

        // A null checked value means this row has no checkbox, and the box is collapsed to 0x0.
        if (item.checked != null) {
            holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The old listener is detached before setChecked, so restoring a recycled box's state
            // does not fire a change and rewrite preferences.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(item.checked);
            final ViewHolder finalViewHolder = holder;
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    finalViewHolder.titleView.getText().toString();
                    // Compares the displayed title against each depositNo, so every entry with
                    // that number is updated. The preference key is the title text itself.
                    for (int i = LoginTask.loginResponse.depositInfoResultList.size()-1; i>=0; i--) {
                        if (finalViewHolder.titleView.getText().toString().equals(LoginTask.loginResponse.depositInfoResultList.get(i).depositNo)) {
                            LoginTask.loginResponse.depositInfoResultList.get(i).active = isChecked;

                            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                            preferences.edit().putBoolean(finalViewHolder.titleView.getText().toString(), isChecked).apply();
                        }
                    }
                    // This flag is written even when no entry matched.
                    PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preDepositChanged", true).apply();
                }
            });
        } else {
            holder.checkBox.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }

        if (editable) {
            final ViewHolder editHolder = holder;
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Marking the item enabled makes a later rebind keep the field editable and
                    // the done button visible.
                    items.get(position).enabled = true;
                    ((com.lorredex.mbs.ghavamin.activity.account.AccountManagementActivity) activity).swipeListView.closeAnimate(position);

                    editHolder.detailView.setEnabled(true);
                    editHolder.detailView.requestFocus();
                    editHolder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            });
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The database account is deleted by the title text, and then the item
                    // captured at bind time is removed by identity before the list refreshes.
                    items.get(position).enabled = false;
                    AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity);
                    db.deleteAccount(editHolder.titleView.getText().toString());
                    ((com.lorredex.mbs.ghavamin.activity.account.AccountManagementActivity) activity).swipeListView.closeAnimate(position);
                    items.remove(item);
                    notifyDataSetChanged();

                }
            });
        } else {
            // Non-editable rows hide both buttons by giving them zero height.
            holder.editButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
            holder.removeButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        }

        final ViewHolder actionHolder = holder;
        holder.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.get(position).enabled = false;
                actionHolder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                actionHolder.detailView.setEnabled(false);

                AppDatabaseHelper db = AppDatabaseHelper.getInstance(activity);
                // Takes the first account whose id matches the title text. An empty result would
                // throw at get(0).
                CardRecord record = ((ArrayList<CardRecord>) db.queryAccountsByAccountId(actionHolder.titleView.getText().toString())).get(0);
                record.holderName = actionHolder.detailView.getText().toString();
                db.updateAccount(record);

                // The item's detail is updated as well, so the rebind triggered by
                // notifyDataSetChanged shows the saved text.
                item.detail = actionHolder.detailView.getText().toString();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Holds the cached child views of one row and is stored as the row view's tag.
     */
    public static class ViewHolder {
        public TextView numberView;
        public TextView titleView;
        public EditText detailView;
        public CheckBox checkBox;
        public ImageButton doneButton;
        public Button editButton;
        public Button removeButton;
    }
}
