/*
 * Lists the user's deposits from the login response in a swipe list, each labelled by its deposit
 * type and carrying its active flag. Rows are built straight from LoginTask.loginResponse, not
 * from the database, and the sync action button is set up but hidden. syncDeposits sends a
 * DepositStatusRequest for the same deposit list only when the "preDepositChanged" preference is
 * true, then clears that flag. Back handling reads a boolean "navigation" extra to choose between
 * MainActivity and normal back navigation.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.FormatUtils;

import app.swipe.list.SwipeListenerAdapter;
import app.database.AppDatabaseHelper;
import app.action.LoginTask;
import app.protocol.PageLevel;
import app.deposit2.DepositInfo;
import app.command.DepositStatusRequest;
import app.ui.handlers.BaseActivity;
import app.click.account.DepositManagementActionListener;
import app.click.account.DepositManagementBackListener;
import app.click.account.DepositManagementBackListenerAlt;
import app.adapter.DepositAdapter2;
import app.deposit.model.CardEditItem;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class DepositManagementActivity extends BaseActivity {
    public SwipeListView swipeListView;
    public DepositAdapter2 depositAdapter;
    public List<CardEditItem> depositItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_management);

        /**
         *  Set page title.
         */

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
            title.setOnClickListener(new DepositManagementBackListener(this));
            title.setText(getTitle());

        /**
         *  Back button listener.
         */

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new DepositManagementBackListenerAlt(this));

        ImageButton syncButton = (ImageButton) findViewById(R.id.action_button);
        ((ImageButton) findViewById(R.id.add)).setVisibility(View.GONE);
        syncButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_sync));
        // The sync button is fully configured with icon and listener but starts hidden.
        syncButton.setVisibility(View.GONE);
        syncButton.setOnClickListener(new DepositManagementActionListener(this));

        swipeListView = (SwipeListView) findViewById(R.id.swipe_list_view);

        depositItems = new ArrayList<>();
        // The final flag is false here, while the account screen passes true to the same adapter.
        depositAdapter = new DepositAdapter2(this, R.layout.fragment_swipe_list_custom_row, depositItems, false);

        swipeListView.setSwipeListViewListener(new SwipeListenerAdapter() {
            @Override
            public void onDismissed(int[] reverseSortedPositions) {
            }

        });

        swipeListView.setSwipeMode(0);
        swipeListView.setSwipeActionLeft(3);
        swipeListView.setSwipeActionRight(3);
        // Both offsets are zero and long press does not open rows, unlike the account and card
        // screens.
        swipeListView.setOffsetLeft(dpToPx(0f));
        swipeListView.setOffsetRight(dpToPx(0f));
        swipeListView.setAnimationTime(500);
        swipeListView.setSwipeOpenOnLongPress(false);
        swipeListView.setAdapter(depositAdapter);

        AppDatabaseHelper instance = AppDatabaseHelper.getInstance(this);
        for (DepositInfo card : LoginTask.loginResponse.depositInfoResultList) {

            String depositNo = card.depositNo;
            // Deposit types are matched by their position in the type enum
            int id = R.string.lbl_transaction_type_other;
            // Labels follow the enum's declaration order: ordinals 0 to 4 pick specific labels, 5
            // to 7 keep the "other" label set above, and any later ordinal sets id to 0. For
            // example, ordinal 2 shows the bill payment label and ordinal 6 shows "other".
            switch (card.depositType.ordinal()) {
                case 0:
                    id = R.string.lbl_transaction_type_cash_withdrawal;
                    break;
                case 1:
                    id = R.string.lbl_transaction_type_cash_deposit;
                    break;
                case 2:
                    id = R.string.lbl_transaction_type_bill_payment;
                    break;
                case 3:
                    id = R.string.lbl_transaction_type_internet_purchase;
                    break;
                case 4:
                    id = R.string.lbl_transaction_type_return;
                    break;
                case 5:
                case 6:
                case 7:
                    break;
                default:
                    id = 0;
                    break;
            }
            // The deposit's active value is passed as the third item value, where the account
            // screen passes null.
            depositItems.add(new CardEditItem(depositNo, getString(id), card.active));
        }
        depositAdapter.notifyDataSetChanged();
    }


    public int dpToPx(float dp) {
        // 120 dp at 320 dpi gives 240 px; fractional results are truncated.
        float px = dp * (getResources().getDisplayMetrics().densityDpi / 160f);
        return (int) px;
    }

    @Override
    public void onBackPressed() {
        // Extras without a "navigation" key make the method return with nothing done; no extras,
        // or a false value, run normal back handling.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Object navigation = extras.get("navigation");
            if (navigation == null) {
                return;
            }
            boolean backToMain = extras.getBoolean("navigation");
            if (backToMain) {
                Intent intent = new Intent(this, MainActivity.class);
                FormatUtils.openActivity(this, intent);
                return;
            }
        }
        super.onBackPressed();
    }

    public static void syncDeposits(DepositManagementActivity activity) {
        // Reads the app's default shared preferences and keeps them in the activity's field for
        // the check below.
        activity.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean preDepositChanged = activity.preferences.getBoolean("preDepositChanged", false);
        if (preDepositChanged) {

            // Progress is shown only when a request is actually sent.
            activity.showProgress();
            AppDatabaseHelper instance = AppDatabaseHelper.getInstance(activity);
            List<DepositInfo> depositInfoResultList = LoginTask.loginResponse.depositInfoResultList;
            activity.sendRequest(new DepositStatusRequest(depositInfoResultList).buildRequest(activity),
                    activity);

            // The flag is cleared once the request is sent, not when a reply arrives, so later
            // calls send nothing until something sets it true again.
            activity.preferences.edit().putBoolean("preDepositChanged", false).apply();
        }
    }
}
