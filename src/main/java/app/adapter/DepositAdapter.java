/*
 * Shows saved cards or deposits as swipeable rows. Each row has a number, a bank logo, an editable
 * holder name, an optional active checkbox, and edit and remove buttons. getView rebinds a cached
 * ViewHolder and reattaches its listeners on every call. Edit enables the name field and shows the
 * done button. Done writes the new name to the database record and to the item. Remove deletes the
 * database record and drops the item. The checkbox writes its state into LoginTask's shared
 * deposit list and sets a preference flag. Edit and remove cast the activity to
 * FamilarCardManagementActivity to close the swiped row.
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
import com.lorredex.mbs.ghavamin.activity.account.FamilarCardManagementActivity;
import com.lorredex.mbs.ghavamin.widget.Button;
import com.lorredex.mbs.ghavamin.widget.EditText;
import com.lorredex.mbs.ghavamin.widget.TextView;

import app.action.LoginTask;
import app.deposit.model.CardEditItem;
import app.bank.model.CardRecord;
import app.database.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DepositAdapter extends ArrayAdapter<CardEditItem> {

    public Activity activity;
    public List<CardEditItem> items;
    public int layoutId;
    /**
     * When false, the edit and remove buttons are collapsed to zero height and get no listeners.
     */
    public boolean editable = false;


    /**
     * Holds the views found in one inflation. It is stored as the view's tag so a recycled row
     * skips the findViewById calls.
     */
    public static class ViewHolder {
        public TextView idText;
        public TextView titleText;
        public EditText detailText;
        public ImageButton iconImage;
        public CheckBox activeCheckBox;
        public ImageButton doneButton;
        public Button editButton;
        public Button removeButton;
    }

    public DepositAdapter(Activity activity, int layoutId, List<CardEditItem> items, boolean isEditable) {
        super(activity, layoutId, items);
        this.items = items;
        this.activity = activity;
        this.layoutId = layoutId;
        this.editable = isEditable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            view = inflater.inflate(layoutId, parent, false);

            holder = new ViewHolder();

            holder.idText = (TextView) view.findViewById(R.id.id);
            holder.titleText = (TextView) view.findViewById(R.id.title);
            holder.detailText = (EditText) view.findViewById(R.id.detail);
            holder.activeCheckBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.doneButton = (ImageButton) view.findViewById(R.id.done);
            holder.iconImage = (ImageButton) view.findViewById(R.id.ic_image);

            holder.editButton = (Button) view.findViewById(R.id.edit);
            holder.removeButton = (Button) view.findViewById(R.id.remove);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The item is read fresh on every call, because a recycled view may have shown a different
        // position before.
        final CardEditItem item = items.get(position);
        holder.idText.setText("" + (position + 1));
        holder.titleText.setText(item.title);
        holder.detailText.setText(item.detail);
        // item.enabled controls both whether the name field can be edited and whether the done
        // button has height. A height of 0 hides it.
        holder.detailText.setEnabled(item.enabled);
        if (item.enabled) {
            holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            holder.doneButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0));
        }


        // bank logo is looked up by the first six digits of the card number
        final String bankNameId = "ic_bank_" + item.title.replaceAll("-", "").substring(0, 6);
        // getIdentifier returns 0 when no drawable has that name. For example, a title of
        // "1234-5678-..." looks up "ic_bank_123456". The title needs at least six characters after
        // dashes are removed, or substring throws.
        final int drawableId = activity.getResources().getIdentifier(bankNameId, "drawable", activity.getPackageName());
        if (drawableId != 0) {
            holder.iconImage.setImageDrawable(
                    activity.getResources().getDrawable(
                            drawableId));
        }
        if (item.checked != null) {
            // The old listener is cleared before setChecked, so binding a recycled row does not
            // fire the previous row's listener and rewrite the shared deposit list.
            holder.activeCheckBox.setOnCheckedChangeListener(null);
            holder.activeCheckBox.setChecked(item.checked);
            final ViewHolder finalHolder = holder;
            holder.activeCheckBox.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Matches this row's displayed title against each depositNo in the
                            // shared login response and updates every entry that matches, not only
                            // the first.
                            for (int i = LoginTask.loginResponse.depositInfoResultList.size() - 1; i >= 0; --i) {
                                if (finalHolder.titleText.getText().toString().equals(LoginTask.loginResponse.depositInfoResultList.get(i).depositNo)) {
                                    LoginTask.loginResponse.depositInfoResultList.get(i).active = isChecked;
                                }
                            }
                            SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(activity);
                            // Records in the default shared preferences that the active-deposit
                            // choice changed.
                            shp.edit().putBoolean("preDepositChanged", true).apply();
                        }
                    }
            );
        } else {
            // An item with a null checked value gets no checkbox: it is collapsed to 0 by 0.
            holder.activeCheckBox.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }

        if (editable) {
            final ViewHolder finalHolder1 = holder;
            holder.editButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound. The listener is reattached on
                    // each bind, so it follows the row's current item.
                    items.get(position).enabled = true;
                    ((FamilarCardManagementActivity) activity).swipeListView.closeAnimate(position);
                    finalHolder1.detailText.setEnabled(true);
                    finalHolder1.detailText.requestFocus();
                    finalHolder1.doneButton.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            });
            holder.removeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    items.get(position).enabled = false;
                    // The record is deleted by its title with the dashes removed. Then the item
                    // object itself, not its position, is removed from the list before the list
                    // refreshes.
                    AppDatabaseHelper.getInstance(activity)
                            .deleteAccount(finalHolder1.titleText.getText().toString().replace("-", ""));
                    ((FamilarCardManagementActivity) activity).swipeListView.closeAnimate(position);
                    items.remove(item);
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.editButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0));
            holder.removeButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    0));
        }


        final ViewHolder finalHolder2 = holder;
        holder.doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Done locks the row again. It hides the done button and disables the name field
                // before saving.
                items.get(position).enabled = false;
                finalHolder2.doneButton.setLayoutParams(new LinearLayout.LayoutParams(
                        0,
                        0));
                finalHolder2.detailText.setEnabled(false);

                AppDatabaseHelper appDatabaseHelper = AppDatabaseHelper.getInstance(activity);

                String id = finalHolder2.titleText.getText().toString().replace("-", "");

                // Looks up the stored record by the dashless title. get(0) needs at least one row
                // to match.
                CardRecord card = appDatabaseHelper.queryAccountsByAccountId(id).get(0);

                card.holderName = finalHolder2.detailText.getText().toString();

                appDatabaseHelper.updateAccount(card);

                // The item's detail is updated too, so the next rebind shows the edited name
                // instead of the old one.
                item.detail = finalHolder2.detailText.getText().toString();
                notifyDataSetChanged();
            }
        });

        return view;
    }
}
