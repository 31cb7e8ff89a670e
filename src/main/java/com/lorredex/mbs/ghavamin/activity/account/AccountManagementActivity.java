/*
 * Lists the saved deposit accounts in a swipe list and leads to the screen for adding one.
 * onCreate first binds an empty item list to DepositAdapter2 and sets up swiping from the screen
 * width. It then fills the list from the DEPOSIT query and notifies the adapter so the rows
 * appear. Back handling reads a boolean "navigation" extra to choose between going to MainActivity
 * and normal back navigation.
 */
package com.lorredex.mbs.ghavamin.activity.account;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.util.FormatUtils;

import app.swipe.list.SwipeListenerAdapter;
import app.database.AppDatabaseHelper;
import app.bank.model.CardRecord;
import app.protocol.DestinationType;
import app.protocol.PageLevel;
import app.ui.handlers.BaseActivity;
import app.click.account.AccountManagementActionListener;
import app.click.account.AccountManagementBackListener;
import app.click.account.AccountManagementBackListenerAlt;
import app.adapter.DepositAdapter2;
import app.deposit.model.CardEditItem;

import com.lorredex.mbs.ghavamin.R;
import com.lorredex.mbs.ghavamin.activity.MainActivity;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;

public class AccountManagementActivity extends BaseActivity {
    public SwipeListView swipeListView;
    public DepositAdapter2 accountAdapter;
    public List<CardEditItem> accountItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class
        // initialises.
        this.pageLevel = PageLevel.DETAIL_MENU;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);

        /**
         *  Set page title.
         */

        TextView title = (com.lorredex.mbs.ghavamin.widget.TextView) findViewById(R.id.title);
        title.setOnClickListener(new AccountManagementBackListener(this));
        title.setText(getTitle());

        /**
         *  Back button listener.
         */

        ((ImageButton) findViewById(R.id.backButton)).setOnClickListener(new AccountManagementBackListenerAlt(this));

        ImageButton addButton = (ImageButton) findViewById(R.id.action_button);
        ((ImageButton) findViewById(R.id.add)).setVisibility(View.GONE);
        addButton.setImageResource(R.drawable.ic_add);
        addButton.setOnClickListener(new AccountManagementActionListener(this));

        AppDatabaseHelper accountDatabase = AppDatabaseHelper.getInstance(this);

        swipeListView = (SwipeListView) findViewById(R.id.swipe_list_view);

        accountItems = new ArrayList<>();
        accountAdapter = new DepositAdapter2(this, R.layout.fragment_swipe_list_custom_row, accountItems, true);

        swipeListView.setSwipeListViewListener(new SwipeListenerAdapter() {
            @Override
            public void onItemClicked(int position) {
                // A tap opens the row the same way a long press does.
                AccountManagementActivity.this.swipeListView.i.openItem(position);
            }

            @Override
            public void onItemActionClicked(int position) {

            }

        });

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        swipeListView.setSwipeMode(3);
        swipeListView.setSwipeActionLeft(0);
        swipeListView.setSwipeActionRight(0);
        // The left offset is the screen width less 120 dp; on a 1080 px wide screen at 480 dpi
        // that is 1080 - 360 = 720 px.
        swipeListView.setOffsetLeft(width - dpToPx(120f));
        swipeListView.setOffsetRight(dpToPx(0f));
        swipeListView.setAnimationTime(500);
        swipeListView.setSwipeOpenOnLongPress(true);
        swipeListView.setAdapter(accountAdapter);
        List<CardRecord> cards = accountDatabase.queryAccountsByEntity(DestinationType.DEPOSIT);
        for (CardRecord card : cards) {
            // Each saved record becomes an item of its number and holder name, with no third
            // value.
            accountItems.add(new CardEditItem(card.cardNumber, card.holderName, null));
        }
        accountAdapter.notifyDataSetChanged();
    }


    public int dpToPx(float dp) {
        // Scales by densityDpi over the 160 dpi baseline and truncates; 120 dp at 320 dpi gives
        // 240 px, and 1 dp at 240 dpi gives 1.5, cut to 1.
        float px = dp * (getResources().getDisplayMetrics().densityDpi / 160f);
        return (int) px;
    }

    @Override
    public void onBackPressed() {
        // With extras present but no "navigation" key the method returns and nothing happens. With
        // no extras, or a false value, normal back handling runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Object navigation = extras.get("navigation");
            if (navigation == null) {
                return;
            }
            // Bundle.getBoolean yields false when the value is not a boolean, so only a true
            // boolean leads to MainActivity.
            boolean backToMain = extras.getBoolean("navigation");
            if (backToMain) {
                Intent intent = new Intent(this, MainActivity.class);
                FormatUtils.openActivity(this, intent);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Finishes this screen after starting the add screen; on save, the add screen starts a fresh
     * instance that re-reads the database.
     */
    public static void openAddAccount(AccountManagementActivity activity) {
        Intent intent = new Intent(activity, AccountManagementAddActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
